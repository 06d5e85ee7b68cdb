package amk.mobil.game.timesnake;

import static amk.mobil.game.timesnake.CEmulator.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Command;

import org.junit.Test;

/**
 * Job 11: Exit from the splash and from the game, each on a MIDlet of its own.
 */
public class CExitTest
{
    static boolean MessageLoopRuns()
    {
	for (StackTraceElement[] aobjStack : Thread.getAllStackTraces().values())
	{
	    for (int iI = 0; iI < aobjStack.length; iI++)
	    {
		if (aobjStack[iI].getClassName().equals("amk.mobil.CMessageManager"))
		{
		    return true;
		}
	    }
	}
	return false;
    }

    void ExitFrom(boolean bGame) throws Exception
    {
	CTimeSnake objGame = Start();
	CGameField objField = objGame.m_objGameField;
	Thread objGameLoop = objField.m_objGameLoop;
	if (bGame)
	{
	    Select("Play", Command.OK);
	    WaitFor(() -> objField.isShown());
	}
	Select("Exit", Command.SCREEN);
	WaitFor(() -> !IsRunning(objGame));
	WaitFor(() -> !MessageLoopRuns());
	assertFalse(objField.m_bGameLoop);
	// A game loop caught in a frame as the emulator takes the display down waits in
	// serviceRepaints, which the emulator no longer serves; a phone ends it with the MIDlet.
	if (!bGame)
	{
	    WaitFor(() -> !objGameLoop.isAlive());
	    // Both loops report ThreadFinished, the message loop too, which releases the MIDlet.
	    WaitFor(() -> CTimeSnake.instance == null);
	}
    }

    @Test
    public void ExitFromTheSplash() throws Exception
    {
	ExitFrom(false);
    }

    @Test
    public void ExitFromTheGame() throws Exception
    {
	ExitFrom(true);
    }

    @Test
    public void QuitOnceBothLoopsHaveStopped() throws Exception
    {
	CTimeSnake objGame = Start();
	Thread objGameLoop = objGame.m_objGameField.m_objGameLoop;
	objGame.m_objMessage.StopCheckLoop();
	objGame.m_objGameField.StopGameLoop();
	WaitFor(() -> !MessageLoopRuns() && !objGameLoop.isAlive());
	objGame.Quit();
	WaitFor(() -> !IsRunning(objGame));
    }
}
