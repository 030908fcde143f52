/*
 * Per-frame callback; ActiveRegistry adds each tick to the time its next update applies.
 */
package app.data;

/**
 * A component the game screen ticks once a frame with the milliseconds elapsed since the last.
 */
public interface TickListener {
  void onTick(long elapsed);
}
