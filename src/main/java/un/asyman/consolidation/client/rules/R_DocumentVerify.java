/*
 * Validation rule that blocks the groupage unless SEL holds at least two waybills and exactly one
 * of them is marked as base.
 */
package un.asyman.consolidation.client.rules;

import java.util.Enumeration;

import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.SubDataSet;
import so.swing.KOptionPane;

import un.asyman.consolidation.C_consolidation;
import un.asyman.consolidation.D_consolidation;

/**
 * Refuses the groupage unless it holds at least two waybills and exactly one base waybill.
 */
public class R_DocumentVerify extends Rule implements C_consolidation {
	private D_consolidation doc;

	public R_DocumentVerify(D_consolidation doc) {
		this.doc = doc;
	}

	@Override
	protected void apply(KernelEvent e) {
		SubDataSet sel = (SubDataSet) doc.ds("SEL");
		// Counts the rows whose BASE content equals "Y"; any other value, null included, is not a
		// base.
		int bases = 0;
		Enumeration rows = sel.getAllElements();
		while (rows.hasMoreElements()) {
			if ("Y".equals(((DataSet) rows.nextElement()).de("BASE").getContent())) {
				bases++;
			}
		}
		String msg = null;
		// The count check comes first, so with a single waybill only the count warning shows;
		// three waybills with two bases, for example, give the base warning.
		if (sel.countDocuments() < 2) {
			msg = lng("Please select at least two waybills");
		} else if (bases != 1) {
			msg = lng("Please set one base waybill");
		}
		if (msg != null) {
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), msg, lng("Warning!"), JOptionPane.WARNING_MESSAGE);
			// Consuming the event is how the rule refuses, and it happens only after a warning has
			// been shown.
			e.consume();
		}
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
