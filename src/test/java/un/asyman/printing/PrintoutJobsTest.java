/*
 * Runs the two manifest printouts, D_PrintingMst and D_Printing, through the Screen helper. For
 * each run it fills office, voyage, date and one key field, clicks Print, then closes the
 * document. Each test either reads the report or checks a refusal. A report is found through the
 * "Open file:…" line in the output, and page 1 of that PDF is read with the com.lowagie PDF
 * library. A refusal is checked by its message and by the absence of any "Open " line.
 */
package un.asyman.printing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import un.asyman.Screen;
import un.asyman.printingmst.D_PrintingMst;

/** Both manifest printouts: printing (by master waybill) and printingmst (by line number). */
public class PrintoutJobsTest {
    private static final String MST = D_PrintingMst.class.getName(), PRN = D_Printing.class.getName();

    /** Opens the printout, fills office, voyage and date, the named field with value, clicks Print and waits for the report. */
    private static String print(String document, String cuo, String voy, String dat, String field, String value) {
        Screen s = new Screen(document, "Print");
        s.enter(s.doc.ds("CUO").de("COD"), cuo);
        s.enter(s.doc.de("VOY"), voy);
        s.enter(s.doc.de("DAT"), dat);
        s.enter(s.doc.de(field), value);
        // The Print click and the close event run inside one s.run, so the returned text covers
        // both.
        return s.run(() -> {
            s.click("Print");
            s.doc.fire(new KernelEvent(s.doc, KernelEventConstants.DO_CLOSE_DOCUMENT));
        });
    }

    private static String pdfText(String out) throws Exception {
        // Takes the first "Open file:" token up to the next whitespace. Passing out as the
        // assertion message shows the whole output when no report was opened.
        Matcher m = Pattern.compile("Open (file:\\S+)").matcher(out);
        assertTrue(out, m.find());
        PdfReader reader = new PdfReader(new URL(m.group(1)).openStream());
        // Only page 1 is extracted, so text on later pages is not checked.
        return new PdfTextExtractor(reader).getTextFromPage(1);
    }

    @Test
    public void openingSetsTheLanguage() {
        for (String document : new String[] { MST, PRN }) {
            // On opening, LNG must equal the JVM default locale's language, for example "en", for
            // both printouts.
            assertEquals(Locale.getDefault().getLanguage(), new Screen(document, "Print").doc.de("LNG").getContent());
        }
    }

    @Test
    public void incompleteReferenceIsRefused() {
        // The printingmst call leaves the voyage empty and the printing call leaves the date
        // empty; both must be refused with the same message.
        assertTrue(print(MST, "CUO01", "", "01/12/2026", "REF", "2").contains("Please enter the complete manifest reference"));
        assertTrue(print(PRN, "CUO02", "V2026-09", "", "MST", "MBL100").contains("Please enter the complete manifest reference"));
    }

    @Test
    public void printingMstShowsTheLine() throws Exception {
        String text = pdfText(print(MST, "CUO01", "V2026-12", "01/12/2026", "REF", "2"));
        // The PDF must show BL002 and must not show BL001, another waybill of the same voyage.
        assertTrue(text, text.contains("CUO01 2026/12") && text.contains("V2026-12") && text.contains("BL002") && text.contains("400"));
        assertFalse(text, text.contains("BL001"));
    }

    @Test
    public void printingMstUnknownManifestOrLine() {
        String out = print(MST, "CUO01", "V2026-99", "01/12/2026", "REF", "2");
        // An unknown voyage and then an unknown line number must each be refused without opening a
        // report.
        assertTrue(out, out.contains("Manifest does not exist") && !out.contains("Open "));
        out = print(MST, "CUO01", "V2026-12", "01/12/2026", "REF", "9");
        assertTrue(out, out.contains("B/L does not exist") && !out.contains("Open "));
    }

    @Test
    public void printingShowsTheMaster() throws Exception {
        String text = pdfText(print(PRN, "CUO02", "V2026-09", "20/11/2026", "MST", "MBL100"));
        // The master's house waybills, HBL101 and HBL102, must appear, while MBL200 must not.
        assertTrue(text, text.contains("CUO02 2026/9") && text.contains("MBL100") && text.contains("HBL101") && text.contains("HBL102"));
        assertFalse(text, text.contains("MBL200"));
    }

    @Test
    public void printingRefusesAMasterNotValidatedOrUnknown() {
        // Both MBL200 and MBL999 get the same refusal message. The check after the loop uses
        // voyage V2026-10, which gives "Manifest does not exist" instead.
        for (String mst : new String[] { "MBL200", "MBL999" }) {
            String out = print(PRN, "CUO02", "V2026-09", "20/11/2026", "MST", mst);
            assertTrue(out, out.contains("This Master BOL does not exist or has not been Validated!") && !out.contains("Open "));
        }
        String out = print(PRN, "CUO02", "V2026-10", "20/11/2026", "MST", "MBL100");
        assertTrue(out, out.contains("Manifest does not exist"));
    }

    @Test
    public void userWithoutPrintRightIsRefused() {
        // "clerk" lacks the print right for both printouts; the finally block clears the property
        // so later tests run as the default user.
        System.setProperty("host.user", "clerk");
        try {
            assertTrue(print(MST, "CUO01", "V2026-12", "01/12/2026", "REF", "2").contains("Not enough privilege to print this manifest!"));
            assertTrue(print(PRN, "CUO02", "V2026-09", "20/11/2026", "MST", "MBL100").contains("Not enough privilege to print this manifest!"));
        } finally {
            System.clearProperty("host.user");
        }
    }
}
