/*
 * Parameter page where the user enters the manifest reference that R_PrintManifest later reads.
 * initVisualControls lays out four labelled rows inside a titled border. initFacets binds each
 * field to its document element: office code and name under CUO, voyage number, departure date,
 * and the line number stored as REF.
 */
package un.asyman.printingmst.client;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;

import un.adtcommons.client.visual.AWVisualTemplate;
import un.asyman.printingmst.C_PrintingMst;
import un.asyman.printingmst.D_PrintingMst;

public class VP_PrintingMst extends AWVisualTemplate implements C_PrintingMst {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Widgets come from the shared pool; the departure date uses a popup box instead of a plain
	 * field.
	 */
	private transient ElfField Fcx_CuoCod = elfFieldPool.getElfField();	
	private transient ElfField Fld_CuoNam = elfFieldPool.getElfField();	
	private transient ElfField Fld_VoyNbr = elfFieldPool.getElfField();	
	private transient ElfField Fdt_DepDat = elfFieldPool.getKPopupBox();
	private transient ElfField Fld_Ref = elfFieldPool.getElfField();
		
	public VP_PrintingMst() {
		super("asyman", 450, 250);
		initVisualControlsI18n();
	}
	
	public void initVisualControls() {
		
		addTitleStripeAndFlag(0, 0, 460, 25, lng("Manifest - Print Degroupage"));
		
		// Rows are placed at offsets from this y: labels at 0, 40, 80 and 120, each field 20
		// pixels below its label, so the office label sits at 55+PADDING and its code field at
		// 75+PADDING. The border height of 160 plus padding reaches the bottom of the last field
		// at 140+20.
		int titledBorderY = 55;
		
		addTitledBorder(10, titledBorderY, 440, (PADDING + 160 + BOTTOM_PADDING), lng("Parameters"));
						
		add(20, 				titledBorderY + (PADDING), 	250, 20,	lng("Customs office"));  				
		add(20, 				titledBorderY + (PADDING) + 40, 250, 20, lng("Voyage number"));

		add(20,					titledBorderY + (PADDING) + 80,	250, 20,	lng("Date of departure"));
		add(20,					titledBorderY + (PADDING) + 120,	250, 20,	lng("Line number"));
	
		add(20,      			titledBorderY + (PADDING) + 20, 		70, 20,   		Fcx_CuoCod, lng("Customs office - Code")); 
		add(100, 				titledBorderY + (PADDING) + 20, 		340, 20,   		Fld_CuoNam, lng("Customs office - Name"));

		add(20, 				titledBorderY + (PADDING) + 60, 		200, 20,   		Fld_VoyNbr, lng("Voyage number"));
		
		add(20,					titledBorderY + (PADDING) + 100,	100, 20,	Fdt_DepDat,	lng("Date of departure"));
		add(20,					titledBorderY + (PADDING) + 140,	100, 20,	Fld_Ref,	lng("Line number"));
		
	}
	
	public void initFacets() {
		
			  D_PrintingMst doc = (D_PrintingMst) getDocument();
		
			  getDocument().getStartedOperation().getName();
		
			  // The office code is entered with a history list from column 0 of table UN_CUO_TAB,
			  // under the key CUO_CODNAM.
			  addFacetHistorize(Fcx_CuoCod, ds("CUO").de("COD"),  doc.htI18n("UN_CUO_TAB", 0), "CUO_CODNAM");
			  addFacetText(Fld_CuoNam, ds("CUO").de("NAM"), "X35");
			  addFacetText(Fld_VoyNbr, de("VOY"), "UX17");
			  addFacetDate(Fdt_DepDat, de("DAT"), "Date");
			  addFacetText(Fld_Ref,de("REF"),"UX17");
	}
		
	public void initRules() {
	}

	public static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
