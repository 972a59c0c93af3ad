/*
 * Asynchronous rule that asks the server for a manifest printout and opens it. perform reads
 * voyage number, office code, departure date, master and way bill references and language from a
 * D_Printing document, and rejects an incomplete reference with an error dialog. do_report then
 * packs those values into a DataSet and sends it as middle event 3026. It checks the reply for the
 * NO_RIGHT and NOT_VALIDATED markers, then writes its FILE bytes to a temporary PDF and hands that
 * to OSBrowser.
 */
package un.asyman.printing.client.rules;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.JOptionPane;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.client.OSBrowser;
import so.kernel.core.AsynchronousRule;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KDocument;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.TransactionEvent;
import so.swing.KOptionPane;

import un.asyman.printing.C_Printing;
import un.asyman.printing.D_Printing;

public class R_PrintManifest extends AsynchronousRule implements C_Printing{
	private KDocument mydoc;
	
	DataField departureDate;
	DataField voyageNumber;
	DataField officeCode;
	DataField masterBol;
	DataField wayBol;
	DataField language;

	public R_PrintManifest(KDocument mydoc) {
		this.mydoc = mydoc;
		
		// Allows the rule to run on more than one thread and registers the document's close event
		// with addWaitEvent.
		supportMultiThread(true);
		addWaitEvent(mydoc, KernelEventConstants.DO_CLOSE_DOCUMENT);
	}

	/**
	 * Does nothing when the document is not a D_Printing; the fields are re-read on every call so
	 * the current entries are sent.
	 */
	public void perform(KernelEvent e) {
		if (mydoc instanceof D_Printing) {
			D_Printing repDocument = (D_Printing) mydoc;
			
			this.voyageNumber 	= repDocument.de("VOY");
			this.officeCode 	= repDocument.ds("CUO").de("COD");
			this.departureDate 	= repDocument.de("DAT");
			this.masterBol 		= repDocument.de("MST");
			this.wayBol 		= repDocument.de("SSAD");
			this.language 		= repDocument.de("LNG");
			
			// Only voyage number, office code and departure date are required; master and way bill
			// references go out even when blank.
			if ( "".equals(voyageNumber.getString(""))
					|| "".equals(officeCode.getString("")) 
					|| ( departureDate.getContent() == null )) {
				KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), 
											lng("Please enter the complete manifest reference"), 
											lng("System Error Message"), 
											JOptionPane.ERROR_MESSAGE);
				return;
			}
			do_report();
		}
	}
	
	private String getstringDate(Date date){
		final String ANSI_FORMAT = "dd-MMM-yy";
		DateFormat f = new SimpleDateFormat(ANSI_FORMAT,Locale.US);
		String ansiD = f.format(date);
		return ansiD ;
	}
	public static String lng(String property) {
		return IntlObj.createMessage("un.asyman", property);
	}
	
	
	/**
	 * Needs perform to have set the DataField fields first; each value is copied under its own
	 * key, e.g. the office code under COD and the way bill under SSAD.
	 */
	void do_report(){
		DataSet source = new DataSet();
		source.add("COD").tryToSetContent(officeCode.getString(""));
		source.add("VOY").tryToSetContent(voyageNumber.getString(""));
		source.add("DAT").tryToSetContent(departureDate.getContent());
		source.add("MST").tryToSetContent(masterBol.getString(""));
		source.add("SSAD").tryToSetContent(wayBol.getString(""));
		source.add("LNG").tryToSetContent(language.getContent());
		
		TransactionEvent te = mydoc.applyMiddleEvent(3026, source);
		// A reply is used only when it carries no exception and has a result set; anything else
		// gets the generic query error below.
		if ( ( te.getException() == null ) && ( te.getResult() != null ) ){
			byte[] result;
			File temp = null;
			try {
				// The presence of a marker field, not its value, decides the case; each marker
				// shows its dialog and stops before FILE is read.
				if (te.getResult().de("NO_RIGHT") != null){
					KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), 
							lng("Not enough privilege to print this manifest!"), 
							lng("System Error Message"), 
							JOptionPane.ERROR_MESSAGE);
					return;
				}
				
				if (te.getResult().de("NOT_VALIDATED") != null){
					KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), 
							lng("This Master BOL does not exist or has not been Validated!"), 
							lng("BOL Error Message"), 
							JOptionPane.ERROR_MESSAGE);
					return;
				}
				result = (byte[]) te.getResult().de("FILE").getContent() ;
			
				// A null or zero-length FILE is reported as a missing manifest instead of opening
				// an empty PDF.
				if (result != null && result.length > 0) {
					// createTempFile gives a unique name such as PDF12345.pdf in the temp
					// directory; try-with-resources closes the stream before the browser opens it.
					temp = File.createTempFile("PDF", ".pdf");
					try (OutputStream out = new FileOutputStream(temp)) {
						out.write(result);
					}
					OSBrowser.displayURL(temp.toURL().toString());
				} else {
					KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), 
							lng("Manifest does not exist"), 
							lng("System Error"), 
							JOptionPane.ERROR_MESSAGE);
				}
	        } catch (IOException io_exp) {
				// An IOException removes the partly written file and is reported.
				if (temp != null) {
					temp.delete();
					temp = null;
				}
				KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), 
						lng("The manifest report could not be written: ") + io_exp.getMessage(), 
						lng("System Error Message"), 
						JOptionPane.ERROR_MESSAGE);
			}
		}else{
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), 
										lng("R_PrintManifest: There was problem to execute this search query! Please, contact system administrator!"), 
										lng("System Error Message"), 
										JOptionPane.ERROR_MESSAGE);
		}
	}
}
