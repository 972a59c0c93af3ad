package un.asyman.amend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import so.kernel.core.DataSet;
import un.asyman.Screen;

public class AmendJobsTest {
    private Screen s = new Screen(D_Amend.class.getName(), "Submit");
    private D_Amend doc = (D_Amend) s.doc;

    @Test
    public void newAmendmentIsStamped() {
        DataSet am = doc.ds("AM");
        assertEquals("SUBMITTED", am.de("STA").getContent());
        assertEquals("agent1", am.de("AGT_USR").getContent());
        assertEquals("CAR01", am.ds("AGT").de("COD").getContent());
        assertNotNull(am.de("APP_DAT").getContent());
        assertFalse(am.ds("AGT").de("COD").isEnabled());
    }

    @Test
    public void submitStoresAfterAWaybillIsAdded() {
        s.enter(doc.ds("AM").de("TYP"), "Shortage");
        s.enter(doc.ds("AM").de("CUO"), "CUO01");
        s.enter(doc.ds("AM").de("YER"), "2026");
        s.enter(doc.ds("AM").de("NBR"), "12");
        s.enter(doc.ds("TMP").de("REF"), "BL001");
        s.enter(doc.ds("TMP").de("PCK_NBR"), "2");
        s.enter(doc.ds("TMP").de("PCK_TYP"), "PK");
        s.enter(doc.ds("TMP").de("GRS"), "20");
        System.out.println(s.click("Add Waybill"));
        assertEquals(1, ((so.kernel.core.SubDataSet) doc.ds("ABI")).countDocuments());
        String out = s.click("Submit");
        System.out.println(out);
        assertTrue(out, out.contains("Operation Submit is done."));
    }
}
