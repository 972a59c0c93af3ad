// Stand-in for the host framework: the lookup formats by name; a format is known by its name here.
package un.kernel.client;

public class FormatDictionary {
    private static final FormatDictionary INSTANCE = new FormatDictionary();

    public static FormatDictionary getInstance() {
        return INSTANCE;
    }

    public String getLookupFormat(String name) {
        return name;
    }
}
