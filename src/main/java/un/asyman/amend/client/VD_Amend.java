package un.asyman.amend.client;

import so.i18n.IntlObj;
import so.kernel.client.KVisualDocument;

import un.asyman.amend.C_Amend;

/**
 * Visual document holding the single amendment form.
 */
public class VD_Amend extends KVisualDocument implements C_Amend {
    /**
     * Initialize the Amend Visual Document.
     */
    public VD_Amend() {
        setTitle(lng("Forms"));
        setHelp("Help.html");
    }

    public void initializeForms() {
        // Create a VisualForm on which there is some doc nodes
        VF_Amend amendForm = new VF_Amend();
        this.addForm(amendForm);
        // Sized after the form is added, so the preferred size takes the form into account.
        this.setSize(this.getPreferredSize());
    }
    
    public static String lng(String property) {
        return IntlObj.createMessage("un.asyman", property);
    }    

}
