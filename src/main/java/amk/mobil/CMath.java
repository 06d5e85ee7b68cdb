package amk.mobil;

/**
 * Implements unfinalized class Math
 */
public class CMath
{

    static public int abs(int a)
    {
	return (a < 0) ? -a : a;
    }

    static public long abs(long a)
    {
	return (a < 0L) ? -a : a;
    }

    static public int max(int a, int b)
    {
	return (a >= b) ? a : b;
    }

    static public int min(int a, int b)
    {
	return (a <= b) ? a : b;
    }

    /**
     * Integer square root in hundredths, truncated: 25 gives 500 and 2 gives 141.
     *
     * @param iValue int
     * @return int
     */
    static public int sqrt(int iValue)
    {
	// Newton's steps on iValue * 10000 in long, falling to the integer root from above.
	long lSquare = (long) iValue * 10000L;
	long lRoot = lSquare;
	long lNext = (lRoot + 1L) / 2L;
	while (lNext < lRoot)
	{
	    lRoot = lNext;
	    lNext = (lRoot + lSquare / lRoot) / 2L;
	}
	return (int) lRoot;
    }
}
