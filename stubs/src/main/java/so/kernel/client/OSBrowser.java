// Stand-in for the host framework: opens an address with the machine's viewer; headless it prints it.
package so.kernel.client;

import java.awt.Desktop;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.net.URI;

public class OSBrowser {
    public static void displayURL(String url) {
        System.out.println("Open " + url);
        if (GraphicsEnvironment.isHeadless()) {
            return;
        }
        File file = new File(URI.create(url));
        try {
            Desktop.getDesktop().open(file);
        } catch (IOException | RuntimeException e) {
            try {
                new ProcessBuilder("xdg-open", file.getPath()).inheritIO().start();
            } catch (IOException ex) {
                System.out.println("No viewer for " + url + ": " + ex.getMessage());
            }
        }
    }
}
