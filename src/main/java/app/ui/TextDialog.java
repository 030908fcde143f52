/*
 * A full-screen list of lines drawn from the scroll index down; the up and down keys change that
 * index, and any tap or the centre key pops back through the screen's history.
 */
package app.ui;

import android.graphics.Typeface;
import android.view.KeyEvent;

import app.schedule.Screen;
import platforms.Android.Graphics;

/**
 * Lines of text over the whole screen, scrolled with the up and down keys; a tap or the centre
 * key goes back to what was shown before.
 */
public class TextDialog extends Component {
	private final String[] lines;
	private final Screen screen;
	private final Typeface face;

	public TextDialog(int width, int height, String[] lines, Screen screen, Typeface face) {
		this.width = width;
		this.height = height;
		this.lines = lines;
		this.screen = screen;
		this.face = face;
	}

	/** Back to the first line. */
	public void rewind() {
		setScroll(0);
	}

	public void draw(Graphics graphics) {
		graphics.setColor(0xfff0f0f0);
		graphics.fillRect(x, y, width, height);
		graphics.setColor(0xff202020);
		graphics.setFace(face);
		for (int i = getScroll(); i < lines.length; i++)
			graphics.drawString(lines[i], x + TEXT, y + TEXT + (i - getScroll()) * TEXT * 3 / 2, TEXT);
	}

	public boolean pointerPressed(int px, int py) {
		screen.showPrevious();
		return true;
	}

	public boolean keyPressed(int code) {
		if (code == KeyEvent.KEYCODE_DPAD_UP || code == KeyEvent.KEYCODE_DPAD_DOWN) {
			// Kept between 0 and the last line; with no lines, min gives -1 and max brings it back
			// to 0.
			setScroll(Math.max(0, Math.min(lines.length - 1, getScroll() + (code == KeyEvent.KEYCODE_DPAD_DOWN ? 1 : -1))));
			return true;
		}
		if (code == KeyEvent.KEYCODE_DPAD_CENTER) {
			screen.showPrevious();
			return true;
		}
		return false;
	}
}
