/*
 * Checks a waybill reference against the registered manifest once office, number, year and TMP.REF
 * are all filled. The key is sent to the server, and the BL that comes back is compared with the
 * chosen amendment type. That type comes from amend_types by the TYP index, unless TMP.MOD already
 * holds text. A found BL fails for Add Bol, when degrouped, or when it has neither PKA nor WGA.
 * For a Shortage, the requested quantities are also checked against what is left on the BL. A
 * missing BL is allowed only for Add Bol; otherwise, and whenever a key field is empty, the event
 * is consumed.
 */
package un.asyman.amend.client.rules;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;
import so.kernel.core.rules.DocumentRead_Item;

import un.asyman.amend.C_Amend;
import un.asyman.amend.D_Amend;

public class R_ChkBol extends Rule implements C_Amend {
	private D_Amend doc;
	public R_ChkBol ( D_Amend doc) {
		this.doc = doc;
	}

	public void apply (KernelEvent e) {
		// All four key fields must be non-empty; if any is missing, the event is consumed and no
		// lookup is made.
		if (!isNullOrEmpty (this.doc.ds ("AM").de ("CUO")) && !isNullOrEmpty (this.doc.ds ("AM").de ("NBR")) && !isNullOrEmpty (this.doc.ds ("AM").de ("YER")) && !isNullOrEmpty (this.doc.ds ("TMP").de ("REF"))) {
			DataSet source = new DataSet ();
 			source.add ("CUO").tryToSetContent (this.doc.ds ("AM").de ("CUO").getContent ());
 			source.add ("NBR").tryToSetContent (this.doc.ds ("AM").de ("NBR").getContent ());
 			source.add ("YER").tryToSetContent (this.doc.ds ("AM").de ("YER").getContent ());
 			source.add ("REF").tryToSetContent (this.doc.ds ("TMP").de ("REF").getContent ());
 			// fetch the manifest BL detail
 			TransactionEvent te = this.doc.applyMiddleEvent (1032, source);
 			String index = this.doc.ds ("AM").de ("TYP").getString ("0"); 
 			// TYP holds an index into amend_types; an unset TYP reads as 0, the empty choice.
 			String value = amend_types [Integer.parseInt (index)]; 
 			// A filled MOD wins over the TYP label, so the mode R_ChkTyp or R_ChkManifest wrote
 			// into MOD is the one checked here.
 			if (this.doc.ds ("TMP").de ("MOD").getContent () != null) value = this.doc.ds ("TMP").de ("MOD").getContentString ().trim (); 
 			// item type 3 means no data found
 			if (te != null && te.getResult () != null && te.getResult ().getContent () != null && ((DocumentRead_Item)te.getResult ().getContent ()).getType () != 3) {
 				// A waybill already on the manifest cannot be added again.
 				this.doc.ds ("TMP").de ("ERR").tryToSetContent (value.equals ("Add Bol") ? "ERR" : null);
 				// ERR was just reset to null unless the mode is Add Bol, so every failure below
 				// has to set "ERR" again.
 				DataSet dest = te.getResult (); 
 				DocumentRead_Item item = (DocumentRead_Item)dest.getContent ();
 				DataSet result = item.getDataSet ();
 				// The remaining amounts stay 0 when the BL is not validated, and then only the
 				// Shortage checks would use them.
 				double rem_nbr = 0;
 				double rem_grs = 0;
 				double rem_cbm = 0;
 				// A BL whose status is "MST DEG" is marked in error whatever the mode, but the
 				// checks below still run.
 				if (result.ds ("BOL").de ("STA").getString ("").equals ("MST DEG")) {
 					this.doc.ds ("TMP").de ("ERR").tryToSetContent ("ERR");
 					setError (getList (new MessageDestination [] {this.doc.ds ("TMP").de ("REF"),this.doc.ds ("TMP").de ("PCK_NBR")}), "BL already degrouped!");
 				}
 				// The BL counts as not validated only when both the package and the weight figures
 				// are empty; one of them is enough to continue.
 				if (isNullOrEmpty (result.ds ("BOL").ds ("OPE").de ("PKA")) && isNullOrEmpty (result.ds ("BOL").ds ("OPE").de ("WGA"))) {
 					this.doc.ds ("TMP").de ("ERR").tryToSetContent ("ERR");
 					setError (getList (new MessageDestination [] {this.doc.ds ("TMP").de ("REF"),this.doc.ds ("TMP").de ("PCK_NBR"),
 																  this.doc.ds ("TMP").de ("GRS")}), "BL not yet validated!");
 				}
 				else {
 					rem_nbr = result.ds ("BOL").ds ("OPE").de ("PKA").getContentDouble ();
 					rem_grs = result.ds ("BOL").ds ("OPE").de ("WGA").getContentDouble ();
 					// The volume is read from the BL itself, while packages and weight come from
 					// its OPE set.
 					rem_cbm = result.ds ("BOL").de ("CBM").getContentDouble ();
 					//checking availability for shortage
 					if (value.equals ("Shortage")) {
						// The strict ">" with rem_nbr - 1 leaves at least one package behind: with
						// 10 remaining, 9 passes (9 > 9 is false) and 10 fails.
						if (this.doc.ds ("TMP").de ("PCK_NBR").getContent () != null && this.doc.ds ("TMP").de ("PCK_NBR").getContentDouble () > rem_nbr - 1) {
							this.doc.ds ("TMP").de ("ERR").tryToSetContent ("ERR");
							setError (getList (new MessageDestination [] {this.doc.ds ("TMP").de ("REF"),this.doc.ds ("TMP").de ("PCK_NBR")}), "Number of package is not available for deduction!");
						}
						// Mass and volume keep a 0.5 margin: with 100 remaining, 99.5 passes and
						// 99.6 fails.
						if (this.doc.ds ("TMP").de ("GRS").getContent () != null && this.doc.ds ("TMP").de ("GRS").getContentDouble () > rem_grs - 0.5) {
							this.doc.ds ("TMP").de ("ERR").tryToSetContent ("ERR");
							setError (getList (new MessageDestination [] {this.doc.ds ("TMP").de ("REF"),this.doc.ds ("TMP").de ("GRS")}), "Gross mass is not available for deduction!");
						}
						if (this.doc.ds ("TMP").de ("CBM").getContent () != null && this.doc.ds ("TMP").de ("CBM").getContentDouble () > rem_cbm - 0.5) {
							this.doc.ds ("TMP").de ("ERR").tryToSetContent ("ERR");
							setError (getList (new MessageDestination [] {this.doc.ds ("TMP").de ("REF"),this.doc.ds ("TMP").de ("CBM")}), "Cubic meter is not available for deduction!");
						}
					}
				}
 			}
 			else if (value.equals ("Add Bol")) {
 				//a new BL not yet on the manifest is allowed when adding a BL
 			}
 			else {
 				// The BL is not on the manifest and the mode is not Add Bol, so the error is
 				// attached to all four key fields.
 				this.doc.ds ("TMP").de ("ERR").tryToSetContent ("ERR");
 				MessageDestination md = getList (new MessageDestination [] {this.doc.ds ("AM").de ("CUO"),this.doc.ds ("AM").de ("NBR"),
 																			this.doc.ds ("AM").de ("YER"),this.doc.ds ("TMP").de ("REF")});
 				setError (md, "Waybill not found!");
 				// Consuming the event stops later rules from acting on a waybill that does not
 				// exist.
 				e.consume ();
 				return;
 			}
		}
		else e.consume ();
	}

	/**
	 * Treats a null content and an empty string the same; a field holding only spaces is not
	 * counted as empty.
	 */
	public static boolean isNullOrEmpty(DataField field){
		boolean empty = false;
        if (field.getContent() == null){
        	empty = true;
        } else if (field.getString ("").equals ("")){
            empty = true;
        }
        return empty;
    }
}
