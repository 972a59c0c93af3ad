/*
 * Visual document of the manifest general segment, titled "Forms", with help pointing to
 * Help.html.
 */
package un.asyman.Gen.client;

import so.i18n.IntlObj;
import so.kernel.client.KVisualDocument;

import un.asyman.Gen.C_Gen;

/**
 * Visual document holding the general segment form.
 */
public class VD_Gen extends KVisualDocument implements C_Gen {

    public VD_Gen() {
        setTitle(lng("Forms"));
        setHelp("Help.html");
    }

    public void initializeForms() {
        this.addForm(new VF_Gen());
        // Sizing runs after addForm, so the preferred size takes the VF_Gen form into account.
        this.setSize(this.getPreferredSize());
    }

    public static String lng(String property) {
        return IntlObj.createMessage("un.asyman", property);
    }
}
