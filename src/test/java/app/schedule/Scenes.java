/*
 * Helpers that the package's tests call in order: open starts ProgramActivity and switches to a
 * scene by scheduling it and running frames; frame, label and field serve the test itself; and
 * leave puts the title scene back and unbinds ServiceHub.
 */
package app.schedule;

import android.os.Looper;

import app.ProgramActivity;
import app.data.Bundle;
import app.data.Renderer;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Starts the game and loads a scene for the tests of this package. */
final class Scenes {
	private Scenes() {
	}

	/** Starts the Activity as the host would and loads the given scene; returns the Activity. */
	static ProgramActivity open(int scene) {
		ProgramActivity activity = Robolectric.buildActivity(ProgramActivity.class).setup().get();
		// A scene left by an earlier test in this JVM would tick on the data setup just reloaded,
		// so it is replaced at once; scene 2 then overrides the start's pending scene 0.
		Renderer.changeScene(2);
		// Each scheduleScene is followed by a frame so the switch is applied before the next one
		// is scheduled; the assert below fails if a switch did not happen.
		for (int next : new int[] {2, scene}) {
			GameScreen.getInstance().scheduleScene(next);
			frame();
		}
		assertEquals(scene, GameScreen.getInstance().currentScene);
		return activity;
	}

	/** Runs one frame of the game loop. */
	static void frame() {
		// Robolectric's idleFor advances the paused main looper's clock by 40 ms and runs each
		// task that falls due in that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
	}

	/**
	 * Leaves the title menu loaded, without the widgets, timers and scene a test made, since the
	 * next start in this JVM reloads the data under them; and unbinds the social service the start
	 * bound, as other tests expect to find it unbound.
	 */
	static void leave() {
		Renderer.changeScene(2);
		if (ServiceHub.isInitialized())
			ServiceHub.destroy();
	}

	/** The first line of text a bundle shows. */
	static String label(Bundle bundle) throws Exception {
		return field(bundle, "texts", String[].class)[0];
	}

	/** A private field of a bundle (its texts or its style), which it keeps for drawing alone. */
	static <T> T field(Bundle bundle, String name, Class<T> type) throws Exception {
		// Throws NoSuchFieldException for an unknown name and ClassCastException for a wrong type.
		Field field = Bundle.class.getDeclaredField(name);
		field.setAccessible(true);
		return type.cast(field.get(bundle));
	}
}
