/*
 * Checks the manifest key and waybill reference of an amendment against the server. apply copies
 * AM.CUO, AM.NBR, AM.YER and TMP.REF into one request set and sends it in up to three middle
 * events: manifest lookup, waybill lookup, then a scan of the amendment's waybill lines. Each
 * failing check sets TMP.ERR to "ERR" and attaches an error to the fields involved. TMP.ERR ends
 * up reflecting the waybill check, or a pending amendment found by the final scan. isNullOrEmpty
 * is the shared emptiness test for fields.
 */
package un.asyman.amend.client.rules;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;
import so.kernel.core.rules.DocumentRead_Item;

import un.asyman.amend.C_Amend;
import un.asyman.amend.DS_AmendBol;
import un.asyman.amend.D_Amend;

public class R_GetAmdBol extends Rule implements C_Amend {
	/**
	 * Document whose AM and TMP data sets are read and written; it is fixed at construction.
	 */
	private D_Amend doc;

	public R_GetAmdBol(D_Amend doc) {
		this.doc = doc;
	}

	@Override
	public void apply(KernelEvent e) {
		// A missing key part consumes the event before any request, leaving ERR and field messages
		// as they were.
		if (isNullOrEmpty(doc.ds("AM").de("CUO")) || isNullOrEmpty(doc.ds("AM").de("NBR")) || isNullOrEmpty(doc.ds("AM").de("YER")) || isNullOrEmpty(doc.ds("TMP").de("REF"))) {
			e.consume();
			return;
		}
		// The same four-field set is reused unchanged for all three requests.
		DataSet source = new DataSet();
		source.add("CUO").tryToSetContent(doc.ds("AM").de("CUO").getContent());
		source.add("NBR").tryToSetContent(doc.ds("AM").de("NBR").getContent());
		source.add("YER").tryToSetContent(doc.ds("AM").de("YER").getContent());
		source.add("REF").tryToSetContent(doc.ds("TMP").de("REF").getContent());
		TransactionEvent te = doc.applyMiddleEvent(1031, source);
		// A lookup counts as a hit only when every link is non-null and the DocumentRead_Item type
		// is not 3; any null along the chain counts as not found.
		if (te != null && te.getResult() != null && te.getResult().getContent() != null && ((DocumentRead_Item) te.getResult().getContent()).getType() != 3) {
			// The manifest exists
			te = doc.applyMiddleEvent(1032, source);
			String index = doc.ds("AM").de("TYP").getString("0");
			// TYP is parsed as an index into amend_types; an unset TYP reads as 0, the empty choice.
			String value = amend_types[Integer.parseInt(index)];
			// The rule flips with the amendment type: for "Add Bol" the waybill must not exist
			// yet, while for any other type it must exist. For example, "Add Bol" with a hit gives
			// the duplicate error, and another type with no hit gives "does not exist".
			if (te != null && te.getResult() != null && te.getResult().getContent() != null && ((DocumentRead_Item) te.getResult().getContent()).getType() != 3) {
				if (value.equals("Add Bol")) {
					// getList groups the four key fields so that one setError marks all of them.
					MessageDestination md = getList(new MessageDestination[] { doc.ds("AM").de("CUO"), doc.ds("AM").de("NBR"), doc.ds("AM").de("YER"), doc.ds("TMP").de("REF") });
					doc.ds("TMP").de("ERR").tryToSetContent("ERR");
					setError(md, "A Waybill with same reference number already exist for this manifest!");
				} else {
					doc.ds("TMP").de("ERR").tryToSetContent(null);
					doc.ds("AM").de("CUO").clearMessages(e);
					doc.ds("AM").de("NBR").clearMessages(e);
					doc.ds("AM").de("YER").clearMessages(e);
					doc.ds("TMP").de("REF").clearMessages(e);
				}
			} else {
				if (value.equals("Add Bol")) {
					doc.ds("TMP").de("ERR").tryToSetContent(null);
					doc.ds("AM").de("CUO").clearMessages(e);
					doc.ds("AM").de("NBR").clearMessages(e);
					doc.ds("AM").de("YER").clearMessages(e);
					doc.ds("TMP").de("REF").clearMessages(e);
				} else {
					MessageDestination md = getList(new MessageDestination[] { doc.ds("AM").de("CUO"), doc.ds("AM").de("NBR"), doc.ds("AM").de("YER"), doc.ds("TMP").de("REF") });
					doc.ds("TMP").de("ERR").tryToSetContent("ERR");
					setError(md, "Waybill does not exist!");
				}
			}
			// Each ABI entry with the same REF whose STA is empty, while TMP.UPD is also empty,
			// flags a pending amendment. Other matches leave ERR as the check above set it.
			te = doc.applyMiddleEvent(1035, source);
			if (te != null && te.getResult() != null && te.getResult().getContent() != null && ((DocumentRead_Item) te.getResult().getContent()).getType() != 3) {
				DataSet	dest		= te.getResult();
				DocumentRead_Item	item		= ((DocumentRead_Item)dest.getContent());
				DataSet	result		= item.getDataSet();

				KNumberedSubDataSet res_knsds = (KNumberedSubDataSet) result.ds("ABI");
				// ABI entries are numbered from 1, so the loop runs from 1 to countDocuments
				// inclusive.
				for (int j = 1; j <= res_knsds.countDocuments(); j++) {
					DS_AmendBol ab = (DS_AmendBol) res_knsds.at(j);
					Object ref = doc.ds("TMP").de("REF").getContent();
					System.out.println("TMP_REf:" + ref);
					System.out.println("AB_REf:" + ab.de("REF").getContent());
					if (ref.equals(ab.de("REF").getContent())) {
						if (isNullOrEmpty(ab.de("STA")) && isNullOrEmpty(doc.ds("TMP").de("UPD"))) {
							doc.ds("TMP").de("ERR").tryToSetContent("ERR");
							setError(doc.ds("TMP").de("REF"), "A pending amendment for this waybill already exist!");
						}
					}
				}
			} else {
				// With no amendment lines found, only the REF messages are cleared; ERR keeps what
				// the waybill check set.
				doc.ds("TMP").de("REF").clearMessages(e);
			}
		} else {
			// Only the three manifest fields are marked, since REF cannot be judged without a
			// manifest. Consuming the event stops further handling.
			MessageDestination md = getList(new MessageDestination[] { doc.ds("AM").de("CUO"), doc.ds("AM").de("NBR"), doc.ds("AM").de("YER") });
			doc.ds("TMP").de("ERR").tryToSetContent("ERR");
			setError(md, "Manifest not found!");
			e.consume();
		}
	}

	/**
	 * Null content and content whose string form is empty both count as empty; getString is given
	 * "" as the fallback.
	 */
	public static boolean isNullOrEmpty(DataField field) {
		boolean empty = false;
		if (field.getContent() == null)
			empty = true;
		else if (field.getString("").equals("")) {
			empty = true;
		}
		return empty;
	}
}
