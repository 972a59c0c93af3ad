package un.asyman.consolidation;

import java.util.Enumeration;
import java.util.Objects;

import so.kernel.core.DataSet;
import so.kernel.core.KDocument;
import so.kernel.core.SubDataSet;

/**
 * The waybill groupage: the search criteria (IDE, BOL) and the selected waybills (SEL).
 */
public class D_consolidation extends KDocument implements C_consolidation {
    public D_consolidation() {
        DataSet ide = seg("IDE");
        DataSet cuo = ide.seg("CUO");
        cuo.add("COD");
        cuo.add("NAM");
        ide.add("REF");
        DataSet bol = seg("BOL");
        bol.add("NAT");
        bol.add("UCR");
        add(new SubDataSet("SEL", DS_SelectedBol.class));
    }

    /**
     * The selected waybill whose table cells hold these values, in SEL_PATHS order; null when none.
     */
    public DS_SelectedBol getSelectedBol(Object[] values) {
        Enumeration rows = ((SubDataSet) ds("SEL")).getAllElements();
        while (rows.hasMoreElements()) {
            DS_SelectedBol row = (DS_SelectedBol) rows.nextElement();
            boolean match = true;
            for (int i = 0; i < SEL_PATHS.length; i++) {
                match &= Objects.equals(values[i], row.field(SEL_PATHS[i]).getString(null));
            }
            if (match) {
                return row;
            }
        }
        return null;
    }
}
