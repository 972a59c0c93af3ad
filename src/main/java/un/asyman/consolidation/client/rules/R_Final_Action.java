/*
 * Asks the user to confirm an operation in a modal OK/Cancel dialog before it goes ahead. The
 * question is built from the Operation that the event carries. Consuming the event is the rule's
 * only effect on the kernel.
 */
package un.asyman.consolidation.client.rules;

import java.text.MessageFormat;

import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.KernelEvent;
import so.kernel.core.Operation;
import so.kernel.core.Rule;
import so.swing.KOptionPane;

import un.asyman.consolidation.C_consolidation;

/**
 * Asks the user to confirm the final action; any answer but OK consumes the event.
 */
public class R_Final_Action extends Rule implements C_consolidation {
	@Override
	protected void apply(KernelEvent e) {
		Operation op = (Operation) e.getData();
		// The operation's name is itself looked up as a message key, so an operation named Store
		// shows its translated name in place of {0}.
		String msg = MessageFormat.format(lng("Do you really want to {0} this groupage?"), lng(op.getName()));
		if (KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(), msg, lng("Warning!"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.OK_OPTION) {
			e.consume();
		}
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
