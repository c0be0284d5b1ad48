/*
 * Starts the MIDlet and checks the splash. The sound question shows at the bottom, and fire leaves
 * it open. Left soft turns sound on and closes it. Once the splash is over, the start screen opens
 * on the LOGIN network prompt.
 */
import static org.junit.Assert.*;

import MG.Engin.J2ME.MGConfig;
import MG.Engin.J2ME.PlaySound;

import org.junit.Test;

public class StartTest extends GameHarness {
	@Test
	public void logoAsksAboutSoundThenPlaysAndLeadsToTheNetworkPrompt() throws Exception {
		start();
		worldState(dsWorld.LOGO, 10000);
		splashCanvas splash = (splashCanvas) field(world(), "splash");
		assertTrue(splash.showSoundAsk);
		assertEquals("the sound question is shown at the bottom", 0x3c3cc8, pixel(120, 310));
		key(MGConfig.G_FIRE);
		assertTrue("other keys leave the question open", splash.showSoundAsk);
		key(MGConfig.G_LEFT_SOFT);
		assertFalse(splash.showSoundAsk);
		assertTrue(PlaySound.isShowSound);
		worldState(dsWorld.GAMESTART, 20000);
		assertTrue(splash.isOver);
		menuState(GameStart.LOGIN);
		assertEquals(GameStart.state, GameStart.LOGIN);
	}
}
