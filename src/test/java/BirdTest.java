/*
 * Starts the third level after unlocking the first four in memory, then follows the bird. First
 * its first child becomes a SpiderNet. Then it moves while some Bird2Sprite child is outside state
 * 5. Finally the stage counter MGCanvas.startEventId keeps advancing.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import MG.Engin.J2ME.MGCanvas;

import org.junit.Test;

public class BirdTest extends GameHarness {
	@Test
	public void birdDropsShootsANetFliesAndLetsItsDropsFallWhileTheGameRuns() throws Exception {
		toMenu();
		// Unlocking in memory lets startLevel reach entry 2 without winning the earlier levels.
		for (int i = 0; i < 4; i++)
			dsWorld.levs[i] = true;
		startLevel(2);
		assertEquals(11, MGCanvas.startEventId);
		await("the bird comes in the second stage", 40000, new Condition() {
			public boolean holds() {
				return sprite(BirdSprite.class) != null;
			}
		});
		final BirdSprite bird = (BirdSprite) sprite(BirdSprite.class);
		await("the bird shoots a net after its drop", 10000, new Condition() {
			public boolean holds() throws Exception {
				Vector c = (Vector) field(bird, "children");
				return c.size() > 0 && c.elementAt(0) instanceof SpiderNet;
			}
		});
		// Read only after the net appears, so a changed X shows the bird moved after shooting.
		final float x = bird.X;
		await("the bird flies and lets a drop fall to a row", 20000, new Condition() {
			public boolean holds() throws Exception {
				Vector c = (Vector) field(bird, "children");
				for (int i = 0; i < c.size(); i++)
					if (c.elementAt(i) instanceof Bird2Sprite && ((Bird2Sprite) c.elementAt(i)).state != 5)
						return bird.X != x;
				return false;
			}
		});
		final int stage = MGCanvas.startEventId;
		await("the game goes on", 30000, new Condition() {
			public boolean holds() {
				return MGCanvas.startEventId > stage;
			}
		});
	}
}
