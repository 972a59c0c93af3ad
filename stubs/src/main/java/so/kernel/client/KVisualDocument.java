// Stand-in for the host framework: the visual document, one tab per visible form.
package so.kernel.client;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import so.kernel.core.Document;

public class KVisualDocument extends JPanel {
    private final Map<VisualForm, Boolean> forms = new LinkedHashMap<VisualForm, Boolean>();
    private final JTabbedPane tabs = new JTabbedPane();
    private Document document;
    private String title;

    public KVisualDocument() {
        super(new BorderLayout());
        add(tabs, BorderLayout.CENTER);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setHelp(String help) {
    }

    public Document getDocument() {
        return document;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    protected void initializeForms() {
    }

    public void initRules() {
    }

    public void addForm(VisualForm form) {
        forms.put(form, true);
        layoutForms();
    }

    public void setFormVisible(VisualForm form, boolean visible) {
        forms.put(form, visible);
        layoutForms();
    }

    public List<VisualForm> getForms() {
        return new ArrayList<VisualForm>(forms.keySet());
    }

    /** The forms shown, in order. */
    public List<VisualForm> getVisibleForms() {
        List<VisualForm> out = new ArrayList<VisualForm>();
        for (Map.Entry<VisualForm, Boolean> e : forms.entrySet()) {
            if (e.getValue()) {
                out.add(e.getKey());
            }
        }
        return out;
    }

    public VisualForm getSelectedForm() {
        return (VisualForm) tabs.getSelectedComponent();
    }

    private void layoutForms() {
        tabs.removeAll();
        for (VisualForm form : getVisibleForms()) {
            tabs.addTab(form.getName(), form);
        }
    }
}
