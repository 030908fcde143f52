/*
 * Keeps a grid's level position, which starts at (0, 0) until setPosition, and leaves the tile
 * lookup for a cell to each subclass's sample.
 */
package app.data;

/**
 * A tile grid placed at a position in the level; sample gives the tile at a grid cell.
 */
public abstract class BaseGrid {
  private int x;
  private int y;

  /** size is the number of the grid the subclass loads. */
  protected BaseGrid(int size) {
  }

  public final int getX() {
    return this.x;
  }

  public final int getY() {
    return this.y;
  }

  public final void setPosition(int x, int y) {
    this.x = x;
    this.y = y;
  }

  public abstract int sample(int x, int y);
}
