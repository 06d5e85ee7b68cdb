package amk.mobil;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Image;

/**
 * Message structure
 */
public class CMessage {

	/**
	 * Messsage title
	 */
	public String m_strTitle;
	/**
	 * Message text
	 */
	public String m_strMessage;
	/**
	 * Message image
	 */
	public Image m_objImage;
	/**
	 * Message type
	 */
	public AlertType m_objAlertType;


	/**
	 * Leaves every field null until assigned directly.
	 */
	public CMessage() {
	}

	/**
	 *
	 * @param strTitle
	 * @param strMessage
	 * @param objImage
	 * @param objAlertType
	 */
	public CMessage(String strTitle, String strMessage, Image objImage, AlertType objAlertType) {
		// Fields are handed unchanged to the Alert constructor when the message is shown.
		m_strTitle = strTitle;
		m_strMessage = strMessage;
		m_objImage = objImage;
		m_objAlertType = objAlertType;
	}

}
