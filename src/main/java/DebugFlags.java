/**
 * Debugging switch read by the layouts and helpers; always off.
 */
public class DebugFlags {
    /**
     * Not final, so it can be switched at runtime.
     */
    public static boolean enabled = false;
}
