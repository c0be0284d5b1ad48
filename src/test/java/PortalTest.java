import static org.junit.Assert.*;

import MG.Engin.J2ME.MGMidlet;

import org.junit.Test;

public class PortalTest extends GameHarness {
	@Test
	public void portalEntryOpensThePortalAndQuits() throws Exception {
		toMenu();
		menuEntry(3);
		await("the game quits", 5000, new Condition() {
			public boolean holds() {
				return MGMidlet.instance == null;
			}
		});
		assertEquals(GameStart.MOREGAME2, GameStart.state);
	}
}
