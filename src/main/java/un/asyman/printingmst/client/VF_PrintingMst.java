/*
 * Form holding the single VP_PrintingMst page under a localised name; its tabbed pane is not
 * forced to stay visible.
 */
package un.asyman.printingmst.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

public class VF_PrintingMst extends VisualForm {
	public VF_PrintingMst() {
		super();
		setName(lng("Manifest Report"));
	}
	
	protected void initializePages() {
		addPage(new VP_PrintingMst());
	}
	public boolean isTabbedPaneAlwaysVisible() {
		  return false;
		}
	
	public static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}

}
