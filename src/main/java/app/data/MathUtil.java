/*
 * Wraps java.lang.Math for the game's fixed-point units, converting at each call between
 * 2880-to-one values and doubles.
 */
package app.data;

/**
 * Trigonometry, roots and distances on fixed-point values (2880 is one). Angles are degrees in
 * fixed point, so 259200 is 90 degrees and 777600 is 270, turning counterclockwise from the x
 * axis.
 *
 * polarX and polarY split a length at an angle into its x and y parts; callers negate the y part
 * because the screen's y grows downward, so a length at 90 degrees moves up and at 270 down.
 */
public final class MathUtil {
  /**
   * The x part, rounded: polarX(2880, 0) is 2880 and polarX(2880, 259200) is 0.
   */
  public static long polarX(int length, long angle) {
    // angle / 2880.0 gives degrees before the radian conversion; polarX(2880, 518400), which is
    // 180 degrees, is -2880.
    return Math.round(length * Math.cos(Math.toRadians(angle / 2880.0)));
  }

  /**
   * The y part, rounded: polarY(2880, 259200) is 2880 and polarY(2880, 777600) is -2880.
   */
  public static long polarY(int length, long angle) {
    return Math.round(length * Math.sin(Math.toRadians(angle / 2880.0)));
  }

  /**
   * The sine of a whole number of degrees, from -1 to 1.
   */
  public static double sine(int degrees) {
    return Math.sin(Math.toRadians(degrees));
  }

  public static double cosine(int degrees) {
    return Math.cos(Math.toRadians(degrees));
  }

  /**
   * The arc tangent, in radians, of a fixed-point ratio.
   */
  public static double atan(long ratio) {
    // A ratio of 2880 is 1.0, whose arc tangent is about 0.785, a quarter of pi.
    return Math.atan(ratio / 2880.0);
  }

  public static double toDegrees(double radians) {
    return Math.toDegrees(radians);
  }

  /**
   * The nearest whole number; halves round up.
   */
  public static long roundScaled(double value) {
    return Math.round(value);
  }

  /**
   * The whole square root, rounded down.
   */
  public static long sqrt(long value) {
    // The cast truncates, so sqrt(10) is 3; a negative value gives NaN from Math.sqrt, which casts
    // to 0.
    return (long) Math.sqrt(value);
  }

  /**
   * The length of (dx, dy), in the units of its parts.
   */
  public static long distance(long dx, long dy) {
    // Parts up to about two billion in size keep the sum of squares within a long.
    return sqrt(dx * dx + dy * dy);
  }
}
