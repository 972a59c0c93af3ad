package un.asyman.Bol;

import so.kernel.core.DataSet;
import so.kernel.core.KDocument;
import so.kernel.core.KNumberedSubDataSet;

/**
 * The waybill: its fields (BOL), the container being edited (TMP), the containers (CTN) and the
 * write-off history (HIS, whose content is an array of ResultItem).
 */
public class D_Bol extends KDocument implements C_Bol {
    public D_Bol() {
        DataSet bol = seg("BOL");
        String[] bol_fields = { "CUO", "YER", "NBR", "REF", "LIN", "STA", "NAT", "UCR", "PCK", "GRS", "CBM" };
        for (String name : bol_fields) {
            bol.add(name);
        }
        bol.seg("OPE").add("PKA");
        bol.ds("OPE").add("WGA");
        bol.seg("CON").add("COD");
        DataSet tmp = seg("TMP");
        for (String name : CTN_FIELDS) {
            tmp.add(name);
        }
        add(new KNumberedSubDataSet("CTN", DS_BolCtn.class));
        add("HIS");
    }
}
