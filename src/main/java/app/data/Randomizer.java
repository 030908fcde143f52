/*
 * Static helpers for game logic: a random offset drawn from a range, play time multiplied by 2880,
 * the level size, and the position, size and layer of the actor in a registry bundle.
 */
package app.data;

import app.schedule.GameScreen;
import app.schedule.ActiveRegistry;

import java.util.Random;

public final class Randomizer {
  private static Random random = null;
  private static long[] offsets = new long[10];

  /**
   * The value drawn by the last setOffsetRange, a multiple of 2880.
   */
  public static int nextOffset() {
    return Numbers.toInt(offsets[0]) * 2880;
  }

  /**
   * Draws a value for nextOffset from min to max.
   */
  public static int setOffsetRange(long min, long max) {
    // The range is widened by 1440 on each side before the draw.
    offsets[0] = randomBetween(min - 1440L, max + 1440L);
    return 0;
  }

  public static int playTime(GameScreen screen) {
    return screen.playMillis * 2880;
  }

  public static int getX(ActiveRegistry registry, int index) {
    return registry.getBundle(index).actor.getX();
  }

  public static int getLevelWidth() {
    return ActiveRegistry.getLevelWidth();
  }

  public static int getY(ActiveRegistry registry, int index) {
    return registry.getBundle(index).actor.getY();
  }

  private static long randomBetween(long min, long max) {
    long result = min;

    if (min != max) {
      if (random == null) {
        random = new Random();
      }
      // The int is widened to long before Math.abs, so even Integer.MIN_VALUE gives a nonnegative
      // value. The result runs from min up to max - 1, and min equal to max returns min without
      // drawing.
      result = min + (Math.abs((long) random.nextInt()) % (max - min));
    }

    return result;
  }

  public static int getLevelHeight() {
    return ActiveRegistry.getLevelHeight();
  }

  public static int getWidth(ActiveRegistry registry, int index) {
    return registry.getBundle(index).actor.getWidth();
  }

  public static int getHeight(ActiveRegistry registry, int index) {
    return registry.getBundle(index).actor.getHeight();
  }

  public static int getLayerId(ActiveRegistry registry, int index) {
    return registry.getBundle(index).actor.view.getLayerId();
  }
}
