/*
 * Opens menu entry 1 while signed out and accepts the sign-in prompt with left soft.
 * GameCenter.call then starts a challenge, which plays on level 0. After the rating, two left-soft
 * presses upload the score as a challenge result. The GameCenter class stores that in
 * lastChallengeResult, and lastScore stays -1.
 */
import static org.junit.Assert.*;

import MG.Engin.J2ME.MGConfig;

import com.emag.open.GameCenter;

import org.junit.Test;

public class CommunityTest extends GameHarness {
	@Test
	public void signInOpensTheCommunityWhoseChallengeIsPlayedAndUploadedAsItsResult()
			throws Exception {
		toMenu();
		menuEntry(1);
		assertEquals(GameStart.QUANQUAN, GameStart.state);
		assertEquals(CMConnection.TIPLOGIN, field(GameStart.cmc, "state"));
		key(MGConfig.G_LEFT_SOFT);
		levelRuns();
		assertTrue(GameCenter.isLogin());
		assertTrue(GameCenter.isInChallenge());
		assertEquals("the challenge is level 0", 0, dsWorld.lev);
		// With no lives left the level ends, so the rating screen follows.
		EggSprite.lifeCount = 0;
		toRatingEnd();
		key(MGConfig.G_LEFT_SOFT);
		key(MGConfig.G_LEFT_SOFT);
		await("the result is uploaded", 5000, new Condition() {
			public boolean holds() throws Exception {
				return ((Integer) field(GameStart.cmc, "state")).intValue() == CMConnection.SENDOK;
			}
		});
		assertEquals(dsWorld.levScore, GameCenter.getLastChallengeResult());
		assertEquals("not as a plain score", -1, GameCenter.getLastScore());
		assertFalse(GameCenter.isInChallenge());
	}
}
