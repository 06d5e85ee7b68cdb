/*
 * Checks CSnake's turning, self-collision and food rules on snakes made here; Move looks up food
 * in the running MIDlet's game field, which is never shown.
 */
package amk.mobil.game.timesnake;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The snake's rules, on snakes of their own; Move asks the game field, which stays hidden.
 */
public class CSnakeTest
{
    /**
     * Pixel step by direction number: 1 up, 2 right, 3 down, 4 left, with y growing downward.
     */
    static final int[][] STEPS = {{0, 0}, {0, -1}, {1, 0}, {0, 1}, {-1, 0}};

    @BeforeClass
    public static void StartGame()
    {
	CEmulator.Start();
    }

    @Test
    public void TurnsRefuseReverseShiftTheHeadAndRecordASegment()
    {
	for (int iDir = CSnake.UP; iDir <= CSnake.LEFT; iDir++)
	{
	    CSnake objSnake = new CSnake(iDir, 50, 50);
	    objSnake.m_iLength = 20;
	    // (d+1)%4+1 is the reverse and is refused, while the same direction is accepted unchanged.
	    assertFalse(objSnake.Direction((iDir + 1) % 4 + 1));
	    assertTrue(objSnake.Direction(iDir));
	    assertEquals(iDir, objSnake.m_iDirection);
	    int iTurn = iDir % 4 + 1;
	    assertTrue(objSnake.Direction(iTurn));
	    assertEquals(iTurn, objSnake.m_iDirection);
	    // A clockwise turn is accepted and moves the head two pixels along the new direction.
	    assertEquals(50 + 2 * STEPS[iTurn][0], objSnake.m_ptLocation.x);
	    assertEquals(50 + 2 * STEPS[iTurn][1], objSnake.m_ptLocation.y);
	    // the tail still runs behind the turn point, along the old direction
	    assertTrue(objSnake.IsInside(50 - 4 * STEPS[iDir][0], 50 - 4 * STEPS[iDir][1], 1) > 0);
	}
    }

    @Test
    public void BitingTheTailKillsButPassingBesideItDoesNot()
    {
	CSnake objSnake = new CSnake(CSnake.RIGHT, 40, 40);
	objSnake.m_iLength = 60;
	for (int iI = 0; iI < 10; iI++)
	{
	    assertEquals(CSnake.M_OK, objSnake.Move());
	}
	objSnake.Direction(CSnake.DOWN);
	objSnake.Move();
	objSnake.Direction(CSnake.LEFT);
	for (int iI = 0; iI < 5; iI++)
	{
	    assertEquals(CSnake.M_OK, objSnake.Move());
	}
	objSnake.Direction(CSnake.UP);
	// After right, down and left the head has run beside the body unharmed; turning up drives it
	// into the body, so this Move reports M_DEATH and the next M_DEAD.
	assertEquals(CSnake.M_DEATH, objSnake.Move());
	assertEquals(CSnake.M_DEAD, objSnake.Move());
    }

    @Test
    public void ExtraordinaryFoodShortensByAHundred()
    {
	CSnake objSnake = new CSnake(CSnake.RIGHT, 50, 50);
	objSnake.m_iLength = 120;
	CTimeSnake.instance.m_objGameField.m_objFood[0] = new CFood(CFood.BONUS, 100, 53, 50);
	assertEquals(CSnake.M_OK, objSnake.Move());
	// This food takes 100 off a length of 120 and scores 10.
	assertEquals(20, objSnake.m_iLength);
	assertEquals(10, objSnake.GetScore());
    }
}
