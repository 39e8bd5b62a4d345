/*
 * Runs an applet in a standalone AWT window, acting as its stub. The constructor sizes the applet
 * from the "width" and "height" parameters, adds the content and makes it displayable. It then
 * calls init, packs and shows the window, and calls start. Closing the window stops and destroys
 * the applet and ends the process.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Hashtable;

/**
 * A window that runs an applet outside of a browser, as its stub.
 */
public class AppletFrame extends Frame implements AppletStub {
    private Hashtable params;

    public AppletFrame(Hashtable params, final Applet applet, Component content) {
        super();
        this.params = params;
        applet.setStub(this);
        if (params != null) {
            // When a table is given, both "width" and "height" must be present and numeric: a
            // missing one is a null string, and parseInt throws NumberFormatException for it.
            Dimension size = new Dimension(Integer.parseInt((String) params.get("width")),
                    Integer.parseInt((String) params.get("height")));
            applet.setPreferredSize(size);
            applet.setSize(size);
        }
        add(content);
        // Creates the peers before init, so components that build off-screen images in addNotify
        // already have them.
        addNotify();
        applet.init();
        pack();
        setVisible(true);
        applet.start();
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                applet.stop();
                applet.destroy();
                System.exit(0);
            }
        });
    }

    public String getParameter(String name) {
        // Looks the name up in the table given to the constructor; a name not in it gives null.
        return (String) params.get(name);
    }

    public boolean isActive() {
        // The applet counts as active exactly while this frame is on screen.
        return isShowing();
    }

    public URL getDocumentBase() {
        return null;
    }

    public URL getCodeBase() {
        return null;
    }

    public AppletContext getAppletContext() {
        return null;
    }

    public void appletResize(int width, int height) {
    }
}
