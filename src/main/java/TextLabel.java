import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;

/**
 * This Class is a reusable label (text) that can be used in an applet while
 * allowing some customization to the text color, background color and text
 * position. It also includes double buffering so that the display does not
 * flicker
 *
 */
public class TextLabel extends BaseCanvas {

	/** The buffer String To Hold the Text */
	String[] lines;

	/** If a customFont is Set, activeFont will be equal To That Font */
	Font customFont, activeFont;

	/**
	 * Horizontal Align Text In the Buffer Canvas Area: 0 left, 1 right, 2
	 * center; any other value is used as the x position
	 */
	protected int hAlign;

	/**
	 * Vertical Align Text In the Buffer Canvas Area: 0 top, 1 bottom, 2
	 * middle; any other value is used as the baseline y position
	 */
	protected int vAlign;

	/** The Color used To Draw the Text */
	protected Color textColor;

	/** The Color used To Draw the Background color of the Label */
	protected Color backgroundColor;

	int offset;

	/**
	 * 20 draws the lines horizontally; any other value stacks the characters
	 * of the first line vertically
	 */
	protected int layoutMode;

	private boolean drawBorder = false;

	/**
	 * Default TextLabel constructor, Takes in the string to set, the width and
	 * height of the label and the justify for the text
	 *
	 * @param lineToSet
	 *            The label being displayed
	 * @param w
	 *            The width of the label
	 * @param h
	 *            The height of the label
	 * @param align
	 *            The Justify for the text in the label
	 */
	public TextLabel(String lineToSet, int w, int h, int align) {
		super(w, h);
		customFont = null;
		offset = 0;
		hAlign = 0;
		vAlign = 0;
		textColor = Color.black;
		lines = new String[1];
		lines[0] = lineToSet;
		backgroundColor = Color.white;
		hAlign = align;

		layoutMode = 20;
	}

	/**
	 * Default TextLabel constructor, Takes in the string to set, the width and
	 * height of the label and the justify for the text
	 *
	 * @param lineToSet
	 *            The label being displayed
	 * @param w
	 *            The width of the label
	 * @param h
	 *            The height of the label
	 * @param align
	 *            The Justify for the text in the label
	 * @param vAl
	 *            The vertical layout for the text
	 */
	public TextLabel(String lineToSet, int w, int h, int align, int vAl) {
		super(w, h);
		customFont = null;
		offset = 0;
		hAlign = 0;
		vAlign = 0;
		textColor = Color.black;
		lines = new String[1];
		lines[0] = lineToSet;
		backgroundColor = Color.white;
		hAlign = align;
		vAlign = vAl;

		layoutMode = 20;
	}

	public void setText(String text) {
		setLine(0, text, true);
	}

	/**
	 * Establishes the initial text color if not set
	 * by the constructor
	 *
	 * @param setMe
	 *            The color to set to
	 */
	public void setTextColor(Color setMe) {
		textColor = setMe;
	}

	/**
	 * Forces the initial text size if not set by the
	 * constructor
	 *
	 * @param myFont
	 *            specified Font to use, set to null if wish to turn off font
	 *            specification
	 */
	public void setTextFont(Font myFont) {
		customFont = myFont;
	}

	public void setLine(int lineToSet, String text, boolean redraw) {

		lines[lineToSet] = text;
		if (redraw) {
			drawText();
		}
	}

	/**
	 * Writes the contents of the buffered string to the buffered display and
	 * then repaints the buffered area.
	 */
	public void drawText() {
		if (graphics == null) {
			return;
		}
		if (backgroundColor == null) {
			backgroundColor = Color.white;
		}
		graphics.setColor(backgroundColor);
		graphics.fillRect(0, 0, this.getSize().width, this.getSize().height);
		if (drawBorder) {
			graphics.setColor(Color.red);
			graphics.drawRect(1, 1, this.getSize().width - 4,
					this.getSize().height - 4);
		}
		FontMetrics metrics = fitFont();

		graphics.setColor(this.textColor);

		if (layoutMode == 20) {

			int y = 0;
			if (vAlign == 2) {
				y = (this.getSize().height + metrics.getHeight()) / 2;
			} else if (vAlign == 1) {
				y = this.getSize().height - 2;
			} else if (vAlign == 0) {
				y = metrics.getHeight() + 2;
			} else {
				y = vAlign;
			}
			for (int i = 0; i < lines.length; i++) {
				int x = 0;
				if (hAlign == 0) {
					x = 1;
				} else if (hAlign == 2) {
					x = (this.getSize().width - metrics.stringWidth(lines[i])) / 2;
				} else if (hAlign == 1) {
					x = this.getSize().width - metrics.stringWidth(lines[i]);
				} else {
					x = hAlign;
				}
				graphics.drawString(lines[i], x, y);
				y += metrics.getHeight();
			}
		}
		else {
			String text = lines[0];
			double linehtSize = this.getSize().height;
			double linewSize = this.getSize().width;

			// find the integer value of the vertical space ...
			int spacePerLetter = (int) Math.floor(linehtSize / text.length());

			for (int i = 0; i < text.length(); i++) {
				String sTemp = "" + text.charAt(i);

				int letterWidth = metrics.stringWidth(sTemp);

				int firstCharSpace = (int) ((linewSize - letterWidth) / 2);

				graphics.drawString(sTemp, firstCharSpace, (spacePerLetter +
						metrics.getHeight()) / 2 + i * spacePerLetter);
			}
		}
		this.repaint();
	}

	/**
	 * Set the font size and returns the FontMetrics
	 */
	protected FontMetrics fitFont() {
		activeFont = this.getFont();
		if (customFont != null) {
			activeFont = customFont;
		}
		graphics.setFont(activeFont);
		FontMetrics metrics = graphics.getFontMetrics();

		if (customFont == null) {
			if (layoutMode == 20) {
				for (int i = 0; i < lines.length; i++) {
					while (metrics.stringWidth("" + lines[i]) > this.getSize().width - 2) {
						Font f = graphics.getFont();
						if (f.getSize() == 0) {
							break;
						}
						Font fPrime = new Font(f.getName(), f.getStyle(), f.getSize() - 1);
						graphics.setFont(fPrime);
						metrics = graphics.getFontMetrics();
						activeFont = fPrime;
					}
				}
			}

		}
		return metrics;
	}

}
