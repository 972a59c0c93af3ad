package un.asyman.Gen;

import so.kernel.core.DataSet;
import so.kernel.core.KDocument;

/**
 * The manifest general segment: identification (IDE: voyage and customs office) and the manifest
 * totals (GEN.TOT: waybills, containers, packages and gross mass).
 */
public class D_Gen extends KDocument implements C_Gen {
    public D_Gen() {
        DataSet ide = seg("IDE");
        ide.add("VOY");
        ide.seg("CUO").add("COD");
        DataSet tot = seg("GEN").seg("TOT");
        for (String name : new String[] { "BOL", "CTN", "PCK", "GRS" }) {
            tot.add(name);
        }
    }
}
