package un.asyman.Bol.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

/**
 * Visual Form for the waybill's write-off history.
 */
@SuppressWarnings("serial")
public class VF_HisWriteOff extends VisualForm {

    public VF_HisWriteOff() {
        super(lng("Write off historic"));
    }

    /**
     * VP_HisWriteOff is the only page of this form.
     */
    public void initializePages() {
        this.addPage(new VP_HisWriteOff());
    }

    public static String lng(String property) {
        return IntlObj.createMessage("un.asyman", property);
    }
}
