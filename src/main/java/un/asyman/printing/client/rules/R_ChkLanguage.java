/*
 * Fills the document's LNG field with the language code of the visual document's locale, then
 * calls changeOriginalContent on that field.
 */
package un.asyman.printing.client.rules;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asyman.printing.C_Printing;
import un.asyman.printing.D_Printing;
import un.asyman.printing.client.VD_Printing;

public class R_ChkLanguage extends Rule implements C_Printing{

	private VD_Printing vd;
	private D_Printing doc;
	
	public R_ChkLanguage(VD_Printing vd, D_Printing doc) {
		super();
		this.vd = vd;
		this.doc = doc;
	}

	@Override
	public void apply(KernelEvent e){
		// getLanguage gives the ISO code, for example "fr" for a French locale.
		doc.de("LNG").tryToSetContent(vd.getLocale().getLanguage());
		doc.de("LNG").changeOriginalContent();
	}
}
