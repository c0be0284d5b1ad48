import static org.junit.Assert.*;

import MG.Engin.J2ME.MGCanvas;
import MG.Engin.J2ME.MGWorld;
import MG.Engin.J2ME.MGConfig;

import org.junit.Test;

public class SavedProgressTest extends GameHarness {
	@Test
	public void unlockedLevelsAndScoreAreReadBackFromTheRecordStore() throws Exception {
		toMenu();
		startLevel(0);
		MGCanvas.startEventId = 5;
		playUntil("the level is won", 60000, new Condition() {
			public boolean holds() {
				return MGWorld.state == dsWorld.GAMEWIN || MGWorld.state == dsWorld.GAMERATE;
			}
		});
		toRatingEnd();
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
