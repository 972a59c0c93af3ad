/*
 * Tests the amendment screen in the Submit operation. Each test instance opens a fresh screen, on
 * reset server data, and keeps handles on its AM and TMP segments and its ABI list. Helpers type
 * the manifest key and a waybill entry, and read the row menu as a right-click would offer it.
 * Tests cover stamping a new amendment, enabling fields per type, manifest and waybill checks,
 * adding, updating and removing rows, and submitting.
 */
package un.asyman.amend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JTable;

import org.junit.Test;

import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;
import so.kernel.core.SubDataSet;
import un.asyman.Screen;
import un.asyman.amend.client.VP_Amend;
import un.asyman.client.ItemPopupMenu;

public class AmendJobsTest {
    /**
     * Field initialisers run once per test instance, so every test starts on its own new Submit
     * screen and its own ABI list.
     */
    private Screen s = new Screen(D_Amend.class.getName(), "Submit");
    private DataSet am = s.doc.ds("AM");
    private DataSet tmp = s.doc.ds("TMP");
    private SubDataSet abi = (SubDataSet) s.doc.ds("ABI");

    /**
     * Types the type, year, number and then the office, in that order. The output of every step is
     * concatenated, so an error printed by any of them can be matched.
     */
    private String key(String type, String cuo, String yer, String nbr) {
        return s.enter(am.de("TYP"), type) + s.enter(am.de("YER"), yer) + s.enter(am.de("NBR"), nbr) + s.enter(am.de("CUO"), cuo);
    }

    /**
     * Fills reference, packages, package type PK and mass, then clicks Add Waybill. The returned
     * text includes the output of the entries as well as of the click.
     */
    private String add(String ref, String packages, String mass) {
        String out = s.enter(tmp.de("REF"), ref) + s.enter(tmp.de("PCK_NBR"), packages) + s.enter(tmp.de("PCK_TYP"), "PK") + s.enter(tmp.de("GRS"), mass);
        return out + s.click("Add Waybill");
    }

    /**
     * Assumes the selected page is VP_Amend, which holds the ABI table.
     */
    private JTable table() {
        return ((VP_Amend) s.vd.getSelectedForm().getSelectedPage()).getTable();
    }

    /** The row menu's items for a right-click on the selected row, as the popup would offer them. */
    private List<JMenuItem> menu() {
        List<JMenuItem> items = new ArrayList<JMenuItem>();
        for (MouseListener l : table().getMouseListeners()) {
            if (l instanceof ItemPopupMenu) {
                // Aims at the first pixel of the selected row; with no selection (-1) it falls
                // back to row 0. For example, with row 1 selected and 16 px rows, y is 17.
                int y = Math.max(table().getSelectedRow(), 0) * table().getRowHeight() + 1;
                MouseEvent e = new MouseEvent(table(), MouseEvent.MOUSE_PRESSED, 0, 0, 1, y, 1, true);
                for (Component c : ((ItemPopupMenu) l).getPopupMenu(e).getComponents()) {
                    items.add((JMenuItem) c);
                }
            }
        }
        return items;
    }

    /**
     * Joins the item texts, each followed by ";", for example "Remove;Retrieve;".
     */
    private String text(List<JMenuItem> items) {
        String out = "";
        for (JMenuItem item : items) {
            out += item.getText() + ";";
        }
        return out;
    }

    @Test
    public void newAmendmentIsStampedWithServerUser() {
        // The new amendment arrives already SUBMITTED, stamped with user agent1, carrier CAR01 and
        // an application date, and its agent code and name are locked.
        assertEquals("SUBMITTED", am.de("STA").getContent());
        assertEquals("agent1", am.de("AGT_USR").getContent());
        assertEquals("CAR01", am.ds("AGT").de("COD").getContent());
        assertTrue(am.de("APP_DAT").getContent() instanceof java.util.Date);
        assertFalse(am.ds("AGT").de("COD").isEnabled());
        assertFalse(am.ds("AGT").de("NAM").isEnabled());
    }

    @Test
    public void userWithoutOwnerGetsErrorOnAgentCode() {
        // A user with no owner property gets the error on AM.AGT.COD while opening. The property
        // is cleared in finally so the other tests keep the default user.
        System.setProperty("host.user", "clerk");
        try {
            Screen clerk = new Screen(D_Amend.class.getName(), "Submit");
            assertTrue(clerk.opened(), clerk.opened().contains("Error on AM.AGT.COD: No owner property found"));
        } finally {
            System.clearProperty("host.user");
        }
    }

    @Test
    public void typeSetsChangeTextAndEditableFields() {
        // The type sets the change text, its description and TMP.MOD, and it decides which entries
        // are editable. Del Bol locks packages and exporter, Company unlocks the exporter but
        // locks the mass, and Add Bol unlocks the mass again.
        s.enter(am.de("TYP"), "Del Bol");
        assertEquals("Deleting BL from registered manifest", am.de("CHG").getContent());
        assertEquals("Del Bol", am.de("TYP_DSC").getContent());
        assertEquals("Del Bol", tmp.de("MOD").getContent());
        assertFalse(tmp.de("PCK_NBR").isEnabled());
        assertFalse(tmp.ds("EXP").de("COD").isEnabled());
        s.enter(am.de("TYP"), "Company");
        assertTrue(tmp.ds("EXP").de("COD").isEnabled());
        assertFalse(tmp.de("GRS").isEnabled());
        s.enter(am.de("TYP"), "Add Bol");
        assertTrue(tmp.de("GRS").isEnabled());
        assertNull(tmp.de("STA").getContent());
    }

    @Test
    public void manifestKeyIsChecked() {
        // An unknown office gives "Manifest not found". CUO02/2026/7 already has a pending
        // amendment, reported on NBR, and so has its waybill BL702, reported on REF.
        assertTrue(key("Shortage", "CUO09", "2026", "12").contains("Error on AM.CUO: Manifest not found!"));
        String out = key("Shortage", "CUO02", "2026", "7");
        assertTrue(out, out.contains("Error on AM.NBR: A pending amendment for this manifest already exist!"));
        out = s.enter(tmp.de("REF"), "BL702");
        assertTrue(out, out.contains("Error on TMP.REF: A pending amendment for this waybill already exist!"));
    }

    @Test
    public void referenceBeforeManifestKeyIsRefused() {
        // A reference typed before the manifest key is refused and its content is left null.
        String out = s.enter(tmp.de("REF"), "BL001");
        assertTrue(out, out.contains("Please input the office code and registration information!"));
        assertNull(tmp.de("REF").getContent());
    }

    @Test
    public void waybillIsCheckedAgainstTheManifest() {
        // Each seed waybill trips a different check. BL009 does not exist, BL003 is degrouped
        // (error on PCK_NBR), and BL004 is not validated (error on GRS). BL001 passes, and its
        // deduction limits then apply: 10 packages is too many while 9 is accepted, and a mass of
        // 99.6 is too much.
        key("Shortage", "CUO01", "2026", "12");
        assertTrue(s.enter(tmp.de("REF"), "BL009").contains("Error on TMP.REF: Waybill does not exist!"));
        assertTrue(s.enter(tmp.de("REF"), "BL003").contains("Error on TMP.PCK_NBR: BL already degrouped!"));
        assertTrue(s.enter(tmp.de("REF"), "BL004").contains("Error on TMP.GRS: BL not yet validated!"));
        s.enter(tmp.de("REF"), "BL001");
        assertEquals("Shortage", tmp.de("MOD").getContent());
        assertTrue(s.enter(tmp.de("PCK_NBR"), "10").contains("Number of package is not available for deduction!"));
        assertFalse(s.enter(tmp.de("PCK_NBR"), "9").contains("not available"));
        assertTrue(s.enter(tmp.de("GRS"), "99.6").contains("Gross mass is not available for deduction!"));
    }

    @Test
    public void aWaybillIsCheckedBeforeAnyTypeIsChosen() {
        // With no type chosen, the waybill checks still run and report normally, and no "failed"
        // text is printed.
        s.enter(am.de("YER"), "2026");
        s.enter(am.de("NBR"), "12");
        s.enter(am.de("CUO"), "CUO01");
        String out = s.enter(tmp.de("REF"), "BL004");
        assertTrue(out, out.contains("Error on TMP.GRS: BL not yet validated!"));
        assertFalse(out, out.contains("failed"));
    }

    @Test
    public void aShortageErrorIsNotUndoneByTheNextCheck() {
        // 10 packages exceeds what BL001 allows, so the add is refused and the list stays empty.
        key("Shortage", "CUO01", "2026", "12");
        String out = add("BL001", "10", "20");
        assertTrue(out, out.contains("Please correct errors before adding to list"));
        assertEquals(0, abi.countDocuments());
    }

    @Test
    public void addBolRefusesAWaybillAlreadyOnTheManifest() {
        // Under Add Bol an existing reference is an error, and that error blocks adding it. An
        // unused reference such as BL100 raises no error.
        key("Add Bol", "CUO01", "2026", "12");
        String out = s.enter(tmp.de("REF"), "BL001");
        assertTrue(out, out.contains("A Waybill with same reference number already exist for this manifest!"));
        assertTrue(add("BL001", "2", "20").contains("Please correct errors before adding to list"));
        assertFalse(s.enter(tmp.de("REF"), "BL100").contains("Error"));
    }

    @Test
    public void aClosedAmendmentOfTheWaybillKeepsTheWaybillError() {
        // The error on BL701 under CUO02/2026/7 survives until the click, so adding is refused and
        // nothing enters the list.
        key("Add Bol", "CUO02", "2026", "7");
        s.enter(tmp.de("REF"), "BL701");
        assertTrue(s.click("Add Waybill").contains("Please correct errors before adding to list"));
        assertEquals(0, abi.countDocuments());
    }

    @Test
    public void theListLeavesTheReasonForAmendmentsInView() {
        // The table's grandparent, its scroll container, must not overlap the AM.INF field.
        assertFalse(table().getParent().getParent().getBounds().intersects(s.component(am.de("INF")).getBounds()));
    }

    @Test
    public void companyCodeFillsNameAndAddress() {
        key("Company", "CUO01", "2026", "12");
        DataSet exp = tmp.ds("EXP");
        s.enter(exp.de("COD"), "EXP01");
        assertEquals("Atlantic Exporters Ltd", exp.de("NAM").getContent());
        assertFalse(exp.de("ADD").isEnabled());
        assertTrue(s.enter(exp.de("COD"), "NOPE").contains("Error on TMP.EXP.COD: Company code incorrect"));
        s.enter(exp.de("COD"), "");
        assertTrue(exp.de("NAM").isEnabled());
    }

    @Test
    public void addWaybillRequiresItsFields() {
        // The required-field messages come one per click in a fixed order: type, office, number,
        // year, reference, package type and mass. Under Excess, the unknown BL009 gives "not
        // found". No row is added by any of these clicks.
        assertTrue(s.click("Add Waybill").contains("Type of amendment is required"));
        s.enter(am.de("TYP"), "Shortage");
        assertTrue(s.click("Add Waybill").contains("customs office code is required"));
        s.enter(am.de("CUO"), "CUO01");
        assertTrue(s.click("Add Waybill").contains("Manifest registration number is required"));
        s.enter(am.de("NBR"), "12");
        assertTrue(s.click("Add Waybill").contains("Manifest registration year is required"));
        s.enter(am.de("YER"), "2026");
        assertTrue(s.click("Add Waybill").contains("Bill of lading reference Number is required"));
        s.enter(tmp.de("REF"), "BL001");
        s.enter(tmp.de("PCK_NBR"), "2");
        assertTrue(s.click("Add Waybill").contains("Package type required"));
        s.enter(tmp.de("PCK_TYP"), "PK");
        assertTrue(s.click("Add Waybill").contains("Gross mass required"));
        s.enter(am.de("TYP"), "Excess");
        s.enter(tmp.de("REF"), "BL009");
        assertTrue(s.click("Add Waybill").contains("Bill of Lading not found!"));
        assertEquals(0, abi.countDocuments());
    }

    @Test
    public void addRetrieveAndUpdateAWaybill() {
        // After a successful add, the row carries the type, the entry is cleared and the office
        // locks. The same reference is then refused as already listed.
        key("Shortage", "CUO01", "2026", "12");
        add("BL001", "2", "20");
        assertEquals(1, abi.countDocuments());
        assertEquals("Shortage", ((DataSet) abi.getAllAt(0)).de("TYP").getContent());
        assertNull(tmp.de("REF").getContent());
        assertFalse(am.de("CUO").isEnabled());
        assertEquals("BL001", table().getValueAt(0, 0));
        assertTrue(add("BL001", "1", "10").contains("This Bill of Lading already exists in the list"));
        assertEquals(1, abi.countDocuments());

        // Clear empties the entry first. Retrieve (menu index 1) then loads the row back with
        // UPD=Y, so the next add replaces the row, leaving one row with 3 packages and UPD
        // cleared.
        s.click("Clear");
        table().setRowSelectionInterval(0, 0);
        menu().get(1).doClick();
        assertEquals("BL001", tmp.de("REF").getContent());
        assertEquals("Y", tmp.de("UPD").getContent());
        s.enter(tmp.de("PCK_NBR"), "3");
        s.click("Add Waybill");
        assertEquals(1, abi.countDocuments());
        assertEquals("3", table().getValueAt(0, 1));
        assertNull(tmp.de("UPD").getContent());
    }

    @Test
    public void removeDeletesTheSelectedRowsAfterConfirmation() {
        key("Shortage", "CUO01", "2026", "12");
        add("BL001", "2", "20");
        add("BL002", "2", "20");
        // With two rows selected only Remove is offered; with one selected both Remove and
        // Retrieve are. menu() is rebuilt before the click, so the click acts on row 1 and BL002
        // is deleted.
        table().setRowSelectionInterval(0, 1);
        assertEquals("Remove;", text(menu()));
        table().setRowSelectionInterval(1, 1);
        assertEquals("Remove;Retrieve;", text(menu()));
        assertTrue(s.run(menu().get(0)::doClick).contains("Please confirm the delete!"));
        assertEquals(1, abi.countDocuments());
        assertEquals("BL001", table().getValueAt(0, 0));
    }

    @Test
    public void clearEmptiesTheEntry() {
        // Clear also empties MOD, which typing the reference had set from the type.
        key("Shortage", "CUO01", "2026", "12");
        s.enter(tmp.de("REF"), "BL001");
        s.enter(tmp.de("PCK_NBR"), "2");
        s.click("Clear");
        assertNull(tmp.de("REF").getContent());
        assertNull(tmp.de("PCK_NBR").getContent());
        assertNull(tmp.de("MOD").getContent());
    }

    @Test
    public void submitNeedsAWaybillThenStoresAndCloses() {
        // Without rows, Submit refuses and the screen stays open. With one row, it asks for
        // confirmation, stores the amendment as SUBMITTED, reports the operation done and closes.
        assertTrue(s.click("Submit").contains("No BL has been added"));
        assertTrue(DesktopMain.isOpen(s.doc));
        key("Shortage", "CUO01", "2026", "12");
        add("BL001", "2", "20");
        String out = s.click("Submit");
        assertTrue(out, out.contains("Do you really want to Submit this application?"));
        assertTrue(out, out.matches("(?s).*Stored un.asyman.amend.D_Amend ID=\\d+ as SUBMITTED.*"));
        assertTrue(out, out.contains("Operation Submit is done."));
        assertFalse(DesktopMain.isOpen(s.doc));
    }

    @Test
    public void storedAmendmentOpensLockedInView() {
        // s is replaced, but am, tmp and abi still point at the earlier Submit screen, so this
        // test reads the fields through s.doc. The stored amendment opens SUBMITTED and locked,
        // lists BL702 in its second row, and offers only Retrieve.
        s = new Screen(D_Amend.class.getName(), "View", "ID=1");
        assertEquals("SUBMITTED", s.doc.getDocumentStatus());
        assertFalse(s.doc.ds("AM").de("CUO").isEnabled());
        assertFalse(s.doc.ds("AM").de("TYP").isEnabled());
        assertFalse(s.doc.ds("TMP").de("REF").isEnabled());
        assertEquals("BL702", table().getValueAt(1, 0));
        table().setRowSelectionInterval(0, 0);
        assertEquals("Retrieve;", text(menu()));
    }
}
