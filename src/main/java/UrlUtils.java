import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Base64;

public class UrlUtils {
    public static boolean verbose = false;

    private static final String[] STRINGS = {
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode("")
    };

    // Decodes a string stored in XOR-encoded form.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 126;
                    break;
                case 1:
                    key = 64;
                    break;
                case 2:
                    key = 102;
                    break;
                case 3:
                    key = 54;
                    break;
                default:
                    key = 8;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    /**
     * Fetch the given http: or file: URL from a server, and return it as an array of bytes,
     * or null if it cannot be opened.
     */
    public static byte[] fetchBytes(URL url) {
        System.out.println(STRINGS[0] + url.toString());
        
        URLConnection connection = null;
        try {
            connection = url.openConnection();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        connection.setDoInput(true);
        connection.setUseCaches(false);
        
        InputStream instream = null;
        try {
            instream = new BufferedInputStream(connection.getInputStream());
            System.out.println(STRINGS[1] + instream.available());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        
        return UrlUtils.readAll(instream);
    }
    
    
    /**
     * Reads the bytes of the InputStream to its end, and closes it.
     * @param in InputStream to read from
     * @return the bytes read, or null if reading failed
     */	
    public static byte[] readAll(InputStream in) {
        byte[] fileData = null;
        
        try (in) {
            fileData = in.readAllBytes();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileData;
    }
    
    
    
    /**
     * Encode the array of bytes as a BASE64 String.
     */
    public static String encodeBase64(byte[] bytes) {
        return Base64.getMimeEncoder().encodeToString(bytes);
    }
    
    /**
     * Decode the given BASE64 bytes back into a byte[]
     */
    public static byte[] decodeBase64(String base64string) throws IOException {
        return Base64.getMimeDecoder().decode(base64string);
    }
    
    /**
     * Build a URL from the part of base before the last occurrence of a marker string,
     * a separator string and the relative part.
     */
    public static URL resolveUrl(String base, String relative) throws MalformedURLException {
        boolean oldTestValue = UrlUtils.verbose;
        
        System.out.println(STRINGS[4] + base);
        
        String urlPrefix = base.substring(0, base.lastIndexOf(
                STRINGS[5]));
        
        URL baseUrl = null;
        try {
            baseUrl = new URL(urlPrefix + STRINGS[3] + relative);
        } catch (MalformedURLException e) {
            throw e;
        }
        System.out.println(STRINGS[2] + baseUrl.toString());
        
        if (oldTestValue) DebugFlags.enabled = !DebugFlags.enabled;
        
        return baseUrl;
    }
}
