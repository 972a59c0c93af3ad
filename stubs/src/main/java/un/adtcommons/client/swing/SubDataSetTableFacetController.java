// Stand-in for the host framework: a table controller listing the rows of a SubDataSet.
package un.adtcommons.client.swing;

import so.kernel.core.SubDataSet;
import so.kernel.core.VisualFacet;

public class SubDataSetTableFacetController extends DataSetTableFacetController {
    public SubDataSetTableFacetController(String[] columnNames, String[] dataNames, VisualFacet[] qualified, boolean a, boolean b) {
        super(columnNames, dataNames, qualified, a, b);
    }

    public int getRowCount() {
        return getSource() == null ? 0 : ((SubDataSet) getSource()).countDocuments();
    }

    public Object getValue(int row) {
        return row < getRowCount() ? ((SubDataSet) getSource()).getAllAt(row) : null;
    }
}
