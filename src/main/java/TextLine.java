/**
 * One line of TextWrapPanel, split into its shown characters, each with its
 * state: -1 subscript, -2 superscript, -3 normal. '_' switches the characters
 * after it to subscript and '^' to superscript; a repeat switches back.
 */
public class TextLine {
    private CharIntPair[] pairs;
    private int nextOffset;

    public TextLine(String text, int state) {
        pairs = new CharIntPair[text.length()];
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // '_' marks -1 and '^' marks -2; markers are not stored as shown characters.
            int marker = c == '_' ? -1 : c == '^' ? -2 : 0;
            if (marker != 0)
                state = (state == marker) ? -3 : marker;
            else
                pairs[count++] = new CharIntPair(c, state);
        }
        // Trimmed to the shown characters, dropping the space the markers took.
        CharIntPair[] shown = new CharIntPair[count];
        System.arraycopy(pairs, 0, shown, 0, count);
        pairs = shown;
        nextOffset = state;
    }

    public CharIntPair[] getPairs() {
        return pairs;
    }

    /**
     * The state at the end of the line, which the next line starts in.
     */
    public int getNextOffset() {
        return nextOffset;
    }
}
