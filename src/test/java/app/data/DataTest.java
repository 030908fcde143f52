/*
 * Robolectric tests of the data layer behind a started ProgramActivity. They cover the table sizes
 * loaded at start and the match between GameData bytes and what SolonGame.loadBytes returns. They
 * also cover the round trip of persistentValues through a RecordStorage record, with defaults
 * restored when that record is altered or deleted. Two more check deferred removal and addition on
 * an ActiveRegistry type list while its walk depth is raised, and IntMap key enumeration after a
 * removal. start builds the Activity before each test, and tearDown destroys the ServiceHub when
 * it is initialized.
 */
package app.data;

import app.GameData;
import app.ProgramActivity;
import app.schedule.ActiveRegistry;
import app.schedule.ServiceHub;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import platforms.Android.RecordStorage;
import platforms.Android.SolonGame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DataTest {
	/**
	 * The record name that saveVariables writes and that the test reads, overwrites and deletes
	 * directly.
	 */
	private static final String RECORD = "PersistentVariablesRecord";
	/** A sprite type no handler walks and no start values are set for. */
	private static final short FREE_TYPE = 128;

	@Before
	public void start() {
		Robolectric.buildActivity(ProgramActivity.class).setup();
	}

	@After
	public void tearDown() {
		if (ServiceHub.isInitialized())
			ServiceHub.destroy();
	}

	@Test
	public void startLoadsEveryTableFromTheFilesTheGeneratorMakes() throws Exception {
		// Exact counts, so any change to the generated data must update these numbers.
		assertEquals(6, LevelData.levels.length);
		assertEquals(142, LevelData.shortRows.length);
		assertEquals(20, LevelData.intRows.length);
		assertEquals(73, LevelData.intGrids.length);
		for (Object[] table : new Object[][] {LevelData.levels, LevelData.shortRows, LevelData.intRows, LevelData.intGrids})
			for (Object entry : table)
				assertNotNull(entry);
		assertEquals(157, LevelData.dataRows[15].length);
		assertNotNull(LevelData.dataRows[17]);

		// Each byte array GameData holds must equal what loadBytes returns for the matching path.
		assertArrayEquals(GameData.levelsBin(), SolonGame.loadBytes("/data/levels.bin"));
		assertArrayEquals(GameData.dataBin(), SolonGame.loadBytes("/data/data.bin"));
		// The first entry of each ART row is the prefix, and each later entry names one file
		// "/art/<prefix>-<entry>.png".
		for (int[] art : GameData.ART)
			for (int i = 1; i < art.length; i++)
				assertArrayEquals(GameData.art(art[0], art[i]), SolonGame.loadBytes("/art/" + art[0] + "-" + art[i] + ".png"));
	}

	@Test
	public void savedVariablesComeBackMaskedAndAnyOtherRecordLeavesDefaults() throws Exception {
		LevelData.persistentValues[7] = 1234;
		LevelData.persistentValues[1] = 5;
		LevelData.saveVariables();
		// ISO_8859_1 maps every byte to one char, so any record converts and the contains check
		// looks at the raw stored bytes.
		String stored = new String(RecordStorage.read(RECORD), StandardCharsets.ISO_8859_1);
		assertFalse(stored.contains("gTotalScore"));
		LevelData.loadGameData();
		assertEquals(1234, LevelData.persistentValues[7]);
		assertEquals(5, LevelData.persistentValues[1]);

		byte[] otherVersion = RecordStorage.read(RECORD);
		// Overwriting byte 3 with 2 makes a record that loadGameData is expected to reject,
		// leaving every value at its default.
		otherVersion[3] = 2;
		RecordStorage.write(RECORD, otherVersion);
		LevelData.loadGameData();
		assertDefaults();

		// With no record at all, loading must also leave the defaults.
		RecordStorage.delete(RECORD);
		LevelData.loadGameData();
		assertDefaults();
	}

	private static void assertDefaults() {
		for (int i = 0; i < LevelData.persistentValues.length; i++)
			assertEquals("value " + i, i == 1 ? 2880 : 0, LevelData.persistentValues[i]);
	}

	@Test
	public void listUnderWalkKeepsItsEntriesUntilTheWalkEnds() {
		ActiveRegistry registry = ActiveRegistry.getInstance();
		IntList list = ActiveRegistry.lists[FREE_TYPE];
		// The list is static per type and may already hold entries, so positions are counted from
		// its size before the test.
		int before = list.size;
		int a = registry.addBundle(Bundle.build(new short[] {FREE_TYPE}));
		int b = registry.addBundle(Bundle.build(new short[] {FREE_TYPE}));
		int c = registry.addBundle(Bundle.build(new short[] {FREE_TYPE}));

		// Raising listDepth marks a walk in progress on this list.
		ActiveRegistry.listDepth[FREE_TYPE]++;
		registry.remove(b);
		registry.flushRemovals();
		assertNull(registry.getBundle(b));
		// While the depth is above zero, removal leaves -1 in b's slot instead of shifting, and d
		// is held back: the list stays at before + 3 as a, -1, c.
		int d = registry.addBundle(Bundle.build(new short[] {FREE_TYPE}));
		assertEquals(before + 3, list.size);
		assertEquals(-1, list.items[before + 1]);

		ActiveRegistry.listDepth[FREE_TYPE]--;
		// Back at depth zero, flushRemovals compacts the -1 out and flushAdditions then appends d,
		// giving a, c, d at the same size.
		registry.flushRemovals();
		registry.flushAdditions();
		assertEquals(before + 3, list.size);
		assertEquals(a, list.items[before]);
		assertEquals(c, list.items[before + 1]);
		assertEquals(d, list.items[before + 2]);

		registry.remove(a);
		registry.remove(c);
		registry.remove(d);
		// Removing the three leaves the static list at its starting size for later tests.
		registry.flushRemovals();
		assertEquals(before, list.size);
	}

	@Test
	public void mapKeysLeaveOutRemovedKeys() {
		IntMap map = new IntMap();
		map.put(1, "one");
		map.put(2, "two");
		map.put(3, "three");
		map.remove(1);
		Set<Integer> keys = new HashSet<>();
		for (IntKeyEnumeration e = map.keys(); e.hasMoreElements();)
			keys.add(e.nextKey());
		// Removing key 1 must drop it from both the enumeration and get; comparing sets ignores
		// enumeration order.
		assertEquals(Set.of(2, 3), keys);
		assertNull(map.get(1));
	}
}
