/*
 * Checks the eight-entry main menu. Left from entry 0 wraps to 7, and right wraps back and then
 * advances. Down leaves the state at 0. Skipping the network prompt must not sign in.
 */
import static org.junit.Assert.*;

import MG.Engin.J2ME.MGConfig;

import com.emag.open.GameCenter;

import org.junit.Test;

public class MainMenuTest extends GameHarness {
	@Test
	public void leftAndRightMoveOverEightEntriesAndWrap() throws Exception {
		toMenu();
		assertFalse("the skipped prompt did not sign in", GameCenter.isLogin());
		GameStart menu = startScreen();
		assertEquals(0, field(menu, "selectedIndex"));
		key(MGConfig.G_LEFT);
		assertEquals(7, field(menu, "selectedIndex"));
		key(MGConfig.G_RIGHT);
		assertEquals(0, field(menu, "selectedIndex"));
		key(MGConfig.G_RIGHT);
		key(MGConfig.G_RIGHT);
		assertEquals(2, field(menu, "selectedIndex"));
		key(MGConfig.G_DOWN);
		assertEquals("other keys leave the menu as it is", 0, GameStart.state);
	}
}
