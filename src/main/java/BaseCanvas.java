import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * A canvas of a fixed preferred size that draws into an off-screen image and
 * paints by copying it.
 */
public class BaseCanvas extends Canvas {
    public static int test = 0;

    protected Image image;
    /** Graphics of the off-screen image; null until the canvas is displayable. */
    protected Graphics graphics;
    private Dimension size;

    public BaseCanvas(int width, int height) {
        size = new Dimension(width, height);
        setSize(size);
    }

    public Dimension getPreferredSize() {
        return size;
    }

    public Dimension getMinimumSize() {
        return size;
    }

    public void addNotify() {
        super.addNotify();
        // Only the first addNotify makes the image, so content drawn earlier survives removal and
        // re-adding.
        if (image == null) {
            // At least 1×1, so a zero size still yields an image.
            image = createImage(Math.max(size.width, 1), Math.max(size.height, 1));
            graphics = image.getGraphics();
            drawText();
        }
    }

    /**
     * Draws the content into the off-screen image; subclasses override it.
     */
    public void drawText() {
    }

    public void paint(Graphics g) {
        if (image != null)
            g.drawImage(image, 0, 0, this);
    }

    /**
     * Skips the default background clear, so repaints only copy the image and do not flicker.
     */
    public void update(Graphics g) {
        paint(g);
    }
}
