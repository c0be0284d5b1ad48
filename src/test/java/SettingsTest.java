/*
 * Opens settings (entry 5) with sound on and tracks the marker pixel. Down moves the marker from y
 * 135 to y 162 and turns sound off, and a second down keeps it off. Up turns sound back on and
 * returns the marker to y 135.
 */
import static org.junit.Assert.*;

import MG.Engin.J2ME.MGConfig;
import MG.Engin.J2ME.PlaySound;

import org.junit.Test;

public class SettingsTest extends GameHarness {
	private static final int MARKER = 0xe63c5a;

	@Test
	public void downTurnsSoundOffUpTurnsItOnAndTheMarkerFollows() throws Exception {
		toMenu();
		PlaySound.isShowSound = true;
		menuEntry(5);
		assertEquals(1, GameStart.state);
		assertEquals(MARKER, pixel(30, 135));
		key(MGConfig.G_DOWN);
		assertFalse(PlaySound.isShowSound);
		assertEquals(MARKER, pixel(30, 162));
		assertTrue(pixel(30, 135) != MARKER);
		key(MGConfig.G_DOWN);
		assertFalse(PlaySound.isShowSound);
		key(MGConfig.G_UP);
		assertTrue(PlaySound.isShowSound);
		assertEquals(MARKER, pixel(30, 135));
		key(MGConfig.G_RIGHT_SOFT);
		menuState(0);
	}
}
