/**
 * Told by a DialView when its hand has reached its target.
 */
public interface TimerListener {
    /**
     * Called from the Swing timer, or directly inside animateTo.
     */
    void tick();
}
