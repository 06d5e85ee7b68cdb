/*
 * Shows a titled form with a centred logo image, a line of text and a single OK command. The OK
 * handler returns to the screen stored in m_iReturnType, which the caller sets before showing the
 * form, or to the game field if no screen is stored.
 */
package amk.mobil.game.timesnake;

import amk.mobil.CImage;
import amk.mobil.IAppManager;

import java.io.IOException;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;

public class CAbout extends Form
{
	protected static final String LOGO_IMAGE = "/amk/mobil/game/timesnake/Logo.png";

	/**
	 * NO_SCREEN means no return screen is stored, and the handler then uses the game field.
	 */
	public int m_iReturnType = IAppManager.NO_SCREEN;

	public CAbout()
	{
		super("About");
		this.setCommandListener(new CommandListener() {
			public void commandAction(Command c, Displayable d) {
				this_commandPerformed(c, d);
			}});

		try {
			jbInit();
		}
		catch (Exception e) {
			// Setup failures go to the application's message queue instead of escaping the
			// constructor, so the form may be left partly built.
			CTimeSnake.instance.m_objMessage.AddMessageBox("Error",
				"Cannot initialize the About", null, AlertType.ERROR);
		}
	}

	private void jbInit() throws Exception
	{
		this.addCommand(new Command("OK", Command.OK, 1));

		CImage objImage;
		try {
			objImage = CImage.createImage(LOGO_IMAGE);

			ImageItem objImageItem = new ImageItem(null, objImage.toImage(),
				ImageItem.LAYOUT_CENTER | ImageItem.LAYOUT_NEWLINE_AFTER |
				ImageItem.LAYOUT_NEWLINE_BEFORE, null);

			this.append(objImageItem);
		}
		catch (IOException e) {
			// A missing logo is reported as a fatal error, but the text line below is still
			// appended.
			CTimeSnake.instance.m_objMessage.AddFatalError(
				"Cannot get the logo image");
		}

		this.append("  Example Games. All Rights Reserved. Viisit us at www.games.example.");
	}

	protected void this_commandPerformed(Command c, Displayable d)
	{
		int iReturnType;

		// without a stored return screen go back to the game
		if (m_iReturnType == IAppManager.NO_SCREEN) {
			iReturnType = IAppManager.GAME_FIELD;
		}
		else {
			iReturnType = m_iReturnType;
		}

		// Only the OK command changes the screen; any other command is ignored.
		if (c.getCommandType() == Command.OK) {
			CTimeSnake.instance.SetScreen(iReturnType, IAppManager.NO_SCREEN);
		}
	}
}
