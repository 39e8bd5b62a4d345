/**
 * The characters that are drawn wider than the rest.
 */
public class WideChars {
    public static boolean isWide(char c) {
        // Only these four letters; every other character counts as normal width.
        return c == 'm' || c == 'w' || c == 'M' || c == 'W';
    }
}
