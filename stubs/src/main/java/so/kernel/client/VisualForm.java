// Stand-in for the host framework: a form, one tab of a visual document, holding its pages.
package so.kernel.client;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class VisualForm extends JPanel {
    private final List<KVisualPage> pages = new ArrayList<KVisualPage>();
    private JTabbedPane tabs;

    public VisualForm() {
        super(new BorderLayout());
    }

    public VisualForm(String title) {
        this();
        setName(title);
    }

    protected void initializePages() {
    }

    public void addPage(KVisualPage page) {
        pages.add(page);
        removeAll();
        if (pages.size() == 1 && !isTabbedPaneAlwaysVisible()) {
            tabs = null;
            add(new JScrollPane(page), BorderLayout.CENTER);
        } else {
            tabs = new JTabbedPane();
            for (KVisualPage p : pages) {
                tabs.addTab(p.getName(), new JScrollPane(p));
            }
            add(tabs, BorderLayout.CENTER);
        }
    }

    public List<KVisualPage> getPages() {
        return pages;
    }

    public KVisualPage getSelectedPage() {
        return tabs == null ? (pages.isEmpty() ? null : pages.get(0)) : pages.get(tabs.getSelectedIndex());
    }

    public boolean isTabbedPaneAlwaysVisible() {
        return false;
    }
}
