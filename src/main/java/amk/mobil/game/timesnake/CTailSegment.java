package amk.mobil.game.timesnake;

import amk.mobil.CPoint;

/**
 * Contains information about a piece of the tail of a snake.
 *
 */
public class CTailSegment
{
    /**
     * Direction of the tail segment.
     */
    public int m_iDir;

    /**
     * Top location of the tail segment.
     * This is the end of the tail segment NOT far.
     */
    public CPoint m_ptLoc;

    /**
     * Creates me. Initializes my fields.
     * @param iDirection - direction of the current tail segment (previous movement).
     * @param iX, iY - top location of the tail segment. Its bottom location equals the top location of the preceding segment.
     */
    public CTailSegment(int iDirection, int iX, int iY)
    {
        // This is the direction before the turn. CSnake follows it from this point further along
        // the tail.
        m_iDir = iDirection;
        m_ptLoc = new CPoint(iX, iY);
    }

    /**
     * Creates me. Initializes my fields.
     * @param iDirection - direction of the current tail segment (previous movement).
     * @param ptLocation - top location of the tail segment. Its bottom location equals the top location of the preceding segment.
     */
    public CTailSegment(int iDirection, CPoint ptLocation)
    {
        m_iDir = iDirection;
        // A new CPoint is made so the segment is a separate object from the snake's head location,
        // which keeps moving.
        m_ptLoc = new CPoint(ptLocation);
    }
}
