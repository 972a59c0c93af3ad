// Stand-in for the host framework: a page of a form, showing fields of the document.
package so.kernel.client;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.VisualFacet;

public class KVisualPage extends JPanel {
    private Document document;
    private final List<VisualFacet> facets = new ArrayList<VisualFacet>();

    public Document getDocument() {
        return document;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    public DataSet ds(String name) {
        return document.ds(name);
    }

    public DataField de(String name) {
        return document.de(name);
    }

    public void addVisualFacet(VisualFacet facet) {
        facets.add(facet);
        facet.refresh();
    }

    public void initFacets() {
    }

    public void initRules() {
    }
}
