/*
 * The form of the printout, named "Manifest Report" and holding one VP_Printing page.
 */
package un.asyman.printing.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

public class VF_Printing extends VisualForm {
	public VF_Printing() {
		super();
		setName(lng("Manifest Report"));
	}
	
	protected void initializePages() {
		addPage(new VP_Printing());
	}
	
	/**
	 * Answers false, so the tab strip is not required for this single-page form.
	 */
	public boolean isTabbedPaneAlwaysVisible() {
		return false;
	}
	
	public static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}

}
