/*
 * Read-only panel showing the waybill's BOL segment fields and the consignee code. The constructor
 * gives the panel a size of 600 by 260 and calls initVisualControlsI18n. initVisualControls places
 * labels and fields in a Manifest box, a Waybill box and a consignee line. initFacets then binds
 * each field to its BOL data element and disables it. Each field comes from the shared
 * elfFieldPool.
 */
package un.asyman.Bol.client;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;

import un.adtcommons.client.visual.AWVisualTemplate;
import un.asyman.Bol.C_Bol;

/**
 * Bol general segment visual panel: the waybill's fields, read-only.
 */
public class VP_Bol extends AWVisualTemplate implements C_Bol {

	private static final long serialVersionUID = 1L;

	/**
	 * Each field is taken from the shared pool and is transient, so it is not serialized with the
	 * panel.
	 */
	private transient ElfField fld_cuo = elfFieldPool.getElfField();

	private transient ElfField fld_yer = elfFieldPool.getElfField();

	private transient ElfField fld_nbr = elfFieldPool.getElfField();

	private transient ElfField fld_ref = elfFieldPool.getElfField();

	private transient ElfField fld_lin = elfFieldPool.getElfField();

	private transient ElfField fld_sta = elfFieldPool.getElfField();

	private transient ElfField fld_nat = elfFieldPool.getElfField();

	private transient ElfField fld_ucr = elfFieldPool.getElfField();

	private transient ElfField fld_pck = elfFieldPool.getElfField();

	private transient ElfField fld_grs = elfFieldPool.getElfField();

	private transient ElfField fld_cbm = elfFieldPool.getElfField();

	private transient ElfField fld_con = elfFieldPool.getElfField();

	public VP_Bol() {
		super("asyman", 600, 260);
		initVisualControlsI18n();
	}

	protected void initVisualControls() {
		addTitleStripeAndFlag(10, 0, 590, 25, lng("Waybill"));
		// Each titled box starts at titledBorderY, with labels PADDING below it and their fields
		// 20 pixels lower; the Manifest box holds one label row and one field row, hence the
		// height of 40 plus padding.
		int titledBorderY = 35;
		addTitledBorder(10, titledBorderY, 590, PADDING + 40 + BOTTOM_PADDING, lng("Manifest"));
		add(20, titledBorderY + PADDING, 120, 20, lng("Customs office"));
		add(160, titledBorderY + PADDING, 120, 20, lng("Year"));
		add(300, titledBorderY + PADDING, 120, 20, lng("Number"));
		add(20, titledBorderY + PADDING + 20, 120, 20, fld_cuo, lng("Customs office"));
		add(160, titledBorderY + PADDING + 20, 120, 20, fld_yer, lng("Registration year"));
		add(300, titledBorderY + PADDING + 20, 120, 20, fld_nbr, lng("Registration number"));
		// The Waybill box starts at 115 and holds two label/field row pairs, hence the height of
		// 80; the UCR field, for example, lands at 115 + PADDING + 60.
		titledBorderY = 115;
		addTitledBorder(10, titledBorderY, 590, PADDING + 80 + BOTTOM_PADDING, lng("Waybill"));
		add(20, titledBorderY + PADDING, 120, 20, lng("Reference"));
		add(160, titledBorderY + PADDING, 120, 20, lng("Line"));
		add(300, titledBorderY + PADDING, 120, 20, lng("Status"));
		add(440, titledBorderY + PADDING, 120, 20, lng("Nature"));
		add(20, titledBorderY + PADDING + 20, 120, 20, fld_ref, lng("Waybill reference"));
		add(160, titledBorderY + PADDING + 20, 120, 20, fld_lin, lng("Line number"));
		add(300, titledBorderY + PADDING + 20, 120, 20, fld_sta, lng("Status"));
		add(440, titledBorderY + PADDING + 20, 120, 20, fld_nat, lng("Nature"));
		add(20, titledBorderY + PADDING + 40, 120, 20, lng("UCR"));
		add(160, titledBorderY + PADDING + 40, 120, 20, lng("Packages"));
		add(300, titledBorderY + PADDING + 40, 120, 20, lng("Gross mass"));
		add(440, titledBorderY + PADDING + 40, 120, 20, lng("Volume"));
		add(20, titledBorderY + PADDING + 60, 120, 20, fld_ucr, lng("Unique consignment reference"));
		add(160, titledBorderY + PADDING + 60, 120, 20, fld_pck, lng("Number of packages"));
		add(300, titledBorderY + PADDING + 60, 120, 20, fld_grs, lng("Gross mass"));
		add(440, titledBorderY + PADDING + 60, 120, 20, fld_cbm, lng("Volume in cubic meters"));
		// The consignee line uses the absolute y of 235, below the Waybill box, and is not tied to
		// titledBorderY.
		add(20, 235, 120, 20, lng("Consignee"));
		add(160, 235, 120, 20, fld_con, lng("Consignee code"));
	}

	public void initFacets() {
		// Every field is shown as the server read it: none of them can be edited here.
		ElfField[] fields = { fld_cuo, fld_yer, fld_nbr, fld_ref, fld_lin, fld_sta, fld_nat, fld_ucr, fld_pck, fld_grs, fld_cbm };
		// names[i] is the BOL element bound to fields[i], so both arrays must keep the same order
		// and length; a mismatch binds a field to the wrong element, and a shorter names array
		// makes the loop run past its end.
		String[] names = { "CUO", "YER", "NBR", "REF", "LIN", "STA", "NAT", "UCR", "PCK", "GRS", "CBM" };
		for (int i = 0; i < fields.length; i++) {
			addFacetText(fields[i], ds("BOL").de(names[i]), null);
			fields[i].setEnabled(false);
		}
		// The consignee code lives in BOL's CON subsegment, so it is bound outside the loop.
		addFacetText(fld_con, ds("BOL").ds("CON").de("COD"), null);
		fld_con.setEnabled(false);
	}

	private static String lng(final String property) {
		return IntlObj.createMessage("un.asyman", property);
	}

}
