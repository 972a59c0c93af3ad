/*
 * Shows an information dialog when an operation finishes, but only for five fixed operation IDs;
 * all others pass silently. apply takes the final action from the done event, and lng resolves
 * both the message template and the operation name through the "un.asyman" message bundle.
 */
package un.asyman.amend.client.rules;

import java.text.MessageFormat;

import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.KernelEvent;
import so.kernel.core.Operation;
import so.kernel.core.Rule;
import so.kernel.core.events.OperationDoneEvent;
import so.swing.KOptionPane;

import un.asyman.amend.C_Amend;

public class R_DirectOperationDone extends Rule implements C_Amend {
	@Override
	protected void apply(KernelEvent kernelevent) {
		OperationDoneEvent ev = (OperationDoneEvent) kernelevent;
		Operation op = ev.getFinalAction();
		// Confirm only the direct operations
		if (op.getID() == 262 || op.getID() == 258 || op.getID() == 268 || op.getID() == 266 || op.getID() == 4) {
			// The template is translated first, and its {0} then receives the translated operation
			// name, so the whole sentence appears in the active language.
			MessageFormat formater = new MessageFormat(lng("Operation {0} is done."));
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), formater.format(new Object[] { lng(op.getName()) }), lng("Information"), JOptionPane.INFORMATION_MESSAGE);
		}

	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
