/*
 * Base for menu controls: each keeps its own rectangle and scroll offset, while the static root
 * records the one component marked shown, which Screen sets through show and isShowing compares
 * against.
 */
package app.ui;

import platforms.Android.Graphics;

/**
 * A control or screen of the menu, drawn over the game at its position and size in screen pixels.
 */
public abstract class Component {
	/** Text height in pixels. */
	protected static final int TEXT = 18;

	/** The component the screen shows. */
	static Component root;

	protected int x;
	protected int y;
	protected int width;
	protected int height;
	private int scroll = 0;

	public static Component getRoot() {
		return root;
	}

	/** Made the one the screen shows. */
	public static void show(Component component) {
		// Only one root at a time, so showing another makes isShowing false for the previous one.
		root = component;
	}

	/** True while the screen shows this component. */
	public boolean isShowing() {
		return root == this;
	}

	public int getScroll() {
		return scroll;
	}

	public void setScroll(int scroll) {
		this.scroll = scroll;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	protected final boolean contains(int px, int py) {
		// Half-open on the right and bottom: with x 10 and width 100, px 10 to 109 hit and 110
		// misses.
		return px >= x && py >= y && px < x + width && py < y + height;
	}

	public abstract void draw(Graphics graphics);

	/** A tap at screen pixels; true when the component took it. */
	public boolean pointerPressed(int px, int py) {
		return false;
	}

	/** A KeyEvent code; true when the component took it. */
	public boolean keyPressed(int code) {
		return false;
	}
}
