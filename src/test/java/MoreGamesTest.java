/*
 * Entry 2 while signed out raises the sign-in prompt in MOREGAME1, and right soft declines back to
 * the menu. Fire, then left soft, accepts: GameCenter.login signs in and the menu returns to state
 * 0 without starting a challenge.
 */
import static org.junit.Assert.*;

import MG.Engin.J2ME.MGConfig;

import com.emag.open.GameCenter;

import org.junit.Test;

public class MoreGamesTest extends GameHarness {
	@Test
	public void notSignedInAsksFirstAndDecliningReturnsAcceptingOpensMoreGamesNotTheCommunity()
			throws Exception {
		toMenu();
		menuEntry(2);
		assertEquals(GameStart.MOREGAME1, GameStart.state);
		assertEquals(CMConnection.TIPLOGIN, field(GameStart.cmc, "state"));
		key(MGConfig.G_RIGHT_SOFT);
		menuState(0);
		assertFalse(GameCenter.isLogin());
		key(MGConfig.G_FIRE);
		key(MGConfig.G_LEFT_SOFT);
		menuState(0);
		Thread.sleep(500);
		assertTrue(GameCenter.isLogin());
		assertFalse("the community was not called", GameCenter.isInChallenge());
		assertEquals(0, GameStart.state);
		key(MGConfig.G_FIRE);
		menuState(0);
	}
}
