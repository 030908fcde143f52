/*
 * A text control that draws itself as a framed box only when it has a listener; pointerPressed
 * fires a PRESS event through that listener when a tap lands inside its bounds. Subclasses change
 * the drawn text by overriding text().
 */
package app.ui;

import android.graphics.Typeface;

import platforms.Android.Graphics;

/**
 * A labelled button. A button with a second face is drawn in it while enabled; fire hands an event
 * to the listener.
 */
public class Button extends Component {
	/** The event type of a press. */
	public static final int PRESS = 256;

	protected final String label;
	private final Typeface face;
	private final Typeface enabledFace;
	private boolean enabled = true;
	private ButtonListener listener;

	public Button(String label, Typeface face) {
		this(label, face, null);
	}

	public Button(String label, Typeface face, Typeface enabledFace) {
		this.label = label;
		this.face = face;
		this.enabledFace = enabledFace;
		// Two text lines tall, 36 pixels, leaving room for the TEXT / 2 inset that draw uses.
		this.height = TEXT * 2;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setListener(ButtonListener listener) {
		this.listener = listener;
	}

	public void fire(int eventType) {
		if (listener != null)
			listener.onButtonClicked(this, eventType);
	}

	protected String text() {
		return label;
	}

	/** Drawn with a frame when focused; a button with no listener is a plain line of text. */
	public void draw(Graphics graphics, boolean focused) {
		if (listener != null) {
			graphics.setColor(focused ? 0xff3060c0 : 0xff404858);
			graphics.fillRect(x, y, width, height);
			graphics.setColor(0xffffffff);
			graphics.drawRect(x, y, width, height);
		}
		graphics.setColor(listener != null ? 0xffffffff : 0xff202020);
		// enabledFace applies only while enabled and when one was given; otherwise the plain face
		// is used.
		graphics.setFace(enabled && enabledFace != null ? enabledFace : face);
		graphics.drawString(text(), x + TEXT / 2, y + TEXT / 2, TEXT);
	}

	public void draw(Graphics graphics) {
		draw(graphics, false);
	}

	public boolean pointerPressed(int px, int py) {
		// Without a listener the tap is refused, so it falls through to whatever handles it next.
		if (listener == null || !contains(px, py))
			return false;
		fire(PRESS);
		return true;
	}
}
