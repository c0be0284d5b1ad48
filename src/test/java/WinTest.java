/*
 * Wins level 0 from its last stage and checks the score: lives times 100 plus max times 1000.
 * dsWorld.lev must move to 1 with only level 1 newly unlocked. Record 1 of store td11 must hold
 * that score followed by the unlock flags.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import MG.Engin.J2ME.MGCanvas;
import MG.Engin.J2ME.MGWorld;

import org.junit.Test;

public class WinTest extends GameHarness {
	@Test
	public void afterTheFifthStageTheLevelIsWonScoredUnlockedAndSaved() throws Exception {
		toMenu();
		winFirstLevel();
		assertEquals(dsWorld.GAMERATE, MGWorld.state);
		assertEquals("won after the fifth stage", 6, MGCanvas.startEventId);
		assertEquals(EggSprite.lifeCount * 100 + EggSprite.max * 1000, dsWorld.levScore);
		assertEquals(1, dsWorld.lev);
		assertTrue(dsWorld.levs[1]);
		assertFalse(dsWorld.levs[2]);
		RecordStore store = RecordStore.openRecordStore("td11", false);
		DataInputStream saved = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
		store.closeRecordStore();
		assertEquals(dsWorld.levScore, saved.readInt());
		assertTrue(saved.readBoolean());
		assertTrue(saved.readBoolean());
		assertFalse(saved.readBoolean());
	}
}
