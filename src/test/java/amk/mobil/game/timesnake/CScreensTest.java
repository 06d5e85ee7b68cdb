/*
 * Checks the menu screens on one running MIDlet by pressing their soft keys: the splash layout,
 * the high-score table with Clear, About, and the game field's menu. Before each test ToSplash
 * shows the splash and empties the high-score table. One test writes the record store directly to
 * check that startApp trims it.
 */
package amk.mobil.game.timesnake;

import static amk.mobil.game.timesnake.CEmulator.*;
import static org.junit.Assert.*;

import amk.mobil.IAppManager;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import amk.mobil.game.CHighScoresTable;
import amk.mobil.game.CScoreLine;

/**
 * Jobs 1, 8, 9 and 10: the splash, the high-score table, About and the game field menu.
 */
public class CScreensTest
{
    static CTimeSnake m_objGame;

    @BeforeClass
    public static void StartGame()
    {
	m_objGame = Start();
    }

    @Before
    public void BackToSplash()
    {
	ToSplash();
    }

    @Test
    public void StartShowsTheSplash()
    {
	CSplash objSplash = m_objGame.m_objSplash;
	assertFalse(m_objGame.m_objMessage.IsMessageShown());
	assertNotNull(objSplash.getTicker());
	assertTrue(objSplash.get(0) instanceof ImageItem);
	int iIcons = 0;
	// After the leading image, each icon image must be followed by a string item starting with " -
	// ", and four icons are expected.
	for (int iI = 1; iI < objSplash.size(); iI++)
	{
	    if (objSplash.get(iI) instanceof ImageItem)
	    {
		iIcons++;
		assertTrue(((StringItem) objSplash.get(iI + 1)).getText().startsWith(" - "));
	    }
	}
	assertEquals(4, iIcons);
	assertTrue(((StringItem) objSplash.get(objSplash.size() - 1)).getText().contains(CSplash.INSTRUCTION));
    }

    @Test
    public void HighScoreTableShowsClearsAndReturns() throws Exception
    {
	CHighScoresTable objTable = m_objGame.m_objHighScoresTable;
	Select("High scores", Command.SCREEN);
	WaitFor(() -> objTable.isShown());
	assertEquals("No high scores yet", ((StringItem) objTable.get(0)).getText());
	Select("OK", Command.OK);
	WaitFor(() -> m_objGame.m_objSplash.isShown());

	m_objGame.m_objHighScores.AddScoreLine(new CScoreLine("Ann", 4), true);
	m_objGame.m_objHighScores.AddScoreLine(new CScoreLine("Bob", 9), true);
	m_objGame.SetScreen(IAppManager.GAME_FIELD, IAppManager.NO_SCREEN);
	WaitFor(() -> m_objGame.m_objGameField.isShown());
	Select("High scores", Command.SCREEN);
	WaitFor(() -> objTable.isShown());
	// Each score line takes three items, the name first and the score ending in CR LF third, so
	// the second name is item 3.
	assertEquals("Bob", ((StringItem) objTable.get(0)).getText());
	assertEquals("9\r\n", ((StringItem) objTable.get(2)).getText());
	assertEquals("Ann", ((StringItem) objTable.get(3)).getText());
	// Clear, a CANCEL command, empties the store and returns to the game field the table was
	// opened from.
	Select("Clear", Command.CANCEL);
	WaitFor(() -> m_objGame.m_objGameField.isShown());
	assertEquals(0, m_objGame.m_objHighScores.GetCount());
    }

    @Test
    public void StartTrimsTheStoredTableToFive() throws Exception
    {
	// Each record is written as the score, a second int and the UTF name, seven in all over the
	// emptied store.
	RecordStore objStore = RecordStore.openRecordStore("TimeSnakeHS", true);
	for (int iI = 1; iI <= 7; iI++)
	{
	    ByteArrayOutputStream objBytes = new ByteArrayOutputStream();
	    DataOutputStream objStream = new DataOutputStream(objBytes);
	    objStream.writeInt(iI * 10);
	    objStream.writeInt(iI);
	    objStream.writeUTF("P" + iI);
	    objStore.addRecord(objBytes.toByteArray(), 0, objBytes.size());
	}
	// startApp loads the seven records and keeps the best five, dropping 10 and 20.
	m_objGame.startApp();
	assertEquals(5, m_objGame.m_objHighScores.GetCount());
	assertEquals(30, m_objGame.m_objHighScores.GetMin());
	assertEquals(70, m_objGame.m_objHighScores.GetMax());
	WaitFor(() -> m_objGame.m_objSplash.isShown());
    }

    @Test
    public void AboutReturnsToTheSplash() throws Exception
    {
	Select("About", Command.SCREEN);
	WaitFor(() -> m_objGame.m_objAbout.isShown());
	assertEquals(2, m_objGame.m_objAbout.size());
	Select("OK", Command.OK);
	WaitFor(() -> m_objGame.m_objSplash.isShown());
    }

    @Test
    public void GameMenuReturnsToTheGame() throws Exception
    {
	CGameField objField = m_objGame.m_objGameField;
	Select("Play", Command.OK);
	WaitFor(() -> objField.isShown());
	// Both About commands, SCREEN and OK, open a screen whose OK returns to the running game
	// field.
	String[] astrLabels = {"High scores", "About", "About"};
	int[] aiTypes = {Command.SCREEN, Command.SCREEN, Command.OK};
	for (int iI = 0; iI < astrLabels.length; iI++)
	{
	    Select(astrLabels[iI], aiTypes[iI]);
	    WaitFor(() -> !objField.isShown());
	    Select("OK", Command.OK);
	    WaitFor(() -> objField.isShown());
	}
    }
}
