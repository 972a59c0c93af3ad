/*
 * Registers the manifest printout rules on the document: language capture at GUI initialisation,
 * and the print request on kernel event 3024.
 */
package un.asyman.printingmst.client;

import so.kernel.client.ClientDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;

import un.asyman.printingmst.C_PrintingMst;
import un.asyman.printingmst.D_PrintingMst;
import un.asyman.printingmst.client.rules.R_ChkLanguage;
import un.asyman.printingmst.client.rules.R_PrintManifest;

public class DC_PrintingMst extends ClientDocument implements C_PrintingMst{

	/**
	 * This overload adds no rules; only the two-argument form wires the visual document in.
	 */
	void initRules(D_PrintingMst doc) {
	}
	
	void initRules(D_PrintingMst doc, VD_PrintingMst vd) {
		doc.addRule(new R_ChkLanguage(vd, doc), KernelEventConstants.GUI_DOCUMENT_INIT);
		doc.addRule(new R_PrintManifest(doc), new KernelEvent(3024));
	}

}
