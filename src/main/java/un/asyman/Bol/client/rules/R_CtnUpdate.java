/*
 * Menu rule that copies every CTN_FIELDS value from TMP into the container under the selected
 * table row. Each CTN row is a DS_BolCtn whose own CTN holds its container at index 0, so the copy
 * reaches that nested DS_Ctn.
 */
package un.asyman.Bol.client.rules;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.SubDataSet;
import so.swing.KOptionPane;

import un.asyman.Bol.C_Bol;
import un.asyman.Bol.D_Bol;
import un.asyman.Bol.client.VD_Bol;
import un.asyman.Bol.client.VP_BolCtn;

/**
 * Writes the container fields (TMP) over the container of the row selected in the current page's
 * table.
 */
public class R_CtnUpdate extends Rule implements C_Bol {
	private VD_Bol vd;

	public R_CtnUpdate(VD_Bol vd) {
		this.vd = vd;
	}

	@Override
	public void apply(KernelEvent e) {
		if (e.getData() instanceof D_Bol) {
			D_Bol doc = (D_Bol) e.getData();
			VP_BolCtn vp = (VP_BolCtn) vd.getSelectedForm().getSelectedPage();
			int row = vp.getTable().getSelectedRow();
			// A negative row means nothing is selected, and the user is told instead.
			if (row >= 0) {
				DataSet bol_ctn = (DataSet) ((SubDataSet) doc.ds("CTN")).getAllAt(row);
				// Index 0 requires the row's nested CTN to already hold its container.
				DataSet ctn = (DataSet) ((SubDataSet) bol_ctn.ds("CTN")).getAllAt(0);
				for (String name : CTN_FIELDS) {
					ctn.de(name).tryToSetContent(doc.ds("TMP").de(name).getContent());
				}
			} else {
				KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("No container selected"));
			}
		}
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
