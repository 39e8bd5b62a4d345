/**
 * An aligned grid with one row and as many columns as components.
 */
public class CenterLayout extends AlignedGridLayout {
    public CenterLayout(String alignment) {
        // Zero columns, so the column count follows the number of components.
        super(1, 0, 2, 2, false, alignment);
    }
}
