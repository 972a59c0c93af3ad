package un.asyman.printing;

import so.kernel.core.DataSet;
import so.kernel.core.KDocument;

/**
 * The manifest printout parameters: customs office (CUO), voyage, departure date, master waybill
 * (MST), way waybill (SSAD) and the language of the report.
 */
public class D_Printing extends KDocument implements C_Printing {
	public D_Printing() {
		DataSet cuo = seg("CUO");
		cuo.add("COD");
		cuo.add("NAM");
		add("VOY");
		add("DAT");
		add("MST");
		add("SSAD");
		add("LNG");
	}
}
