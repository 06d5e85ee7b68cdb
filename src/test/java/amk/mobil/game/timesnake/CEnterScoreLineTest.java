/*
 * Checks the name-entry form on instances made here: Set accepts only places 1 to 5 and builds the
 * form and its title, and GetScore returns that score with the typed name.
 */
package amk.mobil.game.timesnake;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import amk.mobil.game.CScoreLine;

/**
 * The name screen's rules: places 1 to 5 only, and the name that is stored.
 */
public class CEnterScoreLineTest
{
    @BeforeClass
    public static void StartGame()
    {
	CEmulator.Start();
    }

    @Test
    public void OnlyPlacesOneToFiveBuildTheForm()
    {
	CEnterScoreLine objEnter = new CEnterScoreLine();
	assertFalse(objEnter.Set(0, 5));
	assertFalse(objEnter.Set(6, 5));
	// A refused place leaves the form empty, and GetScore then fails.
	assertEquals(0, objEnter.size());
	assertFalse(objEnter.GetScore(new CScoreLine()));
	assertTrue(objEnter.Set(5, 5));
	assertEquals("5th place", objEnter.getTitle());
    }

    @Test
    public void PlaceholderOrEmptyNameBecomesBoss()
    {
	CEnterScoreLine objEnter = new CEnterScoreLine();
	objEnter.Set(3, 42);
	// Pairs of typed text and stored name: the placeholder and blanks become Boss, and spaces
	// around a name are trimmed.
	String[][] astrNames = {{"here", "Boss"}, {"  ", "Boss"}, {" Ann ", "Ann"}};
	for (int iI = 0; iI < astrNames.length; iI++)
	{
	    objEnter.m_objNameItem.setString(astrNames[iI][0]);
	    CScoreLine objScore = new CScoreLine();
	    assertTrue(objEnter.GetScore(objScore));
	    assertEquals(astrNames[iI][1], objScore.m_strName);
	    assertEquals(42, objScore.m_iScore);
	}
    }
}
