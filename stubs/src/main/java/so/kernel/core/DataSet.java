// Stand-in for the host framework: a field with named children.
package so.kernel.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSet extends DataField {
    private final Map<String, DataField> children = new LinkedHashMap<String, DataField>();

    public DataSet() {
        this("");
    }

    public DataSet(String name) {
        super(name);
    }

    public DataField de(String name) {
        return children.get(name);
    }

    public DataSet ds(String name) {
        DataField child = children.get(name);
        return child instanceof DataSet ? (DataSet) child : null;
    }

    public DataField add(String name) {
        DataField child = children.get(name);
        return child != null ? child : add(new DataField(name));
    }

    public <T extends DataField> T add(T child) {
        children.put(child.getName(), child);
        child.setParent(this);
        return child;
    }

    public DataSet seg(String name) {
        DataSet child = ds(name);
        return child != null ? child : add(new DataSet(name));
    }

    public void removeData(Data data) {
        children.values().remove(data);
    }

    public List<DataField> getChildren() {
        return new ArrayList<DataField>(children.values());
    }
}
