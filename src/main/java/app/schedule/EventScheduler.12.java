package app.schedule;

import app.data.IntList;
import app.data.ItemList;
import app.data.LevelData;
import app.data.MathUtil;
import app.data.Numbers;
import app.data.Renderer;
import platforms.common.Strings;

/**
 * Each handler saves the shared LevelData cursor (current slot, iterated
 * member and shared record), works on the given slot and restores the cursor.
 * While a registry group is walked, its depth counter is raised so the group
 * is not compacted underneath the loop.
 */
public final class EventScheduler {
	private ActiveRegistry registry;

	private Engine context;

	private static void updateTimerText(int slot) {
		ActiveRegistry activeReg = Engine.instance.registry;

		int savedR = LevelData.currentSlot;
		int savedP = LevelData.tempP;
		IntList savedT = LevelData.sharedRecord;

		LevelData.currentSlot = slot;

		{
			IntList list = ActiveRegistry.groups[68];

			// A counter rather than a flag, because resetAllTimers walks group 68 again from
			// inside this loop and raises the depth to 2. The group stays protected until both
			// walks have lowered it.
			ActiveRegistry.groupDepth[68]++;
			for (int idx = 0; idx < list.size; idx++) {
				// Entries of -1 are holes left by removals. They stay in place while the depth is
				// above zero and must be skipped.
				if (list.items[idx] != -1) {
					LevelData.tempP = list.items[idx];

					{
						// This runs once per live member of group 68, and each call resets every
						// group in full, so one member or many give the same result. With group 68
						// empty, nothing is reset and groups 115, 116 and 57 keep their state.
						resetAllTimers(LevelData.tempP); 
					}
				}
			}
			ActiveRegistry.groupDepth[68]--;
			// Clamping keeps the counter at zero or above, so an extra decrement cannot leave it
			// negative.
			if(ActiveRegistry.groupDepth[68] < 0){ActiveRegistry.groupDepth[68] = 0;}
		}

		// Runs after the reset loop, so the state 18 or 19 chosen here is applied to group 115
		// members only after they have been made visible.
		updateDailyIcons(LevelData.currentSlot); 

		{
			IntList list = ActiveRegistry.groups[68];

			ActiveRegistry.groupDepth[68]++;
			for (int idx = 0; idx < list.size; idx++) {
				if (list.items[idx] != -1) {
					LevelData.tempP = list.items[idx];

					activeReg.labelsAt(LevelData.tempP).setLine(2, Strings.texts[67]);
				}
			}
			ActiveRegistry.groupDepth[68]--;
			if(ActiveRegistry.groupDepth[68] < 0){ActiveRegistry.groupDepth[68] = 0;}
		}

		if (LevelData.defaultValues[8] != 8640L) {

			{
				IntList list = ActiveRegistry.groups[68];

				ActiveRegistry.groupDepth[68]++;
				for (int idx = 0; idx < list.size; idx++) {
					if (list.items[idx] != -1) {
						LevelData.tempP = list.items[idx];

						activeReg.labelsAt(LevelData.tempP).setLine(0, Strings.texts[68]);
						activeReg.labelsAt(LevelData.tempP).setLine(1, Integer.toString(Numbers.toDisplay((long)((Integer)LevelData.reserveD.get(LevelData.currentSlot)).intValue())));
					}
				}
				ActiveRegistry.groupDepth[68]--;
				if(ActiveRegistry.groupDepth[68] < 0){ActiveRegistry.groupDepth[68] = 0;}
			}

		} else {

			{
				IntList list = ActiveRegistry.groups[68];

				ActiveRegistry.groupDepth[68]++;
				for (int idx = 0; idx < list.size; idx++) {
					if (list.items[idx] != -1) {
						LevelData.tempP = list.items[idx];

						activeReg.labelsAt(LevelData.tempP).setLine(0, Strings.texts[68]);
						activeReg.labelsAt(LevelData.tempP).setLine(1, Strings.texts[32]);
					}
				}
				ActiveRegistry.groupDepth[68]--;
				if(ActiveRegistry.groupDepth[68] < 0){ActiveRegistry.groupDepth[68] = 0;}
			}
		}

		LevelData.currentSlot = savedR;
		LevelData.tempP = savedP;
		LevelData.sharedRecord = savedT;
	}

	private static void consumeDailyQuota(int slot) {
		int savedR = LevelData.currentSlot;
		int savedP = LevelData.tempP;
		IntList savedT = LevelData.sharedRecord;

		LevelData.currentSlot = slot;

		// The quota can be spent only while defaultValues[8] is exactly 2880. updateDailyIcons
		// uses the same test, so changing one test without the other makes the icon disagree with
		// what a spend would do.
		if (LevelData.defaultValues[8] == 2880L) {
			// When the balance is below the slot's cost, nothing is charged, but the flags are
			// still cleared below.
			if ((long)LevelData.persistentValues[7] < ((Integer)LevelData.reserveD.get(LevelData.currentSlot)).intValue()) {
				clearDailyFlags(LevelData.currentSlot); 
			} else {
				Renderer.trigger(0, 66, 0, false);
				// Deducts the cost from the balance: 5000 - 2880 leaves 2120. The >= check above
				// keeps the result at zero or above.
				LevelData.persistentValues[7] = (int)(0L - ((Integer)LevelData.reserveD.get(LevelData.currentSlot)).intValue()) + LevelData.persistentValues[7];
				// Stores 8640 so the test above fails on later calls and no second charge is
				// taken. The value stays until other code writes 2880 again.
				LevelData.defaultValues[8] = 8640;
				clearDailyFlags(LevelData.currentSlot); 
			}
		} else {
			clearDailyFlags(LevelData.currentSlot); 
		}

		// Runs on every path, whether or not anything was charged.
		refreshEighthGroupAltLabels(LevelData.currentSlot); 

		LevelData.currentSlot = savedR;
		LevelData.tempP = savedP;
		LevelData.sharedRecord = savedT;
	}

	private static void updateDailyIcons(int slot) {
		ActiveRegistry activeReg = Engine.instance.registry;

		int savedR = LevelData.currentSlot;
		int savedP = LevelData.tempP;
		IntList savedT = LevelData.sharedRecord;

		LevelData.currentSlot = slot;

		// Uses state 18 exactly when consumeDailyQuota would charge. Every other case, including a
		// non-2880 value, uses state 19.
		if (LevelData.defaultValues[8] == 2880L) {
			if ((long)LevelData.persistentValues[7] >= ((Integer)LevelData.reserveD.get(LevelData.currentSlot)).intValue()) {

				{
					IntList list = ActiveRegistry.groups[115];

					ActiveRegistry.groupDepth[115]++;
					for (int idx = 0; idx < list.size; idx++) {
						if (list.items[idx] != -1) {
							LevelData.tempP = list.items[idx];

							LevelData.mainAudio = activeReg.objectAt(LevelData.tempP);

							Renderer.setState(activeReg, LevelData.mainAudio, 18);
						}
					}
					ActiveRegistry.groupDepth[115]--;
					if(ActiveRegistry.groupDepth[115] < 0){ActiveRegistry.groupDepth[115] = 0;}
				}

			} else {

				{
					IntList list = ActiveRegistry.groups[115];

					ActiveRegistry.groupDepth[115]++;
					for (int idx = 0; idx < list.size; idx++) {
						if (list.items[idx] != -1) {
							LevelData.tempP = list.items[idx];

							LevelData.mainAudio = activeReg.objectAt(LevelData.tempP);

							Renderer.setState(activeReg, LevelData.mainAudio, 19);
						}
					}
					ActiveRegistry.groupDepth[115]--;
					if(ActiveRegistry.groupDepth[115] < 0){ActiveRegistry.groupDepth[115] = 0;}
				}
			}
		} else {

			{
				IntList list = ActiveRegistry.groups[115];

				ActiveRegistry.groupDepth[115]++;
				for (int idx = 0; idx < list.size; idx++) {
					if (list.items[idx] != -1) {
						LevelData.tempP = list.items[idx];

						LevelData.mainAudio = activeReg.objectAt(LevelData.tempP);

						Renderer.setState(activeReg, LevelData.mainAudio, 19);
					}
				}
				ActiveRegistry.groupDepth[115]--;
				if(ActiveRegistry.groupDepth[115] < 0){ActiveRegistry.groupDepth[115] = 0;}
			}
		}

		LevelData.currentSlot = savedR;
		LevelData.tempP = savedP;
		LevelData.sharedRecord = savedT;
	}

	private static void clearDailyFlags(int slot) {
		int savedR = LevelData.currentSlot;
		int savedP = LevelData.tempP;
		IntList savedT = LevelData.sharedRecord;

		LevelData.currentSlot = slot;

		{
			// Zeroes reserveB for every live group 56 member before the group 68 displays are
			// refreshed. The refresh therefore sees the cleared values.
			IntList list = ActiveRegistry.groups[56];

			ActiveRegistry.groupDepth[56]++;
			for (int idx = 0; idx < list.size; idx++) {
				if (list.items[idx] != -1) {
					LevelData.tempP = list.items[idx];

					LevelData.reserveB.put(LevelData.tempP, new Integer(0));
				}
			}
			ActiveRegistry.groupDepth[56]--;
			if(ActiveRegistry.groupDepth[56] < 0){ActiveRegistry.groupDepth[56] = 0;}
		}

		{
			IntList list = ActiveRegistry.groups[68];

			ActiveRegistry.groupDepth[68]++;
			for (int idx = 0; idx < list.size; idx++) {
				if (list.items[idx] != -1) {
					LevelData.tempP = list.items[idx];

					refreshDisplayAndResetOffsets(LevelData.tempP); 
				}
			}
			ActiveRegistry.groupDepth[68]--;
			if(ActiveRegistry.groupDepth[68] < 0){ActiveRegistry.groupDepth[68] = 0;}
		}

		LevelData.currentSlot = savedR;
		LevelData.tempP = savedP;
		LevelData.sharedRecord = savedT;
	}

	private static void updateWeekText(int slot) {
		ActiveRegistry activeReg = Engine.instance.registry;

		int savedR = LevelData.currentSlot;
		int savedP = LevelData.tempP;
		IntList savedT = LevelData.sharedRecord;

		LevelData.currentSlot = slot;

		{
			IntList list = ActiveRegistry.groups[68];

			ActiveRegistry.groupDepth[68]++;
			for (int idx = 0; idx < list.size; idx++) {
				if (list.items[idx] != -1) {
					LevelData.tempP = list.items[idx];

					{
						resetAllTimers(LevelData.tempP); 
					}
				}
			}
			ActiveRegistry.groupDepth[68]--;
			if(ActiveRegistry.groupDepth[68] < 0){ActiveRegistry.groupDepth[68] = 0;}
		}

		updateWeeklyIcons(LevelData.currentSlot); 

		{
			IntList list = ActiveRegistry.groups[68];

			ActiveRegistry.groupDepth[68]++;
			for (int idx = 0; idx < list.size; idx++) {
				if (list.items[idx] != -1) {
					LevelData.tempP = list.items[idx];

					activeReg.labelsAt(LevelData.tempP).setLine(2, Strings.texts[69]);
				}
			}
			ActiveRegistry.groupDepth[68]--;
			if(ActiveRegistry.groupDepth[68] < 0){ActiveRegistry.groupDepth[68] = 0;}
		}

		// The weekly logic reverses the daily one. A value of 0 means the quota is open and shows
		// the cost; any other value shows texts[32].
		if (LevelData.defaultValues[9] == 0L) {

			{
				IntList list = ActiveRegistry.groups[68];

				ActiveRegistry.groupDepth[68]++;
				for (int idx = 0; idx < list.size; idx++) {
					if (list.items[idx] != -1) {
						LevelData.tempP = list.items[idx];

						activeReg.labelsAt(LevelData.tempP).setLine(0, Strings.texts[70]);
						activeReg.labelsAt(LevelData.tempP).setLine(1, Integer.toString(Numbers.toDisplay((long)((Integer)LevelData.reserveD.get(LevelData.currentSlot)).intValue())));
					}
				}
				ActiveRegistry.groupDepth[68]--;
				if(ActiveRegistry.groupDepth[68] < 0){ActiveRegistry.groupDepth[68] = 0;}
			}

		} else {

			{
				IntList list = ActiveRegistry.groups[68];

				ActiveRegistry.groupDepth[68]++;
				for (int idx = 0; idx < list.size; idx++) {
					if (list.items[idx] != -1) {
						LevelData.tempP = list.items[idx];

						activeReg.labelsAt(LevelData.tempP).setLine(0, Strings.texts[70]);
						activeReg.labelsAt(LevelData.tempP).setLine(1, Strings.texts[32]);
					}
				}
				ActiveRegistry.groupDepth[68]--;
				if(ActiveRegistry.groupDepth[68] < 0){ActiveRegistry.groupDepth[68] = 0;}
			}
		}

		LevelData.currentSlot = savedR;
		LevelData.tempP = savedP;
		LevelData.sharedRecord = savedT;
	}

	private static void consumeWeeklyQuota(int slot) {
		int savedR = LevelData.currentSlot;
		int savedP = LevelData.tempP;
		IntList savedT = LevelData.sharedRecord;

		LevelData.currentSlot = slot;

		// The weekly quota is open only while defaultValues[9] is 0. Paying stores 2880, which
		// closes it until something resets it to 0.
		if (LevelData.defaultValues[9] == 0L) {
			if ((long)LevelData.persistentValues[7] < ((Integer)LevelData.reserveD.get(LevelData.currentSlot)).intValue()) {
				clearWeeklyFlags(LevelData.currentSlot); 
			} else {
				Renderer.trigger(0, 64, 0, false);
				// Same deduction as the daily quota. For example, a balance of 3000 with a cost of
				// 2880 becomes 120.
				LevelData.persistentValues[7] = (int)(0L - ((Integer)LevelData.reserveD.get(LevelData.currentSlot)).intValue()) + LevelData.persistentValues[7];
				LevelData.defaultValues[9] = 2880;
				clearWeeklyFlags(LevelData.currentSlot); 
			}
		} else {
			clearWeeklyFlags(LevelData.currentSlot); 
		}

		// Refreshes labels on every path, whether or not anything was charged.
		refreshSixthGroupLabels(LevelData.currentSlot); 

		LevelData.currentSlot = savedR;
		LevelData.tempP = savedP;
		LevelData.sharedRecord = savedT;
	}

	private static void updateWeeklyIcons(int slot) {
		ActiveRegistry activeReg = Engine.instance.registry;

		int savedR = LevelData.currentSlot;
		int savedP = LevelData.tempP;
		IntList savedT = LevelData.sharedRecord;

		LevelData.currentSlot = slot;

		// Mirrors the test in consumeWeeklyQuota: state 18 only when that method would charge,
		// otherwise state 19.
		if (LevelData.defaultValues[9] == 0L) {
			if ((long)LevelData.persistentValues[7] >= ((Integer)LevelData.reserveD.get(LevelData.currentSlot)).intValue()) {

				{
					IntList list = ActiveRegistry.groups[115];

					ActiveRegistry.groupDepth[115]++;
					for (int idx = 0; idx < list.size; idx++) {
						if (list.items[idx] != -1) {
							LevelData.tempP = list.items[idx];

							LevelData.mainAudio = activeReg.objectAt(LevelData.tempP);

							Renderer.setState(activeReg, LevelData.mainAudio, 18);
						}
					}
					ActiveRegistry.groupDepth[115]--;
					if(ActiveRegistry.groupDepth[115] < 0){ActiveRegistry.groupDepth[115] = 0;}
				}

			} else {

				{
					IntList list = ActiveRegistry.groups[115];

					ActiveRegistry.groupDepth[115]++;
					for (int idx = 0; idx < list.size; idx++) {
						if (list.items[idx] != -1) {
							LevelData.tempP = list.items[idx];

							LevelData.mainAudio = activeReg.objectAt(LevelData.tempP);

							Renderer.setState(activeReg, LevelData.mainAudio, 19);
						}
					}
					ActiveRegistry.groupDepth[115]--;
					if(ActiveRegistry.groupDepth[115] < 0){ActiveRegistry.groupDepth[115] = 0;}
				}
			}
		} else {

			{
				IntList list = ActiveRegistry.groups[115];

				ActiveRegistry.groupDepth[115]++;
				for (int idx = 0; idx < list.size; idx++) {
					if (list.items[idx] != -1) {
						LevelData.tempP = list.items[idx];

						LevelData.mainAudio = activeReg.objectAt(LevelData.tempP);

						Renderer.setState(activeReg, LevelData.mainAudio, 19);
					}
				}
				ActiveRegistry.groupDepth[115]--;
				if(ActiveRegistry.groupDepth[115] < 0){ActiveRegistry.groupDepth[115] = 0;}
			}
		}

		LevelData.currentSlot = savedR;
		LevelData.tempP = savedP;
		LevelData.sharedRecord = savedT;
	}

	private static void clearWeeklyFlags(int slot) {
		int savedR = LevelData.currentSlot;
		int savedP = LevelData.tempP;
		IntList savedT = LevelData.sharedRecord;

		LevelData.currentSlot = slot;

		{
			IntList list = ActiveRegistry.groups[56];

			ActiveRegistry.groupDepth[56]++;
			for (int idx = 0; idx < list.size; idx++) {
				if (list.items[idx] != -1) {
					LevelData.tempP = list.items[idx];

					LevelData.reserveB.put(LevelData.tempP, new Integer(0));
				}
			}
			ActiveRegistry.groupDepth[56]--;
			if(ActiveRegistry.groupDepth[56] < 0){ActiveRegistry.groupDepth[56] = 0;}
		}

		{
			IntList list = ActiveRegistry.groups[68];

			ActiveRegistry.groupDepth[68]++;
			for (int idx = 0; idx < list.size; idx++) {
				if (list.items[idx] != -1) {
					LevelData.tempP = list.items[idx];

					refreshDisplayAndResetOffsets(LevelData.tempP); 
				}
			}
			ActiveRegistry.groupDepth[68]--;
			if(ActiveRegistry.groupDepth[68] < 0){ActiveRegistry.groupDepth[68] = 0;}
		}

		LevelData.currentSlot = savedR;
		LevelData.tempP = savedP;
		LevelData.sharedRecord = savedT;
	}

	/**
	 * Makes every live member of groups 68, 115 and 116 visible, and resets reserveD to 2880 for
	 * each live group 57 member. 2880 matches the cost initTimers assigns.
	 */
	private static void resetAllTimers(int slot) {
		ActiveRegistry activeReg = Engine.instance.registry;

		int savedR = LevelData.currentSlot;
		int savedP = LevelData.tempP;
		IntList savedT = LevelData.sharedRecord;

		LevelData.currentSlot = slot;

		{
			IntList list = ActiveRegistry.groups[68];

			ActiveRegistry.groupDepth[68]++;
			for (int idx = 0; idx < list.size; idx++) {
				if (list.items[idx] != -1) {
					LevelData.tempP = list.items[idx];

					LevelData.mainAudio = activeReg.objectAt(LevelData.tempP);

					Renderer.setVisible(LevelData.mainAudio, true);

				}
			}
			ActiveRegistry.groupDepth[68]--;
			if(ActiveRegistry.groupDepth[68] < 0){ActiveRegistry.groupDepth[68] = 0;}
		}

		{
			IntList list = ActiveRegistry.groups[115];

			ActiveRegistry.groupDepth[115]++;
			for (int idx = 0; idx < list.size; idx++) {
				if (list.items[idx] != -1) {
					LevelData.tempP = list.items[idx];

					LevelData.mainAudio = activeReg.objectAt(LevelData.tempP);

					Renderer.setVisible(LevelData.mainAudio, true);

				}
			}
			ActiveRegistry.groupDepth[115]--;
			if(ActiveRegistry.groupDepth[115] < 0){ActiveRegistry.groupDepth[115] = 0;}
		}

		{
			IntList list = ActiveRegistry.groups[116];

			ActiveRegistry.groupDepth[116]++;
			for (int idx = 0; idx < list.size; idx++) {
				if (list.items[idx] != -1) {
					LevelData.tempP = list.items[idx];

					LevelData.mainAudio = activeReg.objectAt(LevelData.tempP);

					Renderer.setVisible(LevelData.mainAudio, true);

				}
			}
			ActiveRegistry.groupDepth[116]--;
			if(ActiveRegistry.groupDepth[116] < 0){ActiveRegistry.groupDepth[116] = 0;}
		}

		{
			IntList list = ActiveRegistry.groups[57];

			ActiveRegistry.groupDepth[57]++;
			for (int idx = 0; idx < list.size; idx++) {
				if (list.items[idx] != -1) {
					LevelData.tempP = list.items[idx];

					LevelData.reserveD.put(LevelData.tempP, new Integer(2880));

				}
			}
			ActiveRegistry.groupDepth[57]--;
			if(ActiveRegistry.groupDepth[57] < 0){ActiveRegistry.groupDepth[57] = 0;}
		}

		LevelData.currentSlot = savedR;
		LevelData.tempP = savedP;
		LevelData.sharedRecord = savedT;
	}

	/**
	 * Copies the slot's reserveE, reserveD and reserveC into defaultValues[10], [11] and [12].
	 * applyAllFlagged and applyAllTimers pass those three values to assignSlotValues, so they use
	 * whatever this method stored last.
	 */
	private static void loadSettings(int slot) {
		int savedR = LevelData.currentSlot;
		int savedP = LevelData.tempP;
		IntList savedT = LevelData.sharedRecord;

		LevelData.currentSlot = slot;

		LevelData.defaultValues[10] = ((Integer)LevelData.reserveE.get(LevelData.currentSlot)).intValue();
		LevelData.defaultValues[11] = ((Integer)LevelData.reserveD.get(LevelData.currentSlot)).intValue();
		LevelData.defaultValues[12] = ((Integer)LevelData.reserveC.get(LevelData.currentSlot)).intValue();

		LevelData.currentSlot = savedR;
		LevelData.tempP = savedP;
		LevelData.sharedRecord = savedT;
	}

	private static void applyToFlaggedDaily(int slot) {
		int savedR = LevelData.currentSlot;
		int savedP = LevelData.tempP;
		IntList savedT = LevelData.sharedRecord;

		LevelData.currentSlot = slot;

		if (43200L < 23040L) {

			int savedInner = LevelData.tempP;
			ItemList list1 = (ItemList)LevelData.reserveD.get(LevelData.currentSlot);
			list1.beginIteration();
			for (int idx = 0; idx < list1.capacity(); idx++) {
				if (list1.isOccupied(idx)) {
					LevelData.tempP = list1.idAt(idx);

					dispatchBucket(LevelData.tempP, 43200L); 

				}
			}
			list1.endIteration();
			LevelData.tempP = savedInner;

		} else {

			int savedInner = LevelData.tempP;
			ItemList list1 = (ItemList)LevelData.reserveB.get(LevelData.currentSlot);
			list1.beginIteration();
			for (int idx = 0; idx < list1.capacity(); idx++) {
				if (list1.isOccupied(idx)) {
					LevelData.tempP = list1.idAt(idx);

					dispatchBucket(LevelData.tempP, 20160L); 

				}
			}
			list1.endIteration();
			LevelData.tempP = savedInner;
		}

		LevelData.currentSlot = savedR;
		LevelData.tempP = savedP;
		LevelData.sharedRecord = savedT;
	}

	private static void applyAllFlagged(int slot) {
		int savedR = LevelData.currentSlot;
		int savedP = LevelData.tempP;
		IntList savedT = LevelData.sharedRecord;

		LevelData.currentSlot = slot;

		{
			// The four passes run one after another over the reserveD and reserveB lists. Each
			// pass ends its iteration and restores tempP before the next one starts, so every pass
			// begins from the same outer cursor.
			int savedOuter = LevelData.tempP;
			ItemList list1 = (ItemList)LevelData.reserveD.get(LevelData.currentSlot);
			list1.beginIteration();
			for (int idx = 0; idx < list1.capacity(); idx++) {
				if (list1.isOccupied(idx)) {
					LevelData.tempP = list1.idAt(idx);

					refreshPrimaryLists(LevelData.tempP); 

				}
			}
			list1.endIteration();
			LevelData.tempP = savedOuter;

			ItemList list2 = (ItemList)LevelData.reserveB.get(LevelData.currentSlot);
			list2.beginIteration();
			for (int idx = 0; idx < list2.capacity(); idx++) {
				if (list2.isOccupied(idx)) {
					LevelData.tempP = list2.idAt(idx);

					dispatchBucket(LevelData.tempP, 0L);

				}
			}
			list2.endIteration();
			LevelData.tempP = savedOuter;

			ItemList list3 = (ItemList)LevelData.reserveD.get(LevelData.currentSlot);
			list3.beginIteration();
			for (int idx = 0; idx < list3.capacity(); idx++) {
				if (list3.isOccupied(idx)) {
					LevelData.tempP = list3.idAt(idx);

					// assignSlotValues reads defaultValues[10..12] as loadSettings last stored
					// them.
					assignSlotValues(LevelData.tempP, 20160L, 
											 LevelData.defaultValues[10],LevelData.defaultValues[11],LevelData.defaultValues[12]);

				}
			}
			list3.endIteration();
			LevelData.tempP = savedOuter;

			ItemList list4 = (ItemList)LevelData.reserveB.get(LevelData.currentSlot);
			list4.beginIteration();
			for (int idx = 0; idx < list4.capacity(); idx++) {
				if (list4.isOccupied(idx)) {
					LevelData.tempP = list4.idAt(idx);

					refreshPrimaryLists(LevelData.tempP); 

				}
			}
			list4.endIteration();
			LevelData.tempP = savedOuter;
		}

		LevelData.currentSlot = savedR;
		LevelData.tempP = savedP;
		LevelData.sharedRecord = savedT;
	}

	private static void applyAllTimers(int slot) {
		int savedR = LevelData.currentSlot;
		int savedP = LevelData.tempP;
		IntList savedT = LevelData.sharedRecord;

		LevelData.currentSlot = slot;

		{
			// Mirrors applyAllFlagged with the lists swapped: refresh over reserveB, dispatch over
			// reserveD with 20160, assign over reserveB with 0, then refresh over reserveD.
			int savedOuter = LevelData.tempP;
			ItemList list1 = (ItemList)LevelData.reserveB.get(LevelData.currentSlot);
			list1.beginIteration();
			for (int idx = 0; idx < list1.capacity(); idx++) {
				if (list1.isOccupied(idx)) {
					LevelData.tempP = list1.idAt(idx);

					refreshSecondaryLists(LevelData.tempP); 

				}
			}
			list1.endIteration();
			LevelData.tempP = savedOuter;

			ItemList list2 = (ItemList)LevelData.reserveD.get(LevelData.currentSlot);
			list2.beginIteration();
			for (int idx = 0; idx < list2.capacity(); idx++) {
				if (list2.isOccupied(idx)) {
					LevelData.tempP = list2.idAt(idx);

					dispatchBucket(LevelData.tempP, 20160L);

				}
			}
			list2.endIteration();
			LevelData.tempP = savedOuter;

			ItemList list3 = (ItemList)LevelData.reserveB.get(LevelData.currentSlot);
			list3.beginIteration();
			for (int idx = 0; idx < list3.capacity(); idx++) {
				if (list3.isOccupied(idx)) {
					LevelData.tempP = list3.idAt(idx);

					assignSlotValues(LevelData.tempP, 0L, 
											 LevelData.defaultValues[10],LevelData.defaultValues[11],LevelData.defaultValues[12]);

				}
			}
			list3.endIteration();
			LevelData.tempP = savedOuter;

			ItemList list4 = (ItemList)LevelData.reserveD.get(LevelData.currentSlot);
			list4.beginIteration();
			for (int idx = 0; idx < list4.capacity(); idx++) {
				if (list4.isOccupied(idx)) {
					LevelData.tempP = list4.idAt(idx);

					refreshSecondaryLists(LevelData.tempP); 

				}
			}
			list4.endIteration();
			LevelData.tempP = savedOuter;
		}

		// Called with all zeros only after the four passes have finished.
		applyRangeEffects(LevelData.currentSlot, 0L, 0L, 0L, 0L); 

		LevelData.currentSlot = savedR;
		LevelData.tempP = savedP;
		LevelData.sharedRecord = savedT;
	}

	private static void initTimers(int slot) {
		ActiveRegistry activeReg = Engine.instance.registry;

		int savedR = LevelData.currentSlot;
		int savedP = LevelData.tempP;
		IntList savedT = LevelData.sharedRecord;

		LevelData.currentSlot = slot;

		LevelData.mainAudio = activeReg.objectAt(LevelData.currentSlot);

		Renderer.setVisible(LevelData.mainAudio, true);

		// Sets reserveD to the same 2880 that resetAllTimers uses. reserveE starts at 28800.
		LevelData.reserveD.put(LevelData.currentSlot, new Integer(2880));
		LevelData.reserveE.put(LevelData.currentSlot, new Integer(28800));

		activeReg.labelsAt(LevelData.currentSlot).setLine(0, Integer.toString(Numbers.toDisplay((long)((Integer)LevelData.reserveE.get(LevelData.currentSlot)).intValue())));
		Renderer.schedule(15, LevelData.currentSlot, LevelData.mainAudio.id, 1000, true); 

		LevelData.currentSlot = savedR;
		LevelData.tempP = savedP;
		LevelData.sharedRecord = savedT;
	}

	private static void clearTimer(int slot) {
		ActiveRegistry activeReg = Engine.instance.registry;

		int savedR = LevelData.currentSlot;
		int savedP = LevelData.tempP;
		IntList savedT = LevelData.sharedRecord;

		LevelData.currentSlot = slot;

		// Zeroes the slot's reserveD and hides its object. Within this class, only initTimers or
		// resetAllTimers makes such an object visible again.
		LevelData.reserveD.put(LevelData.currentSlot, new Integer(0));

		LevelData.mainAudio = activeReg.objectAt(LevelData.currentSlot);

		Renderer.setVisible(LevelData.mainAudio, false);

		LevelData.currentSlot = savedR;
		LevelData.tempP = savedP;
		LevelData.sharedRecord = savedT;
	}

	private static void randomizeTimer(int slot) {
		ActiveRegistry activeReg = Engine.instance.registry;

		int savedR = LevelData.currentSlot;
		int savedP = LevelData.tempP;
		IntList savedT = LevelData.sharedRecord;

		LevelData.currentSlot = slot;

		LevelData.mainAudio = activeReg.objectAt(LevelData.currentSlot);

		// The x offset is drawn between 0 and 259200. The y offset uses the same range but is
		// negated, so it is always zero or negative.
		Renderer.moveBy(LevelData.mainAudio, (int)MathUtil.randomX(0L, 259200L), -(int)MathUtil.randomY(0L, 259200L)); 

		LevelData.currentSlot = savedR;
		LevelData.tempP = savedP;
		LevelData.sharedRecord = savedT;
	}

}
