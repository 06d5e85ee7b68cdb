package amk.mobil;

import java.util.Random;

/**
 * We often need some custom random function
 */
public class CRandom extends Random
{

    /**
     *
     */
    public CRandom()
    {
	super();

    }

    /**
     *
     * @param seed long
     */
    public CRandom(long seed)
    {
	super(seed);

    }

    /**
     *
     * @return int
     */
    public int nextPInt()
    {
	// next(31) is never negative: 0 to 2^31 - 1.
	return next(31);
    }

    /**
     *
     * @return long
     */
    public long nextPLong()
    {
	return ((long) next(31) << 31) + (long) next(32);
    }

    /**
     *
     * @param iFrom int
     * @param iTo int
     * @return int
     */
    public int nextInt(int iFrom, int iTo)
    {
	if (iFrom == iTo)
	{
	    return iFrom;
	}
	else
	{
	    // Bounds may come in either order and both are inclusive; nextInt(5, 2) yields 2 to 5. A
	    // span wider than MAX_VALUE is capped to it.
	    long lDifference = CMath.abs((long) iTo - (long) iFrom) + 1L;
	    if (lDifference > Integer.MAX_VALUE)
	    {
		lDifference = Integer.MAX_VALUE;
	    }
	    if (iFrom < iTo)
	    {
		return iFrom + next(31) % (int) lDifference;
	    }
	    else
	    {
		return iTo + next(31) % (int) lDifference;
	    }
	}
    }

}
