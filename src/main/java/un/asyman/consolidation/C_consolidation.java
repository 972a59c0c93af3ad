package un.asyman.consolidation;

/**
 * Constants shared by the groupage classes.
 */
public interface C_consolidation {
    /**
     * The paths of a selected waybill shown in the table, in column order.
     */
    String[] SEL_PATHS = { "IDE.VOY", "IDE.DAT", "IDE.REF", "GEN.REG.NBR", "GEN.REG.DAT", "BOL.PCK.NBR", "BOL.GRS", "BASE" };
}
