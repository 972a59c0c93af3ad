// Stand-in for the host framework: a table showing the rows of its field's source.
package so.kernel.core.client.facets;

import javax.swing.JTable;

import so.kernel.core.DataField;
import so.kernel.core.VisualFacet;
import so.kernel.core.client.facets.table.TableFacetController;

public class VisualFacetJTable implements VisualFacet {
    private final TableFacetController controller;

    public VisualFacetJTable(DataField field, JTable table, TableFacetController controller, boolean readOnly) {
        this.controller = controller;
        controller.setSource(field.getSource());
        table.setModel(controller);
        if (field.getSource() instanceof DataField) {
            ((DataField) field.getSource()).addListener(this::refresh);
        }
    }

    public void refresh() {
        controller.fireTableDataChanged();
    }
}
