/*
 * Tests of the menu through key events on a started ProgramActivity. start builds the Activity,
 * runs 200 ms, schedules scene 5 and runs 200 ms more; press sends a down and up pair for each
 * code and then lets the looper run 100 ms, so each batch is handled before the next check. choose
 * opens the menu with the left soft key and presses down control + 1 times before center, so focus
 * begins above the first control and the constants are control positions. The tests cover resuming
 * play, loading scenes from the menu, the sound slider and its saved setting, the quit
 * confirmation, the back key, and scheduling over a pending scene.
 */
package app.schedule;

import android.os.Looper;
import android.view.KeyEvent;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.time.Duration;

import app.ProgramActivity;
import app.data.SaveStore;
import platforms.Android.RecordStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The menu jobs, through the started Activity: focus moves with the up and down keys. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MenuTest {
	/**
	 * Focus positions of the menu controls, counted from 0 in the order the down key reaches them.
	 */
	private static final int START = 0, SOUND = 1, CONTINUE = 3, NEW_GAME = 4, QUIT = 5;
	private ActivityController<ProgramActivity> controller;
	private GameScreen game;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(ProgramActivity.class).setup();
		game = GameScreen.getInstance();
		run(200);
		game.scheduleScene(5);
		run(200);
	}

	private void run(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private void press(int... codes) {
		for (int code : codes) {
			controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
			controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		}
		run(100);
	}

	/** Opens the menu with the soft key, moves the focus to a control and presses it. */
	private void choose(int control) {
		press(KeyEvent.KEYCODE_SOFT_LEFT);
		// <= makes control + 1 presses, so START takes one, matching the single down before center
		// in the first test.
		for (int i = 0; i <= control; i++)
			press(KeyEvent.KEYCODE_DPAD_DOWN);
		press(KeyEvent.KEYCODE_DPAD_CENTER);
	}

	@Test
	public void menuSoftKeyOpensTheMenuAndStartResumesPlay() {
		press(KeyEvent.KEYCODE_SOFT_LEFT);
		assertTrue(game.isAtMainMenu());
		assertTrue(platforms.core.Strings.gamePaused);
		// One down reaches START, and center on it closes the menu and unpauses.
		press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
		assertFalse(game.isAtMainMenu());
		assertFalse(platforms.core.Strings.gamePaused);
		assertEquals(5, game.currentScene);
	}

	@Test
	public void continueAndNewGameLoadTheirScenes() {
		choose(CONTINUE);
		run(200);
		assertEquals(2, game.currentScene);
		// The bundle at id 0 after Continue; New Game must reload scene 2 with a different bundle
		// at that id.
		Object widget = game.mainLayer.getBundle(0);
		choose(NEW_GAME);
		run(200);
		assertEquals(2, game.currentScene);
		assertNotSame(widget, game.mainLayer.getBundle(0));
	}

	@Test
	public void soundSliderChangesTheStoredVolumeWhichSurvivesARestart() throws Exception {
		// Soft key plus two downs puts the focus on SOUND.
		press(KeyEvent.KEYCODE_SOFT_LEFT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
		int before = SaveStore.getSoundVolume();
		press(KeyEvent.KEYCODE_DPAD_RIGHT);
		int after = SaveStore.getSoundVolume();
		// Right steps the volume by 25 and wraps after 100: 0 becomes 25, 75 becomes 100, and 100
		// gives (4 + 1) % 5 × 25 = 0.
		assertEquals((before / 25 + 1) % 5 * 25, after);
		assertEquals(after, platforms.core.Strings.volumes[1]);
		controller.pause().stop().destroy();
		// Restarting proves the volume was saved: the "Settings" record starts with it as a
		// big-endian int, and the new start reads it back.
		start();
		DataInputStream saved = new DataInputStream(new ByteArrayInputStream(RecordStorage.read("Settings")));
		assertEquals(after, saved.readInt());
		assertEquals(after, SaveStore.getSoundVolume());
	}

	@Test
	public void quitAsksThenNoGoesBackAndYesQuits() {
		choose(QUIT);
		// After Quit the confirmation is up, which isInGameplay reports as true.
		assertTrue(game.isInGameplay());
		// Three downs and center pick No, which returns to the open menu without finishing the
		// Activity.
		press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(game.isAtMainMenu());
		assertFalse(controller.get().isFinishing());
		for (int i = 0; i <= QUIT; i++)
			press(KeyEvent.KEYCODE_DPAD_DOWN);
		// QUIT + 1 downs reselect Quit in the menu that is still open; then two downs and center
		// pick Yes, which finishes the Activity.
		press(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void restartKeySavesAndReturnsToPlay() throws Exception {
		// Deleting the record first means the non-null read below proves that back wrote it.
		RecordStorage.delete("Settings");
		// Back with the menu open closes it and saves the settings.
		press(KeyEvent.KEYCODE_SOFT_LEFT, KeyEvent.KEYCODE_BACK);
		assertFalse(game.isAtMainMenu());
		assertTrue(RecordStorage.read("Settings") != null);
	}

	@Test
	public void aSceneWaitingIsReplacedOnlyByScene2AndALockedSceneKeepsTheMenuShut() throws Exception {
		game.scheduleScene(4);
		game.scheduleScene(5);
		// With scene 4 pending, a request for 5 is dropped, so 4 loads.
		run(100);
		assertEquals(4, game.currentScene);
		game.scheduleScene(5);
		game.scheduleScene(2);
		run(100);
		// Scene 2 is the one request that replaces a pending scene.
		assertEquals(2, game.currentScene);

		java.lang.reflect.Field locked = GameScreen.class.getDeclaredField("lockedLevels");
		locked.setAccessible(true);
		// Reflection sets the private lockedLevels to {2}, the current scene, so the soft key must
		// leave the menu shut.
		locked.set(game, new int[] {2});
		press(KeyEvent.KEYCODE_SOFT_LEFT);
		assertFalse(game.isAtMainMenu());
		// Reset afterwards so the locked list does not stay set on this GameScreen instance.
		locked.set(game, new int[0]);
	}
}
