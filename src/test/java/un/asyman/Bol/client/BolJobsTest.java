/*
 * Tests the waybill screen end to end through Screen. Each test opens D_Bol on a seed waybill in
 * some operation, then asserts on the visible forms, the read-only state of fields, and the
 * container and history tables. Those tables are exercised through their selection, popup menus
 * and kernel events 2625 and 2626. Every Screen resets the server data, and the only other shared
 * state is the export flag, which is cleared after each test.
 */
package un.asyman.Bol.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import so.kernel.client.VisualForm;
import so.kernel.client.elf.ElfField;
import so.kernel.core.KernelEvent;
import so.kernel.core.SubDataSet;
import un.asyman.Bol.D_Bol;
import un.asyman.Screen;
import un.asyman.client.ItemPopupMenu;

public class BolJobsTest {
    /**
     * The manifest number is derived from the reference. "BL131" gives BOL.NBR=13 and "BL003"
     * gives 12; the office is always CUO01 and the year 2026.
     */
    private static Screen open(String operation, String ref) {
        return new Screen(D_Bol.class.getName(), operation, "BOL.CUO=CUO01", "BOL.YER=2026", "BOL.NBR=" + (ref.startsWith("BL13") ? "13" : "12"),
                "BOL.REF=" + ref);
    }

    /**
     * The forms are listed in their visible order, so the assertions check the order as well as
     * the membership.
     */
    private static List<String> forms(Screen s) {
        List<String> out = new ArrayList<String>();
        for (VisualForm f : s.vd.getVisibleForms()) {
            out.add(f.getClass().getSimpleName());
        }
        return out;
    }

    /** Selects the form's tab, as the user does, and gives its page. */
    @SuppressWarnings("unchecked")
    private static <T> T page(Screen s, Class<T> pageClass) {
        // The view's first component is assumed to be the JTabbedPane. The method returns null
        // when no visible form currently shows a page of the requested class.
        JTabbedPane tabs = (JTabbedPane) s.vd.getComponent(0);
        for (VisualForm f : s.vd.getVisibleForms()) {
            if (pageClass.isInstance(f.getSelectedPage())) {
                tabs.setSelectedComponent(f);
                return (T) f.getSelectedPage();
            }
        }
        return null;
    }

    @After
    public void clearFlag() {
        // Cleared after every test, so the "N" set in one test cannot hide VF_SADEx in another.
        System.clearProperty("Client.AW.ManStd.CtlExp");
    }

    @Test
    public void opensWaybillWithItsForms() {
        // View and Modification add the write-off history form, and Modification of BL131 also
        // adds VF_SADEx. Adding to a registered manifest keeps only the three base forms.
        assertEquals(Arrays.asList("VF_Bol", "VF_BolCtn", "VF_Split", "VF_HisWriteOff"), forms(open("View", "BL003")));
        assertEquals(Arrays.asList("VF_Bol", "VF_BolCtn", "VF_Split", "VF_HisWriteOff", "VF_SADEx"), forms(open("Modification", "BL131")));
        assertEquals(Arrays.asList("VF_Bol", "VF_BolCtn", "VF_Split"), forms(open("Add BL to reg. manifest", "BL001")));
    }

    @Test
    public void waybillTabShowsTheWaybillReadOnly() {
        Screen s = open("View", "BL003");
        VP_Bol vp = (VP_Bol) s.vd.getSelectedForm().getSelectedPage();
        for (Component c : vp.getComponents()) {
            // Identity (==) selects the component bound to exactly the BOL.REF field object, not
            // any field with equal content.
            if (c instanceof ElfField && ((ElfField) c).getField() == s.doc.ds("BOL").de("REF")) {
                JTextField ref = (JTextField) ((ElfField) c).getComponent(0);
                assertEquals("BL003", ref.getText());
                assertFalse(ref.isEnabled());
                return;
            }
        }
        fail("no reference field");
    }

    @Test
    public void historyAndExportFormsFollowStatusNatureAndFlag() {
        // A New waybill shows no history or export form. With the flag set to "N", even View of
        // BL131 drops VF_SADEx.
        assertEquals(Arrays.asList("VF_Bol", "VF_BolCtn", "VF_Split"), forms(new Screen(D_Bol.class.getName(), "New")));
        System.setProperty("Client.AW.ManStd.CtlExp", "N");
        assertFalse(forms(open("View", "BL131")).contains("VF_SADEx"));
    }

    @Test
    public void containersAreRemovedAndUpdated() {
        Screen s = open("Modification", "BL001");
        D_Bol doc = (D_Bol) s.doc;
        JTable table = page(s, VP_BolCtn.class).getTable();
        assertEquals(2, table.getRowCount());
        assertEquals("TGHU7654321", table.getValueAt(1, 0));
        table.setRowSelectionInterval(1, 1);
        // The identifier is entered in lower case, yet after event 2626 the selected row still
        // shows the upper-case value. Its second column becomes 9 and its third column becomes
        // empty.
        s.enter(doc.ds("TMP").de("IDT"), "tghu7654321");
        s.enter(doc.ds("TMP").de("NBR"), "9");
        s.run(() -> doc.fire(new KernelEvent(doc, 2626)));
        assertEquals("TGHU7654321", table.getValueAt(1, 0));
        assertEquals("9", table.getValueAt(1, 1));
        assertEquals(null, table.getValueAt(1, 2));
        table.setRowSelectionInterval(0, 0);
        // With row 0 selected, event 2625 asks for confirmation and deletes that row, so the
        // remaining container moves up to row 0. With no selection it prints "No container
        // selected" and deletes nothing.
        String out = s.run(() -> doc.fire(new KernelEvent(doc, 2625)));
        assertTrue(out, out.contains("Please confirm the delete!"));
        assertEquals(1, ((SubDataSet) doc.ds("CTN")).countDocuments());
        assertEquals("TGHU7654321", table.getValueAt(0, 0));
        table.clearSelection();
        out = s.run(() -> doc.fire(new KernelEvent(doc, 2625)));
        assertTrue(out, out.contains("No container selected"));
        assertEquals(1, table.getRowCount());
    }

    @Test
    public void containerMenuFollowsOperationAndSelection() {
        Screen s = open("Modification", "BL001");
        VP_BolCtn vp = page(s, VP_BolCtn.class);
        JMenuItem item = new JMenuItem();
        vp.getTable().setRowSelectionInterval(0, 0);
        // addMenuItem answers whether the item at that index is offered. Both indexes are offered
        // for one selected row, only index 0 for two selected rows, and index 0 is refused with no
        // selection.
        assertTrue(vp.addMenuItem(null, item, 0) && vp.addMenuItem(null, item, 1));
        vp.getTable().setRowSelectionInterval(0, 1);
        assertTrue(vp.addMenuItem(null, item, 0) && !vp.addMenuItem(null, item, 1));
        vp.getTable().clearSelection();
        assertFalse(vp.addMenuItem(null, item, 0));
        // The popup listener exists in Modification and in the manifest-add operation, but not in
        // View.
        assertTrue(hasMenu(vp));
        assertTrue(hasMenu(page(open("Add BL to reg. manifest", "BL001"), VP_BolCtn.class)));
        assertFalse(hasMenu(page(open("View", "BL001"), VP_BolCtn.class)));
    }

    @Test
    public void rightClickPicksTheRowUnderThePointer() {
        JTable table = page(open("Modification", "BL001"), VP_BolCtn.class).getTable();
        // The popup is assumed to be the table's last mouse listener.
        ItemPopupMenu popup = (ItemPopupMenu) table.getMouseListeners()[table.getMouseListeners().length - 1];
        // y = row height + 1 lands inside row 1, and the final argument marks the press as a popup
        // trigger.
        MouseEvent onRow1 = new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, 1, table.getRowHeight() + 1, 1, true);
        // Pressing on row 1 while only row 0 is selected moves the selection to row 1 and offers
        // two items. When rows 0–1 are both selected, the selection is kept and one item is
        // offered.
        table.setRowSelectionInterval(0, 0);
        assertEquals(2, popup.getPopupMenu(onRow1).getComponentCount());
        assertEquals(1, table.getSelectedRow());
        table.setRowSelectionInterval(0, 1);
        assertEquals(1, popup.getPopupMenu(onRow1).getComponentCount());
        assertEquals(2, table.getSelectedRowCount());
    }

    /**
     * True when any of the table's mouse listeners is an ItemPopupMenu.
     */
    private static boolean hasMenu(VP_BolCtn vp) {
        return Arrays.stream(vp.getTable().getMouseListeners()).anyMatch(l -> l instanceof ItemPopupMenu);
    }

    @Test
    public void historyRowOpensItsWriteOffRecord() {
        Screen s = open("View", "BL003");
        VP_HisWriteOff vp = page(s, VP_HisWriteOff.class);
        JTable table = vp.getTable();
        assertEquals(2, table.getRowCount());
        // The fourth column holds the write-off reference that later becomes the PRV key of the
        // opened record.
        assertEquals("CUO01 2026 C 15", table.getValueAt(0, 3));
        JMenuItem item = (JMenuItem) vp.popupMenu.getComponent(0);
        // A press at y=5 falls on the first row and enables the item. Clicking it prints an open
        // request for D_HisWriteOff in View, keyed by PRV.
        vp.preparePopupMenu(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
        assertTrue(item.isEnabled());
        String out = s.run(item::doClick);
        assertTrue(out, out.contains("Not shown here: un.asyman.writeoff.historic.D_HisWriteOff View {PRV=CUO01 2026 C 15}"));
        // A press lower down, at y=25, picks a record the user may not view: a refusal is printed
        // and nothing is opened. At y=100, below the rows, the item is disabled.
        vp.preparePopupMenu(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 25, 1, false));
        out = s.run(item::doClick);
        assertTrue(out, out.contains("You are not allowed to view this document") && !out.contains("Not shown"));
        vp.preparePopupMenu(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 100, 1, false));
        assertFalse(item.isEnabled());
    }
}
