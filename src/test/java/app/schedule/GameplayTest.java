/*
 * Robolectric tests of play in scenes 2, 3 and 5, each opened with Scenes.open and undone with
 * Scenes.leave. Input goes through touch, which sends a MotionEvent in screen pixels to the first
 * child of the content view and then runs one frame, so each press, move or release is handled
 * before the next assertion; tap is a down and an up at one point. Other tests place widgets with
 * Renderer.setPosition, call EventScheduler handlers directly and step frames. They then check
 * LevelData buffers, labels, visibility and layer ids of the first widget of a type list, read
 * through bundle and layer.
 */
package app.schedule;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.data.Bundle;
import app.data.ItemList;
import app.data.LevelData;
import app.data.Randomizer;
import app.data.Renderer;
import platforms.core.Strings;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static app.schedule.Scenes.field;
import static app.schedule.Scenes.frame;
import static app.schedule.Scenes.label;
import static app.schedule.Scenes.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameplayTest {
	/**
	 * Set only by tests that send touches, because touch looks up the game view through it.
	 */
	private Activity activity;

	@After
	public void tearDown() {
		Scenes.leave();
	}

	@Test
	public void pressMoveAndReleaseReachThePlayButtonsHandlersAndOnlyAReleaseOnItStartsTheGame() throws Exception {
		activity = open(2);
		Bundle play = bundle(12);
		touch(MotionEvent.ACTION_DOWN, 350, 200);
		// A press at (350, 200) lands on the play button and switches its label to texts[20].
		assertEquals(Strings.texts[20], label(play));
		touch(MotionEvent.ACTION_MOVE, 700, 450);
		touch(MotionEvent.ACTION_UP, 700, 450);
		// Moving to (700, 450) before the release puts the release off the button: the label
		// returns to texts[18] and the scene stays 2.
		assertEquals(Strings.texts[18], label(play));
		assertEquals(2, GameScreen.instance.currentScene);

		touch(MotionEvent.ACTION_DOWN, 350, 200);
		// A small move that stays on the button keeps the pressed label, and only the release
		// there loads scene 3.
		touch(MotionEvent.ACTION_MOVE, 360, 210);
		assertEquals(Strings.texts[20], label(play));
		assertEquals(2, GameScreen.instance.currentScene);
		touch(MotionEvent.ACTION_UP, 360, 210);
		assertEquals(3, GameScreen.instance.currentScene);
	}

	@Test
	public void contactThatStartsStaysAndEndsFiresTheStartAndEndReactionsOnceEach() {
		open(2);
		int owner = WidgetBuilder.createWidgetById(22, 0, 0, 2880, false, 2, false);
		// The partner is type 94, placed apart from the owner at (1440000, 1000000).
		int partner = WidgetBuilder.createWidgetById(94, 1440000, 1000000, 2880, false, 2, false);
		// With both group states at 2880, a contact's start copies the partner's reserveE into the
		// owner's storedValue, and so does its end.
		LevelData.groupOneState.put(owner, 2880);
		LevelData.groupTwoState.put(owner, 2880);
		int[][] frames = { // partner x and y, its reserveE, the owner's storedValue after the frame
			{1440000, 1000000, 5760, 0},    // apart
			{100000, 100000, 5760, 5760},   // contact starts
			{100000, 100000, 8640, 0},      // contact stays
			{100000, 100000, 8640, 0},
			{1440000, 1000000, 8640, 8640}, // contact ends
			{1440000, 1000000, 8640, 0},    // apart
		};
		for (int i = 0; i < frames.length; i++) {
			// storedValue is cleared before every frame, so a nonzero value shows that a reaction
			// fired in that very frame; reserveE changes to 8640 while the contact stays, and the
			// end in frame 4 copies 8640, the partner's value at that frame.
			LevelData.storedValue.put(owner, 0);
			LevelData.reserveE.put(partner, frames[i][2]);
			Renderer.setPosition(GameScreen.instance.mainLayer.getBundle(partner), frames[i][0], frames[i][1]);
			frame();
			assertEquals("frame " + i, frames[i][3], LevelData.storedValue.get(owner));
		}
	}

	@Test
	public void shopIsBuiltWithEachWidgetItsStyleAndItsItemValues() throws Exception {
		open(5);
		// Each of lists 56 to 80 holds exactly one widget.
		for (int slot = 0; slot <= 24; slot++)
			assertEquals(1, ActiveRegistry.lists[56 + slot].size);
		for (int slot : new int[] {1, 2, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24})
			assertSame(LevelData.dataBlocks[slot <= 2 ? 44 + slot : 35 + slot], field(bundle(56 + slot), "style", int[][].class));

		// type, then reserveE, reserveD, reserveC, reserveB and reserveZ
		int[][] items = {
			{59, 2880, 1440000, 2160000, 5760000, 288000},
			{60, 5760, 1440000, 7200000, 28800000, 14400000},
			{61, 8640, 1440000, 14400000, 57600000, 5760},
			{62, 11520, 1440000, 14400000, 43200000, 14400000},
			{63, 14400, 2880000, 0, 0, 0},
			{64, 17280, 1440000000, 0, 0, 0},
			{65, 20160, 72000000, 288000000, 1440000000, 5760},
			{66, 23040, 72000000, 0, 0, 0},
		};
		for (int[] item : items) {
			int id = ActiveRegistry.lists[item[0]].items[0];
			// Comparing string forms makes a failure print the whole expected and actual row; each
			// item is the first entry of its type list.
			assertEquals(Arrays.toString(item), Arrays.toString(new Object[] {item[0], LevelData.reserveE.get(id),
					LevelData.reserveD.get(id), LevelData.reserveC.get(id), LevelData.reserveB.get(id), LevelData.reserveZ.get(id)}));
		}
	}

	@Test
	public void buyPaysThePriceAndMovesTheItemOnOnlyWithEnoughTotal() throws Exception {
		activity = open(5);
		// One unit short of the 500 noted for the gold platform, so the purchase is refused and
		// both values stay as they were.
		LevelData.persistentValues[7] = 499 * 2880;
		tap(96, 115); // Gold platform, 500
		tap(520, 319); // Buy: refused
		assertEquals(499 * 2880, LevelData.persistentValues[7]);
		assertEquals(0, LevelData.persistentValues[0]);
		// Closes the dialog so the next tap on the platform opens it afresh.
		tap(616, 319); // Close

		LevelData.persistentValues[7] = 2646 * 2880;
		tap(96, 115);
		tap(520, 319);
		// 2646 - 500 = 2146, so the total falls by exactly the price, and the type 58 label shows
		// the plain 2146.
		assertEquals(2146 * 2880, LevelData.persistentValues[7]);
		assertEquals("2146", label(bundle(58)));
		// persistentValues[0] takes the bufferTwentyFive value of the first item of list 59.
		assertEquals(LevelData.bufferTwentyFive.get(ActiveRegistry.lists[59].items[0]), LevelData.persistentValues[0]);
		assertFalse(bundle(68).actor.view.isVisible());
	}

	@Test
	public void bounceAndComboEachActOnceARound() throws Exception {
		activity = open(2);
		LevelData.persistentValues[2] = LevelData.persistentValues[3] = 2880; // both bought
		LevelData.defaultValues[13] = 0; // the first round's help seen
		for (int round = 0; round < 2; round++) {
			// Each round reloads scene 3 and lets one frame load it.
			GameScreen.instance.scheduleScene(3);
			frame();
			// Fetched every round, because reloading the scene makes new bundles.
			int controller = ActiveRegistry.lists[18].items[0];
			for (int[] button : new int[][] {{33, 115}, {34, 200}}) {
				// Buttons 33 and 34 sit at x 115 and 200 on row 385; each must be on layer 2
				// before its tap and on layer 15 after it in both rounds, so the second round
				// starts them afresh.
				assertEquals(2, layer(button[0]));
				tap(button[1], 385);
				assertEquals(15, layer(button[0]));
			}
			// Both controller buffers are back at 0 after the two taps of a round.
			assertEquals(0, LevelData.bufferSeventeen.get(controller));
			assertEquals(0, LevelData.bufferEighteen.get(controller));
		}
	}

	@Test
	public void aBlockedPlayerOnTheFloorBanksTheChainAndLeavesBounceArmed() {
		open(3);
		int player = ActiveRegistry.lists[22].items[0], floor = ActiveRegistry.lists[23].items[0];
		int controller = ActiveRegistry.lists[18].items[0];
		LevelData.blocked.put(player, 2880);
		LevelData.bufferFifteen.put(controller, 2880);
		LevelData.bufferTwentyFour.put(controller, 5760);
		// The score is checked as a difference, so whatever value the scene start set does not
		// matter.
		int score = LevelData.defaultValues[5];
		ActiveRegistry registry = GameScreen.instance.mainLayer;
		// Putting the player at the floor's own position makes this frame see it on the floor,
		// with blocked, bufferFifteen and bufferTwentyFour preset.
		Renderer.setPosition(registry.getBundle(player), Randomizer.getX(registry, floor), Randomizer.getY(registry, floor));
		frame();
		assertEquals(3, GameScreen.instance.currentScene);
		assertEquals(57600, LevelData.defaultValues[5] - score); // 5760 x 10, the other factors 1
		// bufferSeventeen at 2880 is the bounce left armed after the chain is banked.
		assertEquals(2880, LevelData.bufferSeventeen.get(controller));
	}

	@Test
	public void superPlatformsContactShowsItsPiecesOneStepApartAsItsTimerAdvancesThem() {
		open(3);
		// The contact with a super platform runs refresh on list 17, which activates type 21.
		EventScheduler.refresh(ActiveRegistry.lists[17].items[0]);
		// Twenty frames give the timer time to advance the pieces.
		for (int i = 0; i < 20; i++)
			frame();
		ItemList pieces = (ItemList) LevelData.reserveD.get(ActiveRegistry.lists[21].items[0]);
		for (int i = 0; i < pieces.size(); i++) {
			Bundle piece = GameScreen.instance.mainLayer.getBundle(pieces.get(i));
			assertTrue(piece.actor.view.isVisible());
			// Piece i must sit at 57600 × (i + 1) plus its own reserveD: the first at 57600 + its
			// reserveD, the second at 115200 + its reserveD.
			assertEquals(57600 * (i + 1) + (Integer) LevelData.reserveD.get(pieces.get(i)), piece.actor.getX());
		}
	}

	@Test
	public void doublePlatformsContactShowsTheCountdownAndCountsItDown() throws Exception {
		open(3);
		// The contact with a double platform runs initializeIfUnset on list 18: the countdowns of
		// lists 19 and 36 start.
		EventScheduler.initializeIfUnset(ActiveRegistry.lists[18].items[0]);
		frame();
		Bundle countdown = bundle(36);
		assertTrue(countdown.actor.view.isVisible());
		assertEquals("10", label(countdown));
		// After the first frame shows "10", 26 more frames are expected to bring it to "9".
		for (int i = 0; i < 26; i++)
			frame();
		assertEquals("9", label(countdown));
	}

	@Test
	public void theFirstRoundsHelpTurnsAPageATapThroughItsFivePages() throws Exception {
		activity = open(3);
		// Pages 1, 4 and 5 are recognised by a widget of types 139, 134 and 136, pages 2 and 3 by
		// the dialog's text; each tap turns one page.
		assertEquals(1, ActiveRegistry.lists[139].size); // page 1
		tap(400, 240);
		assertEquals(Strings.texts[23], label(bundle(14))); // page 2, the help dialog
		tap(400, 240);
		assertEquals(Strings.texts[24], label(bundle(14))); // page 3
		tap(400, 240);
		assertEquals(1, ActiveRegistry.lists[134].size); // page 4
		tap(400, 240);
		assertEquals(1, ActiveRegistry.lists[136].size); // page 5
	}

	private static int layer(int type) {
		// Reports the layer holding the first widget of the type.
		return Randomizer.getLayerId(GameScreen.instance.mainLayer, ActiveRegistry.lists[type].items[0]);
	}

	private void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Hands a touch at screen pixels (play-area units at this size) to the game's view; a frame runs. */
	private void touch(int action, int x, int y) {
		// The game's view is the first child of android.R.id.content.
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		// A frame after every event makes the handlers' effects visible to the next assertion.
		frame();
	}

	private static Bundle bundle(int type) {
		// The first widget of the type's list.
		return GameScreen.instance.mainLayer.getBundle(ActiveRegistry.lists[type].items[0]);
	}
}
