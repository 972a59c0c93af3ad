// Stand-in for the host framework: fired when a final action is done.
package so.kernel.core.events;

import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Operation;

public class OperationDoneEvent extends KernelEvent {
    private final Operation finalAction;

    public OperationDoneEvent(Object data, Operation finalAction) {
        super(data, KernelEventConstants.OPERATION_DONE);
        this.finalAction = finalAction;
    }

    public Operation getFinalAction() {
        return finalAction;
    }
}
