/*
 * A canvas asking for 1 by 4 pixels that draws a line across its full width at mid-height.
 */
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A thin horizontal rule.
 */
public class Separator extends Canvas {
    public Dimension getPreferredSize() {
        return new Dimension(1, 4);
    }

    public void paint(Graphics g) {
        g.drawLine(0, getSize().height / 2, getSize().width, getSize().height / 2);
    }
}
