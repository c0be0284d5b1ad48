/*
 * Choosing sound on leads to the network prompt in LOGIN. Left soft there signs in through
 * GameCenter and lands on main menu state 0.
 */
import static org.junit.Assert.*;

import MG.Engin.J2ME.MGConfig;

import com.emag.open.GameCenter;

import org.junit.Test;

public class NetworkPromptTest extends GameHarness {
	@Test
	public void leftSoftSignsInAndEndsOnTheMainMenu() throws Exception {
		pastLogo(true);
		menuState(GameStart.LOGIN);
		assertEquals(CMConnection.TIPLOGIN, field(GameStart.cmc, "state"));
		assertFalse(GameCenter.isLogin());
		key(MGConfig.G_LEFT_SOFT);
		menuState(0);
		assertTrue(GameCenter.isLogin());
	}
}
