package un.asyman.Gen.client;

import so.kernel.client.ClientDocument;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.client.rules.KR_Close;

import un.asyman.Gen.C_Gen;
import un.asyman.Gen.D_Gen;
import un.asyman.Gen.client.rules.R_ManageViewEvent;
import un.asyman.Gen.client.rules.R_ViewT1;

/**
 * DC_Gen is the Document Controller of the Document D_Gen.
 */
public class DC_Gen extends ClientDocument implements C_Gen {

    /**
     * Close on OPERATION_DONE; Store (4524) follows the totals from the start and on each change
     * of them.
     */
    void initRules(D_Gen doc) {
        doc.addRule(KR_Close.sharedInstance(), KernelEventConstants.OPERATION_DONE);
        R_ManageViewEvent manage = new R_ManageViewEvent(doc);
        doc.addRule(manage, KernelEventConstants.GUI_DOCUMENT_INIT);
        for (String name : new String[] { "BOL", "CTN", "PCK", "GRS" }) {
            doc.ds("GEN").ds("TOT").de(name).addRule(manage, KernelEventConstants.DATA_CHANGED);
        }
    }

    /**
     * The View operation's "View T1" event (4525).
     */
    void initRules(D_Gen doc, VD_Gen vd) {
        doc.addRule(new R_ViewT1(doc, vd), 4525);
    }
}
