/*
 * Lays out the printout parameters page and binds its components to D_Printing. initVisualControls
 * places labels and field components at fixed pixel positions inside a titled border. initFacets
 * ties each component to a document field with a format name, and needs a D_Printing already
 * attached because it reads getDocument(). No rules are added here; DC_Printing registers them.
 */
package un.asyman.printing.client;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;

import un.adtcommons.client.visual.AWVisualTemplate;
import un.asyman.printing.C_Printing;
import un.asyman.printing.D_Printing;

public class VP_Printing extends AWVisualTemplate implements C_Printing {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Components are drawn from the shared elfFieldPool and are transient, so they are not written
	 * when the page is serialized. The departure date uses the pool's popup box instead of a plain
	 * field.
	 */
	private transient ElfField Fcx_CuoCod = elfFieldPool.getElfField();	
	private transient ElfField Fld_CuoNam = elfFieldPool.getElfField();	
	private transient ElfField Fld_VoyNbr = elfFieldPool.getElfField();	
	private transient ElfField Fdt_DepDat = elfFieldPool.getKPopupBox();
	private transient ElfField Fld_Mst = elfFieldPool.getElfField();
	private transient ElfField Fld_Ssad = elfFieldPool.getElfField();
		
	public VP_Printing() {
		super("asyman", 450, 290);
		initVisualControlsI18n();
	}
	
	public void initVisualControls() {
		
		addTitleStripeAndFlag(0, 0, 460, 25, lng("Manifest - Print"));
		
		// Rows are spaced 40 px apart, with each field 20 px below its label. For example, the
		// voyage label sits at 55+PADDING+40 and its field at 55+PADDING+60. The last field ends
		// at PADDING+200 below the border's top, which is why the border height is
		// PADDING+200+BOTTOM_PADDING.
		int titledBorderY = 55;
		
		addTitledBorder(10, titledBorderY, 440, (PADDING + 200 + BOTTOM_PADDING), lng("Parameters"));
						
		add(20, 				titledBorderY + (PADDING), 	250, 20,	lng("Customs office"));  				
		add(20, 				titledBorderY + (PADDING) + 40, 250, 20, lng("Voyage number"));

		add(20,					titledBorderY + (PADDING) + 80,	250, 20,	lng("Date of departure"));
		add(20,					titledBorderY + (PADDING) + 120,	250, 20,	lng("Master waybill"));
		add(20,					titledBorderY + (PADDING) + 160,	250, 20,	lng("Way waybill"));
	
		// The 70 px code at x=20 and the 340 px name at x=100 together span 20 to 440, inside the
		// border that runs from 10 to 450.
		add(20,      			titledBorderY + (PADDING) + 20, 		70, 20,   		Fcx_CuoCod, lng("Customs office - Code")); 
		add(100, 				titledBorderY + (PADDING) + 20, 		340, 20,   		Fld_CuoNam, lng("Customs office - Name"));

		add(20, 				titledBorderY + (PADDING) + 60, 		200, 20,   		Fld_VoyNbr, lng("Voyage number"));
		
		add(20,					titledBorderY + (PADDING) + 100,	100, 20,	Fdt_DepDat,	lng("Date of departure"));
		add(20,					titledBorderY + (PADDING) + 140,	200, 20,	Fld_Mst,	lng("Master waybill"));
		add(20,					titledBorderY + (PADDING) + 180,	200, 20,	Fld_Ssad,	lng("Way waybill"));
		
	}
	
	public void initFacets() {
		
			  // The cast requires the page's document to be a D_Printing; any other document
			  // throws ClassCastException before any facet is bound.
			  D_Printing doc = (D_Printing) getDocument();
		
			  // These bound fields (CUO.COD, VOY, DAT, MST, SSAD) must keep the names that
			  // R_PrintManifest reads.
			  addFacetHistorize(Fcx_CuoCod, ds("CUO").de("COD"),  doc.htI18n("UN_CUO_TAB", 0), "CUO_CODNAM");
			  addFacetText(Fld_CuoNam, ds("CUO").de("NAM"), "X35");
			  addFacetText(Fld_VoyNbr, de("VOY"), "UX17");
			  addFacetDate(Fdt_DepDat, de("DAT"), "Date");
			  addFacetText(Fld_Mst, de("MST"), "UX17");
			  addFacetText(Fld_Ssad, de("SSAD"), "UX17");
	}
		
	/**
	 * Left empty: this page adds no rules. R_ChkLanguage and R_PrintManifest are registered by
	 * DC_Printing.
	 */
	public void initRules() {
	}

	public static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
