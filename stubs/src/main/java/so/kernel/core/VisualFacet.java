// Stand-in for the host framework: a component bound to a field.
package so.kernel.core;

public interface VisualFacet {
    void refresh();
}
