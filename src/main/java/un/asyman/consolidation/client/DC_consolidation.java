/*
 * Registers the consolidation document's client rules, binding each rule object to the kernel
 * event code that triggers it. One overload takes only the document, for the view-waybill,
 * operation-done, final-action and document-verify rules. The other also takes the visual
 * document, for the rules that act on the screen: reset, delete row, set base waybill and get
 * waybills. The numeric codes match those fired by VP_consolidation, for example 1043 and 1040
 * from its popup menu.
 */
package un.asyman.consolidation.client;

import so.kernel.client.ClientDocument;
import so.kernel.core.KernelEventConstants;

import un.asyman.consolidation.C_consolidation;
import un.asyman.consolidation.D_consolidation;
import un.asyman.consolidation.client.rules.R_ChkAuthorisedOffice;
import un.asyman.consolidation.client.rules.R_DeleteSelectedRow;
import un.asyman.consolidation.client.rules.R_DocumentVerify;
import un.asyman.consolidation.client.rules.R_Final_Action;
import un.asyman.consolidation.client.rules.R_GetWaybills;
import un.asyman.consolidation.client.rules.R_OperationDone;
import un.asyman.consolidation.client.rules.R_Reset;
import un.asyman.consolidation.client.rules.R_SetBaseWaybill;
import un.asyman.consolidation.client.rules.R_ViewSelectedWaybill;

/**
 * Contrôleur Client du Document de groupage
 */
public class DC_consolidation extends ClientDocument implements C_consolidation {

    /**
     * Constructeur
     */
    public DC_consolidation() {
        super();
    }

    /**
     * initialisation des "Rules" du Document les "Rules" sont des
     * comportements globaux
     *
     * @param doc Document concerné
     */
    void initRules(D_consolidation doc) {
        // view selected waybill
        doc.addRule(new R_ViewSelectedWaybill(doc), 1043);
        // Built-in kernel events are used here; the codes from 1038 to 1043 are private to this
        // document.
        doc.addRule(new R_OperationDone(doc), KernelEventConstants.OPERATION_DONE);
        doc.addRule(new R_Final_Action(), KernelEventConstants.FINAL_ACTION_REQUESTED);
        doc.addRule(new R_DocumentVerify(doc), KernelEventConstants.DOCUMENT_VERIFY);
    }

    /**
     * Rules created here receive the visual document as well, so they can read or change what is
     * shown, such as the selected table row for delete (1042).
     */
    void initRules(D_consolidation doc, VD_consolidation vd) {
        // The verify rule is attached to the office code element IDE.CUO.COD rather than to the
        // whole document, so it runs when that element is verified.
        doc.ds("IDE").ds("CUO").de("COD").addRule(new R_ChkAuthorisedOffice(), KernelEventConstants.DATA_VERIFY);
        // reset
        doc.addRule(new R_Reset(doc, vd), 1041);
        // delete selected row
        doc.addRule(new R_DeleteSelectedRow(vd), 1042);
        // set base waybill
        doc.addRule(new R_SetBaseWaybill(doc, vd), 1040);
        // get waybills
        doc.addRule(new R_GetWaybills(doc, vd), 1038);
    }
}
