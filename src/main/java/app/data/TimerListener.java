/*
 * Callback receiving the Sprite action of a pressed soft key.
 */
package app.data;

/**
 * Receives the soft-key actions of the component shown.
 */
public interface TimerListener {
  void onSoftKey(Sprite source);
}
