/*
 * Unit tests of single EventScheduler handlers, each run in scene 5 opened with Scenes.open, with
 * Scenes.leave undoing that after every test. Players come from WidgetBuilder.createWidgetById as
 * type 22. Each test sets LevelData globals directly, calls one handler, then reads LevelData
 * buffers, registry lists, timer entries on the sceneStack or a caption's label.
 */
package app.schedule;

import app.data.Bundle;
import app.data.IntList;
import app.data.LevelData;
import app.timers.TimerEntry;
import platforms.core.Strings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static app.schedule.Scenes.label;
import static app.schedule.Scenes.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class EventSchedulerTest {
	@After
	public void tearDown() {
		Scenes.leave();
	}

	@Test
	public void walksSkipMinusOneEntriesAndHandlersPutBackTheCallersCursor() {
		open(5);
		int first = player(), second = player();
		// A -1 entry in list 22 marks a removed slot during a walk; the walks must skip it, so
		// reserveC must get no key -1.
		ActiveRegistry.lists[22].add(-1);
		IntList list = new IntList();
		// Distinct cursor values and a fresh list let the asserts below tell whether the handlers
		// restored them after their walks.
		LevelData.currentSlot = 7;
		LevelData.currentIndex = 8;
		LevelData.tempP = 9;
		LevelData.sharedRecord = list;
		LevelData.reserveE.put(first, 5760);

		// Both walk list 22: the first as a currentIndex handler, the second as a currentSlot one.
		EventScheduler.syncCFromE(first);
		EventScheduler.notifyNeighbors(second);

		// The 5760 put into first's reserveE must reach second's reserveC by way of the two walks.
		assertEquals(5760, LevelData.reserveC.get(second));
		assertNull(LevelData.reserveC.get(-1));
		assertEquals(7, LevelData.currentSlot);
		assertEquals(8, LevelData.currentIndex);
		assertEquals(9, LevelData.tempP);
		assertSame(list, LevelData.sharedRecord);
	}

	@Test
	public void layoutGridStacksThreeLeftWallsAtZeroAndThreeRightWallsAgainstTheFarEdge() {
		open(5);
		EventScheduler.layoutGrid(player());
		for (int type : new int[] {92, 91}) {
			assertEquals(3, ActiveRegistry.lists[type].size);
			for (int i = 0; i < 3; i++) {
				Bundle wall = bundle(ActiveRegistry.lists[type].items[i]);
				// Left walls (type 92) are expected at x 0, and right walls (type 91) at 2304000
				// minus their own width.
				assertEquals(type == 92 ? 0 : 2304000 - wall.actor.getWidth(), wall.actor.getX());
				// The i-th wall sits i heights below 1379520, so a wall of height h gives Ys of
				// 1379520, 1379520 - h and 1379520 - 2h.
				assertEquals(1379520 - i * wall.actor.getHeight(), wall.actor.getY());
			}
		}
	}

	@Test
	public void initializeIfUnsetArmsTimerFourForTheSlotOnce() {
		open(5);
		int slot = player();
		EventScheduler.initializeIfUnset(slot);
		// Called twice on the same slot, yet exactly one matching timer entry may exist.
		EventScheduler.initializeIfUnset(slot);

		int armed = 0;
		for (Object entry : GameScreen.instance.sceneStack) {
			TimerEntry timer = (TimerEntry) entry;
			// Matching type, slot, stamp and time counts only the type 4 timer for this bundle,
			// ignoring any other timers on the sceneStack.
			if (timer.type == 4 && timer.slot == slot && timer.stamp == bundle(slot).stamp && timer.time == 10000L)
				armed++;
		}
		assertEquals(1, armed);
		assertEquals(2880, LevelData.bufferTwentyOne.get(slot));
	}

	@Test
	public void writeItem63LabelsShowsTheItemsValueOnlyWhileItIsNotBought() throws Exception {
		open(5);
		int item = ActiveRegistry.lists[63].items[0];
		Bundle caption = bundle(ActiveRegistry.lists[73].items[0]);
		// A reserveD of 14400 is expected to show as "5", which is 14400 / 2880.
		LevelData.reserveD.put(item, 14400);

		// A nonzero persistentValues[8] puts Strings.labels[33] into the caption; zero shows the
		// value instead.
		LevelData.persistentValues[8] = 2880;
		EventScheduler.writeItem63Labels(item);
		assertEquals(Strings.labels[33], label(caption));

		LevelData.persistentValues[8] = 0;
		EventScheduler.writeItem63Labels(item);
		assertEquals("5", label(caption));
	}

	@Test
	public void advanceClockAddsTheDifferenceAndRollsBufferTwentyThreeOver() {
		open(5);
		int slot = player();
		LevelData.bufferTwentyThree.put(slot, 2880);

		// The difference 10000 - 4000 = 6000 lands in bufferTwentyFour; bufferTwentyThree, preset
		// to 2880, is expected to read 0 afterwards, with 2880 in bufferTwentyTwo and
		// bufferTwentyFive.
		EventScheduler.advanceClock(slot, 4000, 10000);

		assertEquals(6000, LevelData.bufferTwentyFour.get(slot));
		assertEquals(2880, LevelData.bufferTwentyTwo.get(slot));
		assertEquals(0, LevelData.bufferTwentyThree.get(slot));
		assertEquals(2880, LevelData.bufferTwentyFive.get(slot));
	}

	/** A player widget (type 22, so list 22) with its start values. */
	private static int player() {
		// Each call adds a new bundle, so two calls give two distinct ids in list 22.
		return WidgetBuilder.createWidgetById(22, 0, 0, 2880, false, 2, false);
	}

	private static Bundle bundle(int id) {
		return GameScreen.instance.mainLayer.getBundle(id);
	}
}
