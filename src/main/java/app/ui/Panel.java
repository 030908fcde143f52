/*
 * A vertical menu box: add collects buttons, layout stacks them below the header strip and grows
 * the panel's height to fit, and setX and setY move the panel and its buttons together. Taps go to
 * the buttons first, then to the footer's left or right half; keys move a wrapping focus and
 * forward other codes to the focused button. Soft-key actions reach a TimerListener as Sprite
 * values.
 */
package app.ui;

import android.graphics.Typeface;
import android.view.KeyEvent;

import java.util.Vector;

import app.data.Sprite;
import app.data.TimerListener;
import platforms.Android.Graphics;

/**
 * A box of controls laid out one under the other, with a header strip, and a footer that shows
 * the left and right soft-key actions. The soft keys, or a tap on their labels, hand the action
 * to the listener; the up and down keys move the focus and the centre key presses the focused
 * button.
 */
public class Panel extends Component {
	private final int padding;
	private final int border;
	private final int spacing;
	private final Typeface face;
	private final Vector controls = new Vector();
	private int focus = -1;
	private TimerListener listener;
	private Sprite leftAction;
	private Sprite rightAction;
	private boolean header = true;
	private boolean footer = true;

	public Panel(int x, int y, int width, int height, int padding, int border, int spacing, TimerListener listener, Typeface face) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.padding = padding;
		this.border = border;
		this.spacing = spacing;
		this.listener = listener;
		this.face = face;
	}

	public void add(Button control) {
		// Takes no position; layout must run after adding for the control to be placed.
		controls.addElement(control);
	}

	public void clear() {
		controls.removeAllElements();
		focus = -1;
	}

	private int strip(boolean shown) {
		// Height of a header or footer band: with padding 4, 18 + 8 = 26 pixels; 0 when hidden.
		return shown ? TEXT + 2 * padding : 0;
	}

	/** Places the controls one under the other and sizes the panel to hold them. */
	public void layout() {
		int top = y + border + strip(header) + padding;
		for (int i = 0; i < controls.size(); i++) {
			Button control = (Button) controls.elementAt(i);
			control.x = x + border + padding;
			control.y = top;
			control.width = width - 2 * (border + padding);
			// Spacing follows every control, the last one included, so it ends up above the bottom
			// padding.
			top += control.height + spacing;
		}
		// With y 0, border 2, padding 4, spacing 3, both bands shown and one 36-pixel button: the
		// button sits at 32, top ends at 71, and height becomes 71 + 4 + 26 + 2 = 103.
		height = top - y + padding + strip(footer) + border;
	}

	public void setX(int x) {
		// Overridden so buttons already placed by layout move with the panel.
		shift(x - this.x, 0);
	}

	public void setY(int y) {
		shift(0, y - this.y);
	}

	private void shift(int dx, int dy) {
		x += dx;
		y += dy;
		for (int i = 0; i < controls.size(); i++) {
			Button control = (Button) controls.elementAt(i);
			control.x += dx;
			control.y += dy;
		}
	}

	/** The focused button, or null when none has the focus. */
	public Button getSelected() {
		return focus < 0 ? null : (Button) controls.elementAt(focus);
	}

	public void setLeftAction(Sprite action) {
		leftAction = action;
	}

	public void setRightAction(Sprite action) {
		rightAction = action;
	}

	public void hideHeader() {
		header = false;
	}

	public void hideFooter() {
		footer = false;
	}

	public void setListener(TimerListener listener) {
		this.listener = listener;
	}

	private void act(Sprite action) {
		if (action != null && listener != null)
			listener.onSoftKey(action);
	}

	public void draw(Graphics graphics) {
		if (header || footer) {
			graphics.setColor(0xffd8dce8);
			graphics.fillRect(x, y, width, height);
			graphics.setColor(0xff202020);
			graphics.drawRect(x, y, width, height);
		}
		for (int i = 0; i < controls.size(); i++)
			((Button) controls.elementAt(i)).draw(graphics, i == focus);
		if (footer) {
			graphics.setFace(face);
			graphics.setColor(0xff202020);
			int line = y + height - border - padding - TEXT;
			if (leftAction != null)
				graphics.drawString(leftAction.label, x + border + padding, line, TEXT);
			if (rightAction != null)
				graphics.drawString(rightAction.label, x + width / 2 + padding, line, TEXT);
		}
	}

	public boolean pointerPressed(int px, int py) {
		for (int i = 0; i < controls.size(); i++)
			if (((Button) controls.elementAt(i)).pointerPressed(px, py))
				return true;
		// The footer band is the bottom strip(true) pixels of the panel; its left half fires the
		// left action and its right half the right one.
		if (footer && contains(px, py) && py >= y + height - strip(true)) {
			act(px < x + width / 2 ? leftAction : rightAction);
			return true;
		}
		// With a header, any other tap inside the panel is swallowed; without one it falls
		// through.
		return header && contains(px, py);
	}

	public boolean keyPressed(int code) {
		switch (code) {
		case KeyEvent.KEYCODE_SOFT_LEFT:
			act(leftAction);
			// Soft keys are taken even with no action set, so they never reach the focused button.
			return true;
		case KeyEvent.KEYCODE_SOFT_RIGHT:
			act(rightAction);
			return true;
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (controls.size() > 0)
				focus = (focus + (code == KeyEvent.KEYCODE_DPAD_DOWN ? 1 : controls.size() - 1)) % controls.size();
			return true;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			if (getSelected() != null)
				getSelected().fire(Button.PRESS);
			return true;
		default:
			// Other keys go to the focused button, so a focused Slider takes left and right.
			return getSelected() != null && getSelected().keyPressed(code);
		}
	}
}
