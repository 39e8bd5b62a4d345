/**
 * Receives a result of four numbers from the class server.
 */
public interface ResultListener {
    /**
     * Called on the AWT event thread with four ints.
     */
    void applyResult(int[] result);
}
