package un.asyman.Bol;

import so.kernel.core.KDocument;
import so.kernel.core.SubDataSet;

/**
 * A row of the container list (CTN): its container is the first entry of its own CTN.
 */
public class DS_BolCtn extends KDocument implements C_Bol {
    public DS_BolCtn() {
        add(new SubDataSet("CTN", DS_Ctn.class));
    }
}
