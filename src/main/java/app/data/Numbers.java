/*
 * Maps between the 2880-scaled play area and screen pixels, using the shared screen size in
 * ArrayReader and the offsets here. The boolean overloads go from play area to pixels, and the
 * one-argument ones go back.
 */
package app.data;

import app.ArrayReader;
import app.ui.Component;

/**
 * Conversions of the game's numbers. Game values are fixed point with 2880 as one, and the play
 * area is 800 x 480 units, 2304000 x 1382400 in fixed point. The screen shows it at
 * ArrayReader.rateScaleX x rateScaleY pixels, shifted by offsetX and offsetY pixels.
 *
 * toInt turns a fixed-point value into a whole number, while scale, scaleX and scaleY take screen
 * pixels.
 */
public final class Numbers {
  public static int offsetX = 0;
  public static int offsetY = 0;
  // The menu's root component, kept from the first scene load
  public static Component root;

  /**
   * The nearest whole number, halves rounded up: 144000 gives 50, 1440 gives 1 and -1440 gives
   * 0. A result beyond the int range is clamped to it.
   */
  public static int toInt(long value) {
    // Adding 1440, half of 2880, before a floor division rounds halves up for negatives too:
    // -4320, minus one and a half, gives -1.
    long whole = Math.floorDiv(value + 1440L, 2880L);
    return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, whole));
  }

  /**
   * A length in screen pixels as a length in play-area units, for example a drag distance.
   */
  public static int scale(int pixels) {
    // The long product avoids int overflow; 400 pixels at rateScaleX 1600 give 200 units.
    return (int) ((long) pixels * 800L / ArrayReader.rateScaleX);
  }

  /**
   * A screen x in pixels as a play-area x in fixed point.
   */
  public static int scaleX(int pixels) {
    // The offset comes off before scaling: pixel 100 with offsetX 20 at rateScaleX 800 gives 80 *
    // 2880 = 230400.
    return (int) ((long) (pixels - offsetX) * 2304000L / ArrayReader.rateScaleX);
  }

  public static int scaleY(int pixels) {
    return (int) ((long) (pixels - offsetY) * 1382400L / ArrayReader.rateScaleY);
  }

  /**
   * A fixed-point x or width in screen pixels. A width (size true) is not shifted by offsetX.
   */
  public static int scaleX(int value, boolean size) {
    // The division truncates toward zero.
    int pixels = (int) ((long) value * ArrayReader.rateScaleX / 2304000L);
    return size ? pixels : pixels + offsetX;
  }

  public static int scaleY(int value, boolean size) {
    int pixels = (int) ((long) value * ArrayReader.rateScaleY / 1382400L);
    return size ? pixels : pixels + offsetY;
  }

  public static int nextOffset() {
    return Randomizer.nextOffset();
  }

  public static int setOffsetRange(long min, long max) {
    return Randomizer.setOffsetRange(min, max);
  }
}
