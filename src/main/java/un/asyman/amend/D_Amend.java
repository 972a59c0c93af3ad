package un.asyman.amend;

import so.kernel.core.DataSet;
import so.kernel.core.KDocument;
import so.kernel.core.KNumberedSubDataSet;

/**
 * The manifest amendment application: the manifest key and header (AM), the waybill being edited
 * (TMP) and the list of amended waybills (ABI).
 */
public class D_Amend extends KDocument implements C_Amend {
    private static final String[] BOL_FIELDS = { "REF", "MRK", "PCK_NBR", "PCK_TYP", "GRS", "CBM", "MOD", "TRM", "FRG_AMT", "FRG_CUR",
            "AGT_USR", "AGT_DAT", "STA", "CND", "UPD" };

    private static final String[] COMPANY_FIELDS = { "COD", "NAM", "ADD" };

    public D_Amend() {
        DataSet am = seg("AM");
        String[] am_fields = { "CUO", "NBR", "YER", "TYP", "CHG", "TYP_DSC", "APP_DAT", "STA", "AGT_USR", "AGT_DAT", "INF", "REC_CUO",
                "REC_NBR", "REC_DAT" };
        for (String name : am_fields) {
            am.add(name);
        }
        DS_AmendBol.addCompany(am.seg("AGT"));
        add("WDE");
        DataSet tmp = seg("TMP");
        for (String name : BOL_FIELDS) {
            tmp.add(name);
        }
        tmp.add("ERR");
        DS_AmendBol.addCompany(tmp.seg("EXP"));
        DS_AmendBol.addCompany(tmp.seg("CON"));
        add(new KNumberedSubDataSet("ABI", DS_AmendBol.class));
    }

    /**
     * Copies the waybill fields of src into dest, MOD also into TYP. With src null, those fields
     * of dest are emptied.
     */
    public static void fillAmendBol(DataSet src, DataSet dest) {
        for (String name : BOL_FIELDS) {
            if (dest.de(name) != null) {
                dest.de(name).tryToSetContent(src == null ? null : src.de(name).getContent());
            }
        }
        for (String company : new String[] { "EXP", "CON" }) {
            for (String name : COMPANY_FIELDS) {
                dest.ds(company).de(name).tryToSetContent(src == null ? null : src.ds(company).de(name).getContent());
            }
        }
        if (src != null && dest.de("TYP") != null) {
            dest.de("TYP").tryToSetContent(src.de("MOD").getContent());
        }
    }
}
