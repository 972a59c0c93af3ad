/*
 * Swing form for a manifest amendment application. initVisualControls places labels, pooled input
 * fields, two buttons and a waybill table at fixed pixel coordinates. initFacets then binds each
 * field to a data element in the document: the application header under "AM", the agent under
 * "AM"/"AGT", the waybill being edited under "TMP", and the table rows under "ABI". The buttons
 * and the table's popup menu send numbered KernelEvents (1025 to 1028) to the document.
 * addMenuItem and createMenuItems decide together which menu items the popup offers.
 */
package un.asyman.amend.client;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;
import so.kernel.core.AbstractOperation;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.VisualFacet;
import so.kernel.core.client.facets.VisualFacetJTable;
import so.swing.IconResourcer;
import so.swing.KButton;
import so.swing.KTable;

import un.adtcommons.client.swing.DataSetTableFacetController;
import un.adtcommons.client.swing.SubDataSetTableFacetController;
import un.adtcommons.client.visual.AWVisualTemplate;
import un.asyman.amend.C_Amend;
import un.asyman.amend.D_Amend;
import un.asyman.client.ItemPopupMenu;
import un.asyman.client.MenuHelper;

/**
 * Visual part of the manifest amendment application.
 */
public class VP_Amend extends AWVisualTemplate implements C_Amend, MenuHelper
{
    private String cuo_cod_old;

    private ElfField fld_old;

    // Application fields
    private transient ElfField fld_cuo = elfFieldPool.getElfField();
    private transient ElfField fld_nbr = elfFieldPool.getElfField();
    private transient ElfField fld_yer = elfFieldPool.getElfField();
    private transient ElfField fld_dep_dat = elfFieldPool.getElfField();
    private transient ElfField fld_voy = elfFieldPool.getElfField();
    /**
     * Taken from the pool as a popup box, like the date fields, and bound in initFacets to a
     * choice facet over amend_types rather than a text facet.
     */
    private transient ElfField fld_typ = elfFieldPool.getKPopupBox();
    private transient ElfField fld_rec_cuo = elfFieldPool.getElfField();
    private transient ElfField fld_rec_dat = elfFieldPool.getKPopupBox();
    private transient ElfField fld_rec_nbr = elfFieldPool.getElfField();
    private transient ElfField fld_off = elfFieldPool.getElfField();
    private transient ElfField fld_off_dat = elfFieldPool.getKPopupBox();
    private transient ElfField fld_agt = elfFieldPool.getElfField();
    private transient ElfField fld_agt_dat = elfFieldPool.getKPopupBox();
    private transient ElfField fld_app_dat = elfFieldPool.getKPopupBox();
    private transient ElfField fld_sta = elfFieldPool.getElfField();

    /**
     * This field and the fld_tmp_* group below are bound under the "TMP" data set, the waybill row
     * that the Add Waybill button (event 1025) acts on.
     */
    private transient ElfField fld_tmp_ref = elfFieldPool.getElfField();

    /**
     * The agent fields are bound under "AM"/"AGT", so they belong to the application header, even
     * though their label sits inside the general information area.
     */
    private transient ElfField Fld_AgtCod = elfFieldPool.getElfField();
    private transient ElfField Fld_AgtNam = elfFieldPool.getElfField();
    private transient ElfField Ftx_AgtAdd = elfFieldPool.getElfField();

    /**
     * The exporter and consignee fields are bound under "TMP"/"EXP" and "TMP"/"CON", so they
     * change with the waybill being edited, not with the application.
     */
    private transient ElfField Fld_ExpCod = elfFieldPool.getElfField();
    private transient ElfField Fld_ExpNam = elfFieldPool.getElfField();
    private transient ElfField Ftx_ExpAdd = elfFieldPool.getElfField();

    private transient ElfField Fld_ConCod = elfFieldPool.getElfField();
    private transient ElfField Fld_ConNam = elfFieldPool.getElfField();
    private transient ElfField Ftx_ConAdd = elfFieldPool.getElfField();

    private transient ElfField fld_tmp_mrk = elfFieldPool.getElfField();
    private transient ElfField fld_tmp_pck_nbr = elfFieldPool.getElfField();
    private transient ElfField fld_inf = elfFieldPool.getElfField();
    private transient ElfField fld_tmp_grs = elfFieldPool.getElfField();
    private transient ElfField fld_tmp_cbm = elfFieldPool.getElfField();
    private transient ElfField fld_tmp_pck_typ = elfFieldPool.getElfField();
    private transient ElfField fld_tmp_agt = elfFieldPool.getElfField();
    private transient ElfField fld_tmp_agt_dat = elfFieldPool.getKPopupBox();
    private transient ElfField fld_chg = elfFieldPool.getElfField();
    private transient ElfField fld_tmp_mod = elfFieldPool.getElfField();
    private transient ElfField fld_tmp_frieght_term = elfFieldPool.getElfField();
    private transient ElfField fld_tmp_frieght_amt = elfFieldPool.getElfField();
    private transient ElfField fcx_tmp_frieght_cur = elfFieldPool.getElfField();

    private static int VERTICAL_BORDER_SPACE = 10;
    private static int HORIZONTAL_BORDER_SPACE = 20;
    private static int PADDING = 20;
    private static int BOTTOM_PADDING = 10;

    /**
     * Data element names of the table columns, matched by index to the column titles built in
     * initFacets. Adding or reordering a column means changing both arrays in the same way.
     */
    private static final String[] DATA_NAMES = { "REF", // 0
            "PCK_NBR", // 1
            "PCK_TYP", // 2
            "GRS", // 3
            "CBM", // 4
            "MOD", // 5
    };

	/**
	 * Stays null until getTable first runs. createTableFacets reads this field directly, so
	 * getTable must have been called before it.
	 */
	private transient  KTable bol_table;
	/**
	 * Holds each button in turn; after initVisualControls it refers to the Clear button.
	 */
	private transient KButton Btn_add = null;

    /**
     * Returns whether popup item number cpt is offered for the current selection. With exactly one
     * row, every item is offered. With several rows, only index 0 is offered; with none, nothing
     * is. Example: three rows selected during OC_SUBMIT gives true for cpt 0 (Remove) and false
     * for cpt 1 (Retrieve).
     */
    public boolean addMenuItem(MouseEvent e, JMenuItem m, int cpt)
    {
        int[] iRows = bol_table.getSelectedRows();

        boolean b = false;

        if (iRows != null && iRows.length == 1)
        {
            b = true;
        } else
        if (iRows != null && iRows.length > 1)
        {
            // with several rows selected only the first item is offered
            b = (cpt == 0);
        }

        return b;
    }

    /**
     * Builds the popup items from the document's operation class name. OC_SUBMIT and OC_RESUBMIT
     * get Remove (event 1026) at index 0 and Retrieve (event 1027) at index 1; every other
     * operation gets only Retrieve, at index 0. The index order matters to addMenuItem.
     */
    private JMenuItem[] createMenuItems()
    {
    	D_Amend doc = (D_Amend) getDocument();
        JMenuItem[] pm = new JMenuItem[2];
        if(doc.getOperationClassName().equals("OC_SUBMIT") || doc.getOperationClassName().equals("OC_RESUBMIT"))
        {
        	pm[0] = new JMenuItem(lng("Remove"), IconResourcer.getIcon("img/Delete_Operation.gif"));
            pm[0].addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // remove the selected waybill
                    getDocument().fire(new KernelEvent(getDocument(), 1026));
                }
            });

            pm[1] = new JMenuItem(lng("Retrieve"), IconResourcer.getIcon("img/Icon_Edit.gif"));

            pm[1].addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // retrieve the selected waybill
                    getDocument().fire(new KernelEvent(getDocument(), 1027));
                }
            });
        }
        else
        {
            // Replaces the two-slot array so that no null entry is handed to the popup menu.
            pm = new JMenuItem[1];
            pm[0] = new JMenuItem(lng("Retrieve"), IconResourcer.getIcon("img/Icon_Edit.gif"));
            pm[0].addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // retrieve the selected waybill
                    getDocument().fire(new KernelEvent(getDocument(), 1027));
                }
            });
        }
        return pm;
    }

    public VP_Amend()
    {
        // 980 matches the width of the title stripe drawn in initVisualControls.
        super("asyman", 980, 1020);

        initVisualControlsI18n();
    }

    /**
     * Lays out the form top to bottom: general information at y 50, the waybill area at y 230 with
     * its entry row at y 425, the buttons at y 488, the table at y 530, other information at y 630
     * and receipt details at y 790. Each position is absolute, so moving one block can overlap
     * another.
     */
    public void initVisualControls()
    {
        addTitleStripeAndFlag(0, 0, 980, 25, lng("Application to amend - Manifest"));

        addTitledBorder(20, +50, 910, 175, lng("General informaiton"));

        add(+40, +70, 180, 20, lng("Customs office"));
        add(+40, +110, 180, 20, lng("Registration number"));
        add(+185, +110, 300, 20, lng("Type of amendment"));
        add(+185, +70, 120, 20, lng("Application date"));

        add(+40, +90, 100, 20, fld_cuo, lng("Customs office code"));
        add(+40, +130, 50, 20, fld_yer, lng("Manifest year of registration"));
        add(+100, +130, 70, 20, fld_nbr, lng("Manifest serial registration number"));
        add(+93, +130, 10, 20, lng("/"));
        add(+185, +130, 70, 20, fld_typ, lng("Type of amendment "));
        add(+258, +130, 230, 20, fld_chg, lng("Type description"));
        add(+185, +90, 110, 20, fld_app_dat, lng("Application date"));


        addTitledBorder(20, 630, 910, 150, lng("Other information"));
        add(+40, 650, 300, 24, lng("To the Comptroller: Reason for amendments"));
        add(+40, 670, 870, 80, fld_inf, lng("Reason for amendments"));


        addTitledBorder(20, 230, 910, 230, lng("Waybill information"));
        
        add(500, 70, 180, 20, lng("Agent /Consolidator"));
        add(+40, +250, 180, 20, lng("Exporter"));
        add(+500, +250, 180, 20, lng("Consignee"));

        addTitledBorder(20, 790, 910, 100, lng("Receipt Details"));

        add(+40, +405, 170, 24, lng("Waybill reference number"));
        add(+220, +405, 130, 24, lng("Nbr packages"));
        add(+310, +405, 70, 24, lng("Type"));
        add(+360, +405, 100, 24, lng("Gross mass"));
        add(+450, +405, 100, 24, lng("Volume(CBM)"));
        add(+540, +405, 110, 24, lng("Modification"));
        add(+630, +405, 110, 24, lng("Pre/Col"));
        add(+691, +405, 180, 24, lng("Freight amount & currency"));

        add(+500, +90, 160, 20, Fld_AgtCod, lng("Agent code"));
        add(+500, +115, 410, 20, Fld_AgtNam, lng("Agent name"));
        add(+500, +135, 410, 80, Ftx_AgtAdd, lng("Agent address"));

        add(+40, +270, 160, 20, Fld_ExpCod, lng("Exporter code"));
        add(+40, +295, 410, 20, Fld_ExpNam, lng("Exporter name"));
        add(+40, +315, 410, 80, Ftx_ExpAdd, lng("Exporter address"));
        
        // A titled border 3 pixels wide with an empty title draws the vertical divider between the
        // exporter and consignee columns.
        addTitledBorder(475, 240, 3, 160, lng(""));

        add(+500, +270, 160, 20, Fld_ConCod, lng("Consignee code"));
        add(+500, +295, 410, 20, Fld_ConNam, lng("Consignee name"));
        add(+500, +315, 410, 80, Ftx_ConAdd, lng("Consignee address"));

        // The same trick with a height of 3 draws the horizontal divider between the party details
        // and the waybill entry row.
        addTitledBorder(22, 400, 906, 3, lng(""));
        
        add(+40, +425, 170, 20, fld_tmp_ref, lng("Bill of lading reference Number"));
        add(+220, +425, 80, 20, fld_tmp_pck_nbr, lng("Nbr packages"));
        add(+310, +425, 40, 20, fld_tmp_pck_typ, lng("Type of package"));
        add(+360, +425, 80, 20, fld_tmp_grs, lng("Gross mass"));
        add(+450, +425, 80, 20, fld_tmp_cbm, lng("Volume(CBM)"));
        add(+540, +425, 80, 20, fld_tmp_mod, lng("Non-Quantity Modification"));
        add(+630, +425, 51, 20, fld_tmp_frieght_term, lng("Freight PREPAID OR COLLECT indicator (PP or CC)"));
        add(+691, +425, 90, 20, fld_tmp_frieght_amt, lng("Freight value"));
        add(+791, +425, 40, 20, fcx_tmp_frieght_cur, lng("Freight currency"));

        add(+40, +810, 100, 24, lng("Rec. Office"));
        add(+160, +810, 100, 24, lng("Rec. Number"));
        add(+270, +810, 100, 24, lng("Rec. Date"));

        add(+40, +830, 100, 20, fld_rec_cuo, lng("Rec. Office"));
        add(+160, +830, 100, 20, fld_rec_nbr, lng("Rec. Number"));
        add(+270, +830, 100, 20, fld_rec_dat, lng("Rec. Date"));

		add(Btn_add = new KButton("New", lng("Add Waybill"))
		{
			public void actionPerformed(ActionEvent arg0)
			{
				D_Amend doc = (D_Amend) getDocument();
				// add the waybill being edited
				doc.fire(new KernelEvent(doc, 1025));
			}
		});
		// Placed just above the right edge of the table, which starts at y 530.
		Btn_add.setLocation(848,488);

		add(Btn_add = new KButton("Cancel", lng("Clear"))
		{
			public void actionPerformed(ActionEvent arg0)
			{
				D_Amend doc = (D_Amend) getDocument();
				// clear the waybill being edited
				doc.fire(new KernelEvent(doc, 1028));
			}
		});
		Btn_add.setLocation(892,488);
		
        // Creates the table and its scroll pane here so they are laid out with the other controls.
        // The later call in initFacets gets this same instance.
        getTable();
	}

    /**
     * Each addFacet* call ties a field to a data element path built with ds(...).de(...) and
     * passes a format or list name through unchanged. Historize facets also receive a lookup table
     * fetched from the document by its table name.
     */
    public void initFacets()
    {
        D_Amend doc = (D_Amend) getDocument();

        addFacetHistorize(fld_cuo, ds("AM").de("CUO"), doc.htI18n("UN_CUO_TAB", 0), "CUO_CODNAM");

        addFacetDate(fld_app_dat, ds("AM").de("APP_DAT"), "Date");
        
        addFacetText(fld_yer, ds("AM").de("YER"), "N4");
        addFacetText(fld_nbr, ds("AM").de("NBR"), "N7");

        addFacetChoice(fld_typ, ds("AM").de("TYP"), amend_types);
        addFacetText(fld_chg, ds("AM").de("CHG"), "X35");
        
        addFacetTextHistory(Fld_AgtCod, ds("AM").ds("AGT").de("COD"), "UX17", "history_cmp");
        addFacetText(Fld_AgtNam, ds("AM").ds("AGT").de("NAM"), "AX45");
        addFacetMemo(Ftx_AgtAdd, ds("AM").ds("AGT").de("ADD"), "X179*5*35");
        
        addFacetTextHistory(Fld_ExpCod, ds("TMP").ds("EXP").de("COD"),"UX17","history_cmp");
        addFacetText(Fld_ExpNam, ds("TMP").ds("EXP").de("NAM"),"AX45");
        addFacetMemo(Ftx_ExpAdd, ds("TMP").ds("EXP").de("ADD"), "X179*5*35");

        addFacetTextHistory(Fld_ConCod, ds("TMP").ds("CON").de("COD"),"UX17","history_cmp");
        addFacetText(Fld_ConNam, ds("TMP").ds("CON").de("NAM"),"AX45");
        addFacetMemo(Ftx_ConAdd, ds("TMP").ds("CON").de("ADD"), "X179*5*35");

        addFacetText(fld_tmp_ref, ds("TMP").de("REF"), "UX17");
        addFacetNumeric(fld_tmp_pck_nbr, ds("TMP").de("PCK_NBR"), "Pack_Nbr");
        addFacetText(fld_tmp_pck_typ, ds("TMP").de("PCK_TYP"), "UX2");
        addFacetNumeric(fld_tmp_grs, ds("TMP").de("GRS"), "WGT");
        addFacetNumeric(fld_tmp_cbm, ds("TMP").de("CBM"), "WGT");
        addFacetText(fld_tmp_mod, ds("TMP").de("MOD"), "X25" );
        addFacetText(fld_tmp_frieght_term, ds("TMP").de("TRM"), "UX2" );
        addFacetNumeric(fld_tmp_frieght_amt, ds("TMP").de("FRG_AMT"), "FMU" );
        addFacetHistorize(fcx_tmp_frieght_cur, ds("TMP").de("FRG_CUR"), doc.htI18n("UN_CUR_TAB", 0) ,"CUR_CODNAM");

        addFacetMemo(fld_inf, ds("AM").de("INF"), "X700*10*200");

        // Uses the same office lookup table as fld_cuo, with the same display key.
        addFacetHistorize(fld_rec_cuo, ds("AM").de("REC_CUO"), doc.htI18n("UN_CUO_TAB", 0), "CUO_CODNAM");
        addFacetText(fld_rec_nbr, ds("AM").de("REC_NBR"), "N7");
        addFacetDate(fld_rec_dat, ds("AM").de("REC_DAT"), "Date");

        // The titles must keep the same order and count (six) as DATA_NAMES.
        String[] cn = { lng("Waybill reference"),
                lng("Nbr packages"),
                lng("Type"),
                lng("Gross mass"),
                lng("Volume(CBM)"),
                lng("Modification")
        };

        // getTable returns the table already created by initVisualControls. No qualified columns
        // are passed.
        createTableFacets(getTable(), cn, DATA_NAMES, "ABI", null);

    }

    public void initRules()
    {
        // The type description stays bound to "AM"/"CHG" but is read-only on screen.
        fld_chg.setEnabled(false);
    }

    /**
     * Wraps the document data set named ds_en in a DataField called "BOL" and registers a JTable
     * facet that displays it through a sub-data-set controller. The popup listener goes on
     * bol_table, not on kt; these match only because the caller passes getTable().
     */
    private void createTableFacets(JTable kt, String[] column_names, String[] data_names, String ds_en,
                                   VisualFacet[] qualified_columns)
    {
        DataField d = new DataField("BOL", getDocument().ds(ds_en));
        DataSetTableFacetController fc = new SubDataSetTableFacetController(column_names, data_names, qualified_columns, false, false) { };
        addVisualFacet(new VisualFacetJTable(d, kt, fc, true));

        // The menu items are built once, here. Which items appear therefore depends on the
        // operation that has started when facets are created.
        AbstractOperation ao = ((D_Amend)getDocument()).getStartedOperation();

        // the popup menu is only offered while an operation is running
        if (ao != null)
        {
            bol_table.addMouseListener(new ItemPopupMenu(this, createMenuItems()));
        }
    }

    /**
     * Creates the table lazily on the first call and returns the same instance afterwards.
     * Multiple-interval selection allows the several-row case handled in addMenuItem. The fully
     * transparent white background and the non-opaque setting let the viewport's background filter
     * show through. The 910 by 90 scroll pane fits between the buttons at y 488 and the other
     * information border at y 630.
     */
    public JTable getTable()
	{
		if (bol_table == null)
		{
			bol_table = new KTable();
			bol_table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            bol_table.setBackground(new Color(255, 255, 255, 0));
            bol_table.setOpaque(false);
            bol_table.setAutoscrolls(true);
			JScrollPane sp = new JScrollPane(bol_table);
			sp.setLocation(20, 530);
			sp.setSize(910, 90);
            sp.getViewport().setBackground(getBackgroundFilter());
			add(sp);
		}
		return bol_table;
	}
	
    /**
     * Looks up every label, title, column name and menu text in the "un.asyman" message bundle
     * through IntlObj.
     */
    public static String lng(String property)
    {
        return IntlObj.createMessage("un.asyman", property);
    }


}
