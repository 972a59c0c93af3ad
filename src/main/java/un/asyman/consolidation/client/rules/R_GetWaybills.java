/*
 * Builds a fresh criteria DataSet from the consolidation document and sends it to the server as
 * middle event 1039. The returned waybills are then merged into the SEL list. The guards run in
 * order and each one ends the rule: a blank office, an office with messages, a failed answer, an
 * empty answer. Only the last three of these checks need the server round trip to have been
 * attempted or avoided accordingly. Rows are told apart by office, manifest year, manifest number
 * and reference, the same four keys R_ViewSelectedWaybill uses to open a row.
 */
package un.asyman.consolidation.client.rules;

import java.util.Enumeration;

import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.SubDataSet;
import so.kernel.core.TransactionEvent;
import so.swing.KOptionPane;

import un.asyman.consolidation.C_consolidation;
import un.asyman.consolidation.DS_SelectedBol;
import un.asyman.consolidation.D_consolidation;
import un.asyman.consolidation.client.VD_consolidation;

/**
 * Asks the server for the waybills of the office matching the filled criteria (nature, reference,
 * UCR) and adds to SEL those not yet listed. An office whose field carries an error is not searched.
 */
public class R_GetWaybills extends Rule implements C_consolidation {
	/**
	 * The document that supplies the criteria (IDE, BOL) and owns the SEL list that receives the
	 * results.
	 */
	private D_consolidation doc;
	private VD_consolidation vd;

	public R_GetWaybills(D_consolidation doc, VD_consolidation vd) {
		this.doc = doc;
		this.vd = vd;
	}

	@Override
	protected void apply(KernelEvent e) {
		DataField cuo = doc.ds("IDE").ds("CUO").de("COD");
		// getString("") turns null content into an empty string, and trim treats an entry of
		// spaces as empty, so a null, an empty and a blank office all reach the warning.
		if (cuo.getString("").trim().equals("")) {
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("Please enter the customs office code"), lng("Warning!"), JOptionPane.WARNING_MESSAGE);
			return;
		}
		// The office field already carries a message, so the rule returns without opening any
		// dialog and without querying the server.
		if (!cuo.getMessages().isEmpty()) {
			return;
		}
		// Empty criteria are copied as their null content. The nature, reference and UCR narrow
		// the search only when they are filled.
		DataSet source = new DataSet();
		source.add("CUO").tryToSetContent(cuo.getContent());
		source.add("NAT").tryToSetContent(doc.ds("BOL").de("NAT").getContent());
		source.add("REF").tryToSetContent(doc.ds("IDE").de("REF").getContent());
		source.add("UCR").tryToSetContent(doc.ds("BOL").de("UCR").getContent());
		TransactionEvent te = doc.applyMiddleEvent(1039, source);
		// A thrown exception and a null result are both reported as the same server error, so the
		// loop below never runs on a missing result.
		if (te.getException() != null || te.getResult() == null) {
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("System error: Server exception in rule R_GetWaybills"), lng("Error"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		if (te.getResult().getChildren().isEmpty()) {
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), lng("No waybill found"), lng("Information"), JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		// Each result child is read as a flat DataSet, and its fields are spread into the row's
		// nested layout. For example, the result's REG goes to GEN.REG.DAT and its PCK goes to
		// BOL.PCK.NBR.
		SubDataSet sel = (SubDataSet) doc.ds("SEL");
		for (DataField found : te.getResult().getChildren()) {
			DataSet bol = (DataSet) found;
			if (!isListed(sel, bol)) {
				// createDocument only builds the row; addDocument attaches it. Because each row is
				// attached before the next result is checked, a waybill repeated within one answer
				// is added once.
				DS_SelectedBol row = (DS_SelectedBol) sel.createDocument();
				row.ds("IDE").de("CUO").tryToSetContent(bol.de("CUO").getContent());
				row.ds("IDE").de("VOY").tryToSetContent(bol.de("VOY").getContent());
				row.ds("IDE").de("DAT").tryToSetContent(bol.de("DAT").getContent());
				row.ds("IDE").de("REF").tryToSetContent(bol.de("REF").getContent());
				row.ds("GEN").ds("REG").de("NBR").tryToSetContent(bol.de("NBR").getContent());
				row.ds("GEN").ds("REG").de("YER").tryToSetContent(bol.de("YER").getContent());
				row.ds("GEN").ds("REG").de("DAT").tryToSetContent(bol.de("REG").getContent());
				row.ds("BOL").ds("PCK").de("NBR").tryToSetContent(bol.de("PCK").getContent());
				row.ds("BOL").de("GRS").tryToSetContent(bol.de("GRS").getContent());
				sel.addDocument(row);
			}
		}
	}

	/** Whether SEL already lists the waybill of that office, manifest and reference. */
	private static boolean isListed(SubDataSet sel, DataSet bol) {
		// The comparison goes through getString(""), so a null key and an empty key match each
		// other. The same reference under another office, year or manifest number counts as a
		// different waybill.
		Enumeration rows = sel.getAllElements();
		while (rows.hasMoreElements()) {
			DS_SelectedBol row = (DS_SelectedBol) rows.nextElement();
			if (bol.de("CUO").getString("").equals(row.ds("IDE").de("CUO").getString(""))
					&& bol.de("YER").getString("").equals(row.ds("GEN").ds("REG").de("YER").getString(""))
					&& bol.de("NBR").getString("").equals(row.ds("GEN").ds("REG").de("NBR").getString(""))
					&& bol.de("REF").getString("").equals(row.ds("IDE").de("REF").getString(""))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Looks the text up as a key in the un.asyman message bundle through IntlObj.
	 */
	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
