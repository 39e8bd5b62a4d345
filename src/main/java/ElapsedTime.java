/*
 * An AWT applet game about elapsed time on a 12-hour clock face, where an angle counts minutes (60
 * per hour, 720 per turn). Each round, newRound picks a random start and target, and the player
 * moves the current hand with step buttons or typed hours and minutes. advance then animates the
 * three dials, tick counts their stop signals, and checkResult judges the position. Outcomes go to
 * a TallyFrame through submitChoice, and to an optional ServerConnection through reportState, both
 * gated by the shared pending flag. init must build every component before any listener method
 * runs, and main lets the same class run outside a browser.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;

/**
 * Applet to illustrate time as measured by the elapsed angle of hands on a clock.
 */
public class ElapsedTime
    extends Applet
    implements TimerListener, ItemListener, ActionListener, ResultListener
{

    // Encoded string table; must be initialized before the constants below.
    private static final String[] strings = {
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))
    };

    // Constants

    public final static Font boldSmallFont = new Font(strings[55], Font.BOLD, 18);
    /**
     * All four fonts share one family name from the table. checkResult uses the bold pair on the
     * status label, large for a success and small for a failure, and the bold small one also
     * titles each dial.
     */
    public final static Font boldLargeFont = new Font(strings[55], Font.BOLD, 24);
    public final static Font smallFont = new Font(strings[55], Font.PLAIN, 18);
    public final static Font largeFont = new Font(strings[55], Font.PLAIN, 24);

    /**
     * goodColor colours the status text on a success and badColor colours it on a failure.
     */
    public final static Color goodColor = ColorPalette.parseColor(decodeString(decodeChars("")));
    public final static Color badColor = ColorPalette.RED;
    /**
     * On each success, checkResult shows one of these messages, picked at random.
     */
    public final static String[] randomMessages =
        new String[]{decodeString(decodeChars("")), decodeString(decodeChars("")),
                decodeString(decodeChars("")), decodeString(decodeChars("")),
                decodeString(decodeChars("")), decodeString(decodeChars("")),
                decodeString(decodeChars(""))};

    /**
     * This is the per-tick increment that updateSpeed gives all three dials. Speed index 1 gives
     * 15, 2 gives 10, 3 gives 1 and 0 gives 720, a whole turn in one tick.
     */
    private int tickStep;

    Font baseFont;
    Font labelFont = smallFont;

    /**
     * This is the signed increment passed to animateTo: +5 when moving forward and -5 when moving
     * backward.
     */
    int stepSize = 5;

    // GUI components for the Set tab

    TimeField hoursField;
    TimeField minutesField;

    // Rounding and speed choices

    Choice roundingChoice;
    Choice speedChoice;

    /**
     * This supplies the start and target angles and the success message. applyResult can reseed it
     * with setValues.
     */
    RandomSource random = new RandomSource();
    DialView startDial, currentDial, endDial;
    /**
     * The angles run from 0 to 719 minutes. Start and target stay fixed for a round, while current
     * moves by button or typed input, and advance reduces it mod 720.
     */
    int startAngle, currentAngle, targetAngle;

    CheckboxGroup modeGroup, startGroup, currentGroup, endGroup;
    Checkbox forwardBox, backwardBox;

    /**
     * Top panel with the choices and the status label.
     */
    Panel mainPanel;

    /**
     * Card for the forward mode.
     */
    Panel timeCard;
    /**
     * Card for the backward mode.
     */
    Panel setCard;

    /**
     * Container of timeCard and setCard.
     */
    Panel cardPanel;

    /**
     * Reset and new game buttons.
     */
    Panel buttonPanel;

    /**
     * Panel showing all three dials.
     */
    Panel dialsPanel;

    /**
     * Rows holding each dial with its label and checkboxes.
     */
    Panel startRow, currentRow, endRow;

    /**
     * Panel holding the direction, rounding and speed choices.
     */
    Panel choicePanel;

    /**
     * Radio buttons for the direction.
     */
    Panel modePanel;

    /**
     * The cards are registered under the same strings as the direction checkbox labels, so the
     * selected box's label can name the card to show.
     */
    CardLayout cardLayout;

    Button resetButton, newGameButton, plusHourButton, plusMinuteButton,
            plusOneButton, setButton;

    /**
     * This is set once a success is recorded in the round. While it is true, submitChoice records
     * nothing and reportState sends no further success. newRound clears it.
     */
    boolean pending = false;

    /**
     * The tally counts six codes, three roundings times two directions, as built in init and used
     * in submitChoice.
     */
    TallyFrame tally;
    ControlPanel controlPanel;

    /**
     * Stuff for choosing the dial setting actions.
     */
    Panel startCheckPanel, currentCheckPanel, endCheckPanel;
    Checkbox startOnBox, currentOnBox, endOnBox;
    Checkbox startOffBox, currentOffBox, endOffBox;
    private TextLabel elapsedLabel, statusLabel, minutesLabel;
    private MessageDialog messageDialog;
    /**
     * This holds +1 or -1 from the last advance call and sets the sign of stepSize.
     */
    private int direction = 1;
    /**
     * This counts dial stop signals since the last animation began. advance resets it, and tick
     * acts when it reaches 2.
     */
    private int tickCount;

    /**
     * main sets this. When it is true, actionPerformed first gives EventFilter the chance to
     * consume each event.
     */
    private static boolean standalone = false;
    /**
     * These parameters are shared by all instances and loaded at most once. getParameter reads
     * every key that is not an applet key from here.
     */
    private static Hashtable parameters = null;
    private boolean debugEnabled = false;
    Button infoButton;
    InfoWindow infoWindow;
    private ServerConnection connection;
    /**
     * This holds the rounding index from before the latest change, so that a change made while
     * counting is locked is charged to the old setting.
     */
    private int previousRounding;
    public static boolean toggled;

    static {
        standalone = false;
    }

    /**
     * Initialize the framework for the applet.
     */
    public void init() {
        // Parameters are loaded first because every later getParameter call for a non-applet key
        // reads them. If main already loaded them, they are not loaded again.
        boolean x1 = toggled;
        if (parameters == null)
            parameters = ParameterLoader.load(this);

        if (parameters == null)
            System.exit(1);

        // The Boolean constructor yields true only for "true", ignoring case, so any other value
        // leaves debugging off.
        if (getParameter(ElapsedTime.strings[26]) != null)
            try {
                debugEnabled = new Boolean(getParameter(ElapsedTime.strings[26]).trim()).booleanValue();
            }
            catch (NumberFormatException e) {
                e.printStackTrace();
            }
        // baseFont must be read before createDials, which hands it to each dial.
        baseFont = getFont();

        setLayout(new ColumnLayout());

        // Names 0 to 2 take one prefix and names 3 to 5 another, each with suffixes 1 to 3. This
        // matches code = rounding + (forward ? 0 : 3) in submitChoice, so rounding 1 backward
        // lands on index 4.
        String[] counters = new String[6];
        for (int i = 0; i < 3; i++) {
            counters[i] = strings[28] + (i + 1);
            counters[i + 3] = strings[25] + (i + 1);
            if (x1) break;
        }

        tally = new TallyFrame(counters, strings[24], true, this, this);
        controlPanel = new ControlPanel(tally);
        // The order matters. buildButtons adds to dialsPanel, so it must follow buildDialPanels,
        // and buildCards reads modeGroup, which buildMainPanel creates.
        buildMainPanel();
        buildDialPanels();
        buildButtons();
        buildCards();

        add(strings[22], controlPanel);
        add(strings[23], new ScorePanel(this));
        setBackground(Color.white);

        // When the debug parameter is true, each configuration key is printed with its value.
        if (getParameter(strings[26]) != null &&
                new Boolean(getParameter(strings[26]).trim()).booleanValue())
            for (int i = 0; i < ConfigKeys.keys.length; i++) {
                System.out.println(ConfigKeys.keys[i] + strings[27] + getParameter(ConfigKeys.keys[i]));
                if (x1) break;
            }
        // A connection is made only when this key is "true". Three of the other values go through
        // Integer.parseInt, so a missing or non-numeric one throws NumberFormatException out of
        // init.
        boolean shouldConnect = getParameter(ConfigKeys.keys[5]) != null &&
                new Boolean(getParameter(ConfigKeys.keys[5])).booleanValue();
        if (shouldConnect) {
            connection = new ServerConnection(getParameter(ConfigKeys.keys[2]),
                    Integer.parseInt(getParameter(ConfigKeys.keys[3])),
                    getParameter(ConfigKeys.keys[4]), Integer.parseInt(
                    getParameter(ConfigKeys.keys[1])),
                    Integer.parseInt(getParameter(ConfigKeys.keys[0])));
            connection.connect(this, strings[21]);
        }
        // updateSpeed runs before newRound so that the dials have a step size before the first
        // animation starts.
        updateSpeed();
        newRound();
        validate();
    }

    /**
     * Build the top panel with the choices and the status label.
     */
    public void buildMainPanel() {

        // choicePanel must exist before buildModeChoices and buildChoices, because both add to it.
        choicePanel = new Panel(new FlowLayout());
        mainPanel = new Panel(new ColumnLayout(strings[23]));
        buildModeChoices();
        buildChoices();
        mainPanel.add(choicePanel);
        // The label width comes from the applet's size at the moment init runs.
        statusLabel = new TextLabel("", getSize().width, 40, 2, 2);
        statusLabel.setTextFont(new Font(getFont().getName(), Font.BOLD, 24));
        mainPanel.add(statusLabel);

        add(mainPanel);

    }

    /**
     * Build the rounding and speed choice lists.
     */
    public void buildChoices() {
        // The rounding indices drive newRound. Index 0 snaps angles to multiples of 60, index 1
        // snaps them to multiples of 5, and index 2 leaves them unsnapped.
        roundingChoice = new Choice();
        roundingChoice.add(strings[12]);
        roundingChoice.add(strings[11]);
        roundingChoice.add(strings[6]);
        roundingChoice.addItemListener(this);

        // Speed index 0 is instant and indices 1 to 3 animate with steps of 15, 10 and 1. The
        // second item is selected by default.
        speedChoice = new Choice();
        speedChoice.addItem(strings[8]);
        speedChoice.add(strings[10]);
        speedChoice.add(strings[9]);
        speedChoice.add(strings[5]);
        speedChoice.select(strings[10]);
        speedChoice.addItemListener(this);

        choicePanel.add(new TextLabel(strings[7], 80, 30, 1));
        choicePanel.add(roundingChoice);
        choicePanel.add(new TextLabel(strings[13], 80, 30, 1));
        choicePanel.add(speedChoice);
    }

    /**
     * Build the radio buttons that control direction.
     */
    public void buildModeChoices() {
        // Forward starts selected. The backward box is added first, so it appears on the left.
        modePanel = new Panel(new FlowLayout());
        modeGroup = new CheckboxGroup();
        forwardBox = new Checkbox(strings[4], modeGroup, true);
        backwardBox = new Checkbox(strings[3], modeGroup, false);
        forwardBox.addItemListener(this);
        backwardBox.addItemListener(this);
        modePanel.add(backwardBox);
        modePanel.add(forwardBox);
        choicePanel.add(modePanel);
    }

    /**
     * Build the dial panels.  This in turn calls createDials,
     * buildCheckboxRows and buildDialRows.
     */
    public void buildDialPanels() {
        // createDials must run before buildDialRows, because the rows embed the dials.
        createDials();
        buildCheckboxRows();
        buildDialRows();
        dialsPanel = new Panel(new FlowLayout());
        dialsPanel.add(startRow);
        dialsPanel.add(currentRow);
        dialsPanel.add(endRow);

        add(strings[23], dialsPanel);

    }


    public void createDials() {
        // The three dials differ only in colour, so one size and offset serve them all.
        int size = 150;
        int offset = 0;

        startDial = new DialView(size, offset, Color.cyan, baseFont, this);
        currentDial = new DialView(size, offset, Color.green, baseFont, this);
        endDial = new DialView(size, offset, Color.magenta, baseFont, this);
    }


    /**
     * Add the checkboxes that control animation of each hand.
     */
    public void buildCheckboxRows() {
        // Each dial gets a pair of radio boxes that starts on its first label. itemStateChanged
        // passes the selected label to setMode.
        boolean x = toggled;
        startCheckPanel = new Panel(new FlowLayout());
        startGroup = new CheckboxGroup();
        startOnBox = new Checkbox(strings[17], startGroup, true);
        startOffBox = new Checkbox(strings[16], startGroup, false);
        startOnBox.addItemListener(this);
        startOffBox.addItemListener(this);

        startCheckPanel.add(startOnBox);
        startCheckPanel.add(startOffBox);
        currentCheckPanel = new Panel(new FlowLayout());
        currentGroup = new CheckboxGroup();
        currentOnBox = new Checkbox(strings[17], currentGroup, true);
        currentOffBox = new Checkbox(strings[16], currentGroup, false);
        currentOnBox.addItemListener(this);
        currentOffBox.addItemListener(this);
        currentCheckPanel.add(currentOnBox);
        currentCheckPanel.add(currentOffBox);
        endCheckPanel = new Panel(new FlowLayout());
        endGroup = new CheckboxGroup();
        endOnBox = new Checkbox(strings[17], endGroup, true);
        endOffBox = new Checkbox(strings[16], endGroup, false);
        endOnBox.addItemListener(this);
        endOffBox.addItemListener(this);
        endCheckPanel.add(endOnBox);
        endCheckPanel.add(endOffBox);
        if (x)
            DebugFlags.enabled = !DebugFlags.enabled;
    }

    /**
     * Add the rows containing the dials and their checkboxes.
     */
    public void buildDialRows() {
        // Each row stacks a bold title, the dial and its checkbox pair, in that order.
        startRow = new Panel(new ColumnLayout(strings[36]));
        TextLabel label = new TextLabel(strings[54], 100, 40, 2);
        label.setTextFont(boldSmallFont);
        startRow.add(strings[23], label);
        startRow.add(strings[23], startDial);
        startRow.add(strings[23], startCheckPanel);
        currentRow = new Panel(new ColumnLayout(strings[36]));
        label = new TextLabel(strings[52], 100, 40, 2);
        label.setTextFont(boldSmallFont);
        currentRow.add(strings[23], label);
        currentRow.add(strings[23], currentDial);
        currentRow.add(strings[23], currentCheckPanel);
        endRow = new Panel(new ColumnLayout(strings[36]));
        label = new TextLabel(strings[53], 100, 40, 2);
        label.setTextFont(boldSmallFont);
        endRow.add(strings[23], label);
        endRow.add(strings[23], endDial);
        endRow.add(strings[23], endCheckPanel);
    }

    /**
     * Create the reset and new game buttons.
     */
    public void buildButtons() {
        // Reset and New Game are stacked inside dialsPanel, next to the three dial rows.
        buttonPanel = new Panel(new ColumnLayout(strings[36]));
        resetButton = new Button(strings[38]);
        resetButton.addActionListener(this);
        buttonPanel.add(resetButton);

        newGameButton = new Button(strings[35]);
        newGameButton.addActionListener(this);
        buttonPanel.add(newGameButton);

        dialsPanel.add(buttonPanel);

        infoButton = new Button(strings[37]);
        infoButton.addActionListener(this);
    }

    /**
     * Build the two card panels, one for the user interface in each direction.
     */
    public void buildCards() {
        // Both cards must be built before they are registered. Showing the card by the selected
        // box's label makes the initial card match the initial direction.
        buildTimerCard();
        buildSetCard();
        cardLayout = new CardLayout();
        cardPanel = new Panel(cardLayout);
        cardPanel.add(timeCard, strings[4]);
        cardPanel.add(setCard, strings[3]);
        cardLayout.show(cardPanel, modeGroup.getSelectedCheckbox().getLabel());
        add(cardPanel);
    }

    /**
     * Build the card with the elapsed time label and the step buttons.
     */
    public void buildTimerCard() {
        boolean x1 = toggled;
        // This card shows the elapsed-time label and the step buttons.
        timeCard = new Panel(new ColumnLayout(strings[36]));
        elapsedLabel = new TextLabel(strings[48], 350, 30, 2);
        elapsedLabel.setTextFont(labelFont);
        timeCard.add(strings[23], elapsedLabel);

        Panel buttonCard = new Panel(new CenterLayout(strings[36]));
        TextLabel setLabel = new TextLabel(strings[51], 110, 30, 1);
        setLabel.setTextFont(labelFont);
        buttonCard.add(strings[46], setLabel);
        plusHourButton = new Button(strings[50]);
        plusHourButton.setFont(labelFont);
        plusMinuteButton = new Button(strings[49]);
        plusMinuteButton.setFont(labelFont);
        plusOneButton = new Button(strings[47]);
        plusOneButton.setFont(labelFont);
        plusHourButton.addActionListener(this);
        plusMinuteButton.addActionListener(this);
        plusOneButton.addActionListener(this);
        buttonCard.add(strings[23], plusHourButton);
        buttonCard.add(strings[23], plusMinuteButton);
        buttonCard.add(strings[23], plusOneButton);
        timeCard.add(strings[23], buttonCard);
        // At first only the hour button is visible. itemStateChanged shows the minute button when
        // rounding is not 0, and the one-minute button when rounding is 2, so the buttons match
        // the angle granularity.
        plusMinuteButton.setVisible(false);
        plusOneButton.setVisible(false);
        if (DebugFlags.enabled)
            ElapsedTime.toggled = !x1;
    }

    /**
     * Build the card with the hour and minute input fields.
     */
    public void buildSetCard() {
        // In both fields, Enter fires an action, and actionPerformed routes it to applyTimeInput,
        // the same as the Set button.
        setCard = new Panel(new FlowLayout());
        TextLabel label = new TextLabel(strings[33], 150, 40, 1);
        label.setTextFont(labelFont);
        setCard.add(label);
        hoursField = new TimeField("", 5);
        hoursField.addActionListener(this);
        setCard.add(hoursField);
        setCard.add(new TextLabel(strings[32], 60, 30, 0));
        minutesField = new TimeField("", 5);
        setCard.add(minutesField);
        setCard.add(minutesLabel =
                new TextLabel(strings[31], 80, 30, 0));
        // The minutes field and its label stay hidden until a rounding finer than whole hours is
        // chosen.
        minutesLabel.setVisible(false);
        minutesField.setVisible(false);
        minutesField.addActionListener(this);
        setButton = new Button(strings[34]);
        setButton.addActionListener(this);
        setCard.add(setButton);
    }

    /**
     * Handle changes in the dial characteristics.  These include direction,
     * animation, and step size.
     */
    public void itemStateChanged(ItemEvent e) {

        // The source equals the selected direction box only when a direction box has just been
        // selected. Checkboxes from the other groups never match here.
        if (e.getSource() == modeGroup.getSelectedCheckbox()) {
            // While counting is locked and no success is pending, leaving a direction counts as a
            // failure under the old one. For example, on a switch from forward to backward,
            // forward is reselected briefly so the failure is coded rounding+0, and then backward
            // is restored.
            if (tally.isCountingEnabled() && !pending && ConfigKeys.lockEnabled) {
                boolean wasBackward = modeGroup.getSelectedCheckbox() == backwardBox;
                if (wasBackward) {
                    modeGroup.setSelectedCheckbox(forwardBox);
                    reportState(false);
                    submitChoice(false);
                    modeGroup.setSelectedCheckbox(backwardBox);
                }
                if (!wasBackward || toggled) {
                    modeGroup.setSelectedCheckbox(backwardBox);
                    reportState(false);
                    submitChoice(false);
                    modeGroup.setSelectedCheckbox(forwardBox);
                }
            }
            // After any direction change, the matching card is shown and a fresh round begins.
            cardLayout.show(cardPanel, modeGroup.getSelectedCheckbox().getLabel());
            newRound();
        }

        // The dial modes are refreshed from their radio groups on every item event.
        startDial.setMode(startGroup.getSelectedCheckbox().getLabel());
        currentDial.setMode(currentGroup.getSelectedCheckbox().getLabel());
        endDial.setMode(endGroup.getSelectedCheckbox().getLabel());

        if (speedChoice.getSelectedIndex() == 1 && anyDialSet())
            stepSize = (direction > 0) ? +5 : -5;
        if (speedChoice.getSelectedIndex() == 2 && anyDialSet())
            stepSize = (direction > 0) ? +5 : -5;
        if (speedChoice.getSelectedIndex() == 3 && anyDialSet())
            stepSize = (direction > 0) ? +5 : -5;

        // At instant speed with any dial set, the dials snap straight to their angles and the
        // result is checked without animation.
        if (speedChoice.getSelectedIndex() == 0 && anyDialSet()) {
            startDial.setAngle(startAngle);
            currentDial.setAngle(currentAngle);
            endDial.setAngle(targetAngle);

            startDial.redraw();
            currentDial.redraw();
            endDial.redraw();
            setControlsEnabled(true);
            checkResult();
        }

        if (e.getSource() == roundingChoice) {
            int rounding = roundingChoice.getSelectedIndex();
            // A rounding change is charged like a direction change. The old index is reselected
            // for the failure record and the new one is then restored.
            if (tally.isCountingEnabled() && !pending && ConfigKeys.lockEnabled) {
                roundingChoice.select(previousRounding);
                reportState(false);
                submitChoice(false);
                roundingChoice.select(rounding);
            }
            previousRounding = rounding;
            // The visibility of the fine-step controls follows the new rounding, and the round
            // restarts under it.
            plusOneButton.setVisible(roundingChoice.getSelectedIndex() == 2);
            plusMinuteButton.setVisible(roundingChoice.getSelectedIndex() != 0);
            minutesField.setVisible(roundingChoice.getSelectedIndex() != 0);
            minutesLabel.setVisible(roundingChoice.getSelectedIndex() != 0);
            newRound();
        }

        // The cards are laid out again because component visibility may have changed, and
        // updateSpeed picks up any speed change.
        timeCard.validate();
        setCard.validate();
        updateSpeed();
    }

    // ActionListener methods.  Note that checkbox events are handled by
    // ItemListener methods.

    public void actionPerformed(ActionEvent e) {
        if (standalone && EventFilter.consumes(e))
            return;

        // Abandoning a round with New Game counts as a failure while counting is locked, unless
        // the round already succeeded.
        if (e.getSource() == newGameButton) {
            if (tally.isCountingEnabled() && !pending && ConfigKeys.lockEnabled) {
                reportState(false);
                submitChoice(false);
            }
            newRound();
        }
        if (e.getSource() == resetButton) {
            statusLabel.setText("");

            // Reset returns current to start and animates backward, since advance(-1) gives a step
            // of -5.
            currentAngle = startAngle;
            updateElapsedLabel();
            advance(-1);
        }

        if (e.getSource() == plusHourButton) {
            // One hour is 60 angle units. The other two buttons add 5 and 1.
            currentAngle += 60;
            updateElapsedLabel();
            advance(1);
        }

        if (e.getSource() == plusMinuteButton) {
            currentAngle += 5;
            updateElapsedLabel();
            advance(1);
        }

        if (e.getSource() == plusOneButton) {
            currentAngle += 1;
            updateElapsedLabel();
            advance(1);
        }

        if (e.getSource() == setButton) {
            applyTimeInput();
        }
        if (e.getSource() == hoursField ||
                e.getSource() == minutesField) applyTimeInput();

        if (e.getSource() == infoButton) {
            // A new info window opens only when none is showing.
            if (infoWindow == null || !infoWindow.isShowing()) {
                infoWindow = new InfoWindow(this, this);
                infoWindow.setVisible(true);
            }
        }
    }

    /**
     * Begin animation of the dials in the given direction, which must be
     * 1 or -1.
     */
    public void advance(int clicks) {
        // Only 1 and -1 are accepted. Any other value shows an error and starts no animation.
        if ((clicks != 1) && (clicks != -1)) {
            showMessage(strings[15],
                    strings[14] +clicks);

            return;
        }

        setControlsEnabled(false);
        // This wraps the current angle back onto the dial. For example, 700 plus an hour gives
        // 760, which reduces to 40.
        currentAngle %= 720;

        // At instant speed, the dials are set directly and the controls come back at once.
        if (speedChoice.getSelectedIndex() == 0) {
            startDial.setAngle(startAngle);
            currentDial.setAngle(currentAngle);
            endDial.setAngle(targetAngle);
            setControlsEnabled(true);
            checkResult();
            return;
        }

        // The controls stay disabled until tick has counted the dials' stop signals and re-enabled
        // them.
        tickCount = 0;
        direction = clicks;
        stepSize = (direction > 0) ? +5 : -5;
        startDial.animateTo(startAngle, stepSize, 0);
        currentDial.animateTo(currentAngle, stepSize, 0);
        endDial.animateTo(targetAngle, stepSize, 0);
        updateSpeed();
    }

    /**
     * Update the label showing the current elapsed time.
     */
    public void updateElapsedLabel() {
        // The elapsed time is measured forward from start and wrapped. For example, start 600 and
        // current 30 give -570 + 720 = 150, which reads as 2 hours 30 minutes.
        int elapsedAngle = currentAngle - startAngle;
        if (elapsedAngle < 0) elapsedAngle += 720;

        int hours = (elapsedAngle - elapsedAngle % 60) / 60;
        int minutes = elapsedAngle % 60;
        String timeString = hours + strings[18] +
                minutes + strings[19];

        elapsedLabel.setText(strings[20] + timeString);
    }

    /**
     * Enable or disable the buttons and the control panel buttons.
     */
    public void setControlsEnabled(boolean enabled) {
        // The ControlPanel's score and counting buttons are switched too, so they cannot be used
        // during an animation.
        resetButton.setEnabled(enabled);
        newGameButton.setEnabled(enabled);
        plusHourButton.setEnabled(enabled);
        plusMinuteButton.setEnabled(enabled);
        plusOneButton.setEnabled(enabled);
        setButton.setEnabled(enabled);
        infoButton.setEnabled(enabled);
        controlPanel.scoreButton().setEnabled(enabled);
        controlPanel.countingButton().setEnabled(enabled);
    }

    /**
     * Check the animation results.
     * Reaching the target angle records a success.  Passing the target, or
     * stopping short of it in backward mode, records an attempt.  In both
     * cases the status label is set and the step buttons are disabled.
     */
    public void checkResult() {
        // Both positions are measured forward from start and wrapped into 0 to 719. For example,
        // start 650 and target 50 give a target of 120.
        int currentPosition = currentAngle - startAngle;
        if (currentPosition < 0) currentPosition += 720;

        int target = targetAngle - startAngle;
        if (target < 0) target += 720;

        // reportState runs before submitChoice here because reportState sends a success only while
        // pending is false, and submitChoice then sets pending.
        if (currentAngle == targetAngle) {
            statusLabel.setTextColor(goodColor);
            statusLabel.setTextFont(boldLargeFont);
            statusLabel.setText(randomMessages[random.nextInt(randomMessages.length)]);
            reportState(true);
            submitChoice(true);
            plusHourButton.setEnabled(false);
            plusOneButton.setEnabled(false);
            plusMinuteButton.setEnabled(false);
            setButton.setEnabled(false);
        }
        // Passing beyond the target counts as an overshoot failure.
        if (currentPosition > target) {
            statusLabel.setTextColor(badColor);
            statusLabel.setTextFont(boldSmallFont);
            statusLabel.setText(strings[2]);
            submitChoice(false);
            reportState(false);
            plusHourButton.setEnabled(false);
            plusOneButton.setEnabled(false);
            plusMinuteButton.setEnabled(false);
            setButton.setEnabled(false);
        }
        // Stopping short counts as a failure only in backward mode. A position of 0 is excluded,
        // because a newly started round sits at its start.
        if (currentPosition < target && modeGroup.getSelectedCheckbox() == backwardBox &&
                (currentPosition != 0)) {
            statusLabel.setTextColor(badColor);
            statusLabel.setTextFont(boldSmallFont);
            statusLabel.setText(strings[1]);
            submitChoice(false);
            reportState(false);
            plusHourButton.setEnabled(false);
            plusOneButton.setEnabled(false);
            plusMinuteButton.setEnabled(false);
            setButton.setEnabled(false);
        }
    }

    /**
     * Reset the dials to a new random configuration.  Reset the elapsed time
     * label accordingly.
     */
    public void newRound() {
        // An open connection is disconnected at the start of every new round.
        if (connection != null)
            connection.disconnect();
        pending = false;
        statusLabel.setText("");
        // Both angles are drawn from 0 to 719 and snapped to the rounding. For example, at
        // rounding 0, 437 becomes 420. The draw repeats until the two angles differ, so every
        // round has a nonzero elapsed time.
        do {
            startAngle = random.nextInt(720);
            targetAngle = random.nextInt(720);
            if (roundingChoice.getSelectedIndex() == 0) {
                startAngle -= startAngle % 60;
                targetAngle -= targetAngle % 60;

            }
            if (roundingChoice.getSelectedIndex() == 1) {
                startAngle -= startAngle % 5;
                targetAngle -= targetAngle % 5;
            }
        }
        while (startAngle == targetAngle);
        currentAngle = startAngle;

        // In debug mode, the intended elapsed time is printed as hours and minutes.
        if (debugEnabled) {
            int elapsed = targetAngle - startAngle;
            if (elapsed < 0) elapsed += 720;
            System.out.println(elapsed / 60 + strings[29] +
                    (elapsed % 60) + strings[30]);
        }
        updateElapsedLabel();
        // advance(1) animates the dials to the new start and target positions.
        advance(1);
    }

    /**
     * Add the time interval entered on the Set card to the current angle
     * and start the animation going forward.
     */

    public void applyTimeInput() {
        // A disabled Set button means an animation is running or the round is already decided, so
        // Enter in either field is ignored as well.
        if (!setButton.isEnabled())
            return;

        int hours = 0;
        int minutes = 0;

        // A blank field counts as 0. A parse error whose message matches TimeField.rangeMessage is
        // shown unchanged, and any other error gets a generic message.
        if (hoursField.getText().trim().length() > 0) {
            try {
                hours = hoursField.parseValue();
            }
            catch (NumberFormatException e) {
                String errorMessage = null;
                if (e.getMessage().equalsIgnoreCase(TimeField.rangeMessage))
                    errorMessage = TimeField.rangeMessage;
                else
                    errorMessage = strings[44];
                showMessage(strings[41],
                        errorMessage + strings[42]);

                return;
            }

            // The hours are capped at 11, so with the 59-minute cap below, the interval stays
            // under one full turn of 720.
            if (hours > 11) {

                showMessage(strings[41],
                        strings[45]);

                return;
            }
        }
        if (minutesField.getText().trim().length() > 0) {
            try {
                minutes = minutesField.parseValue();
            }
            catch (NumberFormatException e) {
                String errorMessage = null;
                if (e.getMessage().equalsIgnoreCase(TimeField.rangeMessage))
                    errorMessage = TimeField.rangeMessage;
                else
                    errorMessage = strings[43];
                showMessage(strings[41],
                        errorMessage + strings[42]);

                return;
            }
            if (minutes > 59) {

                showMessage(strings[41],
                        strings[40]);

                return;
            }
        }

        if (hours < 0 || minutes < 0) {
            showMessage(strings[41],
                    strings[39]);
            return;
        }

        // A valid interval is added in minutes. For example, 2 hours and 15 minutes adds 135. The
        // fields are cleared only once the input has been accepted.
        currentAngle += hours * 60 + minutes;
        updateElapsedLabel();
        advance(1);
        hoursField.setText("");
        minutesField.setText("");
    }

    /**
     * Record a success or an attempt under the code of the current rounding
     * and direction.
     */
    public void submitChoice(boolean success) {

        // Nothing is recorded once a success is pending or before the tally exists.
        if (pending || tally == null)
            return;

        int rounding = roundingChoice.getSelectedIndex();
        int forward = modeGroup.getSelectedCheckbox() == forwardBox ? 0 : 3;
        // The code is the rounding index, plus 3 for backward. For example, rounding 2 forward
        // gives 2 and rounding 2 backward gives 5.
        int code = rounding + forward;

        if (success) {
            pending = true;
            tally.recordSuccess(code);
            // When toggled is false, a success is not also counted as an attempt.
            if (!toggled)
                return;
        }
        tally.recordAttempt(code);
    }

    /**
     * Determine the code implied by this configuration.  This is used in the
     * reports sent to the server.
     */
    public int currentCode() {
        // Returns one fixed code for forward and another for backward, regardless of rounding.
        return forwardBox.getState() ? 152 : 153;
    }

    /**
     * Report the current state if counting is enabled.
     * A success is reported only once per round; a failure is always reported.
     */
    public void reportState(boolean success) {
        // Nothing is sent without a connection, a tally, and counting enabled. A failure is always
        // sent, but a success only while pending is false.
        if (connection == null || tally == null ||
                !tally.isCountingEnabled())
            return;

        if (success && !pending)
            connection.sendReport(currentCode(), success, 5);
        else if (!success)
            connection.sendReport(currentCode(), false, 5);
    }

    /**
     * Determine whether any dial reports being set.
     */
    public boolean anyDialSet() {
        return startDial.isSet() || currentDial.isSet() || endDial.isSet();
    }

    /**
     * Show the given message, reusing the existing MessageDialog if it is
     * still visible.
     */
    public void showMessage(String title, String message) {
        // Only one dialog shows at a time. If one is already open, the new message is dropped.
        if (messageDialog == null || !messageDialog.isShowing()) {
            messageDialog = new MessageDialog(MessageDialog.ownerOf(getParent()),
                    title, message);
            messageDialog.setVisible(true);
        }
    }

    // ResultListener method

    /**
     * Apply the given result to the applet.
     */
    public void applyResult(int[] result) {
        // The random source is reseeded from the four values, and then a New Game click is
        // simulated, so a round in progress is charged as in actionPerformed.
        random.setValues(result[0], result[1], result[2], result[3]);
        actionPerformed(new ActionEvent(newGameButton, 0, strings[0]));

    }

    /**
     * Count the stop signals of the dials; when the count has reached 2,
     * re-enable the controls and check the result.
     */

    public void tick() {
        // Each dial signals once per animation, so the counter reads 0, 1 and then 2 on the third
        // signal. That third signal re-enables the controls and checks the result.
        if (tickCount == 2) {
            setControlsEnabled(true);
            checkResult();
            if (!toggled)
                return;
        }
        tickCount++;
    }


    public void onStop() {
    }

    /**
     * Set the step size for all three dials according to the rate selected.
     */
    public void updateSpeed() {
        // The speed index maps to the per-tick step. A step of 720 covers the whole dial in one
        // tick.
        if (speedChoice.getSelectedIndex() == 1)
            tickStep = 15;
        if (speedChoice.getSelectedIndex() == 2)
            tickStep = 10;
        if (speedChoice.getSelectedIndex() == 3)
            tickStep = 1;
        if (speedChoice.getSelectedIndex() == 0)
            tickStep = 720;
        currentDial.setStepSize(tickStep);
        endDial.setStepSize(tickStep);

        startDial.setStepSize(tickStep);

    }


    /**
     * Overrides getParameter() inherited from Applet, providing additional
     * support for running outside of a browser.
     */
    public String getParameter(String key) {
        // Keys recognised as applet keys come from the browser, and all others come from the
        // loaded table, which must therefore be loaded first.
        return ConfigKeys.isAppletKey(key) ?
                super.getParameter(key) :
                (String) parameters.get(key);
    }

    public static void main(String args[]) {

        // standalone is set before the applet is built. Parameters are loaded here, so init finds
        // them already present.
        standalone = true;

        ElapsedTime applet = new ElapsedTime();

        parameters = ParameterLoader.load(applet);
        new AppletFrame(parameters, applet, EventFilter.wrap(applet)).
                validate();
    }


    private static char[] decodeChars(String s) {
        // A one-character string first gets an extra XOR with 81 before the positional pass.
        char[] c = s.toCharArray();
        if (c.length == 1) c[0] = (char) (c[0] ^ 81);
        return c;
    }

    private static String decodeString(char[] chars) {
        char[] a = chars;
        // Each character is XORed with a key chosen by its position mod 5. The result is interned,
        // so equal strings share one instance.
        for (int i = 0, len = a.length; i < len; i++) {
            int num;
            switch (i % 5) {
                case 0:
                    num = 32;
                    break;
                case 1:
                    num = 83;
                    break;
                case 2:
                    num = 51;
                    break;
                case 3:
                    num = 54;
                    break;
                default:
                    num = 81;
                    break;
            }
            a[i] = (char) (a[i] ^ num);
        }
        return new String(a).intern();
    }
}
