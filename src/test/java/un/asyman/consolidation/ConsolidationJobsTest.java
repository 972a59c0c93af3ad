/*
 * Drives the consolidation ("Groupage") screen through the Screen helper the way a user would. It
 * enters field values, clicks buttons and picks items from the row popup menu of the
 * selected-waybills table. Each test then checks the text the screen returns, the rows held in the
 * SEL sub-data set and the cells of the table. JUnit 4 builds a new instance for each test method,
 * so the fields below give every test a fresh screen, document and empty selection. Tests that act
 * as the user "clerk" set host.user and always clear it afterwards.
 */
package un.asyman.consolidation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JTable;

import org.junit.Test;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;
import so.kernel.core.SubDataSet;
import so.kernel.core.events.StartOperationEvent;
import un.asyman.Screen;
import un.asyman.client.ItemPopupMenu;
import un.asyman.consolidation.client.VP_consolidation;

public class ConsolidationJobsTest {
    private Screen s = new Screen(D_consolidation.class.getName(), "Groupage");
    private D_consolidation doc = (D_consolidation) s.doc;
    private DataField cuo = doc.ds("IDE").ds("CUO").de("COD");
    private SubDataSet sel = (SubDataSet) doc.ds("SEL");
    /**
     * The helpers index rows of the table on the first page of the first form. The cast assumes
     * that page is a VP_consolidation.
     */
    private JTable table = ((VP_consolidation) s.vd.getForms().get(0).getPages().get(0)).getSelectedTable();

    /**
     * The office is entered before the reference, then the search runs. An empty reference widens
     * the search to every waybill of the office.
     */
    private String search(String office, String ref) {
        s.enter(cuo, office);
        s.enter(doc.ds("IDE").de("REF"), ref);
        return s.click("Get waybills");
    }

    private String base(int row) {
        // BASE holds "Y" on the base waybill's row and null on the others, as
        // setBaseWaybillMarksOnlyThatRow checks.
        return ((DataSet) sel.getAllAt(row)).de("BASE").getString(null);
    }

    /** Clicks item i of the table's row menu with that row selected. */
    private String menu(int row, int i) {
        table.setRowSelectionInterval(row, row);
        // The last mouse listener on the table is taken to be the ItemPopupMenu, so the cast fails
        // if another listener is added after it.
        ItemPopupMenu popup = (ItemPopupMenu) table.getMouseListeners()[table.getMouseListeners().length - 1];
        // The y coordinate row * rowHeight + 1 falls inside the target row: with 16-pixel rows,
        // row 3 gives 49. The final true marks the press as a popup trigger.
        MouseEvent e = new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, 1, row * table.getRowHeight() + 1, 1, true);
        // In the tests, item 0 is "view waybill" and item 1 is "set base waybill".
        return s.run(((JMenuItem) popup.getPopupMenu(e).getComponent(i))::doClick);
    }

    /**
     * Searches the component tree depth first for the ElfField bound to the given field and
     * returns that field's first child as the combo box. Returns null when no such field is found.
     */
    private static JComboBox<?> combo(Component c, DataField field) {
        if (c instanceof so.kernel.client.elf.ElfField && ((so.kernel.client.elf.ElfField) c).getField() == field) {
            return (JComboBox<?>) ((Container) c).getComponent(0);
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                JComboBox<?> found = combo(child, field);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void officeListHoldsOnlyAuthorisedOffices() {
        JComboBox<?> box = combo(s.vd.getParent(), cuo);
        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < box.getItemCount(); i++) {
            items.add(box.getItemAt(i));
        }
        // The list must hold exactly these two offices, in this order.
        assertEquals("[CUO01, CUO02]", items.toString());
        assertTrue(s.enter(cuo, "CUO03").contains("Error on IDE.CUO.COD: You are not authorised for this customs office"));
        // A valid entry returns empty text and clears the error message left on the field by the
        // refused CUO03.
        assertEquals("", s.enter(cuo, "CUO02"));
        assertTrue(cuo.getMessages().isEmpty());
    }

    @Test
    public void searchAddsOnlyNewWaybills() {
        search("CUO01", "BL002");
        assertEquals(1, sel.countDocuments());
        // Columns 0, 1 and 2 show the voyage, the date and the waybill reference.
        assertEquals("BL002", table.getValueAt(0, 2));
        assertEquals("V2026-12", table.getValueAt(0, 0));
        assertEquals("01/12/2026", table.getValueAt(0, 1));
        // The second search must leave five rows, with BL001 at row 1.
        search("CUO01", "");
        assertEquals(5, sel.countDocuments());
        assertEquals("BL001", table.getValueAt(1, 2));
        // With NAT set to 28 nothing matches; the failed search must keep the five rows already
        // listed.
        s.enter(doc.ds("BOL").de("NAT"), "28");
        assertTrue(s.click("Get waybills").contains("No waybill found"));
        assertEquals(5, sel.countDocuments());
    }

    @Test
    public void refusedOfficeIsNotSearched() {
        // Unlike the default user, "clerk" is refused CUO02. The finally block clears the property
        // so later tests in the same JVM run as the default user again.
        System.setProperty("host.user", "clerk");
        try {
            assertTrue(s.enter(cuo, "CUO02").contains("You are not authorised for this customs office"));
            s.click("Get waybills");
            assertEquals(0, sel.countDocuments());
        } finally {
            System.clearProperty("host.user");
        }
    }

    @Test
    public void searchWithoutOfficeIsTold() {
        assertTrue(s.click("Get waybills").contains("Please enter the customs office code"));
        assertEquals(0, sel.countDocuments());
    }

    @Test
    public void setBaseWaybillMarksOnlyThatRow() {
        search("CUO02", "");
        // Item 1 first asks for confirmation, then marks the row. Marking row 3 afterwards must
        // clear row 1, and column 7 shows the flag.
        assertTrue(menu(1, 1).contains("Would you like to set this waybill as base waybill?"));
        assertEquals("Y", base(1));
        menu(3, 1);
        assertEquals("Y", base(3));
        assertNull(base(1));
        assertEquals("Y", table.getValueAt(3, 7));
    }

    @Test
    public void viewWaybillOpensItInView() {
        search("CUO02", "BL902");
        final List<StartOperationEvent> started = new ArrayList<StartOperationEvent>();
        // This rule records each START_OPERATION event so the test can check the operation and
        // keys that the "view" item requests.
        doc.addRule(new Rule() {
            protected void apply(KernelEvent e) {
                started.add((StartOperationEvent) e);
            }
        }, KernelEventConstants.START_OPERATION);
        String out = menu(0, 0);
        assertTrue(out, out.contains("un.asyman.Bol.D_Bol"));
        assertEquals("View", started.get(0).getOperation());
        assertEquals("{BOL.CUO=CUO02, BOL.YER=2026, BOL.NBR=9, BOL.REF=BL902}", stub.server.Server.flatten(started.get(0).getKeys()).toString());
    }

    @Test
    public void deleteRowRemovesTheSelectedOne() {
        search("CUO01", "");
        // Without a selected row the delete is refused. After row 1 is selected and deleted, BL003
        // moves up into row 1.
        assertTrue(s.click("Delete row").contains("No waybill selected"));
        assertEquals(5, sel.countDocuments());
        table.setRowSelectionInterval(1, 1);
        s.click("Delete row");
        assertEquals(4, sel.countDocuments());
        assertEquals("BL003", table.getValueAt(1, 2));
    }

    @Test
    public void resetEmptiesListAndCriteria() {
        // UCR is filled before the search so the test can check that Reset clears it along with
        // REF and the list while keeping the office.
        s.enter(doc.ds("BOL").de("UCR"), "UCR001");
        search("CUO01", "BL001");
        s.click("Reset");
        assertEquals(0, sel.countDocuments());
        assertNull(doc.ds("IDE").de("REF").getContent());
        assertNull(doc.ds("BOL").de("UCR").getContent());
        assertEquals("CUO01", cuo.getContent());
    }

    @Test
    public void storeNeedsTwoWaybillsAndOneBase() {
        search("CUO02", "BL901");
        String out = s.click("Store");
        assertTrue(out.contains("Please select at least two waybills"));
        // This second search adds a second row, so the count check passes and the missing base
        // waybill is reported next.
        search("CUO02", "BL903");
        out = s.click("Store");
        assertTrue(out.contains("Please set one base waybill"));
        assertFalse(out.contains("Stored"));
        menu(1, 1);
        out = s.click("Store");
        assertTrue(out.contains("Do you really want to Store this groupage?"));
        // The (?s) flag lets .* span the line breaks in the output.
        assertTrue(out, out.matches("(?s).*Stored un.asyman.consolidation.D_consolidation ID=\\d+ as STORED.*"));
        assertTrue(out.contains("Operation Store is done."));
    }
}
