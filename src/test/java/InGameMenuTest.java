/*
 * Drives the pause menu of a running level. Left soft opens it, up from entry 0 wraps the cursor
 * to 4, down brings it back, and fire resumes. The later entries open help (page 2), settings
 * (page 1, where down turns sound off), a back-to-menu question (page 3) that leads into level
 * select, and an exit question (page 4) whose confirmation quits.
 */
import static org.junit.Assert.*;

import MG.Engin.J2ME.MGConfig;
import MG.Engin.J2ME.MGWorld;
import MG.Engin.J2ME.PlaySound;

import org.junit.Test;

public class InGameMenuTest extends GameHarness {
	@Test
	public void continueHelpSettingsBackToMenuAndExit() throws Exception {
		toMenu();
		startLevel(0);
		key(MGConfig.G_LEFT_SOFT);
		assertEquals(dsWorld.GAMEMENU, MGWorld.state);
		GameMenu menu = (GameMenu) field(world(), "gameMenu");
		key(MGConfig.G_UP);
		assertEquals(4, field(menu, "cursor"));
		key(MGConfig.G_DOWN);
		assertEquals(0, field(menu, "cursor"));
		key(MGConfig.G_FIRE);
		worldState(MGWorld.RUNLOGIC, 2000);

		key(MGConfig.G_LEFT_SOFT);
		menu = (GameMenu) field(world(), "gameMenu");
		key(MGConfig.G_DOWN);
		key(MGConfig.G_FIRE);
		assertEquals("help", 2, field(menu, "page"));
		key(MGConfig.G_RIGHT_SOFT);
		assertEquals(0, field(menu, "page"));
		key(MGConfig.G_DOWN);
		key(MGConfig.G_FIRE);
		assertEquals("settings", 1, field(menu, "page"));
		key(MGConfig.G_DOWN);
		assertFalse(PlaySound.isShowSound);
		key(MGConfig.G_RIGHT_SOFT);
		assertEquals(0, field(menu, "page"));
		key(MGConfig.G_DOWN);
		key(MGConfig.G_FIRE);
		assertEquals("back to the main menu asks first", 3, field(menu, "page"));
		key(MGConfig.G_RIGHT_SOFT);
		assertEquals(0, field(menu, "page"));
		// The cursor is still on the back entry, so fire reopens the question and the left soft
		// press below confirms it.
		key(MGConfig.G_FIRE);
		key(MGConfig.G_LEFT_SOFT);
		worldState(dsWorld.GAMESTART, 5000);
		menuState(GameStart.CHOOSELEV);

		key(MGConfig.G_FIRE);
		levelRuns();
		key(MGConfig.G_LEFT_SOFT);
		key(MGConfig.G_UP);
		key(MGConfig.G_FIRE);
		assertEquals("exit asks first", 4, field(field(world(), "gameMenu"), "page"));
		key(MGConfig.G_LEFT_SOFT);
		awaitQuit();
	}
}
