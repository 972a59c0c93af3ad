// Stand-in for the host framework's table.
package so.swing;

import javax.swing.JTable;

public class KTable extends JTable {
}
