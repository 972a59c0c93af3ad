// Stand-in for the back-office server: middle event 3026, the manifest printout as a PDF (OpenPDF).
package stub.server;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.lowagie.text.DocumentException;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import so.kernel.core.DataSet;

public class PrintService {
    private final Server server;

    public PrintService(Server server) {
        this.server = server;
    }

    /**
     * Source COD VOY DAT LNG, and REF (a line number) or MST (a master waybill) with SSAD (one of its
     * way waybills). FILE holds the PDF; NO_RIGHT, NOT_FOUND_MANIFEST, NOT_FOUND_BOL or NOT_VALIDATED
     * flag why it is empty.
     */
    public DataSet print(DataSet source) throws DocumentException {
        DataSet result = new DataSet();
        result.add("FILE");
        Map<String, String> user = server.user();
        if (user == null || !"Y".equals(user.get("print"))) {
            return flag(result, "NO_RIGHT");
        }
        Map<String, String> manifest = server.find("manifest", "cuo", Server.str(source, "COD"), "voy", Server.str(source, "VOY"), "dat",
                Server.str(source, "DAT"));
        if (manifest == null) {
            return flag(result, "NOT_FOUND_MANIFEST");
        }
        String ref = Server.str(source, "REF"), mst = Server.str(source, "MST"), ssad = Server.str(source, "SSAD");
        if (!mst.isEmpty()) {
            Map<String, String> master = server.find("bol", "cuo", manifest.get("cuo"), "yer", manifest.get("yer"), "nbr", manifest.get("nbr"), "ref", mst);
            if (master == null || master.get("pka") == null && master.get("wga") == null) {
                return flag(result, "NOT_VALIDATED");
            }
        }
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (Map<String, String> bol : server.records("bol")) {
            if (bol.get("cuo").equals(manifest.get("cuo")) && bol.get("yer").equals(manifest.get("yer")) && bol.get("nbr").equals(manifest.get("nbr"))
                    && (ref.isEmpty() || ref.equals(bol.get("line")))
                    && (mst.isEmpty() || mst.equals(bol.get("ref")) || mst.equals(bol.get("mst")) && (ssad.isEmpty() || ssad.equals(bol.get("ref"))))) {
                rows.add(bol);
            }
        }
        if (rows.isEmpty()) {
            return flag(result, "NOT_FOUND_BOL");
        }
        result.de("FILE").tryToSetContent(render(manifest, mst, rows));
        return result;
    }

    private static DataSet flag(DataSet result, String name) {
        result.add(name).tryToSetContent("Y");
        return result;
    }

    private static byte[] render(Map<String, String> manifest, String mst, List<Map<String, String>> rows) throws DocumentException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        com.lowagie.text.Document pdf = new com.lowagie.text.Document();
        PdfWriter.getInstance(pdf, out);
        pdf.open();
        pdf.add(new Paragraph("Manifest " + manifest.get("cuo") + " " + manifest.get("yer") + "/" + manifest.get("nbr"),
                FontFactory.getFont(FontFactory.HELVETICA_BOLD, 14)));
        pdf.add(new Paragraph("Voyage " + manifest.get("voy") + ", departure " + manifest.get("dat") + ", carrier " + manifest.get("car")));
        if (!mst.isEmpty()) {
            pdf.add(new Paragraph("Master waybill " + mst));
        }
        pdf.add(new Paragraph(" "));
        PdfPTable table = new PdfPTable(4);
        for (String cell : new String[] { "Waybill", "Line", "Packages", "Gross mass" }) {
            table.addCell(cell);
        }
        for (Map<String, String> bol : rows) {
            for (String key : new String[] { "ref", "line", "pck", "grs" }) {
                table.addCell(bol.get(key));
            }
        }
        pdf.add(table);
        pdf.close();
        return out.toByteArray();
    }
}
