/*
 * Resets the temporary waybill entry of the amendment document carried by the event. It passes a
 * null source and the TMP data set to D_Amend.fillAmendBol.
 */
package un.asyman.amend.client.rules;

import so.i18n.IntlObj;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asyman.amend.C_Amend;
import un.asyman.amend.D_Amend;
import un.asyman.amend.client.VD_Amend;

public class R_ItemClear extends Rule implements C_Amend {
	private VD_Amend vd;

	public R_ItemClear(VD_Amend vd) {
		this.vd = vd;
	}

	@Override
	public void apply(KernelEvent e) {
		D_Amend doc = (D_Amend) e.getData();
		DataSet tmp_bol = doc.ds("TMP");
		D_Amend.fillAmendBol(null, tmp_bol);
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
