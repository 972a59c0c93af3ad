// Stand-in for the host framework: a table facet over the rows of a SubDataSet, its columns read
// by dotted paths such as GEN.REG.NBR.
package so.kernel.core.client.facets;

import java.util.Arrays;

import javax.swing.JTable;

import so.kernel.core.DataField;
import so.kernel.core.VisualFacet;
import un.adtcommons.client.swing.SubDataSetTableFacetController;

public class VisualFacetJTableSDS extends VisualFacetJTable {
    public VisualFacetJTableSDS(DataField field, JTable table, String[] columnNames, Object[] dataNames, VisualFacet[] editors, boolean a, boolean b) {
        super(field, table, new SubDataSetTableFacetController(columnNames, Arrays.copyOf(dataNames, dataNames.length, String[].class), editors, a, b), true);
    }
}
