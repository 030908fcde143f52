/*
 * Drives the app's launch Activity through a text script of touch, key, wait and lifecycle steps
 * under Robolectric with native graphics, saving a PNG of the window and printing a status line
 * after start-up and after every step. run resolves the launch Activity through the package
 * manager, builds it through setup, then hands each non-empty script line, split into words, to
 * play. play turns the words into MotionEvents, KeyEvents, looper idling or controller lifecycle
 * calls, then idles the main looper so posted work has run before shot draws the decor view. The
 * step counter is shared by all calls to shot and numbers the images in order.
 */
package app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import app.schedule.ActiveRegistry;
import app.schedule.GameScreen;
import platforms.core.Strings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game as the host would and plays the input script named by -Dscript: one step a
 * line, "tap x y", "drag x1 y1 x2 y2", "key NAME" (a KeyEvent name without KEYCODE_), "wait ms",
 * "pause", "resume", "back"; '#' starts a comment. After each step it writes the screen to
 * target/screens/ and prints a line.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Launcher {
	/**
	 * Set once in run and used by play, press, root and shot, so none of those may run before
	 * setup.
	 */
	private ActivityController<? extends Activity> controller;
	/**
	 * Numbers the screenshots: "start" becomes 00.png and the first script step 01.png.
	 */
	private int step;

	@Test
	public void run() throws Exception {
		String script = System.getProperty("script");
		// Without -Dscript the list is empty, so only the start screen is captured.
		List<String> lines = script == null ? List.of() : Files.readAllLines(new File(script).toPath());
		Context context = RuntimeEnvironment.getApplication();
		Intent start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Only the component's class name is taken from the launch intent; asSubclass throws
		// ClassCastException if that class is not an Activity.
		Class<? extends Activity> type = Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class);
		controller = Robolectric.buildActivity(type, start).setup();
		shot("start");
		for (String line : lines) {
			// Drops everything from '#' on, trims, then splits on runs of whitespace, so "tap 10
			// 20 # ok" becomes [tap, 10, 20]; a blank or comment-only line gives one empty word,
			// which the next check skips.
			String[] word = line.replaceAll("#.*", "").trim().split("\\s+");
			if (word[0].isEmpty())
				continue;
			play(word);
			// The label printed with the shot is the trimmed line, comment included.
			shot(line.trim());
		}
		// Runs the lifecycle down so the Activity's pause and stop work also runs at the end of
		// the script.
		controller.pause().stop().destroy();
	}

	private void play(String[] word) {
		View view = root();
		switch (word[0]) {
		case "tap":
			// Too few words throw ArrayIndexOutOfBoundsException here, and a word that is not a
			// number throws NumberFormatException in touch.
			touch(view, MotionEvent.ACTION_DOWN, word[1], word[2]);
			touch(view, MotionEvent.ACTION_UP, word[1], word[2]);
			break;
		case "drag":
			touch(view, MotionEvent.ACTION_DOWN, word[1], word[2]);
			// A drag has one MOVE straight to the end point, with no points in between.
			touch(view, MotionEvent.ACTION_MOVE, word[3], word[4]);
			touch(view, MotionEvent.ACTION_UP, word[3], word[4]);
			break;
		case "key":
			// An unknown name yields KEYCODE_UNKNOWN, which is still dispatched.
			press(KeyEvent.keyCodeFromString("KEYCODE_" + word[1]));
			break;
		case "back":
			press(KeyEvent.KEYCODE_BACK);
			break;
		case "wait":
			// Advances the paused looper's clock by the given milliseconds, running every message
			// due within that span.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(word[1])));
			break;
		case "pause":
			controller.pause();
			break;
		case "resume":
			controller.resume();
			break;
		default:
			throw new IllegalArgumentException("Unknown step " + word[0]);
		}
		// Runs whatever the step posted that is due now, so the shot that follows shows its
		// effect.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void touch(View view, int action, String x, String y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now; coordinates are window pixels and meta state is
		// 0.
		MotionEvent event = MotionEvent.obtain(now, now, action, Float.parseFloat(x), Float.parseFloat(y), 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	private void press(int code) {
		// Keys go to the Activity rather than to a view, so the Activity's own key handling sees
		// them.
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	private View root() {
		return controller.get().getWindow().getDecorView();
	}

	private void shot(String what) throws Exception {
		View view = root();
		// Before layout the decor view can be 0 by 0, which createBitmap rejects, so each side is
		// at least 1 pixel.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
		view.draw(new android.graphics.Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		// %02d gives 00.png to 99.png; from step 100 on the names have three digits.
		File file = new File(dir, String.format("%02d.png", step++));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		GameScreen game = GameScreen.getInstance();
		// isAtMainMenu is tested first; otherwise isInGameplay true prints "a dialog" and false
		// prints "play".
		String shown = game.isAtMainMenu() ? "main menu" : game.isInGameplay() ? "a dialog" : "play";
		System.out.println(file + ": " + what + " -> scene " + game.currentScene + ", " + shown + ", "
				+ ActiveRegistry.getInstance().units.size() + " widgets, sounds " + Strings.played.size()
				+ (Strings.gamePaused ? ", paused" : "") + (controller.get().isFinishing() ? ", finished" : ""));
	}
}
