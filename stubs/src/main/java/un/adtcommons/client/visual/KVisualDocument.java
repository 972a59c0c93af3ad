// Stand-in for the host framework: the visual document of the adtcommons layer.
package un.adtcommons.client.visual;

public class KVisualDocument extends so.kernel.client.KVisualDocument {}
