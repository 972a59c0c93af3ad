/*
 * Shows an information dialog after an operation completes. The name of the final action is read
 * from the OperationDoneEvent and translated.
 */
package un.asyman.consolidation.client.rules;

import java.text.MessageFormat;

import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.events.OperationDoneEvent;
import so.swing.KOptionPane;

import un.asyman.consolidation.C_consolidation;
import un.asyman.consolidation.D_consolidation;

/**
 * Tells the user that the operation is done.
 */
public class R_OperationDone extends Rule implements C_consolidation {
	private D_consolidation doc;

	public R_OperationDone(D_consolidation doc) {
		this.doc = doc;
	}

	@Override
	protected void apply(KernelEvent e) {
		// The event is cast to OperationDoneEvent, so this rule may only be registered for that
		// kind of event; any other event type throws ClassCastException here.
		String name = ((OperationDoneEvent) e).getFinalAction().getName();
		// The action name is itself a message key. An action named Submit yields "Operation Submit
		// is done." when no translation applies.
		String msg = MessageFormat.format(lng("Operation {0} is done."), lng(name));
		KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), msg, lng("Information"), JOptionPane.INFORMATION_MESSAGE);
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
}
