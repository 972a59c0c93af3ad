// Stand-in for the host framework: the documents' base class.
package so.kernel.core;

public class KDocument extends Document {
}
