import java.awt.EventQueue;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.StringTokenizer;

/**
 * A connection to the class server, in plain text lines: a hello line
 * "HELLO applet name studentId classId", report lines "REPORT code success
 * value", and from the server result lines of four numbers.
 */
public class ServerConnection {
    private String host, name;
    private int port, studentId, classId;
    private ResultListener listener;
    private String appletName;
    private Socket socket;
    private PrintWriter out;

    public ServerConnection(String host, int port, String name, int studentId, int classId) {
        this.host = host;
        this.port = port;
        this.name = name;
        this.studentId = studentId;
        this.classId = classId;
    }

    /**
     * Open the connection and say hello; each result the server sends from
     * then on goes to the listener on the AWT event thread.
     */
    public synchronized void connect(ResultListener listener, String appletName) {
        this.listener = listener;
        this.appletName = appletName;
        try {
            socket = new Socket(host, port);
            // Autoflush, so each println reaches the server at once.
            out = new PrintWriter(socket.getOutputStream(), true);
            out.println("HELLO " + appletName + " " + name + " " + studentId + " " + classId);
            final BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            // Reading runs on its own thread so connect returns; it ends when the stream ends or
            // the socket is closed.
            new Thread() {
                public void run() {
                    readResults(in);
                }
            }.start();
        }
        catch (IOException e) {
            System.out.println("Cannot connect to " + host + ":" + port + ": " + e);
            // Leaves socket null, so the next sendReport tries connecting again.
            disconnect();
        }
    }

    private void readResults(BufferedReader in) {
        try {
            String line;
            while ((line = in.readLine()) != null) {
                StringTokenizer tok = new StringTokenizer(line);
                // Lines without exactly four tokens are skipped, as are those with non-numbers
                // below.
                if (tok.countTokens() != 4)
                    continue;
                final int[] result = new int[4];
                try {
                    for (int i = 0; i < 4; i++)
                        result[i] = Integer.parseInt(tok.nextToken());
                }
                catch (NumberFormatException e) {
                    continue;
                }
                // Handed to the event thread, so the listener may touch AWT components.
                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        listener.applyResult(result);
                    }
                });
            }
        }
        catch (IOException e) {
            // the connection was closed
        }
    }

    /**
     * Send a report, connecting again first when the connection is closed.
     */
    public synchronized void sendReport(int code, boolean success, int value) {
        // Reconnects with the listener and applet name of the last connect; if that fails, out
        // stays null and the report is dropped.
        if (socket == null)
            connect(listener, appletName);
        if (out != null)
            out.println("REPORT " + code + " " + success + " " + value);
    }

    public synchronized void disconnect() {
        try {
            // Closing also ends the reader thread's blocked readLine with an IOException.
            if (socket != null)
                socket.close();
        }
        catch (IOException e) {
            // already closed
        }
        socket = null;
        out = null;
    }
}
