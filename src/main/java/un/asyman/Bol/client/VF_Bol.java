package un.asyman.Bol.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

/**
 * Visual Form for the waybill's general segment.
 */
@SuppressWarnings("serial")
public class VF_Bol extends VisualForm {

    public VF_Bol() {
        super(lng("Waybill"));
    }

    /**
     * VP_Bol is the only page of this form.
     */
    public void initializePages() {
        this.addPage(new VP_Bol());
    }

    public static String lng(String property) {
        return IntlObj.createMessage("un.asyman", property);
    }
}
