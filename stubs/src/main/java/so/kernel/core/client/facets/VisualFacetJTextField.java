// Stand-in for the host framework: a text field editing a cell of a table facet's rows.
package so.kernel.core.client.facets;

import javax.swing.JTextField;

import so.kernel.core.DataField;
import so.kernel.core.VisualFacet;

public class VisualFacetJTextField implements VisualFacet {
    public VisualFacetJTextField(DataField rows, JTextField field) {
    }

    public void refresh() {
    }
}
