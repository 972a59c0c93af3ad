/*
 * Stops the event with a dialog when the ABI numbered set is missing or holds no documents, so an
 * amendment needs at least one BL added before it can go through.
 */
package un.asyman.amend.client.rules;

import so.kernel.client.DesktopMain;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.swing.KOptionPane;

import un.asyman.amend.C_Amend;
import un.asyman.amend.D_Amend;

public class R_ChkCount extends Rule implements C_Amend {
	private D_Amend doc;

	public R_ChkCount ( D_Amend doc) {
		this.doc = doc;
	}

	public void apply (KernelEvent e) {
		KNumberedSubDataSet ab_knsds = (KNumberedSubDataSet)this.doc.ds ("ABI");
		if (ab_knsds != null && ab_knsds.countDocuments () != 0) return;
		KOptionPane.showMessageDialog (DesktopMain.sharedInstance (), "No BL has been added");
		e.consume ();
	}
}
