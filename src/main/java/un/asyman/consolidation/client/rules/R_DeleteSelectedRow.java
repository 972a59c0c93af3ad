/*
 * Menu rule that deletes one waybill from the groupage's SEL list, chosen by the selected row of
 * the VP_consolidation page's selected-waybill table.
 */
package un.asyman.consolidation.client.rules;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.SubDataSet;
import so.kernel.core.interfaces.DocumentInterface;
import so.swing.KOptionPane;

import un.asyman.consolidation.C_consolidation;
import un.asyman.consolidation.client.VD_consolidation;
import un.asyman.consolidation.client.VP_consolidation;

/**
 * Removes from SEL the row selected in the page's table.
 */
public class R_DeleteSelectedRow extends Rule implements C_consolidation {
	private VD_consolidation vd;

	public R_DeleteSelectedRow(VD_consolidation vd) {
		this.vd = vd;
	}

	@Override
	protected void apply(KernelEvent e) {
		// Assumes the visual document's selected page is a VP_consolidation; otherwise the cast
		// throws.
		VP_consolidation vp = (VP_consolidation) vd.getSelectedForm().getSelectedPage();
		int row = vp.getSelectedTable().getSelectedRow();
		// A value of -1 means no row is selected: the user is told and SEL is left untouched.
		if (row == -1) {
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("No waybill selected"));
			return;
		}
		SubDataSet sel = (SubDataSet) vd.getDocument().ds("SEL");
		// The table row index is used directly as the SEL index, so the table must list SEL in the
		// same order.
		sel.deleteDocument((DocumentInterface) sel.getAllAt(row));
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
