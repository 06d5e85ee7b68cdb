/*
 * Checks the game field's rules on the running MIDlet's field and on fresh objects: CheckPoint
 * against edges and food, the overlap values of CFood.IsInside, and the order of CHoverStatistic
 * views.
 */
package amk.mobil.game.timesnake;

import static amk.mobil.game.timesnake.CHoverStatistic.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The game field's rules: CheckPoint, the food's overlap and the statistic view's cycle.
 */
public class CGameFieldTest
{
    @BeforeClass
    public static void StartGame()
    {
	CEmulator.Start();
    }

    @Test
    public void CheckPointFindsEdgesAndShownFood()
    {
	CGameField objField = CTimeSnake.instance.m_objGameField;
	int iW = objField.getWidth();
	int iH = objField.getHeight();
	// A point one pixel in from a side counts as that edge, while two pixels in on any side is
	// empty.
	assertEquals(CGameField.CP_EDGE_LEFT, objField.CheckPoint(1, 50, new CFood[4]));
	assertEquals(CGameField.CP_EDGE_TOP, objField.CheckPoint(50, 1, new CFood[4]));
	assertEquals(CGameField.CP_EDGE_RIGHT, objField.CheckPoint(iW - 2, 50, new CFood[4]));
	assertEquals(CGameField.CP_EDGE_BOTTOM, objField.CheckPoint(50, iH - 2, new CFood[4]));
	assertEquals(CGameField.CP_EMPTY, objField.CheckPoint(2, 2, new CFood[4]));
	assertEquals(CGameField.CP_EMPTY, objField.CheckPoint(iW - 3, iH - 3, new CFood[4]));

	objField.m_objFood[0] = new CFood(CFood.ORDINARY, 10, 50, 50);
	objField.m_objFood[1] = new CFood(CFood.DEATH, 10, 51, 54);
	CFood[] aobjFood = new CFood[4];
	// The point lies in both foods, so both are returned, in the field's array order.
	assertEquals(CGameField.CP_FOOD, objField.CheckPoint(51, 52, aobjFood));
	assertSame(objField.m_objFood[0], aobjFood[0]);
	assertSame(objField.m_objFood[1], aobjFood[1]);
	// Once hidden, a food no longer counts.
	objField.m_objFood[1].Hide();
	assertEquals(CGameField.CP_EMPTY, objField.CheckPoint(52, 52, new CFood[4]));
    }

    @Test
    public void FoodOverlapGrowsAsTheSmallerOffsetShrinks()
    {
	CFood objFood = new CFood(CFood.ORDINARY, 5, 10, 10);
	// With a third argument of 5 the value is 5 minus the smaller offset while both offsets stay
	// below 5: (12,11) has offsets 2 and 1, giving 4.
	assertEquals(5, objFood.IsInside(10, 10, 5));
	assertEquals(4, objFood.IsInside(12, 11, 5));
	assertEquals(1, objFood.IsInside(14, 14, 5));
	assertEquals(0, objFood.IsInside(15, 10, 5));
	assertEquals(3, objFood.IsInside(12, 10, 1));
	assertEquals(0, objFood.IsInside(10, 10, 0));
    }

    @Test
    public void StatisticViewCyclesAndTurnsShort()
    {
	CHoverStatistic objStat = new CHoverStatistic(Font.getDefaultFont());
	// From a new view, NextType cycles bottom long, none, top long and back again.
	int[] aiCycle = {H_STAT_BOTTOM_LONG, H_STAT_NONE, H_STAT_TOP_LONG, H_STAT_BOTTOM_LONG, H_STAT_NONE, H_STAT_TOP_LONG};
	for (int iI = 0; iI < aiCycle.length; iI++)
	{
	    objStat.NextType();
	    assertEquals(aiCycle[iI], objStat.m_iHStatType);
	}
	for (int iI = 0; iI < H_STAT_SWITCH_TIME; iI++)
	{
	    objStat.Tick();
	}
	// A long view lasts H_STAT_SWITCH_TIME ticks and turns short on the next one; NextType from a
	// short top view still goes to bottom long.
	assertEquals(H_STAT_TOP_LONG, objStat.m_iHStatType);
	objStat.Tick();
	assertEquals(H_STAT_TOP_SHORT, objStat.m_iHStatType);
	objStat.NextType();
	assertEquals(H_STAT_BOTTOM_LONG, objStat.m_iHStatType);
    }
}
