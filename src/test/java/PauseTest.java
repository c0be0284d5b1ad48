/*
 * pauseApp should pause only once MGCanvas.GAMESTART reports five seconds of running, and the
 * screen behind the message is then black at a corner pixel. A key or a tap resumes. The key that
 * resumes must not answer the splash sound question, and startApp pauses again.
 */
import static org.junit.Assert.*;

import MG.Engin.J2ME.MGCanvas;
import MG.Engin.J2ME.MGConfig;
import MG.Engin.J2ME.MGMidlet;

import org.junit.Test;

public class PauseTest extends GameHarness {
	@Test
	public void afterFiveSecondsPauseShowsTheMessageAndAnyKeyOrTouchResumes() throws Exception {
		start();
		MGMidlet.instance.pauseApp();
		assertFalse("no pause in the first five seconds", MGCanvas.pause);
		await("the game has run five seconds", 10000, new Condition() {
			public boolean holds() {
				return MGCanvas.GAMESTART;
			}
		});
		MGMidlet.instance.pauseApp();
		assertTrue(MGCanvas.pause);
		assertEquals("the screen goes black behind the message", 0, pixel(5, 5));
		key(MGConfig.G_LEFT_SOFT);
		assertFalse(MGCanvas.pause);
		splashCanvas splash = (splashCanvas) field(world(), "splash");
		assertTrue("the key that resumed is dropped", splash.showSoundAsk);
		MGMidlet.instance.startApp();
		assertTrue("showing the MIDlet again pauses too", MGCanvas.pause);
		canvas.pointerPressed(120, 160);
		assertFalse(MGCanvas.pause);
	}
}
