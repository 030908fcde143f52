/*
 * Builds the game's resource files from tables held in code: the scene layouts, a packed data file
 * of tiles, int rows and style blocks, empty room files, one-tile grid texts and small flat-colour
 * PNG pictures. main finds the resources directory, asks levelsBin, dataBin, room, grid and art
 * for each file's bytes, and hands them to write. levelsBin and dataBin get their sections from
 * layouts, tiles, rows and blocks, then write them as big-endian shorts and ints through
 * writeShorts, writeInts and writeIntGrids. art picks a colour with colour and wraps it in a PNG
 * that png and chunk build around a stored, uncompressed zlib stream. The section builders return
 * new arrays on every call and the static tables are only read, so the methods can be called in
 * any order.
 */
package app;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Writes the game's data files in their plainest working form:
 *
 * <ul>
 *   <li>src/main/resources/data/levels.bin: the six scene layouts (LevelData.levels);</li>
 *   <li>src/main/resources/data/data.bin: the tiles (shortRows, 142), the int rows (intRows, 20),
 *       the style blocks (intGrids, 73) and the three unused sections (intGridSets 3, shortGrids 3,
 *       shortGridSets 2);</li>
 *   <li>src/main/resources/room/0 to 3: the rooms of scenes 2 to 5, whose presence is all
 *       Renderer.loadRoom checks;</li>
 *   <li>src/main/resources/grid/1, 2, 4 and 5.txt: the tile grids the scene builders create;</li>
 *   <li>src/main/resources/art/TYPE-FRAME.png: the placeholder pictures (ART).</li>
 * </ul>
 *
 * <p>Each section is a short count (the size LevelData.loadGameData allocates) and then that many
 * entries in ArrayReader's format: a short count and then that many values, a level down for nested
 * arrays. Run with the project directory as the working directory, or pass it as the argument.
 */
public final class GameData {

  // ---------------------------------------------------------------------------------------------
  // Behaviour types: sprite types that no builder creates on their own, carried by other widgets'
  // tiles after their own type, so that the widget joins the list the named handler walks (and
  // gets that type's start values and start-up script).
  // ---------------------------------------------------------------------------------------------

  /** Wraps three heights up or down once off screen (TileVisibility, list 81); script: depth. */
  static final short WRAPS = 81;
  /**
   * Moves with the world as it scrolls: notifyNeighbors stops it and advanceState sets its speed
   * (list 82). The only thing that moves the wrapping walls and backgrounds and the drifters.
   */
  static final short SCROLLS = 82;
  /** A platform piece the player lands on (Simulator.landOnPlatforms, list 83); script: depth. */
  static final short LANDING = 83;
  /**
   * A shop item (updateIfInBounds and setEntry, list 84): its start values give reserveE 2880,
   * the value item 59 is told apart by, since setTierOneValues writes no reserveE.
   */
  static final short SHOP_ITEM = 84;
  /**
   * A hint shown and hidden on event 8 (GameScreen.showOrHideHint, tag 85); its start values
   * give the reserveE that hideHints, showHint26, setCounter and the other showHint helpers read.
   */
  static final short HINT = 85;
  /**
   * A centred popup that the next tap dismisses (GameScreen.showHelpPage and the list 20
   * release detach list 86); script: centre and depth. Created at the level's far corner, it
   * shows only through this script.
   */
  static final short POPUP = 86;
  /** Placed above the screen and replaced once far below it (ReminderTicker, list 89). */
  static final short DRIFTS = 89;
  /** A loading bar piece, shown when the load reaches its reserveE (applyAllSlots, list 150). */
  static final short LOADING = 150;

  /** Types 0 to 156, as ActiveRegistry keeps a list for each. */
  static final int TYPE_COUNT = 157;

  // ---------------------------------------------------------------------------------------------
  // Tiles: LevelData.dataTiles (= extraRows = shortRows), 142 rows. A tile is a bundle's list of
  // sprite types, its own type first. The row numbers are the ones WidgetBuilder, EventScheduler
  // and ReminderTicker create each type from.
  // ---------------------------------------------------------------------------------------------

  static short[][] tiles() {
    // All 142 slots are filled below, and writeShorts needs that because it reads each entry's
    // length, so a null slot would stop dataBin with a NullPointerException. Slots are placed by
    // the row number a type is created from, not by the type, so t[34] holds type 90.
    short[][] t = new short[142][];

    // Scene 0, the loading screen, built by type 1 and EventScheduler.buildLoadingBarPieces
    t[0] = row(153, LOADING);   // 153: the two ends of the loading bar
    // A tile lists the widget's own type first, then the behaviour types whose lists it also
    // joins, so row(154, LOADING) gives {154, 150}.
    t[1] = row(154, LOADING);   // 154: the eight middle pieces of the loading bar
    t[2] = row(155);            // 155: the loading bar's frame
    t[132] = row(156);          // 156: the picture over the loading bar, built by type 1
    t[47] = row(1);             // 1: the loading screen's builder (layout 0 slot 0, no actor)
    t[48] = row(3);             // index 3: the loading label (layout 0 slot 1)

    // Scene 1, the splash screen (layout 1)
    t[49] = row(4);             // 4: the big picture
    t[50] = row(5);             // 5: the bar at the bottom
    t[51] = row(6);             // 6: promotion, a press shows promotion text 0xf6
    t[52] = row(7);             // 7: promotion, a press shows promotion text 0xf5
    t[53] = row(8);             // index 8: goes on to the next scene 5 s after it starts
    t[54] = row(9);             // 9: a picture
    t[55] = row(10);            // 10: a light switched on (layer 22) reserveE ms after the start

    // Scene 2, the title menu (layout 2)
    t[56] = row(11);            // 11: the menu's controller (no actor): the releases on 12 and 13
    t[57] = row(12);            // 12: the top button, whose release starts the game (scene 3)
    t[58] = row(13);            // 13: the middle button, whose release opens the help pages
    t[31] = row(14);            // 14: the help dialog shown and hidden as the pages turn
    t[134] = row(135);          // 135: the icon beside buttons 12 and 13 (frames 16 and 17)
    // Type 139 is not in SCRIPTED but 86 is, so the popup's centring and depth script comes only
    // from the POPUP it carries.
    t[131] = row(139, POPUP);   // 139: help page 1 (showHelpPage, reserveD 2880)
    t[32] = row(134, POPUP);    // 134: help page 4 (reserveD 4 x 2880)
    t[33] = row(136, POPUP);    // 136: help page 5 (reserveD 5 x 2880)

    // Scene 3, the play (layout 3): controllers without an actor
    t[60] = row(15);            // 15: timer 6 loop (checkPlayerBounds)
    t[61] = row(16);            // 16: builds the level: rows 90, backgrounds 93, 98s
    t[62] = row(17);            // 17: the age timer (timer 1) and the play's counters
    t[63] = row(18);            // 18: resets the round's values
    t[64] = row(19);            // 19: on no layout; the countdown 36 carries it (list 19)
    t[65] = row(20);            // 20: the tutorial popups; its release dismisses list 86
    t[66] = row(21);            // 21: builds seven 125s
    // Scene 3: widgets of the layout
    t[67] = row(22);            // 22: the player (Simulator owner, list 22)
    t[68] = row(23);            // index 23: the rising floor (checkFloorContact partner, list 23)
    t[69] = row(24);            // 24: a label
    // None of types 25 to 32 or 35 is in SCRIPTED, so the script that HINT brings is the only
    // start-up script these hints run.
    t[70] = row(25, HINT);      // index 25: hint (showHint25)
    t[71] = row(26, HINT);      // index 26: hint (showHint26)
    t[72] = row(27, HINT);      // index 27: hint (showHint27)
    t[73] = row(28, HINT);      // index 28: hint (showHint28)
    t[74] = row(29, HINT);      // index 29: hint (showHint29)
    t[75] = row(30, HINT);      // index 30: hint (showHint30)
    t[76] = row(31, HINT);      // index 31: hint with a count on line 1 (setCounter)
    t[77] = row(32, HINT);      // index 32: hint with three times on lines 0, 2, 4 (writeTimes)
    t[78] = row(33);            // 33: button, there once the bouncy platform is bought
    t[79] = row(34);            // 34: button, there once the combo bonus is bought
    t[80] = row(35, HINT);      // index 35: hint (showHint35)
    t[81] = row(36, 19);        // 36: the countdown (startCountdown on lists 19 and 36, timer 15);
                                // script 19 lays out the walls (layoutGrid)
    t[82] = row(37);            // 37: the drag pad (list 37)
    t[83] = row(38);            // 38: a label
    t[84] = row(39);            // 39: a label
    t[39] = row(40, DRIFTS, SCROLLS); // 40: a drifting picture (also ReminderTicker's first pick)
    // Scene 3: widgets the controllers create
    t[34] = row(90);            // index 90: a platform row (createRow), parent of pieces 94..124
    t[38] = row(98);            // index 98: a row builder (createRowBuilders)
    t[35] = row(93, SCROLLS);   // 93: the three backgrounds (layoutRows), wrapped by list 93
    // Only the two wall tiles carry WRAPS, and each puts it before SCROLLS; the backgrounds in
    // t[35] carry SCROLLS alone.
    t[37] = row(91, WRAPS, SCROLLS); // 91: the three right walls (layoutGrid)
    t[36] = row(92, WRAPS, SCROLLS); // 92: the three left walls (layoutGrid)
    t[7] = row(97);             // 97: a row's effect with a value on line 0 (placeRowEffect)
    // Every piece of each three-piece family carries LANDING, so every platform piece joins list
    // 83 whichever builder made it; a new piece type must carry it too.
    t[23] = row(94, LANDING);   // 94, 95, 96: first, middle and last piece (buildRowOf94To96)
    t[24] = row(95, LANDING);
    t[25] = row(96, LANDING);
    t[20] = row(99, LANDING);   // 99, 100, 102: first, middle and last piece (buildRowOf99To102)
    t[21] = row(100, LANDING);
    t[22] = row(102, LANDING);
    t[17] = row(103, LANDING);  // 103, 104, 105: buildRowOf103To105
    t[18] = row(104, LANDING);
    t[19] = row(105, LANDING);
    t[14] = row(106, LANDING);  // 106, 107, 108: buildRowOf106To108
    t[15] = row(107, LANDING);
    t[16] = row(108, LANDING);
    t[11] = row(109, LANDING);  // 109, 110, 111: buildRowOf109To111
    t[12] = row(110, LANDING);
    t[13] = row(111, LANDING);
    t[8] = row(112, LANDING);   // 112, 113, 114: buildRowOf112To114
    t[9] = row(113, LANDING);
    t[10] = row(114, LANDING);
    t[4] = row(118, LANDING);   // 118, 123, 124: buildRowOf118To124
    t[5] = row(123, LANDING);
    t[6] = row(124, LANDING);
    t[138] = row(101);          // 101: the rising floor's top, child of index 23
    t[133] = row(131);          // 131: the drag pad's centre, child of 37
    t[139] = row(125);          // 125: the seven children of 21
    t[140] = row(122);          // index 122: the two children of 16
    t[135] = row(126);          // index 126: the two children of each 122
    t[3] = row(117);            // index 117: the eight children of each 126
    t[40] = row(140, DRIFTS, SCROLLS); // 140 to 146: ReminderTicker's other picks
    t[41] = row(141, DRIFTS, SCROLLS);
    t[42] = row(142, DRIFTS, SCROLLS);
    t[43] = row(143, DRIFTS, SCROLLS);
    t[44] = row(144, DRIFTS, SCROLLS);
    t[45] = row(145, DRIFTS, SCROLLS);
    t[46] = row(146, DRIFTS, SCROLLS);
    // Of these five, 120 and 127 are in SCRIPTED and 119, 130 and 137 are not, so for the last
    // three the POPUP script is the only one they run.
    t[26] = row(119, POPUP);    // 119, 120, 127, 130, 137: tutorial popups built by type 20
    t[27] = row(120, POPUP);
    t[28] = row(127, POPUP);
    t[29] = row(130, POPUP);
    t[30] = row(137, POPUP);

    // Scene 4, the round's results (layout 4)
    t[86] = row(41);            // 41: fills the values in; any release goes on to scene 5
    t[87] = row(42);            // index 42: the title
    t[88] = row(43);            // index 43 to 46, 51, 53, 55: captions
    t[89] = row(44);
    t[90] = row(45);
    t[91] = row(46);
    t[92] = row(47);            // index 47 to 50, 52, 54: the values type 41 writes
    t[93] = row(48);
    t[94] = row(49);
    t[95] = row(50);
    t[96] = row(51);
    t[97] = row(52);
    t[98] = row(53);
    t[99] = row(54);
    t[100] = row(55);

    // Scene 5, the shop (layout 5)
    t[101] = row(56);           // 56: the shop's controller (no actor): releases on 57 and 84s
    t[102] = row(57);           // 57: the play button (triggerEvent goes back to scene 3)
    t[103] = row(58);           // 58: the total score
    // The k in k x 2880 runs from 1 for 59 to 8 for 66, so 64 has k 6 and gets 6 x 2880 = 17280,
    // the value its layout slot notes.
    t[104] = row(59, SHOP_ITEM); // 59 to 66: the eight items, told apart by reserveE k x 2880
    t[105] = row(60, SHOP_ITEM);
    t[106] = row(61, SHOP_ITEM);
    t[107] = row(62, SHOP_ITEM);
    t[108] = row(63, SHOP_ITEM);
    t[109] = row(64, SHOP_ITEM);
    t[110] = row(65, SHOP_ITEM);
    t[111] = row(66, SHOP_ITEM);
    t[112] = row(67);           // 67: the frame moved onto the chosen item
    t[113] = row(68);           // 68: the purchase panel, three lines of text
    t[136] = row(115);          // 115: the panel's yes marker, child of 68
    t[137] = row(116);          // 116: the panel's no marker, child of 68
    t[114] = row(69);           // 69 to 76: the items' labels
    t[115] = row(70);
    t[116] = row(71);
    t[117] = row(72);
    t[118] = row(73);
    t[119] = row(74);
    t[120] = row(75);
    t[121] = row(76);
    t[122] = row(77);           // 77 to 79: second labels of items 59, 60 and 62
    t[123] = row(78);
    t[124] = row(79);
    t[125] = row(80);           // index 80: a caption

    // Types the create switches list but nothing creates
    t[127] = row(147);
    // These rows are still filled so that no slot of the 142 is null when writeShorts walks the
    // section.
    t[128] = row(148);
    t[129] = row(149);
    t[130] = row(121);

    // Sound rows, queued by GameScreen on entering a scene (extraRows); plain note rows
    t[59] = row(67, 71, 74, 79);  // playScene2Music, between dataRows 6 and 7
    // These rows hold several values and have no type first, but they share the short section with
    // the tiles and are written the same way.
    t[85] = row(69, 72, 76, 81);  // playScene3Music, between dataRows 10 and 11
    t[126] = row(64, 67, 72, 76); // playScene5Music, between dataRows 12 and 13

    // Row 141 is read by nothing
    t[141] = row();
    return t;
  }

  // ---------------------------------------------------------------------------------------------
  // Int rows: LevelData.dataRows (= intRows), 20 rows.
  // ---------------------------------------------------------------------------------------------

  /** Text colour of the widgets styled with a single row (dataRows[14]). */
  static final int BLACK = 0xFF000000;

  /**
   * Builds the 20 int rows that form dataBin's second section; each slot is set by number because
   * readers index it, and all 20 are filled, since writeIntRow reads every row's length.
   */
  static int[][] rows() {
    int[][] r = new int[20][];
    // Label rows: one entry a text line, its distance from the widget's top in play-area units
    // (Bundle.setText writes line n, so a row needs an entry for each line any caller writes).
    r[0] = lines(1);  // index 117
    // lines(1) gives {4}, so a single-line label's text sits 4 units below the widget's top.
    r[1] = lines(1);  // single-line labels: 6, 7, 14, 24, 33, 36, 38, 39, 58, 69..79, 97, 115,
                      // 116, 134, 137 and index 25..30, 35, 43..55, 80
    r[2] = lines(2);  // two lines: 12, 13 and 57 (GameScreen.refresh...RowButton(s) write lines 0
                      // and 1), 119, 120 and 127 (their scripts write line 1), 34 (its script
                      // writes lines 0 and 1), 136, index 3, 42
    r[3] = lines(3);  // three lines: 68 (lines 0, 1, 2 from the shop handlers), 130, 139
    r[4] = lines(1);  // index 8, 23, 90, 98, 122, 126
    r[8] = lines(2);  // index 31: line 1 from setCounter
    r[9] = lines(5);  // index 32: lines 0, 2 and 4 from writeTimes; type 121
    // Sound rows queued by GameScreen on entering a scene; plain note rows
    r[5] = row32(60, 64, 67);       // playScene1Music
    r[6] = row32(60, 62, 64);       // playScene2Music, first part
    r[7] = row32(65, 67, 72);       // playScene2Music, last part
    r[10] = row32(62, 65, 69);      // playScene3Music, first part
    r[11] = row32(71, 74, 77);      // playScene3Music, last part
    r[12] = row32(60, 64, 67, 72);  // playScene5Music, first part
    r[13] = row32(72, 67, 64, 60);  // playScene5Music, last part
    // A style row (Bundle.setStyle(int[])): the text colour of 90, 98, 117, 122 and 126
    r[14] = row32(BLACK);
    // ActiveRegistry.flags, one entry per type: 0x4 for a type with a start-up script
    r[15] = flags();
    // GameScreen.lockedLevels: the scenes whose menu is locked; none, so every scene has the menu
    r[17] = row32();
    // Rows 16, 18 and 19 are read by nothing
    r[16] = row32();
    // Unread rows still need an array of their own: writeIntRow writes a zero count for each, two
    // bytes apiece.
    r[18] = row32();
    r[19] = row32();
    return r;
  }

  /** The types WidgetBuilder.runWidgetScripts has a case for. */
  static final int[] SCRIPTED = {1, 6, 7, 8, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23,
      24, 33, 34, 36, 37, 38, 39, 41, 42, 57, 58, 59, 60, 61, 62, 63, 64, 65, 66, 67, 68, 81, 83,
      84, 85, 86, 87, 88, 89, 90, 91, 92, 93, 97, 98, 115, 116, 117, 120, 122, 125, 126, 127, 135,
      156};

  /**
   * Builds row 15 with one int per type from 0 to 156: 0x4 where SCRIPTED lists the type and 0
   * elsewhere, so f[86] is 4 and f[25] is 0. The flag is OR-ed in, so a type listed twice still
   * gives 4, and a type of 157 or more throws ArrayIndexOutOfBoundsException.
   */
  static int[] flags() {
    int[] f = new int[TYPE_COUNT];
    for (int type : SCRIPTED) {
      f[type] |= 0x4;
    }
    return f;
  }

  // ---------------------------------------------------------------------------------------------
  // Style blocks: LevelData.dataBlocks (= intGrids), 73 blocks. A block is one row a text line,
  // whose first entry is the line's colour; a single row styles every line. The blocks 0 to 62
  // are given by the create switches and the scene builders; 63 to 72 are read by nothing.
  // ---------------------------------------------------------------------------------------------

  static int[][][] blocks() {
    int[][][] b = new int[73][][];
    // Each block of 0 to 62 is one row {BLACK}, and under the section's rule a single row styles
    // every line of a widget that uses the block.
    for (int i = 0; i <= 62; i++) {
      b[i] = new int[][] {{BLACK}};
    }
    // Blocks 63 to 72 hold no rows, so writeIntGrids writes each as a bare zero count.
    for (int i = 63; i < 73; i++) {
      b[i] = new int[0][];
    }
    return b;
  }

  // ---------------------------------------------------------------------------------------------
  // Layouts: LevelData.levelLayouts (= levels), 6 layouts, one a scene. A layout is the number of
  // widgets, then the entries (WidgetBuilder.decodeSpriteList): kind 0 {0, type, 0} a widget
  // without an actor; kind 2 {2, index, x, y, z, mirrored, useStyle}; kind 3 {3, type, x, y, z,
  // mirrored, image, useStyle}. x, y and the depth z are play-area units (800 x 480). Each
  // builder seeds the widgets by their position in its layout, so the order below is the
  // builder's.
  // ---------------------------------------------------------------------------------------------

  static short[][] layouts() {
    // Each layout() call gives one short array, and the six arrays form the only section of
    // levels.bin. layout() copies its entries in argument order, so the slots follow the order in
    // which they are written here.
    return new short[][] {
      // Layout 0: scene 0, the loading screen (buildLoadingScreen)
      layout(
          child(1),                    // slot 0: builds picture 156 and the loading bar
          index(3, 284, 360, 1)),      // slot 1: style 12, then deactivated by the builder

      // Layout 1: scene 1, the splash screen (buildSplashScreen)
      layout(
          byId(4, 124, 20, 1),         // slot 0
          byId(5, 0, 436, 1),          // slot 1
          byId(6, 20, 250, 2),         // slot 2
          byId(7, 410, 250, 2),        // slot 3
          index(8, 395, 400, 1),       // slot 4: style 13; goes on after 5 s (timer 16)
          byId(9, 0, 20, 2),           // slot 5
          byId(10, 692, 20, 2),        // slot 6: reserveE 1000 x 2880, lit after 1 s
          byId(10, 692, 110, 2)),      // slot 7: reserveE 1300 x 2880, lit after 1.3 s

      // Layout 2: scene 2, the title menu (buildTitleMenu)
      layout(
          child(11),                   // slot 0: the menu's controller
          byId(12, 275, 170, 1),       // slot 1: style 14; the top button (play)
          byId(13, 275, 290, 1),       // slot 2: style 15; the middle button (help)
          byId(14, 100, 40, 1)),       // slot 3: style 7; the help dialog, centred by its script

      // Layout 3: scene 3, the play (buildPlay)
      layout(
          child(15),                   // slot 0
          child(16),                   // slot 1: builds the level
          child(17),                   // slot 2
          child(18),                   // slot 3
          byId(40, 0, 0, 1),           // slot 4: no style; placed by type 89's script
          child(20),                   // slot 5
          child(21),                   // slot 6
          byId(22, 350, 300, 1),       // slot 7: the player
          index(23, 54, 480, 1),       // slot 8: style 16; the rising floor, below the screen
          byId(24, 10, 10, 1),         // slot 9: style 17
          index(25, 205, 150, 1),      // slot 10: style 18; hints 25 to 32 and 35, their
          index(26, 230, 150, 1),      // slot 11: style 19   y set by type 85's script
          index(27, 231, 150, 1),      // slot 12: style 20
          index(28, 228, 150, 1),      // slot 13: style 21
          index(29, 202, 150, 1),      // slot 14: style 22
          index(30, 203, 150, 1),      // slot 15: style 23
          index(31, 228, 150, 1),      // slot 16: style 24
          index(32, 216, 150, 1),      // slot 17: style 25
          byId(33, 80, 350, 1),        // slot 18: no style; image 2, which its touch tests
          byId(34, 165, 350, 1),       // slot 19: style 26; image 2, which its touch tests
          index(35, 244, 150, 1),      // slot 20: style 27
          byId(36, 730, 10, 1),        // slot 21: style 28
          byId(37, 318, 300, 1),       // slot 22: no style; the drag pad
          byId(38, 710, 80, 1),        // slot 23: style 29
          byId(39, 80, 80, 1)),        // slot 24: style 30

      // Layout 4: scene 4, the round's results (buildResults)
      layout(
          child(41),                   // slot 0: writes the values; a release goes to scene 5
          index(42, 266, 15, 1),       // slot 1: style 31; the title
          index(43, 150, 75, 1),       // slot 2: style 32; caption of 47
          index(44, 150, 120, 1),      // slot 3: style 33; caption of 48
          index(45, 150, 165, 1),      // slot 4: style 34; caption of 49
          index(46, 150, 210, 1),      // slot 5: style 35; caption of 50
          index(47, 450, 75, 1),       // slot 6: style 36; defaultValues[4]
          index(48, 450, 120, 1),      // slot 7: style 37; defaultValues[5]
          index(49, 450, 165, 1),      // slot 8: style 38; from defaultValues[6]
          index(50, 450, 210, 1),      // slot 9: style 39; a label picked by defaultValues[7]
          index(51, 150, 255, 1),      // slot 10: style 40; caption of 52
          index(52, 450, 255, 1),      // slot 11: style 41; the total score
          index(53, 150, 300, 1),      // slot 12: style 42; caption of 54
          index(54, 450, 300, 1),      // slot 13: style 43; defaultValues[15]
          index(55, 150, 360, 1),      // slot 14: style 44
          index(55, 550, 360, 1)),     // slot 15: style 44, like slot 14

      // Layout 5: scene 5, the shop (buildShop)
      layout(
          child(56),                   // slot 0: the shop's controller
          byId(57, 531, 350, 1),       // slot 1: style 45; the play button
          byId(58, 560, 8, 1),         // slot 2: style 46; the total score
          byId(59, 20, 90, 1),         // slot 3: tier one values (reserveE 2880 from type 84)
          byId(60, 215, 90, 1),        // slot 4: tier two values, reserveE 5760
          byId(61, 410, 90, 1),        // slot 5: tier three values, reserveE 8640
          byId(62, 605, 90, 1),        // slot 6: tier four values, reserveE 11520
          byId(63, 20, 225, 1),        // slot 7: reserveE 14400
          byId(64, 215, 225, 1),       // slot 8: reserveE 17280
          byId(65, 410, 225, 1),       // slot 9: tier five values, reserveE 20160
          byId(66, 605, 225, 1),       // slot 10: reserveE 23040
          byId(67, 0, 80, 1),          // slot 11: no seed; the frame moved onto the chosen item
          byId(68, 71, 90, 1),         // slot 12: style 47; the purchase panel, centred
          byId(69, 20, 165, 1),        // slot 13: style 48; label of 59
          byId(70, 215, 165, 1),       // slot 14: style 49; label of 60
          byId(71, 410, 165, 1),       // slot 15: style 50; label of 61
          byId(72, 605, 165, 1),       // slot 16: style 51; label of 62
          byId(73, 20, 295, 1),        // slot 17: style 52; label of 63
          byId(74, 215, 295, 1),       // slot 18: style 53; label of 64
          byId(75, 410, 295, 1),       // slot 19: style 54; label of 65
          byId(76, 605, 295, 1),       // slot 20: style 55; label of 66
          byId(77, 20, 352, 1),        // slot 21: style 56; second label of 59
          byId(78, 140, 352, 1),       // slot 22: style 57; second label of 60
          byId(79, 260, 352, 1),       // slot 23: style 58; second label of 62
          index(80, 10, 8, 1)),        // slot 24: style 59
    };
  }

  /** The picture a widget of a kind 3 entry starts with, as the code's own creations use. */
  static final int IMAGE = 2;

  /**
   * A kind 0 entry of three shorts with no position, so child(11) is {0, 11, 0}.
   */
  static short[] child(int type) {
    return row(0, type, 0);
  }

  /**
   * A kind 2 entry of seven shorts, ending with 0 for not mirrored and 1 for useStyle; index(3,
   * 284, 360, 1) is {2, 3, 284, 360, 1, 0, 1}.
   */
  static short[] index(int index, int x, int y, int z) {
    return row(2, index, x, y, z, 0, 1);
  }

  /**
   * A kind 3 entry of eight shorts, like kind 2 but with IMAGE before the final 1; byId(4, 124,
   * 20, 1) is {3, 4, 124, 20, 1, 0, 2, 1}.
   */
  static short[] byId(int type, int x, int y, int z) {
    return row(3, type, x, y, z, 0, IMAGE, 1);
  }

  /**
   * Joins the entries behind a count of widgets. The kinds differ in length (3, 7 and 8 shorts),
   * so the count is of entries, not shorts, and a reader must walk them by kind. Layout 0 comes
   * out as 1 + 3 + 7 = 11 shorts: {2, 0, 1, 0, 2, 3, 284, 360, 1, 0, 1}.
   */
  static short[] layout(short[]... entries) {
    // Starts at 1 to leave room for the count in front.
    int length = 1;
    for (short[] entry : entries) {
      length += entry.length;
    }
    short[] layout = new short[length];
    // The cast keeps the count in one short; the largest layouts here, 3 and 5, have 25 entries
    // each.
    layout[0] = (short) entries.length;
    int at = 1;
    for (short[] entry : entries) {
      System.arraycopy(entry, 0, layout, at, entry.length);
      at += entry.length;
    }
    return layout;
  }

  // ---------------------------------------------------------------------------------------------
  // The other files
  // ---------------------------------------------------------------------------------------------

  /** The tile grids TileGrid.create reads: buildSplashScreen 1, TitleMenu 2, Results 4, Shop 5. */
  static final int[] GRIDS = {1, 2, 4, 5};

  /** A grid of one column holding one tile; nothing samples the grids. */
  static String grid(int n) {
    // The argument is not read, so 1.txt, 2.txt, 4.txt and 5.txt all come out the same; a grid
    // that differs by scene would need this to depend on n.
    return "0\n";
  }

  /** The rooms of scenes 2 to 5, /room/0 to /room/3: empty, as only their presence counts. */
  static final int ROOMS = 4;

  static byte[] room(int n) {
    // The argument is not read either, and each room file is written with zero bytes, which still
    // creates it.
    return new byte[0];
  }

  // ---------------------------------------------------------------------------------------------
  // Art: /art/TYPE-FRAME.png, which Bundle.setAnimation scales to the widget's size. One picture of
  // a single light colour, SIZE pixels square, for each sprite type and frame the scenes show.
  // ---------------------------------------------------------------------------------------------

  /** Each type that shows, then its frames: the one it is built with, then any it is set to. */
  public static final int[][] ART = {
      // Scene 0: the loading label, the bar's ends (left 23, right 24), pieces, frame, picture
      {3, 0}, {153, 23, 24}, {154, 2}, {155, 2}, {156, 2},
      // Scene 1: the lights 10 are switched on by frame 22
      {4, 2}, {5, 2}, {6, 2}, {7, 2}, {8, 0}, {9, 2}, {10, 2, 22},
      // Scene 2: the help dialog shows frame 2 with its first page's text and 15 with its
      // second's; the icons 135 are 17 while their button is held and 16 once it is let go
      {12, 2}, {13, 2}, {14, 2, 15}, {135, 16, 17}, {134, 2}, {136, 2}, {139, 2},
      // Scene 3: the player's frames follow its state and defaultValues[8] (frames 3 to 14); the
      // buttons 33 and 34 go from 2 (ready) to 15 (used)
      {22, 0, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14}, {23, 0}, {24, 2}, {25, 0}, {26, 0},
      {27, 0}, {28, 0}, {29, 0}, {30, 0}, {31, 0}, {32, 0}, {33, 2, 15}, {34, 2, 15}, {35, 0},
      {36, 2}, {37, 2}, {38, 2}, {39, 2}, {40, 2}, {90, 0}, {91, 2}, {92, 2}, {93, 2}, {94, 2},
      {95, 2}, {96, 2}, {97, 2}, {98, 0}, {99, 2}, {100, 2}, {101, 2}, {102, 2}, {103, 2},
      {104, 2}, {105, 2}, {106, 2}, {107, 2}, {108, 2}, {109, 2}, {110, 2}, {111, 2}, {112, 2},
      {113, 2}, {114, 2}, {117, 0}, {118, 2}, {119, 2}, {120, 2}, {122, 0}, {123, 2}, {124, 2},
      {125, 2}, {126, 0}, {127, 2}, {130, 2}, {131, 2}, {137, 2}, {140, 2}, {141, 2}, {142, 2},
      {143, 2}, {144, 2}, {145, 2}, {146, 2},
      // Scene 4
      {42, 0}, {43, 0}, {44, 0}, {45, 0}, {46, 0}, {47, 0}, {48, 0}, {49, 0}, {50, 0}, {51, 0},
      {52, 0}, {53, 0}, {54, 0}, {55, 0},
      // Scene 5: item 61 shows frame 2 until it is bought and 15, 20 or 21 after; the purchase
      // panel's marker 115 is 18 while the item can be bought and 19 when it cannot
      {57, 2}, {58, 2}, {59, 2}, {60, 2}, {61, 2, 15, 20, 21}, {62, 2}, {63, 2}, {64, 2},
      {65, 2}, {66, 2}, {67, 2}, {68, 2}, {69, 2}, {70, 2}, {71, 2}, {72, 2}, {73, 2}, {74, 2},
      {75, 2}, {76, 2}, {77, 2}, {78, 2}, {79, 2}, {80, 0}, {115, 18, 19}, {116, 2},
  };

  /**
   * One stored deflate block in png holds SIZE x (1 + 3 x SIZE) bytes, 52 at SIZE 4. That total
   * must stay within 65535, so SIZE can be at most 147.
   */
  static final int SIZE = 4;

  /** A control's state: green for held, ready, bought or can be bought, grey for the other. */
  static final int ON = 0xa0e8a0;
  static final int OFF = 0xd0d0d0;

  /** The frames that stand for a state: type, frame, colour. */
  static final int[][] STATES = {
      {135, 17, ON}, {135, 16, OFF}, {33, 2, ON}, {33, 15, OFF}, {34, 2, ON}, {34, 15, OFF},
      {61, 2, OFF}, {61, 15, ON}, {61, 20, ON}, {61, 21, ON}, {115, 18, ON}, {115, 19, OFF},
      {10, 2, OFF}, {10, 22, 0xfff0a0},
  };

  /** The state's colour, else a light colour of the type and frame, so black text reads on it. */
  static int colour(int type, int frame) {
    // STATES is searched first and the first match is returned, so a state colour always wins over
    // the generated one; (135, 17) gives ON.
    for (int[] state : STATES) {
      if (state[0] == type && state[1] == frame) {
        return state[2];
      }
    }
    // & binds tighter than |, so the mix is masked to 0x5f in each channel and then 0xa0 is set,
    // which keeps every channel between 0xa0 and 0xff. For type 3, frame 0: 3 x 0x9e3779 =
    // 0x1daa66b, masked to 0x5a064b, gives 0xfaa6eb. The mask drops any bits above it, including
    // any from int overflow.
    return 0xa0a0a0 | (type * 0x9e3779 + frame * 0x3c6ef3) & 0x5f5f5f;
  }

  /** The picture of the type's frame. */
  public static byte[] art(int type, int frame) throws IOException {
    // colour depends only on the type and frame, so the same pair always gives the same bytes.
    return png(colour(type, frame));
  }

  /** A PNG of SIZE x SIZE pixels of the colour 0xRRGGBB, its rows stored without compression. */
  static byte[] png(int rgb) throws IOException {
    // Raw scanlines: each row has a filter byte and then three bytes per pixel, which at SIZE 4
    // makes 4 x 13 = 52 bytes.
    byte[] rows = new byte[SIZE * (1 + 3 * SIZE)];
    for (int i = 0; i < rows.length; i++) {
      int at = i % (1 + 3 * SIZE); // 0 is the row's filter byte, 0 (none)
      // Positions 1, 4, 7 and 10 take red (shift 16), 2, 5, 8 and 11 take green (8), and 3, 6, 9
      // and 12 take blue (0). The byte cast keeps the low 8 bits, so 0xfaa6eb fills each pixel
      // with fa a6 eb.
      rows[i] = at == 0 ? 0 : (byte) (rgb >> (16 - 8 * ((at - 1) % 3)));
    }
    // The zlib trailer checks the uncompressed bytes, so the Adler-32 is taken over the rows
    // before any framing.
    Adler32 adler = new Adler32();
    adler.update(rows);
    ByteArrayOutputStream data = new ByteArrayOutputStream();
    DataOutputStream zlib = new DataOutputStream(data);
    // 0x7801 is CMF 0x78 followed by FLG 0x01; zlib needs the pair, read as one 16-bit number, to
    // be a multiple of 31, and 0x7801 = 30721 = 31 x 991.
    zlib.writeShort(0x7801);  // deflate, no dictionary
    // Bit 0 is BFINAL, the next two bits are BTYPE 00, and the rest of the byte is padding, so LEN
    // starts on the next byte.
    zlib.writeByte(1);        // the last block, stored
    // Deflate stores LEN least significant byte first, while DataOutputStream writes big-endian,
    // hence the swap; 52 goes out as 34 00.
    zlib.writeShort(Short.reverseBytes((short) rows.length));
    // NLEN is the one's complement of LEN, so 52 gives cb ff.
    zlib.writeShort(Short.reverseBytes((short) ~rows.length));
    zlib.write(rows);
    // The Adler-32 follows the block and is written big-endian, as zlib expects.
    zlib.writeInt((int) adler.getValue());

    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    // The fixed eight-byte signature that every PNG file starts with.
    out.writeLong(0x89504e470d0a1a0aL);
    ByteArrayOutputStream header = new ByteArrayOutputStream();
    DataOutputStream head = new DataOutputStream(header);
    // Width, then height, each a four-byte big-endian int.
    head.writeInt(SIZE);
    head.writeInt(SIZE);
    // The last three zeros choose compression method 0, filter method 0 and no interlacing, which
    // the single unfiltered stream above matches.
    head.write(new byte[] {8, 2, 0, 0, 0}); // 8 bits a channel, RGB
    // The chunks must come in this order, with IHDR first and IEND last.
    chunk(out, "IHDR", header.toByteArray());
    chunk(out, "IDAT", data.toByteArray());
    chunk(out, "IEND", new byte[0]);
    return bytes.toByteArray();
  }

  /**
   * Writes the length, the four-letter type, the data and a CRC-32 over type and data but not
   * length, so even IEND's empty data gets a four-byte CRC. The name must be ASCII, because
   * writeBytes keeps only each char's low byte while the CRC is taken over the US-ASCII bytes.
   */
  private static void chunk(DataOutputStream out, String name, byte[] data) throws IOException {
    CRC32 crc = new CRC32();
    crc.update(name.getBytes("US-ASCII"));
    crc.update(data);
    out.writeInt(data.length);
    out.writeBytes(name);
    out.write(data);
    out.writeInt((int) crc.getValue());
  }

  // ---------------------------------------------------------------------------------------------
  // Encoding
  // ---------------------------------------------------------------------------------------------

  public static byte[] levelsBin() throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    // levels.bin is one section: the count 6, then each layout as a short length followed by its
    // shorts.
    writeShorts(out, layouts());
    // Flushing passes on any bytes still held before toByteArray copies the buffer.
    out.flush();
    return bytes.toByteArray();
  }

  /**
   * The six sections are written back to back with no tags or offsets, so each is found only by
   * reading all the ones before it; reordering them or changing any count moves every later
   * section.
   */
  public static byte[] dataBin() throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    writeShorts(out, tiles());
    writeInts(out, rows());
    writeIntGrids(out, blocks());
    // An empty section is a count followed by that many zero lengths, so emptySection(out, 3) adds
    // 8 bytes.
    emptySection(out, 3); // intGridSets, read by nothing
    emptySection(out, 3); // shortGrids, read by nothing
    emptySection(out, 2); // shortGridSets, read by nothing
    out.flush();
    return bytes.toByteArray();
  }

  /**
   * Writes the section count, then for each entry a short length and its values; t[0] = {153, 150}
   * comes out as 00 02 00 99 00 96. writeShort keeps only the low 16 bits, so counts and lengths
   * must stay under 65536.
   */
  private static void writeShorts(DataOutputStream out, short[][] section) throws IOException {
    out.writeShort(section.length);
    for (short[] entry : section) {
      out.writeShort(entry.length);
      for (short value : entry) {
        out.writeShort(value);
      }
    }
  }

  /**
   * Same shape as writeShorts, but each value is a four-byte int, so row 14, {BLACK}, comes out as
   * 00 01 ff 00 00 00.
   */
  private static void writeInts(DataOutputStream out, int[][] section) throws IOException {
    out.writeShort(section.length);
    for (int[] entry : section) {
      writeIntRow(out, entry);
    }
  }

  /**
   * Shared by writeInts and writeIntGrids, so an int row has the same layout in both sections.
   */
  private static void writeIntRow(DataOutputStream out, int[] entry) throws IOException {
    out.writeShort(entry.length);
    for (int value : entry) {
      out.writeInt(value);
    }
  }

  /**
   * One level deeper: the section count, then each block's row count and its rows in writeIntRow's
   * form. A style block {{BLACK}} is 00 01 00 01 ff 00 00 00, and an empty block is just 00 00.
   */
  private static void writeIntGrids(DataOutputStream out, int[][][] section) throws IOException {
    out.writeShort(section.length);
    for (int[][] block : section) {
      out.writeShort(block.length);
      for (int[] entry : block) {
        writeIntRow(out, entry);
      }
    }
  }

  /** A section of count entries, each with no values. */
  private static void emptySection(DataOutputStream out, int count) throws IOException {
    out.writeShort(count);
    for (int i = 0; i < count; i++) {
      out.writeShort(0);
    }
  }

  /**
   * Narrows each int to a short by keeping its low 16 bits; every value passed here is below
   * 32768, so none changes sign.
   */
  static short[] row(int... values) {
    short[] row = new short[values.length];
    for (int i = 0; i < values.length; i++) {
      row[i] = (short) values[i];
    }
    return row;
  }

  static int[] row32(int... values) {
    // Returns a copy, so an array passed in directly is not shared; with no arguments it gives an
    // empty row.
    return values.clone();
  }

  /** A label row of n lines, 24 units apart from 4 units below the widget's top. */
  static int[] lines(int n) {
    // n = 0 gives an empty row, and lines(3) gives {4, 28, 52}.
    int[] row = new int[n];
    for (int i = 0; i < n; i++) {
      row[i] = 4 + 24 * i;
    }
    return row;
  }

  public static void main(String[] args) throws IOException {
    // Files go under the given directory's src/main/resources, or the working directory's when
    // there is no argument; any further arguments are ignored. Each file is rebuilt and
    // overwritten, so a second run gives the same output.
    File base = new File(args.length > 0 ? args[0] : ".", "src/main/resources");
    write(new File(base, "data/levels.bin"), levelsBin());
    write(new File(base, "data/data.bin"), dataBin());
    for (int n = 0; n < ROOMS; n++) {
      write(new File(base, "room/" + n), room(n));
    }
    for (int n : GRIDS) {
      // Only the grid texts need encoding, and they become UTF-8 bytes; the room files and
      // pictures are already bytes.
      write(new File(base, "grid/" + n + ".txt"), grid(n).getBytes("UTF-8"));
    }
    // In each ART entry the first number is the type and each later number is a frame with its own
    // file, so {153, 23, 24} writes art/153-23.png and art/153-24.png.
    for (int[] art : ART) {
      for (int i = 1; i < art.length; i++) {
        write(new File(base, "art/" + art[0] + "-" + art[i] + ".png"), art(art[0], art[i]));
      }
    }
  }

  private static void write(File file, byte[] data) throws IOException {
    // mkdirs creates any missing directories and does nothing when they already exist;
    // FileOutputStream then truncates an existing file, and try-with-resources closes it even if
    // the write throws.
    file.getParentFile().mkdirs();
    try (OutputStream out = new FileOutputStream(file)) {
      out.write(data);
    }
  }
}
