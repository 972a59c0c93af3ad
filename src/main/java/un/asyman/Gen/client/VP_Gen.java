/*
 * Panel of the manifest general segment. It shows the customs office and voyage number in an
 * Identification box and the four manifest totals in a Totals box. initVisualControls places the
 * labels and fields. initFacets then binds each field to its IDE or GEN.TOT element with a format
 * string.
 */
package un.asyman.Gen.client;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;

import un.adtcommons.client.visual.AWVisualTemplate;
import un.asyman.Gen.C_Gen;
import un.asyman.Gen.D_Gen;

/**
 * Visual part of the manifest general segment: identification and totals.
 */
@SuppressWarnings("serial")
public class VP_Gen extends AWVisualTemplate implements C_Gen {

    /**
     * Each field is taken from the shared elfFieldPool and is transient, so it is not serialized
     * with the panel.
     */
    private transient ElfField Fcx_CuoCod = elfFieldPool.getElfField();
    private transient ElfField Fld_VoyNbr = elfFieldPool.getElfField();
    private transient ElfField Fld_TotBol = elfFieldPool.getElfField();
    private transient ElfField Fld_TotCtn = elfFieldPool.getElfField();
    private transient ElfField Fld_TotPck = elfFieldPool.getElfField();
    private transient ElfField Fld_TotGrs = elfFieldPool.getElfField();

    public VP_Gen() {
        super("asyman", 450, 260);
        initVisualControlsI18n();
    }

    public void initVisualControls() {
        addTitleStripeAndFlag(0, 0, 460, 25, lng("Manifest - General segment"));

        // Each titled box starts at titledBorderY, with labels PADDING below it and their fields
        // 20 pixels lower.
        int titledBorderY = 35;
        addTitledBorder(10, titledBorderY, 440, PADDING + 40 + BOTTOM_PADDING, lng("Identification"));
        add(20, titledBorderY + PADDING, 120, 20, lng("Customs office"));
        add(160, titledBorderY + PADDING, 200, 20, lng("Voyage number"));
        add(20, titledBorderY + PADDING + 20, 120, 20, Fcx_CuoCod, lng("Customs office - Code"));
        add(160, titledBorderY + PADDING + 20, 200, 20, Fld_VoyNbr, lng("Voyage number"));

        // The Totals box holds two label/field row pairs: labels at PADDING and PADDING + 40,
        // fields 20 below each; Fld_TotPck, for example, sits at 115 + PADDING + 60.
        titledBorderY = 115;
        addTitledBorder(10, titledBorderY, 440, PADDING + 80 + BOTTOM_PADDING, lng("Totals"));
        add(20, titledBorderY + PADDING, 200, 20, lng("Number of waybills"));
        add(230, titledBorderY + PADDING, 200, 20, lng("Number of containers"));
        add(20, titledBorderY + PADDING + 40, 200, 20, lng("Number of packages"));
        add(230, titledBorderY + PADDING + 40, 200, 20, lng("Gross mass"));
        add(20, titledBorderY + PADDING + 20, 100, 20, Fld_TotBol, lng("Total number of waybills"));
        add(230, titledBorderY + PADDING + 20, 100, 20, Fld_TotCtn, lng("Total number of containers"));
        add(20, titledBorderY + PADDING + 60, 100, 20, Fld_TotPck, lng("Total number of packages"));
        add(230, titledBorderY + PADDING + 60, 100, 20, Fld_TotGrs, lng("Total gross mass"));
    }

    public void initFacets() {
        // The cast to D_Gen is needed for htI18n, which supplies the office code's lookup table.
        D_Gen doc = (D_Gen) getDocument();

        // The customs office field is a historize facet backed by the table that htI18n returns
        // for UN_CUO_TAB, keyed as CUO_CODNAM.
        addFacetHistorize(Fcx_CuoCod, ds("IDE").ds("CUO").de("COD"), doc.htI18n("UN_CUO_TAB", 0), "CUO_CODNAM");
        addFacetText(Fld_VoyNbr, ds("IDE").de("VOY"), "UX17");
        // Each total has its own format string: N5 for the waybill and container counts, N7 for
        // packages and N14 for gross mass.
        addFacetText(Fld_TotBol, ds("GEN").ds("TOT").de("BOL"), "N5");
        addFacetText(Fld_TotCtn, ds("GEN").ds("TOT").de("CTN"), "N5");
        addFacetText(Fld_TotPck, ds("GEN").ds("TOT").de("PCK"), "N7");
        addFacetText(Fld_TotGrs, ds("GEN").ds("TOT").de("GRS"), "N14");
    }

    /**
     * Left empty because DC_Gen registers the general segment's rules on the document.
     */
    public void initRules() {
    }

    public static String lng(String property) {
        return IntlObj.createMessage("un.asyman", property);
    }
}
