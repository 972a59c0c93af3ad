// Stand-in for the host framework's configuration: a system property, else stubs/host.properties, else "".
package un.globalConfig.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class GlobalConfigUtilities {
    private static Properties properties;

    public static synchronized String getProperty(String key) {
        if (properties == null) {
            properties = new Properties();
            try (InputStream in = new FileInputStream(System.getProperty("stubs.dir", "stubs") + "/host.properties")) {
                properties.load(in);
            } catch (IOException e) {
                System.out.println("No host.properties: " + e.getMessage());
            }
        }
        return System.getProperty(key, properties.getProperty(key, ""));
    }
}
