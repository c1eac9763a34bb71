/*
 * Converts between points and angles in Robocode's frame.
 */
package gh.ghutils;

import java.awt.geom.Point2D;

/*
 * Geometry in Robocode's angles: radians, 0 toward +y, clockwise
 */
public class GHUtils {

	public static double doGetAngle(Point2D.Double from, Point2D.Double to) {
		// atan2 takes dx first, so straight up (+y) gives 0 and +x gives π/2.
		return Math.atan2(to.x-from.x, to.y-from.y);
	}

	public static Point2D.Double doProjectPos(Point2D.Double from, double angle, double dist) {
		return new Point2D.Double(from.x+Math.sin(angle)*dist, from.y+Math.cos(angle)*dist);
	}
}
