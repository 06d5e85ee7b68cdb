/*
 * Drives the game through the emulator as a player would: soft keys through CEmulator.Select and
 * keys straight into the field's keyPressed. One MIDlet serves all tests; before each one the
 * splash pauses the game loop and the table and food are cleared, so a test can place the snake by
 * hand and then press Play.
 */
package amk.mobil.game.timesnake;

import static amk.mobil.game.timesnake.CEmulator.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import amk.mobil.CPoint;

/**
 * Jobs 2 to 7: play, eat, die, the statistic view, pause and the name entry, on the game field.
 */
public class CGameTest
{
    /**
     * Game actions by direction number, so ACTIONS[d] turns the snake towards direction d; index 0
     * is unused.
     */
    static final int[] ACTIONS = {0, Canvas.UP, Canvas.RIGHT, Canvas.DOWN, Canvas.LEFT};

    static CTimeSnake m_objGame;
    CGameField m_objField;
    CSnake m_objSnake;

    @BeforeClass
    public static void StartGame()
    {
	m_objGame = Start();
    }

    /**
     * Back on the splash the game loop is paused, so the snake can be set by hand.
     */
    @Before
    public void BackToSplash()
    {
	ToSplash();
	Sleep(100);
	m_objField = m_objGame.m_objGameField;
	m_objSnake = m_objField.m_objSnake;
	// Clears food left by an earlier test and any pause, then sets a fresh snake at the centre
	// heading right.
	Arrays.fill(m_objField.m_objFood, null);
	m_objField.m_bPause = false;
	m_objSnake.Init(CSnake.RIGHT, m_objField.getWidth() / 2, m_objField.getHeight() / 2);
    }

    void Press(int iGameAction)
    {
	// Converts the game action to this field's key code, so the field handles it as a real key
	// press.
	m_objField.keyPressed(m_objField.getKeyCode(iGameAction));
    }

    /**
     * Plays a snake with this score into the left edge until Game Over, then presses a key.
     */
    void GameOver(int iScore) throws Exception
    {
	// Heading left from x 12 the snake soon hits the left edge; the press waits until the dead
	// snake has vanished.
	m_objSnake.Init(CSnake.LEFT, 12, 40);
	m_objSnake.m_iScore = iScore;
	Select("Play", Command.OK);
	WaitFor(() -> m_objSnake.IsVanished());
	Press(Canvas.FIRE);
    }

    @Test
    public void PlayMovesAndTurnsTheSnake() throws Exception
    {
	CPoint ptCentre = new CPoint(m_objSnake.m_ptLocation);
	long lStart = System.currentTimeMillis();
	Select("Play", Command.OK);
	WaitFor(() -> ptCentre.GetLength(m_objSnake.m_ptLocation) >= 10);
	// The head moves at most one pixel per frame: the distance may not exceed the frames
	// CGameField.FPS allows in the elapsed time, plus one.
	assertTrue(ptCentre.GetLength(m_objSnake.m_ptLocation) <= (System.currentTimeMillis() - lStart) * CGameField.FPS / 1000 + 1);

	// d%4+1 is the next direction clockwise, with 4 (left) wrapping to 1 (up).
	int iTurn = m_objSnake.m_iDirection % 4 + 1;
	Press(ACTIONS[iTurn]);
	assertEquals(iTurn, m_objSnake.m_iDirection);
	// (iTurn+1)%4+1 is the reverse of iTurn, for example 3 (down) gives 1 (up), and a reverse turn
	// is refused.
	Press(ACTIONS[(iTurn + 1) % 4 + 1]);
	assertEquals(iTurn, m_objSnake.m_iDirection);
	WaitFor(() -> m_objField.m_objFood[0] != null && m_objField.m_objFood[0].IsDisplay());
	// The first food shows no sooner than a second after Play.
	assertTrue(System.currentTimeMillis() - lStart >= 1000);
    }

    @Test
    public void EatingEachKindOfFood()
    {
	m_objSnake.Init(CSnake.RIGHT, 50, 50);
	int[] aiScore = {1, 3, 13};
	// Running totals after the three kinds of food: scores 1, 3 and 13, and the length up by one
	// and then down by three.
	int[] aiLength = {7, 8, 5};
	for (int iType = CFood.ORDINARY; iType <= CFood.BONUS; iType++)
	{
	    m_objField.m_objFood[0] = new CFood(iType, 100, m_objSnake.m_ptLocation.x + 3, 50);
	    assertEquals(CSnake.M_OK, m_objSnake.Move());
	    assertFalse(m_objField.m_objFood[0].IsDisplay());
	    assertEquals(aiScore[iType - 1], m_objSnake.GetScore());
	    assertEquals(aiLength[iType - 1], m_objSnake.m_iLength);
	}
	m_objField.m_objFood[0] = new CFood(CFood.DEATH, 100, m_objSnake.m_ptLocation.x + 3, 50);
	assertEquals(CSnake.M_DEATH, m_objSnake.Move());
	assertTrue(m_objSnake.IsDead());
    }

    @Test
    public void DyingAtTheEdgeEndsTheGame() throws Exception
    {
	m_objSnake.Init(CSnake.UP, 40, 12);
	Select("Play", Command.OK);
	WaitFor(() -> m_objSnake.IsDead());
	// Heading up from y 12, the head stops at y 3, dead but not yet vanished.
	assertEquals(3, m_objSnake.m_ptLocation.y);
	assertFalse(m_objSnake.IsVanished());
	WaitFor(() -> m_objSnake.IsVanished());
	Image objImage = Image.createImage(m_objField.getWidth(), m_objField.getHeight());
	m_objField.paint(objImage.getGraphics());
	int[] aiRow = new int[m_objField.getWidth()];
	// Reads the row 4 pixels above the middle of the drawn field; with the alpha byte masked off,
	// at least one pixel must be black.
	objImage.getRGB(aiRow, 0, aiRow.length, 0, m_objField.getHeight() / 2 - 4, aiRow.length, 1);
	assertTrue(Arrays.stream(aiRow).anyMatch(iPixel -> (iPixel & 0xffffff) == 0));
	Press(Canvas.FIRE);
	WaitFor(() -> m_objGame.m_objSplash.isShown());
	assertFalse(m_objSnake.IsDead());
    }

    @Test
    public void KeyAChangesTheStatisticView() throws Exception
    {
	CHoverStatistic objStat = m_objField.m_objHoverStat;
	Select("Play", Command.OK);
	WaitFor(() -> objStat.m_objFont != null);
	// B pauses first, and the view still turns short and settles while paused.
	Press(Canvas.GAME_B);
	Press(Canvas.GAME_A);
	assertEquals(CHoverStatistic.H_STAT_BOTTOM_LONG, objStat.m_iHStatType);
	WaitFor(() -> objStat.m_iHStatType == CHoverStatistic.H_STAT_BOTTOM_SHORT);
	WaitFor(() -> !objStat.m_objLLine.IsMoving());
	// Once settled, the short bottom view's length text sits right-aligned, MARGIN in from the
	// right side.
	assertEquals(m_objField.getWidth() - objStat.m_objFont.stringWidth(objStat.m_strLength) - CHoverStatistic.MARGIN, objStat.m_ptLLoc.x);
	Press(Canvas.GAME_A);
	assertEquals(CHoverStatistic.H_STAT_NONE, objStat.m_iHStatType);
	Press(Canvas.GAME_A);
	assertEquals(CHoverStatistic.H_STAT_TOP_LONG, objStat.m_iHStatType);

	long[] alBlack = new long[2];
	for (int iBest = 0; iBest < 2; iBest++)
	{
	    Image objImage = Image.createImage(m_objField.getWidth(), m_objField.getHeight());
	    objStat.Draw(objImage.getGraphics(), 1, 10, iBest * 7);
	    int[] aiPixels = new int[m_objField.getWidth() * m_objField.getHeight()];
	    objImage.getRGB(aiPixels, 0, m_objField.getWidth(), 0, 0, m_objField.getWidth(), m_objField.getHeight());
	    alBlack[iBest] = Arrays.stream(aiPixels).filter(iPixel -> (iPixel & 0xffffff) == 0).count();
	}
	// Drawing with 7 as the last argument puts more black pixels on the image than drawing with 0.
	assertTrue(alBlack[1] > alBlack[0]);
    }

    @Test
    public void KeyBPausesAndResumes() throws Exception
    {
	m_objSnake.Init(CSnake.RIGHT, 40, 40);
	Select("Play", Command.OK);
	WaitFor(() -> m_objSnake.m_ptLocation.x > 41);
	Press(Canvas.GAME_B);
	Sleep(100);
	int iX = m_objSnake.m_ptLocation.x;
	Press(Canvas.DOWN);
	Sleep(200);
	// While paused the head stays put and DOWN leaves the direction unchanged.
	assertEquals(iX, m_objSnake.m_ptLocation.x);
	assertEquals(CSnake.RIGHT, m_objSnake.m_iDirection);
	Press(Canvas.GAME_B);
	WaitFor(() -> m_objSnake.m_ptLocation.x > iX);
    }

    @Test
    public void HighScoreNameIsEnteredOrCancelled() throws Exception
    {
	GameOver(7);
	WaitFor(() -> Current() instanceof CEnterScoreLine);
	CEnterScoreLine objEnter = (CEnterScoreLine) Current();
	// With the table empty, score 7 is first; item 3 shows the score and item 5 holds the
	// placeholder name.
	assertEquals("1st place", objEnter.getTitle());
	assertEquals("7", ((StringItem) objEnter.get(3)).getText());
	assertEquals("here", ((TextField) objEnter.get(5)).getString());
	// By the time the name screen shows, the snake is reset to the centre with score 0.
	assertEquals(0, m_objSnake.GetScore());
	assertEquals(m_objField.getWidth() / 2, m_objSnake.m_ptLocation.x);
	assertEquals(m_objField.getHeight() / 2, m_objSnake.m_ptLocation.y);
	Select("OK", Command.OK);
	WaitFor(() -> m_objGame.m_objHighScoresTable.isShown());
	assertEquals("Boss", ((StringItem) m_objGame.m_objHighScoresTable.get(0)).getText());
	Select("OK", Command.OK);
	WaitFor(() -> m_objGame.m_objSplash.isShown());

	GameOver(3);
	WaitFor(() -> Current() instanceof CEnterScoreLine);
	assertEquals("2nd place", Current().getTitle());
	// Cancel stores nothing, so the table keeps its one line.
	Select("Cancel", Command.EXIT);
	WaitFor(() -> m_objGame.m_objSplash.isShown());
	assertEquals(1, m_objGame.m_objHighScores.GetCount());
    }

    @Test
    public void LowScoreGoesToTheSplash() throws Exception
    {
	for (int iScore = 10; iScore <= 50; iScore += 10)
	{
	    m_objGame.m_objHighScores.AddScoreLine(new amk.mobil.game.CScoreLine("P", iScore), true);
	}
	// With 10 to 50 in the table, 9 is below the lowest and goes to the splash, while a tie with
	// 10 still gets the name screen.
	GameOver(9);
	WaitFor(() -> m_objGame.m_objSplash.isShown());
	GameOver(10);
	WaitFor(() -> Current() instanceof CEnterScoreLine);
    }
}
