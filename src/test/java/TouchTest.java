/*
 * Taps near the bottom of the 240x320 screen. A tap at x 75 sends nothing, x 10 acts as left soft
 * and signs in, and x 230 acts as right soft, leaving level select for the menu.
 */
import static org.junit.Assert.*;

import MG.Engin.J2ME.MGConfig;

import com.emag.open.GameCenter;

import org.junit.Test;

public class TouchTest extends GameHarness {
	@Test
	public void bottomCornersAreTheSoftKeys() throws Exception {
		pastLogo(false);
		menuState(GameStart.LOGIN);
		canvas.pointerPressed(75, 300);
		Thread.sleep(300);
		assertEquals("a tap between the zones sends nothing", GameStart.LOGIN, GameStart.state);
		canvas.pointerPressed(10, 300);
		menuState(0);
		assertTrue("bottom left is the left soft key", GameCenter.isLogin());
		menuEntry(0);
		menuState(GameStart.CHOOSELEV);
		canvas.pointerPressed(230, 300);
		menuState(0);
	}
}
