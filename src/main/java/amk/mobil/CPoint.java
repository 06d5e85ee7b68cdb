package amk.mobil;

/**
 * The CPoint structure represents a point on a two-dimensional plane
 */
public class CPoint
{

    /**
     * The x-coordinate
     */
    public int x;

    /**
     * The y-coordinate
     */
    public int y;


    public CPoint()
    {
	x = 0;
	y = 0;
    }

    /**
     *
     * @param iX int
     * @param iY int
     */
    public CPoint(int iX, int iY)
    {
	x = iX;
	y = iY;
    }

    /**
     *
     * @param pt CPoint
     */
    public CPoint(CPoint pt)
    {
	x = pt.x;
	y = pt.y;
    }

    /**
     * Return int distance between two CPoints in two-dimensional "Euclidean" geometry
     *
     * @param pt CPoint
     * @return int
     */
    public int GetLength(CPoint pt)
    {
	return GetLength(pt.x, pt.y);
    }

    /**
     * Return int distance between two CPoints in two-dimensional "Euclidean" geometry
     *
     * @param iX int
     * @param iY int
     * @return int distance between two points
     */
    public int GetLength(int iX, int iY)
    {
	// Axis-aligned points return the exact coordinate difference without calling CMath.sqrt.
	if (x == iX)
	{
	    return CMath.abs(y - iY);
	}
	else if (y == iY)
	{
	    return CMath.abs(x - iX);
	}
	int iDX = CMath.abs(x - iX);
	int iDY = CMath.abs(y - iY);
	// Only this diagonal path goes through CMath.sqrt and the division by 100; the squares are
	// summed in int.
	return CMath.sqrt(iDX * iDX + iDY * iDY) / 100;
    }

}
