/*
 * MIDlet entry point. The constructor reads two shorts from /mgConfing.dat: the first is the
 * canvas start event id and the second configures MGConfig. It then builds the sine table.
 * startApp shows rpgWorld, and both lifecycle callbacks stop background music and set the pause
 * flag once the game has started.
 */
package MG.Engin.J2ME;

import java.io.DataInputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MGMidlet extends MIDlet {

	public static MGMidlet instance;
	static boolean running = true;

	public MGCanvas rpgWorld;

	public MGMidlet() {
		try {
			DataInputStream dtis = new DataInputStream(getClass()
					.getResourceAsStream("/mgConfing.dat"));
			byte[] bs = new byte[2];
			dtis.readFully(bs);
			MGCanvas.startEventId = MGWorld.byteToShort(bs);

			System.out.println("startEnveti id = " + MGCanvas.startEventId);

			dtis.readFully(bs);
			short s = MGWorld.byteToShort(bs);
			MGConfig.initMGConfig(s);
			dtis.close();

			// Inside the try, so an exception while reading the configuration also skips building
			// the sine table.
			MGMathEngin.initTab();

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Set even when loading failed, so quitApp can still reach this instance.
		instance = this;
	}

	public void destroyApp(boolean arg0) {
	}

	public void pauseApp() {
		if (MGCanvas.GAMESTART) {
			MGCanvas.ps.stopBgMusic_S();
			MGCanvas.pause = true;
		}

	}

	/**
	 * Clears instance after notifying destruction, so a second call throws a NullPointerException.
	 */
	public static void quitApp() {
		instance.destroyApp(true);
		instance.notifyDestroyed();
		instance = null;
		running = false;
	}

	public void startApp() {
		if (MGCanvas.GAMESTART) {
			MGCanvas.ps.stopBgMusic_S();
			MGCanvas.pause = true;
		}
		Display.getDisplay(this).setCurrent(rpgWorld);

		if (MGCanvas.GAMESTART) {
			MGCanvas.ps.stopBgMusic_S();
			MGCanvas.pause = true;
		}

	}
}
