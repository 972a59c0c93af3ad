/*
 * Turns one row of the selected-waybills table into key values and asks the kernel to start the
 * View operation on a waybill. The row is found by the document from the cell values that the
 * event carries.
 */
package un.asyman.consolidation.client.rules;

import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.StartOperationEvent;

import un.asyman.consolidation.C_consolidation;
import un.asyman.consolidation.DS_SelectedBol;
import un.asyman.consolidation.D_consolidation;

/**
 * Opens in View the waybill whose cell values the event carries, by its office, manifest year,
 * manifest number and reference.
 */
public class R_ViewSelectedWaybill extends Rule implements C_consolidation {
	private D_consolidation doc;

	public R_ViewSelectedWaybill(D_consolidation doc) {
		this.doc = doc;
	}

	@Override
	protected void apply(KernelEvent e) {
		DS_SelectedBol row = doc.getSelectedBol((Object[]) e.getData());
		// getSelectedBol returns null when no SEL row matches the given cell values; in that case
		// nothing is opened.
		if (row == null) {
			return;
		}
		DataSet keys = new DataSet();
		// The keys use the dotted names BOL.CUO, BOL.YER, BOL.NBR and BOL.REF, the same form
		// BolJobsTest passes when it opens a waybill. A missing value is sent as an empty string.
		keys.add("BOL.CUO").tryToSetContent(row.ds("IDE").de("CUO").getString(""));
		keys.add("BOL.YER").tryToSetContent(row.ds("GEN").ds("REG").de("YER").getString(""));
		keys.add("BOL.NBR").tryToSetContent(row.ds("GEN").ds("REG").de("NBR").getString(""));
		keys.add("BOL.REF").tryToSetContent(row.ds("IDE").de("REF").getString(""));
		// The StartOperationEvent names its target as "un.asyman B_Bol", takes the consolidation
		// document as its source, and is fired on that document.
		doc.fire(new StartOperationEvent("un.asyman B_Bol", doc, "View", keys));
	}
}
