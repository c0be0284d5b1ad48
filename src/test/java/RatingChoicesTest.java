/*
 * After losing level 0, right soft on the rating screen returns to level select. After losing
 * again, left soft opens the upload question (TIPSEND, world state 23), which shows the sign-in
 * prompt first while signed out. Signing in returns to the question, and the next left soft
 * uploads through GameCenter.uploadScore. Right soft then goes back to level select.
 */
import static org.junit.Assert.*;

import MG.Engin.J2ME.MGConfig;

import com.emag.open.GameCenter;

import org.junit.Test;

public class RatingChoicesTest extends GameHarness {
	@Test
	public void rightSoftGoesToLevelSelectLeftSoftSignsInAndUploads() throws Exception {
		toMenu();
		startLevel(0);
		EggSprite.lifeCount = 0;
		toRatingEnd();
		key(MGConfig.G_RIGHT_SOFT);
		worldState(dsWorld.GAMESTART, 5000);
		menuState(GameStart.CHOOSELEV);

		key(MGConfig.G_FIRE);
		levelRuns();
		EggSprite.lifeCount = 0;
		toRatingEnd();
		key(MGConfig.G_LEFT_SOFT);
		worldState(23, 5000);
		assertEquals(CMConnection.TIPSEND, field(GameStart.cmc, "state"));
		key(MGConfig.G_LEFT_SOFT);
		assertEquals("not signed in: the sign-in prompt first", CMConnection.TIPLOGIN,
				field(GameStart.cmc, "state"));
		key(MGConfig.G_LEFT_SOFT);
		await("back at the upload question once signed in", 5000, new Condition() {
			public boolean holds() throws Exception {
				return ((Integer) field(GameStart.cmc, "state")).intValue() == CMConnection.TIPSEND;
			}
		});
		assertTrue(GameCenter.isLogin());
		key(MGConfig.G_LEFT_SOFT);
		await("the score is uploaded", 5000, new Condition() {
			public boolean holds() throws Exception {
				return ((Integer) field(GameStart.cmc, "state")).intValue() == CMConnection.SENDOK;
			}
		});
		assertEquals(dsWorld.levScore, GameCenter.getLastScore());
		key(MGConfig.G_RIGHT_SOFT);
		worldState(dsWorld.GAMESTART, 5000);
		menuState(GameStart.CHOOSELEV);
	}
}
