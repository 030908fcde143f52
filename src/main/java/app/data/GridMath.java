package app.data;

/**
 * One more name for the fixed-point to whole-number conversion.
 */
public final class GridMath {
  public static int clampValue(long value) {
    return Numbers.toInt(value);
  }
}
