/*
 * Ties a scene widget's sprite-type list to an optional Actor and renders its picture and text
 * lines. The registry reads spriteIds to file the bundle, and handlers move and restyle it through
 * actor. The actor calls back onLayerChanged, which rebuilds the picture for the new layer.
 * Pictures are drawn into a fresh bitmap sized from the actor in screen pixels, so each layer
 * change allocates a new Sprite that keeps the old one's visibility.
 */
package app.data;

import app.schedule.ActiveRegistry;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

import platforms.Android.Graphics;
import platforms.Android.PointerEvent;
import platforms.Android.SolonGame;
import platforms.Android.Sprite;

/**
 * A widget of a scene, kept in the ActiveRegistry under an id. Its tile row (a LevelData.dataTiles
 * row) is the list of sprite types it belongs to, the widget's own type first: the registry files
 * the widget's id into the list of each of them, and the start-up scripts and touch actions of
 * those types run for it.
 *
 * <p>Every bundle gets a stamp, a number no other bundle of the run shares. Timers and touches
 * armed for a bundle carry its stamp, so that they do not act on a later bundle under the same
 * id.
 */
public final class Bundle implements ActorListener {
  /**
   * Pre-incremented by both constructors, so the first stamp is 1 and no bundle carries 0.
   */
  private static int lastStamp = 0;

  public final int stamp;

  public final short[] spriteIds;

  /**
   * Position, size, motion and image. Null for a bundle built from its tile alone, which has
   * nothing to show or touch.
   */
  public final Actor actor;

  /**
   * The shape contacts are tested with: the bundle itself, whose intersects tests the actors.
   */
  public final Bundle shape = this;

  /** A suspended bundle takes part in no new contact. */
  public boolean suspended = false;

  /** Set once the registry has let the bundle go; touches armed for it are then dropped. */
  public boolean done = false;

  /** The widget's type; with the image number it picks the picture. */
  private final int type;

  /**
   * One text per line. lineOffsets holds each line's distance from the top of the widget in
   * play-area units, so the label row given at construction sets how many lines there are.
   */
  private final String[] texts;
  private final int[] lineOffsets;

  /**
   * One row per line, whose first entry is the line's colour; a single row styles every line.
   * Null until setStyle, and lines are then drawn in black.
   */
  private int[][] style;

  private Bundle(short[] tile) {
    this.stamp = ++lastStamp;
    this.spriteIds = tile;
    this.type = 0;
    this.actor = null;
    this.texts = null;
    this.lineOffsets = null;
  }

  /**
   * Width and height are in play-area units, x, y and the depth z in fixed point (2880 to a
   * unit); the bundle is drawn above those of lower depth. image is the number of the picture it
   * shows first, which its view reports as its layer id, and a mirrored bundle keeps its position
   * relative to the far edges of the level. lines is the label row, or null for a widget without
   * text.
   */
  private Bundle(short[] tile, int type, int image, int width, int height, int x, int y, int z, int[] lines, boolean mirrored) {
    this.stamp = ++lastStamp;
    this.spriteIds = tile;
    this.type = type;

    this.actor = new Actor();
    // Sizes go to fixed point first, so 100 units become 288000, and this bundle is the listener
    // that hears the actor's layer changes.
    this.actor.setupWithListener(width * 2880, height * 2880, this, mirrored);
    // Must come after setupWithListener, since setAnimation sizes the picture from the actor's
    // width and height and stores the view on the actor.
    setAnimation(image);
    this.actor.moveTo(x, y);
    this.actor.setDepth(z);

    this.lineOffsets = lines;
    // Each text starts null and stays undrawn until setText fills its line.
    this.texts = lines == null ? null : new String[lines.length];
  }

  /**
   * A widget of the given type: the case label the builders create it under, which is also the
   * first entry of its tile row.
   */
  public static Bundle create(short[] tile, int type, int image, int width, int height, int x, int y, int z, int[] lines, boolean mirrored) {
    return new Bundle(tile, type, image, width, height, x, y, z, lines, mirrored);
  }

  /**
   * The short form has no type and no image: the type is the tile's first entry and the image 0.
   */
  public static Bundle build(short[] tile, int width, int height, int x, int y, int z, int[] lines, boolean mirrored) {
    // An empty tile throws ArrayIndexOutOfBoundsException here.
    return create(tile, tile[0], 0, width, height, x, y, z, lines, mirrored);
  }

  /**
   * A bundle without an actor: it belongs to its types' lists and runs their scripts, but is
   * neither drawn nor touched.
   */
  public static Bundle build(short[] tile) {
    return new Bundle(tile);
  }

  public final boolean hasTag(short type) {
    for (int i = 0; i < spriteIds.length; i++) {
      if (spriteIds[i] == type) {
        return true;
      }
    }
    return false;
  }

  /**
   * Contact test with another bundle's shape; precise also compares the pictures.
   */
  public final boolean intersects(Bundle other, boolean precise) {
    // Reads this bundle's actor directly, so a bundle built from its tile alone cannot be the
    // caller.
    return actor.collidesWith(other.actor, precise);
  }

  public final void setStyle(int[][] block) {
    this.style = block;
  }

  public final void setStyle(int[] row) {
    // Wrapping the row as a one-row block lets draw's Math.min pick that row for every line.
    setStyle(new int[][] {row});
  }

  public final void setText(int line, String text) {
    // line must lie within the label row given at construction; a widget built without lines has
    // no texts array.
    texts[line] = text;
  }

  /** Moves the bundle to (x, y); the handlers keep the coordinates boxed in their tables. */
  public static void place(Bundle bundle, Integer x, Integer y) {
    // Unlike Renderer.setPosition, this moves without calling actor.flush.
    bundle.actor.moveTo(x.intValue(), y.intValue());
  }

  /**
   * Takes the bundle under id out of the registry, at its next flush, so that a parent can build
   * its children anew.
   */
  public static void reset(ActiveRegistry registry, int id) {
    registry.remove(id);
  }

  /**
   * Shows picture number image, the file /art/TYPE-IMAGE.png of the type and image scaled to the
   * widget's size (without the file, only the outline), at the actor's place; the view reports the
   * number as its layer id.
   */
  public final void setAnimation(int image) {
    // size true skips the screen offset; an actor 288000 wide at rateScaleX 800 gives 288000 * 800
    // / 2304000 = 100 pixels.
    int width = Numbers.scaleX(actor.getWidth(), true);
    int height = Numbers.scaleY(actor.getHeight(), true);
    Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Graphics graphics = new Graphics(new android.graphics.Canvas(picture));
    // Type 3 with image 2 looks for /art/3-2.png.
    Bitmap art = load("/art/" + type + "-" + image + ".png");
    if (art != null) {
      graphics.drawImage(Bitmap.createScaledBitmap(art, width, height, false), 0, 0);
    }
    // The black outline is drawn after the art so it stays on top, and width - 1 keeps its right
    // and bottom edges inside the bitmap.
    graphics.setColor(0xff000000);
    graphics.drawRect(0, 0, width - 1, height - 1);

    Sprite view = new Sprite(picture);
    view.setPosition(actor.getDrawX(), actor.getDrawY());
    view.setLayer(image);
    // Carrying the old view's visibility over keeps a hidden bundle hidden when its picture
    // changes; the first call has no old view and keeps the Sprite's default.
    if (actor.view != null) {
      view.setVisible(actor.view.isVisible());
    }
    actor.view = view;
  }

  /** The picture in the file at path on the class path, or null where there is none. */
  private static Bitmap load(String path) {
    try {
      byte[] bytes = SolonGame.loadBytes(path);
      // decodeByteArray returns null for bytes that are not an image, which also ends in the
      // outline-only picture.
      return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    } catch (IOException e) {
      return null;
    }
  }

  /** A new frame shows its picture. */
  public final void onLayerChanged(int layer) {
    setAnimation(layer);
  }

  /** Touches reach widgets through the TouchTracker, not through the actor. */
  public final void onTouch(PointerEvent event) {
  }

  /**
   * Draws the picture, then the texts over it, 20 units high. A hidden bundle and one without an
   * actor draw nothing.
   */
  public final void draw(Graphics graphics) {
    // Every bundle with an actor has a view, since the constructor calls setAnimation.
    if (actor == null || !actor.view.isVisible()) {
      return;
    }

    actor.view.draw(graphics);

    if (texts != null) {
      for (int line = 0; line < texts.length; line++) {
        if (texts[line] != null) {
          graphics.setColor(style == null ? 0xff000000 : style[Math.min(line, style.length - 1)][0]);
          // An offset of 20 units at rateScaleY 480 is 20 * 2880 * 480 / 1382400 = 20 pixels below
          // the top.
          graphics.drawString(texts[line], actor.getDrawX(), actor.getDrawY() + Numbers.scaleY(lineOffsets[line] * 2880, true),
              Numbers.scaleY(20 * 2880, true));
        }
      }
    }
  }
}
