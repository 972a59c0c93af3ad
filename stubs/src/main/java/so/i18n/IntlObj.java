// Stand-in for the host framework's message lookup: no translations ship, so the key is the text.
package so.i18n;

public class IntlObj {
    public static String createMessage(String bundle, String key) {
        return key;
    }
}
