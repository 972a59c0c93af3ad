/*
 * Opens a linked T1 document in "View" mode from the manifest's IDE.VOY value. The value is split
 * into year, series and number and sent with the manifest's customs office code to middle event
 * 4527 to obtain a date. The same DataSet, now carrying that date, goes to event 4526, whose
 * DocumentRead_Item supplies the keys for a StartOperationEvent fired on the document. Each
 * failure path ends with a localized dialog.
 */
package un.asyman.Gen.client.rules;

import java.util.Date;

import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.client.KVisualPage;
import so.kernel.client.VisualForm;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.TransactionEvent;
import so.kernel.core.events.StartOperationEvent;
import so.kernel.core.rules.DocumentRead_Item;
import so.swing.KOptionPane;

import un.asyman.Gen.C_Gen;
import un.asyman.Gen.D_Gen;
import un.asyman.Gen.client.VD_Gen;

public class R_ViewT1 extends Rule implements C_Gen {

    private transient D_Gen doc = null;
    private transient VD_Gen vd;

    public R_ViewT1(D_Gen doc, VD_Gen vd) {
        this.vd  = vd;
        this.doc = doc;
    }

    @Override
    public void apply(KernelEvent e) {
        DataSet source, keys;
        DataSet ide, ast, cuo, des;
        Date astDate; 
        DocumentRead_Item item;

        VisualForm vf = vd.getSelectedForm();
        KVisualPage vp = (KVisualPage) vf.getSelectedPage();

        // The rule only acts when the started operation is "View"; any other operation returns
        // without a dialog.
        if (!"View".equals(doc.getStartedOperation().getName()))
            return;
        String ide_voy = doc.ds("IDE").de("VOY").getString("");
        if ("".equals(ide_voy) || doc.getOperationClassName().equals("New")) {
            showMessage(lng("Manifest is not yet created"));
            return;
        }
        // Values shorter than 10 characters are rejected here so that the substring calls below
        // cannot throw.
        if (ide_voy.length() < 10) {
            showMessage(lng("No T1 associated with this manifest"));
            return;
        }
        // Expected layout: prefix "TRS", year at positions 3-6, one skipped character, then either
        // "-" at 8 followed by the number, or a series character at 8, one skipped character and
        // the number from 10. "TRS1111/A/55" gives series "A" and number "55"; "TRS1111/-55" gives
        // an empty series and number "55".
        String trs = ide_voy.substring(0, 3);
        if (!"TRS".equals(trs)) {
            showMessage(lng("No T1 associated with this manifest"));
            return;
        }
        String year = ide_voy.substring(3, 7);
        String t1_ser = ide_voy.substring(8, 9);
        String t1_nbr = "";
        if ("-".equals(t1_ser)) {
            t1_ser = "";
            t1_nbr = ide_voy.substring(9, ide_voy.length());
        }
        else
            t1_nbr = ide_voy.substring(10, ide_voy.length());
        // Builds the request tree by hand so that the paths filled below exist in it.
        source = new DataSet();
        source.add("YEA");
        ide = source.seg("IDE");
        cuo = ide.seg("CUO");
        des = cuo.seg("DES");
        des.add("COD");
        ast = ide.seg("AST");
        ast.add("SER");
        ast.add("NBR");
        source.de("YEA").tryToSetContent(year);
        source.ds("IDE").ds("CUO").ds("DES").de("COD").tryToSetContent(doc.ds("IDE").ds("CUO").de("COD").getContent());
        source.ds("IDE").ds("AST").de("SER").tryToSetContent(t1_ser);
        source.ds("IDE").ds("AST").de("NBR").tryToSetContent(t1_nbr);
        TransactionEvent te = doc.applyMiddleEvent(4527, source);
        DataSet result = te.getResult();
        // An exception on the transaction and a null result are both reported as a server error.
        if (te.getException() != null || result == null) {
            showError(lng("Server error in un.asyman.Gen.serve.SR_GetT1s"));
            return;
        }
        astDate = result.de("DAT").getContent() != null ? (Date) result.de("DAT").getContent() : null;
        System.out.println("astDate " + astDate);
        if (astDate != null) {
            // The second request reuses the same DataSet, carrying the returned date in
            // IDE.AST.DAT in place of YEA.
            source.removeData(source.de("YEA"));
            source.ds("IDE").ds("AST").add("DAT").tryToSetContent(astDate);
            te = doc.applyMiddleEvent(4526, source);
            DataSet t1Keys = te.getResult();
            if (t1Keys != null) {
                // The result's content is cast to DocumentRead_Item; its DataSet becomes the key
                // set of the "View" operation started on "un.nattrs B_T1".
                item = (DocumentRead_Item) t1Keys.getContent();
                if (item == null) {
                    System.out.println("Item = null");
                    showMessage(lng("Cannot find the T1"));
                    return;
                }
                keys = item.getDataSet();
                if (keys == null) {
                    System.out.println("item.getDataSet() = null");
                    showMessage(lng("Cannot find the T1"));
                    return;
                }
                KernelEvent evt = new StartOperationEvent("un.nattrs B_T1", doc, "View", keys);
                doc.fire(evt);
            }
            else {
                showMessage(lng("Cannot find the T1"));
            }
        }
        else {
            System.out.println("astDate = null");
            showMessage(lng("Cannot find the T1"));
        }
    }
    
    /**
     * Information dialog titled with the localized "Warning", parented to the shared desktop
     * window.
     */
    private void showMessage(String msg) {
        KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), msg, lng(
                "Warning"), JOptionPane.INFORMATION_MESSAGE);
    }

    private void showError(String msg) {
        KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), msg, lng("Error"), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Looks the text up in the "un.asyman" message bundle, using the English phrase itself as the
     * key.
     */
    private static String lng(String property) {
        return IntlObj.createMessage("un.asyman", property);
    }  
}
