package amk.mobil;

/**
 * Implements unfinalized class Integer
 */
public class CInteger
{

    /** A constant holding the maximum value an int can have, 2^31-1.  */
    final static public int MAX_VALUE = 2147483647;  // 0x7FFFFFFF

    /** A constant holding the minimum value an int can have, -2^31.  */
    final static public int MIN_VALUE = -2147483648; // 0x80000000

    /**
     * Integer object
     */
    protected Integer m_objInteger;


    public CInteger(Integer objInteger)
    {
	m_objInteger = objInteger;
    }

    public CInteger(int value)
    {
	m_objInteger = new Integer(value);
    }

    public byte byteValue()
    {
	return m_objInteger.byteValue();
    }

    public boolean equals(Object obj)
    {
	return (obj instanceof CInteger) && m_objInteger.equals(((CInteger) obj).m_objInteger);
    }

    public int hashCode()
    {
	return m_objInteger.hashCode();
    }

    public int intValue()
    {
	return m_objInteger.intValue();
    }

    public long longValue()
    {
	return m_objInteger.longValue();
    }

    static public int parseInt(String s)
    {
	return Integer.parseInt(s);
    }

    static public int parseInt(String s, int radix)
    {
	return Integer.parseInt(s, radix);
    }

    public short shortValue()
    {
	return m_objInteger.shortValue();
    }

    static public String toBinaryString(int i)
    {
	return Integer.toBinaryString(i);
    }

    static public String toHexString(int i)
    {
	return Integer.toHexString(i);
    }

    static public String toOctalString(int i)
    {
	return Integer.toOctalString(i);
    }

    public String toString()
    {
	return m_objInteger.toString();
    }

    static public String toString(int i)
    {
	return Integer.toString(i);
    }

    static public String toString(int i, int radix)
    {
	return Integer.toString(i, radix);
    }

    static public CInteger valueOf(String s)
    {
	return new CInteger(Integer.valueOf(s));
    }

    static public CInteger valueOf(String s, int radix)
    {
	return new CInteger(Integer.valueOf(s, radix));
    }


    /**
     *
     * @param iPercent int
     * @return int
     */
    public static int percentValue(int iPercent)
    {
	// 21474836 is MAX_VALUE / 100 truncated, so 100 maps to 2147483600, just under MAX_VALUE;
	// inputs above 100 overflow int.
	return 21474836 * iPercent;
    }

    /**
     *
     * @param iValue int
     * @return int
     */
    public static int valuePercent(int iValue)
    {
	// Inverse of percentValue with truncation: MAX_VALUE gives 100 and 21474835 gives 0.
	return iValue / 21474836;
    }

    /**
     *
     * @param iValue int
     * @return int
     */
    public static int GetDecimalCharCount(int iValue)
    {
	int iI = 1;
	long lDivider = 10;
	// Counts decimal digits, plus one for the sign: 0 and 9 give 1, 12345 gives 5, -12 gives 3.
	for (; iValue / lDivider != 0; lDivider *= 10)
	{
	    iI++;
	}
	if (iValue < 0)
	{
	    iI++;
	}
	return iI;
    }

    /**
     *
     * @param iValue int
     * @return String
     */
    public static String toNumericString(int iValue)
    {
	String strValue = Integer.toString(iValue);
	// Zero is returned bare, with no suffix.
	if (iValue == 0)
	{
	    return strValue;
	}
	// Values ending in 1, 2 and 3 take st, nd and rd, except 11, 12 and 13; the rest get th.
	int iUnits = CMath.abs(iValue) % 10, iTens = CMath.abs(iValue) / 10 % 10;
	if (iUnits == 1 && iTens != 1)
	{
	    strValue += "st";
	}
	else if (iUnits == 2 && iTens != 1)
	{
	    strValue += "nd";
	}
	else if (iUnits == 3 && iTens != 1)
	{
	    strValue += "rd";
	}
	else
	{
	    strValue += "th";
	}
	return strValue;
    }
}
