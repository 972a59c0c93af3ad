// Stand-in for the host framework: closes the document's window.
package so.kernel.core.client.rules;

import so.kernel.client.DesktopMain;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

public class KR_Close extends Rule {
    private static final KR_Close INSTANCE = new KR_Close();

    public static KR_Close sharedInstance() {
        return INSTANCE;
    }

    protected void apply(KernelEvent e) {
        DesktopMain.close((Document) e.getData());
    }
}
