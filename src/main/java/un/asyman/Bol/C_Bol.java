package un.asyman.Bol;

/**
 * Constants shared by the waybill classes.
 */
public interface C_Bol {
    /**
     * The fields of a container, as TMP and each container row hold them.
     */
    String[] CTN_FIELDS = { "IDT", "NBR", "TYP", "FUL", "SEA", "MK1", "MK2", "PTY", "EWG", "GWG", "MIN", "MAX", "HUM", "DAN", "DSC" };
}
