/*
 * Drives a frame loop that reposts itself: every 40 ms the posted Runnable calls step, which
 * measures the time since the last frame, feeds it to the components and the play clock while
 * nothing is overlaid, lets the subclass update, and asks the canvas to redraw. Input arrives
 * through the Canvas.Handler callbacks and reaches the shown component first. Shown components
 * form a stack: showComponent pushes the one it replaces and showPrevious pops it, and a non-empty
 * stack is what suspends the play. The running flag keeps at most one frame posted at a time.
 */
package app.schedule;

import android.app.Activity;
import android.view.MotionEvent;

import java.util.Stack;
import java.util.Vector;

import app.data.TickListener;
import app.ui.Component;
import platforms.Android.Canvas;
import platforms.Android.Graphics;

/**
 * The game loop over the platform Canvas. Each frame ticks every component with the time since
 * the last frame, unless the game is suspended, then runs onUpdate and redraws: onRender, then the
 * component shown over the play. Touches and keys go to that component first; touches it leaves
 * go to the Tracker.
 */
public abstract class Screen implements Canvas.Handler {
	/** Milliseconds between frames. */
	private static final int FRAME = 40;

	/**
	 * Static so other classes can read the last known canvas size; step updates them only once the
	 * canvas reports a non-zero width.
	 */
	public static int screenWidth;
	public static int screenHeight;
	public static int pendingValue = 0;
	public static int sceneId = 0;

	/** The TickListeners ticked each frame, in order. */
	protected final Vector components = new Vector();
	protected final Object lock = new Object();
	protected boolean paused = false;
	protected boolean finished = false;
	protected long lastUpdateMillis;
	/** Milliseconds the game has played; Randomizer.playTime is this clock in fixed point. */
	public int playMillis = 0;
	protected Component currentComponent;
	/** What was shown before the current component, for showPrevious. */
	private final Stack history = new Stack();
	private Canvas canvas;
	private boolean running = false;

	private final Runnable frame = new Runnable() {
		public void run() {
			// Cleared first so step can post the next frame; once quit has set finished, the chain
			// ends here without posting again.
			running = false;
			if (!finished)
				step();
		}
	};

	protected Screen(Canvas canvas) {
		createButtons();
		attach(canvas);
	}

	public static void setSceneId(int id) {
		sceneId = id;
	}

	/** Shows the game on the canvas and keeps the loop going there. */
	public final void attach(Canvas canvas) {
		this.canvas = canvas;
		canvas.setHandler(this);
		// Cleared so start always posts a frame on the new canvas.
		running = false;
		start();
	}

	/** Sets the loop going again after finished stopped it. */
	public final void start() {
		finished = false;
		lastUpdateMillis = System.currentTimeMillis();
		// Guards against posting a second frame, which would run the loop twice as often.
		if (!running) {
			running = true;
			canvas.postDelayed(frame, FRAME);
		}
	}

	private void step() {
		long now = System.currentTimeMillis();
		// Clamped so a clock set backwards gives 0 rather than a negative tick: last 1000 and now
		// 990 gives 0.
		long elapsed = Math.max(0L, now - lastUpdateMillis);
		lastUpdateMillis = now;
		if (canvas.getWidth() > 0) {
			screenWidth = canvas.getWidth();
			screenHeight = canvas.getHeight();
		}
		// While suspended, components get no ticks and playMillis stands still, yet onUpdate and
		// the redraw still run every frame.
		if (!checkSuspended()) {
			for (int i = 0; i < components.size(); i++)
				((TickListener) components.elementAt(i)).onTick(elapsed);
			playMillis += (int) elapsed;
		}
		onUpdate();
		invalidate();
		if (!finished && !running) {
			running = true;
			canvas.postDelayed(frame, FRAME);
		}
	}

	/** The play is suspended while a menu or dialog is shown over it. */
	protected boolean checkSuspended() {
		return getOverlay() != null;
	}

	public final void paint(Graphics graphics) {
		onRender(graphics);
		if (currentComponent != null)
			currentComponent.draw(graphics);
	}

	public final void pointer(int action, int x, int y) {
		// Only presses are offered to the component; if it takes one, the Tracker never sees that
		// press, while moves and releases always reach the Tracker.
		if (action == MotionEvent.ACTION_DOWN && currentComponent != null && currentComponent.pointerPressed(x, y)) {
			invalidate();
			return;
		}
		// Any action other than down or move, such as up or cancel, is passed as a release, always
		// on slot 0.
		Tracker tracker = Tracker.getInstance();
		if (tracker != null)
			tracker.onPointer(0, action == MotionEvent.ACTION_DOWN ? Tracker.PRESS
					: action == MotionEvent.ACTION_MOVE ? Tracker.MOVE : Tracker.RELEASE, x, y);
	}

	public final boolean key(int code) {
		boolean taken = currentComponent != null && currentComponent.keyPressed(code);
		// Redraws even when no component took the key.
		invalidate();
		return taken;
	}

	public final void showComponent(Component component) {
		// Showing the same component again, or the first one after clearHistory, pushes nothing,
		// so that first one becomes the play's own and getOverlay stays null.
		if (component != currentComponent && currentComponent != null)
			history.push(currentComponent);
		currentComponent = component;
		Component.show(component);
		invalidate();
	}

	public final Component getCurrentComponent() {
		return currentComponent;
	}

	/** The component shown over the play, or null while only the play's own is shown. */
	public final Component getOverlay() {
		return history.isEmpty() ? null : currentComponent;
	}

	/** Goes back to what was shown before the current component. */
	public final void showPrevious() {
		// With an empty history it does nothing, so the play's own component is never popped.
		if (!history.isEmpty()) {
			currentComponent = (Component) history.pop();
			Component.show(currentComponent);
			invalidate();
		}
	}

	/** Forgets what was shown, as a new scene starts afresh. */
	protected final void clearHistory() {
		history.removeAllElements();
		currentComponent = null;
	}

	public final void invalidate() {
		canvas.postInvalidate();
	}

	public final int currentStateIndex() {
		return sceneId;
	}

	/** Ends the game: the loop stops and the Activity finishes. */
	public final void quit() {
		// The frame Runnable checks finished, so the loop stops at the next posted frame; start
		// can set it going again.
		finished = true;
		if (canvas.getContext() instanceof Activity)
			((Activity) canvas.getContext()).finish();
	}

	protected abstract void createButtons();

	protected abstract void onUpdate();

	public abstract void onRender(Graphics graphics);

	public abstract void onPause();

	public abstract void onResume();

	public abstract void resetStats();
}
