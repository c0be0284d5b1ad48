/*
 * With lives zeroed on level 0 the world should reach GAMEOVER. The rating score should be
 * EggSprite.max times 1000, and level 1 stays locked.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class LoseTest extends GameHarness {
	@Test
	public void outOfLivesPlaysGameOverThenRatesWithoutUnlocking() throws Exception {
		toMenu();
		startLevel(0);
		EggSprite.lifeCount = 0;
		worldState(dsWorld.GAMEOVER, 30000);
		assertTrue(egg().getIsEnd());
		assertEquals(0, EggSprite.lifeCount);
		toRatingEnd();
		assertEquals(EggSprite.max * 1000, dsWorld.levScore);
		assertFalse(dsWorld.levs[1]);
	}
}
