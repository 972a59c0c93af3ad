// Stand-in for the host framework: a document read by the server; type 3 when none was found.
package so.kernel.core.rules;

import so.kernel.core.DataSet;

public class DocumentRead_Item {
    private final int type;
    private final DataSet dataSet;

    public DocumentRead_Item(int type, DataSet dataSet) {
        this.type = type;
        this.dataSet = dataSet;
    }

    public int getType() {
        return type;
    }

    public DataSet getDataSet() {
        return dataSet;
    }
}
