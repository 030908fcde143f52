/*
 * Holds the game's static data: level and table sections read from two binary resources, the
 * shared per-entity IntMaps and value tables with their alias names, and the cursors that handlers
 * share. loadGameData must run first. It allocates every array, binds the aliases to them, reads
 * the sections, then sets the tables to defaults and overlays any saved persistent values.
 * Persistent values travel as a table of name keys to Integers. They are written to RecordStorage
 * with a 12-byte header and the rest XOR'ed with a key stream from a seeded generator, and are
 * also handed to cloud storage.
 */
package app.data;

import app.ArrayReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import platforms.Android.RecordStorage;
import platforms.Android.SolonGame;

public final class LevelData {
  /**
   * One entry, index 0, saved and restored with the persistent variables under its own key.
   */
  public static int[] goldenHelp;
  /**
   * Fifteen saved values, ordered as persistentVariableNames; their defaults come from
   * resetVariables.
   */
  public static int[] persistentValues;
  /**
   * Seventeen values set by resetHelpValues; saveVariables doesn't write them.
   */
  public static int[] helpValues;
  /**
   * Sections of levels.bin (levels) and data.bin (the rest), sized in loadGameData; a file with
   * more entries than a section's size fails the load.
   */
  public static short[][] levels;
  public static short[][] shortRows;
  public static int[][] intRows;
  public static int[][][] intGrids;
  public static int[][][][] intGridSets;
  public static short[][][] shortGrids;
  public static short[][][][] shortGridSets;
  /**
   * State of the key-stream generator; encodeRecord and decodeRecord each set it to the record's
   * header seed before XOR'ing.
   */
  private static long seed;
  public static Bundle currentBundle = null;

  /**
   * The per-entity maps. The names set in one statement in loadGameData are the same IntMap; the
   * maps hold an entity's numbered values (reserveE is value 0, reserveD 1, on down to bufferOne,
   * 29), under the names each caller knows them by.
   */
  public static IntMap reserveE;
  public static IntMap switchState;
  public static IntMap groupOneState;
  public static IntMap reserveD;
  public static IntMap labelValues;
  public static IntMap firstValue;
  public static IntMap links;
  public static IntMap groupTwoState;
  public static IntMap reserveC;
  public static IntMap secondValue;
  public static IntMap anchorX;
  public static IntMap storedValue;
  public static IntMap reserveB;
  public static IntMap thirdValue;
  public static IntMap anchorY;
  public static IntMap triggered;
  public static IntMap reserveA;
  public static IntMap fourthValue;
  public static IntMap itemIds;
  public static IntMap offset;
  public static IntMap dragBlocked;
  public static IntMap reserveZ;
  public static IntMap bufferTwentyFive;
  public static IntMap firstLimit;
  public static IntMap tableZ;
  public static IntMap spans;
  public static IntMap blocked;
  public static IntMap dragActive;
  public static IntMap bufferTwentyFour;
  public static IntMap reserveY;
  public static IntMap secondLimit;
  public static IntMap tableY;
  public static IntMap distances;
  public static IntMap hit;
  public static IntMap bufferTwentyThree;
  public static IntMap reserveX;
  public static IntMap thirdLimit;
  public static IntMap tableX;
  public static IntMap headings;
  public static IntMap bufferTwentyTwo;
  public static IntMap fourthLimit;
  public static IntMap tableW;
  public static IntMap cycleCounts;
  public static IntMap scaleValues;
  public static IntMap slotTwoValue;
  public static IntMap dragPending;
  public static IntMap bufferTwentyOne;
  public static IntMap fifthValue;
  public static IntMap phaseTicks;
  public static IntMap slotTwoFlag;
  public static IntMap dragDirection;
  public static IntMap bufferTwenty;
  public static IntMap fifthLimit;
  public static IntMap cycleTicks;
  public static IntMap slotOneValue;
  public static IntMap bufferNineteen;
  public static IntMap initialValues;
  public static IntMap slotOneFlag;
  public static IntMap bufferEighteen;
  public static IntMap elapsedFrames;
  public static IntMap bufferSeventeen;
  public static IntMap reserveR;
  public static IntMap draggable;
  public static IntMap bufferSixteen;
  public static IntMap reserveQ;
  public static IntMap landed;
  public static IntMap bufferFifteen;
  public static IntMap stuck;
  public static IntMap bufferFourteen;
  public static IntMap fourteenMap;
  public static IntMap currentCount;
  public static IntMap bufferThirteen;
  public static IntMap lastStoredValue;
  public static IntMap bufferTwelve;
  public static IntMap previousCount;
  public static IntMap bufferEleven;
  public static IntMap peakCount;
  public static IntMap bufferTen;
  public static IntMap peakReached;
  public static IntMap bufferNine;
  public static IntMap bufferEight;
  public static IntMap bufferSeven;
  public static IntMap bufferSix;
  public static IntMap bufferFive;
  public static IntMap bufferFour;
  public static IntMap bufferThree;
  public static IntMap bufferTwo;
  public static IntMap bufferOne;

  /**
   * Other names of the value tables: helpValues (17), persistentValues (15) and goldenHelp (1).
   * Set in loadGameData to the same arrays.
   */
  public static int[] flags;
  public static int[] defaultValues;
  public static int[] angles;
  public static int[] rollValues;
  public static int[] timers;
  public static int[] progress;
  public static int[] globalValues;
  public static int[] counters;
  public static int[] goldFlag;

  /**
   * Other names of the data.bin and levels.bin sections, set in loadGameData to the same arrays:
   * levelLayouts is levels, dataTiles and extraRows are shortRows, dataRows is intRows and
   * dataBlocks is intGrids.
   */
  public static short[][] levelLayouts;
  public static short[][] dataTiles;
  public static short[][] extraRows;
  public static int[][] dataRows;
  public static int[][][] dataBlocks;

  /**
   * Shared cursor of the handlers: the entity a handler works on, under the name each handler
   * group uses. Each handler saves the one it uses, sets it, and puts it back before it returns.
   */
  public static int currentSlot = 0;
  public static int currentKey = 0;
  public static int currentId = 0;
  public static int currentIndex = 0;
  public static int self = 0;
  public static int selected = 0;

  /**
   * Scratch ids the handlers set before use: walk members, parents and children.
   */
  public static int tempP = 0;
  public static int tempQ = 0;
  public static int tempR = 0;
  public static int other = 0;

  /**
   * The list a walk is going through, saved and restored around each handler like the ids.
   */
  public static IntList sharedRecord = null;
  public static IntList scope = null;
  public static IntList tempT = null;

  /**
   * The pair and member ids of a contact pass (owner, partner, member of a group it notifies).
   */
  public static int ownerId = 0;
  public static int partnerId = 0;
  public static int memberId = 0;

  /**
   * The bundle a touch pass last looked up; the touch pass's counterpart of currentBundle.
   */
  public static Bundle touchedBundle = null;

  /**
   * Leaving the main scene keeps a copy of the level state when true, so that the menu's resume
   * restores it; when false the state is discarded.
   */
  public static boolean keepState = true;

  // Names of the persistent variables, in the order of persistentValues
  public static final String[] persistentVariableNames = {"gGold_plat_value", "gComboMulUpgrade",
      "gComboMulBonus_accessible", "gBouncyPlatform_accessible", "gBouncyPlatform_timer",
      "gPlat_gold_accessible", "gPlat_super_accessible", "gTotalScore", "gPlat_double_accessible",
      "gPlat_super_timer", "gHelpTable_showJump", "gHelpTable_mul", "gHelpTable_double",
      "gHelpTable_showSuper", "gPrev_top_reached_plat"};

  /**
   * Reads the format encodeRecord writes: int version 1, long seed, then key and value pairs of
   * writeUTF strings and ints, XOR'ed from byte 12 on. Null data or any other version gives an
   * empty table. The XOR works in place, so the caller's array is changed.
   */
  private static Hashtable decodeRecord(byte[] data) throws IOException {
    Hashtable record = new Hashtable();

    if (data != null) {
      ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
      DataInputStream dataStream = new DataInputStream(byteStream);

      if (dataStream.readInt() == 1) {
        // The generator restarts from the saved seed so its bytes match the ones encodeRecord
        // used.
        setSeed(dataStream.readLong());

        // Everything after the 12-byte header (version + seed) is XOR-obfuscated
        for (int index = 12; index < data.length; index++) {
          // The key stream advances one byte per data byte, so every byte after the header must be
          // XOR'ed in the same order as when written.
          data[index] ^= nextRandomByte();
        }

        // A new stream over the restored bytes; the 12 header bytes were read already and were
        // never XOR'ed, so they are skipped.
        byteStream = new ByteArrayInputStream(data);
        byteStream.skip(12L);
        dataStream = new DataInputStream(byteStream);

        // Pairs are read until the bytes run out; a truncated pair throws to the caller.
        while (dataStream.available() > 0) {
          record.put(dataStream.readUTF(), new Integer(dataStream.readInt()));
        }
      }
    }

    return record;
  }

  public static void loadGameData() {
    try {
      // Section sizes are fixed here; each count read from a file must not exceed its section's
      // size.
      levels = new short[6][];
      shortRows = new short[142][];
      intRows = new int[20][];
      intGrids = new int[73][][];
      intGridSets = new int[3][][][];
      shortGrids = new short[3][][];
      shortGridSets = new short[2][][][];
      goldenHelp = new int[1];
      persistentValues = new int[15];
      helpValues = new int[17];
      // The names of each map and table are the same objects, so every caller sees what any
      // other name writes.
      reserveE = switchState = groupOneState = new IntMap();
      reserveD = labelValues = firstValue = links = groupTwoState = new IntMap();
      reserveC = secondValue = anchorX = storedValue = new IntMap();
      reserveB = thirdValue = anchorY = lastStoredValue = new IntMap();
      reserveA = fourthValue = itemIds = offset = dragBlocked = new IntMap();
      reserveZ = bufferTwentyFive = firstLimit = tableZ = spans = blocked = dragActive = new IntMap();
      bufferTwentyFour = reserveY = secondLimit = tableY = distances = hit = new IntMap();
      bufferTwentyThree = reserveX = thirdLimit = tableX = headings = new IntMap();
      bufferTwentyTwo = fourthLimit = tableW = phaseTicks = slotTwoValue = dragPending =
          new IntMap();
      bufferTwentyOne = fifthValue = initialValues = slotTwoFlag = dragDirection = new IntMap();
      bufferTwenty = fifthLimit = cycleTicks = slotOneValue = new IntMap();
      bufferNineteen = cycleCounts = scaleValues = slotOneFlag = new IntMap();
      bufferEighteen = elapsedFrames = new IntMap();
      bufferSeventeen = reserveR = draggable = new IntMap();
      bufferSixteen = reserveQ = landed = new IntMap();
      bufferFifteen = stuck = new IntMap();
      bufferFourteen = fourteenMap = currentCount = new IntMap();
      bufferThirteen = triggered = new IntMap();
      bufferTwelve = previousCount = new IntMap();
      bufferEleven = peakCount = new IntMap();
      bufferTen = peakReached = new IntMap();
      bufferNine = new IntMap();
      bufferEight = new IntMap();
      bufferSeven = new IntMap();
      bufferSix = new IntMap();
      bufferFive = new IntMap();
      bufferFour = new IntMap();
      bufferThree = new IntMap();
      bufferTwo = new IntMap();
      bufferOne = new IntMap();
      // These aliases must follow the allocations above; bound earlier, they would keep the
      // previous or null arrays.
      flags = defaultValues = angles = rollValues = helpValues;
      timers = progress = globalValues = persistentValues;
      counters = goldFlag = goldenHelp;
      levelLayouts = levels;
      dataTiles = extraRows = shortRows;
      dataRows = intRows;
      dataBlocks = intGrids;
      // readResource returns null for a resource it can't load; the stream constructor then fails
      // and the load ends in the RuntimeException below.
      DataInputStream levelsStream = new DataInputStream(new ByteArrayInputStream(readResource("/data/levels.bin")));
      DataInputStream dataStream = new DataInputStream(new ByteArrayInputStream(readResource("/data/data.bin")));

      // levels.bin holds one short count followed by that many level arrays.
      short levelCount = levelsStream.readShort();
      for (int index = 0; index < levelCount; index++) {
        levels[index] = ArrayReader.readArray(levelsStream, levels);
      }
      // data.bin sections follow one another, each a short count followed by its arrays, so the
      // read order must match the file.
      short shortRowCount = dataStream.readShort();
      for (int index = 0; index < shortRowCount; index++) {
        shortRows[index] = ArrayReader.readArray(dataStream, shortRows);
      }
      short intRowCount = dataStream.readShort();
      for (int index = 0; index < intRowCount; index++) {
        intRows[index] = ArrayReader.readArray(dataStream, intRows);
      }
      short intGridCount = dataStream.readShort();
      for (int index = 0; index < intGridCount; index++) {
        intGrids[index] = ArrayReader.readArray(dataStream, intGrids);
      }
      short intGridSetCount = dataStream.readShort();
      for (int index = 0; index < intGridSetCount; index++) {
        intGridSets[index] = ArrayReader.readArray(dataStream, intGridSets);
      }
      short shortGridCount = dataStream.readShort();
      for (int index = 0; index < shortGridCount; index++) {
        shortGrids[index] = ArrayReader.readArray(dataStream, shortGrids);
      }
      short shortGridSetCount = dataStream.readShort();
      for (int index = 0; index < shortGridSetCount; index++) {
        shortGridSets[index] = ArrayReader.readArray(dataStream, shortGridSets);
      }

      levelsStream.close();
      dataStream.close();
    } catch (Exception ex) {
      // Any failure, from a missing file to a count past a section's size, surfaces only as this
      // unchecked exception.
      throw new RuntimeException();
    }

    // Defaults are set first so that loadVariables overwrites only the keys the saved record
    // holds.
    resetHelpValues();
    resetGoldFlag();
    resetVariables();
    loadVariables();
  }

  private static final void setSeed(long value) {
    seed = value;
  }

  /**
   * Any loading error is swallowed and gives null.
   */
  private static byte[] readResource(String path) {
    byte[] data = null;

    try {
      data = SolonGame.loadBytes(path);
    } catch (Exception ex) {
    }

    return data;
  }

  /**
   * Writes int version 1 and the current time as seed, then each key and value pair. A null table
   * gives only the 12-byte header.
   */
  private static byte[] encodeRecord(Hashtable record) throws IOException {
    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
    DataOutputStream dataStream = new DataOutputStream(byteStream);
    dataStream.writeInt(1);
    
    long seedValue = System.currentTimeMillis();
    dataStream.writeLong(seedValue);
    byte[] data;

    if (record == null) {
      data = byteStream.toByteArray();
    } else {
      // Hashtable enumeration order is unspecified, so the order of entries in the bytes can vary;
      // decodeRecord reads them in any order.
      Enumeration keys = record.keys();

      while (keys.hasMoreElements()) {
        String key = (String) keys.nextElement();
        dataStream.writeUTF(key);
        // Each value must be an Integer, or the cast throws.
        dataStream.writeInt(((Integer) record.get(key)).intValue());
      }

      data = byteStream.toByteArray();
      // The seed must be set before the XOR loop so the key stream starts from the seed written in
      // the header, which decodeRecord reads back.
      setSeed(seedValue);

      // Obfuscate everything after the 12-byte header (version + seed)
      for (int index = 12; index < data.length; index++) {
        data[index] ^= nextRandomByte();
      }
    }

    return data;
  }

  /**
   * Set only when initPools completes all its setChannel calls.
   */
  public static boolean initialized = false;

  /**
   * Calls Renderer.setChannel for channels 14 down to 0; an exception stops the sequence, is
   * swallowed, and leaves initialized unchanged.
   */
  public static void initPools() {
    try {
      Renderer.setChannel(14);
      Renderer.setChannel(13);
      Renderer.setChannel(12);
      Renderer.setChannel(11);
      Renderer.setChannel(10);
      Renderer.setChannel(9);
      Renderer.setChannel(8);
      Renderer.setChannel(7);
      Renderer.setChannel(6);
      Renderer.setChannel(5);
      Renderer.setChannel(4);
      Renderer.setChannel(3);
      Renderer.setChannel(2);
      Renderer.setChannel(1);
      Renderer.setChannel(0);
      initialized = true;
    } catch (Exception ex) {
    }
  }

  public static void saveVariables() {
    try {
      Hashtable record = new Hashtable();
      Hashtable cloudRecord = new Hashtable();
      Hashtable unusedRecord = new Hashtable();
      String key14 = "gPrev_top_reached_plat" + "@1";
      Integer value14 = new Integer(persistentValues[14]);
      record.put(key14, value14);
      cloudRecord.put(key14, value14);
      String key13 = "gHelpTable_showSuper" + "@1";
      Integer value13 = new Integer(persistentValues[13]);
      record.put(key13, value13);
      cloudRecord.put(key13, value13);
      String key12 = "gHelpTable_double" + "@1";
      Integer value12 = new Integer(persistentValues[12]);
      record.put(key12, value12);
      cloudRecord.put(key12, value12);
      String key11 = "gHelpTable_mul" + "@1";
      Integer value11 = new Integer(persistentValues[11]);
      record.put(key11, value11);
      cloudRecord.put(key11, value11);
      String key10 = "gHelpTable_showJump" + "@1";
      Integer value10 = new Integer(persistentValues[10]);
      record.put(key10, value10);
      cloudRecord.put(key10, value10);
      // This key has an extra suffix before "@1"; loadVariables builds the same string.
      String keyGold = "gHelpTable_showGolden" + "$3b9cd91a-aaa2-4538-b561-d0f3f27449ea" + "@1";
      Integer valueGold = new Integer(goldenHelp[0]);
      record.put(keyGold, valueGold);
      cloudRecord.put(keyGold, valueGold);
      String key9 = "gPlat_super_timer" + "@1";
      Integer value9 = new Integer(persistentValues[9]);
      record.put(key9, value9);
      cloudRecord.put(key9, value9);
      String key8 = "gPlat_double_accessible" + "@1";
      Integer value8 = new Integer(persistentValues[8]);
      record.put(key8, value8);
      cloudRecord.put(key8, value8);
      String key7 = "gTotalScore" + "@1";
      Integer value7 = new Integer(persistentValues[7]);
      record.put(key7, value7);
      cloudRecord.put(key7, value7);
      String key6 = "gPlat_super_accessible" + "@1";
      Integer value6 = new Integer(persistentValues[6]);
      record.put(key6, value6);
      cloudRecord.put(key6, value6);
      String key5 = "gPlat_gold_accessible" + "@1";
      Integer value5 = new Integer(persistentValues[5]);
      record.put(key5, value5);
      cloudRecord.put(key5, value5);
      String key4 = "gBouncyPlatform_timer" + "@1";
      Integer value4 = new Integer(persistentValues[4]);
      record.put(key4, value4);
      cloudRecord.put(key4, value4);
      String key3 = "gBouncyPlatform_accessible" + "@1";
      Integer value3 = new Integer(persistentValues[3]);
      record.put(key3, value3);
      cloudRecord.put(key3, value3);
      String key2 = "gComboMulBonus_accessible" + "@1";
      Integer value2 = new Integer(persistentValues[2]);
      record.put(key2, value2);
      cloudRecord.put(key2, value2);
      String key1 = "gComboMulUpgrade" + "@1";
      Integer value1 = new Integer(persistentValues[1]);
      record.put(key1, value1);
      cloudRecord.put(key1, value1);
      String key0 = "gGold_plat_value" + "@1";
      Integer value0 = new Integer(persistentValues[0]);
      record.put(key0, value0);
      cloudRecord.put(key0, value0);

      // Each store has its own try, so a failing cloud call doesn't stop the local write.
      try {
        SolonGame.cloudStorage.store(cloudRecord, false);
      } catch (Exception ex) {
      }

      try {
        SolonGame.cloudStorage.store(unusedRecord, true);
      } catch (Exception ex) {
      }

      try {
        // Replaces the earlier record; the seed is the current time, so the stored bytes differ on
        // each save even for equal values.
        RecordStorage.write("PersistentVariablesRecord", encodeRecord(record));
      } catch (Exception ex) {
      }
    } catch (Exception ex) {
    }
  }

  /**
   * Clears the saved record, as before a new game. Resets only the gold flag; persistentValues in
   * memory keep their current values.
   */
  public static void clearRecord() {
    RecordStorage.delete("PersistentVariablesRecord");
    resetGoldFlag();
  }

  /**
   * Puts the value tables back to their starting state, as at the end of loadGameData, as when
   * leaving the main scene without keeping a copy of its state. The persistent variables are
   * written first, because the reset reloads them from the record.
   */
  public static void resetProgress() {
    saveVariables();
    resetHelpValues();
    resetGoldFlag();
    resetVariables();
    loadVariables();
  }

  private static void resetGoldFlag() {
    goldenHelp[0] = 0;
  }

  private static void resetVariables() {
    // Defaults applied before the saved record: every entry is zero except index 1, which starts
    // at 2880.
    persistentValues[14] = 0;
    persistentValues[13] = 0;
    persistentValues[12] = 0;
    persistentValues[11] = 0;
    persistentValues[10] = 0;
    persistentValues[9] = 0;
    persistentValues[8] = 0;
    persistentValues[7] = 0;
    persistentValues[6] = 0;
    persistentValues[5] = 0;
    persistentValues[4] = 0;
    persistentValues[3] = 0;
    persistentValues[2] = 0;
    persistentValues[1] = 2880;
    persistentValues[0] = 0;
  }

  private static void loadVariables() {
    String recordName = "PersistentVariablesRecord";
    Hashtable record;

    try {
      // A missing record (null) is treated as empty, leaving every value in place; a read or
      // decode error returns at once, which also keeps the values already in the tables.
      byte[] data = RecordStorage.read(recordName);

      if (data != null) {
        record = decodeRecord(data);
      } else {
        record = new Hashtable();
      }
    } catch (Exception ex) {
      return;
    }

    try {
      String key14 = "gPrev_top_reached_plat" + "@1";
      // Only keys present overwrite a value. A stored value that isn't an Integer throws, and the
      // catch below ends the copying there, so the entries after it in this order keep their
      // current values.
      if (record.containsKey(key14)) {
        persistentValues[14] = ((Integer) record.get(key14)).intValue();
      }

      String key13 = "gHelpTable_showSuper" + "@1";
      if (record.containsKey(key13)) {
        persistentValues[13] = ((Integer) record.get(key13)).intValue();
      }

      String key12 = "gHelpTable_double" + "@1";
      if (record.containsKey(key12)) {
        persistentValues[12] = ((Integer) record.get(key12)).intValue();
      }

      String key11 = "gHelpTable_mul" + "@1";
      if (record.containsKey(key11)) {
        persistentValues[11] = ((Integer) record.get(key11)).intValue();
      }

      String key10 = "gHelpTable_showJump" + "@1";
      if (record.containsKey(key10)) {
        persistentValues[10] = ((Integer) record.get(key10)).intValue();
      }

      String keyGold = "gHelpTable_showGolden" + "$3b9cd91a-aaa2-4538-b561-d0f3f27449ea" + "@1";
      if (record.containsKey(keyGold)) {
        goldenHelp[0] = ((Integer) record.get(keyGold)).intValue();
      }

      String key9 = "gPlat_super_timer" + "@1";
      if (record.containsKey(key9)) {
        persistentValues[9] = ((Integer) record.get(key9)).intValue();
      }

      String key8 = "gPlat_double_accessible" + "@1";
      if (record.containsKey(key8)) {
        persistentValues[8] = ((Integer) record.get(key8)).intValue();
      }

      String key7 = "gTotalScore" + "@1";
      if (record.containsKey(key7)) {
        persistentValues[7] = ((Integer) record.get(key7)).intValue();
      }

      String key6 = "gPlat_super_accessible" + "@1";
      if (record.containsKey(key6)) {
        persistentValues[6] = ((Integer) record.get(key6)).intValue();
      }

      String key5 = "gPlat_gold_accessible" + "@1";
      if (record.containsKey(key5)) {
        persistentValues[5] = ((Integer) record.get(key5)).intValue();
      }

      String key4 = "gBouncyPlatform_timer" + "@1";
      if (record.containsKey(key4)) {
        persistentValues[4] = ((Integer) record.get(key4)).intValue();
      }

      String key3 = "gBouncyPlatform_accessible" + "@1";
      if (record.containsKey(key3)) {
        persistentValues[3] = ((Integer) record.get(key3)).intValue();
      }

      String key2 = "gComboMulBonus_accessible" + "@1";
      if (record.containsKey(key2)) {
        persistentValues[2] = ((Integer) record.get(key2)).intValue();
      }

      String key1 = "gComboMulUpgrade" + "@1";
      if (record.containsKey(key1)) {
        persistentValues[1] = ((Integer) record.get(key1)).intValue();
      }

      String key0 = "gGold_plat_value" + "@1";
      if (record.containsKey(key0)) {
        persistentValues[0] = ((Integer) record.get(key0)).intValue();
      }
    } catch (Exception ex) {
    }
  }

  private static void resetHelpValues() {
    // Every entry is zero except indices 6, 7, 8 and 13, which start at 2880.
    helpValues[16] = 0;
    helpValues[15] = 0;
    helpValues[14] = 0;
    helpValues[13] = 2880;
    helpValues[12] = 0;
    helpValues[11] = 0;
    helpValues[10] = 0;
    helpValues[9] = 0;
    helpValues[8] = 2880;
    helpValues[7] = 2880;
    helpValues[6] = 2880;
    helpValues[5] = 0;
    helpValues[4] = 0;
    helpValues[3] = 0;
    helpValues[2] = 0;
    helpValues[1] = 0;
    helpValues[0] = 0;
  }

  // Linear congruential generator; its top byte is the XOR key stream for saved records
  private static final byte nextRandomByte() {
    // The long wraps on overflow, so the sequence depends only on the seed; the same seed gives
    // the same bytes, which is why XOR'ing twice restores the data.
    seed = seed * 6364136223846793005L + 1442695040888963407L;
    // The shift keeps the sign, so the top byte comes out from -128 to 127, and % 256 leaves it
    // unchanged before the cast.
    return (byte) ((seed >> 56) % 256L);
  }
}
