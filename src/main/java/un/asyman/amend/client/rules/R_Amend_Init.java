/*
 * Sets up an amendment document when its rule fires, using the connected user's properties
 * returned by a server call. The server date is written into AM.APP_DAT and WDE, and what happens
 * next depends on the document status. With no status yet, the document becomes SUBMITTED and gets
 * the agent date, user and owner code. SUBMITTED, APPROVED or CLOSED documents have their header
 * and TMP detail fields locked. If the call fails or returns no map, only an error on AM.AGT_USR
 * is raised.
 */
package un.asyman.amend.client.rules;

import java.util.Date;
import java.util.HashMap;

import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;

import un.asyman.amend.C_Amend;
import un.asyman.amend.D_Amend;

public class R_Amend_Init extends Rule implements C_Amend {
	/**
	 * Document this rule reads and writes, fixed by the constructor.
	 */
	private D_Amend doc;
	
	public R_Amend_Init ( D_Amend doc) {
		this.doc = doc;
	}

	public void apply (KernelEvent e) {
		// fetch the connected user's properties (user, owner, server date)
		TransactionEvent te = this.doc.applyMiddleEvent (1030, new DataSet ());
		// Each of the three checks protects the cast below: an exception, a missing HASHMAP
		// element or a null content all go to the error branch at the end.
		if (te.getException () == null && te.getResult ().de ("HASHMAP") != null && te.getResult ().de ("HASHMAP").getContent () != null) {
			HashMap hashmap = (HashMap) te.getResult ().de ("HASHMAP").getContent ();
			// The casts assume the map holds Strings under "user" and "owner" and a Date under
			// "date".
			String user = (String) hashmap.get ("user");
			String owner = (String) hashmap.get ("owner");
			Date server_date = (Date) hashmap.get ("date");
			this.doc.ds ("AM").de ("APP_DAT").tryToSetContent (server_date);
			// WDE gets the same server date; R_ChkCmp sends WDE as the DAT of its company lookup,
			// so this rule has to run before it.
			this.doc.de ("WDE").tryToSetContent (server_date);
			// A document with no status is treated as new: it becomes SUBMITTED, and APP_DAT stays
			// locked because the server date was just put there.
			if (this.doc.getDocumentStatus () == null) {
				this.doc.ds ("AM").de ("APP_DAT").setEnabled (false);
				this.doc.ds ("AM").de ("STA").tryToSetContent ("SUBMITTED");
                this.doc.ds ("AM").de ("AGT_DAT").tryToSetContent (server_date);
                this.doc.ds ("AM").de ("AGT_USR").tryToSetContent (user);
                this.doc.ds ("AM").ds ("AGT").de ("COD").tryToSetContent (owner);
				// The test reads the field rather than the owner variable, so an owner that was
				// missing or not accepted both end in the error on the agent code.
				if (this.doc.ds ("AM").ds ("AGT").de ("COD").getContent () == null || this.doc.ds ("AM").ds ("AGT").de ("COD").getString ("").equals ("")) setError (this.doc.ds ("AM").ds ("AGT").de ("COD"), "No owner property found");
			}
			else if (this.doc.getDocumentStatus ().equals ("SUBMITTED") || this.doc.getDocumentStatus ().equals ("APPROVED") || this.doc.getDocumentStatus ().equals ("CLOSED")) {
				// From SUBMITTED onward, the manifest key (office, number, year), the amendment
				// type and every BL detail field are read-only.
				this.doc.ds ("AM").de ("TYP").setEnabled (false);
				this.doc.ds ("AM").de ("APP_DAT").setEnabled (false);
				this.doc.ds ("AM").de ("CUO").setEnabled (false);
				this.doc.ds ("AM").de ("NBR").setEnabled (false);
				this.doc.ds ("AM").de ("YER").setEnabled (false);
				this.doc.ds ("TMP").de ("REF").setEnabled (false);
				this.doc.ds ("TMP").de ("MRK").setEnabled (false);
				this.doc.ds ("TMP").de ("PCK_NBR").setEnabled (false);
				this.doc.ds ("TMP").de ("PCK_TYP").setEnabled (false);
				this.doc.ds ("TMP").de ("MOD").setEnabled (false);
				this.doc.ds ("TMP").ds ("EXP").de ("COD").setEnabled (false);
				this.doc.ds ("TMP").ds ("EXP").de ("NAM").setEnabled (false);
				this.doc.ds ("TMP").ds ("EXP").de ("ADD").setEnabled (false);
				this.doc.ds ("TMP").ds ("CON").de ("COD").setEnabled (false);
				this.doc.ds ("TMP").ds ("CON").de ("NAM").setEnabled (false);
				this.doc.ds ("TMP").ds ("CON").de ("ADD").setEnabled (false);
				this.doc.ds ("TMP").de ("TRM").setEnabled (false);
				this.doc.ds ("TMP").de ("FRG_AMT").setEnabled (false);
				this.doc.ds ("TMP").de ("FRG_CUR").setEnabled (false);
			}
			else this.doc.ds ("AM").de ("APP_DAT").setEnabled (false);
			// This runs for every status, new documents included, so the agent code, name and
			// address can only come from the owner property.
			this.doc.ds ("AM").ds ("AGT").de ("COD").setEnabled (false);
            this.doc.ds ("AM").ds ("AGT").de ("NAM").setEnabled (false);
            this.doc.ds ("AM").ds ("AGT").de ("ADD").setEnabled (false);
		}
		else setError (this.doc.ds ("AM").de ("AGT_USR"), "User properties not found!");
	}
}
