// Stand-in for the host framework: an operation, equal to its name.
package so.kernel.core;

public abstract class AbstractOperation {
    private final String name;

    protected AbstractOperation(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof String ? name.equals(o) : super.equals(o);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
