/**
 * An aligned grid with one column and as many rows as components.
 */
public class ColumnLayout extends AlignedGridLayout {
    public static boolean toggled = false;

    public ColumnLayout() {
        // Zero rows, so the row count grows with the components added.
        super(0, 1);
    }

    public ColumnLayout(String alignment) {
        super(0, 1, 2, 2, false, alignment);
    }
}
