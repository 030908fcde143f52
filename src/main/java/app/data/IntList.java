package app.data;

/**
 * A growable list of ints, such as the id lists of the registry. Loops read the array and the
 * length directly and skip entries of -1. items, values and data are one array under the names
 * the different files use, and size, count, idx and pendingRemovals are one length: each is set
 * in the same statement as the others.
 */
public final class IntList {
  public int[] items = new int[8];
  public int[] values = items;
  public int[] data = items;
  public int size = 0;
  public int count = 0;
  public int idx = 0;
  public int pendingRemovals = 0;

  /**
   * Appends a value. A full array is replaced by one twice as long, under all three names.
   */
  public void add(int value) {
    if (size == items.length) {
      int[] grown = new int[size * 2];
      System.arraycopy(items, 0, grown, 0, size);
      items = values = data = grown;
    }

    items[size] = value;
    size = count = idx = pendingRemovals = size + 1;
  }

  /**
   * Empties the list; the array is kept for the next adds.
   */
  public void clear() {
    size = count = idx = pendingRemovals = 0;
  }
}
