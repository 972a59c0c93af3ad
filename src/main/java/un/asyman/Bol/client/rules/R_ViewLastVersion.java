package un.asyman.Bol.client.rules;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.KernelEvent;
import so.kernel.core.Operation;
import so.kernel.core.Rule;
import so.kernel.core.events.StartOperationEvent;
import so.swing.KOptionPane;

import un.asyman.Bol.C_Bol;
import un.asyman.Bol.D_Bol;
import un.asyman.Bol.client.VD_Bol;
import un.asyman.client.DocumentHelper;

/**
 * Opens in View the document of the row given by the event (row index, 0), as the current page's
 * DocumentHelper names it, when the user has access to it.
 */
public class R_ViewLastVersion extends Rule implements C_Bol {
	private static final Operation VIEW = new Operation(0, "View", "OC_VIEW", null);

	private D_Bol doc;

	private VD_Bol vd;

	public R_ViewLastVersion(D_Bol doc, VD_Bol vd) {
		this.doc = doc;
		this.vd = vd;
	}

	@Override
	public void apply(KernelEvent e) {
		int row = ((Integer) ((Object[]) e.getData())[0]).intValue();
		DocumentHelper helper = (DocumentHelper) vd.getSelectedForm().getSelectedPage();
		if (helper.hasAccess(row, VIEW)) {
			doc.fire(new StartOperationEvent(helper.getDocumentClass(row), doc, VIEW.getName(), helper.getKeys(row)));
		} else {
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("You are not allowed to view this document"));
		}
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
