/*
 * Opens the exit entry (7). Fire leaves it open, right soft returns to menu state 0, and left soft
 * ends the MIDlet.
 */
import static org.junit.Assert.*;

import MG.Engin.J2ME.MGConfig;

import org.junit.Test;

public class ExitTest extends GameHarness {
	@Test
	public void rightSoftReturnsAndLeftSoftQuits() throws Exception {
		toMenu();
		menuEntry(7);
		assertEquals(4, GameStart.state);
		key(MGConfig.G_FIRE);
		assertEquals(4, GameStart.state);
		key(MGConfig.G_RIGHT_SOFT);
		menuState(0);
		key(MGConfig.G_FIRE);
		assertEquals(4, GameStart.state);
		key(MGConfig.G_LEFT_SOFT);
		awaitQuit();
	}
}
