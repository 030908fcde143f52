/*
 * An on-screen object that pairs a MotionBase position with an optional Sprite and ActorListener.
 * Setup fixes the size and caches its screen-scaled form. moveTo and moveBy then turn the logical
 * position into a scaled draw position and push it to the view. Touches are tested against the
 * draw rectangle and collisions against logical bounds. A touch with pending offsets is handled at
 * the shifted position, and then the actor moves back. clear returns every field to its starting
 * value.
 */
package app.data;

import platforms.Android.PointerEvent;
import platforms.Android.Sprite;
import platforms.core.Clearable;

public final class Actor extends MotionBase implements Clearable {
  /**
   * Null when the actor was set up with setupWithListener; every use in this class checks it
   * first.
   */
  public Sprite view;
  /**
   * Width and height in screen scale, cached by recalcBounds; each setSize in this class is
   * followed by recalcBounds so these stay in step.
   */
  private int scaledWidth;
  private int scaledHeight;
  private ActorListener listener;
  /**
   * Layer last passed to setLayer; 0 after clear, so the first setLayer compares its group against
   * the group of layer 0.
   */
  private int lastLayer;
  /**
   * Set by onTouch while it moves to the offset position and back, so moveTo doesn't recompute the
   * offsets that onTouch is using.
   */
  private boolean suppressOffsets = false;
  /**
   * Scaled screen position from the last moveTo or moveBy; touch tests use it, not the logical
   * position.
   */
  private int drawX = 0;
  private int drawY = 0;
  private boolean active = true;

  /**
   * Touch test in draw coordinates with strict comparisons, so edges that only meet don't count: a
   * rectangle starting exactly at drawX + scaledWidth misses.
   */
  private boolean overlapsRect(int x, int y, int width, int height) {
    return isActive() && (getDrawY() + getScaledHeight()) > y
        && getDrawY() < (y + height)
        && (getDrawX() + getScaledWidth()) > x
        && getDrawX() < (x + width);
  }

  private boolean overlapsSprite(Actor other) {
    boolean result = false;

    // Uses logical, unscaled positions and sizes, unlike overlapsRect; if either actor is inactive
    // the result stays false.
    if (this.active && other.active) {
      int otherX = other.getX();
      int otherY = other.getY();
      int otherWidth = other.getWidth();
      int otherHeight = other.getHeight();
      int x = this.getX();
      int y = this.getY();
      int width = this.getWidth();
      int height = this.getHeight();

      result = (y + height) > otherY
          && y < otherY + otherHeight
          && (x + width) > otherX
          && x < otherX + otherWidth;
    }

    return result;
  }

  private void recalcBounds() {
    this.scaledWidth = Numbers.scaleX(this.getWidth(), true);
    this.scaledHeight = Numbers.scaleY(this.getHeight(), true);
  }

  private int getScaledHeight() {
    return this.scaledHeight;
  }

  private int getScaledWidth() {
    return this.scaledWidth;
  }

  private boolean isActive() {
    return this.active;
  }

  private boolean hasView() {
    return this.view != null;
  }

  private boolean hasListener() {
    return this.listener != null;
  }

  @Override
  public final void clear() {
    // reset(false) zeros the MotionBase position, size, rates and offsets and clears mirroring, so
    // a cleared actor starts like a new one.
    this.reset(false);
    this.listener = null;
    this.scaledHeight = 0;
    this.scaledWidth = 0;
    this.view = null;
    this.active = true;
    this.drawX = 0;
    this.drawY = 0;
    this.lastLayer = 0;
    this.suppressOffsets = false;
  }

  @Override
  protected final void setDepth(int value) {
    // The base setter is skipped when the depth is unchanged.
    if (!(value == this.getZ())) {
      super.setDepth(value);
    }
  }

  @Override
  public final void moveBy(int x, int y) {
    this.setX(this.getX() + x);
    this.setY(this.getY() + y);

    // Unlike moveTo, moveBy doesn't recompute the offsets after the move.
    int screenX = Numbers.scaleX(this.getScreenX(), false);
    int screenY = Numbers.scaleY(this.getScreenY(), false);

    this.drawX = screenX;
    this.drawY = screenY;

    if (this.hasView()) {
      this.view.setPosition(screenX, screenY);
    }
  }

  /**
   * Setup for an actor with no view; the size must be set before recalcBounds so the cached scaled
   * bounds match it.
   */
  public final void setupWithListener(int width, int height, ActorListener listener, boolean mirrored) {
    this.reset(mirrored);
    this.listener = listener;
    this.setSize(width, height);
    this.recalcBounds();
  }

  public final void onTouch(PointerEvent pointerEvent) {
    if (this.overlapsRect(pointerEvent.getX(), pointerEvent.getY(), pointerEvent.getWidth(), pointerEvent.getHeight())) {
      // With no pending offset, the view and listener handle the touch at the current position.
      if (this.offsetX == 0 && this.offsetY == 0) {
        if (this.view != null) {
          this.view.onTouch();
        }

        if (this.listener != null) {
          this.listener.onTouch(pointerEvent);
        }
      } else {
        // Handle the event at the offset position, then move back
        this.suppressOffsets = true;
        int currentX = this.getX();
        int currentY = this.getY();
        // The offsets stay as they are during this moveTo because suppressOffsets is set; the move
        // back also runs with the flag set, and only then is it cleared.
        this.moveTo(this.offsetX + currentX, this.offsetY + currentY);

        if (this.view != null) {
          this.view.onTouch();
        }

        if (this.listener != null) {
          this.listener.onTouch(pointerEvent);
        }

        this.moveTo(currentX, currentY);
        this.suppressOffsets = false;
      }
    }
  }

  public final void setupWithView(Sprite view, int width, int height, ActorListener listener, boolean mirrored) {
    this.reset(mirrored);
    this.view = view;
    this.listener = listener;
    this.setSize(width, height);
    this.recalcBounds();
  }

  public final void setActive(boolean value) {
    this.active = value;
  }

  /**
   * Without precise, only the logical boxes are compared. With precise, both actors must be
   * active, have a view and overlap as boxes, and then the views' own collidesWith decides; a
   * missing view gives false.
   */
  public final boolean collidesWith(Actor other, boolean precise) {
    boolean result = false;

    if (!precise) {
      result = this.overlapsSprite(other);
    } else if (this.active && other.active) {
      if (this.view != null && other.view != null) {
        if (this.overlapsSprite(other)) {
          result = this.view.collidesWith(other.view);
        }
      }
    }

    return result;
  }

  public final int getDrawX() {
    return this.drawX;
  }

  public final void setLayer(int layerId) {
    if (this.hasView()) {
      this.view.setLayer(layerId);
    }

    if (this.hasListener()) {
      this.listener.onLayerChanged(layerId);
    }

    // Swap width and height when the new layer belongs to another group
    if (ActorListener.layerGroup(layerId) != ActorListener.layerGroup(this.lastLayer)) {
      this.setSize(this.getHeight(), this.getWidth());
      // The cached scaled bounds must follow the swapped size, or touch tests would use the old
      // shape.
      this.recalcBounds();
    }

    this.lastLayer = layerId;
  }

  public final void moveTo(int x, int y) {
    // Checked before setX and setY change the position; a move to the same spot keeps the current
    // offsets.
    boolean samePosition = x == this.getX() && y == this.getY();
    this.setX(x);
    this.setY(y);

    int screenX = Numbers.scaleX(this.getScreenX(), false);
    int screenY = Numbers.scaleY(this.getScreenY(), false);

    if (this.hasView()) {
      this.view.setPosition(screenX, screenY);
    }

    this.drawX = screenX;
    this.drawY = screenY;

    // Offsets are recomputed only on a real move made outside onTouch's temporary shift.
    if (!(this.suppressOffsets || samePosition)) {
      this.updateOffsets();
    }
  }

  public final int getDrawY() {
    return this.drawY;
  }

  public final void flush() {
    if (this.view != null) {
      this.view.flush();
    }
  }
}
