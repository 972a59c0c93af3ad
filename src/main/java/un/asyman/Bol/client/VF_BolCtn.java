package un.asyman.Bol.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

/**
 * Visual Form for the waybill's containers.
 */
@SuppressWarnings("serial")
public class VF_BolCtn extends VisualForm {

    public VF_BolCtn() {
        super(lng("Containers"));
    }

    /**
     * VP_BolCtn is the only page of this form.
     */
    public void initializePages() {
        this.addPage(new VP_BolCtn());
    }

    public static String lng(String property) {
        return IntlObj.createMessage("un.asyman", property);
    }
}
