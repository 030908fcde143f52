/*
 * collidesWith scans only the overlap of the two bounds and compares alpha bytes; position, layer
 * and visibility are plain fields, and draw ignores visibility.
 */
package platforms.Android;

import android.graphics.Bitmap;

/**
 * Stand-in for the platform layer's sprite: an image with a position and a layer, which answers
 * touches and tests pixel collisions with another sprite.
 */
public class Sprite {
	public final Bitmap image;
	private int x;
	private int y;
	private int layer;
	private boolean visible = true;
	/** How often the sprite was touched. */
	public int touches;

	public Sprite(Bitmap image) {
		this.image = image;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() { return x; }

	public int getY() { return y; }

	public void setLayer(int layer) {
		this.layer = layer;
	}

	public int getLayerId() { return layer; }

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() { return visible; }

	public void onTouch() {
		touches++;
	}

	/** Positions take effect at once here, so nothing is left to flush. */
	public void flush() {
	}

	/** True when an opaque pixel of each image covers the same screen point. */
	public boolean collidesWith(Sprite other) {
		int left = Math.max(x, other.x), right = Math.min(x + image.getWidth(), other.x + other.image.getWidth());
		int top = Math.max(y, other.y), bottom = Math.min(y + image.getHeight(), other.y + other.image.getHeight());
		for (int py = top; py < bottom; py++)
			for (int px = left; px < right; px++)
				if ((image.getPixel(px - x, py - y) >>> 24) != 0 && (other.image.getPixel(px - other.x, py - other.y) >>> 24) != 0)
					return true;
		return false;
	}

	public void draw(Graphics graphics) {
		graphics.drawImage(image, x, y);
	}
}
