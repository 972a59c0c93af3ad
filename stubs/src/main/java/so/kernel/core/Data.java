// Stand-in for the host framework: a piece of content.
package so.kernel.core;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Data {
    private Object content;

    public Object getContent() {
        return content;
    }

    public void tryToSetContent(Object value) {
        Object old = content;
        content = value;
        if (old == null ? value != null : !old.equals(value)) {
            contentChanged();
        }
    }

    public void tryToSetContentNull() {
        tryToSetContent(null);
    }

    protected void contentChanged() {
    }

    public String getContentString() {
        return content == null ? null : getString("");
    }

    public String getString() {
        return getString(null);
    }

    public String getString(String dflt) {
        if (content == null) {
            return dflt;
        }
        if (content instanceof Date) {
            return new SimpleDateFormat("dd/MM/yyyy").format((Date) content);
        }
        if (content instanceof Double && ((Double) content) == Math.rint((Double) content)) {
            return String.valueOf(((Double) content).longValue());
        }
        return content.toString();
    }

    public double getContentDouble() {
        if (content instanceof Number) {
            return ((Number) content).doubleValue();
        }
        String s = getString("").trim();
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }
}
