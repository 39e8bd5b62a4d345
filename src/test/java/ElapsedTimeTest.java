/*
 * JUnit tests that start ElapsedTime in an AppletFrame, using parameters from its properties
 * resource plus per-test extras. They drive controls by dispatching synthetic events on the AWT
 * event thread. Each test then checks fields of the applet, its dials and its TallyFrame. The
 * helper on makes each event finish before the next assertion, and waitUntil polls for animations
 * and server replies. After each test, every open window is disposed.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.IntPredicate;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The jobs of ElapsedTime, run in its window as AppletFrame starts it.
 */
public class ElapsedTimeTest {

    /**
     * invokeAndWait blocks until the handler has finished, so later reads see its effects; an
     * exception thrown inside comes back wrapped in InvocationTargetException.
     */
    static void on(Runnable r) throws Exception {
        EventQueue.invokeAndWait(r);
    }

    static void fire(Component c) throws Exception {
        // dispatchEvent delivers the action synchronously to the component's listeners, as a click
        // would.
        on(() -> c.dispatchEvent(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, "")));
    }

    static void pick(Choice choice, int index) throws Exception {
        on(() -> {
            // select alone does not notify item listeners, so the change event is dispatched by
            // hand afterwards.
            choice.select(index);
            choice.dispatchEvent(new ItemEvent(choice, ItemEvent.ITEM_STATE_CHANGED, choice.getItem(index), ItemEvent.SELECTED));
        });
    }

    static void check(Checkbox box) throws Exception {
        on(() -> {
            // setState likewise fires no item event, so one is sent explicitly.
            box.setState(true);
            box.dispatchEvent(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box, ItemEvent.SELECTED));
        });
    }

    static void enter(TextField field, String text, Component trigger) throws Exception {
        on(() -> field.setText(text));
        fire(trigger);
    }

    static void waitUntil(BooleanSupplier condition) throws Exception {
        boolean[] met = new boolean[1];
        // Up to 500 polls 20 ms apart, about ten seconds. The condition is read on the event
        // thread, and the one-element array lets the lambda store the answer.
        for (int i = 0; i < 500 && !met[0]; i++) {
            Thread.sleep(20);
            on(() -> met[0] = condition.getAsBoolean());
        }
        assertTrue(met[0], "timed out");
    }

    static int elapsed(ElapsedTime applet) {
        // Minutes forward from start to target in 0..719, e.g. start 700, target 40: (40 - 700 +
        // 720) % 720 = 60.
        return (applet.targetAngle - applet.startAngle + 720) % 720;
    }

    /** New games until the round's elapsed time meets the condition. */
    static void roundWhere(ElapsedTime applet, IntPredicate condition) throws Exception {
        // No bound: a condition that no round can meet loops forever.
        while (!condition.test(elapsed(applet)))
            fire(applet.newGameButton);
    }

    /** Ten new games, each starting and ending on a multiple of the given minutes. */
    static void assertRoundsOn(ElapsedTime applet, int minutes) throws Exception {
        for (int i = 0; i < 10; i++) {
            fire(applet.newGameButton);
            // Both remainders are non-negative, so the sum is 0 only when both angles are
            // multiples, e.g. 120 and 300 with 60.
            assertEquals(0, applet.startAngle % minutes + applet.targetAngle % minutes);
        }
    }

    static ElapsedTime start(Map<String, String> extra) throws Exception {
        ElapsedTime applet = new ElapsedTime();
        // Needs the properties resource, since putAll on the null returned for a missing one would
        // throw.
        Hashtable parameters = ParameterLoader.load(applet);
        // Extra entries override the loaded ones with the same key.
        parameters.putAll(extra);
        // Built on the event thread because the constructor shows the window and runs init and
        // start.
        on(() -> new AppletFrame(parameters, applet, EventFilter.wrap(applet)));
        return applet;
    }

    static ElapsedTime start() throws Exception {
        return start(Map.of());
    }

    @AfterEach
    void closeWindows() throws Exception {
        on(() -> {
            // Disposes every window, including dialogs and score or info windows, so the next test
            // finds only its own.
            for (Window w : Window.getWindows())
                w.dispose();
        });
    }

    @Test
    void mainOpensTheWindowWithARoundAndDropsClicksOnDisabledControls() throws Exception {
        ElapsedTime.main(new String[0]);
        AppletFrame frame = null;
        for (Frame f : Frame.getFrames())
            if (f instanceof AppletFrame && f.isShowing())
                frame = (AppletFrame) f;
        // The frame's first child is the panel from EventFilter.wrap, whose first child is the
        // applet.
        ElapsedTime applet = (ElapsedTime) ((Container) frame.getComponent(0)).getComponent(0);
        for (Component c : new Component[]{applet.startDial, applet.currentDial, applet.endDial,
                applet.roundingChoice, applet.speedChoice, applet.hoursField, applet.setButton,
                applet.controlPanel.scoreButton(), applet.infoButton})
            assertTrue(c.isShowing());
        assertNotEquals(applet.startAngle, applet.targetAngle);
        assertEquals(applet.startAngle, applet.startDial.angle);
        assertEquals(applet.startAngle, applet.currentDial.angle);
        assertEquals(applet.targetAngle, applet.endDial.angle);

        // More than an hour to go, so entering 1 hour leaves the dial short of the target and
        // still turning.
        roundWhere(applet, e -> e > 60);
        // Index 3 is expected to animate, so the dial is caught mid-turn.
        pick(applet.speedChoice, 3);
        enter(applet.hoursField, "1", applet.setButton);
        assertTrue(applet.currentDial.isSet());
        int start = applet.startAngle, attempts = applet.tally.grandTotal;
        // While the dial turns, the new-game click is expected to be dropped: same start, no
        // attempt added.
        fire(applet.newGameButton);
        assertEquals(start, applet.startAngle);
        assertEquals(attempts, applet.tally.grandTotal);
        pick(applet.speedChoice, 0);
    }

    @Test
    void enteringTheElapsedTimeScoresAndPassingOrStoppingShortCountsAnAttempt() throws Exception {
        ElapsedTime applet = start();
        TallyFrame tally = applet.tally;
        // With the default hour rounding, the whole hours equal the elapsed time, so this is a
        // success in slot 0.
        enter(applet.hoursField, "" + elapsed(applet) / 60, applet.setButton);
        assertEquals(applet.targetAngle, applet.currentAngle);
        assertEquals(applet.targetAngle, applet.currentDial.angle);
        assertEquals(1, tally.successCounts[0]);
        assertEquals(1, tally.totalCounts[0]);

        fire(applet.newGameButton);
        // Under 660 minutes, one extra hour overshoots without wrapping past a full turn.
        roundWhere(applet, e -> e < 660);
        int attempts = tally.totalCounts[0];
        // Enter in the hours field submits like Set; overshooting adds an attempt but no success.
        enter(applet.hoursField, "" + (elapsed(applet) / 60 + 1), applet.hoursField);
        assertEquals(1, tally.successCounts[0]);
        assertEquals(attempts + 1, tally.totalCounts[0]);

        // Counting backwards records in slot 3.
        check(applet.backwardBox);
        // At least two hours, so 1 hour stops short.
        roundWhere(applet, e -> e >= 120);
        attempts = tally.totalCounts[3];
        enter(applet.hoursField, "1", applet.setButton);
        assertEquals(0, tally.successCounts[3]);
        assertEquals(attempts + 1, tally.totalCounts[3]);
    }

    @Test
    void wrongInputShowsAMessageAndAddsNothing() throws Exception {
        ElapsedTime applet = start();
        int current = applet.currentAngle;
        // Each pair is hours text then minutes text; every case must show a message and leave the
        // now angle alone.
        String[][] inputs = {{"abc", ""}, {"99999999999", ""}, {"12", ""}, {"", "60"}, {"-1", ""}, {"", "x"}};
        for (String[] input : inputs) {
            on(() -> applet.minutesField.setText(input[1]));
            enter(applet.hoursField, input[0], applet.setButton);
            MessageDialog shown = null;
            for (Window w : Window.getWindows())
                if (w instanceof MessageDialog && w.isShowing())
                    shown = (MessageDialog) w;
            assertNotNull(shown, input[0] + input[1]);
            MessageDialog dialog = shown;
            // Disposing the dialog lets the next pass find only a fresh one.
            on(() -> dialog.dispose());
            assertEquals(current, applet.currentAngle);
        }
        assertEquals(0, applet.tally.grandTotal);
    }

    @Test
    void resetNewGameAndLeavingARoundCountAnAttempt() throws Exception {
        ElapsedTime applet = start();
        TallyFrame tally = applet.tally;
        roundWhere(applet, e -> e > 60);
        enter(applet.hoursField, "1", applet.setButton);
        // One hour moves the now dial 60 minutes, wrapped: start 700 shows 40.
        assertEquals((applet.startAngle + 60) % 720, applet.currentDial.angle);
        fire(applet.resetButton);
        assertEquals(applet.startAngle, applet.currentAngle);
        assertEquals(applet.startAngle, applet.currentDial.angle);

        int before = tally.totalCounts[0];
        fire(applet.newGameButton);
        // Leaving an unfinished round for a new game counts an attempt.
        assertEquals(before + 1, tally.totalCounts[0]);
        pick(applet.roundingChoice, 1);
        // Changing the rounding also leaves the round, adding another attempt.
        assertEquals(before + 2, tally.totalCounts[0]);
        check(applet.backwardBox);
        // Switching direction leaves the round begun under rounding 1, so it counts in slot 1.
        assertEquals(1, tally.totalCounts[1]);
        assertEquals(0, tally.grandSuccess);
    }

    @Test
    void roundingSetsTheRoundsAndFieldsAndSlowSpeedsAnimate() throws Exception {
        ElapsedTime applet = start();
        assertFalse(applet.minutesField.isVisible());
        // Hour rounding gives rounds on whole hours; index 1 gives rounds on multiples of 5.
        assertRoundsOn(applet, 60);
        pick(applet.roundingChoice, 1);
        assertTrue(applet.minutesField.isVisible());
        assertFalse(applet.plusOneButton.isVisible());
        assertRoundsOn(applet, 5);
        pick(applet.roundingChoice, 2);
        assertTrue(applet.plusOneButton.isVisible());
        // Rounding 2 allows starts off the 5-minute grid; more than three hours leaves room for
        // two entries.
        roundWhere(applet, e -> applet.startAngle % 5 != 0 && e > 180);

        pick(applet.speedChoice, 1);
        int grandTotal = applet.tally.grandTotal;
        enter(applet.hoursField, "1", applet.setButton);
        // At speed 1 the dial is still moving, and no attempt is counted until it stops.
        assertTrue(applet.anyDialSet());
        assertEquals(grandTotal, applet.tally.grandTotal);
        waitUntil(() -> !applet.anyDialSet());
        assertEquals(applet.currentAngle, applet.currentDial.angle);
        assertTrue(applet.setButton.isEnabled());

        // Remaining minutes after the first hour, e.g. elapsed 247 gives rest 187, entered as 3
        // hours and 7 minutes.
        int rest = elapsed(applet) - 60;
        on(() -> applet.hoursField.setText("" + rest / 60));
        enter(applet.minutesField, "" + rest % 60, applet.minutesField);
        assertTrue(applet.anyDialSet());
        // Picking the first speed mid-turn is expected to finish the move at once, scoring in slot
        // 2.
        pick(applet.speedChoice, 0);
        assertFalse(applet.anyDialSet());
        assertEquals(applet.targetAngle, applet.currentDial.angle);
        assertEquals(1, applet.tally.successCounts[2]);
    }

    @Test
    void stepButtonsMoveTheNowClock() throws Exception {
        ElapsedTime applet = start();
        pick(applet.roundingChoice, 2);
        // More than 66 minutes, so the three steps stay short of the target.
        roundWhere(applet, e -> e > 66);
        int start = applet.startAngle;
        fire(applet.plusHourButton);
        fire(applet.plusMinuteButton);
        fire(applet.plusOneButton);
        // The three buttons together move 66 minutes, wrapped: start 700 gives 46.
        assertEquals((start + 66) % 720, applet.currentAngle);
        assertEquals(applet.currentAngle, applet.currentDial.angle);
    }

    @Test
    void scoreWindowShowsCountsAndCountingSwitchesOffAndOn() throws Exception {
        ElapsedTime applet = start();
        TallyFrame tally = applet.tally;
        fire(applet.controlPanel.scoreButton());
        assertTrue(tally.isShowing());
        assertEquals(6, tally.successFields.length);
        on(() -> {
            tally.recordSuccess(0);
            tally.recordSuccess(0);
            tally.recordAttempt(0);
            tally.recordAttempt(4);
        });
        // Expected texts follow from 2 successes in 3 attempts in slot 0 and 0 in 1 in slot 4: 2/3
        // rounds to 67 percent, overall 2 of 4 gives 50.
        assertEquals("23", tally.successFields[0].lines[0]);
        assertEquals("67", tally.percentFields[0].lines[0]);
        assertEquals("0", tally.percentFields[4].lines[0]);
        assertEquals("24", tally.totalSuccessField.lines[0]);
        assertEquals("50", tally.totalPercentField.lines[0]);

        // With counting off, recordSuccess changes nothing; switching it back on counts again.
        fire(applet.controlPanel.countingButton());
        on(() -> tally.recordSuccess(1));
        assertEquals(0, tally.totalCounts[1]);
        fire(applet.controlPanel.countingButton());
        on(() -> tally.recordSuccess(1));
        assertEquals(1, tally.totalCounts[1]);

        fire(tally.resetButton);
        assertEquals("00", tally.totalSuccessField.lines[0]);
        fire(tally.closeButton);
        assertFalse(tally.isShowing());
    }

    @Test
    void infoButtonShowsTheHelpTextWrapped() throws Exception {
        ElapsedTime applet = start();
        fire(applet.infoButton);
        assertTrue(applet.infoWindow.isShowing());
        BufferedImage image = (BufferedImage) ((BaseCanvas) applet.infoWindow.getComponent(0)).image;
        int inkedLines = 0;
        // Scans twelve 25-pixel bands, skipping 5 pixels at the top of each, for a pixel whose low
        // (blue) byte is under 128.
        for (int line = 0; line < 12; line++) {
            boolean ink = false;
            for (int y = line * 25 + 5; y < line * 25 + 25 && y < image.getHeight(); y++)
                for (int x = 0; x < image.getWidth(); x++)
                    ink |= (image.getRGB(x, y) & 0xff) < 128;
            if (ink)
                inkedLines++;
        }
        // Four or more inked bands show the text wrapped onto several lines.
        assertTrue(inkedLines >= 4, "lines: " + inkedLines);

        // Reads the private static parameter table of ElapsedTime by reflection to swap in a short
        // info text.
        Field field = ElapsedTime.class.getDeclaredField("parameters");
        field.setAccessible(true);
        Hashtable parameters = (Hashtable) field.get(null);
        // A 2 followed by a subscript 2; the old value is restored in finally so other tests see
        // the original.
        Object info = parameters.put("info", "2 _2_");
        try {
            on(() -> applet.infoWindow.dispose());
            // The button is expected to build a new window from the current info text.
            fire(applet.infoButton);
        } finally {
            parameters.put("info", info);
        }
        image = (BufferedImage) ((BaseCanvas) applet.infoWindow.getComponent(0)).image;
        // The subscript glyph in columns 12 to 24 should have less ink height than the normal one
        // in 0 to 12.
        assertTrue(inkHeight(image, 12, 24) < inkHeight(image, 0, 12));
    }

    /** The height of the ink between the columns from and to. */
    static int inkHeight(BufferedImage image, int from, int to) {
        // With no ink in the columns, the result is negative: 0 minus the image height.
        int top = image.getHeight(), bottom = 0;
        for (int y = 0; y < image.getHeight(); y++)
            for (int x = from; x < to; x++)
                if ((image.getRGB(x, y) & 0xff) < 128) {
                    top = Math.min(top, y);
                    bottom = y;
                }
        return bottom - top;
    }

    @Test
    void reportsToTheClassServerAndStartsTheNextRoundFromItsResult() throws Exception {
        // Loopback listener on a free port, so the test needs no outside network.
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            ElapsedTime applet = start(Map.of("connect", "true", "host", "localhost",
                    "port", "" + server.getLocalPort(), "name", "ann", "classId", "7", "studentId", "8"));
            try (Socket first = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(first.getInputStream()));
                // Hello carries an empty applet name (hence the two spaces), then name, studentId
                // and classId from the extras.
                assertEquals("HELLO  ann 8 7", in.readLine());
                // The applet closes this first connection after the hello.
                assertNull(in.readLine());
            }
            enter(applet.hoursField, "" + elapsed(applet) / 60, applet.setButton);
            // The report reconnects because the socket was closed, so a new hello precedes it.
            try (Socket second = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(second.getInputStream()));
                assertEquals("HELLO  ann 8 7", in.readLine());
                assertEquals("REPORT 152 true 5", in.readLine());
                // A reply of four numbers; the applet is expected to clear pending once it has
                // applied it.
                new PrintWriter(second.getOutputStream(), true).println("1 2 3 4");
                waitUntil(() -> !applet.pending);
            }
            int start = applet.startAngle, target = applet.targetAngle;
            // Applying the same four values again is expected to leave the round as the reply set
            // it.
            on(() -> applet.applyResult(new int[]{1, 2, 3, 4}));
            assertEquals(start, applet.startAngle);
            assertEquals(target, applet.targetAngle);
        }
    }
}
