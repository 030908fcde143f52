/*
 * Hashtable keyed by boxed ints: each call wraps its int key with Integer.valueOf, and lookups
 * match by value, not by the boxed object.
 */
package app.data;

import java.util.Hashtable;

/**
 * Int keys to objects: the per-entity tables of LevelData and the handlers' bookkeeping. get
 * returns null for a key that was never put or was removed. Values may not be null.
 */
public final class IntMap {
  private final Hashtable<Integer, Object> table;

  public IntMap() {
    table = new Hashtable<Integer, Object>();
  }

  /**
   * Starts with room for capacity keys. The table grows by itself, so the growth step is not
   * needed.
   */
  public IntMap(int capacity, int step) {
    // Hashtable rehashes on its own once its load factor is passed.
    table = new Hashtable<Integer, Object>(capacity);
  }

  public Object get(int key) {
    return table.get(Integer.valueOf(key));
  }

  public void put(int key, Object value) {
    // Putting an existing key replaces its value; Hashtable throws NullPointerException for a null
    // value.
    table.put(Integer.valueOf(key), value);
  }

  public void remove(int key) {
    table.remove(Integer.valueOf(key));
  }

  public boolean containsKey(int key) {
    return table.containsKey(Integer.valueOf(key));
  }

  /**
   * The enumeration does not fail when the map changes under it; keys added meanwhile may or may
   * not be seen.
   */
  public IntKeyEnumeration keys() {
    return new IntKeyEnumeration(table.keys());
  }

  public void clear() {
    table.clear();
  }
}
