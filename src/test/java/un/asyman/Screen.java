package un.asyman;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.AbstractButton;

import so.kernel.client.DesktopMain;
import so.kernel.client.KVisualDocument;
import so.kernel.client.elf.ElfField;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import stub.server.Server;

/**
 * Drives an opened document as a user would: through its field components and buttons, reading
 * what the host prints.
 */
public class Screen {
    public final KVisualDocument vd;
    public final Document doc;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /** Opens the document on fresh seed data; keys are KEY=value pairs. */
    public Screen(String documentClass, String operation, String... keys) {
        Server.reset();
        DataSet ks = new DataSet();
        for (String k : keys) {
            ks.add(k.substring(0, k.indexOf('='))).tryToSetContent(k.substring(k.indexOf('=') + 1));
        }
        PrintStream old = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            vd = DesktopMain.open(documentClass, operation, ks);
        } finally {
            System.setOut(old);
        }
        doc = vd == null ? null : vd.getDocument();
    }

    /** Types text into the component bound to the field, as the user does, and returns what the host printed. */
    public String enter(DataField field, String text) {
        final ElfField f = find(vd.getParent(), field);
        return run(() -> f.commit(text));
    }

    /** The component bound to the field. */
    public ElfField component(DataField field) {
        return find(vd.getParent(), field);
    }

    public String click(String button) {
        final AbstractButton b = find(vd.getParent(), button);
        return run(b::doClick);
    }

    public boolean enabled(String button) {
        return ((AbstractButton) find(vd.getParent(), button)).isEnabled();
    }

    /** Runs the action and returns what the host printed meanwhile. */
    public String run(Runnable action) {
        PrintStream old = System.out;
        out.reset();
        System.setOut(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            System.setOut(old);
        }
        return out.toString();
    }

    /** What the host printed while opening. */
    public String opened() {
        return out.toString();
    }

    @SuppressWarnings("unchecked")
    private static <T> T find(Component c, Object what) {
        if (c instanceof ElfField && ((ElfField) c).getField() == what
                || c instanceof AbstractButton && (what.equals(((AbstractButton) c).getText()) || what.equals(((AbstractButton) c).getToolTipText()))) {
            return (T) c;
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                T found = find(child, what);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
