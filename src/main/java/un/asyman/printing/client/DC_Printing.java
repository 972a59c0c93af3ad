/*
 * Registers the printout's client rules on a D_Printing document. A language check runs on GUI
 * document initialisation, and the manifest print runs on kernel event 3024.
 */
package un.asyman.printing.client;

import so.kernel.client.ClientDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;

import un.asyman.printing.C_Printing;
import un.asyman.printing.D_Printing;
import un.asyman.printing.client.rules.R_ChkLanguage;
import un.asyman.printing.client.rules.R_PrintManifest;

public class DC_Printing extends ClientDocument implements C_Printing {

	/**
	 * The overload without a view registers no rule; only the two-argument variant adds both
	 * rules.
	 */
	void initRules(D_Printing doc) {
	}
	
	void initRules(D_Printing doc, VD_Printing vd) {
		doc.addRule(new R_ChkLanguage(vd, doc), KernelEventConstants.GUI_DOCUMENT_INIT);
		doc.addRule(new R_PrintManifest(doc), new KernelEvent(3024));
	}

}
