// Stand-in for the host framework: what every document and every row is.
package so.kernel.core.interfaces;

public interface DocumentInterface {
}
