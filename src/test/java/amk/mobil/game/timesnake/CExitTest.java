package amk.mobil.game.timesnake;

import static amk.mobil.game.timesnake.CEmulator.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Command;

import org.junit.Test;

import amk.mobil.CMessageManager;

/**
 * Job 11: Exit from the splash and from the game, each on a MIDlet of its own.
 */
public class CExitTest
{
    void ExitFrom(boolean bGame) throws Exception
    {
	CTimeSnake objGame = Start();
	CMessageManager objMessage = objGame.m_objMessage;
	CGameField objField = objGame.m_objGameField;
	if (bGame)
	{
	    Select("Play", Command.OK);
	    WaitFor(() -> objField.isShown());
	}
	Select("Exit", Command.SCREEN);
	WaitFor(() -> !IsRunning(objGame));
	WaitFor(() -> objField.StopGameLoop() && objMessage.StopCheckLoop());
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
}
