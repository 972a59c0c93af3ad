/*
 * Builds the consolidation page: a search area whose fields are bound to office, nature, reference
 * and UCR elements, and a table listing the selected waybills held in the SEL sub-dataset. The
 * framework's initVisualControls places labels and fields and creates the table; then initFacets
 * binds the fields, restricting office choices to those the server returns, and then binds the
 * table. When the started operation equals "Groupage", a popup menu on the table offers to view a
 * waybill or make it the base waybill. After the user confirms, process fires event 1043 or 1040
 * carrying the row's eight cell values, for the rules registered in DC_consolidation.
 */
package un.asyman.consolidation.client;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.client.elf.ElfField;
import so.kernel.core.AbstractOperation;
import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.SubDataSet;
import so.kernel.core.TransactionEvent;
import so.kernel.core.VisualFacet;
import so.kernel.core.client.facets.VisualFacetJTableSDS;
import so.kernel.core.client.facets.VisualFacetJTextField;
import so.swing.IconResourcer;
import so.swing.KButton;
import so.swing.KOptionPane;
import so.swing.KTable;

import un.adtcommons.client.swing.models.RestrictHTComboBoxModelMultipleData;
import un.adtcommons.client.visual.AWVisualTemplate;
import un.asyman.client.ItemPopupMenu;
import un.asyman.client.MenuHelper;
import un.asyman.consolidation.C_consolidation;
import un.asyman.consolidation.D_consolidation;
import un.kernel.client.FormatDictionary;

public class VP_consolidation extends AWVisualTemplate implements C_consolidation, MenuHelper, ActionListener {

    private transient KButton Btn_Search;
    /**
     * Maximum width in pixels of each of the eight table columns, in the column order set in
     * initSelectedTableFacets; customizeSelectedTable indexes columns by this array, so it must
     * not be longer than the table's column count.
     */
    private int[] table_columns = {120, 100, 160, 120, 120, 120, 90, 80};
    /**
     * Alignment code per column: 0 selects the String renderer and centres it, and any other value
     * would select the Double renderer unchanged; all eight are 0.
     */
    private int[] table_align = { 0, 0, 0, 0, 0, 0, 0, 0 };
    /**
     * Created once by getSelectedTable and shared by the facets, the popup menu and process.
     */
    private KTable selectedTable;
    private JScrollPane selectedSp;
    /**
     * Each field is taken from the inherited elfFieldPool when the page is constructed, before
     * initVisualControls places it.
     */
    private transient ElfField Fld_CuoCod = elfFieldPool.getElfField();
    private transient ElfField Fld_CuoNam = elfFieldPool.getElfField();
    private transient ElfField Fld_BolNat = elfFieldPool.getElfField();
    private transient ElfField Fld_BolRef = elfFieldPool.getElfField();
    private transient ElfField Fld_BolUcr = elfFieldPool.getElfField();

    public VP_consolidation() {
        // Page size of 940 by 480, which the coordinates used below fit into.
        super("asyman", 940, 480);
        initVisualControlsI18n();
    }

    @Override
    public void initVisualControls() {
        // Positions are absolute x, y, width and height, as in the setBounds call of
        // getSelectedTable.
        addTitleStripeAndFlag(0, 0, 940, 25, lng("Waybills groupage"));
        addTitledBorder(10, 60, 930, 140, lng("Search criteria"));
        /* labels */
        add(30, 80, 160, 20, lng("Office"));
        add(30, 110, 160, 20, lng("Nature"));
        add(30, 140, 160, 20, lng("B/L ref. number"));
        add(30, 170, 160, 20, lng("UCR"));
        // Frame around the waybill table; the scroll pane itself is placed by getSelectedTable.
        addTitledBorder(10, 230, 930, 200, lng("Selected waybills"));

        /* datafield */
        add(200, 80, 100, 20, Fld_CuoCod, lng("Customs office code"));
        add(320, 80, 200, 20, Fld_CuoNam, lng("Customs office name"));
        add(200, 110, 100, 20, Fld_BolNat, lng("B/L nature code"));
        add(200, 140, 200, 20, Fld_BolRef, lng("Bill of lading reference number"));
        add(200, 170, 200, 20, Fld_BolUcr, lng("Unique Carrier Reference number"));

        // Creates the table and adds its scroll pane here, so selectedTable is already non-null
        // when initFacets binds it.
        getSelectedTable();
    }

    @Override
    public void initFacets() {
        D_consolidation doc = (D_consolidation) getDocument();
        String[] value = null;
        Data data = new Data();

        // The server is asked through middle event 1044 for the offices this user may work in, but
        // only when the office code is editable and a transaction exists.
        if (ds("IDE").ds("CUO").de("COD").isEnabled() && doc.getTransaction() != null) {
            // load the offices the user is authorized for
            TransactionEvent te = getDocument().applyMiddleEvent(1044, new DataSet());
            DataSet result = te.getResult();
            if (result != null) {
                // The answer is one comma-separated string, for example "A01,B02" becomes {"A01",
                // "B02"}; an empty string leaves value null, and the unrestricted lookup is then
                // used below.
                String usrAuthorizedCuos = result.de("User authorized customs offices").getString("").trim();
                if (!usrAuthorizedCuos.equals("")) {
                    value = usrAuthorizedCuos.split(",");
                }

                if (value != null && value.length > 0) {
                    data.tryToSetContent(value);
                }
            }
        }

        /* datafield to...Facets */
        if (ds("IDE").ds("CUO").de("COD").isEnabled() && value != null) {
            addFacetHistorizeRestrictedMultipleData(Fld_CuoCod, doc.ds("IDE").ds("CUO").de("COD"), new RestrictHTComboBoxModelMultipleData(data, doc.ht("UN_CUO_TAB", 0), FormatDictionary.getInstance().getLookupFormat("CUO_CODNAM"), "CUO_COD"), "CUO_CODNAM", null);
            addFacetHistorizeRestrictedMultipleData(Fld_CuoNam, doc.ds("IDE").ds("CUO").de("NAM"), new RestrictHTComboBoxModelMultipleData(data, doc.ht("UN_CUO_TAB", 3), FormatDictionary.getInstance().getLookupFormat("CUO_NAM"), "CUO_NAM"), "CUO_NAM", null);
        } else {
            addFacetHistorize(Fld_CuoCod, doc.ds("IDE").ds("CUO").de("COD"), doc.ht("UN_CUO_TAB", 0), "CUO_CODNAM");
            addFacetHistorize(Fld_CuoNam, doc.ds("IDE").ds("CUO").de("NAM"), doc.ht("UN_CUO_TAB", 3), "CUO_NAM");
        }
        addFacetHistorize(Fld_BolNat, ds("BOL").de("NAT"), doc.ht("UN_NAT_TAB", 0), "NAT_CODNAM");
        addFacetText(Fld_BolRef, ds("IDE").de("REF"), "UX17");
        addFacetText(Fld_BolUcr, ds("BOL").de("UCR"), "AX35");
        // Table facets are bound after the field facets, once the table exists.
        initSelectedTableFacets();
    }

    /** Initialise les facets de la table des connaissements sélectionnés.
     */
    private void initSelectedTableFacets() {
        D_consolidation doc = (D_consolidation) getDocument();
        // The cast requires SEL to be a sub-dataset of repeated rows, one per selected waybill.
        SubDataSet itm = (SubDataSet) doc.ds("SEL");
        DataField d = new DataField("SEL", ds("SEL"));
        // msg, di and vf are parallel arrays of eight: header text, element path inside each SEL
        // row, and cell editor; their order fixes the column order that table_columns and process
        // rely on.
        String msg[] = {lng("Voyage number"), lng("Date of departure"), lng("B/L ref. number"), lng("Registration number"), lng("Date of registration"), lng("Number of packages"), lng("Gross weight"), lng("Base waybill")};
        Object di[] = {"IDE.VOY", "IDE.DAT", "IDE.REF", "GEN.REG.NBR", "GEN.REG.DAT", "BOL.PCK.NBR", "BOL.GRS", "BASE"};

        VisualFacet vf[] = {
                    new VisualFacetJTextField(itm, new JTextField()),
                    new VisualFacetJTextField(itm, new JTextField()),
                    new VisualFacetJTextField(itm, new JTextField()),
                    new VisualFacetJTextField(itm, new JTextField()),
                    new VisualFacetJTextField(itm, new JTextField()),
                    new VisualFacetJTextField(itm, new JTextField()),
                    new VisualFacetJTextField(itm, new JTextField()),
                    new VisualFacetJTextField(itm, new JTextField())
                };

        addVisualFacet(new VisualFacetJTableSDS(d, selectedTable, msg, di, vf, false, false));

        /* Mouse listener for table selection */
        AbstractOperation started_operation = ((D_consolidation) getDocument()).getStartedOperation();

        // The popup menu is attached only when an operation has been started and it equals
        // "Groupage"; otherwise the table has no menu.
        if (started_operation != null && started_operation.equals("Groupage")) {
            selectedTable.addMouseListener(new ItemPopupMenu(this, createMenuItems()));
        }
        // Runs after the facet has bound the table, because it reads the table's columns by index.
        customizeSelectedTable();
    }

    @Override
    public void initRules() {
        /* datafield rules */
        Fld_CuoNam.setEnabled(false);
    }

    public JTable getSelectedTable() {
        // The table is created only once; later calls return the same instance, so the scroll pane
        // is added to the page a single time.
        if (this.selectedTable == null) {
            this.selectedTable = new KTable();
            this.selectedTable.setRowHeight(15);
            this.selectedTable.setBackground(Color.WHITE);
            this.selectedTable.setFocusable(true);
            // With single selection, process always works on the one row index given by
            // getSelectedRow.
            this.selectedTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            this.selectedTable.setSelectionBackground(new Color(206, 237, 234));
            this.selectedSp = new JScrollPane(this.selectedTable);
            this.selectedSp.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.LIGHT_GRAY, Color.LIGHT_GRAY, Color.LIGHT_GRAY, Color.LIGHT_GRAY));
            this.add(this.selectedSp);
            this.selectedSp.setBackground(Color.WHITE);
            this.selectedSp.setBounds(20, 330, 910, 150);
        }
        return this.selectedTable;
    }

    public void customizeSelectedTable() {
        TableColumnModel tab = this.selectedTable.getColumnModel();
        this.selectedTable.setGridColor(Color.LIGHT_GRAY);
        this.selectedTable.getTableHeader().setReorderingAllowed(false);
        // cm is the same column model as tab, so the margin set here shows in the loop below.
        TableColumnModel cm = this.selectedTable.getColumnModel();
        cm.setColumnMargin(1);
        this.selectedTable.setColumnModel(cm);

        for (int i = 0; i < this.table_columns.length; i++) {
            tab.getColumn(i).setResizable(false);
            tab.getColumn(i).setMaxWidth(table_columns[i]);
            // getDefaultRenderer returns the table's shared renderer for that class, so centring
            // it once centres every column that uses it.
            DefaultTableCellRenderer tcr = (DefaultTableCellRenderer) this.selectedTable.getDefaultRenderer(table_align[i] == 0 ? String.class : Double.class);
            if (table_align[i] == 0) {
                tcr.setHorizontalAlignment(SwingConstants.CENTER);
                tcr.setHorizontalTextPosition(SwingConstants.CENTER);
            }
            tab.getColumn(i).setCellRenderer(tcr);
        }
        this.selectedTable.setBackground(Color.WHITE);
        this.selectedTable.setFont(new Font("Arial", Font.PLAIN, 12));

        this.selectedTable.remove(0);
    }

    public void actionPerformed(ActionEvent evt) {
    }

    private void process(Document doc, int row, String msg, int event) {
        int choix = KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(), msg, lng("Warning!"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (choix != JOptionPane.OK_OPTION) {
            return;
        }

        // A row of -1 means nothing is selected, so nothing is fired; the dialog has still been
        // shown.
        if (row != -1) {
            // For most events the row's eight cell values go out as the event source, for example
            // row 2 with code 1040 for the base waybill rule; code 1042 instead sends the
            // document, since the delete rule reads the selection from the screen.
            if (event != 1042) {
                Object[] lineRef = new Object[8];
                TableModel myT = this.selectedTable.getModel();
                for (int i = 0; i < 8; i++) {
                    lineRef[i] = myT.getValueAt(row, i);
                }
                doc.fire(new KernelEvent(lineRef, event));
            } else {
                doc.fire(new KernelEvent(doc, 1042));
            }
        }
    }

    private static String lng(String property){
        return IntlObj.createMessage("un.asyman", property);
    }

    /**
     * Tells whether a popup menu item is shown for the current table selection
     * @param evt "MouseEvent"
     * @param elmt Menu item
     * @param cpt Index of the menu item
     */
    public boolean addMenuItem(MouseEvent evt, JMenuItem elmt, int cpt) {
        // Example: with one selected row both items are shown; with several rows only item 0 (View
        // waybill) is shown; with none, no item is shown.
        int[] rows = selectedTable.getSelectedRows();
        boolean add = false;

        if ((rows != null) && (rows.length == 1)) {
            add = true;
        }
        else if ((rows != null) && (rows.length > 1)) {
            add = (cpt == 0);
        }
        return add;
    }

    /**
     * Builds the two popup entries; their indexes matter because addMenuItem receives the index as
     * cpt.
     */
    private JMenuItem[] createMenuItems() {
        JMenuItem[] mi = new JMenuItem[2];

        selectedTable.getSelectedRow();
        // View waybill
        mi[0] = new JMenuItem(lng("View waybill"), IconResourcer.getIcon("img/Btn_View_Normal.gif"));
        mi[0].addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // The selected row is read when the item is clicked, not when the menu was built.
                process(getDocument(), selectedTable.getSelectedRow(), lng("Would you like to View this waybill?"), 1043);
            }
        });
        // Set base waybill
        mi[1] = new JMenuItem(lng("Set as base waybill"), IconResourcer.getIcon("img/Btn_Yes_Normal.gif"));
        mi[1].addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // Code 1040 is handled by R_SetBaseWaybill, which DC_consolidation registers
                // together with the visual document.
                process(getDocument(), selectedTable.getSelectedRow(), lng("Would you like to set this waybill as base waybill?"), 1040);
            }
        });

        return mi;
    }
}
