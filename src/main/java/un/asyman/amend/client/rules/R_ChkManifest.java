/*
 * Fires when a waybill reference is entered and makes sure the manifest key comes first. If
 * office, number or year is empty, any typed TMP.REF is cleared and the event consumed. If the key
 * is complete and a reference is present, an empty TMP.MOD is filled from the amend_types label of
 * AM.TYP and locked. The non-add modes also mark the TMP line CLOSED with the client's current
 * time, matching what R_ChkTyp does when the type is chosen.
 */
package un.asyman.amend.client.rules;

import java.util.Date;

import so.kernel.client.DesktopMain;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.swing.KOptionPane;

import un.asyman.amend.C_Amend;
import un.asyman.amend.D_Amend;

public class R_ChkManifest extends Rule implements C_Amend  {
	private D_Amend doc;
	public R_ChkManifest ( D_Amend doc) {
		this.doc = doc;
	}

	public void apply (KernelEvent e) {
		// Any of the three key fields that is null or empty sends control to the check that
		// rejects the reference.
		if (this.doc.ds ("AM").de ("CUO").getContent () == null || this.doc.ds ("AM").de ("CUO").getString ("").equals ("") ||
		this.doc.ds ("AM").de ("NBR").getContent () == null || this.doc.ds ("AM").de ("NBR").getString ("").equals ("") ||
		this.doc.ds ("AM").de ("YER").getContent () == null || this.doc.ds ("AM").de ("YER").getString ("").equals ("")) {
			// When REF is still empty there is nothing to reject, so the rule lets the event
			// through.
			if (this.doc.ds ("TMP").de ("REF").getContent () != null && !this.doc.ds ("TMP").de ("REF").getString ("").equals ("")) {
				KOptionPane.showMessageDialog (DesktopMain.sharedInstance (), "Please input the office code and registration information!");
 				this.doc.ds ("TMP").de ("REF").tryToSetContentNull ();
 				e.consume ();
	 			return;
		 	}
		}
		else {
			if (this.doc.ds ("TMP").de ("REF").getContent () != null && !this.doc.ds ("TMP").de ("REF").getString ("").equals ("")) {
				String index = this.doc.ds ("AM").de ("TYP").getString ("0"); 
				// Same index lookup as R_ChkBol; an unset TYP gives the empty label.
				String value =amend_types [Integer.parseInt (index)]; 
				// MOD is filled only when a type is chosen and MOD is empty, so a MOD set earlier
				// by R_ChkTyp is kept; the empty label for type 0 does nothing.
				if (!value.equals ("") && (this.doc.ds ("TMP").de ("MOD").getContent () == null || this.doc.ds ("TMP").de ("MOD").getString ("").equals (""))) { 
					if (value.equals ("Add Bol")) {
						// Add Bol leaves STA and AGT_DAT as they are, because a new BL is filled
						// in line by line.
						this.doc.ds ("TMP").de ("MOD").tryToSetContent ("Add Bol");
						this.doc.ds ("TMP").de ("MOD").setEnabled (false); 
					}
					if (value.equals ("Excess")) {
						this.doc.ds ("TMP").de ("MOD").tryToSetContent ("Excess");
						this.doc.ds ("TMP").de ("MOD").setEnabled (false); 
						this.doc.ds ("TMP").de ("STA").tryToSetContent ("CLOSED");
						// The time stamp is the client clock, not the server date that
						// R_Amend_Init stores in AGT_DAT of the AM set.
						this.doc.ds ("TMP").de ("AGT_DAT").tryToSetContent (new Date (System.currentTimeMillis ()));
					}
					if (value.equals ("Shortage")) {
						this.doc.ds ("TMP").de ("MOD").tryToSetContent ("Shortage");
						this.doc.ds ("TMP").de ("MOD").setEnabled (false);
						this.doc.ds ("TMP").de ("STA").tryToSetContent ("CLOSED");
						this.doc.ds ("TMP").de ("AGT_DAT").tryToSetContent (new Date (System.currentTimeMillis ()));
					}
					if (value.equals ("Del Bol")) {
						this.doc.ds ("TMP").de ("MOD").tryToSetContent ("Del Bol");
						this.doc.ds ("TMP").de ("MOD").setEnabled (false);
						this.doc.ds ("TMP").de ("STA").tryToSetContent ("CLOSED");
						this.doc.ds ("TMP").de ("AGT_DAT").tryToSetContent (new Date (System.currentTimeMillis ()));
					}
					// A label that matches none of the five modes leaves MOD empty.
					if (value.equals ("Company")) {
						this.doc.ds ("TMP").de ("MOD").tryToSetContent ("Company");
						this.doc.ds ("TMP").de ("MOD").setEnabled (false); 
						this.doc.ds ("TMP").de ("STA").tryToSetContent ("CLOSED");
						this.doc.ds ("TMP").de ("AGT_DAT").tryToSetContent (new Date (System.currentTimeMillis ()));
					}
				}
			}
		}
	}
}
