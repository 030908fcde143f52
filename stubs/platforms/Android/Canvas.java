/*
 * Until setHandler runs, nothing is drawn, touches go unconsumed and keys go to View's own
 * onKeyDown.
 */
package platforms.Android;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the platform layer's game view: the View the game is shown in. It hands drawing,
 * touches and keys to its handler.
 */
public class Canvas extends View {
	/** What the game does with the view's drawing, touches and keys. */
	public interface Handler {
		void paint(Graphics graphics);

		/** A MotionEvent action at screen pixels. */
		void pointer(int action, int x, int y);

		/** A KeyEvent code; true when the game took it. */
		boolean key(int code);
	}

	private Handler handler;

	public Canvas(Context context) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
		requestFocus();
	}

	@Override
	protected void onDraw(android.graphics.Canvas canvas) {
		if (handler != null)
			handler.paint(new Graphics(canvas));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (handler == null)
			return false;
		handler.pointer(event.getActionMasked(), (int) event.getX(), (int) event.getY());
		return true;
	}

	@Override
	public boolean onKeyDown(int code, KeyEvent event) {
		return handler != null && handler.key(code) || super.onKeyDown(code, event);
	}
}
