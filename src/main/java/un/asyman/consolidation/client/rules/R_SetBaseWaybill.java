package un.asyman.consolidation.client.rules;

import java.util.Enumeration;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.SubDataSet;

import un.asyman.consolidation.C_consolidation;
import un.asyman.consolidation.DS_SelectedBol;
import un.asyman.consolidation.D_consolidation;
import un.asyman.consolidation.client.VD_consolidation;

/**
 * Makes the waybill whose cell values the event carries the base waybill: its BASE becomes "Y" and
 * every other row's is emptied.
 */
public class R_SetBaseWaybill extends Rule implements C_consolidation {
	private D_consolidation doc;
	private VD_consolidation vd;

	public R_SetBaseWaybill(D_consolidation doc, VD_consolidation vd) {
		this.doc = doc;
		this.vd = vd;
	}

	@Override
	protected void apply(KernelEvent e) {
		DS_SelectedBol base = doc.getSelectedBol((Object[]) e.getData());
		if (base == null) {
			return;
		}
		Enumeration rows = ((SubDataSet) doc.ds("SEL")).getAllElements();
		while (rows.hasMoreElements()) {
			DS_SelectedBol row = (DS_SelectedBol) rows.nextElement();
			row.de("BASE").tryToSetContent(row == base ? "Y" : null);
		}
	}
}
