// Stand-in for the host framework: event codes.
package so.kernel.core;

public interface KernelEventConstants {
    int DATA_VERIFY = 1;
    int DATA_CHANGED = 2;
    int GUI_DOCUMENT_INIT = 3;
    int FINAL_ACTION_REQUESTED = 4;
    int OPERATION_DONE = 5;
    int DO_CLOSE_DOCUMENT = 6;
    int START_OPERATION = 7;
    int DOCUMENT_VERIFY = 49;
}
