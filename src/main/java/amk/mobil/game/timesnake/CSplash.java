/*
 * Builds the start screen as a form: a ticker carrying the instruction, the splash image, an icon
 * and caption for each food kind, the key actions and the instruction text, plus the menu
 * commands. The constructor installs a listener that forwards every command to
 * this_commandPerformed, then calls jbInit to fill the form. Any failure is reported as a fatal
 * error through CTimeSnake's message object. Commands are dispatched first by type and, for SCREEN
 * commands, by priority.
 */
package amk.mobil.game.timesnake;

import amk.mobil.CImage;
import amk.mobil.IAppManager;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Ticker;

public class CSplash extends Form
{
    /**
     * File which contains the image for the splash.
     */
    protected static final String SPLASH_IMAGE = "/amk/mobil/game/timesnake/Splash.png";

    /**
     * Contains the instruction for the user.
     */
    protected static final String INSTRUCTION =
            "Most likely you already know this game. You have a snake always running throughout the screen. You should feed the creature and do not collide with edges or bite itself. The more score you have the better you are. Enjoy.";

    //Commands
    protected static final int HIGH_SCORES = 4;
    /**
     * These SCREEN priorities, together with HIGH_SCORES above, double as command identifiers,
     * because this_commandPerformed switches on getPriority; each value must stay distinct.
     */
    protected static final int PLAY = 5;
    protected static final int ABOUT = 6;
    protected static final int EXIT = 7;

    /**
     * Creates me, initializes my fields.
     */
    public CSplash()
    {
        // A null title gives a form with no title.
        super(null);
        setCommandListener(new CommandListener()
        {
            public void commandAction(Command c, Displayable d)
            {
                // The anonymous listener only forwards, so all command logic stays in
                // this_commandPerformed.
                this_commandPerformed(c, d);
            }
        });
        // Any exception from jbInit is only reported here, so the form may be left with just part
        // of its items.
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            CTimeSnake.instance.m_objMessage.AddFatalError("Cannot initialize the splash");
        }
    }

    /**
     * Initializes the widgets.
     * @throws java.lang.Exception.
     */
    private void jbInit() throws Exception
    {
        // EXIT and OK commands are dispatched by type alone, so their priority of 1 never reaches
        // the priority switch.
        addCommand(new Command("Exit", Command.EXIT, 1));
        addCommand(new Command("Play", Command.OK, 1));

        // SCREEN commands share one type, so their priority is what tells them apart.
        addCommand(new Command("High scores", Command.SCREEN, HIGH_SCORES));
        addCommand(new Command("Play", Command.SCREEN, PLAY));
        addCommand(new Command("About", Command.SCREEN, ABOUT));
        addCommand(new Command("Exit", Command.SCREEN, EXIT));

        setTicker(new Ticker("Snake. For more information look down... " + INSTRUCTION));

        ImageItem objImageItem;
        // Only an IOException from loading the image is caught here, so the remaining items are
        // still appended without the image.
        try
        {
            CImage objImage = CImage.createImage(SPLASH_IMAGE);
            objImageItem = new ImageItem(null, objImage.toImage(),
                    ImageItem.LAYOUT_CENTER | ImageItem.LAYOUT_NEWLINE_BEFORE | ImageItem.LAYOUT_NEWLINE_AFTER, null);
            append(objImageItem);
        }
        catch (IOException e)
        {
            CTimeSnake.instance.m_objMessage.AddFatalError("Cannot get the splash image");
        }

        append("  Game Items:");
        // The score and length figures in these captions are literal text, not values read from
        // CFood.
        CImage objImage = CFood.CreateImage(CFood.ORDINARY);
        objImageItem = new ImageItem(null, objImage.toImage(), ImageItem.LAYOUT_LEFT | ImageItem.LAYOUT_NEWLINE_BEFORE, null);
        append(objImageItem);
        append(" - Ordinary food item (1 score, 2 length).");

        objImage = CFood.CreateImage(CFood.HEALTHY);
        objImageItem = new ImageItem(null, objImage.toImage(), ImageItem.LAYOUT_LEFT | ImageItem.LAYOUT_NEWLINE_BEFORE, null);
        append(objImageItem);
        append(" - Special food item (2 score, 1 length).");

        objImage = CFood.CreateImage(CFood.BONUS);
        objImageItem = new ImageItem(null, objImage.toImage(), ImageItem.LAYOUT_LEFT | ImageItem.LAYOUT_NEWLINE_BEFORE, null);
        append(objImageItem);
        append(" - Extraordinary food item (10 score, -100 length).");

        objImage = CFood.CreateImage(CFood.DEATH);
        objImageItem = new ImageItem(null, objImage.toImage(), ImageItem.LAYOUT_LEFT | ImageItem.LAYOUT_NEWLINE_BEFORE, null);
        append(objImageItem);
        append(" - Inedible thing. Do not eat this.");

        // The leading "\r\n" puts each heading on a new line after the previous string item.
        append("\r\n  Game Actions:");

        append("\r\n'A' - changes the statistic view and switches it on and off sequentially.\r\n'B' - the pause");

        append("\r\n  Instruction:");

//Add the instruction.
        append("\r\n" + INSTRUCTION);
    }

    /**
     * Commands have been happened.
     * @param c - command.
     * @param d - item on which command has been happened.
     */
    protected void this_commandPerformed(Command c, Displayable d)
    {
        switch (c.getCommandType())
        {
            case Command.EXIT:
                CTimeSnake.instance.Quit();
                break;
            // The game field is opened with NO_SCREEN as the second argument, while the high
            // scores and about screens pass SPLASH.
            case Command.OK:
                CTimeSnake.instance.SetScreen(IAppManager.GAME_FIELD, IAppManager.NO_SCREEN);
                break;
            case Command.SCREEN:
                // A SCREEN command with any other priority matches no case and does nothing.
                switch (c.getPriority())
                {
                    case HIGH_SCORES:
                        CTimeSnake.instance.SetScreen(IAppManager.HIGH_SCORES_TABLE, IAppManager.SPLASH);
                        break;
                    case PLAY:
                        CTimeSnake.instance.SetScreen(IAppManager.GAME_FIELD, IAppManager.NO_SCREEN);
                        break;
                    case ABOUT:
                        CTimeSnake.instance.SetScreen(IAppManager.ABOUT, IAppManager.SPLASH);
                        break;
                    case EXIT:
                        CTimeSnake.instance.Quit();
                        break;
                }
                break;
        }
    }
}
