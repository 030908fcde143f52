/*
 * One Paint keeps colour, face and text size between calls; rectangles and text set only fill or
 * stroke.
 */
package platforms.Android;

import android.graphics.Bitmap;
import android.graphics.Paint;

/** Stand-in for the platform layer's drawing surface: draws onto an android.graphics.Canvas. */
public final class Graphics {
	public final android.graphics.Canvas canvas;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Graphics(android.graphics.Canvas canvas) {
		this.canvas = canvas;
	}

	/** The colour as 0xRRGGBB; it is drawn opaque. */
	public void setColor(int rgb) {
		paint.setColor(0xff000000 | rgb);
	}

	public void setFace(android.graphics.Typeface face) {
		paint.setTypeface(face);
	}

	public void fillRect(int x, int y, int width, int height) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	public void drawRect(int x, int y, int width, int height) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	public void drawImage(Bitmap image, int x, int y) {
		canvas.drawBitmap(image, x, y, null);
	}

	/** Draws the text with its top left corner at x, y. */
	public void drawString(String text, int x, int y, int size) {
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(size);
		canvas.drawText(text, x, y - paint.ascent(), paint);
	}
}
