package un.asyman.Gen.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

/**
 * Visual Form of the manifest general segment.
 */
@SuppressWarnings("serial")
public class VF_Gen extends VisualForm {

    public VF_Gen() {
        super(lng("Manifest - General segment"));
    }

    /**
     * VP_Gen is the only page of this form.
     */
    public void initializePages() {
        this.addPage(new VP_Gen());
    }

    public static String lng(String property) {
        return IntlObj.createMessage("un.asyman", property);
    }
}
