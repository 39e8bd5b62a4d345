/*
 * Exercises helpers the program's jobs rely on: sub- and superscript marking in TextLine, three
 * AWT layouts, number parsing in TimeField, the TallyFrame counters, UrlUtils fetching, Base64 and
 * URL resolution, ColorPalette hex colors and RsaSigner key loading. Each test builds its own
 * inputs, so the tests share no state and can run in any order. Files go in a JUnit temporary
 * folder and the HTTP server binds loopback only.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Panel;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

/**
 * The rules that the jobs rest on, and the helpers that came with the program.
 */
public class RulesTest {

    @Test
    void textLineMarkersSwitchSubAndSuperscriptAndCarryOver() {
        // The three markers are dropped, leaving 6 pairs. Each "_" flips between the starting -3
        // and -1, and "^" moves to -2. Whatever state is in force at the end is handed on as the
        // next line's start.
        TextLine line = new TextLine("H_2_O x^2", -3);
        CharIntPair[] pairs = line.getPairs();
        assertEquals(6, pairs.length);
        int[] states = new int[pairs.length];
        for (int i = 0; i < pairs.length; i++)
            states[i] = pairs[i].count;
        assertArrayEquals(new int[]{-3, -1, -3, -3, -3, -2}, states);
        assertEquals('2', pairs[1].symbol);
        assertEquals(-2, line.getNextOffset());
        assertEquals(-2, new TextLine("y", line.getNextOffset()).getPairs()[0].count);
        // An underscore right after a caret goes straight from -2 to -1 rather than back to the
        // start state.
        assertEquals(-1, new TextLine("^a_b", -3).getPairs()[1].count);
    }

    @Test
    void alignedGridLayoutPlacesCellsByWidestColumnAndTallestRow() {
        Panel panel = new Panel(new AlignedGridLayout(2, 2));
        TextLabel[] cells = {new TextLabel("", 40, 10, 0), new TextLabel("", 20, 30, 0),
                new TextLabel("", 60, 20, 0), new TextLabel("", 10, 5, 0)};
        for (TextLabel cell : cells)
            panel.add("", cell);
        // Columns take their widest cell (60 and 20) and rows their tallest (30 and 20), with a
        // 2-pixel gap between them.
        assertEquals(new java.awt.Dimension(60 + 20 + 2, 30 + 20 + 2), panel.getPreferredSize());
        panel.setSize(182, 200);
        panel.doLayout();
        // The 100 pixels of spare width are split evenly, giving x 50, while y stays at the top.
        // Each cell is stretched to its column's width and its row's height, so the 40-wide cell
        // gets 60.
        assertEquals(new java.awt.Rectangle(50, 0, 60, 30), cells[0].getBounds());
        assertEquals(new java.awt.Rectangle(112, 0, 20, 30), cells[1].getBounds());
        assertEquals(new java.awt.Rectangle(50, 32, 60, 20), cells[2].getBounds());

        Panel row = new Panel(new CenterLayout(""));
        Panel column = new Panel(new ColumnLayout());
        for (int i = 0; i < 3; i++) {
            row.add(new TextLabel("", 10, 10, 0));
            column.add(new TextLabel("", 10, 10, 0));
        }
        // Three 10-pixel cells plus two 2-pixel gaps give 34.
        assertEquals(new java.awt.Dimension(34, 10), row.getPreferredSize());
        assertEquals(new java.awt.Dimension(10, 34), column.getPreferredSize());
    }

    @Test
    void timeFieldTellsANumberTooLargeFromANonNumber() {
        // Surrounding spaces are ignored. A value out of range and a value that is not a number
        // fail with different messages, so callers can tell the two apart.
        assertEquals(7, new TimeField(" 7 ", 5).parseValue());
        assertEquals(TimeField.rangeMessage, assertThrows(NumberFormatException.class,
                () -> new TimeField("-99999999999", 5).parseValue()).getMessage());
        assertNotEquals(TimeField.rangeMessage, assertThrows(NumberFormatException.class,
                () -> new TimeField("7h", 5).parseValue()).getMessage());
    }

    @Test
    void tallyWithHeadingAndSubHeadingCountsBothBlocks() {
        TallyFrame tally = new TallyFrame("Today", "All", new String[]{"a", "b"}, "", true, null, null, 200, 200);
        tally.recordSuccess(0);
        tally.recordAttempt(1);
        tally.recordAttempt(2);
        tally.refresh();
        assertEquals(30, tally.totalNameField.getPreferredSize().height);
        // One success and two attempts show 50 percent in both the main block and the alternate
        // block.
        assertEquals("11", tally.successFields[0].lines[0]);
        assertEquals("11", tally.altSuccessFields[0].lines[0]);
        assertEquals("01", tally.altSuccessFields[1].lines[0]);
        assertEquals("50", tally.totalPercentField.lines[0]);
        assertEquals("50", tally.altTotalPercentField.lines[0]);
        // Disposing the frame keeps the test from leaving a window open.
        tally.dispose();
    }

    @Test
    void urlUtilsFetchesFilesEncodesBase64AndResolvesUrls(@TempDir File dir) throws Exception {
        byte[] data = new byte[300];
        for (int i = 0; i < data.length; i++)
            data[i] = (byte) i;
        File file = new File(dir, "data.bin");
        Files.write(file.toPath(), data);
        assertArrayEquals(data, UrlUtils.fetchBytes(file.toURI().toURL()));
        // A resource that cannot be read yields null rather than an exception.
        assertNull(UrlUtils.fetchBytes(new File(dir, "missing.bin").toURI().toURL()));
        // Port 0 asks the system for a free port. A response length of 0 sends the body chunked,
        // with no declared length.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data, 0, 100);
                out.flush();
                // The pause between the first 100 bytes and the last 200 checks that fetchBytes
                // reads until the stream ends, not only what has arrived so far.
                Thread.sleep(300);
                out.write(data, 100, 200);
            } catch (InterruptedException e) {
            }
        });
        server.start();
        try {
            assertArrayEquals(data, UrlUtils.fetchBytes(new URL("http://localhost:" + server.getAddress().getPort() + "/")));
        } finally {
            server.stop(0);
        }

        String base64 = UrlUtils.encodeBase64(data);
        // The 300 bytes of input are encoded as more than one line, and decoding still rebuilds
        // the original.
        assertTrue(base64.contains("\n"));
        assertArrayEquals(data, UrlUtils.decodeBase64(base64));

        String base = dir.toURI().toString();
        assertEquals(file.toURI().toURL(), UrlUtils.resolveUrl(base, "data.bin"));
        // A base with an unknown scheme fails with MalformedURLException.
        assertThrows(MalformedURLException.class, () -> UrlUtils.resolveUrl("nowhere:", "x"));
    }

    @Test
    void parseColorReadsSixHexDigitsAndFallsBackToBlack() {
        assertEquals(new Color(255, 128, 10), ColorPalette.parseColor("FF800a"));
        // Anything other than six characters gives black, and so does null.
        assertEquals(Color.black, ColorPalette.parseColor("12345"));
        assertEquals(Color.black, ColorPalette.parseColor(null));
        // A pair that is not hex still gives 0 for that channel, not the black fallback.
        assertEquals(new Color(0, 0, 1), ColorPalette.parseColor("zz0001"));
    }

    @Test
    void rsaSignerLoadsThePublicKeyFromAUrlAndThePrivateKeyFromBase64(@TempDir File dir) throws Exception {
        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        File file = new File(dir, "public.der");
        Files.write(file.toPath(), pair.getPublic().getEncoded());
        String url = file.toURI().toString();
        // The private key travels as Base64 text of its standard encoding. Private keys are
        // compared by those bytes, not with equals.
        String privateKey = UrlUtils.encodeBase64(pair.getPrivate().getEncoded());

        RsaSigner signer = new RsaSigner(null, url, privateKey, "RSA", "RSA/ECB/PKCS1Padding", "RSA", 1024);
        assertEquals(pair.getPublic(), signer.publicKey);
        assertTrue(Arrays.equals(pair.getPrivate().getEncoded(), signer.privateKey.getEncoded()));
        assertNull(signer.sign("serial"));
        // A key that cannot be loaded leaves its field null instead of making the constructor
        // throw.
        assertNull(new RsaSigner(null, url + ".missing", privateKey, "RSA", "RSA/ECB/PKCS1Padding", "RSA", 1024).publicKey);

        RsaSigner broken = new RsaSigner(null, url, UrlUtils.encodeBase64(new byte[]{1, 2, 3}),
                "RSA", "RSA/ECB/PKCS1Padding", "RSA", 1024);
        assertNull(broken.privateKey);
    }
}
