import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Panel;
import java.awt.event.ActionEvent;

/**
 * Holds the applet in its frame and tells which actions to drop.
 */
public class EventFilter {
    public static Panel wrap(Applet applet) {
        Panel panel = new Panel(new BorderLayout());
        // In the centre, so the applet fills the frame.
        panel.add(applet, BorderLayout.CENTER);
        return panel;
    }

    /**
     * True for an action whose source component is disabled, such as a click
     * queued before the controls were switched off.
     */
    public static boolean consumes(ActionEvent e) {
        // A source that is not a Component, or one still enabled, is never dropped.
        return e.getSource() instanceof Component && !((Component) e.getSource()).isEnabled();
    }
}
