package un.asyman.printingmst;

/**
 * Shared by the classes of the manifest printout by line number.
 */
public interface C_PrintingMst {
}
