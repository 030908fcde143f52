/*
 * Wraps a boxed key enumeration so callers can take keys unboxed with nextKey; nextElement and
 * nextKey advance the same underlying enumeration, so each key comes out once whichever is used.
 */
package app.data;

import java.util.Enumeration;

/**
 * The keys of an IntMap, either as Integer objects (nextElement) or as ints (nextKey).
 */
public final class IntKeyEnumeration implements Enumeration<Integer> {
  private final Enumeration<Integer> keys;

  IntKeyEnumeration(Enumeration<Integer> keys) {
    this.keys = keys;
  }

  public boolean hasMoreElements() {
    return keys.hasMoreElements();
  }

  public Integer nextElement() {
    return keys.nextElement();
  }

  public int nextKey() {
    return keys.nextElement().intValue();
  }
}
