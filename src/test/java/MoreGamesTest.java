import static org.junit.Assert.*;

import MG.Engin.J2ME.MGConfig;

import com.emag.open.GameCenter;

import org.junit.Test;

public class MoreGamesTest extends GameHarness {
	@Test
	public void notSignedInAsksFirstAndDecliningReturnsSignedInGoesStraightBack() throws Exception {
		toMenu();
		menuEntry(2);
		assertEquals(GameStart.MOREGAME1, GameStart.state);
		assertEquals(CMConnection.TIPLOGIN, field(GameStart.cmc, "state"));
		key(MGConfig.G_RIGHT_SOFT);
		menuState(0);
		assertFalse(GameCenter.isLogin());
		GameCenter.login();
		key(MGConfig.G_FIRE);
		menuState(0);
		assertEquals(CMConnection.NOPAINT, field(GameStart.cmc, "state"));
	}
}
