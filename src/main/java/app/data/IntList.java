/*
 * Plain int buffer with public fields whose capacity doubles as values are appended.
 */
package app.data;

/**
 * A growable list of ints, such as the id lists of the registry. Loops read the array and the
 * length directly and skip entries of -1.
 */
public final class IntList {
  public int[] items = new int[8];
  public int size = 0;

  /**
   * Appends a value. A full array is replaced by one twice as long.
   */
  public void add(int value) {
    if (size == items.length) {
      int[] grown = new int[size * 2];
      System.arraycopy(items, 0, grown, 0, size);
      items = grown;
    }

    items[size++] = value;
  }

  /**
   * Empties the list; the array is kept for the next adds.
   */
  public void clear() {
    // Old values stay in the array; size alone bounds what a loop reads.
    size = 0;
  }
}
