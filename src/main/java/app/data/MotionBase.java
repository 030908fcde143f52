/*
 * Keeps a logical position, depth, size and per-axis rates for a moving object, and leaves to a
 * subclass what moveBy does with each step. advance turns elapsed time into whole steps, keeping
 * the leftover time for the next call. Mirrored objects store coordinates shifted by the level
 * size from ActiveRegistry, and the getters add the shift back. updateOffsets derives the shift to
 * the nearer cell edge, which Actor uses while handling touches.
 */
package app.data;

import app.ArrayReader;
import app.schedule.ActiveRegistry;

public abstract class MotionBase {
  private int x;
  private int y;
  private int depth;
  private int width;
  private int height;
  private boolean mirrored;
  private int rateX;
  private int rateY;
  /**
   * Leftover time on each axis not yet turned into a whole step.
   */
  private long fracX;
  private long fracY;
  /**
   * Set by updateOffsets; zero after reset.
   */
  protected int offsetX = 0;
  protected int offsetY = 0;

  public MotionBase() {
    this.reset(false);
  }

  private int getRateX() {
    return this.rateX;
  }

  private void setMirrored(boolean value) {
    this.mirrored = value;
  }

  private int getRateY() {
    return this.rateY;
  }

  // Rates are per second; the fractional remainder carries over between calls
  private final void advanceTime(long delta) {
    long stepX;
    long stepY;

    if (this.getRateY() != 0) {
      this.fracY += delta;
      // Example: with rateY 100 and fracY 0, a delta of 25 gives value 2500, step 2 and fracY 5;
      // the next delta of 25 makes fracY 30, step 3 and fracY 0.
      int value = (int) (this.fracY * this.getRateY());
      stepY = value / 1000;
      this.fracY = value % 1000 / this.getRateY();
    } else {
      // A zero rate drops any leftover time, so motion that restarts begins from no carry.
      this.fracY = 0L;
      stepY = 0L;
    }

    if (this.getRateX() != 0) {
      this.fracX += delta;
      int value = (int) (this.fracX * this.getRateX());
      stepX = value / 1000;
      this.fracX = value % 1000 / this.getRateX();
    } else {
      this.fracX = 0L;
      stepX = 0L;
    }

    // moveBy gets both steps in one call, and isn't called when both are zero.
    if (!(stepX == 0L && stepY == 0L)) {
      this.moveBy((int) stepX, (int) stepY);
    }
  }

  protected void setDepth(int value) {
    this.depth = value;
  }

  public abstract void moveBy(int x, int y);

  public final void advance(long delta) {
    this.advanceTime(delta);
  }

  /**
   * Also called by the constructor; leaves the object at the origin with no size, no rates and no
   * offsets.
   */
  public final void reset(boolean mirrored) {
    this.x = 0;
    this.y = 0;
    this.depth = 0;
    this.rateX = 0;
    this.rateY = 0;
    this.fracX = 0L;
    this.fracY = 0L;
    this.height = 0;
    this.width = 0;
    this.setMirrored(mirrored);
    this.offsetX = 0;
    this.offsetY = 0;
  }

  public final void setRateY(int value) {
    this.rateY = value;
  }

  protected final void setSize(int width, int height) {
    this.height = height;
    this.width = width;
  }

  protected final void setX(int x) {
    if (!this.mirrored) {
      this.x = x;
    } else {
      // A mirrored object stores x minus the level width; getX adds it back, so getX returns what
      // setX was given as long as the level width is unchanged.
      this.x = x - ActiveRegistry.getLevelWidth();
    }
  }

  public final void setRates(int rateX, int rateY) {
    this.rateX = rateX;
    this.rateY = rateY;
  }

  public final void clearRateX() {
    this.rateX = 0;
  }

  protected final void setY(int y) {
    if (!this.mirrored) {
      this.y = y;
    } else {
      this.y = y - ActiveRegistry.getLevelHeight();
    }
  }

  /**
   * Takes the position modulo a 2880 cell in rate-scaled space and turns it into a shift to the
   * nearer cell edge. With rateScaleX 800, posX 1000 gives -1000 and posX 2000 gives +880.
   */
  public final void updateOffsets() {
    long posX = this.getX();
    int scaleX = ArrayReader.rateScaleX;
    // rateScaleX and rateScaleY divide below, so they must be nonzero.
    this.offsetX = (int) ((posX * scaleX * 2880L / 2304000L) % 2880L);

    if (this.offsetX > 1440) {
      this.offsetX = 2880 - this.offsetX;
    } else {
      this.offsetX = -this.offsetX;
    }

    this.offsetX = (int) ((long) this.offsetX * 2304000 / scaleX / 2880);

    long posY = this.getY();
    int scaleY = ArrayReader.rateScaleY;
    this.offsetY = (int) ((posY * scaleY * 2880L / 1382400L) % 2880L);

    if (this.offsetY > 1440) {
      this.offsetY = 2880 - this.offsetY;
    } else {
      this.offsetY = -this.offsetY;
    }

    this.offsetY = this.offsetY * 1382400 / scaleY / 2880;
  }

  public final int getX() {
    int result;

    if (!this.mirrored) {
      result = this.x;
    } else {
      result = this.x + ActiveRegistry.getLevelWidth();
    }

    return result;
  }

  public final int getY() {
    int result;

    if (!this.mirrored) {
      result = this.y;
    } else {
      result = this.y + ActiveRegistry.getLevelHeight();
    }

    return result;
  }

  public final int getZ() {
    return this.depth;
  }

  /**
   * Unmirrored positions are made relative to ActiveRegistry.originX; mirrored ones return the
   * stored value as is.
   */
  public final int getScreenX() {
    int result;

    if (!this.mirrored) {
      result = this.x - ActiveRegistry.originX;
    } else {
      result = this.x;
    }

    return result;
  }

  public final int getScreenY() {
    int result;

    if (!this.mirrored) {
      result = this.y - ActiveRegistry.originY;
    } else {
      result = this.y;
    }

    return result;
  }

  public final int getWidth() {
    return this.width;
  }

  public final int getHeight() {
    return this.height;
  }
}
