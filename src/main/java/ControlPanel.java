/*
 * Two buttons that drive a TallyFrame: Score shows the window, and the other switches its counting
 * off or on. After each toggle, that button's label is set to the action its next click will take.
 */
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The buttons of the score window: one shows it, one switches its counting
 * off and on.
 */
public class ControlPanel extends Panel implements ActionListener {
    private TallyFrame tally;
    private Button scoreButton = new Button("Score");
    private Button countingButton = new Button("Stop counting");

    public ControlPanel(TallyFrame tally) {
        super(new FlowLayout());
        this.tally = tally;
        scoreButton.addActionListener(this);
        countingButton.addActionListener(this);
        add(scoreButton);
        add(countingButton);
    }

    public Button scoreButton() {
        return scoreButton;
    }

    public Button countingButton() {
        return countingButton;
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == scoreButton)
            tally.setVisible(true);
        // Separate checks because a click comes from only one of the two buttons.
        if (e.getSource() == countingButton) {
            tally.setCountingEnabled(!tally.isCountingEnabled());
            // Read back after toggling: with counting now on, the label offers "Stop counting".
            countingButton.setLabel(tally.isCountingEnabled() ? "Stop counting" : "Start counting");
        }
    }
}
