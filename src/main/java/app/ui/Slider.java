/*
 * A Button whose text shows the current option; a tap or the left and right keys step the index
 * round and fire PRESS, and a static list of all sliders lets refreshAll clamp them together.
 */
package app.ui;

import android.graphics.Typeface;
import android.view.KeyEvent;

import java.util.Vector;

/**
 * A labelled choice among options. A tap or the right key moves to the next option, the left key
 * to the one before; each change is handed to the listener as a press.
 */
public class Slider extends Button {
	private static final Vector sliders = new Vector();

	private final Vector options = new Vector();
	private int selected = 0;

	public Slider(String label, Typeface face) {
		super(label, face);
		// Every slider made is registered here for refreshAll.
		sliders.addElement(this);
	}

	public void addOption(String option) {
		options.addElement(option);
	}

	public void setSelected(int index) {
		selected = index;
	}

	public int getSelected() {
		return selected;
	}

	/** Brings every slider's choice back within its options. */
	public static void refreshAll() {
		for (int i = 0; i < sliders.size(); i++) {
			Slider slider = (Slider) sliders.elementAt(i);
			// Clamped to 0 to size - 1: selected 5 with 3 options becomes 2, and no options gives
			// 0.
			slider.selected = Math.max(0, Math.min(slider.options.size() - 1, slider.selected));
		}
	}

	protected String text() {
		return label + ": " + options.elementAt(selected);
	}

	private void step(int by) {
		// Adding the size keeps the sum non-negative: with 3 options, stepping back from 0 gives
		// (0 - 1 + 3) % 3 = 2.
		selected = (selected + by + options.size()) % options.size();
		fire(PRESS);
	}

	public boolean pointerPressed(int px, int py) {
		if (!contains(px, py))
			return false;
		step(1);
		return true;
	}

	public boolean keyPressed(int code) {
		if (code == KeyEvent.KEYCODE_DPAD_RIGHT || code == KeyEvent.KEYCODE_DPAD_LEFT) {
			step(code == KeyEvent.KEYCODE_DPAD_RIGHT ? 1 : -1);
			return true;
		}
		return false;
	}
}
