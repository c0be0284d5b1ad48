/*
 * Opens level select, which stays in READYLEV until the panel settles into CHOOSELEV. Right at
 * level 0 and left past level 3 change nothing, and left otherwise moves to the next level. On
 * locked level 1, a pixel just below the centre shows the tip, and neither fire nor left soft
 * starts it.
 */
import static org.junit.Assert.*;

import MG.Engin.J2ME.MGConfig;
import MG.Engin.J2ME.MGWorld;

import org.junit.Test;

public class LevelSelectTest extends GameHarness {
	@Test
	public void panelDropsBrowsesWithinFourLevelsLockedOnesDoNotStartAndRightSoftGoesBack()
			throws Exception {
		toMenu();
		menuEntry(0);
		assertEquals(GameStart.READYLEV, GameStart.state);
		menuState(GameStart.CHOOSELEV);
		GameStart screen = startScreen();
		assertEquals(0, screen.lev);
		assertTrue(dsWorld.levs[0]);
		key(MGConfig.G_RIGHT);
		assertEquals("no level before the first", 0, screen.lev);
		assertEquals(GameStart.CHOOSELEV, GameStart.state);
		key(MGConfig.G_LEFT);
		menuState(GameStart.CHOOSELEV);
		assertEquals(1, screen.lev);
		assertFalse(dsWorld.levs[1]);
		assertEquals("the tip shows under a locked level", 0xc83c3c, pixel(120, 165));
		key(MGConfig.G_FIRE);
		key(MGConfig.G_LEFT_SOFT);
		// A fixed wait, since nothing is supposed to change here that could be awaited.
		Thread.sleep(300);
		assertFalse("a locked level cannot start", screen.isBack);
		assertEquals(dsWorld.GAMESTART, MGWorld.state);
		for (int i = 0; i < 3; i++) {
			key(MGConfig.G_LEFT);
			menuState(GameStart.CHOOSELEV);
		}
		assertEquals("no level after the fourth", 3, screen.lev);
		key(MGConfig.G_RIGHT_SOFT);
		menuState(0);
	}
}
