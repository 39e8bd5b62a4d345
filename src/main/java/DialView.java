import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * A clock face showing an angle in minutes on a 12-hour face (0 to 719),
 * whose hands can be turned step by step towards a target.
 */
public class DialView extends BaseCanvas implements ActionListener {
    private int size, offset;
    private Color handColor;
    private Font font;
    private TimerListener listener;
    int angle;
    private int target, direction;
    /**
     * 720 reaches any target in a single step, so by default an animation is one jump.
     */
    private int stepSize = 720;
    private String mode;
    /**
     * 40 ms between steps, so 25 steps a second.
     */
    private Timer timer = new Timer(40, this);

    public DialView(int size, int offset, Color handColor, Font font, TimerListener listener) {
        super(size, size);
        this.size = size;
        this.offset = offset;
        this.handColor = handColor;
        // A null font falls back to 12-point Dialog.
        this.font = (font != null) ? font : new Font(Font.DIALOG, Font.PLAIN, 12);
        this.listener = listener;
    }

    /**
     * Show the given angle at once, ending any animation in progress.
     */
    public void setAngle(int a) {
        timer.stop();
        angle = a;
        redraw();
    }

    /**
     * Minutes the hand moves in one step of an animation.
     */
    public void setStepSize(int n) {
        stepSize = n;
    }

    /**
     * The label of the checked box of this dial's pair.
     */
    public void setMode(String label) {
        mode = label;
    }

    /**
     * Turn the hand towards the target, forwards for a positive direction and
     * backwards for a negative one, then tell the listener.
     */
    public void animateTo(int target, int direction, int delay) {
        timer.stop();
        this.target = target;
        this.direction = direction;
        // Already there: the listener is told at once, on the caller's thread, and no timer runs.
        if (angle == target) {
            listener.tick();
            return;
        }
        timer.setInitialDelay(delay);
        timer.start();
    }

    /**
     * True while the hand is being turned.
     */
    public boolean isSet() {
        return timer.isRunning();
    }

    public void actionPerformed(ActionEvent e) {
        // Minutes still to go in the chosen direction, kept in 0 to 719 by the +720 and the %720
        // below. Forward from 700 to 20: 20 - 700 + 720 = 40.
        int left = (direction > 0 ? target - angle : angle - target) + 720;
        // The step must be positive, and the target between 0 and 719, or the hand never arrives
        // and the timer never stops.
        int step = Math.min(stepSize, left % 720);
        // Going back adds 720 - step, which subtracts without going negative: 20 back by 30 gives
        // (20 + 690) % 720 = 710.
        angle = (angle + (direction > 0 ? step : 720 - step)) % 720;
        redraw();
        if (angle == target) {
            timer.stop();
            listener.tick();
        }
    }

    public void drawText() {
        redraw();
    }

    /**
     * Draw the face and both hands.
     */
    public void redraw() {
        // Before the canvas is displayable only the angle is stored; drawText draws it once
        // addNotify has made the image.
        if (graphics == null)
            return;
        // Diameter less 1, because drawOval covers d + 1 pixels.
        int d = size - 2 * offset - 1;
        int r = d / 2;
        int cx = offset + r, cy = offset + r;
        graphics.setColor(Color.white);
        graphics.fillRect(0, 0, size, size);
        graphics.setColor(Color.black);
        graphics.drawOval(offset, offset, d, d);
        graphics.setFont(font);
        FontMetrics metrics = graphics.getFontMetrics();
        for (int hour = 1; hour <= 12; hour++) {
            String s = "" + hour;
            // 30 degrees per hour; y is subtracted below because screen y grows downwards, which
            // puts 12 at the top.
            double a = Math.PI * hour / 6;
            graphics.drawString(s, cx + (int) (Math.sin(a) * (r - 12)) - metrics.stringWidth(s) / 2,
                    cy - (int) (Math.cos(a) * (r - 12)) + metrics.getAscent() / 2);
        }
        graphics.setColor(handColor);
        // Hour hand: 720 minutes make one turn, so 180 (three o'clock) gives π/2, pointing right.
        drawHand(cx, cy, r / 2, Math.PI * angle / 360);
        // Minute hand: only the minutes within the hour count, 60 per turn, so 15 also gives π/2.
        drawHand(cx, cy, r - 20, Math.PI * (angle % 60) / 30);
        // Copies the new image to the screen.
        repaint();
    }

    private void drawHand(int cx, int cy, int length, double a) {
        int x = cx + (int) (Math.sin(a) * length), y = cy - (int) (Math.cos(a) * length);
        // Three lines shifted in x and three in y give a hand about 3 pixels thick.
        for (int i = -1; i <= 1; i++) {
            graphics.drawLine(cx + i, cy, x + i, y);
            graphics.drawLine(cx, cy + i, x, y + i);
        }
    }
}
