/*
 * Shows the stored high scores as a form, one row per entry with the name, a padding image and the
 * score, built by Update from a CHighScores. Both commands send the app to m_iReturnType through
 * IAppManager.SetScreen, or to the splash screen when none was set, and Clear empties the store
 * first. The MIDlet passed in is cast to IAppManager, so it must implement that interface.
 */
package amk.mobil.game;

import amk.mobil.CImage;
import amk.mobil.CInteger;
import amk.mobil.CMath;
import amk.mobil.CMessageManager;
import amk.mobil.IAppManager;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.midlet.MIDlet;

// ************** Note, this class requires CImage **************

public class CHighScoresTable extends Form
{
	/**
	 * Public so the owner can choose the screen to go back to before showing the form.
	 */
	public int m_iReturnType = IAppManager.NO_SCREEN;
	protected MIDlet m_objMIDlet = null;
	protected CHighScores m_objHighScores = null;
	protected CMessageManager m_objMessage = null;

	public CHighScoresTable(
		MIDlet objMIDlet,
		CHighScores objHighScores,
		CMessageManager objMessage)
	{
		super("High scores");

		if (objMIDlet == null
			|| objHighScores == null
			|| objMessage == null)
		{
			throw new NullPointerException("One of the parameters is null");
		}

		m_objMIDlet = objMIDlet;
		m_objHighScores = objHighScores;
		m_objMessage = objMessage;

		this.setCommandListener(new CommandListener()
		{
			public void commandAction(Command c, Displayable d)
			{
				CHighScoresTable.this.this_commandPerformed(c, d);
			}
		});

		try
		{
			// A failure here is only reported as a message; the form is still constructed.
			jbInit();
		}
		catch (Exception e)
		{
			if (m_objMessage != null)
				m_objMessage.AddMessageBox(
					"Error",
					"Cannot initialize high scores table",
					null,
					AlertType.ERROR);
		}
	}

	private void jbInit() throws Exception
	{
		this.addCommand(new Command("Clear", Command.CANCEL, 1));
		this.addCommand(new Command("OK", Command.OK, 1));

		Update();
	}

	protected void this_commandPerformed(Command c, Displayable d)
	{
		int iReturnType;
		// NO_SCREEN means no return screen was set, so the splash is used.
		if (m_iReturnType == IAppManager.NO_SCREEN)
			iReturnType = IAppManager.SPLASH;
		else
			iReturnType = m_iReturnType;

		switch (c.getCommandType())
		{
			// The Clear command uses the CANCEL type, which is how it is recognised here.
			case Command.CANCEL : // Clear->
				if (m_objHighScores != null)
					m_objHighScores.Clear(true);

				if (m_objMIDlet != null)
					((IAppManager) m_objMIDlet).SetScreen(iReturnType, IAppManager.NO_SCREEN);

				break;

			case Command.OK : // OK->
				if (m_objMIDlet != null)
					((IAppManager) m_objMIDlet).SetScreen(iReturnType, IAppManager.NO_SCREEN);

				break;
		}
	}

	public boolean Update()
	{
		int iI;

		if (m_objHighScores == null)
			return false;

		// Deletes from the end so the remaining indexes stay valid while removing.
		for (iI = this.size() - 1; iI >= 0; iI--)
			this.delete(iI);

		if (m_objHighScores.GetCount() == 0)
		{
			this.append("No high scores yet");
			return true;
		}

		// Two passes: the first finds the widest name, and the second pads each name up to that
		// width plus 8 pixels so the scores line up. With name widths 40 and 25, iMaxWidth is 48,
		// giving padding of 8 and 23.
		int iMaxWidth = 0;
		Font objFont = Font.getDefaultFont();

		CScoreLine objScore = new CScoreLine();
		// Needed because GetNext continues from wherever the shared cursor was left.
		m_objHighScores.Reset();
		while (m_objHighScores.GetNext(objScore, true))
			iMaxWidth =
				CMath.max(iMaxWidth, objFont.stringWidth(objScore.m_strName));
		iMaxWidth += 8;

		m_objHighScores.Reset();
		while (m_objHighScores.GetNext(objScore, true))
		{
			this.append(objScore.m_strName);
			CImage objImage =
				CImage.createDumpImage(
					iMaxWidth - objFont.stringWidth(objScore.m_strName));
			ImageItem objImageItem =
				new ImageItem(null, objImage.toImage(), ImageItem.LAYOUT_LEFT, null);
			this.append(objImageItem);
			this.append(CInteger.toString(objScore.m_iScore) + "\r\n");
		}

		return true;
	}
}
