// Stand-in for the host framework: the model of a table facet, a row a value.
package so.kernel.core.client.facets.table;

import javax.swing.table.AbstractTableModel;

import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;

public abstract class TableFacetController extends AbstractTableModel {
    private final String[] columnNames;
    private final String[] dataNames;
    private Data source;

    protected TableFacetController(String[] columnNames, String[] dataNames) {
        this.columnNames = columnNames;
        this.dataNames = dataNames;
    }

    public Data getSource() {
        return source;
    }

    public void setSource(Data source) {
        this.source = source;
    }

    public abstract Object getValue(int row);

    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    public Object getValueAt(int row, int column) {
        return cell(getValue(row), dataNames[column]);
    }

    /** The row's field at that dotted path, as text. */
    protected Object cell(Object row, String path) {
        DataField field = row instanceof DataField ? (DataField) row : null;
        for (String name : path.split("\\.")) {
            field = field instanceof DataSet ? ((DataSet) field).de(name) : null;
        }
        return field == null ? null : field.getString(null);
    }
}
