/*
 * Validates the pending entry held in the "TMP" data set and then adds it to, or writes it back
 * into, the "ABI" list of the amendment document. The manifest key comes from "AM" (CUO, NBR,
 * YER), and the reference from TMP. These are sent through middle event 1032. If a result comes
 * back, TMP's CND becomes "OLD"; otherwise some amendment types stop and the rest become "NEW".
 * Every failed check shows an error dialog and returns early, and most also consume the event.
 * When TMP's UPD is set (R_ItemRetrieve sets it to "Y"), the selected row is overwritten and TMP
 * is cleared. Otherwise a new DS_AmendBol is built from TMP and appended.
 */
package un.asyman.amend.client.rules;

import java.util.Enumeration;

import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.client.VisualForm;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.SubDataSet;
import so.kernel.core.TransactionEvent;
import so.kernel.core.rules.DocumentRead_Item;
import so.swing.KOptionPane;

import un.asyman.amend.C_Amend;
import un.asyman.amend.DS_AmendBol;
import un.asyman.amend.D_Amend;
import un.asyman.amend.client.VD_Amend;
import un.asyman.amend.client.VP_Amend;

public class R_ItemNew extends Rule implements C_Amend {

    /**
     * Amendment document whose TMP, AM and ABI data sets are read and written on each apply.
     */
    private D_Amend doc;
	/**
	 * View used only in the update branch, to reach the table of the selected page and its
	 * selected rows.
	 */
	private VD_Amend vd;

	public R_ItemNew(D_Amend doc, VD_Amend vd) {
		super();
		this.doc = doc;
		this.vd = vd;
	}

	@Override
	public void apply(KernelEvent e) {
		// The checks run in a fixed order, and only the first missing field is reported. The
		// service call below needs CUO, NBR, YER and REF, so they must all be filled before it
		// runs.
		if (isNullOrEmpty(doc.ds("TMP").de("MOD"))) {
			KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(), "Type of amendment is required", lng("Error"),
					JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
			e.consume();
			return;
		}

		if (isNullOrEmpty(doc.ds("AM").de("CUO"))) {
			KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(), "customs office code is required",
					lng("Error"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
			e.consume();
			return;
		}

		if (isNullOrEmpty(doc.ds("AM").de("NBR"))) {
			KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(), "Manifest registration number is required",
					lng("Error"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
			e.consume();
			return;
		}

		if (isNullOrEmpty(doc.ds("AM").de("YER"))) {
			KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(), "Manifest registration year is required",
					lng("Error"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
			e.consume();
			return;
		}

		if (isNullOrEmpty(doc.ds("TMP").de("REF"))) {
			KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(), "Bill of lading reference Number is required",
					lng("Error"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
			e.consume();
			return;
		}

		// Builds a fresh request data set holding only the four key values, so the lookup does not
		// depend on any other TMP or AM content.
		DataSet source = new DataSet();
		source.add("CUO").tryToSetContent(doc.ds("AM").de("CUO").getContent());
		source.add("NBR").tryToSetContent(doc.ds("AM").de("NBR").getContent());
		source.add("YER").tryToSetContent(doc.ds("AM").de("YER").getContent());
		source.add("REF").tryToSetContent(doc.ds("TMP").de("REF").getContent());
		
		// Read Bill of Lading
		TransactionEvent te = doc.applyMiddleEvent(1032, source);
		// Each part of the test guards the next, so the cast to DocumentRead_Item only happens on
		// a non-null content. A result of type 3 goes to the else branch, the same as no result.
		if (te != null && te.getResult() != null && te.getResult().getContent() != null
				&& ((DocumentRead_Item) te.getResult().getContent()).getType() != 3) {
			DataSet dest = te.getResult();

			DocumentRead_Item item = (DocumentRead_Item) dest.getContent();
			DataSet result = item.getDataSet();

			// Both the user's agent code on AM and the carrier code on the returned record must be
			// present. Otherwise the entry is refused even though the reference was found.
			if (isNullOrEmpty(doc.ds("AM").ds("AGT").de("COD"))) {
				KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(), "Cannot find user carrier property",
						lng("Error"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
				e.consume();
				return;
			}
			
			if (isNullOrEmpty(result.ds("GEN").ds("CAR").de("COD"))) {
				KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(), "Cannot find carrier code on BL",
						lng("Error"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
				e.consume();
				return;
			}

			doc.ds("TMP").de("CND").tryToSetContent("OLD");
		} else {
			// When no record was found, the types Excess, Shortage, Del Bol and Company are
			// refused, and REF is cleared so the user must retype it. Any other non-empty type
			// goes on with CND set to "NEW".
			if (doc.ds("TMP").de("MOD").getString("").equals("Excess")
					|| doc.ds("TMP").de("MOD").getString("").equals("Shortage")
					|| doc.ds("TMP").de("MOD").getString("").equals("Del Bol")
					|| doc.ds("TMP").de("MOD").getString("").equals("Company")) {
				KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), "Bill of Lading not found!");
				doc.ds("TMP").de("REF").tryToSetContent(null);
				e.consume();
				return;
			} else {
				doc.ds("TMP").de("CND").tryToSetContent("NEW");
			}
		}

		// Package number, package type and gross mass are checked as a group. A field is demanded
		// only if it is enabled, so a disabled field never blocks the entry. For example,
		// PCK_NBR=10 with an empty, enabled PCK_TYP is rejected.
		if (!(isNullOrEmpty(doc.ds("TMP").de("PCK_NBR"))) && isNullOrEmpty(doc.ds("TMP").de("PCK_TYP"))
				&& doc.ds("TMP").de("PCK_TYP").isEnabled()) {
			KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(), "Package type required", lng("Error"),
					JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
			e.consume();
			return;
		}

		if (!(isNullOrEmpty(doc.ds("TMP").de("PCK_TYP"))) && isNullOrEmpty(doc.ds("TMP").de("PCK_NBR"))
				&& doc.ds("TMP").de("PCK_NBR").isEnabled()) {
			KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(), "Number of packages required", lng("Error"),
					JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
			e.consume();
			return;
		}

		if (!(isNullOrEmpty(doc.ds("TMP").de("PCK_TYP"))) && isNullOrEmpty(doc.ds("TMP").de("GRS"))
				&& doc.ds("TMP").de("GRS").isEnabled()) {
			KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(), "Gross mass required", lng("Error"),
					JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
			e.consume();
			return;
		}
		if (isNullOrEmpty(doc.ds("TMP").de("MOD"))) {
			if (!(isNullOrEmpty(doc.ds("TMP").de("PCK_NBR")))) {
				KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(),
						"Complete package information OR modifications(other)", lng("Error"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
				e.consume();
				return;
			} else {
				if (isNullOrEmpty(doc.ds("TMP").de("PCK_TYP")) && doc.ds("TMP").de("PCK_TYP").isEnabled()) {
					KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(), "Package type required", lng("Error"),
							JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
					e.consume();
					return;
				}

			}
		}
		// Any content in ERR blocks the entry, whatever other fields hold.
		if (!isNullOrEmpty(doc.ds("TMP").de("ERR"))) {
			KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(), "Please correct errors before adding to list",
					lng("Error"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
			e.consume();
			return;
		}
		if (!(isNullOrEmpty(doc.ds("TMP").de("UPD")))) {
			// If the event does not carry a D_Amend, nothing is written and the event is not
			// consumed.
			if (e.getData() instanceof D_Amend) {
				// From here on, this local doc (the event's D_Amend) is used instead of the field.
				D_Amend doc = (D_Amend) e.getData();
				VisualForm vf = vd.getSelectedForm();
				VP_Amend vp = (VP_Amend) vf.getSelectedPage();

				int[] selectedRows = vp.getTable().getSelectedRows();
				if (selectedRows != null && selectedRows.length > 0) {
					// Only the last entry of the selection is updated. For selectedRows {2,5,7},
					// update_row is 2 and row 7 of ABI is overwritten.
					int update_row = selectedRows.length - 1;
					SubDataSet itm_sds = (SubDataSet) doc.ds("ABI");
					DataSet item = (DataSet) itm_sds.getAllAt(selectedRows[update_row]);

					// The duplicate check runs only when REF has changed. An unchanged REF would
					// otherwise match the row being edited and be rejected.
					if (!(item.ds("normal").de("REF").getContent().equals(doc.ds("TMP").de("REF").getContent()))) {
						DataSet tmp_itm = doc.ds("TMP");

						SubDataSet sds_itm = (SubDataSet) doc.ds("ABI");
						Object message = check(sds_itm, tmp_itm);

						if (message != null) {
							// Unable to update the Bol since its already in the list.
							KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(), message,
									lng("Item List"), JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
							e.consume();
							return;
						}

					}
					item.ds("normal").de("REF").tryToSetContent(doc.ds("TMP").de("REF").getContent());
					item.ds("normal").de("MRK").tryToSetContent(doc.ds("TMP").de("MRK").getContent());
					item.ds("normal").de("PCK_NBR").tryToSetContent(doc.ds("TMP").de("PCK_NBR").getContent());
					item.ds("normal").de("PCK_TYP").tryToSetContent(doc.ds("TMP").de("PCK_TYP").getContent());
					item.ds("normal").de("GRS").tryToSetContent(doc.ds("TMP").de("GRS").getContent());
					item.ds("normal").de("CBM").tryToSetContent(doc.ds("TMP").de("CBM").getContent());
					item.ds("normal").de("AGT_USR").tryToSetContent(doc.ds("TMP").de("AGT_USR").getContent());
					item.ds("normal").de("AGT_DAT").tryToSetContent(doc.ds("TMP").de("AGT_DAT").getContent());
					item.ds("normal").de("STA").tryToSetContent(doc.ds("TMP").de("STA").getContent());
					item.ds("normal").de("CND").tryToSetContent(doc.ds("TMP").de("CND").getContent());
					// The amendment type kept in TMP's MOD is stored under the item's TYP field.
					item.ds("normal").de("TYP").tryToSetContent(doc.ds("TMP").de("MOD").getContent());

					item.ds("normal").ds("EXP").de("COD").tryToSetContent(doc.ds("TMP").ds("EXP").de("COD").getContent());
					item.ds("normal").ds("EXP").de("NAM").tryToSetContent(doc.ds("TMP").ds("EXP").de("NAM").getContent());
					item.ds("normal").ds("EXP").de("ADD").tryToSetContent(doc.ds("TMP").ds("EXP").de("ADD").getContent());

					item.ds("normal").ds("CON").de("COD").tryToSetContent(doc.ds("TMP").ds("CON").de("COD").getContent());
					item.ds("normal").ds("CON").de("NAM").tryToSetContent(doc.ds("TMP").ds("CON").de("NAM").getContent());
					item.ds("normal").ds("CON").de("ADD").tryToSetContent(doc.ds("TMP").ds("CON").de("ADD").getContent());

					item.ds("normal").de("TRM").tryToSetContent(doc.ds("TMP").de("TRM").getContent());
					item.ds("normal").de("FRG_AMT").tryToSetContent(doc.ds("TMP").de("FRG_AMT").getContent());
					item.ds("normal").de("FRG_CUR").tryToSetContent(doc.ds("TMP").de("FRG_CUR").getContent());

					// After a successful update, all copied TMP fields are emptied, including MOD
					// and UPD. The next apply therefore appends a new item unless a row is
					// retrieved again.
					doc.ds("TMP").de("REF").tryToSetContent(null);
					doc.ds("TMP").de("MRK").tryToSetContent(null);
					doc.ds("TMP").de("PCK_NBR").tryToSetContent(null);
					doc.ds("TMP").de("PCK_TYP").tryToSetContent(null);
					doc.ds("TMP").de("GRS").tryToSetContent(null);
					doc.ds("TMP").de("CBM").tryToSetContent(null);

					doc.ds("TMP").ds("EXP").de("COD").tryToSetContent(null);
					doc.ds("TMP").ds("EXP").de("NAM").tryToSetContent(null);
					doc.ds("TMP").ds("EXP").de("ADD").tryToSetContent(null);

					doc.ds("TMP").ds("CON").de("COD").tryToSetContent(null);
					doc.ds("TMP").ds("CON").de("NAM").tryToSetContent(null);
					doc.ds("TMP").ds("CON").de("ADD").tryToSetContent(null);

					doc.ds("TMP").de("TRM").tryToSetContent(null);
					doc.ds("TMP").de("FRG_AMT").tryToSetContent(null);
					doc.ds("TMP").de("FRG_CUR").tryToSetContent(null);

					doc.ds("TMP").de("AGT_USR").tryToSetContent(null);
					doc.ds("TMP").de("AGT_DAT").tryToSetContent(null);
					doc.ds("TMP").de("STA").tryToSetContent(null);
					doc.ds("TMP").de("CND").tryToSetContent(null);
					doc.ds("TMP").de("MOD").tryToSetContent(null);
					doc.ds("TMP").de("UPD").tryToSetContent(null);
				} else {
					KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("No item was selected."));
					e.consume();
					return;
				}

			} else {
				return;
			}
		} else {
			// Add mode: the TMP reference must not match any REF already in the ABI list.
			DataSet tmp_bol = doc.ds("TMP");
			SubDataSet sds_bol = (SubDataSet) doc.ds("ABI");
			// Verify that Bol i not already in the list
			Object message = check(sds_bol, tmp_bol);
			if (message != null) {
				KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(), message, lng("List"),
						JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
				return;
			}

		// Create the SubDataSet
		DS_AmendBol newBol = (DS_AmendBol) sds_bol.createDocument();
		doc.fillAmendBol(tmp_bol, newBol);
		sds_bol.addDocument(newBol);
			
	    // Clear temp_bol
		doc.fillAmendBol(null, tmp_bol);
		// Once an item has been appended, the manifest key fields are disabled, so every later
		// item uses the same CUO, NBR and YER.
		doc.ds("AM").de("CUO").setEnabled(false);
		doc.ds("AM").de("NBR").setEnabled(false);
		doc.ds("AM").de("YER").setEnabled(false);
		}
		
	}

	/**
	 * Returns the localized duplicate message at the first row whose REF equals TMP's REF, or null
	 * if no row matches or the list is empty. bol_ref must be non-null, because equals is called
	 * on it; apply makes sure of this by checking REF first.
	 */
	protected String check(SubDataSet sds_bol, DataSet tmp_bol) {

		String message = null;

		Object bol_ref = tmp_bol.de("REF").getContent();
		
		Enumeration enume = sds_bol.getAllElements();

		while (enume.hasMoreElements()) {
			DataSet permit_bol = (DataSet) enume.nextElement();
			if (bol_ref.equals(permit_bol.de("REF").getContent())) {
				message = lng("This Bill of Lading already exists in the list");
				break;
			}
		}

		return message;
	}
	/**
	 * Counts a field as empty when its content is null or its string form is "". A field holding
	 * "0" is not empty.
	 */
	public static boolean isNullOrEmpty(DataField field) {
		boolean empty = false;
		if (field.getContent() == null) {
			empty = true;
		} else if (field.getString("").equals("")) {
			empty = true;
		}
		return empty;
	}
	/**
	 * Resolves a message key against the "un.asyman" resource group.
	 */
	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}

}
