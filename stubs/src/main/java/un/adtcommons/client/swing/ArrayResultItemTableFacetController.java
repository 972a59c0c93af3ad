// Stand-in for the host framework: a table controller listing an array of ResultItem; a data name
// keys.X reads the item's keys.
package un.adtcommons.client.swing;

import so.kernel.core.Data;
import so.kernel.core.VisualFacet;

public class ArrayResultItemTableFacetController extends DataSetTableFacetController {
    public ArrayResultItemTableFacetController(String[] columnNames, String[] dataNames, VisualFacet[] qualified, boolean a, boolean b) {
        super(columnNames, dataNames, qualified, a, b);
    }

    private Object[] items() {
        Object content = getSource() == null ? null : ((Data) getSource()).getContent();
        return content instanceof Object[] ? (Object[]) content : new Object[0];
    }

    public int getRowCount() {
        return items().length;
    }

    public Object getValue(int row) {
        return row >= 0 && row < getRowCount() ? items()[row] : null;
    }
}
