/*
 * Builds the waybill visual document: the constructor sets its title, and initializeForms adds
 * five forms, then decides from the loaded document which optional ones are shown. The write-off
 * history form is shown only for a document with a non-empty status other than "Stored". The
 * export form is hidden by default and shown only when a global client setting is "Y" and the BOL
 * data set's NAT element equals "22".
 */
package un.asyman.Bol.client;

import so.i18n.IntlObj;
import so.kernel.client.Zoomable;
import so.kernel.core.Document;

import un.adtcommons.client.visual.KVisualDocument;
import un.asyman.Bol.C_Bol;
import un.globalConfig.util.GlobalConfigUtilities;

/**
 * Bol visual document
 */
public class VD_Bol extends KVisualDocument implements C_Bol, Zoomable {
    private static final long serialVersionUID = 1L;

    public VD_Bol() {
        setTitle(lng("Waybill"));
    }

    public void initializeForms() {
        addForm(new VF_Bol());
        addForm(new VF_BolCtn());
        addForm(new VF_Split());
        final VF_HisWriteOff vpHWO = new VF_HisWriteOff();
        addForm(vpHWO);
        final Document bol = getDocument();
        try {
            if (bol != null && bol.getDocumentStatus() != null
                    && !bol.getDocumentStatus().equals("")
                    && !bol.getDocumentStatus().equals("Stored")) {
                setFormVisible(vpHWO, true);
            } else {
                setFormVisible(vpHWO, false);
            }
        } catch (UnsupportedOperationException e) {
            setFormVisible(vpHWO, true);
        } catch (Exception e) {
            setFormVisible(vpHWO, false);
        }
        final VF_SADEx vf_sadex = new VF_SADEx();
        addForm(vf_sadex);
        // Hidden first, so a disabled setting or any failure in the check below leaves the export
        // form hidden.
        setFormVisible(vf_sadex, false);
        // Display SAD Export
        if (GlobalConfigUtilities.getProperty("Client.AW.ManStd.CtlExp")
                .equals("Y")) {
            // The empty catch leaves the form hidden when the document, data set or element lookup
            // fails.
            try {
                final Document doc = getDocument();
                final boolean export = doc.ds("BOL").de("NAT").getString("")
                        .equals("22");
                if (export) {
                    setFormVisible(vf_sadex, true);
                }
            } catch (final Exception e) {

            }
        }
    }

    private static String lng(final String property) {
        return IntlObj.createMessage("un.asyman", property);
    }

}
