/*
 * Asynchronous rule that requests a manifest printout by voyage, office, departure date and REF
 * line number, and opens the returned PDF. perform reads those fields and the language from a
 * D_PrintingMst document and stops with an error dialog when the reference is incomplete.
 * do_report sends them as middle event 3026 and checks the reply for NO_RIGHT, NOT_FOUND_MANIFEST
 * and NOT_FOUND_BOL markers. It then writes the FILE bytes to a temporary PDF shown through
 * OSBrowser.
 */
package un.asyman.printingmst.client.rules;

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

import un.asyman.printingmst.C_PrintingMst;
import un.asyman.printingmst.D_PrintingMst;

public class R_PrintManifest extends AsynchronousRule implements C_PrintingMst{
	private KDocument mydoc;
	
	DataField departureDate;
	DataField voyageNumber;
	DataField reference;
	DataField officeCode;
	DataField language;

	public R_PrintManifest(KDocument mydoc) {
		this.mydoc = mydoc;
		
		supportMultiThread(true);
		addWaitEvent(mydoc, KernelEventConstants.DO_CLOSE_DOCUMENT);
	}

	/**
	 * Does nothing unless the document is a D_PrintingMst; the fields are re-read on each event so
	 * the latest entries are sent.
	 */
	public void perform(KernelEvent e) {
		if (mydoc instanceof D_PrintingMst) {
			D_PrintingMst repDocument = (D_PrintingMst) mydoc;
			
			this.voyageNumber 	= repDocument.de("VOY");
			this.reference = repDocument.de("REF");
			this.officeCode 	= repDocument.ds("CUO").de("COD");
			this.departureDate 	= repDocument.de("DAT");
			this.language 		= repDocument.de("LNG");
			
			// A blank voyage number or office code, or a missing departure date, stops the request
			// before anything is sent.
			if ( "".equals(voyageNumber.getString(""))
					|| "".equals(officeCode.getString("")) 
					|| ( departureDate.getContent() == null )
					|| ( reference.getString("") == null )) {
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
	
	
	void do_report(){
		DataSet source = new DataSet();
		source.add("COD").tryToSetContent(officeCode.getString(""));
		source.add("VOY").tryToSetContent(voyageNumber.getString(""));
		source.add("DAT").tryToSetContent(departureDate.getContent());
		// REF goes out as its raw content rather than as a string, unlike COD and VOY.
		source.add("REF").tryToSetContent(reference.getContent());
		source.add("LNG").tryToSetContent(language.getContent());
		
		TransactionEvent te = mydoc.applyMiddleEvent(3026, source);
		if ( ( te.getException() == null ) && ( te.getResult() != null ) ){
			byte[] result;
			File temp = null;
			try {
				// Only the missing-privilege marker returns early; the two not-found markers below
				// show their dialogs and let control go on to read FILE.
				if (te.getResult().de("NO_RIGHT") != null){
					KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), 
							lng("Not enough privilege to print this manifest!"), 
							lng("System Error Message"), 
							JOptionPane.ERROR_MESSAGE);
					return;
				}
				
				if (te.getResult().de("NOT_FOUND_MANIFEST") != null){
					KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), 
							lng("Manifest does not exist"), 
							lng("System Error"), 
							JOptionPane.ERROR_MESSAGE);
				}
				
				if (te.getResult().de("NOT_FOUND_BOL") != null){
					KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), 
							lng("B/L does not exist"), 
							lng("System Error"), 
							JOptionPane.ERROR_MESSAGE);
				}
				
				result = (byte[]) te.getResult().de("FILE").getContent() ;
			
				// A null or zero-length FILE is skipped silently; any message to the user comes
				// from the markers above.
				if (result != null && result.length > 0) {
					// Try-with-resources closes the stream before the file's URL goes to the
					// browser, so the viewer opens a complete PDF.
					temp = File.createTempFile("PDF", ".pdf");
					try (OutputStream out = new FileOutputStream(temp)) {
						out.write(result);
					}
					OSBrowser.displayURL(temp.toURL().toString());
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
			// Reached when the reply carries an exception or has no result set.
			KOptionPane.showMessageDialog(DesktopMain.sharedInstance(), 
										lng("R_PrintManifest: There was problem to execute this search query! Please, contact system administrator!"), 
										lng("System Error Message"), 
										JOptionPane.ERROR_MESSAGE);
		}
	}
}
