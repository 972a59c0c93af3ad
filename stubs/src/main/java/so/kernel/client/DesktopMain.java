// Stand-in for the host program: opens one document in an operation, the way the host does, in a
// window with a tab per visible form and a button bar; headless it does the same without the window.
// Usage: DesktopMain <document class> <operation> [KEY=value ...]
package so.kernel.client;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Method;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Operation;
import so.kernel.core.Rule;
import so.kernel.core.events.OperationDoneEvent;
import so.kernel.core.events.StartOperationEvent;
import stub.server.Server;
import un.globalConfig.util.GlobalConfigUtilities;

public class DesktopMain {
    private static JFrame main;
    private static final Map<Document, JFrame> open = new IdentityHashMap<Document, JFrame>();

    public static JFrame sharedInstance() {
        return main;
    }

    public static void main(final String[] args) throws Exception {
        final DataSet keys = new DataSet();
        for (int i = 2; i < args.length; i++) {
            keys.add(args[i].substring(0, args[i].indexOf('='))).tryToSetContent(args[i].substring(args[i].indexOf('=') + 1));
        }
        SwingUtilities.invokeAndWait(() -> open(args[0], args[1], keys));
    }

    /** Opens the document as the host does; returns its visual document, null when it is not shown. */
    public static KVisualDocument open(String documentClass, String operation, DataSet keys) {
        try {
            int pos = documentClass.lastIndexOf('.');
            String pkg = documentClass.substring(0, pos), name = documentClass.substring(pos + 3);
            Class<?> vdClass = load(pkg + ".client.VD_" + name);
            if (load(documentClass) == null || vdClass == null) {
                System.out.println("Not shown here: " + documentClass + " " + operation + " " + Server.flatten(keys));
                return null;
            }
            final Document doc;
            if (keys != null && !keys.getChildren().isEmpty()) {
                doc = Server.get().read(documentClass, keys);
                if (doc == null) {
                    System.out.println("No stored " + documentClass + " with " + Server.flatten(keys));
                    return null;
                }
            } else {
                doc = (Document) load(documentClass).newInstance();
            }
            doc.setStartedOperation(operation(documentClass, operation));
            doc.addRule(new Rule() {
                protected void apply(KernelEvent e) {
                    StartOperationEvent s = (StartOperationEvent) e;
                    String target = s.getDocument();
                    if (target.contains(" ")) {
                        String module = target.substring(target.indexOf(' ') + 3);
                        target = target.substring(0, target.indexOf(' ')) + "." + module + ".D_" + module;
                    }
                    open(target, s.getOperation(), s.getKeys());
                }
            }, KernelEventConstants.START_OPERATION);
            Class<?> dcClass = load(pkg + ".client.DC_" + name);
            Object dc = dcClass == null ? null : dcClass.newInstance();
            if (dc != null) {
                initRules(dc, doc.getClass()).invoke(dc, doc);
            }
            KVisualDocument vd = (KVisualDocument) vdClass.newInstance();
            vd.setDocument(doc);
            vd.initializeForms();
            for (VisualForm form : vd.getForms()) {
                form.initializePages();
                for (KVisualPage page : form.getPages()) {
                    page.setDocument(doc);
                    page.initFacets();
                    page.initRules();
                }
            }
            vd.initRules();
            if (dc != null) {
                initRules(dc, doc.getClass(), vdClass).invoke(dc, doc, vd);
            }
            doc.fire(new KernelEvent(doc, KernelEventConstants.GUI_DOCUMENT_INIT));
            show(doc, vd);
            return vd;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static Method initRules(Object dc, Class<?>... types) throws NoSuchMethodException {
        Method m = dc.getClass().getDeclaredMethod("initRules", types);
        m.setAccessible(true);
        return m;
    }

    /** The operation of stubs/host.properties: DOC.OP.class, DOC.OP.events and DOC.OP.final (id:name[:status],...). */
    private static Operation operation(String documentClass, String name) {
        String prefix = documentClass + "." + name + ".";
        Operation op = new Operation(0, name, GlobalConfigUtilities.getProperty(prefix + "class"), null);
        for (String kind : new String[] { "events", "final" }) {
            for (String entry : GlobalConfigUtilities.getProperty(prefix + kind).split(",")) {
                if (!entry.trim().isEmpty()) {
                    String[] p = entry.trim().split(":");
                    Operation o = new Operation(Integer.parseInt(p[0]), p[1], op.getClassName(), p.length > 2 ? p[2] : null);
                    (kind.equals("events") ? op.getEvents() : op.getFinalActions()).add(o);
                }
            }
        }
        return op;
    }

    private static void show(final Document doc, KVisualDocument vd) {
        JPanel content = new JPanel(new BorderLayout());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        Operation started = (Operation) doc.getStartedOperation();
        for (final Operation event : started.getEvents()) {
            buttons.add(button(doc, event, e -> doc.fire(new KernelEvent(doc, event.getID()))));
        }
        for (final Operation action : started.getFinalActions()) {
            buttons.add(button(doc, action, e -> finalAction(doc, action)));
        }
        content.add(vd, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        JFrame frame = null;
        if (!GraphicsEnvironment.isHeadless()) {
            frame = new JFrame(vd.getTitle() + " - " + started.getName());
            frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            frame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    close(doc);
                }
            });
            frame.setContentPane(content);
            frame.pack();
            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            frame.setSize(Math.min(frame.getWidth(), screen.width), Math.min(frame.getHeight(), screen.height));
            frame.setVisible(true);
            if (main == null) {
                main = frame;
            }
        }
        open.put(doc, frame);
        System.out.println("Opened " + doc.getClass().getName() + " in " + started.getName() + ", status " + doc.getDocumentStatus());
    }

    /** A button of the bar, enabled while the document enables its operation event. */
    private static JButton button(Document doc, Operation op, ActionListener action) {
        JButton b = new JButton(op.getName());
        b.addActionListener(action);
        Runnable enable = () -> b.setEnabled(doc.isEnabledOperationEvent(op.getID()));
        doc.addListener(enable);
        enable.run();
        return b;
    }

    /** A final-action button: verify, request, store with the action's status, then OPERATION_DONE. */
    static void finalAction(Document doc, Operation action) {
        KernelEvent verify = new KernelEvent(doc, KernelEventConstants.DOCUMENT_VERIFY);
        doc.fire(verify);
        KernelEvent request = new KernelEvent(action, KernelEventConstants.FINAL_ACTION_REQUESTED);
        if (!verify.isConsumed()) {
            doc.fire(request);
        }
        if (verify.isConsumed() || request.isConsumed()) {
            return;
        }
        String id = Server.get().store(doc, action.getStatus());
        System.out.println("Stored " + doc.getClass().getName() + " ID=" + id + " as " + action.getStatus());
        doc.fire(new OperationDoneEvent(doc, action));
    }

    public static void close(Document doc) {
        JFrame frame = open.remove(doc);
        if (frame != null) {
            if (frame == main) {
                main = null;
            }
            frame.dispose();
        }
        System.out.println("Closed " + doc.getClass().getName());
    }

    public static boolean isOpen(Document doc) {
        return open.containsKey(doc);
    }
}
