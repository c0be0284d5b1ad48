/*
 * Opens help (entry 4, state 2), then presses right twice from the returned menu to reach about
 * (state 3). The centre pixel of the 240x320 screen shows each picture, and right soft returns
 * each time.
 */
import static org.junit.Assert.*;

import MG.Engin.J2ME.MGConfig;

import org.junit.Test;

public class HelpAndAboutTest extends GameHarness {
	@Test
	public void helpAndAboutOpenAndRightSoftReturns() throws Exception {
		toMenu();
		menuEntry(4);
		assertEquals(2, GameStart.state);
		assertEquals("the help picture is centred", 0xe6e6c8, pixel(120, 160));
		key(MGConfig.G_FIRE);
		assertEquals(2, GameStart.state);
		key(MGConfig.G_RIGHT_SOFT);
		menuState(0);
		menuEntry(2);
		assertEquals(3, GameStart.state);
		assertEquals("the about picture is centred", 0xe6c8e6, pixel(120, 160));
		key(MGConfig.G_RIGHT_SOFT);
		menuState(0);
	}
}
