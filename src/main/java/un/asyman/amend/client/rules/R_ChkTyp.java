/*
 * Adapts the TMP editing area to the amendment type chosen in AM.TYP. The index is turned into a
 * label through amend_types. The label then decides the change text in AM.CHG and AM.TYP_DSC, the
 * locked mode in TMP.MOD, and which party and quantity fields can be edited. It also clears
 * TMP.REF, so any waybill has to be entered and checked again under the new type. R_ChkBol and
 * R_ChkManifest later read the same MOD value to choose their checks.
 */
package un.asyman.amend.client.rules;

import java.util.Date;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asyman.amend.C_Amend;
import un.asyman.amend.D_Amend;

public class R_ChkTyp extends Rule implements C_Amend {
	private D_Amend doc;

	public R_ChkTyp ( D_Amend doc) {
		this.doc = doc;
	}

	public void apply (KernelEvent e) {
		// Null, empty or index 0 means no type is chosen, and the form is left exactly as it was,
		// REF included.
		if (this.doc.ds ("AM").de ("TYP").getContent () == null || this.doc.ds ("AM").de ("TYP").getString ().equals ("") || this.doc.ds ("AM").de ("TYP").getString ().equals ("0")) return;
		// Clearing REF forces R_ChkBol to run again for the new mode, so a waybill accepted under
		// one type is never carried over to another.
		this.doc.ds ("TMP").de ("REF").tryToSetContentNull ();
		// The earlier guard has ruled out null and "0", so this index picks a real entry of
		// amend_types.
		String index = this.doc.ds ("AM").de ("TYP").getContentString (); 
		String value =amend_types [Integer.parseInt (index)]; 
		// Adding a BL needs full data, so both parties and every quantity and freight field are
		// unlocked.
		if (value.equals ("Add Bol")) {
			this.doc.ds ("AM").de ("CHG").tryToSetContent ("Adding BL to registered manifest");
			this.doc.ds ("AM").de ("TYP_DSC").tryToSetContent ("Add Bol");
			this.doc.ds ("TMP").de ("MOD").tryToSetContent ("Add Bol");
			this.doc.ds ("TMP").de ("MOD").setEnabled (false); 
			this.doc.ds ("TMP").ds ("EXP").de ("COD").setEnabled (true);
			this.doc.ds ("TMP").ds ("EXP").de ("NAM").setEnabled (true);
			this.doc.ds ("TMP").ds ("EXP").de ("ADD").setEnabled (true);
			this.doc.ds ("TMP").ds ("CON").de ("COD").setEnabled (true);
			this.doc.ds ("TMP").ds ("CON").de ("NAM").setEnabled (true);
			this.doc.ds ("TMP").ds ("CON").de ("ADD").setEnabled (true);
			this.doc.ds ("TMP").de ("PCK_NBR").setEnabled (true); 
			this.doc.ds ("TMP").de ("PCK_TYP").setEnabled (true);
			this.doc.ds ("TMP").de ("GRS").setEnabled (true); 
			this.doc.ds ("TMP").de ("CBM").setEnabled (true); 
			this.doc.ds ("TMP").de ("TRM").setEnabled (true);
			this.doc.ds ("TMP").de ("FRG_AMT").setEnabled (true); 
			this.doc.ds ("TMP").de ("FRG_CUR").setEnabled (true);
			// STA and AGT_DAT are cleared so that a CLOSED status left by an earlier type does not
			// stick to the new BL.
			this.doc.ds ("TMP").de ("STA").tryToSetContent (null);
			this.doc.ds ("TMP").de ("AGT_DAT").tryToSetContent (null);
		}
		// Excess adds quantities to an existing BL: the parties stay locked and only the quantity
		// and freight fields are open.
		if (value.equals ("Excess")) {
			this.doc.ds ("AM").de ("CHG").tryToSetContent ("Adding Quantities to registered manifest");
			this.doc.ds ("AM").de ("TYP_DSC").tryToSetContent ("Excess");
			this.doc.ds ("TMP").de ("MOD").tryToSetContent ("Excess");
			this.doc.ds ("TMP").de ("MOD").setEnabled (false); 
			this.doc.ds ("TMP").ds ("EXP").de ("COD").setEnabled (false);
			this.doc.ds ("TMP").ds ("EXP").de ("NAM").setEnabled (false);
			this.doc.ds ("TMP").ds ("EXP").de ("ADD").setEnabled (false);
			this.doc.ds ("TMP").ds ("CON").de ("COD").setEnabled (false);
			this.doc.ds ("TMP").ds ("CON").de ("NAM").setEnabled (false);
			this.doc.ds ("TMP").ds ("CON").de ("ADD").setEnabled (false);
			this.doc.ds ("TMP").de ("PCK_NBR").setEnabled (true); 
			this.doc.ds ("TMP").de ("PCK_TYP").setEnabled (true);
			this.doc.ds ("TMP").de ("GRS").setEnabled (true); 
			this.doc.ds ("TMP").de ("CBM").setEnabled (true); 
			this.doc.ds ("TMP").de ("TRM").setEnabled (true);
			this.doc.ds ("TMP").de ("FRG_AMT").setEnabled (true); 
			this.doc.ds ("TMP").de ("FRG_CUR").setEnabled (true);
			// The line is marked CLOSED with the client's current time right away, as
			// R_ChkManifest does for the same mode.
			this.doc.ds ("TMP").de ("STA").tryToSetContent ("CLOSED");
			this.doc.ds ("TMP").de ("AGT_DAT").tryToSetContent (new Date (System.currentTimeMillis ()));
		}
		// Shortage opens the same fields as Excess; R_ChkBol then checks the entered packages,
		// mass and volume against what the BL has left.
		if (value.equals ("Shortage")) {
			this.doc.ds ("AM").de ("CHG").tryToSetContent ("Deducting Quantities from registered manifest");
			this.doc.ds ("AM").de ("TYP_DSC").tryToSetContent ("Shortage");
			this.doc.ds ("TMP").de ("MOD").tryToSetContent ("Shortage");
			this.doc.ds ("TMP").de ("MOD").setEnabled (false);
			this.doc.ds ("TMP").ds ("EXP").de ("COD").setEnabled (false);
			this.doc.ds ("TMP").ds ("EXP").de ("NAM").setEnabled (false);
			this.doc.ds ("TMP").ds ("EXP").de ("ADD").setEnabled (false);
			this.doc.ds ("TMP").ds ("CON").de ("COD").setEnabled (false);
			this.doc.ds ("TMP").ds ("CON").de ("NAM").setEnabled (false);
			this.doc.ds ("TMP").ds ("CON").de ("ADD").setEnabled (false);
			this.doc.ds ("TMP").de ("PCK_NBR").setEnabled (true); 
			this.doc.ds ("TMP").de ("PCK_TYP").setEnabled (true);
			this.doc.ds ("TMP").de ("GRS").setEnabled (true); 
			this.doc.ds ("TMP").de ("CBM").setEnabled (true); 
			this.doc.ds ("TMP").de ("TRM").setEnabled (true);
			this.doc.ds ("TMP").de ("FRG_AMT").setEnabled (true); 
			this.doc.ds ("TMP").de ("FRG_CUR").setEnabled (true);
			this.doc.ds ("TMP").de ("STA").tryToSetContent ("CLOSED");
			this.doc.ds ("TMP").de ("AGT_DAT").tryToSetContent (new Date (System.currentTimeMillis ()));
		}
		// Deleting a BL needs only its reference, so every party, quantity and freight field is
		// locked.
		if (value.equals ("Del Bol")) {
			this.doc.ds ("AM").de ("CHG").tryToSetContent ("Deleting BL from registered manifest");
			this.doc.ds ("AM").de ("TYP_DSC").tryToSetContent ("Del Bol");
			this.doc.ds ("TMP").de ("MOD").tryToSetContent ("Del Bol");
			this.doc.ds ("TMP").de ("MOD").setEnabled (false);
			this.doc.ds ("TMP").ds ("EXP").de ("COD").setEnabled (false);
			this.doc.ds ("TMP").ds ("EXP").de ("NAM").setEnabled (false);
			this.doc.ds ("TMP").ds ("EXP").de ("ADD").setEnabled (false);
			this.doc.ds ("TMP").ds ("CON").de ("COD").setEnabled (false);
			this.doc.ds ("TMP").ds ("CON").de ("NAM").setEnabled (false);
			this.doc.ds ("TMP").ds ("CON").de ("ADD").setEnabled (false);
			// The quantity fields are locked but keep whatever they already held; this branch does
			// not clear them.
			this.doc.ds ("TMP").de ("PCK_NBR").setEnabled (false); 
			this.doc.ds ("TMP").de ("PCK_TYP").setEnabled (false);
			this.doc.ds ("TMP").de ("GRS").setEnabled (false); 
			this.doc.ds ("TMP").de ("CBM").setEnabled (false); 
			this.doc.ds ("TMP").de ("TRM").setEnabled (false);
			this.doc.ds ("TMP").de ("FRG_AMT").setEnabled (false); 
			this.doc.ds ("TMP").de ("FRG_CUR").setEnabled (false);
			this.doc.ds ("TMP").de ("STA").tryToSetContent ("CLOSED");
			this.doc.ds ("TMP").de ("AGT_DAT").tryToSetContent (new Date (System.currentTimeMillis ()));
		}
		// A company change is the reverse of Excess: the exporter and consignee fields are open
		// and all quantities are locked.
		if (value.equals ("Company")) {
			this.doc.ds ("AM").de ("CHG").tryToSetContent ("Change of Exporter/Consignee name and address");
			this.doc.ds ("AM").de ("TYP_DSC").tryToSetContent ("Company");
			this.doc.ds ("TMP").de ("MOD").tryToSetContent ("Company");
			this.doc.ds ("TMP").de ("MOD").setEnabled (false); 
			// With the code fields unlocked, R_ChkCmp can fill in and lock the name and address
			// from each code entered.
			this.doc.ds ("TMP").ds ("EXP").de ("COD").setEnabled (true);
			this.doc.ds ("TMP").ds ("EXP").de ("NAM").setEnabled (true);
			this.doc.ds ("TMP").ds ("EXP").de ("ADD").setEnabled (true);
			this.doc.ds ("TMP").ds ("CON").de ("COD").setEnabled (true);
			this.doc.ds ("TMP").ds ("CON").de ("NAM").setEnabled (true);
			this.doc.ds ("TMP").ds ("CON").de ("ADD").setEnabled (true);
			this.doc.ds ("TMP").de ("PCK_NBR").setEnabled (false); 
			this.doc.ds ("TMP").de ("PCK_TYP").setEnabled (false);
			this.doc.ds ("TMP").de ("GRS").setEnabled (false); 
			this.doc.ds ("TMP").de ("CBM").setEnabled (false); 
			this.doc.ds ("TMP").de ("TRM").setEnabled (false);
			this.doc.ds ("TMP").de ("FRG_AMT").setEnabled (false); 
			this.doc.ds ("TMP").de ("FRG_CUR").setEnabled (false);
			// Like the other non-add types, the line is closed at once with the client clock.
			this.doc.ds ("TMP").de ("STA").tryToSetContent ("CLOSED");
			this.doc.ds ("TMP").de ("AGT_DAT").tryToSetContent (new Date (System.currentTimeMillis ()));
		}
	}
}
