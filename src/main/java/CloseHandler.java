import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Hides its window when it is closed, so it can be shown again.
 */
public class CloseHandler extends WindowAdapter {
    private Frame frame;

    public CloseHandler(Frame frame) {
        this.frame = frame;
    }

    public void windowClosing(WindowEvent e) {
        // Hides rather than disposes, so the window keeps its state for the next showing.
        frame.setVisible(false);
    }
}
