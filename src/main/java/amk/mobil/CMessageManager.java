package amk.mobil;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Message manager<br>
 * runing in not UI ancestor thread, display messagebox in main thread (the one in singleton ancestor MIDlet),
 * error messages displayed after other messages
 */
public class CMessageManager extends Canvas implements Runnable
{

    /**
     * Message manager permission, initialized on constructor creation, used by AddFatalError() and AddMessageBox()
     */
    public boolean m_bPermition;

    /**
     * Message manager thread object
     */
    protected Thread m_objCheckLoop = null;

    /**
     * Message manager thread cycle
     */
    protected boolean m_bCheckLoop = true;

    /**
     * Shows messages
     */
    protected Alert m_objMessage = null;

    /**
     * Application main display instance
     */
    protected Displayable m_objDisplayable = null;

    /**
     * Singleton ancestor MIDlet interface object
     */
    protected MIDlet m_objMIDlet = null;

    /**
     * Fatal messages container
     */
    protected Vector m_vecFatal = new Vector(0, 1);

    /**
     * Messages container
     */
    protected Vector m_vecMessage = new Vector(0, 1);

    /**
     * Flag of the current message shown
     */
    protected boolean m_bIsShown = false;

    /**
     * This flag is set only for one front main display showNotify()
     */
    protected boolean m_bIsBetweenDisplays = false;

    /**
     * Kill Aplication signal from fatal error
     */
    protected boolean m_bKillApp = false;


    /**
     *
     */
    public CMessageManager()
    {
	m_bPermition = true;
    }

    /**
     *
     * @param bPermition boolean
     */
    public CMessageManager(boolean bPermition)
    {
	m_bPermition = bPermition;
    }

    /**
     * Registrate the Application main Displayable object and instance of MIDlet,
     * run Threads cycle of message check, can be used to change main Displayable object at runtime
     *
     * @param objDisplayable Displayable
     * @param objMIDlet MIDlet
     */
    synchronized public void SetDisplayable(Displayable objDisplayable, MIDlet objMIDlet)
    {
	m_objDisplayable = objDisplayable;
	// A null MIDlet keeps the previously registered one.
	if (objMIDlet != null)
	{
	    if (objMIDlet instanceof MIDlet)
	    {
		// Only an IAppManager is kept, since Quit and ThreadFinished are reached through a cast to
		// it.
		if (objMIDlet instanceof IAppManager)
		{
		    m_objMIDlet = objMIDlet;
		}
	    }
	}
	if (m_objDisplayable != null)
	{
	    // While an alert is up the switch waits; showNotify restores m_objDisplayable once the
	    // queues are empty.
	    if (!m_bIsShown)
	    {
		if (m_objMIDlet != null)
		{
		    Display.getDisplay(m_objMIDlet).setCurrent(m_objDisplayable);
		}
	    }
	}
	// Only one check thread is started; later calls only swap the displayable.
	if (m_objCheckLoop == null)
	{
	    m_objCheckLoop = new Thread(this);
	    m_objCheckLoop.start();
	}
    }

    /**
     * Delay/show fatal error with the text strMessage and kill the application,
     * if m_bPermition is true
     *
     * @param strMessage String fatal error text
     */
    synchronized public void AddFatalError(String strMessage)
    {
	if (m_bPermition)
	{
	    // Set even when the error is queued, so the application quits as soon as both queues are
	    // empty.
	    m_bKillApp = true;
	    if ((IsMainDisplay()) && (!m_bIsShown))
	    {
		ShowFatalError(strMessage);
	    }
	    else
	    {
		// New entries go to index 0 and run takes the last element, so each queue is first in,
		// first out.
		m_vecFatal.insertElementAt(strMessage, 0);
	    }
	}
    }

    /**
     * Message delay/show method
     *
     * @param strTitle String
     * @param strMessage String
     * @param objImage Image
     * @param objAlertType AlertType
     */
    synchronized public void AddMessageBox(
	    String strTitle,
	    String strMessage,
	    Image objImage,
	    AlertType objAlertType)
    {
	if (m_bPermition)
	{
	    if ((IsMainDisplay()) && (!m_bIsShown))
	    {
		ShowMessageBox(strTitle, strMessage, objImage, objAlertType);
	    }
	    else
	    {
		m_vecMessage.insertElementAt(
			new CMessage(strTitle, strMessage, objImage, objAlertType), 0);
	    }
	}
    }

    /**
     * Get Message BOX status method
     *
     * @return boolean
     */
    synchronized public boolean IsMessageShown()
    {
	return m_bIsShown;
    }

    /**
     * Get last message string data method
     *
     * @return String
     */
    synchronized public String GetLastMessage()
    {
	if (m_objMessage != null)
	{
	    return m_objMessage.getString();
	}
	return null;
    }

    /**
     * Set flag to stop cycle message checking, returns true if thread stopped
     *
     * @return boolean
     */
    synchronized public boolean StopCheckLoop()
    {
	// False means the thread is still running; it leaves after its current 100 ms pass and clears
	// m_objCheckLoop, so callers poll until true.
	if (m_objCheckLoop == null)
	{
	    return true;
	}
	m_bCheckLoop = false;
	m_objDisplayable = null;
	return false;
    }

    /**
     * Fatal error display method
     *
     * @param strMessage String
     */
    protected void ShowFatalError(String strMessage)
    {
	ShowMessageBox("Fatal Error", strMessage, null, AlertType.ERROR);
    }

    /**
     * Message display method
     *
     * @param strTitle String
     * @param strMessage String
     * @param objImage Image
     * @param objAlertType AlertType
     */
    protected void ShowMessageBox(
	    String strTitle,
	    String strMessage,
	    Image objImage,
	    AlertType objAlertType)
    {
	m_objMessage = new Alert(strTitle, strMessage, objImage, objAlertType);
	m_objMessage.setTimeout(Alert.FOREVER);
	if (m_objMIDlet != null)
	{
	    // Passing this as the next displayable brings the canvas up after the alert is dismissed,
	    // and its showNotify decides what comes next.
	    Display.getDisplay(m_objMIDlet).setCurrent(m_objMessage, this);
	    // Without a registered MIDlet nothing is displayed and m_bIsShown stays false.
	    m_bIsShown = true;
	}
    }

    /**
     *
     * @param g Graphics
     */
    protected void paint(Graphics g)
    {
    }

    protected void hideNotify()
    {
    }

    protected void showNotify()
    {
	// Reached when the canvas replaces a dismissed alert. Empty queues return to the main display,
	// or quit after a fatal error; otherwise the flag lets run show the next entry.
	m_bIsShown = false;
	if ((m_vecMessage.isEmpty()) && (m_vecFatal.isEmpty()))
	{
	    if (m_objMIDlet != null)
	    {
		if (m_bKillApp)
		{
		    ((IAppManager) m_objMIDlet).Quit();
		}
		else
		{
		    Display.getDisplay(m_objMIDlet).setCurrent(m_objDisplayable);
		}
	    }
	}
	else
	{
	    m_bIsBetweenDisplays = true;
	}
    }

    /**
     * Main display flag (for exclude modal/abstract message boxes displays)
     *
     * @return boolean
     */
    protected boolean IsMainDisplay()
    {
	boolean bRes = (m_objDisplayable != null) &&
		((m_objDisplayable.isShown()) || (m_bIsBetweenDisplays));
	// The between-displays flag is consumed by a single check.
	m_bIsBetweenDisplays = false;
	return bRes;
    }

    /**
     *
     */
    public void run()
    {
	CMessage objMessage;
	String strMessage;
	while (m_bCheckLoop)
	{
	    try
	    {
		Thread.sleep(100);
	    }
	    catch (InterruptedException e)
	    {
	    }
	    // Checked without the lock; while an alert is up the pass does nothing.
	    if (m_bIsShown)
	    {
		continue;
	    }
	    synchronized (this)
	    {
		// The queue is checked first, so an empty one leaves the between-displays flag for the
		// fatal queue below.
		if (!m_vecMessage.isEmpty())
		{
		    if (IsMainDisplay())
		    {
			objMessage = (CMessage) m_vecMessage.lastElement();
			m_vecMessage.removeElementAt(m_vecMessage.size() - 1);
			ShowMessageBox(
				objMessage.m_strTitle,
				objMessage.m_strMessage,
				objMessage.m_objImage,
				objMessage.m_objAlertType);
			// Skip the fatal queue this pass, so run shows a queued fatal error only when no plain
			// message is waiting.
			continue;
		    }
		}
	    }
	    synchronized (this)
	    {
		if (IsMainDisplay())
		{
		    if (!m_vecFatal.isEmpty())
		    {
			strMessage = (String) m_vecFatal.lastElement();
			m_vecFatal.removeElementAt(m_vecFatal.size() - 1);
			ShowFatalError(strMessage);
		    }
		}
	    }
	}
	// Reached once StopCheckLoop clears the loop flag; the thread reference is cleared before the
	// IAppManager is notified, and the MIDlet reference after.
	m_objCheckLoop = null;
	if (m_objMIDlet != null)
	{
	    ((IAppManager) m_objMIDlet).ThreadFinished();
	    m_objMIDlet = null;
	}
    }

}
