/*
 * Owns the scene's bundles in an id table and a depth-ordered vector, and keeps static per-type id
 * lists that the handlers walk. Handlers add bundles with addBundle and mark them leaving with
 * remove. flushAdditions and flushRemovals then bring the lists up to date, and compaction needs
 * them called outside walks. Each frame onTick adds up time, update moves every actor by it, and
 * draw sorts by depth and paints. clearObjects, clearLists, clearPending and resetListDepths
 * together reset what a scene leaves behind.
 */
package app.schedule;

import app.data.Bundle;
import app.data.IntList;
import app.data.LevelData;
import app.data.TickListener;
import app.data.Renderer;
import app.data.TileGrid;

import java.util.Hashtable;
import java.util.Vector;

import platforms.Android.Graphics;

/**
 * The one registry of the scene's widgets (bundles), each under an id, and the lists of ids by
 * sprite type that the handlers walk.
 *
 * <p>A list k holds the ids of the bundles whose tile names type k. An added bundle gets its id at
 * once, but is filed into its lists only by flushAdditions; a removed one stays until
 * flushRemovals, listed meanwhile in excluded. A walk raises listDepth[k] for its list and lowers
 * it afterwards, skipping entries of -1: a removal from a list under walk writes -1 in place, and
 * the list is compacted at a later flush when no walk is on.
 */
public final class ActiveRegistry implements TickListener {

	/** One list for each sprite type; types run from 0 to 156. */
	private static final int TYPE_COUNT = 157;

	/**
	 * One entry per sprite type, row 15 of LevelData.dataRows: bit 0x4 marks a type with a
	 * start-up script.
	 */
	public static int[] flags = LevelData.dataRows[15];

	/**
	 * Static, so the lists outlive any one scene until clearLists empties them.
	 */
	public static IntList[] lists = new IntList[TYPE_COUNT];

	/**
	 * Walkers raise an entry before walking its list and lower it after; a nonzero entry makes
	 * addBundle queue and takeOut mark instead of changing the list.
	 */
	public static int[] listDepth = new int[TYPE_COUNT];

	/** Lists holding -1 entries from a removal made while they were walked. */
	private static boolean[] unpacked = new boolean[TYPE_COUNT];

	/**
	 * The ids removed and not yet flushed, each stored as key and value, so that both contains and
	 * containsKey find it.
	 */
	public static Hashtable excluded = new Hashtable();

	/** The level point shown at the top left of the screen, in fixed point. */
	public static int originX = 0;
	public static int originY = 0;

	/**
	 * Created on first getInstance and reused for every scene.
	 */
	private static ActiveRegistry instance = null;

	static {
		for (int i = 0; i < TYPE_COUNT; i++) {
			lists[i] = new IntList();
		}
	}

	/** While set, a pair of suspended bundles is not tested for contact at all. */
	public boolean enabled = true;

	/**
	 * The bundles in drawing order, the topmost last; draw keeps them sorted by depth, and touches
	 * are tried from the end.
	 */
	public Vector units = new Vector();

	/** The bundle under each id, null where the id is free. */
	private Bundle[] table = new Bundle[64];

	/**
	 * Three parallel queues: place i of each holds one deferred filing of a bundle into a type
	 * list, and removedIds holds ids waiting for flushRemovals.
	 */
	private IntList addedTypes = new IntList();
	private IntList addedIds = new IntList();
	private Vector addedBundles = new Vector();
	private IntList removedIds = new IntList();

	/** Milliseconds ticked since the last update, for the actors' motion. */
	private long elapsed = 0L;

	/** The scene's tile grid, for the scenes whose builder sets one. */
	private TileGrid grid = null;

	private ActiveRegistry() {
	}

	public static ActiveRegistry getInstance() {
		if (instance == null) {
			instance = new ActiveRegistry();
		}
		return instance;
	}

	/** The level spans the play area, 800 by 480 units. */
	public static int getLevelWidth() {
		return 2304000;
	}

	public static int getLevelHeight() {
		return 1382400;
	}

	/**
	 * Stores the bundle under the lowest free id and returns the id, and files it into the list of
	 * each of its types; the filing into a list being walked waits for flushAdditions. The start
	 * values of each of its types are written at once, since the caller's scripts read them next.
	 */
	public final int addBundle(Bundle bundle) {
		// The first free slot wins: with ids 0 and 1 taken and 2 free, the bundle gets 2. An id
		// marked by remove stays taken until flushRemovals frees it.
		int id = 0;
		while (id < table.length && table[id] != null) {
			id++;
		}
		// Only reached when all ids are taken, so the new id is the old length, 64 on the first
		// growth.
		if (id == table.length) {
			Bundle[] grown = new Bundle[table.length * 2];
			System.arraycopy(table, 0, grown, 0, table.length);
			table = grown;
		}

		table[id] = bundle;
		// Appended last; draw moves it into depth order on the next frame.
		units.addElement(bundle);

		for (int i = 0; i < bundle.spriteIds.length; i++) {
			int type = bundle.spriteIds[i];
			// Each type must lie from 0 to 156; a type listed twice in the tile is filed twice.
			if (listDepth[type] == 0) {
				lists[type].add(id);
			} else {
				addedTypes.add(type);
				addedIds.add(id);
				addedBundles.addElement(bundle);
			}
			WidgetBuilder.resetWidgetState(bundle.spriteIds[i], id);
		}
		return id;
	}

	/**
	 * Marks the bundle under id as leaving: it goes into excluded now and out of the registry at
	 * the next flushRemovals. A free id or a second call changes nothing.
	 */
	public final void remove(int id) {
		Integer key = Integer.valueOf(id);
		// Checking excluded keeps a repeated call from queuing the id twice in removedIds.
		if (getBundle(id) != null && !excluded.containsKey(key)) {
			excluded.put(key, key);
			removedIds.add(id);
		}
	}

	/** The bundle under id, or null when the id is free. */
	public final Bundle getBundle(int id) {
		return id >= 0 && id < table.length ? table[id] : null;
	}

	/** The id the bundle is kept under, or -1 when the registry does not hold it. */
	public final int indexOf(Bundle bundle) {
		for (int id = 0; id < table.length; id++) {
			if (table[id] == bundle) {
				return id;
			}
		}
		return -1;
	}

	/**
	 * Files the bundles whose list was being walked when they were added. A bundle removed in
	 * between is skipped.
	 */
	public final void flushAdditions() {
		for (int i = 0; i < addedIds.size; i++) {
			int id = addedIds.items[i];
			// The identity check skips an id freed by flushRemovals or reused by another bundle
			// since queuing. A bundle only marked by remove is still in the table, so it is filed
			// here and taken out later.
			if (table[id] == addedBundles.elementAt(i)) {
				lists[addedTypes.items[i]].add(id);
			}
		}
		addedTypes.clear();
		addedIds.clear();
		addedBundles.removeAllElements();
	}

	/**
	 * Takes each removed bundle out of its lists, clears its types' values and frees its id. Lists
	 * left with -1 entries are compacted once no walk is on.
	 */
	public final void flushRemovals() {
		for (int i = 0; i < removedIds.size; i++) {
			int id = removedIds.items[i];
			Bundle bundle = table[id];
			// There is one takeOut per tile entry, so a type listed twice loses both entries.
			for (int k = 0; k < bundle.spriteIds.length; k++) {
				takeOut(bundle.spriteIds[k], id);
				WidgetBuilder.clearWidgetState(bundle.spriteIds[k], id);
			}
			table[id] = null;
			// Bundle does not override equals, so removeElement finds this very object.
			units.removeElement(bundle);
			bundle.done = true;
			// Leaving excluded only now keeps remove refusing the id until its slot is free.
			excluded.remove(Integer.valueOf(id));
		}
		removedIds.clear();

		for (int k = 0; k < TYPE_COUNT; k++) {
			// A list still under walk keeps its -1 entries until a later flush finds its depth at
			// 0.
			if (unpacked[k] && listDepth[k] == 0) {
				compact(lists[k]);
				unpacked[k] = false;
			}
		}
	}

	/**
	 * Removes one entry of id from list k: in place as -1 while the list is walked, otherwise by
	 * moving the later entries down.
	 */
	private static void takeOut(int k, int id) {
		IntList list = lists[k];
		for (int i = 0; i < list.size; i++) {
			if (list.items[i] == id) {
				if (listDepth[k] > 0) {
					// Writing -1 in place keeps the indices of a walk under way valid; shifting
					// would make it skip the next entry.
					list.items[i] = -1;
					unpacked[k] = true;
				} else {
					// Shifting down keeps the order: removing 7 from [4, 7, 9] leaves [4, 9].
					System.arraycopy(list.items, i + 1, list.items, i, list.size - i - 1);
					list.size--;
				}
				// Only the first match goes, one entry per call.
				return;
			}
		}
	}

	/** Drops the -1 entries and closes the gaps, keeping the order. */
	private static void compact(IntList list) {
		// [4, -1, 9, -1] becomes [4, 9] with size 2.
		int kept = 0;
		for (int i = 0; i < list.size; i++) {
			if (list.items[i] != -1) {
				list.items[kept++] = list.items[i];
			}
		}
		list.size = kept;
	}

	/**
	 * Lets every bundle go at once, as a scene is left: their types' values are cleared and each is
	 * marked done. The lists are emptied by clearLists and the queues by clearPending.
	 */
	public final void clearObjects() {
		for (int id = 0; id < table.length; id++) {
			Bundle bundle = table[id];
			if (bundle != null) {
				for (int k = 0; k < bundle.spriteIds.length; k++) {
					WidgetBuilder.clearWidgetState(bundle.spriteIds[k], id);
				}
				bundle.done = true;
				table[id] = null;
			}
		}
		units.removeAllElements();
		// The grid belongs to the scene being left, so it goes too.
		grid = null;
	}

	public final void clearLists() {
		for (int k = 0; k < TYPE_COUNT; k++) {
			lists[k].clear();
			unpacked[k] = false;
		}
	}

	/** Drops the time not yet applied. */
	public final void resetElapsed() {
		elapsed = 0L;
	}

	/** Drops the additions and removals waiting for a flush. */
	public final void clearPending() {
		addedTypes.clear();
		addedIds.clear();
		addedBundles.removeAllElements();
		removedIds.clear();
		excluded.clear();
	}

	/** Sets every walk depth back to 0, for walks a scene change cut short. */
	public final void resetListDepths() {
		for (int k = 0; k < TYPE_COUNT; k++) {
			listDepth[k] = 0;
		}
	}

	public final void setGrid(TileGrid grid) {
		this.grid = grid;
	}

	/** Sets the time the next update moves the actors by; 0 lets a pause count for nothing. */
	public final void setElapsed(long elapsed) {
		this.elapsed = elapsed;
	}

	@Override
	public final void onTick(long elapsed) {
		// Ticks add up, so several ticks between updates are applied together.
		this.elapsed += elapsed;
	}

	/**
	 * Moves every actor by its rates over the time ticked since the last update.
	 */
	public final void update() {
		for (int i = 0; i < units.size(); i++) {
			Bundle bundle = (Bundle) units.elementAt(i);
			if (bundle.actor != null) {
				bundle.actor.advance(elapsed);
			}
		}
		// Reset after applying so the same time never moves an actor twice.
		elapsed = 0L;
	}

	/**
	 * Fills the screen with the background colour and draws the bundles from the lowest depth up.
	 * Bundles of equal depth keep the order they were added in.
	 */
	public final void draw(Graphics graphics, int background) {
		graphics.setColor(background);
		graphics.fillRect(0, 0, Screen.screenWidth, Screen.screenHeight);

		// An insertion sort in place on units. The strict greater-than keeps equal depths in their
		// order, so depths [5, 2, 5] become [2, 5, 5] with the first 5 ahead, and an already
		// sorted vector costs one comparison per bundle.
		for (int i = 1; i < units.size(); i++) {
			Bundle bundle = (Bundle) units.elementAt(i);
			int j = i;
			while (j > 0 && depthOf((Bundle) units.elementAt(j - 1)) > depthOf(bundle)) {
				units.setElementAt(units.elementAt(j - 1), j);
				j--;
			}
			units.setElementAt(bundle, j);
		}

		for (int i = 0; i < units.size(); i++) {
			((Bundle) units.elementAt(i)).draw(graphics);
		}
		// The promotion is painted last, over every bundle.
		if (Renderer.promotion != null) {
			Renderer.promotion.draw(graphics);
		}
	}

	private static int depthOf(Bundle bundle) {
		// A bundle without an actor sorts at depth 0.
		return bundle.actor == null ? 0 : bundle.actor.getZ();
	}
}
