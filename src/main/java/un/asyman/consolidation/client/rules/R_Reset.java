/*
 * Prepares a new waybill search on the consolidation document. It nulls the nature, UCR and
 * reference criteria, then deletes the rows of SEL one by one. The office code is left as it is.
 */
package un.asyman.consolidation.client.rules;

import java.util.Enumeration;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.SubDataSet;
import so.kernel.core.interfaces.DocumentInterface;

import un.asyman.consolidation.C_consolidation;
import un.asyman.consolidation.D_consolidation;
import un.asyman.consolidation.client.VD_consolidation;

/**
 * Empties the criteria other than the office, and the selected waybills.
 */
public class R_Reset extends Rule implements C_consolidation {
	private D_consolidation doc;
	private VD_consolidation vd;

	public R_Reset(D_consolidation doc, VD_consolidation vd) {
		this.doc = doc;
		this.vd = vd;
	}

	@Override
	protected void apply(KernelEvent e) {
		doc.ds("BOL").de("NAT").tryToSetContentNull();
		doc.ds("BOL").de("UCR").tryToSetContentNull();
		doc.ds("IDE").de("REF").tryToSetContentNull();
		SubDataSet sel = (SubDataSet) doc.ds("SEL");
		// Each row the enumeration yields is passed to deleteDocument. When SEL is empty the loop
		// body never runs.
		Enumeration rows = sel.getAllElements();
		while (rows.hasMoreElements()) {
			sel.deleteDocument((DocumentInterface) rows.nextElement());
		}
	}
}
