/*
 * Shows a window that tallies, for each named item, how many tries succeeded out of how many were
 * made, with a rounded percentage per row and, optionally, a grand total row. Callers feed it
 * through the record methods, which bump the count arrays and, when the window is showing, call
 * refresh to rewrite the labels that buildLayout created once. When a heading is given, a second
 * set of counts is kept in parallel and shown in its own block above the main one; both sets
 * change together and reset clears both. Label texts and layout constraints come from a static
 * table built when the class loads.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class TallyFrame extends Frame implements ActionListener
{

// members

    protected String heading = null;
    protected String subHeading = null;
    /**
     * Copied from the constructor's names; its length fixes the number of rows and the size of
     * every per-item array below.
     */
    protected String[] itemNames;
    /**
     * Per-item counters indexed like itemNames; a success bumps both arrays, an attempt only
     * totalCounts, so successCounts[i] never exceeds totalCounts[i].
     */
    protected int[] successCounts;
    protected int[] totalCounts;
    /**
     * Allocated only in alt mode and null otherwise, so every use is guarded by hasAltMode.
     */
    protected int[] altSuccessCounts;
    protected int[] altTotalCounts;
    /**
     * Every record call bumps these with the per-item arrays, so each equals the sum of its array
     * until reset zeroes them all.
     */
    protected int grandSuccess;
    protected int grandTotal;
    protected int altGrandSuccess;
    protected int altGrandTotal;
    /**
     * The totals row is built only when this is true and there is more than one item.
     */
    protected boolean showTotals = true;
    
    /**
     * Each array is parallel to itemNames; in alt mode the plain arrays are rebuilt by
     * buildSubColumn and the alt ones filled by buildDualColumn.
     */
    protected TextLabel[] nameFields;
    protected TextLabel[] successFields;
    protected TextLabel[] percentFields;
    protected TextLabel[] altNameFields;
    protected TextLabel[] altSuccessFields;
    protected TextLabel[] altPercentFields;
    /**
     * Stay null unless a totals row was built, which is why refresh and setVisible check them
     * before use.
     */
    protected TextLabel totalNameField;
    protected TextLabel totalSuccessField;
    protected TextLabel totalPercentField;
    protected TextLabel altTotalNameField;
    protected TextLabel altTotalSuccessField;
    protected TextLabel altTotalPercentField;
    protected Button resetButton;
    protected Button closeButton;
    
    protected boolean fontApplied = false;
    
    protected boolean hasApplet = false;
    public Applet applet;
    
    protected ActionListener listener;
    
    int labelWidth = 200;
    int firstWidth = 200;
    int secondWidth = 200;
    
    /**
     * Built once at class load by running each stored literal through encodeChars and then
     * decodeString.
     */
    public final static String[] styleNames =
    {
		TallyFrame.decodeString(TallyFrame.encodeChars("")),
		TallyFrame.decodeString(TallyFrame.encodeChars("")),
		TallyFrame.decodeString(TallyFrame.encodeChars(""))
    };

    /**
     * True exactly when the constructor got a non-null heading; it picks the two-block layout and
     * turns on the alt counters.
     */
    boolean hasAltMode = false;
    
    /**
     * While false, both record methods return without counting; reset still clears the counts.
     */
    protected boolean countingEnabled = true;

	/**
	 * Indices 0 to 5 serve as layout constraints, 6 and 8 as placeholder cell text, 7 and 13 as
	 * total-row names, 9 as the text between success and total, 10 and 11 as button captions, and
	 * 12 as the font family.
	 */
	private final static String[] labels =
	{
		TallyFrame.decodeString(TallyFrame.encodeChars("")),
		TallyFrame.decodeString(TallyFrame.encodeChars("")),
		TallyFrame.decodeString(TallyFrame.encodeChars("")),
		TallyFrame.decodeString(TallyFrame.encodeChars("")),
		TallyFrame.decodeString(TallyFrame.encodeChars("")),
		TallyFrame.decodeString(TallyFrame.encodeChars("")),
		TallyFrame.decodeString(TallyFrame.encodeChars("")),
		TallyFrame.decodeString(TallyFrame.encodeChars("")),
		TallyFrame.decodeString(TallyFrame.encodeChars("")),
		TallyFrame.decodeString(TallyFrame.encodeChars("")),
		TallyFrame.decodeString(TallyFrame.encodeChars("")),
		TallyFrame.decodeString(TallyFrame.encodeChars("")),
		TallyFrame.decodeString(TallyFrame.encodeChars("")),
		TallyFrame.decodeString(TallyFrame.encodeChars(""))
	};

// methods

public TallyFrame(String[] names, String title, boolean showTotalsArg,
  Applet applet, ActionListener listener)
{
    // A null heading here means single-block mode, with both widths set to 200.
    this(null, null, names, title, showTotalsArg, applet, listener, 200, 200);
} // constructor

public TallyFrame(String headingArg, String subHeadingArg,
  String[] names, String title, boolean showTotalsArg,
  Applet applet, ActionListener listener, int firstW, int secondW)
{
    super();

    hasAltMode = false;
    // Only the heading decides alt mode; subHeading is stored whatever its value.
    if (headingArg != null) hasAltMode = true;
    heading = headingArg;
    subHeading = subHeadingArg;
    firstWidth = firstW;
    secondWidth = secondW;
    this.setTitle(title);
    // Copying element by element keeps later changes to the caller's array from changing the row
    // names.
    itemNames = new String[names.length];
    for (int i = 0; i < names.length; i++)
        itemNames[i] = names[i];
    showTotals = showTotalsArg;
    this.successCounts = new int[names.length];
    this.totalCounts = new int[names.length];
    for (int i = 0; i < this.totalCounts.length; i++)
    {
        this.totalCounts[i] = 0;
    } // for
    grandSuccess = 0;
    grandTotal = 0;
    // The alt arrays must exist before buildLayout and refresh, which index them whenever
    // hasAltMode is true.
    if (hasAltMode)
    {
        // set up alt mode
        altSuccessCounts = new int[names.length];
        altTotalCounts = new int[names.length];
        for (int i = 0; i < altTotalCounts.length; i++)
        {
            altTotalCounts[i] = 0;
        } // for
        altGrandSuccess = 0;
        altGrandTotal = 0;
    } // if
    hasApplet = false;
    if (applet != null)
    {
        hasApplet = true;
        this.applet = applet;
    }
    if (listener != null)
    {
        this.listener = listener;
    } // if
    this.setResizable(true);
    // buildLayout reads labelWidth, so it has to be set before the call.
    labelWidth = 200;
    // Runs after every array and flag is set, because the builders size their fields from
    // itemNames and branch on hasAltMode and showTotals.
    buildLayout();
    // Registers a CloseHandler built around this frame as the window listener.
    addWindowListener(new CloseHandler(this));
} // constructor

// manual tally methods

public void recordSuccess(int itemNum)
{
    // Refreshes straight away; callers recording many results can use recordSuccessAndRefresh with
    // false and refresh once at the end.
    recordSuccessAndRefresh(itemNum, true);
} // recordSuccess

public void recordSuccessAndRefresh(int itemNum, boolean refreshIt)
{
    if (! countingEnabled) return;
    // Indices at or past the item count are ignored, with nothing counted.
    if (itemNum >= this.successCounts.length) return;
    this.successCounts[itemNum]++;
    this.totalCounts[itemNum]++;
    this.grandSuccess++;
    this.grandTotal++;
    if (hasAltMode)
    {
        this.altSuccessCounts[itemNum]++;
        this.altTotalCounts[itemNum]++;
        this.altGrandSuccess++;
        this.altGrandTotal++;
    } // if
    // Labels are not rewritten while the window is hidden; setVisible calls refresh, so the
    // numbers catch up when it is shown.
    if (isShowing() && refreshIt) refresh();
} // recordSuccessAndRefresh

public void recordAttempt(int itemNum)
{
    recordAttemptAndRefresh(itemNum, true);
} // recordAttempt

public void recordAttemptAndRefresh(int itemNum, boolean refreshIt)
{
    if (! countingEnabled) return;
    if (itemNum >= this.successCounts.length) return;
    // An attempt raises only the totals, which lowers the percentage, while a success raises both.
    this.totalCounts[itemNum]++;
    this.grandTotal++;
    if (hasAltMode)
    {
        this.altTotalCounts[itemNum]++;
        this.altGrandTotal++;
    } // if
    if (isShowing() && refreshIt) refresh();
} // recordAttemptAndRefresh

/**
 * Zeroes every counter, including the alt ones in alt mode, and then redraws whether or not the
 * window is showing.
 */
public void reset()
{
    for (int i = 0; i < successCounts.length; i++)
    {
        successCounts[i] = 0;
        totalCounts[i] = 0;
        if (hasAltMode)
        {
            altSuccessCounts[i] = 0;
            altTotalCounts[i] = 0;
        }
    } // for
    grandSuccess = 0;
    grandTotal = 0;
    if (hasAltMode)
    {
        altGrandSuccess = 0;
        altGrandTotal = 0;
    }
    refresh();
} // reset

protected void refresh()
{
    for (int i = 0; i < itemNames.length; i++)
    {
        // Each count cell shows success, then labels[9], then total; the percent goes in its own
        // cell.
        successFields[i].setText(""+ successCounts[i] + labels[9] + totalCounts[i]);
        int percent = 0;
        if (totalCounts[i] != 0)
        {
            // The percent is rounded to the nearest whole number: 2 successes of 3 give 0.6667
            // times 100, so 66.67, which rounds to 67, and a zero total leaves it at 0 and avoids
            // dividing by zero.
            double ratio = (double)successCounts[i]/(double)totalCounts[i];
            ratio = ratio * 100;
            percent = (int)Math.round(ratio);
        } // if
        percentFields[i].setText(""+ percent +"");
        if (hasAltMode)
        {
            altSuccessFields[i].setText(""+ altSuccessCounts[i] + labels[9] + altTotalCounts[i]);
            percent = 0;
            if (altTotalCounts[i] != 0)
            {
                double ratio = (double)altSuccessCounts[i]/(double)altTotalCounts[i];
                ratio = ratio * 100;
                percent = (int)Math.round(ratio);
            } // if
            altPercentFields[i].setText(""+ percent +"");
        } // if
    } // for
    if (showTotals)
    {
        // The totals fields exist only when a totals row was built, so each one is checked for
        // null.
        if (this.totalSuccessField != null)
        this.totalSuccessField.setText(""+ grandSuccess + labels[9] + grandTotal);
        if (this.totalPercentField != null)
        {
            int percent = 0;
            if (grandTotal != 0)
            {
                double ratio = (double)grandSuccess/(double)grandTotal;
                ratio = ratio * 100;
                percent = (int)Math.round(ratio);
            } // if
            this.totalPercentField.setText(""+ percent +"");
        } // if
        if (hasAltMode)
        {
            if (this.altTotalSuccessField != null)
            this.altTotalSuccessField.setText(""+ altGrandSuccess + labels[9] + altGrandTotal);
            if (this.altTotalPercentField != null)
            {
                int percent = 0;
                if (altGrandTotal != 0)
                {
                    double ratio = (double)altGrandSuccess/(double)altGrandTotal;
                    ratio = ratio * 100;
                    percent = (int)Math.round(ratio);
                } // if
                this.altTotalPercentField.setText(""+ percent +"");
            } // if
        } // if
    } // if
    // pack resizes the frame so that longer count texts are not clipped.
    validate();
    pack();
} // refresh

protected void buildLayout()
{
    // The frame stacks its blocks in one column, and the button panel goes last.
    this.setLayout(new ColumnLayout(labels[4]));
    nameFields = new TextLabel[itemNames.length];
    successFields = new TextLabel[itemNames.length];
    percentFields = new TextLabel[itemNames.length];
    int currentRow = 0;
    if (hasAltMode)
    {
        // In alt mode the heading block with the alt counts is built first and the sub-heading
        // block with the main counts goes below it; the row count passes from one builder to the
        // next.
        currentRow = buildSubColumn(buildDualColumn());
    } // if
    else
    {
        currentRow = buildSingleColumn();
    } // else
    // Both buttons report to this frame's actionPerformed, which tells them apart by source.
    resetButton = new Button(labels[10]);
    resetButton.addActionListener(this);
    Panel buttonPanel = new Panel(new CenterLayout(labels[4]));
    buttonPanel.add(labels[5], resetButton);
    closeButton = new Button(labels[11]);
    closeButton.addActionListener(this);
    buttonPanel.add(labels[5], closeButton);
    this.add(labels[5], buttonPanel);
    validate();
    pack();
} // buildLayout

/**
 * Builds one grid of name, count and percent cells per item, and then, when needed, a separator
 * and a totals grid, returning how many rows it added.
 */
protected int buildSingleColumn()
{
    int currentRow = 0;
    boolean totalEnd = false;
    if (itemNames.length > 1)
	{
        if (showTotals) totalEnd = true;
	}
    Panel columnPanel = new Panel(new AlignedGridLayout(itemNames.length, 3));
    for (int i = 0; i < itemNames.length; i++)
    {
        nameFields[i] = new TextLabel(itemNames[i], labelWidth, 30, 0);
        successFields[i] = new TextLabel(labels[6], 101, 30, 1);
        percentFields[i] = new TextLabel(labels[8], 51, 30, 1);
        columnPanel.add(labels[0], nameFields[i]);
        columnPanel.add(labels[5], successFields[i]);
        columnPanel.add(labels[2], percentFields[i]);
        currentRow++;
    } // for
    this.add(labels[1], columnPanel);
    if (totalEnd)
    {
        this.add(labels[1], new Separator());
        totalNameField = new TextLabel(labels[13], labelWidth, 30, 0);
        totalSuccessField = new TextLabel(labels[6], 101, 30, 1);
        totalPercentField = new TextLabel(labels[8], 51, 30, 1);
        currentRow++;
        Panel totalPanel = new Panel(new AlignedGridLayout(1, 3));
        totalPanel.add(labels[0], totalNameField);
        totalPanel.add(labels[5], totalSuccessField);
        totalPanel.add(labels[2], totalPercentField);
        this.add(labels[1], totalPanel);
        currentRow++;
    } // if
    // For example, 3 items with totals on give 3 item rows plus 2 more for the totals, so 5; a
    // single item gives 1 with no totals row.
    return currentRow;
} // buildSingleColumn

/**
 * Builds the alt block: a heading line, one indented row per item, and optionally a separator and
 * a totals row, returning how many rows it added.
 */
protected int buildDualColumn()
{
    boolean hasTotalRow = (itemNames.length > 1) && showTotals;
    int currentRow = 0;
    // The width 20 + labelWidth + 101 + 51 spans the indent cell plus the three data columns, 372
    // with the default label width.
    TextLabel headingLabel = new TextLabel(heading, 20+labelWidth+101+51, 30, 0);
    this.add(labels[3], headingLabel);
    currentRow++;

    // FIELDS
    altNameFields = new TextLabel[itemNames.length];
    altSuccessFields = new TextLabel[itemNames.length];
    altPercentFields = new TextLabel[itemNames.length];
    // PANEL
    Panel dualColumnPanel = new Panel(new AlignedGridLayout(itemNames.length, 4));
    for (int i = 0; i < itemNames.length; i++)
    {
        altNameFields[i] = new TextLabel(itemNames[i], labelWidth, 30, 0);
        altSuccessFields[i] = new TextLabel(labels[6], 101, 30, 1);
        altPercentFields[i] = new TextLabel(labels[8], 51, 30, 1);
        // This empty 20-wide cell indents each row under the heading, so the grid has four columns
        // rather than three.
        dualColumnPanel.add(labels[0], new TextLabel("", 20, 30, 2));
        dualColumnPanel.add(labels[0], altNameFields[i]);
        dualColumnPanel.add(labels[5], altSuccessFields[i]);
        dualColumnPanel.add(labels[2], altPercentFields[i]);
        currentRow++;
    } // for
    this.add(labels[1], dualColumnPanel);
    currentRow++;
    // The same rule as the single block: totals only for more than one item and only when
    // showTotals is set.
    if (hasTotalRow)
    {
        this.add(labels[1], new Separator());
        currentRow++;

        // FIELDS
        altTotalNameField = new TextLabel(labels[7], 20+labelWidth, 30, 0);
        altTotalSuccessField = new TextLabel(labels[6], 101, 30, 1);
        altTotalPercentField = new TextLabel(labels[8], 51, 30, 1);
        // PANEL
        Panel dualColumnTotalPanel = new Panel(new CenterLayout(labels[4]));
        dualColumnTotalPanel.add(labels[0], altTotalNameField);
        dualColumnTotalPanel.add(labels[5], altTotalSuccessField);
        dualColumnTotalPanel.add(labels[2], altTotalPercentField);
        this.add(labels[1], dualColumnTotalPanel);
    } // if
    return currentRow;
} // buildDualColumn

// builds the block under the sub-heading, below the one from buildDualColumn;
// returns rowsBefore plus the rows added here
protected int buildSubColumn(int rowsBefore)
{
    // Repeats the layout of buildDualColumn for the main counts, replacing the arrays created in
    // buildLayout with new ones.
    boolean hasTotalRow = (itemNames.length > 1) && showTotals;
    int currentRow = 0;
    TextLabel subHeadingLabel = new TextLabel(subHeading, 20+labelWidth+101+51, 30, 0);
    this.add(labels[3], subHeadingLabel);

    // FIELDS
    nameFields = new TextLabel[itemNames.length];
    successFields = new TextLabel[itemNames.length];
    percentFields = new TextLabel[itemNames.length];
    // PANEL
    Panel subColumnPanel = new Panel(new AlignedGridLayout(itemNames.length, 4));
    for (int i = 0; i < itemNames.length; i++)
    {
        nameFields[i] = new TextLabel(itemNames[i], labelWidth, 30, 0);
        successFields[i] = new TextLabel(labels[6], 101, 30, 1);
        percentFields[i] = new TextLabel(labels[8], 51, 30, 1);
        subColumnPanel.add(labels[0], new TextLabel("", 20, 30, 2));
        subColumnPanel.add(labels[0], nameFields[i]);
        subColumnPanel.add(labels[5], successFields[i]);
        subColumnPanel.add(labels[2], percentFields[i]);
        currentRow++;
    } // for
    this.add(labels[1], subColumnPanel);
    if (hasTotalRow)
    {
        this.add(labels[1], new Separator());
        currentRow++;

        // FIELDS
        totalNameField = new TextLabel(labels[7], 20+labelWidth, 30, 0);
        totalSuccessField = new TextLabel(labels[6], 101, 30, 1);
        totalPercentField = new TextLabel(labels[8], 51, 30, 1);
        // PANEL
        Panel subColumnTotalPanel = new Panel(new CenterLayout(labels[4]));
        subColumnTotalPanel.add(labels[0], totalNameField);
        subColumnTotalPanel.add(labels[5], totalSuccessField);
        subColumnTotalPanel.add(labels[2], totalPercentField);
        this.add(labels[1], subColumnTotalPanel);
    } // if
    // The extra 2 covers the sub-heading line and the panel; for example, 6 rows before, 3 items
    // and totals give 6 + 2 + 3 + 1 = 12.
    return rowsBefore + 2 + currentRow;
} // buildSubColumn

// state change methods

public void actionPerformed(ActionEvent ev)
{
    // Reset clears the counts and returns at once; any other source that is not the close button
    // is ignored.
    if (ev.getSource() == resetButton)
    {
        this.reset();
        return;
    } // if
    if (ev.getSource() == closeButton)
    {
        this.setVisible(false);
    } // if
} // actionPerformed

/**
 * Applies the bold total font the first time one exists, then shows or hides the frame and always
 * redraws the counts, since record calls skip refresh while the frame is hidden.
 */
public void setVisible(boolean shouldShow)
{
    // A request to show a frame that is already up hides it first through this same method, and
    // then shows it again below.
    if ((shouldShow) && (isShowing() || isVisible()))
    {
        setVisible(false);
    } // if
    // fontApplied turns true only once a totals row exists, so without totals this check runs on
    // every call.
    if (! fontApplied)
    {
        if (totalNameField != null)
        {
            Font boldFont = new Font(labels[12], Font.BOLD, 12);
            this.totalNameField.setTextFont(boldFont);
            this.totalSuccessField.setTextFont(boldFont);
            this.totalPercentField.setTextFont(boldFont);
            if (hasAltMode && altTotalNameField != null)
            {
                this.altTotalNameField.setTextFont(boldFont);
                this.altTotalSuccessField.setTextFont(boldFont);
                this.altTotalPercentField.setTextFont(boldFont);
            } // if
            fontApplied = true;
        } // if
    } // if
    super.setVisible(shouldShow);
    validate();
    pack();
    // Brings the labels up to date with counts recorded while the frame was hidden.
    refresh();
} // setVisible

// Utilities

public boolean isCountingEnabled()
{
	return countingEnabled;
} // isCountingEnabled

/**
 * Does not clear counts; it only stops or resumes counting.
 */
public void setCountingEnabled(boolean enabled)
{
	countingEnabled = enabled;
} // setCountingEnabled

// turns a stored literal into chars for decodeString
private static char[] encodeChars(String decStr)
{
	char[] str = decStr.toCharArray();
	// Only a one-character input has its char XORed with 7 here; longer or empty input passes
	// through unchanged.
	if (str.length == 1) str[0] ^= 7;
	return str;
} // encodeChars

// XOR-decodes the chars with a repeating five-value key
private static String decodeString(char[] decStr)
{
	char[] chars = decStr;
	// Each char is XORed with a key picked by position modulo 5, with the value 7 used at
	// remainder 4 as well as 3; the array passed in is changed in place.
	for (int i = 0, len = chars.length; i < len; i++)
	{
		int val = 7;
		switch (i % 5)
		{
			case 0: val = 5; break;
			case 1: val = 117; break;
			case 2: val = 18; break;
			case 3: val = 7; break;
		} // switch
		chars[i] ^= val;
	} // for
	// Interning makes equal decoded strings share one instance.
	return new String(chars).intern();
} // decodeString

} // class TallyFrame
