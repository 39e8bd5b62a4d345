/*
 * A stand-in for the class server that ElapsedTime reports to, not the real
 * server. Run it on this machine as: java stubs/ClassServer.java PORT
 * It listens on loopback, prints each line it receives, and answers each
 * success report ("REPORT code true value") with a result of four numbers from
 * its own random source, from which ElapsedTime starts its next round.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Random;

public class ClassServer {
    private static final Random random = new Random();

    public static void main(String[] args) throws IOException {
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
        System.out.println("Class server stand-in on port " + server.getLocalPort());
        while (true) {
            final Socket client = server.accept();
            new Thread() {
                public void run() {
                    serve(client);
                }
            }.start();
        }
    }

    private static void serve(Socket client) {
        try (Socket socket = client;
             BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
             PrintWriter out = new PrintWriter(socket.getOutputStream(), true)) {
            String line;
            while ((line = in.readLine()) != null) {
                System.out.println(line);
                String[] words = line.split(" ");
                if (words.length == 4 && words[0].equals("REPORT") && words[2].equals("true")) {
                    String result = random.nextInt(1000) + " " + random.nextInt(1000) + " "
                            + random.nextInt(1000) + " " + random.nextInt(1000);
                    System.out.println("-> " + result);
                    out.println(result);
                }
            }
        }
        catch (IOException e) {
            System.out.println("Connection closed: " + e.getMessage());
        }
    }
}
