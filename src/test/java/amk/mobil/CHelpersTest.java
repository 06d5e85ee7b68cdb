/*
 * Checks the small helpers by their results: Bresenham line steps, point distances, CMath.sqrt in
 * hundredths, inclusive random bounds, ordinal and percent texts, and value equality of the int
 * wrapper. Each test builds its own objects, so the tests share no state and need no order.
 */
package amk.mobil;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The helpers' rules: line steps, distances, roots, random bounds and number texts.
 */
public class CHelpersTest
{
    /**
     * Calls Move until it returns false and records the point after each step, so the start point
     * is left out and a line whose first Move fails gives an empty string; trim drops the last
     * space.
     */
    static String Walk(CLineBresenham objLine, CPoint ptLoc)
    {
	String strPath = "";
	while (objLine.Move(ptLoc))
	{
	    strPath += ptLoc.x + "," + ptLoc.y + " ";
	}
	return strPath.trim();
    }

    @Test
    public void BresenhamStepsTheMajorAxisEveryMove()
    {
	// From (0,0) to (5,2) x is the major axis and grows on every move, while y rises only on every
	// second one.
	assertEquals("1,0 2,1 3,1 4,2 5,2", Walk(new CLineBresenham(0, 0, 5, 2), new CPoint(0, 0)));
	assertEquals("3,2 2,1 2,0", Walk(new CLineBresenham(3, 3, 2, 0), new CPoint(3, 3)));
	assertEquals("2,2 1,1 0,0", Walk(new CLineBresenham(3, 3, 0, 0), new CPoint(3, 3)));
	assertEquals("", Walk(new CLineBresenham(), new CPoint()));
    }

    @Test
    public void LengthOnAnAxisAndOnADiagonal()
    {
	assertEquals(7, new CPoint(2, 9).GetLength(2, 2));
	assertEquals(3, new CPoint(4, 1).GetLength(new CPoint(1, 1)));
	assertEquals(5, new CPoint(0, 0).GetLength(-3, 4));
	assertEquals(1, new CPoint(0, 0).GetLength(1, 1));
    }

    @Test
    public void SqrtGivesHundredths()
    {
	assertEquals(500, CMath.sqrt(25));
	assertEquals(141, CMath.sqrt(2));
	assertEquals(100, CMath.sqrt(1));
	assertEquals(0, CMath.sqrt(0));
	// The long product in CMath.sqrt keeps this from overflowing: a root of 4634095 hundredths
	// means the value times 10000 lies far beyond the int range.
	assertEquals(4634095, CMath.sqrt(CInteger.MAX_VALUE));
    }

    @Test
    public void RandomBoundsInEitherOrderAreInclusive()
    {
	CRandom objRandom = new CRandom(7);
	boolean[] abSeen = new boolean[6];
	for (int iI = 0; iI < 400; iI++)
	{
	    int iUp = objRandom.nextInt(2, 5);
	    int iDown = objRandom.nextInt(5, 2);
	    assertTrue(iUp >= 2 && iUp <= 5 && iDown >= 2 && iDown <= 5);
	    abSeen[iUp] = abSeen[iDown] = true;
	}
	assertArrayEquals(new boolean[] {false, false, true, true, true, true}, abSeen);
	assertEquals(3, objRandom.nextInt(3, 3));
    }

    @Test
    public void NumericStringsAndPercentScale()
    {
	assertEquals("0", CInteger.toNumericString(0));
	assertEquals("1st", CInteger.toNumericString(1));
	assertEquals("2nd", CInteger.toNumericString(2));
	assertEquals("3rd", CInteger.toNumericString(3));
	assertEquals("5th", CInteger.toNumericString(5));
	assertEquals(2147483600, CInteger.percentValue(100));
	assertEquals(100, CInteger.valuePercent(CInteger.MAX_VALUE));
	assertEquals(61, CInteger.valuePercent(CInteger.percentValue(61)));
	// A hundredth of percentValue(100) is 21474836, so this value just below it must give 0, not a
	// rounded 1.
	assertEquals(0, CInteger.valuePercent(21474835));
    }

    @Test
    public void WrappersEqualByValue()
    {
	assertTrue(new CInteger(7).equals(new CInteger(7)));
	assertFalse(new CInteger(7).equals(new CInteger(8)));
    }
}
