package un.asyman.consolidation;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KDocument;

/**
 * A waybill of the groupage list (SEL): its office, voyage, departure date and reference (IDE),
 * its manifest's registration (GEN.REG), packages and gross mass (BOL) and the base flag.
 */
public class DS_SelectedBol extends KDocument implements C_consolidation {
    public DS_SelectedBol() {
        DataSet ide = seg("IDE");
        ide.add("CUO");
        ide.add("VOY");
        ide.add("DAT");
        ide.add("REF");
        DataSet reg = seg("GEN").seg("REG");
        reg.add("NBR");
        reg.add("YER");
        reg.add("DAT");
        seg("BOL").seg("PCK").add("NBR");
        ds("BOL").add("GRS");
        add("BASE");
    }

    /** The field at that dotted path. */
    public DataField field(String path) {
        DataField field = this;
        for (String name : path.split("\\.")) {
            field = ((DataSet) field).de(name);
        }
        return field;
    }
}
