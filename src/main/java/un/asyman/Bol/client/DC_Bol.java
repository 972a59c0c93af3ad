package un.asyman.Bol.client;

import so.kernel.client.ClientDocument;

import un.asyman.Bol.C_Bol;
import un.asyman.Bol.D_Bol;
import un.asyman.Bol.client.rules.R_CtnDelete;
import un.asyman.Bol.client.rules.R_CtnUpdate;
import un.asyman.Bol.client.rules.R_ViewLastVersion;

/**
 * DC_Bol is the Document Controller of the Document D_Bol: it handles the menu events of its
 * pages.
 */
public class DC_Bol extends ClientDocument implements C_Bol {

    /**
     * No rule of the waybill needs the document alone.
     */
    void initRules(D_Bol doc) {
    }

    /**
     * Container menu events 2625 (Remove) and 2626 (Update), history menu event 1134 (View last
     * version).
     */
    void initRules(D_Bol doc, VD_Bol vd) {
        doc.addRule(new R_CtnDelete(vd), 2625);
        doc.addRule(new R_CtnUpdate(vd), 2626);
        doc.addRule(new R_ViewLastVersion(doc, vd), 1134);
    }
}
