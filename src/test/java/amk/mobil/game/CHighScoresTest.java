/*
 * Exercises the high-score store on the emulator's record store, which CEmulator.Start keeps in
 * memory; each test opens a store name of its own, so their records never mix. Table walks the
 * store from Reset through GetNext and writes each name followed by its score.
 */
package amk.mobil.game;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import amk.mobil.game.timesnake.CEmulator;

/**
 * The high-score store's rules, each on a record store of its own.
 */
public class CHighScoresTest
{
    @BeforeClass
    public static void StartPhone()
    {
	CEmulator.Start();
    }

    static String Table(CHighScores objScores)
    {
	String strTable = "";
	CScoreLine objScore = new CScoreLine();
	objScores.Reset();
	while (objScores.GetNext(objScore, false))
	{
	    strTable += objScore.m_strName + objScore.m_iScore + " ";
	}
	return strTable.trim();
    }

    @Test
    public void BestFirstLaterTieFirstAndPlaces()
    {
	CHighScores objScores = new CHighScores("OrderHS", null);
	objScores.AddScoreLine(new CScoreLine("A", 5), false);
	objScores.AddScoreLine(new CScoreLine("B", 9), false);
	// C ties A at 5 and is added later, so it is listed before A.
	objScores.AddScoreLine(new CScoreLine("C", 5), false);
	assertEquals("B9 C5 A5", Table(objScores));
	assertEquals(1, objScores.GetPlace(10, false));
	assertEquals(1, objScores.GetPlace(9, false));
	// A new 5 ties the first 5 and takes its place 2, and 4 comes after all three lines.
	assertEquals(2, objScores.GetPlace(5, false));
	assertEquals(4, objScores.GetPlace(4, false));
    }

    @Test
    public void KeepsTheBestFiveAsTheGameAddsThem()
    {
	CHighScores objScores = new CHighScores("TrimHS", null);
	int[] aiScores = {5, 30, 12, 30, 7, 8, 50};
	for (int iI = 0; iI < aiScores.length; iI++)
	{
	    objScores.AddScoreLine(new CScoreLine("P", aiScores[iI]), false);
	    String[] astrTable = Table(objScores).split(" ");
	    assertEquals(Math.min(iI + 1, 5), objScores.GetCount());
	    assertEquals("P" + objScores.GetMax(), astrTable[0]);
	    assertEquals("P" + objScores.GetMin(), astrTable[astrTable.length - 1]);
	}
	// Trace: the sixth score, 8, drops the lowest 5, and 50 then drops 7.
	assertEquals("P50 P30 P30 P12 P8", Table(objScores));
    }

    @Test
    public void NextIdFollowsTheStoreAndClearRestartsIt()
    {
	CHighScores objScores = new CHighScores("ClearHS", null);
	objScores.AddScoreLine(new CScoreLine("A", 3), false);
	objScores.AddScoreLine(new CScoreLine("B", 4), false);
	// A second instance on the same store reads the next ID as one past the two records already
	// written.
	assertEquals(3, new CHighScores("ClearHS", null).m_iNextID);
	assertTrue(objScores.Clear(false));
	assertEquals(0, objScores.GetCount());
	assertEquals(0, objScores.GetMax());
	assertEquals(1, objScores.m_iNextID);
	assertEquals("", Table(new CHighScores("ClearHS", null)));
    }
}
