/*
 * Sets the document's LNG field to the language code of the visual document's locale and then
 * calls changeOriginalContent on it, so the print request carries the client language.
 */
package un.asyman.printingmst.client.rules;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asyman.printingmst.C_PrintingMst;
import un.asyman.printingmst.D_PrintingMst;
import un.asyman.printingmst.client.VD_PrintingMst;

public class R_ChkLanguage extends Rule implements C_PrintingMst {

	private VD_PrintingMst vd;
	private D_PrintingMst doc;
	
	public R_ChkLanguage(VD_PrintingMst vd, D_PrintingMst doc) {
		super();
		this.vd = vd;
		this.doc = doc;
	}

	@Override
	public void apply(KernelEvent e) {
		doc.de("LNG").tryToSetContent(vd.getLocale().getLanguage());
		doc.de("LNG").changeOriginalContent();
	}
}
