// Stand-in for the back-office server, called in-process: answers middle events and reads and
// stores documents from the records of stubs/server-data.txt (one a line: type|key=value|...).
// What store adds or changes is also written to target/server-stored.txt (system property
// stubs.stored; empty: nothing is kept), read after the seed records at the next start.
package stub.server;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.SubDataSet;
import so.kernel.core.rules.DocumentRead_Item;
import un.globalConfig.util.GlobalConfigUtilities;

public class Server {
    private static Server instance;
    private final List<Map<String, String>> records = new ArrayList<Map<String, String>>();
    private final Map<Document, Map<String, String>> origins = new IdentityHashMap<Document, Map<String, String>>();
    private final List<Map<String, String>> stored = new ArrayList<Map<String, String>>();
    private final String storedFile = System.getProperty("stubs.stored", "target/server-stored.txt");
    private int lastId;

    public static synchronized Server get() {
        if (instance == null) {
            instance = new Server(System.getProperty("stubs.dir", "stubs") + "/server-data.txt");
        }
        return instance;
    }

    /** Drops what the run stored: the next call reads the seed data again. */
    public static synchronized void reset() {
        instance = null;
    }

    Server(String file) {
        read(file, false);
        if (!storedFile.isEmpty() && Files.exists(Paths.get(storedFile))) {
            read(storedFile, true);
        }
    }

    /** Reads the records of the file; a stored record replaces the one of the same ID. */
    private void read(String file, boolean isStored) {
        try {
            for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    String[] parts = line.split("\\|");
                    Map<String, String> rec = new LinkedHashMap<String, String>();
                    rec.put("type", parts[0].trim());
                    for (int i = 1; i < parts.length; i++) {
                        int eq = parts[i].indexOf('=');
                        String value = parts[i].substring(eq + 1).trim();
                        rec.put(parts[i].substring(0, eq).trim(), isStored ? URLDecoder.decode(value, "UTF-8") : value);
                    }
                    if (isStored) {
                        records.removeIf(r -> rec.get("ID").equals(r.get("ID")));
                        stored.add(rec);
                    }
                    records.add(rec);
                    if (rec.containsKey("ID")) {
                        lastId = Math.max(lastId, Integer.parseInt(rec.get("ID")));
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    public DataSet middleEvent(int code, DataSet source) throws Exception {
        switch (code) {
        case 1030: return userProperties();
        case 1031: return item(find("manifest", "cuo", str(source, "CUO"), "nbr", str(source, "NBR"), "yer", str(source, "YER")), null);
        case 1032: return waybill(source);
        case 1034: return item(null, amendment(source, null));
        case 1035: return item(null, amendment(source, str(source, "REF")));
        case 1125: return company(str(source, "COD"));
        case 4527: return GenService.t1Date(this, source);
        case 4526: return GenService.t1Keys(this, source);
        case 1039: return GroupageService.waybills(this, source);
        case 1044: return GroupageService.authorisedOffices(this);
        case 3026: return new PrintService(this).print(source);
        default: throw new IllegalArgumentException("Unknown middle event " + code);
        }
    }

    /** The connected user, named by host.user. */
    public Map<String, String> user() {
        return find("user", "name", GlobalConfigUtilities.getProperty("host.user"));
    }

    private DataSet userProperties() {
        Map<String, String> user = user();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("user", GlobalConfigUtilities.getProperty("host.user"));
        map.put("owner", user == null ? null : user.get("owner"));
        map.put("date", new Date());
        DataSet result = new DataSet();
        result.add("HASHMAP").tryToSetContent(map);
        return result;
    }

    private DataSet waybill(DataSet source) {
        Map<String, String> bol = find("bol", "cuo", str(source, "CUO"), "nbr", str(source, "NBR"), "yer", str(source, "YER"), "ref", str(source, "REF"));
        if (bol == null) {
            return item(null, null);
        }
        DataSet ds = new DataSet();
        ds.seg("BOL").add("STA").tryToSetContent(bol.get("sta"));
        ds.ds("BOL").seg("OPE").add("PKA").tryToSetContent(bol.get("pka"));
        ds.ds("BOL").ds("OPE").add("WGA").tryToSetContent(bol.get("wga"));
        ds.ds("BOL").add("CBM").tryToSetContent(bol.get("cbm"));
        ds.ds("BOL").seg("CON").add("COD").tryToSetContent(bol.get("con"));
        Map<String, String> manifest = find("manifest", "cuo", bol.get("cuo"), "nbr", bol.get("nbr"), "yer", bol.get("yer"));
        ds.seg("GEN").seg("CAR").add("COD").tryToSetContent(manifest == null ? null : manifest.get("car"));
        return item(bol, ds);
    }

    /** A stored amendment of the source's manifest, listing ref when ref is given. */
    private Document amendment(DataSet source, String ref) {
        for (Map<String, String> rec : records) {
            if ("doc".equals(rec.get("type")) && "un.asyman.amend.D_Amend".equals(rec.get("class"))
                    && str(source, "CUO").equals(rec.get("AM.CUO")) && str(source, "NBR").equals(rec.get("AM.NBR"))
                    && str(source, "YER").equals(rec.get("AM.YER"))) {
                for (Map.Entry<String, String> e : rec.entrySet()) {
                    if (ref == null || e.getKey().matches("ABI\\.\\d+\\.REF") && ref.equals(e.getValue())) {
                        return load(rec);
                    }
                }
            }
        }
        return null;
    }

    private DataSet company(String code) {
        Map<String, String> company = find("company", "cod", code);
        DataSet result = new DataSet();
        if (company != null) {
            result.add("NAM").tryToSetContent(company.get("nam"));
            result.add("ADD").tryToSetContent(company.get("add"));
        }
        return result;
    }

    public String[] codeTable(String table, int column) {
        List<String> values = new ArrayList<String>();
        for (Map<String, String> rec : records("ht")) {
            if (table.equals(rec.get("tab")) && rec.get(String.valueOf(column)) != null) {
                values.add(rec.get(String.valueOf(column)));
            }
        }
        return values.toArray(new String[0]);
    }

    /** Reads the stored document of that class whose fields hold the keys; null when none. */
    public Document read(String documentClass, DataSet keys) {
        if (BolService.CLASS.equals(documentClass)) return BolService.read(this, keys);
        Map<String, String> wanted = flatten(keys);
        for (Map<String, String> rec : records) {
            if ("doc".equals(rec.get("type")) && documentClass.equals(rec.get("class")) && rec.entrySet().containsAll(wanted.entrySet())) {
                return load(rec);
            }
        }
        return null;
    }

    /** Stores the document with that status; a new one is given an ID. Returns the ID. */
    public String store(Document doc, String status) {
        Map<String, String> rec = origins.get(doc);
        if (rec == null) {
            rec = new LinkedHashMap<String, String>();
            rec.put("type", "doc");
            rec.put("class", doc.getClass().getName());
            rec.put("ID", String.valueOf(++lastId));
            records.add(rec);
            origins.put(doc, rec);
        }
        rec.keySet().retainAll(java.util.Arrays.asList("type", "class", "ID"));
        rec.put("status", status);
        rec.putAll(flatten(doc));
        doc.setDocumentStatus(status);
        if (!stored.contains(rec)) {
            stored.add(rec);
        }
        write();
        return rec.get("ID");
    }

    /** Writes the stored records to the stored file, values URL-encoded; none when it is empty. */
    private void write() {
        if (storedFile.isEmpty()) {
            return;
        }
        List<String> lines = new ArrayList<String>();
        try {
            for (Map<String, String> rec : stored) {
                StringBuilder line = new StringBuilder(rec.get("type"));
                for (Map.Entry<String, String> e : rec.entrySet()) {
                    if (!e.getKey().equals("type")) {
                        line.append('|').append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                    }
                }
                lines.add(line.toString());
            }
            Files.write(Paths.get(storedFile), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + storedFile, e);
        }
    }

    private Document load(Map<String, String> rec) {
        try {
            Document doc = (Document) Class.forName(rec.get("class")).newInstance();
            for (Map.Entry<String, String> e : rec.entrySet()) {
                DataField field = doc;
                for (String name : e.getKey().split("\\.")) {
                    if (field instanceof SubDataSet && name.matches("\\d+")) {
                        SubDataSet rows = (SubDataSet) field;
                        while (rows.countDocuments() < Integer.parseInt(name)) {
                            rows.addDocument(rows.createDocument());
                        }
                        field = (DataField) rows.getAllAt(Integer.parseInt(name) - 1);
                    } else {
                        field = field instanceof DataSet ? ((DataSet) field).de(name) : null;
                    }
                }
                if (field != null && field != doc) {
                    field.tryToSetContent(parse(e.getValue()));
                }
            }
            doc.setDocumentStatus(rec.get("status"));
            origins.put(doc, rec);
            return doc;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Each field with content as path=text; rows of a SubDataSet are numbered from 1. */
    public static Map<String, String> flatten(DataSet ds) {
        Map<String, String> out = new LinkedHashMap<String, String>();
        if (ds != null) {
            flatten(ds, "", out);
        }
        return out;
    }

    private static void flatten(DataSet ds, String prefix, Map<String, String> out) {
        if (ds instanceof SubDataSet) {
            SubDataSet rows = (SubDataSet) ds;
            for (int i = 0; i < rows.countDocuments(); i++) {
                flatten((DataSet) rows.getAllAt(i), prefix + (i + 1) + ".", out);
            }
        }
        for (DataField field : ds.getChildren()) {
            if (field instanceof DataSet) {
                flatten((DataSet) field, prefix + field.getName() + ".", out);
            } else if (field.getContent() instanceof String || field.getContent() instanceof Number || field.getContent() instanceof Date) {
                out.put(prefix + field.getName(), field.getString(""));
            }
        }
    }

    static Object parse(String value) {
        if (value.matches("\\d\\d/\\d\\d/\\d{4}")) {
            try {
                return new SimpleDateFormat("dd/MM/yyyy").parse(value);
            } catch (ParseException e) {
                return value;
            }
        }
        return value;
    }

    public List<Map<String, String>> records(String type) {
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        for (Map<String, String> rec : records) {
            if (type.equals(rec.get("type"))) {
                out.add(rec);
            }
        }
        return out;
    }

    /** The first record of that type whose fields hold the given name, value pairs. */
    public Map<String, String> find(String type, String... pairs) {
        for (Map<String, String> rec : records(type)) {
            boolean match = true;
            for (int i = 0; i < pairs.length; i += 2) {
                match &= pairs[i + 1] != null && pairs[i + 1].equals(rec.get(pairs[i]));
            }
            if (match) {
                return rec;
            }
        }
        return null;
    }

    public static String str(DataSet source, String name) {
        Data field = source.de(name);
        return field == null ? "" : field.getString("").trim();
    }

    /** A result whose content is the read item: type 3 when nothing was found. */
    public static DataSet item(Object found, DataSet ds) {
        DataSet result = new DataSet();
        result.tryToSetContent(found == null && ds == null ? new DocumentRead_Item(3, null) : new DocumentRead_Item(1, ds));
        return result;
    }
}
