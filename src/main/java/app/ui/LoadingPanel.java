/*
 * A full-size progress screen whose bar grows TEXT pixels a step; any tap pops back through the
 * screen's history.
 */
package app.ui;

import android.graphics.Typeface;

import app.schedule.Screen;
import platforms.Android.Graphics;

/**
 * A screen shown while a level loads, with a bar for its progress; a tap goes back to what was
 * shown before.
 */
public class LoadingPanel extends Component {
	private final Screen screen;
	private final Typeface face;
	private int progress = 0;

	public LoadingPanel(int width, int height, Screen screen, Typeface face) {
		this.width = width;
		this.height = height;
		this.screen = screen;
		this.face = face;
	}

	/** Progress in steps, one a level. */
	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void draw(Graphics graphics) {
		graphics.setColor(0xff101010);
		graphics.fillRect(x, y, width, height);
		graphics.setColor(0xff40c040);
		// The bar is capped at the inner width: with width 200 it stops at 164 pixels, reached at
		// step 10.
		graphics.fillRect(x + TEXT, y + height / 2, Math.min(width - 2 * TEXT, progress * TEXT), TEXT);
	}

	public boolean pointerPressed(int px, int py) {
		// Takes every tap, even outside its bounds, so nothing beneath gets it.
		screen.showPrevious();
		return true;
	}
}
