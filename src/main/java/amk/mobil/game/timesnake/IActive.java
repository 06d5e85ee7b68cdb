/*
 * Declares one method that takes a point and a radius and returns an int.
 */
package amk.mobil.game.timesnake;

public interface IActive
{
    int IsInside(int iX, int iY, int iRadius);
}
