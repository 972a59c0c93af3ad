/*
 * Checks that an amendment's manifest exists and that no amendment for it is already pending under
 * the same agent. apply sends CUO, NBR, YER and REF as one request set, first with event 1031 for
 * the manifest and, on a hit, with 1034 for an existing amendment. TMP.ERR is set to "ERR" with an
 * error on the three key fields when either check fails, and cleared otherwise.
 */
package un.asyman.amend.client.rules;

import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;
import so.kernel.core.rules.DocumentRead_Item;

import un.asyman.amend.C_Amend;
import un.asyman.amend.D_Amend;

public class R_GetExist extends Rule implements C_Amend {
	private D_Amend doc;

	public R_GetExist(D_Amend doc) {
		this.doc = doc;
	}
	@Override
	public void apply(KernelEvent e) {

		// Each of the three key parts must be non-null and non-empty as a string. Otherwise the
		// event is consumed with no request and no change to ERR.
		if (doc.ds("AM").de("CUO").getContent() == null || doc.ds("AM").de("CUO").getString("").equals("") || doc.ds("AM").de("NBR").getContent() == null || doc.ds("AM").de("NBR").getString("").equals("") || doc.ds("AM").de("YER").getContent() == null || doc.ds("AM").de("YER").getString("").equals("")) {
			e.consume();
			return;
		}
		DataSet source = new DataSet();
		source.add("CUO").tryToSetContent(doc.ds("AM").de("CUO").getContent());
		source.add("NBR").tryToSetContent(doc.ds("AM").de("NBR").getContent());
		source.add("YER").tryToSetContent(doc.ds("AM").de("YER").getContent());
		source.add("REF").tryToSetContent(doc.ds("TMP").de("REF").getContent());
		TransactionEvent te = doc.applyMiddleEvent(1031, source);
		if (te != null && te.getResult() != null && te.getResult().getContent() != null && ((DocumentRead_Item) te.getResult().getContent()).getType() != 3) {
			// This means the Manifest exist
			doc.ds("TMP").de("ERR").tryToSetContent(null);
			doc.ds("AM").de("CUO").clearMessages(e);
			doc.ds("AM").de("NBR").clearMessages(e);
			doc.ds("AM").de("YER").clearMessages(e);
			te = doc.applyMiddleEvent(1034, source);
			if (te != null && te.getResult() != null && te.getResult().getContent() != null && ((DocumentRead_Item) te.getResult().getContent()).getType() != 3) {
				// An amendment already exists for this manifest
				DataSet	dest		= te.getResult();
				DocumentRead_Item	item		= ((DocumentRead_Item)dest.getContent());
				DataSet	result		= item.getDataSet();

				// The agent code of the amendment already on record, which is compared with this
				// document's agent below.
				Object agt = result.ds("AM").ds("AGT").de("COD").getContent();
				// A document that already has a non-empty status stops here, with ERR left
				// cleared.
				if (doc.getDocumentStatus() != null && !doc.getDocumentStatus().equals("")) {
					return;
				}
				// Only a matching agent code is a conflict. If this document's AGT.COD is null or
				// differs, ERR is cleared. For example, a stored "A1" against this document's "A1"
				// raises the error, while "B2" does not.
				if (doc.ds("AM").ds("AGT").de("COD").getContent() != null && doc.ds("AM").ds("AGT").de("COD").getContent().equals(agt)) {
					MessageDestination md = getList(new MessageDestination[] { doc.ds("AM").de("CUO"), doc.ds("AM").de("NBR"), doc.ds("AM").de("YER") });
					doc.ds("TMP").de("ERR").tryToSetContent("ERR");
					setError(md, "A pending amendment for this manifest already exist!");
				} else {
					doc.ds("TMP").de("ERR").tryToSetContent(null);
				}
			} else {
				doc.ds("TMP").de("ERR").tryToSetContent(null);
				doc.ds("AM").de("CUO").clearMessages(e);
				doc.ds("AM").de("NBR").clearMessages(e);
				doc.ds("AM").de("YER").clearMessages(e);
			}
		} else {
			// The manifest is unknown, so the event is consumed and later rules do not run.
			MessageDestination md = getList(new MessageDestination[] { doc.ds("AM").de("CUO"), doc.ds("AM").de("NBR"), doc.ds("AM").de("YER") });
			doc.ds("TMP").de("ERR").tryToSetContent("ERR");
			setError(md, "Manifest not found!");
			e.consume();
		}
	}
}
