/*
 * Data set of one amended waybill in the ABI list: its waybill fields plus the exporter (EXP) and
 * consignee (CON) company segments.
 */
package un.asyman.amend;

import so.kernel.core.DataSet;
import so.kernel.core.KDocument;

/**
 * A waybill of the amendment list (ABI).
 */
public class DS_AmendBol extends KDocument implements C_Amend {
    public DS_AmendBol() {
        add("REF");
        add("MRK");
        add("PCK_NBR");
        add("PCK_TYP");
        add("GRS");
        add("CBM");
        add("MOD");
        add("TYP");
        add("AGT_USR");
        add("AGT_DAT");
        add("STA");
        add("CND");
        add("TRM");
        add("FRG_AMT");
        add("FRG_CUR");
        addCompany(seg("EXP"));
        addCompany(seg("CON"));
    }

    /**
     * Adds COD, NAM and ADD to a company segment; D_Amend reuses it for AM.AGT and for TMP's EXP
     * and CON.
     */
    static void addCompany(DataSet company) {
        company.add("COD");
        company.add("NAM");
        company.add("ADD");
    }
}
