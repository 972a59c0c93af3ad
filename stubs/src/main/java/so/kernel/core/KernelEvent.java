// Stand-in for the host framework: an event with its code and data.
package so.kernel.core;

public class KernelEvent {
    private final Object data;
    private final int code;
    private boolean consumed;

    public KernelEvent(int code) {
        this(null, code);
    }

    public KernelEvent(Object data, int code) {
        this.data = data;
        this.code = code;
    }

    public Object getData() {
        return data;
    }

    public DataField getDataField() {
        return (DataField) data;
    }

    public int getCode() {
        return code;
    }

    public void consume() {
        consumed = true;
    }

    public boolean isConsumed() {
        return consumed;
    }
}
