/*
 * Runs the snake game on a canvas. The constructor starts a thread whose run loop, about 25 times
 * a second, ticks the statistic overlay, places and expires food, moves the snake and repaints.
 * Keys steer the snake, cycle the statistic or toggle pause; after game over any key opens score
 * entry or the splash screen and resets the food and the snake. The food array is shared by run,
 * paint and CheckPoint and fills from index 0 without gaps, so scans stop at the first null.
 */
package amk.mobil.game.timesnake;

import amk.mobil.CInteger;
import amk.mobil.CPoint;
import amk.mobil.CRandom;
import amk.mobil.IAppManager;
import amk.mobil.game.CHighScores;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class CGameField extends Canvas implements Runnable
{
	/*
	 * Cell properties
	 */

	public static final int CP_EMPTY = 0x00;

	public static final int CP_EDGE_LEFT = 0x01;
	public static final int CP_EDGE_TOP = 0x02;
	public static final int CP_EDGE_RIGHT = 0x04;
	public static final int CP_EDGE_BOTTOM = 0x08;

	public static final int CP_EDGE_VERT = CP_EDGE_LEFT | CP_EDGE_RIGHT;
	public static final int CP_EDGE_HORI = CP_EDGE_TOP | CP_EDGE_BOTTOM;
	public static final int CP_EDGE = CP_EDGE_VERT | CP_EDGE_HORI;

	public static final int CP_FOOD = 0x10;


	/*
	 * Food on the field
	 */

	public static final int MAX_FOOD = 4;


	/*
	 * Game loop
	 */

	public static final int FPS = 25; // frames per second


	/**
	 * A frame must last at least 1000 / 25 = 40 ms.
	 */
	protected static final int FRAME_TIME_SPAN = 1000 / FPS;


	/*
	 * Menu
	 */

	protected static final int HIGH_SCORES = 4;
	protected static final int ABOUT = 5;
	protected static final int EXIT = 6;


	protected CRandom m_objRandom = null;

	protected CSnake m_objSnake = null;
	protected CFood[] m_objFood = null;
	protected CHoverStatistic m_objHoverStat = null;

	protected Thread m_objGameLoop = null;
	protected boolean m_bGameLoop = true;
	/**
	 * Starts true, so the loop idles until the canvas is first shown; it is also set while the
	 * canvas is hidden and after game over.
	 */
	protected boolean m_bGameLoopPause = true;

	/**
	 * Player pause: the loop keeps repainting but freezes the food and the snake.
	 */
	protected boolean m_bPause = false;

	private int m_iBlink = 0;
	/**
	 * Counts the frames left until new food may be placed.
	 */
	private int m_iAddFoodCounter;

	public CGameField()
	{
		this.setCommandListener(new CommandListener() {
			public void commandAction(Command c, Displayable d) {
				this_commandPerformed(c, d);
			}});

		try {
			jbInit();
		}
		catch(Exception e) {
			CTimeSnake.instance.m_objMessage.AddFatalError(
					"Cannot initialize the application");
		}
	}

	private void jbInit() throws Exception
	{
		this.addCommand(new Command("Exit", Command.EXIT, 1));
		this.addCommand(new Command("About", Command.OK, 1));
		this.addCommand(new Command("High scores", Command.SCREEN, HIGH_SCORES));
		this.addCommand(new Command("About", Command.SCREEN, ABOUT));
		this.addCommand(new Command("Exit", Command.SCREEN, EXIT));

		m_objRandom = new CRandom();
		// nextInt() & 3 yields 0 to 3, so the starting direction value is 1 to 4.
		m_objSnake = new CSnake((m_objRandom.nextInt() & 3) + 1,
			this.getWidth() / 2, this.getHeight() / 2);
		m_objFood = new CFood[MAX_FOOD];
		m_objHoverStat = new CHoverStatistic();

		// The thread starts before the constructor returns and waits in PauseLoop until the
		// application has its game field and the canvas is shown.
		m_objGameLoop = new Thread(this);
		m_objGameLoop.start();
	}

	protected void this_commandPerformed(Command c, Displayable d)
	{
		switch (c.getCommandType()) {
		case Command.SCREEN:
			// menu items are told apart by their priority
			switch (c.getPriority()) {
			case HIGH_SCORES:
				CTimeSnake.instance.SetScreen(IAppManager.HIGH_SCORES_TABLE, IAppManager.GAME_FIELD);
				break;
			case ABOUT:
				CTimeSnake.instance.SetScreen(IAppManager.ABOUT, IAppManager.GAME_FIELD);
				break;
			case EXIT:
				CTimeSnake.instance.Quit();
				break;
			}
			break;
		case Command.OK:
			CTimeSnake.instance.SetScreen(IAppManager.ABOUT, IAppManager.GAME_FIELD);
			break;
		case Command.EXIT:
			CTimeSnake.instance.Quit();
			break;
		}
	}

	protected void paint(Graphics g)
	{
		g.setColor(0x000000);
		g.drawRect(0, 0, this.getWidth() - 1, this.getHeight() - 1);
		g.setColor(0xFFFFFF);
		g.fillRect(1, 1, this.getWidth() - 2, this.getHeight() - 2);

		if (m_objSnake == null || m_objFood == null) {
			return;
		}

		m_objSnake.Draw(g);

		for (int iI = 0; iI < MAX_FOOD; iI++) {
			if (m_objFood[iI] == null) {
				break;
			}

			if (m_objFood[iI].IsDisplay()) {
				m_objFood[iI].Draw(g);
			}
		}

		if (m_objHoverStat != null) {
			m_objHoverStat.SetFont(g.getFont());

			m_objHoverStat.Draw(g, m_objSnake.GetScore(), m_objSnake.GetWholeLength(),
				CTimeSnake.instance.m_objHighScores.GetMax());
		}

		// Bit 0x10 shows the text for 16 paints and hides it for 16. Because of &&, the counter
		// advances only while the game is paused.
		if (m_bPause && ((m_iBlink++ & 0x10) == 0)) {
			g.drawString("Pause", this.getWidth() / 2, this.getHeight() / 2,
						 Graphics.HCENTER | Graphics.BOTTOM);
		}

		if (m_objSnake.IsVanished()) {
			Font objPrevFont = g.getFont();
			Font objGOFont = Font.getFont(objPrevFont.getFace(),
				objPrevFont.getStyle() | Font.STYLE_BOLD,
				objPrevFont.getSize());
			g.setFont(objGOFont);
			g.drawString("Game Over", this.getWidth() / 2,
				this.getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
			g.setFont(objPrevFont);

			if ((m_iBlink++ & 0x08) == 0) {
				g.drawString("Press any key", this.getWidth() / 2,
					this.getHeight() / 2 + objPrevFont.getHeight(),
					Graphics.HCENTER | Graphics.BASELINE);
			}
		}
	}

	public synchronized int GetScore()
	{
		if (m_objSnake == null) {
			return 0;
		}
		else {
			return m_objSnake.GetScore();
		}
	}

	public synchronized boolean StopGameLoop()
	{
		if (m_objGameLoop == null) {
			return true;
		}
		m_bGameLoop = false;
		return false;
	}

	// returns the cell properties of the point and puts the food
	// covering it into objFood
	public synchronized int CheckPoint(int iX, int iY, CFood[] objFood)
	{
		// Edges are checked in the order left, top, right, bottom, and only the first hit is
		// returned. The outer two pixels count as edge: on a 100-pixel-wide canvas, x 0 and 1 are
		// left edge and x 98 and 99 are right edge.
		if (iX < 2) {
			return CP_EDGE_LEFT;
		}

		if (iY < 2) {
			return CP_EDGE_TOP;
		}

		if (iX > this.getWidth() - 2 - 1) {
			return CP_EDGE_RIGHT;
		}

		if (iY > this.getHeight() - 2 - 1) {
			return CP_EDGE_BOTTOM;
		}

		int iIndex = 0;

		for (int iI = 0; iI < MAX_FOOD; iI++) {
			if (m_objFood[iI] == null) {
				break;
			}

			// Only food overlapped to depth 4 or 5 counts. Matches are written from objFood[0] on,
			// so the caller must pass an array whose first slot is null and that has room for
			// every match.
			if (m_objFood[iI].IsDisplay() && m_objFood[iI].IsInside(iX, iY,
				CFood.SIDE) > 3)
			{
				objFood[iIndex++] = m_objFood[iI];
			}
		}

		if (objFood[0] != null) {
			return CP_FOOD;
		}

		return CP_EMPTY;
	}

	protected void hideNotify()
	{
		if (m_objGameLoop != null) {
			m_bGameLoopPause = true;
		}
	}

	protected void showNotify()
	{
		m_bGameLoopPause = false;
	}

	protected void keyPressed(int iKeyCode)
	{
		if (m_objSnake == null) {
			return;
		}
		else if (m_objSnake.IsVanished()) {
			// The loop stays paused until the field is shown again and showNotify clears the flag.
			m_bGameLoopPause = true;
			// A positive score qualifies if it at least equals the table minimum or if the table
			// is not full; with a full table whose minimum is 12, a score of 12 still qualifies.
			if (m_objSnake.GetScore() > 0 && (
				CTimeSnake.instance.m_objHighScores.GetMin() <= m_objSnake.GetScore()
				|| CTimeSnake.instance.m_objHighScores.GetCount() < CHighScores.MAX_RECORD_COUNT))
			{
				CTimeSnake.instance.SetScreen(IAppManager.ENTER_SCORE_LINE, IAppManager.NO_SCREEN);
			}
			else {
				CTimeSnake.instance.SetScreen(IAppManager.SPLASH, IAppManager.NO_SCREEN);
			}

			m_iAddFoodCounter = GetFoodCounter(FPS);

			if (m_objFood != null) {
				for (int iI = 0; iI < MAX_FOOD; iI++) {
					if (m_objFood[iI] == null) {
						break;
					}
					m_objFood[iI].Hide();
				}
			}

			m_objSnake.Init((m_objRandom.nextInt() & 3) + 1,
				this.getWidth() / 2, this.getHeight() / 2);

			return;
		}

		boolean bRes;
		switch(this.getGameAction(iKeyCode)) {
		case Canvas.UP:
			bRes = Direction(CSnake.UP);
			break;
		case Canvas.LEFT:
			bRes = Direction(CSnake.LEFT);
			break;
		case Canvas.RIGHT:
			bRes = Direction(CSnake.RIGHT);
			break;
		case Canvas.DOWN:
			bRes = Direction(CSnake.DOWN);
			break;
		case Canvas.GAME_A:
			bRes = NextStatType();
			break;
		case Canvas.GAME_B:
			bRes = TurnPause();
			break;
		default:
			bRes = false;
			break;
		}
		// Only steering and statistic changes ask for an immediate repaint; TurnPause returns
		// false and waits for the loop's next frame.
		if (bRes) {
			this.repaint();
		}
	}

	protected int GetFoodCounter(int iConst)
	{
		// With FPS 25 this picks a delay between 37 and 75 frames, because 25 * 3 / 2 rounds down
		// to 37.
		return m_objRandom.nextInt(iConst * 3 / 2, iConst * 3);
	}

	protected int GetFoodType()
	{
		// The random value falls into one of four bands bounded by percentValue(1), (61), (85) and
		// (100), which give BONUS, ORDINARY, HEALTHY and DEATH in that order. A value outside
		// every band yields 0, and Init then keeps the slot's previous type.
		int iRandom = m_objRandom.nextPInt();
		if (0 <= iRandom && iRandom < CInteger.percentValue(1)) {
			return CFood.BONUS;
		}
		else if (CInteger.percentValue(1) <= iRandom && iRandom < CInteger.percentValue(61)) {
			return CFood.ORDINARY;
		}
		else if (CInteger.percentValue(61) <= iRandom && iRandom < CInteger.percentValue(85)) {
			return CFood.HEALTHY;
		}
		else if (CInteger.percentValue(85) <= iRandom && iRandom <= CInteger.percentValue(100)) {
			return CFood.DEATH;
		}

		return 0;
	}

	protected int GetFoodDisplayTime(int iFoodType, int iConst)
	{
		// Times are in frames and scale with iConst, which run passes as width plus height. For a
		// 128 by 128 canvas, ORDINARY lasts 512 to 768 frames and BONUS only 128 to 256.
		switch (iFoodType) {
		case CFood.ORDINARY:
			return m_objRandom.nextInt(iConst * 2, iConst * 3);
		case CFood.HEALTHY:
			return m_objRandom.nextInt(iConst * 3 / 2, iConst * 3);
		case CFood.BONUS:
			return m_objRandom.nextInt(iConst / 2, iConst * 1);
		case CFood.DEATH:
			return m_objRandom.nextInt(iConst * 2, iConst * 4);
		default:
			return iConst;
		}
	}

	protected CPoint GetFoodLocation()
	{
		int iX;
		int iY;

		boolean bRepeat;

		// pick random points until one is free of the snake and other food
		do {
			bRepeat = false;

			iX = m_objRandom.nextInt(3,
				this.getWidth() - 2 - CFood.HALF_SIDE);
			iY = m_objRandom.nextInt(3,
				this.getHeight() - 2 - CFood.HALF_SIDE);

			// Any overlap at all, even depth 1, rejects the spot.
			if (m_objSnake.IsInside(iX, iY, CFood.SIDE) > 0) {
				bRepeat = true;
			}
			else {
				for (int iI = 0; iI < MAX_FOOD; iI++) {
					if (m_objFood[iI] == null) {
						break;
					}
					if (m_objFood[iI].IsDisplay() && m_objFood[iI].IsInside(iX, iY,
						CFood.SIDE) > 0)
					{
						bRepeat = true;
						break;
					}
				}
			}
		} while (bRepeat);

		return new CPoint(iX, iY);
	}

	private boolean Direction(int iDirection)
	{
		// Steering is ignored while either pause flag is set.
		if (m_bGameLoopPause || m_bPause) {
			return false;
		}

		return m_objSnake.Direction(iDirection);
	}

	private boolean NextStatType()
	{
		if (m_objHoverStat != null) {
			m_objHoverStat.NextType();
			return true;
		}

		return false;
	}

	private boolean TurnPause()
	{
		m_iBlink = 0;
		m_bPause = !m_bPause;
		return false;
	}

	private boolean PauseLoop()
	{
		// Each call sleeps 1 ms so the idle loop yields the processor; returning true makes run
		// skip the frame.
		if (CTimeSnake.instance.m_objGameField == null) {
			try {
				Thread.sleep(1);
			}
			catch(InterruptedException e) {
			}
			return true;
		}
		else if (m_bGameLoopPause) {
			try {
				Thread.sleep(1);
			}
			catch(InterruptedException e) {
			}
			return true;
		}
		else {
			return false;
		}
	}

	public void run()
	{
		long lLastFrameTime = 0;
		long lCurrTime;
		// Computed once when the thread starts, so later size changes do not alter food lifetimes.
		final int iAngleLength = this.getWidth() + this.getHeight();
		int iFoodType;
		CPoint ptFood;

		m_iAddFoodCounter = m_objRandom.nextInt(FPS, FPS * 2);

		while (m_bGameLoop) {
			if (PauseLoop()) {
				continue;
			}
			lCurrTime = System.currentTimeMillis();

			// Frames are timed from start to start: a pass that comes less than 40 ms after the
			// last frame sleeps 1 ms and checks again.
			if ((lCurrTime - lLastFrameTime) < FRAME_TIME_SPAN) {
				try { Thread.sleep(1); } catch(InterruptedException e) { }
				continue;
			}

			m_objHoverStat.Tick();

			if (!m_bPause) {
				/*
				 * Generate food
				 */

				if (m_iAddFoodCounter > 0) {
					m_iAddFoodCounter--;
				}

				// Each pass places at most one food. A null slot is created only when the delay
				// has run out. An existing slot is reused only when its countdown has reached zero
				// and the delay has run out. Placing resets the delay to a positive value, which
				// blocks further placements in this frame.
				for (int iI = 0; iI < MAX_FOOD; iI++) {
					if (m_objFood[iI] == null) {
						if (m_iAddFoodCounter > 0) {
							break;
						}
						m_objFood[iI] = new CFood();
					}
					else {
						// Tick runs on every existing slot each frame, so live food keeps counting
						// down even when nothing is placed.
						if (!m_objFood[iI].Tick() && m_iAddFoodCounter <= 0)  {
						}
						else {
							continue;
						}
					}

					m_iAddFoodCounter = GetFoodCounter(FPS);
					iFoodType = GetFoodType();
					ptFood = GetFoodLocation();
					m_objFood[iI].Init(iFoodType,
						GetFoodDisplayTime(iFoodType, iAngleLength),
						ptFood.x, ptFood.y);
				}

				/*
				 * Snake move
				 */

				if (!m_objSnake.IsDead()) {
					m_objSnake.Move();
				}
			}

			// Repainting continues while paused so the blinking text stays animated, and
			// serviceRepaints finishes the paint before the next frame is timed.
			this.repaint();
			this.serviceRepaints();

			lLastFrameTime = lCurrTime;
		}

		// The thread reference is cleared before notifying, so a later StopGameLoop returns true.
		m_objGameLoop = null;
		CTimeSnake.instance.ThreadFinished();
	}
}
