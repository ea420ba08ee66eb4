/*
 * Entry point: the constructor stores the single instance and loads the shared bitmap font.
 * startApp shows the GameCanvas, reusing GameCanvas.instance when it exists, and quit shuts down
 * through the stored instance.
 */
import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class XMIDlet extends MIDlet
{
    static XMIDlet instance = null;
    public static boolean paused = false;
    public static BitmapFont font;
   
    public XMIDlet()
    {
        instance = this;
		
        // Initialize the global font.
        font = new BitmapFont();
        try {
            font.load("/DFW");
        } catch(IOException e) { }
        font.setOffset(2, 2);
    }
	
    public void startApp() {
        Display.getDisplay(this).setCurrent(GameCanvas.instance == null ? new GameCanvas() : GameCanvas.instance);
    }
    public void pauseApp() {
    }
    public void destroyApp(boolean unconditional) {
    }
	
    public static void quit() {
        instance.destroyApp(true);
        instance.notifyDestroyed();
        // After quit, instance is null, so a second call throws NullPointerException.
        instance = null;
    }
	
    public final void openLink(String url) {
        try {
            platformRequest(url);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
