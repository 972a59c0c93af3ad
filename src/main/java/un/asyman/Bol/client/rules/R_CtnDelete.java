/*
 * Menu rule that removes the selected container rows from the waybill's CTN list after an
 * OK/Cancel confirmation. It reads the selection from the page currently selected in the visual
 * document.
 */
package un.asyman.Bol.client.rules;

import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.SubDataSet;
import so.kernel.core.interfaces.DocumentInterface;
import so.swing.KOptionPane;

import un.asyman.Bol.C_Bol;
import un.asyman.Bol.D_Bol;
import un.asyman.Bol.client.VD_Bol;
import un.asyman.Bol.client.VP_BolCtn;

/**
 * Deletes the container rows selected in the current page's table after the user confirms.
 */
public class R_CtnDelete extends Rule implements C_Bol {
	private VD_Bol vd;

	public R_CtnDelete(VD_Bol vd) {
		this.vd = vd;
	}

	@Override
	public void apply(KernelEvent e) {
		// Events whose data is not a D_Bol are ignored.
		if (e.getData() instanceof D_Bol) {
			D_Bol doc = (D_Bol) e.getData();
			// The cast throws if the selected page is not a VP_BolCtn.
			VP_BolCtn vp = (VP_BolCtn) vd.getSelectedForm().getSelectedPage();
			int[] selectedRows = vp.getTable().getSelectedRows();
			// Table row indexes are used as CTN indexes; selecting rows 1 and 3, for example,
			// deletes CTN entries 3 and then 1.
			if (selectedRows != null && selectedRows.length > 0) {
				int i = KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(), lng("Please confirm the delete!"), "", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
				if (i == JOptionPane.OK_OPTION) {
					// Delete from the last row so the remaining indexes stay valid
					SubDataSet ctn_sds = (SubDataSet) doc.ds("CTN");
					for (int cpt = selectedRows.length - 1; cpt >= 0; cpt--) {
						ctn_sds.deleteDocument((DocumentInterface) ctn_sds.getAllAt(selectedRows[cpt]));
					}
				}
			} else {
				// With nothing selected, only a message is shown and CTN is left unchanged.
				KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("No container selected"));
			}
		}
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
