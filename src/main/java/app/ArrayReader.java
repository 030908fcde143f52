/*
 * Decodes length-prefixed arrays of shorts or ints from a big-endian data stream, up to three
 * levels deep. Each nested overload reads its own count and then calls the overload one level down
 * once per slot. It passes the array it is filling, so overload resolution picks the next shape,
 * and the innermost overload reads the values themselves. Every count is a signed short, so a
 * level holds at most 32767 entries.
 */
package app;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads the entries of the game's data files for LevelData.loadGameData. An entry is a short
 * count and then that many values: shorts or ints for a row, or, for a nested array, that many
 * entries one level down. The array passed only chooses the shape; each call returns one element
 * for it.
 */
public final class ArrayReader {
  /**
   * Screen size in pixels at which the 800 x 480 play area is shown. MotionBase and Numbers scale
   * by it; by default one unit is one pixel.
   */
  public static int rateScaleX = 800;
  public static int rateScaleY = 480;

  public static short[] readArray(DataInputStream stream, short[][] shape) throws IOException {
    // A negative count throws NegativeArraySizeException, and a stream that ends early throws
    // EOFException from readShort. For example, the bytes 00 02 00 05 00 07 give {5, 7}.
    short[] row = new short[stream.readShort()];

    for (int index = 0; index < row.length; index++) {
      row[index] = stream.readShort();
    }

    return row;
  }

  public static short[][] readArray(DataInputStream stream, short[][][] shape) throws IOException {
    short[][] grid = new short[stream.readShort()][];

    for (int index = 0; index < grid.length; index++) {
      grid[index] = readArray(stream, grid);
    }

    return grid;
  }

  public static short[][][] readArray(DataInputStream stream, short[][][][] shape) throws IOException {
    short[][][] set = new short[stream.readShort()][][];

    for (int index = 0; index < set.length; index++) {
      set[index] = readArray(stream, set);
    }

    return set;
  }

  public static int[] readArray(DataInputStream stream, int[][] shape) throws IOException {
    // The count is still a two-byte short; only the values are four-byte ints.
    int[] row = new int[stream.readShort()];

    for (int index = 0; index < row.length; index++) {
      row[index] = stream.readInt();
    }

    return row;
  }

  public static int[][] readArray(DataInputStream stream, int[][][] shape) throws IOException {
    int[][] grid = new int[stream.readShort()][];

    for (int index = 0; index < grid.length; index++) {
      grid[index] = readArray(stream, grid);
    }

    return grid;
  }

  public static int[][][] readArray(DataInputStream stream, int[][][][] shape) throws IOException {
    int[][][] set = new int[stream.readShort()][][];

    for (int index = 0; index < set.length; index++) {
      set[index] = readArray(stream, set);
    }

    return set;
  }
}
