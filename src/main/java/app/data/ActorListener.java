/*
 * Callback contract between an Actor and its owner, plus the static mapping from layer id to
 * orientation group that Actor.setLayer compares; with every layer in group 0, no layer change
 * ever swaps an actor's width and height.
 */
package app.data;

import platforms.Android.PointerEvent;

/**
 * Told by an Actor what happens to it: a change of the layer its sprite shows, and a touch that
 * falls on its drawn area.
 */
public interface ActorListener {

  /**
   * The group of a layer id. Actor.setLayer swaps its width and height when the new layer is in
   * another group than the last, for pictures that are the same image turned a quarter. The
   * layer ids are the widgets' picture numbers, and every picture is drawn upright at its
   * widget's size, so all layers are one group and a change of layer never turns an actor.
   */
  static int layerGroup(int layer) {
    return 0;
  }

  /** The actor's sprite now shows layer. */
  void onLayerChanged(int layer);

  /** A touch met the actor's drawn area. */
  void onTouch(PointerEvent event);
}
