/*
 * Static per-tick state shared by all classes: the clock and my position, which setMyPos replaces
 * with a new point.
 */
package gh.ghutils;

import java.awt.geom.Point2D;

/*
 * What the robot knows this tick: the time and my position, set by the robot each tick
 */
public class TickState {
	public static long currTime;
	private static Point2D.Double myPos =new Point2D.Double();

	public static Point2D.Double getMyPos() { return myPos; }
	public static void setMyPos(double x, double y) { myPos=new Point2D.Double(x,y); }
}
