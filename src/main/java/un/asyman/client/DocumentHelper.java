package un.asyman.client;

import so.kernel.core.DataSet;
import so.kernel.core.Operation;
import so.kernel.core.search.ResultItem;

/**
 * A page listing documents: for a row, the document's class, its item and keys, and whether the
 * user may start an operation on it.
 */
public interface DocumentHelper {
    String getDocumentClass(int row);

    ResultItem getResultItem(int row);

    DataSet getKeys(int row);

    void refresh();

    boolean hasAccess(int row, Operation op);
}
