/*
 * Holds a growable array of entity ids and asks the registry whether a place still names a live
 * entity. lockCount only counts walks; nothing here stops an add or clear during one, which is why
 * callers that change the list swap in a clone.
 */
package app.data;

import app.schedule.ActiveRegistry;

/**
 * The entity ids an entity keeps in one of its LevelData entries, such as its children. A walk
 * locks the list from its begin to its end; a caller that changes a locked list first stores a
 * clone() in its place, so the walk goes on over the entries it started with. An entry is set
 * while it is not -1 and the registry still holds that entity.
 */
public final class ItemList {
  private final ActiveRegistry registry;
  private int[] ids = new int[4];
  private int used = 0;
  // The place last read by get, or -1
  private int cursor = -1;

  /**
   * The number of walks under way.
   */
  public int lockCount = 0;

  public ItemList(ActiveRegistry registry) {
    this.registry = registry;
  }

  public void beginIteration() {
    lockCount++;
  }

  public void endIteration() {
    lockCount--;
  }

  /**
   * The number of places, set or not; a walk runs over all of them.
   */
  public int size() {
    return used;
  }

  public boolean isSet(int index) {
    // A place whose entity the registry no longer holds reads as unset, even though its id is
    // still stored.
    return ids[index] != -1 && registry.getBundle(ids[index]) != null;
  }

  /**
   * The id at a place. The place becomes the walk's current one, which current() returns.
   */
  public int get(int index) {
    cursor = index;
    return ids[index];
  }

  /**
   * The id last read by get, or -1 when nothing has been read since the list was made or
   * emptied.
   */
  public int current() {
    // After clear, used is 0, so any cursor value gives -1.
    return cursor < 0 || cursor >= used ? -1 : ids[cursor];
  }

  /**
   * Appends an id. A full array is replaced by one twice as long.
   */
  public void add(int id) {
    if (used == ids.length) {
      // Capacity runs 4, 8, 16 as ids are appended.
      int[] grown = new int[used * 2];
      System.arraycopy(ids, 0, grown, 0, used);
      ids = grown;
    }

    ids[used++] = id;
  }

  public void clear() {
    used = 0;
    cursor = -1;
  }

  /**
   * A copy of the entries with no walk under way, for the caller to store in place of this list.
   */
  @Override
  public ItemList clone() {
    // The copy starts with cursor -1 and lockCount 0 and copies only the used places; later array
    // places stay 0.
    ItemList copy = new ItemList(registry);
    copy.ids = new int[ids.length];
    System.arraycopy(ids, 0, copy.ids, 0, used);
    copy.used = used;
    return copy;
  }
}
