/**
 * Names of the parameters that come from the applet's stub.
 */
public class ConfigKeys {
    /**
     * [0] and [1] numbers handed to the server connection, [2] the server
     * host, [3] its port, [4] the user's name, [5] whether to connect.
     */
    public static final String[] keys = {"classId", "studentId", "host", "port", "name", "connect"};

    /** Leaving an unfinished round counts as an attempt. */
    public static boolean lockEnabled = true;

    /**
     * A null key gives false, since equals(null) is false for every key.
     */
    public static boolean isAppletKey(String key) {
        for (int i = 0; i < keys.length; i++)
            if (keys[i].equals(key))
                return true;
        return false;
    }
}
