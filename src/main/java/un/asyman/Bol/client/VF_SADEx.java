/*
 * Visual form whose title is the localized "SAD Export" message; unlike its sibling forms it
 * overrides no page setup.
 */
package un.asyman.Bol.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

/**
 * Visual Form for the waybill's export declaration.
 */
@SuppressWarnings("serial")
public class VF_SADEx extends VisualForm {

    public VF_SADEx() {
        super(lng("SAD Export"));
    }

    public static String lng(String property) {
        return IntlObj.createMessage("un.asyman", property);
    }
}
