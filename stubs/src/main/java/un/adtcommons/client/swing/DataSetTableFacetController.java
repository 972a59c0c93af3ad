// Stand-in for the host framework: a table controller over data sets, columns by data name.
package un.adtcommons.client.swing;

import so.kernel.core.VisualFacet;
import so.kernel.core.client.facets.table.TableFacetController;

public abstract class DataSetTableFacetController extends TableFacetController {
    public DataSetTableFacetController(String[] columnNames, String[] dataNames, VisualFacet[] qualified, boolean a, boolean b) {
        super(columnNames, dataNames);
    }
}
