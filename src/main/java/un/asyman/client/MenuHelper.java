package un.asyman.client;

import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;

/**
 * Decides which items of an ItemPopupMenu are offered for a mouse event.
 */
public interface MenuHelper {
    boolean addMenuItem(MouseEvent e, JMenuItem item, int index);
}
