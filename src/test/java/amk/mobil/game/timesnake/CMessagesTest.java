/*
 * Checks CMessageManager on one running MIDlet: boxes queue while another screen is current and
 * then appear over the splash in order, and a fatal error is shown after the plain messages queued
 * with it and then ends the MIDlet. NAME_ASCENDING makes the quitting test run last.
 */
package amk.mobil.game.timesnake;

import static amk.mobil.game.timesnake.CEmulator.*;
import static org.junit.Assert.*;

import amk.mobil.IAppManager;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import amk.mobil.CMessageManager;

/**
 * Job 12: CMessageManager queues message boxes and shows them over the main screen; the fatal
 * error, which quits, comes last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CMessagesTest
{
    static CTimeSnake m_objGame;
    static CMessageManager m_objMessage;

    @BeforeClass
    public static void StartGame()
    {
	m_objGame = Start();
	m_objMessage = m_objGame.m_objMessage;
    }

    /**
     * Dismisses the alert with this text, as its Done key does, once the manager counts it shown.
     */
    static void Dismiss(String strText) throws Exception
    {
	// Waits for both the alert on the display and the manager's own shown flag, so the Done press
	// reaches the box the manager counts as open.
	WaitFor(() -> Current() instanceof Alert && strText.equals(((Alert) Current()).getString())
		&& m_objMessage.IsMessageShown());
	MIDletBridge.getMIDletAccess(m_objGame).getDisplayAccess().commandAction(Alert.DISMISS_COMMAND, Current());
    }

    @Test
    public void MessagesWaitForTheMainScreen() throws Exception
    {
	Display.getDisplay(m_objGame).setCurrent(new Form("Other"));
	WaitFor(() -> !m_objGame.m_objSplash.isShown());
	m_objMessage.AddMessageBox("Note", "one", null, AlertType.INFO);
	m_objMessage.AddMessageBox("Note", "two", null, AlertType.INFO);
	Sleep(300);
	// With a plain form current, neither message is shown yet.
	assertFalse(m_objMessage.IsMessageShown());
	m_objGame.SetScreen(IAppManager.SPLASH, IAppManager.NO_SCREEN);
	Dismiss("one");
	Dismiss("two");
	WaitFor(() -> m_objGame.m_objSplash.isShown());
	assertTrue(IsRunning(m_objGame));
    }

    @Test
    public void PlainMessagesBeforeTheFatalErrorThatQuits() throws Exception
    {
	m_objMessage.AddMessageBox("Note", "first", null, AlertType.INFO);
	// Added between two plain messages, the fatal error still comes after both, under the title
	// Fatal Error.
	m_objMessage.AddFatalError("fatal");
	m_objMessage.AddMessageBox("Note", "second", null, AlertType.INFO);
	Dismiss("first");
	Dismiss("second");
	WaitFor(() -> Current() instanceof Alert && "Fatal Error".equals(Current().getTitle()));
	Dismiss("fatal");
	// Dismissing the fatal error quits the MIDlet.
	WaitFor(() -> !IsRunning(m_objGame));
    }
}
