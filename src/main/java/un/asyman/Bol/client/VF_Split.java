/*
 * Visual form titled with the localized "Split" message; lng resolves any property against the
 * "un.asyman" message bundle.
 */
package un.asyman.Bol.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

/**
 * Visual Form for the waybill's split.
 */
@SuppressWarnings("serial")
public class VF_Split extends VisualForm {

    public VF_Split() {
        super(lng("Split"));
    }

    public static String lng(String property) {
        return IntlObj.createMessage("un.asyman", property);
    }
}
