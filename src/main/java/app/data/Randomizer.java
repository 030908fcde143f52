package app.data;

import app.schedule.GameScreen;
import app.schedule.SlotRegistry;

import java.util.Random;

public final class Randomizer {
  private static Random random = null;
  private static long[] offsets = new long[10];

  public static int nextOffset() {
    // The stored offset converted to units, times 2880.
    return Numbers.toUnits(offsets[0]) * 2880;
  }

  public static int setOffsetRange(long min, long max) {
    // Widens the range by 1440 on each side. The return value is always 0.
    offsets[0] = randomBetween(min - 1440L, max + 1440L);
    return 0;
  }

  public static int scaledHeight(GameScreen screen) {
    return screen.levelCount * 2880;
  }

  public static int getTrackX(SlotRegistry registry, int index) {
    return registry.getSlot(index).actor.getX();
  }

  public static int getLevelWidth() {
    return SlotRegistry.getLevelWidth();
  }

  public static int getTrackY(SlotRegistry registry, int index) {
    return registry.getSlot(index).actor.getY();
  }

  /**
   * Returns min when both bounds are equal; otherwise a value from min to below max. The generator
   * is created on first use.
   */
  private static long randomBetween(long min, long max) {
    long result = min;

    if (min != max) {
      if (random == null) {
        random = new Random();
      }
      result = min + (Math.abs(random.nextInt()) % (max - min));
    }

    return result;
  }

  public static int getLevelHeight() {
    return SlotRegistry.getLevelHeight();
  }

  public static int getRightEdge(SlotRegistry registry, int index) {
    return registry.getSlot(index).actor.getWidth();
  }

  public static int getBottomEdge(SlotRegistry registry, int index) {
    return registry.getSlot(index).actor.getHeight();
  }

  public static int getLayerId(SlotRegistry registry, int index) {
    return registry.getSlot(index).actor.view.getLayerId();
  }
}
