package un.asyman.amend;

/**
 * Constants shared by the amendment classes.
 */
public interface C_Amend {
    /**
     * The amendment types, indexed by AM.TYP. Index 0 is the empty choice.
     */
    String[] amend_types = { "", "Add Bol", "Excess", "Shortage", "Del Bol", "Company" };
}
