/*
 * Robolectric tests that start ProgramActivity, let the main looper run 200 ms, then schedule
 * scenes by number. They count the visible widgets each scene shows, check that tagged widgets in
 * scene 3 lie on distinct heights, check that a tap on scene 2 adds one unit, and check that a
 * persistent value set before teardown comes back from loadGameData. Each test gets a fresh
 * Activity in start, and stopServices destroys the ServiceHub afterwards whenever it is
 * initialized.
 */
package app;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import app.data.Bundle;
import app.data.LevelData;
import app.schedule.GameScreen;
import app.schedule.ServiceHub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each scene loads from the start and shows its widgets; touches run handlers; values persist. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SceneTest {
	private ActivityController<ProgramActivity> controller;
	private GameScreen game;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(ProgramActivity.class).setup();
		game = GameScreen.getInstance();
		// Lets start-up finish before any test schedules a scene.
		run(200);
	}

	@After
	public void stopServices() {
		if (ServiceHub.isInitialized())
			ServiceHub.destroy();
	}

	private void run(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Loads the scene and counts the widgets it shows. */
	private int shown(int scene) {
		// Scheduling only queues the scene; 40 ms of looper time lets it load, and the assertion
		// fails the test if currentScene did not become the scene asked for.
		game.scheduleScene(scene);
		run(40);
		assertEquals(scene, game.currentScene);
		int shown = 0;
		// A unit counts only when it has an actor whose view is visible; every unit is cast to
		// Bundle, so any other type in the layer throws ClassCastException.
		for (Object unit : game.mainLayer.units)
			if (((Bundle) unit).actor != null && ((Bundle) unit).actor.view.isVisible())
				shown++;
		return shown;
	}

	@Test
	public void scene0ShowsTheLoadingScreen() {
		// The counts are lower bounds: widgets added to a scene keep these tests passing, while
		// lost widgets fail them.
		assertTrue(shown(0) >= 2);
	}

	@Test
	public void scene1ShowsTheSplash() {
		assertTrue(shown(1) >= 7);
	}

	@Test
	public void scene2ShowsTheTitleButtons() {
		assertTrue(shown(2) >= 3);
	}

	@Test
	public void scene3ShowsThePlay() {
		assertTrue(shown(3) >= 20);
	}

	@Test
	public void scene3sFirstRowsStandApart() {
		shown(3);
		Set<Integer> heights = new HashSet<Integer>();
		int rows = 0;
		for (Object unit : game.mainLayer.units)
			if (((Bundle) unit).hasTag((short) 90) && heights.add(((Bundle) unit).actor.getDrawY()))
				rows++;
		assertTrue(rows >= 4);
	}

	@Test
	public void scene4ShowsTheResults() {
		assertTrue(shown(4) >= 14);
	}

	@Test
	public void scene5ShowsTheShop() {
		assertTrue(shown(5) >= 20);
	}

	@Test
	public void tapOnHelpOpensTheHelpPage() {
		shown(2);
		// The unit count before the tap; opening the help page is expected to add exactly one.
		int before = game.mainLayer.units.size();
		View canvas = controller.get().getWindow().getDecorView();
		long now = SystemClock.uptimeMillis();
		// Down and up at (400, 330) in decor view pixels, which equal dp at this mdpi
		// configuration.
		canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 330, 0));
		canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 400, 330, 0));
		run(300);
		assertEquals(before + 1, game.mainLayer.units.size());
	}

	@Test
	public void persistentVariablesSavedOnPauseAreLoadedByTheNextStart() {
		LevelData.persistentValues[7] = 1234;
		// Tearing the Activity down is expected to save the values; zeroing afterwards proves that
		// the 1234 read back by loadGameData came from storage, not from memory.
		controller.pause().stop().destroy();
		LevelData.persistentValues[7] = 0;
		LevelData.loadGameData();
		assertEquals(1234, LevelData.persistentValues[7]);
		game.loadScene(2);
	}
}
