/*
 * Panel for the containers of a waybill: a row of fields bound to elements of a "TMP" data set
 * edits one container, and a table below lists the containers of the document's "CTN" data set.
 * Construction lays out labels and fields, and initFacets binds each field to its element with a
 * format name, then builds the table facet. DATA_NAMES, the column titles and tableColWidth are
 * index-aligned arrays of 15 entries each. When the started operation passes the check in
 * createTableFacets, a right-click menu fires kernel events 2625 (Remove) or 2626 (Update) on the
 * document.
 */
package un.asyman.Bol.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;
import so.kernel.core.AbstractOperation;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.SubDataSet;
import so.kernel.core.VisualFacet;
import so.kernel.core.client.facets.VisualFacetJTable;
import so.swing.IconResourcer;

import un.adtcommons.client.swing.KTable;
import un.adtcommons.client.swing.SubDataSetTableFacetController;
import un.adtcommons.client.visual.AWVisualTemplate;
import un.asyman.Bol.C_Bol;
import un.asyman.Bol.D_Bol;
import un.asyman.client.ItemPopupMenu;
import un.asyman.client.MenuHelper;

/**
 * Bol containers visual panel
 */
public class VP_BolCtn extends AWVisualTemplate implements C_Bol, MenuHelper {

	private static final long serialVersionUID = 1L;

	/**
	 * Data element names per table column; the order must match the column titles in initFacets
	 * and tableColWidth, or values land under the wrong heading.
	 */
	private final static String[] DATA_NAMES = { "IDT", "NBR", "TYP", "FUL", "SEA", "MK1", "MK2", "PTY", "EWG", "GWG", "MIN", "MAX", "HUM", "DAN", "DSC" };

	/**
	 * Each field comes from the shared pool and is bound to one TMP element in initFacets.
	 */
	private transient ElfField fld_nbr = elfFieldPool.getElfField();

	private transient ElfField fld_idt = elfFieldPool.getElfField();

	private transient ElfField fld_typ = elfFieldPool.getElfField();

	private transient ElfField fld_ful = elfFieldPool.getElfField();

	private transient ElfField fld_sea = elfFieldPool.getElfField();

	private transient ElfField fld_mk1 = elfFieldPool.getElfField();

	private transient ElfField fld_mk2 = elfFieldPool.getElfField();

	private transient ElfField fld_pty = elfFieldPool.getElfField();

	private transient ElfField fld_ewg = elfFieldPool.getElfField();

	private transient ElfField fld_gwg = elfFieldPool.getElfField();

	private transient ElfField fld_min = elfFieldPool.getElfField();

	private transient ElfField fld_max = elfFieldPool.getElfField();

	private transient ElfField fld_hum = elfFieldPool.getElfField();

	private transient ElfField fld_dan = elfFieldPool.getElfField();

	private transient ElfField Ftx_dsc = elfFieldPool.getElfField();

	/**
	 * Created lazily by getTable; addMenuItem reads it, so the table must exist before any popup
	 * is shown.
	 */
	private transient KTable table;

	/**
	 * Pixel widths per column, applied after the facet is created; 15 values for the 15 columns.
	 */
	private int[] tableColWidth = { 160, 90, 80, 50, 120, 120, 120, 70, 110, 110, 110, 110, 110, 70, 270 };

	public boolean addMenuItem(MouseEvent event, JMenuItem item, int cpt) {
		// Filter. If there is more than one row selected,
		// popup menus are displayed only once.
		int[] rows = table.getSelectedRows();
		// No selection, or a null array, returns false, so no item is added.
		boolean add = false;
		if (rows != null && rows.length == 1) {
			add = true;
		} else if (rows != null && rows.length > 1) {
			// With several rows selected, only the call with cpt 0 adds the item; for example,
			// three rows selected and cpt 1 returns false.
			add = (cpt == 0);
		}
		return add;
	}

	/**
	 * Create the menu items displayed when the user click on a row with mouse
	 * right button
	 * 
	 * @return An array of menu items
	 */
	private JMenuItem[] createMenuItems() {
		// Array order sets menu order: Remove first, then Update.
		final JMenuItem[] items = new JMenuItem[2];
		// Item number 1
		items[0] = new JMenuItem(lng("Remove"), IconResourcer.getIcon("img/Delete_Operation.gif"));
		items[0].addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The document is both the event source and the target; 2625 is the code for the
				// Remove action.
				getDocument().fire(new KernelEvent(getDocument(), 2625));
			}
		});
		// Item number 2
		items[1] = new JMenuItem(lng("Update"), IconResourcer.getIcon("img/Update_Operation.gif"));
		items[1].addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Same pattern with code 2626 for the Update action.
				getDocument().fire(new KernelEvent(getDocument(), 2626));
			}
		});
		return items;
	}

	public VP_BolCtn() {
		super("asyman", 1060, 500);
		initVisualControlsI18n();
	}

	protected void initVisualControls() {
		// Header labels sit at titledBorderY + PADDING and fields 20 pixels lower; the second row
		// of labels (y 120) and fields (y 140) uses absolute positions.
		int titledBorderY = 55;
		addTitleStripeAndFlag(10, 0, this.getWidth() + 8, 25, lng("Waybill - Containers"));
		addTitledBorder(10, titledBorderY, 1050, getHeight() + BOTTOM_PADDING, lng("Container Information"));
		add(20, titledBorderY + PADDING, 120, 20, lng("Container number"));
		add(180, titledBorderY + PADDING, 120, 20, lng("Nbr. of pkg"));
		add(270, titledBorderY + PADDING, 120, 20, lng("Ctn. type"));
		add(350, titledBorderY + PADDING, 120, 20, lng("E/F"));
		add(400, titledBorderY + PADDING, 120, 20, lng("Seal numbers"));
		add(760, titledBorderY + PADDING, 120, 20, lng("Party"));
		add(830, titledBorderY + PADDING, 120, 20, lng("Empty weight"));
		add(950, titledBorderY + PADDING, 120, 20, lng("Goods weight"));
		add(20, titledBorderY + PADDING + 20, 140, 20, fld_idt, lng("Container number"));
		add(180, titledBorderY + PADDING + 20, 70, 20, fld_nbr, lng("Number of packages"));
		add(270, titledBorderY + PADDING + 20, 50, 20, fld_typ, lng("Container type"));
		add(340, titledBorderY + PADDING + 20, 40, 20, fld_ful, lng("Empty/Full"));
		add(400, titledBorderY + PADDING + 20, 100, 20, fld_sea, lng("Seal numbers"));
		add(520, titledBorderY + PADDING + 20, 100, 20, fld_mk1, lng("Marks"));
		add(640, titledBorderY + PADDING + 20, 100, 20, fld_mk2, lng("Marks"));
		add(760, titledBorderY + PADDING + 20, 50, 20, fld_pty, lng("Sealing Party"));
		add(830, titledBorderY + PADDING + 20, 100, 20, fld_ewg, lng("Empty weight"));
		add(950, titledBorderY + PADDING + 20, 100, 20, fld_gwg, lng("Goods weight"));
		add(20, 120, 120, 20, lng("Min Temp.(CE)"));
		add(180, 120, 120, 20, lng("Max Temp.(CE)"));
		add(300, 120, 65, 20, lng("Humidity"));
		add(400, 120, 142, 20, lng("Dan. Goods Code"));
		add(520, 120, 140, 20, lng("Description of Goods"));
		add(20, 140, 80, 20, fld_min, lng("Minimum Temperature-(Celcius)"));
		add(180, 140, 80, 20, fld_max, lng("Maximum Temperature-(Celcius)"));
		add(300, 140, 50, 20, fld_hum, lng("Humidity"));
		add(400, 140, 50, 20, fld_dan, lng("Dangerous Goods Code"));
		add(520, 140, 220, 40, Ftx_dsc, lng("Description of Goods"));
	}

	public void initFacets() {
		final D_Bol doc = (D_Bol) getDocument();
		// Text and numeric fields take a format name; the three historize fields also take a
		// lookup table from doc.ht(..., 0) and the column shown for the code.
		addFacetText(fld_idt, ds("TMP").de("IDT"), "UX17");
		addFacetNumeric(fld_nbr, ds("TMP").de("NBR"), "Pack_Nbr");
		addFacetHistorize(fld_typ, ds("TMP").de("TYP"), doc.ht("UN_CTN_TAB", 0), "CTN_CODNAM");
		addFacetHistorize(fld_ful, ds("TMP").de("FUL"), doc.ht("UN_IND_TAB", 0), "IND_CODNAM");
		addFacetText(fld_sea, ds("TMP").de("SEA"), "UX10");
		addFacetText(fld_mk1, ds("TMP").de("MK1"), "UX10");
		addFacetText(fld_mk2, ds("TMP").de("MK2"), "UX10");
		addFacetHistorize(fld_pty, ds("TMP").de("PTY"), doc.ht("UN_SEA_TAB", 0), "SEA_CODNAM");
		addFacetNumeric(fld_ewg, ds("TMP").de("EWG"), "NETMASS");
		addFacetNumeric(fld_gwg, ds("TMP").de("GWG"), "NETMASS");
		addFacetNumeric(fld_min, ds("TMP").de("MIN"), "INT");
		addFacetNumeric(fld_max, ds("TMP").de("MAX"), "INT");
		addFacetNumeric(fld_hum, ds("TMP").de("HUM"), "INT");
		addFacetText(fld_dan, ds("TMP").de("DAN"), "UX10");
		addFacetMemo(Ftx_dsc, ds("TMP").de("DSC"), "X359*10*35");
		String[] columnNames = { lng("Container number"), lng("Nbr. of pkg"), lng("Ctn. type"), lng("E/F"), lng("Seals"), lng("Marks"),
				lng("Marks"), lng("Party"), lng("Empty weight"), lng("Goods weight"), lng("Min. Temp."), lng("Max. Temp."), lng("Humidity"),
				lng("Dan. Goods Code"), lng("Description  of Goods") };
		// getTable() creates and places the table before the facet is bound; no per-column facets
		// are passed.
		createTableFacets(getTable(), columnNames, DATA_NAMES, "CTN", null);
		table.customizeTable(tableColWidth, null);
	}

	/**
	 * Create table facets, controller and optional popup menu
	 */
	private void createTableFacets(JTable table, String[] columnNames, String[] dataNames, String dataSetName, VisualFacet[] visualFacet) {
		// The table facet is bound to a field named "TMP" over the document's data set named by
		// dataSetName.
		DataField d = new DataField("TMP", this.getDocument().ds(dataSetName));
		SubDataSetTableFacetController o = new SubDataSetTableFacetController(columnNames, dataNames, visualFacet, false, false) {
			// Each row value is a DataSet; the row shown is element 0 of its "CTN" sub-data set,
			// and a null row stays null.
			public Object getValue(int row) {
				DataSet out = (DataSet) super.getValue(row);
				return out != null ? ((SubDataSet) out.ds("CTN")).getAllAt(0) : null;
			}
		};
		addVisualFacet(new VisualFacetJTable(d, table, o, true));
		// The popup menu is attached only for the operations checked below, so in other modes the
		// table offers no Remove or Update actions.
		final AbstractOperation started_operation = ((D_Bol) getDocument()).getStartedOperation();
		if ((started_operation != null)
				&& (started_operation.equals("New")
						|| started_operation.equals("Modification") || "Add BL to reg. manifest"
							.equals(started_operation.getName()))) {
			table.addMouseListener(new ItemPopupMenu(this, createMenuItems()));
		}

	}

	public JTable getTable() {
		if (table == null) {
			table = new KTable(getDefaultJLabelFont(), 20, true);
			JScrollPane sp = new JScrollPane(table);
			sp.setOpaque(false);
			// The table sits under the second field row at y 120 + PADDING + 60 and fills the rest
			// of the panel: with height 500 its height is 360 - PADDING.
			add(20, 120 + PADDING + 60, 1030, getHeight() - 80 - 60 - PADDING, sp);
			sp.getViewport().setOpaque(false);
		}
		return table;
	}

	/**
	 * Looks up the localized text for a key in the "un.asyman" messages.
	 */
	private static String lng(final String property) {
		return IntlObj.createMessage("un.asyman", property);
	}

}
