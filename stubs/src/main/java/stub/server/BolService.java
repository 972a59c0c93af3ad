// Stand-in for the back-office server: reads a waybill (D_Bol) by keys BOL.X, each matching field x
// of a bol record, with its containers (ctn records) and write-off history (his records, viewable
// by the users authorised at their office).
package stub.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.SubDataSet;
import so.kernel.core.search.ResultItem;

public class BolService {
    static final String CLASS = "un.asyman.Bol.D_Bol";
    private static final String[] BOL = { "CUO", "cuo", "YER", "yer", "NBR", "nbr", "REF", "ref", "LIN", "line", "STA", "sta", "NAT", "nat",
            "UCR", "ucr", "PCK", "pck", "GRS", "grs", "CBM", "cbm", "OPE.PKA", "pka", "OPE.WGA", "wga", "CON.COD", "con" };
    private static final String[] WAYBILL = { "cuo", "yer", "nbr", "ref" };

    static Document read(Server server, DataSet keys) {
        List<String> pairs = new ArrayList<String>();
        for (Map.Entry<String, String> key : Server.flatten(keys).entrySet()) {
            pairs.add(key.getKey().startsWith("BOL.") ? key.getKey().substring(4).toLowerCase() : key.getKey());
            pairs.add(key.getValue());
        }
        Map<String, String> bol = server.find("bol", pairs.toArray(new String[0]));
        if (bol == null) {
            return null;
        }
        try {
            Document doc = (Document) Class.forName(CLASS).newInstance();
            for (int i = 0; i < BOL.length; i += 2) {
                field(doc.ds("BOL"), BOL[i]).tryToSetContent(bol.get(BOL[i + 1]));
            }
            SubDataSet ctn = (SubDataSet) doc.ds("CTN");
            for (Map<String, String> rec : ofWaybill(server, "ctn", bol)) {
                DataSet row = (DataSet) ctn.createDocument();
                ctn.addDocument((Document) row);
                SubDataSet versions = (SubDataSet) row.ds("CTN");
                DataSet container = (DataSet) versions.createDocument();
                versions.addDocument((Document) container);
                for (DataField f : container.getChildren()) {
                    f.tryToSetContent(rec.get(f.getName()));
                }
            }
            List<ResultItem> history = new ArrayList<ResultItem>();
            Map<String, String> user = server.user();
            String offices = "," + (user == null ? "" : user.get("offices")) + ",";
            for (Map<String, String> rec : ofWaybill(server, "his", bol)) {
                ResultItem item = offices.contains("," + rec.get("off") + ",") ? new ResultItem("View") : new ResultItem();
                for (String name : new String[] { "NBR", "GRS", "TYP" }) {
                    item.add(name).tryToSetContent(rec.get(name));
                }
                item.getKeys().add("PRV").tryToSetContent(rec.get("PRV"));
                history.add(item);
            }
            doc.de("HIS").tryToSetContent(history.toArray(new ResultItem[0]));
            doc.setDocumentStatus(bol.get("sta"));
            return doc;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The records of that type belonging to the waybill. */
    private static List<Map<String, String>> ofWaybill(Server server, String type, Map<String, String> bol) {
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        for (Map<String, String> rec : server.records(type)) {
            boolean match = true;
            for (String k : WAYBILL) {
                match &= bol.get(k).equals(rec.get(k));
            }
            if (match) {
                out.add(rec);
            }
        }
        return out;
    }

    private static DataField field(DataSet ds, String path) {
        DataField f = ds;
        for (String name : path.split("\\.")) {
            f = ((DataSet) f).de(name);
        }
        return f;
    }
}
