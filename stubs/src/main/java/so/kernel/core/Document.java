// Stand-in for the host framework: a document, its status, started operation and server link.
package so.kernel.core;

import java.util.HashMap;
import java.util.Map;

import so.kernel.core.interfaces.DocumentInterface;
import stub.server.Server;

public class Document extends DataSet implements DocumentInterface {
    private String status;
    private Operation startedOperation;
    private final Map<Integer, Boolean> enabledEvents = new HashMap<Integer, Boolean>();

    public Document() {
        super("");
    }

    /** The stand-in keeps one version of a row: "normal" is the document itself. */
    @Override
    public DataSet ds(String name) {
        DataSet child = super.ds(name);
        return child == null && "normal".equals(name) ? this : child;
    }

    public String getDocumentStatus() {
        return status;
    }

    public void setDocumentStatus(String status) {
        this.status = status;
    }

    public AbstractOperation getStartedOperation() {
        return startedOperation;
    }

    public void setStartedOperation(Operation operation) {
        this.startedOperation = operation;
    }

    public String getOperationClassName() {
        return startedOperation == null ? "" : startedOperation.getClassName();
    }

    public void setEnabledOperationEvent(int id, boolean enabled) {
        enabledEvents.put(id, enabled);
        changed();
    }

    public boolean isEnabledOperationEvent(int id) {
        return !Boolean.FALSE.equals(enabledEvents.get(id));
    }

    public String[] ht(String table, int column) {
        return Server.get().codeTable(table, column);
    }

    public String[] htI18n(String table, int column) {
        return ht(table, column);
    }

    public Server getTransaction() {
        return Server.get();
    }

    public TransactionEvent applyMiddleEvent(int code, DataSet source) {
        try {
            return new TransactionEvent(Server.get().middleEvent(code, source), null);
        } catch (Exception e) {
            return new TransactionEvent(null, e);
        }
    }
}
