// Stand-in for the host framework: a rule run for an event.
package so.kernel.core;

public abstract class Rule {
    protected abstract void apply(KernelEvent e);

    public void setError(MessageDestination destination, String text) {
        destination.addMessage(text);
    }

    public void setError(MessageDestination destination, String text, KernelEvent e) {
        setError(destination, text);
    }

    public MessageDestination getList(final MessageDestination[] destinations) {
        return new MessageDestination() {
            public void addMessage(String text) {
                for (MessageDestination d : destinations) {
                    d.addMessage(text);
                }
            }
        };
    }
}
