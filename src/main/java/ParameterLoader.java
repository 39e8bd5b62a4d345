import java.applet.Applet;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Reads the parameters of an applet from the resource named after its class.
 */
public class ParameterLoader {
    /**
     * @return the parameters, or null when the resource is missing or unreadable.
     */
    public static Hashtable load(Applet applet) {
        // A relative name, looked up in the directory of the class's package.
        String name = applet.getClass().getName() + ".properties";
        // The stream is closed on every path; a null resource is skipped by try-with-resources.
        try (InputStream in = applet.getClass().getResourceAsStream(name)) {
            if (in == null) {
                System.out.println("Parameter file not found: " + name);
                return null;
            }
            Properties parameters = new Properties();
            parameters.load(in);
            // Properties is a Hashtable, so it is returned as it is.
            return parameters;
        }
        catch (IOException e) {
            System.out.println("Cannot read " + name + ": " + e);
            return null;
        }
    }
}
