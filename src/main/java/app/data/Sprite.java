/*
 * Immutable pair of a soft-key label and its action type, passed to TimerListener.onSoftKey.
 */
package app.data;

/**
 * A soft-key action: the label shown for it and its type.
 */
public final class Sprite {
  public final String label;
  public final int type;

  public Sprite(String label, int type) {
    this.label = label;
    this.type = type;
  }
}
