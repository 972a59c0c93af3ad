/*
 * Loads one row of the amendment's "ABI" list back into the editable "TMP" data set and sets TMP's
 * UPD to "Y". The next run of R_ItemNew then overwrites that row instead of appending a new one.
 * Only the last entry of the table selection is used. If nothing is selected, a message is shown
 * and TMP is left unchanged.
 */
package un.asyman.amend.client.rules;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.client.VisualForm;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.SubDataSet;
import so.swing.KOptionPane;

import un.asyman.amend.C_Amend;
import un.asyman.amend.D_Amend;
import un.asyman.amend.client.VD_Amend;
import un.asyman.amend.client.VP_Amend;

public class R_ItemRetrieve extends Rule implements C_Amend {

	/**
	 * View used to find the table of the currently selected page and its selected rows.
	 */
	private VD_Amend vd;
	public R_ItemRetrieve(VD_Amend vd) {
		super();
		this.vd = vd;
	}

	@Override
	public void apply(KernelEvent e) {
		// Events whose data is not a D_Amend are ignored.
		if (e.getData() instanceof D_Amend) {
			D_Amend doc = (D_Amend) e.getData();
			VisualForm vf = vd.getSelectedForm();
			VP_Amend vp = (VP_Amend) vf.getSelectedPage();
	     
	        int[] selectedRows = vp.getTable().getSelectedRows();
			if (selectedRows != null  &&  selectedRows.length > 0) {
           	 	// With several rows selected, the last index in the selection array is used. For
           	 	// selectedRows {1,4}, row 4 is loaded.
           	 	int update_row = selectedRows.length - 1;
           	 	SubDataSet itm_sds = (SubDataSet) doc.ds("ABI");
	            DataSet item = (DataSet) itm_sds.getAllAt(selectedRows[update_row]);
	           
	            // Setting UPD first marks TMP as editing an existing row. R_ItemNew reads this
	            // flag and clears it after writing the row back.
	            doc.ds("TMP").de("UPD").tryToSetContent("Y");
	            doc.ds("TMP").de("REF").tryToSetContent(item.ds("normal").de("REF").getContent());
	            doc.ds("TMP").de("MRK").tryToSetContent(item.ds("normal").de("MRK").getContent());
	            doc.ds("TMP").de("PCK_NBR").tryToSetContent(item.ds("normal").de("PCK_NBR").getContent());
	            doc.ds("TMP").de("GRS").tryToSetContent(item.ds("normal").de("GRS").getContent());
	            doc.ds("TMP").de("CBM").tryToSetContent(item.ds("normal").de("CBM").getContent());
	            // MOD is read from the item's own MOD field. R_ItemNew stores the type under TYP
	            // when it updates a row.
	            doc.ds("TMP").de("MOD").tryToSetContent(item.ds("normal").de("MOD").getContent());
	            doc.ds("TMP").de("PCK_TYP").tryToSetContent(item.ds("normal").de("PCK_TYP").getContent());
	            
	            doc.ds("TMP").de("AGT_USR").tryToSetContent(item.ds("normal").de("AGT_USR").getContent());
	            doc.ds("TMP").de("AGT_DAT").tryToSetContent(item.ds("normal").de("AGT_DAT").getContent());
	            doc.ds("TMP").de("STA").tryToSetContent(item.ds("normal").de("STA").getContent());
	            doc.ds("TMP").de("CND").tryToSetContent(item.ds("normal").de("CND").getContent());
	            
	            // Exporter and consignee sub-records are copied field by field (COD, NAM, ADD),
	            // matching the fields R_ItemNew writes back.
	            doc.ds("TMP").ds("EXP").de("COD").tryToSetContent(item.ds("normal").ds("EXP").de("COD").getContent());
	            doc.ds("TMP").ds("EXP").de("NAM").tryToSetContent(item.ds("normal").ds("EXP").de("NAM").getContent());
	            doc.ds("TMP").ds("EXP").de("ADD").tryToSetContent(item.ds("normal").ds("EXP").de("ADD").getContent());
	            
	            doc.ds("TMP").ds("CON").de("COD").tryToSetContent(item.ds("normal").ds("CON").de("COD").getContent());
	            doc.ds("TMP").ds("CON").de("NAM").tryToSetContent(item.ds("normal").ds("CON").de("NAM").getContent());
	            doc.ds("TMP").ds("CON").de("ADD").tryToSetContent(item.ds("normal").ds("CON").de("ADD").getContent());
	            
	            doc.ds("TMP").de("TRM").tryToSetContent(item.ds("normal").de("TRM").getContent());
	            doc.ds("TMP").de("FRG_AMT").tryToSetContent(item.ds("normal").de("FRG_AMT").getContent());
	            doc.ds("TMP").de("FRG_CUR").tryToSetContent(item.ds("normal").de("FRG_CUR").getContent());
	        } else {
	        	// The event is not consumed here, so other rules on the same event still run.
	        	KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),
				lng("No item was selected."));
	        }
		}
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asyman",property);
	}
}
