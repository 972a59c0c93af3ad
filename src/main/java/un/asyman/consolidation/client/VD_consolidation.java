/*
 * Visual document for waybill consolidation: sets its translated title and holds the single form
 * VF_consolidation, adding no rules of its own.
 */
package un.asyman.consolidation.client;

import so.i18n.IntlObj;
import so.kernel.client.KVisualDocument;
import so.kernel.client.Zoomable;

import un.asyman.consolidation.C_consolidation;

public class VD_consolidation extends KVisualDocument implements C_consolidation, Zoomable {

    public VD_consolidation() {
        super();
        setTitle(lng("Waybills groupage"));
    }

    @Override
	public void initializeForms() {
        VF_consolidation vf;
        vf = new VF_consolidation();
        this.addForm(vf);
    }

    @Override
    public void initRules() {
    }

    /**
     * Resolves the English text used as a key through IntlObj under the un.asyman resource name.
     */
    private static String lng(String property){
        return IntlObj.createMessage("un.asyman", property);
    }
}
