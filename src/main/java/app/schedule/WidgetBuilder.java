/*
 * Builds the widgets of each screen from layout arrays, then runs their start-up scripts. A
 * builder such as buildShop decodes one LevelData.levelLayouts entry through decodeSpriteList.
 * That method calls createChildWidget, createWidgetByIndex or createWidgetById for each entry, and
 * each returns the new widget id, or -1 when nothing was added. The builder then styles or seeds
 * chosen slots in a first pass and runs runWidgetScripts on a range of slots in a second pass, so
 * scripts find those values already in place. The methods pass the current widget through the
 * static LevelData.tempR, tempQ and tempP fields and keep per-widget values in LevelData maps
 * keyed by widget id; resetWidgetState writes starting values into those maps and clearWidgetState
 * removes the same keys.
 */
package app.schedule;

import app.data.Bundle;
import app.data.IntList;
import app.data.ItemList;
import app.data.LevelData;
import app.data.Numbers;
import app.data.Randomizer;
import app.data.Renderer;
import app.data.TileGrid;
import platforms.core.Strings;

/**
 * Every member except the constructor is static. The only stored state is board, which the create
 * methods use to add bundles. The builders and runWidgetScripts instead read and change widgets
 * through GameScreen.instance.mainLayer and the static fields of LevelData.
 */
public final class WidgetBuilder {

	/**
	 * This is set only by the constructor. Until a WidgetBuilder has been constructed, board is
	 * null and every createWidget call throws NullPointerException.
	 *
	 * The createWidget methods add bundles to board, but the build and script methods look them up
	 * through GameScreen.instance.mainLayer. An id returned here only resolves there if both refer to
	 * the same registry.
	 */
	private static ActiveRegistry board;

	/**
	 * Each new instance overwrites the shared static board, so the last one constructed is the one
	 * every static method uses.
	 */
	public WidgetBuilder(ActiveRegistry boardRef) {
		board = boardRef;
	}


	/**
	 * Maps a sprite type index to its tile data, size and row data, adds the new Bundle to board
	 * and returns its id. An index of -2 adds nothing and returns -1, and an unlisted index
	 * returns -1 at once. With useStyle true, a case may set a style block, seed reserve values,
	 * or do nothing; types 4, 5 and 135, for example, have no such step, so the flag has no effect
	 * on them.
	 */
	public static int createWidgetById(int spriteTypeIndex, int x, int y, int z, boolean mirrored, int image, boolean useStyle) {
		// tempP is shared with the caller, so its value is saved here and put back once a listed
		// case has run.
		int savedP = LevelData.tempP;
		// Starting at -1 lets the -2 case, which assigns nothing, return -1 through the common
		// exit at the end.
		LevelData.tempP = -1;
		switch (spriteTypeIndex) {
		// -2 adds nothing; tempP keeps the -1 set above, so the method returns -1 without reaching
		// the default branch.
		case -2:
				break;
		// The second Bundle.create argument repeats the case label in every case; keep the two
		// equal when adding a type.
		case 4: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[49], 4, image, 556, 204, x, y, z, null, mirrored));
				break;
		case 5: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[50], 5, image, 800, 44, x, y, z, null, mirrored));
				break;
		case 6: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[51], 6, image, 370, 128, x, y, z, LevelData.dataRows[1], mirrored));
				break;
		case 7: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[52], 7, image, 370, 128, x, y, z, LevelData.dataRows[1], mirrored));
				break;
		case 9: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[54], 9, image, 123, 103, x, y, z, null, mirrored));
				break;
		case 10: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[55], 10, image, 87, 77, x, y, z, null, mirrored));
				break;
		// Types 12, 13 and 14 use dataBlocks 14, 15 and 7, the same blocks buildTitleMenu gives
		// slots 1, 2 and 3 by position.
		case 12: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[57], 12, image, 249, 81, x, y, z, LevelData.dataRows[2], mirrored));
				// useStyle only decides whether the style block is applied now. The bundle is
				// added either way, and a builder can apply the same block later by slot.
				if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[14]); }
				break;
		case 13: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[58], 13, image, 249, 81, x, y, z, LevelData.dataRows[2], mirrored));
				 if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[15]); }
				 break;
		case 14: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[31], 14, image, 600, 400, x, y, z, LevelData.dataRows[1], mirrored));
				 if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[7]); }
				 break;
		case 22: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[67], 22, image, 100, 125, x, y, z, null, mirrored));
				 break;
		case 24: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[69], 24, image, 180, 44, x, y, z, LevelData.dataRows[1], mirrored));
				 if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[17]); }
				 break;
		case 33: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[78], 33, image, 75, 75, x, y, z, LevelData.dataRows[1], mirrored));
				break;
		case 34: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[79], 34, image, 75, 75, x, y, z, LevelData.dataRows[2], mirrored));
				 if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[26]); }
				 break;
		case 36: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[81], 36, image, 60, 62, x, y, z, LevelData.dataRows[1], mirrored));
				 if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[28]); }
				 break;
		case 37: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[82], 37, image, 165, 166, x, y, z, null, mirrored));
				 break;
		case 38: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[83], 38, image, 80, 56, x, y, z, LevelData.dataRows[1], mirrored));
				 if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[29]); }
				 break;
		case 39: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[84], 39, image, 60, 105, x, y, z, LevelData.dataRows[1], mirrored));
				 if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[30]); }
				 break;
		case 40: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[39], 40, image, 75, 77, x, y, z, null, mirrored));
				 break;
		// Types 57 and 58 use dataBlocks 45 and 46, the blocks buildShop gives slots 1 and 2 in
		// its first pass.
		case 57: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[102], 57, image, 249, 81, x, y, z, LevelData.dataRows[2], mirrored));
				 if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[45]); }
				 break;
		case 58: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[103], 58, image, 219, 61, x, y, z, LevelData.dataRows[1], mirrored));
				 if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[46]); }
				 break;
		// Types 59 to 62 and 65 seed values through the setTier helpers instead of taking a style
		// block. Those helpers write under tempP, which at this point holds the id just returned
		// by addBundle.
		case 59: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[104], 59, image, 152, 50, x, y, z, null, mirrored));
				 if (useStyle == true) { setTierOneValues(); }
				 break;
		case 60: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[105], 60, image, 159, 50, x, y, z, null, mirrored));
				 if (useStyle == true) { setTierTwoValues(); }
				 break;
		case 61: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[106], 61, image, 71, 70, x, y, z, null, mirrored));
				 if (useStyle == true) { setTierThreeValues(); }
				 break;
		case 62: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[107], 62, image, 131, 60, x, y, z, null, mirrored));
				 if (useStyle == true) { setTierFourValues(); }
				 break;
		case 63: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[108], 63, image, 93, 70, x, y, z, null, mirrored));
				 if (useStyle == true) {
					// 5 * 2880 = 14400 and 1000 * 2880 = 2,880,000. buildShop seeds slot 7
					// with the same two numbers, written as 2 * 7200 and 2880 * 1000.
					LevelData.reserveE.put(LevelData.tempP, new Integer( 5 * 2880) );
					LevelData.reserveD.put(LevelData.tempP, new Integer( 1000 * 2880 ));
				 }
				 break;
		// Type 64 matches buildShop slot 8. 6 * 2880 = 17280, and 500000 * 2880 = 1,440,000,000,
		// the same as 100 * (14400 * 1000). The product is computed in int and stays below
		// Integer.MAX_VALUE (2,147,483,647).
		case 64: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[109], 64, image, 70, 70, x, y, z, null, mirrored));
				 if (useStyle == true) {
					LevelData.reserveE.put(LevelData.tempP, new Integer( 6 * 2880) );
					LevelData.reserveD.put(LevelData.tempP, new Integer( 500000 * 2880 ));
				 }
				 break;
		// Type 65 uses setTierFiveValues, whose numbers match buildShop slot 9.
		case 65: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[110], 65, image, 87, 63, x, y, z, null, mirrored));
				 if (useStyle == true) { setTierFiveValues(); }
				 break;
		case 66: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[111], 66, image, 84, 63, x, y, z, null, mirrored));
				 if (useStyle == true) {
					LevelData.reserveE.put(LevelData.tempP, new Integer( 8 * 2880) );
					// 8 * 2880 = 23040 and 25000 * 2880 = 72,000,000, matching slot 10 in
					// buildShop (8 * 2880 and 72000 * 1000).
					LevelData.reserveD.put(LevelData.tempP, new Integer( 25000 * 2880 ));
				 }
				 break;
		case 67: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[112], 67, image, 200, 170, x, y, z, null, mirrored));
				 break;
		// Types 68 to 79 take dataBlocks 47 to 58 in order, the same blocks buildShop gives slots
		// 12 to 23.
		case 68: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[113], 68, image, 658, 300, x, y, z, LevelData.dataRows[3], mirrored));
				 if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[47]); }
				 break;
		case 69: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[114], 69, image, 160, 54, x, y, z, LevelData.dataRows[1], mirrored));
				 if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[48]); }
				 break;
		case 70: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[115], 70, image, 160, 53, x, y, z, LevelData.dataRows[1], mirrored));
				 if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[49]); }
				 break;
		case 71: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[116], 71, image, 160, 53, x, y, z, LevelData.dataRows[1], mirrored));
				 if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[50]); }
				 break;
		case 72: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[117], 72, image, 160, 53, x, y, z, LevelData.dataRows[1], mirrored));
				 if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[51]); }
				 break;
		case 73: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[118], 73, image, 160, 53, x, y, z, LevelData.dataRows[1], mirrored));
				 if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[52]); }
				 break;
		case 74: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[119], 74, image, 160, 53, x, y, z, LevelData.dataRows[1], mirrored));
				 if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[53]); }
				 break;
		case 75: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[120], 75, image, 160, 53, x, y, z, LevelData.dataRows[1], mirrored));
				 if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[54]); }
				 break;
		case 76: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[121], 76, image, 160, 53, x, y, z, LevelData.dataRows[1], mirrored));
				 if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[55]); }
				 break;
		case 77: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[122], 77, image, 112, 80, x, y, z, LevelData.dataRows[1], mirrored));
				 if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[56]); }
				 break;
		case 78: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[123], 78, image, 112, 80, x, y, z, LevelData.dataRows[1], mirrored));
				 if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[57]); }
				 break;
		case 79: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[124], 79, image, 112, 80, x, y, z, LevelData.dataRows[1], mirrored));
				 if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[58]); }
				 break;
		case 91: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[37], 91, image, 70, 320, x, y, z, null, mirrored));
				 break;
		case 92: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[36], 92, image, 70, 320, x, y, z, null, mirrored));
				 break;
		case 93: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[35], 93, image, 674, 332, x, y, z, null, mirrored));
				 break;
		case 94: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[23], 94, image, 45, 44, x, y, z, null, mirrored));
				 break;
		case 95: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[24], 95, image, 45, 44, x, y, z, null, mirrored));
				 break;
		case 96: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[25], 96, image, 45, 44, x, y, z, null, mirrored));
				 break;
		case 97: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[7], 97, image, 54, 56, x, y, z, LevelData.dataRows[1], mirrored));
				 if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[1]); }
				 break;
		case 99: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[20], 99, image, 44, 44, x, y, z, null, mirrored));
				 break;
		case 100: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[21], 100, image, 44, 44, x, y, z, null, mirrored));
				 break;
		case 101: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[138], 101, image, 691, 59, x, y, z, null, mirrored));
				 break;
		case 102: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[22], 102, image, 44, 44, x, y, z, null, mirrored));
				 break;
		case 103: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[17], 103, image, 45, 44, x, y, z, null, mirrored));
				 break;
		case 104: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[18], 104, image, 45, 44, x, y, z, null, mirrored));
				 break;
		case 105: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[19], 105, image, 45, 44, x, y, z, null, mirrored));
				 break;
		case 106: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[14], 106, image, 44, 43, x, y, z, null, mirrored));
				 break;
		case 107: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[15], 107, image, 44, 43, x, y, z, null, mirrored));
				 break;
		case 108: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[16], 108, image, 44, 43, x, y, z, null, mirrored));
				 break;
		case 109: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[11], 109, image, 45, 44, x, y, z, null, mirrored));
				 break;
		case 110: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[12], 110, image, 45, 44, x, y, z, null, mirrored));
				 break;
		case 111: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[13], 111, image, 45, 44, x, y, z, null, mirrored));
				 break;
		case 112: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[8], 112, image, 45, 44, x, y, z, null, mirrored));
				 break;
		case 113: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[9], 113, image, 45, 44, x, y, z, null, mirrored));
				 break;
		case 114: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[10], 114, image, 45, 44, x, y, z, null, mirrored));
				 break;
		// Script 68 also builds types 115 and 116 directly with Bundle.create, using the same
		// tile, size and row data but fixed images 18 and 2.
		case 115: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[136], 115, image, 50, 50, x, y, z, LevelData.dataRows[1], mirrored));
				 break;
		case 116: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[137], 116, image, 50, 50, x, y, z, LevelData.dataRows[1], mirrored));
				 break;
		case 118: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[4], 118, image, 45, 44, x, y, z, null, mirrored));
				 break;
		// Types 119, 120, 127, 130, 137 and 139 are among the 600 by 400 widgets. Script 20
		// creates them with useStyle true, so each gets its style block (2, 3, 4, 5, 6 or 61) at
		// creation.
		case 119: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[26], 119, image, 600, 400, x, y, z, LevelData.dataRows[2], mirrored));
				 if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[2]); }
				 break;
		case 120: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[27], 120, image, 600, 400, x, y, z, LevelData.dataRows[2], mirrored));
				 if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[3]); }
				 break;
		case 121: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[130], 121, image, 600, 400, x, y, z, LevelData.dataRows[9], mirrored));
				 if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[60]); }
				 break;
		case 123: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[5], 123, image, 45, 44, x, y, z, null, mirrored));
				 break;
		case 124: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[6], 124, image, 45, 44, x, y, z, null, mirrored));
				 break;
		// Script 21 creates type 125 in a loop with image 2 and useStyle true. Type 125 has no
		// style step, so that flag changes nothing here.
		case 125: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[139], 125, image, 31, 31, x, y, z, null, mirrored));
				break;
		case 127: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[28], 127, image, 600, 400, x, y, z, LevelData.dataRows[2], mirrored));
				 if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[4]); }
				 break;
		case 130: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[29], 130, image, 600, 400, x, y, z, LevelData.dataRows[3], mirrored));
				 if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[5]); }
				 break;
		case 131: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[133], 131, image, 45, 45, x, y, z, null, mirrored));
				break;
		case 134: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[32], 134, image, 600, 400, x, y, z, LevelData.dataRows[1], mirrored));
				 if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[8]); }
				 break;
		// Scripts 12 and 13 create type 135 with image 16. Like type 125, it has no style step.
		case 135: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[134], 135, image, 34, 34, x, y, z, null, mirrored));
				break;
		case 136: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[33], 136, image, 600, 400, x, y, z, LevelData.dataRows[2], mirrored));
				 if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[9]); }
				 break;
		case 137: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[30], 137, image, 600, 400, x, y, z, LevelData.dataRows[1], mirrored));
				 if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[6]); }
				 break;
		case 139: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[131], 139, image, 600, 400, x, y, z, LevelData.dataRows[3], mirrored));
				 if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[61]); }
				break;
		case 140: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[40], 140, image, 56, 63, x, y, z, null, mirrored));
				 break;
		case 141: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[41], 141, image, 80, 47, x, y, z, null, mirrored));
				 break;
		case 142: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[42], 142, image, 170, 104, x, y, z, null, mirrored));
				 break;
		case 143: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[43], 143, image, 83, 57, x, y, z, null, mirrored));
				 break;
		case 144: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[44], 144, image, 96, 58, x, y, z, null, mirrored));
				 break;
		case 145: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[45], 145, image, 120, 84, x, y, z, null, mirrored));
				 break;
		case 146: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[46], 146, image, 118, 72, x, y, z, null, mirrored));
				 break;
		case 147: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[127], 147, image, 28, 28, x, y, z, null, mirrored));
				break;
		case 148: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[128], 148, image, 38, 38, x, y, z, null, mirrored));
				break;
		case 149: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[129], 149, image, 57, 57, x, y, z, null, mirrored));
				break;
		case 153: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[0], 153, image, 41, 18, x, y, z, null, mirrored));
				break;
		case 154: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[1], 154, image, 41, 18, x, y, z, null, mirrored));
				break;
		case 155: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[2], 155, image, 405, 18, x, y, z, null, mirrored));
				break;
		// Script 1 builds this same bundle directly with Bundle.create and image 2 rather than
		// calling this method.
		case 156: LevelData.tempP = board.addBundle(Bundle.create(LevelData.dataTiles[132], 156, image, 400, 112, x, y, z, null, mirrored));
				break;
		default:
				// Any index without a case returns -1 here and adds nothing to board.
				return -1;
		}

		// The result is read out of tempP before the caller's saved value is put back.
		int result = LevelData.tempP;
		LevelData.tempP = savedP;
		return result;
	}

	/**
	 * Works like createWidgetById but uses the shorter Bundle.build form, which takes no type id
	 * and no image. With useStyle, every listed index gets its style block. Returns -1 for -2
	 * and for unlisted indexes.
	 */
	public static int createWidgetByIndex(int assetIndex, int x, int y, int z, boolean mirrored, boolean useStyle) {
		// Same tempP handling as createWidgetById: the new id sits in tempP while its style lookup
		// runs.
		int savedP = LevelData.tempP;
		LevelData.tempP = -1;
		switch (assetIndex) {
		case -2:
			break;
		// Index 3 uses dataBlocks[12], the block buildLoadingScreen gives slot 1. Index 8 below
		// uses dataBlocks[13], which buildSplashScreen gives slot 4.
		case 3: LevelData.tempP = board.addBundle(Bundle.build(LevelData.dataTiles[48], 232, 33, x, y, z, LevelData.dataRows[2], mirrored));
			if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[12]); }
			break;
		case 8: LevelData.tempP = board.addBundle(Bundle.build(LevelData.dataTiles[53], 10, 11, x, y, z, LevelData.dataRows[4], mirrored));
			if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[13]); }
			break;
		case 23: LevelData.tempP = board.addBundle(Bundle.build(LevelData.dataTiles[68], 691, 480, x, y, z, LevelData.dataRows[4], mirrored));
			if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[16]); }
			break;
		case 25: LevelData.tempP = board.addBundle(Bundle.build(LevelData.dataTiles[70], 389, 88, x, y, z, LevelData.dataRows[1], mirrored));
			if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[18]); }
			break;
		case 26: LevelData.tempP = board.addBundle(Bundle.build(LevelData.dataTiles[71], 339, 127, x, y, z, LevelData.dataRows[1], mirrored));
			if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[19]); }
			break;
		case 27: LevelData.tempP = board.addBundle(Bundle.build(LevelData.dataTiles[72], 338, 127, x, y, z, LevelData.dataRows[1], mirrored));
			if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[20]); }
			break;
		case 28: LevelData.tempP = board.addBundle(Bundle.build(LevelData.dataTiles[73], 344, 77, x, y, z, LevelData.dataRows[1], mirrored));
			if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[21]); }
			break;
		case 29: LevelData.tempP = board.addBundle(Bundle.build(LevelData.dataTiles[74], 396, 86, x, y, z, LevelData.dataRows[1], mirrored));
			if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[22]); }
			break;
		case 30: LevelData.tempP = board.addBundle(Bundle.build(LevelData.dataTiles[75], 394, 93, x, y, z, LevelData.dataRows[1], mirrored));
			if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[23]); }
			break;
		case 31: LevelData.tempP = board.addBundle(Bundle.build(LevelData.dataTiles[76], 343, 86, x, y, z, LevelData.dataRows[8], mirrored));
			if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[24]); }
			break;
		case 32: LevelData.tempP = board.addBundle(Bundle.build(LevelData.dataTiles[77], 367, 131, x, y, z, LevelData.dataRows[9], mirrored));
			if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[25]); }
			break;
		case 35: LevelData.tempP = board.addBundle(Bundle.build(LevelData.dataTiles[80], 312, 129, x, y, z, LevelData.dataRows[1], mirrored));
			if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[27]); }
			break;
		// Indexes 42 to 55 use dataBlocks 31 to 44 in order. These are the blocks buildResults
		// gives slots 1 to 13, with block 44 going to slots 14 and 15.
		case 42: LevelData.tempP = board.addBundle(Bundle.build(LevelData.dataTiles[87], 268, 46, x, y, z, LevelData.dataRows[2], mirrored));
			if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[31]); }
			break;
		case 43: LevelData.tempP = board.addBundle(Bundle.build(LevelData.dataTiles[88], 234, 38, x, y, z, LevelData.dataRows[1], mirrored));
			if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[32]); }
			break;
		case 44: LevelData.tempP = board.addBundle(Bundle.build(LevelData.dataTiles[89], 97, 35, x, y, z, LevelData.dataRows[1], mirrored));
			if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[33]); }
			break;
		case 45: LevelData.tempP = board.addBundle(Bundle.build(LevelData.dataTiles[90], 231, 39, x, y, z, LevelData.dataRows[1], mirrored));
			if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[34]); }
			break;
		case 46: LevelData.tempP = board.addBundle(Bundle.build(LevelData.dataTiles[91], 231, 39, x, y, z, LevelData.dataRows[1], mirrored));
			if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[35]); }
			break;
		case 47: LevelData.tempP = board.addBundle(Bundle.build(LevelData.dataTiles[92], 122, 40, x, y, z, LevelData.dataRows[1], mirrored));
			if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[36]); }
			break;
		case 48: LevelData.tempP = board.addBundle(Bundle.build(LevelData.dataTiles[93], 136, 41, x, y, z, LevelData.dataRows[1], mirrored));
			if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[37]); }
			break;
		case 49: LevelData.tempP = board.addBundle(Bundle.build(LevelData.dataTiles[94], 101, 41, x, y, z, LevelData.dataRows[1], mirrored));
			if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[38]); }
			break;
		case 50: LevelData.tempP = board.addBundle(Bundle.build(LevelData.dataTiles[95], 108, 41, x, y, z, LevelData.dataRows[1], mirrored));
			if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[39]); }
			break;
		case 51: LevelData.tempP = board.addBundle(Bundle.build(LevelData.dataTiles[96], 227, 34, x, y, z, LevelData.dataRows[1], mirrored));
			if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[40]); }
			break;
		case 52: LevelData.tempP = board.addBundle(Bundle.build(LevelData.dataTiles[97], 162, 42, x, y, z, LevelData.dataRows[1], mirrored));
			if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[41]); }
			break;
		case 53: LevelData.tempP = board.addBundle(Bundle.build(LevelData.dataTiles[98], 227, 34, x, y, z, LevelData.dataRows[1], mirrored));
			if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[42]); }
			break;
		case 54: LevelData.tempP = board.addBundle(Bundle.build(LevelData.dataTiles[99], 162, 42, x, y, z, LevelData.dataRows[1], mirrored));
			if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[43]); }
			break;
		case 55: LevelData.tempP = board.addBundle(Bundle.build(LevelData.dataTiles[100], 101, 41, x, y, z, LevelData.dataRows[1], mirrored));
			if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[44]); }
			break;
		// Index 80 uses dataBlocks[59], which buildShop also gives slot 24.
		case 80: LevelData.tempP = board.addBundle(Bundle.build(LevelData.dataTiles[125], 322, 68, x, y, z, LevelData.dataRows[1], mirrored));
			if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[59]); }
			break;
		case 90: LevelData.tempP = board.addBundle(Bundle.build(LevelData.dataTiles[34], 800, 44, x, y, z, LevelData.dataRows[4], mirrored));
			if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[10]); }
			break;
		// Indexes 98 and 126 share dataBlocks[11]. Index 117 below is the only entry in either
		// table that uses dataRows[0] and dataBlocks[0].
		case 98: LevelData.tempP = board.addBundle(Bundle.build(LevelData.dataTiles[38], 50, 50, x, y, z, LevelData.dataRows[4], mirrored));
			if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[11]); }
			break;
		case 117: LevelData.tempP = board.addBundle(Bundle.build(LevelData.dataTiles[3], 50, 50, x, y, z, LevelData.dataRows[0], mirrored));
			if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[0]); }
			break;
		// Script 16 creates index 122 twice, script 122 creates index 126 twice and script 126
		// creates index 117 eight times. All of these calls pass useStyle true, so these style
		// blocks are applied at creation.
		case 122: LevelData.tempP = board.addBundle(Bundle.build(LevelData.dataTiles[140], 50, 50, x, y, z, LevelData.dataRows[4], mirrored));
			if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[62]); }
			break;
		case 126: LevelData.tempP = board.addBundle(Bundle.build(LevelData.dataTiles[135], 50, 50, x, y, z, LevelData.dataRows[4], mirrored));
			if (useStyle == true) { board.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[11]); }
			break;
		default:
			// An unlisted index returns -1 without adding a bundle.
			return -1;
		}

		int result = LevelData.tempP;
		LevelData.tempP = savedP;
		return result;
	}

	/**
	 * Builds the shop screen from levelLayouts[5] with TileGrid.create(5) as the grid. A first
	 * pass styles slots 1, 2 and 12 to 24 and seeds reserve values for slots 3 to 10. A second
	 * pass runs scripts for slots 0 to 24, and the registry's pending additions are then flushed.
	 */
	public static final void buildShop() {

		ActiveRegistry registry = GameScreen.instance.mainLayer;

		registry.setGrid( TileGrid.create( 5 ) );
		// The width 480 and background 0xFFFFFFFF are set before any widget is decoded. buildPlay
		// and buildLoadingScreen pass 0xFF000000 instead.
		Renderer.setWidth(480);
		Renderer.setBackground( 0xFFFFFFFF );
		Renderer.attachRegistry(registry);
		Renderer.attachRegistry(registry);

		// slots[i] is the widget id for the i-th layout entry; an entry with an unknown id
		// yields -1.
		int[] slots = decodeSpriteList( LevelData.levelLayouts[5] );

		// First pass: every slot is visited, but only the listed indexes get a style or seeded
		// values. tempR and tempP take the slot's id because the seeding lines key on tempP and
		// the style lines look the bundle up by it.
		for (int i = 0; i < slots.length; i++) {
			LevelData.tempR = LevelData.tempP = slots[i];
			switch (i) {
			// Slots 1 and 2 get dataBlocks 45 and 46, the blocks createWidgetById applies to types
			// 57 and 58 when useStyle is true.
			case 1: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[45]); break;
			case 2: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[46]); break;
			// Slot 3 receives the same nine values as setTierOneValues, from 2160 * 1000 =
			// 2,160,000 in reserveC up to 144000 * 1000 = 144,000,000 in bufferTwentyOne. No
			// reserveE value is written for this slot.
			case 3: LevelData.reserveC.put(LevelData.tempP, new Integer(2160 * 1000));
					LevelData.reserveB.put(LevelData.tempP, new Integer(   5760 * 1000));
					LevelData.reserveA.put(LevelData.tempP, new Integer(  28800 * 1000));
					LevelData.reserveZ.put(LevelData.tempP, new Integer(    288 * 1000));
					LevelData.bufferTwentyFour.put(LevelData.tempP, new Integer(    576 * 1000));
					LevelData.bufferTwentyThree.put(LevelData.tempP, new Integer(    864 * 1000));
					LevelData.bufferTwentyTwo.put(LevelData.tempP, new Integer(   1440 * 1000));
					LevelData.bufferTwentyOne.put(LevelData.tempP, new Integer( 144000 * 1000));
					LevelData.bufferTwenty.put(LevelData.tempP, new Integer(   2880 * 1000)); break;
			// Slot 4 matches setTierTwoValues: reserveE is 5760 without the * 1000 factor, and the
			// other five keys are scaled by 1000.
			case 4: LevelData.reserveE.put(LevelData.tempP, new Integer(   5760     ));
					LevelData.reserveC.put(LevelData.tempP, new Integer(   7200 * 1000));
					LevelData.reserveB.put(LevelData.tempP, new Integer(  28800 * 1000));
		   			LevelData.reserveZ.put(LevelData.tempP, new Integer(  14400 * 1000));
		   			LevelData.bufferTwentyFour.put(LevelData.tempP, new Integer(  28800 * 1000));
		   			LevelData.bufferTwentyThree.put(LevelData.tempP, new Integer(  43200 * 1000));
					break;
			// Slot 5 matches setTierThreeValues. Here reserveZ and the three buffers hold the
			// unscaled 5760, 8640, 11520 and 14400, the four keys script 61 compares with
			// persistentValues[1] to pick a layer.
			case 5: LevelData.reserveE.put(LevelData.tempP, new Integer(    8640     ));
					LevelData.reserveC.put(LevelData.tempP, new Integer(  14400 * 1000));
					LevelData.reserveB.put(LevelData.tempP, new Integer(  57600 * 1000));
					LevelData.reserveA.put(LevelData.tempP, new Integer( 288000 * 1000));
					LevelData.reserveZ.put(LevelData.tempP, new Integer(   5760     ));
					LevelData.bufferTwentyFour.put(LevelData.tempP, new Integer(   8640     ));
					LevelData.bufferTwentyThree.put(LevelData.tempP, new Integer(  11520     ));
					LevelData.bufferTwentyTwo.put(LevelData.tempP, new Integer(  14400     )); break;
			// Slot 6 matches setTierFourValues, with reserveE 11520 and the larger reserveC and
			// reserveB values.
			case 6: LevelData.reserveE.put(LevelData.tempP, new Integer(  11520     ));
					LevelData.reserveC.put(LevelData.tempP, new Integer(  14400 * 1000));
					LevelData.reserveB.put(LevelData.tempP, new Integer(  43200 * 1000));
		   			LevelData.reserveZ.put(LevelData.tempP, new Integer(  14400 * 1000));
		   			LevelData.bufferTwentyFour.put(LevelData.tempP, new Integer(  28800 * 1000));
		   			LevelData.bufferTwentyThree.put(LevelData.tempP, new Integer(  43200 * 1000)); break;
			case 7: LevelData.reserveE.put(LevelData.tempP, new Integer( (2 * 7200)    ));
					LevelData.reserveD.put(LevelData.tempP, new Integer( 2880 * 1000)); break;
			// Slot 8: 6 * 2880 = 17280 and 100 * (14400 * 1000) = 1,440,000,000, both computed in
			// int. The larger one is about two thirds of Integer.MAX_VALUE, so a bigger factor
			// here would overflow.
			case 8: LevelData.reserveE.put(LevelData.tempP, new Integer( (6 * 2880)    ));
					LevelData.reserveD.put(LevelData.tempP, new Integer( 100 * (14400 * 1000) )); break;
			// Slot 9 matches setTierFiveValues. Its largest seed is 1440000 * 1000 = 1,440,000,000
			// in reserveB.
			case 9: LevelData.reserveE.put(LevelData.tempP, new Integer(  20160     ));
					LevelData.reserveD.put(LevelData.tempP, new Integer(  72000 * 1000));
					LevelData.reserveC.put(LevelData.tempP, new Integer( 288000 * 1000));
					LevelData.reserveB.put(LevelData.tempP, new Integer(1440000 * 1000));
					LevelData.reserveZ.put(LevelData.tempP, new Integer(   5760     ));
					LevelData.bufferTwentyFour.put(LevelData.tempP, new Integer(   8640     ));
					LevelData.bufferTwentyThree.put(LevelData.tempP, new Integer(  11520     )); break;
			case 10: LevelData.reserveE.put(LevelData.tempP, new Integer( (8 * 2880)    ));
					LevelData.reserveD.put(LevelData.tempP, new Integer( 72000 * 1000 )); break;
			// Slots 12 to 24 get dataBlocks 47 to 59 in order, one block per slot. These are the
			// blocks createWidgetById gives types 68 to 79 and createWidgetByIndex gives index 80.
			case 12: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[47]);
				break;
			case 13: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[48]);
				break;
			case 14: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[49]);
				break;
			case 15: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[50]);
				break;
			case 16: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[51]);
				break;
			case 17: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[52]);
				break;
			case 18:
				registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[53]);
				break;
			case 19: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[54]);
				break;
			case 20: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[55]);
				break;
			case 21: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[56]);
				break;
			case 22: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[57]);
				break;
			case 23: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[58]); break;
			case 24: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[59]);
				break;
			// Slot 0, slot 11 and every slot past 24 are left unchanged in this pass.
			default: break;
			}
		}

		// Second pass: scripts run only after every slot has its style and seeds, so they find the
		// reserve values written above already in place; script 10, for example, reads reserveE.
		// Slots above 24 are decoded, but their scripts are not run.
		for (int i = 0; i < slots.length; i++) {
			// runWidgetScripts sets tempR to the slot itself and puts tempR and tempP back on
			// return, so after each call both still equal this slot's id.
			LevelData.tempR = LevelData.tempP = slots[i];
			if (i >= 0 && i <= 24) { runWidgetScripts(LevelData.tempP); }
		}

		// flushAdditions is called once, after every script, so children that scripts added during
		// the pass are included.
		GameScreen.instance.mainLayer.flushAdditions();

	}


	/**
	 * Runs the start-up script of each sprite id in the widget's bundle. Scripts pass state
	 * through LevelData.tempR (the current widget), tempQ (the parent while a child is set up),
	 * tempP and currentBundle. Scripts also create children and run those children's scripts
	 * recursively. tempR, tempP and sharedRecord are saved here and put back at the end; tempQ and
	 * currentBundle are not, so any case that changes tempQ saves it itself.
	 */
	public static final void runWidgetScripts(int root) {

		ActiveRegistry registry = GameScreen.instance.mainLayer;
		// These values are restored at the end, so after a nested call tempR and tempP read as
		// they did before it. Scripts 12, 13, 16, 21, 122, 126 and 68 set tempR to the child
		// before calling, so they still see the child's id afterwards.
		int savedR = LevelData.tempR;
		int savedP = LevelData.tempP;
		IntList savedRecord = LevelData.sharedRecord;

		LevelData.tempR = root;
		// The bundle is fetched once for the whole loop; its spriteIds array decides which scripts
		// run and in what order.
		Bundle bundle = registry.getBundle(root);
		// marked makes the markDirty call below happen once per call, on the first pass of the
		// loop.
		boolean marked = false;

		// Sprite ids are walked from last to first, so a bundle with several scripts runs them in
		// reverse order of spriteIds. An empty array runs nothing.
		for (int i = bundle.spriteIds.length-1; i >= 0; i--) {

			short scriptId = bundle.spriteIds[i];
			// only sprite types flagged with 0x4 carry a start-up script
			if ((ActiveRegistry.flags[scriptId] & 0x4) != 0) {

				// currentBundle is reset to this widget's bundle before every script, because earlier
				// scripts and nested calls leave it pointing at other bundles.
				LevelData.currentBundle = bundle;

				// Each case reaches the widget through tempR or currentBundle. Cases that create
				// children switch tempR to the child and tempQ to the parent, and restore both
				// from locals before the case ends.
				switch (scriptId) {
				case 1:
					// Type 156 is built with Bundle.create directly and its scripts run at once.
					// The nested call restores tempR, so buildLoadingBar receives this widget and not
					// the new one.
					runWidgetScripts(registry.addBundle(Bundle.create(LevelData.dataTiles[132], 156, 2, 400, 112, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, null, false)));
					EventScheduler.buildLoadingBar(LevelData.tempR);
					break;
				// A promotion bears the text a press on it shows (TouchTracker.applyAction).
				case 6:
					registry.getBundle(LevelData.tempR).setText(0, Strings.messages[0xf6]);
					break;
				case 7:
					registry.getBundle(LevelData.tempR).setText(0, Strings.messages[0xf5]);
					break;
				case 8:
					// Script 8 hides the widget and drops its Simulator entries. It then re-reads
					// the bundle into currentBundle before scheduling event 16 with the bundle's
					// stamp, the value 5000 and the flag true.
					Renderer.setVisible(LevelData.currentBundle, false);
					Simulator.removeEntriesFor(LevelData.tempR);
					LevelData.currentBundle = registry.getBundle(LevelData.tempR);
					Renderer.scheduleEvent(16, LevelData.tempR, LevelData.currentBundle.stamp, 5000, true);
					break;
				case 10:
					// Script 10 schedules event 17 using this widget's reserveE value, passed
					// through Numbers.toInt, with the flag false. resetWidgetState writes 0 there
					// for type 10, and the cast expects an Integer under tempR.
					Renderer.scheduleEvent(17, LevelData.tempR, LevelData.currentBundle.stamp, Numbers.toInt(((Integer) LevelData.reserveE.get(LevelData.tempR)).intValue()), false);
					break;
				case 11:
					// Script 11 sets reserveE to 2880; resetWidgetState starts type 11 at 0.
					LevelData.reserveE.put(LevelData.tempR, new Integer( 2880 ));
					break;
				case 12: {
					// Script 12 creates a type 135 child with image 16 at the level's width and
					// height, using depth Integer.MAX_VALUE. It then runs the child's scripts with
					// tempR set to the child and tempQ to this widget.
					int child = createWidgetById(135, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 16, true);
					int outerR = LevelData.tempR;
					int outerQ = LevelData.tempQ;
					LevelData.tempQ = LevelData.tempR;
					LevelData.tempR = child;
					runWidgetScripts(child);
					// a shared list is copied before the child is added to it
					ItemList children = (ItemList) LevelData.reserveC.get(LevelData.tempQ);
					if (children.lockCount > 0) {
						LevelData.reserveC.put(LevelData.tempQ, children.clone());
						// After put, the list is read back from reserveC so that the add goes into
						// the copy now stored under the parent, not into the locked original.
						children = (ItemList) LevelData.reserveC.get(LevelData.tempQ);
					}
					children.add(LevelData.tempR);
					// The child is placed to the parent's left and centred on its height. Since
					// 2880L * v / 5760L is v / 2 in long arithmetic, x = parentX - childW -
					// childW/2 and y = parentY + parentH/2 - childH/2. With parentX 100000,
					// parentY 50000, parentH 40000, childW 20000 and childH 10000, this gives x =
					// 70000 and y = 65000.
					Renderer.setPosition(LevelData.currentBundle = registry.getBundle(LevelData.tempR),
							(int) ((long) Randomizer.getX(registry, LevelData.tempQ) - Randomizer.getWidth(registry, LevelData.tempR)
							- 2880L * Randomizer.getWidth(registry, LevelData.tempR) / 5760L),
							(int) (Randomizer.getY(registry, LevelData.tempQ) + 2880L * Randomizer.getHeight(registry, LevelData.tempQ) / 5760L
							- 2880L * Randomizer.getHeight(registry, LevelData.tempR) / 5760L));
					// tempR and tempQ go back to the parent and its caller before the pending
					// check, which must act on the parent.
					LevelData.tempR = outerR;
					LevelData.tempQ = outerQ;
					int owner = LevelData.tempR;
					// reserveE works as a one-shot flag: it is read, reset to 0, and event 3 is
					// raised for the parent only if the read value was non-zero. resetWidgetState
					// starts type 12 at -2880, so with no other write in between, the first run
					// raises the event and a second run does not.
					int pending = (Integer) LevelData.reserveE.get(LevelData.tempR);
					LevelData.reserveE.put(LevelData.tempR, new Integer( 0 ));
					if (pending != 0) {
						GameScreen.instance.runEvent(3, owner);
					}
					break;
				}
				case 13: {
					int child = createWidgetById(135, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 16, true);
					int outerR = LevelData.tempR;
					int outerQ = LevelData.tempQ;
					LevelData.tempQ = LevelData.tempR;
					LevelData.tempR = child;
					runWidgetScripts(child);
					ItemList children = (ItemList) LevelData.reserveC.get(LevelData.tempQ);
					if (children.lockCount > 0) {
						LevelData.reserveC.put(LevelData.tempQ, children.clone());
						children = (ItemList) LevelData.reserveC.get(LevelData.tempQ);
					}
					children.add(LevelData.tempR);
					Renderer.setPosition(LevelData.currentBundle = registry.getBundle(LevelData.tempR),
							(int) ((long) Randomizer.getX(registry, LevelData.tempQ) - Randomizer.getWidth(registry, LevelData.tempR)
							- 2880L * Randomizer.getWidth(registry, LevelData.tempR) / 5760L),
							(int) (Randomizer.getY(registry, LevelData.tempQ) + 2880L * Randomizer.getHeight(registry, LevelData.tempQ) / 5760L
							- 2880L * Randomizer.getHeight(registry, LevelData.tempR) / 5760L));
					LevelData.tempR = outerR;
					LevelData.tempQ = outerQ;
					int owner = LevelData.tempR;
					int pending = (Integer) LevelData.reserveE.get(LevelData.tempR);
					LevelData.reserveE.put(LevelData.tempR, new Integer( 0 ));
					if (pending != 0) {
						// Same as type 12 but raises event 2. Type 13 also starts at -2880.
						GameScreen.instance.runEvent(2, owner);
					}
					break;
				}
				case 14:
					// Script 14 hides the widget, sets depth 288000 and centres it on (1152000,
					// 691200), which is (400, 240) times 2880. The halves of width and height come
					// from the same 2880/5760 ratio used in the other cases.
					Renderer.setVisible(LevelData.currentBundle, false);
					Renderer.setDepth(registry, LevelData.currentBundle, 288000);
					Renderer.setPosition(LevelData.currentBundle, (int) (1152000L - 2880L * Randomizer.getWidth(registry, LevelData.tempR) / 5760L),
							(int) (691200L - 2880L * Randomizer.getHeight(registry, LevelData.tempR) / 5760L));
					break;
				case 15:
					// Script 15 sets reserveE to 2160000 (750 * 2880), replacing the 0 that
					// resetWidgetState writes for type 15. It then schedules event 6 with
					// Numbers.toInt(288000L) and the flag true.
					LevelData.reserveE.put(LevelData.tempR, new Integer( 2160000 ));
					Renderer.scheduleEvent(6, LevelData.tempR, LevelData.currentBundle.stamp, Numbers.toInt(288000L), true);
					break;
				case 16: {
					// Script 16 creates two index 122 children. The first goes into this widget's
					// bufferTwo list and the second into bufferOne, the two ItemLists that
					// resetWidgetState creates for type 16.
					int firstChild = createWidgetByIndex(122, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, true);
					int outerR = LevelData.tempR;
					int outerQ = LevelData.tempQ;
					LevelData.tempQ = LevelData.tempR;
					LevelData.tempR = firstChild;
					runWidgetScripts(firstChild);
					ItemList firstList = (ItemList) LevelData.bufferTwo.get(LevelData.tempQ);
					if (firstList.lockCount > 0) {
						LevelData.bufferTwo.put(LevelData.tempQ, firstList.clone());
						firstList = (ItemList) LevelData.bufferTwo.get(LevelData.tempQ);
					}
					firstList.add(LevelData.tempR);
					// tempR and tempQ return to this widget before the second child is made, so
					// the second child's parent is again this widget.
					LevelData.tempR = outerR;
					LevelData.tempQ = outerQ;
					int secondChild = createWidgetByIndex(122, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, true);
					int secondR = LevelData.tempR;
					int secondQ = LevelData.tempQ;
					LevelData.tempQ = LevelData.tempR;
					LevelData.tempR = secondChild;
					runWidgetScripts(secondChild);
					ItemList secondList = (ItemList) LevelData.bufferOne.get(LevelData.tempQ);
					if (secondList.lockCount > 0) {
						LevelData.bufferOne.put(LevelData.tempQ, secondList.clone());
						secondList = (ItemList) LevelData.bufferOne.get(LevelData.tempQ);
					}
					secondList.add(LevelData.tempR);
					LevelData.tempR = secondR;
					LevelData.tempQ = secondQ;
					// With both children attached, the EventScheduler steps run on the parent in a
					// fixed order. reserveE is set to 175680 (61 * 2880) between createRow and
					// layoutRows, so moving that line changes which of these calls run before it.
					EventScheduler.createRow(LevelData.tempR);
					LevelData.reserveE.put(LevelData.tempR, new Integer( 175680 ));
					EventScheduler.layoutRows(LevelData.tempR);
					EventScheduler.resetSlots(LevelData.tempR);
					EventScheduler.createRowBuilders(LevelData.tempR);
					EventScheduler.createThreeRows(LevelData.tempR);
					EventScheduler.hideHints(LevelData.tempR);
					// defaultValues[8] picks the layer for every live member of group 22: 2880
					// gives 3, 5760 gives 4, 8640 gives 5, and any other value leaves the layers
					// unchanged. Each branch ends the case with break, so at most one walk runs.
					if (LevelData.defaultValues[8] == 2880) {
						// the depth counter marks the group as being walked
						IntList group = ActiveRegistry.lists[22];
						ActiveRegistry.listDepth[22]++;
						for (int n = 0; n < group.size; n++) {
							// Entries of -1 are skipped; -1 is also the value the create methods
							// return when nothing was added.
							if (group.items[n] != -1) {
								// tempP and currentBundle are left on the last member walked.
								// runWidgetScripts restores tempP at the end and resets
								// currentBundle before the next script.
								LevelData.tempP = group.items[n];
								LevelData.currentBundle = registry.getBundle(LevelData.tempP);
								Renderer.setLayer(registry, LevelData.currentBundle, 3);
							}
						}
						ActiveRegistry.listDepth[22]--;
						// The clamp keeps listDepth at 0 or above after the decrement.
						if (ActiveRegistry.listDepth[22] < 0) {
							ActiveRegistry.listDepth[22] = 0;
						}
						break;
					}
					if (LevelData.defaultValues[8] == 5760) {
						IntList group = ActiveRegistry.lists[22];
						ActiveRegistry.listDepth[22]++;
						for (int n = 0; n < group.size; n++) {
							if (group.items[n] != -1) {
								LevelData.tempP = group.items[n];
								LevelData.currentBundle = registry.getBundle(LevelData.tempP);
								Renderer.setLayer(registry, LevelData.currentBundle, 4);
							}
						}
						ActiveRegistry.listDepth[22]--;
						if (ActiveRegistry.listDepth[22] < 0) {
							ActiveRegistry.listDepth[22] = 0;
						}
						break;
					}
					if (LevelData.defaultValues[8] == 8640) {
						IntList group = ActiveRegistry.lists[22];
						ActiveRegistry.listDepth[22]++;
						for (int n = 0; n < group.size; n++) {
							if (group.items[n] != -1) {
								LevelData.tempP = group.items[n];
								LevelData.currentBundle = registry.getBundle(LevelData.tempP);
								Renderer.setLayer(registry, LevelData.currentBundle, 5);
							}
						}
						ActiveRegistry.listDepth[22]--;
						if (ActiveRegistry.listDepth[22] < 0) {
							ActiveRegistry.listDepth[22] = 0;
						}
					}
					break;
				}
				case 17:
					// Script 17 resets the counter to 0 and stores Randomizer.playTime in
					// bufferEight. It then re-reads the bundle and schedules event 1 with
					// Numbers.toInt(144000L), where 144000 is 50 * 2880, and the flag true.
					EventScheduler.setCounter(LevelData.tempR, 0L);
					LevelData.bufferEight.put(LevelData.tempR, new Integer( Randomizer.playTime(GameScreen.instance) ));
					LevelData.currentBundle = registry.getBundle(LevelData.tempR);
					Renderer.scheduleEvent(1, LevelData.tempR, LevelData.currentBundle.stamp, Numbers.toInt(144000L), true);
					break;
				case 18:
					// Script 18 sets defaultValues[6] to 2880 and defaultValues[4] to 0, and
					// copies persistentValues[9] into reserveE, replacing the 28800000 that
					// resetWidgetState writes for type 18. Script 41 shows defaultValues[6]
					// through group 49, where 2880 gives Numbers.toInt(0).
					LevelData.defaultValues[6] = 2880;
					LevelData.defaultValues[4] = 0;
					LevelData.reserveE.put(LevelData.tempR, new Integer( LevelData.persistentValues[9] ));
					break;
				case 19:
					EventScheduler.layoutGrid(LevelData.tempR);
					break;
				case 20:
					// Script 20 checks six values in a fixed order: defaultValues[13],
					// goldFlag[0], then persistentValues[10] to [13]. Only the first one equal to
					// 2880 is cleared and acted on, so a second set value waits for a later run.
					// The acting branch creates a 600 by 400 widget with useStyle true, runs its
					// scripts, then zeroes reserveE for group 17 and bufferSeventeen for group 37.
					if (LevelData.defaultValues[13] == 2880) {
						LevelData.defaultValues[13] = 0;
						// The type created depends on the value found: defaultValues[13] gives
						// 139, goldFlag[0] gives 119, and persistentValues[10], [11], [12] and
						// [13] give 120, 127, 130 and 137.
						runWidgetScripts(createWidgetById(139, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true));
						// Only this branch also sets the current widget's reserveE, to 2880.
						LevelData.reserveE.put(LevelData.tempR, new Integer( 2880 ));
						IntList group17 = ActiveRegistry.lists[17];
						ActiveRegistry.listDepth[17]++;
						for (int n = 0; n < group17.size; n++) {
							if (group17.items[n] != -1) {
								LevelData.tempP = group17.items[n];
								// Every live member of group 17 gets reserveE 0. tempP serves as
								// the loop variable and is restored when runWidgetScripts returns.
								LevelData.reserveE.put(LevelData.tempP, new Integer( 0 ));
							}
						}
						ActiveRegistry.listDepth[17]--;
						if (ActiveRegistry.listDepth[17] < 0) {
							ActiveRegistry.listDepth[17] = 0;
						}
						IntList group37 = ActiveRegistry.lists[37];
						ActiveRegistry.listDepth[37]++;
						for (int n = 0; n < group37.size; n++) {
							if (group37.items[n] != -1) {
								LevelData.tempP = group37.items[n];
								// Every live member of group 37 gets bufferSeventeen 0;
								// resetWidgetState starts type 37 at 2880 in that map.
								LevelData.bufferSeventeen.put(LevelData.tempP, new Integer( 0 ));
							}
						}
						ActiveRegistry.listDepth[37]--;
						if (ActiveRegistry.listDepth[37] < 0) {
							ActiveRegistry.listDepth[37] = 0;
						}
						break;
					}
					if (LevelData.goldFlag[0] == 2880) {
						LevelData.goldFlag[0] = 0;
						runWidgetScripts(createWidgetById(119, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true));
						IntList group17 = ActiveRegistry.lists[17];
						ActiveRegistry.listDepth[17]++;
						for (int n = 0; n < group17.size; n++) {
							if (group17.items[n] != -1) {
								LevelData.tempP = group17.items[n];
								LevelData.reserveE.put(LevelData.tempP, new Integer( 0 ));
							}
						}
						ActiveRegistry.listDepth[17]--;
						if (ActiveRegistry.listDepth[17] < 0) {
							ActiveRegistry.listDepth[17] = 0;
						}
						IntList group37 = ActiveRegistry.lists[37];
						ActiveRegistry.listDepth[37]++;
						for (int n = 0; n < group37.size; n++) {
							if (group37.items[n] != -1) {
								LevelData.tempP = group37.items[n];
								LevelData.bufferSeventeen.put(LevelData.tempP, new Integer( 0 ));
							}
						}
						ActiveRegistry.listDepth[37]--;
						if (ActiveRegistry.listDepth[37] < 0) {
							ActiveRegistry.listDepth[37] = 0;
						}
						break;
					}
					if (LevelData.persistentValues[10] == 2880) {
						LevelData.persistentValues[10] = 0;
						runWidgetScripts(createWidgetById(120, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true));
						IntList group17 = ActiveRegistry.lists[17];
						ActiveRegistry.listDepth[17]++;
						for (int n = 0; n < group17.size; n++) {
							if (group17.items[n] != -1) {
								LevelData.tempP = group17.items[n];
								LevelData.reserveE.put(LevelData.tempP, new Integer( 0 ));
							}
						}
						ActiveRegistry.listDepth[17]--;
						if (ActiveRegistry.listDepth[17] < 0) {
							ActiveRegistry.listDepth[17] = 0;
						}
						IntList group37 = ActiveRegistry.lists[37];
						ActiveRegistry.listDepth[37]++;
						for (int n = 0; n < group37.size; n++) {
							if (group37.items[n] != -1) {
								LevelData.tempP = group37.items[n];
								LevelData.bufferSeventeen.put(LevelData.tempP, new Integer( 0 ));
							}
						}
						ActiveRegistry.listDepth[37]--;
						if (ActiveRegistry.listDepth[37] < 0) {
							ActiveRegistry.listDepth[37] = 0;
						}
						break;
					}
					if (LevelData.persistentValues[11] == 2880) {
						LevelData.persistentValues[11] = 0;
						runWidgetScripts(createWidgetById(127, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true));
						IntList group17 = ActiveRegistry.lists[17];
						ActiveRegistry.listDepth[17]++;
						for (int n = 0; n < group17.size; n++) {
							if (group17.items[n] != -1) {
								LevelData.tempP = group17.items[n];
								LevelData.reserveE.put(LevelData.tempP, new Integer( 0 ));
							}
						}
						ActiveRegistry.listDepth[17]--;
						if (ActiveRegistry.listDepth[17] < 0) {
							ActiveRegistry.listDepth[17] = 0;
						}
						IntList group37 = ActiveRegistry.lists[37];
						ActiveRegistry.listDepth[37]++;
						for (int n = 0; n < group37.size; n++) {
							if (group37.items[n] != -1) {
								LevelData.tempP = group37.items[n];
								LevelData.bufferSeventeen.put(LevelData.tempP, new Integer( 0 ));
							}
						}
						ActiveRegistry.listDepth[37]--;
						if (ActiveRegistry.listDepth[37] < 0) {
							ActiveRegistry.listDepth[37] = 0;
						}
						break;
					}
					if (LevelData.persistentValues[12] == 2880) {
						LevelData.persistentValues[12] = 0;
						runWidgetScripts(createWidgetById(130, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true));
						IntList group17 = ActiveRegistry.lists[17];
						ActiveRegistry.listDepth[17]++;
						for (int n = 0; n < group17.size; n++) {
							if (group17.items[n] != -1) {
								LevelData.tempP = group17.items[n];
								LevelData.reserveE.put(LevelData.tempP, new Integer( 0 ));
							}
						}
						ActiveRegistry.listDepth[17]--;
						if (ActiveRegistry.listDepth[17] < 0) {
							ActiveRegistry.listDepth[17] = 0;
						}
						IntList group37 = ActiveRegistry.lists[37];
						ActiveRegistry.listDepth[37]++;
						for (int n = 0; n < group37.size; n++) {
							if (group37.items[n] != -1) {
								LevelData.tempP = group37.items[n];
								LevelData.bufferSeventeen.put(LevelData.tempP, new Integer( 0 ));
							}
						}
						ActiveRegistry.listDepth[37]--;
						if (ActiveRegistry.listDepth[37] < 0) {
							ActiveRegistry.listDepth[37] = 0;
						}
						break;
					}
					if (LevelData.persistentValues[13] == 2880) {
						LevelData.persistentValues[13] = 0;
						runWidgetScripts(createWidgetById(137, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true));
						IntList group17 = ActiveRegistry.lists[17];
						ActiveRegistry.listDepth[17]++;
						for (int n = 0; n < group17.size; n++) {
							if (group17.items[n] != -1) {
								LevelData.tempP = group17.items[n];
								LevelData.reserveE.put(LevelData.tempP, new Integer( 0 ));
							}
						}
						ActiveRegistry.listDepth[17]--;
						if (ActiveRegistry.listDepth[17] < 0) {
							ActiveRegistry.listDepth[17] = 0;
						}
						IntList group37 = ActiveRegistry.lists[37];
						ActiveRegistry.listDepth[37]++;
						for (int n = 0; n < group37.size; n++) {
							if (group37.items[n] != -1) {
								LevelData.tempP = group37.items[n];
								LevelData.bufferSeventeen.put(LevelData.tempP, new Integer( 0 ));
							}
						}
						ActiveRegistry.listDepth[37]--;
						if (ActiveRegistry.listDepth[37] < 0) {
							ActiveRegistry.listDepth[37] = 0;
						}
					}
					// When none of the six values equals 2880, nothing is created and no group is
					// touched.
					break;
				case 21: {
					// The child count comes from Numbers.toInt(20160L) and is fixed before the
					// loop starts.
					int spawnCount = Numbers.toInt(20160L);
					for (int n = 0; n < spawnCount; n++) {
						// Each pass creates a type 125 child with image 2, runs its scripts and
						// appends it to this widget's reserveD list, which resetWidgetState
						// creates as an ItemList for type 21.
						int child = createWidgetById(125, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true);
						int outerR = LevelData.tempR;
						int outerQ = LevelData.tempQ;
						LevelData.tempQ = LevelData.tempR;
						LevelData.tempR = child;
						runWidgetScripts(child);
						ItemList children = (ItemList) LevelData.reserveD.get(LevelData.tempQ);
						if (children.lockCount > 0) {
							LevelData.reserveD.put(LevelData.tempQ, children.clone());
							children = (ItemList) LevelData.reserveD.get(LevelData.tempQ);
						}
						children.add(LevelData.tempR);
						// tempR and tempQ are put back at the end of each pass, so every child in
						// the loop gets this widget as its parent.
						LevelData.tempR = outerR;
						LevelData.tempQ = outerQ;
					}
					break;
				}
				case 22:
					// Script 22 sets depth 57600 and applies the same group 22 layering as script
					// 16. Here the branches form an else-if chain rather than ending in break, so
					// stopSounds runs afterwards whatever value defaultValues[8] holds.
					Renderer.setDepth(registry, LevelData.currentBundle, 57600);
					if (LevelData.defaultValues[8] == 2880) {
						IntList group = ActiveRegistry.lists[22];
						ActiveRegistry.listDepth[22]++;
						for (int n = 0; n < group.size; n++) {
							if (group.items[n] != -1) {
								LevelData.tempP = group.items[n];
								LevelData.currentBundle = registry.getBundle(LevelData.tempP);
								Renderer.setLayer(registry, LevelData.currentBundle, 3);
							}
						}
						ActiveRegistry.listDepth[22]--;
						if (ActiveRegistry.listDepth[22] < 0) {
							ActiveRegistry.listDepth[22] = 0;
						}
					} else if (LevelData.defaultValues[8] == 5760) {
						IntList group = ActiveRegistry.lists[22];
						ActiveRegistry.listDepth[22]++;
						for (int n = 0; n < group.size; n++) {
							if (group.items[n] != -1) {
								LevelData.tempP = group.items[n];
								LevelData.currentBundle = registry.getBundle(LevelData.tempP);
								Renderer.setLayer(registry, LevelData.currentBundle, 4);
							}
						}
						ActiveRegistry.listDepth[22]--;
						if (ActiveRegistry.listDepth[22] < 0) {
							ActiveRegistry.listDepth[22] = 0;
						}
					} else if (LevelData.defaultValues[8] == 8640) {
						IntList group = ActiveRegistry.lists[22];
						ActiveRegistry.listDepth[22]++;
						for (int n = 0; n < group.size; n++) {
							if (group.items[n] != -1) {
								LevelData.tempP = group.items[n];
								LevelData.currentBundle = registry.getBundle(LevelData.tempP);
								Renderer.setLayer(registry, LevelData.currentBundle, 5);
							}
						}
						ActiveRegistry.listDepth[22]--;
						if (ActiveRegistry.listDepth[22] < 0) {
							ActiveRegistry.listDepth[22] = 0;
						}
					}
					EventScheduler.stopSounds( LevelData.tempR );
					break;
				case 23: {
					// Script 23 hides the widget at depth 285120 (99 * 2880) and adds a type 101
					// child (691 by 59) to its reserveC list, the ItemList resetWidgetState
					// creates for type 23. The child's scripts are not run here. Instead, this
					// case sets the child's x to the parent's x, gives it the same depth and hides
					// it.
					Renderer.setDepth(registry, LevelData.currentBundle, 285120);
					Renderer.setVisible(LevelData.currentBundle, false);
					int child = createWidgetById(101, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true);
					int outerR = LevelData.tempR;
					int outerQ = LevelData.tempQ;
					LevelData.tempQ = LevelData.tempR;
					LevelData.tempR = child;
					ItemList children = (ItemList) LevelData.reserveC.get(LevelData.tempQ);
					if (children.lockCount > 0) {
						LevelData.reserveC.put(LevelData.tempQ, children.clone());
						children = (ItemList) LevelData.reserveC.get(LevelData.tempQ);
					}
					children.add(LevelData.tempR);
					Renderer.setX(LevelData.currentBundle = registry.getBundle(LevelData.tempR), Randomizer.getX(registry, LevelData.tempQ));
					Renderer.setDepth(registry, LevelData.currentBundle, 285120);
					// reserveB is keyed by tempQ, the parent, while the height stored is the
					// child's, read through tempR.
					LevelData.reserveB.put(LevelData.tempQ, new Integer( Randomizer.getHeight(registry, LevelData.tempR) ));
					Renderer.setVisible(LevelData.currentBundle, false);
					LevelData.tempR = outerR;
					LevelData.tempQ = outerQ;
					break;
				}
				case 24:
					// Script 24 sets depth 290880, which is 101 * 2880, two 2880 steps above the
					// 285120 used by script 23.
					Renderer.setDepth(registry, LevelData.currentBundle, 290880);
					break;
				case 33:
					Renderer.setDepth(registry, LevelData.currentBundle, 28800000);
					// A release on it acts once the bouncy platform is bought
					// (EventScheduler.handleButton33Touch).
					registry.getBundle(LevelData.tempR).setText(0, Strings.texts[73]);
					// The check is against 2880, the value these persistent slots are compared
					// with throughout the method. Any other value, including 0, hides the widget
					// and detaches it from the registry.
					if (LevelData.persistentValues[3] != 2880) {
						Renderer.setVisible(LevelData.currentBundle = registry.getBundle(LevelData.tempR), false);
						Renderer.detach(registry, LevelData.tempR);
					}
					break;
				case 34:
					Renderer.setDepth(registry, LevelData.currentBundle, 28800000);
					// A release on it acts once the combo multiplier is bought
					// (EventScheduler.handleButton34Touch); line 0 shows the multiplier.
					registry.getBundle(LevelData.tempR).setText(1, Strings.texts[74]);
					if (LevelData.persistentValues[2] != 2880) {
						Renderer.setVisible(LevelData.currentBundle = registry.getBundle(LevelData.tempR), false);
						Renderer.detach(registry, LevelData.tempR);
						break;
					}
					registry.getBundle(LevelData.tempR).setText(0, Integer.toString(Numbers.toInt(LevelData.persistentValues[1])));
					break;
				case 36:
					Renderer.setDepth(registry, LevelData.currentBundle, 2880000);
					Renderer.setVisible(LevelData.currentBundle, false);
					break;
				case 37: {
					// Script 37 stores its own centre in reserveC and reserveB, then places a type
					// 131 child with its centre on that point at depth 14402880, 2880 above the
					// parent's 14400000. With x 0, width 100000 and a 20000-wide child, reserveC
					// is 50000 and the child's x is 40000.
					LevelData.currentBundle = registry.getBundle(LevelData.tempR);
					Renderer.setDepth(registry, LevelData.currentBundle, 14400000);
					// These Integers replace the 0s resetWidgetState writes for type 37. They are
					// read back below through tempQ once tempR has switched to the child.
					LevelData.reserveC.put(LevelData.tempR,
							new Integer((int) (Randomizer.getX(registry, LevelData.tempR) + 2880L * Randomizer.getWidth(registry, LevelData.tempR) / 5760L)));
					LevelData.reserveB.put(LevelData.tempR,
							new Integer((int) (Randomizer.getY(registry, LevelData.tempR) + 2880L * Randomizer.getHeight(registry, LevelData.tempR) / 5760L)));
					// 175680 is 61 * 2880, the same value script 16 stores in reserveE.
					LevelData.bufferTwentyOne.put(LevelData.tempR, new Integer( 175680 ));
					int child = createWidgetById(131, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true);
					int outerR = LevelData.tempR;
					int outerQ = LevelData.tempQ;
					LevelData.tempQ = LevelData.tempR;
					LevelData.tempR = child;
					LevelData.currentBundle = registry.getBundle(LevelData.tempR);
					Renderer.setDepth(registry, LevelData.currentBundle, 14402880);
					ItemList children = (ItemList) LevelData.reserveD.get(LevelData.tempQ);
					if (children.lockCount > 0) {
						LevelData.reserveD.put(LevelData.tempQ, children.clone());
						children = (ItemList) LevelData.reserveD.get(LevelData.tempQ);
					}
					// The child goes into this widget's reserveD list, which resetWidgetState
					// creates as an ItemList for type 37. As in script 23, the child's own scripts
					// are not run.
					children.add(LevelData.tempR);
					Renderer.setPosition(LevelData.currentBundle,
							(int) (((Integer) LevelData.reserveC.get(LevelData.tempQ)).intValue()
							- 2880L * Randomizer.getWidth(registry, LevelData.tempR) / 5760L),
							(int) (((Integer) LevelData.reserveB.get(LevelData.tempQ)).intValue()
							- 2880L * Randomizer.getHeight(registry, LevelData.tempR) / 5760L));
					Renderer.setVisible(LevelData.currentBundle, false);
					LevelData.tempR = outerR;
					LevelData.tempQ = outerQ;
					// After the restore, currentBundle is pointed back at the parent's bundle before
					// it is deactivated.
					Renderer.setVisible(LevelData.currentBundle = registry.getBundle(LevelData.tempR), false);
					break;
				}
				case 38:
					Renderer.setDepth(registry, LevelData.currentBundle, 5760);
					break;
				case 39:
					Renderer.setDepth(registry, LevelData.currentBundle, 5760);
					break;
				case 41: {
					IntList group47 = ActiveRegistry.lists[47];
					ActiveRegistry.listDepth[47]++;
					for (int n = 0; n < group47.size; n++) {
						if (group47.items[n] != -1) {
							LevelData.tempP = group47.items[n];
							registry.getBundle(LevelData.tempP).setText(0, Integer.toString(Numbers.toInt(LevelData.defaultValues[4])));
						}
					}
					ActiveRegistry.listDepth[47]--;
					if (ActiveRegistry.listDepth[47] < 0) {
						ActiveRegistry.listDepth[47] = 0;
					}
					IntList group48 = ActiveRegistry.lists[48];
					ActiveRegistry.listDepth[48]++;
					for (int n = 0; n < group48.size; n++) {
						if (group48.items[n] != -1) {
							LevelData.tempP = group48.items[n];
							registry.getBundle(LevelData.tempP).setText(0, Integer.toString(Numbers.toInt(LevelData.defaultValues[5])));
						}
					}
					ActiveRegistry.listDepth[48]--;
					if (ActiveRegistry.listDepth[48] < 0) {
						ActiveRegistry.listDepth[48] = 0;
					}
					IntList group49 = ActiveRegistry.lists[49];
					ActiveRegistry.listDepth[49]++;
					for (int n = 0; n < group49.size; n++) {
						if (group49.items[n] != -1) {
							LevelData.tempP = group49.items[n];
							// Group 49 shows defaultValues[6] * 100 - 288000 before Numbers.toInt,
							// so 2880 gives 0, 5760 gives 288000 and 8640 gives 576000. The
							// product is taken in long because 8640 * 288000 = 2,488,320,000 is
							// above Integer.MAX_VALUE.
							registry.getBundle(LevelData.tempP).setText(0, Integer.toString(Numbers.toInt(LevelData.defaultValues[6] * 288000L / 2880L - 288000L)));
						}
					}
					ActiveRegistry.listDepth[49]--;
					if (ActiveRegistry.listDepth[49] < 0) {
						ActiveRegistry.listDepth[49] = 0;
					}
					IntList group52 = ActiveRegistry.lists[52];
					ActiveRegistry.listDepth[52]++;
					for (int n = 0; n < group52.size; n++) {
						if (group52.items[n] != -1) {
							LevelData.tempP = group52.items[n];
							registry.getBundle(LevelData.tempP).setText(0, Integer.toString(Numbers.toInt(LevelData.persistentValues[7])));
						}
					}
					ActiveRegistry.listDepth[52]--;
					if (ActiveRegistry.listDepth[52] < 0) {
						ActiveRegistry.listDepth[52] = 0;
					}
					IntList group54 = ActiveRegistry.lists[54];
					ActiveRegistry.listDepth[54]++;
					for (int n = 0; n < group54.size; n++) {
						if (group54.items[n] != -1) {
							LevelData.tempP = group54.items[n];
							registry.getBundle(LevelData.tempP).setText(0, Integer.toString(Numbers.toInt(LevelData.defaultValues[15])));
						}
					}
					ActiveRegistry.listDepth[54]--;
					if (ActiveRegistry.listDepth[54] < 0) {
						ActiveRegistry.listDepth[54] = 0;
					}
					// Group 50 gets labels[0], [1], [2] or [3] when defaultValues[7] is 2880,
					// 5760, 8640 or 11520. Any other value leaves its text unchanged.
					if (LevelData.defaultValues[7] == 2880) {
						IntList group50 = ActiveRegistry.lists[50];
						ActiveRegistry.listDepth[50]++;
						for (int n = 0; n < group50.size; n++) {
							if (group50.items[n] != -1) {
								LevelData.tempP = group50.items[n];
								registry.getBundle(LevelData.tempP).setText(0, Strings.labels[0]);
							}
						}
						ActiveRegistry.listDepth[50]--;
						if (ActiveRegistry.listDepth[50] < 0) {
							ActiveRegistry.listDepth[50] = 0;
						}
						break;
					}
					if (LevelData.defaultValues[7] == 5760) {
						IntList group50 = ActiveRegistry.lists[50];
						ActiveRegistry.listDepth[50]++;
						for (int n = 0; n < group50.size; n++) {
							if (group50.items[n] != -1) {
								LevelData.tempP = group50.items[n];
								registry.getBundle(LevelData.tempP).setText(0, Strings.labels[1]);
							}
						}
						ActiveRegistry.listDepth[50]--;
						if (ActiveRegistry.listDepth[50] < 0) {
							ActiveRegistry.listDepth[50] = 0;
						}
						break;
					}
					if (LevelData.defaultValues[7] == 8640) {
						IntList group50 = ActiveRegistry.lists[50];
						ActiveRegistry.listDepth[50]++;
						for (int n = 0; n < group50.size; n++) {
							if (group50.items[n] != -1) {
								LevelData.tempP = group50.items[n];
								registry.getBundle(LevelData.tempP).setText(0, Strings.labels[2]);
							}
						}
						ActiveRegistry.listDepth[50]--;
						if (ActiveRegistry.listDepth[50] < 0) {
							ActiveRegistry.listDepth[50] = 0;
						}
						break;
					}
					if (LevelData.defaultValues[7] == 11520) {
						IntList group50 = ActiveRegistry.lists[50];
						ActiveRegistry.listDepth[50]++;
						for (int n = 0; n < group50.size; n++) {
							if (group50.items[n] != -1) {
								LevelData.tempP = group50.items[n];
								registry.getBundle(LevelData.tempP).setText(0, Strings.labels[3]);
							}
						}
						ActiveRegistry.listDepth[50]--;
						if (ActiveRegistry.listDepth[50] < 0) {
							ActiveRegistry.listDepth[50] = 0;
						}
					}
					break;
				}
				case 42:
					Renderer.play(1, 42, 0, false);
					break;
				case 57: {
					// Script 57 uses the same one-shot reserveE pattern as scripts 12 and 13 but
					// raises event 1 on the widget itself. resetWidgetState starts type 57 at
					// -2880, so the first run fires if nothing wrote reserveE in between.
					int owner = LevelData.tempR;
					int pending = (Integer) LevelData.reserveE.get(LevelData.tempR);
					LevelData.reserveE.put(LevelData.tempR, new Integer( 0 ));
					if (pending != 0) {
						GameScreen.instance.runEvent(1, owner);
					}
					break;
				}
				case 58:
					registry.getBundle(LevelData.tempR).setText(0, Integer.toString(Numbers.toInt(LevelData.persistentValues[7])));
					break;
				case 59:
					// Scripts 59 to 66 each hand the label text to one EventScheduler method,
					// called with this widget's id. The reserve values for those widgets are
					// seeded earlier, either by createWidgetById with useStyle or by buildShop's
					// first pass.
					EventScheduler.writeItem59Labels(LevelData.tempR);
					break;
				case 60:
					EventScheduler.writeItem60Labels(LevelData.tempR);
					break;
				case 61:
					EventScheduler.writeItem61Labels(LevelData.tempR);
					// After its labels, script 61 picks a layer by comparing persistentValues[1],
					// in order, with 2880 and then with this widget's reserveZ, bufferTwentyFour,
					// bufferTwentyThree and bufferTwentyTwo; the first match wins. With the
					// setTierThreeValues seeds of 5760, 8640, 11520 and 14400, a value of 8640
					// gives layer 20, 14400 gives 21, and no match leaves the layer unchanged.
					if (LevelData.persistentValues[1] == 2880) {
						LevelData.currentBundle = registry.getBundle(LevelData.tempR);
						Renderer.setLayer(registry, LevelData.currentBundle, 2);
						break;
					}
					if (LevelData.persistentValues[1] == ((Integer) LevelData.reserveZ.get(LevelData.tempR)).intValue()) {
						LevelData.currentBundle = registry.getBundle(LevelData.tempR);
						Renderer.setLayer(registry, LevelData.currentBundle, 15);
						break;
					}
					if (LevelData.persistentValues[1] == ((Integer) LevelData.bufferTwentyFour.get(LevelData.tempR)).intValue()) {
						LevelData.currentBundle = registry.getBundle(LevelData.tempR);
						Renderer.setLayer(registry, LevelData.currentBundle, 20);
						break;
					}
					if (LevelData.persistentValues[1] == ((Integer) LevelData.bufferTwentyThree.get(LevelData.tempR)).intValue()) {
						LevelData.currentBundle = registry.getBundle(LevelData.tempR);
						Renderer.setLayer(registry, LevelData.currentBundle, 21);
						break;
					}
					if (LevelData.persistentValues[1] == ((Integer) LevelData.bufferTwentyTwo.get(LevelData.tempR)).intValue()) {
						LevelData.currentBundle = registry.getBundle(LevelData.tempR);
						Renderer.setLayer(registry, LevelData.currentBundle, 21);
					}
					break;
				case 62:
					EventScheduler.writeItem62Labels(LevelData.tempR);
					break;
				case 63:
					EventScheduler.writeItem63Labels(LevelData.tempR);
					break;
				case 64:
					EventScheduler.writeItem64Labels(LevelData.tempR);
					break;
				case 65:
					EventScheduler.writeItem65Labels(LevelData.tempR);
					break;
				case 66:
					EventScheduler.writeItem66Labels(LevelData.tempR);
					break;
				case 67:
					Renderer.setVisible(LevelData.currentBundle, false);
					Renderer.setDepth(registry, LevelData.currentBundle, 74880);
					break;
				case 68: {
					// Script 68 centres the widget on (1152000, 691200) at depth 86400. It then
					// adds two 50 by 50 markers built as types 115 and 116 and runs their scripts.
					Renderer.setPosition(LevelData.currentBundle, (int) (1152000L - 2880L * Randomizer.getWidth(registry, LevelData.tempR) / 5760L),
							(int) (691200L - 2880L * Randomizer.getHeight(registry, LevelData.tempR) / 5760L));
					Renderer.setDepth(registry, LevelData.currentBundle, 86400);
					int firstMarker = registry.addBundle(Bundle.create(LevelData.dataTiles[136], 115, 18, 50, 50, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE,
							LevelData.dataRows[1], false));
					int outerR = LevelData.tempR;
					int outerQ = LevelData.tempQ;
					// tempP is saved along with tempR and tempQ because this case also sets tempP
					// to the marker. The other child-making cases leave tempP alone.
					int outerP = LevelData.tempP;
					LevelData.tempQ = LevelData.tempR;
					LevelData.tempR = firstMarker;
					LevelData.tempP = firstMarker;
					// The marker's own script, which animates with 89280, runs first; the position
					// and setDepth calls below come after it.
					runWidgetScripts(firstMarker);
					// Each marker's position is an offset added to the parent's x and y: 1224000 =
					// 425 * 2880 across and 587520 = 204 * 2880 on y. The second marker sits at
					// 1497600 = 520 * 2880, which is 95 * 2880 further across than the first.
					Renderer.setPosition(LevelData.currentBundle = registry.getBundle(LevelData.tempR), Randomizer.getX(registry, LevelData.tempQ) + 1224000,
							Randomizer.getY(registry, LevelData.tempQ) + 587520);
					// 288000000 is 100000 * 2880, the largest depth passed to setDepth in this
					// method, above the 144000000 that script 86 uses.
					Renderer.setDepth(registry, LevelData.currentBundle, 288000000);
					LevelData.tempR = outerR;
					LevelData.tempQ = outerQ;
					LevelData.tempP = outerP;
					int secondMarker = registry.addBundle(Bundle.create(LevelData.dataTiles[137], 116, 2, 50, 50, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE,
							LevelData.dataRows[1], false));
					int secondR = LevelData.tempR;
					int secondQ = LevelData.tempQ;
					int secondP = LevelData.tempP;
					LevelData.tempQ = LevelData.tempR;
					LevelData.tempR = secondMarker;
					LevelData.tempP = secondMarker;
					runWidgetScripts(secondMarker);
					Renderer.setPosition(LevelData.currentBundle = registry.getBundle(LevelData.tempR), Randomizer.getX(registry, LevelData.tempQ) + 1497600,
							Randomizer.getY(registry, LevelData.tempQ) + 587520);
					Renderer.setDepth(registry, LevelData.currentBundle, 288000000);
					LevelData.tempR = secondR;
					LevelData.tempQ = secondQ;
					LevelData.tempP = secondP;
					// hidePurchasePanel receives the parent id, restored just above.
					EventScheduler.hidePurchasePanel(LevelData.tempR);
					break;
				}
				case 81:
					Renderer.setDepth(registry, LevelData.currentBundle, 288000);
					break;
				case 83:
					Renderer.setDepth(registry, LevelData.currentBundle, 28800);
					break;
				case 84:
					Renderer.setDepth(registry, LevelData.currentBundle, 28800);
					break;
				case 85:
					Renderer.setDepth(registry, LevelData.currentBundle, 28800000);
					// Script 85 sets y to 432000 = 150 * 2880, the same y that script 156 uses.
					Renderer.setY(LevelData.currentBundle, 432000);
					Renderer.setVisible(LevelData.currentBundle, false);
					break;
				case 86:
					// Script 86 centres the widget the same way as scripts 14 and 68, at depth
					// 144000000 (50000 * 2880).
					Renderer.setPosition(LevelData.currentBundle, (int) (1152000L - 2880L * Randomizer.getWidth(registry, LevelData.tempR) / 5760L),
							(int) (691200L - 2880L * Randomizer.getHeight(registry, LevelData.tempR) / 5760L));
					Renderer.setDepth(registry, LevelData.currentBundle, 144000000);
					break;
				case 87:
					Renderer.setDepth(registry, LevelData.currentBundle, 72000);
					break;
				case 88:
					Renderer.setDepth(registry, LevelData.currentBundle, 25920);
					break;
				case 89: {
					Renderer.setDepth(registry, LevelData.currentBundle, 5760);
					Bundle target = LevelData.currentBundle;
					// setOffsetRange must be called before each nextOffset(). x is drawn from 28800 to 1440000
					// and y from the negative range -4320000 to -2880000.
					Randomizer.setOffsetRange(28800L, 1440000L);
					int startX = Randomizer.nextOffset();
					Randomizer.setOffsetRange(-4320000L, -2880000L);
					Renderer.setPosition(target, startX, Randomizer.nextOffset());
					break;
				}
				case 90: {
					// Script 90 walks group 16 twice: every live member's angle advances before
					// any member's counter ticks.
					IntList group = ActiveRegistry.lists[16];
					ActiveRegistry.listDepth[16]++;
					for (int n = 0; n < group.size; n++) {
						if (group.items[n] != -1) {
							EventScheduler.advanceAngle(LevelData.tempP = group.items[n]);
						}
					}
					ActiveRegistry.listDepth[16]--;
					if (ActiveRegistry.listDepth[16] < 0) {
						ActiveRegistry.listDepth[16] = 0;
					}
					IntList sameGroup = ActiveRegistry.lists[16];
					ActiveRegistry.listDepth[16]++;
					for (int n = 0; n < sameGroup.size; n++) {
						if (sameGroup.items[n] != -1) {
							EventScheduler.tickCounter(LevelData.tempP = sameGroup.items[n]);
						}
					}
					ActiveRegistry.listDepth[16]--;
					if (ActiveRegistry.listDepth[16] < 0) {
						ActiveRegistry.listDepth[16] = 0;
					}
					// After the walks, the widget stores defaultValues[0] in bufferTwentyThree,
					// takes dataRows[14] as its style and is hidden. Scripts 98, 117, 122 and 126
					// apply the same style row.
					LevelData.bufferTwentyThree.put(LevelData.tempR, new Integer( LevelData.defaultValues[0] ));
					registry.getBundle(LevelData.tempR).setStyle(LevelData.dataRows[14]);
					Renderer.setVisible(LevelData.currentBundle = registry.getBundle(LevelData.tempR), false);
					break;
				}
				case 91:
					// Scripts 91 and 92 set reserveE to one and two steps of 2880.
					LevelData.reserveE.put(LevelData.tempR, new Integer( (1 * 2880) ));
					break;
				case 92:
					LevelData.reserveE.put(LevelData.tempR, new Integer( (2 * 2880) ));
					break;
				case 93:
					Renderer.setDepth(registry, LevelData.currentBundle, 2880);
					break;
				case 97:
					Renderer.setDepth(registry, LevelData.currentBundle, 31680);
					break;
				case 98:
					registry.getBundle(LevelData.tempR).setStyle(LevelData.dataRows[14]);
					Renderer.setVisible(LevelData.currentBundle, false);
					break;
				case 115:
					Renderer.setDepth(registry, LevelData.currentBundle, 89280);
					// A release on it buys the item (EventScheduler.buyIfYesPressed).
					registry.getBundle(LevelData.tempR).setText(0, Strings.texts[71]);
					break;
				case 116:
					Renderer.setDepth(registry, LevelData.currentBundle, 89280);
					// A release on it closes the purchase panel (EventScheduler.closePanelIfNoPressed).
					registry.getBundle(LevelData.tempR).setText(0, Strings.texts[72]);
					break;
				case 117:
					registry.getBundle(LevelData.tempR).setStyle(LevelData.dataRows[14]);
					Renderer.setVisible(LevelData.currentBundle, false);
					break;
				case 120:
					registry.getBundle(LevelData.tempR).setText(1, Strings.labels[82]);
					break;
				case 122: {
					// Script 122 creates two index 126 children. It files the first in reserveD
					// and the second in reserveB, the two ItemLists resetWidgetState creates for
					// type 122.
					registry.getBundle(LevelData.tempR).setStyle(LevelData.dataRows[14]);
					Renderer.setVisible(LevelData.currentBundle, false);
					int firstChild = createWidgetByIndex(126, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, true);
					int outerR = LevelData.tempR;
					int outerQ = LevelData.tempQ;
					LevelData.tempQ = LevelData.tempR;
					LevelData.tempR = firstChild;
					runWidgetScripts(firstChild);
					ItemList firstList = (ItemList) LevelData.reserveD.get(LevelData.tempQ);
					if (firstList.lockCount > 0) {
						LevelData.reserveD.put(LevelData.tempQ, firstList.clone());
						firstList = (ItemList) LevelData.reserveD.get(LevelData.tempQ);
					}
					firstList.add(LevelData.tempR);
					LevelData.tempR = outerR;
					LevelData.tempQ = outerQ;
					int secondChild = createWidgetByIndex(126, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, true);
					int secondR = LevelData.tempR;
					int secondQ = LevelData.tempQ;
					LevelData.tempQ = LevelData.tempR;
					LevelData.tempR = secondChild;
					runWidgetScripts(secondChild);
					ItemList secondList = (ItemList) LevelData.reserveB.get(LevelData.tempQ);
					if (secondList.lockCount > 0) {
						LevelData.reserveB.put(LevelData.tempQ, secondList.clone());
						secondList = (ItemList) LevelData.reserveB.get(LevelData.tempQ);
					}
					secondList.add(LevelData.tempR);
					LevelData.tempR = secondR;
					LevelData.tempQ = secondQ;
					break;
				}
				case 125:
					Renderer.setDepth(registry, LevelData.currentBundle, 54720);
					Renderer.setVisible(LevelData.currentBundle, false);
					// Script 125 stores its own half width in reserveD and half height in
					// reserveC. A width of 20000 and a height of 10000, for example, give 10000
					// and 5000.
					LevelData.reserveD.put( LevelData.tempR, new Integer( (int) (2880L * Randomizer.getWidth(registry, LevelData.tempR) / 5760L)) );
					LevelData.reserveC.put( LevelData.tempR, new Integer( (int) (2880L * Randomizer.getHeight(registry, LevelData.tempR) / 5760L)) );
					break;
				case 126: {
					registry.getBundle(LevelData.tempR).setStyle(LevelData.dataRows[14]);
					Renderer.setVisible(LevelData.currentBundle, false);
					// Script 126 creates eight index 117 children, one per list: reserveD,
					// reserveB, reserveZ, bufferTwentyThree, bufferTwentyOne, bufferNineteen,
					// bufferSeventeen and bufferFifteen. These are the eight ItemLists
					// resetWidgetState creates for type 126. Each child is made, run and filed
					// before the next, and tempR and tempQ are put back between them.
					int child1 = createWidgetByIndex(117, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, true);
					int outerR1 = LevelData.tempR;
					int outerQ1 = LevelData.tempQ;
					LevelData.tempQ = LevelData.tempR;
					LevelData.tempR = child1;
					runWidgetScripts(child1);
					ItemList list1 = (ItemList) LevelData.reserveD.get(LevelData.tempQ);
					if (list1.lockCount > 0) {
						LevelData.reserveD.put(LevelData.tempQ, list1.clone());
						list1 = (ItemList) LevelData.reserveD.get(LevelData.tempQ);
					}
					list1.add(LevelData.tempR);
					LevelData.tempR = outerR1;
					LevelData.tempQ = outerQ1;
					int child2 = createWidgetByIndex(117, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, true);
					int outerR2 = LevelData.tempR;
					int outerQ2 = LevelData.tempQ;
					LevelData.tempQ = LevelData.tempR;
					LevelData.tempR = child2;
					runWidgetScripts(child2);
					ItemList list2 = (ItemList) LevelData.reserveB.get(LevelData.tempQ);
					if (list2.lockCount > 0) {
						LevelData.reserveB.put(LevelData.tempQ, list2.clone());
						list2 = (ItemList) LevelData.reserveB.get(LevelData.tempQ);
					}
					list2.add(LevelData.tempR);
					LevelData.tempR = outerR2;
					LevelData.tempQ = outerQ2;
					int child3 = createWidgetByIndex(117, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, true);
					int outerR3 = LevelData.tempR;
					int outerQ3 = LevelData.tempQ;
					LevelData.tempQ = LevelData.tempR;
					LevelData.tempR = child3;
					runWidgetScripts(child3);
					ItemList list3 = (ItemList) LevelData.reserveZ.get(LevelData.tempQ);
					if (list3.lockCount > 0) {
						LevelData.reserveZ.put(LevelData.tempQ, list3.clone());
						list3 = (ItemList) LevelData.reserveZ.get(LevelData.tempQ);
					}
					list3.add(LevelData.tempR);
					LevelData.tempR = outerR3;
					LevelData.tempQ = outerQ3;
					int child4 = createWidgetByIndex(117, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, true);
					int outerR4 = LevelData.tempR;
					int outerQ4 = LevelData.tempQ;
					LevelData.tempQ = LevelData.tempR;
					LevelData.tempR = child4;
					runWidgetScripts(child4);
					ItemList list4 = (ItemList) LevelData.bufferTwentyThree.get(LevelData.tempQ);
					if (list4.lockCount > 0) {
						LevelData.bufferTwentyThree.put(LevelData.tempQ, list4.clone());
						list4 = (ItemList) LevelData.bufferTwentyThree.get(LevelData.tempQ);
					}
					list4.add(LevelData.tempR);
					LevelData.tempR = outerR4;
					LevelData.tempQ = outerQ4;
					int child5 = createWidgetByIndex(117, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, true);
					int outerR5 = LevelData.tempR;
					int outerQ5 = LevelData.tempQ;
					LevelData.tempQ = LevelData.tempR;
					LevelData.tempR = child5;
					runWidgetScripts(child5);
					ItemList list5 = (ItemList) LevelData.bufferTwentyOne.get(LevelData.tempQ);
					if (list5.lockCount > 0) {
						LevelData.bufferTwentyOne.put(LevelData.tempQ, list5.clone());
						list5 = (ItemList) LevelData.bufferTwentyOne.get(LevelData.tempQ);
					}
					list5.add(LevelData.tempR);
					LevelData.tempR = outerR5;
					LevelData.tempQ = outerQ5;
					int child6 = createWidgetByIndex(117, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, true);
					int outerR6 = LevelData.tempR;
					int outerQ6 = LevelData.tempQ;
					LevelData.tempQ = LevelData.tempR;
					LevelData.tempR = child6;
					runWidgetScripts(child6);
					ItemList list6 = (ItemList) LevelData.bufferNineteen.get(LevelData.tempQ);
					if (list6.lockCount > 0) {
						LevelData.bufferNineteen.put(LevelData.tempQ, list6.clone());
						list6 = (ItemList) LevelData.bufferNineteen.get(LevelData.tempQ);
					}
					list6.add(LevelData.tempR);
					LevelData.tempR = outerR6;
					LevelData.tempQ = outerQ6;
					int child7 = createWidgetByIndex(117, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, true);
					int outerR7 = LevelData.tempR;
					int outerQ7 = LevelData.tempQ;
					LevelData.tempQ = LevelData.tempR;
					LevelData.tempR = child7;
					runWidgetScripts(child7);
					ItemList list7 = (ItemList) LevelData.bufferSeventeen.get(LevelData.tempQ);
					if (list7.lockCount > 0) {
						LevelData.bufferSeventeen.put(LevelData.tempQ, list7.clone());
						list7 = (ItemList) LevelData.bufferSeventeen.get(LevelData.tempQ);
					}
					list7.add(LevelData.tempR);
					LevelData.tempR = outerR7;
					LevelData.tempQ = outerQ7;
					int child8 = createWidgetByIndex(117, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, true);
					int outerR8 = LevelData.tempR;
					int outerQ8 = LevelData.tempQ;
					LevelData.tempQ = LevelData.tempR;
					LevelData.tempR = child8;
					runWidgetScripts(child8);
					ItemList list8 = (ItemList) LevelData.bufferFifteen.get(LevelData.tempQ);
					if (list8.lockCount > 0) {
						LevelData.bufferFifteen.put(LevelData.tempQ, list8.clone());
						list8 = (ItemList) LevelData.bufferFifteen.get(LevelData.tempQ);
					}
					list8.add(LevelData.tempR);
					LevelData.tempR = outerR8;
					LevelData.tempQ = outerQ8;
					break;
				}
				case 127:
					registry.getBundle(LevelData.tempR).setText(1, Strings.labels[112]);
					break;
				case 135:
					Renderer.setDepth(registry, LevelData.currentBundle, 259200);
					break;
				case 156:
					// Script 156 centres the widget across on x 1152000 and sets y to 432000
					// without centring on its height.
					Renderer.setPosition(LevelData.currentBundle, (int) (1152000L - 2880L * Randomizer.getWidth(registry, LevelData.tempR) / 5760L), 432000);
					break;
				default:
					// Script ids without a case do nothing, even when they carry the 0x4 flag.
					break;
				}
			}

			// markDirty(root) is reached on the first loop pass whether or not that sprite id has
			// a script. Every root with at least one sprite id is therefore marked exactly once,
			// and an empty spriteIds array marks nothing.
			if (marked == false) {
				TileVisibility.getInstance().markDirty(root);
				marked = true;
			}

		}

		// Restoring tempP also undoes the group walks, which leave it on the last member they
		// visited.
		LevelData.tempR = savedR;
		LevelData.tempP = savedP;
		LevelData.sharedRecord = savedRecord;
	}

	/**
	 * Writes the starting values for one widget of the given sprite type into the LevelData maps
	 * under rootEntry. It stores Integers, and fresh ItemLists bound to mainLayer for the keys
	 * that scripts later cast to ItemList. Unlisted types write nothing. A second call replaces
	 * earlier values, so any child list the widget had is dropped from the map.
	 */
	public static final void resetWidgetState(final short spriteType, final int rootEntry) {
		// tempR points at rootEntry while the values are written and is put back afterwards; the
		// other temp fields are not touched.
		int savedR = LevelData.tempR;
		LevelData.tempR = rootEntry;
		switch (spriteType) {
		case 1: LevelData.reserveE.put(rootEntry, new Integer( 0 ));
		break;
		case 10: LevelData.reserveE.put(rootEntry, new Integer( 0 ));
		break;
		case 11: LevelData.reserveE.put(rootEntry, new Integer( 0 ));
				 LevelData.reserveD.put(rootEntry, new Integer( 0 ));
				break;
		// -2880 is the non-zero start that makes the first run of script 12 raise event 3,
		// provided nothing has written reserveE in between.
		case 12: LevelData.reserveE.put(rootEntry, new Integer( -2880 ));
				// reserveC gets an empty ItemList because scripts 12 and 13 cast reserveC to
				// ItemList and append each child they create.
				LevelData.reserveC.put(rootEntry, new ItemList(GameScreen.instance.mainLayer));
				break;
		// The same start value as type 12.
		case 13: LevelData.reserveE.put(rootEntry, new Integer( -2880 ));
				LevelData.reserveC.put(rootEntry, new ItemList(GameScreen.instance.mainLayer));
				break;
		case 15: LevelData.reserveE.put(rootEntry, new Integer( 0 ));
				LevelData.reserveD.put(rootEntry, new Integer( 0 ));
				LevelData.reserveC.put(rootEntry, new Integer( 0 ));
				// Type 15 seeds reserveB with 115200 (40 * 2880), reserveA with 748800 (260 *
				// 2880) and bufferTwentyFour with 1316160 (457 * 2880). Script 15 later replaces
				// reserveE with 2160000.
				LevelData.reserveB.put(rootEntry, new Integer( 115200 ));
				LevelData.reserveA.put(rootEntry, new Integer( 748800 ));
				LevelData.reserveZ.put(rootEntry, new Integer( 0 ));
				LevelData.bufferTwentyFour.put(rootEntry, new Integer( 1316160 ));
				LevelData.bufferTwentyThree.put(rootEntry, new Integer( 0 ));
				LevelData.bufferTwentyTwo.put(rootEntry, new Integer( 0 ));
				LevelData.bufferTwentyOne.put(rootEntry, new Integer( 0 ));
				LevelData.bufferTwenty.put(rootEntry, new Integer( 0 ));
				break;
		// Type 16 mixes Integers with ten ItemLists. bufferTwo and bufferOne are the lists script
		// 16 fills with its two index 122 children.
		case 16: LevelData.reserveE.put(rootEntry, new Integer( 0 ));
				LevelData.reserveD.put(rootEntry, new Integer( 2880 ));
				LevelData.reserveC.put(rootEntry, new Integer( 377280 ));
				LevelData.reserveB.put(rootEntry, new Integer( 0 ));
				LevelData.reserveA.put(rootEntry, new Integer( 23040 ));
				LevelData.reserveZ.put(rootEntry, new Integer( 0 ));
				LevelData.bufferTwentyFour.put(rootEntry, new Integer( 0 ));
				LevelData.bufferTwentyThree.put(rootEntry, new Integer( 0 ));
				LevelData.bufferTwentyTwo.put(rootEntry, new Integer( -2880 ));
				LevelData.bufferTwentyOne.put(rootEntry, new Integer( 0 ));
				LevelData.bufferTwenty.put(rootEntry, new Integer( -2880 ));
				LevelData.bufferNineteen.put(rootEntry, new Integer( 0 ));
				LevelData.bufferEighteen.put(rootEntry, new Integer( 0 ));
				LevelData.bufferSixteen.put(rootEntry, new ItemList(GameScreen.instance.mainLayer));
				LevelData.bufferFourteen.put(rootEntry, new ItemList(GameScreen.instance.mainLayer));
				LevelData.bufferTwelve.put(rootEntry, new ItemList(GameScreen.instance.mainLayer));
				LevelData.bufferTen.put(rootEntry, new ItemList(GameScreen.instance.mainLayer));
				LevelData.bufferEight.put(rootEntry, new ItemList(GameScreen.instance.mainLayer));
				LevelData.bufferSeven.put(rootEntry, new ItemList(GameScreen.instance.mainLayer));
				LevelData.bufferSix.put(rootEntry, new ItemList(GameScreen.instance.mainLayer));
				LevelData.bufferFive.put(rootEntry, new ItemList(GameScreen.instance.mainLayer));
				LevelData.bufferFour.put(rootEntry, new Integer( 2880 ));
				LevelData.bufferThree.put(rootEntry, new Integer( 0 ));
				LevelData.bufferTwo.put(rootEntry, new ItemList(GameScreen.instance.mainLayer));
				LevelData.bufferOne.put(rootEntry, new ItemList(GameScreen.instance.mainLayer));
				break;
		// Type 17 starts reserveE at 2880 and includes values such as 3456000 (1200 * 2880) and
		// -2304000 (-800 * 2880).
		case 17: LevelData.reserveE.put(rootEntry, new Integer( 2880 ));
				LevelData.reserveD.put(rootEntry, new Integer( 0 ));
				LevelData.reserveC.put(rootEntry, new Integer( 0 ));
				LevelData.reserveB.put(rootEntry, new Integer( 172800 ));
				LevelData.reserveA.put(rootEntry, new Integer( 2880 ));
				LevelData.reserveZ.put(rootEntry, new Integer( 3456000 ));
				LevelData.bufferTwentyFour.put(rootEntry, new Integer( 1728000 ));
				LevelData.bufferTwentyThree.put(rootEntry, new Integer( 0 ));
				LevelData.bufferTwentyTwo.put(rootEntry, new Integer( 86400 ));
				LevelData.bufferTwentyOne.put(rootEntry, new Integer( 0 ));
				LevelData.bufferTwenty.put(rootEntry, new Integer( 9504 ));
				LevelData.bufferNineteen.put(rootEntry, new Integer( 4032 ));
				LevelData.bufferEighteen.put(rootEntry, new Integer( -2304000 ));
				LevelData.bufferSeventeen.put(rootEntry, new Integer( 1728000 ));
				LevelData.bufferSixteen.put(rootEntry, new Integer( 0 ));
				LevelData.bufferFifteen.put(rootEntry, new Integer( 0 ));
				LevelData.bufferFourteen.put(rootEntry, new Integer( 4320 ));
				LevelData.bufferThirteen.put(rootEntry, new Integer( 0 ));
				LevelData.bufferTwelve.put(rootEntry, new Integer( 0 ));
				LevelData.bufferEleven.put(rootEntry, new Integer( 0 ));
				LevelData.bufferTen.put(rootEntry, new Integer( 0 ));
				LevelData.bufferNine.put(rootEntry, new Integer( 0 ));
				LevelData.bufferEight.put(rootEntry, new Integer( 0 ));
				break;
		// Type 18 starts reserveE at 28800000, which script 18 replaces with persistentValues[9].
		case 18: LevelData.reserveE.put(rootEntry, new Integer( 28800000 ));
				LevelData.reserveD.put(rootEntry, new Integer( 0 ));
				LevelData.reserveC.put(rootEntry, new Integer( 0 ));
				LevelData.reserveB.put(rootEntry, new Integer( 0 ));
				LevelData.reserveA.put(rootEntry, new Integer( 2880 ));
				LevelData.reserveZ.put(rootEntry, new Integer( 0 ));
				LevelData.bufferTwentyFour.put(rootEntry, new Integer( 0 ));
				LevelData.bufferTwentyThree.put(rootEntry, new Integer( 0 ));
				LevelData.bufferTwentyTwo.put(rootEntry, new Integer( 0 ));
				LevelData.bufferTwentyOne.put(rootEntry, new Integer( 0 ));
				LevelData.bufferTwenty.put(rootEntry, new Integer( 0 ));
				LevelData.bufferNineteen.put(rootEntry, new Integer( 2880 ));
				LevelData.bufferEighteen.put(rootEntry, new Integer( 2880 ));
				LevelData.bufferSeventeen.put(rootEntry, new Integer( 2880 ));
				LevelData.bufferSixteen.put(rootEntry, new Integer( 0 ));
				LevelData.bufferFifteen.put(rootEntry, new Integer( 0 ));
				LevelData.bufferFourteen.put(rootEntry, new Integer( 0 ));
				break;
		case 20: LevelData.reserveE.put(rootEntry, new Integer( 0 ));
				break;
		// Type 21 writes no reserveE entry. Its reserveD list receives the children that script 21
		// creates.
		case 21: LevelData.reserveD.put(rootEntry, new ItemList(GameScreen.instance.mainLayer));
				LevelData.reserveC.put(rootEntry, new Integer( 0 ));
				LevelData.reserveB.put(rootEntry, new Integer( 0 ));
				LevelData.reserveA.put(rootEntry, new Integer( 0 ));
				LevelData.reserveZ.put(rootEntry, new Integer( 0 ));
				break;
		// Type 22 sets twenty keys to 0 and only reserveA to 40320 (14 * 2880), twenty-one keys in
		// all.
		case 22: LevelData.reserveE.put(rootEntry, new Integer( 0 ));
				LevelData.reserveD.put(rootEntry, new Integer( 0 ));
				LevelData.reserveC.put(rootEntry, new Integer( 0 ));
				LevelData.reserveB.put(rootEntry, new Integer( 0 ));
				LevelData.reserveA.put(rootEntry, new Integer( 40320 ));
				LevelData.reserveZ.put(rootEntry, new Integer( 0 ));
				LevelData.bufferTwentyFour.put(rootEntry, new Integer( 0 ));
				LevelData.bufferTwentyThree.put(rootEntry, new Integer( 0 ));
				LevelData.bufferTwentyTwo.put(rootEntry, new Integer( 0 ));
				LevelData.bufferTwentyOne.put(rootEntry, new Integer( 0 ));
				LevelData.bufferTwenty.put(rootEntry, new Integer( 0 ));
				LevelData.bufferNineteen.put(rootEntry, new Integer( 0 ));
				LevelData.bufferEighteen.put(rootEntry, new Integer( 0 ));
				LevelData.bufferSeventeen.put(rootEntry, new Integer( 0 ));
				LevelData.bufferSixteen.put(rootEntry, new Integer( 0 ));
				LevelData.bufferFifteen.put(rootEntry, new Integer( 0 ));
				LevelData.bufferFourteen.put(rootEntry, new Integer( 0 ));
				LevelData.bufferThirteen.put(rootEntry, new Integer( 0 ));
				LevelData.bufferTwelve.put(rootEntry, new Integer( 0 ));
				LevelData.bufferEleven.put(rootEntry, new Integer( 0 ));
				LevelData.bufferTen.put(rootEntry, new Integer( 0 ));
				break;
		case 23: LevelData.reserveE.put(rootEntry, new Integer( 0 ));
				// reserveC holds the list that script 23 appends its type 101 child to.
				LevelData.reserveC.put(rootEntry, new ItemList(GameScreen.instance.mainLayer));
				LevelData.reserveB.put(rootEntry, new Integer( 0 ));
				LevelData.reserveA.put(rootEntry, new Integer( 0 ));
				break;
		case 36: LevelData.reserveE.put(rootEntry, new Integer( 28800 ));
				LevelData.reserveD.put(rootEntry, new Integer( 0 ));
				break;
		// Type 37 starts bufferSeventeen at 2880, which script 20 sets back to 0 for every member
		// of group 37. Its reserveD list takes the type 131 child that script 37 creates.
		case 37: LevelData.reserveD.put(rootEntry, new ItemList(GameScreen.instance.mainLayer));
				LevelData.reserveC.put(rootEntry, new Integer( 0 ));
				LevelData.reserveB.put(rootEntry, new Integer( 0 ));
				LevelData.reserveA.put(rootEntry, new Integer( 0 ));
				LevelData.reserveZ.put(rootEntry, new Integer( 0 ));
				LevelData.bufferTwentyFour.put(rootEntry, new Integer( 0 ));
				LevelData.bufferTwentyThree.put(rootEntry, new Integer( 0 ));
				LevelData.bufferTwentyTwo.put(rootEntry, new Integer( 0 ));
				LevelData.bufferTwentyOne.put(rootEntry, new Integer( 0 ));
				LevelData.bufferTwenty.put(rootEntry, new Integer( 0 ));
				LevelData.bufferNineteen.put(rootEntry, new Integer( 0 ));
				LevelData.bufferEighteen.put(rootEntry, new Integer( 0 ));
				LevelData.bufferSeventeen.put(rootEntry, new Integer( 2880 ));
			  	break;
		case 56: LevelData.reserveE.put(rootEntry, new Integer( 0 ));
				LevelData.reserveD.put(rootEntry, new Integer( 0 ));
				LevelData.reserveC.put(rootEntry, new Integer( 0 ));
				LevelData.reserveB.put(rootEntry, new Integer( 0 ));
				break;
		// As with types 12 and 13, -2880 is a non-zero start, so script 57 raises event 1 on its
		// first run.
		case 57: LevelData.reserveE.put(rootEntry, new Integer( -2880 ));
				LevelData.reserveD.put(rootEntry, new Integer( 0 ));
				break;
		case 81: LevelData.reserveE.put( rootEntry, new Integer( 0 ) );
		break;
		case 83: LevelData.reserveE.put( rootEntry, new Integer( 0 ) );
		break;
		// 2 * 36 * 40 is 2880, written as a product. reserveD starts at 1440000 (500 * 2880).
		case 84: LevelData.reserveE.put(rootEntry, new Integer( 2 * 36 * 40 ));
				LevelData.reserveD.put(rootEntry, new Integer( 1440000 ));
				LevelData.reserveC.put(rootEntry, new Integer( 0 ));
				LevelData.reserveB.put(rootEntry, new Integer( 0 ));
				LevelData.reserveA.put(rootEntry, new Integer( 0 ));
				LevelData.reserveZ.put(rootEntry, new Integer( 0 ));
				LevelData.bufferTwentyFour.put(rootEntry, new Integer( 0 ));
				LevelData.bufferTwentyThree.put(rootEntry, new Integer( 0 ));
				LevelData.bufferTwentyTwo.put(rootEntry, new Integer( 0 ));
				LevelData.bufferTwentyOne.put(rootEntry, new Integer( 0 ));
				LevelData.bufferTwenty.put(rootEntry, new Integer( 0 ));
	  	break;
		case 85: LevelData.reserveE.put( rootEntry, new Integer( 0 ) );
		  	break;
		case 89: LevelData.reserveD.put( rootEntry, new Integer( 0 ) );
		  	break;
		case 90: LevelData.reserveE.put(rootEntry, new Integer( 0 ));
				LevelData.reserveD.put(rootEntry, new Integer( 0 ));
				LevelData.reserveC.put(rootEntry, new Integer( 0 ));
				LevelData.reserveB.put(rootEntry, new Integer( 0 ));
				LevelData.reserveA.put(rootEntry, new Integer( 0 ));
				LevelData.reserveZ.put(rootEntry, new Integer( 0 ));
				LevelData.bufferTwentyFour.put(rootEntry, new Integer( 0 ));
				LevelData.bufferTwentyThree.put(rootEntry, new Integer( 0 ));
				LevelData.bufferTwentyTwo.put(rootEntry, new Integer( 0 ));
				LevelData.bufferTwentyOne.put(rootEntry, new Integer( 0 ));
				LevelData.bufferTwenty.put(rootEntry, new Integer( 0 ));
				// Type 90 writes ItemLists into bufferEighteen and bufferFourteen and skips
				// bufferNineteen and bufferFifteen; clearWidgetState skips the same two.
				LevelData.bufferEighteen.put(rootEntry, new ItemList(GameScreen.instance.mainLayer));
				LevelData.bufferSeventeen.put(rootEntry, new Integer( 0 ));
				LevelData.bufferSixteen.put(rootEntry, new Integer( 0 ));
				LevelData.bufferFourteen.put(rootEntry, new ItemList(GameScreen.instance.mainLayer));
				LevelData.bufferThirteen.put(rootEntry, new Integer( 0 ));
				LevelData.bufferTwelve.put(rootEntry, new Integer( 0 ));
				LevelData.bufferEleven.put(rootEntry, new Integer( 0 ));
	  		break;
		case 98: LevelData.reserveE.put(rootEntry, new Integer( 0 ));
				LevelData.reserveD.put(rootEntry, new Integer( 0 ));
				LevelData.reserveC.put(rootEntry, new Integer( 0 ));
				LevelData.reserveB.put(rootEntry, new Integer( 0 ));
				LevelData.reserveA.put(rootEntry, new Integer( 0 ));
				LevelData.reserveZ.put(rootEntry, new Integer( 0 ));
				LevelData.bufferTwentyFour.put(rootEntry, new Integer( 0 ));
				LevelData.bufferTwentyThree.put(rootEntry, new Integer( 0 ));
	  	break;
		case 117: LevelData.reserveE.put(rootEntry, new Integer( 0 ));
				LevelData.reserveD.put(rootEntry, new Integer( 0 ));
				LevelData.reserveC.put(rootEntry, new Integer( 0 ));
			break;
		// These are the two lists script 122 fills with its index 126 children.
		case 122: LevelData.reserveD.put(rootEntry, new ItemList(GameScreen.instance.mainLayer));
				LevelData.reserveB.put(rootEntry, new ItemList(GameScreen.instance.mainLayer));
	  	break;
		case 125: LevelData.reserveE.put(rootEntry, new Integer( 0 ));
				LevelData.reserveD.put(rootEntry, new Integer( 0 ));
				LevelData.reserveC.put(rootEntry, new Integer( 0 ));
				LevelData.reserveB.put(rootEntry, new Integer( 0 ));
			break;
		// These are the eight lists script 126 fills, one index 117 child in each.
		case 126: LevelData.reserveD.put(rootEntry, new ItemList(GameScreen.instance.mainLayer));
				LevelData.reserveB.put(rootEntry, new ItemList(GameScreen.instance.mainLayer));
				LevelData.reserveZ.put(rootEntry, new ItemList(GameScreen.instance.mainLayer));
				LevelData.bufferTwentyThree.put(rootEntry, new ItemList(GameScreen.instance.mainLayer));
				LevelData.bufferTwentyOne.put(rootEntry, new ItemList(GameScreen.instance.mainLayer));
				LevelData.bufferNineteen.put(rootEntry, new ItemList(GameScreen.instance.mainLayer));
				LevelData.bufferSeventeen.put(rootEntry, new ItemList(GameScreen.instance.mainLayer));
				LevelData.bufferFifteen.put(rootEntry, new ItemList(GameScreen.instance.mainLayer));
	  	break;
		case 150: LevelData.reserveE.put(rootEntry, new Integer( 0 ));
  			break;
		case 155: LevelData.reserveE.put(rootEntry, new Integer( 0 ));
				LevelData.reserveD.put(rootEntry, new Integer( 0 ));
	  		break;
		default: break;
		}
		// Only tempR was changed, so only tempR is put back.
		LevelData.tempR = savedR;
	}

	/**
	 * Turns a layout array into widget ids. layout[0] is the number of entries and sizes the
	 * result; the entries start at index 1. Arrays shorter than 3 give an empty result. The count
	 * must match the real number of entries, or the write to slots goes out of bounds.
	 */
	private static int[] decodeSpriteList(short[] layout) {
		int[] slots;
		if (layout.length < 3) {
			slots = new int[0];
		} else {
			slots = new int[layout[0]];

			// count is the next free slot and i is the read position. i advances by each entry's
			// own length, so the next kind value is read next.
			int count = 0;
			int i = 1;
			// each entry starts with its kind: 0 = child widget, 2 and 3 = widget with cell coordinates
			while (i < layout.length) {
				switch (layout[i]) {
				// A kind 0 entry takes 3 shorts: the kind, the value passed to createChildWidget,
				// and one more short that is skipped. For example, {1, 0, 11, 0} gives one slot
				// holding the id of a type 11 child.
				case 0: slots[count] = createChildWidget(layout[i+1]);
						count++;
						i+=3;
						break;
				// A kind 2 entry takes 7 shorts: kind, index, cell x, cell y, z, mirrored and
				// useStyle. The three cell values are multiplied by 2880, so cell 10 becomes
				// 28800; even 32767 * 2880 = 94,368,960 fits in int. For the two flags, only the
				// value 1 counts as true.
				case 2: slots[count] = createWidgetByIndex(layout[i+1], layout[i+2] * 2880, layout[i+3] * 2880, layout[i+4] * 2880, layout[i+5] == 1, layout[i+6] == 1);
						count++;
						// Skipping 7 keeps i on the next kind. For example, the entry 2, 3, 10, 5,
						// 0, 0, 1 becomes createWidgetByIndex(3, 28800, 14400, 0, false, true) and
						// moves i from 1 to 8.
						i+=7;
						break;
                // A kind 3 entry takes 8 shorts: the same as kind 2, with image placed before
                // useStyle.
                case 3: slots[count] = createWidgetById(layout[i+1], layout[i+2] * 2880, layout[i+3] * 2880, layout[i+4] * 2880, layout[i+5] == 1, (layout[i+6]), layout[i+7] == 1);
		 			 	count++;
						// For example, 3, 12, 2, 4, 1, 1, 5, 0 calls createWidgetById(12, 5760,
						// 11520, 2880, true, 5, false), so type 12 is added without its style
						// block.
						i+=8;
						break;
				default:
					// Any other kind stops decoding with a RuntimeException; widgets added by
					// earlier entries stay in the registry.
					throw new RuntimeException("Error: Invalid sprite collection definition");
				}

			}
		}
		return slots;
	}

	/**
	 * Adds a widget built by Bundle.build from tile data alone, with no position, size or style,
	 * for the values in kind 0 layout entries. An argument of -2, or any unlisted value, returns
	 * -1.
	 */
	private static int createChildWidget(int spriteValue) {
		int result = -1;
		int savedP = LevelData.tempP;
		LevelData.tempP = -1;
		switch (spriteValue) {
		case -2:
				break;
		case 1: LevelData.tempP = board.addBundle(Bundle.build(LevelData.dataTiles[47]));
				break;
		case 11: LevelData.tempP = board.addBundle(Bundle.build(LevelData.dataTiles[56]));
				break;
		case 15: LevelData.tempP = board.addBundle(Bundle.build(LevelData.dataTiles[60]));
				break;
		case 16: LevelData.tempP = board.addBundle(Bundle.build(LevelData.dataTiles[61]));
				break;
		case 17: LevelData.tempP = board.addBundle(Bundle.build(LevelData.dataTiles[62]));
				break;
		case 18: LevelData.tempP = board.addBundle(Bundle.build(LevelData.dataTiles[63]));
				break;
		case 19: LevelData.tempP = board.addBundle(Bundle.build(LevelData.dataTiles[64]));
				break;
		case 20: LevelData.tempP = board.addBundle(Bundle.build(LevelData.dataTiles[65]));
				break;
		case 21: LevelData.tempP = board.addBundle(Bundle.build(LevelData.dataTiles[66]));
				break;
		case 41: LevelData.tempP = board.addBundle(Bundle.build(LevelData.dataTiles[86]));
				break;
		case 56: LevelData.tempP = board.addBundle(Bundle.build(LevelData.dataTiles[101]));
				break;
		default:
				return result;
		}
		// The result is read out of tempP before the caller's saved value is put back.
		result = LevelData.tempP;
		LevelData.tempP = savedP;
		return result;
	}

	/**
	 * Builds the results screen from levelLayouts[4] with TileGrid.create(4). Slots 1 to 15 are
	 * styled with dataBlocks 31 to 44, slots 14 and 15 sharing block 44. Scripts then run for
	 * slots 0 to 15, and the additions are flushed.
	 */
	public static final void buildResults() {
		ActiveRegistry registry = GameScreen.instance.mainLayer;
		registry.setGrid( TileGrid.create( 4 ) );
		Renderer.setWidth(480);
		Renderer.setBackground( 0xFFFFFFFF );
		Renderer.attachRegistry(registry);
		Renderer.attachRegistry(registry);
		int[] slots = decodeSpriteList( LevelData.levelLayouts[4] );

		for (int i = 0; i < slots.length; i++) {
			LevelData.tempR = LevelData.tempP = slots[i];
			switch (i) {
			// Blocks 31 to 44 are the ones createWidgetByIndex applies to indexes 42 to 55 when
			// useStyle is true; slot 0 gets no style here.
			case 1: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[31]); break;
			case 2: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[32]); break;
			case 3: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[33]); break;
			case 4: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[34]); break;
			case 5: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[35]); break;
			case 6: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[36]); break;
			case 7: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[37]); break;
			case 8: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[38]); break;
			case 9: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[39]); break;
			case 10: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[40]); break;
			case 11: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[41]); break;
			case 12: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[42]); break;
			case 13: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[43]); break;
			case 14:
			case 15: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[44]); break;
			default: break;
			}
		}

		// Slots past 15 are decoded, but their scripts are not run.
		for (int i = 0; i < slots.length; i++) {
			LevelData.tempR = LevelData.tempP = slots[i];
			if (i >= 0 && i <= 15) { runWidgetScripts(LevelData.tempP); }
		}

		GameScreen.instance.mainLayer.flushAdditions();

	}

	/**
	 * For one widget of the given sprite type, removes exactly the map keys that resetWidgetState
	 * writes for that type, case by case; unlisted types remove nothing. A key added to a type in
	 * resetWidgetState needs the same removal here, or its entry stays in the map after the widget
	 * is cleared. Child ids held in a removed ItemList are not touched.
	 */
	public static final void clearWidgetState(final short spriteType, final int rootEntry) {

		switch (spriteType) {

		case 1: LevelData.reserveE.remove(rootEntry);
		break;
		case 10: LevelData.reserveE.remove(rootEntry);
		break;
		case 11: LevelData.reserveE.remove(rootEntry);
				 LevelData.reserveD.remove(rootEntry);
		break;
		case 12: LevelData.reserveE.remove(rootEntry);
		 		 LevelData.reserveC.remove(rootEntry);
	  	break;
		case 13: LevelData.reserveE.remove(rootEntry);
		 		 LevelData.reserveC.remove(rootEntry);
	  	break;
		case 15: LevelData.reserveE.remove(rootEntry);
				LevelData.reserveD.remove(rootEntry);
				LevelData.reserveC.remove(rootEntry);
				LevelData.reserveB.remove(rootEntry);
				LevelData.reserveA.remove(rootEntry);
				LevelData.reserveZ.remove(rootEntry);
				LevelData.bufferTwentyFour.remove(rootEntry);
				LevelData.bufferTwentyThree.remove(rootEntry);
				LevelData.bufferTwentyTwo.remove(rootEntry);
				LevelData.bufferTwentyOne.remove(rootEntry);
				LevelData.bufferTwenty.remove(rootEntry);
		break;
		case 16: LevelData.reserveE.remove(rootEntry);
				LevelData.reserveD.remove(rootEntry);
				LevelData.reserveC.remove(rootEntry);
				LevelData.reserveB.remove(rootEntry);
				LevelData.reserveA.remove(rootEntry);
				LevelData.reserveZ.remove(rootEntry);
				LevelData.bufferTwentyFour.remove(rootEntry);
				LevelData.bufferTwentyThree.remove(rootEntry);
				LevelData.bufferTwentyTwo.remove(rootEntry);
				LevelData.bufferTwentyOne.remove(rootEntry);
				LevelData.bufferTwenty.remove(rootEntry);
				LevelData.bufferNineteen.remove(rootEntry);
				LevelData.bufferEighteen.remove(rootEntry);
				LevelData.bufferSixteen.remove(rootEntry);
				LevelData.bufferFourteen.remove(rootEntry);
				LevelData.bufferTwelve.remove(rootEntry);
				LevelData.bufferTen.remove(rootEntry);
				LevelData.bufferEight.remove(rootEntry);
				LevelData.bufferSeven.remove(rootEntry);
				LevelData.bufferSix.remove(rootEntry);
				LevelData.bufferFive.remove(rootEntry);
				LevelData.bufferFour.remove(rootEntry);
				LevelData.bufferThree.remove(rootEntry);
				LevelData.bufferTwo.remove(rootEntry);
				LevelData.bufferOne.remove(rootEntry);
		break;
		case 17: LevelData.reserveE.remove(rootEntry);
				LevelData.reserveD.remove(rootEntry);
				LevelData.reserveC.remove(rootEntry);
				LevelData.reserveB.remove(rootEntry);
				LevelData.reserveA.remove(rootEntry);
				LevelData.reserveZ.remove(rootEntry);
				LevelData.bufferTwentyFour.remove(rootEntry);
				LevelData.bufferTwentyThree.remove(rootEntry);
				LevelData.bufferTwentyTwo.remove(rootEntry);
				LevelData.bufferTwentyOne.remove(rootEntry);
				LevelData.bufferTwenty.remove(rootEntry);
				LevelData.bufferNineteen.remove(rootEntry);
				LevelData.bufferEighteen.remove(rootEntry);
				LevelData.bufferSeventeen.remove(rootEntry);
				LevelData.bufferSixteen.remove(rootEntry);
				LevelData.bufferFifteen.remove(rootEntry);
				LevelData.bufferFourteen.remove(rootEntry);
				LevelData.bufferThirteen.remove(rootEntry);
				LevelData.bufferTwelve.remove(rootEntry);
				LevelData.bufferEleven.remove(rootEntry);
				LevelData.bufferTen.remove(rootEntry);
				LevelData.bufferNine.remove(rootEntry);
				LevelData.bufferEight.remove(rootEntry);
		break;
		case 18: LevelData.reserveE.remove(rootEntry);
				LevelData.reserveD.remove(rootEntry);
				LevelData.reserveC.remove(rootEntry);
				LevelData.reserveB.remove(rootEntry);
				LevelData.reserveA.remove(rootEntry);
				LevelData.reserveZ.remove(rootEntry);
				LevelData.bufferTwentyFour.remove(rootEntry);
				LevelData.bufferTwentyThree.remove(rootEntry);
				LevelData.bufferTwentyTwo.remove(rootEntry);
				LevelData.bufferTwentyOne.remove(rootEntry);
				LevelData.bufferTwenty.remove(rootEntry);
				LevelData.bufferNineteen.remove(rootEntry);
				LevelData.bufferEighteen.remove(rootEntry);
				LevelData.bufferSeventeen.remove(rootEntry);
				LevelData.bufferSixteen.remove(rootEntry);
				LevelData.bufferFifteen.remove(rootEntry);
				LevelData.bufferFourteen.remove(rootEntry);
		break;
		case 20: LevelData.reserveE.remove(rootEntry);
		break;
		case 21: LevelData.reserveD.remove(rootEntry);
				LevelData.reserveC.remove(rootEntry);
				LevelData.reserveB.remove(rootEntry);
				LevelData.reserveA.remove(rootEntry);
				LevelData.reserveZ.remove(rootEntry);
		break;
		case 22: LevelData.reserveE.remove(rootEntry);
				LevelData.reserveD.remove(rootEntry);
				LevelData.reserveC.remove(rootEntry);
				LevelData.reserveB.remove(rootEntry);
				LevelData.reserveA.remove(rootEntry);
				LevelData.reserveZ.remove(rootEntry);
				LevelData.bufferTwentyFour.remove(rootEntry);
				LevelData.bufferTwentyThree.remove(rootEntry);
				LevelData.bufferTwentyTwo.remove(rootEntry);
				LevelData.bufferTwentyOne.remove(rootEntry);
				LevelData.bufferTwenty.remove(rootEntry);
				LevelData.bufferNineteen.remove(rootEntry);
				LevelData.bufferEighteen.remove(rootEntry);
				LevelData.bufferSeventeen.remove(rootEntry);
				LevelData.bufferSixteen.remove(rootEntry);
				LevelData.bufferFifteen.remove(rootEntry);
				LevelData.bufferFourteen.remove(rootEntry);
				LevelData.bufferThirteen.remove(rootEntry);
				LevelData.bufferTwelve.remove(rootEntry);
				LevelData.bufferEleven.remove(rootEntry);
				LevelData.bufferTen.remove(rootEntry);
	  		break;
		case 23: LevelData.reserveE.remove(rootEntry);
		 		 LevelData.reserveC.remove(rootEntry);
		 		 LevelData.reserveB.remove(rootEntry);
		 		 LevelData.reserveA.remove(rootEntry);
	  		break;
		case 36: LevelData.reserveE.remove(rootEntry);
				LevelData.reserveD.remove(rootEntry);
		break;
		case 37: LevelData.reserveD.remove(rootEntry);
				LevelData.reserveC.remove(rootEntry);
				LevelData.reserveB.remove(rootEntry);
				LevelData.reserveA.remove(rootEntry);
				LevelData.reserveZ.remove(rootEntry);
				LevelData.bufferTwentyFour.remove(rootEntry);
				LevelData.bufferTwentyThree.remove(rootEntry);
				LevelData.bufferTwentyTwo.remove(rootEntry);
				LevelData.bufferTwentyOne.remove(rootEntry);
				LevelData.bufferTwenty.remove(rootEntry);
				LevelData.bufferNineteen.remove(rootEntry);
				LevelData.bufferEighteen.remove(rootEntry);
				LevelData.bufferSeventeen.remove(rootEntry);
		break;
		case 56: LevelData.reserveE.remove(rootEntry);
		 		 LevelData.reserveD.remove(rootEntry);
		 		 LevelData.reserveC.remove(rootEntry);
		 		LevelData.reserveB.remove(rootEntry);
	  	break;
		case 57: LevelData.reserveE.remove(rootEntry);
				LevelData.reserveD.remove(rootEntry);
		break;
		case 81: LevelData.reserveE.remove(rootEntry);
		break;
		case 83: LevelData.reserveE.remove(rootEntry);
		break;
		case 84: LevelData.reserveE.remove(rootEntry);
				LevelData.reserveD.remove(rootEntry);
				LevelData.reserveC.remove(rootEntry);
				LevelData.reserveB.remove(rootEntry);
				LevelData.reserveA.remove(rootEntry);
				LevelData.reserveZ.remove(rootEntry);
				LevelData.bufferTwentyFour.remove(rootEntry);
				LevelData.bufferTwentyThree.remove(rootEntry);
				LevelData.bufferTwentyTwo.remove(rootEntry);
				LevelData.bufferTwentyOne.remove(rootEntry);
				LevelData.bufferTwenty.remove(rootEntry);
	  		break;
		case 85: LevelData.reserveE.remove(rootEntry);
	  		break;
		case 89: LevelData.reserveD.remove(rootEntry);
		break;
		case 90: LevelData.reserveE.remove(rootEntry);
				LevelData.reserveD.remove(rootEntry);
				LevelData.reserveC.remove(rootEntry);
				LevelData.reserveB.remove(rootEntry);
				LevelData.reserveA.remove(rootEntry);
				LevelData.reserveZ.remove(rootEntry);
				LevelData.bufferTwentyFour.remove(rootEntry);
				LevelData.bufferTwentyThree.remove(rootEntry);
				LevelData.bufferTwentyTwo.remove(rootEntry);
				LevelData.bufferTwentyOne.remove(rootEntry);
				LevelData.bufferTwenty.remove(rootEntry);
				LevelData.bufferEighteen.remove(rootEntry);
				LevelData.bufferSeventeen.remove(rootEntry);
				LevelData.bufferSixteen.remove(rootEntry);
				LevelData.bufferFourteen.remove(rootEntry);
				LevelData.bufferThirteen.remove(rootEntry);
				LevelData.bufferTwelve.remove(rootEntry);
				LevelData.bufferEleven.remove(rootEntry);
	  		break;
		case 98: LevelData.reserveE.remove(rootEntry);
				LevelData.reserveD.remove(rootEntry);
				LevelData.reserveC.remove(rootEntry);
				LevelData.reserveB.remove(rootEntry);
				LevelData.reserveA.remove(rootEntry);
				LevelData.reserveZ.remove(rootEntry);
				LevelData.bufferTwentyFour.remove(rootEntry);
				LevelData.bufferTwentyThree.remove(rootEntry);
	  	break;
		case 117: LevelData.reserveE.remove(rootEntry);
	 		 	  LevelData.reserveD.remove(rootEntry);
 		 		  LevelData.reserveC.remove(rootEntry);
		break;
		case 122: LevelData.reserveD.remove(rootEntry);
				LevelData.reserveB.remove(rootEntry);
		break;
		case 125: LevelData.reserveE.remove(rootEntry);
				LevelData.reserveD.remove(rootEntry);
				LevelData.reserveC.remove(rootEntry);
				LevelData.reserveB.remove(rootEntry);
			break;
		case 126: LevelData.reserveD.remove(rootEntry);
				LevelData.reserveB.remove(rootEntry);
				LevelData.reserveZ.remove(rootEntry);
				LevelData.bufferTwentyThree.remove(rootEntry);
				LevelData.bufferTwentyOne.remove(rootEntry);
				LevelData.bufferNineteen.remove(rootEntry);
				LevelData.bufferSeventeen.remove(rootEntry);
				LevelData.bufferFifteen.remove(rootEntry);
		break;
		case 150: LevelData.reserveE.remove(rootEntry);
  			break;
		case 155: LevelData.reserveE.remove(rootEntry);
				 LevelData.reserveD.remove(rootEntry);
				break;
		default: break;

		}
	}

	/**
	 * Builds the play screen from levelLayouts[3] with a 0xFF000000 background. Like
	 * buildLoadingScreen, it makes no setGrid call. Slots 8 to 17, 19 to 21, 23 and 24 get
	 * dataBlocks 16 to 30 in order, and scripts run for slots 0 to 25. Renderer.play(9,
	 * Integer.MAX_VALUE, 1, true) is called before the flush.
	 */
	public static final void buildPlay() {

		ActiveRegistry registry = GameScreen.instance.mainLayer;

		Renderer.setWidth(480);
		Renderer.setBackground( 0xFF000000 );
		Renderer.attachRegistry(registry);
		Renderer.attachRegistry(registry);
		int[] slots = decodeSpriteList( LevelData.levelLayouts[3] );

		for (int i = 0; i < slots.length; i++) {
			LevelData.tempR = LevelData.tempP = slots[i];
			switch (i) {
			// Blocks 16 to 30 are those the create methods apply with useStyle for types 23 to 39;
			// slots 18 and 22 get no block in this pass.
			case 8: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[16]); break;
			case 9: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[17]); break;
			case 10: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[18]); break;
			case 11: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[19]); break;
			case 12: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[20]); break;
			case 13: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[21]); break;
			case 14: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[22]); break;
			case 15: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[23]); break;
			case 16: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[24]); break;
			case 17: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[25]); break;
			case 19: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[26]); break;
			case 20: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[27]); break;
			case 21: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[28]); break;
			case 23: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[29]); break;
			case 24: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[30]); break;
			default: break;
			}
		}

		for (int i = 0; i < slots.length; i++) {
			LevelData.tempR = LevelData.tempP = slots[i];
			if (i >= 0 && i <= 25) { runWidgetScripts(LevelData.tempP); }
		}

		// Renderer.play runs after every script and before flushAdditions; buildTitleMenu passes 8
		// and false instead of 9 and true.
		Renderer.play(9, Integer.MAX_VALUE, 1, true);
		GameScreen.instance.mainLayer.flushAdditions();
	}

	/**
	 * Builds the title menu from levelLayouts[2] with TileGrid.create(2). Slots 1 to 3 get
	 * dataBlocks 14, 15 and 7, the blocks createWidgetById gives types 12, 13 and 14, and only
	 * slots 0 to 3 run their scripts.
	 */
	public static final void buildTitleMenu() {

		ActiveRegistry registry = GameScreen.instance.mainLayer;

		registry.setGrid( TileGrid.create( 2 ) );
		Renderer.setWidth(480);
		Renderer.setBackground( 0xFFFFFFFF );
		Renderer.attachRegistry(registry);
		Renderer.attachRegistry(registry);
		int[] slots = decodeSpriteList( LevelData.levelLayouts[2] );

		for (int i = 0; i < slots.length; i++) {
			LevelData.tempR = LevelData.tempP = slots[i];
			switch (i) {
			case 1:	registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[14]);
					break;
			case 2: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[15]);
					break;
			case 3: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[7]);
					break;
			default: break;
			}
		}

		// The switch falls through from 0 to 3, so those four slots share one call and all later
		// slots are skipped.
		for (int i = 0; i < slots.length; i++) {
			LevelData.tempR = LevelData.tempP = slots[i];
			switch (i) {
			case 0:
			case 1:
			case 2:
			case 3: runWidgetScripts(LevelData.tempP);
					break;
			default: break;
			}
		}

		Renderer.play(8, Integer.MAX_VALUE, 1, false);
		GameScreen.instance.mainLayer.flushAdditions();

	}

	/**
	 * Builds the splash screen from levelLayouts[1] at width 800 with TileGrid.create(1). Slot 4
	 * gets dataBlocks[13], slots 6 and 7 get reserveE seeds, and slots 0 to 7 run their scripts.
	 */
	public static final void buildSplashScreen() {

		ActiveRegistry registry = GameScreen.instance.mainLayer;


		registry.setGrid( TileGrid.create( 1 ) );
		Renderer.setWidth(800);
		Renderer.setBackground( 0xFFFFFFFF );
		Renderer.attachRegistry(registry);
		Renderer.attachRegistry(registry);
		int[] slots = decodeSpriteList( LevelData.levelLayouts[1] );

		for (int i = 0; i < slots.length; i++) {
			LevelData.tempR = LevelData.tempP = slots[i];
			switch (i) {
			case 4: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[13]); break;
			// 1000 * 2880 = 2,880,000 and 1300 * 2880 = 3,744,000. Both are written before any
			// script runs, so the scripts of slots 6 and 7 find them.
			case 6: LevelData.reserveE.put(LevelData.tempP, new Integer( 1000 * 2880  ));  break;
			case 7: LevelData.reserveE.put(LevelData.tempP, new Integer( 1300 * 2880  )); break;
			default: break;
			}
		}

		for (int i = 0; i < slots.length; i++) {
			LevelData.tempR = LevelData.tempP = slots[i];
			if (i >= 0 && i <= 7) { runWidgetScripts(LevelData.tempP); }
		}

		GameScreen.instance.mainLayer.flushAdditions();
	}

	/**
	 * Builds the loading screen from levelLayouts[0] at width 800 with a 0xFF000000 background and
	 * no setGrid call. Slot 1 gets dataBlocks[12], the block createWidgetByIndex gives index 3.
	 */
	public static final void buildLoadingScreen() {

		ActiveRegistry registry = GameScreen.instance.mainLayer;


		Renderer.setWidth(800);
		Renderer.setBackground( 0xFF000000 );
		Renderer.attachRegistry(registry);
		Renderer.attachRegistry(registry);
		int[] slots = decodeSpriteList( LevelData.levelLayouts[0] );

		for (int i = 0; i < slots.length; i++) {
			LevelData.tempR = LevelData.tempP = slots[i];
			switch (i) {
			case 1: registry.getBundle(LevelData.tempP).setStyle(LevelData.dataBlocks[12]);
					break;
			default: break;
			}
		}

		for (int i = 0; i < slots.length; i++) {
			LevelData.tempR = LevelData.tempP = slots[i];
			// Only slots 0 and 1 run scripts. Slot 1 is hidden after its scripts, so that
			// setVisible call is the last one made on it here.
			switch (i) { case 0: runWidgetScripts(LevelData.tempP);
						 break;
						 case 1: runWidgetScripts(LevelData.tempP);
						 // tempR still equals slot 1's id here because runWidgetScripts restores
						 // tempR before returning.
						 LevelData.currentBundle = registry.getBundle(LevelData.tempR);
						 Renderer.setVisible(LevelData.currentBundle, false);
						 break;
						 default: break;
			}
		}
		GameScreen.instance.mainLayer.flushAdditions();
	}

    /**
     * The setTier helpers write under LevelData.tempP, so callers must set it to the target widget
     * id first. Their numbers match buildShop slots 3, 4, 5, 6 and 9.
     */
    private static void setTierOneValues() {
		// Writes nine keys, reserveC to bufferTwenty. reserveE and reserveD are not written, so
		// type 59 keeps whatever those maps already hold for it.
		LevelData.reserveC.put(LevelData.tempP, new Integer(2160 * 1000));
		LevelData.reserveB.put(LevelData.tempP, new Integer(   5760 * 1000));
		LevelData.reserveA.put(LevelData.tempP, new Integer(  28800 * 1000));
		LevelData.reserveZ.put(LevelData.tempP, new Integer(    288 * 1000));
		LevelData.bufferTwentyFour.put(LevelData.tempP, new Integer(    576 * 1000));
		LevelData.bufferTwentyThree.put(LevelData.tempP, new Integer(    864 * 1000));
		LevelData.bufferTwentyTwo.put(LevelData.tempP, new Integer(   1440 * 1000));
		LevelData.bufferTwentyOne.put(LevelData.tempP, new Integer( 144000 * 1000));
		LevelData.bufferTwenty.put(LevelData.tempP, new Integer(   2880 * 1000));
	}
	/**
	 * Writes six keys. reserveE is 5760 unscaled while the rest carry the * 1000 factor; 7200 *
	 * 1000, for example, is 7,200,000.
	 */
	private static void setTierTwoValues() {
		LevelData.reserveE.put(LevelData.tempP, new Integer(   5760     ));
		LevelData.reserveC.put(LevelData.tempP, new Integer(  7200 * 1000));
		LevelData.reserveB.put(LevelData.tempP, new Integer(  28800 * 1000));
	   	LevelData.reserveZ.put(LevelData.tempP, new Integer(  14400 * 1000));
	   	LevelData.bufferTwentyFour.put(LevelData.tempP, new Integer(  28800 * 1000));
	   	LevelData.bufferTwentyThree.put(LevelData.tempP, new Integer(  43200 * 1000));
	}
	/**
	 * Writes eight keys. The last four (5760, 8640, 11520 and 14400) are unscaled and are the
	 * values script 61 compares with persistentValues[1] to choose layers 15, 20, 21 and 21.
	 */
	private static void setTierThreeValues() {
		LevelData.reserveE.put(LevelData.tempP, new Integer(    8640     ));
		LevelData.reserveC.put(LevelData.tempP, new Integer(  14400 * 1000));
		LevelData.reserveB.put(LevelData.tempP, new Integer(  57600 * 1000));
		LevelData.reserveA.put(LevelData.tempP, new Integer( 288000 * 1000));
		LevelData.reserveZ.put(LevelData.tempP, new Integer(   5760     ));
		LevelData.bufferTwentyFour.put(LevelData.tempP, new Integer(   8640     ));
		LevelData.bufferTwentyThree.put(LevelData.tempP, new Integer(  11520     ));
		LevelData.bufferTwentyTwo.put(LevelData.tempP, new Integer(  14400     ));
	}
	/**
	 * Writes the same keys as setTierTwoValues, with larger reserveE, reserveC and reserveB
	 * (11520, 14,400,000 and 43,200,000) and the same reserveZ, bufferTwentyFour and
	 * bufferTwentyThree.
	 */
	private static void setTierFourValues() {
		LevelData.reserveE.put(LevelData.tempP, new Integer(  11520     ));
		LevelData.reserveC.put(LevelData.tempP, new Integer(  14400 * 1000));
		LevelData.reserveB.put(LevelData.tempP, new Integer(  43200 * 1000));
	   	LevelData.reserveZ.put(LevelData.tempP, new Integer(  14400 * 1000));
	   	LevelData.bufferTwentyFour.put(LevelData.tempP, new Integer(  28800 * 1000));
	   	LevelData.bufferTwentyThree.put(LevelData.tempP, new Integer(  43200 * 1000));
	}
	/**
	 * Writes seven keys and is the only helper that writes reserveD, at 72,000,000. 1440000 * 1000
	 * = 1,440,000,000 in reserveB is computed in int and sits below Integer.MAX_VALUE, so raising
	 * either factor risks overflow.
	 */
	private static void setTierFiveValues() {
		LevelData.reserveE.put(LevelData.tempP, new Integer(  20160     ));
		LevelData.reserveD.put(LevelData.tempP, new Integer(  72000 * 1000));
		LevelData.reserveC.put(LevelData.tempP, new Integer( 288000 * 1000));
		LevelData.reserveB.put(LevelData.tempP, new Integer(1440000 * 1000));
		LevelData.reserveZ.put(LevelData.tempP, new Integer(   5760     ));
		LevelData.bufferTwentyFour.put(LevelData.tempP, new Integer(   8640     ));
		LevelData.bufferTwentyThree.put(LevelData.tempP, new Integer(  11520     ));
	}

}
