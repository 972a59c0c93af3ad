// Stand-in for the host framework: the base class of a document's client controller (DC_*).
package so.kernel.client;

public class ClientDocument {
}
