package un.asyman.printingmst;

import so.kernel.core.DataSet;
import so.kernel.core.KDocument;

/**
 * The manifest printout parameters: customs office (CUO), voyage, departure date, the waybill's
 * line number (REF) and the language of the report.
 */
public class D_PrintingMst extends KDocument implements C_PrintingMst {
	public D_PrintingMst() {
		DataSet cuo = seg("CUO");
		cuo.add("COD");
		cuo.add("NAM");
		add("VOY");
		add("DAT");
		add("REF");
		add("LNG");
	}
}
