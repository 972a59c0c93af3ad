// Stand-in for the host framework's table of the AW modules: font, row height, grid and column widths.
package un.adtcommons.client.swing;

import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class KTable extends JTable {
    public KTable(Font font, int rowHeight, boolean grid) {
        setFont(font);
        setRowHeight(rowHeight);
        setShowGrid(grid);
    }

    /** Fixes the column widths, and the renderers when given; the table then scrolls sideways. */
    public void customizeTable(int[] widths, TableCellRenderer[] renderers) {
        setAutoResizeMode(AUTO_RESIZE_OFF);
        for (int i = 0; i < widths.length && i < getColumnCount(); i++) {
            getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
            if (renderers != null && renderers[i] != null) {
                getColumnModel().getColumn(i).setCellRenderer(renderers[i]);
            }
        }
    }
}
