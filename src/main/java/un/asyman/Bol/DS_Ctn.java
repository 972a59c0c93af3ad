package un.asyman.Bol;

import so.kernel.core.KDocument;

/**
 * A container of the waybill.
 */
public class DS_Ctn extends KDocument implements C_Bol {
    public DS_Ctn() {
        for (String name : CTN_FIELDS) {
            add(name);
        }
    }
}
