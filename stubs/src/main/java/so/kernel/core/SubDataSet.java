// Stand-in for the host framework: a list of rows, each a document of the declared row class.
package so.kernel.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import so.kernel.core.interfaces.DocumentInterface;

public class SubDataSet extends DataSet {
    private final Class<? extends Document> rowClass;
    private final List<Document> rows = new ArrayList<Document>();

    public SubDataSet(String name, Class<? extends Document> rowClass) {
        super(name);
        this.rowClass = rowClass;
    }

    public DocumentInterface createDocument() {
        try {
            return rowClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void addDocument(DocumentInterface row) {
        rows.add((Document) row);
        ((Document) row).setParent(this);
        changed();
    }

    public void deleteDocument(DocumentInterface row) {
        rows.remove(row);
        changed();
    }

    public int countDocuments() {
        return rows.size();
    }

    public Enumeration getAllElements() {
        return Collections.enumeration(new ArrayList<Document>(rows));
    }

    public Object getAllAt(int index) {
        return rows.get(index);
    }
}
