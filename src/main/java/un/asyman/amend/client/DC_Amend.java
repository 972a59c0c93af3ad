/*
 * Wires the D_Amend rules to kernel events. The one-argument initRules registers closing, the
 * confirmation prompt and R_DirectOperationDone; the overload taking VD_Amend registers item-list
 * rules on event codes 1025 to 1028 and verification rules on fields of AM, TMP and their
 * subsegments. Field rules are attached to single data elements, so one rule class appears on
 * several fields.
 */
package un.asyman.amend.client;

import so.kernel.client.ClientDocument;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;
import so.kernel.core.client.rules.KR_Close;
import so.kernel.core.client.rules.KR_OperationConfirm;

import un.asyman.amend.C_Amend;
import un.asyman.amend.D_Amend;
import un.asyman.amend.client.rules.R_Amend_Init;
import un.asyman.amend.client.rules.R_ChkBol;
import un.asyman.amend.client.rules.R_ChkCmp;
import un.asyman.amend.client.rules.R_ChkCount;
import un.asyman.amend.client.rules.R_ChkManifest;
import un.asyman.amend.client.rules.R_ChkTyp;
import un.asyman.amend.client.rules.R_DirectOperationDone;
import un.asyman.amend.client.rules.R_GetAmdBol;
import un.asyman.amend.client.rules.R_GetExist;
import un.asyman.amend.client.rules.R_ItemClear;
import un.asyman.amend.client.rules.R_ItemDelete;
import un.asyman.amend.client.rules.R_ItemNew;
import un.asyman.amend.client.rules.R_ItemRetrieve;

/**
 * DC_Amend is the Document Controller of the Document D_Amend. This
 * Controller provides the management of the behavior of D_Amend.
 */
public class DC_Amend extends ClientDocument implements C_Amend {
    
    void initRules(D_Amend doc) {
        // Two rules listen to OPERATION_DONE: KR_Close here and R_DirectOperationDone below.
        doc.addRule(KR_Close.sharedInstance(),
                    KernelEventConstants.OPERATION_DONE);
        // The confirmation covers only the listed operation codes; the single message template
        // carries a {0} placeholder to be filled in.
        doc.addRule(new KR_OperationConfirm(new int[]{262,
                                                      265, 
                                                      259, 
                                                      266,
                                                      258,
                                                      3},
                                            new String[]{"Do you really want to {0} this application?"}),
                    KernelEventConstants.FINAL_ACTION_REQUESTED);
        doc.addRule(new R_DirectOperationDone(), KernelEventConstants.OPERATION_DONE);
    }
    
    void initRules(D_Amend doc, VD_Amend vd) {
        // Item events map as 1025 new, 1026 delete, 1027 retrieve, 1028 clear; only R_ItemNew also
        // receives the document.
        doc.addRule(new R_ItemNew(doc, vd), 1025);
        doc.addRule(new R_ItemDelete(vd), 1026);
        doc.addRule(new R_ItemClear(vd), 1028);
        doc.addRule(new R_ItemRetrieve(vd), 1027);
        doc.ds("AM").de("TYP").addRule(new R_ChkTyp(doc), KernelEventConstants.DATA_VERIFY);
        doc.addRule(new R_Amend_Init(doc), KernelEventConstants.GUI_DOCUMENT_INIT);
        // Each of AM.CUO, AM.NBR, AM.YER and TMP.REF gets its own R_GetAmdBol instance, so
        // verifying any of them runs it; R_GetExist covers the same AM fields but not TMP.REF.
        doc.ds("AM").de("CUO").addRule(new R_GetAmdBol(doc), KernelEventConstants.DATA_VERIFY);
        doc.ds("AM").de("NBR").addRule(new R_GetAmdBol(doc), KernelEventConstants.DATA_VERIFY);
        doc.ds("AM").de("YER").addRule(new R_GetAmdBol(doc), KernelEventConstants.DATA_VERIFY);
        doc.ds("TMP").de("REF").addRule(new R_GetAmdBol(doc), KernelEventConstants.DATA_VERIFY);
        doc.ds("AM").de("CUO").addRule(new R_GetExist(doc), KernelEventConstants.DATA_VERIFY);
        doc.ds("AM").de("NBR").addRule(new R_GetExist(doc), KernelEventConstants.DATA_VERIFY);
        doc.ds("AM").de("YER").addRule(new R_GetExist(doc), KernelEventConstants.DATA_VERIFY);
        // TMP.REF runs R_ChkManifest on verification and R_ChkBol on DATA_CHANGED, whereas
        // PCK_NBR, GRS and CBM run R_ChkBol on DATA_VERIFY.
        doc.ds("TMP").de("REF").addRule(new R_ChkManifest(doc), KernelEventConstants.DATA_VERIFY);
        doc.ds("TMP").de("REF").addRule(new R_ChkBol(doc), KernelEventConstants.DATA_CHANGED);
        doc.ds("TMP").de("PCK_NBR").addRule(new R_ChkBol(doc), KernelEventConstants.DATA_VERIFY);
        doc.ds("TMP").de("GRS").addRule(new R_ChkBol(doc), KernelEventConstants.DATA_VERIFY);
        doc.ds("TMP").de("CBM").addRule(new R_ChkBol(doc), KernelEventConstants.DATA_VERIFY);
        // R_ChkCount is bound to DOCUMENT_VERIFY on the whole document rather than to one field.
        doc.addRule(new R_ChkCount(doc), KernelEventConstants.DOCUMENT_VERIFY);
        // One R_ChkCmp instance is shared by TMP.EXP.COD and TMP.CON.COD, so any state it holds is
        // common to both fields.
        Rule r_ChkCmp = new R_ChkCmp(doc);
        doc.ds("TMP").ds("EXP").de("COD").addRule(r_ChkCmp, KernelEventConstants.DATA_VERIFY);
        doc.ds("TMP").ds("CON").de("COD").addRule(r_ChkCmp, KernelEventConstants.DATA_VERIFY);
    }
}
