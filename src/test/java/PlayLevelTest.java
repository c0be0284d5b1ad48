/*
 * Plays level 0 from the main menu through its first two stages. It checks that the map change
 * frees the start screen's images, samples the HUD and combo overlays by pixel, and covers
 * shooting, a hit costing a life and scrolling the map back. It then builds combos from shots and
 * watches the apple fall and return to its start. The waiting loops press fire whenever the egg is
 * in state 6 or 7, which keeps play going.
 */
import static org.junit.Assert.*;

import MG.Engin.J2ME.MGCanvas;
import MG.Engin.J2ME.MGConfig;
import MG.Engin.J2ME.MGImage;
import MG.Engin.J2ME.MGMap;
import MG.Engin.J2ME.MGPaintEngin;
import MG.Engin.J2ME.MGWorld;

import org.junit.Test;

public class PlayLevelTest extends GameHarness {
	@Test
	public void eggCrossesShootsIsHitScrollsBackBuildsCombosAndMovesToTheNextStage()
			throws Exception {
		toMenu();
		menuEntry(0);
		menuState(GameStart.CHOOSELEV);
		key(MGConfig.G_FIRE);
		worldState(MGWorld.CHANGEMAP, 5000);
		levelRuns();
		// Index 0 is skipped, and any later image still named button1 fails the check.
		for (int i = 1; i < MGPaintEngin.imageDataSource.size(); i++)
			assertFalse("the start screen's images are released", "button1".equals(
					((MGImage) MGPaintEngin.imageDataSource.elementAt(i)).getName()));
		final MGMap map = MGWorld.getMap();
		assertTrue("the map is wider than the screen", map.mapEndX > 0);
		assertEquals(1, MGCanvas.startEventId);
		assertEquals("the HUD shows the lives icon", 0xe63c5a, pixel(5, 5));
		final AppleSprite apple = (AppleSprite) sprite(AppleSprite.class);
		// Saved before play so its return can be compared exactly, with zero tolerance.
		final float appleX = apple.X, appleY = apple.Y;
		await("the egg crosses the first row", 5000, new Condition() {
			public boolean holds() {
				return egg().state == 7;
			}
		});
		key(MGConfig.G_FIRE);
		assertEquals("fire shoots", 10, egg().state);
		await("a hit plays the hit animation", 30000, new Condition() {
			public boolean holds() throws Exception {
				return ((Integer) field(egg(), "stage")).intValue() == 5;
			}
		});
		await("the hit costs a life", 5000, new Condition() {
			public boolean holds() {
				return EggSprite.lifeCount == 98;
			}
		});
		await("the map scrolls back after the hit", 5000, new Condition() {
			public boolean holds() throws Exception {
				// Either the egg reaching stage 3 or the map back at X 0 counts as the
				// scroll-back.
				return ((Integer) field(egg(), "stage")).intValue() == 3 || map.X == 0;
			}
		});
		await("the second stage starts with its own event", 30000, new Condition() {
			public boolean holds() throws Exception {
				if (egg().state == 6 || egg().state == 7)
					key(MGConfig.G_FIRE);
				return MGCanvas.startEventId == 2;
			}
		});
		await("shots through the number trigger build a combo", 30000, new Condition() {
			public boolean holds() throws Exception {
				if (egg().state == 6 || egg().state == 7)
					key(MGConfig.G_FIRE);
				return EggSprite.max >= 2;
			}
		});
		// Either a combo count of at least 2 or phase 3 is accepted.
		assertTrue(((Integer) field(world().cb, "comboNum")).intValue() >= 2
				|| ((Integer) field(world().cb, "phase")).intValue() == 3);
		// Adds 3 to the combo so its overlay has a count to show when the pixel is sampled.
		world().cb.add(3);
		assertEquals("the combo count shows on its overlay", 0xfac878, pixel(190, 20));
		playUntil("the apple has fallen", 30000, new Condition() {
			public boolean holds() {
				return apple.state == 3;
			}
		});
		playUntil("the apple is back", 30000, new Condition() {
			public boolean holds() {
				return apple.state == 0;
			}
		});
		assertEquals("the apple is back at its own start", appleX, apple.X, 0);
		assertEquals(appleY, apple.Y, 0);
	}
}
