// Stand-in for the host framework: a found document, its fields, its keys and the operations the
// user may start on it.
package so.kernel.core.search;

import java.util.Arrays;
import java.util.List;

import so.kernel.core.DataSet;
import so.kernel.core.Operation;

public class ResultItem extends DataSet {
    private final List<String> operations;

    public ResultItem(String... operations) {
        this.operations = Arrays.asList(operations);
        seg("keys");
    }

    public DataSet getKeys() {
        return ds("keys");
    }

    public boolean hasAccess(Operation op) {
        return op != null && operations.contains(op.getName());
    }
}
