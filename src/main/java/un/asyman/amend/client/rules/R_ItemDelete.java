/*
 * Deletes the bill-of-lading rows selected in the amendment table after the user confirms. apply
 * reads the selected row indexes from the current page's table and deletes the matching entries of
 * the document's ABI sub data set. It then clears TMP.UPD. With nothing selected it only shows a
 * notice.
 */
package un.asyman.amend.client.rules;

import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.client.VisualForm;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.SubDataSet;
import so.kernel.core.interfaces.DocumentInterface;
import so.swing.KOptionPane;

import un.asyman.amend.C_Amend;
import un.asyman.amend.D_Amend;
import un.asyman.amend.client.VD_Amend;
import un.asyman.amend.client.VP_Amend;

public class R_ItemDelete extends Rule implements C_Amend {
	private VD_Amend vd;

	public R_ItemDelete(VD_Amend vd) {
		this.vd = vd;
	}

	@Override
	public void apply(KernelEvent e) {
		// Events whose data is not a D_Amend are ignored.
		if (e.getData() instanceof D_Amend) {
			D_Amend doc = (D_Amend) e.getData();
			VisualForm vf = vd.getSelectedForm();
			VP_Amend vp = (VP_Amend) vf.getSelectedPage();
			int[] selectedRows = vp.getTable().getSelectedRows();
			if (selectedRows != null && selectedRows.length > 0) {
				int i = KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(), lng("Please confirm the delete!"), "", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
				// Only OK deletes. Any other answer keeps the rows.
				if (i == JOptionPane.OK_OPTION) {
					// Delete from the last row so the remaining indexes stay valid
					for (int cpt = selectedRows.length - 1; cpt >= 0; cpt--) {
						SubDataSet bol_sds = (SubDataSet) doc.ds("ABI");
						// Each selected table row index is passed straight to getAllAt, so table
						// rows and ABI entries are matched by position.
						bol_sds.deleteDocument((DocumentInterface) bol_sds.getAllAt(selectedRows[cpt]));
					}
				}
				// UPD is cleared whenever rows were selected, whether or not the user confirmed.
				// An empty UPD is one of the conditions R_GetAmdBol checks for a pending
				// amendment.
				doc.ds("TMP").de("UPD").tryToSetContent(null);
			} else {
				KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("No bill of lading selected"));
			}
		}
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
