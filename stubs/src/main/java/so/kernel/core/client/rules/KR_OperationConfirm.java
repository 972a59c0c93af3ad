// Stand-in for the host framework: asks to confirm the listed final actions; any answer but OK
// consumes the event.
package so.kernel.core.client.rules;

import java.text.MessageFormat;

import javax.swing.JOptionPane;

import so.kernel.client.DesktopMain;
import so.kernel.core.KernelEvent;
import so.kernel.core.Operation;
import so.kernel.core.Rule;
import so.swing.KOptionPane;

public class KR_OperationConfirm extends Rule {
    private final int[] ids;
    private final String[] messages;

    public KR_OperationConfirm(int[] ids, String[] messages) {
        this.ids = ids;
        this.messages = messages;
    }

    protected void apply(KernelEvent e) {
        Operation op = (Operation) e.getData();
        for (int id : ids) {
            if (id == op.getID()) {
                String text = MessageFormat.format(messages[0], op.getName());
                if (KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(), text, "", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.OK_OPTION) {
                    e.consume();
                }
                return;
            }
        }
    }
}
