package amk.mobil;

/**
 * Simple Bresenham line drawing algorithm class.
 * <br><br>
 * Usage: (store any line)<br>
 * ......<br>
 * CLineBresenham objLineBresenham;
 */
public class CLineBresenham
{

    /**
     * Causes X coordinate iteration or corresponding Y coordinate calculation
     */
    protected boolean m_bMajorX;

    /**
     * 2X size of minor coordinate
     */
    protected int m_iMin_x_2;

    /**
     * 2(minor - major)
     */
    protected int m_iDiff_x_2;

    /**
     * Bresenham line calculation error
     */
    protected int m_iErr;

    /**
     * X increment
     */
    protected int m_iKX;

    /**
     * Y increment
     */
    protected int m_iKY;

    /**
     * moving counter
     */
    protected int m_iCount;


    public CLineBresenham()
    {
	// Count 0 leaves the line stopped, so Move returns false until Init is called.
	m_iCount = 0;
    }

    /**
     *
     * @param iX1 int
     * @param iY1 int
     * @param iX2 int
     * @param iY2 int
     */
    public CLineBresenham(int iX1, int iY1, int iX2, int iY2)
    {
	Init(iX1, iY1, iX2, iY2);
    }

    /**
     * Init line vector moving
     * @param iX1 int
     * @param iY1 int
     * @param iX2 int
     * @param iY2 int
     */
    synchronized public void Init(int iX1, int iY1, int iX2, int iY2)
    {
	int iMin, iDX = iX2 - iX1, iDY = iY2 - iY1;
	if (iDX < 0)
	{
	    iDX = -iDX;
	    m_iKX = -1;
	}
	else
	{
	    m_iKX = 1;
	}
	if (iDY < 0)
	{
	    iDY = -iDY;
	    m_iKY = -1;
	}
	else
	{
	    m_iKY = 1;
	}
	// When both spans are equal, Y is the major axis; equal end points give count 0 and no steps.
	if (iDX > iDY)
	{
	    m_iCount = iDX;
	    iMin = iDY;
	    m_bMajorX = true;
	}
	else
	{
	    m_iCount = iDY;
	    iMin = iDX;
	    m_bMajorX = false;
	}
	m_iMin_x_2 = iMin + iMin;
	// Error starts at 2 * minor - major. From (0,0) to (5,2): count 5, m_iMin_x_2 4, m_iErr -1,
	// m_iDiff_x_2 -6.
	m_iErr = m_iMin_x_2 - m_iCount;
	m_iDiff_x_2 = m_iErr - m_iCount;
    }

    /**
     *
     */
    synchronized public void Stop()
    {
	m_iCount = 0;
    }

    /**
     *
     * @return boolean
     */
    synchronized public boolean IsMoving()
    {
	return m_iCount != 0;
    }

    /**
     * Make one step of line vector moving
     *
     * @param objLoc CPoint
     * @return boolean false if there is nothing left to move
     */
    synchronized public boolean Move(CPoint objLoc)
    {
	// objLoc is advanced in place and must start at the first end point; after count steps it
	// reaches the second.
	if (m_iCount == 0)
	{
	    return false;
	}
	m_iCount--;
	// A non-negative error steps the minor axis as well; the major axis moves one unit on every
	// call.
	if (m_iErr >= 0)
	{
	    if (m_bMajorX)
	    {
		objLoc.y += m_iKY;
	    }
	    else
	    {
		objLoc.x += m_iKX;
	    }
	    m_iErr += m_iDiff_x_2;
	}
	else
	{
	    m_iErr += m_iMin_x_2;
	}
	if (m_bMajorX)
	{
	    objLoc.x += m_iKX;
	}
	else
	{
	    objLoc.y += m_iKY;
	}
	return true;
    }

}
