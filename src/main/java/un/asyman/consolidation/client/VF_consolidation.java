/*
 * Form of the consolidation screen, carrying a translated name and the one page VP_consolidation.
 */
package un.asyman.consolidation.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

import un.asyman.consolidation.C_consolidation;

/**
 * Formulaire
 */
public class VF_consolidation extends VisualForm implements C_consolidation {

    /**
     * Constructeur
     */
    public VF_consolidation() {
        super();
        setName(lng("Waybills groupage"));
    }

    /**
     * Initialisation des différentes pages
     */
    @Override
	public void initializePages() {
        VP_consolidation vp;
        vp = new VP_consolidation();
        this.addPage(vp);
    }

    /**
     * Returns false so the tab pane is not forced to show, since initializePages adds only one
     * page.
     */
    public boolean isTabbedPaneAlwaysVisible() {
        return false;
    }

    private static String lng(String property){
        return IntlObj.createMessage("un.asyman", property);
    }
}
