/*
 * Wins level 0, then clears the score and level 1's unlock in memory. Returning with right soft
 * must restore both from the record store, and level select opens on level 1.
 */
import static org.junit.Assert.*;

import MG.Engin.J2ME.MGConfig;

import org.junit.Test;

public class SavedProgressTest extends GameHarness {
	@Test
	public void unlockedLevelsAndScoreAreReadBackFromTheRecordStore() throws Exception {
		toMenu();
		winFirstLevel();
		int score = dsWorld.levScore;
		dsWorld.levScore = 0;
		dsWorld.levs[1] = false;
		key(MGConfig.G_RIGHT_SOFT);
		worldState(dsWorld.GAMESTART, 5000);
		assertEquals(score, dsWorld.levScore);
		assertTrue(dsWorld.levs[1]);
		assertFalse(dsWorld.levs[2]);
		menuState(GameStart.CHOOSELEV);
		assertEquals("level select opens on the unlocked level", 1, startScreen().lev);
	}
}
