// Stand-in for the host framework: a named field with its rules, enabled flag and messages.
package so.kernel.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataField extends Data implements MessageDestination {
    private final String name;
    private DataSet parent;
    private Data source;
    private boolean enabled = true;
    private Object originalContent;
    private final List<String> messages = new ArrayList<String>();
    private final Map<Integer, List<Rule>> rules = new LinkedHashMap<Integer, List<Rule>>();
    private final List<Runnable> listeners = new ArrayList<Runnable>();

    public DataField(String name) {
        this.name = name;
    }

    /** A detached field standing for source, to bind a table facet. */
    public DataField(String name, Data source) {
        this(name);
        this.source = source;
    }

    public String getName() {
        return name;
    }

    public DataSet getParent() {
        return parent;
    }

    void setParent(DataSet parent) {
        this.parent = parent;
    }

    public Data getSource() {
        return source;
    }

    public String getPath() {
        return parent == null || parent.getParent() == null ? name : parent.getPath() + "." + name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        changed();
    }

    public void changeOriginalContent() {
        originalContent = getContent();
    }

    public void addRule(Rule rule, int code) {
        List<Rule> list = rules.get(code);
        if (list == null) {
            rules.put(code, list = new ArrayList<Rule>());
        }
        list.add(rule);
    }

    public void addRule(Rule rule, KernelEvent event) {
        addRule(rule, event.getCode());
    }

    /** Runs the rules added for the event's code, in the order added. */
    public void fire(KernelEvent e) {
        List<Rule> list = rules.get(e.getCode());
        if (list == null) {
            return;
        }
        for (Rule rule : new ArrayList<Rule>(list)) {
            try {
                rule.apply(e);
            } catch (RuntimeException ex) {
                System.out.println("Rule " + rule.getClass().getName() + " failed: " + ex);
            }
        }
    }

    /** Input into a bound facet: sets the content, then runs the DATA_VERIFY rules. */
    public void input(Object value) {
        tryToSetContent(value);
        fire(new KernelEvent(this, KernelEventConstants.DATA_VERIFY));
    }

    @Override
    protected void contentChanged() {
        changed();
        fire(new KernelEvent(this, KernelEventConstants.DATA_CHANGED));
    }

    public void addMessage(String text) {
        messages.add(text);
        System.out.println("Error on " + getPath() + ": " + text);
        changed();
    }

    public List<String> getMessages() {
        return messages;
    }

    public void clearMessages(KernelEvent e) {
        if (!messages.isEmpty()) {
            messages.clear();
            changed();
        }
    }

    public void addListener(Runnable listener) {
        listeners.add(listener);
    }

    /** Tells the facets of this field and of its parents that something changed. */
    protected void changed() {
        for (Runnable listener : new ArrayList<Runnable>(listeners)) {
            listener.run();
        }
        if (parent != null) {
            parent.changed();
        }
    }
}
