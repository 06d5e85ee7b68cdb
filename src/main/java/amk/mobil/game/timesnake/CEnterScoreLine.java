/*
 * Collects the player's name for a new high score. Set must be called with the table place and the
 * score before the form is shown. It rebuilds the form from scratch with a cup picture for that
 * place, the score and a name field. On OK, GetScore reads the name and the score text back into a
 * fresh score line, which is added to the high score table before that table is shown. Cancel goes
 * straight to the splash screen.
 */
package amk.mobil.game.timesnake;

import amk.mobil.CImage;
import amk.mobil.CInteger;
import amk.mobil.IAppManager;
import amk.mobil.game.CScoreLine;

import java.io.IOException;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Screen;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public class CEnterScoreLine extends Form
{
	protected static final String CUP_IMAGES = "/amk/mobil/game/timesnake/Cups.png";
	protected static final int IMAGE_WIDTH = 32;

	protected static final int HIGH_PLACE = 1;
	protected static final int LOW_PLACE = 5;
	protected static final int NAME_LENGTH = 6;

	/**
	 * This placeholder is shown in the name field; if the player leaves it unchanged, NAME_DEFAULT
	 * is stored instead.
	 */
	protected static final String NAME_DISPLAY = "here";
	protected static final String NAME_DEFAULT = "Boss";

	protected TextField m_objNameItem = null;
	protected StringItem m_objScoreItem = null;

	public CEnterScoreLine()
	{
		super(null);
		this.setCommandListener(new CommandListener() {
			public void commandAction(Command c, Displayable d) {
				this_commandPerformed(c, d);
			}});

		try {
			jbInit();
		}
		catch (Exception e) {
			CTimeSnake.instance.m_objMessage.AddMessageBox("Error",
				"Cannot initialize score entering screen", null, AlertType.ERROR);
		}
	}

	private void jbInit() throws Exception
	{
		this.addCommand(new Command("Cancel", Command.EXIT, 1));
		this.addCommand(new Command("OK", Command.OK, 1));
	}

	protected void this_commandPerformed(Command c, Displayable d)
	{
		switch (c.getCommandType()) {
		case Command.OK:
			CScoreLine objScore = new CScoreLine();
			if (GetScore(objScore)) {
				// The line is stored only if Set has built both fields. The high score table is
				// shown either way.
				CTimeSnake.instance.m_objHighScores.AddScoreLine(objScore, true);
			}
			CTimeSnake.instance.SetScreen(IAppManager.HIGH_SCORES_TABLE, IAppManager.SPLASH);
			break;
		case Command.EXIT:
			CTimeSnake.instance.SetScreen(IAppManager.SPLASH, IAppManager.NO_SCREEN);
			break;
		}
	}

	public synchronized boolean Set(int iPlace, int iScore)
	{
		// Only places 1 to 5 have a cup picture; any other place leaves the form as it was and
		// returns false.
		if (iPlace < HIGH_PLACE || iPlace > LOW_PLACE) {
			return false;
		}

		// Items are deleted from the last index down, so a removal never shifts an item that is
		// still to be deleted.
		for(int iI = this.size() - 1; iI >= 0; iI--) {
			this.delete(iI);
		}

		boolean bRes = true;

		this.setTitle(CInteger.toNumericString(iPlace) + " place");

		CImage objImage;
		try {
			objImage = CImage.createImage(CUP_IMAGES);
			// Takes frame iPlace - 1 of the strip, each frame IMAGE_WIDTH pixels wide, so place 3
			// uses the third cup.
			objImage = objImage.GetFrame(IMAGE_WIDTH, iPlace - 1);

			ImageItem objCupImageItem = new ImageItem(null, objImage.toImage(),
				ImageItem.LAYOUT_CENTER | ImageItem.LAYOUT_NEWLINE_AFTER |
				ImageItem.LAYOUT_NEWLINE_BEFORE, null);

			this.append(objCupImageItem);
		}
		catch (IOException e) {
			CTimeSnake.instance.m_objMessage.AddMessageBox("Error",
				"Cannot get the cup images", null, AlertType.ERROR);
			// Without the picture the rest of the form is still built, so a name can be entered
			// even though Set returns false.
			bRes = false;
		}

		this.append("Congratulations!\r\n");

		this.append("Score: ");
		// The score is kept only as this item's text and is parsed back in GetScore.
		m_objScoreItem = new StringItem(null, CInteger.toString(iScore));
		this.append(m_objScoreItem);

		this.append("\r\nEnter your name");
		m_objNameItem = new TextField(null, NAME_DISPLAY, NAME_LENGTH,
			TextField.ANY);
		this.append(m_objNameItem);

		return bRes;
	}

	protected boolean GetScore(CScoreLine objScore)
	{
		if (objScore == null) {
			return false;
		}

		boolean bRes = true;

		// Both fields stay null until Set has run. A missing field makes the result false, though
		// the other field may already have been copied into objScore.
		if (m_objNameItem != null) {
			String strName = m_objNameItem.getString();
			// Trimming makes input such as "  here " count as unchanged, so it becomes "Boss".
			strName = strName.trim();
			if (strName.length() == 0 || strName.equals(NAME_DISPLAY)) {
				strName = NAME_DEFAULT;
			}
			objScore.m_strName = strName;
		}
		else {
			bRes = false;
		}

		if (m_objScoreItem != null) {
			objScore.m_iScore = CInteger.parseInt(m_objScoreItem.getText());
		}
		else {
			bRes = false;
		}

		return bRes;
	}
}
