/*
 * Panel listing the write-off history of a waybill in a table bound to the "HIS" element, where
 * each row is a ResultItem whose values fill four columns. getTable lazily builds the table, its
 * popup menu and one shared mouse listener. A click on a row selects it and enables "View last
 * version", which fires kernel event 1134 with the row index and 0. The DocumentHelper row methods
 * read from the same controller, so initFacets must run before them.
 */
package un.asyman.Bol.client;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Operation;
import so.kernel.core.client.facets.VisualFacetJTable;
import so.kernel.core.client.facets.table.TableFacetController;
import so.kernel.core.search.ResultItem;
import so.swing.IconResourcer;

import un.adtcommons.client.swing.ArrayResultItemTableFacetController;
import un.adtcommons.client.swing.KTable;
import un.adtcommons.client.visual.AWVisualTemplate;
import un.asyman.Bol.C_Bol;
import un.asyman.client.DocumentHelper;
import un.asyman.writeoff.historic.D_HisWriteOff;

/**
 * Bol write-off historic visual panel
 */
public class VP_HisWriteOff extends AWVisualTemplate implements C_Bol, DocumentHelper {

	private static final long serialVersionUID = 1L;

	private transient JTable table;

	private transient TableFacetController controller;

	protected transient JPopupMenu popupMenu;

	private transient JMenuItem item;

	/**
	 * Handles every mouse click, not only right clicks; invokeLater prepares and shows the menu
	 * after Swing finishes processing the click.
	 */
	private class PopupMenuActivator extends MouseAdapter {

		public void mouseClicked(MouseEvent e) {
			final MouseEvent event = e;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					preparePopupMenu(event);
					if (popupMenu != null) {
						popupMenu.show(event.getComponent(), event.getX(), event.getY());
					}
				}
			});
		}
	}

	protected void preparePopupMenu(MouseEvent event) {
		// Clicks on the scroll pane rather than the table disable the item, but the menu is still
		// shown.
		if (!(event.getSource() instanceof JTable)) {
			item.setEnabled(false);
			return;
		}
		final int row = ((JTable) event.getSource()).rowAtPoint(event.getPoint());
		// A click below the last row gives -1, so the item is disabled and the selection is left
		// unchanged.
		if (row != -1) {
			item.setEnabled(true);
			// Selecting the clicked row lets the menu action read it back through getSelectedRow.
			table.setRowSelectionInterval(row, row);
		} else {
			item.setEnabled(false);
		}
	}

	private void createPopupMenu() {
		popupMenu = new JPopupMenu();
		item = new JMenuItem(lng("View last version"), IconResourcer.getIcon("img/Btn_View_Normal.gif"));
		item.addActionListener(new ActionListener() {
			// One array per listener, reused and overwritten on every click.
			Object[] param = new Object[2];

			public void actionPerformed(ActionEvent e) {
				param[0] = new Integer(table.getSelectedRow());
				param[1] = new Integer(0);
				// The parameter array, not the document, is the event source: index 0 is the
				// selected row, index 1 is 0.
				getDocument().fire(new KernelEvent(param, 1134));
			}
		});
		popupMenu.add(item);
	}

	/**
	 * Order matches the column titles in initFacets: package count, gross weight, type, reference.
	 */
	private static transient String[] DATA_NAMES = { "NBR", "GRS", "TYP", "keys.PRV" };

	public VP_HisWriteOff() {
		super("asyman", 900, 510);
		initVisualControlsI18n();
	}

	public void initVisualControls() {
		addTitleStripeAndFlag(0, 0, this.getWidth() + 8, 25, lng("Waybills - Write off historic"));
		getTable();
	}

	public void initFacets() {
		String[] columnNames = { lng("Number of packages"), lng("Gross weight"), lng("Type"), lng("Reference") };
		DataField d = new DataField("TMP", de("HIS"));
		controller = new ArrayResultItemTableFacetController(columnNames, DATA_NAMES, null, false, false);
		JTable table = getTable();
		addVisualFacet(new VisualFacetJTable(d, table, controller, true));
		getDocument().getStartedOperation();
	}

	public String getDocumentClass(int row) {
		// Every row reports the same document class, whatever the row index.
		return D_HisWriteOff.class.getName();
	}

	public ResultItem getResultItem(int row) {
		// Returns null for rows without an item; controller is only set by initFacets.
		return (ResultItem) controller.getValue(row);
	}

	public DataSet getKeys(int row) {
		ResultItem item = getResultItem(row);
		return item != null ? item.getKeys() : null;
	}

	public void refresh() {
		// Fires kernel event 2527 with the document as its source.
		getDocument().fire(new KernelEvent(getDocument(), 2527));
	}

	public boolean hasAccess(int row, Operation op) {
		final ResultItem item = getResultItem(row);
		// A row without a result item grants no access.
		return item != null ? item.hasAccess(op) : false;
	}

	public JTable getTable() {
		if (table == null) {
			table = new KTable(getDefaultJLabelFont(), 20, true);
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			table.setBackground(new Color(255, 255, 255, 0));
			table.setOpaque(false);
			table.setFocusable(true);
			table.setEnabled(false);
			final JScrollPane sp = new JScrollPane(table);
			sp.getViewport().setOpaque(false);
			sp.setOpaque(false);
			// The menu and its item are created before the listener is attached, so
			// preparePopupMenu never finds item null.
			createPopupMenu();
			final PopupMenuActivator p = new PopupMenuActivator();
			sp.addMouseListener(p);
			// The same listener serves the table and its scroll pane, so clicks in the empty area
			// also open the menu.
			table.addMouseListener(p);
			table.setOpaque(false);
			sp.setFocusable(true);
			add(20, 55, 880, 400, sp);
		}
		return table;
	}

	private static String lng(final String property) {
		return IntlObj.createMessage("un.asyman", property);
	}

}
