// Stand-in for the host framework: a SubDataSet whose rows are counted from 1.
package so.kernel.core;

public class KNumberedSubDataSet extends SubDataSet {
    public KNumberedSubDataSet(String name, Class<? extends Document> rowClass) {
        super(name, rowClass);
    }

    public Object at(int number) {
        return getAllAt(number - 1);
    }
}
