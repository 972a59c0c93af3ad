/*
 * Tests the manifest general-segment screen. It checks when Store becomes enabled as totals are
 * typed under different Client.AW.ManTotPck/ManTotGrs settings, what storing prints and saves, and
 * how View T1 turns a manifest into a T1 open request or a warning. System properties are
 * snapshotted per test instance and restored after each test.
 */
package un.asyman.Gen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import org.junit.After;
import org.junit.Test;

import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;
import stub.server.Server;
import un.asyman.Screen;

public class GenJobsTest {
    private static final String GEN = D_Gen.class.getName();
    /**
     * JUnit builds a new instance for each test, so this clone is taken before that test changes
     * any property.
     */
    private final Properties saved = (Properties) System.getProperties().clone();

    @After
    public void restore() {
        System.setProperties(saved);
    }

    private static DataSet tot(Screen s) {
        return s.doc.ds("GEN").ds("TOT");
    }

    @Test
    public void newStoreWaitsForTheTotalsThenStores() {
        Screen s = new Screen(GEN, "New");
        assertFalse(s.enabled("Store"));
        s.enter(s.doc.ds("IDE").ds("CUO").de("COD"), "CUO01");
        s.enter(s.doc.ds("IDE").de("VOY"), "V2026-30");
        s.enter(tot(s).de("BOL"), "3");
        s.enter(tot(s).de("CTN"), "1");
        assertFalse("ManTotPck=M wants PCK", s.enabled("Store"));
        s.enter(tot(s).de("PCK"), "30");
        assertTrue(s.enabled("Store"));
        String out = s.click("Store");
        // (?s) lets .* span the printed lines after the stored ID. Afterwards the window is closed
        // and the server finds the manifest by its voyage alone.
        assertTrue(out, out.matches("(?s)Stored " + GEN + " ID=\\d+ as STORED.*"));
        assertFalse(DesktopMain.isOpen(s.doc));
        DataSet keys = new DataSet();
        keys.seg("IDE").add("VOY").tryToSetContent("V2026-30");
        assertNotNull(Server.get().read(GEN, keys));
    }

    @Test
    public void storeFollowsTheConfiguredTotals() {
        // "O" makes PCK optional and "M" makes GRS required. A BOL total of only spaces counts as
        // empty and disables Store again.
        System.setProperty("Client.AW.ManTotPck", "O");
        System.setProperty("Client.AW.ManTotGrs", "M");
        Screen s = new Screen(GEN, "New");
        s.enter(tot(s).de("BOL"), "3");
        s.enter(tot(s).de("CTN"), "1");
        assertFalse("ManTotGrs=M wants GRS", s.enabled("Store"));
        s.enter(tot(s).de("GRS"), "300");
        assertTrue("PCK is optional", s.enabled("Store"));
        tot(s).de("BOL").tryToSetContent("  ");
        assertFalse("white space is empty", s.enabled("Store"));

        System.clearProperty("Client.AW.ManTotPck");
        // Manifest 65 was stored without PCK. With the property cleared, PCK is required again, so
        // Store is disabled in Modification.
        assertFalse("stored without PCK", new Screen(GEN, "Modification", "ID=65").enabled("Store"));
    }

    /**
     * Opens the manifest by ID, optionally overwrites its voyage before clicking, and returns what
     * the click printed.
     */
    private static String viewT1(String id, String voyage) {
        Screen s = new Screen(GEN, "View", "ID=" + id);
        if (voyage != null) {
            s.doc.ds("IDE").de("VOY").tryToSetContent(voyage);
        }
        return s.click("View T1");
    }

    @Test
    public void viewT1OpensTheT1() {
        // Manifest 61 yields a T1 open request keyed by destination office, series A, number 56
        // and date.
        String out = viewT1("61", null);
        assertTrue(out, out.contains("Not shown here: un.nattrs.T1.D_T1 View "
                + "{IDE.CUO.DES.COD=CUO01, IDE.AST.SER=A, IDE.AST.NBR=56, IDE.AST.DAT=03/12/2026}"));
    }

    @Test
    public void viewT1ParsesTheVoyage() {
        // Manifest 62 yields an empty series, 63 an unknown T1, and 64 no T1 even with the voyage
        // "TR" or "TRS2026 A". Manifest 65 is not created yet.
        String out = viewT1("62", null);
        assertTrue("no series: " + out, out.contains("{IDE.CUO.DES.COD=CUO01, IDE.AST.SER=, IDE.AST.NBR=57, IDE.AST.DAT=04/12/2026}"));
        assertTrue(viewT1("63", null).contains("Warning: Cannot find the T1"));
        assertTrue(viewT1("64", null).contains("Warning: No T1 associated with this manifest"));
        assertTrue(viewT1("64", "TR").contains("Warning: No T1 associated with this manifest"));
        assertTrue(viewT1("64", "TRS2026 A").contains("Warning: No T1 associated with this manifest"));
        assertTrue(viewT1("65", null).contains("Warning: Manifest is not yet created"));
    }
}
