/*
 * Checks the registry, the timer queue and bundle overlap after a Robolectric start of
 * ProgramActivity. All widgets share the TILE array, and letGo matches on it to take them out of
 * the ActiveRegistry singleton and its static per-type lists, so no test sees another test's
 * bundles.
 */
package app.schedule;

import app.ProgramActivity;
import app.data.Actor;
import app.data.Bundle;
import app.data.IntList;
import app.data.LevelData;
import app.timers.TimerEntry;
import app.timers.TimerQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegistryTest {
	/** Sprite types no handler walks and no start values are set for. */
	private static final short[] TILE = {2, 128};

	private ActiveRegistry registry;

	@Before
	public void start() {
		// Setting up the activity starts the game, which reloads its data, so the registry
		// singleton is fetched afterwards.
		Robolectric.buildActivity(ProgramActivity.class).setup();
		registry = ActiveRegistry.getInstance();
	}

	@After
	public void letGo() {
		// spriteIds is compared by reference, so only bundles made by widget are removed; ids from
		// 1024 up are not checked.
		for (int id = 0; id < 1024; id++)
			if (registry.getBundle(id) != null && registry.getBundle(id).spriteIds == TILE)
				registry.remove(id);
		registry.flushRemovals();
		// A second destroy throws IllegalStateException, as ServiceHubTest shows, so destroy is
		// called only when the hub is initialized.
		if (ServiceHub.isInitialized())
			ServiceHub.destroy();
	}

	private Bundle widget(int x, int y) {
		return Bundle.create(TILE, TILE[0], 0, 10, 10, x, y, 1, null, false);
	}

	/**
	 * Scans the first size entries of that type's list; slots past size are not counted.
	 */
	private static boolean listed(int type, int id) {
		IntList list = ActiveRegistry.lists[type];
		for (int i = 0; i < list.size; i++)
			if (list.items[i] == id)
				return true;
		return false;
	}

	@Test
	public void addedBundleIsFoundByIdAndListedUnderEachOfItsTypes() {
		Bundle bundle = widget(0, 0);
		int id = registry.addBundle(bundle);
		assertSame(bundle, registry.getBundle(id));
		for (short type : TILE)
			assertTrue(listed(type, id));

		registry.remove(id);
		registry.flushRemovals();
		assertNull(registry.getBundle(id));
		assertFalse(listed(TILE[0], id));
		assertTrue(bundle.done);
	}

	@Test
	public void timersFireInTimeOrderAndCancelledOrStaleOnesDoNot() {
		TimerQueue queue = TimerQueue.getInstance();
		queue.clearAll();
		Bundle first = widget(0, 0);
		Bundle second = widget(100, 0);
		int a = registry.addBundle(first);
		int b = registry.addBundle(second);
		LevelData.reserveE.put(a, 5);
		LevelData.reserveE.put(b, 7);

		// The plan is that a fires at 100 and at 300, b's 200 entry is cancelled, and b's 150
		// entry carries stamp + 1, which does not match second's stamp.
		queue.schedule(new TimerEntry(0, a, first.stamp, 300, true));
		assertEquals(300, queue.nextTime());
		queue.schedule(new TimerEntry(14, a, first.stamp, 100, true));
		assertEquals(100, queue.nextTime());
		queue.schedule(new TimerEntry(0, b, second.stamp, 200, true));
		assertEquals(100, queue.nextTime());
		queue.cancelTimersFor(b);
		queue.schedule(new TimerEntry(0, b, second.stamp + 1, 150, true));

		// At 250 only a's 100 entry has fired, and the next time left is 300 - 250 = 50, so times
		// are counted from the latest tick.
		queue.onTick(250);
		assertEquals(-864000, ((Integer) LevelData.reserveE.get(a)).intValue());
		assertEquals(7, ((Integer) LevelData.reserveE.get(b)).intValue());
		assertEquals(50, queue.nextTime());
		queue.onTick(50);
		assertEquals(0, ((Integer) LevelData.reserveE.get(a)).intValue());
		// Once a's 300 entry has fired the queue is empty, and nextTime reports Long.MAX_VALUE.
		assertEquals(Long.MAX_VALUE, queue.nextTime());
	}

	@Test
	public void actorsOverlapOnlyPastTheEdgeAndWhileActive() {
		Bundle left = widget(0, 0);
		// Widgets placed 10 * 2880 apart just touch and must not overlap; moving one back by 1
		// makes them overlap.
		Bundle right = widget(10 * 2880, 0);
		Bundle below = widget(0, 10 * 2880);
		assertFalse(left.intersects(right, false));
		assertFalse(right.intersects(left, false));
		assertFalse(left.intersects(below, false));
		assertFalse(below.intersects(left, false));

		Actor actor = right.actor;
		actor.moveTo(10 * 2880 - 1, 0);
		assertTrue(left.intersects(right, false));
		assertTrue(right.intersects(left, false));

		actor.setActive(false);
		assertFalse(left.intersects(right, false));
		assertFalse(right.intersects(left, false));
	}
}
