/*
 * Immutable; all fields are fixed at construction.
 */
package platforms.Android;

/** Stand-in for the platform layer's touch event: the touched area in screen pixels. */
public final class PointerEvent {
	private final int x, y, width, height;

	public PointerEvent(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public int getX() { return x; }

	public int getY() { return y; }

	public int getWidth() { return width; }

	public int getHeight() { return height; }
}
