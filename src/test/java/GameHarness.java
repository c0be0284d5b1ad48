import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import MG.Engin.J2ME.MGCanvas;
import MG.Engin.J2ME.MGConfig;
import MG.Engin.J2ME.MGMidlet;
import MG.Engin.J2ME.MGSprite;
import MG.Engin.J2ME.MGWorld;

import org.junit.Assert;

/**
 * Starts the real MIDlet in MicroEmulator headless, once per test class (each class runs in a JVM
 * of its own), and drives it through its canvas as a player would.
 */
public abstract class GameHarness {
	protected static MGCanvas canvas;

	interface Condition {
		boolean holds() throws Exception;
	}

	protected static void start() throws Exception {
		new Thread(new Runnable() {
			public void run() {
				org.microemu.app.Headless.main(new String[] { "--appclassloader", "system",
						"--resizableDevice", "240", "320", "EggGame" });
			}
		}).start();
		await("the MIDlet starts", 20000, new Condition() {
			public boolean holds() {
				return MGMidlet.instance != null && MGMidlet.instance.rpgWorld != null;
			}
		});
		canvas = MGMidlet.instance.rpgWorld;
	}

	protected static void await(String what, long millis, Condition c) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!c.holds()) {
			if (System.currentTimeMillis() > end)
				Assert.fail("timed out waiting until " + what);
			Thread.sleep(20);
		}
	}

	protected static void key(int code) throws Exception {
		canvas.keyPressed(code);
		canvas.keyReleased(code);
		Thread.sleep(150);
	}

	protected static void worldState(final int s, long millis) throws Exception {
		await("the world is in state " + s, millis, new Condition() {
			public boolean holds() {
				return MGWorld.state == s;
			}
		});
	}

	protected static void menuState(final int s) throws Exception {
		await("the start screen is in state " + s, 10000, new Condition() {
			public boolean holds() {
				return GameStart.state == s;
			}
		});
	}

	/** Answers the sound question and waits for the logo animation to hand over to GameStart. */
	protected static void pastLogo(boolean sound) throws Exception {
		start();
		worldState(dsWorld.LOGO, 10000);
		key(sound ? MGConfig.G_LEFT_SOFT : MGConfig.G_RIGHT_SOFT);
		worldState(dsWorld.GAMESTART, 20000);
	}

	/** Skips the network prompt and waits for the main menu. */
	protected static void toMenu() throws Exception {
		pastLogo(false);
		menuState(GameStart.READYLOGIN + 1);
		key(MGConfig.G_RIGHT_SOFT);
		menuState(0);
	}

	/** From the main menu: opens level select, waits for the panel to settle, starts level lev. */
	protected static void startLevel(int lev) throws Exception {
		menuEntry(0);
		menuState(GameStart.CHOOSELEV);
		for (int i = 0; i < lev; i++) {
			key(MGConfig.G_LEFT);
			menuState(GameStart.CHOOSELEV);
		}
		key(MGConfig.G_FIRE);
		levelRuns();
	}

	protected static void levelRuns() throws Exception {
		await("the level runs", 20000, new Condition() {
			public boolean holds() {
				return MGWorld.state == MGWorld.RUNLOGIC && MGCanvas.state == MGCanvas.NOR;
			}
		});
	}

	/** Plays on, jumping whenever the egg can, until c holds. */
	protected static void playUntil(String what, long millis, final Condition c) throws Exception {
		await(what, millis, new Condition() {
			public boolean holds() throws Exception {
				EggSprite egg = egg();
				if (egg != null && (egg.state == 6 || egg.state == 7))
					key(MGConfig.G_FIRE);
				return c.holds();
			}
		});
	}

	/** From the main menu: moves right to entry i and opens it. */
	protected static void menuEntry(int i) throws Exception {
		for (int k = 0; k < i; k++)
			key(MGConfig.G_RIGHT);
		key(MGConfig.G_FIRE);
	}

	/** Plays on until the rating screen has added the score. */
	protected static void toRatingEnd() throws Exception {
		worldState(dsWorld.GAMERATE, 40000);
		final Object rate = field(world(), "gameRate");
		await("the rating panel settles", 10000, new Condition() {
			public boolean holds() throws Exception {
				return ((Integer) field(rate, "state")).intValue() == GameRate.END;
			}
		});
	}

	/** From the main menu: plays level 0 from its last stage to the settled rating screen. */
	protected static void winFirstLevel() throws Exception {
		startLevel(0);
		MGCanvas.startEventId = 5;
		playUntil("the level is won", 60000, new Condition() {
			public boolean holds() {
				return MGWorld.state == dsWorld.GAMEWIN || MGWorld.state == dsWorld.GAMERATE;
			}
		});
		toRatingEnd();
	}

	protected static void awaitQuit() throws Exception {
		await("the game quits", 5000, new Condition() {
			public boolean holds() {
				return MGMidlet.instance == null;
			}
		});
	}

	/** The first sprite of class c in the world, or null. */
	protected static MGSprite sprite(Class c) {
		Vector all = MGWorld.getAllSprite();
		for (int i = 0; i < all.size(); i++)
			if (c.isInstance(all.elementAt(i)))
				return (MGSprite) all.elementAt(i);
		return null;
	}

	protected static EggSprite egg() {
		return (EggSprite) MGWorld.ps;
	}

	protected static Object field(Object o, String name) throws Exception {
		for (Class c = o instanceof Class ? (Class) o : o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o instanceof Class ? null : o);
			} catch (NoSuchFieldException e) {
			}
		}
		throw new NoSuchFieldException(name);
	}

	protected static dsWorld world() throws Exception {
		return (dsWorld) field(MGCanvas.class, "world");
	}

	protected static GameStart startScreen() throws Exception {
		return (GameStart) field(world(), "gameStart");
	}

	/** The colour the canvas shows at (x, y), painted through the canvas's own paint. */
	protected static int pixel(int x, int y) throws Exception {
		Image img = Image.createImage(MGConfig.SW, MGConfig.SH);
		Method paint = MGCanvas.class.getDeclaredMethod("paint", Graphics.class);
		paint.setAccessible(true);
		paint.invoke(canvas, img.getGraphics());
		int[] rgb = new int[1];
		img.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xffffff;
	}
}
