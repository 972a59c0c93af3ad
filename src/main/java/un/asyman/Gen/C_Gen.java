package un.asyman.Gen;

/**
 * Constants shared by the manifest general segment classes.
 */
public interface C_Gen {
}
