import java.awt.TextField;

/**
 * A text field holding a whole number.
 */
public class TimeField extends TextField {
    public static String rangeMessage = "Number out of range";

    public TimeField(String text, int columns) {
        super(text, columns);
    }

    /**
     * Parses the trimmed text; a number too large for an int throws with
     * rangeMessage as its message.
     */
    public int parseValue() throws NumberFormatException {
        String text = getText().trim();
        try {
            return Integer.parseInt(text);
        }
        catch (NumberFormatException e) {
            // Digits alone that failed to parse can only be out of int range, for example
            // "99999999999"; any other text keeps its original exception.
            if (text.matches("[-+]?[0-9]+"))
                throw new NumberFormatException(rangeMessage);
            throw e;
        }
    }
}
