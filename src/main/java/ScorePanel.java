import java.awt.FlowLayout;
import java.awt.Panel;

/**
 * The bottom row holding the applet's info button.
 */
public class ScorePanel extends Panel {
    public ScorePanel(ElapsedTime applet) {
        super(new FlowLayout());
        // Adding moves the button here from any earlier parent.
        add(applet.infoButton);
    }
}
