/*
 * A modeless dialog with a centred message and an OK button; OK and the close box both dispose it.
 * The constructor only packs it, so the caller must show it. ownerOf walks up the parent chain to
 * find a Frame that can own such a dialog.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A window showing a message with an OK button that closes it.
 */
public class MessageDialog extends Dialog implements ActionListener {
    public MessageDialog(Frame owner, String title, String message) {
        // False makes it modeless, so showing it does not block the caller.
        super(owner, title, false);
        add(new Label(message, Label.CENTER), BorderLayout.CENTER);
        Button okButton = new Button("OK");
        okButton.addActionListener(this);
        Panel buttonPanel = new Panel(new FlowLayout());
        buttonPanel.add(okButton);
        add(buttonPanel, BorderLayout.SOUTH);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();
            }
        });
        pack();
    }

    public void actionPerformed(ActionEvent e) {
        dispose();
    }

    /**
     * The nearest Frame among the container and its parents, or null.
     */
    public static Frame ownerOf(Container container) {
        Component c = container;
        // Stops at the first Frame; running off the top leaves c null, and the cast then returns
        // null.
        while (c != null && !(c instanceof Frame))
            c = c.getParent();
        return (Frame) c;
    }
}
