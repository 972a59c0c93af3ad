package un.asyman.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

/**
 * On a popup trigger, shows the items that the MenuHelper accepts.
 */
public class ItemPopupMenu extends MouseAdapter {
    private MenuHelper helper;
    private JMenuItem[] items;

    public ItemPopupMenu(MenuHelper helper, JMenuItem[] items) {
        this.helper = helper;
        this.items = items;
    }

    public void mousePressed(MouseEvent e) {
        showPopup(e);
    }

    public void mouseReleased(MouseEvent e) {
        showPopup(e);
    }

    private void showPopup(MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return;
        }
        JPopupMenu popup = getPopupMenu(e);
        if (popup.getComponentCount() > 0) {
            popup.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    /**
     * The menu of the items that the MenuHelper accepts for this event. Over a table row that is
     * not selected, that row is selected first.
     */
    public JPopupMenu getPopupMenu(MouseEvent e) {
        if (e.getComponent() instanceof JTable) {
            JTable table = (JTable) e.getComponent();
            int row = table.rowAtPoint(e.getPoint());
            if (row >= 0 && !table.isRowSelected(row)) {
                table.setRowSelectionInterval(row, row);
            }
        }
        JPopupMenu popup = new JPopupMenu();
        for (int i = 0; i < items.length; i++) {
            if (helper.addMenuItem(e, items[i], i)) {
                popup.add(items[i]);
            }
        }
        return popup;
    }
}
