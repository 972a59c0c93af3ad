package un.asyman.writeoff.historic;

import so.kernel.core.KDocument;

/**
 * A write-off record of a waybill, named by its reference (PRV).
 */
public class D_HisWriteOff extends KDocument {
    public D_HisWriteOff() {
        add("PRV");
        add("NBR");
        add("GRS");
        add("TYP");
    }
}
