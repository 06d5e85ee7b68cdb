package amk.mobil.game.timesnake;

import amk.mobil.CMath;
import amk.mobil.CPoint;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Class providing a snake implementation.
 *
 */
public class CSnake implements IActive
{
    /**
     * Length of the snake's tail.
     */
    protected static final int TAIL_LENGTH = 5;

    /**
     * Speed of the movement.
     */
    protected static final int SPEED = 1;

    //Move results. Influence on the return value of Move method.
    /**
     * Means that the moving went in a proper way and no inconvenient events have happened.
     */
    public static final int M_OK = 0;

    /**
     * Means that the moving went in a right way but some inconvenient events have happened, for example snake reach an edge or eat unusual food.
     */
    public static final int M_DEATH = 1;

    /**
     * Means that the snake is already dead and no moving has been done.
     */
    public static final int M_DEAD = 2;

    //Dimensions. Should not change
    /**
     * Width of the snake's head.
     */
    public static final int HEAD_SIDE = 5;

    /**
     * Integer division: 5 / 2 = 2, so the head reaches 2 pixels either side of its centre.
     */
    public static final int HALF_HEAD_SIDE = HEAD_SIDE / 2;

    /**
     * Width of the snake's tail.
     */
    public static final int TAIL_WIDTH = 3;

    /**
     * 3 / 2 = 1, so the tail lines lie 1 pixel either side of the tail's centre line.
     */
    public static final int HALF_TAIL_WIDTH = TAIL_WIDTH / 2;

    //Directions of the moving.
    /**
     * First available direction. May be used for e.g. implementing of a cycle.
     */
    public static final int DIRECTION_FIRST = 1;

    /**
     * UP..LEFT must stay consecutive from DIRECTION_FIRST to DIRECTION_LAST, because Init accepts
     * a direction by that range alone.
     */
    public static final int UP = 1;

    public static final int RIGHT = 2;

    public static final int DOWN = 3;

    public static final int LEFT = 4;

    /**
     * Last available moving direction. May be used for e.g. implementing of a cycle.
     */
    public static final int DIRECTION_LAST = 4;

    /**
     * Step of the movement in pixels per move.
     */
    public int m_iSpeed = SPEED;
    /**
     * Order of the moving.
     */
    protected int m_iDirection = RIGHT;

    /**
     * Location of the snake's head.
     */
    protected CPoint m_ptLocation = new CPoint(6, 3); //Initial location is default for the snake.

    /**
     * Length of the snake.
     */
    protected int m_iLength;

    /**
     * Score of the snake.
     */
    protected int m_iScore;

    //Private variables

    /**
     * Determines the tail of the snake.
     */
    private Vector m_vecTail = new Vector(0, 1);

    /**
     * Shows whether we already know that the snake is dead or not.
     */
    private boolean m_bDead;

    /**
     * Indicates the time that we require in order to hide a dead snake.
     */
    private int m_iDeathCounter;

    /**
     * Creates me; initializes my fields.
     * @param iDirection - initial moving direction.
     * @param iX, iY - initial location.
     */
    public CSnake(int iDirection, int iX, int iY)
    {
        Init(iDirection, iX, iY);
    }

    /**
     * Initializes me.
     * The snake and the tail will appear on the specified destinition.
     * @param iDirection - the moving direction.
     * @param iX, iY - location.
     */
    public synchronized void Init(int iDirection, int iX, int iY)
    {
        // An out-of-range direction is ignored, keeping the previous one, which is RIGHT at first.
        if (iDirection >= DIRECTION_FIRST && iDirection <= DIRECTION_LAST)
            m_iDirection = iDirection;
        m_ptLocation.x = iX;
        m_ptLocation.y = iY;
        m_bDead = false;
        // Draw decrements this once per call while dead and skips the calls where it was even. So
        // 37 gives 19 shown and 18 hidden draws before IsVanished turns true.
        m_iDeathCounter = 37; //Quantity of draws of a dead snake before it vanishes.
        //Remove the tail
        m_vecTail.removeAllElements();
        // Food never takes the length below this value.
        m_iLength = TAIL_LENGTH;
        m_iScore = 0;
    }

    /**
     * Returns the score which the snake has so far.
     * @return int - npq.
     */
    public synchronized int GetScore()
    {
        return m_iScore;
    }

    /**
     * Returns the whole length of the snake - the head+tail length.
     * @return int - npq.
     */
    public synchronized int GetWholeLength()
    {
        // TAIL_LENGTH is added on top of m_iLength, so right after Init this returns 5 + 5 = 10.
        return m_iLength + TAIL_LENGTH;
    }

    /**
     * Determines the status of the snake - alive or dead.
     * @return boolean - true if the snake is dead.
     */
    public synchronized boolean IsDead()
    {
        return m_bDead;
    }

    /**
     * Determines the status of the snake concerning the vanishing.
     * @return boolean - true if the snake has vanished.
     */
    public synchronized boolean IsVanished()
    {
        //If we are dead but when we should already be hidden.
        return m_bDead && m_iDeathCounter == 0;
    }

    /**
     * Checks whether the specified point is inside the snake or near the snake. (The snake(including tail) would be hit by a square with +-iSide/2 and iX,iY in a center).
     * @param iX, iY - the point location.
     * @param iSide - side length of the hitting square.
     * @return int - 0 - no hitting, positive value indicates whether there is an apporoximated penetration deep(pixels to be free).
     */
    public synchronized int IsInside(int iX, int iY, int iSide)
    {
        // A square with no side never hits.
        if (iSide < 1)
            return 0;
        // Odd sides round down: a side of 5 gives a half side of 2.
        int iHalfSide = iSide / 2;
        int iHeadX = m_ptLocation.x;
        int iHeadY = m_ptLocation.y;
//Let us start from the head.
//If we are not near the head, then we go ahead to check the tail (by calling IsInsideTail method).

        switch (m_iDirection)
        { //Our beginning
            // The head centre is moved one pixel forward, matching where DrawHead draws it.
            case UP:
                iHeadY--;
                break;
            case RIGHT:
                iHeadX++;
                break;
            case DOWN:
                iHeadY++;
                break;
            case LEFT:
                iHeadX--;
                break;
        }
//We set the beginning of our head according to its direction.

        //We don't actually check whether we are inside or outside. We check how close are we.
        //We just say that we are "near".

        int iCovering = iHalfSide + HALF_HEAD_SIDE + 1;
        // Worked example: side 5 gives a reach of 2 + 2 + 1 = 5. A point 3 and 1 pixels off the
        // centre gives min(5 - 1, 5) = 4.
        int iWidth = CMath.abs(iHeadX - iX);
        int iHeight = CMath.abs(iHeadY - iY);

        // Depth uses the smaller offset, so once the test below passes the result is between 1 and
        // HEAD_SIDE.
        int iMin = CMath.min(iWidth, iHeight);

//If head and my rectangles intersect.
        if (iWidth < iCovering && iHeight < iCovering)
            return CMath.min(iCovering - iMin, HEAD_SIDE);

//Head is not involved.
        return IsInsideTail(iX, iY, iHalfSide);
    }

    /**
     * Checks whether the specified point is inside the snake or near the snake.
     * In other words, it checks whether the specified rectangle(side, center) is revolved with the one of tail segments.
     * @param iX, iY - center of the hitting square.
     * @param iHalfSide - half of the side length of the hitting square.
     * @return int - 0 - no hitting, positive value indicates whether there is an apporoximated deep(pixels).
     */
    protected int IsInsideTail(int iX, int iY, int iHalfSide)
    {
//Information about the actual tail.
//It will be used to verify one segment while a new one becomes known.
        int iDirection = m_iDirection;

//The location of the tail end (and in the same time the head bottom).
//Again it will be used in succesive moving while new segments become known.
        int iTailX = m_ptLocation.x;
        int iTailY = m_ptLocation.y;

//The part of the length of the tail segment that is not yet verified.
//The test of the tail starts from the head, thus this length initially equals to the whole length of the tail.
        int iLength = m_iLength;

        // Not synchronized itself: it is reached from IsInside and Move, which hold the lock.
        CTailSegment objTailSegment;

//Find the first segment that is hit.
        for (int iI = 0; iI < m_vecTail.size(); iI++)
        {
            // Segments are read newest turn first, walking from the head towards the tip. Each
            // segment's m_iDir gives the direction of the stretch beyond its point.
            objTailSegment = (CTailSegment) m_vecTail.elementAt(iI);

//The length of the segment is calculated from its end till the previous segment end (or the head).
            int iSegmentLength = objTailSegment.m_ptLoc.GetLength(iTailX, iTailY);

//Test the actual segment.
            int iRes = IsInsideTailSegment(iDirection, iTailX, iTailY, iSegmentLength - 1, iX, iY, iHalfSide);
            if (iRes > 0)
                return iRes;

//Go to the next segment.
            iTailX = objTailSegment.m_ptLoc.x;
            iTailY = objTailSegment.m_ptLoc.y;
            // The segment length is not clipped to the remaining length here, so iLength may fall
            // to zero or below. The remainder test then does nothing.
            iLength -= iSegmentLength;
            iDirection = objTailSegment.m_iDir;
        }

//Test the rest of the tail.
        if (iLength > 1)
        {
            int iRes = IsInsideTailSegment(iDirection, iTailX, iTailY, iLength - 1, iX, iY, iHalfSide);
            if (iRes > 0)
                return iRes;
        }
//Ok, so far it should be NOT Inside.

        return 0;
    }

//Checks whether the specified rectangle(side, center) is revolved with the specified tail segment(wide line with 2 ridg).
    protected int IsInsideTailSegment(int iDirection, int iTailX, int iTailY, int iLength,
                                      int iX, int iY, int iHalfSide)
    {
//iLength can't be negative.
//And, "0" just makes no sense here.
        if (iLength < 1)
            return 0;

//The minimum distance; stays maximal for an unknown direction.
        int iMin = Integer.MAX_VALUE;

        // The stretch runs opposite iDirection, from one pixel behind (iTailX, iTailY) to iLength
        // pixels behind it.
        iLength--;

        switch (iDirection)
        {
//The if statement checks whether the rect lies within the segment along its direction.
            case UP:
                // Each test rejects a square lying wholly before the start or past the far end of
                // the stretch. Only then is the crossing offset measured.
                if (iTailY + 1 - iY > iHalfSide || iY - iTailY - iLength > iHalfSide)
                    return 0;
                iMin = CMath.abs(iTailX - iX);
                break;
            case RIGHT:
                if (iX - iTailX + 1 > iHalfSide || iTailX - iLength - iX > iHalfSide)
                    return 0;
                iMin = CMath.abs(iTailY - iY);
                break;
            case DOWN:
                if (iY - iTailY + 1 > iHalfSide || iTailY - iLength - iY > iHalfSide)
                    return 0;
                iMin = CMath.abs(iTailX - iX);
                break;
            case LEFT:
                if (iTailX + 1 - iX > iHalfSide || iX - iTailX - iLength > iHalfSide)
                    return 0;
                iMin = CMath.abs(iTailY - iY);
                break;
        }

        // The reach across is the half side plus HALF_TAIL_WIDTH plus one. A half side of 2 gives
        // 4, and a crossing offset of 1 gives min(3, TAIL_WIDTH) = 3.
        int iCovering = iHalfSide + HALF_TAIL_WIDTH + 1;
//Check the distance across the segment.
        if (iMin < iCovering)
            return CMath.min(iCovering - iMin, TAIL_WIDTH);

        return 0; //Hm, kinda NOT revoving.
    }

    /**
     * Draws the snake.
     * @param g - Graphics object.
     */
    public synchronized void Draw(Graphics g)
    {
//Blink the dead snake.
        if (m_bDead)
        {
//Vanished.
            if (m_iDeathCounter == 0)
                return;
//Pass the blink.
//should be hidden.
            if (m_iDeathCounter-- % 2 == 0)
                return;
        }

        // Colour 0 is black. Head and tail are drawn as outlines only.
        g.setColor(0);
        DrawHead(g);
        DrawTail(g);
    }

    /**
     * Performs turning of the moving direction.
     * Adds a new tail segment.
     * Does NOT performs real movement.
     * @return boolean - true if the snake successfully turned, had no reason to change its direction or is already dead.
     * So false is returned if the snake couldn't turn, for example you would like to turn to the right while you are moving to the left.
     */
    public synchronized boolean Direction(int iDirection)
    {
        // A dead snake ignores turns but reports success.
        if (m_bDead)
            return true;
//iChange shows what will the offset of the head coordinates be after adding a new turn segment.
        int iChange = 2;
//A new direction should ...
//1. Not to be already moving into this direction.
//2. Not be opposite.
        switch (m_iDirection)
        { //Before
            case UP:
                switch (iDirection)
                { //After
                    case UP:
                        return true;
                    case DOWN:
                        return false;
                    default:
                        // The old direction and the head location before the shift become a
                        // segment at index 0, so the list runs newest turn first. The head then
                        // jumps iChange = 2 pixels in the new direction.
                        m_vecTail.insertElementAt(new CTailSegment(m_iDirection, m_ptLocation), 0);
                        switch (iDirection)
                        {
                            case RIGHT:
                                m_ptLocation.x += iChange;
                                break;
                            case LEFT:
                                m_ptLocation.x -= iChange;
                                break;
                        }
                        break;
                }
                break;
            case RIGHT:
                switch (iDirection)
                {
                    case RIGHT:
                        return true;
                    case LEFT:
                        return false;
                    default:
                        m_vecTail.insertElementAt(new CTailSegment(m_iDirection, m_ptLocation), 0);
                        switch (iDirection)
                        {
                            case UP:
                                m_ptLocation.y -= iChange;
                                break;
                            case DOWN:
                                m_ptLocation.y += iChange;
                                break;
                        }
                        break;
                }
                break;
            case DOWN:
                switch (iDirection)
                {
                    case UP:
                        return false;
                    case DOWN:
                        return true;
                    default:
                        m_vecTail.insertElementAt(new CTailSegment(m_iDirection, m_ptLocation), 0);
                        switch (iDirection)
                        {
                            case RIGHT:
                                m_ptLocation.x += iChange;
                                break;
                            case LEFT:
                                m_ptLocation.x -= iChange;
                                break;
                        }
                        break;
                }
                break;
            case LEFT:
                switch (iDirection)
                {
                    case RIGHT:
                        return false;
                    case LEFT:
                        return true;
                    default:
                        m_vecTail.insertElementAt(new CTailSegment(m_iDirection, m_ptLocation), 0);
                        switch (iDirection)
                        {
                            case UP:
                                m_ptLocation.y -= iChange;
                                break;
                            case DOWN:
                                m_ptLocation.y += iChange;
                                break;
                        }
                        break;
                }
                break;
            // With a current direction outside UP..LEFT, every turn is refused.
            default: //No valid m_iDirection
                return false;
        }

        // Reached only after a segment was inserted, because equal and opposite directions have
        // already returned.
        m_iDirection = iDirection;
        return true;
    }

    /**
     * Performs the moving.
     * @return int - among the following:
     * 0 - OK,
     * 1 - the snake has died on this move.
     * 2 - we are already dead: no moving has been done.
     */
    public synchronized int Move()
    {
        if (m_bDead)
            return M_DEAD;
//Set iX, iY pointing to the new position.
//iTestX, iTestY - the point in front of the head that is tested.
        int iTestX, iX = iTestX = m_ptLocation.x;
        int iTestY, iY = iTestY = m_ptLocation.y;

        // The tested point is the head centre after the step, since the head is drawn one pixel
        // ahead of m_ptLocation. With speed 1 it lies 1 + 2 - 1 = 2 pixels ahead.
        switch (m_iDirection)
        {
            case UP:
                iY -= m_iSpeed;
                iTestY -= m_iSpeed + HALF_HEAD_SIDE - 1;
                break;
            case RIGHT:
                iX += m_iSpeed;
                iTestX += m_iSpeed + HALF_HEAD_SIDE - 1;
                break;
            case DOWN:
                iY += m_iSpeed;
                iTestY += m_iSpeed + HALF_HEAD_SIDE - 1;
                break;
            case LEFT:
                iX -= m_iSpeed;
                iTestX -= m_iSpeed + HALF_HEAD_SIDE - 1;
                break;
        }
//Check it against the game field.
        CFood[] objFood = new CFood[CGameField.MAX_FOOD];
        // CheckPoint fills objFood, of which at most MAX_FOOD entries are read, and returns flags.
        // Any CP_EDGE bit ends the game, and CP_FOOD marks food met.
        int iRes = CTimeSnake.instance.m_objGameField.CheckPoint(iTestX, iTestY, objFood);
//failed screen?
        if ((iRes & CGameField.CP_EDGE) != 0)
        {
            // Death here leaves m_ptLocation at the old position.
            m_bDead = true;
            return M_DEATH;
        }
//Or revolved into the tail?
        if (IsInsideTail(iTestX, iTestY, HALF_HEAD_SIDE) > 2)
        {
            // With half side 2 the reach across the tail is 4, so a depth over 2 means the head
            // centre is within 1 pixel of a tail centre line. Depths of 1 or 2 are allowed. The
            // stretch just behind the head never counts: it starts 1 pixel behind m_ptLocation,
            // the tested point is 2 ahead, and 1 + 2 = 3 is more than the half side of 2.
            m_bDead = true;
            return M_DEATH;
        }
//New location is ok.
//Move on.
        m_ptLocation.x = iX;
        m_ptLocation.y = iY;

        if (iRes == CGameField.CP_EMPTY)
            return M_OK;
//Eaten what was?
        if ((iRes & CGameField.CP_FOOD) != 0)
        {
            boolean bDeath = false;
            // The array is read from index 0 and the first null ends it. Every item found is
            // hidden, even after an inedible one.
            for (int iI = 0; iI < CGameField.MAX_FOOD && objFood[iI] != null; iI++)
            {
                switch (objFood[iI].GetType())
                {
                    case CFood.ORDINARY: //Ordinary food
                        // These gains must match the legend text in CSplash.
                        m_iLength += CFood.ORDINARY_LENGTH;
                        m_iScore += CFood.ORDINARY_SCORE;
                        break;
                    case CFood.HEALTHY: //Special food
                        m_iLength += CFood.HEALTHY_LENGTH;
                        m_iScore += CFood.HEALTHY_SCORE;
                        break;
                    case CFood.BONUS: //Extraordinary food
                        // Shrinks by 100 but never below TAIL_LENGTH: 120 becomes 20, and 50
                        // becomes 5.
                        m_iLength = CMath.max(m_iLength + CFood.BONUS_LENGTH, TAIL_LENGTH);
                        m_iScore += CFood.BONUS_SCORE;
                        break;
                    case CFood.DEATH: //Inedible thing
                        bDeath = true;
                        break;
                }
                objFood[iI].Hide();
            }
//Ow my belly.
            if (bDeath)
            {
                m_bDead = true;
                return M_DEATH;
            }
        }

        return M_OK;
    }

//Private functions.
    /**
     * Draws a tail on the m_ptLocation, using the direction of the tail segments.
     */
    protected void DrawTail(Graphics g)
    {
//Information about the actual tail.
//It will be used to verify one segment while a new one becomes known.
        int iDirection = m_iDirection;

//The location of the tail end (and in the same time the head bottom).
//Again it will be used in succesive moving while new segments become known.
        int iX = m_ptLocation.x;
        int iY = m_ptLocation.y;

//The part of the length of the tail that is not yet drawn.
//The drawing of the tail starts from the head, thus this length initially equals to the whole length of the tail.
        int iLength = m_iLength;

        CTailSegment objTailSegment;

        int iI;
        // This walk also trims m_vecTail, and nothing else here removes segments except Init.
        // Collision tests see the trimmed list only after a draw.
        for (iI = 0; iI < m_vecTail.size(); iI++)
        {
            objTailSegment = (CTailSegment) m_vecTail.elementAt(iI);

//The length of the segment is calculated from its end till the previous segment end (or the head), limited by the rest of the tail.
            int iSegmentLength = CMath.min(objTailSegment.m_ptLoc.GetLength(iX, iY), iLength);

//Draw the actual segment.
            DrawTailSegment(g, iDirection, iX, iY, iSegmentLength - 1);

//Promote the actual segment.
            iX = objTailSegment.m_ptLoc.x;
            iY = objTailSegment.m_ptLoc.y;
            iLength -= iSegmentLength;

//Draw a "corner" if we are not at the end of the tail.
            if (iLength > 2)
            {
                switch (iDirection)
                {
                    case UP:
                        switch (objTailSegment.m_iDir)
                        {
                            case RIGHT:
                                g.drawLine(iX + 1, iY, iX, iY + 1);
                                break;
                            case LEFT:
                                g.drawLine(iX - 1, iY, iX, iY + 1);
                                break;
                        }
                        break;
                    case RIGHT:
                        switch (objTailSegment.m_iDir)
                        {
                            case UP:
                                g.drawLine(iX - 1, iY, iX, iY - 1);
                                break;
                            case DOWN:
                                g.drawLine(iX - 1, iY, iX, iY + 1);
                                break;
                        }
                        break;
                    case DOWN:
                        switch (objTailSegment.m_iDir)
                        {
                            case RIGHT:
                                g.drawLine(iX + 1, iY, iX, iY - 1);
                                break;
                            case LEFT:
                                g.drawLine(iX - 1, iY, iX, iY - 1);
                                break;
                        }
                        break;
                    case LEFT:
                        switch (objTailSegment.m_iDir)
                        {
                            case UP:
                                g.drawLine(iX + 1, iY, iX, iY - 1);
                                break;
                            case DOWN:
                                g.drawLine(iX + 1, iY, iX, iY + 1);
                                break;
                        }
                        break;
                }
                iDirection = objTailSegment.m_iDir;
            } //if
            else
//Adjust it.
            {
                // Here iLength is 2 or less. Capping it at 1 skips the rest-of-tail draw below and
                // leaves only the tip mask, at most 1 pixel past this point.
                iLength = CMath.min(iLength, 1);

//The tail is very short. Remove the segments that are no longer reached.
                for (int iJ = m_vecTail.size() - 1; iJ >= iI; iJ--)
                    m_vecTail.removeElementAt(iJ);
                // Segments from iI on have just been removed, because fewer than 3 pixels of tail
                // lay beyond this point. Later walks stop at the previous turn.
                break;
            }
        } //Cycle for iI

//Draw the rest of the tail.
        if (iLength > 1)
            DrawTailSegment(g, iDirection, iX, iY, iLength - 1);

//Do not decrease iLength because it is used to shift the mask at the part below.
        switch (iDirection)
        {
            // iY += iLength is evaluated before iY - 1 is read, so both short diagonals start at
            // the tip and close the two tail lines into a point.
            case UP:
                g.drawLine(iX, iY += iLength, iX - 1, iY - 1);
//Draw the topmost mask.
                g.drawLine(iX, iY, iX + 1, iY - 1);
                break;
            case RIGHT:
                g.drawLine(iX -= iLength, iY, iX + 1, iY - 1);
//Draw the topmost mask.
                g.drawLine(iX, iY, iX + 1, iY + 1);
                break;
            case DOWN:
                g.drawLine(iX, iY -= iLength, iX - 1, iY + 1);
//Draw the topmost mask.
                g.drawLine(iX, iY, iX + 1, iY + 1);
                break;
            case LEFT:
                g.drawLine(iX += iLength, iY, iX - 1, iY - 1);
//Draw the topmost mask.
                g.drawLine(iX, iY, iX - 1, iY + 1);
                break;
        }
    }

//Draws a tail segment as two parallel lines.
//iDirection - tail segment direction.
//iX, iY - tail segment start.
//iLength - length of the tail segment.
//Supposed that x - and y - coordinates grow down-and-right.
    protected boolean DrawTailSegment(Graphics g, int iDirection, int iX, int iY, int iLength)
    {
        // Nothing is drawn for a length under 1, and false reports that.
        if (iLength < 1)
            return false;

        // The lines sit HALF_TAIL_WIDTH = 1 on either side of the centre line, TAIL_WIDTH - 1 = 2
        // apart.
        int iMin = HALF_TAIL_WIDTH;
        int iMax = TAIL_WIDTH - 1;

        // After this decrement the lines cover iLength pixels as passed, starting one pixel behind
        // the start. Passing 4 going UP from y covers y + 1 .. y + 4.
        iLength--;

        switch (iDirection)
        {
            case UP:
                iY++;
                g.drawLine(iX -= iMin, iY, iX, iY += iLength);
                g.drawLine(iX += iMax, iY, iX, iY -= iLength);
                break;
            case RIGHT:
                iX--;
                g.drawLine(iX, iY -= iMin, iX -= iLength, iY);
                g.drawLine(iX, iY += iMax, iX += iLength, iY);
                break;
            case DOWN:
                iY--;
                g.drawLine(iX += iMin, iY, iX, iY -= iLength);
                g.drawLine(iX -= iMax, iY, iX, iY += iLength);
                break;
            case LEFT:
                iX++;
                g.drawLine(iX, iY += iMin, iX += iLength, iY);
                g.drawLine(iX, iY -= iMax, iX -= iLength, iY);
                break;
        }
        return true;
    }

    /**
     * Draws a snake's head on the m_ptLocation.
     */
    protected void DrawHead(Graphics g)
    {
        int iX = m_ptLocation.x;
        int iY = m_ptLocation.y;
//The head is drawn as a closed outline, line by line, each line starting where the previous one ended.
        switch (m_iDirection)
        {
            // The outline is a 5 x 5 square with cut corners, centred one pixel ahead of
            // m_ptLocation. Going UP it spans x - 2 .. x + 2 and y - 3 .. y + 1. IsInside and Move
            // rely on that offset.
            case UP:
                iX--;
                iY++;
                // Java evaluates arguments left to right, so each ++ or -- moves the point before
                // the next argument reads it.
                g.drawLine(iX, iY, --iX, --iY);
                g.drawLine(iX, iY, iX, iY -= 2);
                g.drawLine(iX, iY, ++iX, --iY);
                g.drawLine(iX, iY, iX += 2, iY);
                g.drawLine(iX, iY, ++iX, ++iY);
                g.drawLine(iX, iY, iX, iY += 2);
                g.drawLine(iX, iY, --iX, ++iY);
                break;
            case RIGHT:
                iY--;
                iX--;
                g.drawLine(iX, iY, ++iX, --iY);
                g.drawLine(iX, iY, iX += 2, iY);
                g.drawLine(iX, iY, ++iX, ++iY);
                g.drawLine(iX, iY, iX, iY += 2);
                g.drawLine(iX, iY, --iX, ++iY);
                g.drawLine(iX, iY, iX -= 2, iY);
                g.drawLine(iX, iY, --iX, --iY);
                break;
            case DOWN:
                iX++;
                iY--;
                g.drawLine(iX, iY, ++iX, ++iY);
                g.drawLine(iX, iY, iX, iY += 2);
                g.drawLine(iX, iY, --iX, ++iY);
                g.drawLine(iX, iY, iX -= 2, iY);
                g.drawLine(iX, iY, --iX, --iY);
                g.drawLine(iX, iY, iX, iY -= 2);
                g.drawLine(iX, iY, ++iX, --iY);
                break;
            case LEFT:
                iY++;
                iX++;
                g.drawLine(iX, iY, --iX, ++iY);
                g.drawLine(iX, iY, iX -= 2, iY);
                g.drawLine(iX, iY, --iX, --iY);
                g.drawLine(iX, iY, iX, iY -= 2);
                g.drawLine(iX, iY, ++iX, --iY);
                g.drawLine(iX, iY, iX += 2, iY);
                g.drawLine(iX, iY, ++iX, ++iY);
                break;
        }
    }
}
