package un.asyman.printing;

/**
 * Shared by the classes of the manifest printout by master waybill.
 */
public interface C_Printing {
}
