// Stand-in for the host framework: a started operation, an event button or a final action.
package so.kernel.core;

import java.util.ArrayList;
import java.util.List;

public class Operation extends AbstractOperation {
    private final int id;
    private final String className;
    private final String status;
    private final List<Operation> events = new ArrayList<Operation>();
    private final List<Operation> finalActions = new ArrayList<Operation>();

    public Operation(int id, String name, String className, String status) {
        super(name);
        this.id = id;
        this.className = className;
        this.status = status;
    }

    public int getID() {
        return id;
    }

    public String getClassName() {
        return className;
    }

    /** The status a final action stores the document with. */
    public String getStatus() {
        return status;
    }

    public List<Operation> getEvents() {
        return events;
    }

    public List<Operation> getFinalActions() {
        return finalActions;
    }
}
