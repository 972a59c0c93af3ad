/*
 * Fills in a company's name and address from its code when the code field changes. The code and
 * the document's WDE date are sent to a server lookup, and the returned NAM and ADD are written
 * into the same data set as the edited field, then locked. Clearing the code unlocks name and
 * address for manual entry.
 */
package un.asyman.amend.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;

import un.asyman.amend.C_Amend;
import un.asyman.amend.D_Amend;

public class R_ChkCmp extends Rule implements C_Amend {
	private D_Amend doc;
	public R_ChkCmp ( D_Amend doc) {
		this.doc = doc;
	}

	protected void apply (KernelEvent e) {
		DataField d = e.getDataField ();
		DataSet ds = d.getParent ();
		// A locked field is skipped, so the lookup never overwrites data on a document that
		// R_Amend_Init or R_ChkTyp has locked.
		if (!d.isEnabled ()) return;
		if (d.getContent () != null && !d.getContentString ().trim ().equals (""))  {
			DataSet source = new DataSet ();
			source.add ("COD");
			// The code sent is taken from the parent set's COD, so the rule expects to sit on a
			// set that has COD, NAM and ADD, such as EXP or CON.
			source.de ("COD").tryToSetContent (ds.de ("COD").getContent ());
			source.add ("DAT");
			source.de ("DAT").tryToSetContent (this.doc.de ("WDE").getContent ());
			// look up the company by code
			TransactionEvent te = this.doc.applyMiddleEvent (1125, source);
			if (te.getException () == null && te.getResult () != null) {
				// A result with no NAM element means the code is unknown; the name and address
				// fields are then left as they were.
				if (te.getResult ().de ("NAM") == null) setError (d, lng ("Company code incorrect"));
				else {
					DataSet result = te.getResult ();
					ds.de ("NAM").tryToSetContent (result.de ("NAM").getString (""));
					ds.de ("NAM").changeOriginalContent ();
					ds.de ("NAM").setEnabled (false);
					ds.de ("ADD").tryToSetContent (result.de ("ADD").getString (""));
					ds.de ("ADD").changeOriginalContent ();
					ds.de ("ADD").setEnabled (false);
				}
			}
			else setError (d, lng ("System error: Server exception in rule un.asyman.Bol.R_ChkCmp"), e);
		}
		else {
			// With an empty code, name and address are unlocked so they can be typed by hand.
			ds.de ("NAM").setEnabled (true);
			ds.de ("ADD").setEnabled (true); 
		}
	}

	private static String lng(String property) {
		return IntlObj.createMessage ("un.asyman", property);
	}
}
