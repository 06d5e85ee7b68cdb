/*
 * Models one piece of food: its type, its centre on the field and a countdown of frames for which
 * it stays visible. Init places it, Tick counts the countdown down each frame until IsDisplay
 * turns false, and Hide ends it at once. IsInside measures how deeply a square overlaps the food.
 * The same 5-pixel glyph routine serves Draw on the field and CreateImage for a standalone
 * picture.
 */
package amk.mobil.game.timesnake;

import amk.mobil.CImage;
import amk.mobil.CMath;
import amk.mobil.CPoint;

import javax.microedition.lcdui.Graphics;

public class CFood implements IActive
{
	/*
	 * Types of the food
	 */

	public static final int TYPE_FIRST = 1;

	public static final int ORDINARY = 1;
	public static final int HEALTHY = 2;
	public static final int BONUS = 3;
	public static final int DEATH = 4;

	public static final int TYPE_LAST = 4;


	/*
	 * Food
	 */

	// ORDINARY
	public static final int ORDINARY_SCORE = 1; // one point
	public static final int ORDINARY_LENGTH = 2;

	// HEALTHY
	public static final int HEALTHY_SCORE = 2; // two points
	public static final int HEALTHY_LENGTH = 1;

	// BONUS
	public static final int BONUS_SCORE = 10; // ten points
	public static final int BONUS_LENGTH = -100;

	// DEATH
	public static final int INFINITE = 0x7FFFFFFF;


	public static final int SIDE = 5;
	public static final int HALF_SIDE = SIDE / 2;


	protected int m_iType = ORDINARY;

	protected int m_iDisplayTime = 0;
	protected CPoint m_ptLocation = new CPoint(3, 3);

	public CFood()
	{
	}

	public CFood(int iType, int iDisplayTime, int iX, int iY)
	{
		Init(iType, iDisplayTime, iX, iY);
	}

	public synchronized void Init(int iType, int iDisplayTime, int iX, int iY)
	{
		// An out-of-range type is ignored and the previous type is kept, while the time and the
		// location are still updated.
		if (iType >= TYPE_FIRST && iType <= TYPE_LAST) {
			m_iType = iType;
		}
		m_iDisplayTime = iDisplayTime;
		m_ptLocation.x = iX;
		m_ptLocation.y = iY;
	}

	public synchronized int IsInside(int iX, int iY, int iSide)
	{
		if (iSide < 1) {
			return 0;
		}
		// Two squares overlap when their centres are closer than half of each side plus one on
		// both axes. With iSide 5, iCovering is 2 + 2 + 1 = 5. Centres 1 and 3 apart give iMin 1
		// and a result of 4, while centres 0 and 4 apart give 5.
		int iCovering = iSide / 2 + HALF_SIDE + 1;
		int iWidth = CMath.abs(m_ptLocation.x - iX);
		int iHeight = CMath.abs(m_ptLocation.y - iY);
		int iMin = CMath.min(iWidth, iHeight);

		if ((iWidth < iCovering) && (iHeight < iCovering)) {
			return CMath.min(iCovering - iMin, SIDE);
		}

		return 0;
	}

	public synchronized boolean IsDisplay()
	{
		if (m_iDisplayTime == 0) {
			return false;
		}
		else {
			return true;
		}
	}

	public synchronized boolean Tick()
	{
		if (m_iDisplayTime == 0) {
			return false;
		}

		// Returns true for a frame in which the food was still visible, and false once the
		// countdown has already reached zero.
		m_iDisplayTime--;

		return true;
	}

	public synchronized int GetType()
	{
		return m_iType;
	}

	public synchronized void Hide()
	{
		m_iDisplayTime = 0;
	}

	public synchronized void Draw(Graphics g)
	{
		Draw(g, m_ptLocation.x, m_ptLocation.y, m_iType);
	}

	/**
	 * Each glyph fits the SIDE by SIDE square centred on (iX, iY). Arguments are evaluated left to
	 * right, so each compound assignment moves the pen before the next coordinate is read.
	 * ORDINARY draws a square outline, HEALTHY a diamond, BONUS four lines crossing at the centre,
	 * and DEATH two bars along the top with a stem below.
	 */
	private static void Draw(Graphics g, int iX, int iY, int iType)
	{
		final int iMin = HALF_SIDE;
		final int iMax = SIDE - 1;

		g.setColor(0x000000);

		switch (iType) {
		case ORDINARY:
			iX -= iMin;
			iY -= iMin;
			g.drawLine(iX, iY, iX += iMax, iY);
			g.drawLine(iX, iY, iX, iY += iMax);
			g.drawLine(iX, iY, iX -= iMax, iY);
			g.drawLine(iX, iY, iX, iY -= iMax);
			break;

		case HEALTHY:
			g.drawLine(iX -= iMin, iY, iX += iMin, iY -= iMin);
			g.drawLine(iX, iY, iX += iMin, iY += iMin);
			g.drawLine(iX, iY, iX -= iMin, iY += iMin);
			g.drawLine(iX, iY, iX -= iMin, iY -= iMin);
			break;

		case BONUS:
			g.drawLine(iX -= iMin, iY -= iMin, iX + iMax, iY + iMax);
			g.drawLine(iX += iMin, iY, iX, iY + iMax);
			g.drawLine(iX += iMin, iY, iX - iMax, iY + iMax);
			g.drawLine(iX, iY += iMin, iX - iMax, iY);
			break;

		case DEATH:
			g.drawLine(iX -= iMin, iY -= iMin, iX + iMax, iY);
			iY++;
			g.drawLine(iX, iY, iX + iMax, iY);
			iY++;
			g.drawLine(iX += iMin, iY, iX, iY + iMin);
			break;
		}
	}

	public static CImage CreateImage(int iType)
	{
		if (iType < TYPE_FIRST || iType > TYPE_LAST) {
			return null;
		}

		CImage objImage = CImage.createImage(SIDE, SIDE);

		Graphics g = objImage.getGraphics();

		// The white background fills the square, so only the black glyph strokes stand out.
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, SIDE, SIDE);
		Draw(g, HALF_SIDE, HALF_SIDE, iType);

		return CImage.createImage(objImage.toImage());
	}
}
