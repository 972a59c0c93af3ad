package un.asyman.amend.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

/**
 * Visual Form for the BOL amendments. 
 */
@SuppressWarnings("serial")
public class VF_Amend extends VisualForm {

    /**
     * Call the VisualForm constructor to set the title of the Form.
     */
    public VF_Amend() {
        // The title is localized through the "un.asyman" message bundle.
        super(lng("ASYCUDAWorld Manifest Amendments"));
    }

     /**
      * VP_Amend is the only page of this form.
      */
     public void initializePages() {
        // Create the different Pages
        VP_Amend amendPage = new VP_Amend();
        // Add the page to the Form
        this.addPage(amendPage);
    }

    public static String lng(String property) {
        return IntlObj.createMessage("un.asyman", property);
    }    
}
