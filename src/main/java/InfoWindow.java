import java.applet.Applet;
import java.awt.Frame;
import java.awt.event.ActionListener;

/**
 * A window showing the applet's info parameter, wrapped.
 */
public class InfoWindow extends Frame {
    private TextWrapPanel textPanel;

    /**
     * @param listener the applet's listener, as TallyFrame takes it; no control here needs it.
     */
    public InfoWindow(Applet applet, ActionListener listener) {
        super();
        // The text is read once, here; a changed info parameter only shows in a new window.
        textPanel = new TextWrapPanel(applet.getParameter("info"), 400, 300);
        add(textPanel);
        addWindowListener(new CloseHandler(this));
        pack();
    }

    public void setVisible(boolean shouldShow) {
        super.setVisible(shouldShow);
        // Drawn after showing, and again at every showing, when the panel is displayable.
        if (shouldShow)
            textPanel.paintWrappedText();
    }
}
