// Stand-in for the host framework: asks the host to open a document in an operation.
package so.kernel.core.events;

import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;

public class StartOperationEvent extends KernelEvent {
    private final String document;
    private final String operation;
    private final DataSet keys;

    public StartOperationEvent(String document, Object data, String operation, DataSet keys) {
        super(data, KernelEventConstants.START_OPERATION);
        this.document = document;
        this.operation = operation;
        this.keys = keys;
    }

    public String getDocument() {
        return document;
    }

    public String getOperation() {
        return operation;
    }

    public DataSet getKeys() {
        return keys;
    }
}
