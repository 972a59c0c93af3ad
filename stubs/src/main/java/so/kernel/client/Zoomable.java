// Stand-in for the host framework: a visual document that can be zoomed.
package so.kernel.client;

public interface Zoomable {}
