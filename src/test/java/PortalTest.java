/*
 * Entry 3 should quit the MIDlet, leaving GameStart in MOREGAME2.
 */
import static org.junit.Assert.*;


import org.junit.Test;

public class PortalTest extends GameHarness {
	@Test
	public void portalEntryOpensThePortalAndQuits() throws Exception {
		toMenu();
		menuEntry(3);
		awaitQuit();
		assertEquals(GameStart.MOREGAME2, GameStart.state);
	}
}
