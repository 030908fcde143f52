/*
 * Static calls the handlers use to act on bundles' actors, the timer queue, the sound layer and
 * the running GameScreen. It also keeps the promotion overlay: showMessage stores text that the
 * next showPromotion paints into a centred placeholder sprite. ActiveRegistry.draw paints that
 * sprite over every bundle until resetState or a scene change drops it.
 */
package app.data;

import app.ArrayReader;
import app.schedule.ActiveRegistry;
import app.schedule.GameScreen;
import app.timers.TimerEntry;
import app.timers.TimerQueue;

import android.graphics.Bitmap;

import java.io.IOException;

import platforms.Android.Graphics;
import platforms.Android.SolonGame;
import platforms.Android.Sprite;
import platforms.core.Strings;

/**
 * What the handlers do to a bundle (position, speed, depth, layer, visibility, timers), to the
 * registry (removal), to the sound queue and to the scene. Positions and speeds are fixed point,
 * 2880 to a unit; speeds are per second.
 */
public final class Renderer {
  /** The registry the last scene built attached; applyMode acts on it. */
  public static ActiveRegistry registry;
  /** The scene's width in pixels, 480 or 800, as the scene builders give it. */
  public static int width = 800;
  /** The promotion image on show, or null. */
  public static Sprite promotion;
  /** The text of the last showMessage, written on the promotion image. */
  private static String message;

  // Position

  /** Moves the bundle's actor to (x, y). */
  public static void setPosition(Bundle bundle, int x, int y) {
    bundle.actor.moveTo(x, y);
    // Each position change here ends with actor.flush; Bundle.place moves without it.
    bundle.actor.flush();
  }

  /** Moves the actor to x, keeping its y. */
  public static void setX(Bundle bundle, int x) {
    // Going through setPosition means single-axis moves flush too.
    setPosition(bundle, x, bundle.actor.getY());
  }

  /** Moves the actor to y, keeping its x. */
  public static void setY(Bundle bundle, int y) {
    setPosition(bundle, bundle.actor.getX(), y);
  }

  /** Moves the actor by (dx, dy); the offsets are kept. */
  public static void adjust(Bundle bundle, int dx, int dy) {
    bundle.actor.moveBy(dx, dy);
    bundle.actor.flush();
  }

  // Speed

  /** Sets the actor's speed, per second; the callers split a length at an angle into x and y. */
  public static void move(Bundle bundle, int x, int y) {
    // ActiveRegistry.update later advances the actor by these rates over the milliseconds ticked.
    bundle.actor.setRates(x, y);
  }

  /** Sets the vertical speed alone. */
  public static void setSpeedY(Bundle bundle, int y) {
    bundle.actor.setRateY(y);
  }

  // Depth, layer, visibility

  /** Sets the actor's depth, fixed point like the depth a widget is built with. */
  public static void setDepth(ActiveRegistry registry, Bundle bundle, int depth) {
    // ActiveRegistry.draw re-sorts by depth on every frame, so the new depth shows from the next
    // draw.
    bundle.actor.setDepth(depth);
  }

  /**
   * Sets the layer the bundle's sprite shows: the layer a widget is built with, which its view
   * reports as its layer id.
   */
  public static void setLayer(ActiveRegistry registry, Bundle bundle, int layer) {
    bundle.actor.setLayer(layer);
  }

  public static void applyMode(Bundle bundle, int layer) {
    // Acts through the static registry the last scene attached.
    setLayer(registry, bundle, layer);
  }

  /** A hidden bundle is not drawn; it is still touched and still collides. */
  public static void setVisible(Bundle bundle, boolean visible) {
    // Only for bundles with an actor, whose view the constructor always sets.
    bundle.actor.view.setVisible(visible);
  }

  /** Held while dragged: contacts with a held bundle are not tested. */
  public static void setHighlighted(Bundle bundle, boolean held) {
    bundle.suspended = held;
  }

  // Removal

  /** Removes entry id from the registry, with the timers armed for it. */
  public static void detach(ActiveRegistry registry, int id) {
    // Timers go at once, while the bundle stays registered, and visible to getBundle, until the
    // next flushRemovals.
    TimerQueue.getInstance().cancelTimersFor(id);
    registry.remove(id);
  }

  // Timers

  /**
   * Arms timer type for slot, firing after time ms while the slot holds content stamp. It waits
   * on the screen's stack until the next update hands it to the TimerQueue, so a timer armed by
   * a firing timer is not counted down or fired in the same pass.
   */
  public static void scheduleEvent(int type, int slot, int stamp, int time, boolean active) {
    // Needs a running screen, as it goes through the static GameScreen.instance.
    GameScreen.instance.sceneStack.addElement(new TimerEntry(type, slot, stamp, time, active));
  }

  // Sound

  /** Readies sound channel n; LevelData.initPools does 14 down to 0. */
  public static void setChannel(int channel) {
    Strings.loadSound(channel);
  }

  public static boolean canPlay(int sound) {
    return Strings.canPlay(sound);
  }

  /** Queues a sound with the callers' priority, loop count and flag. */
  public static void play(int sound, int priority, int loops, boolean flag) {
    Strings.playSound(sound, priority, loops, flag);
  }

  /** Stops sound n. */
  public static void stopSound(int sound) {
    Strings.stopSound(sound);
  }

  // Scene

  public static void setWidth(int pixels) {
    width = pixels;
  }

  public static void setBackground(int argb) {
    GameScreen.instance.backgroundColor = argb;
  }

  public static void attachRegistry(ActiveRegistry scene) {
    registry = scene;
  }

  /** Loads scene n on the running screen, which remembers the scene it leaves. */
  public static void changeScene(int scene) {
    GameScreen screen = GameScreen.instance;
    // resetState drops the promotion and message first, and previousScene takes currentScene
    // before it is overwritten; with the two steps swapped, both would hold the new scene.
    resetState();
    screen.previousScene = screen.currentScene;
    screen.currentScene = scene;
    screen.pendingSceneId = scene;
    screen.loadScene(scene);
  }

  /**
   * Reads the room of a scene from 2 up. Nothing reads a room's content, so only its presence
   * counts: a missing room stops the game.
   */
  public static void loadRoom(String path) {
    try {
      // The bytes are read and dropped.
      SolonGame.loadBytes(path);
    } catch (IOException e) {
      throw new RuntimeException("Missing room " + path);
    }
  }

  /** Takes the promotion off the screen. */
  public static void resetState() {
    promotion = null;
    message = null;
  }

  public static void showMessage(String text) {
    // The text waits for the next showPromotion; changing it later does not redraw a promotion
    // already shown.
    message = text;
  }

  /**
   * Shows a plain placeholder in the middle of the screen, with the last message on it, in place
   * of the promotion at path.
   */
  public static void showPromotion(String path) {
    // Half the screen each way, 400 x 240 at 800 x 480, placed at offset + 200 and offset + 120 so
    // it sits centred.
    int w = ArrayReader.rateScaleX / 2;
    int h = ArrayReader.rateScaleY / 2;
    Bitmap image = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    Graphics g = new Graphics(new android.graphics.Canvas(image));
    g.setColor(0xff303060);
    g.fillRect(0, 0, w, h);
    g.setColor(0xffffffff);
    g.drawRect(0, 0, w - 1, h - 1);

    if (message != null) {
      // The message starts 8 pixels in and is one eighth of the image height tall, 30 pixels for a
      // 240-pixel image.
      g.drawString(message, 8, 8, h / 8);
    }

    promotion = new Sprite(image);
    promotion.setPosition(Numbers.offsetX + (ArrayReader.rateScaleX - w) / 2,
        Numbers.offsetY + (ArrayReader.rateScaleY - h) / 2);
  }
}
