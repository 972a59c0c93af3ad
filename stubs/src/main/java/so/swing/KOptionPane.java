// Stand-in for the host framework's dialogs: real ones under a display; headless it prints the
// title and message and answers 0 (OK / Yes).
package so.swing;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

public class KOptionPane {
    public static void showMessageDialog(Component parent, Object message) {
        showMessageDialog(parent, message, "Message", JOptionPane.INFORMATION_MESSAGE);
    }

    public static void showMessageDialog(Component parent, Object message, String title, int type) {
        if (GraphicsEnvironment.isHeadless()) {
            System.out.println(title + ": " + message);
        } else {
            JOptionPane.showMessageDialog(parent, message, title, type);
        }
    }

    public static int showConfirmDialog(Component parent, Object message, String title, int options, int type) {
        if (GraphicsEnvironment.isHeadless()) {
            System.out.println(title + ": " + message);
            return 0;
        }
        return JOptionPane.showConfirmDialog(parent, message, title, options, type);
    }
}
