/*
 * Enables or disables operation event 4524 on the D_Gen document, but only while it runs a "New"
 * or "Modification" operation; other operation classes leave the event's state untouched. The
 * decision rereads GEN.TOT fields and two global configuration properties each time the rule
 * fires.
 */
package un.asyman.Gen.client.rules;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asyman.Gen.C_Gen;
import un.asyman.Gen.D_Gen;
import un.globalConfig.util.GlobalConfigUtilities;

public class R_ManageViewEvent extends Rule implements C_Gen {

    private transient D_Gen doc;

    public R_ManageViewEvent(D_Gen doc) {
        this.doc = doc;
    }
    
    @Override
    public void apply(KernelEvent e) {
        boolean nonEmpty;
        String totGrossPck;
        String totGrossGrs;
        
        if (!doc.getOperationClassName().equals("New") && !doc.getOperationClassName().equals("Modification"))
            return;
        
        // BOL and CTN must both hold non-blank text; values made only of whitespace count as empty
        // after trim.
        nonEmpty = !"".equals(doc.ds("GEN").ds("TOT").de("BOL").getString("").trim()) &&                           
                   !"".equals(doc.ds("GEN").ds("TOT").de("CTN").getString("").trim());
        
        if (nonEmpty) {
            totGrossPck = GlobalConfigUtilities.getProperty("Client.AW.ManTotPck");
            totGrossGrs = GlobalConfigUtilities.getProperty("Client.AW.ManTotGrs");
            // A property value of "M" makes the matching total mandatory: with ManTotPck "M" and a
            // blank PCK, 4524 is disabled even when GRS is filled.
            if ("M".equals(totGrossPck) && "".equals(doc.ds("GEN").ds("TOT").de("PCK").getString("").trim())) {
                doc.setEnabledOperationEvent(4524, false);
            }
            else if ("M".equals(totGrossGrs) && "".equals(doc.ds("GEN").ds("TOT").de("GRS").getString("").trim())) {
                doc.setEnabledOperationEvent(4524, false);
            }
            else {
                doc.setEnabledOperationEvent(4524, true);
            }
        }
        else {
            doc.setEnabledOperationEvent(4524, false);
        }
    }

}
