/*
 * Draws a score, snake length and best-score overlay at the top or bottom of the game field, with
 * text labels ("long") or as bare numbers ("short"). NextType cycles the display mode and shows
 * labels for H_STAT_SWITCH_TIME ticks. When that counter runs out, Tick sets the short bit, places
 * the numbers where they sat after their labels, and starts three CLineBresenham paths. Each later
 * Tick moves the numbers along those paths toward their compact spots. Draw renders from the
 * shared points. No call does anything until SetFont has supplied a font.
 */
package amk.mobil.game.timesnake;

import amk.mobil.CLineBresenham;
import amk.mobil.CPoint;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class CHoverStatistic {
	protected static final int H_STAT_NONE = 0;
	protected static final int H_STAT_TOP_LONG = 1;
	protected static final int H_STAT_BOTTOM_LONG = 2;
	protected static final int H_STAT_DIVIDER = 3;
	/**
	 * Mask of the two position bits; NextType uses it to drop the short bit before stepping to the
	 * next mode.
	 */
	protected static final int H_STAT_LONG_MASK = (H_STAT_TOP_LONG | H_STAT_BOTTOM_LONG);
	protected static final int H_STAT_SHORT = 4;
	protected static final int H_STAT_TOP_SHORT = (H_STAT_TOP_LONG | H_STAT_SHORT);
	protected static final int H_STAT_BOTTOM_SHORT = (H_STAT_BOTTOM_LONG | H_STAT_SHORT);
	/**
	 * Number of Tick calls a labelled mode stays on screen before it collapses to the short form.
	 */
	protected static final int H_STAT_SWITCH_TIME = 75;
	protected static final int MARGIN = 2;
	protected static final String BEST_SCORE = "Best score: ";
	protected static final String SCORE = "Score: ";
	protected static final String LENGTH = "Length: ";
	
	/**
	 * Current top-left corners of the score, best-score and length texts; Tick moves them and Draw
	 * reads them.
	 */
	protected CPoint m_ptSLoc = new CPoint();
	protected CPoint m_ptBSLoc = new CPoint();
	protected CPoint m_ptLLoc = new CPoint();
	protected CLineBresenham m_objSLine = new CLineBresenham();
	protected CLineBresenham m_objBSLine = new CLineBresenham();
	protected CLineBresenham m_objLLine = new CLineBresenham();
	/**
	 * Starts compact at the top with a zero counter, so no timeout or animation runs at first.
	 */
	protected int m_iHStatType = H_STAT_TOP_SHORT;
	protected int m_iHStatCounter;
	protected Font m_objFont = null;
	protected String m_strLength = "0";
	
	public CHoverStatistic() {
		Init();
	}
	
	public CHoverStatistic(Font objFont) {
		Init();
		SetFont(objFont);
	}
	
	public synchronized void SetFont(Font objFont) {
		// Only the first font is taken; later calls leave the font and layout unchanged.
		if (m_objFont != null) return;
		m_objFont = objFont;
		SetLocation(true);
	}
	
	public synchronized void Tick() {
		//check is initialised
		if (m_objFont == null) return;
		
		//switch to short statistic after timeout
		if (m_iHStatCounter > 0) {
			m_iHStatCounter--;
		} else 
		if ((m_iHStatType != H_STAT_NONE) && ((m_iHStatType & H_STAT_SHORT) != H_STAT_SHORT)) {
			m_iHStatType |= H_STAT_SHORT;
			SetLocation(false);
			InitMoving();
		}
		
		//locate hover statistic
		m_objSLine.Move(m_ptSLoc);
		m_objBSLine.Move(m_ptBSLoc);
		m_objLLine.Move(m_ptLLoc);
	}
	
	public synchronized void NextType() {
		//check is initialised
		if (m_objFont == null) return;
		m_iHStatCounter = H_STAT_SWITCH_TIME;
		// Traced from each mode: NONE(0)→1 TOP_LONG, TOP_SHORT(5)→6&3=2 BOTTOM_LONG,
		// BOTTOM_SHORT(6)→7&3=3 DIVIDER, which is mapped to NONE. Pressing before the timeout
		// gives TOP_LONG(1)→2 BOTTOM_LONG and BOTTOM_LONG(2)→3→NONE.
		m_iHStatType = (m_iHStatType + 1) & H_STAT_LONG_MASK;
		
		if (m_iHStatType == H_STAT_DIVIDER) m_iHStatType = H_STAT_NONE;
		SetLocation(false);
		m_objSLine.Stop();
		m_objBSLine.Stop();
		m_objLLine.Stop();
	}
	
	public synchronized void Draw(Graphics g, int iScore, int iLength, int iBestScore) {
		//check is initialised
		if ((m_objFont == null) || (m_iHStatType == H_STAT_NONE)) return;
		
		//get string to draw
		String strBestScore = "", strScore = "", strLength = "";
		if ((m_iHStatType & H_STAT_SHORT) != H_STAT_SHORT) {
			strBestScore = BEST_SCORE; strScore = SCORE; strLength = LENGTH;
		}
		
		//check length length
		int iLengthCharCount = m_strLength.length();
		m_strLength = String.valueOf(iLength);
		if (iLengthCharCount != m_strLength.length()) {
			// The length is right-aligned in the short modes, so a wider number needs a target
			// further left; the labelled modes have no case because their length sits at a fixed
			// left margin.
			switch (m_iHStatType) {
			case H_STAT_TOP_SHORT:
				m_objLLine.Init(m_ptLLoc.x, m_ptLLoc.y, CTimeSnake.instance.m_objGameField.getWidth() - m_objFont.stringWidth(m_strLength) - MARGIN, MARGIN);
				break;
			case H_STAT_BOTTOM_SHORT:
				m_objLLine.Init(m_ptLLoc.x, m_ptLLoc.y, CTimeSnake.instance.m_objGameField.getWidth() - m_objFont.stringWidth(m_strLength) - MARGIN, CTimeSnake.instance.m_objGameField.getHeight() - m_objFont.getHeight() - MARGIN);
				break;
			}
		}
		strLength += m_strLength;
		strScore += iScore; 

		//draw statistic
		g.setColor(0x000000);
		g.drawString(strScore, m_ptSLoc.x, m_ptSLoc.y, Graphics.LEFT | Graphics.TOP);
		g.drawString(strLength, m_ptLLoc.x, m_ptLLoc.y, Graphics.LEFT | Graphics.TOP);
		// A best score of zero or less is not drawn at all.
		if (iBestScore > 0) {
			strBestScore += iBestScore;
			g.drawString(strBestScore, m_ptBSLoc.x, m_ptBSLoc.y, Graphics.LEFT | Graphics.TOP);
		}
	}
	
	/**
	 * Sets the countdown from the current mode: labelled modes get the full switch time, and short
	 * or hidden modes get zero.
	 */
	protected void Init() {
		switch (m_iHStatType) {
		case H_STAT_TOP_LONG:
			m_iHStatCounter = H_STAT_SWITCH_TIME;
			break;
		case H_STAT_BOTTOM_LONG:
			m_iHStatCounter = H_STAT_SWITCH_TIME;
			break;
		case H_STAT_NONE:
			m_iHStatCounter = 0;
			break;
		case H_STAT_TOP_SHORT:
			m_iHStatCounter = 0;
			break;	
		case H_STAT_BOTTOM_SHORT:
			m_iHStatCounter = 0;
			break;
		}
	}
	
	/**
	 * Sets each path from the current point to the compact target. Score goes to the left edge and
	 * length goes right-aligned on the same row. Best score goes one font height below the score
	 * at the top, or one font height above it at the bottom.
	 */
	protected void InitMoving() {
		switch (m_iHStatType) {
		case H_STAT_TOP_SHORT:
			m_objSLine.Init(m_ptSLoc.x, m_ptSLoc.y, MARGIN, MARGIN); 
			m_objLLine.Init(m_ptLLoc.x, m_ptLLoc.y, CTimeSnake.instance.m_objGameField.getWidth() - m_objFont.stringWidth(m_strLength) - MARGIN, MARGIN); 
			m_objBSLine.Init(m_ptBSLoc.x, m_ptBSLoc.y, MARGIN, MARGIN + m_objFont.getHeight());
			break;
		case H_STAT_BOTTOM_SHORT:
			m_objSLine.Init(m_ptSLoc.x, m_ptSLoc.y, MARGIN, CTimeSnake.instance.m_objGameField.getHeight() - m_objFont.getHeight() - MARGIN);
			m_objLLine.Init(m_ptLLoc.x, m_ptLLoc.y, CTimeSnake.instance.m_objGameField.getWidth() - m_objFont.stringWidth(m_strLength) - MARGIN, CTimeSnake.instance.m_objGameField.getHeight() - m_objFont.getHeight() - MARGIN);
			m_objBSLine.Init(m_ptBSLoc.x, m_ptBSLoc.y, MARGIN, CTimeSnake.instance.m_objGameField.getHeight() - m_objFont.getHeight() - MARGIN - m_objFont.getHeight());
			break;
		}
	}
	
	/**
	 * For a labelled mode, this stacks the three lines one font height apart, going downward from
	 * the top or upward from the bottom. For a short mode, bInitial places the texts directly at
	 * their compact targets with no animation.
	 */
	protected void SetLocation(boolean bInitial) {
		switch (m_iHStatType) {
		case H_STAT_TOP_LONG:
			m_ptSLoc.x = MARGIN;
			m_ptSLoc.y = MARGIN;
			m_ptLLoc.x = MARGIN;
			m_ptLLoc.y = m_ptSLoc.y + m_objFont.getHeight();
			m_ptBSLoc.x = MARGIN;
			m_ptBSLoc.y = m_ptLLoc.y + m_objFont.getHeight();
			break;
		case H_STAT_BOTTOM_LONG:
			m_ptSLoc.x = MARGIN;
			m_ptSLoc.y = CTimeSnake.instance.m_objGameField.getHeight() - m_objFont.getHeight() - MARGIN;
			m_ptLLoc.x = MARGIN;
			m_ptLLoc.y = m_ptSLoc.y - m_objFont.getHeight();
			m_ptBSLoc.x = MARGIN;
			m_ptBSLoc.y = m_ptLLoc.y - m_objFont.getHeight();
			break;
		case H_STAT_TOP_SHORT:
			if (bInitial) {
				m_ptSLoc.x = MARGIN;
				m_ptSLoc.y = MARGIN;
				m_ptLLoc.x = CTimeSnake.instance.m_objGameField.getWidth() - m_objFont.stringWidth(m_strLength) - MARGIN;
				m_ptLLoc.y = MARGIN;
				m_ptBSLoc.x = MARGIN;
				m_ptBSLoc.y = m_ptSLoc.y + m_objFont.getHeight();
			} else {
				// Each number starts where its value followed its label in the labelled layout, at
				// label width plus MARGIN, so the animation appears to slide the bare number out
				// of place.
				m_ptSLoc.x = m_objFont.stringWidth(SCORE) + MARGIN;
				m_ptSLoc.y = MARGIN;
				m_ptLLoc.x = m_objFont.stringWidth(LENGTH) + MARGIN;
				m_ptLLoc.y = m_ptSLoc.y + m_objFont.getHeight();
				m_ptBSLoc.x = m_objFont.stringWidth(BEST_SCORE) + MARGIN;
				m_ptBSLoc.y = m_ptLLoc.y + m_objFont.getHeight();
			}
			break;	
		case H_STAT_BOTTOM_SHORT:
			if (bInitial) {
				m_ptSLoc.x = MARGIN;
				m_ptSLoc.y = CTimeSnake.instance.m_objGameField.getHeight() - m_objFont.getHeight() - MARGIN;
				m_ptLLoc.x = CTimeSnake.instance.m_objGameField.getWidth() - m_objFont.stringWidth(m_strLength) - MARGIN;
				m_ptLLoc.y = m_ptSLoc.y;
				m_ptBSLoc.x = MARGIN;
				m_ptBSLoc.y = m_ptSLoc.y - m_objFont.getHeight();
			} else {
				m_ptSLoc.x = m_objFont.stringWidth(SCORE) + MARGIN;
				m_ptSLoc.y = CTimeSnake.instance.m_objGameField.getHeight() - m_objFont.getHeight() - MARGIN;
				m_ptLLoc.x = m_objFont.stringWidth(LENGTH) + MARGIN;
				m_ptLLoc.y = m_ptSLoc.y - m_objFont.getHeight();
				m_ptBSLoc.x = m_objFont.stringWidth(BEST_SCORE) + MARGIN;
				m_ptBSLoc.y = m_ptLLoc.y - m_objFont.getHeight();
			}
			break;
		}
	}
}
