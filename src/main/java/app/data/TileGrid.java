/*
 * A BaseGrid backed by an int grid from Strings.loadGrid, sampled with wrap-around.
 */
package app.data;

import platforms.core.Strings;

public final class TileGrid extends BaseGrid {
  private int[][] grid;

  private TileGrid(int size) {
    super(size);
    this.grid = Strings.loadGrid(size);
    this.setPosition(this.getX(), this.getY());
  }

  public static TileGrid create(int size) {
    return new TileGrid(size);
  }

  // Samples the grid with wrap-around in both directions
  @Override
  public final int sample(int x, int y) {
    int width = this.grid.length;
    int height = this.grid[0].length;
    // Negative coordinates wrap from the far edge. With width 4, x -1 gives 3 and x -4 gives 0,
    // where the outer % maps width back to 0.
    int localX = x >= 0 ? x % width : (width - -x % width) % width;
    int localY = y >= 0 ? y % height : (height - -y % height) % height;
    return this.grid[localX][localY];
  }
}
