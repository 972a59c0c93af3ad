/*
 * The printout window. It sets its translated title and holds one form, VF_Printing, which in turn
 * holds the single parameter page.
 */
package un.asyman.printing.client;

import so.i18n.IntlObj;
import so.kernel.client.Zoomable;

import un.adtcommons.client.visual.KVisualDocument;
import un.asyman.printing.C_Printing;

public class VD_Printing extends KVisualDocument implements C_Printing, Zoomable {
	private static final long serialVersionUID = 1L;

	public VD_Printing() {
		super();
		setTitle(lng("ASYCUDA World Manifest Printout"));
	}
	
	/**
	 * Adds the window's only form. Its page, VP_Printing, is added by VF_Printing.initializePages.
	 */
	protected void initializeForms() {
		addForm(new VF_Printing());
	}
	
	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
