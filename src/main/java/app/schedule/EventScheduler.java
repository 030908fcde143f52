package app.schedule;

import app.data.ItemList;
import app.data.IntList;
import app.data.MathUtil;
import app.data.LevelData;
import app.data.Randomizer;
import app.data.Renderer;
import app.data.Numbers;
import platforms.core.Strings;
import app.data.Bundle;
import app.data.IntMap;

/**
 * Every method works through the static fields of LevelData. Each one saves currentSlot, tempP and
 * sharedRecord on entry and puts them back before it returns, so a caller that invokes another
 * method here still sees its own slot afterwards.
 */
public final class EventScheduler
{
	private static EventScheduler instance = null;

    /**
     * Registry held by this instance.
     */
	private ActiveRegistry registry;

	private GameScreen context;

	public EventScheduler(GameScreen context, ActiveRegistry registry)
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
		int savedSlot = LevelData.currentSlot;
		int savedTemp = LevelData.tempP;
		IntList savedRecord = LevelData.sharedRecord;
		IntList subscribers;

		LevelData.currentSlot = slot;
		LevelData.reserveD.put(LevelData.currentSlot, new Integer(0));

		// the depth counter marks the subscriber list as being iterated
		subscribers = ActiveRegistry.lists[82];
		ActiveRegistry.listDepth[82]++;
		// Entries of -1 are skipped rather than removed, so size stays fixed while the list is
		// walked and no position shifts under the loop.
		for (int i = 0; i < subscribers.size; ++i)
			if (subscribers.items[i] != -1)
			{
				LevelData.tempP = subscribers.items[i];
				stopScrolling(LevelData.tempP);
			}
		ActiveRegistry.listDepth[82]--;
		// The clamp keeps the depth from going negative if a nested call lowered it during the
		// loop. Every loop in this class repeats the same increment, decrement and clamp.
		if (ActiveRegistry.listDepth[82] < 0)
			ActiveRegistry.listDepth[82] = 0;

		subscribers = ActiveRegistry.lists[90];
		ActiveRegistry.listDepth[90]++;
		for (int i = 0; i < subscribers.size; ++i)
			if (subscribers.items[i] != -1)
			{
				LevelData.tempP = subscribers.items[i];
				refreshAllSlots(LevelData.tempP);
			}
		ActiveRegistry.listDepth[90]--;
		if (ActiveRegistry.listDepth[90] < 0)
			ActiveRegistry.listDepth[90] = 0;

		subscribers = ActiveRegistry.lists[22];
		ActiveRegistry.listDepth[22]++;
		for (int i = 0; i < subscribers.size; ++i)
			if (subscribers.items[i] != -1)
			{
				LevelData.tempP = subscribers.items[i];
				clearSpeedY(LevelData.tempP);
			}
		ActiveRegistry.listDepth[22]--;
		if (ActiveRegistry.listDepth[22] < 0)
			ActiveRegistry.listDepth[22] = 0;

		subscribers = ActiveRegistry.lists[23];
		ActiveRegistry.listDepth[23]++;
		for (int i = 0; i < subscribers.size; ++i)
			if (subscribers.items[i] != -1)
			{
				LevelData.tempP = subscribers.items[i];
				setLinkedSpeedY(LevelData.tempP);
			}
		ActiveRegistry.listDepth[23]--;
		if (ActiveRegistry.listDepth[23] < 0)
			ActiveRegistry.listDepth[23] = 0;

		{
			// The restore is not in a finally block, so an exception from a callee leaves the
			// globals pointing at this slot.
			LevelData.currentSlot = savedSlot;
			LevelData.tempP = savedTemp;
			LevelData.sharedRecord = savedRecord;
		}
	}

	/**
	 * Splits delta, a length at 270 degrees (777600), into its parts: x from polarX and y from
	 * the negated polarY, as setUpwardSpeed does at 90 degrees; they become the entry's speed.
	 */
	public static void setDownwardSpeed(int slot, long delta)
	{
		ActiveRegistry registry = GameScreen.instance.mainLayer;

		int savedSlot = LevelData.currentSlot;
		int savedTemp = LevelData.tempP;
		IntList savedRecord = LevelData.sharedRecord;

		LevelData.currentSlot = slot;

		{
			LevelData.currentBundle = registry.getBundle(LevelData.currentSlot);
			// delta is narrowed to int before the split, so only values within the int range map
			// as above.
			int offX = (int) MathUtil.polarX((int) delta, 777600L);
			int offY = -(int) MathUtil.polarY((int) delta, 777600L);
			Renderer.move(LevelData.currentBundle, offX, offY);
		}
		{
			LevelData.currentSlot = savedSlot;
			LevelData.tempP = savedTemp;
			LevelData.sharedRecord = savedRecord;
		}
	}

	/**
	 * Order matters here. notifyNeighbors first sets reserveD to 0. reserveD ends at -2880 only
	 * when bufferTwentyTwo is 2880 or bufferTwentyFive exceeds bufferTwentyFour; otherwise it
	 * stays 0.
	 */
	public static final void advanceState(int slot)
	{
		ActiveRegistry registry = GameScreen.instance.mainLayer;
		int savedSlot = LevelData.currentSlot;
		int savedTemp = LevelData.tempP;
		IntList savedRecord = LevelData.sharedRecord;
		IntList subscribers;

		LevelData.currentSlot = slot;
		notifyNeighbors(LevelData.currentSlot);
		if (((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot)).intValue() != 2880)
		{
			LevelData.currentBundle = registry.getBundle(LevelData.currentSlot);
			Renderer.scheduleEvent(7, LevelData.currentSlot, LevelData.currentBundle.stamp, 50, true);

			// This publish loop runs before the comparison below. publishValue may rewrite
			// bufferTwentyFive, so the comparison reads the values published here.
			subscribers = ActiveRegistry.lists[90];
			ActiveRegistry.listDepth[90]++;
			for (int i = 0; i < subscribers.size; ++i)
				if (subscribers.items[i] != -1)
				{
					LevelData.tempP = subscribers.items[i];
					publishValue(LevelData.tempP);
				}
			ActiveRegistry.listDepth[90]--;
			if (ActiveRegistry.listDepth[90] < 0)
				ActiveRegistry.listDepth[90] = 0;

			if (((Integer) LevelData.bufferTwentyFive.get(LevelData.currentSlot)).intValue() > ((Integer) LevelData.bufferTwentyFour
					.get(LevelData.currentSlot)).intValue())
			{
				LevelData.reserveD.put(LevelData.currentSlot, new Integer(-2880));

				subscribers = ActiveRegistry.lists[82];
				ActiveRegistry.listDepth[82]++;
				for (int i = 0; i < subscribers.size; ++i)
					if (subscribers.items[i] != -1)
					{
						LevelData.tempP = subscribers.items[i];
						// reserveE is read again for every subscriber, so a callee that changes it
						// for the current slot changes what later subscribers receive.
						setUpwardSpeed(LevelData.tempP, ((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue());
					}
				ActiveRegistry.listDepth[82]--;
				if (ActiveRegistry.listDepth[82] < 0)
					ActiveRegistry.listDepth[82] = 0;

				subscribers = ActiveRegistry.lists[90];
				ActiveRegistry.listDepth[90]++;
				for (int i = 0; i < subscribers.size; ++i)
					if (subscribers.items[i] != -1)
					{
						LevelData.tempP = subscribers.items[i];
						setRowUpwardSpeed(LevelData.tempP, ((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue());
					}
				ActiveRegistry.listDepth[90]--;
				if (ActiveRegistry.listDepth[90] < 0)
					ActiveRegistry.listDepth[90] = 0;

				subscribers = ActiveRegistry.lists[22];
				ActiveRegistry.listDepth[22]++;
				for (int i = 0; i < subscribers.size; ++i)
					if (subscribers.items[i] != -1)
					{
						LevelData.tempP = subscribers.items[i];
						setNegatedSpeedY(LevelData.tempP, ((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue());
					}
				ActiveRegistry.listDepth[22]--;
				if (ActiveRegistry.listDepth[22] < 0)
					ActiveRegistry.listDepth[22] = 0;

				subscribers = ActiveRegistry.lists[23];
				ActiveRegistry.listDepth[23]++;
				for (int i = 0; i < subscribers.size; ++i)
					if (subscribers.items[i] != -1)
					{
						LevelData.tempP = subscribers.items[i];
						setLinkedSpeedYMinusOffset(LevelData.tempP, ((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue());
					}
				ActiveRegistry.listDepth[23]--;
				if (ActiveRegistry.listDepth[23] < 0)
					ActiveRegistry.listDepth[23] = 0;
			}
		} else
		{
			// The 2880 case skips the effect and the publish loop, but runs the same four lists as
			// the branch above.
			LevelData.reserveD.put(LevelData.currentSlot, new Integer(-2880));

			subscribers = ActiveRegistry.lists[82];
			ActiveRegistry.listDepth[82]++;
			for (int i = 0; i < subscribers.size; ++i)
				if (subscribers.items[i] != -1)
				{
					LevelData.tempP = subscribers.items[i];
					setUpwardSpeed(LevelData.tempP, ((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue());
				}
			ActiveRegistry.listDepth[82]--;
			if (ActiveRegistry.listDepth[82] < 0)
				ActiveRegistry.listDepth[82] = 0;

			subscribers = ActiveRegistry.lists[90];
			ActiveRegistry.listDepth[90]++;
			for (int i = 0; i < subscribers.size; ++i)
				if (subscribers.items[i] != -1)
				{
					LevelData.tempP = subscribers.items[i];
					setRowUpwardSpeed(LevelData.tempP, ((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue());
				}
			ActiveRegistry.listDepth[90]--;
			if (ActiveRegistry.listDepth[90] < 0)
				ActiveRegistry.listDepth[90] = 0;

			subscribers = ActiveRegistry.lists[22];
			ActiveRegistry.listDepth[22]++;
			for (int i = 0; i < subscribers.size; ++i)
				if (subscribers.items[i] != -1)
				{
					LevelData.tempP = subscribers.items[i];
					setNegatedSpeedY(LevelData.tempP, ((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue());
				}
			ActiveRegistry.listDepth[22]--;
			if (ActiveRegistry.listDepth[22] < 0)
				ActiveRegistry.listDepth[22] = 0;

			subscribers = ActiveRegistry.lists[23];
			ActiveRegistry.listDepth[23]++;
			for (int i = 0; i < subscribers.size; ++i)
				if (subscribers.items[i] != -1)
				{
					LevelData.tempP = subscribers.items[i];
					setLinkedSpeedYMinusOffset(LevelData.tempP, ((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue());
				}
			ActiveRegistry.listDepth[23]--;
			if (ActiveRegistry.listDepth[23] < 0)
				ActiveRegistry.listDepth[23] = 0;
		}
		{
			LevelData.currentSlot = savedSlot;
			LevelData.tempP = savedTemp;
			LevelData.sharedRecord = savedRecord;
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

		int savedSlot = LevelData.currentSlot;
		int savedTemp = LevelData.tempP;
		IntList savedRecord = LevelData.sharedRecord;

		LevelData.currentSlot = slot;
		if (delta < 11520)
		{
			if (delta < 5760)
			{
				if (delta == 0)
				{
					// tempP carries each item into copyReservesToDefaults and is put back straight after the
					// walk. Positions that are not set are skipped.
					int savedInnerTemp = LevelData.tempP;
					localList = (ItemList) LevelData.reserveD.get(LevelData.currentSlot);
					localList.beginIteration();
					for (int i = 0; i < localList.size(); ++i)
						if (localList.isSet(i))
						{
							LevelData.tempP = localList.get(i);
							copyReservesToDefaults(LevelData.tempP);
						}
					localList.endIteration();
					LevelData.tempP = savedInnerTemp;
				} else
				{
					int savedInnerTemp = LevelData.tempP;
					localList = (ItemList) LevelData.reserveB.get(LevelData.currentSlot);
					localList.beginIteration();
					for (int i = 0; i < localList.size(); ++i)
						if (localList.isSet(i))
						{
							LevelData.tempP = localList.get(i);
							copyReservesToDefaults(LevelData.tempP);
						}
					localList.endIteration();
					LevelData.tempP = savedInnerTemp;
				}
			} else if (delta == 5760)
			{
				int savedInnerTemp = LevelData.tempP;
				localList = (ItemList) LevelData.bufferTwentyFive.get(LevelData.currentSlot);
				localList.beginIteration();
				for (int i = 0; i < localList.size(); ++i)
					if (localList.isSet(i))
					{
						LevelData.tempP = localList.get(i);
						copyReservesToDefaults(LevelData.tempP);
					}
				localList.endIteration();
				LevelData.tempP = savedInnerTemp;
			} else
			{
				int savedInnerTemp = LevelData.tempP;
				localList = (ItemList) LevelData.bufferTwentyThree.get(LevelData.currentSlot);
				localList.beginIteration();
				for (int i = 0; i < localList.size(); ++i)
					if (localList.isSet(i))
					{
						LevelData.tempP = localList.get(i);
						copyReservesToDefaults(LevelData.tempP);
					}
				localList.endIteration();
				LevelData.tempP = savedInnerTemp;
			}
		} else if (delta < 17280)
		{
			if (delta == 11520)
			{
				int savedInnerTemp = LevelData.tempP;
				localList = (ItemList) LevelData.bufferTwentyOne.get(LevelData.currentSlot);
				localList.beginIteration();
				for (int i = 0; i < localList.size(); ++i)
					if (localList.isSet(i))
					{
						LevelData.tempP = localList.get(i);
						copyReservesToDefaults(LevelData.tempP);
					}
				localList.endIteration();
				LevelData.tempP = savedInnerTemp;
			} else
			{
				int savedInnerTemp = LevelData.tempP;
				localList = (ItemList) LevelData.bufferNineteen.get(LevelData.currentSlot);
				localList.beginIteration();
				for (int i = 0; i < localList.size(); ++i)
					if (localList.isSet(i))
					{
						LevelData.tempP = localList.get(i);
						copyReservesToDefaults(LevelData.tempP);
					}
				localList.endIteration();
				LevelData.tempP = savedInnerTemp;
			}
		} else if (delta == 17280)
		{
			int savedInnerTemp = LevelData.tempP;
			localList = (ItemList) LevelData.bufferSeventeen.get(LevelData.currentSlot);
			localList.beginIteration();
			for (int i = 0; i < localList.size(); ++i)
				if (localList.isSet(i))
				{
					LevelData.tempP = localList.get(i);
					copyReservesToDefaults(LevelData.tempP);
				}
			localList.endIteration();
			LevelData.tempP = savedInnerTemp;
		} else
		{
			int savedInnerTemp = LevelData.tempP;
			localList = (ItemList) LevelData.bufferFifteen.get(LevelData.currentSlot);
			localList.beginIteration();
			for (int i = 0; i < localList.size(); ++i)
				if (localList.isSet(i))
				{
					LevelData.tempP = localList.get(i);
					copyReservesToDefaults(LevelData.tempP);
				}
			localList.endIteration();
			LevelData.tempP = savedInnerTemp;
		}

		{
			LevelData.currentSlot = savedSlot;
			LevelData.tempP = savedTemp;
			LevelData.sharedRecord = savedRecord;
		}
	}

	/**
	 * Acts on the three reserveD states written in this class. -2880 sets headings, 0 refreshes
	 * all slots and 2880 applies tile effects; any other value does nothing.
	 */
	public static final void dispatchByState(int slot)
	{
		int savedSlot = LevelData.currentSlot;
		int savedTemp = LevelData.tempP;
		IntList savedRecord = LevelData.sharedRecord;
		IntList subscribers;

		LevelData.currentSlot = slot;
		if (((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue() == -2880)
		{
			subscribers = ActiveRegistry.lists[90];
			ActiveRegistry.listDepth[90]++;
			for (int i = 0; i < subscribers.size; ++i)
				if (subscribers.items[i] != -1)
				{
					LevelData.tempP = subscribers.items[i];
					setRowUpwardSpeed(LevelData.tempP, ((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue());
				}
			ActiveRegistry.listDepth[90]--;
			if (ActiveRegistry.listDepth[90] < 0)
				ActiveRegistry.listDepth[90] = 0;
		} else if (((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue() == 0)
		{
			subscribers = ActiveRegistry.lists[90];
			ActiveRegistry.listDepth[90]++;
			for (int i = 0; i < subscribers.size; ++i)
				if (subscribers.items[i] != -1)
				{
					LevelData.tempP = subscribers.items[i];
					refreshAllSlots(LevelData.tempP);
				}
			ActiveRegistry.listDepth[90]--;
			if (ActiveRegistry.listDepth[90] < 0)
				ActiveRegistry.listDepth[90] = 0;
		} else if (((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue() == 2880)
		{
			subscribers = ActiveRegistry.lists[90];
			ActiveRegistry.listDepth[90]++;
			for (int i = 0; i < subscribers.size; ++i)
				if (subscribers.items[i] != -1)
				{
					LevelData.tempP = subscribers.items[i];
					setRowDownwardSpeed(LevelData.tempP, ((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue());
				}
			ActiveRegistry.listDepth[90]--;
			if (ActiveRegistry.listDepth[90] < 0)
				ActiveRegistry.listDepth[90] = 0;
		}

		{
			LevelData.currentSlot = savedSlot;
			LevelData.tempP = savedTemp;
			LevelData.sharedRecord = savedRecord;
		}
	}

	/**
	 * Shows the entity once delta reaches reserveE, the bound included. It never hides it, so a
	 * later smaller delta leaves it visible.
	 */
	private static void updateIfReached(int slot, long delta)
	{
		ActiveRegistry registry = GameScreen.instance.mainLayer;

		int savedSlot = LevelData.currentSlot;
		int savedTemp = LevelData.tempP;
		IntList savedRecord = LevelData.sharedRecord;

		LevelData.currentSlot = slot;

		if (((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue() <= delta)
		{
			LevelData.currentBundle = registry.getBundle(LevelData.currentSlot);
			Renderer.setVisible(LevelData.currentBundle, true);
		}
		{
			LevelData.currentSlot = savedSlot;
			LevelData.tempP = savedTemp;
			LevelData.sharedRecord = savedRecord;
		}
	}

	/**
	 * Empties this slot's bufferEighteen and zeroes bufferSeventeen. The zero is what lets
	 * rebuildRow run again for this slot.
	 */
	public static final void detachRowPieces(int slot)
	{
		ActiveRegistry registry = GameScreen.instance.mainLayer;

		int savedSlot = LevelData.currentSlot;
		int savedTemp = LevelData.tempP;
		IntList savedRecord = LevelData.sharedRecord;
		LevelData.currentSlot = slot;

		{
			// Every entity in bufferEighteen is detached before the list is reset. Swapping the
			// two steps would detach nothing.
			int savedInnerTemp = LevelData.tempP;
			ItemList list = (ItemList) LevelData.bufferEighteen.get(LevelData.currentSlot);
			list.beginIteration();
			for (int i = 0; i < list.size(); ++i)
				if (list.isSet(i))
				{
					LevelData.tempP = list.get(i);
					Renderer.detach(registry, LevelData.tempP);
				}
			list.endIteration();
			LevelData.tempP = savedInnerTemp;
		}
		{
			// a shared list is copied before it is cleared
			ItemList list = (ItemList) LevelData.bufferEighteen.get(LevelData.currentSlot);
			if (list.lockCount > 0)
			{
				LevelData.bufferEighteen.put(LevelData.currentSlot, list.clone());
				list = (ItemList) LevelData.bufferEighteen.get(LevelData.currentSlot);
			}
			list.clear();
		}
		LevelData.bufferSeventeen.put(LevelData.currentSlot, new Integer(0));
		// The list 97 refresh and the clearing of bufferFourteen happen only when bufferTwentyFour
		// is nonzero.
		if (((Integer) LevelData.bufferTwentyFour.get(LevelData.currentSlot)).intValue() != 0)
		{
			{
				IntList subscribers = ActiveRegistry.lists[97];
				ActiveRegistry.listDepth[97]++;
				for (int i = 0; i < subscribers.size; ++i)
					if (subscribers.items[i] != -1)
					{
						LevelData.tempP = subscribers.items[i];
						Renderer.detach(registry, LevelData.tempP);
					}
				ActiveRegistry.listDepth[97]--;
				if (ActiveRegistry.listDepth[97] < 0)
					ActiveRegistry.listDepth[97] = 0;
			}
			{
				ItemList list = (ItemList) LevelData.bufferFourteen.get(LevelData.currentSlot);
				if (list.lockCount > 0)
				{
					LevelData.bufferFourteen.put(LevelData.currentSlot, list.clone());
					list = (ItemList) LevelData.bufferFourteen.get(LevelData.currentSlot);
				}
				list.clear();
			}

		}
		{
			LevelData.currentSlot = savedSlot;
			LevelData.tempP = savedTemp;
			LevelData.sharedRecord = savedRecord;
		}
	}

	/**
	 * The body runs once per slot. bufferSeventeen is set to 2880 at the end, and the guard skips
	 * the body until detachRowPieces, or initSlot for list 37 subscribers, sets it back to 0.
	 */
	public static final void rebuildRow(int slot)
	{
		ActiveRegistry registry = GameScreen.instance.mainLayer;

		int savedSlot = LevelData.currentSlot;
		int savedTemp = LevelData.tempP;
		IntList savedRecord = LevelData.sharedRecord;
		ItemList localList;
		LevelData.currentSlot = slot;

		if (((Integer) LevelData.bufferSeventeen.get(LevelData.currentSlot)).intValue() != 2880)
		{
			// A track Y at either end, 0 or 1382400, sets the y 2880 inward: 0 gives 2880 and
			// 1382400 gives 1379520. Any other value leaves the y unchanged.
			if (Randomizer.getY(registry, LevelData.currentSlot) == 0)
			{

				LevelData.currentBundle = registry.getBundle(LevelData.currentSlot);

				Renderer.setY(LevelData.currentBundle, 2880);
			} else if (Randomizer.getY(registry, LevelData.currentSlot) == 1382400)
			{

				LevelData.currentBundle = registry.getBundle(LevelData.currentSlot);

				Renderer.setY(LevelData.currentBundle, 1379520);
			}
			LevelData.bufferTwentyOne.put(LevelData.currentSlot, new Integer(0));
			LevelData.bufferTwenty.put(LevelData.currentSlot, new Integer(0));
			{
				int savedInnerTemp = LevelData.tempP;
				// Same detach-then-clear order as in detachRowPieces, so every entity still in
				// bufferEighteen is detached before the list empties.
				localList = (ItemList) LevelData.bufferEighteen.get(LevelData.currentSlot);
				localList.beginIteration();
				for (int i = 0; i < localList.size(); ++i)
					if (localList.isSet(i))
					{
						LevelData.tempP = localList.get(i);
						Renderer.detach(registry, LevelData.tempP);
					}
				localList.endIteration();
				LevelData.tempP = savedInnerTemp;
			}
			{
				// a shared list is copied before it is cleared
				ItemList list = (ItemList) LevelData.bufferEighteen.get(LevelData.currentSlot);
				if (list.lockCount > 0)
				{
					LevelData.bufferEighteen.put(LevelData.currentSlot, list.clone());
					list = (ItemList) LevelData.bufferEighteen.get(LevelData.currentSlot);
				}
				list.clear();
			}

			// reserveB selects a step by multiples of 2880, from 2880 through 23040. Any other
			// value runs no step, but storeCentreX and the 2880 marker below still run.
			if (((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue() == 2880)
				buildRowOf95s(LevelData.currentSlot);
			else if (((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue() == 5760)
				buildRowOf94To96(LevelData.currentSlot);
			else if (((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue() == 8640)
				buildRowOf99To102(LevelData.currentSlot);
			else if (((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue() == 11520)
				buildRowOf103To105(LevelData.currentSlot);
			else if (((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue() == 14400)
				buildRowOf106To108(LevelData.currentSlot);
			else if (((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue() == 17280)
				buildRowOf109To111(LevelData.currentSlot);
			else if (((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue() == 20160)
				buildRowOf112To114(LevelData.currentSlot);
			else if (((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue() == 23040)
				buildRowOf118To124(LevelData.currentSlot);
			storeCentreX(LevelData.currentSlot);
			LevelData.bufferSeventeen.put(LevelData.currentSlot, new Integer(2880));
		}
		{
			LevelData.currentSlot = savedSlot;
			LevelData.tempP = savedTemp;
			LevelData.sharedRecord = savedRecord;
		}
	}

	/**
	 * Only a slot whose reserveA is 2880 publishes. Every subscriber of list 15 then gets the same
	 * value in bufferTwentyFive: this slot's track Y.
	 */
	public static final void publishValue(int slot)
	{
		ActiveRegistry registry = GameScreen.instance.mainLayer;

		int savedSlot = LevelData.currentSlot;
		int savedTemp = LevelData.tempP;
		IntList savedRecord = LevelData.sharedRecord;
		IntList subscribers;
		LevelData.currentSlot = slot;

		if (((Integer) LevelData.reserveA.get(LevelData.currentSlot)).intValue() == 2880)
		{
			subscribers = ActiveRegistry.lists[15];
			ActiveRegistry.listDepth[15]++;
			for (int i = 0; i < subscribers.size; ++i)
				if (subscribers.items[i] != -1)
				{
					LevelData.tempP = subscribers.items[i];
					LevelData.bufferTwentyFive.put(LevelData.tempP,
							new Integer(Randomizer.getY(registry, LevelData.currentSlot)));
				}
			ActiveRegistry.listDepth[15]--;
			if (ActiveRegistry.listDepth[15] < 0)
				ActiveRegistry.listDepth[15] = 0;
		}
		{
			LevelData.currentSlot = savedSlot;
			LevelData.tempP = savedTemp;
			LevelData.sharedRecord = savedRecord;
		}
	}

	/**
	 * Like publishValue, but with no reserveA condition, and the value goes to reserveC.
	 */
	public static final void publishYToReserveC(int slot)
	{
		ActiveRegistry registry = GameScreen.instance.mainLayer;

		int savedSlot = LevelData.currentSlot;
		int savedTemp = LevelData.tempP;
		IntList savedRecord = LevelData.sharedRecord;
		IntList subscribers;
		LevelData.currentSlot = slot;

		subscribers = ActiveRegistry.lists[15];
		ActiveRegistry.listDepth[15]++;
		for (int i = 0; i < subscribers.size; ++i)
			if (subscribers.items[i] != -1)
			{
				LevelData.tempP = subscribers.items[i];
				LevelData.reserveC.put(LevelData.tempP, new Integer(Randomizer.getY(registry, LevelData.currentSlot)));
			}
		ActiveRegistry.listDepth[15]--;
		if (ActiveRegistry.listDepth[15] < 0)
			ActiveRegistry.listDepth[15] = 0;
		{
			LevelData.currentSlot = savedSlot;
			LevelData.tempP = savedTemp;
			LevelData.sharedRecord = savedRecord;
		}
	}

	/**
	 * Resets subscribers in a fixed order. List 17 gets reserveE 0 and bufferTen 2880, list 37
	 * gets bufferSeventeen 0, and list 15 gets bufferTwentyOne 2880; then come neighbors, entry
	 * values and yields. The effect is spawned only after all of these.
	 */
	public static final void initSlot(int slot)
	{
		ActiveRegistry registry = GameScreen.instance.mainLayer;

		int savedSlot = LevelData.currentSlot;
		int savedTemp = LevelData.tempP;
		IntList savedRecord = LevelData.sharedRecord;
		IntList subscribers;
		LevelData.currentSlot = slot;

		playSound3(slot);

		subscribers = ActiveRegistry.lists[17];
		ActiveRegistry.listDepth[17]++;
		for (int i = 0; i < subscribers.size; ++i)
			if (subscribers.items[i] != -1)
			{
				LevelData.tempP = subscribers.items[i];
				LevelData.reserveE.put(LevelData.tempP, new Integer(0));
			}
		ActiveRegistry.listDepth[17]--;
		if (ActiveRegistry.listDepth[17] < 0)
			ActiveRegistry.listDepth[17] = 0;

		subscribers = ActiveRegistry.lists[37];
		ActiveRegistry.listDepth[37]++;
		for (int i = 0; i < subscribers.size; ++i)
			if (subscribers.items[i] != -1)
			{
				LevelData.tempP = subscribers.items[i];
				LevelData.bufferSeventeen.put(LevelData.tempP, new Integer(0));
			}
		ActiveRegistry.listDepth[37]--;
		if (ActiveRegistry.listDepth[37] < 0)
			ActiveRegistry.listDepth[37] = 0;

		subscribers = ActiveRegistry.lists[17];
		ActiveRegistry.listDepth[17]++;
		for (int i = 0; i < subscribers.size; ++i)
			if (subscribers.items[i] != -1)
			{
				LevelData.tempP = subscribers.items[i];
				LevelData.bufferTen.put(LevelData.tempP, new Integer(2880));
			}
		ActiveRegistry.listDepth[17]--;
		if (ActiveRegistry.listDepth[17] < 0)
			ActiveRegistry.listDepth[17] = 0;

		subscribers = ActiveRegistry.lists[15];
		ActiveRegistry.listDepth[15]++;
		for (int i = 0; i < subscribers.size; ++i)
			if (subscribers.items[i] != -1)
			{
				LevelData.tempP = subscribers.items[i];
				LevelData.bufferTwentyOne.put(LevelData.tempP, new Integer(2880));
			}
		ActiveRegistry.listDepth[15]--;
		if (ActiveRegistry.listDepth[15] < 0)
			ActiveRegistry.listDepth[15] = 0;

		// Runs after every list 15 subscriber has bufferTwentyOne set, and leaves each of their
		// reserveD values at 0.
		subscribers = ActiveRegistry.lists[15];
		ActiveRegistry.listDepth[15]++;
		for (int i = 0; i < subscribers.size; ++i)
			if (subscribers.items[i] != -1)
			{
				LevelData.tempP = subscribers.items[i];
				notifyNeighbors(LevelData.tempP);
			}
		ActiveRegistry.listDepth[15]--;
		if (ActiveRegistry.listDepth[15] < 0)
			ActiveRegistry.listDepth[15] = 0;

		subscribers = ActiveRegistry.lists[23];
		ActiveRegistry.listDepth[23]++;
		for (int i = 0; i < subscribers.size; ++i)
			if (subscribers.items[i] != -1)
			{
				LevelData.tempP = subscribers.items[i];
				stopLinkedAndReset(LevelData.tempP);
			}
		ActiveRegistry.listDepth[23]--;
		if (ActiveRegistry.listDepth[23] < 0)
			ActiveRegistry.listDepth[23] = 0;

		subscribers = ActiveRegistry.lists[18];
		ActiveRegistry.listDepth[18]++;
		for (int i = 0; i < subscribers.size; ++i)
			if (subscribers.items[i] != -1)
			{
				LevelData.tempP = subscribers.items[i];
				accumulateGain(LevelData.tempP);
			}
		ActiveRegistry.listDepth[18]--;
		if (ActiveRegistry.listDepth[18] < 0)
			ActiveRegistry.listDepth[18] = 0;

		// persistentValues[14] only rises and keeps the largest bufferEleven passed through here.
		// For example, a stored 40 with a slot value of 55 becomes 55, while a slot value of 30
		// leaves 40.
		if (LevelData.persistentValues[14] < ((Integer) LevelData.bufferEleven.get(LevelData.currentSlot)).intValue())
			LevelData.persistentValues[14] = (Integer) LevelData.bufferEleven.get(LevelData.currentSlot);

		LevelData.currentBundle = registry.getBundle(LevelData.currentSlot);

		Renderer.scheduleEvent(13, LevelData.currentSlot, LevelData.currentBundle.stamp, 1500, true);
		{
			LevelData.currentSlot = savedSlot;
			LevelData.tempP = savedTemp;
			LevelData.sharedRecord = savedRecord;
		}
	}

    public static final   void refreshGroupOne(int id)
    {
        int   savedSelf   =  LevelData.self;
        int   savedOther   =  LevelData.other;
        IntList savedScope   =  LevelData.scope;
        LevelData.self     =  id;
        IntList group  =  ActiveRegistry.lists[17];
        // Raising listDepth marks group 17 as being walked for the length of the loop, and the
        // decrement below must pair with it. Nested walks of the same group raise it once per
        // level.
        ActiveRegistry.listDepth[17]++;

        // size and values are read on every pass, so members appended while the loop runs are also
        // visited. A new list stored in lists[17] meanwhile is not seen.
        for (int index = 0; index < group.size; ++index)
        {
            // -1 marks an empty slot. size counts slots, not live members, so these are skipped
            // rather than handled.
            if(group.items[index] != -1)
            {
                LevelData.other = group.items[index];
                copyCountersToSlots(LevelData.other);
            }
        }

        ActiveRegistry.listDepth[17]--;

        // Floors the depth at 0 in case something run from the loop also lowered it, so the
        // counter never stays negative after a pass.
        if(ActiveRegistry.listDepth[17] < 0)
        {
            ActiveRegistry.listDepth[17] = 0;
        }

        LevelData.self     =  savedSelf;
        LevelData.other =  savedOther;
        // scope is not changed here, so restoring it only undoes changes made by the handler run
        // for each member. An exception from inside the loop skips both the depth decrement and
        // this restore.
        LevelData.scope = savedScope;
    }

    /**
     * This is the same walk over group 17 as refreshGroupOne, but it calls updateDirection per
     * member. Both share listDepth[17], so nesting one inside the other raises the same counter
     * twice.
     */
    public static final   void refreshGroupTwo(int id)
    {
        int     savedSelf   =  LevelData.self;
        int     savedOther  =  LevelData.other;
        IntList savedScope   =  LevelData.scope;
        LevelData.self    =  id;
        IntList group   =  ActiveRegistry.lists[17];
        ActiveRegistry.listDepth[17]++;

        for (int index = 0; index < group.size; ++index)
        {
            if(group.items[index] != -1)
            {
                LevelData.other = group.items[index];
                updateDirection(LevelData.other);
            }
        }

        ActiveRegistry.listDepth[17]--;

        if(ActiveRegistry.listDepth[17] < 0)
        {
            ActiveRegistry.listDepth[17] = 0;
        }

        LevelData.self     =  savedSelf;
        LevelData.other =  savedOther;
        LevelData.scope = savedScope;
    }

    public static final   void stopSounds(int id)
    {
        int     savedSelf     =  LevelData.self;
        int     savedOther    =  LevelData.other;
        IntList savedScope     =  LevelData.scope;
        LevelData.self      =  id;
        // Sounds 2 to 7 are stopped, in this order.
        Renderer.stopSound(3);
        Renderer.stopSound(7);
        Renderer.stopSound(6);
        Renderer.stopSound(5);
        Renderer.stopSound(2);
        Renderer.stopSound(4);
        LevelData.self      =  savedSelf;
        LevelData.other  =  savedOther;
        LevelData.scope  = savedScope;
    }

    public static final   void placeFloor(int id)
    {
        int     itemIndex  =  0;
        ActiveRegistry  registry   =  GameScreen.instance.mainLayer;
        int     savedSelf   =  LevelData.self;
        int     savedOther   =  LevelData.other;
        IntList savedScope  =  LevelData.scope;
        LevelData.self    =  id;
        IntList group   =  ActiveRegistry.lists[23];
        ActiveRegistry.listDepth[23]++;

        for (int index = 0; index < group.size; ++index)
        {
            if(group.items[index] != -1)
            {
                LevelData.other = group.items[index];
                // LevelData.currentBundle is not part of the saved context, so after this handler
                // returns it still holds the object of the last member or item touched.
                LevelData.currentBundle = registry.getBundle(LevelData.other);
                // The value is 1382400 plus thirdValue for self, summed as long and narrowed to
                // int; thirdValue 3600 gives 1386000. A missing entry throws NullPointerException
                // on intValue().
                Renderer.setY(LevelData.currentBundle, (int)(1382400L + ((Integer)LevelData.thirdValue.get(LevelData.self)).intValue()));
            }
        }

        ActiveRegistry.listDepth[23]--;

        if(ActiveRegistry.listDepth[23] < 0)
        {
            ActiveRegistry.listDepth[23] = 0;
        }

        int    savedInnerOther  =  LevelData.other;
        // secondValue must hold an ItemList for this id, while the writeItem59Labels handlers
        // unbox the same map's entry as an Integer. One id passed to both kinds of handler raises
        // ClassCastException in one of them.
        ItemList items      =  (ItemList)LevelData.secondValue.get(LevelData.self);
        // beginIteration and endIteration bracket the walk over items. The walk runs up to
        // size() and skips unset slots, so an empty list does nothing.
        items.beginIteration();

        for (; itemIndex < items.size(); ++itemIndex)
        {
            if (items.isSet(itemIndex))
            {
                LevelData.other   =  items.get(itemIndex);
                LevelData.currentBundle  =  registry.getBundle(LevelData.other);
                // The value is trackY minus thirdValue plus 28800, narrowed to int; trackY 500 and
                // thirdValue 100 give 29200. A thirdValue larger than trackY plus 28800 gives a
                // negative y.
                Renderer.setY(LevelData.currentBundle, (int)((long)Randomizer.getY(registry, LevelData.self)  -
                        ((Integer)LevelData.thirdValue.get(LevelData.self)).intValue() +
                        28800L));
            }
        }

        items.endIteration();
        // Puts back the other value from before the item walk. The restore that follows then
        // replaces it with the value saved on entry, which is what callers see.
        LevelData.other  =  savedInnerOther;
        LevelData.self      =  savedSelf;
        LevelData.other  =  savedOther;
        LevelData.scope   =  savedScope;
    }

    public static final   void showFloor(int id) {
        ActiveRegistry  registry  =  GameScreen.instance.mainLayer;
        int     savedSelf  =  LevelData.self;
        int     savedOther  =  LevelData.other;
        IntList savedScope  =  LevelData.scope;
        LevelData.self   =  id;

        // self is made visible before its items, and group 15 is dispatched only after that.
        LevelData.currentBundle = registry.getBundle(LevelData.self);

        Renderer.setVisible(LevelData.currentBundle, true);
        int    savedInnerOther  =  LevelData.other;
        ItemList items     =  (ItemList)LevelData.secondValue.get(LevelData.self);
        items.beginIteration();

        for (int itemIndex = 0; itemIndex < items.size(); ++itemIndex)
        {
            if (items.isSet(itemIndex))
            {
                LevelData.other   =  items.get(itemIndex);
                LevelData.currentBundle  =  registry.getBundle(LevelData.other);
                Renderer.setVisible(LevelData.currentBundle, true);
            }
        }

        items.endIteration();
        LevelData.other =  savedInnerOther;
        IntList group   =  ActiveRegistry.lists[15];
        ActiveRegistry.listDepth[15]++;

        for (int index = 0; index < group.size; ++index)
        {
            if(group.items[index] != -1)
            {
                LevelData.other = group.items[index];
                dispatchByValue(LevelData.other);
            }
        }

        ActiveRegistry.listDepth[15]--;

        if(ActiveRegistry.listDepth[15] < 0)
        {
            ActiveRegistry.listDepth[15] = 0;
        }

        // The loops above leave LevelData.currentBundle pointing at the last member visited, so it is
        // fetched again for self before its layer is read. Without this the effect would spawn on
        // a member's layer instead of self's.
        LevelData.currentBundle = registry.getBundle(LevelData.self);

        // The effect is spawned for self on self's layer, after every member of group 15 has been
        // dispatched.
        Renderer.scheduleEvent(14, LevelData.self, LevelData.currentBundle.stamp, 2000, true);
        LevelData.self     =  savedSelf;
        LevelData.other = savedOther;
        LevelData.scope  =  savedScope;
    }

    public static final   void setIconOne(int id)
    {
        ActiveRegistry registry =  GameScreen.instance.mainLayer;
        int   savedSelf =  LevelData.self;
        int   savedOther =  LevelData.other;
        IntList savedScope =  LevelData.scope;
        LevelData.self = id;
        LevelData.currentBundle = registry.getBundle(LevelData.self);
        // The icon and the first text line are set together. setIconTwo does the same with icon 15
        // and texts[24].
        Renderer.setLayer(registry, LevelData.currentBundle, 2);
        registry.getBundle(LevelData.self).setText(0, Strings.texts[23]);
        LevelData.self = savedSelf;
        LevelData.other =  savedOther;
        LevelData.scope = savedScope;
    }

    public static final   void setIconTwo(int id)
    {
        ActiveRegistry registry =  GameScreen.instance.mainLayer;
        int   savedSelf =  LevelData.self;
        int   savedOther =  LevelData.other;
        IntList savedScope =  LevelData.scope;
        LevelData.self = id;
        LevelData.currentBundle = registry.getBundle(LevelData.self);
        Renderer.setLayer(registry, LevelData.currentBundle, 15);
        registry.getBundle(LevelData.self).setText(0, Strings.texts[24]);
        LevelData.self = savedSelf;
        LevelData.other =  savedOther;
        LevelData.scope = savedScope;
    }

    public static final  void writeItem59Labels(int id)
    {
        ActiveRegistry  registry   =  GameScreen.instance.mainLayer;
        int     savedSelf   =  LevelData.self;
        int     savedOther   =  LevelData.other;
        IntList savedScope  =  LevelData.scope;
        LevelData.self    =  id;
        // Text changes only when progress[0] equals a boundary exactly. At 0 the first value and
        // limit are shown, and each later limit shows the next pair. Values between boundaries
        // leave the text as it was. With firstLimit 100 and secondLimit 250, progress 100 shows
        // secondValue and secondLimit, while progress 150 changes nothing. If two boundaries are
        // equal, the earlier branch wins.
        if(LevelData.progress[0] == 0L)
        {
            IntList group  =  ActiveRegistry.lists[69];
            ActiveRegistry.listDepth[69]++;

            for (int index = 0; index < group.size; ++index)
            {
                if(group.items[index] != -1)
                {
                    LevelData.other = group.items[index];
                    registry.getBundle(LevelData.other).setText(0, Integer.toString(Numbers.toInt(((Integer)LevelData.firstValue.get(LevelData.self)).intValue())));
                }
            }

            ActiveRegistry.listDepth[69]--;

            if(ActiveRegistry.listDepth[69] < 0)
            {
                ActiveRegistry.listDepth[69] = 0;
            }

            IntList otherGroup  =  ActiveRegistry.lists[77];
            ActiveRegistry.listDepth[77]++;

            for (int index = 0; index < otherGroup.size; ++index)
            {
                if(otherGroup.items[index] != -1)
                {
                    LevelData.other = otherGroup.items[index];
                    registry.getBundle(LevelData.other).setText(0, Integer.toString(Numbers.toInt(((Integer)LevelData.firstLimit.get(LevelData.self)).intValue())));
                }
            }

            ActiveRegistry.listDepth[77]--;

            if(ActiveRegistry.listDepth[77] < 0)
            {
                ActiveRegistry.listDepth[77] = 0;
            }
        }

        else if(LevelData.progress[0] == ((Integer)LevelData.firstLimit.get(LevelData.self)).intValue())
        {
            IntList group  =  ActiveRegistry.lists[69];
            ActiveRegistry.listDepth[69]++;

            int index;
            for (index = 0; index < group.size; ++index)
            {
                if(group.items[index] != -1)
                {
                    LevelData.other = group.items[index];
                    registry.getBundle(LevelData.other).setText(0, Integer.toString(Numbers.toInt(((Integer)LevelData.secondValue.get(LevelData.self)).intValue())));
                }
            }

            ActiveRegistry.listDepth[69]--;

            if(ActiveRegistry.listDepth[69] < 0)
            {
                ActiveRegistry.listDepth[69] = 0;
            }

            IntList otherGroup     =  ActiveRegistry.lists[77];
            ActiveRegistry.listDepth[77]++;

            for (index = 0; index < otherGroup.size; ++index)
            {
                if(otherGroup.items[index] != -1)
                {
                    LevelData.other = otherGroup.items[index];
                    registry.getBundle(LevelData.other).setText(0, Integer.toString(Numbers.toInt(((Integer)LevelData.secondLimit.get(LevelData.self)).intValue())));
                }
            }

            ActiveRegistry.listDepth[77]--;

            if(ActiveRegistry.listDepth[77] < 0)
            {
                ActiveRegistry.listDepth[77] = 0;
            }
        }

        else if(LevelData.progress[0] == ((Integer)LevelData.secondLimit.get(LevelData.self)).intValue())
        {
            IntList group  =  ActiveRegistry.lists[69];
            ActiveRegistry.listDepth[69]++;

            int index;
            for (index = 0; index < group.size; ++index)
            {
                if(group.items[index] != -1)
                {
                    LevelData.other = group.items[index];
                    registry.getBundle(LevelData.other).setText(0, Integer.toString(Numbers.toInt(((Integer)LevelData.thirdValue.get(LevelData.self)).intValue())));
                }
            }

            ActiveRegistry.listDepth[69]--;

            if(ActiveRegistry.listDepth[69] < 0)
            {
                ActiveRegistry.listDepth[69] = 0;
            }

            IntList otherGroup      =  ActiveRegistry.lists[77];
            ActiveRegistry.listDepth[77]++;

            for (index = 0; index < otherGroup.size; ++index)
            {
                if(otherGroup.items[index] != -1)
                {
                    LevelData.other = otherGroup.items[index];
                    registry.getBundle(LevelData.other).setText(0, Integer.toString(Numbers.toInt(((Integer)LevelData.thirdLimit.get(LevelData.self)).intValue())));
                }
            }

            ActiveRegistry.listDepth[77]--;

            if(ActiveRegistry.listDepth[77] < 0)
            {
                ActiveRegistry.listDepth[77] = 0;
            }
        }

        else if(LevelData.progress[0] == ((Integer)LevelData.thirdLimit.get(LevelData.self)).intValue())
        {
            IntList group  =  ActiveRegistry.lists[69];
            ActiveRegistry.listDepth[69]++;

            int index;
            for (index = 0; index < group.size; ++index)
            {
                if(group.items[index] != -1)
                {
                    LevelData.other = group.items[index];
                    registry.getBundle(LevelData.other).setText(0, Integer.toString(Numbers.toInt(((Integer)LevelData.fourthValue.get(LevelData.self)).intValue())));
                }
            }

            ActiveRegistry.listDepth[69]--;

            if(ActiveRegistry.listDepth[69] < 0)
            {
                ActiveRegistry.listDepth[69] = 0;
            }

            IntList otherGroup      =  ActiveRegistry.lists[77];
            ActiveRegistry.listDepth[77]++;

            for (index = 0; index < otherGroup.size; ++index)
            {
                if(otherGroup.items[index] != -1)
                {
                    LevelData.other = otherGroup.items[index];
                    registry.getBundle(LevelData.other).setText(0, Integer.toString(Numbers.toInt(((Integer)LevelData.fourthLimit.get(LevelData.self)).intValue())));
                }
            }

            ActiveRegistry.listDepth[77]--;

            if(ActiveRegistry.listDepth[77] < 0)
            {
                ActiveRegistry.listDepth[77] = 0;
            }
        }

        else if(LevelData.progress[0] == ((Integer)LevelData.fourthLimit.get(LevelData.self)).intValue())
        {
            IntList group  =  ActiveRegistry.lists[69];
            ActiveRegistry.listDepth[69]++;

            int index;
            for (index = 0; index < group.size; ++index)
            {
                if(group.items[index] != -1)
                {
                    LevelData.other = group.items[index];
                    registry.getBundle(LevelData.other).setText(0, Integer.toString(Numbers.toInt(((Integer)LevelData.fifthValue.get(LevelData.self)).intValue())));
                }
            }

            ActiveRegistry.listDepth[69]--;

            if(ActiveRegistry.listDepth[69] < 0)
            {
                ActiveRegistry.listDepth[69] = 0;
            }

            IntList otherGroup      =  ActiveRegistry.lists[77];
            ActiveRegistry.listDepth[77]++;

            for (index = 0; index < otherGroup.size; ++index)
            {
                if(otherGroup.items[index] != -1)
                {
                    LevelData.other = otherGroup.items[index];
                    registry.getBundle(LevelData.other).setText(0, Integer.toString(Numbers.toInt(((Integer)LevelData.fifthLimit.get(LevelData.self)).intValue())));
                }
            }

            ActiveRegistry.listDepth[77]--;

            if(ActiveRegistry.listDepth[77] < 0)
            {
                ActiveRegistry.listDepth[77] = 0;
            }
        }

        else if(LevelData.progress[0] == ((Integer)LevelData.fifthLimit.get(LevelData.self)).intValue())
        {
            // At the last limit, group 77 keeps showing fifthLimit while group 69 switches from a
            // number to fixed text.
            IntList group  =  ActiveRegistry.lists[77];
            ActiveRegistry.listDepth[77]++;

            int index;
            for (index = 0; index < group.size; ++index)
            {
                if(group.items[index] != -1)
                {
                    LevelData.other = group.items[index];
                    registry.getBundle(LevelData.other).setText(0, Integer.toString(Numbers.toInt(((Integer)LevelData.fifthLimit.get(LevelData.self)).intValue())));
                }
            }

            ActiveRegistry.listDepth[77]--;

            if(ActiveRegistry.listDepth[77] < 0)
            {
                ActiveRegistry.listDepth[77] = 0;
            }

            IntList otherGroup     =  ActiveRegistry.lists[69];
            ActiveRegistry.listDepth[69]++;

            for (index = 0; index < otherGroup.size; ++index)
            {
                if(otherGroup.items[index] != -1)
                {
                    LevelData.other = otherGroup.items[index];
                    registry.getBundle(LevelData.other).setText(0, Strings.texts[33]);
                }
            }

            ActiveRegistry.listDepth[69]--;

            if(ActiveRegistry.listDepth[69] < 0)
            {
                ActiveRegistry.listDepth[69] = 0;
            }
        }

        LevelData.self     =  savedSelf;
        LevelData.other =  savedOther;
        LevelData.scope = savedScope;
    }

    public static final   void writeItem60Labels(int id)
    {
        ActiveRegistry registry  =  GameScreen.instance.mainLayer;
        int    savedSelf  =  LevelData.self;
        int    savedOther  =  LevelData.other;
        IntList savedScope =  LevelData.scope;
        LevelData.self=  id;
        // Group 78 shows fixed texts rather than limits; only group 70 shows numbers taken from
        // the per-id values.
        if(LevelData.progress[4] == 0L)
        {
            IntList group  =  ActiveRegistry.lists[70];
            ActiveRegistry.listDepth[70]++;

            int index;
            for (index = 0; index < group.size; ++index)
            {
                if(group.items[index] != -1)
                {
                    LevelData.other = group.items[index];
                    registry.getBundle(LevelData.other).setText(0, Integer.toString(Numbers.toInt(((Integer)LevelData.firstValue.get(LevelData.self)).intValue())));
                }
            }

            ActiveRegistry.listDepth[70]--;

            if(ActiveRegistry.listDepth[70] < 0)
            {
                ActiveRegistry.listDepth[70] = 0;
            }

            IntList otherGroup      =  ActiveRegistry.lists[78];
            ActiveRegistry.listDepth[78]++;

            for (index = 0; index < otherGroup.size; ++index)
            {
                if(otherGroup.items[index] != -1)
                {
                    LevelData.other = otherGroup.items[index];
                    registry.getBundle(LevelData.other).setText(0, Strings.texts[42]);
                }
            }

            ActiveRegistry.listDepth[78]--;

            if(ActiveRegistry.listDepth[78] < 0)
            {
                ActiveRegistry.listDepth[78] = 0;
            }
        }

        else if(LevelData.progress[4] == ((Integer)LevelData.firstLimit.get(LevelData.self)).intValue())
        {
            IntList group  =  ActiveRegistry.lists[70];
            ActiveRegistry.listDepth[70]++;

            int index;
            for (index = 0; index < group.size; ++index)
            {
                if(group.items[index] != -1)
                {
                    LevelData.other = group.items[index];
                    registry.getBundle(LevelData.other).setText(0, Integer.toString(Numbers.toInt(((Integer)LevelData.secondValue.get(LevelData.self)).intValue())));
                }
            }

            ActiveRegistry.listDepth[70]--;

            if(ActiveRegistry.listDepth[70] < 0)
            {
                ActiveRegistry.listDepth[70] = 0;
            }

            IntList otherGroup      =  ActiveRegistry.lists[78];
            ActiveRegistry.listDepth[78]++;

            for (index = 0; index < otherGroup.size; ++index)
            {
                if(otherGroup.items[index] != -1)
                {
                    LevelData.other = otherGroup.items[index];
                    registry.getBundle(LevelData.other).setText(0, Strings.texts[43]);
                }
            }

            ActiveRegistry.listDepth[78]--;

            if(ActiveRegistry.listDepth[78] < 0)
            {
                ActiveRegistry.listDepth[78] = 0;
            }
        }

        else if(LevelData.progress[4] == ((Integer)LevelData.secondLimit.get(LevelData.self)).intValue())
        {
            IntList group  =  ActiveRegistry.lists[70];
            ActiveRegistry.listDepth[70]++;

            int index;
            for (index = 0; index < group.size; ++index)
            {
                if(group.items[index] != -1)
                {
                    LevelData.other = group.items[index];
                    registry.getBundle(LevelData.other).setText(0, Integer.toString(Numbers.toInt(((Integer)LevelData.thirdValue.get(LevelData.self)).intValue())));
                }
            }

            ActiveRegistry.listDepth[70]--;

            if(ActiveRegistry.listDepth[70] < 0)
            {
                ActiveRegistry.listDepth[70] = 0;
            }

            IntList otherGroup      =  ActiveRegistry.lists[78];
            ActiveRegistry.listDepth[78]++;

            for (index = 0; index < otherGroup.size; ++index)
            {
                if(otherGroup.items[index] != -1)
                {
                    LevelData.other = otherGroup.items[index];
                    registry.getBundle(LevelData.other).setText(0, Strings.texts[44]);
                }
            }

            ActiveRegistry.listDepth[78]--;

            if(ActiveRegistry.listDepth[78] < 0)
            {
                ActiveRegistry.listDepth[78] = 0;
            }
        }

        else if(LevelData.progress[4] == ((Integer)LevelData.thirdLimit.get(LevelData.self)).intValue())
        {
            // The table for progress[4] stops here, and fourthLimit and fifthLimit are never
            // checked. Group 78 keeps the same text as the previous step, while group 70 switches
            // to fixed text.
            IntList group  =  ActiveRegistry.lists[78];
            ActiveRegistry.listDepth[78]++;

            int index;
            for (index = 0; index < group.size; ++index)
            {
                if(group.items[index] != -1)
                {
                    LevelData.other = group.items[index];
                    registry.getBundle(LevelData.other).setText(0, Strings.texts[44]);
                }
            }

            ActiveRegistry.listDepth[78]--;

            if(ActiveRegistry.listDepth[78] < 0)
            {
                ActiveRegistry.listDepth[78] = 0;
            }

            IntList otherGroup     =  ActiveRegistry.lists[70];
            ActiveRegistry.listDepth[70]++;

            for (index = 0; index < otherGroup.size; ++index)
            {
                if(otherGroup.items[index] != -1)
                {
                    LevelData.other = otherGroup.items[index];
                    registry.getBundle(LevelData.other).setText(0, Strings.texts[33]);
                }
            }

            ActiveRegistry.listDepth[70]--;

            if(ActiveRegistry.listDepth[70] < 0)
            {
                ActiveRegistry.listDepth[70] = 0;
            }
        }

        LevelData.self     =  savedSelf;
        LevelData.other =  savedOther;
        LevelData.scope  =  savedScope;
    }

    public static final   void writeItem61Labels(int id)
    {
        ActiveRegistry  registry  =  GameScreen.instance.mainLayer;
        int     savedSelf  =  LevelData.self;
        int     savedOther  =  LevelData.other;
        IntList savedScope  =  LevelData.scope;
        LevelData.self   =  id;
        // The starting boundary here is 2880, not 0. If firstLimit is also 2880, this branch takes
        // it.
        if(LevelData.progress[1] == 2880L)
        {
            IntList group  =  ActiveRegistry.lists[71];
            ActiveRegistry.listDepth[71]++;

            for (int index = 0; index < group.size; ++index)
            {
                if(group.items[index] != -1)
                {
                    LevelData.other = group.items[index];
                    registry.getBundle(LevelData.other).setText(0, Integer.toString(Numbers.toInt(((Integer)LevelData.firstValue.get(LevelData.self)).intValue())));
                }
            }

            ActiveRegistry.listDepth[71]--;

            if(ActiveRegistry.listDepth[71] < 0)
            {
                ActiveRegistry.listDepth[71] = 0;
            }
        }

        else if(LevelData.progress[1] == ((Integer)LevelData.firstLimit.get(LevelData.self)).intValue())
        {
            IntList group  =  ActiveRegistry.lists[71];
            ActiveRegistry.listDepth[71]++;

            int index;
            for (index = 0; index < group.size; ++index)
            {
                if(group.items[index] != -1)
                {
                    LevelData.other = group.items[index];
                    registry.getBundle(LevelData.other).setText(0, Integer.toString(Numbers.toInt(((Integer)LevelData.secondValue.get(LevelData.self)).intValue())));
                }
            }

            ActiveRegistry.listDepth[71]--;

            if(ActiveRegistry.listDepth[71] < 0)
            {
                ActiveRegistry.listDepth[71] = 0;
            }
        }

        else if(LevelData.progress[1] == ((Integer)LevelData.secondLimit.get(LevelData.self)).intValue())
        {
            IntList group  =  ActiveRegistry.lists[71];
            ActiveRegistry.listDepth[71]++;

            int index;
            for (index = 0; index < group.size; ++index)
            {
                if(group.items[index] != -1)
                {
                    LevelData.other = group.items[index];
                    registry.getBundle(LevelData.other).setText(0, Integer.toString(Numbers.toInt(((Integer)LevelData.thirdValue.get(LevelData.self)).intValue())));
                }
            }

            ActiveRegistry.listDepth[71]--;

            if(ActiveRegistry.listDepth[71] < 0)
            {
                ActiveRegistry.listDepth[71] = 0;
            }
        }

        else if(LevelData.progress[1] == ((Integer)LevelData.thirdLimit.get(LevelData.self)).intValue())
        {
            IntList group  =  ActiveRegistry.lists[71];
            ActiveRegistry.listDepth[71]++;

            int index;
            for (index = 0; index < group.size; ++index)
            {
                if(group.items[index] != -1)
                {
                    LevelData.other = group.items[index];
                    registry.getBundle(LevelData.other).setText(0, Integer.toString(Numbers.toInt(((Integer)LevelData.fourthValue.get(LevelData.self)).intValue())));
                }
            }

            ActiveRegistry.listDepth[71]--;

            if(ActiveRegistry.listDepth[71] < 0)
            {
                ActiveRegistry.listDepth[71] = 0;
            }
        }

        else if(LevelData.progress[1] == ((Integer)LevelData.fourthLimit.get(LevelData.self)).intValue())
        {
            // This is the last boundary: group 71 switches to fixed text, and progress values past
            // fourthLimit change nothing.
            IntList group  =  ActiveRegistry.lists[71];
            ActiveRegistry.listDepth[71]++;

            int index;
            for (index = 0; index < group.size; ++index)
            {
                if(group.items[index] != -1)
                {
                    LevelData.other = group.items[index];
                    registry.getBundle(LevelData.other).setText(0, Strings.texts[33]);
                }
            }

            ActiveRegistry.listDepth[71]--;

            if(ActiveRegistry.listDepth[71] < 0)
            {
                ActiveRegistry.listDepth[71] = 0;
            }
        }

        LevelData.self     = savedSelf;
        LevelData.other = savedOther;
        LevelData.scope = savedScope;
    }

    /**
     * Labels groups 72 and 79 by which value persistentValues[9] matches: 0, then the index's
     * reserveZ, reserveY and reserveX, tested in that order so the first match wins. When none
     * matches, no label changes.
     */
    public static final void writeItem62Labels(int index) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedIndex = LevelData.currentIndex;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentIndex = index;

        if (LevelData.persistentValues[9] == 0L) {
            // While a group is walked, its depth counter is raised, and afterwards it is lowered,
            // never below zero. Slots holding -1 are skipped. Every group walk in this class
            // follows this pattern.
            IntList group = ActiveRegistry.lists[72];
            ActiveRegistry.listDepth[72]++;

            for (int j = 0; j < group.size; j++) {
                if (group.items[j] != -1) {
                    LevelData.tempP = group.items[j];
                    registry.getBundle(LevelData.tempP).setText(0, Integer.toString(Numbers.toInt(((Integer) LevelData.labelValues.get(LevelData.currentIndex)).intValue())));
                }
            }

            ActiveRegistry.listDepth[72]--;
            if (ActiveRegistry.listDepth[72] < 0) {
                ActiveRegistry.listDepth[72] = 0;
            }

            group = ActiveRegistry.lists[79];
            ActiveRegistry.listDepth[79]++;

            for (int j = 0; j < group.size; j++) {
                if (group.items[j] != -1) {
                    LevelData.tempP = group.items[j];
                    registry.getBundle(LevelData.tempP).setText(0, Strings.labels[42]);
                }
            }

            ActiveRegistry.listDepth[79]--;
            if (ActiveRegistry.listDepth[79] < 0) {
                ActiveRegistry.listDepth[79] = 0;
            }
        } else if (LevelData.persistentValues[9] == ((Integer) LevelData.reserveZ.get(LevelData.currentIndex)).intValue()) {
            IntList group = ActiveRegistry.lists[72];
            ActiveRegistry.listDepth[72]++;

            for (int j = 0; j < group.size; j++) {
                if (group.items[j] != -1) {
                    LevelData.tempP = group.items[j];
                    registry.getBundle(LevelData.tempP)
                            .setText(0, Integer.toString(Numbers.toInt(((Integer) LevelData.reserveC.get(LevelData.currentIndex)).intValue())));
                }
            }

            ActiveRegistry.listDepth[72]--;
            if (ActiveRegistry.listDepth[72] < 0) {
                ActiveRegistry.listDepth[72] = 0;
            }

            group = ActiveRegistry.lists[79];
            ActiveRegistry.listDepth[79]++;

            for (int j = 0; j < group.size; j++) {
                if (group.items[j] != -1) {
                    LevelData.tempP = group.items[j];
                    registry.getBundle(LevelData.tempP).setText(0, Strings.labels[43]);
                }
            }

            ActiveRegistry.listDepth[79]--;
            if (ActiveRegistry.listDepth[79] < 0) {
                ActiveRegistry.listDepth[79] = 0;
            }
        } else if (LevelData.persistentValues[9] == ((Integer) LevelData.reserveY.get(LevelData.currentIndex)).intValue()) {
            IntList group = ActiveRegistry.lists[72];
            ActiveRegistry.listDepth[72]++;

            for (int j = 0; j < group.size; j++) {
                if (group.items[j] != -1) {
                    LevelData.tempP = group.items[j];
                    registry.getBundle(LevelData.tempP)
                            .setText(0, Integer.toString(Numbers.toInt(((Integer) LevelData.reserveB.get(LevelData.currentIndex)).intValue())));
                }
            }

            ActiveRegistry.listDepth[72]--;
            if (ActiveRegistry.listDepth[72] < 0) {
                ActiveRegistry.listDepth[72] = 0;
            }

            group = ActiveRegistry.lists[79];
            ActiveRegistry.listDepth[79]++;

            for (int j = 0; j < group.size; j++) {
                if (group.items[j] != -1) {
                    LevelData.tempP = group.items[j];
                    registry.getBundle(LevelData.tempP).setText(0, Strings.labels[44]);
                }
            }

            ActiveRegistry.listDepth[79]--;
            if (ActiveRegistry.listDepth[79] < 0) {
                ActiveRegistry.listDepth[79] = 0;
            }
        } else if (LevelData.persistentValues[9] == ((Integer) LevelData.reserveX.get(LevelData.currentIndex)).intValue()) {
            // In this branch group 79 is labelled before group 72, and group 72 gets fixed text
            // instead of a number.
            IntList group = ActiveRegistry.lists[79];
            ActiveRegistry.listDepth[79]++;

            for (int j = 0; j < group.size; j++) {
                if (group.items[j] != -1) {
                    LevelData.tempP = group.items[j];
                    registry.getBundle(LevelData.tempP).setText(0, Strings.labels[44]);
                }
            }

            ActiveRegistry.listDepth[79]--;
            if (ActiveRegistry.listDepth[79] < 0) {
                ActiveRegistry.listDepth[79] = 0;
            }

            group = ActiveRegistry.lists[72];
            ActiveRegistry.listDepth[72]++;

            for (int j = 0; j < group.size; j++) {
                if (group.items[j] != -1) {
                    LevelData.tempP = group.items[j];
                    registry.getBundle(LevelData.tempP).setText(0, Strings.labels[33]);
                }
            }

            ActiveRegistry.listDepth[72]--;
            if (ActiveRegistry.listDepth[72] < 0) {
                ActiveRegistry.listDepth[72] = 0;
            }
        }

        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * A zero persistentValues[8] shows the index's labelValues in group 73. Any other value shows
     * the fixed labels[33].
     */
    public static final void writeItem63Labels(int index) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedIndex = LevelData.currentIndex;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentIndex = index;

        if (LevelData.persistentValues[8] == 0L) {
            IntList group = ActiveRegistry.lists[73];
            ActiveRegistry.listDepth[73]++;

            for (int j = 0; j < group.size; j++) {
                if (group.items[j] != -1) {
                    LevelData.tempP = group.items[j];
                    registry.getBundle(LevelData.tempP).setText(0, Integer.toString(Numbers.toInt(((Integer) LevelData.labelValues.get(LevelData.currentIndex)).intValue())));
                }
            }

            ActiveRegistry.listDepth[73]--;
            if (ActiveRegistry.listDepth[73] < 0) {
                ActiveRegistry.listDepth[73] = 0;
            }
        } else {
            IntList group = ActiveRegistry.lists[73];
            ActiveRegistry.listDepth[73]++;

            for (int j = 0; j < group.size; j++) {
                if (group.items[j] != -1) {
                    LevelData.tempP = group.items[j];
                    registry.getBundle(LevelData.tempP).setText(0, Strings.labels[33]);
                }
            }

            ActiveRegistry.listDepth[73]--;
            if (ActiveRegistry.listDepth[73] < 0) {
                ActiveRegistry.listDepth[73] = 0;
            }
        }

        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Tests defaultValues[7] against 2880, then the index's reserveZ, reserveY and reserveX, first
     * match winning. When none matches, group 75 keeps its current labels.
     */
    public static final void writeItem65Labels(int index) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedIndex = LevelData.currentIndex;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentIndex = index;

        if (LevelData.defaultValues[7] == 2880L) {
            IntList group = ActiveRegistry.lists[75];
            ActiveRegistry.listDepth[75]++;

            for (int j = 0; j < group.size; j++) {
                if (group.items[j] != -1) {
                    LevelData.tempP = group.items[j];
                    registry.getBundle(LevelData.tempP).setText(0, Integer.toString(Numbers.toInt(((Integer) LevelData.labelValues.get(LevelData.currentIndex)).intValue())));
                }
            }

            ActiveRegistry.listDepth[75]--;
            if (ActiveRegistry.listDepth[75] < 0) {
                ActiveRegistry.listDepth[75] = 0;
            }
        } else if (LevelData.defaultValues[7] == ((Integer) LevelData.reserveZ.get(LevelData.currentIndex)).intValue()) {
            IntList group = ActiveRegistry.lists[75];
            ActiveRegistry.listDepth[75]++;

            for (int j = 0; j < group.size; j++) {
                if (group.items[j] != -1) {
                    LevelData.tempP = group.items[j];
                    registry.getBundle(LevelData.tempP)
                            .setText(0, Integer.toString(Numbers.toInt(((Integer) LevelData.reserveC.get(LevelData.currentIndex)).intValue())));
                }
            }

            ActiveRegistry.listDepth[75]--;
            if (ActiveRegistry.listDepth[75] < 0) {
                ActiveRegistry.listDepth[75] = 0;
            }
        } else if (LevelData.defaultValues[7] == ((Integer) LevelData.reserveY.get(LevelData.currentIndex)).intValue()) {
            IntList group = ActiveRegistry.lists[75];
            ActiveRegistry.listDepth[75]++;

            for (int j = 0; j < group.size; j++) {
                if (group.items[j] != -1) {
                    LevelData.tempP = group.items[j];
                    registry.getBundle(LevelData.tempP)
                            .setText(0, Integer.toString(Numbers.toInt(((Integer) LevelData.reserveB.get(LevelData.currentIndex)).intValue())));
                }
            }

            ActiveRegistry.listDepth[75]--;
            if (ActiveRegistry.listDepth[75] < 0) {
                ActiveRegistry.listDepth[75] = 0;
            }
        } else if (LevelData.defaultValues[7] == ((Integer) LevelData.reserveX.get(LevelData.currentIndex)).intValue()) {
            IntList group = ActiveRegistry.lists[75];
            ActiveRegistry.listDepth[75]++;

            for (int j = 0; j < group.size; j++) {
                if (group.items[j] != -1) {
                    LevelData.tempP = group.items[j];
                    registry.getBundle(LevelData.tempP).setText(0, Strings.labels[33]);
                }
            }

            ActiveRegistry.listDepth[75]--;
            if (ActiveRegistry.listDepth[75] < 0) {
                ActiveRegistry.listDepth[75] = 0;
            }
        }

        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * The test runs the other way from its siblings: the number is shown for every value except
     * 8640.
     */
    public static final void writeItem66Labels(int index) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedIndex = LevelData.currentIndex;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentIndex = index;

        if (LevelData.defaultValues[8] != 8640L) {
            IntList group = ActiveRegistry.lists[76];
            ActiveRegistry.listDepth[76]++;

            for (int j = 0; j < group.size; j++) {
                if (group.items[j] != -1) {
                    LevelData.tempP = group.items[j];
                    registry.getBundle(LevelData.tempP).setText(0, Integer.toString(Numbers.toInt(((Integer) LevelData.labelValues.get(LevelData.currentIndex)).intValue())));
                }
            }

            ActiveRegistry.listDepth[76]--;
            if (ActiveRegistry.listDepth[76] < 0) {
                ActiveRegistry.listDepth[76] = 0;
            }
        } else {
            IntList group = ActiveRegistry.lists[76];
            ActiveRegistry.listDepth[76]++;

            for (int j = 0; j < group.size; j++) {
                if (group.items[j] != -1) {
                    LevelData.tempP = group.items[j];
                    registry.getBundle(LevelData.tempP).setText(0, Strings.labels[33]);
                }
            }

            ActiveRegistry.listDepth[76]--;
            if (ActiveRegistry.listDepth[76] < 0) {
                ActiveRegistry.listDepth[76] = 0;
            }
        }

        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * A zero defaultValues[9] shows the index's labelValues in group 74. Any other value shows
     * labels[33].
     */
    public static final void writeItem64Labels(int index) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedIndex = LevelData.currentIndex;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentIndex = index;

        if (LevelData.defaultValues[9] == 0L) {
            IntList group = ActiveRegistry.lists[74];
            ActiveRegistry.listDepth[74]++;

            for (int j = 0; j < group.size; j++) {
                if (group.items[j] != -1) {
                    LevelData.tempP = group.items[j];
                    registry.getBundle(LevelData.tempP).setText(0, Integer.toString(Numbers.toInt(((Integer) LevelData.labelValues.get(LevelData.currentIndex)).intValue())));
                }
            }

            ActiveRegistry.listDepth[74]--;
            if (ActiveRegistry.listDepth[74] < 0) {
                ActiveRegistry.listDepth[74] = 0;
            }
        } else {
            IntList group = ActiveRegistry.lists[74];
            ActiveRegistry.listDepth[74]++;

            for (int j = 0; j < group.size; j++) {
                if (group.items[j] != -1) {
                    LevelData.tempP = group.items[j];
                    registry.getBundle(LevelData.tempP).setText(0, Strings.labels[33]);
                }
            }

            ActiveRegistry.listDepth[74]--;
            if (ActiveRegistry.listDepth[74] < 0) {
                ActiveRegistry.listDepth[74] = 0;
            }
        }

        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Deactivates the sprites of groups 68, 115 and 116, then sets labelValues to 0 for each
     * member of group 57. currentBundle is not put back and keeps the last sprite handled.
     */
    public static final void hidePurchasePanel(int index) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedIndex = LevelData.currentIndex;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentIndex = index;

        IntList group = ActiveRegistry.lists[68];
        ActiveRegistry.listDepth[68]++;

        for (int j = 0; j < group.size; j++) {
            if (group.items[j] != -1) {
                LevelData.tempP = group.items[j];
                LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                Renderer.setVisible(LevelData.currentBundle, false);
            }
        }

        ActiveRegistry.listDepth[68]--;
        if (ActiveRegistry.listDepth[68] < 0) {
            ActiveRegistry.listDepth[68] = 0;
        }

        group = ActiveRegistry.lists[115];
        ActiveRegistry.listDepth[115]++;

        for (int j = 0; j < group.size; j++) {
            if (group.items[j] != -1) {
                LevelData.tempP = group.items[j];
                LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                Renderer.setVisible(LevelData.currentBundle, false);
            }
        }

        ActiveRegistry.listDepth[115]--;
        if (ActiveRegistry.listDepth[115] < 0) {
            ActiveRegistry.listDepth[115] = 0;
        }

        group = ActiveRegistry.lists[116];
        ActiveRegistry.listDepth[116]++;

        for (int j = 0; j < group.size; j++) {
            if (group.items[j] != -1) {
                LevelData.tempP = group.items[j];
                LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                Renderer.setVisible(LevelData.currentBundle, false);
            }
        }

        ActiveRegistry.listDepth[116]--;
        if (ActiveRegistry.listDepth[116] < 0) {
            ActiveRegistry.listDepth[116] = 0;
        }

        group = ActiveRegistry.lists[57];
        ActiveRegistry.listDepth[57]++;

        for (int j = 0; j < group.size; j++) {
            if (group.items[j] != -1) {
                LevelData.tempP = group.items[j];
                LevelData.labelValues.put(LevelData.tempP, new Integer(0));
            }
        }

        ActiveRegistry.listDepth[57]--;
        if (ActiveRegistry.listDepth[57] < 0) {
            ActiveRegistry.listDepth[57] = 0;
        }

        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * With the bounds shown, reserveY must be at least 86400 and reserveX between 63361 and 455039
     * inclusive. Only then is advanceCycle called for each member of group 17.
     */
    public static final void checkRangeAndApplyAdjust(int index) {
        int savedIndex = LevelData.currentIndex;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentIndex = index;

        // Only runs when the Y value is large enough and the X value lies strictly inside its range.
        if (((Integer) LevelData.reserveY.get(LevelData.currentIndex)).intValue() < 86400L) {
        } else if (((Integer) LevelData.reserveX.get(LevelData.currentIndex)).intValue() <= 63360L) {
        } else if (((Integer) LevelData.reserveX.get(LevelData.currentIndex)).intValue() >= 455040L) {
        } else {
            IntList group = ActiveRegistry.lists[17];
            ActiveRegistry.listDepth[17]++;

            for (int j = 0; j < group.size; j++) {
                if (group.items[j] != -1) {
                    LevelData.tempP = group.items[j];
                    advanceCycle(LevelData.tempP);
                }
            }

            ActiveRegistry.listDepth[17]--;
            if (ActiveRegistry.listDepth[17] < 0) {
                ActiveRegistry.listDepth[17] = 0;
            }
        }

        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Detaches every member of group 9, then every member of group 4.
     */
    public static final void detachGroups9And4(int index) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedIndex = LevelData.currentIndex;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentIndex = index;

        IntList group = ActiveRegistry.lists[9];
        ActiveRegistry.listDepth[9]++;

        for (int j = 0; j < group.size; j++) {
            if (group.items[j] != -1) {
                LevelData.tempP = group.items[j];
                Renderer.detach(registry, LevelData.tempP);
            }
        }

        ActiveRegistry.listDepth[9]--;
        if (ActiveRegistry.listDepth[9] < 0) {
            ActiveRegistry.listDepth[9] = 0;
        }

        group = ActiveRegistry.lists[4];
        ActiveRegistry.listDepth[4]++;

        for (int j = 0; j < group.size; j++) {
            if (group.items[j] != -1) {
                LevelData.tempP = group.items[j];
                Renderer.detach(registry, LevelData.tempP);
            }
        }

        ActiveRegistry.listDepth[4]--;
        if (ActiveRegistry.listDepth[4] < 0) {
            ActiveRegistry.listDepth[4] = 0;
        }

        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Every member of group 22 receives the same value, the index's reserveE. Unlike the writes in
     * applyTimeOffset, no change notification is sent.
     */
    public static final void syncCFromE(int index) {
        int savedIndex = LevelData.currentIndex;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentIndex = index;

        IntList group = ActiveRegistry.lists[22];
        ActiveRegistry.listDepth[22]++;

        for (int j = 0; j < group.size; j++) {
            if (group.items[j] != -1) {
                LevelData.tempP = group.items[j];
                LevelData.reserveC.put(LevelData.tempP, new Integer(((Integer) LevelData.reserveE.get(LevelData.currentIndex)).intValue()));
            }
        }

        ActiveRegistry.listDepth[22]--;
        if (ActiveRegistry.listDepth[22] < 0) {
            ActiveRegistry.listDepth[22] = 0;
        }

        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    public static final void applyTimeOffset(int index, long offset) {
        int savedIndex = LevelData.currentIndex;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;

        LevelData.currentIndex = index;
        // A zero offset walks the index's bufferTwo and any other offset its bufferOne. The
        // applyAllFlaggedSwapped pass below makes the same choice and fetches the list again.
        if (offset == 0L) {
            int savedInnerTemp = LevelData.tempP;
            ItemList items = (ItemList) LevelData.bufferTwo.get(LevelData.currentIndex);
            items.beginIteration();

            for (int j = 0; j < items.size(); j++) {
                // Only slots that isSet reports are dispatched, and the walk stays between open
                // and close.
                if (items.isSet(j)) {
                    LevelData.tempP = items.get(j);
                    dispatchReserveBItems(LevelData.tempP);
                }
            }

            items.endIteration();
            LevelData.tempP = savedInnerTemp;
        } else {
            int savedInnerTemp = LevelData.tempP;
            ItemList items = (ItemList) LevelData.bufferOne.get(LevelData.currentIndex);
            items.beginIteration();

            for (int j = 0; j < items.size(); j++) {
                if (items.isSet(j)) {
                    LevelData.tempP = items.get(j);
                    dispatchReserveBItems(LevelData.tempP);
                }
            }

            items.endIteration();
            LevelData.tempP = savedInnerTemp;
        }

        // When defaultValues[10] is 0, only the trajectory is updated and no widget is created. In
        // both paths the offset is narrowed to int before it is passed on.
        if (LevelData.defaultValues[10] == 0L) {
            updateTrajectory(LevelData.currentIndex, (int) offset);
        } else {
            // The source's bufferNineteen and reserveA are overwritten before the widget is built,
            // because the widget later copies from them through tempQ.
            LevelData.bufferNineteen.put(LevelData.currentIndex, new Integer(LevelData.defaultValues[10]));
            LevelData.reserveA.put(LevelData.currentIndex, new Integer(LevelData.defaultValues[11]));
            setDirection(LevelData.currentIndex, (int) offset);
            LevelData.defaultValues[2] = LevelData.defaultValues[12];
            if (offset == 0L) {
                int savedInnerTemp = LevelData.tempP;
                ItemList items = (ItemList) LevelData.bufferTwo.get(LevelData.currentIndex);
                items.beginIteration();

                for (int j = 0; j < items.size(); j++) {
                    if (items.isSet(j)) {
                        LevelData.tempP = items.get(j);
                        applyAllFlaggedSwapped(LevelData.tempP);
                    }
                }

                items.endIteration();
                LevelData.tempP = savedInnerTemp;
            } else {
                int savedInnerTemp = LevelData.tempP;
                ItemList items = (ItemList) LevelData.bufferOne.get(LevelData.currentIndex);
                items.beginIteration();

                for (int j = 0; j < items.size(); j++) {
                    if (items.isSet(j)) {
                        LevelData.tempP = items.get(j);
                        applyAllFlaggedSwapped(LevelData.tempP);
                    }
                }

                items.endIteration();
                LevelData.tempP = savedInnerTemp;
            }

            // Widget 90 is sized to the full level width and height.
            int widget = WidgetBuilder.createWidgetByIndex(90, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, true);
            int outerIndex = LevelData.currentIndex;
            int outerQ = LevelData.tempQ;
            // From here on tempQ holds the source index and currentIndex the new widget. Reads
            // through tempQ take the caller's values, and writes through currentIndex land on the
            // widget. Both are put back before this branch ends.
            LevelData.tempQ = LevelData.currentIndex;
            LevelData.currentIndex = widget;

            // The widget's scripts run before the values below are written, so any reserveE,
            // labelValues, reserveC, reserveB or reserveZ they leave on the widget is replaced
            // here.
            WidgetBuilder.runWidgetScripts(widget);
            scaleBufferTwentyFive(LevelData.currentIndex, ((Integer) LevelData.reserveA.get(LevelData.tempQ)).intValue());
            int changedE = LevelData.currentIndex;
            int previousE = ((Integer) LevelData.reserveE.get(LevelData.currentIndex)).intValue();
            // defaultValues[2] was copied from defaultValues[12] above but is read only now, after
            // setDirection, the applyAllFlaggedSwapped pass and the widget scripts have run.
            int newE = LevelData.defaultValues[2];
            LevelData.reserveE.put(LevelData.currentIndex, new Integer(newE));
            // Change code 5 goes out only when reserveE really changes. The same
            // compare-then-notify step follows with code 4 for reserveC and code 6 for reserveB.
            if (previousE != newE) {
                GameScreen.instance.runEvent(5, changedE);
            }

            LevelData.labelValues.put(LevelData.currentIndex, new Integer(((Integer) LevelData.reserveA.get(LevelData.tempQ)).intValue()));
            // An offset of exactly 2880 subtracts the source's reserveC from defaultValues[1], and
            // any other nonzero offset adds it. With defaultValues[1] = 100 and a source reserveC
            // of 30, the widget gets 70 or 130. The result wraps outside the int range.
            if (offset == 2880L) {
                int changedC = LevelData.currentIndex;
                int previousC = ((Integer) LevelData.reserveC.get(LevelData.currentIndex)).intValue();
                int newC = LevelData.defaultValues[1] - ((Integer) LevelData.reserveC.get(LevelData.tempQ)).intValue();
                LevelData.reserveC.put(LevelData.currentIndex, new Integer(newC));
                if (previousC != newC) {
                    GameScreen.instance.runEvent(4, changedC);
                }
            } else {
                int changedC = LevelData.currentIndex;
                int previousC = ((Integer) LevelData.reserveC.get(LevelData.currentIndex)).intValue();
                int newC = LevelData.defaultValues[1] + ((Integer) LevelData.reserveC.get(LevelData.tempQ)).intValue();
                LevelData.reserveC.put(LevelData.currentIndex, new Integer(newC));
                if (previousC != newC) {
                    GameScreen.instance.runEvent(4, changedC);
                }
            }

            int changedB = LevelData.currentIndex;
            int previousB = ((Integer) LevelData.reserveB.get(LevelData.currentIndex)).intValue();
            // This is the value just stored from defaultValues[10] into the source's
            // bufferNineteen, so the widget's reserveB ends up equal to defaultValues[10].
            int newB = ((Integer) LevelData.bufferNineteen.get(LevelData.tempQ)).intValue();
            LevelData.reserveB.put(LevelData.currentIndex, new Integer(newB));
            if (previousB != newB) {
                GameScreen.instance.runEvent(6, changedB);
            }

            // reserveY is written only when the source's bufferTwenty is 0 and its scale is
            // nonzero. Otherwise the widget keeps whatever reserveY it already had.
            if (((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue() == 0L) {
                if (((Integer) LevelData.scaleValues.get(LevelData.tempQ)).intValue() != 0L) {
                    // Multiplying by 28800 before dividing by 2880 gives exactly scale × 10, so
                    // scale 3 gives 30. The product is formed in long, but the int cast still
                    // wraps for scales above about 214 million.
                    LevelData.reserveY.put(LevelData.currentIndex,
                            new Integer((int) (((Integer) LevelData.scaleValues.get(LevelData.tempQ)).intValue() * 28800L / 2880L)));
                }
            }

            // Unlike reserveY, this is always written: scale × 10 plus bufferTwenty, so scale 3
            // and bufferTwenty 5 give 35. Neither reserveY nor reserveZ sends a change
            // notification.
            LevelData.reserveZ.put(LevelData.currentIndex,
                    new Integer((int) (((Integer) LevelData.scaleValues.get(LevelData.tempQ)).intValue() * 28800L / 2880L
                            + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue())));
            IntList group = ActiveRegistry.lists[15];
            ActiveRegistry.listDepth[15]++;

            // dispatchByState runs while currentIndex still names the widget and tempQ the
            // source.
            for (int j = 0; j < group.size; j++) {
                if (group.items[j] != -1) {
                    LevelData.tempP = group.items[j];
                    dispatchByState(LevelData.tempP);
                }
            }

            ActiveRegistry.listDepth[15]--;
            if (ActiveRegistry.listDepth[15] < 0) {
                ActiveRegistry.listDepth[15] = 0;
            }

            LevelData.currentIndex = outerIndex;
            LevelData.tempQ = outerQ;
        }

        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Acts only when (x, y) lies within the tracked rectangle, and the edges count as inside. With
     * a track X of 10 and a right edge of 50, x from 10 through 60 passes and 61 does not. The
     * same holds for y with the bottom edge.
     */
    public static final void updateIfInBounds(int index, long x, long y) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedIndex = LevelData.currentIndex;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentIndex = index;

        // Only acts when the point lies inside the tracked area.
        if (x < Randomizer.getX(registry, LevelData.currentIndex)) {
        } else if (x > (long) Randomizer.getX(registry, LevelData.currentIndex) + Randomizer.getWidth(registry, LevelData.currentIndex)) {
        } else if (y < Randomizer.getY(registry, LevelData.currentIndex)) {
        } else {
            long top = Randomizer.getY(registry, LevelData.currentIndex);
            if (y > Randomizer.getHeight(registry, LevelData.currentIndex) + top) {
            } else {
                IntList group = ActiveRegistry.lists[57];
                ActiveRegistry.listDepth[57]++;

                int j;
                for (j = 0; j < group.size; j++) {
                    if (group.items[j] != -1) {
                        int member = LevelData.tempP = group.items[j];
                        int previousE = ((Integer) LevelData.reserveE.get(LevelData.tempP)).intValue();
                        LevelData.reserveE.put(LevelData.tempP, new Integer(0));
                        // Change code 1 is sent only for members whose reserveE was nonzero before
                        // the reset.
                        if (previousE != 0) {
                            GameScreen.instance.runEvent(1, member);
                        }
                    }
                }

                ActiveRegistry.listDepth[57]--;
                if (ActiveRegistry.listDepth[57] < 0) {
                    ActiveRegistry.listDepth[57] = 0;
                }

                group = ActiveRegistry.lists[56];
                ActiveRegistry.listDepth[56]++;

                for (j = 0; j < group.size; j++) {
                    if (group.items[j] != -1) {
                        LevelData.tempP = group.items[j];
                        // The index's reserveE is read after the reset above. If the index is
                        // itself a member of group 57, every member of group 56 receives 0.
                        setEntry(LevelData.tempP, ((Integer) LevelData.reserveE.get(LevelData.currentIndex)).intValue());
                    }
                }

                ActiveRegistry.listDepth[56]--;
                if (ActiveRegistry.listDepth[56] < 0) {
                    ActiveRegistry.listDepth[56] = 0;
                }
            }
        }

        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Writes t1, t2 and t3 into text fields 0, 2 and 4 of every group-32 element, then forces
     * reserveE of each member to 2880. Fields 1 and 3 are left as they are.
     */
    private static void writeTimes(int idx, long t1, long t2, long t3) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        app.data.IntList savedRecord = LevelData.sharedRecord;
        // From here on the work targets slot idx through LevelData.currentSlot and tempP. The
        // three values saved above are put back only on a normal return, since no finally block
        // guards them; the same holds for the group depth counts.
        LevelData.currentSlot = idx;
        app.data.IntList list = ActiveRegistry.lists[32];
        // The group's depth count stays raised while its members are visited, so code reached from
        // inside the loop can see that a pass over group 32 is under way.
        ActiveRegistry.listDepth[32]++;
        // Entries of -1 are empty places in the group list and are skipped; the loop still runs
        // over the full size.
        for (int i = 0; i < list.size; i++) {
            if (list.items[i] != -1) {
                LevelData.tempP = list.items[i];
                registry.getBundle(LevelData.tempP).setText(0, Integer.toString(Numbers.toInt(t1)));
                registry.getBundle(LevelData.tempP).setText(2, Integer.toString(Numbers.toInt(t2)));
                registry.getBundle(LevelData.tempP).setText(4, Integer.toString(Numbers.toInt(t3)));
            }
        }
        ActiveRegistry.listDepth[32]--;
        // The clamp keeps the count from going below zero even if decrements outnumber increments.
        if (ActiveRegistry.listDepth[32] < 0) {
            ActiveRegistry.listDepth[32] = 0;
        }
        // Second pass over the same group 32. All texts are written before any reserveE change or
        // notification happens.
        app.data.IntList group = ActiveRegistry.lists[32];
        ActiveRegistry.listDepth[32]++;
        for (int i = 0; i < group.size; i++) {
            if (group.items[i] != -1) {
                LevelData.tempP = group.items[i];
                // Unboxing throws NullPointerException if reserveE holds no value for this member.
                int prev = (Integer) LevelData.reserveE.get(LevelData.tempP);
                LevelData.reserveE.put(LevelData.tempP, new Integer(2880));
                // Notifies with code 8 only when the stored value actually changed, so a repeated
                // call with nothing else changed sends no notifications.
                if (prev != 2880) {
                    GameScreen.instance.runEvent(8, group.items[i]);
                }
            }
        }
        ActiveRegistry.listDepth[32]--;
        if (ActiveRegistry.listDepth[32] < 0) {
            ActiveRegistry.listDepth[32] = 0;
        }

        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Reapplies the entries listed for slot idx, from bufferOne when phase is 2880 and from
     * bufferTwo otherwise. It then adjusts the slot's bufferTwenty and bufferEighteen according to
     * phase and wraps bufferTwenty back into [0, 28800).
     */
    public static final void advance(int idx, long phase, long first, long second, long third) {
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        app.data.IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = idx;

        ItemList list;
        // Only a phase of exactly 2880 takes the first branch; every other value, negatives
        // included, takes the second.
        if (phase == 2880L) {
            int savedInnerTemp = LevelData.tempP;
            list = (ItemList) LevelData.bufferOne.get(LevelData.currentSlot);
            list.beginIteration();
            // Only positions for which isSet is true are visited; begin and end bracket the pass.
            for (int i = 0; i < list.size(); i++) {
                if (list.isSet(i)) {
                    LevelData.tempP = list.get(i);
                    // The casts narrow first, second and third to int, so values outside the int
                    // range keep only their low 32 bits.
                    resetAndBuild(LevelData.tempP, (int) first, (int) second, (int) third);
                }
            }
            list.endIteration();
            LevelData.tempP = savedInnerTemp;
            app.data.IntList group = ActiveRegistry.lists[16];
            ActiveRegistry.listDepth[16]++;
            for (int i = 0; i < group.size; i++) {
                if (group.items[i] != -1) {
                    LevelData.tempP = group.items[i];
                    // Every member of group 16 loses 5760 from its bufferTwenty entry on each
                    // call with phase 2880, and nothing here bounds the result.
                    LevelData.bufferTwenty.put(LevelData.tempP, new Integer(((Integer) LevelData.bufferTwenty.get(LevelData.tempP)).intValue() - 5760));
                }
            }
            ActiveRegistry.listDepth[16]--;
            if (ActiveRegistry.listDepth[16] < 0) {
                ActiveRegistry.listDepth[16] = 0;
            }
            // When bufferEighteen for the slot differs from phase, bufferTwenty drops by 14400
            // instead of 5760. bufferEighteen is then set to 2880, so the next call with phase
            // 2880 takes the 5760 path.
            if (((Integer) LevelData.bufferEighteen.get(LevelData.currentSlot)).intValue() != phase) {
                LevelData.bufferTwenty.put(LevelData.currentSlot, new Integer(((Integer) LevelData.bufferTwenty.get(LevelData.currentSlot)).intValue() - 14400));
                LevelData.bufferEighteen.put(LevelData.currentSlot, new Integer(2880));
            } else {
                LevelData.bufferTwenty.put(LevelData.currentSlot, new Integer(((Integer) LevelData.bufferTwenty.get(LevelData.currentSlot)).intValue() - 5760));
            }
        } else {
            int savedInnerTemp = LevelData.tempP;
            list = (ItemList) LevelData.bufferTwo.get(LevelData.currentSlot);
            list.beginIteration();
            for (int i = 0; i < list.size(); i++) {
                if (list.isSet(i)) {
                    LevelData.tempP = list.get(i);
                    resetAndBuild(LevelData.tempP, (int) first, (int) second, (int) third);
                }
            }
            list.endIteration();
            LevelData.tempP = savedInnerTemp;
            // phase here is anything but 2880. When bufferEighteen differs from it, bufferTwenty
            // rises by 8640 and bufferEighteen is set to 0. With phase 0, later calls then skip
            // this step; any other phase still differs from 0 and adds 8640 again on each call.
            if (((Integer) LevelData.bufferEighteen.get(LevelData.currentSlot)).intValue() != phase) {
                LevelData.bufferTwenty.put(LevelData.currentSlot, new Integer(((Integer) LevelData.bufferTwenty.get(LevelData.currentSlot)).intValue() + 8640));
                LevelData.bufferEighteen.put(LevelData.currentSlot, new Integer(0));
            }
        }

        // Keep bufferTwenty within [0, 28800), carrying the overflow into bufferNineteen
        if (((Integer) LevelData.bufferTwenty.get(LevelData.currentSlot)).intValue() < 0) {
            // For example, 5000 minus 14400 gives -9400, and adding 28800 brings it to 19400 while
            // bufferNineteen drops by 2880. One correction is enough because each call moves
            // bufferTwenty at most 14400 down or 8640 up. A value that started in [0, 28800)
            // therefore lands in [-14400, 37440).
            LevelData.bufferTwenty.put(LevelData.currentSlot, new Integer(((Integer) LevelData.bufferTwenty.get(LevelData.currentSlot)).intValue() + 28800));
            LevelData.bufferNineteen.put(LevelData.currentSlot, new Integer(((Integer) LevelData.bufferNineteen.get(LevelData.currentSlot)).intValue() - 2880));
        } else if (((Integer) LevelData.bufferTwenty.get(LevelData.currentSlot)).intValue() >= 28800) {
            // For example, 25000 plus 8640 gives 33640, which becomes 4840 here while
            // bufferNineteen rises by 2880.
            LevelData.bufferTwenty.put(LevelData.currentSlot, new Integer(((Integer) LevelData.bufferTwenty.get(LevelData.currentSlot)).intValue() - 28800));
            LevelData.bufferNineteen.put(LevelData.currentSlot, new Integer(((Integer) LevelData.bufferNineteen.get(LevelData.currentSlot)).intValue() + 2880));
        }

        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Sets bufferTwentyFive of slot idx to 0.
     */
    private static void clearZ(int idx) {
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        app.data.IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = idx;
        LevelData.bufferTwentyFive.put(LevelData.currentSlot, new Integer(0));

        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * For each set item in the slot's reserveD list, copies the slot's reserveA value into
     * reserveE under that item's key. The value is read by currentSlot, not by item, so every item
     * gets the same number.
     */
    private static void copyAToE(int idx) {
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        app.data.IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = idx;

        int savedInnerTemp = LevelData.tempP;
        ItemList items = (ItemList) LevelData.reserveD.get(LevelData.currentSlot);
        items.beginIteration();
        for (int i = 0; i < items.size(); i++) {
            if (items.isSet(i)) {
                LevelData.tempP = items.get(i);
                LevelData.reserveE.put(LevelData.tempP, new Integer(((Integer) LevelData.reserveA.get(LevelData.currentSlot)).intValue()));
            }
        }
        items.endIteration();
        LevelData.tempP = savedInnerTemp;

        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Shows hint 25: sets reserveE to 2880 for every member of group 25 and notifies code 8 for
     * each one whose value changed. The helpers for groups 35, 27, 28, 29 and 30 below repeat this
     * and differ only in the group index.
     */
    private static void showHint25(int idx) {
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        app.data.IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = idx;
        app.data.IntList group = ActiveRegistry.lists[25];
        ActiveRegistry.listDepth[25]++;
        for (int i = 0; i < group.size; i++) {
            if (group.items[i] != -1) {
                LevelData.tempP = group.items[i];
                int prev = (Integer) LevelData.reserveE.get(LevelData.tempP);
                LevelData.reserveE.put(LevelData.tempP, new Integer(2880));
                if (prev != 2880) {
                    GameScreen.instance.runEvent(8, group.items[i]);
                }
            }
        }
        ActiveRegistry.listDepth[25]--;
        if (ActiveRegistry.listDepth[25] < 0) {
            ActiveRegistry.listDepth[25] = 0;
        }

        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    private static void showHint35(int idx) {
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        app.data.IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = idx;
        app.data.IntList group = ActiveRegistry.lists[35];
        ActiveRegistry.listDepth[35]++;
        for (int i = 0; i < group.size; i++) {
            if (group.items[i] != -1) {
                LevelData.tempP = group.items[i];
                int prev = (Integer) LevelData.reserveE.get(LevelData.tempP);
                LevelData.reserveE.put(LevelData.tempP, new Integer(2880));
                if (prev != 2880) {
                    GameScreen.instance.runEvent(8, group.items[i]);
                }
            }
        }
        ActiveRegistry.listDepth[35]--;
        if (ActiveRegistry.listDepth[35] < 0) {
            ActiveRegistry.listDepth[35] = 0;
        }

        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    private static void showHint27(int idx) {
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        app.data.IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = idx;
        app.data.IntList group = ActiveRegistry.lists[27];
        ActiveRegistry.listDepth[27]++;
        for (int i = 0; i < group.size; i++) {
            if (group.items[i] != -1) {
                LevelData.tempP = group.items[i];
                int prev = (Integer) LevelData.reserveE.get(LevelData.tempP);
                LevelData.reserveE.put(LevelData.tempP, new Integer(2880));
                if (prev != 2880) {
                    GameScreen.instance.runEvent(8, group.items[i]);
                }
            }
        }
        ActiveRegistry.listDepth[27]--;
        if (ActiveRegistry.listDepth[27] < 0) {
            ActiveRegistry.listDepth[27] = 0;
        }

        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    private static void showHint28(int idx) {
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        app.data.IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = idx;
        app.data.IntList group = ActiveRegistry.lists[28];
        ActiveRegistry.listDepth[28]++;
        for (int i = 0; i < group.size; i++) {
            if (group.items[i] != -1) {
                LevelData.tempP = group.items[i];
                int prev = (Integer) LevelData.reserveE.get(LevelData.tempP);
                LevelData.reserveE.put(LevelData.tempP, new Integer(2880));
                if (prev != 2880) {
                    GameScreen.instance.runEvent(8, group.items[i]);
                }
            }
        }
        ActiveRegistry.listDepth[28]--;
        if (ActiveRegistry.listDepth[28] < 0) {
            ActiveRegistry.listDepth[28] = 0;
        }

        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    private static void showHint29(int idx) {
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        app.data.IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = idx;
        app.data.IntList group = ActiveRegistry.lists[29];
        ActiveRegistry.listDepth[29]++;
        for (int i = 0; i < group.size; i++) {
            if (group.items[i] != -1) {
                LevelData.tempP = group.items[i];
                int prev = (Integer) LevelData.reserveE.get(LevelData.tempP);
                LevelData.reserveE.put(LevelData.tempP, new Integer(2880));
                if (prev != 2880) {
                    GameScreen.instance.runEvent(8, group.items[i]);
                }
            }
        }
        ActiveRegistry.listDepth[29]--;
        if (ActiveRegistry.listDepth[29] < 0) {
            ActiveRegistry.listDepth[29] = 0;
        }

        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    private static void showHint30(int idx) {
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        app.data.IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = idx;
        app.data.IntList group = ActiveRegistry.lists[30];
        ActiveRegistry.listDepth[30]++;
        for (int i = 0; i < group.size; i++) {
            if (group.items[i] != -1) {
                LevelData.tempP = group.items[i];
                int prev = (Integer) LevelData.reserveE.get(LevelData.tempP);
                LevelData.reserveE.put(LevelData.tempP, new Integer(2880));
                if (prev != 2880) {
                    GameScreen.instance.runEvent(8, group.items[i]);
                }
            }
        }
        ActiveRegistry.listDepth[30]--;
        if (ActiveRegistry.listDepth[30] < 0) {
            ActiveRegistry.listDepth[30] = 0;
        }

        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Writes globalValues[7] into text field 0 of every group-58 element (the total score),
     * through Numbers.toInt.
     */
    private static void writeTotalScore(int idx) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        app.data.IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = idx;
        app.data.IntList group = ActiveRegistry.lists[58];
        ActiveRegistry.listDepth[58]++;
        for (int i = 0; i < group.size; i++) {
            if (group.items[i] != -1) {
                LevelData.tempP = group.items[i];
                registry.getBundle(LevelData.tempP).setText(0, Integer.toString(Numbers.toInt(LevelData.globalValues[7])));
            }
        }
        ActiveRegistry.listDepth[58]--;
        if (ActiveRegistry.listDepth[58] < 0) {
            ActiveRegistry.listDepth[58] = 0;
        }

        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Marks the slot's reserveB and every group-57 member's reserveD with 2880, then runs one
     * group's handler chosen by the slot's reserveE. The value 2880 times k selects group 58 plus
     * k, for k from 1 to 8; for example, 14400, which is 5 times 2880, selects group 63. Any other
     * value runs nothing.
     */
    private static void dispatchDisplayByState(int idx) {
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        app.data.IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = idx;
        LevelData.reserveB.put(LevelData.currentSlot, new Integer(2880));
        app.data.IntList markedGroup = ActiveRegistry.lists[57];
        ActiveRegistry.listDepth[57]++;
        for (int i = 0; i < markedGroup.size; i++) {
            if (markedGroup.items[i] != -1) {
                LevelData.tempP = markedGroup.items[i];
                LevelData.reserveD.put(LevelData.tempP, new Integer(2880));
            }
        }
        ActiveRegistry.listDepth[57]--;
        if (ActiveRegistry.listDepth[57] < 0) {
            ActiveRegistry.listDepth[57] = 0;
        }

        // The int from reserveE is widened to long for each comparison, so only exact matches
        // select a branch. The map is read again for every else-if.
        if (((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue() == 2880L) {
            app.data.IntList group = ActiveRegistry.lists[59];
            ActiveRegistry.listDepth[59]++;
            for (int i = 0; i < group.size; i++) {
                if (group.items[i] != -1) {
                    LevelData.tempP = group.items[i];
                    showItem59Panel(LevelData.tempP);
                }
            }
            ActiveRegistry.listDepth[59]--;
            if (ActiveRegistry.listDepth[59] < 0) {
                ActiveRegistry.listDepth[59] = 0;
            }
        } else if (((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue() == 5760L) {
            app.data.IntList group = ActiveRegistry.lists[60];
            ActiveRegistry.listDepth[60]++;
            for (int i = 0; i < group.size; i++) {
                if (group.items[i] != -1) {
                    LevelData.tempP = group.items[i];
                    showItem60Panel(LevelData.tempP);
                }
            }
            ActiveRegistry.listDepth[60]--;
            if (ActiveRegistry.listDepth[60] < 0) {
                ActiveRegistry.listDepth[60] = 0;
            }
        } else if (((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue() == 8640L) {
            app.data.IntList group = ActiveRegistry.lists[61];
            ActiveRegistry.listDepth[61]++;
            for (int i = 0; i < group.size; i++) {
                if (group.items[i] != -1) {
                    LevelData.tempP = group.items[i];
                    showItem61Panel(LevelData.tempP);
                }
            }
            ActiveRegistry.listDepth[61]--;
            if (ActiveRegistry.listDepth[61] < 0) {
                ActiveRegistry.listDepth[61] = 0;
            }
        } else if (((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue() == 11520L) {
            app.data.IntList group = ActiveRegistry.lists[62];
            ActiveRegistry.listDepth[62]++;
            for (int i = 0; i < group.size; i++) {
                if (group.items[i] != -1) {
                    LevelData.tempP = group.items[i];
                    showItem62Panel(LevelData.tempP);
                }
            }
            ActiveRegistry.listDepth[62]--;
            if (ActiveRegistry.listDepth[62] < 0) {
                ActiveRegistry.listDepth[62] = 0;
            }
        } else if (((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue() == 14400L) {
            app.data.IntList group = ActiveRegistry.lists[63];
            ActiveRegistry.listDepth[63]++;
            for (int i = 0; i < group.size; i++) {
                if (group.items[i] != -1) {
                    LevelData.tempP = group.items[i];
                    showItem63Panel(LevelData.tempP);
                }
            }
            ActiveRegistry.listDepth[63]--;
            if (ActiveRegistry.listDepth[63] < 0) {
                ActiveRegistry.listDepth[63] = 0;
            }
        } else if (((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue() == 17280L) {
            app.data.IntList group = ActiveRegistry.lists[64];
            ActiveRegistry.listDepth[64]++;
            for (int i = 0; i < group.size; i++) {
                if (group.items[i] != -1) {
                    LevelData.tempP = group.items[i];
                    showItem64Panel(LevelData.tempP);
                }
            }
            ActiveRegistry.listDepth[64]--;
            if (ActiveRegistry.listDepth[64] < 0) {
                ActiveRegistry.listDepth[64] = 0;
            }
        } else if (((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue() == 20160L) {
            app.data.IntList group = ActiveRegistry.lists[65];
            ActiveRegistry.listDepth[65]++;
            for (int i = 0; i < group.size; i++) {
                if (group.items[i] != -1) {
                    LevelData.tempP = group.items[i];
                    showItem65Panel(LevelData.tempP);
                }
            }
            ActiveRegistry.listDepth[65]--;
            if (ActiveRegistry.listDepth[65] < 0) {
                ActiveRegistry.listDepth[65] = 0;
            }
        } else if (((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue() == 23040L) {
            app.data.IntList group = ActiveRegistry.lists[66];
            ActiveRegistry.listDepth[66]++;
            for (int i = 0; i < group.size; i++) {
                if (group.items[i] != -1) {
                    LevelData.tempP = group.items[i];
                    showItem66Panel(LevelData.tempP);
                }
            }
            ActiveRegistry.listDepth[66]--;
            if (ActiveRegistry.listDepth[66] < 0) {
                ActiveRegistry.listDepth[66] = 0;
            }
        }

        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Uses the same reserveE-to-group mapping as dispatchDisplayByState, from 2880 for group 59 up to
     * 23040 for group 66, but calls a different handler per group. It also leaves reserveB and
     * reserveD untouched. A change to the mapping in one of the two methods has to be made in the
     * other.
     */
    private static void dispatchActionByState(int idx) {
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        app.data.IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = idx;

        if (((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue() == 2880L) {
            app.data.IntList group = ActiveRegistry.lists[59];
            ActiveRegistry.listDepth[59]++;
            for (int i = 0; i < group.size; i++) {
                if (group.items[i] != -1) {
                    LevelData.tempP = group.items[i];
                    buyItem59(LevelData.tempP);
                }
            }
            ActiveRegistry.listDepth[59]--;
            if (ActiveRegistry.listDepth[59] < 0) {
                ActiveRegistry.listDepth[59] = 0;
            }
        } else if (((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue() == 5760L) {
            app.data.IntList group = ActiveRegistry.lists[60];
            ActiveRegistry.listDepth[60]++;
            for (int i = 0; i < group.size; i++) {
                if (group.items[i] != -1) {
                    LevelData.tempP = group.items[i];
                    buyItem60(LevelData.tempP);
                }
            }
            ActiveRegistry.listDepth[60]--;
            if (ActiveRegistry.listDepth[60] < 0) {
                ActiveRegistry.listDepth[60] = 0;
            }
        } else if (((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue() == 8640L) {
            app.data.IntList group = ActiveRegistry.lists[61];
            ActiveRegistry.listDepth[61]++;
            for (int i = 0; i < group.size; i++) {
                if (group.items[i] != -1) {
                    LevelData.tempP = group.items[i];
                    buyItem61(LevelData.tempP);
                }
            }
            ActiveRegistry.listDepth[61]--;
            if (ActiveRegistry.listDepth[61] < 0) {
                ActiveRegistry.listDepth[61] = 0;
            }
        } else if (((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue() == 11520L) {
            app.data.IntList group = ActiveRegistry.lists[62];
            ActiveRegistry.listDepth[62]++;
            for (int i = 0; i < group.size; i++) {
                if (group.items[i] != -1) {
                    LevelData.tempP = group.items[i];
                    buyItem62(LevelData.tempP);
                }
            }
            ActiveRegistry.listDepth[62]--;
            if (ActiveRegistry.listDepth[62] < 0) {
                ActiveRegistry.listDepth[62] = 0;
            }
        } else if (((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue() == 14400L) {
            app.data.IntList group = ActiveRegistry.lists[63];
            ActiveRegistry.listDepth[63]++;
            for (int i = 0; i < group.size; i++) {
                if (group.items[i] != -1) {
                    LevelData.tempP = group.items[i];
                    buyItem63(LevelData.tempP);
                }
            }
            ActiveRegistry.listDepth[63]--;
            if (ActiveRegistry.listDepth[63] < 0) {
                ActiveRegistry.listDepth[63] = 0;
            }
        } else if (((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue() == 17280L) {
            app.data.IntList group = ActiveRegistry.lists[64];
            ActiveRegistry.listDepth[64]++;
            for (int i = 0; i < group.size; i++) {
                if (group.items[i] != -1) {
                    LevelData.tempP = group.items[i];
                    buyItem64(LevelData.tempP);
                }
            }
            ActiveRegistry.listDepth[64]--;
            if (ActiveRegistry.listDepth[64] < 0) {
                ActiveRegistry.listDepth[64] = 0;
            }
        } else if (((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue() == 20160L) {
            app.data.IntList group = ActiveRegistry.lists[65];
            ActiveRegistry.listDepth[65]++;
            for (int i = 0; i < group.size; i++) {
                if (group.items[i] != -1) {
                    LevelData.tempP = group.items[i];
                    buyItem65(LevelData.tempP);
                }
            }
            ActiveRegistry.listDepth[65]--;
            if (ActiveRegistry.listDepth[65] < 0) {
                ActiveRegistry.listDepth[65] = 0;
            }
        } else if (((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue() == 23040L) {
            app.data.IntList group = ActiveRegistry.lists[66];
            ActiveRegistry.listDepth[66]++;
            for (int i = 0; i < group.size; i++) {
                if (group.items[i] != -1) {
                    LevelData.tempP = group.items[i];
                    buyItem66(LevelData.tempP);
                }
            }
            ActiveRegistry.listDepth[66]--;
            if (ActiveRegistry.listDepth[66] < 0) {
                ActiveRegistry.listDepth[66] = 0;
            }
        }

        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Copies the slot's reserveD and reserveE into bufferSixteen and bufferFifteen under each
     * group-17 member's key. Every member receives the same pair, because both values are read by
     * currentSlot, not by member.
     */
    private static void copyDataGroup17(int idx) {
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        app.data.IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = idx;
        app.data.IntList group = ActiveRegistry.lists[17];
        ActiveRegistry.listDepth[17]++;
        for (int i = 0; i < group.size; i++) {
            if (group.items[i] != -1) {
                LevelData.tempP = group.items[i];
                LevelData.bufferSixteen.put(LevelData.tempP, new Integer(((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue()));
                LevelData.bufferFifteen.put(LevelData.tempP, new Integer(((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue()));
            }
        }
        ActiveRegistry.listDepth[17]--;
        if (ActiveRegistry.listDepth[17] < 0) {
            ActiveRegistry.listDepth[17] = 0;
        }

        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Chooses the handler for all group-23 members from the slot's reserveD. With -2880 it calls
     * setLinkedSpeedYMinusOffset and with 2880 setLinkedSpeedYPlusOffset, both given the slot's
     * reserveE; with 0 it calls setLinkedSpeedY. Any other value does nothing.
     */
    private static void dispatchByValue(int idx) {
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        app.data.IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = idx;

        if (((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue() == -2880L) {
            app.data.IntList group = ActiveRegistry.lists[23];
            ActiveRegistry.listDepth[23]++;
            for (int i = 0; i < group.size; i++) {
                if (group.items[i] != -1) {
                    LevelData.tempP = group.items[i];
                    setLinkedSpeedYMinusOffset(LevelData.tempP, ((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue());
                }
            }
            ActiveRegistry.listDepth[23]--;
            if (ActiveRegistry.listDepth[23] < 0) {
                ActiveRegistry.listDepth[23] = 0;
            }
        } else if (((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue() == 0L) {
            app.data.IntList group = ActiveRegistry.lists[23];
            ActiveRegistry.listDepth[23]++;
            for (int i = 0; i < group.size; i++) {
                if (group.items[i] != -1) {
                    LevelData.tempP = group.items[i];
                    setLinkedSpeedY(LevelData.tempP);
                }
            }
            ActiveRegistry.listDepth[23]--;
            if (ActiveRegistry.listDepth[23] < 0) {
                ActiveRegistry.listDepth[23] = 0;
            }
        } else if (((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue() == 2880L) {
            app.data.IntList group = ActiveRegistry.lists[23];
            ActiveRegistry.listDepth[23]++;
            for (int i = 0; i < group.size; i++) {
                if (group.items[i] != -1) {
                    LevelData.tempP = group.items[i];
                    setLinkedSpeedYPlusOffset(LevelData.tempP, ((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue());
                }
            }
            ActiveRegistry.listDepth[23]--;
            if (ActiveRegistry.listDepth[23] < 0) {
                ActiveRegistry.listDepth[23] = 0;
            }
        }

        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Applies one action, chosen by the slot's reserveD, to every member of group 125.
     */
    private static void dispatchByMode(int slot) {
        // Save the shared cursor state; it is restored before returning
        int savedSlot = app.data.LevelData.currentSlot;
        int savedTemp = app.data.LevelData.tempP;
        IntList savedTempT = app.data.LevelData.tempT;
        app.data.LevelData.currentSlot = slot;

        // Only reserveD values of -2880, 0 and 2880 act; anything else goes straight to the
        // restore. There is no finally, so an exception here or in a callee leaves the shared
        // cursor state unrestored.
        if ((Integer) app.data.LevelData.reserveD.get(app.data.LevelData.currentSlot) == -2880L) {
            IntList group = ActiveRegistry.lists[125];
            // The depth is raised for the whole walk and lowered after it, then clamped so it
            // never stays below 0.
            ActiveRegistry.listDepth[125]++;
            for (int index = 0; index < group.size; index++)
                if (group.items[index] != -1) moveUpward(app.data.LevelData.tempP = group.items[index], (Integer) app.data.LevelData.reserveE.get(app.data.LevelData.currentSlot));
            ActiveRegistry.listDepth[125]--;
            if (ActiveRegistry.listDepth[125] < 0) ActiveRegistry.listDepth[125] = 0;
        } else if ((Integer) app.data.LevelData.reserveD.get(app.data.LevelData.currentSlot) == 0L) {
            IntList group = ActiveRegistry.lists[125];
            ActiveRegistry.listDepth[125]++;
            for (int index = 0; index < group.size; index++)
                if (group.items[index] != -1) stopSprite(app.data.LevelData.tempP = group.items[index]);
            ActiveRegistry.listDepth[125]--;
            if (ActiveRegistry.listDepth[125] < 0) ActiveRegistry.listDepth[125] = 0;
        } else if ((Integer) app.data.LevelData.reserveD.get(app.data.LevelData.currentSlot) == 2880L) {
            IntList group = ActiveRegistry.lists[125];
            ActiveRegistry.listDepth[125]++;
            for (int index = 0; index < group.size; index++)
                if (group.items[index] != -1) advance(app.data.LevelData.tempP = group.items[index], (Integer) app.data.LevelData.reserveE.get(app.data.LevelData.currentSlot));
            ActiveRegistry.listDepth[125]--;
            if (ActiveRegistry.listDepth[125] < 0) ActiveRegistry.listDepth[125] = 0;
        }

        app.data.LevelData.currentSlot = savedSlot;
        app.data.LevelData.tempP = savedTemp;
        app.data.LevelData.tempT = savedTempT;
    }

    private static void refreshAllSlots(int slot) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedSlot = app.data.LevelData.currentSlot;
        int savedTemp = app.data.LevelData.tempP;
        IntList savedTempT = app.data.LevelData.tempT;
        app.data.LevelData.currentSlot = slot;

        app.data.LevelData.bufferTwentyTwo.put(app.data.LevelData.currentSlot, new Integer(0));
        // The slot's own entry gets its speed first, then every used entry in bufferEighteen and
        // bufferFourteen. The speeds are polarX and the negated polarY of length 0 at 3 * 86400
        // = 259200. currentBundle ends up holding the last entry set.
        Renderer.move(app.data.LevelData.currentBundle = registry.getBundle(app.data.LevelData.currentSlot), (int) MathUtil.polarX(0, 3 * 86400L), -(int) MathUtil.polarY(0, 3 * 86400L));

        int outerP = app.data.LevelData.tempP;
        ItemList linked = (ItemList) app.data.LevelData.bufferEighteen.get(app.data.LevelData.currentSlot);
        linked.beginIteration();
        // The list is sparse, so the walk covers all of size() and skips unused indexes. The
        // lock makes an add during the walk go to a copy.
        for (int index = 0; index < linked.size(); index++)
            if (linked.isSet(index)) {
                app.data.LevelData.tempP = linked.get(index);
                Renderer.move(app.data.LevelData.currentBundle = registry.getBundle(app.data.LevelData.tempP), (int) MathUtil.polarX(0, 3 * 86400L), -(int) MathUtil.polarY(0, 3 * 86400L));
            }
        linked.endIteration();
        // tempP is overwritten per item, so it is put back before the next list.
        app.data.LevelData.tempP = outerP;

        outerP = app.data.LevelData.tempP;
        ItemList children = (ItemList) app.data.LevelData.bufferFourteen.get(app.data.LevelData.currentSlot);
        children.beginIteration();
        for (int index = 0; index < children.size(); index++)
            if (children.isSet(index)) {
                app.data.LevelData.tempP = children.get(index);
                Renderer.move(app.data.LevelData.currentBundle = registry.getBundle(app.data.LevelData.tempP), (int) MathUtil.polarX(0, 3 * 86400L), -(int) MathUtil.polarY(0, 3 * 86400L));
            }
        children.endIteration();
        app.data.LevelData.tempP = outerP;

        app.data.LevelData.currentSlot = savedSlot;
        app.data.LevelData.tempP = savedTemp;
        app.data.LevelData.tempT = savedTempT;
    }

    /**
     * Resets the slot's linked entries, clamps reserveC, places the slot's entry and rebuilds its
     * children through the builder chosen by reserveB.
     */
    private static void buildRow(int slot) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedSlot = app.data.LevelData.currentSlot;
        int savedTemp = app.data.LevelData.tempP;
        IntList savedTempT = app.data.LevelData.tempT;
        app.data.LevelData.currentSlot = slot;

        // This work runs at most once per slot until bufferSeventeen changes from 2880. The flag
        // is written last, so an exception partway leaves it unset and the next call redoes the
        // work.
        if ((Integer) app.data.LevelData.bufferSeventeen.get(app.data.LevelData.currentSlot) != 2880L) {
            // Two reserveC values are moved before placement: 0 becomes 2880, and 480 * 2880 =
            // 1382400 becomes 479 * 2880 = 1379520. Other values are used as they are. previous is
            // read before the put, so the runEvent(4, ...) test compares against the old value.
            if ((Integer) app.data.LevelData.reserveC.get(app.data.LevelData.currentSlot) == 0L) {
                int changedSlot = app.data.LevelData.currentSlot, previous = (Integer) app.data.LevelData.reserveC.get(app.data.LevelData.currentSlot);
                app.data.LevelData.reserveC.put(app.data.LevelData.currentSlot, new Integer(2880));
                if (previous != 2880) {
                    GameScreen.instance.runEvent(4, changedSlot);
                }
            } else if ((Integer) app.data.LevelData.reserveC.get(app.data.LevelData.currentSlot) == 480 * 2880L) {
                int changedSlot = app.data.LevelData.currentSlot, previous = (Integer) app.data.LevelData.reserveC.get(app.data.LevelData.currentSlot);
                app.data.LevelData.reserveC.put(app.data.LevelData.currentSlot, new Integer(479 * 2880));
                if (previous != 479 * 2880) {
                    GameScreen.instance.runEvent(4, changedSlot);
                }
            }

            Bundle.place(app.data.LevelData.currentBundle = registry.getBundle(app.data.LevelData.currentSlot), (Integer) app.data.LevelData.reserveE.get(app.data.LevelData.currentSlot), (Integer) app.data.LevelData.reserveC.get(app.data.LevelData.currentSlot));
            // Both accumulators go back to 0 so the builders below count and place from the
            // parent's start. Left over, the spawn loops could exit at once, or new children could
            // be offset past old ones.
            app.data.LevelData.bufferTwentyOne.put(app.data.LevelData.currentSlot, new Integer(0));
            app.data.LevelData.bufferTwenty.put(app.data.LevelData.currentSlot, new Integer(0));

            int outerP = app.data.LevelData.tempP;
            ItemList linked = (ItemList) app.data.LevelData.bufferEighteen.get(app.data.LevelData.currentSlot);
            linked.beginIteration();
            // Each linked entry is reset while the list is locked, and the list is emptied only
            // after the walk.
            for (int index = 0; index < linked.size(); index++)
                if (linked.isSet(index)) {
                    app.data.LevelData.tempP = linked.get(index);
                    Bundle.reset(registry, app.data.LevelData.tempP);
                }
            linked.endIteration();
            app.data.LevelData.tempP = outerP;

            // A locked list is copied before it is changed
            ItemList cleared = (ItemList) app.data.LevelData.bufferEighteen.get(app.data.LevelData.currentSlot);
            if (cleared.lockCount > 0) { app.data.LevelData.bufferEighteen.put(app.data.LevelData.currentSlot, cleared.clone()); cleared = (ItemList) app.data.LevelData.bufferEighteen.get(app.data.LevelData.currentSlot); }
            cleared.clear();

            // reserveB picks a builder by multiples of 2880 from 1 to 8. Any other value builds
            // nothing, yet storeCentreX still runs and the flag is still set.
            if ((Integer) app.data.LevelData.reserveB.get(app.data.LevelData.currentSlot) == 2880L)
                buildRowOf95s(app.data.LevelData.currentSlot);
            else if ((Integer) app.data.LevelData.reserveB.get(app.data.LevelData.currentSlot) == 2 * 2880L)
                buildRowOf94To96(app.data.LevelData.currentSlot);
            else if ((Integer) app.data.LevelData.reserveB.get(app.data.LevelData.currentSlot) == 3 * 2880L)
                buildRowOf99To102(app.data.LevelData.currentSlot);
            else if ((Integer) app.data.LevelData.reserveB.get(app.data.LevelData.currentSlot) == 4 * 2880L)
                buildRowOf103To105(app.data.LevelData.currentSlot);
            else if ((Integer) app.data.LevelData.reserveB.get(app.data.LevelData.currentSlot) == 5 * 2880L)
                buildRowOf106To108(app.data.LevelData.currentSlot);
            else if ((Integer) app.data.LevelData.reserveB.get(app.data.LevelData.currentSlot) == 6 * 2880L)
                buildRowOf109To111(app.data.LevelData.currentSlot);
            else if ((Integer) app.data.LevelData.reserveB.get(app.data.LevelData.currentSlot) == 7 * 2880L)
                buildRowOf112To114(app.data.LevelData.currentSlot);
            else if ((Integer) app.data.LevelData.reserveB.get(app.data.LevelData.currentSlot) == 8 * 2880L)
                buildRowOf118To124(app.data.LevelData.currentSlot);

            storeCentreX(app.data.LevelData.currentSlot);
            app.data.LevelData.bufferSeventeen.put(app.data.LevelData.currentSlot, new Integer(2880));
        }

        app.data.LevelData.currentSlot = savedSlot;
        app.data.LevelData.tempP = savedTemp;
        app.data.LevelData.tempT = savedTempT;
    }

    /**
     * Adds type 95 children to bufferEighteen until the counter reaches reserveD.
     */
    private static void buildRowOf95s(int slot) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedSlot = app.data.LevelData.currentSlot;
        int savedTemp = app.data.LevelData.tempP;
        IntList savedTempT = app.data.LevelData.tempT;
        app.data.LevelData.currentSlot = slot;

        // The loop ends only because each pass adds 2880 to the parent's bufferTwentyOne, which
        // buildRow sets to 0 first. The child count is reserveD / 2880 rounded up. For
        // example, reserveD = 7000 tests counters 0, 2880 and 5760, which gives three children. A
        // reserveD of 0 or less gives none.
        while ((long) (Integer) app.data.LevelData.bufferTwentyOne.get(app.data.LevelData.currentSlot) < (Integer) app.data.LevelData.reserveD.get(app.data.LevelData.currentSlot)) {
            int childId = WidgetBuilder.createWidgetById(95, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), 2147483647, false, 2, true);
            int outerSlot = app.data.LevelData.currentSlot, outerQ = app.data.LevelData.tempQ;
            app.data.LevelData.tempQ = app.data.LevelData.currentSlot;
            app.data.LevelData.currentSlot = childId;

            WidgetBuilder.runWidgetScripts(app.data.LevelData.currentSlot);

            ItemList parentList = (ItemList) app.data.LevelData.bufferEighteen.get(app.data.LevelData.tempQ);
            // When the list is locked, the child goes into a copy stored back in bufferEighteen. A
            // walk that holds the lock keeps the unchanged instance.
            if (parentList.lockCount > 0) { app.data.LevelData.bufferEighteen.put(app.data.LevelData.tempQ, parentList.clone()); parentList = (ItemList) app.data.LevelData.bufferEighteen.get(app.data.LevelData.tempQ); }
            parentList.add(app.data.LevelData.currentSlot);

            Bundle.place(app.data.LevelData.currentBundle = registry.getBundle(app.data.LevelData.currentSlot),
                Randomizer.getX(registry, app.data.LevelData.tempQ) + (((Integer) app.data.LevelData.bufferTwenty.get(app.data.LevelData.tempQ)).intValue()),
                Randomizer.getY(registry, app.data.LevelData.tempQ));

            // The offset grows by each child's length, so children are laid end to end from the
            // parent's start. Lengths 100 and 50 put the second child at start + 100 and leave the
            // offset at 150.
            app.data.LevelData.bufferTwenty.put(app.data.LevelData.tempQ, (Integer)(Randomizer.getWidth(registry, app.data.LevelData.currentSlot) + ((Integer) app.data.LevelData.bufferTwenty.get(app.data.LevelData.tempQ)).intValue()));
            app.data.LevelData.bufferTwentyOne.put(app.data.LevelData.tempQ, (Integer)(((Integer) app.data.LevelData.bufferTwentyOne.get(app.data.LevelData.tempQ)).intValue() + 2880));
            // The child's reserveE comes from the parent's bufferTwentyThree. bufferThirteen
            // gathers the same lengths as bufferTwenty, but buildRow does not reset it.
            app.data.LevelData.reserveE.put(app.data.LevelData.currentSlot, new Integer(((Integer) app.data.LevelData.bufferTwentyThree.get(app.data.LevelData.tempQ)).intValue()));
            app.data.LevelData.bufferThirteen.put(app.data.LevelData.tempQ, (Integer)(Randomizer.getWidth(registry, app.data.LevelData.currentSlot) + ((Integer) app.data.LevelData.bufferThirteen.get(app.data.LevelData.tempQ)).intValue()));

            // currentSlot must be restored before the next test, because the while condition reads
            // the counters of currentSlot. With the child's id still there, it would test the
            // child's entries.
            app.data.LevelData.currentSlot = outerSlot;
            app.data.LevelData.tempQ = outerQ;
        }

        app.data.LevelData.currentSlot = savedSlot;
        app.data.LevelData.tempP = savedTemp;
        app.data.LevelData.tempT = savedTempT;
    }

    /**
     * Builds a first piece, middle pieces and a last piece, plus an optional effect entry when
     * bufferTwentyFour is not 0.
     */
    private static void buildRowOf94To96(int slot) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedSlot = app.data.LevelData.currentSlot;
        int savedTemp = app.data.LevelData.tempP;
        IntList savedTempT = app.data.LevelData.tempT;
        app.data.LevelData.currentSlot = slot;

        // The first piece is registered directly with dataTiles[23] and type 94, not through
        // WidgetBuilder.createWidgetById. tempP also points at it until the end of the block.
        int firstId = registry.addBundle(Bundle.create(app.data.LevelData.dataTiles[23], 94, 2, 45, 44, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), 2147483647, null, false));
        {
            int outerSlot = app.data.LevelData.currentSlot, outerQ = app.data.LevelData.tempQ, outerP = app.data.LevelData.tempP;
            app.data.LevelData.tempQ = app.data.LevelData.currentSlot;
            app.data.LevelData.tempP = app.data.LevelData.currentSlot = firstId;

            WidgetBuilder.runWidgetScripts(app.data.LevelData.currentSlot);
            ItemList parentList = (ItemList) app.data.LevelData.bufferEighteen.get(app.data.LevelData.tempQ);
            if (parentList.lockCount > 0) { app.data.LevelData.bufferEighteen.put(app.data.LevelData.tempQ, parentList.clone()); parentList = (ItemList) app.data.LevelData.bufferEighteen.get(app.data.LevelData.tempQ); }
            parentList.add(app.data.LevelData.currentSlot);

            Bundle.place(app.data.LevelData.currentBundle = registry.getBundle(app.data.LevelData.currentSlot),
                Randomizer.getX(registry, app.data.LevelData.tempQ) + (((Integer) app.data.LevelData.bufferTwenty.get(app.data.LevelData.tempQ)).intValue()),
                Randomizer.getY(registry, app.data.LevelData.tempQ));

            app.data.LevelData.bufferTwenty.put(app.data.LevelData.tempQ, (Integer)(Randomizer.getWidth(registry, app.data.LevelData.currentSlot) + ((Integer) app.data.LevelData.bufferTwenty.get(app.data.LevelData.tempQ)).intValue()));
            app.data.LevelData.bufferTwentyOne.put(app.data.LevelData.tempQ, (Integer)(((Integer) app.data.LevelData.bufferTwentyOne.get(app.data.LevelData.tempQ)).intValue() + 2880));
            app.data.LevelData.reserveE.put(app.data.LevelData.currentSlot, new Integer(((Integer) app.data.LevelData.bufferTwentyThree.get(app.data.LevelData.tempQ)).intValue()));
            app.data.LevelData.bufferThirteen.put(app.data.LevelData.tempQ, (Integer)(Randomizer.getWidth(registry, app.data.LevelData.currentSlot) + ((Integer) app.data.LevelData.bufferThirteen.get(app.data.LevelData.tempQ)).intValue()));

            app.data.LevelData.currentSlot = outerSlot;
            app.data.LevelData.tempQ = outerQ;
            app.data.LevelData.tempP = outerP;
        }

        // The first and last pieces are always made, so this loop stops one step early. reserveD -
        // 2880 is computed in long, so it cannot wrap. With reserveD = 4 * 2880 the counter goes
        // 2880, 5760, 8640: two middle pieces and four in all. With reserveD of 2880 or less there
        // are no middle pieces, but still two pieces.
        while (((Integer) app.data.LevelData.bufferTwentyOne.get(app.data.LevelData.currentSlot)).intValue() < (Integer) app.data.LevelData.reserveD.get(app.data.LevelData.currentSlot) - 2880L) {
            int childId = WidgetBuilder.createWidgetById(95, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), 2147483647, false, 2, true);
            int outerSlot = app.data.LevelData.currentSlot, outerQ = app.data.LevelData.tempQ;
            app.data.LevelData.tempQ = app.data.LevelData.currentSlot;
            app.data.LevelData.currentSlot = childId;

            WidgetBuilder.runWidgetScripts(app.data.LevelData.currentSlot);
            ItemList parentList = (ItemList) app.data.LevelData.bufferEighteen.get(app.data.LevelData.tempQ);
            if (parentList.lockCount > 0) { app.data.LevelData.bufferEighteen.put(app.data.LevelData.tempQ, parentList.clone()); parentList = (ItemList) app.data.LevelData.bufferEighteen.get(app.data.LevelData.tempQ); }
            parentList.add(app.data.LevelData.currentSlot);

            Bundle.place(app.data.LevelData.currentBundle = registry.getBundle(app.data.LevelData.currentSlot),
                Randomizer.getX(registry, app.data.LevelData.tempQ) + (((Integer) app.data.LevelData.bufferTwenty.get(app.data.LevelData.tempQ)).intValue()),
                Randomizer.getY(registry, app.data.LevelData.tempQ));

            app.data.LevelData.bufferTwenty.put(app.data.LevelData.tempQ, (Integer)(Randomizer.getWidth(registry, app.data.LevelData.currentSlot) + ((Integer) app.data.LevelData.bufferTwenty.get(app.data.LevelData.tempQ)).intValue()));
            app.data.LevelData.bufferTwentyOne.put(app.data.LevelData.tempQ, (Integer)(((Integer) app.data.LevelData.bufferTwentyOne.get(app.data.LevelData.tempQ)).intValue() + 2880));
            app.data.LevelData.reserveE.put(app.data.LevelData.currentSlot, new Integer(((Integer) app.data.LevelData.bufferTwentyThree.get(app.data.LevelData.tempQ)).intValue()));
            app.data.LevelData.bufferThirteen.put(app.data.LevelData.tempQ, (Integer)(Randomizer.getWidth(registry, app.data.LevelData.currentSlot) + ((Integer) app.data.LevelData.bufferThirteen.get(app.data.LevelData.tempQ)).intValue()));

            app.data.LevelData.currentSlot = outerSlot;
            app.data.LevelData.tempQ = outerQ;
        }

        // The closing piece is built like the first, with dataTiles[25] and type 96. It lands
        // after the middle pieces because bufferTwenty already holds their lengths.
        int lastId = registry.addBundle(Bundle.create(app.data.LevelData.dataTiles[25], 96, 2, 45, 44, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), 2147483647, null, false));
        {
            int outerSlot = app.data.LevelData.currentSlot, outerQ = app.data.LevelData.tempQ, outerP = app.data.LevelData.tempP;
            app.data.LevelData.tempQ = app.data.LevelData.currentSlot;
            app.data.LevelData.tempP = app.data.LevelData.currentSlot = lastId;

            WidgetBuilder.runWidgetScripts(app.data.LevelData.currentSlot);
            ItemList parentList = (ItemList) app.data.LevelData.bufferEighteen.get(app.data.LevelData.tempQ);
            if (parentList.lockCount > 0) { app.data.LevelData.bufferEighteen.put(app.data.LevelData.tempQ, parentList.clone()); parentList = (ItemList) app.data.LevelData.bufferEighteen.get(app.data.LevelData.tempQ); }
            parentList.add(app.data.LevelData.currentSlot);

            Bundle.place(app.data.LevelData.currentBundle = registry.getBundle(app.data.LevelData.currentSlot),
                Randomizer.getX(registry, app.data.LevelData.tempQ) + (((Integer) app.data.LevelData.bufferTwenty.get(app.data.LevelData.tempQ)).intValue()),
                Randomizer.getY(registry, app.data.LevelData.tempQ));

            app.data.LevelData.bufferTwenty.put(app.data.LevelData.tempQ, (Integer)(Randomizer.getWidth(registry, app.data.LevelData.currentSlot) + ((Integer) app.data.LevelData.bufferTwenty.get(app.data.LevelData.tempQ)).intValue()));
            app.data.LevelData.bufferTwentyOne.put(app.data.LevelData.tempQ, (Integer)(((Integer) app.data.LevelData.bufferTwentyOne.get(app.data.LevelData.tempQ)).intValue() + 2880));
            app.data.LevelData.reserveE.put(app.data.LevelData.currentSlot, new Integer(((Integer) app.data.LevelData.bufferTwentyThree.get(app.data.LevelData.tempQ)).intValue()));
            app.data.LevelData.bufferThirteen.put(app.data.LevelData.tempQ, (Integer)(Randomizer.getWidth(registry, app.data.LevelData.currentSlot) + ((Integer) app.data.LevelData.bufferThirteen.get(app.data.LevelData.tempQ)).intValue()));

            app.data.LevelData.currentSlot = outerSlot;
            app.data.LevelData.tempQ = outerQ;
            app.data.LevelData.tempP = outerP;
        }

        if ((Integer) app.data.LevelData.bufferTwentyFour.get(app.data.LevelData.currentSlot) != 0L) {
            int effectId = WidgetBuilder.createWidgetById(97, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), 2147483647, false, 2, true);
            int outerSlot = app.data.LevelData.currentSlot, outerQ = app.data.LevelData.tempQ;
            app.data.LevelData.tempQ = app.data.LevelData.currentSlot;
            app.data.LevelData.currentSlot = effectId;

            WidgetBuilder.runWidgetScripts(app.data.LevelData.currentSlot);
            ItemList childList = (ItemList) app.data.LevelData.bufferFourteen.get(app.data.LevelData.tempQ);
            if (childList.lockCount > 0) { app.data.LevelData.bufferFourteen.put(app.data.LevelData.tempQ, childList.clone()); childList = (ItemList) app.data.LevelData.bufferFourteen.get(app.data.LevelData.tempQ); }
            childList.add(app.data.LevelData.currentSlot);

            // The effect starts at the parent's start plus the whole offset, i.e. where the pieces
            // end, and bufferTwenty is not advanced for it. It goes into bufferFourteen, which
            // buildRow neither resets nor clears. refreshAllSlots shifts it along with
            // bufferEighteen.
            placeRowEffect(app.data.LevelData.currentSlot, Randomizer.getX(registry, app.data.LevelData.tempQ) + (((Integer) app.data.LevelData.bufferTwenty.get(app.data.LevelData.tempQ)).intValue()),
                Randomizer.getY(registry, app.data.LevelData.tempQ),
                (Integer) app.data.LevelData.bufferTwentyFour.get(app.data.LevelData.tempQ));

            app.data.LevelData.currentSlot = outerSlot;
            app.data.LevelData.tempQ = outerQ;
        }

        app.data.LevelData.currentSlot = savedSlot;
        app.data.LevelData.tempP = savedTemp;
        app.data.LevelData.tempT = savedTempT;
    }

    // The two row builders below differ only in the tiles and numbers passed to Bundle.create,
    // so a change to one should be made to both.

    /**
     * Lays out a row for target: one opening entry (dataTiles[20]), then middle entries
     * (dataTiles[21]) while space remains, then one closing entry (dataTiles[22]), then widget 97
     * if bufferTwentyFour is non-zero. bufferTwenty, bufferTwentyOne, bufferThirteen,
     * bufferTwentyThree, bufferEighteen, reserveD and bufferTwentyFour must already hold a value
     * for target, since each read is cast and unboxed.
     */
    private static void buildRowOf99To102(int target) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        // tempQ is not saved here. Every push below restores it, so it ends as it started.
        int savedTempR = LevelData.tempR;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;

        // Making target current means the push below turns it into the parent (tempQ) of the new
        // entry.
        LevelData.tempR = target;
        int entry = registry.addBundle(Bundle.create(LevelData.dataTiles[20], 99, 2, 44, 44, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, null, false));
        
        // The new entry becomes the current one while it is set up; the previous state is restored afterwards
        int prevR = LevelData.tempR;
        int prevQ = LevelData.tempQ;
        int prevP = LevelData.tempP;
        // From here to the restore, tempQ keys the parent's maps and tempR/tempP key the new
        // entry's.
        LevelData.tempQ = LevelData.tempR;
        LevelData.tempR = entry;
        LevelData.tempP = entry;
        
        // The scripts run while the new entry is current, before the list is handed over and
        // before getBundle.
        WidgetBuilder.runWidgetScripts(entry);
        
        // Copy the shared list before changing it
        ItemList list = (ItemList)LevelData.bufferEighteen.get(LevelData.tempQ);
        // Only a non-empty list is cloned. An empty list is handed over as is, so the stored
        // object itself gets the new owner.
        if (list.lockCount > 0) {
            LevelData.bufferEighteen.put(LevelData.tempQ, list.clone());
            list = (ItemList)LevelData.bufferEighteen.get(LevelData.tempQ);
        }
        list.add(LevelData.tempR);
        
        LevelData.currentBundle = registry.getBundle(LevelData.tempR);
        // The draw position is the parent's track x plus the running offset in bufferTwenty.
        Renderer.setPosition(LevelData.currentBundle, Randomizer.getX(registry, LevelData.tempQ) + (Integer)LevelData.bufferTwenty.get(LevelData.tempQ), Randomizer.getY(registry, LevelData.tempQ));
        
        // The offset grows only after drawing, so the next entry starts past this one. With offset
        // 0 and right edge 120, this entry draws at trackX + 0 and the next at trackX + 120.
        LevelData.bufferTwenty.put(LevelData.tempQ, new Integer(Randomizer.getWidth(registry, LevelData.tempR) + (Integer)LevelData.bufferTwenty.get(LevelData.tempQ)));
        // Each entry adds 2880 to bufferTwentyOne, and the loop below compares that total against
        // reserveD.
        LevelData.bufferTwentyOne.put(LevelData.tempQ, new Integer((Integer)LevelData.bufferTwentyOne.get(LevelData.tempQ) + 2880));
        // The new entry inherits the parent's bufferTwentyThree value.
        LevelData.reserveE.put(LevelData.tempR, new Integer((Integer)LevelData.bufferTwentyThree.get(LevelData.tempQ)));
        LevelData.bufferThirteen.put(LevelData.tempQ, new Integer(Randomizer.getWidth(registry, LevelData.tempR) + (Integer)LevelData.bufferThirteen.get(LevelData.tempQ)));

        LevelData.tempR = prevR;
        LevelData.tempQ = prevQ;
        LevelData.tempP = prevP;

        // Adds middle entries until less than one step of 2880 remains before reserveD.
        // Subtracting in long keeps a small reserveD from wrapping. The body raises
        // bufferTwentyOne by 2880 and never writes reserveD, so the loop ends. With reserveD 10000
        // and a total of 0 before the opening entry: 2880, then middles reach 5760 and 8640, 8640
        // is not below 7120, and the closing entry brings it to 11520. With reserveD at or below
        // 5760, no middle entry is added.
        while ((Integer)LevelData.bufferTwentyOne.get(LevelData.tempR) < (Integer)LevelData.reserveD.get(LevelData.tempR) - 2880L) {
            int stepEntry = registry.addBundle(Bundle.create(LevelData.dataTiles[21], 100, 2, 44, 44, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, null, false));
            
            int stepR = LevelData.tempR;
            int stepQ = LevelData.tempQ;
            int stepP = LevelData.tempP;
            LevelData.tempQ = LevelData.tempR;
            LevelData.tempR = stepEntry;
            LevelData.tempP = stepEntry;
            
            WidgetBuilder.runWidgetScripts(stepEntry);
            
            ItemList stepList = (ItemList)LevelData.bufferEighteen.get(LevelData.tempQ);
            if (stepList.lockCount > 0) {
                LevelData.bufferEighteen.put(LevelData.tempQ, stepList.clone());
                stepList = (ItemList)LevelData.bufferEighteen.get(LevelData.tempQ);
            }
            stepList.add(LevelData.tempR);
            
            LevelData.currentBundle = registry.getBundle(LevelData.tempR);
            Renderer.setPosition(LevelData.currentBundle, Randomizer.getX(registry, LevelData.tempQ) + (Integer)LevelData.bufferTwenty.get(LevelData.tempQ), Randomizer.getY(registry, LevelData.tempQ));
            
            LevelData.bufferTwenty.put(LevelData.tempQ, new Integer(Randomizer.getWidth(registry, LevelData.tempR) + (Integer)LevelData.bufferTwenty.get(LevelData.tempQ)));
            LevelData.bufferTwentyOne.put(LevelData.tempQ, new Integer((Integer)LevelData.bufferTwentyOne.get(LevelData.tempQ) + 2880));
            LevelData.reserveE.put(LevelData.tempR, new Integer((Integer)LevelData.bufferTwentyThree.get(LevelData.tempQ)));
            LevelData.bufferThirteen.put(LevelData.tempQ, new Integer(Randomizer.getWidth(registry, LevelData.tempR) + (Integer)LevelData.bufferThirteen.get(LevelData.tempQ)));
            
            LevelData.tempR = stepR;
            LevelData.tempQ = stepQ;
            LevelData.tempP = stepP;
        }
        
        // Registered after the loop, so the closing entry is always last and is added exactly
        // once, even when the loop never runs.
        entry = registry.addBundle(Bundle.create(LevelData.dataTiles[22], 102, 2, 44, 44, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, null, false));
        
        prevR = LevelData.tempR;
        prevQ = LevelData.tempQ;
        prevP = LevelData.tempP;
        LevelData.tempQ = LevelData.tempR;
        LevelData.tempR = entry;
        LevelData.tempP = entry;
        
        WidgetBuilder.runWidgetScripts(entry);
        
        list = (ItemList)LevelData.bufferEighteen.get(LevelData.tempQ);
        if (list.lockCount > 0) {
            LevelData.bufferEighteen.put(LevelData.tempQ, list.clone());
            list = (ItemList)LevelData.bufferEighteen.get(LevelData.tempQ);
        }
        list.add(LevelData.tempR);
        
        LevelData.currentBundle = registry.getBundle(LevelData.tempR);
        Renderer.setPosition(LevelData.currentBundle, Randomizer.getX(registry, LevelData.tempQ) + (Integer)LevelData.bufferTwenty.get(LevelData.tempQ), Randomizer.getY(registry, LevelData.tempQ));
        
        LevelData.bufferTwenty.put(LevelData.tempQ, new Integer(Randomizer.getWidth(registry, LevelData.tempR) + (Integer)LevelData.bufferTwenty.get(LevelData.tempQ)));
        LevelData.bufferTwentyOne.put(LevelData.tempQ, new Integer((Integer)LevelData.bufferTwentyOne.get(LevelData.tempQ) + 2880));
        LevelData.reserveE.put(LevelData.tempR, new Integer((Integer)LevelData.bufferTwentyThree.get(LevelData.tempQ)));
        LevelData.bufferThirteen.put(LevelData.tempQ, new Integer(Randomizer.getWidth(registry, LevelData.tempR) + (Integer)LevelData.bufferThirteen.get(LevelData.tempQ)));

        LevelData.tempR = prevR;
        LevelData.tempQ = prevQ;
        LevelData.tempP = prevP;
        
        // By now bufferTwenty holds every right edge added above, so the widget is placed after
        // the closing entry.
        if ((Integer)LevelData.bufferTwentyFour.get(LevelData.tempR) != 0L) {
            int widget = WidgetBuilder.createWidgetById(97, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true);
            
            int widgetPrevR = LevelData.tempR;
            int widgetPrevQ = LevelData.tempQ;
            // This push leaves tempP unchanged, so during widget setup it still holds the caller's
            // value.
            LevelData.tempQ = LevelData.tempR;
            LevelData.tempR = widget;
            
            WidgetBuilder.runWidgetScripts(widget);
            
            // The widget takes its list from fourteenMap, not bufferEighteen, with the same
            // clone-if-non-empty rule.
            ItemList widgetList = (ItemList)LevelData.fourteenMap.get(LevelData.tempQ);
            if (widgetList.lockCount > 0) {
                LevelData.fourteenMap.put(LevelData.tempQ, widgetList.clone());
                widgetList = (ItemList)LevelData.fourteenMap.get(LevelData.tempQ);
            }
            widgetList.add(LevelData.tempR);
            
            // The widget goes through placeRowEffect instead of Renderer.draw and does not advance
            // bufferTwenty, bufferTwentyOne or bufferThirteen.
            placeRowEffect(LevelData.tempR, Randomizer.getX(registry, LevelData.tempQ) + (Integer)LevelData.bufferTwenty.get(LevelData.tempQ), Randomizer.getY(registry, LevelData.tempQ), (Integer)LevelData.bufferTwentyFour.get(LevelData.tempQ));
            
            LevelData.tempR = widgetPrevR;
            LevelData.tempQ = widgetPrevQ;
        }
        
        // sharedRecord is put back even though this method never assigns it, so anything the calls
        // above leave in it does not reach the caller.
        LevelData.tempR = savedTempR;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Same layout as buildRowOf99To102 with dataTiles[17], [18] and [19], ids 103, 104 and 105, and
     * 45 in place of 44 as the fourth argument. The same preconditions on target's map entries
     * apply.
     */
    private static void buildRowOf103To105(int target) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedTempR = LevelData.tempR;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;

        LevelData.tempR = target;
        int entry = registry.addBundle(Bundle.create(LevelData.dataTiles[17], 103, 2, 45, 44, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, null, false));
        
        // The new entry becomes the current one while it is set up; the previous state is restored afterwards
        int prevR = LevelData.tempR;
        int prevQ = LevelData.tempQ;
        int prevP = LevelData.tempP;
        LevelData.tempQ = LevelData.tempR;
        LevelData.tempR = entry;
        LevelData.tempP = entry;
        
        WidgetBuilder.runWidgetScripts(entry);
        
        // Copy the shared list before changing it
        ItemList list = (ItemList)LevelData.bufferEighteen.get(LevelData.tempQ);
        if (list.lockCount > 0) {
            LevelData.bufferEighteen.put(LevelData.tempQ, list.clone());
            list = (ItemList)LevelData.bufferEighteen.get(LevelData.tempQ);
        }
        list.add(LevelData.tempR);
        
        LevelData.currentBundle = registry.getBundle(LevelData.tempR);
        Renderer.setPosition(LevelData.currentBundle, Randomizer.getX(registry, LevelData.tempQ) + (Integer)LevelData.bufferTwenty.get(LevelData.tempQ), Randomizer.getY(registry, LevelData.tempQ));
        
        LevelData.bufferTwenty.put(LevelData.tempQ, new Integer(Randomizer.getWidth(registry, LevelData.tempR) + (Integer)LevelData.bufferTwenty.get(LevelData.tempQ)));
        LevelData.bufferTwentyOne.put(LevelData.tempQ, new Integer((Integer)LevelData.bufferTwentyOne.get(LevelData.tempQ) + 2880));
        LevelData.reserveE.put(LevelData.tempR, new Integer((Integer)LevelData.bufferTwentyThree.get(LevelData.tempQ)));
        LevelData.bufferThirteen.put(LevelData.tempQ, new Integer(Randomizer.getWidth(registry, LevelData.tempR) + (Integer)LevelData.bufferThirteen.get(LevelData.tempQ)));

        LevelData.tempR = prevR;
        LevelData.tempQ = prevQ;
        LevelData.tempP = prevP;

        // Same stop rule as above: middle entries are added only while bufferTwentyOne is more
        // than 2880 below reserveD.
        while ((Integer)LevelData.bufferTwentyOne.get(LevelData.tempR) < (Integer)LevelData.reserveD.get(LevelData.tempR) - 2880L) {
            int stepEntry = registry.addBundle(Bundle.create(LevelData.dataTiles[18], 104, 2, 45, 44, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, null, false));
            
            int stepR = LevelData.tempR;
            int stepQ = LevelData.tempQ;
            int stepP = LevelData.tempP;
            LevelData.tempQ = LevelData.tempR;
            LevelData.tempR = stepEntry;
            LevelData.tempP = stepEntry;
            
            WidgetBuilder.runWidgetScripts(stepEntry);
            
            ItemList stepList = (ItemList)LevelData.bufferEighteen.get(LevelData.tempQ);
            if (stepList.lockCount > 0) {
                LevelData.bufferEighteen.put(LevelData.tempQ, stepList.clone());
                stepList = (ItemList)LevelData.bufferEighteen.get(LevelData.tempQ);
            }
            stepList.add(LevelData.tempR);
            
            LevelData.currentBundle = registry.getBundle(LevelData.tempR);
            Renderer.setPosition(LevelData.currentBundle, Randomizer.getX(registry, LevelData.tempQ) + (Integer)LevelData.bufferTwenty.get(LevelData.tempQ), Randomizer.getY(registry, LevelData.tempQ));
            
            LevelData.bufferTwenty.put(LevelData.tempQ, new Integer(Randomizer.getWidth(registry, LevelData.tempR) + (Integer)LevelData.bufferTwenty.get(LevelData.tempQ)));
            LevelData.bufferTwentyOne.put(LevelData.tempQ, new Integer((Integer)LevelData.bufferTwentyOne.get(LevelData.tempQ) + 2880));
            LevelData.reserveE.put(LevelData.tempR, new Integer((Integer)LevelData.bufferTwentyThree.get(LevelData.tempQ)));
            LevelData.bufferThirteen.put(LevelData.tempQ, new Integer(Randomizer.getWidth(registry, LevelData.tempR) + (Integer)LevelData.bufferThirteen.get(LevelData.tempQ)));
            
            LevelData.tempR = stepR;
            LevelData.tempQ = stepQ;
            LevelData.tempP = stepP;
        }
        
        entry = registry.addBundle(Bundle.create(LevelData.dataTiles[19], 105, 2, 45, 44, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, null, false));
        
        prevR = LevelData.tempR;
        prevQ = LevelData.tempQ;
        prevP = LevelData.tempP;
        LevelData.tempQ = LevelData.tempR;
        LevelData.tempR = entry;
        LevelData.tempP = entry;
        
        WidgetBuilder.runWidgetScripts(entry);
        
        list = (ItemList)LevelData.bufferEighteen.get(LevelData.tempQ);
        if (list.lockCount > 0) {
            LevelData.bufferEighteen.put(LevelData.tempQ, list.clone());
            list = (ItemList)LevelData.bufferEighteen.get(LevelData.tempQ);
        }
        list.add(LevelData.tempR);
        
        LevelData.currentBundle = registry.getBundle(LevelData.tempR);
        Renderer.setPosition(LevelData.currentBundle, Randomizer.getX(registry, LevelData.tempQ) + (Integer)LevelData.bufferTwenty.get(LevelData.tempQ), Randomizer.getY(registry, LevelData.tempQ));
        
        LevelData.bufferTwenty.put(LevelData.tempQ, new Integer(Randomizer.getWidth(registry, LevelData.tempR) + (Integer)LevelData.bufferTwenty.get(LevelData.tempQ)));
        LevelData.bufferTwentyOne.put(LevelData.tempQ, new Integer((Integer)LevelData.bufferTwentyOne.get(LevelData.tempQ) + 2880));
        LevelData.reserveE.put(LevelData.tempR, new Integer((Integer)LevelData.bufferTwentyThree.get(LevelData.tempQ)));
        LevelData.bufferThirteen.put(LevelData.tempQ, new Integer(Randomizer.getWidth(registry, LevelData.tempR) + (Integer)LevelData.bufferThirteen.get(LevelData.tempQ)));

        LevelData.tempR = prevR;
        LevelData.tempQ = prevQ;
        LevelData.tempP = prevP;
        
        // Runs only when target's bufferTwentyFour is non-zero. The widget lands after the closing
        // entry because bufferTwenty already holds every right edge.
        if ((Integer)LevelData.bufferTwentyFour.get(LevelData.tempR) != 0L) {
            int widget = WidgetBuilder.createWidgetById(97, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true);
            
            int widgetPrevR = LevelData.tempR;
            int widgetPrevQ = LevelData.tempQ;
            LevelData.tempQ = LevelData.tempR;
            LevelData.tempR = widget;
            
            WidgetBuilder.runWidgetScripts(widget);
            
            ItemList widgetList = (ItemList)LevelData.fourteenMap.get(LevelData.tempQ);
            if (widgetList.lockCount > 0) {
                LevelData.fourteenMap.put(LevelData.tempQ, widgetList.clone());
                widgetList = (ItemList)LevelData.fourteenMap.get(LevelData.tempQ);
            }
            widgetList.add(LevelData.tempR);
            
            placeRowEffect(LevelData.tempR, Randomizer.getX(registry, LevelData.tempQ) + (Integer)LevelData.bufferTwenty.get(LevelData.tempQ), Randomizer.getY(registry, LevelData.tempQ), (Integer)LevelData.bufferTwentyFour.get(LevelData.tempQ));
            
            LevelData.tempR = widgetPrevR;
            LevelData.tempQ = widgetPrevQ;
        }
        
        LevelData.tempR = savedTempR;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Builds the first, repeated and closing widgets under the given parent.
     * Applies query-based selection and updates track buffers and reservations.
     *
     * @param id the id of the parent widget
     */
    private static void buildRowOf106To108(int id) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        // Saved here and restored at the end, so the caller gets back its own currentId, tempP and
        // sharedRecord. tempQ needs no outer save because every inner block restores it. There is
        // no finally, so an exception part way through leaves the static context changed.
        int savedId = LevelData.currentId;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        // Every parent-keyed read below goes through currentId, so it is set to the parent before
        // the first select.
        LevelData.currentId = id;
        int firstWidget;

        // Select the first widget from data tile 14 via the registry
        firstWidget = registry.addBundle(Bundle.create(LevelData.dataTiles[14], 106, 2, 44, 43, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, null, false));

        // Save the context and make the new widget current
        int prevCurrentId = LevelData.currentId;
        int prevTempQ = LevelData.tempQ;
        int prevTempP = LevelData.tempP;
        // From here tempQ keys the parent and currentId keys the new widget. The list, draw and
        // bookkeeping lines below depend on that split, so it is set before runWidgetScripts and
        // before any of them.
        LevelData.tempQ = LevelData.currentId;
        LevelData.currentId = firstWidget;
        LevelData.tempP = firstWidget;
        WidgetBuilder.runWidgetScripts(firstWidget);

        ItemList list;
        // Replace the parent's list with a copy before adding when it already has entries
        list = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
        // When entries exist, the parent's stored list is replaced by its clone and read back, so
        // the add lands in the object now stored under the parent. An empty list is added to in
        // place.
        if (list.lockCount > 0) {
            LevelData.bufferEighteen.put(LevelData.tempQ, list.clone());
            list = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
        }
        list.add(LevelData.currentId);
        // Draw the new widget at the parent's position plus its current offset
        Renderer.setPosition(LevelData.currentBundle = registry.getBundle(LevelData.currentId), Randomizer.getX(registry, LevelData.tempQ) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue(), Randomizer.getY(registry, LevelData.tempQ));
        // Update horizontal position and bookkeeping
        LevelData.bufferTwenty.put(LevelData.tempQ, new Integer(Randomizer.getWidth(registry, LevelData.currentId) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue()));
        // The count grows by a fixed 2880 for each placed widget, whatever its width, while
        // bufferTwenty grows by the real right edge. The loop compares only the count.
        LevelData.bufferTwentyOne.put(LevelData.tempQ, new Integer((int) (((Integer) LevelData.bufferTwentyOne.get(LevelData.tempQ)).intValue() + 2880)));
        // The new widget's reserveE takes the parent's bufferTwentyThree value.
        LevelData.reserveE.put(LevelData.currentId, new Integer(((Integer) LevelData.bufferTwentyThree.get(LevelData.tempQ)).intValue()));
        LevelData.bufferThirteen.put(LevelData.tempQ, new Integer(Randomizer.getWidth(registry, LevelData.currentId) + ((Integer) LevelData.bufferThirteen.get(LevelData.tempQ)).intValue()));

        // Restore context after first event
        LevelData.currentId = prevCurrentId;
        LevelData.tempQ = prevTempQ;
        LevelData.tempP = prevTempP;

        // Repeat the widget from data tile 15 until the remaining duration is covered
        while (((Integer) LevelData.bufferTwentyOne.get(LevelData.currentId)).intValue() < ((Integer) LevelData.reserveD.get(LevelData.currentId)).intValue() - 2880L) {
            int stepWidget;

            // Select the repeated widget via the registry
            stepWidget = registry.addBundle(Bundle.create(LevelData.dataTiles[15], 107, 2, 44, 43, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, null, false));

            // Save the context and make the new widget current
            prevCurrentId = LevelData.currentId;
            prevTempQ = LevelData.tempQ;
            prevTempP = LevelData.tempP;
            LevelData.tempQ = LevelData.currentId;
            LevelData.currentId = stepWidget;
            LevelData.tempP = stepWidget;
            WidgetBuilder.runWidgetScripts(stepWidget);

            // Replace the parent's list with a copy before adding when it already has entries
            list = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
            if (list.lockCount > 0) {
                LevelData.bufferEighteen.put(LevelData.tempQ, list.clone());
                list = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
            }
            list.add(LevelData.currentId);
            // Draw the new widget at the parent's position plus its current offset
            Renderer.setPosition(LevelData.currentBundle = registry.getBundle(LevelData.currentId), Randomizer.getX(registry, LevelData.tempQ) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue(), Randomizer.getY(registry, LevelData.tempQ));
            // Update horizontal position and bookkeeping
            LevelData.bufferTwenty.put(LevelData.tempQ, new Integer(Randomizer.getWidth(registry, LevelData.currentId) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue()));
            LevelData.bufferTwentyOne.put(LevelData.tempQ, new Integer((int) (((Integer) LevelData.bufferTwentyOne.get(LevelData.tempQ)).intValue() + 2880)));
            LevelData.reserveE.put(LevelData.currentId, new Integer(((Integer) LevelData.bufferTwentyThree.get(LevelData.tempQ)).intValue()));
            LevelData.bufferThirteen.put(LevelData.tempQ, new Integer(Randomizer.getWidth(registry, LevelData.currentId) + ((Integer) LevelData.bufferThirteen.get(LevelData.tempQ)).intValue()));

            // Restore context after each repetition
            LevelData.currentId = prevCurrentId;
            LevelData.tempQ = prevTempQ;
            LevelData.tempP = prevTempP;
        }

        // Build the closing widget from data tile 16
        int closingWidget;

        closingWidget = registry.addBundle(Bundle.create(LevelData.dataTiles[16], 108, 2, 44, 43, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, null, false));

        prevCurrentId = LevelData.currentId;
        prevTempQ = LevelData.tempQ;
        prevTempP = LevelData.tempP;
        LevelData.tempQ = LevelData.currentId;
        LevelData.currentId = closingWidget;
        LevelData.tempP = closingWidget;
        WidgetBuilder.runWidgetScripts(closingWidget);

        list = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
        if (list.lockCount > 0) {
            LevelData.bufferEighteen.put(LevelData.tempQ, list.clone());
            list = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
        }
        list.add(LevelData.currentId);
        Renderer.setPosition(LevelData.currentBundle = registry.getBundle(LevelData.currentId), Randomizer.getX(registry, LevelData.tempQ) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue(), Randomizer.getY(registry, LevelData.tempQ));
        LevelData.bufferTwenty.put(LevelData.tempQ, new Integer(Randomizer.getWidth(registry, LevelData.currentId) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue()));
        LevelData.bufferTwentyOne.put(LevelData.tempQ, new Integer((int) (((Integer) LevelData.bufferTwentyOne.get(LevelData.tempQ)).intValue() + 2880)));
        LevelData.reserveE.put(LevelData.currentId, new Integer(((Integer) LevelData.bufferTwentyThree.get(LevelData.tempQ)).intValue()));
        LevelData.bufferThirteen.put(LevelData.tempQ, new Integer(Randomizer.getWidth(registry, LevelData.currentId) + ((Integer) LevelData.bufferThirteen.get(LevelData.tempQ)).intValue()));

        // Restore context after final event
        LevelData.currentId = prevCurrentId;
        LevelData.tempQ = prevTempQ;
        LevelData.tempP = prevTempP;

        // If the parent has a nonzero overlay value, add an overlay widget
        if (((Integer) LevelData.bufferTwentyFour.get(LevelData.currentId)).intValue() != 0) {
            int overlayWidget, overlayPrevId;

            // Create the overlay widget
            overlayWidget = WidgetBuilder.createWidgetById(97, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true);

            overlayPrevId = LevelData.currentId;
            // Only tempQ and currentId are switched for the overlay; both are put back before the
            // final restore.
            int overlayPrevQ = LevelData.tempQ;
            LevelData.tempQ = LevelData.currentId;
            LevelData.currentId = overlayWidget;
            WidgetBuilder.runWidgetScripts(overlayWidget);

            list = (ItemList) LevelData.bufferFourteen.get(LevelData.tempQ);
            if (list.lockCount > 0) {
                LevelData.bufferFourteen.put(LevelData.tempQ, list.clone());
                list = (ItemList) LevelData.bufferFourteen.get(LevelData.tempQ);
            }
            list.add(LevelData.currentId);
            // Apply overlay effect to the created widget
            placeRowEffect(LevelData.currentId, Randomizer.getX(registry, LevelData.tempQ) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue(), Randomizer.getY(registry, LevelData.tempQ), ((Integer) LevelData.bufferTwentyFour.get(LevelData.tempQ)).intValue());

            // Restore context after overlay
            LevelData.currentId = overlayPrevId;
            LevelData.tempQ = overlayPrevQ;
        }

        // Restore original static context
        LevelData.currentId = savedId;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Builds the first, repeated and closing widgets under the given parent.
     * Mirrors the logic of buildRowOf106To108 with other data tiles and query values.
     *
     * @param id the id of the parent widget
     */
    private static void buildRowOf109To111(int id) {
        // Same steps as buildRowOf106To108, with data tiles 11 to 13 and query values 109 to 111, 45
        // and 44. The two methods keep identical placement and count rules, so bookkeeping changes
        // apply to both.
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedId = LevelData.currentId;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentId = id;
        int firstWidget;

        // Select the first widget from data tile 11 via the registry
        firstWidget = registry.addBundle(Bundle.create(LevelData.dataTiles[11], 109, 2, 45, 44, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, null, false));

        int prevCurrentId = LevelData.currentId;
        int prevTempQ = LevelData.tempQ;
        int prevTempP = LevelData.tempP;
        LevelData.tempQ = LevelData.currentId;
        LevelData.currentId = firstWidget;
        LevelData.tempP = firstWidget;
        WidgetBuilder.runWidgetScripts(firstWidget);

        ItemList list;
        // Replace the parent's list with a copy before adding when it already has entries
        list = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
        if (list.lockCount > 0) {
            LevelData.bufferEighteen.put(LevelData.tempQ, list.clone());
            list = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
        }
        list.add(LevelData.currentId);
        Renderer.setPosition(LevelData.currentBundle = registry.getBundle(LevelData.currentId), Randomizer.getX(registry, LevelData.tempQ) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue(), Randomizer.getY(registry, LevelData.tempQ));
        LevelData.bufferTwenty.put(LevelData.tempQ, new Integer(Randomizer.getWidth(registry, LevelData.currentId) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue()));
        LevelData.bufferTwentyOne.put(LevelData.tempQ, new Integer((int) (((Integer) LevelData.bufferTwentyOne.get(LevelData.tempQ)).intValue() + 2880)));
        LevelData.reserveE.put(LevelData.currentId, new Integer(((Integer) LevelData.bufferTwentyThree.get(LevelData.tempQ)).intValue()));
        LevelData.bufferThirteen.put(LevelData.tempQ, new Integer(Randomizer.getWidth(registry, LevelData.currentId) + ((Integer) LevelData.bufferThirteen.get(LevelData.tempQ)).intValue()));

        LevelData.currentId = prevCurrentId;
        LevelData.tempQ = prevTempQ;
        LevelData.tempP = prevTempP;

        // Repeat the widget from data tile 12 until the duration is covered
        while (((Integer) LevelData.bufferTwentyOne.get(LevelData.currentId)).intValue() < ((Integer) LevelData.reserveD.get(LevelData.currentId)).intValue() - 2880L) {
            int stepWidget;

            stepWidget = registry.addBundle(Bundle.create(LevelData.dataTiles[12], 110, 2, 45, 44, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, null, false));

            prevCurrentId = LevelData.currentId;
            prevTempQ = LevelData.tempQ;
            prevTempP = LevelData.tempP;
            LevelData.tempQ = LevelData.currentId;
            LevelData.currentId = stepWidget;
            LevelData.tempP = stepWidget;
            WidgetBuilder.runWidgetScripts(stepWidget);

            list = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
            if (list.lockCount > 0) {
                LevelData.bufferEighteen.put(LevelData.tempQ, list.clone());
                list = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
            }
            list.add(LevelData.currentId);
            Renderer.setPosition(LevelData.currentBundle = registry.getBundle(LevelData.currentId), Randomizer.getX(registry, LevelData.tempQ) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue(), Randomizer.getY(registry, LevelData.tempQ));
            LevelData.bufferTwenty.put(LevelData.tempQ, new Integer(Randomizer.getWidth(registry, LevelData.currentId) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue()));
            LevelData.bufferTwentyOne.put(LevelData.tempQ, new Integer((int) (((Integer) LevelData.bufferTwentyOne.get(LevelData.tempQ)).intValue() + 2880)));
            LevelData.reserveE.put(LevelData.currentId, new Integer(((Integer) LevelData.bufferTwentyThree.get(LevelData.tempQ)).intValue()));
            LevelData.bufferThirteen.put(LevelData.tempQ, new Integer(Randomizer.getWidth(registry, LevelData.currentId) + ((Integer) LevelData.bufferThirteen.get(LevelData.tempQ)).intValue()));

            // As in buildRowOf106To108, this restore must end every pass, because the loop test reads
            // the parent's entries through currentId.
            LevelData.currentId = prevCurrentId;
            LevelData.tempQ = prevTempQ;
            LevelData.tempP = prevTempP;
        }

        // Build the closing widget from data tile 13
        int closingWidget;

        closingWidget = registry.addBundle(Bundle.create(LevelData.dataTiles[13], 111, 2, 45, 44, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, null, false));

        prevCurrentId = LevelData.currentId;
        prevTempQ = LevelData.tempQ;
        prevTempP = LevelData.tempP;
        LevelData.tempQ = LevelData.currentId;
        LevelData.currentId = closingWidget;
        LevelData.tempP = closingWidget;
        WidgetBuilder.runWidgetScripts(closingWidget);

        list = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
        if (list.lockCount > 0) {
            LevelData.bufferEighteen.put(LevelData.tempQ, list.clone());
            list = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
        }
        list.add(LevelData.currentId);
        Renderer.setPosition(LevelData.currentBundle = registry.getBundle(LevelData.currentId), Randomizer.getX(registry, LevelData.tempQ) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue(), Randomizer.getY(registry, LevelData.tempQ));
        LevelData.bufferTwenty.put(LevelData.tempQ, new Integer(Randomizer.getWidth(registry, LevelData.currentId) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue()));
        LevelData.bufferTwentyOne.put(LevelData.tempQ, new Integer((int) (((Integer) LevelData.bufferTwentyOne.get(LevelData.tempQ)).intValue() + 2880)));
        LevelData.reserveE.put(LevelData.currentId, new Integer(((Integer) LevelData.bufferTwentyThree.get(LevelData.tempQ)).intValue()));
        LevelData.bufferThirteen.put(LevelData.tempQ, new Integer(Randomizer.getWidth(registry, LevelData.currentId) + ((Integer) LevelData.bufferThirteen.get(LevelData.tempQ)).intValue()));

        LevelData.currentId = prevCurrentId;
        LevelData.tempQ = prevTempQ;
        LevelData.tempP = prevTempP;

        // If the parent has a nonzero overlay value, add an overlay widget
        if (((Integer) LevelData.bufferTwentyFour.get(LevelData.currentId)).intValue() != 0) {
            int overlayWidget, overlayPrevId;

            overlayWidget = WidgetBuilder.createWidgetById(97, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true);

            overlayPrevId = LevelData.currentId;
            int overlayPrevQ = LevelData.tempQ;
            LevelData.tempQ = LevelData.currentId;
            LevelData.currentId = overlayWidget;
            WidgetBuilder.runWidgetScripts(overlayWidget);

            list = (ItemList) LevelData.bufferFourteen.get(LevelData.tempQ);
            if (list.lockCount > 0) {
                LevelData.bufferFourteen.put(LevelData.tempQ, list.clone());
                list = (ItemList) LevelData.bufferFourteen.get(LevelData.tempQ);
            }
            list.add(LevelData.currentId);
            placeRowEffect(LevelData.currentId, Randomizer.getX(registry, LevelData.tempQ) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue(), Randomizer.getY(registry, LevelData.tempQ), ((Integer) LevelData.bufferTwentyFour.get(LevelData.tempQ)).intValue());

            LevelData.currentId = overlayPrevId;
            LevelData.tempQ = overlayPrevQ;
        }

        LevelData.currentId = savedId;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Spawns a first piece, then middle pieces while they fit, then a last piece, all as children
     * of slot. They are laid out left to right from the parent's track x. An extra widget is added
     * when the slot's bufferTwentyFour is non-zero.
     */
    private static void buildRowOf112To114(int slot) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;

        LevelData.currentSlot = slot;

        int fitted = registry.addBundle(Bundle.create(
                LevelData.dataTiles[8], 112, 2, 45, 44,
                Randomizer.getLevelWidth(), Randomizer.getLevelHeight(),
                Integer.MAX_VALUE, null, false
        ));

        // Switch context to the spawned slot, the current slot becoming its parent
        int prevSlot = LevelData.currentSlot;
        int prevQ = LevelData.tempQ;
        int prevP = LevelData.tempP;

        // tempQ is set to the parent before currentSlot moves. From here on, every parent-keyed
        // read and write uses tempQ, while currentSlot and tempP name the spawned child.
        LevelData.tempQ = LevelData.currentSlot;
        LevelData.currentSlot = fitted;
        LevelData.tempP = fitted;

        WidgetBuilder.runWidgetScripts(fitted);

        // Copy the parent's list before changing it if it is shared
        ItemList item = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
        // The clone is stored back under the parent key and then fetched again, so add acts
        // on the map's current entry. When count is zero, the object already held is re-owned in
        // place.
        if (item.lockCount > 0) {
            LevelData.bufferEighteen.put(LevelData.tempQ, item.clone());
            item = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
        }
        item.add(LevelData.currentSlot);

// Draw the sprite and advance the parent's offsets
        Renderer.setPosition(LevelData.currentBundle = registry.getBundle(LevelData.currentSlot),
                        Randomizer.getX(registry, LevelData.tempQ) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue(),
                        Randomizer.getY(registry, LevelData.tempQ)
                        );
        // This offset is advanced only after the draw above has read it. Each child therefore sits
        // at the old offset, and the next child starts at this child's right edge. With trackX
        // 100, offset 0 and right edge 40, the child draws at 100 and leaves 40, so the next child
        // draws at 140.
        LevelData.bufferTwenty.put(LevelData.tempQ, new Integer(Randomizer.getWidth(registry, LevelData.currentSlot) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue()));
        // The while loop below tests this running total. Without this add, the loop would never
        // end.
        LevelData.bufferTwentyOne.put(LevelData.tempQ, new Integer(((Integer) LevelData.bufferTwentyOne.get(LevelData.tempQ)).intValue() + 2880));
        // The child's reserveE takes the parent's bufferTwentyThree.
        LevelData.reserveE.put(LevelData.currentSlot, new Integer(((Integer) LevelData.bufferTwentyThree.get(LevelData.tempQ)).intValue()));
        // bufferThirteen sums the right edges of all pieces, the same as bufferTwenty.
        // storeCentreX later halves this total.
        LevelData.bufferThirteen.put(LevelData.tempQ, new Integer(Randomizer.getWidth(registry, LevelData.currentSlot) + ((Integer) LevelData.bufferThirteen.get(LevelData.tempQ)).intValue()));

// Restore context
        LevelData.currentSlot = prevSlot;
        // The loop test reads bufferTwentyOne and reserveD under currentSlot, so currentSlot must
        // already be back to the argument slot before the loop.
        LevelData.tempQ = prevQ;
        LevelData.tempP = prevP;

// Keep spawning while the counter is more than 2880 short of the total
        while (((Integer) LevelData.bufferTwentyOne.get(LevelData.currentSlot)).intValue() < ((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue() - 2880L) {

            // Each pass adds 2880 to the slot's bufferTwentyOne, which is what ends the loop. With
            // bufferTwentyOne at 0 and reserveD at 11520, the first piece gives 2880, the loop
            // runs twice (5760, 8640), and the last piece brings it to 11520. The first and last
            // pieces are always spawned, even when the loop never runs.
            int fitted2 = registry.addBundle(Bundle.create(
                    LevelData.dataTiles[9], 113, 2, 45, 44,
                    Randomizer.getLevelWidth(), Randomizer.getLevelHeight(),
                    Integer.MAX_VALUE, null, false
            ));

            int prevSlot3 = LevelData.currentSlot;
            int prevQ3 = LevelData.tempQ;
            int prevP3 = LevelData.tempP;

            LevelData.tempQ = LevelData.currentSlot;
            LevelData.currentSlot = fitted2;
            LevelData.tempP = fitted2;

            WidgetBuilder.runWidgetScripts(fitted2);

            ItemList item2 = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
            if (item2.lockCount > 0) {
                LevelData.bufferEighteen.put(LevelData.tempQ, item2.clone());
                item2 = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
            }
            item2.add(LevelData.currentSlot);

// Draw the sprite and advance the parent's offsets
            Renderer.setPosition(LevelData.currentBundle = registry.getBundle(LevelData.currentSlot),
                    Randomizer.getX(registry, LevelData.tempQ) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue(),
                    Randomizer.getY(registry, LevelData.tempQ)
                    );
            LevelData.bufferTwenty.put(LevelData.tempQ, new Integer(Randomizer.getWidth(registry, LevelData.currentSlot) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue()));
            LevelData.bufferTwentyOne.put(LevelData.tempQ, new Integer(((Integer) LevelData.bufferTwentyOne.get(LevelData.tempQ)).intValue() + 2880));
            LevelData.reserveE.put(LevelData.currentSlot, new Integer(((Integer) LevelData.bufferTwentyThree.get(LevelData.tempQ)).intValue()));
            LevelData.bufferThirteen.put(LevelData.tempQ, new Integer(Randomizer.getWidth(registry, LevelData.currentSlot) + ((Integer) LevelData.bufferThirteen.get(LevelData.tempQ)).intValue()));

// Restore context
            LevelData.currentSlot = prevSlot3;
            LevelData.tempQ = prevQ3;
            LevelData.tempP = prevP3;
        }

        int fitted3 = registry.addBundle(Bundle.create(
                LevelData.dataTiles[10], 114, 2, 45, 44,
                Randomizer.getLevelWidth(), Randomizer.getLevelHeight(),
                Integer.MAX_VALUE, null, false
        ));

        int prevSlot4 = LevelData.currentSlot;
        int prevQ4 = LevelData.tempQ;
        int prevP4 = LevelData.tempP;

        LevelData.tempQ = LevelData.currentSlot;
        LevelData.currentSlot = fitted3;
        LevelData.tempP = fitted3;

        WidgetBuilder.runWidgetScripts(fitted3);

        ItemList item3 = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
        if (item3.lockCount > 0) {
            LevelData.bufferEighteen.put(LevelData.tempQ, item3.clone());
            item3 = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
        }
        item3.add(LevelData.currentSlot);

// Draw the sprite and advance the parent's offsets
        Renderer.setPosition(LevelData.currentBundle = registry.getBundle(LevelData.currentSlot),
                Randomizer.getX(registry, LevelData.tempQ) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue(),
                Randomizer.getY(registry, LevelData.tempQ));
        LevelData.bufferTwenty.put(LevelData.tempQ, new Integer(Randomizer.getWidth(registry, LevelData.currentSlot) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue()));
        LevelData.bufferTwentyOne.put(LevelData.tempQ, new Integer(((Integer) LevelData.bufferTwentyOne.get(LevelData.tempQ)).intValue() + 2880));
        LevelData.reserveE.put(LevelData.currentSlot, new Integer(((Integer) LevelData.bufferTwentyThree.get(LevelData.tempQ)).intValue()));
        LevelData.bufferThirteen.put(LevelData.tempQ, new Integer(Randomizer.getWidth(registry, LevelData.currentSlot) + ((Integer) LevelData.bufferThirteen.get(LevelData.tempQ)).intValue()));

// Restore context
        LevelData.currentSlot = prevSlot4;
        LevelData.tempQ = prevQ4;
        LevelData.tempP = prevP4;

// Extra widget only when bufferTwentyFour is set for this slot
        if (((Integer) LevelData.bufferTwentyFour.get(LevelData.currentSlot)).intValue() != 0) {

            // This runs after every piece is placed, so the x given to placeRowEffect uses the fully
            // advanced bufferTwenty and lands just past the last piece.
            int fitted4 = WidgetBuilder.createWidgetById(97,
                    Randomizer.getLevelWidth(), Randomizer.getLevelHeight(),
                    Integer.MAX_VALUE, false, 2, true);

            // Only currentSlot and tempQ are switched here, and tempP keeps its restored value.
            // The list is taken from bufferFourteen, not bufferEighteen.
            int prevSlot5 = LevelData.currentSlot;
            int prevQ5 = LevelData.tempQ;

            LevelData.tempQ = LevelData.currentSlot;
            LevelData.currentSlot = fitted4;

            WidgetBuilder.runWidgetScripts(fitted4);

            ItemList item4 = (ItemList) LevelData.bufferFourteen.get(LevelData.tempQ);
            if (item4.lockCount > 0) {
                LevelData.bufferFourteen.put(LevelData.tempQ, item4.clone());
                item4 = (ItemList) LevelData.bufferFourteen.get(LevelData.tempQ);
            }
            item4.add(LevelData.currentSlot);

            placeRowEffect(LevelData.currentSlot,
                    Randomizer.getX(registry, LevelData.tempQ) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue(),
                    Randomizer.getY(registry, LevelData.tempQ),
                    ((Integer) LevelData.bufferTwentyFour.get(LevelData.tempQ)).intValue());

// Restore context
            LevelData.currentSlot = prevSlot5;
            LevelData.tempQ = prevQ5;
        }
        // tempQ is not saved at this level because every inner block restores it itself.
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Same steps as buildRowOf112To114 with tiles 4, 5, 6 and ids 118, 123, 124. A change to the
     * shared steps has to be made in both methods.
     */
    private static void buildRowOf118To124(int slot) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;

        LevelData.currentSlot = slot;

        int fitted = registry.addBundle(Bundle.create(
                LevelData.dataTiles[4], 118, 2, 45, 44,
                Randomizer.getLevelWidth(), Randomizer.getLevelHeight(),
                Integer.MAX_VALUE, null, false
        ));

// Switch context to the spawned slot
        int prevSlot = LevelData.currentSlot;
        int prevQ = LevelData.tempQ;
        int prevP = LevelData.tempP;

        LevelData.tempQ = LevelData.currentSlot;
        LevelData.currentSlot = fitted;
        LevelData.tempP = fitted;

        WidgetBuilder.runWidgetScripts(fitted);

        ItemList item = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
        if (item.lockCount > 0) {
            LevelData.bufferEighteen.put(LevelData.tempQ, item.clone());
            item = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
        }
        item.add(LevelData.currentSlot);

// Draw the sprite and advance the parent's offsets
        Renderer.setPosition(LevelData.currentBundle = registry.getBundle(LevelData.currentSlot),
                        Randomizer.getX(registry, LevelData.tempQ) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue(),
                        Randomizer.getY(registry, LevelData.tempQ)
                        );
        LevelData.bufferTwenty.put(LevelData.tempQ, new Integer(Randomizer.getWidth(registry, LevelData.currentSlot) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue()));
        LevelData.bufferTwentyOne.put(LevelData.tempQ, new Integer(((Integer) LevelData.bufferTwentyOne.get(LevelData.tempQ)).intValue() + 2880));
        LevelData.reserveE.put(LevelData.currentSlot, new Integer(((Integer) LevelData.bufferTwentyThree.get(LevelData.tempQ)).intValue()));
        LevelData.bufferThirteen.put(LevelData.tempQ, new Integer(Randomizer.getWidth(registry, LevelData.currentSlot) + ((Integer) LevelData.bufferThirteen.get(LevelData.tempQ)).intValue()));

// Restore context
        LevelData.currentSlot = prevSlot;
        LevelData.tempQ = prevQ;
        LevelData.tempP = prevP;

// Keep spawning while the counter is more than 2880 short of the total
        while (((Integer) LevelData.bufferTwentyOne.get(LevelData.currentSlot)).intValue() < ((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue() - 2880L) {

            int fitted2 = registry.addBundle(Bundle.create(
                    LevelData.dataTiles[5], 123, 2, 45, 44,
                    Randomizer.getLevelWidth(), Randomizer.getLevelHeight(),
                    Integer.MAX_VALUE, null, false
            ));

            int prevSlot3 = LevelData.currentSlot;
            int prevQ3 = LevelData.tempQ;
            int prevP3 = LevelData.tempP;

            LevelData.tempQ = LevelData.currentSlot;
            LevelData.currentSlot = fitted2;
            LevelData.tempP = fitted2;

            WidgetBuilder.runWidgetScripts(fitted2);

            ItemList item2 = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
            if (item2.lockCount > 0) {
                LevelData.bufferEighteen.put(LevelData.tempQ, item2.clone());
                item2 = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
            }
            item2.add(LevelData.currentSlot);

// Draw the sprite and advance the parent's offsets
            Renderer.setPosition(LevelData.currentBundle = registry.getBundle(LevelData.currentSlot),
                    Randomizer.getX(registry, LevelData.tempQ) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue(),
                    Randomizer.getY(registry, LevelData.tempQ)
                    );
            LevelData.bufferTwenty.put(LevelData.tempQ, new Integer(Randomizer.getWidth(registry, LevelData.currentSlot) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue()));
            LevelData.bufferTwentyOne.put(LevelData.tempQ, new Integer(((Integer) LevelData.bufferTwentyOne.get(LevelData.tempQ)).intValue() + 2880));
            LevelData.reserveE.put(LevelData.currentSlot, new Integer(((Integer) LevelData.bufferTwentyThree.get(LevelData.tempQ)).intValue()));
            LevelData.bufferThirteen.put(LevelData.tempQ, new Integer(Randomizer.getWidth(registry, LevelData.currentSlot) + ((Integer) LevelData.bufferThirteen.get(LevelData.tempQ)).intValue()));

            LevelData.currentSlot = prevSlot3;
            LevelData.tempQ = prevQ3;
            LevelData.tempP = prevP3;
        }

        int fitted3 = registry.addBundle(Bundle.create(
                LevelData.dataTiles[6], 124, 2, 45, 44,
                Randomizer.getLevelWidth(), Randomizer.getLevelHeight(),
                Integer.MAX_VALUE, null, false
        ));

        int prevSlot4 = LevelData.currentSlot;
        int prevQ4 = LevelData.tempQ;
        int prevP4 = LevelData.tempP;

        LevelData.tempQ = LevelData.currentSlot;
        LevelData.currentSlot = fitted3;
        LevelData.tempP = fitted3;

        WidgetBuilder.runWidgetScripts(fitted3);

        ItemList item3 = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
        if (item3.lockCount > 0) {
            LevelData.bufferEighteen.put(LevelData.tempQ, item3.clone());
            item3 = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
        }
        item3.add(LevelData.currentSlot);

// Draw the sprite and advance the parent's offsets
        Renderer.setPosition(LevelData.currentBundle = registry.getBundle(LevelData.currentSlot),
                Randomizer.getX(registry, LevelData.tempQ) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue(),
                Randomizer.getY(registry, LevelData.tempQ)
                );
        LevelData.bufferTwenty.put(LevelData.tempQ, new Integer(Randomizer.getWidth(registry, LevelData.currentSlot) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue()));
        LevelData.bufferTwentyOne.put(LevelData.tempQ, new Integer(((Integer) LevelData.bufferTwentyOne.get(LevelData.tempQ)).intValue() + 2880));
        LevelData.reserveE.put(LevelData.currentSlot, new Integer(((Integer) LevelData.bufferTwentyThree.get(LevelData.tempQ)).intValue()));
        LevelData.bufferThirteen.put(LevelData.tempQ, new Integer(Randomizer.getWidth(registry, LevelData.currentSlot) + ((Integer) LevelData.bufferThirteen.get(LevelData.tempQ)).intValue()));

        LevelData.currentSlot = prevSlot4;
        LevelData.tempQ = prevQ4;
        LevelData.tempP = prevP4;

// Extra widget only when bufferTwentyFour is set for this slot
        if (((Integer) LevelData.bufferTwentyFour.get(LevelData.currentSlot)).intValue() != 0) {

            int fitted4 = WidgetBuilder.createWidgetById(97,
                    Randomizer.getLevelWidth(), Randomizer.getLevelHeight(),
                    Integer.MAX_VALUE, false, 2, true);

            int prevSlot5 = LevelData.currentSlot;
            int prevQ5 = LevelData.tempQ;

            LevelData.tempQ = LevelData.currentSlot;
            LevelData.currentSlot = fitted4;

            WidgetBuilder.runWidgetScripts(fitted4);

            ItemList item4 = (ItemList) LevelData.bufferFourteen.get(LevelData.tempQ);
            if (item4.lockCount > 0) {
                LevelData.bufferFourteen.put(LevelData.tempQ, item4.clone());
                item4 = (ItemList) LevelData.bufferFourteen.get(LevelData.tempQ);
            }
            item4.add(LevelData.currentSlot);

            placeRowEffect(LevelData.currentSlot,
                    Randomizer.getX(registry, LevelData.tempQ) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue(),
                    Randomizer.getY(registry, LevelData.tempQ),
                    ((Integer) LevelData.bufferTwentyFour.get(LevelData.tempQ)).intValue());

            LevelData.currentSlot = prevSlot5;
            LevelData.tempQ = prevQ5;
        }

        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }
    /**
     * Recomputes the slot's bufferTwelve and bufferEleven from the accumulated width. This has to
     * run after the pieces are placed, or it sees a stale bufferThirteen.
     */
    private static void storeCentreX(int slot) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedSlot = LevelData.currentSlot;
        int savedTemp  = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;

        LevelData.currentSlot = slot;
        // Half of bufferThirteen, computed in long so that 2880 times a large total cannot
        // overflow int, then truncated. With bufferThirteen at 301: 866880 / 5760 = 150.
        LevelData.bufferTwelve.put(LevelData.currentSlot, new Integer((int) (2880L * ((Integer) LevelData.bufferThirteen.get(LevelData.currentSlot)).intValue() / 5760L)));
        // bufferEleven is the slot's track x plus that half width. With track x 100 and half width
        // 150, it is 250.
        LevelData.bufferEleven.put(LevelData.currentSlot, new Integer(Randomizer.getX(registry, LevelData.currentSlot) + ((Integer) LevelData.bufferTwelve.get(LevelData.currentSlot)).intValue()));

        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Copies the slot's reserveE into reserveB, and its reserveC into bufferTwentyFour, of every
     * live entry in bucket 16.
     */
    private static void refreshActiveEntries(int slot) {
        int savedSlot = LevelData.currentSlot;
        int savedTemp  = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;

        LevelData.currentSlot = slot;

// Copy the current slot's values to every live entry of bucket 16
        IntList list = ActiveRegistry.lists[16];
        // The depth is raised for the duration of the walk and lowered afterwards. The clamp below
        // keeps it from staying under zero.
        ActiveRegistry.listDepth[16]++;

        for (int i= 0; i < list.size; i++) {

            // Entries holding -1 are skipped and get no values.
            if (list.items[i] == -1) continue;

            LevelData.tempP = list.items[i];
            // The source is read under currentSlot, the argument slot, while tempP walks the
            // entries. Swapping the two would copy each entry onto itself.
            LevelData.reserveB.put(LevelData.tempP, new Integer(((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue()));
            LevelData.bufferTwentyFour.put(LevelData.tempP, new Integer(((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue()));

        }

        ActiveRegistry.listDepth[16]--;
        if (ActiveRegistry.listDepth[16] < 0) ActiveRegistry.listDepth[16] = 0;

        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Builds the loading bar's frame (type 155), places it at a fixed y, and hands it to buildLoadingBarPieces. Unlike
     * the row builders, this touches no item list and no parent offsets.
     */
    public static final void buildLoadingBar(int slot) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;

        LevelData.currentSlot = slot;

        int fitted = registry.addBundle(Bundle.create(
                LevelData.dataTiles[2], 155, 2, 405, 18,
                Randomizer.getLevelWidth(), Randomizer.getLevelHeight(),
                Integer.MAX_VALUE, null, false
        ));

        int prevSlot = LevelData.currentSlot;
        int prevQ = LevelData.tempQ;
        int prevP = LevelData.tempP;

        LevelData.tempQ = LevelData.currentSlot;
        LevelData.currentSlot = fitted;
        LevelData.tempP = fitted;

        // The x is 1152000 minus half the child's right edge, computed in long. A right edge of
        // 400 gives 1152000 - 200 = 1151800.
        Renderer.setPosition(
                LevelData.currentBundle = registry.getBundle(LevelData.currentSlot),
                (int) (1152000L - 2880L * Randomizer.getWidth(registry, LevelData.currentSlot) / 5760L),
                915840
        );

        // This runs before the restore below, so buildLoadingBarPieces sees the child as currentSlot
        // and tempP, and the argument slot as tempQ.
        buildLoadingBarPieces(LevelData.currentSlot);

        LevelData.currentSlot = prevSlot;
        LevelData.tempQ = prevQ;
        LevelData.tempP = prevP;

        LevelData.currentSlot = savedSlot;
        LevelData.tempP  = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Stops the slot's sprite: the x speed comes from polarX and the y speed from the negated
     * polarY, both of length 0 at 259200.
     */
    private static void stopScrolling(int slot) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedSlot = LevelData.currentSlot;
        int savedTemp  = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;

        Renderer.move(LevelData.currentBundle = registry.getBundle(LevelData.currentSlot), (int) MathUtil.polarX(0, 259200L), -(int) MathUtil.polarY(0, 259200L));

        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    // Sets reserveD of every live entry in bucket 11 to 2880
    private static void setReserveDOfList11(int slot) {
        int savedSlot = LevelData.currentSlot;
        int savedTemp  = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;

        IntList list = ActiveRegistry.lists[11];
        // The depth is raised around the walk and clamped at zero after it, as in
        // refreshActiveEntries.
        ActiveRegistry.listDepth[11]++;

        for (int i= 0; i < list.size; i++) {
            if (list.items[i] == -1) continue;
            int entry = LevelData.tempP = list.items[i];
            // This is read before the write below. Read afterwards, it would always equal 2880 and
            // no event would be posted.
            int previous = (Integer) LevelData.reserveD.get(LevelData.tempP);

            LevelData.reserveD.put(LevelData.tempP, new Integer(2880));
            // Notify only if the value changed
            if (previous != 2880) {
                // Event 7 goes out once per entry whose value actually changed. Calling this again
                // with nothing changed posts nothing.
                GameScreen.instance.runEvent(7, entry);
            }
        }
        ActiveRegistry.listDepth[11]--;
        if (ActiveRegistry.listDepth[11] < 0) ActiveRegistry.listDepth[11] = 0;
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    private static void refreshTimedSlots(int slot) {
        int i;
        int savedInnerTemp;
        int item;
        // tempP is overwritten per member inside the loops, and nested calls such as
        // storeReserveByKey run on the same static fields. That is why the caller's values are put
        // back at the end.
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // Exactly one list is walked per call, picked by bufferTwentyTwo in bands 144000 wide.
        // Below 144000 it is bufferSixteen, then bufferFourteen, bufferTwelve, bufferTen,
        // bufferEight, bufferSeven, bufferSix, and bufferFive from 1008000 up. Example: 300000
        // selects bufferTwelve with offsets from 0 to 14400.
        if (((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot)) < 144000L) {
            savedInnerTemp = LevelData.tempP;
            ItemList items = (ItemList) LevelData.bufferSixteen.get(LevelData.currentSlot);
            // beginIteration and endIteration bracket the walk. Positions for which isSet is false
            // schedule nothing.
            items.beginIteration();
            i = 0;
            while (i < items.size()) {
                if (items.isSet(i)) {
                    item = items.get(i);
                    // tempP holds the item while storeReserveByKey runs, and is put back to its
                    // earlier value after the loop.
                    LevelData.tempP = item;
                    // The upper bound differs per band (14400, 20160, 8640, 11520, 17280) and is
                    // set again before every draw.
                    Numbers.setOffsetRange(0L, 14400L);
                    storeReserveByKey(item, Numbers.nextOffset());
                }
                i += 1;
            }
            items.endIteration();
            LevelData.tempP = savedInnerTemp;
        } else {
            if (((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot)) < 288000L) {
                savedInnerTemp = LevelData.tempP;
                ItemList items = (ItemList) LevelData.bufferFourteen.get(LevelData.currentSlot);
                items.beginIteration();
                i = 0;
                while (i < items.size()) {
                    if (items.isSet(i)) {
                        item = items.get(i);
                        LevelData.tempP = item;
                        Numbers.setOffsetRange(0L, 20160L);
                        storeReserveByKey(item, Numbers.nextOffset());
                    }
                    i += 1;
                }
                items.endIteration();
                LevelData.tempP = savedInnerTemp;
            } else {
                if (((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot)) < 432000L) {
                    savedInnerTemp = LevelData.tempP;
                    ItemList items = (ItemList) LevelData.bufferTwelve.get(LevelData.currentSlot);
                    items.beginIteration();
                    i = 0;
                    while (i < items.size()) {
                        if (items.isSet(i)) {
                            item = items.get(i);
                            LevelData.tempP = item;
                            Numbers.setOffsetRange(0L, 14400L);
                            storeReserveByKey(item, Numbers.nextOffset());
                        }
                        i += 1;
                    }
                    items.endIteration();
                    LevelData.tempP = savedInnerTemp;
                } else {
                    if (((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot)) < 576000L) {
                        savedInnerTemp = LevelData.tempP;
                        ItemList items = (ItemList) LevelData.bufferTen.get(LevelData.currentSlot);
                        items.beginIteration();
                        i = 0;
                        while (i < items.size()) {
                            if (items.isSet(i)) {
                                item = items.get(i);
                                LevelData.tempP = item;
                                Numbers.setOffsetRange(0L, 14400L);
                                storeReserveByKey(item, Numbers.nextOffset());
                            }
                            i += 1;
                        }
                        items.endIteration();
                        LevelData.tempP = savedInnerTemp;
                    } else {
                        if (((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot)) < 720000L) {
                            savedInnerTemp = LevelData.tempP;
                            ItemList items = (ItemList) LevelData.bufferEight.get(LevelData.currentSlot);
                            items.beginIteration();
                            i = 0;
                            while (i < items.size()) {
                                if (items.isSet(i)) {
                                    item = items.get(i);
                                    LevelData.tempP = item;
                                    Numbers.setOffsetRange(0L, 8640L);
                                    storeReserveByKey(item, Numbers.nextOffset());
                                }
                                i += 1;
                            }
                            items.endIteration();
                            LevelData.tempP = savedInnerTemp;
                        } else {
                            if (((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot)) < 864000L) {
                                savedInnerTemp = LevelData.tempP;
                                ItemList items = (ItemList) LevelData.bufferSeven.get(LevelData.currentSlot);
                                items.beginIteration();
                                i = 0;
                                while (i < items.size()) {
                                    if (items.isSet(i)) {
                                        item = items.get(i);
                                        LevelData.tempP = item;
                                        Numbers.setOffsetRange(0L, 11520L);
                                        storeReserveByKey(item, Numbers.nextOffset());
                                    }
                                    i += 1;
                                }
                                items.endIteration();
                                LevelData.tempP = savedInnerTemp;
                            } else {
                                if (((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot)) < 1008000L) {
                                    savedInnerTemp = LevelData.tempP;
                                    ItemList items = (ItemList) LevelData.bufferSix.get(LevelData.currentSlot);
                                    items.beginIteration();
                                    i = 0;
                                    while (i < items.size()) {
                                        if (items.isSet(i)) {
                                            item = items.get(i);
                                            LevelData.tempP = item;
                                            Numbers.setOffsetRange(0L, 17280L);
                                            storeReserveByKey(item, Numbers.nextOffset());
                                        }
                                        i += 1;
                                    }
                                    items.endIteration();
                                    LevelData.tempP = savedInnerTemp;
                                } else {
                                    savedInnerTemp = LevelData.tempP;
                                    ItemList items = (ItemList) LevelData.bufferFive.get(LevelData.currentSlot);
                                    items.beginIteration();
                                    i = 0;
                                    while (i < items.size()) {
                                        if (items.isSet(i)) {
                                            item = items.get(i);
                                            LevelData.tempP = item;
                                            Numbers.setOffsetRange(0L, 11520L);
                                            storeReserveByKey(item, Numbers.nextOffset());
                                        }
                                        i += 1;
                                    }
                                    items.endIteration();
                                    LevelData.tempP = savedInnerTemp;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Written after whichever band ran, even when its list was empty. advanceCycle acts only
        // while reserveA is 0, so this value decides whether it can act again.
        LevelData.reserveA.put(LevelData.currentSlot, new Integer(LevelData.defaultValues[3]));
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Sets bufferTwentyOne for the slot from bufferThree, up to two draws and the persistentValues
     * flags.
     */
    private static void updateIntervalLevel(int slot) {
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // When bufferThree is 2880, the level is fixed at 14400 and no draw is made.
        if (((Integer) LevelData.bufferThree.get(LevelData.currentSlot)) == 2880L) {
            LevelData.bufferTwentyOne.put(LevelData.currentSlot, new Integer(14400));
        } else {
            // This first draw picks the branch. A result up to 57600 takes the flag-checked path;
            // anything higher goes to the else branch, which makes a second, independent draw.
            Numbers.setOffsetRange(2880L, 288000L);
            if (Numbers.nextOffset() <= 57600L) {
                // The bufferTwentyTwo bands apply only while none of persistentValues[5], [8], [6]
                // is 2880. Below 288000 gives 5760, below 576000 gives 8640, and anything else
                // gives 11520.
                if ((LevelData.persistentValues[5] != 2880L)
                        && (LevelData.persistentValues[8] != 2880L)
                        && (LevelData.persistentValues[6] != 2880L)) {
                    if (((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot)) < 288000L) {
                        LevelData.bufferTwentyOne.put(LevelData.currentSlot, new Integer(5760));
                    } else if (((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot)) < 576000L) {
                        LevelData.bufferTwentyOne.put(LevelData.currentSlot, new Integer(8640));
                    } else {
                        LevelData.bufferTwentyOne.put(LevelData.currentSlot, new Integer(11520));
                    }
                } else {
                    // Reaching this branch means at least one of persistentValues[5], [6], [8] is
                    // 2880 and hence nonzero. So at least one of 17280, 20160 and 23040 passes its
                    // check, and the loop can end. Zero marks a level not yet chosen.
                    LevelData.bufferTwentyOne.put(LevelData.currentSlot, new Integer(0));
                    // Draw again until the drawn level is one that is enabled
                    while (((Integer) LevelData.bufferTwentyOne.get(LevelData.currentSlot)) == 0L) {
                        Numbers.setOffsetRange(17280L, 23040L);
                        LevelData.bufferTwentyOne.put(LevelData.currentSlot, new Integer(Numbers.nextOffset()));
                        // Each candidate level is tied to one flag: 17280 to persistentValues[5],
                        // 20160 to [6], 23040 to [8]. A zero flag sends the loop round for another
                        // draw.
                        if (((Integer) LevelData.bufferTwentyOne.get(LevelData.currentSlot)) == 17280L) {
                            if (LevelData.persistentValues[5] == 0L) {
                                LevelData.bufferTwentyOne.put(LevelData.currentSlot, new Integer(0));
                            }
                        } else if (((Integer) LevelData.bufferTwentyOne.get(LevelData.currentSlot)) == 20160L) {
                            if (LevelData.persistentValues[6] == 0L) {
                                LevelData.bufferTwentyOne.put(LevelData.currentSlot, new Integer(0));
                            }
                        } else if (((Integer) LevelData.bufferTwentyOne.get(LevelData.currentSlot)) == 23040L) {
                            if (LevelData.persistentValues[8] == 0L) {
                                LevelData.bufferTwentyOne.put(LevelData.currentSlot, new Integer(0));
                            }
                        }
                    }
                }
            } else {
                Numbers.setOffsetRange(2880L, 288000L);
                // A fresh draw, independent of the first. A result up to 57600 gives 14400;
                // otherwise the same bufferTwentyTwo bands as the flag-checked path apply.
                if (Numbers.nextOffset() <= 57600L) {
                    LevelData.bufferTwentyOne.put(LevelData.currentSlot, new Integer(14400));
                } else if (((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot)) < 288000L) {
                    LevelData.bufferTwentyOne.put(LevelData.currentSlot, new Integer(5760));
                } else if (((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot)) < 576000L) {
                    LevelData.bufferTwentyOne.put(LevelData.currentSlot, new Integer(8640));
                } else {
                    LevelData.bufferTwentyOne.put(LevelData.currentSlot, new Integer(11520));
                }
            }
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    private static void copyBufferTwentyTwoToList18(int slot) {
        int i;
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // listDepth[18] is raised while lists[18] is walked and lowered afterwards. Entries of -1 are
        // skipped. The clamp at zero matters only if the count was lowered elsewhere during the
        // walk.
        IntList members = ActiveRegistry.lists[18];
        ActiveRegistry.listDepth[18] = ActiveRegistry.listDepth[18] + 1;
        i = 0;
        while (i < members.size) {
            if (members.items[i] != -1) {
                LevelData.tempP = members.items[i];
                // The source is read through currentSlot while tempP moves through the members, so
                // every member gets the slot's own bufferTwentyTwo.
                LevelData.bufferSixteen.put(LevelData.tempP, new Integer(
                        ((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot))));
            }
            i += 1;
        }
        ActiveRegistry.listDepth[18] = ActiveRegistry.listDepth[18] - 1;
        if (ActiveRegistry.listDepth[18] < 0) {
            ActiveRegistry.listDepth[18] = 0;
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    private static void resetNegativeOffset(int slot) {
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // Only slots whose reserveE is 2880 change; otherwise bufferTwentyThree keeps its value.
        // -2880 makes stepVelocity call advanceNegative.
        if (((Integer) LevelData.reserveE.get(LevelData.currentSlot)) == 2880L) {
            LevelData.bufferTwentyThree.put(LevelData.currentSlot, new Integer(-2880));
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    private static void setPositiveOffset(int slot) {
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // Same guard as resetNegativeOffset. Here 2880 makes stepVelocity call advancePositive.
        if (((Integer) LevelData.reserveE.get(LevelData.currentSlot)) == 2880L) {
            LevelData.bufferTwentyThree.put(LevelData.currentSlot, new Integer(2880));
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    private static void advanceCycle(int slot) {
        int i;
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // The block fires only while reserveE is 2880 and reserveA is 0. It ends by setting
        // reserveA to 2880, so it does not fire again until reserveA is back at 0.
        // refreshTimedSlots writes defaultValues[3] there.
        if ((((Integer) LevelData.reserveE.get(LevelData.currentSlot)) == 2880L)
                && (((Integer) LevelData.reserveA.get(LevelData.currentSlot)) == 0L)) {
            // Sounds play for every member before their bufferThirteen and reserveB are zeroed
            // further down, so playRandomSound still sees the members' earlier values.
            IntList members = ActiveRegistry.lists[22];
            ActiveRegistry.listDepth[22] = ActiveRegistry.listDepth[22] + 1;
            i = 0;
            while (i < members.size) {
                if (members.items[i] != -1) {
                    LevelData.tempP = members.items[i];
                    EventScheduler.playRandomSound(LevelData.tempP);
                }
                i += 1;
            }
            ActiveRegistry.listDepth[22] = ActiveRegistry.listDepth[22] - 1;
            if (ActiveRegistry.listDepth[22] < 0) {
                ActiveRegistry.listDepth[22] = 0;
            }
            IntList weighted = ActiveRegistry.lists[18];
            ActiveRegistry.listDepth[18] = ActiveRegistry.listDepth[18] + 1;
            i = 0;
            while (i < weighted.size) {
                if (weighted.items[i] != -1) {
                    LevelData.tempP = weighted.items[i];
                    LevelData.bufferFifteen.put(LevelData.tempP, new Integer(2880));
                }
                i += 1;
            }
            ActiveRegistry.listDepth[18] = ActiveRegistry.listDepth[18] - 1;
            if (ActiveRegistry.listDepth[18] < 0) {
                ActiveRegistry.listDepth[18] = 0;
            }
            members = ActiveRegistry.lists[22];
            ActiveRegistry.listDepth[22] = ActiveRegistry.listDepth[22] + 1;
            i = 0;
            while (i < members.size) {
                if (members.items[i] != -1) {
                    LevelData.tempP = members.items[i];
                    LevelData.bufferThirteen.put(LevelData.tempP, new Integer(0));
                    LevelData.reserveB.put(LevelData.tempP, new Integer(0));
                }
                i += 1;
            }
            ActiveRegistry.listDepth[22] = ActiveRegistry.listDepth[22] - 1;
            if (ActiveRegistry.listDepth[22] < 0) {
                ActiveRegistry.listDepth[22] = 0;
            }
            LevelData.reserveA.put(LevelData.currentSlot, new Integer(2880));
            // Must run before reserveC is overwritten on the next line, because bufferThirteen
            // takes the old reserveC. It also runs after the member loop, so if this slot is
            // itself in lists[22], its zeroed bufferThirteen is replaced here.
            LevelData.bufferThirteen.put(LevelData.currentSlot, new Integer(((Integer) LevelData.reserveC.get(LevelData.currentSlot))));
            // This leaves bufferEighteen minus |reserveD|. For example, 20000 and -3000 give 17000.
            // Taking abs on a long keeps Integer.MIN_VALUE from staying negative.
            LevelData.reserveC.put(LevelData.currentSlot, new Integer((int) (((Integer) LevelData.bufferEighteen.get(LevelData.currentSlot))
                    - Math.abs((long) ((Integer) LevelData.reserveD.get(LevelData.currentSlot))))));
        }
        // Runs on every call, whether or not the block above fired. The argument is about
        // reserveD² + reserveC². Each square is divided by 2880 before the sum is scaled back, so
        // each term can lose up to 2879 to truncation. Example: reserveD 8640 and reserveC 11520
        // give (25920 + 46080) * 2880 = 207360000, whose square root is 14400.
        LevelData.bufferTwelve.put(LevelData.currentSlot, new Integer((int) MathUtil.sqrt(
                ((long) ((Integer) LevelData.reserveD.get(LevelData.currentSlot)) * ((Integer) LevelData.reserveD.get(LevelData.currentSlot)) / 2880L
                        + (long) ((Integer) LevelData.reserveC.get(LevelData.currentSlot)) * ((Integer) LevelData.reserveC.get(LevelData.currentSlot)) / 2880L)
                        * 2880L)));
        EventScheduler.updateSlotState(LevelData.currentSlot);
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    private static void copyCountersToSlots(int slot) {
        int i;
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        IntList members = ActiveRegistry.lists[22];
        ActiveRegistry.listDepth[22] = ActiveRegistry.listDepth[22] + 1;
        i = 0;
        while (i < members.size) {
            if (members.items[i] != -1) {
                LevelData.tempP = members.items[i];
                // Copies the slot's reserveA to each lists[22] member's reserveE.
                // resetNegativeOffset, setPositiveOffset and advanceCycle compare reserveE with
                // 2880.
                LevelData.reserveE.put(LevelData.tempP, new Integer(
                        ((Integer) LevelData.reserveA.get(LevelData.currentSlot))));
            }
            i += 1;
        }
        ActiveRegistry.listDepth[22] = ActiveRegistry.listDepth[22] - 1;
        if (ActiveRegistry.listDepth[22] < 0) {
            ActiveRegistry.listDepth[22] = 0;
        }
        members = ActiveRegistry.lists[15];
        ActiveRegistry.listDepth[15] = ActiveRegistry.listDepth[15] + 1;
        i = 0;
        while (i < members.size) {
            if (members.items[i] != -1) {
                LevelData.tempP = members.items[i];
                // The same reserveA goes into bufferTwentyThree of each lists[15] member. 2880
                // leads stepVelocity to advancePositive, 0 to decayTowardZero, and any other value
                // to no step.
                LevelData.bufferTwentyThree.put(LevelData.tempP, new Integer(
                        ((Integer) LevelData.reserveA.get(LevelData.currentSlot))));
            }
            i += 1;
        }
        ActiveRegistry.listDepth[15] = ActiveRegistry.listDepth[15] - 1;
        if (ActiveRegistry.listDepth[15] < 0) {
            ActiveRegistry.listDepth[15] = 0;
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    private static void updateDirection(int slot) {
        int i;
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // Zero counts as not positive. Members get reserveD 2880 only when reserveC is above 0,
        // and 0 otherwise.
        if (((Integer) LevelData.reserveC.get(LevelData.currentSlot)) > 0L) {
            IntList members = ActiveRegistry.lists[22];
            ActiveRegistry.listDepth[22] = ActiveRegistry.listDepth[22] + 1;
            i = 0;
            while (i < members.size) {
                if (members.items[i] != -1) {
                    LevelData.tempP = members.items[i];
                    LevelData.reserveD.put(LevelData.tempP, new Integer(2880));
                }
                i += 1;
            }
            ActiveRegistry.listDepth[22] = ActiveRegistry.listDepth[22] - 1;
            if (ActiveRegistry.listDepth[22] < 0) {
                ActiveRegistry.listDepth[22] = 0;
            }
        } else {
            IntList members = ActiveRegistry.lists[22];
            ActiveRegistry.listDepth[22] = ActiveRegistry.listDepth[22] + 1;
            i = 0;
            while (i < members.size) {
                if (members.items[i] != -1) {
                    LevelData.tempP = members.items[i];
                    LevelData.reserveD.put(LevelData.tempP, new Integer(0));
                }
                i += 1;
            }
            ActiveRegistry.listDepth[22] = ActiveRegistry.listDepth[22] - 1;
            if (ActiveRegistry.listDepth[22] < 0) {
                ActiveRegistry.listDepth[22] = 0;
            }
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    private static void accumulateSpan(int slot) {
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // reserveC grows by reserveB only while reserveA is 2880. The int sum wraps on overflow.
        if (((Integer) LevelData.reserveA.get(LevelData.currentSlot)) == 2880L) {
            LevelData.reserveC.put(LevelData.currentSlot, new Integer(((Integer) LevelData.reserveC.get(LevelData.currentSlot))
                    + ((Integer) LevelData.reserveB.get(LevelData.currentSlot))));
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Keeps reserveD within ±bufferTwentyFour and reserveC within limits that depend on its sign.
     */
    private static void clampVelocity(int slot) {
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // Absolute values are taken as long so that Integer.MIN_VALUE compares as 2147483648.
        // Example: reserveD -5000 with bufferTwentyFour 2880 becomes -2880.
        if (Math.abs((long) ((Integer) LevelData.reserveD.get(LevelData.currentSlot))) > ((Integer) LevelData.bufferTwentyFour.get(LevelData.currentSlot))) {
            if (((Integer) LevelData.reserveD.get(LevelData.currentSlot)) > 0L) {
                LevelData.reserveD.put(LevelData.currentSlot, new Integer(((Integer) LevelData.bufferTwentyFour.get(LevelData.currentSlot))));
            } else {
                LevelData.reserveD.put(LevelData.currentSlot, new Integer(-((Integer) LevelData.bufferTwentyFour.get(LevelData.currentSlot))));
            }
        }
        // Below zero, bufferTwentyFive caps the magnitude of reserveC; zero and above use
        // bufferSeventeen.
        if (((Integer) LevelData.reserveC.get(LevelData.currentSlot)) < 0L) {
            if (Math.abs((long) ((Integer) LevelData.reserveC.get(LevelData.currentSlot))) > ((Integer) LevelData.bufferTwentyFive.get(LevelData.currentSlot))) {
                LevelData.reserveC.put(LevelData.currentSlot, new Integer(-((Integer) LevelData.bufferTwentyFive.get(LevelData.currentSlot))));
            }
        } else if (Math.abs((long) ((Integer) LevelData.reserveC.get(LevelData.currentSlot))) > ((Integer) LevelData.bufferSeventeen.get(LevelData.currentSlot))) {
            LevelData.reserveC.put(LevelData.currentSlot, new Integer(((Integer) LevelData.bufferSeventeen.get(LevelData.currentSlot))));
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    private static void stepVelocity(int slot) {
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // Stores reserveD in bufferTwentyOne before any step changes it. advancePositive and
        // advanceNegative then read the sign it had before this step.
        LevelData.bufferTwentyOne.put(LevelData.currentSlot, new Integer(((Integer) LevelData.reserveD.get(LevelData.currentSlot))));
        // bufferTwentyThree selects the step. Only -2880, 0 and 2880 call a routine; any other
        // value leaves reserveD as it is.
        if (((Integer) LevelData.bufferTwentyThree.get(LevelData.currentSlot)) == -2880L) {
            EventScheduler.advanceNegative(LevelData.currentSlot);
        } else if (((Integer) LevelData.bufferTwentyThree.get(LevelData.currentSlot)) == 0L) {
            EventScheduler.decayTowardZero(LevelData.currentSlot);
        } else if (((Integer) LevelData.bufferTwentyThree.get(LevelData.currentSlot)) == 2880L) {
            EventScheduler.advancePositive(LevelData.currentSlot);
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    private static void advancePositive(int slot) {
        int step;
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // A previous value below 0 means moving against its sign, which uses the scaled step
        // bufferTwentyTwo * bufferTwenty / 2880. Zero or above adds bufferTwentyTwo unchanged.
        // Example: 2880 and 5760 add 5760. The product is taken in long so it cannot overflow
        // before the division.
        if (((Integer) LevelData.bufferTwentyOne.get(LevelData.currentSlot)) < 0L) {
            step = (int) (((long) ((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot))
                    * ((Integer) LevelData.bufferTwenty.get(LevelData.currentSlot))) / 2880L);
            LevelData.reserveD.put(LevelData.currentSlot, new Integer(((Integer) LevelData.reserveD.get(LevelData.currentSlot)) + step));
        } else {
            step = ((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot));
            LevelData.reserveD.put(LevelData.currentSlot, new Integer(((Integer) LevelData.reserveD.get(LevelData.currentSlot)) + step));
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    private static void decayTowardZero(int slot) {
        int step;
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // reserveD moves toward zero by bufferTwentyTwo and is set to 0 rather than crossing it.
        // For example, 1000 with a step of 2880 reaches -1880 and is then set to 0. A reserveD of
        // 0 is left alone.
        if (((Integer) LevelData.reserveD.get(LevelData.currentSlot)) != 0L) {
            if (((Integer) LevelData.reserveD.get(LevelData.currentSlot)) > 0L) {
                step = -((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot));
                LevelData.reserveD.put(LevelData.currentSlot, new Integer(((Integer) LevelData.reserveD.get(LevelData.currentSlot)) + step));
                if (((Integer) LevelData.reserveD.get(LevelData.currentSlot)) <= 0L) {
                    LevelData.reserveD.put(LevelData.currentSlot, new Integer(0));
                }
            } else if (((Integer) LevelData.reserveD.get(LevelData.currentSlot)) < 0L) {
                step = ((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot));
                LevelData.reserveD.put(LevelData.currentSlot, new Integer(((Integer) LevelData.reserveD.get(LevelData.currentSlot)) + step));
                if (((Integer) LevelData.reserveD.get(LevelData.currentSlot)) >= 0L) {
                    LevelData.reserveD.put(LevelData.currentSlot, new Integer(0));
                }
            }
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    private static void advanceNegative(int slot) {
        int step;
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // Mirror of advancePositive. A previous value above 0 subtracts the scaled step; zero or
        // below subtracts bufferTwentyTwo. The minus applies after the division.
        if (((Integer) LevelData.bufferTwentyOne.get(LevelData.currentSlot)) > 0L) {
            step = (int) -(((long) ((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot))
                    * ((Integer) LevelData.bufferTwenty.get(LevelData.currentSlot))) / 2880L);
            LevelData.reserveD.put(LevelData.currentSlot, new Integer(((Integer) LevelData.reserveD.get(LevelData.currentSlot)) + step));
        } else {
            step = -((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot));
            LevelData.reserveD.put(LevelData.currentSlot, new Integer(((Integer) LevelData.reserveD.get(LevelData.currentSlot)) + step));
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * This applies mode 0x02 to every group 0x16 member, then a second full pass of effect 0x06,
     * 0x07 or 0x08 chosen by defaultValues[0x08]. Every member gets its mode before any member
     * gets an effect. Any other defaultValues[0x08] value skips the effect pass.
     */
    private static void applyActiveLevelEffect(int slot) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        IntList list = ActiveRegistry.lists[0x16];
        ActiveRegistry.listDepth[0x16]++;
        // size is re-read on each step, so members appended to this list during the pass are also
        // visited.
        for (int index = 0; index < list.size; index++) {
            if (list.items[index] != -1) {
                LevelData.tempP = list.items[index];
                LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                // currentBundle is not among the saved fields. After the pass it still holds the last
                // member found.
                Renderer.applyMode(LevelData.currentBundle, 0x02);
            }
        }
        ActiveRegistry.listDepth[0x16]--;
        if (ActiveRegistry.listDepth[0x16] < 0) {
            ActiveRegistry.listDepth[0x16] = 0;
        }
        if (LevelData.defaultValues[0x08] == 0xB40) {
            IntList group = ActiveRegistry.lists[0x16];
            ActiveRegistry.listDepth[0x16]++;
            for (int index = 0; index < group.size; index++) {
                if (group.items[index] != -1) {
                    LevelData.tempP = group.items[index];
                    LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                    Renderer.setLayer(registry, LevelData.currentBundle, 0x06);
                }
            }
            ActiveRegistry.listDepth[0x16]--;
            if (ActiveRegistry.listDepth[0x16] < 0) {
                ActiveRegistry.listDepth[0x16] = 0;
            }
        } else if (LevelData.defaultValues[0x08] == 0x1680) {
            IntList group = ActiveRegistry.lists[0x16];
            ActiveRegistry.listDepth[0x16]++;
            for (int index = 0; index < group.size; index++) {
                if (group.items[index] != -1) {
                    LevelData.tempP = group.items[index];
                    LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                    Renderer.setLayer(registry, LevelData.currentBundle, 0x07);
                }
            }
            ActiveRegistry.listDepth[0x16]--;
            if (ActiveRegistry.listDepth[0x16] < 0) {
                ActiveRegistry.listDepth[0x16] = 0;
            }
        } else if (LevelData.defaultValues[0x08] == 0x21C0) {
            IntList group = ActiveRegistry.lists[0x16];
            ActiveRegistry.listDepth[0x16]++;
            for (int index = 0; index < group.size; index++) {
                if (group.items[index] != -1) {
                    LevelData.tempP = group.items[index];
                    LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                    Renderer.setLayer(registry, LevelData.currentBundle, 0x08);
                }
            }
            ActiveRegistry.listDepth[0x16]--;
            if (ActiveRegistry.listDepth[0x16] < 0) {
                ActiveRegistry.listDepth[0x16] = 0;
            }
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * This is the same as applyActiveLevelEffect except that members get mode 0x00 instead of
     * 0x02.
     */
    private static void applyIdleLevelEffect(int slot) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        IntList list = ActiveRegistry.lists[0x16];
        ActiveRegistry.listDepth[0x16]++;
        for (int index = 0; index < list.size; index++) {
            if (list.items[index] != -1) {
                LevelData.tempP = list.items[index];
                LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                Renderer.applyMode(LevelData.currentBundle, 0x00);
            }
        }
        ActiveRegistry.listDepth[0x16]--;
        if (ActiveRegistry.listDepth[0x16] < 0) {
            ActiveRegistry.listDepth[0x16] = 0;
        }
        if (LevelData.defaultValues[0x08] == 0xB40) {
            IntList group = ActiveRegistry.lists[0x16];
            ActiveRegistry.listDepth[0x16]++;
            for (int index = 0; index < group.size; index++) {
                if (group.items[index] != -1) {
                    LevelData.tempP = group.items[index];
                    LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                    Renderer.setLayer(registry, LevelData.currentBundle, 0x06);
                }
            }
            ActiveRegistry.listDepth[0x16]--;
            if (ActiveRegistry.listDepth[0x16] < 0) {
                ActiveRegistry.listDepth[0x16] = 0;
            }
        } else if (LevelData.defaultValues[0x08] == 0x1680) {
            IntList group = ActiveRegistry.lists[0x16];
            ActiveRegistry.listDepth[0x16]++;
            for (int index = 0; index < group.size; index++) {
                if (group.items[index] != -1) {
                    LevelData.tempP = group.items[index];
                    LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                    Renderer.setLayer(registry, LevelData.currentBundle, 0x07);
                }
            }
            ActiveRegistry.listDepth[0x16]--;
            if (ActiveRegistry.listDepth[0x16] < 0) {
                ActiveRegistry.listDepth[0x16] = 0;
            }
        } else if (LevelData.defaultValues[0x08] == 0x21C0) {
            IntList group = ActiveRegistry.lists[0x16];
            ActiveRegistry.listDepth[0x16]++;
            for (int index = 0; index < group.size; index++) {
                if (group.items[index] != -1) {
                    LevelData.tempP = group.items[index];
                    LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                    Renderer.setLayer(registry, LevelData.currentBundle, 0x08);
                }
            }
            ActiveRegistry.listDepth[0x16]--;
            if (ActiveRegistry.listDepth[0x16] < 0) {
                ActiveRegistry.listDepth[0x16] = 0;
            }
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * This has no mode pass. Effects 0x03 to 0x05 follow defaultValues[0x08], and any other value
     * leaves members untouched.
     */
    private static void applyLevelEffect(int slot) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        if (LevelData.defaultValues[0x08] == 0xB40) {
            IntList list = ActiveRegistry.lists[0x16];
            ActiveRegistry.listDepth[0x16]++;
            for (int index = 0; index < list.size; index++) {
                if (list.items[index] != -1) {
                    LevelData.tempP = list.items[index];
                    LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                    Renderer.setLayer(registry, LevelData.currentBundle, 0x03);
                }
            }
            ActiveRegistry.listDepth[0x16]--;
            if (ActiveRegistry.listDepth[0x16] < 0) {
                ActiveRegistry.listDepth[0x16] = 0;
            }
        } else if (LevelData.defaultValues[0x08] == 0x1680) {
            IntList list = ActiveRegistry.lists[0x16];
            ActiveRegistry.listDepth[0x16]++;
            for (int index = 0; index < list.size; index++) {
                if (list.items[index] != -1) {
                    LevelData.tempP = list.items[index];
                    LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                    Renderer.setLayer(registry, LevelData.currentBundle, 0x04);
                }
            }
            ActiveRegistry.listDepth[0x16]--;
            if (ActiveRegistry.listDepth[0x16] < 0) {
                ActiveRegistry.listDepth[0x16] = 0;
            }
        } else if (LevelData.defaultValues[0x08] == 0x21C0) {
            IntList list = ActiveRegistry.lists[0x16];
            ActiveRegistry.listDepth[0x16]++;
            for (int index = 0; index < list.size; index++) {
                if (list.items[index] != -1) {
                    LevelData.tempP = list.items[index];
                    LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                    Renderer.setLayer(registry, LevelData.currentBundle, 0x05);
                }
            }
            ActiveRegistry.listDepth[0x16]--;
            if (ActiveRegistry.listDepth[0x16] < 0) {
                ActiveRegistry.listDepth[0x16] = 0;
            }
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    private static void applyStatusEffect(int slot) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // Zero and negative values both select mode 0x00, and only positive values select 0x02. If
        // get yields null for the slot, the unboxing throws NullPointerException.
        if (((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue() <= 0x00) {
            IntList list = ActiveRegistry.lists[0x16];
            ActiveRegistry.listDepth[0x16]++;
            for (int index = 0; index < list.size; index++) {
                if (list.items[index] != -1) {
                    LevelData.tempP = list.items[index];
                    LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                    Renderer.applyMode(LevelData.currentBundle, 0x00);
                }
            }
            ActiveRegistry.listDepth[0x16]--;
            if (ActiveRegistry.listDepth[0x16] < 0) {
                ActiveRegistry.listDepth[0x16] = 0;
            }
        } else {
            IntList list = ActiveRegistry.lists[0x16];
            ActiveRegistry.listDepth[0x16]++;
            for (int index = 0; index < list.size; index++) {
                if (list.items[index] != -1) {
                    LevelData.tempP = list.items[index];
                    LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                    Renderer.applyMode(LevelData.currentBundle, 0x02);
                }
            }
            ActiveRegistry.listDepth[0x16]--;
            if (ActiveRegistry.listDepth[0x16] < 0) {
                ActiveRegistry.listDepth[0x16] = 0;
            }
        }
        // The comparison is strictly greater. A value equal to 0x34BC00 takes the states
        // 0x0C to 0x0E instead of 0x09 to 0x0B.
        if (((Integer) LevelData.bufferTwelve.get(LevelData.currentSlot)).intValue() > 0x34BC00) {
            if (LevelData.defaultValues[0x08] == 0xB40) {
                IntList group = ActiveRegistry.lists[0x16];
                ActiveRegistry.listDepth[0x16]++;
                for (int index = 0; index < group.size; index++) {
                    if (group.items[index] != -1) {
                        LevelData.tempP = group.items[index];
                        LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                        Renderer.setLayer(registry, LevelData.currentBundle, 0x09);
                    }
                }
                ActiveRegistry.listDepth[0x16]--;
                if (ActiveRegistry.listDepth[0x16] < 0) {
                    ActiveRegistry.listDepth[0x16] = 0;
                }
            } else if (LevelData.defaultValues[0x08] == 0x1680) {
                IntList group = ActiveRegistry.lists[0x16];
                ActiveRegistry.listDepth[0x16]++;
                for (int index = 0; index < group.size; index++) {
                    if (group.items[index] != -1) {
                        LevelData.tempP = group.items[index];
                        LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                        Renderer.setLayer(registry, LevelData.currentBundle, 0x0A);
                    }
                }
                ActiveRegistry.listDepth[0x16]--;
                if (ActiveRegistry.listDepth[0x16] < 0) {
                    ActiveRegistry.listDepth[0x16] = 0;
                }
            } else if (LevelData.defaultValues[0x08] == 0x21C0) {
                IntList group = ActiveRegistry.lists[0x16];
                ActiveRegistry.listDepth[0x16]++;
                for (int index = 0; index < group.size; index++) {
                    if (group.items[index] != -1) {
                        LevelData.tempP = group.items[index];
                        LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                        Renderer.setLayer(registry, LevelData.currentBundle, 0x0B);
                    }
                }
                ActiveRegistry.listDepth[0x16]--;
                if (ActiveRegistry.listDepth[0x16] < 0) {
                    ActiveRegistry.listDepth[0x16] = 0;
                }
            }
        } else if (LevelData.defaultValues[0x08] == 0xB40) {
            IntList group = ActiveRegistry.lists[0x16];
            ActiveRegistry.listDepth[0x16]++;
            for (int index = 0; index < group.size; index++) {
                if (group.items[index] != -1) {
                    LevelData.tempP = group.items[index];
                    LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                    Renderer.setLayer(registry, LevelData.currentBundle, 0x0C);
                }
            }
            ActiveRegistry.listDepth[0x16]--;
            if (ActiveRegistry.listDepth[0x16] < 0) {
                ActiveRegistry.listDepth[0x16] = 0;
            }
        } else if (LevelData.defaultValues[0x08] == 0x1680) {
            IntList group = ActiveRegistry.lists[0x16];
            ActiveRegistry.listDepth[0x16]++;
            for (int index = 0; index < group.size; index++) {
                if (group.items[index] != -1) {
                    LevelData.tempP = group.items[index];
                    LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                    Renderer.setLayer(registry, LevelData.currentBundle, 0x0D);
                }
            }
            ActiveRegistry.listDepth[0x16]--;
            if (ActiveRegistry.listDepth[0x16] < 0) {
                ActiveRegistry.listDepth[0x16] = 0;
            }
        } else if (LevelData.defaultValues[0x08] == 0x21C0) {
            IntList group = ActiveRegistry.lists[0x16];
            ActiveRegistry.listDepth[0x16]++;
            for (int index = 0; index < group.size; index++) {
                if (group.items[index] != -1) {
                    LevelData.tempP = group.items[index];
                    LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                    Renderer.setLayer(registry, LevelData.currentBundle, 0x0E);
                }
            }
            ActiveRegistry.listDepth[0x16]--;
            if (ActiveRegistry.listDepth[0x16] < 0) {
                ActiveRegistry.listDepth[0x16] = 0;
            }
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    private static void accumulateGain(int slot) {
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        IntList list = ActiveRegistry.lists[0x10];
        ActiveRegistry.listDepth[0x10]++;
        for (int index = 0; index < list.size; index++) {
            if (list.items[index] != -1) {
                LevelData.tempP = list.items[index];
                // Members are synced before defaultValues 0x04 and 0x06 are rewritten below, so
                // copyBufferTwentyTwoToList18 sees the values from the previous pass.
                copyBufferTwentyTwoToList18(LevelData.tempP);
            }
        }
        ActiveRegistry.listDepth[0x10]--;
        if (ActiveRegistry.listDepth[0x10] < 0) {
            ActiveRegistry.listDepth[0x10] = 0;
        }
        LevelData.defaultValues[0x04] = (Integer) LevelData.bufferSixteen.get(LevelData.currentSlot);
        // Worked example: bufferSixteen 100000 gives 100000*0xB40/0x46500 = 1000, then
        // 1000*0xB40/0x3840 = 200, plus 0xB40 = 3080. The steps run left to right in long and
        // truncate after each division, so values below 100 add nothing to the 0xB40 base. The
        // result is narrowed to int.
        LevelData.defaultValues[0x06] = (int) (((Integer) LevelData.bufferSixteen.get(LevelData.currentSlot)).intValue() * 0xB40L / 0x46500L * 0xB40L / 0x3840L + 0xB40L);
        // This is cleared before the branch below. If defaultValues[0x07] matches none of the four
        // listed values, persistentValues[0x07] is left unchanged and this increment stays 0.
        LevelData.defaultValues[0x0F] = 0x00;
        if (LevelData.defaultValues[0x07] == 0xB40) {
            // The product is widened to long so dv5*dv6 cannot overflow int before dividing by
            // 0xB40. Worked example: 5760*3080/0xB40 = 6160 is added and also recorded in slot
            // 0x0F. Here the cast applies to the quotient before the addition.
            LevelData.persistentValues[0x07] = (int) (((long) LevelData.defaultValues[0x05] * LevelData.defaultValues[0x06]) / 0xB40L) + LevelData.persistentValues[0x07];
            LevelData.defaultValues[0x0F] = (int) (((long) LevelData.defaultValues[0x05] * LevelData.defaultValues[0x06]) / 0xB40L);
        } else if (LevelData.defaultValues[0x07] == 0x1680) {
            // This divides by 0xB40 first and then applies 0x10E0/0xB40, so truncation happens
            // twice. Worked example: 6160*0x10E0/0xB40 = 9240. Keep the recorded increment on the
            // next line in the same form, so it matches what was added.
            LevelData.persistentValues[0x07] = (int) ((((((long) LevelData.defaultValues[0x05] * LevelData.defaultValues[0x06]) / 0xB40L) * 0x10E0L) / 0xB40L) + LevelData.persistentValues[0x07]);
            LevelData.defaultValues[0x0F] = (int) (((((long) LevelData.defaultValues[0x05] * LevelData.defaultValues[0x06]) / 0xB40L) * 0x10E0L) / 0xB40L);
        } else if (LevelData.defaultValues[0x07] == 0x21C0) {
            // This uses the same two-stage form with 0x1680/0xB40, which doubles the first
            // quotient (6160 becomes 12320).
            LevelData.persistentValues[0x07] = (int) ((((((long) LevelData.defaultValues[0x05] * LevelData.defaultValues[0x06]) / 0xB40L) * 0x1680L) / 0xB40L) + LevelData.persistentValues[0x07]);
            LevelData.defaultValues[0x0F] = (int) (((((long) LevelData.defaultValues[0x05] * LevelData.defaultValues[0x06]) / 0xB40L) * 0x1680L) / 0xB40L);
        } else if (LevelData.defaultValues[0x07] == 0x2D00) {
            // This uses the same two-stage form with 0x1C20/0xB40. Worked example:
            // 6160*0x1C20/0xB40 = 15400.
            LevelData.persistentValues[0x07] = (int) ((((((long) LevelData.defaultValues[0x05] * LevelData.defaultValues[0x06]) / 0xB40L) * 0x1C20L) / 0xB40L) + LevelData.persistentValues[0x07]);
            LevelData.defaultValues[0x0F] = (int) (((((long) LevelData.defaultValues[0x05] * LevelData.defaultValues[0x06]) / 0xB40L) * 0x1C20L) / 0xB40L);
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    private static void handleSecondTrigger(int slot) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        if (((Integer) LevelData.bufferEighteen.get(LevelData.currentSlot)).intValue() == 0xB40) {
            IntList list = ActiveRegistry.lists[0x16];
            ActiveRegistry.listDepth[0x16]++;
            for (int index = 0; index < list.size; index++) {
                if (list.items[index] != -1) {
                    LevelData.tempP = list.items[index];
                    clearSpeedY(LevelData.tempP);
                }
            }
            ActiveRegistry.listDepth[0x16]--;
            if (ActiveRegistry.listDepth[0x16] < 0) {
                ActiveRegistry.listDepth[0x16] = 0;
            }
            // The flag is cleared before the per-member callbacks run. A nested call for the same
            // slot made from them finds 0 and does nothing, so the trigger fires once per setting
            // of bufferEighteen to 0xB40.
            LevelData.bufferEighteen.put(LevelData.currentSlot, new Integer(0x00));
            // bufferNineteen takes persistentValues[0x01] as it stands before showHint30
            // runs.
            LevelData.bufferNineteen.put(LevelData.currentSlot, new Integer(LevelData.persistentValues[0x01]));
            IntList list3 = ActiveRegistry.lists[0x13];
            ActiveRegistry.listDepth[0x13]++;
            for (int index = 0; index < list3.size; index++) {
                if (list3.items[index] != -1) {
                    LevelData.tempP = list3.items[index];
                    showHint30(LevelData.tempP);
                }
            }
            ActiveRegistry.listDepth[0x13]--;
            if (ActiveRegistry.listDepth[0x13] < 0) {
                ActiveRegistry.listDepth[0x13] = 0;
            }
            IntList list4 = ActiveRegistry.lists[0x22];
            ActiveRegistry.listDepth[0x22]++;
            for (int index = 0; index < list4.size; index++) {
                if (list4.items[index] != -1) {
                    LevelData.tempP = list4.items[index];
                    LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                    Renderer.setLayer(registry, LevelData.currentBundle, 0x0F);
                }
            }
            ActiveRegistry.listDepth[0x22]--;
            if (ActiveRegistry.listDepth[0x22] < 0) {
                ActiveRegistry.listDepth[0x22] = 0;
            }
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    private static void handleFirstTrigger(int slot) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // Only a value of exactly 0xB40 triggers this. Any other value, including other nonzero
        // values, leaves the slot and every group untouched.
        if (((Integer) LevelData.bufferSeventeen.get(LevelData.currentSlot)).intValue() == 0xB40) {
            IntList list = ActiveRegistry.lists[0x16];
            ActiveRegistry.listDepth[0x16]++;
            for (int index = 0; index < list.size; index++) {
                if (list.items[index] != -1) {
                    LevelData.tempP = list.items[index];
                    clearSpeedY(LevelData.tempP);
                }
            }
            ActiveRegistry.listDepth[0x16]--;
            if (ActiveRegistry.listDepth[0x16] < 0) {
                ActiveRegistry.listDepth[0x16] = 0;
            }
            // As in handleSecondTrigger, the flag is cleared before the follow-up passes. A
            // re-entrant call for this slot during them is a no-op.
            LevelData.bufferSeventeen.put(LevelData.currentSlot, new Integer(0x00));
            IntList list3 = ActiveRegistry.lists[0x10];
            ActiveRegistry.listDepth[0x10]++;
            for (int index = 0; index < list3.size; index++) {
                if (list3.items[index] != -1) {
                    LevelData.tempP = list3.items[index];
                    // Every group 0x10 member is set regardless of its current bufferFour value.
                    LevelData.bufferFour.put(LevelData.tempP, new Integer(0xB40));
                }
            }
            ActiveRegistry.listDepth[0x10]--;
            if (ActiveRegistry.listDepth[0x10] < 0) {
                ActiveRegistry.listDepth[0x10] = 0;
            }
            // This looks up the slot itself, not a group member. The event carries
            // persistentValues[0x04] at this point, after every group 0x10 member has had
            // bufferFour set to 0xB40.
            LevelData.currentBundle = registry.getBundle(LevelData.currentSlot);
            Renderer.scheduleEvent(0x03, LevelData.currentSlot, LevelData.currentBundle.stamp, Numbers.toInt(LevelData.persistentValues[0x04]), true);
            IntList list4 = ActiveRegistry.lists[0x13];
            ActiveRegistry.listDepth[0x13]++;
            for (int index = 0; index < list4.size; index++) {
                if (list4.items[index] != -1) {
                    LevelData.tempP = list4.items[index];
                    showHint29(LevelData.tempP);
                }
            }
            ActiveRegistry.listDepth[0x13]--;
            if (ActiveRegistry.listDepth[0x13] < 0) {
                ActiveRegistry.listDepth[0x13] = 0;
            }
            IntList list5 = ActiveRegistry.lists[0x21];
            ActiveRegistry.listDepth[0x21]++;
            for (int index = 0; index < list5.size; index++) {
                if (list5.items[index] != -1) {
                    LevelData.tempP = list5.items[index];
                    LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                    Renderer.setLayer(registry, LevelData.currentBundle, 0x0F);
                }
            }
            ActiveRegistry.listDepth[0x21]--;
            if (ActiveRegistry.listDepth[0x21] < 0) {
                ActiveRegistry.listDepth[0x21] = 0;
            }
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    private static void resetSlotState(int slot) {
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        LevelData.reserveA.put(LevelData.currentSlot, new Integer(0xB40));
        // Clearing bufferTwentyFive re-arms activateOnce for this slot.
        LevelData.bufferTwentyFive.put(LevelData.currentSlot, new Integer(0x00));
        LevelData.bufferTwentyFour.put(LevelData.currentSlot, new Integer(0x00));
        LevelData.bufferTwentyThree.put(LevelData.currentSlot, new Integer(0x00));
        LevelData.bufferTwentyTwo.put(LevelData.currentSlot, new Integer(0x00));
        LevelData.bufferTwentyOne.put(LevelData.currentSlot, new Integer(0x00));
        LevelData.bufferTwenty.put(LevelData.currentSlot, new Integer(0x00));
        // reserveA and bufferNineteen restart at 0xB40, while bufferTwenty to bufferTwentyFive
        // restart at 0.
        LevelData.bufferNineteen.put(LevelData.currentSlot, new Integer(0xB40));
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    private static void activateOnce(int slot) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        if (((Integer) LevelData.bufferTwentyFive.get(LevelData.currentSlot)).intValue() == 0x00) {
            // The flag is set before resetAndDistribute, so a nested activateOnce for the same slot
            // cannot activate it twice. Any nonzero value blocks activation until resetSlotState
            // clears it.
            LevelData.bufferTwentyFive.put(LevelData.currentSlot, new Integer(0xB40));
            resetAndDistribute(LevelData.currentSlot);
            LevelData.currentBundle = registry.getBundle(LevelData.currentSlot);
            Renderer.scheduleEvent(0x05, LevelData.currentSlot, LevelData.currentBundle.stamp, Numbers.toInt(0x23280L), true);
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    public static final void distributeValue(int slot) {
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        IntList list = ActiveRegistry.lists[0x5A];
        ActiveRegistry.listDepth[0x5A]++;
        for (int index = 0; index < list.size; index++) {
            if (list.items[index] != -1) {
                LevelData.tempP = list.items[index];
                // reserveE is read afresh for every member, so a change that copyReserveBToGroup makes to
                // this slot's entry reaches the members after it.
                copyReserveBToGroup(LevelData.tempP, ((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue());
            }
        }
        ActiveRegistry.listDepth[0x5A]--;
        if (ActiveRegistry.listDepth[0x5A] < 0) {
            ActiveRegistry.listDepth[0x5A] = 0;
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    public static final void advanceByDuration(int slot, long elapsed) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // stepVelocity takes the parameter while the later steps take currentSlot, which are equal
        // unless stepVelocity moves the cursor.
        stepVelocity(slot);
        accumulateSpan(LevelData.currentSlot);
        clampVelocity(LevelData.currentSlot);
        updateSlotState(LevelData.currentSlot);
        IntList list = ActiveRegistry.lists[0x0F];
        ActiveRegistry.listDepth[0x0F]++;
        for (int index = 0; index < list.size; index++) {
            if (list.items[index] != -1) {
                LevelData.tempP = list.items[index];
                copyDataGroup17(LevelData.tempP);
            }
        }
        ActiveRegistry.listDepth[0x0F]--;
        if (ActiveRegistry.listDepth[0x0F] < 0) {
            ActiveRegistry.listDepth[0x0F] = 0;
        }
        // The scaling pass runs after the advance steps and the group 0x0F copies, so it reads
        // reserveD and reserveC as those steps leave them. It is skipped only when bufferTen is
        // exactly 0xB40.
        if (((Integer) LevelData.bufferTen.get(LevelData.currentSlot)).intValue() != 0xB40) {
            IntList group = ActiveRegistry.lists[0x16];
            ActiveRegistry.listDepth[0x16]++;
            for (int index = 0; index < group.size; index++) {
                if (group.items[index] != -1) {
                    LevelData.tempP = group.items[index];
                    // In the adjust call below, 0xB40*elapsed/0x2BF200 truncates first. Any
                    // elapsed under 1000 yields a factor of zero and no adjustment. Worked
                    // example: elapsed 5000 gives a factor of 5, and reserveD 5760 gives
                    // 5760*5/0xB40 = 10. The products run in long before the int cast.
                    LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                    // Both amounts are scaled by the elapsed time
                    Renderer.adjust(LevelData.currentBundle, (int) (((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue() * ((0xB40L * elapsed) / 0x2BF200L) / 0xB40L), (int) (((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue() * ((0xB40L * elapsed) / 0x2BF200L) / 0xB40L));
                }
            }
            ActiveRegistry.listDepth[0x16]--;
            if (ActiveRegistry.listDepth[0x16] < 0) {
                ActiveRegistry.listDepth[0x16] = 0;
            }
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Adds the difference of both times to the slot's counters and notifies the registered groups.
     */
    public static final void advanceClock(int slot, long elapsedTime, long duration) {
        // Save global state; it is restored before returning
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        
        LevelData.currentSlot = slot;
        // When elapsedTime exceeds duration, no counter changes; only the yield total is
        // recalculated.
        if (duration >= elapsedTime) {
            // The difference is narrowed to int after the long subtraction, so a gap beyond the
            // int range wraps before it is added.
            LevelData.bufferTwentyFour.put(LevelData.currentSlot, 
                    new Integer(((Integer) LevelData.bufferTwentyFour.get(LevelData.currentSlot)).intValue() + (int) (duration - elapsedTime)));
            // A bufferTwentyThree of exactly 2880 is rolled into bufferTwentyTwo and reset to 0.
            // This happens on any call where duration is at least elapsedTime, before the 5760
            // test.
            if (((Integer) LevelData.bufferTwentyThree.get(LevelData.currentSlot)).intValue() == 2880L) {
                LevelData.bufferTwentyTwo.put(LevelData.currentSlot, 
                        new Integer(((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot)).intValue() + 2880));
                LevelData.bufferTwentyThree.put(LevelData.currentSlot, new Integer(0));
            }
            // Only a difference of at least 5760 adds to bufferTwentyFive. A smaller non-negative
            // difference clears bufferThirteen for group 22 and recalculates the yield total
            // instead. Example: duration 10000 and elapsedTime 4000 give 6000, which qualifies.
            if (duration - elapsedTime >= 5760L) {
                LevelData.bufferTwentyFive.put(LevelData.currentSlot, 
                        new Integer(((Integer) LevelData.bufferTwentyFive.get(LevelData.currentSlot)).intValue() + 2880));
                // reserveA only grows here. bufferTwentyFive is moved into it and zeroed only when
                // it exceeds the current reserveA; otherwise it keeps gaining 2880 per qualifying
                // call.
                if ((long) ((Integer) LevelData.bufferTwentyFive.get(LevelData.currentSlot)).intValue() > ((Integer) LevelData.reserveA.get(LevelData.currentSlot)).intValue()) {
                    LevelData.reserveA.put(LevelData.currentSlot, 
                            new Integer(((Integer) LevelData.bufferTwentyFive.get(LevelData.currentSlot)).intValue()));
                    LevelData.bufferTwentyFive.put(LevelData.currentSlot, new Integer(0));
                    // The clamp and the 14400 check exclude each other, so a value cut down to
                    // 20160 never triggers the 14400 dispatch.
                    if (((Integer) LevelData.reserveA.get(LevelData.currentSlot)).intValue() > 20160L) {
                        LevelData.reserveA.put(LevelData.currentSlot, new Integer(20160));
                    }
                    else if (((Integer) LevelData.reserveA.get(LevelData.currentSlot)).intValue() == 14400L) {
                        // The group's depth counter is raised while its members are visited
                        IntList dispatchList = ActiveRegistry.lists[17];
                        ActiveRegistry.listDepth[17]++;
                        for (int i = 0; i < dispatchList.size; i++)
                            if (dispatchList.items[i] != -1) {
                                LevelData.tempP = dispatchList.items[i];

                                
                                refresh(LevelData.tempP);
                            }
                        ActiveRegistry.listDepth[17]--;
                        // After a dispatch the depth never stays below zero.
                        if (ActiveRegistry.listDepth[17] < 0) ActiveRegistry.listDepth[17] = 0;
                        dispatchList = ActiveRegistry.lists[19];
                        ActiveRegistry.listDepth[19]++;
                        for (int j = 0; j < dispatchList.size; j++)
                            if (dispatchList.items[j] != -1) {
                                LevelData.tempP = dispatchList.items[j];

                                
                                showHint35(LevelData.tempP);
                            }
                        ActiveRegistry.listDepth[19]--;
                        if (ActiveRegistry.listDepth[19] < 0) ActiveRegistry.listDepth[19] = 0;
                    }
                    // This dispatch runs on every raise of reserveA, after the clamp or the 14400
                    // dispatch, so group 19 always ends with setCounter holding the final reserveA
                    // value. Example: a bufferTwentyFive of 11520 and a reserveA of 8640 give
                    // 14400. Group 19 is then first passed through showHint35 and afterwards set
                    // to 14400.
                    IntList dispatchList = ActiveRegistry.lists[19];
                    ActiveRegistry.listDepth[19]++;
                    for (int k = 0; k < dispatchList.size; k++)
                        if (dispatchList.items[k] != -1) {
                            LevelData.tempP = dispatchList.items[k];

                            
                            setCounter(LevelData.tempP, ((Integer) LevelData.reserveA.get(LevelData.currentSlot)).intValue());
                        }
                    ActiveRegistry.listDepth[19]--;
                    if (ActiveRegistry.listDepth[19] < 0) ActiveRegistry.listDepth[19] = 0;
                }
            } else {
                IntList dispatchList = ActiveRegistry.lists[22];
                ActiveRegistry.listDepth[22]++;
                for (int i = 0; i < dispatchList.size; i++)
                    if (dispatchList.items[i] != -1) {
                        LevelData.tempP = dispatchList.items[i];

                        
                        LevelData.bufferThirteen.put(LevelData.tempP, new Integer(0));
                    }
                ActiveRegistry.listDepth[22]--;
                if (ActiveRegistry.listDepth[22] < 0) ActiveRegistry.listDepth[22] = 0;
                advanceProgress(LevelData.currentSlot);
            }
        } else
            advanceProgress(LevelData.currentSlot);
        // Restore global state
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        // sharedRecord is restored even though this method never assigns it, so the caller gets
        // its own value back whatever the called handlers leave there. tempP, overwritten by every
        // dispatch loop, is restored the same way.
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Moves the slot's entity to the offset position and shows the converted value in its first label.
     */
    private static void placeRowEffect(int slot, long x, long y, long value) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        
        LevelData.currentSlot = slot;
        // The offsets are applied in long arithmetic before the int cast. Example: x
        // 300000 and y 10000 place the entity at (86880, 56080). currentBundle is not among
        // the restored globals, so it still holds this entity after return.
        Renderer.setPosition(LevelData.currentBundle = registry.getBundle(LevelData.currentSlot), (int) (x - 213120L), (int) (y + 46080L));
        // Label 0 shows value after Numbers.toInt, not the raw long.
        registry.getBundle(LevelData.currentSlot).setText(0, Integer.toString(Numbers.toInt(value)));
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Passes the values on to every active member of the slot's first or second list,
     * depending on whether the first value is below 23040.
     */
    private static void applyRangeEffects(int slot, long delta, long valueE, long valueD, long valueC) {
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        
        LevelData.currentSlot = slot;
        // Values below 23040 go to the reserveD list unchanged. Larger values go to the reserveB
        // list shifted down by 23040, so 30000 becomes 6960. Only delta is shifted, and all
        // four values are narrowed to int.
        if (delta < 23040L) {
            int savedInnerTemp = LevelData.tempP;
            ItemList members = (ItemList) LevelData.reserveD.get(LevelData.currentSlot);
            members.beginIteration();
            for (int i = 0; i < members.size(); i++)
                if (members.isSet(i)) {
                    LevelData.tempP = members.get(i);

                    
                    assignSlotValues(LevelData.tempP, (int) (delta), (int) (valueE), (int) (valueD), (int) (valueC));
                }
            members.endIteration();
            LevelData.tempP = savedInnerTemp;
        } else {
            int savedInnerTemp = LevelData.tempP;
            ItemList members = (ItemList) LevelData.reserveB.get(LevelData.currentSlot);
            members.beginIteration();
            for (int j = 0; j < members.size(); j++)
                if (members.isSet(j)) {
                    LevelData.tempP = members.get(j);

                    
                    assignSlotValues(LevelData.tempP, (int) (delta - 23040L), (int) (valueE), (int) (valueD), (int) (valueC));
                }
            members.endIteration();
            LevelData.tempP = savedInnerTemp;
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Spends the slot's cost from persistentValues[7] when it is affordable and persistentValues[8] is 0,
     * then closes the purchase panel and refreshes the labels.
     */
    private static void buyItem63(int slot) {
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        
        LevelData.currentSlot = slot;
        // A purchase needs both a zero persistentValues[8] and a persistentValues[7] of at least
        // the slot's reserveD cost. setItem63YesMarker shows state 18 under the same test, so change
        // both together.
        if (LevelData.persistentValues[8] == 0L) {
            if (LevelData.persistentValues[7] >= ((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue()) {
                Renderer.play(0, 63, 0, false);
                // This leaves persistentValues[7] minus the cost, and the test
                // above keeps the result at zero or more. Example: 10000 with a cost of 3000
                // leaves 7000.
                LevelData.persistentValues[7] -= ((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue();
                // While persistentValues[8] stays non-zero, later calls skip the purchase.
                LevelData.persistentValues[8] = 2880;
                closePurchasePanel(LevelData.currentSlot);
                // persistentValues[12] is set only when it is zero, so a running value is not
                // restarted.
                if (LevelData.persistentValues[12] == 0L)
                    LevelData.persistentValues[12] = 2880;
            } else {
                // The panel is closed and labels refreshed on every path, including when nothing is
                // bought.
                closePurchasePanel(LevelData.currentSlot);
            }
        } else closePurchasePanel(LevelData.currentSlot);
        writeItem63Labels(LevelData.currentSlot);
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Sets the state of group 115: 18 when the cost is affordable and persistentValues[8] is 0, else 19.
     */
    private static void setItem63YesMarker(int slot) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        
        LevelData.currentSlot = slot;
        // Mirrors the purchase test in buyItem63: the group 115 entities get state 18 only
        // when that purchase would succeed, and 19 otherwise.
        if (LevelData.persistentValues[8] == 0L) {
            if (LevelData.persistentValues[7] >= ((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue()) {
                IntList list = ActiveRegistry.lists[115];
                ActiveRegistry.listDepth[115]++;
                for (int i = 0; i < list.size; i++)
                    if (list.items[i] != -1) {
                        LevelData.tempP = list.items[i];

                        
                        // Each entity is stored in currentBundle, and the last one visited stays there
                        // after return.
                        LevelData.currentBundle = registry.getBundle(LevelData.tempP);

                        
                        Renderer.setLayer(registry, LevelData.currentBundle, 18);
                    }
                ActiveRegistry.listDepth[115]--;
                if (ActiveRegistry.listDepth[115] < 0) ActiveRegistry.listDepth[115] = 0;
            } else {
                IntList list = ActiveRegistry.lists[115];
                ActiveRegistry.listDepth[115]++;
                for (int j = 0; j < list.size; j++)
                    if (list.items[j] != -1) {
                        LevelData.tempP = list.items[j];

                        
                        LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                        Renderer.setLayer(registry, LevelData.currentBundle, 19);
                    }
                ActiveRegistry.listDepth[115]--;
                if (ActiveRegistry.listDepth[115] < 0) ActiveRegistry.listDepth[115] = 0;
            }
        } else {
            IntList list = ActiveRegistry.lists[115];
            ActiveRegistry.listDepth[115]++;
            for (int k = 0; k < list.size; k++)
                if (list.items[k] != -1) {
                    LevelData.tempP = list.items[k];

                    
                    LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                    Renderer.setLayer(registry, LevelData.currentBundle, 19);
                }
            ActiveRegistry.listDepth[115]--;
            if (ActiveRegistry.listDepth[115] < 0) ActiveRegistry.listDepth[115] = 0;
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Refreshes the labels of group 68 for the current value of defaultValues[7].
     */
    private static void showItem65Panel(int slot) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        
        LevelData.currentSlot = slot;
        IntList list = ActiveRegistry.lists[68];
        ActiveRegistry.listDepth[68]++;
        for (int i = 0; i < list.size; i++)
            if (list.items[i] != -1) {
                LevelData.tempP = list.items[i];

                
                // The labels below are written only after showPurchasePanel and setItem65YesMarker
                // have run for this slot.
                showPurchasePanel(LevelData.tempP);
            }
        ActiveRegistry.listDepth[68]--;
        if (ActiveRegistry.listDepth[68] < 0) ActiveRegistry.listDepth[68] = 0;
        setItem65YesMarker(LevelData.currentSlot);
        list = ActiveRegistry.lists[68];
        ActiveRegistry.listDepth[68]++;
        for (int j = 0; j < list.size; j++)
            if (list.items[j] != -1) {
                LevelData.tempP = list.items[j];

                
                registry.getBundle(LevelData.tempP).setText(2, Strings.labels[60]);
            }
        ActiveRegistry.listDepth[68]--;
        if (ActiveRegistry.listDepth[68] < 0) ActiveRegistry.listDepth[68] = 0;
        // Stages are tested in the order 2880, bufferTwentyFive, bufferTwentyFour,
        // bufferTwentyThree. If a buffer holds the same value as an earlier stage, the earlier
        // branch wins. When none matches, only label 2 is updated.
        if (LevelData.defaultValues[7] == 2880L) {
            list = ActiveRegistry.lists[68];
            ActiveRegistry.listDepth[68]++;
            for (int k = 0; k < list.size; k++)
                if (list.items[k] != -1) {
                    LevelData.tempP = list.items[k];

                    
                    registry.getBundle(LevelData.tempP).setText(0, Strings.labels[61]);
                    // Label 1 shows the cost of the next stage: reserveD from stage 2880, reserveC
                    // from bufferTwentyFive and reserveB from bufferTwentyFour.
                    registry.getBundle(LevelData.tempP).setText(1, Integer.toString(Numbers.toInt(((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue())));
                }
            ActiveRegistry.listDepth[68]--;
            if (ActiveRegistry.listDepth[68] < 0) ActiveRegistry.listDepth[68] = 0;
        } else if (LevelData.defaultValues[7] == ((Integer) LevelData.bufferTwentyFive.get(LevelData.currentSlot)).intValue()) {
            list = ActiveRegistry.lists[68];
            ActiveRegistry.listDepth[68]++;
            for (int i = 0; i < list.size; i++)
                if (list.items[i] != -1) {
                    LevelData.tempP = list.items[i];

                    
                    registry.getBundle(LevelData.tempP).setText(0, Strings.labels[62]);
                    registry.getBundle(LevelData.tempP).setText(1, Integer.toString(Numbers.toInt(((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue())));
                }
            ActiveRegistry.listDepth[68]--;
            if (ActiveRegistry.listDepth[68] < 0) ActiveRegistry.listDepth[68] = 0;
        } else if (LevelData.defaultValues[7] == ((Integer) LevelData.bufferTwentyFour.get(LevelData.currentSlot)).intValue()) {
            list = ActiveRegistry.lists[68];
            ActiveRegistry.listDepth[68]++;
            for (int i = 0; i < list.size; i++)
                if (list.items[i] != -1) {
                    LevelData.tempP = list.items[i];

                    
                    registry.getBundle(LevelData.tempP).setText(0, Strings.labels[63]);
                    registry.getBundle(LevelData.tempP).setText(1, Integer.toString(Numbers.toInt(((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue())));
                }
            ActiveRegistry.listDepth[68]--;
            if (ActiveRegistry.listDepth[68] < 0) ActiveRegistry.listDepth[68] = 0;
        } else if (LevelData.defaultValues[7] == ((Integer) LevelData.bufferTwentyThree.get(LevelData.currentSlot)).intValue()) {
            list = ActiveRegistry.lists[68];
            ActiveRegistry.listDepth[68]++;
            for (int i = 0; i < list.size; i++)
                if (list.items[i] != -1) {
                    LevelData.tempP = list.items[i];

                    
                    // The last stage reuses labels[63] but shows labels[32] in place of a cost,
                    // since buyItem65 has no step beyond it.
                    registry.getBundle(LevelData.tempP).setText(0, Strings.labels[63]);
                    registry.getBundle(LevelData.tempP).setText(1, Strings.labels[32]);
                }
            ActiveRegistry.listDepth[68]--;
            if (ActiveRegistry.listDepth[68] < 0) ActiveRegistry.listDepth[68] = 0;
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Advances defaultValues[7] to the next stage when its cost is affordable,
     * then closes the purchase panel and refreshes the labels.
     */
    private static void buyItem65(int slot) {
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        
        LevelData.currentSlot = slot;
        // Advancing is possible only while defaultValues[8] is 2880 or 5760. Each successful step
        // sets it to 5760, so later steps stay possible.
        if (LevelData.defaultValues[8] == 2880L || LevelData.defaultValues[8] == 5760L) {
            if (LevelData.defaultValues[7] == 2880L) {
                // Stage 2880 costs reserveD and leads to bufferTwentyFive, which costs reserveC
                // and leads to bufferTwentyFour. That stage costs reserveB and leads to
                // bufferTwentyThree, the last stage. Example: a persistentValues[7] of 5000 with a
                // reserveD cost of 3000 leaves 2000 and moves to bufferTwentyFive.
                if (LevelData.persistentValues[7] < ((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue()) {
                    closePurchasePanel(LevelData.currentSlot);
                } else {
                    Renderer.play(0, 65, 0, false);
                    // The cost is deducted before the stage changes, and the test above keeps
                    // persistentValues[7] at zero or more.
                    LevelData.persistentValues[7] -= ((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue();
                    LevelData.defaultValues[7] = (Integer) LevelData.bufferTwentyFive.get(LevelData.currentSlot);
                    LevelData.defaultValues[8] = 5760;
                    closePurchasePanel(LevelData.currentSlot);
                }
            } else if (LevelData.defaultValues[7] == ((Integer) LevelData.bufferTwentyFive.get(LevelData.currentSlot)).intValue()) {
                if (LevelData.persistentValues[7] < ((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue()) {
                    closePurchasePanel(LevelData.currentSlot);
                } else {
                    Renderer.play(0, 65, 0, false);
                    LevelData.persistentValues[7] -= ((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue();
                    LevelData.defaultValues[7] = (Integer) LevelData.bufferTwentyFour.get(LevelData.currentSlot);
                    LevelData.defaultValues[8] = 5760;
                    closePurchasePanel(LevelData.currentSlot);
                }
            } else if (LevelData.defaultValues[7] == ((Integer) LevelData.bufferTwentyFour.get(LevelData.currentSlot)).intValue()) {
                if (LevelData.persistentValues[7] < ((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue()) {
                    closePurchasePanel(LevelData.currentSlot);
                } else {
                    Renderer.play(0, 65, 0, false);
                    LevelData.persistentValues[7] -= ((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue();
                    LevelData.defaultValues[7] = (Integer) LevelData.bufferTwentyThree.get(LevelData.currentSlot);
                    LevelData.defaultValues[8] = 5760;
                    closePurchasePanel(LevelData.currentSlot);
                }
            } else if (LevelData.defaultValues[7] == ((Integer) LevelData.bufferTwentyThree.get(LevelData.currentSlot)).intValue())
                closePurchasePanel(LevelData.currentSlot);
        } else
            closePurchasePanel(LevelData.currentSlot);
        // Runs on every path. When defaultValues[8] is 2880 or 5760 but defaultValues[7] matches
        // no stage, closePurchasePanel is skipped and only this refresh runs.
        writeItem65Labels(LevelData.currentSlot);
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Sets the state of group 115: 18 when the next stage is affordable, else 19.
     */
    private static void setItem65YesMarker(int slot) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        
        LevelData.currentSlot = slot;
        // Mirrors the tests of buyItem65, so state 18 appears exactly when the next advance
        // would succeed; change both together. If defaultValues[7] matches no stage, the entities
        // keep their current state.
        if (LevelData.defaultValues[8] != 2880L && LevelData.defaultValues[8] != 5760L) {
            IntList list = ActiveRegistry.lists[115];
            ActiveRegistry.listDepth[115]++;
            for (int i = 0; i < list.size; i++)
                if (list.items[i] != -1) {
                    LevelData.tempP = list.items[i];

                    
                    LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                    Renderer.setLayer(registry, LevelData.currentBundle, 19);
                }
            ActiveRegistry.listDepth[115]--;
            if (ActiveRegistry.listDepth[115] < 0) ActiveRegistry.listDepth[115] = 0;
        } else if (LevelData.defaultValues[7] == 2880L) {
            if (LevelData.persistentValues[7] >= ((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue()) {
                IntList list = ActiveRegistry.lists[115];
                ActiveRegistry.listDepth[115]++;
                for (int j = 0; j < list.size; j++)
                    if (list.items[j] != -1) {
                        LevelData.tempP = list.items[j];

                        
                        LevelData.currentBundle = registry.getBundle(LevelData.tempP);

                        
                        Renderer.setLayer(registry, LevelData.currentBundle, 18);
                    }
                ActiveRegistry.listDepth[115]--;
                if (ActiveRegistry.listDepth[115] < 0) ActiveRegistry.listDepth[115] = 0;
            } else {
                IntList list = ActiveRegistry.lists[115];
                ActiveRegistry.listDepth[115]++;
                for (int k = 0; k < list.size; k++)
                    if (list.items[k] != -1) {
                        LevelData.tempP = list.items[k];

                        
                        LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                        Renderer.setLayer(registry, LevelData.currentBundle, 19);
                    }
                ActiveRegistry.listDepth[115]--;
                if (ActiveRegistry.listDepth[115] < 0) ActiveRegistry.listDepth[115] = 0;
            }
        } else if (LevelData.defaultValues[7] == ((Integer) LevelData.bufferTwentyFive.get(LevelData.currentSlot)).intValue()) {
            if (LevelData.persistentValues[7] >= ((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue()) {
                IntList list = ActiveRegistry.lists[115];
                ActiveRegistry.listDepth[115]++;
                for (int i = 0; i < list.size; i++)
                    if (list.items[i] != -1) {
                        LevelData.tempP = list.items[i];

                        
                        LevelData.currentBundle = registry.getBundle(LevelData.tempP);

                        
                        Renderer.setLayer(registry, LevelData.currentBundle, 18);
                    }
                ActiveRegistry.listDepth[115]--;
                if (ActiveRegistry.listDepth[115] < 0) ActiveRegistry.listDepth[115] = 0;
            } else {
                IntList list = ActiveRegistry.lists[115];
                ActiveRegistry.listDepth[115]++;
                for (int i = 0; i < list.size; i++)
                    if (list.items[i] != -1) {
                        LevelData.tempP = list.items[i];

                        
                        LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                        Renderer.setLayer(registry, LevelData.currentBundle, 19);
                    }
                ActiveRegistry.listDepth[115]--;
                if (ActiveRegistry.listDepth[115] < 0) ActiveRegistry.listDepth[115] = 0;
            }
        } else if (LevelData.defaultValues[7] == ((Integer) LevelData.bufferTwentyFour.get(LevelData.currentSlot)).intValue()) {
            if (LevelData.persistentValues[7] >= ((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue()) {
                IntList list = ActiveRegistry.lists[115];
                ActiveRegistry.listDepth[115]++;
                for (int i = 0; i < list.size; i++)
                    if (list.items[i] != -1) {
                        LevelData.tempP = list.items[i];

                        
                        LevelData.currentBundle = registry.getBundle(LevelData.tempP);

                        
                        Renderer.setLayer(registry, LevelData.currentBundle, 18);
                    }
                ActiveRegistry.listDepth[115]--;
                if (ActiveRegistry.listDepth[115] < 0) ActiveRegistry.listDepth[115] = 0;
            } else {
                IntList list = ActiveRegistry.lists[115];
                ActiveRegistry.listDepth[115]++;
                for (int i = 0; i < list.size; i++)
                    if (list.items[i] != -1) {
                        LevelData.tempP = list.items[i];

                        
                        LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                        Renderer.setLayer(registry, LevelData.currentBundle, 19);
                    }
                ActiveRegistry.listDepth[115]--;
                if (ActiveRegistry.listDepth[115] < 0) ActiveRegistry.listDepth[115] = 0;
            }
        } else if (LevelData.defaultValues[7] == ((Integer) LevelData.bufferTwentyThree.get(LevelData.currentSlot)).intValue()) {
            IntList list = ActiveRegistry.lists[115];
            ActiveRegistry.listDepth[115]++;
            for (int i = 0; i < list.size; i++)
                if (list.items[i] != -1) {
                    LevelData.tempP = list.items[i];

                    
                    LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                    Renderer.setLayer(registry, LevelData.currentBundle, 19);
                }
            ActiveRegistry.listDepth[115]--;
            if (ActiveRegistry.listDepth[115] < 0) ActiveRegistry.listDepth[115] = 0;
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

	private static void showItem66Panel(int slot) {
		ActiveRegistry registry = GameScreen.instance.mainLayer;

		int savedSlot = LevelData.currentSlot;
		int savedTemp = LevelData.tempP;
		IntList savedRecord = LevelData.sharedRecord;

		LevelData.currentSlot = slot;

		{
			IntList list = ActiveRegistry.lists[68];

			// A counter rather than a flag, because showPurchasePanel walks group 68 again from
			// inside this loop and raises the depth to 2. The group stays protected until both
			// walks have lowered it.
			ActiveRegistry.listDepth[68]++;
			for (int idx = 0; idx < list.size; idx++) {
				// Entries of -1 are holes left by removals. They stay in place while the depth is
				// above zero and must be skipped.
				if (list.items[idx] != -1) {
					LevelData.tempP = list.items[idx];

					{
						// This runs once per live member of group 68, and each call resets every
						// group in full, so one member or many give the same result. With group 68
						// empty, nothing is reset and groups 115, 116 and 57 keep their state.
						showPurchasePanel(LevelData.tempP); 
					}
				}
			}
			ActiveRegistry.listDepth[68]--;
			// Clamping keeps the counter at zero or above, so an extra decrement cannot leave it
			// negative.
			if(ActiveRegistry.listDepth[68] < 0){ActiveRegistry.listDepth[68] = 0;}
		}

		// Runs after the reset loop, so the state 18 or 19 chosen here is applied to group 115
		// members only after they have been made visible.
		setItem66YesMarker(LevelData.currentSlot); 

		{
			IntList list = ActiveRegistry.lists[68];

			ActiveRegistry.listDepth[68]++;
			for (int idx = 0; idx < list.size; idx++) {
				if (list.items[idx] != -1) {
					LevelData.tempP = list.items[idx];

					registry.getBundle(LevelData.tempP).setText(2, Strings.texts[67]);
				}
			}
			ActiveRegistry.listDepth[68]--;
			if(ActiveRegistry.listDepth[68] < 0){ActiveRegistry.listDepth[68] = 0;}
		}

		if (LevelData.defaultValues[8] != 8640L) {

			{
				IntList list = ActiveRegistry.lists[68];

				ActiveRegistry.listDepth[68]++;
				for (int idx = 0; idx < list.size; idx++) {
					if (list.items[idx] != -1) {
						LevelData.tempP = list.items[idx];

						registry.getBundle(LevelData.tempP).setText(0, Strings.texts[68]);
						registry.getBundle(LevelData.tempP).setText(1, Integer.toString(Numbers.toInt(((Integer)LevelData.reserveD.get(LevelData.currentSlot)).intValue())));
					}
				}
				ActiveRegistry.listDepth[68]--;
				if(ActiveRegistry.listDepth[68] < 0){ActiveRegistry.listDepth[68] = 0;}
			}

		} else {

			{
				IntList list = ActiveRegistry.lists[68];

				ActiveRegistry.listDepth[68]++;
				for (int idx = 0; idx < list.size; idx++) {
					if (list.items[idx] != -1) {
						LevelData.tempP = list.items[idx];

						registry.getBundle(LevelData.tempP).setText(0, Strings.texts[68]);
						registry.getBundle(LevelData.tempP).setText(1, Strings.texts[32]);
					}
				}
				ActiveRegistry.listDepth[68]--;
				if(ActiveRegistry.listDepth[68] < 0){ActiveRegistry.listDepth[68] = 0;}
			}
		}

		LevelData.currentSlot = savedSlot;
		LevelData.tempP = savedTemp;
		LevelData.sharedRecord = savedRecord;
	}

	private static void buyItem66(int slot) {
		int savedSlot = LevelData.currentSlot;
		int savedTemp = LevelData.tempP;
		IntList savedRecord = LevelData.sharedRecord;

		LevelData.currentSlot = slot;

		// The item can be bought only while defaultValues[8] is exactly 2880. setItem66YesMarker
		// uses the same test, so changing one test without the other makes the icon disagree with
		// what a spend would do.
		if (LevelData.defaultValues[8] == 2880L) {
			// When the balance is below the slot's cost, nothing is charged, but the flags are
			// still cleared below.
			if (LevelData.persistentValues[7] < ((Integer)LevelData.reserveD.get(LevelData.currentSlot)).intValue()) {
				closePurchasePanel(LevelData.currentSlot); 
			} else {
				Renderer.play(0, 66, 0, false);
				// Deducts the cost from the balance: 5000 - 2880 leaves 2120. The >= check above
				// keeps the result at zero or above.
				LevelData.persistentValues[7] -= ((Integer)LevelData.reserveD.get(LevelData.currentSlot)).intValue();
				// Stores 8640 so the test above fails on later calls and no second charge is
				// taken. The value stays until other code writes 2880 again.
				LevelData.defaultValues[8] = 8640;
				closePurchasePanel(LevelData.currentSlot); 
			}
		} else {
			closePurchasePanel(LevelData.currentSlot); 
		}

		// Runs on every path, whether or not anything was charged.
		writeItem66Labels(LevelData.currentSlot); 

		LevelData.currentSlot = savedSlot;
		LevelData.tempP = savedTemp;
		LevelData.sharedRecord = savedRecord;
	}

	private static void setItem66YesMarker(int slot) {
		ActiveRegistry registry = GameScreen.instance.mainLayer;

		int savedSlot = LevelData.currentSlot;
		int savedTemp = LevelData.tempP;
		IntList savedRecord = LevelData.sharedRecord;

		LevelData.currentSlot = slot;

		// Uses state 18 exactly when buyItem66 would charge. Every other case, including a
		// non-2880 value, uses state 19.
		if (LevelData.defaultValues[8] == 2880L) {
			if (LevelData.persistentValues[7] >= ((Integer)LevelData.reserveD.get(LevelData.currentSlot)).intValue()) {

				{
					IntList list = ActiveRegistry.lists[115];

					ActiveRegistry.listDepth[115]++;
					for (int idx = 0; idx < list.size; idx++) {
						if (list.items[idx] != -1) {
							LevelData.tempP = list.items[idx];

							LevelData.currentBundle = registry.getBundle(LevelData.tempP);

							Renderer.setLayer(registry, LevelData.currentBundle, 18);
						}
					}
					ActiveRegistry.listDepth[115]--;
					if(ActiveRegistry.listDepth[115] < 0){ActiveRegistry.listDepth[115] = 0;}
				}

			} else {

				{
					IntList list = ActiveRegistry.lists[115];

					ActiveRegistry.listDepth[115]++;
					for (int idx = 0; idx < list.size; idx++) {
						if (list.items[idx] != -1) {
							LevelData.tempP = list.items[idx];

							LevelData.currentBundle = registry.getBundle(LevelData.tempP);

							Renderer.setLayer(registry, LevelData.currentBundle, 19);
						}
					}
					ActiveRegistry.listDepth[115]--;
					if(ActiveRegistry.listDepth[115] < 0){ActiveRegistry.listDepth[115] = 0;}
				}
			}
		} else {

			{
				IntList list = ActiveRegistry.lists[115];

				ActiveRegistry.listDepth[115]++;
				for (int idx = 0; idx < list.size; idx++) {
					if (list.items[idx] != -1) {
						LevelData.tempP = list.items[idx];

						LevelData.currentBundle = registry.getBundle(LevelData.tempP);

						Renderer.setLayer(registry, LevelData.currentBundle, 19);
					}
				}
				ActiveRegistry.listDepth[115]--;
				if(ActiveRegistry.listDepth[115] < 0){ActiveRegistry.listDepth[115] = 0;}
			}
		}

		LevelData.currentSlot = savedSlot;
		LevelData.tempP = savedTemp;
		LevelData.sharedRecord = savedRecord;
	}

	private static void showItem64Panel(int slot) {
		ActiveRegistry registry = GameScreen.instance.mainLayer;

		int savedSlot = LevelData.currentSlot;
		int savedTemp = LevelData.tempP;
		IntList savedRecord = LevelData.sharedRecord;

		LevelData.currentSlot = slot;

		{
			IntList list = ActiveRegistry.lists[68];

			ActiveRegistry.listDepth[68]++;
			for (int idx = 0; idx < list.size; idx++) {
				if (list.items[idx] != -1) {
					LevelData.tempP = list.items[idx];

					{
						showPurchasePanel(LevelData.tempP); 
					}
				}
			}
			ActiveRegistry.listDepth[68]--;
			if(ActiveRegistry.listDepth[68] < 0){ActiveRegistry.listDepth[68] = 0;}
		}

		setItem64YesMarker(LevelData.currentSlot); 

		{
			IntList list = ActiveRegistry.lists[68];

			ActiveRegistry.listDepth[68]++;
			for (int idx = 0; idx < list.size; idx++) {
				if (list.items[idx] != -1) {
					LevelData.tempP = list.items[idx];

					registry.getBundle(LevelData.tempP).setText(2, Strings.texts[69]);
				}
			}
			ActiveRegistry.listDepth[68]--;
			if(ActiveRegistry.listDepth[68] < 0){ActiveRegistry.listDepth[68] = 0;}
		}

		// The test is the reverse of item 66's. A value of 0 means the item can be bought and shows
		// the cost; any other value shows texts[32].
		if (LevelData.defaultValues[9] == 0L) {

			{
				IntList list = ActiveRegistry.lists[68];

				ActiveRegistry.listDepth[68]++;
				for (int idx = 0; idx < list.size; idx++) {
					if (list.items[idx] != -1) {
						LevelData.tempP = list.items[idx];

						registry.getBundle(LevelData.tempP).setText(0, Strings.texts[70]);
						registry.getBundle(LevelData.tempP).setText(1, Integer.toString(Numbers.toInt(((Integer)LevelData.reserveD.get(LevelData.currentSlot)).intValue())));
					}
				}
				ActiveRegistry.listDepth[68]--;
				if(ActiveRegistry.listDepth[68] < 0){ActiveRegistry.listDepth[68] = 0;}
			}

		} else {

			{
				IntList list = ActiveRegistry.lists[68];

				ActiveRegistry.listDepth[68]++;
				for (int idx = 0; idx < list.size; idx++) {
					if (list.items[idx] != -1) {
						LevelData.tempP = list.items[idx];

						registry.getBundle(LevelData.tempP).setText(0, Strings.texts[70]);
						registry.getBundle(LevelData.tempP).setText(1, Strings.texts[32]);
					}
				}
				ActiveRegistry.listDepth[68]--;
				if(ActiveRegistry.listDepth[68] < 0){ActiveRegistry.listDepth[68] = 0;}
			}
		}

		LevelData.currentSlot = savedSlot;
		LevelData.tempP = savedTemp;
		LevelData.sharedRecord = savedRecord;
	}

	private static void buyItem64(int slot) {
		int savedSlot = LevelData.currentSlot;
		int savedTemp = LevelData.tempP;
		IntList savedRecord = LevelData.sharedRecord;

		LevelData.currentSlot = slot;

		// The item can be bought only while defaultValues[9] is 0. Paying stores 2880, which
		// closes it until something resets it to 0.
		if (LevelData.defaultValues[9] == 0L) {
			if (LevelData.persistentValues[7] < ((Integer)LevelData.reserveD.get(LevelData.currentSlot)).intValue()) {
				closePurchasePanel(LevelData.currentSlot); 
			} else {
				Renderer.play(0, 64, 0, false);
				// Same deduction as buyItem66. For example, a balance of 3000 with a cost of
				// 2880 becomes 120.
				LevelData.persistentValues[7] -= ((Integer)LevelData.reserveD.get(LevelData.currentSlot)).intValue();
				LevelData.defaultValues[9] = 2880;
				closePurchasePanel(LevelData.currentSlot); 
			}
		} else {
			closePurchasePanel(LevelData.currentSlot); 
		}

		// Refreshes labels on every path, whether or not anything was charged.
		writeItem64Labels(LevelData.currentSlot); 

		LevelData.currentSlot = savedSlot;
		LevelData.tempP = savedTemp;
		LevelData.sharedRecord = savedRecord;
	}

	private static void setItem64YesMarker(int slot) {
		ActiveRegistry registry = GameScreen.instance.mainLayer;

		int savedSlot = LevelData.currentSlot;
		int savedTemp = LevelData.tempP;
		IntList savedRecord = LevelData.sharedRecord;

		LevelData.currentSlot = slot;

		// Mirrors the test in buyItem64: state 18 only when that method would charge,
		// otherwise state 19.
		if (LevelData.defaultValues[9] == 0L) {
			if (LevelData.persistentValues[7] >= ((Integer)LevelData.reserveD.get(LevelData.currentSlot)).intValue()) {

				{
					IntList list = ActiveRegistry.lists[115];

					ActiveRegistry.listDepth[115]++;
					for (int idx = 0; idx < list.size; idx++) {
						if (list.items[idx] != -1) {
							LevelData.tempP = list.items[idx];

							LevelData.currentBundle = registry.getBundle(LevelData.tempP);

							Renderer.setLayer(registry, LevelData.currentBundle, 18);
						}
					}
					ActiveRegistry.listDepth[115]--;
					if(ActiveRegistry.listDepth[115] < 0){ActiveRegistry.listDepth[115] = 0;}
				}

			} else {

				{
					IntList list = ActiveRegistry.lists[115];

					ActiveRegistry.listDepth[115]++;
					for (int idx = 0; idx < list.size; idx++) {
						if (list.items[idx] != -1) {
							LevelData.tempP = list.items[idx];

							LevelData.currentBundle = registry.getBundle(LevelData.tempP);

							Renderer.setLayer(registry, LevelData.currentBundle, 19);
						}
					}
					ActiveRegistry.listDepth[115]--;
					if(ActiveRegistry.listDepth[115] < 0){ActiveRegistry.listDepth[115] = 0;}
				}
			}
		} else {

			{
				IntList list = ActiveRegistry.lists[115];

				ActiveRegistry.listDepth[115]++;
				for (int idx = 0; idx < list.size; idx++) {
					if (list.items[idx] != -1) {
						LevelData.tempP = list.items[idx];

						LevelData.currentBundle = registry.getBundle(LevelData.tempP);

						Renderer.setLayer(registry, LevelData.currentBundle, 19);
					}
				}
				ActiveRegistry.listDepth[115]--;
				if(ActiveRegistry.listDepth[115] < 0){ActiveRegistry.listDepth[115] = 0;}
			}
		}

		LevelData.currentSlot = savedSlot;
		LevelData.tempP = savedTemp;
		LevelData.sharedRecord = savedRecord;
	}

	/**
	 * Makes every live member of groups 68, 115 and 116 visible, and resets reserveD to 2880 for
	 * each live group 57 member. 2880 matches the cost startCountdown assigns.
	 */
	private static void showPurchasePanel(int slot) {
		ActiveRegistry registry = GameScreen.instance.mainLayer;

		int savedSlot = LevelData.currentSlot;
		int savedTemp = LevelData.tempP;
		IntList savedRecord = LevelData.sharedRecord;

		LevelData.currentSlot = slot;

		{
			IntList list = ActiveRegistry.lists[68];

			ActiveRegistry.listDepth[68]++;
			for (int idx = 0; idx < list.size; idx++) {
				if (list.items[idx] != -1) {
					LevelData.tempP = list.items[idx];

					LevelData.currentBundle = registry.getBundle(LevelData.tempP);

					Renderer.setVisible(LevelData.currentBundle, true);

				}
			}
			ActiveRegistry.listDepth[68]--;
			if(ActiveRegistry.listDepth[68] < 0){ActiveRegistry.listDepth[68] = 0;}
		}

		{
			IntList list = ActiveRegistry.lists[115];

			ActiveRegistry.listDepth[115]++;
			for (int idx = 0; idx < list.size; idx++) {
				if (list.items[idx] != -1) {
					LevelData.tempP = list.items[idx];

					LevelData.currentBundle = registry.getBundle(LevelData.tempP);

					Renderer.setVisible(LevelData.currentBundle, true);

				}
			}
			ActiveRegistry.listDepth[115]--;
			if(ActiveRegistry.listDepth[115] < 0){ActiveRegistry.listDepth[115] = 0;}
		}

		{
			IntList list = ActiveRegistry.lists[116];

			ActiveRegistry.listDepth[116]++;
			for (int idx = 0; idx < list.size; idx++) {
				if (list.items[idx] != -1) {
					LevelData.tempP = list.items[idx];

					LevelData.currentBundle = registry.getBundle(LevelData.tempP);

					Renderer.setVisible(LevelData.currentBundle, true);

				}
			}
			ActiveRegistry.listDepth[116]--;
			if(ActiveRegistry.listDepth[116] < 0){ActiveRegistry.listDepth[116] = 0;}
		}

		{
			IntList list = ActiveRegistry.lists[57];

			ActiveRegistry.listDepth[57]++;
			for (int idx = 0; idx < list.size; idx++) {
				if (list.items[idx] != -1) {
					LevelData.tempP = list.items[idx];

					LevelData.reserveD.put(LevelData.tempP, new Integer(2880));

				}
			}
			ActiveRegistry.listDepth[57]--;
			if(ActiveRegistry.listDepth[57] < 0){ActiveRegistry.listDepth[57] = 0;}
		}

		LevelData.currentSlot = savedSlot;
		LevelData.tempP = savedTemp;
		LevelData.sharedRecord = savedRecord;
	}

	/**
	 * Copies the slot's reserveE, reserveD and reserveC into defaultValues[10], [11] and [12].
	 * applyAllFlagged and applyAllFlaggedSwapped pass those three values to assignSlotValues, so they use
	 * whatever this method stored last.
	 */
	private static void copyReservesToDefaults(int slot) {
		int savedSlot = LevelData.currentSlot;
		int savedTemp = LevelData.tempP;
		IntList savedRecord = LevelData.sharedRecord;

		LevelData.currentSlot = slot;

		LevelData.defaultValues[10] = ((Integer)LevelData.reserveE.get(LevelData.currentSlot)).intValue();
		LevelData.defaultValues[11] = ((Integer)LevelData.reserveD.get(LevelData.currentSlot)).intValue();
		LevelData.defaultValues[12] = ((Integer)LevelData.reserveC.get(LevelData.currentSlot)).intValue();

		LevelData.currentSlot = savedSlot;
		LevelData.tempP = savedTemp;
		LevelData.sharedRecord = savedRecord;
	}

	private static void dispatchReserveBItems(int slot) {
		int savedSlot = LevelData.currentSlot;
		int savedTemp = LevelData.tempP;
		IntList savedRecord = LevelData.sharedRecord;

		LevelData.currentSlot = slot;

		if (43200L < 23040L) {

			int savedInnerTemp = LevelData.tempP;
			ItemList list1 = (ItemList)LevelData.reserveD.get(LevelData.currentSlot);
			list1.beginIteration();
			for (int idx = 0; idx < list1.size(); idx++) {
				if (list1.isSet(idx)) {
					LevelData.tempP = list1.get(idx);

					dispatchBucket(LevelData.tempP, 43200L); 

				}
			}
			list1.endIteration();
			LevelData.tempP = savedInnerTemp;

		} else {

			int savedInnerTemp = LevelData.tempP;
			ItemList list1 = (ItemList)LevelData.reserveB.get(LevelData.currentSlot);
			list1.beginIteration();
			for (int idx = 0; idx < list1.size(); idx++) {
				if (list1.isSet(idx)) {
					LevelData.tempP = list1.get(idx);

					dispatchBucket(LevelData.tempP, 20160L); 

				}
			}
			list1.endIteration();
			LevelData.tempP = savedInnerTemp;
		}

		LevelData.currentSlot = savedSlot;
		LevelData.tempP = savedTemp;
		LevelData.sharedRecord = savedRecord;
	}

	private static void applyAllFlagged(int slot) {
		int savedSlot = LevelData.currentSlot;
		int savedTemp = LevelData.tempP;
		IntList savedRecord = LevelData.sharedRecord;

		LevelData.currentSlot = slot;

		{
			// The four passes run one after another over the reserveD and reserveB lists. Each
			// pass ends its iteration and restores tempP before the next one starts, so every pass
			// begins from the same outer cursor.
			int savedInnerTemp = LevelData.tempP;
			ItemList list1 = (ItemList)LevelData.reserveD.get(LevelData.currentSlot);
			list1.beginIteration();
			for (int idx = 0; idx < list1.size(); idx++) {
				if (list1.isSet(idx)) {
					LevelData.tempP = list1.get(idx);

					refreshPrimaryLists(LevelData.tempP); 

				}
			}
			list1.endIteration();
			LevelData.tempP = savedInnerTemp;

			ItemList list2 = (ItemList)LevelData.reserveB.get(LevelData.currentSlot);
			list2.beginIteration();
			for (int idx = 0; idx < list2.size(); idx++) {
				if (list2.isSet(idx)) {
					LevelData.tempP = list2.get(idx);

					dispatchBucket(LevelData.tempP, 0L);

				}
			}
			list2.endIteration();
			LevelData.tempP = savedInnerTemp;

			ItemList list3 = (ItemList)LevelData.reserveD.get(LevelData.currentSlot);
			list3.beginIteration();
			for (int idx = 0; idx < list3.size(); idx++) {
				if (list3.isSet(idx)) {
					LevelData.tempP = list3.get(idx);

					// assignSlotValues reads defaultValues[10..12] as copyReservesToDefaults last stored
					// them.
					assignSlotValues(LevelData.tempP, 20160L, 
											 LevelData.defaultValues[10],LevelData.defaultValues[11],LevelData.defaultValues[12]);

				}
			}
			list3.endIteration();
			LevelData.tempP = savedInnerTemp;

			ItemList list4 = (ItemList)LevelData.reserveB.get(LevelData.currentSlot);
			list4.beginIteration();
			for (int idx = 0; idx < list4.size(); idx++) {
				if (list4.isSet(idx)) {
					LevelData.tempP = list4.get(idx);

					refreshPrimaryLists(LevelData.tempP); 

				}
			}
			list4.endIteration();
			LevelData.tempP = savedInnerTemp;
		}

		LevelData.currentSlot = savedSlot;
		LevelData.tempP = savedTemp;
		LevelData.sharedRecord = savedRecord;
	}

	private static void applyAllFlaggedSwapped(int slot) {
		int savedSlot = LevelData.currentSlot;
		int savedTemp = LevelData.tempP;
		IntList savedRecord = LevelData.sharedRecord;

		LevelData.currentSlot = slot;

		{
			// Mirrors applyAllFlagged with the lists swapped: refresh over reserveB, dispatch over
			// reserveD with 20160, assign over reserveB with 0, then refresh over reserveD.
			int savedInnerTemp = LevelData.tempP;
			ItemList list1 = (ItemList)LevelData.reserveB.get(LevelData.currentSlot);
			list1.beginIteration();
			for (int idx = 0; idx < list1.size(); idx++) {
				if (list1.isSet(idx)) {
					LevelData.tempP = list1.get(idx);

					refreshSecondaryLists(LevelData.tempP); 

				}
			}
			list1.endIteration();
			LevelData.tempP = savedInnerTemp;

			ItemList list2 = (ItemList)LevelData.reserveD.get(LevelData.currentSlot);
			list2.beginIteration();
			for (int idx = 0; idx < list2.size(); idx++) {
				if (list2.isSet(idx)) {
					LevelData.tempP = list2.get(idx);

					dispatchBucket(LevelData.tempP, 20160L);

				}
			}
			list2.endIteration();
			LevelData.tempP = savedInnerTemp;

			ItemList list3 = (ItemList)LevelData.reserveB.get(LevelData.currentSlot);
			list3.beginIteration();
			for (int idx = 0; idx < list3.size(); idx++) {
				if (list3.isSet(idx)) {
					LevelData.tempP = list3.get(idx);

					assignSlotValues(LevelData.tempP, 0L, 
											 LevelData.defaultValues[10],LevelData.defaultValues[11],LevelData.defaultValues[12]);

				}
			}
			list3.endIteration();
			LevelData.tempP = savedInnerTemp;

			ItemList list4 = (ItemList)LevelData.reserveD.get(LevelData.currentSlot);
			list4.beginIteration();
			for (int idx = 0; idx < list4.size(); idx++) {
				if (list4.isSet(idx)) {
					LevelData.tempP = list4.get(idx);

					refreshSecondaryLists(LevelData.tempP); 

				}
			}
			list4.endIteration();
			LevelData.tempP = savedInnerTemp;
		}

		// Called with all zeros only after the four passes have finished.
		applyRangeEffects(LevelData.currentSlot, 0L, 0L, 0L, 0L); 

		LevelData.currentSlot = savedSlot;
		LevelData.tempP = savedTemp;
		LevelData.sharedRecord = savedRecord;
	}

	private static void startCountdown(int slot) {
		ActiveRegistry registry = GameScreen.instance.mainLayer;

		int savedSlot = LevelData.currentSlot;
		int savedTemp = LevelData.tempP;
		IntList savedRecord = LevelData.sharedRecord;

		LevelData.currentSlot = slot;

		LevelData.currentBundle = registry.getBundle(LevelData.currentSlot);

		Renderer.setVisible(LevelData.currentBundle, true);

		// Sets reserveD to the same 2880 that showPurchasePanel uses. reserveE starts at 28800.
		LevelData.reserveD.put(LevelData.currentSlot, new Integer(2880));
		LevelData.reserveE.put(LevelData.currentSlot, new Integer(28800));

		registry.getBundle(LevelData.currentSlot).setText(0, Integer.toString(Numbers.toInt(((Integer)LevelData.reserveE.get(LevelData.currentSlot)).intValue())));
		Renderer.scheduleEvent(15, LevelData.currentSlot, LevelData.currentBundle.stamp, 1000, true); 

		LevelData.currentSlot = savedSlot;
		LevelData.tempP = savedTemp;
		LevelData.sharedRecord = savedRecord;
	}

	private static void hideCountdown(int slot) {
		ActiveRegistry registry = GameScreen.instance.mainLayer;

		int savedSlot = LevelData.currentSlot;
		int savedTemp = LevelData.tempP;
		IntList savedRecord = LevelData.sharedRecord;

		LevelData.currentSlot = slot;

		// Zeroes the slot's reserveD and hides its object. Within this class, only startCountdown or
		// showPurchasePanel makes such an object visible again.
		LevelData.reserveD.put(LevelData.currentSlot, new Integer(0));

		LevelData.currentBundle = registry.getBundle(LevelData.currentSlot);

		Renderer.setVisible(LevelData.currentBundle, false);

		LevelData.currentSlot = savedSlot;
		LevelData.tempP = savedTemp;
		LevelData.sharedRecord = savedRecord;
	}

	private static void stopSprite(int slot) {
		ActiveRegistry registry = GameScreen.instance.mainLayer;

		int savedSlot = LevelData.currentSlot;
		int savedTemp = LevelData.tempP;
		IntList savedRecord = LevelData.sharedRecord;

		LevelData.currentSlot = slot;

		LevelData.currentBundle = registry.getBundle(LevelData.currentSlot);

		// The x offset is polarX and the y offset the negated polarY, both of length 0 at
		// 259200.
		Renderer.move(LevelData.currentBundle, (int)MathUtil.polarX(0, 259200L), -(int)MathUtil.polarY(0, 259200L)); 

		LevelData.currentSlot = savedSlot;
		LevelData.tempP = savedTemp;
		LevelData.sharedRecord = savedRecord;
	}

    /**
     * Shifts the slot's chained lists one stage toward reserveD. First the selected reserveD
     * values are drawn and reserveD is trimmed. Then, in turn, each list receives the selected
     * values of the list after it: reserveB, then 25, 23, 21, 19, 17 and 15. Last, a new widget is
     * appended to bufferFifteen. The order matters: each list hands on its values and is trimmed
     * before it is refilled, so a value moves at most one stage per call. Running the steps in the
     * opposite order would carry values several stages at once.
     */
    private static void refreshPrimaryLists(int slot) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        // Save the shared context; it is restored before returning.
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        int pBeforeDraw = LevelData.tempP;
        ItemList drawSource = (ItemList) LevelData.reserveD.get(LevelData.currentSlot);
        // Every beginIteration is paired with endIteration after the loop. Any early exit added
        // inside the loop must still reach endIteration.
        drawSource.beginIteration();
        for (int index = 0; index < drawSource.size(); index++) {
            if (drawSource.isSet(index)) {
                // tempP carries the current value for the call below. It is put back right after
                // the loop, so the next stage starts from the same tempP.
                LevelData.tempP = drawSource.get(index);
                Renderer.detach(registry, LevelData.tempP);
            }
        }
        drawSource.endIteration();
        LevelData.tempP = pBeforeDraw;
        ItemList reserveDList = (ItemList) LevelData.reserveD.get(LevelData.currentSlot);
        // When count is above zero, the map entry is replaced with the result of clone() and read
        // back. This way the trim below acts on the object now stored for this slot. The same
        // replace-then-reread step comes before every add and trim in this file.
        if (reserveDList.lockCount > 0) {
            LevelData.reserveD.put(LevelData.currentSlot, reserveDList.clone());
            reserveDList = (ItemList) LevelData.reserveD.get(LevelData.currentSlot);
        }
        reserveDList.clear();
        int pBeforeReserveB = LevelData.tempP;
        ItemList reserveBSource = (ItemList) LevelData.reserveB.get(LevelData.currentSlot);
        reserveBSource.beginIteration();
        for (int index = 0; index < reserveBSource.size(); index++) {
            if (reserveBSource.isSet(index)) {
                LevelData.tempP = reserveBSource.get(index);
                ItemList target = (ItemList) LevelData.reserveD.get(LevelData.currentSlot);
                if (target.lockCount > 0) {
                    LevelData.reserveD.put(LevelData.currentSlot, target.clone());
                    target = (ItemList) LevelData.reserveD.get(LevelData.currentSlot);
                }
                target.add(LevelData.tempP);
            }
        }
        reserveBSource.endIteration();
        LevelData.tempP = pBeforeReserveB;
        ItemList reserveBList = (ItemList) LevelData.reserveB.get(LevelData.currentSlot);
        if (reserveBList.lockCount > 0) {
            LevelData.reserveB.put(LevelData.currentSlot, reserveBList.clone());
            reserveBList = (ItemList) LevelData.reserveB.get(LevelData.currentSlot);
        }
        reserveBList.clear();
        int pBeforeTwentyFive = LevelData.tempP;
        ItemList twentyFiveSource = (ItemList) LevelData.bufferTwentyFive.get(LevelData.currentSlot);
        twentyFiveSource.beginIteration();
        for (int index = 0; index < twentyFiveSource.size(); index++) {
            if (twentyFiveSource.isSet(index)) {
                LevelData.tempP = twentyFiveSource.get(index);
                ItemList target = (ItemList) LevelData.reserveB.get(LevelData.currentSlot);
                if (target.lockCount > 0) {
                    LevelData.reserveB.put(LevelData.currentSlot, target.clone());
                    target = (ItemList) LevelData.reserveB.get(LevelData.currentSlot);
                }
                target.add(LevelData.tempP);
            }
        }
        twentyFiveSource.endIteration();
        LevelData.tempP = pBeforeTwentyFive;
        ItemList twentyFiveList = (ItemList) LevelData.bufferTwentyFive.get(LevelData.currentSlot);
        if (twentyFiveList.lockCount > 0) {
            LevelData.bufferTwentyFive.put(LevelData.currentSlot, twentyFiveList.clone());
            twentyFiveList = (ItemList) LevelData.bufferTwentyFive.get(LevelData.currentSlot);
        }
        twentyFiveList.clear();
        int pBeforeTwentyThree = LevelData.tempP;
        ItemList twentyThreeSource = (ItemList) LevelData.bufferTwentyThree.get(LevelData.currentSlot);
        twentyThreeSource.beginIteration();
        for (int index = 0; index < twentyThreeSource.size(); index++) {
            if (twentyThreeSource.isSet(index)) {
                LevelData.tempP = twentyThreeSource.get(index);
                ItemList target = (ItemList) LevelData.bufferTwentyFive.get(LevelData.currentSlot);
                if (target.lockCount > 0) {
                    LevelData.bufferTwentyFive.put(LevelData.currentSlot, target.clone());
                    target = (ItemList) LevelData.bufferTwentyFive.get(LevelData.currentSlot);
                }
                target.add(LevelData.tempP);
            }
        }
        twentyThreeSource.endIteration();
        LevelData.tempP = pBeforeTwentyThree;
        ItemList twentyThreeList = (ItemList) LevelData.bufferTwentyThree.get(LevelData.currentSlot);
        if (twentyThreeList.lockCount > 0) {
            LevelData.bufferTwentyThree.put(LevelData.currentSlot, twentyThreeList.clone());
            twentyThreeList = (ItemList) LevelData.bufferTwentyThree.get(LevelData.currentSlot);
        }
        twentyThreeList.clear();
        int pBeforeTwentyOne = LevelData.tempP;
        ItemList twentyOneSource = (ItemList) LevelData.bufferTwentyOne.get(LevelData.currentSlot);
        twentyOneSource.beginIteration();
        for (int index = 0; index < twentyOneSource.size(); index++) {
            if (twentyOneSource.isSet(index)) {
                LevelData.tempP = twentyOneSource.get(index);
                ItemList target = (ItemList) LevelData.bufferTwentyThree.get(LevelData.currentSlot);
                if (target.lockCount > 0) {
                    LevelData.bufferTwentyThree.put(LevelData.currentSlot, target.clone());
                    target = (ItemList) LevelData.bufferTwentyThree.get(LevelData.currentSlot);
                }
                target.add(LevelData.tempP);
            }
        }
        twentyOneSource.endIteration();
        LevelData.tempP = pBeforeTwentyOne;
        ItemList twentyOneList = (ItemList) LevelData.bufferTwentyOne.get(LevelData.currentSlot);
        if (twentyOneList.lockCount > 0) {
            LevelData.bufferTwentyOne.put(LevelData.currentSlot, twentyOneList.clone());
            twentyOneList = (ItemList) LevelData.bufferTwentyOne.get(LevelData.currentSlot);
        }
        twentyOneList.clear();
        int pBeforeNineteen = LevelData.tempP;
        ItemList nineteenSource = (ItemList) LevelData.bufferNineteen.get(LevelData.currentSlot);
        nineteenSource.beginIteration();
        for (int index = 0; index < nineteenSource.size(); index++) {
            if (nineteenSource.isSet(index)) {
                LevelData.tempP = nineteenSource.get(index);
                ItemList target = (ItemList) LevelData.bufferTwentyOne.get(LevelData.currentSlot);
                if (target.lockCount > 0) {
                    LevelData.bufferTwentyOne.put(LevelData.currentSlot, target.clone());
                    target = (ItemList) LevelData.bufferTwentyOne.get(LevelData.currentSlot);
                }
                target.add(LevelData.tempP);
            }
        }
        nineteenSource.endIteration();
        LevelData.tempP = pBeforeNineteen;
        ItemList nineteenList = (ItemList) LevelData.bufferNineteen.get(LevelData.currentSlot);
        if (nineteenList.lockCount > 0) {
            LevelData.bufferNineteen.put(LevelData.currentSlot, nineteenList.clone());
            nineteenList = (ItemList) LevelData.bufferNineteen.get(LevelData.currentSlot);
        }
        nineteenList.clear();
        int pBeforeSeventeen = LevelData.tempP;
        ItemList seventeenSource = (ItemList) LevelData.bufferSeventeen.get(LevelData.currentSlot);
        seventeenSource.beginIteration();
        for (int index = 0; index < seventeenSource.size(); index++) {
            if (seventeenSource.isSet(index)) {
                LevelData.tempP = seventeenSource.get(index);
                ItemList target = (ItemList) LevelData.bufferNineteen.get(LevelData.currentSlot);
                if (target.lockCount > 0) {
                    LevelData.bufferNineteen.put(LevelData.currentSlot, target.clone());
                    target = (ItemList) LevelData.bufferNineteen.get(LevelData.currentSlot);
                }
                target.add(LevelData.tempP);
            }
        }
        seventeenSource.endIteration();
        LevelData.tempP = pBeforeSeventeen;
        ItemList seventeenList = (ItemList) LevelData.bufferSeventeen.get(LevelData.currentSlot);
        if (seventeenList.lockCount > 0) {
            LevelData.bufferSeventeen.put(LevelData.currentSlot, seventeenList.clone());
            seventeenList = (ItemList) LevelData.bufferSeventeen.get(LevelData.currentSlot);
        }
        seventeenList.clear();
        int pBeforeFifteen = LevelData.tempP;
        ItemList fifteenSource = (ItemList) LevelData.bufferFifteen.get(LevelData.currentSlot);
        fifteenSource.beginIteration();
        for (int index = 0; index < fifteenSource.size(); index++) {
            if (fifteenSource.isSet(index)) {
                LevelData.tempP = fifteenSource.get(index);
                ItemList target = (ItemList) LevelData.bufferSeventeen.get(LevelData.currentSlot);
                if (target.lockCount > 0) {
                    LevelData.bufferSeventeen.put(LevelData.currentSlot, target.clone());
                    target = (ItemList) LevelData.bufferSeventeen.get(LevelData.currentSlot);
                }
                target.add(LevelData.tempP);
            }
        }
        fifteenSource.endIteration();
        LevelData.tempP = pBeforeFifteen;
        ItemList fifteenList = (ItemList) LevelData.bufferFifteen.get(LevelData.currentSlot);
        if (fifteenList.lockCount > 0) {
            LevelData.bufferFifteen.put(LevelData.currentSlot, fifteenList.clone());
            fifteenList = (ItemList) LevelData.bufferFifteen.get(LevelData.currentSlot);
        }
        fifteenList.clear();
        // The new widget's scripts run with currentSlot set to the widget and tempQ set to the
        // owning slot. Both are put back right after the widget is recorded in the owner's
        // bufferFifteen.
        int widget = WidgetBuilder.createWidgetByIndex(117, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, true);
        int slotBeforeWidget = LevelData.currentSlot;
        int qBeforeWidget = LevelData.tempQ;
        LevelData.tempQ = LevelData.currentSlot;
        LevelData.currentSlot = widget;
        WidgetBuilder.runWidgetScripts(widget);
        // tempQ still holds the owner here, so the widget is listed under the owner, not under
        // itself.
        ItemList widgetOwner = (ItemList) LevelData.bufferFifteen.get(LevelData.tempQ);
        if (widgetOwner.lockCount > 0) {
            LevelData.bufferFifteen.put(LevelData.tempQ, widgetOwner.clone());
            widgetOwner = (ItemList) LevelData.bufferFifteen.get(LevelData.tempQ);
        }
        widgetOwner.add(LevelData.currentSlot);
        LevelData.currentSlot = slotBeforeWidget;
        LevelData.tempQ = qBeforeWidget;
        // Only currentSlot, tempP and sharedRecord are restored. currentBundle is not part of the
        // saved context.
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * The mirror of refreshPrimaryLists, running in the other direction. bufferFifteen is drawn
     * and trimmed, and each list then takes the selected values of the next one toward reserveD:
     * 17, 19, 21, 23, 25, reserveB, reserveD. The new widget is appended to reserveD. The same
     * ordering rule holds: hand on, trim, then refill.
     */
    private static void refreshSecondaryLists(int slot) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        int pBeforeDraw = LevelData.tempP;
        ItemList drawSource = (ItemList) LevelData.bufferFifteen.get(LevelData.currentSlot);
        drawSource.beginIteration();
        for (int index = 0; index < drawSource.size(); index++) {
            if (drawSource.isSet(index)) {
                LevelData.tempP = drawSource.get(index);
                Renderer.detach(registry, LevelData.tempP);
            }
        }
        drawSource.endIteration();
        LevelData.tempP = pBeforeDraw;
        ItemList fifteenList = (ItemList) LevelData.bufferFifteen.get(LevelData.currentSlot);
        if (fifteenList.lockCount > 0) {
            LevelData.bufferFifteen.put(LevelData.currentSlot, fifteenList.clone());
            fifteenList = (ItemList) LevelData.bufferFifteen.get(LevelData.currentSlot);
        }
        fifteenList.clear();
        int pBeforeSeventeen = LevelData.tempP;
        ItemList seventeenSource = (ItemList) LevelData.bufferSeventeen.get(LevelData.currentSlot);
        seventeenSource.beginIteration();
        for (int index = 0; index < seventeenSource.size(); index++) {
            if (seventeenSource.isSet(index)) {
                LevelData.tempP = seventeenSource.get(index);
                ItemList target = (ItemList) LevelData.bufferFifteen.get(LevelData.currentSlot);
                if (target.lockCount > 0) {
                    LevelData.bufferFifteen.put(LevelData.currentSlot, target.clone());
                    target = (ItemList) LevelData.bufferFifteen.get(LevelData.currentSlot);
                }
                target.add(LevelData.tempP);
            }
        }
        seventeenSource.endIteration();
        LevelData.tempP = pBeforeSeventeen;
        ItemList seventeenList = (ItemList) LevelData.bufferSeventeen.get(LevelData.currentSlot);
        if (seventeenList.lockCount > 0) {
            LevelData.bufferSeventeen.put(LevelData.currentSlot, seventeenList.clone());
            seventeenList = (ItemList) LevelData.bufferSeventeen.get(LevelData.currentSlot);
        }
        seventeenList.clear();
        int pBeforeNineteen = LevelData.tempP;
        ItemList nineteenSource = (ItemList) LevelData.bufferNineteen.get(LevelData.currentSlot);
        nineteenSource.beginIteration();
        for (int index = 0; index < nineteenSource.size(); index++) {
            if (nineteenSource.isSet(index)) {
                LevelData.tempP = nineteenSource.get(index);
                ItemList target = (ItemList) LevelData.bufferSeventeen.get(LevelData.currentSlot);
                if (target.lockCount > 0) {
                    LevelData.bufferSeventeen.put(LevelData.currentSlot, target.clone());
                    target = (ItemList) LevelData.bufferSeventeen.get(LevelData.currentSlot);
                }
                target.add(LevelData.tempP);
            }
        }
        nineteenSource.endIteration();
        LevelData.tempP = pBeforeNineteen;
        ItemList nineteenList = (ItemList) LevelData.bufferNineteen.get(LevelData.currentSlot);
        if (nineteenList.lockCount > 0) {
            LevelData.bufferNineteen.put(LevelData.currentSlot, nineteenList.clone());
            nineteenList = (ItemList) LevelData.bufferNineteen.get(LevelData.currentSlot);
        }
        nineteenList.clear();
        int pBeforeTwentyOne = LevelData.tempP;
        ItemList twentyOneSource = (ItemList) LevelData.bufferTwentyOne.get(LevelData.currentSlot);
        twentyOneSource.beginIteration();
        for (int index = 0; index < twentyOneSource.size(); index++) {
            if (twentyOneSource.isSet(index)) {
                LevelData.tempP = twentyOneSource.get(index);
                ItemList target = (ItemList) LevelData.bufferNineteen.get(LevelData.currentSlot);
                if (target.lockCount > 0) {
                    LevelData.bufferNineteen.put(LevelData.currentSlot, target.clone());
                    target = (ItemList) LevelData.bufferNineteen.get(LevelData.currentSlot);
                }
                target.add(LevelData.tempP);
            }
        }
        twentyOneSource.endIteration();
        LevelData.tempP = pBeforeTwentyOne;
        ItemList twentyOneList = (ItemList) LevelData.bufferTwentyOne.get(LevelData.currentSlot);
        if (twentyOneList.lockCount > 0) {
            LevelData.bufferTwentyOne.put(LevelData.currentSlot, twentyOneList.clone());
            twentyOneList = (ItemList) LevelData.bufferTwentyOne.get(LevelData.currentSlot);
        }
        twentyOneList.clear();
        int pBeforeTwentyThree = LevelData.tempP;
        ItemList twentyThreeSource = (ItemList) LevelData.bufferTwentyThree.get(LevelData.currentSlot);
        twentyThreeSource.beginIteration();
        for (int index = 0; index < twentyThreeSource.size(); index++) {
            if (twentyThreeSource.isSet(index)) {
                LevelData.tempP = twentyThreeSource.get(index);
                ItemList target = (ItemList) LevelData.bufferTwentyOne.get(LevelData.currentSlot);
                if (target.lockCount > 0) {
                    LevelData.bufferTwentyOne.put(LevelData.currentSlot, target.clone());
                    target = (ItemList) LevelData.bufferTwentyOne.get(LevelData.currentSlot);
                }
                target.add(LevelData.tempP);
            }
        }
        twentyThreeSource.endIteration();
        LevelData.tempP = pBeforeTwentyThree;
        ItemList twentyThreeList = (ItemList) LevelData.bufferTwentyThree.get(LevelData.currentSlot);
        if (twentyThreeList.lockCount > 0) {
            LevelData.bufferTwentyThree.put(LevelData.currentSlot, twentyThreeList.clone());
            twentyThreeList = (ItemList) LevelData.bufferTwentyThree.get(LevelData.currentSlot);
        }
        twentyThreeList.clear();
        int pBeforeTwentyFive = LevelData.tempP;
        ItemList twentyFiveSource = (ItemList) LevelData.bufferTwentyFive.get(LevelData.currentSlot);
        twentyFiveSource.beginIteration();
        for (int index = 0; index < twentyFiveSource.size(); index++) {
            if (twentyFiveSource.isSet(index)) {
                LevelData.tempP = twentyFiveSource.get(index);
                ItemList target = (ItemList) LevelData.bufferTwentyThree.get(LevelData.currentSlot);
                if (target.lockCount > 0) {
                    LevelData.bufferTwentyThree.put(LevelData.currentSlot, target.clone());
                    target = (ItemList) LevelData.bufferTwentyThree.get(LevelData.currentSlot);
                }
                target.add(LevelData.tempP);
            }
        }
        twentyFiveSource.endIteration();
        LevelData.tempP = pBeforeTwentyFive;
        ItemList twentyFiveList = (ItemList) LevelData.bufferTwentyFive.get(LevelData.currentSlot);
        if (twentyFiveList.lockCount > 0) {
            LevelData.bufferTwentyFive.put(LevelData.currentSlot, twentyFiveList.clone());
            twentyFiveList = (ItemList) LevelData.bufferTwentyFive.get(LevelData.currentSlot);
        }
        twentyFiveList.clear();
        int pBeforeReserveB = LevelData.tempP;
        ItemList reserveBSource = (ItemList) LevelData.reserveB.get(LevelData.currentSlot);
        reserveBSource.beginIteration();
        for (int index = 0; index < reserveBSource.size(); index++) {
            if (reserveBSource.isSet(index)) {
                LevelData.tempP = reserveBSource.get(index);
                ItemList target = (ItemList) LevelData.bufferTwentyFive.get(LevelData.currentSlot);
                if (target.lockCount > 0) {
                    LevelData.bufferTwentyFive.put(LevelData.currentSlot, target.clone());
                    target = (ItemList) LevelData.bufferTwentyFive.get(LevelData.currentSlot);
                }
                target.add(LevelData.tempP);
            }
        }
        reserveBSource.endIteration();
        LevelData.tempP = pBeforeReserveB;
        ItemList reserveBList = (ItemList) LevelData.reserveB.get(LevelData.currentSlot);
        if (reserveBList.lockCount > 0) {
            LevelData.reserveB.put(LevelData.currentSlot, reserveBList.clone());
            reserveBList = (ItemList) LevelData.reserveB.get(LevelData.currentSlot);
        }
        reserveBList.clear();
        int pBeforeReserveD = LevelData.tempP;
        ItemList reserveDSource = (ItemList) LevelData.reserveD.get(LevelData.currentSlot);
        reserveDSource.beginIteration();
        for (int index = 0; index < reserveDSource.size(); index++) {
            if (reserveDSource.isSet(index)) {
                LevelData.tempP = reserveDSource.get(index);
                ItemList target = (ItemList) LevelData.reserveB.get(LevelData.currentSlot);
                if (target.lockCount > 0) {
                    LevelData.reserveB.put(LevelData.currentSlot, target.clone());
                    target = (ItemList) LevelData.reserveB.get(LevelData.currentSlot);
                }
                target.add(LevelData.tempP);
            }
        }
        reserveDSource.endIteration();
        LevelData.tempP = pBeforeReserveD;
        ItemList reserveDList = (ItemList) LevelData.reserveD.get(LevelData.currentSlot);
        if (reserveDList.lockCount > 0) {
            LevelData.reserveD.put(LevelData.currentSlot, reserveDList.clone());
            reserveDList = (ItemList) LevelData.reserveD.get(LevelData.currentSlot);
        }
        reserveDList.clear();
        int widget = WidgetBuilder.createWidgetByIndex(117, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, true);
        int slotBeforeWidget = LevelData.currentSlot;
        int qBeforeWidget = LevelData.tempQ;
        LevelData.tempQ = LevelData.currentSlot;
        LevelData.currentSlot = widget;
        WidgetBuilder.runWidgetScripts(widget);
        ItemList widgetOwner = (ItemList) LevelData.reserveD.get(LevelData.tempQ);
        if (widgetOwner.lockCount > 0) {
            LevelData.reserveD.put(LevelData.tempQ, widgetOwner.clone());
            widgetOwner = (ItemList) LevelData.reserveD.get(LevelData.tempQ);
        }
        widgetOwner.add(LevelData.currentSlot);
        LevelData.currentSlot = slotBeforeWidget;
        LevelData.tempQ = qBeforeWidget;
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Builds the loading bar's two ends (type 153) around the slot and then its eight middle pieces (type 154). The first widget is
     * left-aligned with the slot, and the second is right-aligned with it and put on layer 24. The
     * eight entries run left to right from the first widget. Afterwards every member of group 150
     * is made inactive. currentBundle is left pointing at the last entry fetched.
     */
    private static void buildLoadingBarPieces(int slot) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        int firstWidget = WidgetBuilder.createWidgetById(153, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 23, true);
        int slotBeforeFirst = LevelData.currentSlot;
        int qBeforeFirst = LevelData.tempQ;
        LevelData.tempQ = LevelData.currentSlot;
        LevelData.currentSlot = firstWidget;
        LevelData.currentBundle = registry.getBundle(LevelData.currentSlot);
        // 2880/5760 halves each bottom edge, so the widget's vertical middle lines up with the
        // owner's. With owner bottom 11520 and widget bottom 5760, y = trackY + 5760 - 2880 =
        // trackY + 2880. The product is taken in long before dividing, so large edges do not
        // overflow int and no precision is lost early.
        Renderer.setPosition(LevelData.currentBundle, Randomizer.getX(registry, LevelData.tempQ), (int) (Randomizer.getY(registry, LevelData.tempQ) + 2880L * Randomizer.getHeight(registry, LevelData.tempQ) / 5760L - 2880L * Randomizer.getHeight(registry, LevelData.currentSlot) / 5760L));
        // The owner's reserveE becomes 2880 short of the first widget's right edge. The eight
        // entries below are offset from this value, so they start just inside that widget.
        LevelData.reserveE.put(LevelData.tempQ, new Integer((int) (Randomizer.getWidth(registry, LevelData.currentSlot) - 2880L)));
        // The widgets and entries keep their own reserveE values: 28800 for the first widget,
        // 288000 for the second and 57600..259200 for the row entries.
        LevelData.reserveE.put(LevelData.currentSlot, new Integer(28800));
        LevelData.currentSlot = slotBeforeFirst;
        LevelData.tempQ = qBeforeFirst;
        int secondWidget = WidgetBuilder.createWidgetById(153, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 23, true);
        int slotBeforeSecond = LevelData.currentSlot;
        int qBeforeSecond = LevelData.tempQ;
        LevelData.tempQ = LevelData.currentSlot;
        LevelData.currentSlot = secondWidget;
        LevelData.currentBundle = registry.getBundle(LevelData.currentSlot);
        // x = trackX(owner) + rightEdge(owner) - rightEdge(widget) puts the second widget's right
        // edge on the owner's right edge. The vertical centring matches the first widget.
        Renderer.setPosition(LevelData.currentBundle, Randomizer.getX(registry, LevelData.tempQ) + Randomizer.getWidth(registry, LevelData.tempQ) - Randomizer.getWidth(registry, LevelData.currentSlot), (int) (Randomizer.getY(registry, LevelData.tempQ) + 2880L * Randomizer.getHeight(registry, LevelData.tempQ) / 5760L - 2880L * Randomizer.getHeight(registry, LevelData.currentSlot) / 5760L));
        Renderer.setLayer(registry, LevelData.currentBundle, 24);
        LevelData.reserveE.put(LevelData.currentSlot, new Integer(288000));
        LevelData.currentSlot = slotBeforeSecond;
        LevelData.tempQ = qBeforeSecond;
        // Here the owner's reserveD holds an Integer step counter rather than an ItemList. It must
        // start at 0 so that the first entry lands at the reserveE offset.
        LevelData.reserveD.put(LevelData.currentSlot, new Integer(0));
        for (int step = 0; step < 8; step++) {
            int entryId = registry.addBundle(Bundle.create(LevelData.dataTiles[1], 154, 2, 41, 18, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, null, false));
            int slotBeforeEntry = LevelData.currentSlot;
            int qBeforeEntry = LevelData.tempQ;
            int pBeforeEntry = LevelData.tempP;
            LevelData.tempQ = LevelData.currentSlot;
            LevelData.currentSlot = entryId;
            LevelData.tempP = entryId;
            LevelData.currentBundle = registry.getBundle(LevelData.currentSlot);
            // The x offset is trackX(owner) + reserveE(owner) + rightEdge(entry) * reserveD(owner)
            // / 2880. reserveD(owner) is 2880 times the step, so the entries sit side by side one
            // right edge apart. At step 3, reserveD is 8640 and the offset is 3 * rightEdge. The y
            // value uses the same centring as the two widgets above.
            Renderer.setPosition(LevelData.currentBundle, (int) ((long) Randomizer.getX(registry, LevelData.tempQ) + ((Integer) LevelData.reserveE.get(LevelData.tempQ)).intValue() + (long) Randomizer.getWidth(registry, LevelData.currentSlot) * ((Integer) LevelData.reserveD.get(LevelData.tempQ)).intValue() / 2880L), (int) (Randomizer.getY(registry, LevelData.tempQ) + 2880L * Randomizer.getHeight(registry, LevelData.tempQ) / 5760L - 2880L * Randomizer.getHeight(registry, LevelData.currentSlot) / 5760L));
            // The value stored for each entry is (reserveD of the owner + 5760) * 28800 / 2880,
            // i.e. ten times the step offset plus 5760. Step 0 gives 57600, step 1 gives 86400 and
            // step 7 gives (20160 + 5760) * 10 = 259200. The multiplication is done in long before
            // the division.
            LevelData.reserveE.put(LevelData.currentSlot, new Integer((int) ((((Integer) LevelData.reserveD.get(LevelData.tempQ)).intValue() + 5760L) * 28800L / 2880L)));
            LevelData.currentSlot = slotBeforeEntry;
            LevelData.tempQ = qBeforeEntry;
            LevelData.tempP = pBeforeEntry;
            // This runs after currentSlot is restored to the owner, so the owner's step counter
            // grows by 2880 each pass: 0, 2880, ..., 20160 over the eight steps. The placement
            // above reads the value from before this increment.
            LevelData.reserveD.put(LevelData.currentSlot, new Integer(((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue() + 2880));
        }
        IntList group = ActiveRegistry.lists[150];
        // The group's count is raised while its list is walked and lowered afterwards. It is
        // clamped so that it never goes below zero. Keep the increment and decrement paired.
        ActiveRegistry.listDepth[150]++;
        for (int index = 0; index < group.size; index++) {
            // A value of -1 marks an empty place in the group list, and such places are skipped.
            // tempP is left holding the last member until the final restore.
            if (group.items[index] != -1) {
                LevelData.tempP = group.items[index];
                LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                Renderer.setVisible(LevelData.currentBundle, false);
            }
        }
        ActiveRegistry.listDepth[150]--;
        if (ActiveRegistry.listDepth[150] < 0) {
            ActiveRegistry.listDepth[150] = 0;
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Calls buildRow for the slot only when the range check below passes. Otherwise
     * nothing changes apart from the context being restored.
     */
    private static void buildRowIfInRange(int slot) {
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // The check passes only when the slot's bufferSeventeen value is 0 and reserveC lies in
        // -129600..1382400 inclusive. The lower bound is written as c + 129600 >= 0, evaluated in
        // long so the addition cannot wrap. For example, -129600 passes and -129601 fails.
        if (((Integer) LevelData.bufferSeventeen.get(LevelData.currentSlot)).intValue() == 0L && ((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue() <= 1382400L && ((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue() + 129600L >= 0L) {
            buildRow(LevelData.currentSlot);
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Sets the y speed of the slot's sprite to 0. currentBundle is left referring to that sprite.
     */
    private static void clearSpeedY(int slot) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        LevelData.currentBundle = registry.getBundle(LevelData.currentSlot);
        Renderer.setSpeedY(LevelData.currentBundle, 0);
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Copies the slot's track position to every member of group 21. x goes to the member's
     * reserveC and y to its reserveB, where reserveB holds an Integer, not an ItemList.
     */
    private static void copyPositionToGroup(int slot) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        IntList group = ActiveRegistry.lists[21];
        ActiveRegistry.listDepth[21]++;
        for (int index = 0; index < group.size; index++) {
            if (group.items[index] != -1) {
                LevelData.tempP = group.items[index];
                // Reads the position of currentSlot (the source slot), not of tempP. So every
                // member gets the same x and y.
                LevelData.reserveC.put(LevelData.tempP, new Integer(Randomizer.getX(registry, LevelData.currentSlot)));
                LevelData.reserveB.put(LevelData.tempP, new Integer(Randomizer.getY(registry, LevelData.currentSlot)));
            }
        }
        ActiveRegistry.listDepth[21]--;
        if (ActiveRegistry.listDepth[21] < 0) {
            ActiveRegistry.listDepth[21] = 0;
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

	// Rolls 2880, 5760 or 8640 and plays sound 5, 6 or 7 to match, falling back to sound 5.
	private static void playRandomSound(int levelID)
	{
		// Every helper saves selected, tempP and sharedRecord and restores them at the end. This
		// matters because the loops overwrite tempP and nested helpers overwrite selected; callers
		// find these globals unchanged afterwards.
		int savedSelected = LevelData.selected;
		int savedTemp = LevelData.tempP;
		IntList savedRecord = LevelData.sharedRecord;
		
		LevelData.selected = levelID;
		// Only rolls of exactly 2880, 5760 (2 × 2880) or 8640 (3 × 2880) play a sound. Any other
		// value from the range plays nothing but is still kept in rollValues[14].
		Randomizer.setOffsetRange(2880L, 8640L);
		LevelData.rollValues[14] = Randomizer.nextOffset();
		if(LevelData.rollValues[14] == 2880L)
		{
			if(Renderer.canPlay(5) == true)
			{
				Renderer.play(5, 22, 0, false);
			}
		}
		else if(LevelData.rollValues[14] == 5760L)
		{
			// Sounds 6 and 7 fall back to sound 5 when they cannot play; if 5 cannot play either,
			// nothing is heard.
			if(Renderer.canPlay(6) == true)
			{
				Renderer.play(6, 22, 0, false);
			}
			else if(Renderer.canPlay(5) == true)
			{
				Renderer.play(5, 22, 0, false);
			}
		}
		else if(LevelData.rollValues[14] == 8640L)
		{
			if(Renderer.canPlay(7) == true)
			{
				Renderer.play(7, 22, 0, false);
			}
			else if(Renderer.canPlay(5) == true)
			{
				Renderer.play(5, 22, 0, false);
			}
		}
		
		LevelData.selected = savedSelected;
		LevelData.tempP = savedTemp;
		LevelData.sharedRecord = savedRecord;
	}
	
	private static void playSound4(int levelID)
	{
		int savedSelected = LevelData.selected;
		int savedTemp = LevelData.tempP;
		IntList savedRecord = LevelData.sharedRecord;
		
		LevelData.selected = levelID;
		if(Renderer.canPlay(4) == true)
		{
			
			Renderer.play(4, 22, 0, false);
		}
		
		
		LevelData.selected = savedSelected;
		LevelData.tempP = savedTemp;
		LevelData.sharedRecord = savedRecord;
	}
	
	private static void playSound3(int levelID)
	{
		int savedSelected = LevelData.selected;
		int savedTemp = LevelData.tempP;
		IntList savedRecord = LevelData.sharedRecord;
		
		LevelData.selected = levelID;
		// Sound 3 is played without a canPlay check, unlike sounds 2 and 4.
		Renderer.play(3, 22, 0, false);
		
		LevelData.selected = savedSelected;
		LevelData.tempP = savedTemp;
		LevelData.sharedRecord = savedRecord;
	}
	
	private static void playSound2(int levelID)
	{
		int savedSelected = LevelData.selected;
		int savedTemp = LevelData.tempP;
		IntList savedRecord = LevelData.sharedRecord;
		
		LevelData.selected = levelID;
		if(Renderer.canPlay(2) == true)
		{
			
			Renderer.play(2, 22, 0, false);
		}
		
		LevelData.selected = savedSelected;
		LevelData.tempP = savedTemp;
		LevelData.sharedRecord = savedRecord;
		
	}
	
 
	/**
	 * Sets the y speed of the level's own sprite and of every set entry of its reserveC list to
	 * the level's reserveE. Each entry gets the level's value, not a value keyed by the entry itself.
	 */
	private static void setLinkedSpeedY(int levelID)
	{
		ActiveRegistry registry = GameScreen.instance.mainLayer;
		int savedSelected = LevelData.selected;
		int savedTemp = LevelData.tempP;
		IntList savedRecord = LevelData.sharedRecord;
		
		LevelData.selected = levelID;
		LevelData.currentBundle = registry.getBundle(LevelData.selected);
	     Renderer.setSpeedY(LevelData.currentBundle, ((Integer) LevelData.reserveE.get(LevelData.selected)).intValue());
		
		int savedInnerTemp = LevelData.tempP;
		ItemList items = (ItemList) LevelData.reserveC.get(LevelData.selected);
		// begin and end bracket the walk over the list; positions where isSet is false are
		// skipped.
		items.beginIteration();
		
		for(int index = 0; index < items.size(); index ++)
		{
			if(items.isSet(index) == true)
			{
				LevelData.tempP = items.get(index);
				LevelData.currentBundle = registry.getBundle(LevelData.tempP);
				Renderer.setSpeedY(LevelData.currentBundle, ((Integer) LevelData.reserveE.get(LevelData.selected)).intValue());
			}
		}
		
		items.endIteration();
		// tempP is put back here as well as at the end, because the loop leaves it pointing at the
		// last entry.
		LevelData.tempP = savedInnerTemp;
		
		
		
		LevelData.selected = savedSelected;
		LevelData.tempP = savedTemp;
		LevelData.sharedRecord = savedRecord;
	}
	
	/**
	 * Zeroes the y speed of the same sprites that setLinkedSpeedY sets, then resets the level's reserveE
	 * to 0 and reserveA to 2880. reserveA is also the threshold buyItem59 uses to leave stage
	 * bufferTwentyThree, so this reset changes that step.
	 */
	private static void stopLinkedAndReset(int levelID)
	{
		ActiveRegistry registry = GameScreen.instance.mainLayer;
		int savedSelected = LevelData.selected;
		int savedTemp = LevelData.tempP;
		IntList savedRecord = LevelData.sharedRecord;
		
		LevelData.selected = levelID;
		LevelData.currentBundle = registry.getBundle(LevelData.selected);
	     Renderer.setSpeedY(LevelData.currentBundle, 0);
		
		int savedInnerTemp = LevelData.tempP;
		ItemList items = (ItemList) LevelData.reserveC.get(LevelData.selected);
		items.beginIteration();
		
		for(int index = 0; index < items.size(); index ++)
		{
			if(items.isSet(index) == true)
			{
				LevelData.tempP = items.get(index);
				LevelData.currentBundle = registry.getBundle(LevelData.tempP);
				Renderer.setSpeedY(LevelData.currentBundle, 0);
			}
		}
		
		items.endIteration();
		LevelData.tempP = savedInnerTemp;
		LevelData.reserveE.put(LevelData.selected, new Integer(0));
		LevelData.reserveA.put(LevelData.selected, new Integer(2880));
		
		LevelData.selected = savedSelected;
		LevelData.tempP = savedTemp;
		LevelData.sharedRecord = savedRecord;
	}
	
	/**
	 * Shows the purchase panel through all group-68 members, sets the yes marker, then writes the labels.
	 * Slot 2 always gets label 26; slots 0 and 1 depend on the stage.
	 */
	private static void showItem59Panel(int levelID)
	{
		ActiveRegistry registry = GameScreen.instance.mainLayer;
		int savedSelected = LevelData.selected;
		int savedTemp = LevelData.tempP;
		IntList savedRecord = LevelData.sharedRecord;
		
		LevelData.selected = levelID;
		IntList group = ActiveRegistry.lists[68];
		
            	// listDepth is raised while group 68 is walked and lowered afterwards. Each
            	// decrement is clamped at 0, so an unbalanced decrement cannot drive the counter
            	// negative.
            	ActiveRegistry.listDepth[68] += 1;

	for(int index = 0; index < group.size; index++)
	{
	    // A value of -1 marks an empty slot in the group list and is skipped.
	    if(group.items[index] != -1)
	    {
	    	LevelData.tempP = group.items[index];
	  showPurchasePanel(LevelData.tempP);
	}
	}

            ActiveRegistry.listDepth[68] -=1;
	if(ActiveRegistry.listDepth[68] < 0)
	{
	    ActiveRegistry.listDepth[68] = 0;
	}
		
		
		// setItem59YesMarker restores selected and tempP itself, so the label loops below still run
		// for this level.
		setItem59YesMarker(LevelData.selected);
		IntList list = ActiveRegistry.lists[68];
		
            	ActiveRegistry.listDepth[68] += 1;

	for(int index = 0; index < list.size; index++)
	{
	    if(list.items[index] != -1)
	    {
	    	LevelData.tempP = list.items[index];
	    	registry.getBundle(LevelData.tempP).setText(2, Strings.labels[26]);
	}
	}

            ActiveRegistry.listDepth[68] -=1;
	if(ActiveRegistry.listDepth[68] < 0)
	{
	    ActiveRegistry.listDepth[68] = 0;
	}

		
		// Picks the caption and threshold for the current stage using the same chain and
		// thresholds as buyItem59. Slot 1 shows that threshold through Numbers.toInt.
		// A stage value outside the chain leaves slots 0 and 1 as they were.
		if(LevelData.persistentValues[0] == 0)
	     {
	     
	    	 IntList labels = ActiveRegistry.lists[68];
	     		
            	ActiveRegistry.listDepth[68] += 1;

	for(int index = 0; index < labels.size; index++)
	{
	    if(labels.items[index] != -1)
	    {
	    	LevelData.tempP = labels.items[index];
	    	registry.getBundle(LevelData.tempP).setText(0, Strings.labels[27]);
			registry.getBundle(LevelData.tempP).setText(1, Integer.toString(Numbers.toInt(((Integer) LevelData.reserveD.get(LevelData.selected)).intValue())));
		}
	}

            ActiveRegistry.listDepth[68] -=1;
	if(ActiveRegistry.listDepth[68] < 0)
	{
	    ActiveRegistry.listDepth[68] = 0;
	}

	     
	     }
	     else if(LevelData.persistentValues[0] == ((Integer) LevelData.bufferTwentyFive.get(LevelData.selected)).intValue())
	     {
	     IntList labels = ActiveRegistry.lists[68];
    	 
            	ActiveRegistry.listDepth[68] += 1;

	for(int index = 0; index < labels.size; index++)
	{
	    if(labels.items[index] != -1)
	    {
	    	LevelData.tempP = labels.items[index];
	    	registry.getBundle(LevelData.tempP).setText(0, Strings.labels[28]);
			registry.getBundle(LevelData.tempP).setText(1, Integer.toString(Numbers.toInt(((Integer) LevelData.reserveC.get(LevelData.selected)).intValue())));
		}
	}

            ActiveRegistry.listDepth[68] -=1;
	if(ActiveRegistry.listDepth[68] < 0)
	{
	    ActiveRegistry.listDepth[68] = 0;
	}

	     
	     }
	     else if(LevelData.persistentValues[0] == ((Integer) LevelData.bufferTwentyFour.get(LevelData.selected)).intValue())
	     {
	    	 IntList labels = ActiveRegistry.lists[68];
	     	
            	ActiveRegistry.listDepth[68] += 1;

	for(int index = 0; index < labels.size; index++)
	{
	    if(labels.items[index] != -1)
	    {
	    	LevelData.tempP = labels.items[index];
	    	registry.getBundle(LevelData.tempP).setText(0, Strings.labels[29]);
			registry.getBundle(LevelData.tempP).setText(1, Integer.toString(Numbers.toInt(((Integer) LevelData.reserveB.get(LevelData.selected)).intValue())));
		}
	}

            ActiveRegistry.listDepth[68] -=1;
	if(ActiveRegistry.listDepth[68] < 0)
	{
	    ActiveRegistry.listDepth[68] = 0;
	}

	     
	     }
	     else if(LevelData.persistentValues[0] == ((Integer) LevelData.bufferTwentyThree.get(LevelData.selected)).intValue())
	     {
	    	 IntList labels = ActiveRegistry.lists[68];
			
            	ActiveRegistry.listDepth[68] += 1;

	for(int index = 0; index < labels.size; index++)
	{
	    if(labels.items[index] != -1)
	    {
	    	LevelData.tempP = labels.items[index];
	    	 registry.getBundle(LevelData.tempP).setText(0, Strings.labels[30]);
		     registry.getBundle(LevelData.tempP).setText(1, Integer.toString(Numbers.toInt(((Integer) LevelData.reserveA.get(LevelData.selected)).intValue())));
			}
	}

            ActiveRegistry.listDepth[68] -=1;
	if(ActiveRegistry.listDepth[68] < 0)
	{
	    ActiveRegistry.listDepth[68] = 0;
	}

	     
	     }
	     else if(LevelData.persistentValues[0] == ((Integer) LevelData.bufferTwentyTwo.get(LevelData.selected)).intValue())
	     {
	    	 IntList labels = ActiveRegistry.lists[68];
				
            	ActiveRegistry.listDepth[68] += 1;

	for(int index = 0; index < labels.size; index++)
	{
	    if(labels.items[index] != -1)
	    {
	    	LevelData.tempP = labels.items[index];
	    	 registry.getBundle(LevelData.tempP).setText(0, Strings.labels[31]);
		     registry.getBundle(LevelData.tempP).setText(1, Integer.toString(Numbers.toInt(((Integer) LevelData.bufferTwentyOne.get(LevelData.selected)).intValue())));
			}
	}

            ActiveRegistry.listDepth[68] -=1;
	if(ActiveRegistry.listDepth[68] < 0)
	{
	    ActiveRegistry.listDepth[68] = 0;
	}

	     
	     }
	     else if(LevelData.persistentValues[0] == ((Integer) LevelData.bufferTwenty.get(LevelData.selected)).intValue())
		{
	    	 IntList labels = ActiveRegistry.lists[68];
				
            	ActiveRegistry.listDepth[68] += 1;

	for(int index = 0; index < labels.size; index++)
	{
	    if(labels.items[index] != -1)
	    {
	    	LevelData.tempP = labels.items[index];
	    	 // The final stage reuses caption 31 and shows label 32 instead of a number, because
	    	 // no further threshold exists.
	    	 registry.getBundle(LevelData.tempP).setText(0, Strings.labels[31]);
		     registry.getBundle(LevelData.tempP).setText(1, Strings.labels[32]);
			}
	}

            ActiveRegistry.listDepth[68] -=1;
	if(ActiveRegistry.listDepth[68] < 0)
	{
	    ActiveRegistry.listDepth[68] = 0;
	}

	     
			
		}
		
		
		LevelData.selected = savedSelected;
		LevelData.tempP = savedTemp;
		LevelData.sharedRecord = savedRecord;
	}
	
	/**
	 * Moves the level one stage along the chain 0, bufferTwentyFive, bufferTwentyFour,
	 * bufferTwentyThree, bufferTwentyTwo, bufferTwenty. Each step is gated by its own threshold:
	 * reserveD, reserveC, reserveB, reserveA, then bufferTwentyOne. At most one step is taken per
	 * call, even when the remaining counter already covers the next threshold. Stage counters are
	 * cleared whether or not the step happens. A stage value outside the chain clears nothing but
	 * still reaches writeItem59Labels.
	 */
	private static void buyItem59(int levelID)
	{
		int savedSelected = LevelData.selected;
		int savedTemp = LevelData.tempP;
		IntList savedRecord = LevelData.sharedRecord;
		
		
			LevelData.selected = levelID;
			// persistentValues is not indexed by level; only the thresholds and next-stage values
			// are read for the selected level. The chain is tested in order, so if two buffer
			// entries held the same value the earlier stage would win.
			if(LevelData.persistentValues[0] == 0)
		     {
		     
		     if(LevelData.persistentValues[7] >= ((Integer) LevelData.reserveD.get(LevelData.selected)).intValue())
		     {
		    	Renderer.play(0, 59, 0, false);
		 
			     
			     // The threshold is subtracted rather than the counter being zeroed, so any
			     // surplus carries into the next stage. For example, persistentValues[7] = 5000
			     // against a reserveD of 3000 leaves 2000.
			     LevelData.persistentValues[7] -= ((Integer) LevelData.reserveD.get(LevelData.selected)).intValue();
			     
			     LevelData.persistentValues[5] = 2880;
			     // The new stage is stored before clearStageCounters runs, so the group-68 refresh
			     // it triggers happens after the stage has changed.
			     LevelData.persistentValues[0] = (Integer) LevelData.bufferTwentyFive.get(LevelData.selected);
			     clearStageCounters(LevelData.selected);
			     
			     // goldFlag[0] is filled only while it is still 0; a non-zero value already there
			     // is kept.
			     if(LevelData.goldFlag[0] == 0)
			     {
			    	 LevelData.goldFlag[0] = 2880;
			     }
			     
		     }
		     else
		     {
		     
		    	clearStageCounters(LevelData.selected);
		     }
		     
		     }
		     else if(LevelData.persistentValues[0] == ((Integer) LevelData.bufferTwentyFive.get(LevelData.selected)).intValue())
		     {
		    	 
		    	 if(LevelData.persistentValues[7] >= ((Integer) LevelData.reserveC.get(LevelData.selected)).intValue())
			     {
			    	Renderer.play(0, 59, 0, false);
			     
			     
				     LevelData.persistentValues[7] -= ((Integer) LevelData.reserveC.get(LevelData.selected)).intValue();
				     
				     LevelData.persistentValues[0] = (Integer) LevelData.bufferTwentyFour.get(LevelData.selected);
				     clearStageCounters(LevelData.selected);
				     
			     }
			     else
			     {
			     clearStageCounters(LevelData.selected);
			     }
		    	 
		     }
		     else if(LevelData.persistentValues[0] == ((Integer) LevelData.bufferTwentyFour.get(LevelData.selected)).intValue())
		         {
			    	 
			    	 if(LevelData.persistentValues[7] >= ((Integer) LevelData.reserveB.get(LevelData.selected)).intValue())
				     {
				    	Renderer.play(0, 59, 0, false);
				     
				     
					     LevelData.persistentValues[7] -= ((Integer) LevelData.reserveB.get(LevelData.selected)).intValue();
					     
					     LevelData.persistentValues[0] = (Integer) LevelData.bufferTwentyThree.get(LevelData.selected);
					     clearStageCounters(LevelData.selected);
				     }
				     else
				     {
				     clearStageCounters(LevelData.selected);
				     }
			    	 
			     }
		     else if(LevelData.persistentValues[0] == ((Integer) LevelData.bufferTwentyThree.get(LevelData.selected)).intValue())
		     {
		    	 if(LevelData.persistentValues[7] >= ((Integer) LevelData.reserveA.get(LevelData.selected)).intValue())
			     {
			    	Renderer.play(0, 59, 0, false);
			     
			     
				     LevelData.persistentValues[7] -= ((Integer) LevelData.reserveA.get(LevelData.selected)).intValue();
				     
				     LevelData.persistentValues[0] = (Integer) LevelData.bufferTwentyTwo.get(LevelData.selected);
				     clearStageCounters(LevelData.selected);
			     }
			     else
			     {
			     clearStageCounters(LevelData.selected);
			     }
		    	 
		     }
		     else if(LevelData.persistentValues[0] == ((Integer) LevelData.bufferTwentyTwo.get(LevelData.selected)).intValue())
		     {
		    	 if(LevelData.persistentValues[7] >= ((Integer) LevelData.bufferTwentyOne.get(LevelData.selected)).intValue())
			     {
			    	Renderer.play(0, 59, 0, false);
			     
			     
				     LevelData.persistentValues[7] -= ((Integer) LevelData.bufferTwentyOne.get(LevelData.selected)).intValue();
				     
				     LevelData.persistentValues[0] = (Integer) LevelData.bufferTwenty.get(LevelData.selected);
				     clearStageCounters(LevelData.selected);
			    	 
			     }
			     else
			     {
			     clearStageCounters(LevelData.selected);
			     }
		    	 
		     }
		     else if(LevelData.persistentValues[0] == ((Integer) LevelData.bufferTwenty.get(LevelData.selected)).intValue())
		     {
		    	// The final stage has no threshold, so a pass here only clears the counters.
		    	clearStageCounters(LevelData.selected);
			     
		     }
	 
		     writeItem59Labels(LevelData.selected);
		     
		     LevelData.selected = savedSelected;
		LevelData.tempP = savedTemp;
		LevelData.sharedRecord = savedRecord;
		 
	}
	
	/**
	 * Shows image 18 on every group-115 tile when the counter already meets the current stage's
	 * threshold, which is the same test buyItem59 uses to step. Otherwise the tiles show image
	 * 19. The final stage and any stage value outside the chain always show 19.
	 */
	private static void setItem59YesMarker(int levelID)
	{
		ActiveRegistry registry = GameScreen.instance.mainLayer;
		int savedSelected = LevelData.selected;
		int savedTemp = LevelData.tempP;
		IntList savedRecord = LevelData.sharedRecord;
		
		
		LevelData.selected = levelID;
		if(LevelData.persistentValues[0] == 0)
	     {
			
			     if(LevelData.persistentValues[7] >= ((Integer) LevelData.reserveD.get(LevelData.selected)).intValue())
			     {
			    	 IntList tiles = ActiveRegistry.lists[115];
					
			            	ActiveRegistry.listDepth[115] += 1;

				for(int index = 0; index < tiles.size; index++)
				{
				    if(tiles.items[index] != -1)
				    {
				    	LevelData.tempP = tiles.items[index];
				        LevelData.currentBundle = registry.getBundle(LevelData.tempP);
						Renderer.setLayer(registry, LevelData.currentBundle, 18);
				}
				}

			            ActiveRegistry.listDepth[115] -=1;
				if(ActiveRegistry.listDepth[115] < 0)
				{
				    ActiveRegistry.listDepth[115] = 0;
				}

			     
			     }
			     else
			     {
			    	 IntList tiles = ActiveRegistry.lists[115];
							
			            	ActiveRegistry.listDepth[115] += 1;

				for(int index = 0; index < tiles.size; index++)
				{
				    if(tiles.items[index] != -1)
				    {
				    	LevelData.tempP = tiles.items[index];
						LevelData.currentBundle = registry.getBundle(LevelData.tempP);
						Renderer.setLayer(registry, LevelData.currentBundle, 19);
						}
				}

			            ActiveRegistry.listDepth[115] -=1;
				if(ActiveRegistry.listDepth[115] < 0)
				{
				    ActiveRegistry.listDepth[115] = 0;
				}

			     
			     }
	     }
     else if(LevelData.persistentValues[0] == ((Integer) LevelData.bufferTwentyFive.get(LevelData.selected)).intValue())
     {
    	 if(LevelData.persistentValues[7] >= ((Integer) LevelData.reserveC.get(LevelData.selected)).intValue())
	     {
			    	 IntList tiles = ActiveRegistry.lists[115];
					
			            	ActiveRegistry.listDepth[115] += 1;

				for(int index = 0; index < tiles.size; index++)
				{
				    if(tiles.items[index] != -1)
				    {
				    	LevelData.tempP = tiles.items[index];
				    	LevelData.currentBundle = registry.getBundle(LevelData.tempP);
						Renderer.setLayer(registry, LevelData.currentBundle, 18);
				}
				}

			            ActiveRegistry.listDepth[115] -=1;
				if(ActiveRegistry.listDepth[115] < 0)
				{
				    ActiveRegistry.listDepth[115] = 0;
				}

			     
			     }
			     else
			     {
			    	 IntList tiles = ActiveRegistry.lists[115];
							
			            	ActiveRegistry.listDepth[115] += 1;

				for(int index = 0; index < tiles.size; index++)
				{
				    if(tiles.items[index] != -1)
				    {
				    	LevelData.tempP = tiles.items[index];
				    	LevelData.currentBundle = registry.getBundle(LevelData.tempP);
						Renderer.setLayer(registry, LevelData.currentBundle, 19);
					}
				}

			            ActiveRegistry.listDepth[115] -=1;
				if(ActiveRegistry.listDepth[115] < 0)
				{
				    ActiveRegistry.listDepth[115] = 0;
				}

			     
			     }
	     
     }
     else if(LevelData.persistentValues[0] == ((Integer) LevelData.bufferTwentyFour.get(LevelData.selected)).intValue())
	     {
    	 if(LevelData.persistentValues[7] >= ((Integer) LevelData.reserveB.get(LevelData.selected)).intValue())
	     {
			    	 	IntList tiles = ActiveRegistry.lists[115];
								
			            	ActiveRegistry.listDepth[115] += 1;

				for(int index = 0; index < tiles.size; index++)
				{
				    if(tiles.items[index] != -1)
				    {
				    	LevelData.tempP = tiles.items[index];
				    	LevelData.currentBundle = registry.getBundle(LevelData.tempP);
						Renderer.setLayer(registry, LevelData.currentBundle, 18);
					}
				}

			            ActiveRegistry.listDepth[115] -=1;
				if(ActiveRegistry.listDepth[115] < 0)
				{
				    ActiveRegistry.listDepth[115] = 0;
				}

			     }
			     else
			     {
			    	 IntList tiles = ActiveRegistry.lists[115];
								
			            	ActiveRegistry.listDepth[115] += 1;

				for(int index = 0; index < tiles.size; index++)
				{
				    if(tiles.items[index] != -1)
				    {
				    	LevelData.tempP = tiles.items[index];
				    	LevelData.currentBundle = registry.getBundle(LevelData.tempP);
						Renderer.setLayer(registry, LevelData.currentBundle, 19);
					}
				}

			            ActiveRegistry.listDepth[115] -=1;
				if(ActiveRegistry.listDepth[115] < 0)
				{
				    ActiveRegistry.listDepth[115] = 0;
				}

			     }
	 
     }
     else if(LevelData.persistentValues[0] == ((Integer) LevelData.bufferTwentyThree.get(LevelData.selected)).intValue())
     {
    	 if(LevelData.persistentValues[7] >= ((Integer) LevelData.reserveA.get(LevelData.selected)).intValue())
	     {
			    	 IntList tiles = ActiveRegistry.lists[115];
					
			            	ActiveRegistry.listDepth[115] += 1;

				for(int index = 0; index < tiles.size; index++)
				{
				    if(tiles.items[index] != -1)
				    {
				    	LevelData.tempP = tiles.items[index];
				    	LevelData.currentBundle = registry.getBundle(LevelData.tempP);
						Renderer.setLayer(registry, LevelData.currentBundle, 18);
					}
				}

			            ActiveRegistry.listDepth[115] -=1;
				if(ActiveRegistry.listDepth[115] < 0)
				{
				    ActiveRegistry.listDepth[115] = 0;
				}

			     
			     }
			     else
			     {
			    	 IntList tiles = ActiveRegistry.lists[115];
							
			            	ActiveRegistry.listDepth[115] += 1;

				for(int index = 0; index < tiles.size; index++)
				{
				    if(tiles.items[index] != -1)
				    {
				    	LevelData.tempP = tiles.items[index];
						LevelData.currentBundle = registry.getBundle(LevelData.tempP);
						Renderer.setLayer(registry, LevelData.currentBundle, 19);
					}
				}

			            ActiveRegistry.listDepth[115] -=1;
				if(ActiveRegistry.listDepth[115] < 0)
				{
				    ActiveRegistry.listDepth[115] = 0;
				}

			     }
    	 
     }
     else if(LevelData.persistentValues[0] == ((Integer) LevelData.bufferTwentyTwo.get(LevelData.selected)).intValue())
     {
    	 if(LevelData.persistentValues[7] >= ((Integer) LevelData.bufferTwentyOne.get(LevelData.selected)).intValue())
	     {
			    	 IntList tiles = ActiveRegistry.lists[115];
					
			            	ActiveRegistry.listDepth[115] += 1;

				for(int index = 0; index < tiles.size; index++)
				{
				    if(tiles.items[index] != -1)
				    {
				    	LevelData.tempP = tiles.items[index];
				    	LevelData.currentBundle = registry.getBundle(LevelData.tempP);
						Renderer.setLayer(registry, LevelData.currentBundle, 18);
					}
				}

			            ActiveRegistry.listDepth[115] -=1;
				if(ActiveRegistry.listDepth[115] < 0)
				{
				    ActiveRegistry.listDepth[115] = 0;
				}

			     
			     }
			     else
			     {
			    	 IntList tiles = ActiveRegistry.lists[115];
							
			            	ActiveRegistry.listDepth[115] += 1;

				for(int index = 0; index < tiles.size; index++)
				{
				    if(tiles.items[index] != -1)
				    {
				    	LevelData.tempP = tiles.items[index];
						LevelData.currentBundle = registry.getBundle(LevelData.tempP);
						Renderer.setLayer(registry, LevelData.currentBundle, 19);
					}
				}

			            ActiveRegistry.listDepth[115] -=1;
				if(ActiveRegistry.listDepth[115] < 0)
				{
				    ActiveRegistry.listDepth[115] = 0;
				}

			     
			     }
    	 
     }
     else
     {
    	 // Covers the final stage bufferTwenty, which has no threshold, and any stage value
    	 // outside the chain.
    	 IntList tiles = ActiveRegistry.lists[115];
		
            	ActiveRegistry.listDepth[115] += 1;

	for(int index = 0; index < tiles.size; index++)
	{
	    if(tiles.items[index] != -1)
	    {
	    	LevelData.tempP = tiles.items[index];
			LevelData.currentBundle = registry.getBundle(LevelData.tempP);
			Renderer.setLayer(registry, LevelData.currentBundle, 19);
		}
	}

            ActiveRegistry.listDepth[115] -=1;
	if(ActiveRegistry.listDepth[115] < 0)
	{
	    ActiveRegistry.listDepth[115] = 0;
	}

    	 
     }
     
		
		 LevelData.selected = savedSelected;
		 LevelData.tempP = savedTemp;
		 LevelData.sharedRecord = savedRecord;
	}
	
	/**
	 * Zeroes reserveB for every group-56 member, keyed by the member's id rather than by the
	 * level. It then calls hidePurchasePanel for each group-68 member. buyItem59
	 * calls this on every pass, whether the stage moved or not.
	 */
	private static void clearStageCounters(int levelID)
	{
		int savedSelected = LevelData.selected;
		int savedTemp = LevelData.tempP;
		IntList savedRecord = LevelData.sharedRecord;
		
	
			LevelData.selected = levelID;
			IntList group = ActiveRegistry.lists[56];
			
            	ActiveRegistry.listDepth[56] += 1;

	for(int index = 0; index < group.size; index++)
	{
	    if(group.items[index] != -1)
	    {
	    	LevelData.tempP = group.items[index];
	     LevelData.reserveB.put(LevelData.tempP, new Integer(0));
	}
	}

            ActiveRegistry.listDepth[56] -=1;
	if(ActiveRegistry.listDepth[56] < 0)
	{
	    ActiveRegistry.listDepth[56] = 0;
	}

	    	
			 IntList list = ActiveRegistry.lists[68];
				
	            	ActiveRegistry.listDepth[68] += 1;

		for(int index = 0; index < list.size; index++)
		{
		    if(list.items[index] != -1)
		    {
		    	LevelData.tempP = list.items[index];
		    	hidePurchasePanel(LevelData.tempP);
			}
		}

	            ActiveRegistry.listDepth[68] -=1;
		if(ActiveRegistry.listDepth[68] < 0)
		{
		    ActiveRegistry.listDepth[68] = 0;
		}

		 LevelData.selected = savedSelected;
		 LevelData.tempP = savedTemp;
		 LevelData.sharedRecord = savedRecord;
	}

    // Shows the purchase panel through group 68, then writes the title, label and value texts for the current phase.
    private static void showItem60Panel(final int pos) {
        // GameScreen.instance is read once up front. It must be non-null before any loop starts.
        final ActiveRegistry registry = GameScreen.instance.mainLayer;
        final int savedIndex = LevelData.currentIndex;
        final int savedTemp = LevelData.tempP;
        // sharedRecord is saved even though this method never assigns it, so the caller's
        // reference survives whatever the callees assign.
        final IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentIndex = pos;
        final IntList resetMembers = ActiveRegistry.lists[68];
        ++ActiveRegistry.listDepth[68];
        // size is re-read on every pass, so members appended to this same list during the loop are
        // visited too. A replacement list in lists[68] is not seen until the next pass.
        for (int i = 0; i < resetMembers.size; ++i) {
            // Entries equal to -1 are skipped. The list can hold such holes without its size
            // shrinking.
            if (resetMembers.items[i] != -1) {
                // The assignment sits inside the argument, so tempP already holds the member id
                // when the callee runs.
                EventScheduler.showPurchasePanel(LevelData.tempP = resetMembers.items[i]);
            }
        }
        // If a callee lowered the counter itself, this decrement could go negative. The clamp pins
        // it at zero instead.
        if (--ActiveRegistry.listDepth[68] < 0) {
            ActiveRegistry.listDepth[68] = 0;
        }
        // This runs after the panel is shown through every member of group 68 and before any text is written.
        EventScheduler.setItem60YesMarker(LevelData.currentIndex);
        final IntList titleMembers = ActiveRegistry.lists[68];
        ++ActiveRegistry.listDepth[68];
        for (int i = 0; i < titleMembers.size; ++i) {
            if (titleMembers.items[i] != -1) {
                registry.getBundle(LevelData.tempP = titleMembers.items[i]).setText(2, Strings.table[34]);
            }
        }
        if (--ActiveRegistry.listDepth[68] < 0) {
            ActiveRegistry.listDepth[68] = 0;
        }
        // Phases are checked in the fixed order 0, bufferTwentyFive, bufferTwentyFour,
        // bufferTwentyThree. If two buffer values are equal, the earlier branch wins. If slot 4
        // matches none, only the title is written and labels and values keep their previous text.
        phaseText: {
            if (LevelData.persistentValues[4] == 0L) {
                final IntList labelMembers = ActiveRegistry.lists[68];
                ++ActiveRegistry.listDepth[68];
                for (int i = 0; i < labelMembers.size; ++i) {
                    if (labelMembers.items[i] != -1) {
                        registry.getBundle(LevelData.tempP = labelMembers.items[i]).setText(0, Strings.table[36]);
                    }
                }
                if (--ActiveRegistry.listDepth[68] < 0) {
                    ActiveRegistry.listDepth[68] = 0;
                }
                final IntList valueMembers = ActiveRegistry.lists[68];
                ++ActiveRegistry.listDepth[68];
                for (int i = 0; i < valueMembers.size; ++i) {
                    if (valueMembers.items[i] != -1) {
                        // The cost goes through Numbers.toInt, and its result is printed in decimal.
                        registry.getBundle(LevelData.tempP = valueMembers.items[i]).setText(1, Integer.toString(Numbers.toInt((int) LevelData.reserveD.get(LevelData.currentIndex))));
                    }
                }
                // This is the same clamp written as a break. A counter still at zero or above
                // leaves the labelled block; otherwise it falls through to the reset below.
                if (--ActiveRegistry.listDepth[68] >= 0) {
                    break phaseText;
                }
                ActiveRegistry.listDepth[68] = 0;
            }
            else if (LevelData.persistentValues[4] == (int) LevelData.bufferTwentyFive.get(LevelData.currentIndex)) {
                final IntList labelMembers = ActiveRegistry.lists[68];
                ++ActiveRegistry.listDepth[68];
                for (int i = 0; i < labelMembers.size; ++i) {
                    if (labelMembers.items[i] != -1) {
                        registry.getBundle(LevelData.tempP = labelMembers.items[i]).setText(0, Strings.table[38]);
                    }
                }
                if (--ActiveRegistry.listDepth[68] < 0) {
                    ActiveRegistry.listDepth[68] = 0;
                }
                final IntList valueMembers = ActiveRegistry.lists[68];
                ++ActiveRegistry.listDepth[68];
                for (int i = 0; i < valueMembers.size; ++i) {
                    if (valueMembers.items[i] != -1) {
                        registry.getBundle(LevelData.tempP = valueMembers.items[i]).setText(1, Integer.toString(Numbers.toInt((int) LevelData.reserveC.get(LevelData.currentIndex))));
                    }
                }
                if (--ActiveRegistry.listDepth[68] >= 0) {
                    break phaseText;
                }
                ActiveRegistry.listDepth[68] = 0;
            }
            else if (LevelData.persistentValues[4] == (int) LevelData.bufferTwentyFour.get(LevelData.currentIndex)) {
                final IntList labelMembers = ActiveRegistry.lists[68];
                ++ActiveRegistry.listDepth[68];
                for (int i = 0; i < labelMembers.size; ++i) {
                    if (labelMembers.items[i] != -1) {
                        registry.getBundle(LevelData.tempP = labelMembers.items[i]).setText(0, Strings.table[40]);
                    }
                }
                if (--ActiveRegistry.listDepth[68] < 0) {
                    ActiveRegistry.listDepth[68] = 0;
                }
                final IntList valueMembers = ActiveRegistry.lists[68];
                ++ActiveRegistry.listDepth[68];
                for (int i = 0; i < valueMembers.size; ++i) {
                    if (valueMembers.items[i] != -1) {
                        registry.getBundle(LevelData.tempP = valueMembers.items[i]).setText(1, Integer.toString(Numbers.toInt((int) LevelData.reserveB.get(LevelData.currentIndex))));
                    }
                }
                if (--ActiveRegistry.listDepth[68] >= 0) {
                    break phaseText;
                }
                ActiveRegistry.listDepth[68] = 0;
            }
            else if (LevelData.persistentValues[4] == (int) LevelData.bufferTwentyThree.get(LevelData.currentIndex)) {
                final IntList labelMembers = ActiveRegistry.lists[68];
                ++ActiveRegistry.listDepth[68];
                for (int i = 0; i < labelMembers.size; ++i) {
                    if (labelMembers.items[i] != -1) {
                        // This uses the same label entry, 40, as the bufferTwentyFour phase. Only
                        // the value text tells the two phases apart.
                        registry.getBundle(LevelData.tempP = labelMembers.items[i]).setText(0, Strings.table[40]);
                    }
                }
                if (--ActiveRegistry.listDepth[68] < 0) {
                    ActiveRegistry.listDepth[68] = 0;
                }
                final IntList valueMembers = ActiveRegistry.lists[68];
                ++ActiveRegistry.listDepth[68];
                for (int i = 0; i < valueMembers.size; ++i) {
                    if (valueMembers.items[i] != -1) {
                        registry.getBundle(LevelData.tempP = valueMembers.items[i]).setText(1, Strings.table[41]);
                    }
                }
                if (--ActiveRegistry.listDepth[68] < 0) {
                    ActiveRegistry.listDepth[68] = 0;
                }
            }
        }
        // All three globals are restored even though only currentIndex was assigned directly. The
        // caller gets back exactly what it had, whatever the loops and callees assigned. An
        // exception from a callee skips this restore and leaves raised lock counters in place.
        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }
    
    // Advances to the next phase when the counter in slot 7 covers the current phase's cost, paying that cost.
    private static void buyItem60(final int pos) {
        final int savedIndex = LevelData.currentIndex;
        final int savedTemp = LevelData.tempP;
        final IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentIndex = pos;
        // Each paid step moves slot 4 one phase further: 0, then bufferTwentyFive, then
        // bufferTwentyFour, then bufferTwentyThree. The affordability checks here must stay in
        // line with setItem60YesMarker, which uses the same comparisons.
        if (LevelData.persistentValues[4] == 0L) {
            // The cast unboxes the stored value, so a missing entry for currentIndex (get
            // returning null) throws NullPointerException here. The same holds for every reserve
            // and buffer lookup in this class.
            if (LevelData.persistentValues[7] >= (int) LevelData.reserveD.get(LevelData.currentIndex)) {
                // Renderer.play runs only on a paid advance, and before the cost is taken.
                Renderer.play(0, 60, 0, false);
                // This subtracts the cost. For example, slot 7 at 120 and a cost of 50 leaves 70.
                // The guard above keeps the result at or above zero for any non-negative cost.
                LevelData.persistentValues[7] -= (int) LevelData.reserveD.get(LevelData.currentIndex);
                // Slot 3 is set only when leaving phase 0. Later advances leave it unchanged.
                LevelData.persistentValues[3] = 2880;
                // The new phase is stored before closeItem60Panel runs, so anything it triggers
                // already sees the advanced phase.
                LevelData.persistentValues[4] = (int)LevelData.bufferTwentyFive.get(LevelData.currentIndex);
                closeItem60Panel(LevelData.currentIndex);
                // Slot 10 is filled only when still zero, so a nonzero value is never overwritten
                // by a later advance.
                if (LevelData.persistentValues[10] == 0L) {
                    LevelData.persistentValues[10] = 2880;
                }
            }
            else {
                // An unaffordable buy still closes the panel. It just doesn't pay or advance.
                closeItem60Panel(LevelData.currentIndex);
            }
        }
        else if (LevelData.persistentValues[4] == (int) LevelData.bufferTwentyFive.get(LevelData.currentIndex)) {
            if (LevelData.persistentValues[7] >= (int) LevelData.reserveC.get(LevelData.currentIndex)) {
                Renderer.play(0, 60, 0, false);
                LevelData.persistentValues[7] -= (int) LevelData.reserveC.get(LevelData.currentIndex);
                LevelData.persistentValues[4] = (int)LevelData.bufferTwentyFour.get(LevelData.currentIndex);
                closeItem60Panel(LevelData.currentIndex);
            }
            else {
                closeItem60Panel(LevelData.currentIndex);
            }
        }
        else if (LevelData.persistentValues[4] == (int) LevelData.bufferTwentyFour.get(LevelData.currentIndex)) {
            if (LevelData.persistentValues[7] >= (int) LevelData.reserveB.get(LevelData.currentIndex)) {
                Renderer.play(0, 60, 0, false);
                LevelData.persistentValues[7] -= (int) LevelData.reserveB.get(LevelData.currentIndex);
                LevelData.persistentValues[4] = (int)LevelData.bufferTwentyThree.get(LevelData.currentIndex);
                closeItem60Panel(LevelData.currentIndex);
            }
            else {
                closeItem60Panel(LevelData.currentIndex);
            }
        }
        else if (LevelData.persistentValues[4] == (int) LevelData.bufferTwentyThree.get(LevelData.currentIndex)) {
            // The last phase never advances. A buy here only closes the panel.
            closeItem60Panel(LevelData.currentIndex);
        }
        // This runs on every call, including when slot 4 matches no known phase and nothing else
        // happened.
        writeItem60Labels(LevelData.currentIndex);
        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }
    
    // Marks the members of group 115 with state 18 when the current phase's cost is covered, else with 19.
    private static void setItem60YesMarker(final int pos) {
        final ActiveRegistry registry = GameScreen.instance.mainLayer;
        final int savedIndex = LevelData.currentIndex;
        final int savedTemp = LevelData.tempP;
        final IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentIndex = pos;
        // State 18 is set exactly when buyItem60 would pay and advance from the same phase,
        // and state 19 when it would not.
        if (LevelData.persistentValues[4] == 0L) {
            if (LevelData.persistentValues[7] >= (int) LevelData.reserveD.get(LevelData.currentIndex)) {
                final IntList members = ActiveRegistry.lists[115];
                ++ActiveRegistry.listDepth[115];
                for (int i = 0; i < members.size; ++i) {
                    if (members.items[i] != -1) {
                        LevelData.tempP = members.items[i];
                        // currentBundle is not among the saved globals. After this loop it keeps the
                        // entry of the last non-empty member visited.
                        LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                        Renderer.setLayer(registry, LevelData.currentBundle, 18);
                    }
                }
                if (--ActiveRegistry.listDepth[115] < 0) {
                    ActiveRegistry.listDepth[115] = 0;
                }
            }
            else {
                final IntList members = ActiveRegistry.lists[115];
                ++ActiveRegistry.listDepth[115];
                for (int j = 0; j < members.size; ++j) {
                    if (members.items[j] != -1) {
                        LevelData.tempP = members.items[j];
                        LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                        Renderer.setLayer(registry, LevelData.currentBundle, 19);
                    }
                }
                if (--ActiveRegistry.listDepth[115] < 0) {
                    ActiveRegistry.listDepth[115] = 0;
                }
            }
        }
        else if (LevelData.persistentValues[4] == (int) LevelData.bufferTwentyFive.get(LevelData.currentIndex)) {
            if (LevelData.persistentValues[7] >= (int) LevelData.reserveC.get(LevelData.currentIndex)) {
                final IntList members = ActiveRegistry.lists[115];
                ++ActiveRegistry.listDepth[115];
                for (int k = 0; k < members.size; ++k) {
                    if (members.items[k] != -1) {
                        LevelData.tempP = members.items[k];
                        LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                        Renderer.setLayer(registry, LevelData.currentBundle, 18);
                    }
                }
                if (--ActiveRegistry.listDepth[115] < 0) {
                    ActiveRegistry.listDepth[115] = 0;
                }
            }
            else {
                final IntList members = ActiveRegistry.lists[115];
                ++ActiveRegistry.listDepth[115];
                for (int i = 0; i < members.size; ++i) {
                    if (members.items[i] != -1) {
                        LevelData.tempP = members.items[i];
                        LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                        Renderer.setLayer(registry, LevelData.currentBundle, 19);
                    }
                }
                if (--ActiveRegistry.listDepth[115] < 0) {
                    ActiveRegistry.listDepth[115] = 0;
                }
            }
        }
        else if (LevelData.persistentValues[4] == (int) LevelData.bufferTwentyFour.get(LevelData.currentIndex)) {
            if (LevelData.persistentValues[7] >= (int) LevelData.reserveB.get(LevelData.currentIndex)) {
                final IntList members = ActiveRegistry.lists[115];
                ++ActiveRegistry.listDepth[115];
                for (int i = 0; i < members.size; ++i) {
                    if (members.items[i] != -1) {
                        LevelData.tempP = members.items[i];
                        LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                        Renderer.setLayer(registry, LevelData.currentBundle, 18);
                    }
                }
                if (--ActiveRegistry.listDepth[115] < 0) {
                    ActiveRegistry.listDepth[115] = 0;
                }
            }
            else {
                final IntList members = ActiveRegistry.lists[115];
                ++ActiveRegistry.listDepth[115];
                for (int i = 0; i < members.size; ++i) {
                    if (members.items[i] != -1) {
                        LevelData.tempP = members.items[i];
                        LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                        Renderer.setLayer(registry, LevelData.currentBundle, 19);
                    }
                }
                if (--ActiveRegistry.listDepth[115] < 0) {
                    ActiveRegistry.listDepth[115] = 0;
                }
            }
        }
        else {
            // This branch covers both the final phase bufferTwentyThree and any unrecognised slot
            // 4 value. Both always get state 19.
            final IntList members = ActiveRegistry.lists[115];
            ++ActiveRegistry.listDepth[115];
            for (int i = 0; i < members.size; ++i) {
                if (members.items[i] != -1) {
                    LevelData.tempP = members.items[i];
                    LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                    Renderer.setLayer(registry, LevelData.currentBundle, 19);
                }
            }
            if (--ActiveRegistry.listDepth[115] < 0) {
                ActiveRegistry.listDepth[115] = 0;
            }
        }
        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }
    
    // Clears the reserveB entry of every member of group 56, then hides the purchase panel through every member of group 68.
    private static void closeItem60Panel(final int pos) {
        final int savedIndex = LevelData.currentIndex;
        final int savedTemp = LevelData.tempP;
        final IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentIndex = pos;
        final IntList clearMembers = ActiveRegistry.lists[56];
        ++ActiveRegistry.listDepth[56];
        for (int i = 0; i < clearMembers.size; ++i) {
            if (clearMembers.items[i] != -1) {
                // The keys are member ids, not pos. If currentIndex itself belongs to group 56,
                // its reserveB becomes 0, so the bufferTwentyFour cost check then passes whenever
                // slot 7 is at least 0.
                LevelData.reserveB.put(LevelData.tempP = clearMembers.items[i], new Integer(0));
            }
        }
        if (--ActiveRegistry.listDepth[56] < 0) {
            ActiveRegistry.listDepth[56] = 0;
        }
        // The refresh pass starts only after every group 56 entry has been zeroed.
        final IntList refreshMembers = ActiveRegistry.lists[68];
        ++ActiveRegistry.listDepth[68];
        for (int i = 0; i < refreshMembers.size; ++i) {
            if (refreshMembers.items[i] != -1) {
                EventScheduler.hidePurchasePanel(LevelData.tempP = refreshMembers.items[i]);
            }
        }
        if (--ActiveRegistry.listDepth[68] < 0) {
            ActiveRegistry.listDepth[68] = 0;
        }
        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }
    
    // Shows the purchase panel through group 68, then writes the title, label and value texts chosen by the value in slot 1.
    private static void showItem61Panel(final int pos) {
        final ActiveRegistry registry = GameScreen.instance.mainLayer;
        final int savedIndex = LevelData.currentIndex;
        final int savedTemp = LevelData.tempP;
        final IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentIndex = pos;
        final IntList resetMembers = ActiveRegistry.lists[68];
        ++ActiveRegistry.listDepth[68];
        for (int i = 0; i < resetMembers.size; ++i) {
            if (resetMembers.items[i] != -1) {
                EventScheduler.showPurchasePanel(LevelData.tempP = resetMembers.items[i]);
            }
        }
        if (--ActiveRegistry.listDepth[68] < 0) {
            ActiveRegistry.listDepth[68] = 0;
        }
        // setItem61YesMarker runs between showing the panel and the text updates, mirroring where
        // showItem60Panel calls setItem60YesMarker.
        EventScheduler.setItem61YesMarker(LevelData.currentIndex);
        final IntList titleMembers = ActiveRegistry.lists[68];
        ++ActiveRegistry.listDepth[68];
        for (int i = 0; i < titleMembers.size; ++i) {
            if (titleMembers.items[i] != -1) {
                registry.getBundle(LevelData.tempP = titleMembers.items[i]).setText(2, Strings.table[45]);
            }
        }
        if (--ActiveRegistry.listDepth[68] < 0) {
            ActiveRegistry.listDepth[68] = 0;
        }
        phaseText: {
            // Unlike showItem60Panel, this chain keys on slot 1 and has five phases. It starts at
            // the literal 2880 rather than 0 and continues through bufferTwentyTwo. If slot 1
            // matches none, only the title is written.
            if (LevelData.persistentValues[1] == 2880L) {
                final IntList labelMembers = ActiveRegistry.lists[68];
                ++ActiveRegistry.listDepth[68];
                for (int i = 0; i < labelMembers.size; ++i) {
                    if (labelMembers.items[i] != -1) {
                        registry.getBundle(LevelData.tempP = labelMembers.items[i]).setText(0, Strings.table[47]);
                    }
                }
                if (--ActiveRegistry.listDepth[68] < 0) {
                    ActiveRegistry.listDepth[68] = 0;
                }
                final IntList valueMembers = ActiveRegistry.lists[68];
                ++ActiveRegistry.listDepth[68];
                for (int i = 0; i < valueMembers.size; ++i) {
                    if (valueMembers.items[i] != -1) {
                        registry.getBundle(LevelData.tempP = valueMembers.items[i]).setText(1, Integer.toString(Numbers.toInt((int) LevelData.reserveD.get(LevelData.currentIndex))));
                    }
                }
                if (--ActiveRegistry.listDepth[68] >= 0) {
                    break phaseText;
                }
                ActiveRegistry.listDepth[68] = 0;
            }
            else if (LevelData.persistentValues[1] == (int) LevelData.bufferTwentyFive.get(LevelData.currentIndex)) {
                final IntList labelMembers = ActiveRegistry.lists[68];
                ++ActiveRegistry.listDepth[68];
                for (int i = 0; i < labelMembers.size; ++i) {
                    if (labelMembers.items[i] != -1) {
                        registry.getBundle(LevelData.tempP = labelMembers.items[i]).setText(0, Strings.table[49]);
                    }
                }
                if (--ActiveRegistry.listDepth[68] < 0) {
                    ActiveRegistry.listDepth[68] = 0;
                }
                final IntList valueMembers = ActiveRegistry.lists[68];
                ++ActiveRegistry.listDepth[68];
                for (int i = 0; i < valueMembers.size; ++i) {
                    if (valueMembers.items[i] != -1) {
                        registry.getBundle(LevelData.tempP = valueMembers.items[i]).setText(1, Integer.toString(Numbers.toInt((int) LevelData.reserveC.get(LevelData.currentIndex))));
                    }
                }
                if (--ActiveRegistry.listDepth[68] >= 0) {
                    break phaseText;
                }
                ActiveRegistry.listDepth[68] = 0;
            }
            else if (LevelData.persistentValues[1] == (int) LevelData.bufferTwentyFour.get(LevelData.currentIndex)) {
                final IntList labelMembers = ActiveRegistry.lists[68];
                ++ActiveRegistry.listDepth[68];
                for (int i = 0; i < labelMembers.size; ++i) {
                    if (labelMembers.items[i] != -1) {
                        registry.getBundle(LevelData.tempP = labelMembers.items[i]).setText(0, Strings.table[51]);
                    }
                }
                if (--ActiveRegistry.listDepth[68] < 0) {
                    ActiveRegistry.listDepth[68] = 0;
                }
                final IntList valueMembers = ActiveRegistry.lists[68];
                ++ActiveRegistry.listDepth[68];
                for (int i = 0; i < valueMembers.size; ++i) {
                    if (valueMembers.items[i] != -1) {
                        registry.getBundle(LevelData.tempP = valueMembers.items[i]).setText(1, Integer.toString(Numbers.toInt((int) LevelData.reserveB.get(LevelData.currentIndex))));
                    }
                }
                if (--ActiveRegistry.listDepth[68] >= 0) {
                    break phaseText;
                }
                ActiveRegistry.listDepth[68] = 0;
            }
            else if (LevelData.persistentValues[1] == (int) LevelData.bufferTwentyThree.get(LevelData.currentIndex)) {
                final IntList labelMembers = ActiveRegistry.lists[68];
                ++ActiveRegistry.listDepth[68];
                for (int i = 0; i < labelMembers.size; ++i) {
                    if (labelMembers.items[i] != -1) {
                        // Only this phase shows reserveA.
                        registry.getBundle(LevelData.tempP = labelMembers.items[i]).setText(0, Strings.table[53]);
                    }
                }
                if (--ActiveRegistry.listDepth[68] < 0) {
                    ActiveRegistry.listDepth[68] = 0;
                }
                final IntList valueMembers = ActiveRegistry.lists[68];
                ++ActiveRegistry.listDepth[68];
                for (int i = 0; i < valueMembers.size; ++i) {
                    if (valueMembers.items[i] != -1) {
                        registry.getBundle(LevelData.tempP = valueMembers.items[i]).setText(1, Integer.toString(Numbers.toInt((int) LevelData.reserveA.get(LevelData.currentIndex))));
                    }
                }
                if (--ActiveRegistry.listDepth[68] < 0) {
                    ActiveRegistry.listDepth[68] = 0;
                }
            }
            else if (LevelData.persistentValues[1] == (int) LevelData.bufferTwentyTwo.get(LevelData.currentIndex)) {
                final IntList labelMembers = ActiveRegistry.lists[68];
                ++ActiveRegistry.listDepth[68];
                for (int i = 0; i < labelMembers.size; ++i) {
                    if (labelMembers.items[i] != -1) {
                        registry.getBundle(LevelData.tempP = labelMembers.items[i]).setText(0, Strings.table[53]);
                    }
                }
                if (--ActiveRegistry.listDepth[68] < 0) {
                    ActiveRegistry.listDepth[68] = 0;
                }
                final IntList valueMembers = ActiveRegistry.lists[68];
                ++ActiveRegistry.listDepth[68];
                for (int i = 0; i < valueMembers.size; ++i) {
                    if (valueMembers.items[i] != -1) {
                        registry.getBundle(LevelData.tempP = valueMembers.items[i]).setText(1, Strings.table[41]);
                    }
                }
                if (--ActiveRegistry.listDepth[68] < 0) {
                    ActiveRegistry.listDepth[68] = 0;
                }
            }
        }
        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    private static void buyItem61(int i) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        // Handlers change currentSlot and tempP and call one another; for example,
        // closePurchasePanel rewrites tempP. Each one therefore keeps the caller's values here
        // and writes them back at the end. A return before that point would leave the caller on
        // the wrong slot.
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = i;
        // Stage chain on persistentValues[1]. It is compared with 0xb40, then with tableZ, tableY,
        // tableX and tableW for this slot, and the first match wins. Stages cost reserveD, C, B
        // and A in that order, and each purchase moves the stage to the next table's value. With
        // no match, only the label refresh below runs.
        if (LevelData.persistentValues[1] == 0xb40) {
            // The casts unbox, so each table and reserve must hold an Integer for this slot.
            if (LevelData.persistentValues[7] >= ((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue()) {
                Renderer.play(0, 0x3d, 0x0, false);
                // With 500 held and a cost of 120, persistentValues[7] becomes 380. The check above ensures the balance covers the
                // cost, so a non-negative cost never leaves it below zero.
                LevelData.persistentValues[7] -= ((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue();
                // Only the purchase from the 0xb40 stage sets persistentValues[2]. Later stages
                // leave it alone.
                LevelData.persistentValues[2] = 0xb40;
                LevelData.persistentValues[1] = (Integer) LevelData.tableZ.get(LevelData.currentSlot);
                LevelData.currentBundle = registry.getBundle(LevelData.currentSlot);
                Renderer.setLayer(registry, LevelData.currentBundle, 0xf);
                closePurchasePanel(LevelData.currentSlot);

                // This is set only while still zero, so a value from an earlier purchase is kept.
                if (LevelData.persistentValues[11] == 0x0)
                    LevelData.persistentValues[11] = 0xb40;
            } else
                closePurchasePanel(LevelData.currentSlot);
        } else if (LevelData.persistentValues[1] == ((Integer) LevelData.tableZ.get(LevelData.currentSlot)).intValue()) {
            if (LevelData.persistentValues[7] >= ((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue()) {
                Renderer.play(0, 0x3d, 0x0, false);
                LevelData.persistentValues[7] -= ((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue();
                LevelData.persistentValues[1] = (Integer) LevelData.tableY.get(LevelData.currentSlot);
                LevelData.currentBundle = registry.getBundle(LevelData.currentSlot);
                Renderer.setLayer(registry, LevelData.currentBundle, 0x14);
                closePurchasePanel(LevelData.currentSlot);
            } else
                closePurchasePanel(LevelData.currentSlot);
        } else if (LevelData.persistentValues[1] == ((Integer) LevelData.tableY.get(LevelData.currentSlot)).intValue()) {
            if (LevelData.persistentValues[7] >= ((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue()) {
                Renderer.play(0, 0x3d, 0x0, false);
                LevelData.persistentValues[7] -= ((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue();
                LevelData.persistentValues[1] = (Integer) LevelData.tableX.get(LevelData.currentSlot);
                LevelData.currentBundle = registry.getBundle(LevelData.currentSlot);
                Renderer.setLayer(registry, LevelData.currentBundle, 0x15);
                closePurchasePanel(LevelData.currentSlot);
            } else
                closePurchasePanel(LevelData.currentSlot);
        } else if (LevelData.persistentValues[1] == ((Integer) LevelData.tableX.get(LevelData.currentSlot)).intValue()) {
            if (LevelData.persistentValues[7] >= ((Integer) LevelData.reserveA.get(LevelData.currentSlot)).intValue()) {
                Renderer.play(0, 0x3d, 0x0, false);
                LevelData.persistentValues[7] -= ((Integer) LevelData.reserveA.get(LevelData.currentSlot)).intValue();
                LevelData.persistentValues[1] = (Integer) LevelData.tableW.get(LevelData.currentSlot);
                LevelData.currentBundle = registry.getBundle(LevelData.currentSlot);
                Renderer.setLayer(registry, LevelData.currentBundle, 0x15);
                closePurchasePanel(LevelData.currentSlot);
            } else
                closePurchasePanel(LevelData.currentSlot);
        } else if (LevelData.persistentValues[1] == ((Integer) LevelData.tableW.get(LevelData.currentSlot)).intValue()) {
            // The last stage has no cost and no stage change. It only sets state 0x15 and clears
            // slot state.
            LevelData.currentBundle = registry.getBundle(LevelData.currentSlot);
            Renderer.setLayer(registry, LevelData.currentBundle, 0x15);
            closePurchasePanel(LevelData.currentSlot);
        }
        // This runs after every branch, including when nothing matched. It runs before the context
        // is restored, so it works on slot i.
        writeItem65Labels(LevelData.currentSlot);
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }
    /**
     * This reports whether the next upgrade is affordable and changes no stage or balance. Every
     * yes marker in list 115 gets state 0x12 when persistentValues[7] covers the next cost and
     * 0x13 when it does not; at the tableW stage the state is always 0x13. currentBundle is not
     * restored, so it is left as the last marker's sprite.
     */
    private static void setItem61YesMarker(int i) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = i;
        if (LevelData.persistentValues[1] == 0xb40) {
            if (LevelData.persistentValues[7] >= ((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue()) {
                // Entries equal to -1 are skipped. The list's depth counter stays raised for the
                // length of the walk.
                IntList yesMarkers = ActiveRegistry.lists[115];
                ActiveRegistry.listDepth[115]++;
                for (int index = 0; index < yesMarkers.size; index++) {
                    if (yesMarkers.items[index] != -1) {
                        LevelData.tempP = yesMarkers.items[index];
                        LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                        Renderer.setLayer(registry, LevelData.currentBundle, 0x12);
                    }
                }
                // The clamp keeps the depth counter at zero or above.
                ActiveRegistry.listDepth[115]--;
                if (ActiveRegistry.listDepth[115] < 0)
                    ActiveRegistry.listDepth[115] = 0;
            } else {
                IntList yesMarkers = ActiveRegistry.lists[115];
                ActiveRegistry.listDepth[115]++;
                for (int index = 0; index < yesMarkers.size; index++) {
                    if (yesMarkers.items[index] != -1) {
                        LevelData.tempP = yesMarkers.items[index];
                        LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                        Renderer.setLayer(registry, LevelData.currentBundle, 0x13);
                    }
                }
                ActiveRegistry.listDepth[115]--;
                if (ActiveRegistry.listDepth[115] < 0)
                    ActiveRegistry.listDepth[115] = 0;
            }
        } else if (LevelData.persistentValues[1] == ((Integer) LevelData.tableZ.get(LevelData.currentSlot)).intValue()) {
            if (LevelData.persistentValues[7] >= ((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue()) {
                IntList yesMarkers = ActiveRegistry.lists[115];
                ActiveRegistry.listDepth[115]++;
                for (int index = 0; index < yesMarkers.size; index++) {
                    if (yesMarkers.items[index] != -1) {
                        LevelData.tempP = yesMarkers.items[index];
                        LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                        Renderer.setLayer(registry, LevelData.currentBundle, 0x12);
                    }
                }
                ActiveRegistry.listDepth[115]--;
                if (ActiveRegistry.listDepth[115] < 0)
                    ActiveRegistry.listDepth[115] = 0;
            } else {
                IntList yesMarkers = ActiveRegistry.lists[115];
                ActiveRegistry.listDepth[115]++;
                for (int index = 0; index < yesMarkers.size; index++) {
                    if (yesMarkers.items[index] != -1) {
                        LevelData.tempP = yesMarkers.items[index];
                        LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                        Renderer.setLayer(registry, LevelData.currentBundle, 0x13);
                    }
                }
                ActiveRegistry.listDepth[115]--;
                if (ActiveRegistry.listDepth[115] < 0)
                    ActiveRegistry.listDepth[115] = 0;
            }
        } else if (LevelData.persistentValues[1] == ((Integer) LevelData.tableY.get(LevelData.currentSlot)).intValue()) {
            if (LevelData.persistentValues[7] >= ((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue()) {
                IntList yesMarkers = ActiveRegistry.lists[115];
                ActiveRegistry.listDepth[115]++;
                for (int index = 0; index < yesMarkers.size; index++) {
                    if (yesMarkers.items[index] != -1) {
                        LevelData.tempP = yesMarkers.items[index];
                        LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                        Renderer.setLayer(registry, LevelData.currentBundle, 0x12);
                    }
                }
                ActiveRegistry.listDepth[115]--;
                if (ActiveRegistry.listDepth[115] < 0)
                    ActiveRegistry.listDepth[115] = 0;
            } else {
                IntList yesMarkers = ActiveRegistry.lists[115];
                ActiveRegistry.listDepth[115]++;
                for (int index = 0; index < yesMarkers.size; index++) {
                    if (yesMarkers.items[index] != -1) {
                        LevelData.tempP = yesMarkers.items[index];
                        LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                        Renderer.setLayer(registry, LevelData.currentBundle, 0x13);
                    }
                }
                ActiveRegistry.listDepth[115]--;
                if (ActiveRegistry.listDepth[115] < 0)
                    ActiveRegistry.listDepth[115] = 0;
            }
        } else if (LevelData.persistentValues[1] == ((Integer) LevelData.tableX.get(LevelData.currentSlot)).intValue()) {
            if (LevelData.persistentValues[7] >= ((Integer) LevelData.reserveA.get(LevelData.currentSlot)).intValue()) {
                IntList yesMarkers = ActiveRegistry.lists[115];
                ActiveRegistry.listDepth[115]++;
                for (int index = 0; index < yesMarkers.size; index++) {
                    if (yesMarkers.items[index] != -1) {
                        LevelData.tempP = yesMarkers.items[index];
                        LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                        Renderer.setLayer(registry, LevelData.currentBundle, 0x12);
                    }
                }
                ActiveRegistry.listDepth[115]--;
                if (ActiveRegistry.listDepth[115] < 0)
                    ActiveRegistry.listDepth[115] = 0;
            } else {
                IntList yesMarkers = ActiveRegistry.lists[115];
                ActiveRegistry.listDepth[115]++;
                for (int index = 0; index < yesMarkers.size; index++) {
                    if (yesMarkers.items[index] != -1) {
                        LevelData.tempP = yesMarkers.items[index];
                        LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                        Renderer.setLayer(registry, LevelData.currentBundle, 0x13);
                    }
                }
                ActiveRegistry.listDepth[115]--;
                if (ActiveRegistry.listDepth[115] < 0)
                    ActiveRegistry.listDepth[115] = 0;
            }
        } else if (LevelData.persistentValues[1] == ((Integer) LevelData.tableW.get(LevelData.currentSlot)).intValue()) {
            IntList yesMarkers = ActiveRegistry.lists[115];
            ActiveRegistry.listDepth[115]++;
            for (int index = 0; index < yesMarkers.size; index++) {
                if (yesMarkers.items[index] != -1) {
                    LevelData.tempP = yesMarkers.items[index];
                    LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                    Renderer.setLayer(registry, LevelData.currentBundle, 0x13);
                }
            }
            ActiveRegistry.listDepth[115]--;
            if (ActiveRegistry.listDepth[115] < 0)
                ActiveRegistry.listDepth[115] = 0;
        }

        // This restores the caller's context. tempP was overwritten for each marker in the
        // loops above.
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }
    /**
     * This zeroes reserveB for every list-56 target, then hides the purchase panel through every
     * list-68 target. Counters are cleared first.
     */
    private static void closePurchasePanel(int i) {
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = i;
        IntList counterTargets = ActiveRegistry.lists[56];
        ActiveRegistry.listDepth[56]++;
        for (int index = 0; index < counterTargets.size; index++) {
            if (counterTargets.items[index] != -1) {
                LevelData.tempP = counterTargets.items[index];
                // This is keyed by each target in list 56, not by the slot passed in. reserveB is
                // also read as the cost at the tableY stage, by buyItem61, buyItem62 and
                // the price label, so those entries read as zero afterwards.
                LevelData.reserveB.put(LevelData.tempP, Integer.valueOf(0x0));
            }
        }
        ActiveRegistry.listDepth[56]--;
        if (ActiveRegistry.listDepth[56] < 0)
            ActiveRegistry.listDepth[56] = 0;
        IntList slotTargets = ActiveRegistry.lists[68];
        ActiveRegistry.listDepth[68]++;
        for (int index = 0; index < slotTargets.size; index++) {
            if (slotTargets.items[index] != -1) {
                LevelData.tempP = slotTargets.items[index];
                hidePurchasePanel(LevelData.tempP);
            }
        }
        ActiveRegistry.listDepth[68]--;
        if (ActiveRegistry.listDepth[68] < 0)
            ActiveRegistry.listDepth[68] = 0;
        // This restores the caller's slot and target. tempP was overwritten inside both loops.
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }
    /**
     * Order matters here. The panel is shown first, then setItem62YesMarker sets the yes
     * marker. After that, label 2 gets its fixed text, and labels 0 and 1 get the name and price for
     * the stage in persistentValues[9].
     */
    private static void showItem62Panel(int i) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = i;
        IntList slotTargets = ActiveRegistry.lists[68];
        ActiveRegistry.listDepth[68]++;
        for (int index = 0; index < slotTargets.size; index++) {
            if (slotTargets.items[index] != -1) {
                LevelData.tempP = slotTargets.items[index];
                showPurchasePanel(LevelData.tempP);
            }
        }
        ActiveRegistry.listDepth[68]--;
        if (ActiveRegistry.listDepth[68] < 0)
            ActiveRegistry.listDepth[68] = 0;
        setItem62YesMarker(LevelData.currentSlot);
        IntList labelTargets = ActiveRegistry.lists[68];
        ActiveRegistry.listDepth[68]++;
        for (int index = 0; index < labelTargets.size; index++) {
            if (labelTargets.items[index] != -1) {
                LevelData.tempP = labelTargets.items[index];
                registry.getBundle(LevelData.tempP).setText(2, Strings.texts[54]);
            }
        }
        ActiveRegistry.listDepth[68]--;
        if (ActiveRegistry.listDepth[68] < 0)
            ActiveRegistry.listDepth[68] = 0;
        // The name and price labels follow the current stage in persistentValues[9]
        if (LevelData.persistentValues[9] == 0x0) {
            IntList priceTargets = ActiveRegistry.lists[68];
            ActiveRegistry.listDepth[68]++;
            for (int index = 0; index < priceTargets.size; index++) {
                if (priceTargets.items[index] != -1) {
                    LevelData.tempP = priceTargets.items[index];
                    registry.getBundle(LevelData.tempP).setText(0, Strings.texts[55]);
                    // The price shown is the cost of the next step: reserveD at stage 0, reserveC
                    // at tableZ and reserveB at tableY. Each is passed through Numbers.toInt.
                    registry.getBundle(LevelData.tempP).setText(1, Integer.toString(Numbers.toInt(((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue())));
                }
            }
            ActiveRegistry.listDepth[68]--;
            if (ActiveRegistry.listDepth[68] < 0)
                ActiveRegistry.listDepth[68] = 0;
        } else if (LevelData.persistentValues[9] == ((Integer) LevelData.tableZ.get(LevelData.currentSlot)).intValue()) {
            IntList priceTargets = ActiveRegistry.lists[68];
            ActiveRegistry.listDepth[68]++;
            for (int index = 0; index < priceTargets.size; index++) {
                if (priceTargets.items[index] != -1) {
                    LevelData.tempP = priceTargets.items[index];
                    registry.getBundle(LevelData.tempP).setText(0, Strings.texts[56]);
                    registry.getBundle(LevelData.tempP).setText(1, Integer.toString(Numbers.toInt(((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue())));
                }
            }
            ActiveRegistry.listDepth[68]--;
            if (ActiveRegistry.listDepth[68] < 0)
                ActiveRegistry.listDepth[68] = 0;
        } else if (LevelData.persistentValues[9] == ((Integer) LevelData.tableY.get(LevelData.currentSlot)).intValue()) {
            IntList priceTargets = ActiveRegistry.lists[68];
            ActiveRegistry.listDepth[68]++;
            for (int index = 0; index < priceTargets.size; index++) {
                if (priceTargets.items[index] != -1) {
                    LevelData.tempP = priceTargets.items[index];
                    registry.getBundle(LevelData.tempP).setText(0, Strings.texts[57]);
                    registry.getBundle(LevelData.tempP).setText(1, Integer.toString(Numbers.toInt(((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue())));
                }
            }
            ActiveRegistry.listDepth[68]--;
            if (ActiveRegistry.listDepth[68] < 0)
                ActiveRegistry.listDepth[68] = 0;
        } else if (LevelData.persistentValues[9] == ((Integer) LevelData.tableX.get(LevelData.currentSlot)).intValue()) {
            IntList priceTargets = ActiveRegistry.lists[68];
            ActiveRegistry.listDepth[68]++;
            for (int index = 0; index < priceTargets.size; index++) {
                if (priceTargets.items[index] != -1) {
                    LevelData.tempP = priceTargets.items[index];
                    registry.getBundle(LevelData.tempP).setText(0, Strings.texts[57]);
                    // buyItem62 buys nothing beyond the tableX stage, so label 1 gets a fixed
                    // text instead of a price.
                    registry.getBundle(LevelData.tempP).setText(1, Strings.texts[32]);
                }
            }
            ActiveRegistry.listDepth[68]--;
            if (ActiveRegistry.listDepth[68] < 0)
                ActiveRegistry.listDepth[68] = 0;
        }
        // This restores the caller's context. Both the loops and setItem62YesMarker rewrite tempP.
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }
    /**
     * This is the second upgrade track, on persistentValues[9]. It runs 0 → tableZ at cost
     * reserveD, tableZ → tableY at reserveC, and tableY → tableX at reserveB. At tableX or any
     * unmatched value nothing is bought. closePurchasePanel runs on every path, whether or not a
     * purchase happened, and sound 0x3e plays only on a purchase.
     */
    private static void buyItem62(int i) {
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = i;
        // The zero test comes first, so a tableZ value of 0 for this slot would be treated as
        // stage 0.
        if (LevelData.persistentValues[9] == 0x0) {
            if (LevelData.persistentValues[7] >= ((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue()) {
                Renderer.play(0, 0x3e, 0x0, false);
                LevelData.persistentValues[7] -= ((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue();
                // setItem62YesMarker tests this flag to choose the reserveD cost.
                LevelData.persistentValues[6] = 0xb40;
                LevelData.persistentValues[9] = (Integer) LevelData.tableZ.get(LevelData.currentSlot);
                closePurchasePanel(LevelData.currentSlot);

                // This is set only while still zero, so a value from an earlier purchase is kept.
                if (LevelData.persistentValues[13] == 0x0)
                    LevelData.persistentValues[13] = 0xb40;
            } else
                closePurchasePanel(LevelData.currentSlot);
        } else if (LevelData.persistentValues[9] == ((Integer) LevelData.tableZ.get(LevelData.currentSlot)).intValue()) {
            // This is the same test as elsewhere, written the other way round. A short balance
            // takes the reset-only path.
            if (LevelData.persistentValues[7] < ((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue())
                closePurchasePanel(LevelData.currentSlot);
            else {
                Renderer.play(0, 0x3e, 0x0, false);
                LevelData.persistentValues[7] -= ((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue();
                LevelData.persistentValues[9] = (Integer) LevelData.tableY.get(LevelData.currentSlot);
                closePurchasePanel(LevelData.currentSlot);
            }
        } else if (LevelData.persistentValues[9] == ((Integer) LevelData.tableY.get(LevelData.currentSlot)).intValue()) {
            if (LevelData.persistentValues[7] < ((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue())
                closePurchasePanel(LevelData.currentSlot);
            else {
                Renderer.play(0, 0x3e, 0x0, false);
                LevelData.persistentValues[7] -= ((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue();
                LevelData.persistentValues[9] = (Integer) LevelData.tableX.get(LevelData.currentSlot);
                closePurchasePanel(LevelData.currentSlot);
            }
        } else
            closePurchasePanel(LevelData.currentSlot);

        // This runs before the context is restored, so it works on slot i.
        writeItem62Labels(LevelData.currentSlot);
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }
    private static void setItem62YesMarker(int i) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = i;
        // This first test reads persistentValues[6], not the stage in persistentValues[9].
        // buyItem62 sets [6] to 0xb40 on the first purchase, so while it is still zero the
        // reserveD cost decides which state the marker gets. After that, the stage value in [9] decides.
        if (LevelData.persistentValues[6] == 0x0) {
            if (LevelData.persistentValues[7] >= ((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue()) {
                IntList yesMarkers = ActiveRegistry.lists[115];
                ActiveRegistry.listDepth[115]++;
                for (int index = 0; index < yesMarkers.size; index++) {
                    if (yesMarkers.items[index] != -1) {
                        LevelData.tempP = yesMarkers.items[index];
                        LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                        Renderer.setLayer(registry, LevelData.currentBundle, 0x12);
                    }
                }
                ActiveRegistry.listDepth[115]--;
                if (ActiveRegistry.listDepth[115] < 0)
                    ActiveRegistry.listDepth[115] = 0;
            } else {
                IntList yesMarkers = ActiveRegistry.lists[115];
                ActiveRegistry.listDepth[115]++;
                for (int index = 0; index < yesMarkers.size; index++) {
                    if (yesMarkers.items[index] != -1) {
                        LevelData.tempP = yesMarkers.items[index];
                        LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                        Renderer.setLayer(registry, LevelData.currentBundle, 0x13);
                    }
                }
                ActiveRegistry.listDepth[115]--;
                if (ActiveRegistry.listDepth[115] < 0)
                    ActiveRegistry.listDepth[115] = 0;
            }
        } else if (LevelData.persistentValues[9] == ((Integer) LevelData.tableZ.get(LevelData.currentSlot)).intValue()) {
            if (LevelData.persistentValues[7] >= ((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue()) {
                IntList yesMarkers = ActiveRegistry.lists[115];
                ActiveRegistry.listDepth[115]++;
                for (int index = 0; index < yesMarkers.size; index++) {
                    if (yesMarkers.items[index] != -1) {
                        LevelData.tempP = yesMarkers.items[index];
                        LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                        Renderer.setLayer(registry, LevelData.currentBundle, 0x12);
                    }
                }
                ActiveRegistry.listDepth[115]--;
                if (ActiveRegistry.listDepth[115] < 0)
                    ActiveRegistry.listDepth[115] = 0;
            } else {
                IntList yesMarkers = ActiveRegistry.lists[115];
                ActiveRegistry.listDepth[115]++;
                for (int index = 0; index < yesMarkers.size; index++) {
                    if (yesMarkers.items[index] != -1) {
                        LevelData.tempP = yesMarkers.items[index];
                        LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                        Renderer.setLayer(registry, LevelData.currentBundle, 0x13);
                    }
                }
                ActiveRegistry.listDepth[115]--;
                if (ActiveRegistry.listDepth[115] < 0)
                    ActiveRegistry.listDepth[115] = 0;
            }
        } else if (LevelData.persistentValues[9] == ((Integer) LevelData.tableY.get(LevelData.currentSlot)).intValue()) {
            if (LevelData.persistentValues[7] >= ((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue()) {
                IntList yesMarkers = ActiveRegistry.lists[115];
                ActiveRegistry.listDepth[115]++;
                for (int index = 0; index < yesMarkers.size; index++) {
                    if (yesMarkers.items[index] != -1) {
                        LevelData.tempP = yesMarkers.items[index];
                        LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                        Renderer.setLayer(registry, LevelData.currentBundle, 0x12);
                    }
                }
                ActiveRegistry.listDepth[115]--;
                if (ActiveRegistry.listDepth[115] < 0)
                    ActiveRegistry.listDepth[115] = 0;
            } else {
                IntList yesMarkers = ActiveRegistry.lists[115];
                ActiveRegistry.listDepth[115]++;
                for (int index = 0; index < yesMarkers.size; index++) {
                    if (yesMarkers.items[index] != -1) {
                        LevelData.tempP = yesMarkers.items[index];
                        LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                        Renderer.setLayer(registry, LevelData.currentBundle, 0x13);
                    }
                }
                ActiveRegistry.listDepth[115]--;
                if (ActiveRegistry.listDepth[115] < 0)
                    ActiveRegistry.listDepth[115] = 0;
            }
        } else {
            IntList yesMarkers = ActiveRegistry.lists[115];
            ActiveRegistry.listDepth[115]++;
            for (int index = 0; index < yesMarkers.size; index++) {
                if (yesMarkers.items[index] != -1) {
                    LevelData.tempP = yesMarkers.items[index];
                    LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                    Renderer.setLayer(registry, LevelData.currentBundle, 0x13);
                }
            }
            ActiveRegistry.listDepth[115]--;
            if (ActiveRegistry.listDepth[115] < 0)
                ActiveRegistry.listDepth[115] = 0;
        }

        // This restores the caller's context. tempP was overwritten for each marker above.
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }



    private static void showItem63Panel(int index) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedIndex = LevelData.currentIndex;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentIndex = index;
        IntList loopList = ActiveRegistry.lists[68];
        ActiveRegistry.listDepth[68]++;
        for (int i = 0; i < loopList.size; i++) {
            if (loopList.items[i] == -1) continue;
            showPurchasePanel(LevelData.tempP = loopList.items[i]);
        }
        ActiveRegistry.listDepth[68]--;
        if (ActiveRegistry.listDepth[68] < 0) ActiveRegistry.listDepth[68] = 0;
        setItem63YesMarker(LevelData.currentIndex);
        loopList = ActiveRegistry.lists[68];
        ActiveRegistry.listDepth[68]++;
        for (int i = 0; i < loopList.size; i++) {
            if (loopList.items[i] == -1) continue;
            LevelData.tempP = loopList.items[i];
            registry.getBundle(LevelData.tempP).setText(2, Strings.labels[58]);
        }
        ActiveRegistry.listDepth[68]--;
        if (ActiveRegistry.listDepth[68] < 0) ActiveRegistry.listDepth[68] = 0;
        if (LevelData.persistentValues[8] == 0L) {
            loopList = ActiveRegistry.lists[68];
            ActiveRegistry.listDepth[68]++;
            for (int i = 0; i < loopList.size; i++) {
                if (loopList.items[i] == -1) continue;
                LevelData.tempP = loopList.items[i];
                registry.getBundle(LevelData.tempP).setText(0, Strings.labels[59]);
                registry.getBundle(LevelData.tempP).setText(1, Integer.toString(Numbers.toInt(
                        (long) ((Integer) LevelData.reserveD.get(LevelData.currentIndex)).intValue())));
            }
            ActiveRegistry.listDepth[68]--;
            if (ActiveRegistry.listDepth[68] < 0) ActiveRegistry.listDepth[68] = 0;
        }
        else if (LevelData.persistentValues[8] == 2880L) {
            loopList = ActiveRegistry.lists[68];
            ActiveRegistry.listDepth[68]++;
            for (int i = 0; i < loopList.size; i++) {
                if (loopList.items[i] == -1) continue;
                LevelData.tempP = loopList.items[i];
                registry.getBundle(LevelData.tempP).setText(0, Strings.labels[59]);
                registry.getBundle(LevelData.tempP).setText(1, Strings.labels[32]);
            }
            ActiveRegistry.listDepth[68]--;
            if (ActiveRegistry.listDepth[68] < 0) ActiveRegistry.listDepth[68] = 0;
        }
        // Restore the caller's context
        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    public static final void reapplyEntries(int p) {
        int savedIndex = LevelData.currentIndex;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentIndex = p;
        IntList loopList = ActiveRegistry.lists[90];
        ActiveRegistry.listDepth[90]++;
        for (int i = 0; i < loopList.size; i++) {
            if (loopList.items[i] == -1) continue;
            copyBufferTwentyFiveToGroup(LevelData.tempP = loopList.items[i],
                    ((Integer) LevelData.reserveE.get(LevelData.currentIndex)).intValue());
        }
        ActiveRegistry.listDepth[90]--;
        if (ActiveRegistry.listDepth[90] < 0) ActiveRegistry.listDepth[90] = 0;
        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    public static final void scaleStoredValue(int index, long v) {
        int savedIndex = LevelData.currentIndex;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentIndex = index;
        LevelData.bufferTwentyOne.put(LevelData.currentIndex,
                new Integer(((Integer) LevelData.reserveD.get(LevelData.currentIndex)).intValue()));
        if (v == 2880L) {
            if (((Integer) LevelData.reserveD.get(LevelData.currentIndex)).intValue() < 0L) {
                LevelData.reserveD.put(LevelData.currentIndex,
                        new Integer((int) -((long) ((Integer) LevelData.reserveD.get(LevelData.currentIndex)).intValue()
                        * ((Integer) LevelData.bufferNineteen.get(LevelData.currentIndex)).intValue() / 2880L)));
            }
            else {
                LevelData.reserveD.put(LevelData.currentIndex,
                        new Integer((int) ((long) ((Integer) LevelData.reserveD.get(LevelData.currentIndex)).intValue()
                        * ((Integer) LevelData.bufferNineteen.get(LevelData.currentIndex)).intValue() / 2880L)));
            }
        }
        else if (((Integer) LevelData.reserveD.get(LevelData.currentIndex)).intValue() > 0L) {
            LevelData.reserveD.put(LevelData.currentIndex,
                    new Integer((int) -((long) ((Integer) LevelData.reserveD.get(LevelData.currentIndex)).intValue()
                    * ((Integer) LevelData.bufferNineteen.get(LevelData.currentIndex)).intValue() / 2880L)));
        }
        else {
            LevelData.reserveD.put(LevelData.currentIndex,
                    new Integer((int) ((long) ((Integer) LevelData.reserveD.get(LevelData.currentIndex)).intValue()
                    * ((Integer) LevelData.bufferNineteen.get(LevelData.currentIndex)).intValue() / 2880L)));
        }
        updateSlotState(LevelData.currentIndex);
        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    public static final void recordThresholdHit(int index, long v, long b) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedIndex = LevelData.currentIndex;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentIndex = index;
        if (((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentIndex)).intValue() == 0L
                && ((Integer) LevelData.bufferTwenty.get(LevelData.currentIndex)).intValue() != v) {
            LevelData.bufferTwentyTwo.put(LevelData.currentIndex, new Integer((int) v));
            if (Math.abs((long) Randomizer.getY(registry, LevelData.currentIndex) + Randomizer.getHeight(registry, LevelData.currentIndex)
                    - (((Integer) LevelData.reserveA.get(LevelData.currentIndex)).intValue() + b)) <= 86400L) {
                LevelData.bufferTwentyOne.put(LevelData.currentIndex, new Integer(2880));
            }
        }
        else if (((Integer) LevelData.bufferTwenty.get(LevelData.currentIndex)).intValue() == 0L
                && ((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentIndex)).intValue() != v) {
            LevelData.bufferTwenty.put(LevelData.currentIndex, new Integer((int) v));
            if (Math.abs((long) Randomizer.getY(registry, LevelData.currentIndex) + Randomizer.getHeight(registry, LevelData.currentIndex)
                    - (((Integer) LevelData.reserveA.get(LevelData.currentIndex)).intValue() + b)) <= 86400L) {
                LevelData.bufferNineteen.put(LevelData.currentIndex, new Integer(2880));
            }
        }
        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    private static void resetAndBuild(int index, long valueE, long valueD, long valueC) {
        int savedIndex = LevelData.currentIndex;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentIndex = index;
        applyAllFlagged(index);
        applyRangeEffects(LevelData.currentIndex, 43200L, (int) valueE, (int) valueD, (int) valueC);
        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    private static void assignSlotValues(int index, long delta, long valueE, long valueD, long valueC) {
        int savedIndex = LevelData.currentIndex;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentIndex = index;
        if (delta < 11520L) {
            if (delta < 5760L) {
                if (delta == 0L) {
                    int savedInnerTemp = LevelData.tempP;
                    ItemList list = (ItemList) LevelData.reserveD.get(LevelData.currentIndex);
                    list.beginIteration();
                    for (int i = 0; i < list.size(); i++) {
                        if (!list.isSet(i)) continue;
                        LevelData.tempP = list.get(i);
                        LevelData.reserveE.put(LevelData.tempP, new Integer((int) valueE));
                        LevelData.reserveD.put(LevelData.tempP, new Integer((int) valueD));
                        LevelData.reserveC.put(LevelData.tempP, new Integer((int) valueC));
                    }
                    list.endIteration();
                    LevelData.tempP = savedInnerTemp;
                }
                else {
                    int savedInnerTemp = LevelData.tempP;
                    ItemList list = (ItemList) LevelData.reserveB.get(LevelData.currentIndex);
                    list.beginIteration();
                    for (int i = 0; i < list.size(); i++) {
                        if (!list.isSet(i)) continue;
                        LevelData.tempP = list.get(i);
                        LevelData.reserveE.put(LevelData.tempP, new Integer((int) valueE));
                        LevelData.reserveD.put(LevelData.tempP, new Integer((int) valueD));
                        LevelData.reserveC.put(LevelData.tempP, new Integer((int) valueC));
                    }
                    list.endIteration();
                    LevelData.tempP = savedInnerTemp;
                }
            }
            else if (delta == 5760L) {
                int savedInnerTemp = LevelData.tempP;
                ItemList list = (ItemList) LevelData.bufferTwentyFive.get(LevelData.currentIndex);
                list.beginIteration();
                for (int i = 0; i < list.size(); i++) {
                    if (!list.isSet(i)) continue;
                    LevelData.tempP = list.get(i);
                    LevelData.reserveE.put(LevelData.tempP, new Integer((int) valueE));
                    LevelData.reserveD.put(LevelData.tempP, new Integer((int) valueD));
                    LevelData.reserveC.put(LevelData.tempP, new Integer((int) valueC));
                }
                list.endIteration();
                LevelData.tempP = savedInnerTemp;
            }
            else {
                int savedInnerTemp = LevelData.tempP;
                ItemList list = (ItemList) LevelData.bufferTwentyThree.get(LevelData.currentIndex);
                list.beginIteration();
                for (int i = 0; i < list.size(); i++) {
                    if (!list.isSet(i)) continue;
                    LevelData.tempP = list.get(i);
                    LevelData.reserveE.put(LevelData.tempP, new Integer((int) valueE));
                    LevelData.reserveD.put(LevelData.tempP, new Integer((int) valueD));
                    LevelData.reserveC.put(LevelData.tempP, new Integer((int) valueC));
                }
                list.endIteration();
                LevelData.tempP = savedInnerTemp;
            }
        }
        else if (delta < 17280L) {
            if (delta == 11520L) {
                int savedInnerTemp = LevelData.tempP;
                ItemList list = (ItemList) LevelData.bufferTwentyOne.get(LevelData.currentIndex);
                list.beginIteration();
                for (int i = 0; i < list.size(); i++) {
                    if (!list.isSet(i)) continue;
                    LevelData.tempP = list.get(i);
                    LevelData.reserveE.put(LevelData.tempP, new Integer((int) valueE));
                    LevelData.reserveD.put(LevelData.tempP, new Integer((int) valueD));
                    LevelData.reserveC.put(LevelData.tempP, new Integer((int) valueC));
                }
                list.endIteration();
                LevelData.tempP = savedInnerTemp;
            }
            else {
                int savedInnerTemp = LevelData.tempP;
                ItemList list = (ItemList) LevelData.bufferNineteen.get(LevelData.currentIndex);
                list.beginIteration();
                for (int i = 0; i < list.size(); i++) {
                    if (!list.isSet(i)) continue;
                    LevelData.tempP = list.get(i);
                    LevelData.reserveE.put(LevelData.tempP, new Integer((int) valueE));
                    LevelData.reserveD.put(LevelData.tempP, new Integer((int) valueD));
                    LevelData.reserveC.put(LevelData.tempP, new Integer((int) valueC));
                }
                list.endIteration();
                LevelData.tempP = savedInnerTemp;
            }
        }
        else if (delta == 17280L) {
            int savedInnerTemp = LevelData.tempP;
            ItemList list = (ItemList) LevelData.bufferSeventeen.get(LevelData.currentIndex);
            list.beginIteration();
            for (int i = 0; i < list.size(); i++) {
                if (!list.isSet(i)) continue;
                LevelData.tempP = list.get(i);
                LevelData.reserveE.put(LevelData.tempP, new Integer((int) valueE));
                LevelData.reserveD.put(LevelData.tempP, new Integer((int) valueD));
                LevelData.reserveC.put(LevelData.tempP, new Integer((int) valueC));
            }
            list.endIteration();
            LevelData.tempP = savedInnerTemp;
        }
        else {
            int savedInnerTemp = LevelData.tempP;
            ItemList list = (ItemList) LevelData.bufferFifteen.get(LevelData.currentIndex);
            list.beginIteration();
            for (int i = 0; i < list.size(); i++) {
                if (!list.isSet(i)) continue;
                LevelData.tempP = list.get(i);
                LevelData.reserveE.put(LevelData.tempP, new Integer((int) valueE));
                LevelData.reserveD.put(LevelData.tempP, new Integer((int) valueD));
                LevelData.reserveC.put(LevelData.tempP, new Integer((int) valueC));
            }
            list.endIteration();
            LevelData.tempP = savedInnerTemp;
        }
        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    public static final void createRowBuilders(int index) {
        int savedIndex = LevelData.currentIndex;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentIndex = index;
        int widget;
        int prevIndex;
        int prevQ;
        ItemList list;

        widget = WidgetBuilder.createWidgetByIndex(98, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, true);
        prevIndex = LevelData.currentIndex;
        prevQ = LevelData.tempQ;
        LevelData.tempQ = LevelData.currentIndex;
        LevelData.currentIndex = widget;
        WidgetBuilder.runWidgetScripts(widget);
        list = (ItemList) LevelData.bufferSixteen.get(LevelData.tempQ);
        if (list.lockCount > 0) {
            LevelData.bufferSixteen.put(LevelData.tempQ, list.clone());
            list = (ItemList) LevelData.bufferSixteen.get(LevelData.tempQ);
        }
        list.add(LevelData.currentIndex);
        setValueByRange(LevelData.currentIndex, 17280L, 0L);
        setValueByRange(LevelData.currentIndex, 20160L, 2880L);
        setValueByRange(LevelData.currentIndex, 20160L, 5760L);
        setValueByRange(LevelData.currentIndex, 20160L, 8640L);
        setValueByRange(LevelData.currentIndex, 20160L, 11520L);
        setValueByRange(LevelData.currentIndex, 23040L, 14400L);
        LevelData.currentIndex = prevIndex;
        LevelData.tempQ = prevQ;

        widget = WidgetBuilder.createWidgetByIndex(98, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, true);
        prevIndex = LevelData.currentIndex;
        prevQ = LevelData.tempQ;
        LevelData.tempQ = LevelData.currentIndex;
        LevelData.currentIndex = widget;
        WidgetBuilder.runWidgetScripts(widget);
        list = (ItemList) LevelData.bufferFourteen.get(LevelData.tempQ);
        if (list.lockCount > 0) {
            LevelData.bufferFourteen.put(LevelData.tempQ, list.clone());
            list = (ItemList) LevelData.bufferFourteen.get(LevelData.tempQ);
        }
        list.add(LevelData.currentIndex);
        setValueByRange(LevelData.currentIndex, 14400L, 0L);
        setValueByRange(LevelData.currentIndex, 14400L, 2880L);
        setValueByRange(LevelData.currentIndex, 14400L, 5760L);
        setValueByRange(LevelData.currentIndex, 17280L, 8640L);
        setValueByRange(LevelData.currentIndex, 17280L, 11520L);
        setValueByRange(LevelData.currentIndex, 17280L, 14400L);
        setValueByRange(LevelData.currentIndex, 20160L, 17280L);
        setValueByRange(LevelData.currentIndex, 20160L, 20160L);
        LevelData.currentIndex = prevIndex;
        LevelData.tempQ = prevQ;

        widget = WidgetBuilder.createWidgetByIndex(98, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, true);
        prevIndex = LevelData.currentIndex;
        prevQ = LevelData.tempQ;
        LevelData.tempQ = LevelData.currentIndex;
        LevelData.currentIndex = widget;
        WidgetBuilder.runWidgetScripts(widget);
        list = (ItemList) LevelData.bufferTwelve.get(LevelData.tempQ);
        if (list.lockCount > 0) {
            LevelData.bufferTwelve.put(LevelData.tempQ, list.clone());
            list = (ItemList) LevelData.bufferTwelve.get(LevelData.tempQ);
        }
        list.add(LevelData.currentIndex);
        setValueByRange(LevelData.currentIndex, 11520L, 0L);
        setValueByRange(LevelData.currentIndex, 14400L, 2880L);
        setValueByRange(LevelData.currentIndex, 14400L, 5760L);
        setValueByRange(LevelData.currentIndex, 14400L, 8640L);
        setValueByRange(LevelData.currentIndex, 17280L, 11520L);
        setValueByRange(LevelData.currentIndex, 17280L, 14400L);
        LevelData.currentIndex = prevIndex;
        LevelData.tempQ = prevQ;

        widget = WidgetBuilder.createWidgetByIndex(98, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, true);
        prevIndex = LevelData.currentIndex;
        prevQ = LevelData.tempQ;
        LevelData.tempQ = LevelData.currentIndex;
        LevelData.currentIndex = widget;
        WidgetBuilder.runWidgetScripts(widget);
        list = (ItemList) LevelData.bufferTen.get(LevelData.tempQ);
        if (list.lockCount > 0) {
            LevelData.bufferTen.put(LevelData.tempQ, list.clone());
            list = (ItemList) LevelData.bufferTen.get(LevelData.tempQ);
        }
        list.add(LevelData.currentIndex);
        setValueByRange(LevelData.currentIndex, 11520L, 0L);
        setValueByRange(LevelData.currentIndex, 11520L, 2880L);
        setValueByRange(LevelData.currentIndex, 11520L, 5760L);
        setValueByRange(LevelData.currentIndex, 14400L, 8640L);
        setValueByRange(LevelData.currentIndex, 14400L, 11520L);
        setValueByRange(LevelData.currentIndex, 17280L, 14400L);
        LevelData.currentIndex = prevIndex;
        LevelData.tempQ = prevQ;

        widget = WidgetBuilder.createWidgetByIndex(98, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, true);
        prevIndex = LevelData.currentIndex;
        prevQ = LevelData.tempQ;
        LevelData.tempQ = LevelData.currentIndex;
        LevelData.currentIndex = widget;
        WidgetBuilder.runWidgetScripts(widget);
        list = (ItemList) LevelData.bufferEight.get(LevelData.tempQ);
        if (list.lockCount > 0) {
            LevelData.bufferEight.put(LevelData.tempQ, list.clone());
            list = (ItemList) LevelData.bufferEight.get(LevelData.tempQ);
        }
        list.add(LevelData.currentIndex);
        setValueByRange(LevelData.currentIndex, 11520L, 0L);
        setValueByRange(LevelData.currentIndex, 11520L, 2880L);
        setValueByRange(LevelData.currentIndex, 14400L, 5760L);
        setValueByRange(LevelData.currentIndex, 14400L, 8640L);
        LevelData.currentIndex = prevIndex;
        LevelData.tempQ = prevQ;

        widget = WidgetBuilder.createWidgetByIndex(98, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, true);
        prevIndex = LevelData.currentIndex;
        prevQ = LevelData.tempQ;
        LevelData.tempQ = LevelData.currentIndex;
        LevelData.currentIndex = widget;
        WidgetBuilder.runWidgetScripts(widget);
        list = (ItemList) LevelData.bufferSeven.get(LevelData.tempQ);
        if (list.lockCount > 0) {
            LevelData.bufferSeven.put(LevelData.tempQ, list.clone());
            list = (ItemList) LevelData.bufferSeven.get(LevelData.tempQ);
        }
        list.add(LevelData.currentIndex);
        setValueByRange(LevelData.currentIndex, 8640L, 0L);
        setValueByRange(LevelData.currentIndex, 11520L, 2880L);
        setValueByRange(LevelData.currentIndex, 11520L, 5760L);
        setValueByRange(LevelData.currentIndex, 14400L, 8640L);
        setValueByRange(LevelData.currentIndex, 14400L, 11520L);
        LevelData.currentIndex = prevIndex;
        LevelData.tempQ = prevQ;

        widget = WidgetBuilder.createWidgetByIndex(98, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, true);
        prevIndex = LevelData.currentIndex;
        prevQ = LevelData.tempQ;
        LevelData.tempQ = LevelData.currentIndex;
        LevelData.currentIndex = widget;
        WidgetBuilder.runWidgetScripts(widget);
        list = (ItemList) LevelData.bufferSix.get(LevelData.tempQ);
        if (list.lockCount > 0) {
            LevelData.bufferSix.put(LevelData.tempQ, list.clone());
            list = (ItemList) LevelData.bufferSix.get(LevelData.tempQ);
        }
        list.add(LevelData.currentIndex);
        setValueByRange(LevelData.currentIndex, 8640L, 0L);
        setValueByRange(LevelData.currentIndex, 8640L, 2880L);
        setValueByRange(LevelData.currentIndex, 11520L, 5760L);
        setValueByRange(LevelData.currentIndex, 11520L, 8640L);
        setValueByRange(LevelData.currentIndex, 11520L, 11520L);
        setValueByRange(LevelData.currentIndex, 14400L, 14400L);
        setValueByRange(LevelData.currentIndex, 14400L, 17280L);
        LevelData.currentIndex = prevIndex;
        LevelData.tempQ = prevQ;

        widget = WidgetBuilder.createWidgetByIndex(98, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, true);
        prevIndex = LevelData.currentIndex;
        prevQ = LevelData.tempQ;
        LevelData.tempQ = LevelData.currentIndex;
        LevelData.currentIndex = widget;
        WidgetBuilder.runWidgetScripts(widget);
        list = (ItemList) LevelData.bufferFive.get(LevelData.tempQ);
        if (list.lockCount > 0) {
            LevelData.bufferFive.put(LevelData.tempQ, list.clone());
            list = (ItemList) LevelData.bufferFive.get(LevelData.tempQ);
        }
        list.add(LevelData.currentIndex);
        setValueByRange(LevelData.currentIndex, 8640L, 0L);
        setValueByRange(LevelData.currentIndex, 8640L, 2880L);
        setValueByRange(LevelData.currentIndex, 11520L, 5760L);
        setValueByRange(LevelData.currentIndex, 11520L, 8640L);
        setValueByRange(LevelData.currentIndex, 14400L, 11520L);
        LevelData.currentIndex = prevIndex;
        LevelData.tempQ = prevQ;

        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    public static final void copyMatchingValues(int index, long v) {
        int savedIndex = LevelData.currentIndex;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentIndex = index;
        if (((Integer) LevelData.bufferTwentyThree.get(LevelData.currentIndex)).intValue() == v) {
            IntList loopList = ActiveRegistry.lists[22];
            ActiveRegistry.listDepth[22]++;
            for (int i = 0; i < loopList.size; i++) {
                if (loopList.items[i] == -1) continue;
                LevelData.tempP = loopList.items[i];
                LevelData.bufferTwentyFive.put(LevelData.tempP,
                        new Integer(((Integer) LevelData.bufferEleven.get(LevelData.currentIndex)).intValue()));
                LevelData.bufferTwentyThree.put(LevelData.tempP,
                        new Integer(((Integer) LevelData.bufferTwelve.get(LevelData.currentIndex)).intValue()));
            }
            ActiveRegistry.listDepth[22]--;
            if (ActiveRegistry.listDepth[22] < 0) ActiveRegistry.listDepth[22] = 0;
        }
        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    public static final void notifyIfInBounds(int index, long x, long y) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedIndex = LevelData.currentIndex;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentIndex = index;
        // Post the event only when (x, y) lies inside the object's rectangle
        if (x >= Randomizer.getX(registry, LevelData.currentIndex)
                && x <= (long) Randomizer.getX(registry, LevelData.currentIndex) + Randomizer.getWidth(registry, LevelData.currentIndex)
                && y >= Randomizer.getY(registry, LevelData.currentIndex)
                && y <= (long) Randomizer.getY(registry, LevelData.currentIndex) + Randomizer.getHeight(registry, LevelData.currentIndex)) {
            GameScreen.instance.scheduleScene(Numbers.toInt(8640L));
        }
        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

	/**
	 * Draws every valid entry of the slot's reserveD list, after first storing the slot's wrapped
	 * angle in bufferTwentyTwo.
	 */
	private static void placeReserveDItems(int slot, long value, long baseX, long baseY, long distance) {
  		ActiveRegistry registry = GameScreen.instance.mainLayer;

  		// Every method saves the shared slot context and restores it before returning.
  		int savedSlot = LevelData.currentSlot;
  		int savedTemp = LevelData.tempP;
  		IntList savedRecord = LevelData.sharedRecord;
    
  		LevelData.currentSlot = slot;
  		LevelData.bufferTwentyTwo.put(LevelData.currentSlot, new Integer((int)value));
  		// The value is shifted by half of 1036800 and wrapped back once. For example, 600000
  		// becomes 1118400 and then 81600. A result of exactly 1036800 is kept because the test is
  		// strict. The single subtraction only wraps fully when the input already lies between 0
  		// and 1036800.
  		LevelData.bufferTwentyTwo.put(LevelData.currentSlot, new Integer(((Integer)LevelData.bufferTwentyTwo.get(LevelData.currentSlot)).intValue() + 518400));
    
  		if (((Integer)LevelData.bufferTwentyTwo.get(LevelData.currentSlot)).intValue() > 1036800L) {
  			LevelData.bufferTwentyTwo.put(LevelData.currentSlot, new Integer(((Integer)LevelData.bufferTwentyTwo.get(LevelData.currentSlot)).intValue() - 1036800));
  		}
    
  		// Near distances draw around the given base point. Farther ones ignore baseX/baseY and
  		// place sprites on a circle around the slot instead.
  		if (distance < 201600L) {
  			int savedInnerTemp = LevelData.tempP;
  			ItemList list = (ItemList)LevelData.reserveD.get(LevelData.currentSlot);
  			list.beginIteration();
  			for (int i = 0; i < list.size(); i++) {
  				if (!list.isSet(i))
            continue;
  				// The loop overwrites tempP for each entry, so the value saved above is put back
  				// after list.endIteration().
  				LevelData.tempP = list.get(i);
  				Bundle bundle = registry.getBundle(LevelData.tempP);
          
  				LevelData.currentBundle = bundle;

  	  			// Each sprite is centred on baseX/baseY by subtracting half of the key's edge.
  	  			// Multiplying by 2880 before dividing by 5760 keeps precision: an edge of 5760
  	  			// gives 2880, and 5761 also gives 2880. A key of -1 means no offset.
  	  			Renderer.setPosition(bundle,
  	  					(int)(baseX - 2880L * (
  	  							((ItemList)LevelData.reserveD.get(LevelData.currentSlot)).current() == -1 ? 0 : 
  	  					Randomizer.getWidth(registry, ((ItemList)LevelData.reserveD.get(LevelData.currentSlot)).current())) / 5760L), 
  	  					(int)(baseY - 2880L * (
  	  							((ItemList)LevelData.reserveD.get(LevelData.currentSlot)).current() == -1 ? 0 : 
  	  					Randomizer.getHeight(registry, ((ItemList)LevelData.reserveD.get(LevelData.currentSlot)).current())) / 5760L));
      
  			}
  			list.endIteration();
  			LevelData.tempP = savedInnerTemp;
  		} else {
  			int savedInnerTemp = LevelData.tempP;
  			ItemList list = (ItemList)LevelData.reserveD.get(LevelData.currentSlot);
  			list.beginIteration();
  			for (int i = 0; i < list.size(); i++) {
  				if (!list.isSet(i))
  					continue;
  				LevelData.tempP = list.get(i);
  				Bundle bundle = registry.getBundle(LevelData.tempP);
        
  				LevelData.currentBundle = bundle;
  				// Polar placement: the radius from bufferTwentyOne times the sine of the wrapped
  				// value converted to ticks. The sine is scaled by 2880 and rounded before the
  				// radius multiplies it, then divided back. The x position is offset by 63360 and
  				// anchored at the slot's track x plus half its right edge. The y call below
  				// mirrors this with cosine, track y and the bottom edge.
  				Renderer.setPosition(bundle,
  						(int)(((Integer)LevelData.bufferTwentyOne.get(LevelData.currentSlot)
  								).intValue() * MathUtil.roundScaled(
  								MathUtil.sine(
  										Numbers.toInt(
  												(long)((Integer)LevelData.bufferTwentyTwo.get(LevelData.currentSlot)).intValue())
  										) * 2880L) / 2880L - 63360L + 
  										Randomizer.getX(registry, LevelData.currentSlot) + 2880L * 
  										Randomizer.getWidth(registry, LevelData.currentSlot) / 5760L), 
  										(int)(((Integer)LevelData.bufferTwentyOne.get(LevelData.currentSlot)
  												).intValue() * MathUtil.roundScaled(
  														MathUtil.cosine(Numbers.toInt(
  												(long)((Integer)LevelData.bufferTwentyTwo.get(LevelData.currentSlot)).intValue())
  														) * 2880L) / 2880L - 63360L + 
  										Randomizer.getY(registry, LevelData.currentSlot) + 2880L * 
  										Randomizer.getHeight(registry, LevelData.currentSlot) / 5760L));
  			}

  			list.endIteration();
  			LevelData.tempP = savedInnerTemp;
  		} 
  		LevelData.currentSlot = savedSlot;
  		LevelData.tempP = savedTemp;
  		LevelData.sharedRecord = savedRecord;
  	}

  /**
   * The slot is set and then restored without being read. The three cleared defaultValues entries
   * are the same for any slot.
   */
  public static final void resetSlots(int slot) {

    int savedSlot = LevelData.currentSlot;
    int savedTemp = LevelData.tempP;
    IntList savedRecord = LevelData.sharedRecord;
    
    LevelData.currentSlot = slot;
    LevelData.defaultValues[4] = 0;
    LevelData.defaultValues[5] = 0;
    LevelData.defaultValues[6] = 0;
    LevelData.currentSlot = savedSlot;
    LevelData.tempP = savedTemp;
    LevelData.sharedRecord = savedRecord;
  }
  
  /**
   * bufferEighteen always starts at 0 and becomes 2880 only when value matches a stored field
   * whose paired flag is exactly 2880.
   */
  public static final void updateFlags(int slot, long value) {
    int savedSlot = LevelData.currentSlot;
    int savedTemp = LevelData.tempP;
    IntList savedRecord = LevelData.sharedRecord;
  
    LevelData.currentSlot = slot;
    LevelData.bufferEighteen.put(LevelData.currentSlot, new Integer(0));
    
    // bufferTwentyTwo is checked first. If value matches both it and bufferTwenty, only
    // bufferTwentyOne decides, and the bufferNineteen branch never runs.
    if (value == ((Integer)LevelData.bufferTwentyTwo.get(LevelData.currentSlot)).intValue()) {
    	if (((Integer)LevelData.bufferTwentyOne.get(LevelData.currentSlot)).intValue() == 2880L) {
    		LevelData.bufferEighteen.put(LevelData.currentSlot, new Integer(2880));
    	} else {
    		LevelData.bufferEighteen.put(LevelData.currentSlot, new Integer(0));
    	} 
    	
    } else if (value == ((Integer)LevelData.bufferTwenty.get(LevelData.currentSlot)).intValue()) {
    		
    	if (((Integer)LevelData.bufferNineteen.get(LevelData.currentSlot)).intValue() == 2880L) {
    		LevelData.bufferEighteen.put(LevelData.currentSlot, new Integer(2880));
    	} else {
    		LevelData.bufferEighteen.put(LevelData.currentSlot, new Integer(0));
    	} 
    
    }
    
    LevelData.currentSlot = savedSlot;
    LevelData.tempP = savedTemp;
    LevelData.sharedRecord = savedRecord;
  }
  
  /**
   * Acts only for layer 2, a point inside the slot, and persistentValues[3] equal to 2880.
   */
  public static final void handleButton33Touch(int slot, long x, long y) {
	    ActiveRegistry registry = GameScreen.instance.mainLayer;
	    int savedSlot = LevelData.currentSlot;
	    int savedTemp = LevelData.tempP;
	    IntList savedRecord = LevelData.sharedRecord;
	    
	    LevelData.currentSlot = slot;
	    // Only acts when the point lies inside the slot's bounds.
	    if (Randomizer.getLayerId(registry, LevelData.currentSlot) == 2 && 
	      x >= Randomizer.getX(registry, LevelData.currentSlot) && 
	      x <= (long)Randomizer.getX(registry, LevelData.currentSlot) + Randomizer.getWidth(registry, LevelData.currentSlot) && 
	      y >= Randomizer.getY(registry, LevelData.currentSlot) && 
	      y <= (long)Randomizer.getY(registry, LevelData.currentSlot) + Randomizer.getHeight(registry, LevelData.currentSlot) && 
	      LevelData.persistentValues[3] == 2880L) {
	      IntList group = ActiveRegistry.lists[18];
	      // The depth counter brackets the iteration and is clamped so it never drops below zero.
	      // Entries of -1 are empty and skipped.
	      ++ActiveRegistry.listDepth[18];
	      for (int i = 0; i < group.size; i++) {
	        if (group.items[i] == -1)
	          continue; 
	        // tempP is set before the call so that the callee sees the current entry.
	        handleFirstTrigger(LevelData.tempP = group.items[i]);
	      } 
	      --ActiveRegistry.listDepth[18]; if (ActiveRegistry.listDepth[18] < 0)
	        ActiveRegistry.listDepth[18] = 0;

	      // Runs only after every entry in list 18 has been dispatched. It then flags all entries
	      // of list 17.
	      IntList list = ActiveRegistry.lists[17];
	      ++ActiveRegistry.listDepth[17];
	      for (int i = 0; i < list.size; i++) {
	        if (list.items[i] == -1)
	          continue; 
	        LevelData.tempP = list.items[i];

	        LevelData.bufferEleven.put(LevelData.tempP, new Integer(2880));
	      } 
	      --ActiveRegistry.listDepth[17]; if (ActiveRegistry.listDepth[17] < 0)
	        ActiveRegistry.listDepth[17] = 0;

	    } 

    LevelData.currentSlot = savedSlot;
    LevelData.tempP = savedTemp;
    LevelData.sharedRecord = savedRecord;
  }
  
  /**
   * Builds six widgets in two columns: three of type 92 at x = 0 and three of type 91 against x =
   * 2304000.
   */
  public static final void layoutGrid(int slot) {
	  ActiveRegistry registry = GameScreen.instance.mainLayer;
	  int savedSlot = LevelData.currentSlot;
	  int savedTemp = LevelData.tempP;
	  IntList savedRecord = LevelData.sharedRecord;
	  LevelData.currentSlot = slot;
	  int widget1 = WidgetBuilder.createWidgetById(92, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true);
	  // While the widget scripts run, tempQ holds the caller's slot and currentSlot holds the new
	  // widget. Both are restored before the next widget is built.
	  int prevSlot1 = LevelData.currentSlot;
      int prevQ1 = LevelData.tempQ;
      LevelData.tempQ = LevelData.currentSlot;
      LevelData.currentSlot = widget1;
      WidgetBuilder.runWidgetScripts(widget1);
      
      Bundle bundle = registry.getBundle(LevelData.currentSlot);
      LevelData.currentBundle = bundle;
      Renderer.setPosition(bundle, 0, 1379520);
      
      LevelData.currentSlot = prevSlot1;
      LevelData.tempQ = prevQ1;
      
	  int widget2 = WidgetBuilder.createWidgetById(92, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true);
	  
      int prevSlot2 = LevelData.currentSlot;
      int prevQ2 = LevelData.tempQ;
      LevelData.tempQ = LevelData.currentSlot;
      LevelData.currentSlot = widget2;
      WidgetBuilder.runWidgetScripts(widget2);
      bundle = registry.getBundle(LevelData.currentSlot);
      LevelData.currentBundle = bundle;
      Renderer.setPosition(bundle, 0, (int)(1379520L - Randomizer.getHeight(registry, LevelData.currentSlot)));
      LevelData.currentSlot = prevSlot2;
      LevelData.tempQ = prevQ2;

      int widget3 = WidgetBuilder.createWidgetById(92, Randomizer.getLevelWidth(), 
              Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true);
      int prevSlot3 = LevelData.currentSlot;
      int prevQ3 = LevelData.tempQ;
      LevelData.tempQ = LevelData.currentSlot;
      LevelData.currentSlot = widget3;
      WidgetBuilder.runWidgetScripts(widget3);
      bundle = registry.getBundle(LevelData.currentSlot);
      LevelData.currentBundle = bundle;
      Renderer.setPosition(bundle, 0, 
          (int)(1379520L - Randomizer.getHeight(registry, LevelData.currentSlot) * 5760L / 2880L));
   
      LevelData.currentSlot = prevSlot3;
      LevelData.tempQ = prevQ3;

      int widget4 = WidgetBuilder.createWidgetById(91, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true);
      int prevSlot4 = LevelData.currentSlot;
      int prevQ4 = LevelData.tempQ;
      LevelData.tempQ = LevelData.currentSlot;
      LevelData.currentSlot = widget4;
      WidgetBuilder.runWidgetScripts(widget4);
      bundle = registry.getBundle(LevelData.currentSlot);
      LevelData.currentBundle = bundle;
      // The right edge is subtracted so that the widget ends at 2304000 rather than starting
      // there.
      Renderer.setPosition(bundle, (int)(2304000L - Randomizer.getWidth(registry, LevelData.currentSlot)), 1379520);
      LevelData.currentSlot = prevSlot4;
      LevelData.tempQ = prevQ4;

	  int widget5 = WidgetBuilder.createWidgetById(91, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true);
      int prevSlot5 = LevelData.currentSlot;
      int prevQ5 = LevelData.tempQ;
      LevelData.tempQ = LevelData.currentSlot;
      LevelData.currentSlot = widget5;
      WidgetBuilder.runWidgetScripts(widget5);
      bundle = registry.getBundle(LevelData.currentSlot);
      LevelData.currentBundle = bundle;
      Renderer.setPosition(bundle, (int)(2304000L - Randomizer.getWidth(registry, LevelData.currentSlot)), 
              (int)(1379520L - Randomizer.getHeight(registry, LevelData.currentSlot)));
      LevelData.currentSlot = prevSlot5;
      LevelData.tempQ = prevQ5;

      int widget6 = WidgetBuilder.createWidgetById(91, Randomizer.getLevelWidth(), 
              Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true);
      int prevSlot6 = LevelData.currentSlot;
      int prevQ6 = LevelData.tempQ;
      LevelData.tempQ = LevelData.currentSlot;
      LevelData.currentSlot = widget6;
      WidgetBuilder.runWidgetScripts(widget6);
      bundle = registry.getBundle(LevelData.currentSlot);
      LevelData.currentBundle = bundle;
      Renderer.setPosition(bundle, 
              (int)(2304000L - Randomizer.getWidth(registry, LevelData.currentSlot)), 
              (int)(1379520L - Randomizer.getHeight(registry, LevelData.currentSlot) * 5760L / 2880L));
      LevelData.currentSlot = prevSlot6;
      LevelData.tempQ = prevQ6;
      
	  LevelData.currentSlot = savedSlot;
	  LevelData.tempP = savedTemp;
	  LevelData.sharedRecord = savedRecord;
	  }
  
  /**
   * Sets the y speed of the slot and of every entry linked to it in reserveC to the slot's
   * reserveE minus offset. Does nothing when reserveA is 2880. createRow sets reserveA to 2880 on
   * the widget it creates.
   */
  public static final void setLinkedSpeedYMinusOffset(int slot, long offset) {
	  ActiveRegistry registry = GameScreen.instance.mainLayer;
	  int savedSlot = LevelData.currentSlot;
	  int savedTemp = LevelData.tempP;
	  IntList savedRecord = LevelData.sharedRecord;
	  LevelData.currentSlot = slot;
	  
	  if (((Integer)LevelData.reserveA.get(LevelData.currentSlot)).intValue() != 2880L) {
		  
		  Bundle bundle = registry.getBundle(LevelData.currentSlot);
    
		  LevelData.currentBundle = bundle;
		  long speed = ((Integer)LevelData.reserveE.get(LevelData.currentSlot)).intValue() - offset;
		  Renderer.setSpeedY(bundle, (int)speed);
    	  int savedInnerTemp = LevelData.tempP;
    	  ItemList list = (ItemList)LevelData.reserveC.get(LevelData.currentSlot);
    	  list.beginIteration();
    	  for (int i = 0; i < list.size(); i++) {
    		  if (!list.isSet(i))
    			  continue;
    		  LevelData.tempP = list.get(i);
        
    		  bundle = registry.getBundle(LevelData.tempP);
    		  LevelData.currentBundle = bundle;

    	      // This reads reserveE of currentSlot, not of the item, so every item gets
    	      // the same speed as the slot itself.
    	      speed = ((Integer)LevelData.reserveE.get(LevelData.currentSlot)).intValue() - offset;
    	      Renderer.setSpeedY(bundle, (int)speed);
      }

      list.endIteration();
      LevelData.tempP = savedInnerTemp;
	  } 
  
	  LevelData.currentSlot = savedSlot;
	  LevelData.tempP = savedTemp;
	  LevelData.sharedRecord = savedRecord;
  }
  
    /**
     * Same gate as handleButton33Touch except that it tests persistentValues[2], and it calls
     * handleSecondTrigger instead of handleFirstTrigger.
     */
    public static final void handleButton34Touch(int slot, long x, long y) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        if (Randomizer.getLayerId(registry, LevelData.currentSlot) == 2 && 
            x >= Randomizer.getX(registry, LevelData.currentSlot) && 
            x <= (long)Randomizer.getX(registry, LevelData.currentSlot) + Randomizer.getWidth(registry, LevelData.currentSlot) && 
            y >= Randomizer.getY(registry, LevelData.currentSlot) && 
            y <= (long)Randomizer.getY(registry, LevelData.currentSlot) + Randomizer.getHeight(registry, LevelData.currentSlot) && 
            LevelData.persistentValues[2] == 2880L) {
            IntList group = ActiveRegistry.lists[18];
            ++ActiveRegistry.listDepth[18];
            for (int i = 0; i < group.size; i++) {
                if (group.items[i] == -1) {
                    continue;
                }
                handleSecondTrigger(LevelData.tempP = group.items[i]);
            } 
            --ActiveRegistry.listDepth[18];
  		  	if (ActiveRegistry.listDepth[18] < 0) ActiveRegistry.listDepth[18] = 0;

  		  	IntList list = ActiveRegistry.lists[17];
  		  	++ActiveRegistry.listDepth[17];
  		  	for (int i = 0; i < list.size; i++) {
  		  		if (list.items[i] == -1)
  		  			continue; 
  		  		LevelData.tempP = list.items[i];

  		  		LevelData.bufferEleven.put(LevelData.tempP, new Integer(2880));
  		  	} 
  		  	--ActiveRegistry.listDepth[17];
  		  	if (ActiveRegistry.listDepth[17] < 0) ActiveRegistry.listDepth[17] = 0;
        } 

        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }
    
    /**
     * Stacks three type-93 widgets at the caller's reserveE x position. The y positions are
     * 1379520, 429120 and -521280, each 950400 apart.
     */
    public static final void layoutRows(int slot) {
  	  ActiveRegistry registry = GameScreen.instance.mainLayer;
  	  int savedSlot = LevelData.currentSlot;
  	  int savedTemp = LevelData.tempP;
  	  IntList savedRecord = LevelData.sharedRecord;
  	  
  	  LevelData.currentSlot = slot;
  	  
  	  int widget1 = WidgetBuilder.createWidgetById(93, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true);
        int prevSlot1 = LevelData.currentSlot;
        int prevQ1 = LevelData.tempQ;
        LevelData.tempQ = LevelData.currentSlot;
        
        LevelData.currentSlot = widget1;
        WidgetBuilder.runWidgetScripts(widget1);
        Bundle bundle = registry.getBundle(LevelData.currentSlot);
    
        LevelData.currentBundle = bundle;
        // tempQ still holds the caller's slot here, so x comes from the caller, not the widget.
        Renderer.setPosition(bundle, ((Integer)LevelData.reserveE.get(LevelData.tempQ)).intValue(), 1379520);
        LevelData.currentSlot = prevSlot1;
        LevelData.tempQ = prevQ1;

        int widget2 = WidgetBuilder.createWidgetById(93, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true);
        
        int prevSlot2 = LevelData.currentSlot;
        int prevQ2 = LevelData.tempQ;
        LevelData.tempQ = LevelData.currentSlot;
        LevelData.currentSlot = widget2;
        WidgetBuilder.runWidgetScripts(widget2);
        bundle = registry.getBundle(LevelData.currentSlot);
        LevelData.currentBundle = bundle;
        Renderer.setPosition(bundle, ((Integer)LevelData.reserveE.get(LevelData.tempQ)).intValue(), 429120);

        LevelData.currentSlot = prevSlot2;
        LevelData.tempQ = prevQ2;
        
        int widget3 = WidgetBuilder.createWidgetById(93, Randomizer.getLevelWidth(), 
                Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true);
        int prevSlot3 = LevelData.currentSlot;
        int prevQ3 = LevelData.tempQ;
        LevelData.tempQ = LevelData.currentSlot;
        LevelData.currentSlot = widget3;
        WidgetBuilder.runWidgetScripts(widget3);
        bundle = registry.getBundle(LevelData.currentSlot);
        LevelData.currentBundle = bundle;
        Renderer.setPosition(bundle, ((Integer)LevelData.reserveE.get(LevelData.tempQ)).intValue(), -521280);
        
        LevelData.currentSlot = prevSlot3;
        LevelData.tempQ = prevQ3;

    	  LevelData.currentSlot = savedSlot;
    	  LevelData.tempP = savedTemp;
    	  LevelData.sharedRecord = savedRecord;
    	  }
    
      /**
       * Every non-empty entry of list 150 is updated first. The tick increase for 288000 happens
       * only after the whole list has been processed.
       */
      public static final void applyAllSlots(int slot, long value) {
    	  
    	  int savedSlot = LevelData.currentSlot;
    	    int savedTemp = LevelData.tempP;
    	    IntList savedRecord = LevelData.sharedRecord;

    	    LevelData.currentSlot = slot;
    	    
    	    IntList list = ActiveRegistry.lists[150];
    	    ++ActiveRegistry.listDepth[150];
    	    for (int i = 0; i < list.size; i++) {
    	      if (list.items[i] != -1)
    	    	  updateIfReached(LevelData.tempP = list.items[i], (int)value);
    	    } 
    	    --ActiveRegistry.listDepth[150];
    	    if (ActiveRegistry.listDepth[150] < 0) ActiveRegistry.listDepth[150] = 0;

    	    if (value == 288000L) {
    	    	GameScreen.instance.scheduleScene(Numbers.toInt(5760L));
    	    }

    	    LevelData.currentSlot = savedSlot;
    	    LevelData.tempP = savedTemp;
    	    LevelData.sharedRecord = savedRecord;
      }
      
      public static final void buyIfYesPressed(int slot, long x, long y) {
    	  ActiveRegistry registry = GameScreen.instance.mainLayer;
    	  int savedSlot = LevelData.currentSlot;
    	  int savedTemp = LevelData.tempP;
    	  IntList savedRecord = LevelData.sharedRecord;

    	  LevelData.currentSlot = slot;

    	  // Only layer 18 qualifies here, and there is no persistentValues check.
    	  if (Randomizer.getLayerId(registry, LevelData.currentSlot) == 18 && 
    			  x >= Randomizer.getX(registry, LevelData.currentSlot) && 
    			  x <= (long)Randomizer.getX(registry, LevelData.currentSlot) + Randomizer.getWidth(registry, LevelData.currentSlot) && 
    			  y >= Randomizer.getY(registry, LevelData.currentSlot) && 
    			  y <= (long)Randomizer.getY(registry, LevelData.currentSlot) + Randomizer.getHeight(registry, LevelData.currentSlot)) {
    		  IntList list = ActiveRegistry.lists[56];
    		  ++ActiveRegistry.listDepth[56];
    		  for (int i = 0; i < list.size; i++) {
    			  if (list.items[i] == -1)
    				  continue; 
    			  dispatchActionByState(LevelData.tempP = list.items[i]);
    		  } 
    		  --ActiveRegistry.listDepth[56];
    		  if (ActiveRegistry.listDepth[56] < 0) ActiveRegistry.listDepth[56] = 0;

    		  // This is the same list 56 walked a second time. Every entry's purchase runs before any
    		  // total is written, so merging the loops would change the order.
    		  IntList secondPass = ActiveRegistry.lists[56];
    		  ++ActiveRegistry.listDepth[56];
    		  for (int i = 0; i < secondPass.size; i++) {
    			  if (secondPass.items[i] == -1)
    				  continue; 
    			  writeTotalScore(LevelData.tempP = secondPass.items[i]);
    		  } 
    		  --ActiveRegistry.listDepth[56];
    		  if (ActiveRegistry.listDepth[56] < 0) ActiveRegistry.listDepth[56] = 0;
    	  } 

    	  LevelData.currentSlot = savedSlot;
    	  LevelData.tempP = savedTemp;
    	  LevelData.sharedRecord = savedRecord;
      }
      
      /**
       * Creates a type-90 widget and initialises it from the caller's slot, which is held in tempQ
       * while the scripts run.
       */
      public static final void createRow(int slot) {
    	  int savedSlot = LevelData.currentSlot;
    	  int savedTemp = LevelData.tempP;
    	  IntList savedRecord = LevelData.sharedRecord;

    	  LevelData.currentSlot = slot;
    	  int widget = WidgetBuilder.createWidgetByIndex(90, Randomizer.getLevelWidth(), 
    			  Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, true);
    	  int prevSlot = LevelData.currentSlot;
    	  int prevQ = LevelData.tempQ;
    	  LevelData.tempQ = LevelData.currentSlot;
    	  LevelData.currentSlot = widget;
    	  WidgetBuilder.runWidgetScripts(widget);
    	  int changedSlot = LevelData.currentSlot;
    	  int oldValue = ((Integer)LevelData.reserveE.get(LevelData.currentSlot)).intValue();
    	  int newValue = ((Integer)LevelData.reserveE.get(LevelData.tempQ)).intValue();

    	  // Each field is written unconditionally, but the listener is notified only when the
    	  // stored value actually changed. reserveD below gets no notification.
    	  LevelData.reserveE.put(LevelData.currentSlot, new Integer(newValue));
    	  if (oldValue != newValue)
    		  GameScreen.instance.runEvent(5, changedSlot);
    	  LevelData.reserveD.put(LevelData.currentSlot, new Integer(43200));

    	  changedSlot = LevelData.currentSlot;

    	  oldValue = ((Integer)LevelData.reserveC.get(LevelData.currentSlot)).intValue();

    	  LevelData.reserveC.put(LevelData.currentSlot, new Integer(1255680));
    	  if (oldValue != 1255680)
    		  GameScreen.instance.runEvent(4, changedSlot);
    	  // This writes to the caller's slot, not to the widget.
    	  LevelData.bufferTwentyFour.put(LevelData.tempQ, new Integer(1255680));

    	  changedSlot = LevelData.currentSlot;

    	  oldValue = ((Integer)LevelData.reserveB.get(LevelData.currentSlot)).intValue();

    	  LevelData.reserveB.put(LevelData.currentSlot, new Integer(2880));
    	  if (oldValue != 2880)
    		  GameScreen.instance.runEvent(6, changedSlot);
    	  // buildRowIfInRange runs after reserveB is set but before reserveA, so it still sees the old
    	  // reserveA.
    	  buildRowIfInRange(LevelData.currentSlot);
    	  LevelData.reserveA.put(LevelData.currentSlot, new Integer(2880));

    	  LevelData.currentSlot = prevSlot;
    	  LevelData.tempQ = prevQ;

    	  LevelData.currentSlot = savedSlot;
    	  LevelData.tempP = savedTemp;
    	  LevelData.sharedRecord = savedRecord;
      }
      
      private static void setUpwardSpeed(int slot, long offset) {
    	  ActiveRegistry registry = GameScreen.instance.mainLayer;
    	  int savedSlot = LevelData.currentSlot;
    	  int savedTemp = LevelData.tempP;
    	  IntList savedRecord = LevelData.sharedRecord;

    	  LevelData.currentSlot = slot;

    	  Bundle bundle = registry.getBundle(LevelData.currentSlot);
    	  LevelData.currentBundle = bundle;
    	  // The offset is a length at 259200 (90 degrees): polarX gives x and the negated
    	  // polarY y, so 600000 gives x = 0 and y = -600000. The cast narrows offset to int first.
    	  Renderer.move(bundle, (int)MathUtil.polarX((int)offset, 259200L), -((int)MathUtil.polarY((int)offset, 259200L)));

    	  LevelData.currentSlot = savedSlot;
    	  LevelData.tempP = savedTemp;
    	  LevelData.sharedRecord = savedRecord;
      }
    
      /**
       * Unlike the other button handlers, there is no layer check; only the bounds are tested.
       * reserveB is cleared for all of list 56 before the purchase panel is hidden through list 68.
       */
      public static final void closePanelIfNoPressed(int slot, long x, long y) {
    	  ActiveRegistry registry = GameScreen.instance.mainLayer;
    	  int savedSlot = LevelData.currentSlot;
    	  int savedTemp = LevelData.tempP;
    	  IntList savedRecord = LevelData.sharedRecord;
    	  LevelData.currentSlot = slot;
    	  if (x >= Randomizer.getX(registry, LevelData.currentSlot) && 
    			  x <= (long)Randomizer.getX(registry, LevelData.currentSlot) + Randomizer.getWidth(registry, LevelData.currentSlot) && 
    			  y >= Randomizer.getY(registry, LevelData.currentSlot) && 
    			  y <= (long)Randomizer.getY(registry, LevelData.currentSlot) + Randomizer.getHeight(registry, LevelData.currentSlot)) {
    		  IntList group = ActiveRegistry.lists[56];
    		  ++ActiveRegistry.listDepth[56];
    		  for (int i = 0; i < group.size; i++) {
    			  if (group.items[i] == -1)
    				  continue; 
    			  LevelData.tempP = group.items[i];
    			  LevelData.reserveB.put(LevelData.tempP, new Integer(0));
    		  } 

    		  --ActiveRegistry.listDepth[56];
    		  if (ActiveRegistry.listDepth[56] < 0) ActiveRegistry.listDepth[56] = 0;

    		  IntList list = ActiveRegistry.lists[68];
    		  ++ActiveRegistry.listDepth[68];
    		  for (int i = 0; i < list.size; i++) {

    			  if (list.items[i] == -1)
    				  continue; 
    			  hidePurchasePanel(LevelData.tempP = list.items[i]);
    		  } 
    		  --ActiveRegistry.listDepth[68];
    		  if (ActiveRegistry.listDepth[68] < 0) ActiveRegistry.listDepth[68] = 0;

    	  } 
    	  LevelData.currentSlot = savedSlot;
    	    LevelData.tempP = savedTemp;
    	    LevelData.sharedRecord = savedRecord;
      }

    /**
     * Creates three platform rows (type 90), each filled from slot's fields plus a randomized
     * heading, then runs refreshAllSlots over group 90.
     */
    public static final void createThreeRows(int slot)
    {
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // The heading offsets in the loop read this value from the spawning slot: 720000 for the
        // first pass, then the x of the row built before (refreshActiveEntries).
        LevelData.reserveB.put(LevelData.currentSlot, new Integer(720000));
        for(int i = 0; i < 3; i++)
        {
            refreshTimedSlots(LevelData.currentSlot);
            updateIntervalLevel(LevelData.currentSlot);
            int widgetSlot = WidgetBuilder.createWidgetByIndex(90, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, true);
            int prevSlot = LevelData.currentSlot;
            int prevQ = LevelData.tempQ;
            // From here to the restore at the bottom of the loop, tempQ is the spawning slot and
            // currentSlot the new widget. Every put below copies values from the spawning slot
            // into the widget, except headings and elapsedFrames, which are written back to the
            // spawning slot, as refreshActiveEntries at the end writes the row's x and y back.
            LevelData.tempQ = LevelData.currentSlot;
            LevelData.currentSlot = widgetSlot;
            // The widget's scripts run, and scaleBufferTwentyFive gives the spawning slot the span
            // of the row's pieces, before any of the fields below are copied into it.
            WidgetBuilder.runWidgetScripts(widgetSlot);
            scaleBufferTwentyFive(LevelData.currentSlot, ((Integer)LevelData.itemIds.get(LevelData.tempQ)).intValue());
            Randomizer.setOffsetRange(2880L, 288000L);
            // This first draw is only compared with 144000 to pick a side. The final heading lands
            // below or above the spawning slot's reserveB by 57600 plus a second draw; in the
            // first pass a second draw of 2880, for instance, gives 659520 or 780480.
            LevelData.headings.put(LevelData.tempQ, new Integer(Randomizer.nextOffset()));
            if (((Integer)LevelData.headings.get(LevelData.tempQ)).intValue() < 144000L) {
                Randomizer.setOffsetRange(2880L, 115200L);
                LevelData.headings.put(LevelData.tempQ, new Integer((int)(((Integer)LevelData.reserveB.get(LevelData.tempQ)).intValue() - (57600L + Randomizer.nextOffset()))));
            }
            else
            {
                Randomizer.setOffsetRange(2880L, 115200L);
                LevelData.headings.put(LevelData.tempQ, new Integer((int)(((Integer)LevelData.reserveB.get(LevelData.tempQ)).intValue() + (57600L + Randomizer.nextOffset()))));
            }
            // The heading is used only when it is at least 175680 and heading plus the source span
            // stays within 2128320. The sum is taken as long so it cannot wrap. Outside that
            // window the fragment takes the source slot's reserveB instead, with no clamping as in
            // updateTrajectory.
            if (((Integer)LevelData.headings.get(LevelData.tempQ)).intValue() >= 175680L && (long)((Integer)LevelData.headings.get(LevelData.tempQ)).intValue()
                    + ((Integer)LevelData.spans.get(LevelData.tempQ)).intValue() <= 2128320L) {
                int changedSlot = LevelData.currentSlot;
                int previousE = ((Integer)LevelData.reserveE.get(LevelData.currentSlot)).intValue();
                int updatedE = ((Integer)LevelData.headings.get(LevelData.tempQ)).intValue();
                LevelData.reserveE.put(LevelData.currentSlot, new Integer(updatedE));
                // The change is flagged only when the stored value actually differs. The reserveC
                // and reserveB writes below follow the same pattern with their own codes.
                if (previousE != updatedE) {
                    GameScreen.instance.runEvent(5, changedSlot);
                }
            }
            else
            {
                int changedSlot = LevelData.currentSlot;
                int previousE = ((Integer)LevelData.reserveE.get(LevelData.currentSlot)).intValue();
                int updatedE = ((Integer)LevelData.reserveB.get(LevelData.tempQ)).intValue();
                LevelData.reserveE.put(LevelData.currentSlot, new Integer(updatedE));
                if (previousE != updatedE) {
                    GameScreen.instance.runEvent(5, changedSlot);
                }
            }
            LevelData.reserveD.put(LevelData.currentSlot, new Integer(((Integer)LevelData.itemIds.get(LevelData.tempQ)).intValue()));
            int changedSlotC = LevelData.currentSlot;
            int previousC = ((Integer)LevelData.reserveC.get(LevelData.currentSlot)).intValue();
            int updatedC = ((Integer)LevelData.distances.get(LevelData.tempQ)).intValue()
                    - ((Integer)LevelData.reserveC.get(LevelData.tempQ)).intValue();
            LevelData.reserveC.put(LevelData.currentSlot, new Integer(updatedC));
            if (previousC != updatedC) {
                GameScreen.instance.runEvent(4, changedSlotC);
            }
            int changedSlotB = LevelData.currentSlot;
            int previousB = ((Integer)LevelData.reserveB.get(LevelData.currentSlot)).intValue();
            int updatedB = ((Integer)LevelData.initialValues.get(LevelData.tempQ)).intValue();
            LevelData.reserveB.put(LevelData.currentSlot, new Integer(updatedB));
            if (previousB != updatedB) {
                GameScreen.instance.runEvent(6, changedSlotB);
            }
            LevelData.spans.put(LevelData.currentSlot, new Integer(((Integer)LevelData.elapsedFrames.get(LevelData.tempQ)).intValue()));
            // Each fragment's span is the spawning slot's elapsedFrames before this step, so
            // successive fragments differ by 2880. Starting from 0 they get 0, 2880 and 5760, and
            // the spawning slot is left at 8640.
            LevelData.elapsedFrames.put(LevelData.tempQ, new Integer(((Integer)LevelData.elapsedFrames.get(LevelData.tempQ)).intValue() + 2880));
            refreshActiveEntries(LevelData.currentSlot);
            // Restoring both makes each pass start again from the spawning slot. Without it, the
            // next widget would copy its values from the previous widget.
            LevelData.currentSlot = prevSlot;
            LevelData.tempQ = prevQ;
        }
        // Group 90 is the same index the fragments above are created with.
        IntList activeList = ActiveRegistry.lists[90];
        // Depth is raised around the walk and clamped at zero afterwards, so an unbalanced
        // decrement never leaves it negative. Entries of -1 are skipped, and each visited id is
        // also left in tempP for the callee.
        ActiveRegistry.listDepth[90]++;
        for(int i = 0; i < activeList.size; i++)
        {
            if (activeList.items[i] != -1)
            {
                refreshAllSlots(LevelData.tempP = activeList.items[i]);
            }
        }
        ActiveRegistry.listDepth[90]--;
        if (ActiveRegistry.listDepth[90] < 0) {
            ActiveRegistry.listDepth[90] = 0;
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }
    
    private static void advance(int slot, long value)
    {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        LevelData.currentBundle = registry.getBundle(LevelData.currentSlot);
        // Only the Y component is negated, and value is narrowed to int before the polar helpers.
        Renderer.move(LevelData.currentBundle, (int)MathUtil.polarX((int)value, 0xBDB40L), -(int)MathUtil.polarY((int)value, 0xBDB40L));
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }
    
    public static final void handleRegionEntry(int slot, long centerX, long centerY)
    {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // This is an inclusive hit test against the current slot's track rectangle. The far edges
        // are origin plus edge, summed in long so the addition cannot wrap.
        if (centerX >= Randomizer.getX(registry, LevelData.currentSlot)
                && centerX <= (long)Randomizer.getX(registry, LevelData.currentSlot) + Randomizer.getWidth(registry, LevelData.currentSlot)
                && centerY >= Randomizer.getY(registry, LevelData.currentSlot)
                && centerY <= (long)Randomizer.getY(registry, LevelData.currentSlot) + Randomizer.getHeight(registry, LevelData.currentSlot)) {
            IntList activeList = ActiveRegistry.lists[11];
            ActiveRegistry.listDepth[11]++;
            for(int i = 0; i < activeList.size; i++)
            {
                if (activeList.items[i] != -1)
                {
                    setReserveDOfList11(LevelData.tempP = activeList.items[i]);
                }
            }
            ActiveRegistry.listDepth[11]--;
            if (ActiveRegistry.listDepth[11] < 0) {
                ActiveRegistry.listDepth[11] = 0;
            }
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }
    
    public static final void advanceAngle(int slot)
    {
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        LevelData.angles[0] = ((Integer)LevelData.reserveD.get(LevelData.currentSlot)).intValue();
        // angles[0] keeps the value from before the step: a reserveD of 5760 leaves angles[0] at
        // 5760 and reserveD at 8640.
        LevelData.reserveD.put(LevelData.currentSlot, new Integer(((Integer)LevelData.reserveD.get(LevelData.currentSlot)).intValue() + 2880));
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }
    
    private static void syncPosition(int slot, long value)
    {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // The group is moved only when value matches the slot's reserveE exactly.
        if (value == ((Integer)LevelData.reserveE.get(LevelData.currentSlot)).intValue()) {
            IntList activeList = ActiveRegistry.lists[56];
            ActiveRegistry.listDepth[56]++;
            for(int i = 0; i < activeList.size; i++)
            {
                if (activeList.items[i] != -1)
                {
                    LevelData.tempP = activeList.items[i];
                    // Centre of the current slot's track area
                    LevelData.reserveD.put(LevelData.tempP, new Integer((int)(Randomizer.getX(registry, LevelData.currentSlot) + 0x0B40L * Randomizer.getWidth(registry, LevelData.currentSlot) / 0x1680L)));
                    // Multiplying by 2880 and then dividing by 5760 halves the edge with integer
                    // division: trackY 100 and bottomEdge 41 give 120. Every item in the group
                    // receives the same point, taken from the current slot rather than from the
                    // item.
                    LevelData.reserveC.put(LevelData.tempP, new Integer((int)(Randomizer.getY(registry, LevelData.currentSlot) + 0x0B40L * Randomizer.getHeight(registry, LevelData.currentSlot) / 0x1680L)));
                }
            }
            ActiveRegistry.listDepth[56]--;
            if (ActiveRegistry.listDepth[56] < 0) {
                ActiveRegistry.listDepth[56] = 0;
            }
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }
    
    public static final void triggerEvent(int slot, long tx, long ty)
    {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // All four bounds are inclusive, and origin plus edge is summed in long so large
        // coordinates cannot wrap.
        if (tx >= Randomizer.getX(registry, LevelData.currentSlot)
                && tx <= (long)Randomizer.getX(registry, LevelData.currentSlot) + Randomizer.getWidth(registry, LevelData.currentSlot)
                && ty >= Randomizer.getY(registry, LevelData.currentSlot)
                && ty <= (long)Randomizer.getY(registry, LevelData.currentSlot) + Randomizer.getHeight(registry, LevelData.currentSlot)
                && ((Integer)LevelData.reserveE.get(LevelData.currentSlot)).intValue() == 0L) {
            int changedSlot = LevelData.currentSlot;
            int previousE = ((Integer)LevelData.reserveE.get(LevelData.currentSlot)).intValue();
            // Setting reserveE to 2880 closes the gate in the condition above, so the event does
            // not fire again until reserveE is back at 0. Because the gate required 0, the change
            // flag below is always raised.
            LevelData.reserveE.put(LevelData.currentSlot, new Integer(2880));
            if (previousE != 2880) {
                GameScreen.instance.runEvent(1, changedSlot);
            }
            IntList activeList = ActiveRegistry.lists[67];
            ActiveRegistry.listDepth[67]++;
            for(int i = 0; i < activeList.size; i++)
            {
                if (activeList.items[i] != -1)
                {
                    LevelData.tempP = activeList.items[i];
                    LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                    Renderer.setVisible(LevelData.currentBundle, false);
                }
            }
            ActiveRegistry.listDepth[67]--;
            if (ActiveRegistry.listDepth[67] < 0) {
                ActiveRegistry.listDepth[67] = 0;
            }
            // This is reached only when the event fires, after the group-67 objects have been
            // hidden.
            GameScreen.instance.scheduleScene(Numbers.toInt(8640L));
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }
    
    public static final void tickCounter(int slot)
    {
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // Both counters step by 2880, so cycleTicks reaches 28800 after ten calls. The rollover
        // test below is exact equality, so cycleTicks must stay a multiple of 2880 between 0 and
        // 28800 for it to fire. phaseTicks is not reset here.
        LevelData.phaseTicks.put(LevelData.currentSlot, new Integer(((Integer)LevelData.phaseTicks.get(LevelData.currentSlot)).intValue() + 2880));
        LevelData.cycleTicks.put(LevelData.currentSlot, new Integer(((Integer)LevelData.cycleTicks.get(LevelData.currentSlot)).intValue() + 2880));
        // A full cycle rolls over into the cycle count
        if (((Integer)LevelData.cycleTicks.get(LevelData.currentSlot)).intValue() == 28800L) {
            LevelData.cycleCounts.put(LevelData.currentSlot, new Integer(((Integer)LevelData.cycleCounts.get(LevelData.currentSlot)).intValue() + 2880));
            LevelData.cycleTicks.put(LevelData.currentSlot, new Integer(0));
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * This is the single-widget counterpart of createThreeRows. It is driven by dir and the angles
     * array instead of a fixed base.
     */
    private static void updateTrajectory(int slot, long dir)
    {
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        updateIntervalLevel(slot);
        refreshTimedSlots(LevelData.currentSlot);
        setDirection(LevelData.currentSlot, (int)dir);
        int widgetSlot = WidgetBuilder.createWidgetByIndex(90, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, true);
        int prevSlot = LevelData.currentSlot;
        int prevQ = LevelData.tempQ;
        LevelData.tempQ = LevelData.currentSlot;
        LevelData.currentSlot = widgetSlot;
        WidgetBuilder.runWidgetScripts(widgetSlot);
        scaleBufferTwentyFive(LevelData.currentSlot, ((Integer)LevelData.itemIds.get(LevelData.tempQ)).intValue());
        Randomizer.setOffsetRange(2880L, 288000L);
        LevelData.headings.put(LevelData.tempQ, new Integer(Randomizer.nextOffset()));
        if (((Integer)LevelData.headings.get(LevelData.tempQ)).intValue() < 144000L) {
            // Java evaluates the left operand first, so the second range is set before nextOffset()
            // is read. Unlike createThreeRows, the value returned by setOffsetRange is part of the
            // sum here, and the base is angles[2] rather than the source slot's reserveB.
            LevelData.headings.put(LevelData.tempQ, new Integer((int)(Randomizer.setOffsetRange(2880L, 115200L) + LevelData.angles[2] - (57600L + Randomizer.nextOffset()))));
        }
        else
        {
            LevelData.headings.put(LevelData.tempQ, new Integer((int)(Randomizer.setOffsetRange(2880L, 115200L) + LevelData.angles[2] + (57600L + Randomizer.nextOffset()))));
        }
        // This is a three-way bound on the source slot's heading. Below 175680 it falls back to
        // angles[2]. If heading plus span passes 2128320, it is pulled back so the sum lands
        // exactly on 2128320: span 28800 and heading 2110000 give 2099520. Otherwise the heading
        // is used as is.
        if (((Integer)LevelData.headings.get(LevelData.tempQ)).intValue() < 175680L) {
            int changedSlot = LevelData.currentSlot;
            int previousE = ((Integer)LevelData.reserveE.get(LevelData.currentSlot)).intValue();
            int updatedE = LevelData.angles[2];
            LevelData.reserveE.put(LevelData.currentSlot, new Integer(updatedE));
            if (previousE != updatedE) {
                GameScreen.instance.runEvent(5, changedSlot);
            }
        }
        else if ((long)((Integer)LevelData.headings.get(LevelData.tempQ)).intValue() + ((Integer)LevelData.spans.get(LevelData.tempQ)).intValue()
                > 2128320L) {
            int changedSlot = LevelData.currentSlot;
            int previousE = ((Integer)LevelData.reserveE.get(LevelData.currentSlot)).intValue();
            int updatedE = (int)(2128320L - ((Integer)LevelData.spans.get(LevelData.tempQ)).intValue());
            LevelData.reserveE.put(LevelData.currentSlot, new Integer(updatedE));
            if (previousE != updatedE) {
                GameScreen.instance.runEvent(5, changedSlot);
            }
        }
        else
        {
            int changedSlot = LevelData.currentSlot;
            int previousE = ((Integer)LevelData.reserveE.get(LevelData.currentSlot)).intValue();
            int updatedE = ((Integer)LevelData.headings.get(LevelData.tempQ)).intValue();
            LevelData.reserveE.put(LevelData.currentSlot, new Integer(updatedE));
            if (previousE != updatedE) {
                GameScreen.instance.runEvent(5, changedSlot);
            }
        }
        LevelData.reserveD.put(LevelData.currentSlot, new Integer(((Integer)LevelData.itemIds.get(LevelData.tempQ)).intValue()));
        // angles[1] was set by setDirection from the same dir. For 2880 this gives 2304000 minus
        // the source reserveC; otherwise it gives -2304000 plus it.
        if (dir == 2880L) {
            int changedSlot = LevelData.currentSlot;
            int previousC = ((Integer)LevelData.reserveC.get(LevelData.currentSlot)).intValue();
            int updatedC = LevelData.angles[1] - ((Integer)LevelData.reserveC.get(LevelData.tempQ)).intValue();
            LevelData.reserveC.put(LevelData.currentSlot, new Integer(updatedC));
            if (previousC != updatedC) {
                GameScreen.instance.runEvent(4, changedSlot);
            }
        }
        else
        {
            int changedSlot = LevelData.currentSlot;
            int previousC = ((Integer)LevelData.reserveC.get(LevelData.currentSlot)).intValue();
            int updatedC = LevelData.angles[1] + ((Integer)LevelData.reserveC.get(LevelData.tempQ)).intValue();
            LevelData.reserveC.put(LevelData.currentSlot, new Integer(updatedC));
            if (previousC != updatedC) {
                GameScreen.instance.runEvent(4, changedSlot);
            }
        }
        int changedSlotB = LevelData.currentSlot;
        int previousB = ((Integer)LevelData.reserveB.get(LevelData.currentSlot)).intValue();
        int updatedB = ((Integer)LevelData.initialValues.get(LevelData.tempQ)).intValue();
        LevelData.reserveB.put(LevelData.currentSlot, new Integer(updatedB));
        if (previousB != updatedB) {
            GameScreen.instance.runEvent(6, changedSlotB);
        }
        // distances is written only on a rollover boundary: cycleTicks has just wrapped to 0 and
        // at least one cycle is counted. The product is taken in long before dividing; a count of
        // 5760 gives 57600.
        if (((Integer)LevelData.cycleTicks.get(LevelData.tempQ)).intValue() == 0L && ((Integer)LevelData.cycleCounts.get(LevelData.tempQ)).intValue() != 0L) {
            LevelData.distances.put(LevelData.currentSlot, new Integer((int)(((Integer)LevelData.cycleCounts.get(LevelData.tempQ)).intValue() * 28800L / 2880L)));
        }
        // Span is ten times the cycle count plus the ticks into the current cycle: a count of 5760
        // and 8640 ticks give 66240.
        LevelData.spans.put(LevelData.currentSlot, new Integer((int)(((Integer)LevelData.cycleCounts.get(LevelData.tempQ)).intValue() * 28800L / 2880L
                + ((Integer)LevelData.cycleTicks.get(LevelData.tempQ)).intValue())));
        // The group runs while currentSlot is still the new widget and tempQ the source slot; both
        // are restored only afterwards.
        IntList activeList = ActiveRegistry.lists[15];
        ActiveRegistry.listDepth[15]++;
        for(int i = 0; i < activeList.size; i++)
        {
            if (activeList.items[i] != -1)
            {
                dispatchByState(LevelData.tempP = activeList.items[i]);
            }
        }
        ActiveRegistry.listDepth[15]--;
        if (ActiveRegistry.listDepth[15] < 0) {
            ActiveRegistry.listDepth[15] = 0;
        }
        LevelData.currentSlot = prevSlot;
        LevelData.tempQ = prevQ;
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }
    
    public static final void steerTowards(int slot, long offsetX, long offsetY)
    {
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // Steering happens only when the target is farther than 8640 and nearer than 864000; both
        // bounds are strict.
        if (MathUtil.distance(offsetX - ((Integer)LevelData.reserveC.get(LevelData.currentSlot)).intValue(), offsetY - ((Integer)LevelData.reserveB.get(LevelData.currentSlot)).intValue()) > 8640L
                && MathUtil.distance(offsetX - ((Integer)LevelData.reserveC.get(LevelData.currentSlot)).intValue(), offsetY - ((Integer)LevelData.reserveB.get(LevelData.currentSlot)).intValue())
                < 864000L) {
            // itemIds and spans hold reserve minus target, the reverse sign of the differences
            // passed to distance above.
            LevelData.itemIds.put(LevelData.currentSlot, new Integer((int)(((Integer)LevelData.reserveC.get(LevelData.currentSlot)).intValue() - offsetX)));
            LevelData.spans.put(LevelData.currentSlot, new Integer((int)(((Integer)LevelData.reserveB.get(LevelData.currentSlot)).intValue() - offsetY)));
            LevelData.distances.put(LevelData.currentSlot,
                    new Integer((int)MathUtil.distance(offsetX - ((Integer)LevelData.reserveC.get(LevelData.currentSlot)).intValue(),
                    offsetY - ((Integer)LevelData.reserveB.get(LevelData.currentSlot)).intValue())));
            // This guard keeps the divisor in the atan argument away from zero. For |itemIds| of
            // 5760 or less, the heading is set straight to 259200 or 777600 (90 or 270 times
            // 2880), depending on whether offsetY is less than reserveB.
            if (Math.abs((long)((Integer)LevelData.itemIds.get(LevelData.currentSlot)).intValue()) > 5760L) {
                // The result of toDegrees is multiplied by 2880, so the constants added below are
                // half and full turns at that scale: 518400 is 180 × 2880 and 1036800 is 360 ×
                // 2880.
                LevelData.headings.put(LevelData.currentSlot,
                        new Integer((int)MathUtil.toDegrees(MathUtil.atan(2880L * ((Integer)LevelData.spans.get(LevelData.currentSlot)).intValue()
                        / ((Integer)LevelData.itemIds.get(LevelData.currentSlot)).intValue()) * 2880L)));
                // atan alone cannot tell opposite directions apart. A negative itemIds adds half a
                // turn, and a negative spans with non-negative itemIds adds a full turn so the
                // angle does not stay below zero.
                if (((Integer)LevelData.itemIds.get(LevelData.currentSlot)).intValue() < 0L) {
                    LevelData.headings.put(LevelData.currentSlot, new Integer(((Integer)LevelData.headings.get(LevelData.currentSlot)).intValue() + 518400));
                }
                if (((Integer)LevelData.itemIds.get(LevelData.currentSlot)).intValue() >= 0L && ((Integer)LevelData.spans.get(LevelData.currentSlot)).intValue() < 0L) {
                    LevelData.headings.put(LevelData.currentSlot, new Integer(((Integer)LevelData.headings.get(LevelData.currentSlot)).intValue() + 1036800));
                }
            }
            else if (offsetY < ((Integer)LevelData.reserveB.get(LevelData.currentSlot)).intValue())
            {
                LevelData.headings.put(LevelData.currentSlot, new Integer(259200));
            }
            else
            {
                LevelData.headings.put(LevelData.currentSlot, new Integer(777600));
            }
            placeReserveDItems(LevelData.currentSlot, ((Integer)LevelData.headings.get(LevelData.currentSlot)).intValue(), (int)offsetX, (int)offsetY,
                    ((Integer)LevelData.distances.get(LevelData.currentSlot)).intValue());
            updateHeadingState(LevelData.currentSlot, ((Integer)LevelData.distances.get(LevelData.currentSlot)).intValue(), ((Integer)LevelData.headings.get(LevelData.currentSlot)).intValue());
        }
        else if (((Integer)LevelData.cycleCounts.get(LevelData.currentSlot)).intValue() == -2880L)
        {
            LevelData.cycleCounts.put(LevelData.currentSlot, new Integer(0));
            IntList activeList = ActiveRegistry.lists[17];
            ActiveRegistry.listDepth[17]++;
            for(int i = 0; i < activeList.size; i++)
            {
                if (activeList.items[i] != -1)
                {
                    resetOffset(LevelData.tempP = activeList.items[i]);
                }
            }
            ActiveRegistry.listDepth[17]--;
            if (ActiveRegistry.listDepth[17] < 0) {
                ActiveRegistry.listDepth[17] = 0;
            }
        }
        else if (((Integer)LevelData.cycleCounts.get(LevelData.currentSlot)).intValue() == 2880L)
        {
            LevelData.cycleCounts.put(LevelData.currentSlot, new Integer(0));
            IntList activeList = ActiveRegistry.lists[17];
            ActiveRegistry.listDepth[17]++;
            for(int i = 0; i < activeList.size; i++)
            {
                if (activeList.items[i] != -1)
                {
                    clearOffset(LevelData.tempP = activeList.items[i]);
                }
            }
            ActiveRegistry.listDepth[17]--;
            if (ActiveRegistry.listDepth[17] < 0) {
                ActiveRegistry.listDepth[17] = 0;
            }
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }
    
    public static final void resetOffset(int slot)
    {
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // Both conditions must hold; a heading of -2880 is left alone unless reserveE is exactly
        // 2880.
        if (((Integer)LevelData.reserveE.get(LevelData.currentSlot)).intValue() == 2880L && ((Integer)LevelData.headings.get(LevelData.currentSlot)).intValue() == -2880L) {
            LevelData.headings.put(LevelData.currentSlot, new Integer(0));
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }
    
    private static void setDirection(int slot, long dir)
    {
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // Any dir other than exactly 2880 is treated as the negative direction. updateTrajectory
        // uses the same test when it subtracts or adds reserveC.
        if (dir == 2880L) {
            LevelData.angles[1] = 2304000;
        }
        else
        {
            LevelData.angles[1] = -2304000;
        }
        IntList activeList = ActiveRegistry.lists[90];
        ActiveRegistry.listDepth[90]++;
        for(int i = 0; i < activeList.size; i++)
        {
            if (activeList.items[i] != -1)
            {
                trackExtremeValue(LevelData.tempP = activeList.items[i], (int)dir);
            }
        }
        ActiveRegistry.listDepth[90]--;
        if (ActiveRegistry.listDepth[90] < 0) {
            ActiveRegistry.listDepth[90] = 0;
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Group walks throughout follow one pattern: listDepth is raised for the length of the walk,
     * lowered afterwards and never left below 0. Entries of -1 are skipped. size is reread on
     * every pass, so members added during the walk are visited too.
     */
    private static void setLocation(int slot, long offsetX, long offsetY) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // Acts only while reserveD of the slot is 0. The reserveD write further down sets it to
        // 2880, so a second call does nothing until reserveD is reset.
        if (((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue() == 0L) {
            IntList flags = ActiveRegistry.lists[22];
            ActiveRegistry.listDepth[22]++;
            for (int i = 0; i < flags.size; i++) {
                if (flags.items[i] != -1) {
                    LevelData.tempP = flags.items[i];
                    playSound4(LevelData.tempP);
                }
            }
            ActiveRegistry.listDepth[22]--;
            if (ActiveRegistry.listDepth[22] < 0)
                ActiveRegistry.listDepth[22] = 0;
            IntList flags2 = ActiveRegistry.lists[17];
            ActiveRegistry.listDepth[17]++;
            for (int i = 0; i < flags2.size; i++) {
                if (flags2.items[i] != -1) {
                    LevelData.tempP = flags2.items[i];
                    LevelData.bufferNine.put(LevelData.tempP, new Integer(2880));
                }
            }
            ActiveRegistry.listDepth[17]--;
            if (ActiveRegistry.listDepth[17] < 0)
                ActiveRegistry.listDepth[17] = 0;
            IntList flags3 = ActiveRegistry.lists[22];
            ActiveRegistry.listDepth[22]++;
            for (int i = 0; i < flags3.size; i++) {
                if (flags3.items[i] != -1) {
                    LevelData.tempP = flags3.items[i];
                    LevelData.bufferSixteen.put(LevelData.tempP, new Integer(2880));
                }
            }
            ActiveRegistry.listDepth[22]--;
            if (ActiveRegistry.listDepth[22] < 0)
                ActiveRegistry.listDepth[22] = 0;
            LevelData.reserveD.put(LevelData.currentSlot, new Integer(2880));
            LevelData.reserveC
                    .put(LevelData.currentSlot, new Integer((int) offsetX));
            LevelData.reserveB
                    .put(LevelData.currentSlot, new Integer((int) offsetY));
            IntList list1 = ActiveRegistry.lists[17];
            ActiveRegistry.listDepth[17]++;
            for (int i = 0; i < list1.size; i++) {
                if (list1.items[i] != -1) {
                    LevelData.tempP = list1.items[i];
                    // Written as 576000 plus the offset, summed in long and narrowed to int. An
                    // offsetX of 1440 gives 577440.
                    LevelData.bufferTwentyFour
                            .put(LevelData.tempP,
                                    new Integer((int) (576000L + offsetX)));
                    LevelData.bufferTwentyFive
                            .put(LevelData.tempP,
                                    new Integer((int) (576000L + offsetY)));
                }
            }
            ActiveRegistry.listDepth[17]--;
            if (ActiveRegistry.listDepth[17] < 0)
                ActiveRegistry.listDepth[17] = 0;
            IntList list2 = ActiveRegistry.lists[15];
            ActiveRegistry.listDepth[15]++;
            for (int j = 0; j < list2.size; j++) {
                if (list2.items[j] != -1) {
                    LevelData.tempP = list2.items[j];
                    updateTrend(LevelData.tempP, 2880L);
                }
            }
            ActiveRegistry.listDepth[15]--;
            if (ActiveRegistry.listDepth[15] < 0)
                ActiveRegistry.listDepth[15] = 0;
            // A reserveE of 0 gives the fixed amount 10000; any other value goes through
            // Numbers.toInt first.
            if (((Integer) LevelData.reserveE.get(LevelData.currentSlot))
                    .intValue() == 0L) {
                LevelData.currentBundle = registry.getBundle(LevelData.currentSlot);
                Renderer.scheduleEvent(2, LevelData.currentSlot,
                        LevelData.currentBundle.stamp, 10000, true);
            } else {
                LevelData.currentBundle = registry.getBundle(LevelData.currentSlot);
                int amount = Numbers.toInt(((Integer) LevelData.reserveE
                        .get(LevelData.currentSlot)).intValue());
                Renderer.scheduleEvent(2, LevelData.currentSlot,
                        LevelData.currentBundle.stamp, amount, true);
            }
            // Group 19 gets showHint28 unless reserveA is exactly 14400.
            if (((Integer) LevelData.reserveA.get(LevelData.currentSlot))
                    .intValue() != 14400L) {
                IntList list3 = ActiveRegistry.lists[19];
                ActiveRegistry.listDepth[19]++;
                for (int k = 0; k < list3.size; k++) {
                    if (list3.items[k] != -1) {
                        LevelData.tempP = list3.items[k];
                        showHint28(LevelData.tempP);
                    }
                }
                ActiveRegistry.listDepth[19]--;
                if (ActiveRegistry.listDepth[19] < 0)
                    ActiveRegistry.listDepth[19] = 0;
            }
            IntList list4 = ActiveRegistry.lists[21];
            ActiveRegistry.listDepth[21]++;
            for (int i = 0; i < list4.size; i++) {
                if (list4.items[i] != -1) {
                    LevelData.tempP = list4.items[i];
                    activateOnce(LevelData.tempP);
                }
            }
            ActiveRegistry.listDepth[21]--;
            if (ActiveRegistry.listDepth[21] < 0)
                ActiveRegistry.listDepth[21] = 0;
        }
        // currentBundle is not part of the saved context and keeps the last unit fetched after return.
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    public static final void resetPendingFlag(int slot) {
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // Both conditions must hold; in every other case bufferTwentyThree is left as is.
        if (((Integer) LevelData.reserveE.get(LevelData.currentSlot))
                .intValue() == 2880L
                && ((Integer) LevelData.bufferTwentyThree
                .get(LevelData.currentSlot)).intValue() == 2880L) {
            LevelData.bufferTwentyThree.put(LevelData.currentSlot,
                    new Integer(0));
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    public static void setCounter(int slot, long value) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        IntList group = ActiveRegistry.lists[31];
        ActiveRegistry.listDepth[31]++;
        for (int i = 0; i < group.size; i++) {
            if (group.items[i] != -1) {
                LevelData.tempP = group.items[i];
                // Field 1 of each group 31 label shows value after Numbers.toInt, as
                // decimal text.
                registry.getBundle(LevelData.tempP).setText(1,
                        Integer.toString(Numbers.toInt(value)));
            }
        }
        ActiveRegistry.listDepth[31]--;
        if (ActiveRegistry.listDepth[31] < 0)
            ActiveRegistry.listDepth[31] = 0;
        // A separate second pass, so every label is updated before the first notifyEvent fires.
        IntList list = ActiveRegistry.lists[31];
        ActiveRegistry.listDepth[31]++;
        for (int i = 0; i < list.size; i++) {
            if (list.items[i] != -1) {
                LevelData.tempP = list.items[i];
                int prevScore = ((Integer) LevelData.reserveE
                        .get(LevelData.tempP)).intValue();
                LevelData.reserveE.put(LevelData.tempP, new Integer(2880));
                // Event 8 is sent only when reserveE actually changes, so repeated calls notify at
                // most once per member.
                if (prevScore != 2880)
                    GameScreen.instance.runEvent(8,
                            LevelData.tempP);
            }
        }
        ActiveRegistry.listDepth[31]--;
        if (ActiveRegistry.listDepth[31] < 0)
            ActiveRegistry.listDepth[31] = 0;
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Routes value into one field by key. 0 goes to reserveE, and any other key below 5760,
     * negatives included, goes to reserveD. 5760 goes to reserveC, and keys between 5760 and 11520
     * go to reserveB. 11520 goes to reserveA, and keys between 11520 and 17280 go to
     * bufferTwentyFive. 17280 goes to bufferTwentyFour, and anything above goes to
     * bufferTwentyThree. For example 8640 lands in reserveB and 20160 in bufferTwentyThree. value
     * is narrowed to int with no range check.
     */
    private static void setValueByRange(int slot, long value, long key) {
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        if (key < 11520L) {
            if (key < 5760L) {
                if (key == 0L)
                    LevelData.reserveE.put(LevelData.currentSlot,
                            new Integer((int) value));
                else
                    LevelData.reserveD.put(LevelData.currentSlot,
                            new Integer((int) value));
            } else if (key == 5760L) {
                LevelData.reserveC.put(LevelData.currentSlot,
                        new Integer((int) value));
            } else
                LevelData.reserveB.put(LevelData.currentSlot,
                        new Integer((int) value));
        } else if (key < 17280L) {
            if (key == 11520L) {
                LevelData.reserveA.put(LevelData.currentSlot, new Integer(
                        (int) value));
            } else
                LevelData.bufferTwentyFive.put(LevelData.currentSlot,
                        new Integer((int) value));
        } else if (key == 17280L) {
            LevelData.bufferTwentyFour.put(LevelData.currentSlot, new Integer(
                    (int) value));
        } else
            LevelData.bufferTwentyThree.put(LevelData.currentSlot,
                    new Integer((int) value));
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * The group 22 passes run first, then this slot's fields are rewritten, and updateSlotState
     * sees the results.
     */
    public static final void recalculate(int slot) {
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        IntList group = ActiveRegistry.lists[22];
        ActiveRegistry.listDepth[22]++;
        for (int i = 0; i < group.size; i++) {
            if (group.items[i] != -1) {
                LevelData.tempP = group.items[i];
                playSound2(LevelData.tempP);
            }
        }
        ActiveRegistry.listDepth[22]--;
        if (ActiveRegistry.listDepth[22] < 0)
            ActiveRegistry.listDepth[22] = 0;
        // Clears bufferThirteen and reserveB for every group 22 member. reserveB is one of the two
        // fields the applyOffset guard tests.
        IntList list = ActiveRegistry.lists[22];
        ActiveRegistry.listDepth[22]++;
        for (int i = 0; i < list.size; i++) {
            if (list.items[i] != -1) {
                LevelData.tempP = list.items[i];
                LevelData.bufferThirteen.put(LevelData.tempP, new Integer(0));
                LevelData.reserveB.put(LevelData.tempP, new Integer(0));
            }
        }
        ActiveRegistry.listDepth[22]--;
        if (ActiveRegistry.listDepth[22] < 0)
            ActiveRegistry.listDepth[22] = 0;
        LevelData.reserveA.put(LevelData.currentSlot, new Integer(2880));
        // Must stay before the reserveC write, because bufferThirteen keeps the old reserveC. It
        // also overrides the 0 written by the loop above when this slot is itself in group 22.
        LevelData.bufferThirteen.put(LevelData.currentSlot, new Integer(
                ((Integer) LevelData.reserveC.get(LevelData.currentSlot))
                        .intValue()));
        // Replaces reserveC with (bufferEighteen - |reserveD|) * bufferFourteen / 2880, worked in
        // long and narrowed to int. With bufferEighteen 8640, reserveD -2880 and bufferFourteen
        // 1440: 5760 * 1440 / 2880 = 2880. The sign of reserveD has no effect here.
        LevelData.reserveC
                .put(LevelData.currentSlot,
                        new Integer(
                                (int) ((((Integer) LevelData.bufferEighteen
                                        .get(LevelData.currentSlot)).intValue() - Math
                                        .abs((long) ((Integer) LevelData.reserveD
                                                .get(LevelData.currentSlot))
                                                .intValue()))
                                        * ((Integer) LevelData.bufferFourteen
                                        .get(LevelData.currentSlot))
                                        .intValue() / 2880L)));
        // Magnitude of (reserveD, reserveC) in the same 2880 scale. Each square is divided by 2880
        // and the sum is multiplied back by 2880 before the root. With reserveD 5760 and reserveC
        // 8640: 11520 + 25920 = 37440, and times 2880 that is 107827200. Its square root is about
        // 10384, the root of 13 times 2880. The long casts keep the squares out of int overflow,
        // and this uses the reserveC written just above.
        LevelData.bufferTwelve.put(
                LevelData.currentSlot,
                new Integer((int) MathUtil.sqrt(((long) ((Integer) LevelData.reserveD
                        .get(LevelData.currentSlot)).intValue()
                        * ((Integer) LevelData.reserveD.get(LevelData.currentSlot))
                        .intValue() / 2880L
                        + (long) ((Integer) LevelData.reserveC
                        .get(LevelData.currentSlot)).intValue()
                        * ((Integer) LevelData.reserveC.get(LevelData.currentSlot))
                        .intValue() / 2880L) * 2880L)));
        updateSlotState(LevelData.currentSlot);
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    private static void setEntry(int slot, long value) {
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        IntList group = ActiveRegistry.lists[84];
        ActiveRegistry.listDepth[84]++;
        for (int i = 0; i < group.size; i++) {
            if (group.items[i] != -1) {
                LevelData.tempP = group.items[i];
                syncPosition(LevelData.tempP, (int) value);
            }
        }
        ActiveRegistry.listDepth[84]--;
        if (ActiveRegistry.listDepth[84] < 0)
            ActiveRegistry.listDepth[84] = 0;
        IntList list = ActiveRegistry.lists[67];
        ActiveRegistry.listDepth[67]++;
        for (int i = 0; i < list.size; i++) {
            if (list.items[i] != -1) {
                LevelData.tempP = list.items[i];
                // Every member is moved using this slot's reserveD and reserveC, not its own.
                moveTo(LevelData.tempP,
                        ((Integer) LevelData.reserveD.get(LevelData.currentSlot))
                                .intValue(),
                        ((Integer) LevelData.reserveC.get(LevelData.currentSlot))
                                .intValue());
            }
        }
        ActiveRegistry.listDepth[67]--;
        if (ActiveRegistry.listDepth[67] < 0)
            ActiveRegistry.listDepth[67] = 0;
        // reserveE is written only after both loops, so syncPosition and moveTo still see the old
        // value for this slot, while dispatchDisplayByState sees the new one.
        LevelData.reserveE
                .put(LevelData.currentSlot, new Integer((int) value));
        dispatchDisplayByState(LevelData.currentSlot);
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    private static void moveTo(int slot, long x, long y) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        LevelData.currentBundle = registry.getBundle(LevelData.currentSlot);
        // Shifts each coordinate back by half the edge value, multiplying before dividing. A right
        // edge of 101 gives 2880 * 101 / 5760 = 50, so an x of 1000 becomes 950.
        Renderer.setPosition(
                LevelData.currentBundle,
                (int) (x - 2880L
                        * Randomizer.getWidth(registry, LevelData.currentSlot)
                        / 5760L),
                (int) (y - 2880L
                        * Randomizer.getHeight(registry, LevelData.currentSlot)
                        / 5760L));
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    public static final void clearOffset(int slot) {
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        LevelData.reserveA.put(LevelData.currentSlot, new Integer(0));
        LevelData.reserveC.put(LevelData.currentSlot, new Integer(0));
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    private static void updateTrend(int slot, long mode) {
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // Snapshot of reserveD taken before notifyNeighbors. The branch below tests this copy, not
        // reserveD.
        LevelData.bufferTwenty.put(LevelData.currentSlot, new Integer(
                ((Integer) LevelData.reserveD.get(LevelData.currentSlot))
                        .intValue()));
        notifyNeighbors(LevelData.currentSlot);
        // Only exactly 2880 selects 2880000; every other value, 0 included, gives 2160000.
        if (mode == 2880L) {
            LevelData.reserveE.put(LevelData.currentSlot, new Integer(
                    2880000));
        } else {
            LevelData.reserveE.put(LevelData.currentSlot, new Integer(
                    2160000));
        }
        // Values other than 2880 and -2880 call neither refreshAll nor advanceState.
        if (((Integer) LevelData.bufferTwenty.get(LevelData.currentSlot))
                .intValue() == 2880L) {
            refreshAll(LevelData.currentSlot);
        } else if (((Integer) LevelData.bufferTwenty
                .get(LevelData.currentSlot)).intValue() == -2880L) {
            advanceState(LevelData.currentSlot);
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    private static void applyOffset(int slot, long unitSpacing,
                                    long rowSpacing) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // Runs before the guard below, so the guard sees any change copyAToE makes to this slot's
        // fields.
        IntList group = ActiveRegistry.lists[21];
        ActiveRegistry.listDepth[21]++;
        for (int i = 0; i < group.size; i++) {
            if (group.items[i] != -1) {
                LevelData.tempP = group.items[i];
                copyAToE(LevelData.tempP);
            }
        }
        ActiveRegistry.listDepth[21]--;
        if (ActiveRegistry.listDepth[21] < 0)
            ActiveRegistry.listDepth[21] = 0;
        // Runs only while both reserveE and reserveB of this slot are 0. Setting reserveB to 2880
        // at the end stops later calls from repeating the block until reserveB is cleared again.
        if (((Integer) LevelData.reserveE.get(LevelData.currentSlot))
                .intValue() == 0L
                && ((Integer) LevelData.reserveB.get(LevelData.currentSlot))
                .intValue() == 0L) {
            LevelData.currentBundle = registry.getBundle(LevelData.currentSlot);
            Renderer.setLayer(registry, LevelData.currentBundle, 2);
            Renderer.setPosition(
                    LevelData.currentBundle,
                    (int) (((Integer) LevelData.reserveD.get(LevelData.currentSlot))
                            .intValue() + unitSpacing),
                    (int) (((Integer) LevelData.reserveC.get(LevelData.currentSlot))
                            .intValue() + rowSpacing));
            IntList items = ActiveRegistry.lists[15];
            ActiveRegistry.listDepth[15]++;
            for (int i = 0; i < items.size; i++) {
                if (items.items[i] != -1) {
                    LevelData.tempP = items.items[i];
                    dispatchByMode(LevelData.tempP);
                }
            }
            ActiveRegistry.listDepth[15]--;
            if (ActiveRegistry.listDepth[15] < 0)
                ActiveRegistry.listDepth[15] = 0;
            // Fetched again so that setVisible acts on this slot's unit, even if a handler in the
            // loop above reassigned the shared currentBundle.
            LevelData.currentBundle = registry.getBundle(LevelData.currentSlot);
            Renderer.setVisible(LevelData.currentBundle, true);
            IntList list = ActiveRegistry.lists[21];
            ActiveRegistry.listDepth[21]++;
            for (int i = 0; i < list.size; i++) {
                if (list.items[i] != -1) {
                    LevelData.tempP = list.items[i];
                    LevelData.reserveA.put(LevelData.tempP, new Integer(2880));
                }
            }
            ActiveRegistry.listDepth[21]--;
            if (ActiveRegistry.listDepth[21] < 0)
                ActiveRegistry.listDepth[21] = 0;
            LevelData.reserveB.put(LevelData.currentSlot, new Integer(2880));
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    public static final void refresh(int slot) {
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        IntList group = ActiveRegistry.lists[18];
        ActiveRegistry.listDepth[18]++;
        for (int i = 0; i < group.size; i++) {
            if (group.items[i] != -1) {
                LevelData.tempP = group.items[i];
                // The offsets are read from this slot, not from the member, and reread on every
                // pass. When setLocation acts it gives group 17 members new bufferTwentyFour and
                // bufferTwentyFive values. So if this slot is in group 17, later members get the
                // changed numbers.
                setLocation(
                        LevelData.tempP,
                        ((Integer) LevelData.bufferTwentyFour
                                .get(LevelData.currentSlot)).intValue(),
                        ((Integer) LevelData.bufferTwentyFive
                                .get(LevelData.currentSlot)).intValue());
            }
        }
        ActiveRegistry.listDepth[18]--;
        if (ActiveRegistry.listDepth[18] < 0)
            ActiveRegistry.listDepth[18] = 0;
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    private static void setRowUpwardSpeed(int slot, long speed) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        LevelData.bufferSeventeen.put(LevelData.currentSlot, new Integer(2880));
        LevelData.currentBundle = registry.getBundle(LevelData.currentSlot);
        // The same speed at 90 degrees goes to this slot's unit and to every active entry of both
        // lists; only the y argument is negated.
        Renderer.move(LevelData.currentBundle, (int) MathUtil.polarX(
                (int) (speed), 259200L), -(int) MathUtil
                .polarY((int) (speed), 259200L));
        // tempP is put back after each list, so the second walk starts from the caller's value.
        int savedInnerTemp = LevelData.tempP;
        ItemList nodes = (ItemList) LevelData.bufferEighteen
                .get(LevelData.currentSlot);
        // beginIteration and endIteration bracket each walk, and entries where isSet is false are
        // skipped.
        nodes.beginIteration();
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.isSet(i)) {
                LevelData.tempP = nodes.get(i);
                LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                Renderer.move(LevelData.currentBundle, (int) MathUtil
                        .polarX((int) (speed), 259200L),
                        -(int) MathUtil.polarY(
                                (int) (speed), 259200L));
            }
        }
        nodes.endIteration();
        LevelData.tempP = savedInnerTemp;
        nodes = (ItemList) LevelData.bufferFourteen.get(LevelData.currentSlot);
        nodes.beginIteration();
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.isSet(i)) {
                LevelData.tempP = nodes.get(i);
                LevelData.currentBundle = registry.getBundle(LevelData.tempP);
                Renderer.move(LevelData.currentBundle, (int) MathUtil
                        .polarX((int) (speed), 259200L),
                        -(int) MathUtil.polarY(
                                (int) (speed), 259200L));
            }
        }
        nodes.endIteration();
        LevelData.tempP = savedInnerTemp;
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Keeps bufferNineteen of the slot in one of three states: -2880, 0 or 2880. When distance is at
     * least 86400 the state is chosen by heading; below that it is forced back to 0. Group 17
     * cleanup runs only when the state changes, so repeated calls in the same band do nothing
     * beyond the advanceCycle pass. Band edges in multiples of 2880: -2880 for 0..67 and 315..360,
     * 0 strictly between 67 and 112 or between 225 and 315, and 2880 for 112..225. Values below 0
     * or above 1036800 match no band and leave the state as it is.
     */
    private static void updateHeadingState(int slot, long distance,
                                          long heading) {
        int savedSlot = LevelData.currentSlot;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        if (distance >= 86400L) {
            // Both ends are inclusive, so 192960 and 907200 land here. Entering -2880 from either
            // other state clears pending flags first, then calls resetNegativeOffset; resetOffset
            // is not called on this path.
            if ((heading >= 907200L && heading <= 1036800L ||
                    heading >= 0L && heading <= 192960L) &&
                    ((Integer) LevelData.bufferNineteen
                            .get(LevelData.currentSlot)).intValue() != -2880L) {
                LevelData.bufferNineteen.put(LevelData.currentSlot, new Integer(
                        -2880));
                IntList group = ActiveRegistry.lists[17];
                ActiveRegistry.listDepth[17]++;
                for (int i = 0; i < group.size; i++) {
                    if (group.items[i] != -1) {
                        LevelData.tempP = group.items[i];
                        resetPendingFlag(LevelData.tempP);
                    }
                }
                ActiveRegistry.listDepth[17]--;
                if (ActiveRegistry.listDepth[17] < 0)
                    ActiveRegistry.listDepth[17] = 0;
                IntList list = ActiveRegistry.lists[17];
                ActiveRegistry.listDepth[17]++;
                for (int i = 0; i < list.size; i++) {
                    if (list.items[i] != -1) {
                        LevelData.tempP = list.items[i];
                        resetNegativeOffset(LevelData.tempP);
                    }
                }
                ActiveRegistry.listDepth[17]--;
                if (ActiveRegistry.listDepth[17] < 0)
                    ActiveRegistry.listDepth[17] = 0;
            }

            // Independent of the state bands and overlapping them. A value of 200000 runs
            // advanceCycle here and also moves the state to 0 below.
            if (heading > 63360L && heading < 455040L) {
                IntList group = ActiveRegistry.lists[17];
                ActiveRegistry.listDepth[17]++;
                for (int i = 0; i < group.size; i++) {
                    if (group.items[i] != -1) {
                        LevelData.tempP = group.items[i];
                        advanceCycle(LevelData.tempP);
                    }
                }
                ActiveRegistry.listDepth[17]--;
                if (ActiveRegistry.listDepth[17] < 0)
                    ActiveRegistry.listDepth[17] = 0;
            }

            // Exclusive ends. Leaving -2880 calls resetOffset, leaving 2880 calls
            // resetPendingFlag, and a state already at 0 is left alone.
            if (heading > 192960L
                    && heading < 322560L) {
                if (((Integer) LevelData.bufferNineteen
                        .get(LevelData.currentSlot)).intValue() == -2880L) {
                    LevelData.bufferNineteen.put(LevelData.currentSlot,
                            new Integer(0));
                    IntList group = ActiveRegistry.lists[17];
                    ActiveRegistry.listDepth[17]++;
                    for (int i = 0; i < group.size; i++) {
                        if (group.items[i] != -1) {
                            LevelData.tempP = group.items[i];
                            resetOffset(LevelData.tempP);
                        }
                    }
                    ActiveRegistry.listDepth[17]--;
                    if (ActiveRegistry.listDepth[17] < 0)
                        ActiveRegistry.listDepth[17] = 0;
                } else if (((Integer) LevelData.bufferNineteen
                        .get(LevelData.currentSlot)).intValue() == 2880L) {
                    LevelData.bufferNineteen.put(LevelData.currentSlot,
                            new Integer(0));
                    IntList group = ActiveRegistry.lists[17];
                    ActiveRegistry.listDepth[17]++;
                    for (int i = 0; i < group.size; i++) {
                        if (group.items[i] != -1) {
                            LevelData.tempP = group.items[i];
                            resetPendingFlag(LevelData.tempP);
                        }
                    }
                    ActiveRegistry.listDepth[17]--;
                    if (ActiveRegistry.listDepth[17] < 0)
                        ActiveRegistry.listDepth[17] = 0;
                }
            }

            // Inclusive on both ends, so 322560 and 648000 count as 2880. A jump from -2880 runs
            // resetOffset then setPositiveOffset, the same as a move from 0.
            if (heading >= 322560L && heading <= 648000L) {
                if (((Integer) LevelData.bufferNineteen
                        .get(LevelData.currentSlot)).intValue() != 2880L) {
                    LevelData.bufferNineteen.put(LevelData.currentSlot, new Integer(
                            2880));
                    IntList group = ActiveRegistry.lists[17];
                    ActiveRegistry.listDepth[17]++;
                    for (int i = 0; i < group.size; i++) {
                        if (group.items[i] != -1) {
                            LevelData.tempP = group.items[i];
                            resetOffset(LevelData.tempP);
                        }
                    }
                    ActiveRegistry.listDepth[17]--;
                    if (ActiveRegistry.listDepth[17] < 0)
                        ActiveRegistry.listDepth[17] = 0;
                    IntList list = ActiveRegistry.lists[17];
                    ActiveRegistry.listDepth[17]++;
                    for (int i = 0; i < list.size; i++) {
                        if (list.items[i] != -1) {
                            LevelData.tempP = list.items[i];
                            setPositiveOffset(LevelData.tempP);
                        }
                    }
                    ActiveRegistry.listDepth[17]--;
                    if (ActiveRegistry.listDepth[17] < 0)
                        ActiveRegistry.listDepth[17] = 0;
                }
            }

            // Same exit handling as the band between 192960 and 322560.
            if (heading > 648000L && heading < 907200L) {
                if (((Integer) LevelData.bufferNineteen
                        .get(LevelData.currentSlot)).intValue() == -2880L) {
                    LevelData.bufferNineteen.put(LevelData.currentSlot,
                            new Integer(0));
                    IntList group = ActiveRegistry.lists[17];
                    ActiveRegistry.listDepth[17]++;
                    for (int i = 0; i < group.size; i++) {
                        if (group.items[i] != -1) {
                            LevelData.tempP = group.items[i];
                            resetOffset(LevelData.tempP);
                        }
                    }
                    ActiveRegistry.listDepth[17]--;
                    if (ActiveRegistry.listDepth[17] < 0)
                        ActiveRegistry.listDepth[17] = 0;
                } else if (((Integer) LevelData.bufferNineteen
                        .get(LevelData.currentSlot)).intValue() == 2880L) {
                    LevelData.bufferNineteen.put(LevelData.currentSlot,
                            new Integer(0));
                    IntList group = ActiveRegistry.lists[17];
                    ActiveRegistry.listDepth[17]++;
                    for (int i = 0; i < group.size; i++) {
                        if (group.items[i] != -1) {
                            LevelData.tempP = group.items[i];
                            resetPendingFlag(LevelData.tempP);
                        }
                    }
                    ActiveRegistry.listDepth[17]--;
                    if (ActiveRegistry.listDepth[17] < 0)
                        ActiveRegistry.listDepth[17] = 0;
                }
            }
        } else {
            // Below 86400 the bands are ignored, and the state returns to 0 with the same exit
            // handling as the middle bands.
            if (((Integer) LevelData.bufferNineteen.get(LevelData.currentSlot))
                    .intValue() == -2880L) {
                LevelData.bufferNineteen.put(LevelData.currentSlot, new Integer(
                        0));
                IntList group = ActiveRegistry.lists[17];
                ActiveRegistry.listDepth[17]++;
                for (int i = 0; i < group.size; i++) {
                    if (group.items[i] != -1) {
                        LevelData.tempP = group.items[i];
                        resetOffset(LevelData.tempP);
                    }
                }
                ActiveRegistry.listDepth[17]--;
                if (ActiveRegistry.listDepth[17] < 0)
                    ActiveRegistry.listDepth[17] = 0;
            } else if (((Integer) LevelData.bufferNineteen
                    .get(LevelData.currentSlot)).intValue() == 2880L) {
                LevelData.bufferNineteen.put(LevelData.currentSlot,
                        new Integer(0));
                IntList group = ActiveRegistry.lists[17];
                ActiveRegistry.listDepth[17]++;
                for (int i = 0; i < group.size; i++) {
                    if (group.items[i] != -1) {
                        LevelData.tempP = group.items[i];
                        resetPendingFlag(LevelData.tempP);
                    }
                }
                ActiveRegistry.listDepth[17]--;
                if (ActiveRegistry.listDepth[17] < 0)
                    ActiveRegistry.listDepth[17] = 0;
            }
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    public static final void updateSlotState(int slot)
    {
    int savedSlot;
    int savedTemp;
    IntList savedRecord;
    // The shared slot, target and record are saved here because the refresh calls below may change
    // them.
    savedSlot = LevelData.currentSlot;
    savedTemp = LevelData.tempP;
    savedRecord = LevelData.sharedRecord;
    LevelData.currentSlot = slot;
    // Decision table: with bufferTwentyOne 0, the sign of reserveD picks the active or idle frames,
    // and 0 does nothing. With any other bufferTwentyOne, reserveD 0 picks applyLevelEffect. A
    // negative bufferTwentyOne allows only the active frames and a positive one only the idle ones.
    if(((Integer) LevelData.bufferTwentyOne.get(LevelData.currentSlot)).intValue() == 0)
    {
        if(((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue() > 0)
            applyActiveLevelEffect(LevelData.currentSlot);
        else
        if(((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue() < 0)
            applyIdleLevelEffect(LevelData.currentSlot);
    } else
    if(((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue() == 0)
        applyLevelEffect(LevelData.currentSlot);
    else
    if(((Integer) LevelData.bufferTwentyOne.get(LevelData.currentSlot)).intValue() < 0)
    {
        if(((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue() > 0)
            applyActiveLevelEffect(LevelData.currentSlot);
    } else
    if(((Integer) LevelData.bufferTwentyOne.get(LevelData.currentSlot)).intValue() > 0 && ((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue() < 0)
        applyIdleLevelEffect(LevelData.currentSlot);
    // These two checks run after the table whatever branch was taken. They re-read the maps, so
    // they see values the earlier refresh calls changed. applyLevelEffect can therefore run twice
    // in one call.
    if(((Integer) LevelData.bufferThirteen.get(LevelData.currentSlot)).intValue() >= 0 && ((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue() < 0)
        applyStatusEffect(LevelData.currentSlot);
    if(((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue() == 0 && ((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue() == 0)
        applyLevelEffect(LevelData.currentSlot);
    LevelData.currentSlot = savedSlot;
    LevelData.tempP = savedTemp;
    LevelData.sharedRecord = savedRecord;
    }
    
    private static void setRowDownwardSpeed(int slot, long speed)
    {
    ActiveRegistry registry = GameScreen.instance.mainLayer;
    int savedSlot;
    int savedTemp;
    IntList savedRecord;
    int firstTarget;
    int secondTarget;
    savedSlot = LevelData.currentSlot;
    savedTemp = LevelData.tempP;
    savedRecord = LevelData.sharedRecord;
    LevelData.currentSlot = slot;
    // bufferTwentyTwo is set to -2880 before anything is moved.
    LevelData.bufferTwentyTwo.put(LevelData.currentSlot, new Integer(-2880));
    LevelData.currentBundle = registry.getBundle(LevelData.currentSlot);
    // The slot's own entry and every set entry in its bufferEighteen and bufferFourteen lists get
    // the same speed at 270 degrees. The vertical part has its sign flipped. speed is cut to int
    // before use.
    Renderer.move(LevelData.currentBundle, (int)MathUtil.polarX((int)speed, 777600L), -(int)MathUtil.polarY((int)speed, 777600L));
    firstTarget = LevelData.tempP;
    ItemList list = (ItemList) LevelData.bufferEighteen.get(LevelData.currentSlot);
    int index = 0;
    list.beginIteration();
    for(index = 0; index < list.size(); index++)
        if(list.isSet(index))
        {
            LevelData.tempP = list.get(index);
            LevelData.currentBundle = registry.getBundle(LevelData.tempP);
            Renderer.move(LevelData.currentBundle, (int)MathUtil.polarX((int)speed, 777600L), -(int)MathUtil.polarY((int)speed, 777600L));
        }
    list.endIteration();
    // tempP is put back after each list walk, so the second walk starts from the same value as the
    // first.
    LevelData.tempP = firstTarget;
    secondTarget = LevelData.tempP;
    list = (ItemList) LevelData.bufferFourteen.get(LevelData.currentSlot);
    index = 0;
    list.beginIteration();
    for(index = 0; index < list.size(); index++)
        if(list.isSet(index))
        {
            LevelData.tempP = list.get(index);
            LevelData.currentBundle = registry.getBundle(LevelData.tempP);
            Renderer.move(LevelData.currentBundle, (int)MathUtil.polarX((int)speed, 777600L), -(int)MathUtil.polarY((int)speed, 777600L));
        }
    list.endIteration();
    LevelData.tempP = secondTarget;
    LevelData.currentSlot = savedSlot;
    LevelData.tempP = savedTemp;
    LevelData.sharedRecord = savedRecord;
    }
    
    public static final void resetAll(int level)
    {
    int savedSlot;
    int savedTemp;
    IntList savedRecord;
    savedSlot = LevelData.currentSlot;
    savedTemp = LevelData.tempP;
    savedRecord = LevelData.sharedRecord;
    LevelData.currentSlot = level;
    IntList list = ActiveRegistry.lists[17];
    // The depth counter is raised while group 17 is walked and lowered afterwards. The clamp keeps
    // it from going below 0. Entries equal to -1 are skipped. This pattern repeats for every group
    // loop below.
    ActiveRegistry.listDepth[17]++;
    for(int index = 0; index < list.size; index++)
        if(list.items[index] != -1)
        {
            LevelData.tempP = list.items[index];
            LevelData.bufferNine.put(LevelData.tempP, new Integer(0));
        }
    ActiveRegistry.listDepth[17]--;
    if(ActiveRegistry.listDepth[17] < 0)
        ActiveRegistry.listDepth[17] = 0;
    list = ActiveRegistry.lists[22];
    ActiveRegistry.listDepth[22]++;
    for(int index = 0; index < list.size; index++)
        if(list.items[index] != -1)
        {
            LevelData.tempP = list.items[index];
            LevelData.bufferSixteen.put(LevelData.tempP, new Integer(0));
        }
    ActiveRegistry.listDepth[22]--;
    if(ActiveRegistry.listDepth[22] < 0)
        ActiveRegistry.listDepth[22] = 0;
    // reserveD is cleared before the group is reseeded. The copy below reads only reserveC and
    // reserveB, which are left untouched.
    LevelData.reserveD.put(LevelData.currentSlot, new Integer(0));
    list = ActiveRegistry.lists[17];
    ActiveRegistry.listDepth[17]++;
    for(int index = 0; index < list.size; index++)
        if(list.items[index] != -1)
        {
            LevelData.tempP = list.items[index];
            // Every group 17 member takes the current slot's reserveC and reserveB as its new
            // bufferTwentyFour and bufferTwentyFive.
            LevelData.bufferTwentyFour.put(LevelData.tempP, new Integer(((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue()));
            LevelData.bufferTwentyFive.put(LevelData.tempP, new Integer(((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue()));
        }
    ActiveRegistry.listDepth[17]--;
    if(ActiveRegistry.listDepth[17] < 0)
        ActiveRegistry.listDepth[17] = 0;
    list = ActiveRegistry.lists[15];
    ActiveRegistry.listDepth[15]++;
    for(int index = 0; index < list.size; index++)
        if(list.items[index] != -1)
            updateTrend(LevelData.tempP = list.items[index],0L);
    ActiveRegistry.listDepth[15]--;
    if(ActiveRegistry.listDepth[15] < 0)
        ActiveRegistry.listDepth[15] = 0;
    list = ActiveRegistry.lists[21];
    ActiveRegistry.listDepth[21]++;
    for(int index = 0; index < list.size; index++)
        if(list.items[index] != -1)
            clearZ(LevelData.tempP = list.items[index]);
    ActiveRegistry.listDepth[21]--;
    if(ActiveRegistry.listDepth[21] < 0)
        ActiveRegistry.listDepth[21] = 0;
    LevelData.currentSlot = savedSlot;
    LevelData.tempP = savedTemp;
    LevelData.sharedRecord = savedRecord;
    }
    
    private static void copyReserveBToGroup(int level, long expected)
    {
    int savedSlot;
    int savedTemp;
    IntList savedRecord;
    savedSlot = LevelData.currentSlot;
    savedTemp = LevelData.tempP;
    savedRecord = LevelData.sharedRecord;
    LevelData.currentSlot = level;
    // The group is written only when bufferTwentyThree equals expected, with the int widened to
    // long for the comparison.
    if(((Integer) LevelData.bufferTwentyThree.get(LevelData.currentSlot)).intValue() == expected)
    {
        IntList list = ActiveRegistry.lists[22];
        ActiveRegistry.listDepth[22]++;
        for(int index = 0; index < list.size; index++)
            if(list.items[index] != -1)
            {
                LevelData.tempP = list.items[index];
                LevelData.bufferSeventeen.put(LevelData.tempP, new Integer(((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue()));
            }
        ActiveRegistry.listDepth[22]--;
        if(ActiveRegistry.listDepth[22] < 0)
            ActiveRegistry.listDepth[22] = 0;
    }
    LevelData.currentSlot = savedSlot;
    LevelData.tempP = savedTemp;
    LevelData.sharedRecord = savedRecord;
    }
    
    public static final void advanceProgress(int level)
    {
    ActiveRegistry registry = GameScreen.instance.mainLayer;
    int savedSlot;
    int savedTemp;
    IntList savedRecord;
    savedSlot = LevelData.currentSlot;
    savedTemp = LevelData.tempP;
    savedRecord = LevelData.sharedRecord;
    LevelData.currentSlot = level;
    // Nothing is computed or reset unless bufferFifteen is nonzero.
    if(((Integer) LevelData.bufferFifteen.get(LevelData.currentSlot)).intValue() != 0)
    {
        LevelData.bufferFourteen.put(LevelData.currentSlot,new Integer(0));
        if(((Integer) LevelData.bufferTwentyOne.get(LevelData.currentSlot)).intValue() == 2880)
        {
            // Each multiply is followed by a divide by 2880, so a factor of 2880 leaves the value
            // unchanged. For example, bufferTwentyFour 5760 gives 5760*28800/2880 = 57600,
            // bufferTwentyTwo 0 adds 0, reserveA 2880 keeps 57600, bufferNineteen 1440 halves it
            // to 28800 and bufferTwenty 2880 keeps 28800. Truncation happens after every step, so
            // the order of the factors changes the result. The math runs in long and the final
            // cast to int keeps only the low 32 bits.
            LevelData.bufferFourteen.put(LevelData.currentSlot,new Integer((int)((((Integer) LevelData.bufferTwentyFour.get(LevelData.currentSlot)).intValue() * 28800L / 2880L + (long) ((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot)).intValue() * LevelData.persistentValues[0] / 2880L) * ((Integer) LevelData.reserveA.get(LevelData.currentSlot)).intValue() / 2880L * ((Integer) LevelData.bufferNineteen.get(LevelData.currentSlot)).intValue() / 2880L * ((Integer) LevelData.bufferTwenty.get(LevelData.currentSlot)).intValue() / 2880L)));
            if(((Integer) LevelData.bufferTwentyFour.get(LevelData.currentSlot)).intValue() >= 5760)
            {
                IntList list = ActiveRegistry.lists[19];
                ActiveRegistry.listDepth[19]++;
                for(int index = 0; index < list.size; index++)
                    if(list.items[index] != -1)
                        writeTimes(LevelData.tempP = list.items[index],(int)(((Integer) LevelData.bufferTwentyFour.get(LevelData.currentSlot)).intValue() * 28800L / 2880L + (long) ((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot)).intValue() * LevelData.persistentValues[0] / 2880L),(int)((long) ((Integer) LevelData.reserveA.get(LevelData.currentSlot)).intValue() * ((Integer) LevelData.bufferNineteen.get(LevelData.currentSlot)).intValue() / 2880L * ((Integer) LevelData.bufferTwenty.get(LevelData.currentSlot)).intValue() / 2880L),((Integer) LevelData.bufferFourteen.get(LevelData.currentSlot)).intValue());
                ActiveRegistry.listDepth[19]--;
                if(ActiveRegistry.listDepth[19] < 0)
                    ActiveRegistry.listDepth[19] = 0;
            }
            // A zero bufferTwenty has already made the stored product 0. Group 19 and group 36 are
            // then cleared as well.
            if(((Integer) LevelData.bufferTwenty.get(LevelData.currentSlot)).intValue() == 0)
            {
                IntList list = ActiveRegistry.lists[19];
                ActiveRegistry.listDepth[19]++;
                for(int index = 0; index < list.size; index++)
                    if(list.items[index] != -1)
                        showHint27(LevelData.tempP = list.items[index]);
                ActiveRegistry.listDepth[19]--;
                if(ActiveRegistry.listDepth[19] < 0)
                    ActiveRegistry.listDepth[19] = 0;
                list = ActiveRegistry.lists[36];
                ActiveRegistry.listDepth[36]++;
                for(int index = 0; index < list.size; index++)
                    if(list.items[index] != -1)
                        hideCountdown(LevelData.tempP = list.items[index]);
                ActiveRegistry.listDepth[36]--;
                if(ActiveRegistry.listDepth[36] < 0)
                    ActiveRegistry.listDepth[36] = 0;
            }
        } else
        {
            // This is the same product without the bufferTwenty factor. It is used whenever
            // bufferTwentyOne is anything other than 2880.
            LevelData.bufferFourteen.put(LevelData.currentSlot,new Integer((int)((((Integer) LevelData.bufferTwentyFour.get(LevelData.currentSlot)).intValue() * 28800L / 2880L + (long) ((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot)).intValue() * LevelData.persistentValues[0] / 2880L) * ((Integer) LevelData.reserveA.get(LevelData.currentSlot)).intValue() / 2880L * ((Integer) LevelData.bufferNineteen.get(LevelData.currentSlot)).intValue() / 2880L)));
            if(((Integer) LevelData.bufferTwentyFour.get(LevelData.currentSlot)).intValue() >= 5760)
            {
                IntList list = ActiveRegistry.lists[19];
                ActiveRegistry.listDepth[19]++;
                for(int index = 0; index < list.size; index++)
                    if(list.items[index] != -1)
                        writeTimes(LevelData.tempP = list.items[index],(int)(((Integer) LevelData.bufferTwentyFour.get(LevelData.currentSlot)).intValue() * 28800L / 2880L + (long) ((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot)).intValue() * LevelData.persistentValues[0] / 2880L),(int)((long) ((Integer) LevelData.reserveA.get(LevelData.currentSlot)).intValue() * ((Integer) LevelData.bufferNineteen.get(LevelData.currentSlot)).intValue() / 2880L),((Integer) LevelData.bufferFourteen.get(LevelData.currentSlot)).intValue());
                ActiveRegistry.listDepth[19]--;
                if(ActiveRegistry.listDepth[19] < 0)
                    ActiveRegistry.listDepth[19] = 0;
            }
        }
        // The slot's product is added to a running total. Every label in group 24 then shows the
        // formatted total, not the slot's own share.
        LevelData.defaultValues[5] += ((Integer) LevelData.bufferFourteen.get(LevelData.currentSlot)).intValue();
        IntList list = ActiveRegistry.lists[24];
        ActiveRegistry.listDepth[24]++;
        for(int index = 0; index < list.size; index++)
            if(list.items[index] != -1)
            {
                LevelData.tempP = list.items[index];
                registry.getBundle(LevelData.tempP).setText(0,Integer.toString(Numbers.toInt(LevelData.defaultValues[5])));
            }
        ActiveRegistry.listDepth[24]--;
        if(ActiveRegistry.listDepth[24] < 0)
            ActiveRegistry.listDepth[24] = 0;
        // The slot is reset only after its product has been counted and displayed.
        resetSlotState(LevelData.currentSlot);
    }
    LevelData.currentSlot = savedSlot;
    LevelData.tempP = savedTemp;
    LevelData.sharedRecord = savedRecord;
    }
    
    private static void copyBufferTwentyFiveToGroup(int level, long expected)
    {
    int savedSlot;
    int savedTemp;
    IntList savedRecord;
    savedSlot = LevelData.currentSlot;
    savedTemp = LevelData.tempP;
    savedRecord = LevelData.sharedRecord;
    LevelData.currentSlot = level;
    // The group is written only when bufferTwentyThree equals expected. Each group 22 member
    // then takes the slot's bufferTwentyFive as its bufferFourteen.
    if(((Integer) LevelData.bufferTwentyThree.get(LevelData.currentSlot)).intValue() == expected)
    {
        IntList list = ActiveRegistry.lists[22];
        ActiveRegistry.listDepth[22]++;
        for(int index = 0; index < list.size; index++)
            if(list.items[index] != -1)
            {
                LevelData.tempP = list.items[index];
                LevelData.bufferFourteen.put(LevelData.tempP, new Integer(((Integer) LevelData.bufferTwentyFive.get(LevelData.currentSlot)).intValue()));
            }
        ActiveRegistry.listDepth[22]--;
        if(ActiveRegistry.listDepth[22] < 0)
            ActiveRegistry.listDepth[22] = 0;
    }
    LevelData.currentSlot = savedSlot;
    LevelData.tempP = savedTemp;
    LevelData.sharedRecord = savedRecord;
    }
    
    public static final void setLateralValue(int level)
    {
    int savedSlot;
    int savedTemp;
    IntList savedRecord;
    savedSlot = LevelData.currentSlot;
    savedTemp = LevelData.tempP;
    savedRecord = LevelData.sharedRecord;
    LevelData.currentSlot = level;
    // A value of 2880 in defaultValues[9] is consumed once: it is cleared and the reset is
    // skipped. The next call resets.
    if(LevelData.defaultValues[9] == 2880)
        LevelData.defaultValues[9] = 0;
    else
        resetSlotState(LevelData.currentSlot);
    LevelData.currentSlot = savedSlot;
    LevelData.tempP = savedTemp;
    LevelData.sharedRecord = savedRecord;
    }
    
    private static void scaleBufferTwentyFive(int level, long factor)
    {
    int savedSlot;
    int savedTemp;
    IntList savedRecord;
    savedSlot = LevelData.currentSlot;
    savedTemp = LevelData.tempP;
    savedRecord = LevelData.sharedRecord;
    LevelData.currentSlot = level;
    IntList list = ActiveRegistry.lists[16];
    ActiveRegistry.listDepth[16]++;
    for(int index = 0; index < list.size; index++)
        if(list.items[index] != -1)
        {
            LevelData.tempP = list.items[index];
            // 45*2880*factor/2880 is 45*factor. For example, factor 2 gives 90. The cast to int
            // keeps only the low 32 bits for large inputs.
            LevelData.bufferTwentyFive.put(LevelData.tempP, new Integer((int)(45 * 2880L * factor / 2880L)));
        }
    ActiveRegistry.listDepth[16]--;
    if(ActiveRegistry.listDepth[16] < 0)
        ActiveRegistry.listDepth[16] = 0;
    LevelData.currentSlot = savedSlot;
    LevelData.tempP = savedTemp;
    LevelData.sharedRecord = savedRecord;
    }
    
    public static final void initializeIfUnset(int level)
    {
    ActiveRegistry registry = GameScreen.instance.mainLayer;
    int savedSlot;
    int savedTemp;
    IntList savedRecord;
    savedSlot = LevelData.currentSlot;
    savedTemp = LevelData.tempP;
    savedRecord = LevelData.sharedRecord;
    LevelData.currentSlot = level;
    if(((Integer) LevelData.bufferTwentyOne.get(LevelData.currentSlot)).intValue() == 0)
    {
        // Setting bufferTwentyOne to 2880 makes a second call a no-op. It also sends
        // advanceProgress into its bufferTwenty branch, where the bufferTwenty of 0 set here
        // yields a product of 0 unless it changes first.
        LevelData.bufferTwentyOne.put(LevelData.currentSlot,new Integer(2880));
        LevelData.bufferTwenty.put(LevelData.currentSlot,new Integer(0));
        IntList list = ActiveRegistry.lists[19];
        ActiveRegistry.listDepth[19]++;
        for(int index = 0; index < list.size; index++)
            if(list.items[index] != -1)
                startCountdown(LevelData.tempP = list.items[index]);
        ActiveRegistry.listDepth[19]--;
        if(ActiveRegistry.listDepth[19] < 0)
            ActiveRegistry.listDepth[19] = 0;
        LevelData.currentBundle = registry.getBundle(LevelData.currentSlot);
        // The spawn uses the layer of the slot's own entry. startCountdown has already run for group
        // 19 at this point.
        Renderer.scheduleEvent(4, LevelData.currentSlot, LevelData.currentBundle.stamp, 10000, true);
        list = ActiveRegistry.lists[36];
        ActiveRegistry.listDepth[36]++;
        for(int index = 0; index < list.size; index++)
            if(list.items[index] != -1)
                startCountdown(LevelData.tempP = list.items[index]);
        ActiveRegistry.listDepth[36]--;
        if(ActiveRegistry.listDepth[36] < 0)
            ActiveRegistry.listDepth[36] = 0;
    }
    LevelData.currentSlot = savedSlot;
    LevelData.tempP = savedTemp;
    LevelData.sharedRecord = savedRecord;
    }
    
    private static void trackExtremeValue(int level, long mode)
    {
    ActiveRegistry registry = GameScreen.instance.mainLayer;
    int savedSlot;
    int savedTemp;
    IntList savedRecord;
    savedSlot = LevelData.currentSlot;
    savedTemp = LevelData.tempP;
    savedRecord = LevelData.sharedRecord;
    LevelData.currentSlot = level;
    // A mode of 2880 tracks the smallest Y and any other value tracks the largest. X is stored
    // from the same entry as the Y. Strict comparison keeps the first entry on ties.
    if(mode == 2880)
    {
        if(Randomizer.getY(registry, LevelData.currentSlot) < LevelData.defaultValues[1])
        {
            LevelData.defaultValues[1] = Randomizer.getY(registry, LevelData.currentSlot);
            LevelData.defaultValues[2] = Randomizer.getX(registry, LevelData.currentSlot);
        }
    } else if(Randomizer.getY(registry, LevelData.currentSlot) > LevelData.defaultValues[1])
    {
        LevelData.defaultValues[1] = Randomizer.getY(registry, LevelData.currentSlot);
        LevelData.defaultValues[2] = Randomizer.getX(registry, LevelData.currentSlot);
    }
    LevelData.currentSlot = savedSlot;
    LevelData.tempP = savedTemp;
    LevelData.sharedRecord = savedRecord;
    }
    
    public static final void resetAndDistribute(int level)
    {
    int savedSlot;
    int savedTemp;
    IntList savedRecord;
    savedSlot = LevelData.currentSlot;
    savedTemp = LevelData.tempP;
    savedRecord = LevelData.sharedRecord;
    LevelData.currentSlot = level;
    LevelData.reserveA.put(LevelData.currentSlot,new Integer(0));
    IntList group = ActiveRegistry.lists[22];
    ActiveRegistry.listDepth[22]++;
    for(int index = 0; index < group.size; index++)
        if(group.items[index] != -1)
            showHint25(LevelData.tempP = group.items[index]);
    ActiveRegistry.listDepth[22]--;
    if(ActiveRegistry.listDepth[22] < 0)
        ActiveRegistry.listDepth[22] = 0;
    // 160*360 = 57600 and 56*3600 = 201600 are added on each call. int addition wraps silently
    // past Integer.MAX_VALUE.
    LevelData.reserveC.put(LevelData.currentSlot,new Integer(((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue() + 160 * 360));
    LevelData.reserveB.put(LevelData.currentSlot,new Integer(((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue() + 56 * 3600));
    // tempP is saved and restored around the walk because the loop overwrites it for each entry.
    int savedInnerTemp = LevelData.tempP;
    ItemList list = (ItemList) LevelData.reserveD.get(LevelData.currentSlot);
    int index;
    index = 0;
    list.beginIteration();
    // Every set entry receives the totals already raised by this call.
    for(index = 0; index < list.size(); index++)
        if(list.isSet(index))
            applyOffset(LevelData.tempP =   list.get(index), ((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue(),((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue());
    list.endIteration();
    LevelData.tempP = savedInnerTemp;
    LevelData.currentSlot = savedSlot;
    LevelData.tempP = savedTemp;
    LevelData.sharedRecord = savedRecord;
    }
    
    private static void setNegatedSpeedY(int level, long amount)
    {
    ActiveRegistry registry = GameScreen.instance.mainLayer;
    int savedSlot;
    int savedTemp;
    IntList savedRecord;
    savedSlot = LevelData.currentSlot;
    savedTemp = LevelData.tempP;
    savedRecord = LevelData.sharedRecord;
    LevelData.currentSlot = level;
    LevelData.currentBundle = registry.getBundle(LevelData.currentSlot);
    // The height is the negated amount, so amount 300 gives -300. The cast keeps only the low 32
    // bits of the long.
    Renderer.setSpeedY(LevelData.currentBundle, (int) -amount);
    LevelData.currentSlot = savedSlot;
    LevelData.tempP = savedTemp;
    LevelData.sharedRecord = savedRecord;
    }

    /**
     * Shows the tutorial popup of the stage kept in {@code reserveE} for slot
     * {@code index}: creates the popup belonging to the stage, runs the
     * entries of list 14 and resets the values of lists 17 and 37.
     *
     * @param index the slot index
     */
    public static final void showTutorialPopup(int index) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedIndex = LevelData.currentIndex;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentIndex = index;
        // Exactly one stage runs per call. The value is matched against 0, 2880, 5760, 8640, 11520
        // and 14400 in that order, and any other value leaves every table unchanged.
        if((((Integer)LevelData.reserveE.get(LevelData.currentIndex)).intValue()==0L)){
          // the first flag found at 2880 selects the widget to create
          int stage = ((LevelData.goldFlag[0]==2880L)?1:(LevelData.persistentValues[10]==2880L)?2:(LevelData.persistentValues[11]==2880L)?3:(LevelData.persistentValues[12]==2880L)?4:(LevelData.persistentValues[13]==2880L)?5:0);switch(stage) {
                // The chosen flag is cleared so the same widget is not created again on a later
                // stage-0 call. The next flag in the order goldFlag[0], persistentValues[10] to
                // [13] wins then.
                case 1:LevelData.goldFlag[0]=0;WidgetBuilder.runWidgetScripts(WidgetBuilder.createWidgetById(119, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true));{
                // listDepth[17] stays raised while list 17 is walked and is lowered afterwards. The
                // clamp keeps it from going below zero. Items equal to -1 are skipped. If the
                // given slot is itself in list 17, its own reserveE is reset here too.
                IntList list_17 = ActiveRegistry.lists[17];
                ActiveRegistry.listDepth[17]++;
                for(int i=0;i<list_17.size;i++) {
                    if(list_17.items[i] != -1){
                        LevelData.tempP = list_17.items[i];
                        LevelData.reserveE.put(LevelData.tempP,new Integer(0));
                    }
                }
                ActiveRegistry.listDepth[17]--;
                if(ActiveRegistry.listDepth[17] < 0){ActiveRegistry.listDepth[17] = 0;}
            }
;{
                // List 37 is reset in reserveR, not reserveE. The two lists feed different tables.
                IntList list_37 = ActiveRegistry.lists[37];
                ActiveRegistry.listDepth[37]++;
                for(int i=0;i<list_37.size;i++) {
                    if(list_37.items[i] != -1){
                        LevelData.tempP = list_37.items[i];
                        LevelData.reserveR.put(LevelData.tempP,new Integer(0));
                    }
                }
                ActiveRegistry.listDepth[37]--;
                if(ActiveRegistry.listDepth[37] < 0){ActiveRegistry.listDepth[37] = 0;}
            }
;break;
                case 2:LevelData.persistentValues[10]=0;WidgetBuilder.runWidgetScripts(WidgetBuilder.createWidgetById(120, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true));{
                IntList list_17 = ActiveRegistry.lists[17];
                ActiveRegistry.listDepth[17]++;
                for(int i=0;i<list_17.size;i++) {
                    if(list_17.items[i] != -1){
                        LevelData.tempP = list_17.items[i];
                        LevelData.reserveE.put(LevelData.tempP,new Integer(0));
                    }
                }
                ActiveRegistry.listDepth[17]--;
                if(ActiveRegistry.listDepth[17] < 0){ActiveRegistry.listDepth[17] = 0;}
            }
;{
                IntList list_37 = ActiveRegistry.lists[37];
                ActiveRegistry.listDepth[37]++;
                for(int i=0;i<list_37.size;i++) {
                    if(list_37.items[i] != -1){
                        LevelData.tempP = list_37.items[i];
                        LevelData.reserveR.put(LevelData.tempP,new Integer(0));
                    }
                }
                ActiveRegistry.listDepth[37]--;
                if(ActiveRegistry.listDepth[37] < 0){ActiveRegistry.listDepth[37] = 0;}
            }
;break;
                case 3:LevelData.persistentValues[11]=0;WidgetBuilder.runWidgetScripts(WidgetBuilder.createWidgetById(127, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true));{
                IntList list_17 = ActiveRegistry.lists[17];
                ActiveRegistry.listDepth[17]++;
                for(int i=0;i<list_17.size;i++) {
                    if(list_17.items[i] != -1){
                        LevelData.tempP = list_17.items[i];
                        LevelData.reserveE.put(LevelData.tempP,new Integer(0));
                    }
                }
                ActiveRegistry.listDepth[17]--;
                if(ActiveRegistry.listDepth[17] < 0){ActiveRegistry.listDepth[17] = 0;}
            }
;{
                IntList list_37 = ActiveRegistry.lists[37];
                ActiveRegistry.listDepth[37]++;
                for(int i=0;i<list_37.size;i++) {
                    if(list_37.items[i] != -1){
                        LevelData.tempP = list_37.items[i];
                        LevelData.reserveR.put(LevelData.tempP,new Integer(0));
                    }
                }
                ActiveRegistry.listDepth[37]--;
                if(ActiveRegistry.listDepth[37] < 0){ActiveRegistry.listDepth[37] = 0;}
            }
;break;
                case 4:LevelData.persistentValues[12]=0;WidgetBuilder.runWidgetScripts(WidgetBuilder.createWidgetById(130, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true));{
                IntList list_17 = ActiveRegistry.lists[17];
                ActiveRegistry.listDepth[17]++;
                for(int i=0;i<list_17.size;i++) {
                    if(list_17.items[i] != -1){
                        LevelData.tempP = list_17.items[i];
                        LevelData.reserveE.put(LevelData.tempP,new Integer(0));
                    }
                }
                ActiveRegistry.listDepth[17]--;
                if(ActiveRegistry.listDepth[17] < 0){ActiveRegistry.listDepth[17] = 0;}
            }
;{
                IntList list_37 = ActiveRegistry.lists[37];
                ActiveRegistry.listDepth[37]++;
                for(int i=0;i<list_37.size;i++) {
                    if(list_37.items[i] != -1){
                        LevelData.tempP = list_37.items[i];
                        LevelData.reserveR.put(LevelData.tempP,new Integer(0));
                    }
                }
                ActiveRegistry.listDepth[37]--;
                if(ActiveRegistry.listDepth[37] < 0){ActiveRegistry.listDepth[37] = 0;}
            }
;break;
                case 5:LevelData.persistentValues[13]=0;WidgetBuilder.runWidgetScripts(WidgetBuilder.createWidgetById(137, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true));{
                IntList list_17 = ActiveRegistry.lists[17];
                ActiveRegistry.listDepth[17]++;
                for(int i=0;i<list_17.size;i++) {
                    if(list_17.items[i] != -1){
                        LevelData.tempP = list_17.items[i];
                        LevelData.reserveE.put(LevelData.tempP,new Integer(0));
                    }
                }
                ActiveRegistry.listDepth[17]--;
                if(ActiveRegistry.listDepth[17] < 0){ActiveRegistry.listDepth[17] = 0;}
            }
;{
                IntList list_37 = ActiveRegistry.lists[37];
                ActiveRegistry.listDepth[37]++;
                for(int i=0;i<list_37.size;i++) {
                    if(list_37.items[i] != -1){
                        LevelData.tempP = list_37.items[i];
                        LevelData.reserveR.put(LevelData.tempP,new Integer(0));
                    }
                }
                ActiveRegistry.listDepth[37]--;
                if(ActiveRegistry.listDepth[37] < 0){ActiveRegistry.listDepth[37] = 0;}
            }
;break;
                // When no flag is at 2880, no widget is created and both lists get 2880 instead of
                // 0.
                default:{
                IntList list_17 = ActiveRegistry.lists[17];
                ActiveRegistry.listDepth[17]++;
                for(int i=0;i<list_17.size;i++) {
                    if(list_17.items[i] != -1){
                        LevelData.tempP = list_17.items[i];
                        LevelData.reserveE.put(LevelData.tempP,new Integer(2880));
                    }
                }
                ActiveRegistry.listDepth[17]--;
                if(ActiveRegistry.listDepth[17] < 0){ActiveRegistry.listDepth[17] = 0;}
            }
;{
                IntList list_37 = ActiveRegistry.lists[37];
                ActiveRegistry.listDepth[37]++;
                for(int i=0;i<list_37.size;i++) {
                    if(list_37.items[i] != -1){
                        LevelData.tempP = list_37.items[i];
                        LevelData.reserveR.put(LevelData.tempP,new Integer(2880));
                    }
                }
                ActiveRegistry.listDepth[37]--;
                if(ActiveRegistry.listDepth[37] < 0){ActiveRegistry.listDepth[37] = 0;}
            }
;
                }
            }else if((((Integer)LevelData.reserveE.get(LevelData.currentIndex)).intValue()==2880L)){
          int widgetIndex = WidgetBuilder.createWidgetById(14, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true);
        // currentIndex and tempQ are saved again here because the widget calls below run with
        // currentIndex pointing at the new widget and tempQ holding the ticked slot.
        int prevIndex = LevelData.currentIndex;
        int prevQ = LevelData.tempQ;
        LevelData.tempQ = LevelData.currentIndex;
        LevelData.currentIndex = widgetIndex;
        WidgetBuilder.runWidgetScripts(widgetIndex);setIconOne(LevelData.currentIndex);Renderer.setVisible(LevelData.currentBundle = registry.getBundle(LevelData.currentIndex),true);
        // Both fields must be restored before the next put. Otherwise the 2880 step would land on
        // the new widget's index instead of the ticked slot.
        LevelData.currentIndex = prevIndex;
        LevelData.tempQ = prevQ;
        // This is a worked step: 2880 + 2880 = 5760, so the next call runs the 5760 branch, then
        // 8640, 11520 and 14400, which starts the cycle over at 0.
        LevelData.reserveE.put(LevelData.currentIndex,new Integer(((Integer)LevelData.reserveE.get(LevelData.currentIndex)).intValue()+2880));
      }else if((((Integer)LevelData.reserveE.get(LevelData.currentIndex)).intValue()==5760L)){
          {
                IntList list_14 = ActiveRegistry.lists[14];
                ActiveRegistry.listDepth[14]++;
                for(int i=0;i<list_14.size;i++) {
                    if(list_14.items[i] != -1){
                        LevelData.tempP = list_14.items[i];
                        setIconTwo(LevelData.tempP);
                    }
                }
                ActiveRegistry.listDepth[14]--;
                if(ActiveRegistry.listDepth[14] < 0){ActiveRegistry.listDepth[14] = 0;}
            }
;LevelData.reserveE.put(LevelData.currentIndex,new Integer(((Integer)LevelData.reserveE.get(LevelData.currentIndex)).intValue()+2880));
      }else if((((Integer)LevelData.reserveE.get(LevelData.currentIndex)).intValue()==8640L)){
          {
                // Every entry of list 14 is refreshed before widget 134 is created, so the
                // widget's scripts run after the refresh.
                IntList list_14 = ActiveRegistry.lists[14];
                ActiveRegistry.listDepth[14]++;
                for(int i=0;i<list_14.size;i++) {
                    if(list_14.items[i] != -1){
                        LevelData.tempP = list_14.items[i];
                        Renderer.detach(registry,LevelData.tempP);
                    }
                }
                ActiveRegistry.listDepth[14]--;
                if(ActiveRegistry.listDepth[14] < 0){ActiveRegistry.listDepth[14] = 0;}
            }
;WidgetBuilder.runWidgetScripts(WidgetBuilder.createWidgetById(134, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true));LevelData.reserveE.put(LevelData.currentIndex,new Integer(((Integer)LevelData.reserveE.get(LevelData.currentIndex)).intValue()+2880));
      }else if((((Integer)LevelData.reserveE.get(LevelData.currentIndex)).intValue()==11520L)){
          // 11520 + 2880 = 14400, which the next call handles by resetting.
          WidgetBuilder.runWidgetScripts(WidgetBuilder.createWidgetById(136, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true));LevelData.reserveE.put(LevelData.currentIndex,new Integer(((Integer)LevelData.reserveE.get(LevelData.currentIndex)).intValue()+2880));
      }else if((((Integer)LevelData.reserveE.get(LevelData.currentIndex)).intValue()==14400L)){
          // The slot's own value is zeroed before list 17 is walked. A slot that is also in list
          // 17 therefore ends this call at 2880, not 0.
          LevelData.reserveE.put(LevelData.currentIndex,new Integer(0));
          {
                IntList list_17 = ActiveRegistry.lists[17];
                ActiveRegistry.listDepth[17]++;
                for(int i=0;i<list_17.size;i++) {
                    if(list_17.items[i] != -1){
                        LevelData.tempP = list_17.items[i];
                        LevelData.reserveE.put(LevelData.tempP,new Integer(2880));
                    }
                }
                ActiveRegistry.listDepth[17]--;
                if(ActiveRegistry.listDepth[17] < 0){ActiveRegistry.listDepth[17] = 0;}
            }
;{
                IntList list_37 = ActiveRegistry.lists[37];
                ActiveRegistry.listDepth[37]++;
                for(int i=0;i<list_37.size;i++) {
                    if(list_37.items[i] != -1){
                        LevelData.tempP = list_37.items[i];
                        LevelData.reserveR.put(LevelData.tempP,new Integer(2880));
                    }
                }
                ActiveRegistry.listDepth[37]--;
                if(ActiveRegistry.listDepth[37] < 0){ActiveRegistry.listDepth[37] = 0;}
            }
;
      }
        // Nothing in this method returns early, so this restore always runs. tempQ is restored
        // only in the branch that changes it.
        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Sets the y speed of the sprite of slot {@code index}.
     *
     * @param index the slot index
     * @param speed the speed to set
     */
    private static void setSlotSpeedY(int index, long speed) {
        // speed is narrowed to int before use, so a value outside the int range wraps.
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedIndex = LevelData.currentIndex;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentIndex = index;
        // currentBundle is not among the restored fields, so it still holds the looked-up entry after
        // return.
        Renderer.setSpeedY(LevelData.currentBundle = registry.getBundle(LevelData.currentIndex),((int)speed));
        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Sets {@code reserveE} to 0 for every entry of lists 25 to 32 and 35,
     * posting event 8 for each entry whose value was not 0 before.
     *
     * @param index the slot index
     */
    public static final void hideHints(int index) {
        int savedIndex = LevelData.currentIndex;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        // index only sets currentIndex for the duration. The same lists are walked whatever its
        // value.
        LevelData.currentIndex = index;
        {
                // The lists are walked in the order 25 to 32, then 35. An entry present in several
                // lists posts event 8 at most once, since the first list that reaches it leaves 0
                // behind for the rest.
                IntList list_25 = ActiveRegistry.lists[25];
                ActiveRegistry.listDepth[25]++;
                for(int i=0;i<list_25.size;i++) {
                    if(list_25.items[i] != -1){
                        int entry = list_25.items[i];
                        LevelData.tempP = list_25.items[i];
                        // The old value has to be read before the put. Read afterwards, it would
                        // always be 0 and no event would ever be posted.
                        int previous = (((Integer)LevelData.reserveE.get(LevelData.tempP)).intValue());
                      LevelData.reserveE.put(LevelData.tempP,new Integer(0));
                      // Event 8 is posted only on a change, so an entry already at 0 stays silent.
                      if(previous!=0){GameScreen.instance.runEvent(8,((int)entry));}
                    }
                }
                ActiveRegistry.listDepth[25]--;
                if(ActiveRegistry.listDepth[25] < 0){ActiveRegistry.listDepth[25] = 0;}
            }
;{
                IntList list_26 = ActiveRegistry.lists[26];
                ActiveRegistry.listDepth[26]++;
                for(int i=0;i<list_26.size;i++) {
                    if(list_26.items[i] != -1){
                        int entry = list_26.items[i];
                        LevelData.tempP = list_26.items[i];
                        int previous = (((Integer)LevelData.reserveE.get(LevelData.tempP)).intValue());
                      LevelData.reserveE.put(LevelData.tempP,new Integer(0));
                      if(previous!=0){GameScreen.instance.runEvent(8,((int)entry));}
                    }
                }
                ActiveRegistry.listDepth[26]--;
                if(ActiveRegistry.listDepth[26] < 0){ActiveRegistry.listDepth[26] = 0;}
            }
;{
                IntList list_27 = ActiveRegistry.lists[27];
                ActiveRegistry.listDepth[27]++;
                for(int i=0;i<list_27.size;i++) {
                    if(list_27.items[i] != -1){
                        int entry = list_27.items[i];
                        LevelData.tempP = list_27.items[i];
                        int previous = (((Integer)LevelData.reserveE.get(LevelData.tempP)).intValue());
                      LevelData.reserveE.put(LevelData.tempP,new Integer(0));
                      if(previous!=0){GameScreen.instance.runEvent(8,((int)entry));}
                    }
                }
                ActiveRegistry.listDepth[27]--;
                if(ActiveRegistry.listDepth[27] < 0){ActiveRegistry.listDepth[27] = 0;}
            }
;{
                IntList list_28 = ActiveRegistry.lists[28];
                ActiveRegistry.listDepth[28]++;
                for(int i=0;i<list_28.size;i++) {
                    if(list_28.items[i] != -1){
                        int entry = list_28.items[i];
                        LevelData.tempP = list_28.items[i];
                        int previous = (((Integer)LevelData.reserveE.get(LevelData.tempP)).intValue());
                      LevelData.reserveE.put(LevelData.tempP,new Integer(0));
                      if(previous!=0){GameScreen.instance.runEvent(8,((int)entry));}
                    }
                }
                ActiveRegistry.listDepth[28]--;
                if(ActiveRegistry.listDepth[28] < 0){ActiveRegistry.listDepth[28] = 0;}
            }
;{
                IntList list_29 = ActiveRegistry.lists[29];
                ActiveRegistry.listDepth[29]++;
                for(int i=0;i<list_29.size;i++) {
                    if(list_29.items[i] != -1){
                        int entry = list_29.items[i];
                        LevelData.tempP = list_29.items[i];
                        int previous = (((Integer)LevelData.reserveE.get(LevelData.tempP)).intValue());
                      LevelData.reserveE.put(LevelData.tempP,new Integer(0));
                      if(previous!=0){GameScreen.instance.runEvent(8,((int)entry));}
                    }
                }
                ActiveRegistry.listDepth[29]--;
                if(ActiveRegistry.listDepth[29] < 0){ActiveRegistry.listDepth[29] = 0;}
            }
;{
                IntList list_30 = ActiveRegistry.lists[30];
                ActiveRegistry.listDepth[30]++;
                for(int i=0;i<list_30.size;i++) {
                    if(list_30.items[i] != -1){
                        int entry = list_30.items[i];
                        LevelData.tempP = list_30.items[i];
                        int previous = (((Integer)LevelData.reserveE.get(LevelData.tempP)).intValue());
                      LevelData.reserveE.put(LevelData.tempP,new Integer(0));
                      if(previous!=0){GameScreen.instance.runEvent(8,((int)entry));}
                    }
                }
                ActiveRegistry.listDepth[30]--;
                if(ActiveRegistry.listDepth[30] < 0){ActiveRegistry.listDepth[30] = 0;}
            }
;{
                IntList list_31 = ActiveRegistry.lists[31];
                ActiveRegistry.listDepth[31]++;
                for(int i=0;i<list_31.size;i++) {
                    if(list_31.items[i] != -1){
                        int entry = list_31.items[i];
                        LevelData.tempP = list_31.items[i];
                        int previous = (((Integer)LevelData.reserveE.get(LevelData.tempP)).intValue());
                      LevelData.reserveE.put(LevelData.tempP,new Integer(0));
                      if(previous!=0){GameScreen.instance.runEvent(8,((int)entry));}
                    }
                }
                ActiveRegistry.listDepth[31]--;
                if(ActiveRegistry.listDepth[31] < 0){ActiveRegistry.listDepth[31] = 0;}
            }
;{
                IntList list_32 = ActiveRegistry.lists[32];
                ActiveRegistry.listDepth[32]++;
                for(int i=0;i<list_32.size;i++) {
                    if(list_32.items[i] != -1){
                        int entry = list_32.items[i];
                        LevelData.tempP = list_32.items[i];
                        int previous = (((Integer)LevelData.reserveE.get(LevelData.tempP)).intValue());
                      LevelData.reserveE.put(LevelData.tempP,new Integer(0));
                      if(previous!=0){GameScreen.instance.runEvent(8,((int)entry));}
                    }
                }
                ActiveRegistry.listDepth[32]--;
                if(ActiveRegistry.listDepth[32] < 0){ActiveRegistry.listDepth[32] = 0;}
            }
;{
                IntList list_35 = ActiveRegistry.lists[35];
                ActiveRegistry.listDepth[35]++;
                for(int i=0;i<list_35.size;i++) {
                    if(list_35.items[i] != -1){
                        int entry = list_35.items[i];
                        LevelData.tempP = list_35.items[i];
                        int previous = (((Integer)LevelData.reserveE.get(LevelData.tempP)).intValue());
                      LevelData.reserveE.put(LevelData.tempP,new Integer(0));
                      if(previous!=0){GameScreen.instance.runEvent(8,((int)entry));}
                    }
                }
                ActiveRegistry.listDepth[35]--;
                if(ActiveRegistry.listDepth[35] < 0){ActiveRegistry.listDepth[35] = 0;}
            }
;
        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Copies into {@code defaultValues[3]} the value of slot {@code index}
     * from the table that {@code key} selects.
     *
     * @param index the slot index
     * @param key selects the table to read
     */
    public static void storeReserveByKey(int index, long key) {
        int savedIndex = LevelData.currentIndex;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentIndex = index;
        // The ranges are: 0 reads reserveE; 1 to 5759 reads reserveD; 5760 reads reserveC; 5761 to
        // 11519 reads reserveB; 11520 reads reserveA; 11521 to 17279 reads reserveZ; 17280 reads
        // reserveY; anything above reads reserveX.
        if((key<11520L)){
          if((key<5760L)){
          // Values between the marks go to the table of the next mark down. Example: key 2880
          // reads reserveD and 20000 reads reserveX. A negative, nonzero key also reads reserveD.
          if((key==0L)){
          LevelData.defaultValues[3] = ((Integer)LevelData.reserveE.get(LevelData.currentIndex)).intValue();
          }else{
          LevelData.defaultValues[3] = ((Integer)LevelData.reserveD.get(LevelData.currentIndex)).intValue();
          }
          }else{
          if((key==5760L)){
          LevelData.defaultValues[3] = ((Integer)LevelData.reserveC.get(LevelData.currentIndex)).intValue();
          }else{
          LevelData.defaultValues[3] = ((Integer)LevelData.reserveB.get(LevelData.currentIndex)).intValue();
          }
          }
        }else{
          if((key<17280L)){
          if((key==11520L)){
          LevelData.defaultValues[3] = ((Integer)LevelData.reserveA.get(LevelData.currentIndex)).intValue();
          }else{
          LevelData.defaultValues[3] = ((Integer)LevelData.reserveZ.get(LevelData.currentIndex)).intValue();
          }
          }else{
          if((key==17280L)){
          LevelData.defaultValues[3] = ((Integer)LevelData.reserveY.get(LevelData.currentIndex)).intValue();
          }else{
          LevelData.defaultValues[3] = ((Integer)LevelData.reserveX.get(LevelData.currentIndex)).intValue();
          }
          }
        }
        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Sets {@code reserveE} to 2880 for every entry of list 26, posting
     * event 8 for each entry whose value was not 2880 before.
     *
     * @param index the slot index
     */
    public static final void showHint26(int index) {
        int savedIndex = LevelData.currentIndex;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentIndex = index;
        {
                // Calling this twice in a row posts nothing the second time, because every entry
                // already holds 2880.
                IntList list_26 = ActiveRegistry.lists[26];
                ActiveRegistry.listDepth[26]++;
                for(int i=0;i<list_26.size;i++) {
                    if(list_26.items[i] != -1){
                        int entry = list_26.items[i];
                        LevelData.tempP = list_26.items[i];
                        // The old value is taken before the put so the comparison sees the state
                        // before this call.
                        int previous = (((Integer)LevelData.reserveE.get(LevelData.tempP)).intValue());
                      LevelData.reserveE.put(LevelData.tempP,new Integer(2880));
                      if(previous!=2880L){GameScreen.instance.runEvent(8,((int)entry));}
                    }
                }
                ActiveRegistry.listDepth[26]--;
                if(ActiveRegistry.listDepth[26] < 0){ActiveRegistry.listDepth[26] = 0;}
            }
;
        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Unless {@code reserveA} holds 2880 for slot {@code index}, sets the
     * y speed of the slot and of every entry linked to it in
     * {@code reserveC} to the slot's {@code reserveE} value plus {@code time}.
     *
     * @param index the slot index
     * @param time the offset added to the slot's value
     */
    private static void setLinkedSpeedYPlusOffset(int index, long time) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedIndex = LevelData.currentIndex;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentIndex = index;
        // A slot whose reserveA holds 2880 is left alone, together with everything linked to it.
        if((((Integer)LevelData.reserveA.get(LevelData.currentIndex)).intValue()!=2880L)){
          // Example: reserveE of 2880 with time 5760 sets the speed 8640. The long sum is narrowed to
          // int.
          Renderer.setSpeedY(LevelData.currentBundle = registry.getBundle(LevelData.currentIndex),(int)(((Integer)LevelData.reserveE.get(LevelData.currentIndex)).intValue()+time));
          // tempP is changed by the walk below and is put back before the outer restore runs.
          int savedInnerTemp = LevelData.tempP;
          ItemList linked = (ItemList)LevelData.reserveC.get(LevelData.currentIndex);
          // open and close bracket the walk over the linked list. Positions not set are skipped.
          linked.beginIteration();
          for(int i=0;i<linked.size();i++) {
            if(linked.isSet(i)){
              LevelData.tempP = linked.get(i);
              // The value is read at currentIndex, not tempP. Every linked entry therefore gets
              // the same speed as the slot itself, not one based on its own value.
              Renderer.setSpeedY(LevelData.currentBundle = registry.getBundle(LevelData.tempP),(int)(((Integer)LevelData.reserveE.get(LevelData.currentIndex)).intValue()+time));
            }
          }
          linked.endIteration();
          LevelData.tempP = savedInnerTemp;
        }
        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Marks slot {@code index} in {@code reserveD} and passes its
     * {@code reserveE} value on to the entries of lists 82, 90, 22 and 23.
     *
     * @param index the slot index
     */
    public static final void refreshAll(int index) {
        int savedIndex = LevelData.currentIndex;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentIndex = index;
        // notifyNeighbors runs before reserveD is set to 2880, so it sees the slot's earlier
        // reserveD value.
        notifyNeighbors(index);LevelData.reserveD.put(LevelData.currentIndex,new Integer(2880));
        // In each walk below, this slot's reserveE is read again on every pass. A change made by a
        // callee is seen by the entries after it.
        IntList list_82 = ActiveRegistry.lists[82];
        ActiveRegistry.listDepth[82]++;
        for(int i=0;i<list_82.size;i++) {
                    if(list_82.items[i] != -1){
                      // tempP is set to the entry before the call, so the callee starts with tempP
                      // already pointing at it.
                      setDownwardSpeed(LevelData.tempP = list_82.items[i],((Integer)LevelData.reserveE.get(LevelData.currentIndex)).intValue());
                    }
                  }
                  ActiveRegistry.listDepth[82]--;
                  if(ActiveRegistry.listDepth[82] < 0){ActiveRegistry.listDepth[82] = 0;}
;{
                IntList list_90 = ActiveRegistry.lists[90];
                ActiveRegistry.listDepth[90]++;
                for(int i=0;i<list_90.size;i++) {
                    if(list_90.items[i] != -1){
                      setRowDownwardSpeed(LevelData.tempP = list_90.items[i],((Integer)LevelData.reserveE.get(LevelData.currentIndex)).intValue());
                    }
                  }
                  ActiveRegistry.listDepth[90]--;
                  if(ActiveRegistry.listDepth[90] < 0){ActiveRegistry.listDepth[90] = 0;}
            }
;{
                IntList list_22 = ActiveRegistry.lists[22];
                ActiveRegistry.listDepth[22]++;
                for(int i=0;i<list_22.size;i++) {
                    if(list_22.items[i] != -1){
                      // setSlotSpeedY restores currentIndex and tempP before returning. The next
                      // pass still reads this slot's value.
                      setSlotSpeedY(LevelData.tempP = list_22.items[i],((Integer)LevelData.reserveE.get(LevelData.currentIndex)).intValue());
                    }
                  }
                  ActiveRegistry.listDepth[22]--;
                  if(ActiveRegistry.listDepth[22] < 0){ActiveRegistry.listDepth[22] = 0;}
            }
;{
                IntList list_23 = ActiveRegistry.lists[23];
                ActiveRegistry.listDepth[23]++;
                for(int i=0;i<list_23.size;i++) {
                    if(list_23.items[i] != -1){
                      // Each list 23 entry gets this slot's reserveE as its time. Its y speed
                      // becomes its own reserveE plus this one, for example 2880 + 5760 = 8640.
                      setLinkedSpeedYPlusOffset(LevelData.tempP = list_23.items[i],((Integer)LevelData.reserveE.get(LevelData.currentIndex)).intValue());
                    }
                  }
                  ActiveRegistry.listDepth[23]--;
                  if(ActiveRegistry.listDepth[23] < 0){ActiveRegistry.listDepth[23] = 0;}
            }
;
        // currentBundle is left holding whatever the last callee looked up. Only the three saved
        // fields are put back.
        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Sets the speed of the sprite of slot {@code index} to {@code time}
     * at 259200 (90 degrees), upward.
     *
     * @param index the slot index
     * @param time the speed
     */
    private static void moveUpward(int index, long time) {
        ActiveRegistry registry = GameScreen.instance.mainLayer;
        int savedIndex = LevelData.currentIndex;
        int savedTemp = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentIndex = index;
        // time is narrowed to int first, so values outside the int range wrap. 259200 is 90
        // degrees of 2880. The second part is passed negated.
        Renderer.move(LevelData.currentBundle = registry.getBundle(LevelData.currentIndex),(int)MathUtil.polarX(((int)time),259200L),-(int)MathUtil.polarY(((int)time),259200L));
        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedTemp;
        LevelData.sharedRecord = savedRecord;
    }

}
