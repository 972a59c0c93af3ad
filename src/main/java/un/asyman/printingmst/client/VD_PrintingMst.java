/*
 * Visual document for the manifest printout: sets its localised window title and supplies its
 * single form, VF_PrintingMst.
 */
package un.asyman.printingmst.client;

import so.i18n.IntlObj;
import so.kernel.client.Zoomable;

import un.adtcommons.client.visual.KVisualDocument;
import un.asyman.printingmst.C_PrintingMst;

public class VD_PrintingMst extends KVisualDocument implements C_PrintingMst, Zoomable {
	private static final long serialVersionUID = 1L;

	public VD_PrintingMst() {
		super();		
		setTitle(lng("ASYCUDA World Manifest Printout"));
	}
	
	/**
	 * The form added here carries the parameter page where the manifest reference is entered.
	 */
	protected void initializeForms() {
		addForm(new VF_PrintingMst());
	}
	
	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
