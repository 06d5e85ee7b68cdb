package amk.mobil.game.timesnake;

import amk.mobil.CMessageManager;
import amk.mobil.IAppManager;
import amk.mobil.game.CHighScores;
import amk.mobil.game.CHighScoresTable;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

public class CTimeSnake extends MIDlet implements IAppManager
{
    /**
     * Cleared by CheckAndClear only after both the message manager and game field are released.
     */
    static CTimeSnake instance;

	public CMessageManager  		m_objMessage;
	public CHighScores 				m_objHighScores;
    public CSplash                  m_objSplash;
    public CGameField               m_objGameField;
    public CHighScoresTable         m_objHighScoresTable;
    public CAbout                   m_objAbout;


public CTimeSnake()
{
    instance = this;

	// CMessageManager
	// MessageManager must be created first, before any kind of used display.
    m_objMessage = new CMessageManager();
}

public void startApp()
{
	// CHighScores
	// By doing this on start this means that HighScore table is checked anytime user enters application.
    m_objHighScores = new CHighScores("TimeSnakeHS", m_objMessage);
	m_objHighScores.CheckIntegrity();

	// Recreated on every startApp call, so screen state is not kept across a resume.
	m_objSplash = new CSplash();
	m_objGameField = new CGameField();
	m_objHighScoresTable = new CHighScoresTable(this, m_objHighScores, m_objMessage);
	m_objAbout = new CAbout();

	// The splash screen is always shown first.
	SetScreen(SPLASH, NO_SCREEN);
}

public void pauseApp()
{
}

public void destroyApp(boolean unconditional)
{
	CheckAndClear();
}

/**
 * An unknown iType returns false and leaves the display unchanged; iNextType is read only by
 * HIGH_SCORES_TABLE and ABOUT as their return target.
 */
public boolean SetScreen(int iType, int iNextType)
{
	Displayable objDisplayable;

	switch(iType)
	{
		case SPLASH:
			m_objSplash.insert(0, new StringItem(null, "\r\n"));	// Insert and remove a dummy item
			m_objSplash.delete(0);									// before showing the form.
			objDisplayable = m_objSplash;
			break;

		case GAME_FIELD:
			objDisplayable = m_objGameField;
			break;

		case HIGH_SCORES_TABLE:
			m_objHighScoresTable.m_iReturnType = iNextType;
			m_objHighScoresTable.Update();
			objDisplayable = m_objHighScoresTable;
			break;

		case ENTER_SCORE_LINE:
		{
			CEnterScoreLine objEnterScoreLine = new CEnterScoreLine();
			objEnterScoreLine.Set(m_objHighScores.GetPlace(m_objGameField.GetScore(), true), m_objGameField.GetScore());

			objDisplayable = objEnterScoreLine;
			break;
		}

		case ABOUT:
			m_objAbout.m_iReturnType = iNextType;
			m_objAbout.insert(0, new StringItem(null, "\r\n"));		// Insert and remove a dummy item
			m_objAbout.delete(0);									// before showing the form.
			objDisplayable = m_objAbout;
			break;

		default:
			return false;
	}

	m_objMessage.SetDisplayable(objDisplayable, this);
	
	return true;
}

public void ThreadFinished()
{
	CheckAndClear();
}

public void Quit()
{
	destroyApp(true);
	notifyDestroyed();
}

/**
 * A reference is dropped only when its loop reports stopped, so a later call retries whichever is
 * still running.
 */
protected void CheckAndClear()
{
	if(m_objMessage != null)
	{
		if(m_objMessage.StopCheckLoop() == true)
			m_objMessage = null;
	}

	if(m_objGameField != null)
	{
		if(m_objGameField.StopGameLoop() == true)
			m_objGameField = null;
	}

	if((m_objMessage == null) && (m_objGameField == null))
	{
		instance = null;

		System.gc();
	}
}

}
