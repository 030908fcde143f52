package app.schedule;

import app.data.ItemList;
import app.data.IntList;
import app.data.MathUtil;
import app.data.LevelData;
import app.data.Randomizer;
import app.data.Renderer;

/**
 * Every method works through the static fields of LevelData. Each one saves currentSlot, tempP and
 * sharedRecord on entry and puts them back before it returns, so a caller that invokes another
 * method here still sees its own slot afterwards.
 */
public final class EventScheduler
{
	private static EventScheduler instance = null;

	private ActiveRegistry registry;

	private Engine context;

	public EventScheduler(Engine context, ActiveRegistry registry)
	{
		super();
		this.registry = registry;
		this.context = context;

		// The check runs after the fields are assigned, so a second construction throws only after
		// filling in the rejected object. Nothing in this class clears instance, so no second
		// scheduler can be built in the same run.
		if (instance != null)
			throw new RuntimeException("Only one instance is allowed");
		instance = this;
	}

	/**
	 * Sets this slot's reserveD to 0, then runs four subscriber lists in a fixed order: 82, 90,
	 * 22, 23. advanceState relies on reserveD being 0 after this call unless it overwrites it.
	 */
	public static final void notifyNeighbors(int slot)
	{
		int tempA = LevelData.currentSlot;
		int tempB = LevelData.tempP;
		IntList tempC = LevelData.sharedRecord;
		IntList subscribers;

		LevelData.currentSlot = slot;
		LevelData.reserveD.put(LevelData.currentSlot, new Integer(0));

		// the depth counter marks the subscriber list as being iterated
		subscribers = ActiveRegistry.subscribers[82];
		ActiveRegistry.iterationDepth[82]++;
		// Entries of -1 are skipped rather than removed, so count stays fixed while the list is
		// walked and no position shifts under the loop.
		for (int loop_i = 0; loop_i < subscribers.count; ++loop_i)
			if (subscribers.values[loop_i] != -1)
			{
				LevelData.tempP = subscribers.values[loop_i];
				updateWindow(LevelData.tempP);
			}
		ActiveRegistry.iterationDepth[82]--;
		// The clamp keeps the depth from going negative if a nested call lowered it during the
		// loop. Every loop in this class repeats the same increment, decrement and clamp.
		if (ActiveRegistry.iterationDepth[82] < 0)
			ActiveRegistry.iterationDepth[82] = 0;

		subscribers = ActiveRegistry.subscribers[90];
		ActiveRegistry.iterationDepth[90]++;
		for (int loop_i2 = 0; loop_i2 < subscribers.count; ++loop_i2)
			if (subscribers.values[loop_i2] != -1)
			{
				LevelData.tempP = subscribers.values[loop_i2];
				refreshAllSlots(LevelData.tempP);
			}
		ActiveRegistry.iterationDepth[90]--;
		if (ActiveRegistry.iterationDepth[90] < 0)
			ActiveRegistry.iterationDepth[90] = 0;

		subscribers = ActiveRegistry.subscribers[22];
		ActiveRegistry.iterationDepth[22]++;
		for (int loop_i3 = 0; loop_i3 < subscribers.count; ++loop_i3)
			if (subscribers.values[loop_i3] != -1)
			{
				LevelData.tempP = subscribers.values[loop_i3];
				clearEntry(LevelData.tempP);
			}
		ActiveRegistry.iterationDepth[22]--;
		if (ActiveRegistry.iterationDepth[22] < 0)
			ActiveRegistry.iterationDepth[22] = 0;

		subscribers = ActiveRegistry.subscribers[23];
		ActiveRegistry.iterationDepth[23]++;
		for (int loop_i4 = 0; loop_i4 < subscribers.count; ++loop_i4)
			if (subscribers.values[loop_i4] != -1)
			{
				LevelData.tempP = subscribers.values[loop_i4];
				refreshEntryValues(LevelData.tempP);
			}
		ActiveRegistry.iterationDepth[23]--;
		if (ActiveRegistry.iterationDepth[23] < 0)
			ActiveRegistry.iterationDepth[23] = 0;

		{
			// The restore is not in a finally block, so an exception from a callee leaves the
			// globals pointing at this slot.
			LevelData.currentSlot = tempA;
			LevelData.tempP = tempB;
			LevelData.sharedRecord = tempC;
		}
	}

	/**
	 * Splits delta into a position: x is the remainder by 777600 and y is the negated quotient.
	 * For example, delta 1600000 gives quotient 2 and remainder 44800, so the entity is placed at
	 * (44800, -2).
	 */
	private static void applyDelta(int slot, long delta)
	{
		ActiveRegistry active = Engine.session.registry;

		int tempA = LevelData.currentSlot;
		int tempB = LevelData.tempP;
		IntList tempC = LevelData.sharedRecord;
		int index = slot;
		long time = delta;

		LevelData.currentSlot = index;

		{
			LevelData.mainAudio = active.getEntity(LevelData.currentSlot);
			// delta is narrowed to int before the split, so only values within the int range map
			// as in the example above.
			int offX = (int) MathUtil.remainder((int) time, 777600L);
			int offY = -(int) MathUtil.quotient((int) time, 777600L);
			Renderer.placeAt(LevelData.mainAudio, offX, offY);
		}
		{
			LevelData.currentSlot = tempA;
			LevelData.tempP = tempB;
			LevelData.sharedRecord = tempC;
		}
	}

	/**
	 * Order matters here. notifyNeighbors first sets reserveD to 0. reserveD ends at -2880 only
	 * when bufferTwentyTwo is 2880 or bufferTwentyFive exceeds bufferTwentyFour; otherwise it
	 * stays 0.
	 */
	public static final void advanceState(int slot)
	{
		ActiveRegistry active = Engine.session.registry;
		int tempA = LevelData.currentSlot;
		int tempB = LevelData.tempP;
		IntList tempC = LevelData.sharedRecord;
		IntList subscribers;

		LevelData.currentSlot = slot;
		notifyNeighbors(LevelData.currentSlot);
		if (((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot)).intValue() != 2880)
		{
			LevelData.mainAudio = active.getEntity(LevelData.currentSlot);
			Renderer.spawnEffect(7, LevelData.currentSlot, LevelData.mainAudio.param, 50, true);

			// This publish loop runs before the comparison below. publishValue may rewrite
			// bufferTwentyFive, so the comparison reads the values published here.
			subscribers = ActiveRegistry.subscribers[90];
			ActiveRegistry.iterationDepth[90]++;
			for (int loop_i = 0; loop_i < subscribers.count; ++loop_i)
				if (subscribers.values[loop_i] != -1)
				{
					LevelData.tempP = subscribers.values[loop_i];
					publishValue(LevelData.tempP);
				}
			ActiveRegistry.iterationDepth[90]--;
			if (ActiveRegistry.iterationDepth[90] < 0)
				ActiveRegistry.iterationDepth[90] = 0;

			if (((Integer) LevelData.bufferTwentyFive.get(LevelData.currentSlot)).intValue() > ((Integer) LevelData.bufferTwentyFour
					.get(LevelData.currentSlot)).intValue())
			{
				LevelData.reserveD.put(LevelData.currentSlot, new Integer(-2880));

				subscribers = ActiveRegistry.subscribers[82];
				ActiveRegistry.iterationDepth[82]++;
				for (int loop_i2 = 0; loop_i2 < subscribers.count; ++loop_i2)
					if (subscribers.values[loop_i2] != -1)
					{
						LevelData.tempP = subscribers.values[loop_i2];
						// reserveE is read again for every subscriber, so a callee that changes it
						// for the current slot changes what later subscribers receive.
						placeOffset(LevelData.tempP, ((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue());
					}
				ActiveRegistry.iterationDepth[82]--;
				if (ActiveRegistry.iterationDepth[82] < 0)
					ActiveRegistry.iterationDepth[82] = 0;

				subscribers = ActiveRegistry.subscribers[90];
				ActiveRegistry.iterationDepth[90]++;
				for (int loop_i3 = 0; loop_i3 < subscribers.count; ++loop_i3)
					if (subscribers.values[loop_i3] != -1)
					{
						LevelData.tempP = subscribers.values[loop_i3];
						setHeading(LevelData.tempP, ((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue());
					}
				ActiveRegistry.iterationDepth[90]--;
				if (ActiveRegistry.iterationDepth[90] < 0)
					ActiveRegistry.iterationDepth[90] = 0;

				subscribers = ActiveRegistry.subscribers[22];
				ActiveRegistry.iterationDepth[22]++;
				for (int loop_i4 = 0; loop_i4 < subscribers.count; ++loop_i4)
					if (subscribers.values[loop_i4] != -1)
					{
						LevelData.tempP = subscribers.values[loop_i4];
						applyNegativeDelta(LevelData.tempP, ((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue());
					}
				ActiveRegistry.iterationDepth[22]--;
				if (ActiveRegistry.iterationDepth[22] < 0)
					ActiveRegistry.iterationDepth[22] = 0;

				subscribers = ActiveRegistry.subscribers[23];
				ActiveRegistry.iterationDepth[23]++;
				for (int loop_i5 = 0; loop_i5 < subscribers.count; ++loop_i5)
					if (subscribers.values[loop_i5] != -1)
					{
						LevelData.tempP = subscribers.values[loop_i5];
						drawCounters(LevelData.tempP, ((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue());
					}
				ActiveRegistry.iterationDepth[23]--;
				if (ActiveRegistry.iterationDepth[23] < 0)
					ActiveRegistry.iterationDepth[23] = 0;
			}
		} else
		{
			// The 2880 case skips the effect and the publish loop, but runs the same four lists as
			// the branch above.
			LevelData.reserveD.put(LevelData.currentSlot, new Integer(-2880));

			subscribers = ActiveRegistry.subscribers[82];
			ActiveRegistry.iterationDepth[82]++;
			for (int loop_i6 = 0; loop_i6 < subscribers.count; ++loop_i6)
				if (subscribers.values[loop_i6] != -1)
				{
					LevelData.tempP = subscribers.values[loop_i6];
					placeOffset(LevelData.tempP, ((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue());
				}
			ActiveRegistry.iterationDepth[82]--;
			if (ActiveRegistry.iterationDepth[82] < 0)
				ActiveRegistry.iterationDepth[82] = 0;

			subscribers = ActiveRegistry.subscribers[90];
			ActiveRegistry.iterationDepth[90]++;
			for (int loop_i7 = 0; loop_i7 < subscribers.count; ++loop_i7)
				if (subscribers.values[loop_i7] != -1)
				{
					LevelData.tempP = subscribers.values[loop_i7];
					setHeading(LevelData.tempP, ((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue());
				}
			ActiveRegistry.iterationDepth[90]--;
			if (ActiveRegistry.iterationDepth[90] < 0)
				ActiveRegistry.iterationDepth[90] = 0;

			subscribers = ActiveRegistry.subscribers[22];
			ActiveRegistry.iterationDepth[22]++;
			for (int loop_i8 = 0; loop_i8 < subscribers.count; ++loop_i8)
				if (subscribers.values[loop_i8] != -1)
				{
					LevelData.tempP = subscribers.values[loop_i8];
					applyNegativeDelta(LevelData.tempP, ((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue());
				}
			ActiveRegistry.iterationDepth[22]--;
			if (ActiveRegistry.iterationDepth[22] < 0)
				ActiveRegistry.iterationDepth[22] = 0;

			subscribers = ActiveRegistry.subscribers[23];
			ActiveRegistry.iterationDepth[23]++;
			for (int loop_i9 = 0; loop_i9 < subscribers.count; ++loop_i9)
				if (subscribers.values[loop_i9] != -1)
				{
					LevelData.tempP = subscribers.values[loop_i9];
					drawCounters(LevelData.tempP, ((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue());
				}
			ActiveRegistry.iterationDepth[23]--;
			if (ActiveRegistry.iterationDepth[23] < 0)
				ActiveRegistry.iterationDepth[23] = 0;
		}
		{
			LevelData.currentSlot = tempA;
			LevelData.tempP = tempB;
			LevelData.sharedRecord = tempC;
		}
	}

	/**
	 * Picks one list by delta. 0 uses reserveD, any other value below 5760 uses reserveB, 5760
	 * uses bufferTwentyFive, values up to 11519 use bufferTwentyThree, 11520 uses bufferTwentyOne,
	 * values up to 17279 use bufferNineteen, 17280 uses bufferSeventeen, and anything above uses
	 * bufferFifteen. Negative deltas fall into the reserveB bucket.
	 */
	private static void dispatchBucket(int slot, long delta)
	{
		ItemList localList;

		int tempA = LevelData.currentSlot;
		int tempB = LevelData.tempP;
		IntList tempC = LevelData.sharedRecord;
		int index = slot;
		long time = delta;

		LevelData.currentSlot = index;
		if (time < 11520)
		{
			if (time < 5760)
			{
				if (time == 0)
				{
					// tempP carries each item into loadSettings and is put back straight after the
					// walk. Positions that are not set are skipped.
					int tmp = LevelData.tempP;
					localList = (ItemList) LevelData.reserveD.get(LevelData.currentSlot);
					localList.beginIteration();
					for (int loop_i = 0; loop_i < localList.size(); ++loop_i)
						if (localList.isSet(loop_i))
						{
							LevelData.tempP = localList.get(loop_i);
							loadSettings(LevelData.tempP);
						}
					localList.endIteration();
					LevelData.tempP = tmp;
				} else
				{
					int tmp = LevelData.tempP;
					localList = (ItemList) LevelData.reserveB.get(LevelData.currentSlot);
					localList.beginIteration();
					for (int loop_i = 0; loop_i < localList.size(); ++loop_i)
						if (localList.isSet(loop_i))
						{
							LevelData.tempP = localList.get(loop_i);
							loadSettings(LevelData.tempP);
						}
					localList.endIteration();
					LevelData.tempP = tmp;
				}
			} else if (time == 5760)
			{
				int tmp = LevelData.tempP;
				localList = (ItemList) LevelData.bufferTwentyFive.get(LevelData.currentSlot);
				localList.beginIteration();
				for (int loop_i = 0; loop_i < localList.size(); ++loop_i)
					if (localList.isSet(loop_i))
					{
						LevelData.tempP = localList.get(loop_i);
						loadSettings(LevelData.tempP);
					}
				localList.endIteration();
				LevelData.tempP = tmp;
			} else
			{
				int tmp = LevelData.tempP;
				localList = (ItemList) LevelData.bufferTwentyThree.get(LevelData.currentSlot);
				localList.beginIteration();
				for (int loop_i = 0; loop_i < localList.size(); ++loop_i)
					if (localList.isSet(loop_i))
					{
						LevelData.tempP = localList.get(loop_i);
						loadSettings(LevelData.tempP);
					}
				localList.endIteration();
				LevelData.tempP = tmp;
			}
		} else if (time < 17280)
		{
			if (time == 11520)
			{
				int tmp = LevelData.tempP;
				localList = (ItemList) LevelData.bufferTwentyOne.get(LevelData.currentSlot);
				localList.beginIteration();
				for (int loop_i = 0; loop_i < localList.size(); ++loop_i)
					if (localList.isSet(loop_i))
					{
						LevelData.tempP = localList.get(loop_i);
						loadSettings(LevelData.tempP);
					}
				localList.endIteration();
				LevelData.tempP = tmp;
			} else
			{
				int tmp = LevelData.tempP;
				localList = (ItemList) LevelData.bufferNineteen.get(LevelData.currentSlot);
				localList.beginIteration();
				for (int loop_i = 0; loop_i < localList.size(); ++loop_i)
					if (localList.isSet(loop_i))
					{
						LevelData.tempP = localList.get(loop_i);
						loadSettings(LevelData.tempP);
					}
				localList.endIteration();
				LevelData.tempP = tmp;
			}
		} else if (time == 17280)
		{
			int tmp = LevelData.tempP;
			localList = (ItemList) LevelData.bufferSeventeen.get(LevelData.currentSlot);
			localList.beginIteration();
			for (int loop_i = 0; loop_i < localList.size(); ++loop_i)
				if (localList.isSet(loop_i))
				{
					LevelData.tempP = localList.get(loop_i);
					loadSettings(LevelData.tempP);
				}
			localList.endIteration();
			LevelData.tempP = tmp;
		} else
		{
			int tmp = LevelData.tempP;
			localList = (ItemList) LevelData.bufferFifteen.get(LevelData.currentSlot);
			localList.beginIteration();
			for (int loop_i = 0; loop_i < localList.size(); ++loop_i)
				if (localList.isSet(loop_i))
				{
					LevelData.tempP = localList.get(loop_i);
					loadSettings(LevelData.tempP);
				}
			localList.endIteration();
			LevelData.tempP = tmp;
		}

		{
			LevelData.currentSlot = tempA;
			LevelData.tempP = tempB;
			LevelData.sharedRecord = tempC;
		}
	}

	/**
	 * Acts on the three reserveD states written in this class. -2880 sets headings, 0 refreshes
	 * all slots and 2880 applies tile effects; any other value does nothing.
	 */
	public static final void dispatchByState(int slot)
	{
		int tempA = LevelData.currentSlot;
		int tempB = LevelData.tempP;
		IntList tempC = LevelData.sharedRecord;
		IntList subscribers;

		LevelData.currentSlot = slot;
		if (((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue() == -2880)
		{
			subscribers = ActiveRegistry.subscribers[90];
			ActiveRegistry.iterationDepth[90]++;
			for (int loop_i = 0; loop_i < subscribers.count; ++loop_i)
				if (subscribers.values[loop_i] != -1)
				{
					LevelData.tempP = subscribers.values[loop_i];
					setHeading(LevelData.tempP, ((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue());
				}
			ActiveRegistry.iterationDepth[90]--;
			if (ActiveRegistry.iterationDepth[90] < 0)
				ActiveRegistry.iterationDepth[90] = 0;
		} else if (((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue() == 0)
		{
			subscribers = ActiveRegistry.subscribers[90];
			ActiveRegistry.iterationDepth[90]++;
			for (int loop_i2 = 0; loop_i2 < subscribers.count; ++loop_i2)
				if (subscribers.values[loop_i2] != -1)
				{
					LevelData.tempP = subscribers.values[loop_i2];
					refreshAllSlots(LevelData.tempP);
				}
			ActiveRegistry.iterationDepth[90]--;
			if (ActiveRegistry.iterationDepth[90] < 0)
				ActiveRegistry.iterationDepth[90] = 0;
		} else if (((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue() == 2880)
		{
			subscribers = ActiveRegistry.subscribers[90];
			ActiveRegistry.iterationDepth[90]++;
			for (int loop_i3 = 0; loop_i3 < subscribers.count; ++loop_i3)
				if (subscribers.values[loop_i3] != -1)
				{
					LevelData.tempP = subscribers.values[loop_i3];
					applyTileEffects(LevelData.tempP, ((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue());
				}
			ActiveRegistry.iterationDepth[90]--;
			if (ActiveRegistry.iterationDepth[90] < 0)
				ActiveRegistry.iterationDepth[90] = 0;
		}

		{
			LevelData.currentSlot = tempA;
			LevelData.tempP = tempB;
			LevelData.sharedRecord = tempC;
		}
	}

	/**
	 * Shows the entity once delta reaches reserveE, the bound included. It never hides it, so a
	 * later smaller delta leaves it visible.
	 */
	private static void updateIfReached(int slot, long delta)
	{
		ActiveRegistry active = Engine.session.registry;

		int tempA = LevelData.currentSlot;
		int tempB = LevelData.tempP;
		IntList tempC = LevelData.sharedRecord;
		int index = slot;
		long time = delta;

		LevelData.currentSlot = index;

		if (((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue() <= time)
		{
			LevelData.mainAudio = active.getEntity(LevelData.currentSlot);
			Renderer.setVisible(LevelData.mainAudio, true);
		}
		{
			LevelData.currentSlot = tempA;
			LevelData.tempP = tempB;
			LevelData.sharedRecord = tempC;
		}
	}

	/**
	 * Empties this slot's bufferEighteen and zeroes bufferSeventeen. The zero is what lets
	 * completeStep run again for this slot.
	 */
	public static final void resetSlot(int slot)
	{
		ActiveRegistry active = Engine.session.registry;

		int tempA = LevelData.currentSlot;
		int tempB = LevelData.tempP;
		IntList tempC = LevelData.sharedRecord;
		int index = slot;
		LevelData.currentSlot = index;

		{
			// Every entity in bufferEighteen is refreshed before the list is reset. Swapping the
			// two steps would refresh nothing.
			int tmp = LevelData.tempP;
			ItemList localList2 = (ItemList) LevelData.bufferEighteen.get(LevelData.currentSlot);
			localList2.beginIteration();
			for (int loop_i = 0; loop_i < localList2.size(); ++loop_i)
				if (localList2.isSet(loop_i))
				{
					LevelData.tempP = localList2.get(loop_i);
					Renderer.refreshEntity(active, LevelData.tempP);
				}
			localList2.endIteration();
			LevelData.tempP = tmp;
		}
		{
			// a shared list is copied before it is cleared
			ItemList localList2 = (ItemList) LevelData.bufferEighteen.get(LevelData.currentSlot);
			if (localList2.shareCount > 0)
			{
				LevelData.bufferEighteen.put(LevelData.currentSlot, localList2.clone());
				localList2 = (ItemList) LevelData.bufferEighteen.get(LevelData.currentSlot);
			}
			localList2.reset();
		}
		LevelData.bufferSeventeen.put(LevelData.currentSlot, new Integer(0));
		// The list 97 refresh and the clearing of bufferFourteen happen only when bufferTwentyFour
		// is nonzero.
		if (((Integer) LevelData.bufferTwentyFour.get(LevelData.currentSlot)).intValue() != 0)
		{
			{
				IntList subscribers = ActiveRegistry.subscribers[97];
				ActiveRegistry.iterationDepth[97]++;
				for (int loop_i = 0; loop_i < subscribers.count; ++loop_i)
					if (subscribers.values[loop_i] != -1)
					{
						LevelData.tempP = subscribers.values[loop_i];
						Renderer.refreshEntity(active, LevelData.tempP);
					}
				ActiveRegistry.iterationDepth[97]--;
				if (ActiveRegistry.iterationDepth[97] < 0)
					ActiveRegistry.iterationDepth[97] = 0;
			}
			{
				ItemList localList2 = (ItemList) LevelData.bufferFourteen.get(LevelData.currentSlot);
				if (localList2.shareCount > 0)
				{
					LevelData.bufferFourteen.put(LevelData.currentSlot, localList2.clone());
					localList2 = (ItemList) LevelData.bufferFourteen.get(LevelData.currentSlot);
				}
				localList2.reset();
			}

		}
		{
			LevelData.currentSlot = tempA;
			LevelData.tempP = tempB;
			LevelData.sharedRecord = tempC;
		}
	}

	/**
	 * The body runs once per slot. bufferSeventeen is set to 2880 at the end, and the guard skips
	 * the body until resetSlot, or initSlot for list 37 subscribers, sets it back to 0.
	 */
	public static final void completeStep(int slot)
	{
		ActiveRegistry active = Engine.session.registry;

		int tempA = LevelData.currentSlot;
		int tempB = LevelData.tempP;
		IntList tempC = LevelData.sharedRecord;
		int index = slot;
		ItemList localList;
		LevelData.currentSlot = index;

		if (((Integer) LevelData.bufferSeventeen.get(LevelData.currentSlot)).intValue() != 2880)
		{
			// A track Y at either end, 0 or 1382400, sets the frame 2880 inward: 0 gives 2880 and
			// 1382400 gives 1379520. Any other value leaves the frame unchanged.
			if (Randomizer.getTrackY(active, LevelData.currentSlot) == 0)
			{

				LevelData.mainAudio = active.getEntity(LevelData.currentSlot);

				Renderer.setFrame(LevelData.mainAudio, 2880);
			} else if (Randomizer.getTrackY(active, LevelData.currentSlot) == 1382400)
			{

				LevelData.mainAudio = active.getEntity(LevelData.currentSlot);

				Renderer.setFrame(LevelData.mainAudio, 1379520);
			}
			LevelData.bufferTwentyOne.put(LevelData.currentSlot, new Integer(0));
			LevelData.bufferTwenty.put(LevelData.currentSlot, new Integer(0));
			{
				int tmp = LevelData.tempP;
				// Same refresh-then-clear order as in resetSlot, so every entity still in
				// bufferEighteen is refreshed before the list empties.
				localList = (ItemList) LevelData.bufferEighteen.get(LevelData.currentSlot);
				localList.beginIteration();
				for (int loop_i = 0; loop_i < localList.size(); ++loop_i)
					if (localList.isSet(loop_i))
					{
						LevelData.tempP = localList.get(loop_i);
						Renderer.refreshEntity(active, LevelData.tempP);
					}
				localList.endIteration();
				LevelData.tempP = tmp;
			}
			{
				// a shared list is copied before it is cleared
				ItemList localList2 = (ItemList) LevelData.bufferEighteen.get(LevelData.currentSlot);
				if (localList2.shareCount > 0)
				{
					LevelData.bufferEighteen.put(LevelData.currentSlot, localList2.clone());
					localList2 = (ItemList) LevelData.bufferEighteen.get(LevelData.currentSlot);
				}
				localList2.reset();
			}

			// reserveB selects a step by multiples of 2880, from 2880 through 23040. Any other
			// value runs no step, but updateTimers and the 2880 marker below still run.
			if (((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue() == 2880)
				spawnRepeating(LevelData.currentSlot);
			else if (((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue() == 5760)
				spawnTimed(LevelData.currentSlot);
			else if (((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue() == 8640)
				buildScheduleA(LevelData.currentSlot);
			else if (((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue() == 11520)
				buildScheduleB(LevelData.currentSlot);
			else if (((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue() == 14400)
				queueSequenceA(LevelData.currentSlot);
			else if (((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue() == 17280)
				queueSequenceB(LevelData.currentSlot);
			else if (((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue() == 20160)
				scheduleFirstPhase(LevelData.currentSlot);
			else if (((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue() == 23040)
				scheduleSecondPhase(LevelData.currentSlot);
			updateTimers(LevelData.currentSlot);
			LevelData.bufferSeventeen.put(LevelData.currentSlot, new Integer(2880));
		}
		{
			LevelData.currentSlot = tempA;
			LevelData.tempP = tempB;
			LevelData.sharedRecord = tempC;
		}
	}

	/**
	 * Only a slot whose reserveA is 2880 publishes. Every subscriber of list 15 then gets the same
	 * value in bufferTwentyFive: this slot's track Y.
	 */
	public static final void publishValue(int slot)
	{
		ActiveRegistry active = Engine.session.registry;

		int tempA = LevelData.currentSlot;
		int tempB = LevelData.tempP;
		IntList tempC = LevelData.sharedRecord;
		int index = slot;
		IntList subscribers;
		LevelData.currentSlot = index;

		if (((Integer) LevelData.reserveA.get(LevelData.currentSlot)).intValue() == 2880)
		{
			subscribers = ActiveRegistry.subscribers[15];
			ActiveRegistry.iterationDepth[15]++;
			for (int loop_i = 0; loop_i < subscribers.count; ++loop_i)
				if (subscribers.values[loop_i] != -1)
				{
					LevelData.tempP = subscribers.values[loop_i];
					LevelData.bufferTwentyFive.put(LevelData.tempP,
							new Integer(Randomizer.getTrackY(active, LevelData.currentSlot)));
				}
			ActiveRegistry.iterationDepth[15]--;
			if (ActiveRegistry.iterationDepth[15] < 0)
				ActiveRegistry.iterationDepth[15] = 0;
		}
		{
			LevelData.currentSlot = tempA;
			LevelData.tempP = tempB;
			LevelData.sharedRecord = tempC;
		}
	}

	/**
	 * Like publishValue, but with no reserveA condition, and the value goes to reserveC.
	 */
	public static final void publishCounts(int slot)
	{
		ActiveRegistry active = Engine.session.registry;

		int tempA = LevelData.currentSlot;
		int tempB = LevelData.tempP;
		IntList tempC = LevelData.sharedRecord;
		int index = slot;
		IntList subscribers;
		LevelData.currentSlot = index;

		subscribers = ActiveRegistry.subscribers[15];
		ActiveRegistry.iterationDepth[15]++;
		for (int loop_i = 0; loop_i < subscribers.count; ++loop_i)
			if (subscribers.values[loop_i] != -1)
			{
				LevelData.tempP = subscribers.values[loop_i];
				LevelData.reserveC.put(LevelData.tempP, new Integer(Randomizer.getTrackY(active, LevelData.currentSlot)));
			}
		ActiveRegistry.iterationDepth[15]--;
		if (ActiveRegistry.iterationDepth[15] < 0)
			ActiveRegistry.iterationDepth[15] = 0;
		{
			LevelData.currentSlot = tempA;
			LevelData.tempP = tempB;
			LevelData.sharedRecord = tempC;
		}
	}

	/**
	 * Resets subscribers in a fixed order. List 17 gets reserveE 0 and bufferTen 2880, list 37
	 * gets bufferSeventeen 0, and list 15 gets bufferTwentyOne 2880; then come neighbors, entry
	 * values and yields. The effect is spawned only after all of these.
	 */
	public static final void initSlot(int slot)
	{
		ActiveRegistry active = Engine.session.registry;

		int tempA = LevelData.currentSlot;
		int tempB = LevelData.tempP;
		IntList tempC = LevelData.sharedRecord;
		int index = slot;
		IntList subscribers;
		LevelData.currentSlot = index;

		playBeepMid(slot);

		subscribers = ActiveRegistry.subscribers[17];
		ActiveRegistry.iterationDepth[17]++;
		for (int loop_i = 0; loop_i < subscribers.count; ++loop_i)
			if (subscribers.values[loop_i] != -1)
			{
				LevelData.tempP = subscribers.values[loop_i];
				LevelData.reserveE.put(LevelData.tempP, new Integer(0));
			}
		ActiveRegistry.iterationDepth[17]--;
		if (ActiveRegistry.iterationDepth[17] < 0)
			ActiveRegistry.iterationDepth[17] = 0;

		subscribers = ActiveRegistry.subscribers[37];
		ActiveRegistry.iterationDepth[37]++;
		for (int loop_i2 = 0; loop_i2 < subscribers.count; ++loop_i2)
			if (subscribers.values[loop_i2] != -1)
			{
				LevelData.tempP = subscribers.values[loop_i2];
				LevelData.bufferSeventeen.put(LevelData.tempP, new Integer(0));
			}
		ActiveRegistry.iterationDepth[37]--;
		if (ActiveRegistry.iterationDepth[37] < 0)
			ActiveRegistry.iterationDepth[37] = 0;

		subscribers = ActiveRegistry.subscribers[17];
		ActiveRegistry.iterationDepth[17]++;
		for (int loop_i3 = 0; loop_i3 < subscribers.count; ++loop_i3)
			if (subscribers.values[loop_i3] != -1)
			{
				LevelData.tempP = subscribers.values[loop_i3];
				LevelData.bufferTen.put(LevelData.tempP, new Integer(2880));
			}
		ActiveRegistry.iterationDepth[17]--;
		if (ActiveRegistry.iterationDepth[17] < 0)
			ActiveRegistry.iterationDepth[17] = 0;

		subscribers = ActiveRegistry.subscribers[15];
		ActiveRegistry.iterationDepth[15]++;
		for (int loop_i4 = 0; loop_i4 < subscribers.count; ++loop_i4)
			if (subscribers.values[loop_i4] != -1)
			{
				LevelData.tempP = subscribers.values[loop_i4];
				LevelData.bufferTwentyOne.put(LevelData.tempP, new Integer(2880));
			}
		ActiveRegistry.iterationDepth[15]--;
		if (ActiveRegistry.iterationDepth[15] < 0)
			ActiveRegistry.iterationDepth[15] = 0;

		// Runs after every list 15 subscriber has bufferTwentyOne set, and leaves each of their
		// reserveD values at 0.
		subscribers = ActiveRegistry.subscribers[15];
		ActiveRegistry.iterationDepth[15]++;
		for (int loop_i5 = 0; loop_i5 < subscribers.count; ++loop_i5)
			if (subscribers.values[loop_i5] != -1)
			{
				LevelData.tempP = subscribers.values[loop_i5];
				notifyNeighbors(LevelData.tempP);
			}
		ActiveRegistry.iterationDepth[15]--;
		if (ActiveRegistry.iterationDepth[15] < 0)
			ActiveRegistry.iterationDepth[15] = 0;

		subscribers = ActiveRegistry.subscribers[23];
		ActiveRegistry.iterationDepth[23]++;
		for (int loop_i6 = 0; loop_i6 < subscribers.count; ++loop_i6)
			if (subscribers.values[loop_i6] != -1)
			{
				LevelData.tempP = subscribers.values[loop_i6];
				resetEntryValues(LevelData.tempP);
			}
		ActiveRegistry.iterationDepth[23]--;
		if (ActiveRegistry.iterationDepth[23] < 0)
			ActiveRegistry.iterationDepth[23] = 0;

		subscribers = ActiveRegistry.subscribers[18];
		ActiveRegistry.iterationDepth[18]++;
		for (int loop_i7 = 0; loop_i7 < subscribers.count; ++loop_i7)
			if (subscribers.values[loop_i7] != -1)
			{
				LevelData.tempP = subscribers.values[loop_i7];
				accumulateYield(LevelData.tempP);
			}
		ActiveRegistry.iterationDepth[18]--;
		if (ActiveRegistry.iterationDepth[18] < 0)
			ActiveRegistry.iterationDepth[18] = 0;

		// persistentValues[14] only rises and keeps the largest bufferEleven passed through here.
		// For example, a stored 40 with a slot value of 55 becomes 55, while a slot value of 30
		// leaves 40.
		if (LevelData.persistentValues[14] < ((Integer) LevelData.bufferEleven.get(LevelData.currentSlot)).intValue())
			LevelData.persistentValues[14] = (Integer) LevelData.bufferEleven.get(LevelData.currentSlot);

		LevelData.mainAudio = active.getEntity(LevelData.currentSlot);

		Renderer.spawnEffect(13, LevelData.currentSlot, LevelData.mainAudio.param, 1500, true);
		{
			LevelData.currentSlot = tempA;
			LevelData.tempP = tempB;
			LevelData.sharedRecord = tempC;
		}
	}
}
