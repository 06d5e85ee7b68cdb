package amk.mobil.game.timesnake;

import amk.mobil.IAppManager;

import java.lang.reflect.Method;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.junit.Assert;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts the MIDlet in MicroEmulator in-process, as the phone starts it, and presses
 * its soft keys.
 */
public class CEmulator
{
    /**
     * Starts a fresh MIDlet and waits for its splash.
     */
    public static CTimeSnake Start()
    {
	Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
		"amk.mobil.game.timesnake.CTimeSnake"});
	CTimeSnake objGame = CTimeSnake.instance;
	WaitFor(() -> objGame.m_objSplash.isShown());
	return objGame;
    }

    /**
     * Shows the splash, which pauses the game loop, and empties the high-score table.
     */
    public static void ToSplash()
    {
	CTimeSnake.instance.SetScreen(IAppManager.SPLASH, IAppManager.NO_SCREEN);
	WaitFor(() -> CTimeSnake.instance.m_objSplash.isShown());
	CTimeSnake.instance.m_objHighScores.Clear(true);
    }

    /**
     * Polls the condition for up to 10 seconds.
     */
    public static void WaitFor(BooleanSupplier objCondition)
    {
	long lEnd = System.currentTimeMillis() + 10000;
	while (!objCondition.getAsBoolean())
	{
	    Assert.assertTrue("timed out", System.currentTimeMillis() < lEnd);
	    Sleep(5);
	}
    }

    public static void Sleep(int iMillis)
    {
	try
	{
	    Thread.sleep(iMillis);
	}
	catch (InterruptedException e)
	{
	}
    }

    public static Displayable Current()
    {
	return Display.getDisplay(CTimeSnake.instance).getCurrent();
    }

    /**
     * True while the emulator still runs this MIDlet, false once it is destroyed.
     */
    public static boolean IsRunning(CTimeSnake objGame)
    {
	return MIDletBridge.getCurrentMIDlet() == objGame;
    }

    /**
     * Presses the soft-key command with this label and type on the current screen.
     */
    public static void Select(String strLabel, int iType) throws Exception
    {
	Displayable objScreen = Current();
	Method objGetCommands = Displayable.class.getDeclaredMethod("getCommands");
	objGetCommands.setAccessible(true);
	Vector vecCommands = (Vector) objGetCommands.invoke(objScreen);
	for (int iI = 0; iI < vecCommands.size(); iI++)
	{
	    Command objCommand = (Command) vecCommands.elementAt(iI);
	    if (objCommand.getLabel().equals(strLabel) && objCommand.getCommandType() == iType)
	    {
		MIDletBridge.getMIDletAccess(CTimeSnake.instance).getDisplayAccess()
			.commandAction(objCommand, objScreen);
		return;
	    }
	}
	Assert.fail("no command " + strLabel + " on " + objScreen);
    }
}
