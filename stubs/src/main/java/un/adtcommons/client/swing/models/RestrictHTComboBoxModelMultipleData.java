// Stand-in for the host framework: the entries of a code table column restricted to the values
// that data holds (a String[]).
package un.adtcommons.client.swing.models;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import so.kernel.core.Data;

public class RestrictHTComboBoxModelMultipleData {
    private final List<String> items = new ArrayList<String>();

    public RestrictHTComboBoxModelMultipleData(Data data, String[] column, String format, String name) {
        List<String> allowed = data.getContent() instanceof String[] ? Arrays.asList((String[]) data.getContent()) : null;
        for (String value : column) {
            if (allowed == null || allowed.contains(value)) {
                items.add(value);
            }
        }
    }

    public String[] getItems() {
        return items.toArray(new String[0]);
    }
}
