package app.data;

import java.util.Random;

/**
 * Trigonometry, roots, distances, ranges and wraps on fixed-point values (2880 is one). Angles
 * are degrees in fixed point, so 259200 is 90 degrees, turning counterclockwise from the x axis;
 * callers negate y parts because the screen's y grows downward.
 */
public final class MathUtil {
  private static final Random random = new Random();

  /**
   * The x part of a length at an angle, rounded: polarX(0, 259200) is 259200.
   */
  public static long polarX(int angle, long length) {
    return Math.round(length * Math.cos(Math.toRadians(angle / 2880.0)));
  }

  /**
   * The y part of a length at an angle, rounded: polarY(259200, 259200) is 259200.
   */
  public static long polarY(int angle, long length) {
    return Math.round(length * Math.sin(Math.toRadians(angle / 2880.0)));
  }

  public static long scaledCos(int angle, long length) {
    return polarX(angle, length);
  }

  public static long scaledSin(int angle, long length) {
    return polarY(angle, length);
  }

  public static long horizontal(int angle, long length) {
    return polarX(angle, length);
  }

  public static long vertical(int angle, long length) {
    return polarY(angle, length);
  }

  /**
   * Whole division: quotient(1600000, 777600) is 2.
   */
  public static long quotient(int value, long divisor) {
    return value / divisor;
  }

  /**
   * What whole division leaves: remainder(1600000, 777600) is 44800.
   */
  public static long remainder(int value, long divisor) {
    return value % divisor;
  }

  /**
   * The value wrapped into 0 up to the span: wrapValue(-2880, 259200) is 256320.
   */
  public static long wrapValue(long value, long span) {
    return Math.floorMod(value, span);
  }

  public static long wrapPosition(int value, long span) {
    return wrapValue(value, span);
  }

  public static long wrapOffset(int value, long span) {
    return wrapValue(value, span);
  }

  /**
   * The value held within 0 and the limit.
   */
  public static long clampValue(long value, long limit) {
    return Math.max(0L, Math.min(limit, value));
  }

  /** The lower end of a range given by two ends. */
  public static long rangeLow(long first, long second) {
    return Math.min(first, second);
  }

  /** The upper end of a range given by two ends. */
  public static long rangeHigh(long first, long second) {
    return Math.max(first, second);
  }

  /**
   * A value drawn between low and high, both included.
   */
  public static long randomX(long low, long high) {
    return low + (long) (random.nextDouble() * (high - low + 1));
  }

  public static long randomY(long low, long high) {
    return randomX(low, high);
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
    return (long) Math.sqrt((double) value);
  }

  /**
   * The length of (dx, dy), in the units of its parts.
   */
  public static long distance(long dx, long dy) {
    return sqrt(dx * dx + dy * dy);
  }
}
