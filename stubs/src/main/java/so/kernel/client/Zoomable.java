// Stand-in for the host framework: marks a visual document that may be zoomed.
package so.kernel.client;

public interface Zoomable {}
