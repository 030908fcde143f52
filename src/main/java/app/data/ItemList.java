package app.data;

import app.schedule.ActiveRegistry;

/**
 * The entity ids an entity keeps in one of its LevelData entries, such as its children. A walk
 * locks the list from its begin to its end; a caller that changes a locked list first stores a
 * clone() in its place, so the walk goes on over the entries it started with. An entry is set
 * while it is not -1 and the registry still holds that entity.
 *
 * The files name one step of the walk in several ways: beginIteration is also begin, lock, open
 * and restartIteration; endIteration is also end, unlock and close; isSet is also isActive,
 * isOccupied, isPresent, isSelected, isUsed, isValid and has; get is also valueAt, idAt, itemAt
 * and getCurrentIndex; add is also addItem and setOwner; clear is also reset and trim; size() is
 * also capacity() and length().
 */
public final class ItemList {
  private final ActiveRegistry registry;
  private int[] ids = new int[4];
  private int used = 0;
  // The place last read by get, or -1
  private int cursor = -1;

  /**
   * The number of walks under way. shareCount, count and size are the same number under the
   * names other files use; all four are set in the same statement.
   */
  public int lockCount = 0;
  public int shareCount = 0;
  public int count = 0;
  public int size = 0;

  public ItemList(ActiveRegistry registry) {
    this.registry = registry;
  }

  public void beginIteration() {
    lockCount = shareCount = count = size = lockCount + 1;
  }

  public void begin() {
    beginIteration();
  }

  public void lock() {
    beginIteration();
  }

  public void open() {
    beginIteration();
  }

  public void restartIteration() {
    beginIteration();
  }

  public void endIteration() {
    lockCount = shareCount = count = size = lockCount - 1;
  }

  public void end() {
    endIteration();
  }

  public void unlock() {
    endIteration();
  }

  public void close() {
    endIteration();
  }

  /**
   * The number of places, set or not; a walk runs over all of them.
   */
  public int size() {
    return used;
  }

  public int capacity() {
    return size();
  }

  public int length() {
    return size();
  }

  public boolean isSet(int index) {
    return ids[index] != -1 && registry.getBundle(ids[index]) != null;
  }

  public boolean isActive(int index) {
    return isSet(index);
  }

  public boolean isOccupied(int index) {
    return isSet(index);
  }

  public boolean isPresent(int index) {
    return isSet(index);
  }

  public boolean isSelected(int index) {
    return isSet(index);
  }

  public boolean isUsed(int index) {
    return isSet(index);
  }

  public boolean isValid(int index) {
    return isSet(index);
  }

  public boolean has(int index) {
    return isSet(index);
  }

  /**
   * The id at a place. The place becomes the walk's current one, which current() returns.
   */
  public int get(int index) {
    cursor = index;
    return ids[index];
  }

  public int valueAt(int index) {
    return get(index);
  }

  public int idAt(int index) {
    return get(index);
  }

  public int itemAt(int index) {
    return get(index);
  }

  public int getCurrentIndex(int index) {
    return get(index);
  }

  /**
   * The id last read by get, or -1 when nothing has been read since the list was made or
   * emptied.
   */
  public int current() {
    return cursor < 0 || cursor >= used ? -1 : ids[cursor];
  }

  public int getKey() {
    return current();
  }

  /**
   * Appends an id. A full array is replaced by one twice as long.
   */
  public void add(int id) {
    if (used == ids.length) {
      int[] grown = new int[used * 2];
      System.arraycopy(ids, 0, grown, 0, used);
      ids = grown;
    }

    ids[used++] = id;
  }

  public void addItem(int id) {
    add(id);
  }

  public void setOwner(int id) {
    add(id);
  }

  public void clear() {
    used = 0;
    cursor = -1;
  }

  public void reset() {
    clear();
  }

  public void trim() {
    clear();
  }

  /**
   * A copy of the entries with no walk under way, for the caller to store in place of this list.
   */
  @Override
  public ItemList clone() {
    ItemList copy = new ItemList(registry);
    copy.ids = new int[ids.length];
    System.arraycopy(ids, 0, copy.ids, 0, used);
    copy.used = used;
    return copy;
  }
}
