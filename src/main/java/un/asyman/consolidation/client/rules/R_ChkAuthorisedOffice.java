/*
 * Field rule that checks a customs office code against the offices the server returns as
 * authorised for the connected user.
 */
package un.asyman.consolidation.client.rules;

import java.util.Arrays;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;

import un.asyman.consolidation.C_consolidation;

/**
 * Puts an error on an office code that is not among the connected user's authorised offices.
 */
public class R_ChkAuthorisedOffice extends Rule implements C_consolidation {
	@Override
	protected void apply(KernelEvent e) {
		DataField d = e.getDataField();
		// Old messages are cleared first, so a corrected value drops its previous error; an empty
		// code then passes unchecked.
		d.clearMessages(e);
		String cuo = d.getString("").trim();
		if (cuo.equals("")) {
			return;
		}
		// Climbs to the root data set, which must be a Document, to send middle event 1044.
		DataSet top = d.getParent();
		while (top.getParent() != null) {
			top = top.getParent();
		}
		TransactionEvent te = ((Document) top).applyMiddleEvent(1044, new DataSet());
		// A server exception or a missing result marks the field with a system error instead of
		// accepting it.
		if (te.getException() != null || te.getResult() == null) {
			setError(d, lng("System error: Server exception in rule R_ChkAuthorisedOffice"), e);
			return;
		}
		// The offices arrive as one comma-separated string; "A1, B2", for example, becomes A1 and
		// B2 after trimming, and the match is exact and case-sensitive.
		String[] offices = te.getResult().de("User authorized customs offices").getString("").split(",");
		for (int i = 0; i < offices.length; i++) {
			offices[i] = offices[i].trim();
		}
		if (!Arrays.asList(offices).contains(cuo)) {
			setError(d, lng("You are not authorised for this customs office"), e);
		}
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
