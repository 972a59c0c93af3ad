// Stand-in for the host framework: an icon button that handles its own action.
package so.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class KButton extends JButton implements ActionListener {
    public KButton(String icon, String tooltip) {
        super(IconResourcer.getIcon(icon));
        setName(tooltip);
        setToolTipText(tooltip);
        setSize(40, 20);
        addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
    }
}
