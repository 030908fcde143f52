/*
 * Tracks contact between pairs of registry ids tick by tick and runs game reactions when a contact
 * begins or ends. onTick first drops pair states queued by removeEntriesFor. It then runs up to
 * four scans, each pairing every owner in ActiveRegistry list 22 with every partner in another
 * list. Last, it ages pendingTicks into pairStartTick and swaps this tick's state map into the
 * previous one. Each scan asks getPairState, which advances a small state machine from last tick's
 * state using an intersection test and caches the result for the rest of the tick. All state is
 * static and shared by the scans.
 */
package app.schedule;

import app.data.Bundle;
import app.data.LevelData;
import app.data.IntKeyEnumeration;
import app.data.IntList;
import app.data.IntMap;
import app.data.Randomizer;
import app.data.Renderer;
import app.data.TickListener;

import java.util.Enumeration;

/**
 * Receives ticks through TickListener.onTick; since all state is static, the public static methods
 * act on the same maps the tick uses.
 */
public final class Simulator implements TickListener {
	
	/**
	 * Loop lists and indices are static fields shared by all four scans. Each loop resets its
	 * index to 0, and every member loop reuses memberList and memberIndex in turn, so nothing here
	 * carries over from one loop to the next.
	 */
	private static IntList ownerList;
	private static IntList partnerList;
	private static IntList memberList;
	private static int ownerIndex = 0;
	private static int partnerIndex = 0;
	private static int memberIndex = 0;
	/**
	 * State per pair key as of the end of the last tick; getPairState advances from it and
	 * removeEntriesFor scans it.
	 */
	private static IntMap previousStates = null;
	/**
	 * Per-key counter that onTick raises by 100 for each key in pendingTicks. Entries are removed
	 * when a contact ends after Touching or D, or when flushRemovals evicts the key.
	 */
	private static IntMap pairStartTick = null;
	/**
	 * States computed during this tick; onTick swaps it with previousStates, so the two map
	 * objects alternate roles.
	 */
	private static IntMap currentStates = null;
	/**
	 * Keys queued by removeEntriesFor and deleted by flushRemovals at the start of the next tick.
	 */
	private static IntList evictedKeys = null;
	/**
	 * Keys whose pairStartTick entry gains 100 at the end of a tick; emptied after every tick.
	 */
	private static IntMap pendingTicks = null;
	private static Simulator instance = null;
	/**
	 * Each constant is built with new Integer, so it is a distinct object. The code compares
	 * states with ==, so only these exact objects, as stored in the maps, match; an equal Integer
	 * from valueOf does not.
	 */
	private static Integer stateNone = new Integer(1);
	private static Integer stateBegun = new Integer(2);
	private static Integer stateEnded = new Integer(3);
	private static Integer stateTouching = new Integer(4);
	private static Integer stateD = new Integer(5);
	
	/**
	 * One instance per class load: a second construction throws, and clear leaves instance set.
	 */
	public Simulator(final GameScreen screen, final ActiveRegistry registry) {
		if (instance != null) {
			throw new RuntimeException("Only one instance is allowed");
		}
		previousStates = new IntMap(100, 100);
		pairStartTick = new IntMap(100, 100);
		currentStates = new IntMap(100, 100);
		evictedKeys = new IntList();
		pendingTicks = new IntMap();
		instance = this;
	}
	
	// Packs the smaller id, the larger id and the flag into one key.
	private static int pairKey(final int first, final int second, final boolean flag) {
		final int larger = first<second ? second : first;
		final int smaller = first<second ? first : second;
		// Example: ids 5 and 3 with flag true give 3<<17 + 5<<1 + 1 = 393216 + 10 + 1 = 393227,
		// the same for either argument order. The two flags give different keys for one pair, so
		// wall and floor scans keep separate states.
		return (flag ? 1 : 0)+((smaller<<17)+(larger<<1));
	}
	
	/**
	 * Returns the pair's state for this tick. The first call per key per tick computes and caches
	 * it in currentStates, and later passes reuse it. previousStates holds the previous tick's
	 * result.
	 */
	private static Integer getPairState(final ActiveRegistry registry, final int first, final int second, final boolean flag) {
		final int key = pairKey(first, second, flag);
		final Bundle firstBundle = registry.getBundle(first);
		final Bundle secondBundle = registry.getBundle(second);
		// A hit means an earlier scan already looked this key up during the tick.
		Integer state = (Integer)currentStates.get(key);
		if (state != null) {
			// With either bundle suspended now, the cached value is replaced by last tick's state
			// advanced without contact. Every later lookup this tick gets that replacement.
			if (firstBundle.suspended || secondBundle.suspended) {
				state = (Integer)previousStates.get(key);
				if (state == null) {
					state = stateNone;
				}
				state = advanceState(state, false);
				currentStates.put(key, state);
			}
		} else {
			// First lookup of the key this tick; a key absent from previousStates counts as None.
			Integer previous = (Integer)previousStates.get(key);
			if (previous == null) {
				previous = stateNone;
			}
			if (!firstBundle.suspended && !secondBundle.suspended) {
				// Example: previous Begun with intersecting shapes gives Touching; previous
				// Touching without intersection gives Ended; previous Ended with intersection
				// gives Begun again.
				state = advanceState(previous, firstBundle.shape.intersects(secondBundle.shape, flag));
				// The early return only skips the pairStartTick check below, which cannot match
				// when the previous state was None.
				if (previous == state && state == stateNone) {
					currentStates.put(key, stateNone);
					return stateNone;
				}
				// A contact that lasted past its first tick drops its pairStartTick entry on
				// ending; one that ends straight from Begun keeps it.
				if ((previous == stateTouching || previous == stateD) && state == stateEnded) {
					pairStartTick.remove(key);
				}
			} else {
				// No intersection test runs here, so an ongoing contact becomes Ended and an idle
				// pair stays None.
				state = advanceState(previous, false);
			}
			// The first result stays cached even if a scan later moves the owner with setX or
			// setY, so later lookups this tick see the state from before the move.
			currentStates.put(key, state);
		}
		return state;
	}
	
	// States are compared by identity.
	private static Integer advanceState(final Integer state, final boolean touching) {
		// None or Ended with touching goes to Begun (contact begins); otherwise it goes to None.
		// Begun, Touching or D with touching goes to Touching (contact continues); otherwise it goes
		// to Ended (contact ends). Any other Integer, even an equal value, throws.
		if (state == stateNone || state == stateEnded) {
			return touching ? stateBegun : stateNone;
		}
		if (state == stateBegun || state == stateTouching || state == stateD) {
			return touching ? stateTouching : stateEnded;
		}
		throw new RuntimeException("Unknown state");
	}
	
	/**
	 * Pairs each owner in list 22 with each partner in list 83, using flag false. It shares cached
	 * states with checkFloorContact; pushOffLeftWalls and pushOffRightWalls use flag true instead.
	 */
	public static final void landOnPlatforms() {

		// GameScreen.instance must exist; its mainLayer supplies every bundle read below.
		final ActiveRegistry registry = GameScreen.instance.mainLayer;
		
		// Every raise of an listDepth entry is matched by a lowering, clamped at zero, on the
		// same index. An exception in between leaves it raised.
		ownerList = ActiveRegistry.lists[22];
		ActiveRegistry.listDepth[22]++;
		// Owner entries of -1 or in ActiveRegistry.excluded are skipped. LevelData.ownerId then
		// holds the current owner as a shared global for every call below.
		for(ownerIndex = 0;ownerIndex < ownerList.size;ownerIndex++) {
			if(ownerList.items[ownerIndex] == -1 || ActiveRegistry.excluded.contains(ownerList.items[ownerIndex])) continue;
			LevelData.ownerId = ownerList.items[ownerIndex];
			
			// The partner list is reread for every owner, so each inner loop starts from the
			// current lists[83].
			partnerList = ActiveRegistry.lists[83];
			ActiveRegistry.listDepth[83]++;
			for(partnerIndex = 0;partnerIndex < partnerList.size;partnerIndex++) {
				if(partnerList.items[partnerIndex] == -1 || ActiveRegistry.excluded.contains(partnerList.items[partnerIndex])) continue;
				LevelData.partnerId = partnerList.items[partnerIndex];
				// Self-pairs are skipped. When registry.enabled is set, pairs with both bundles
				// suspended are skipped too. A skipped pair gets no state this tick, so after the
				// swap in onTick it starts again from None and can report Begun anew.
				if(LevelData.partnerId == LevelData.ownerId) continue;
				if(registry.enabled && registry.getBundle(LevelData.partnerId).suspended && registry.getBundle(LevelData.ownerId).suspended) continue;
				
				final Integer pairState = getPairState(registry, LevelData.ownerId, LevelData.partnerId, false);
				
				// stateBegun is returned only on the first tick of a contact, so this block runs once
				// per contact.
				if(pairState == stateBegun) {
					EventScheduler.refreshGroupOne(LevelData.ownerId);
					// Each stage runs only if the value read right after its refresh call equals
					// 2880: groupOneState first, then groupTwoState.
					if(((Integer)LevelData.groupOneState.get(LevelData.ownerId)).intValue() == 2880) {
						EventScheduler.refreshGroupTwo(LevelData.ownerId);
						if(((Integer)LevelData.groupTwoState.get(LevelData.ownerId)).intValue() == 2880) {
							EventScheduler.syncCFromE(LevelData.partnerId);
							EventScheduler.recordThresholdHit(LevelData.ownerId, ((Integer)LevelData.storedValue.get(LevelData.ownerId)).intValue(), Randomizer.getY(registry, LevelData.partnerId));
							EventScheduler.updateFlags(LevelData.ownerId, ((Integer)LevelData.storedValue.get(LevelData.ownerId)).intValue());
							// Three checks: bufferEighteen is 2880, storedValue differs from
							// lastStoredValue, and owner y plus owner height exceeds partner y.
							// The sum is taken in long so the addition cannot overflow int.
							// Example: y 70, height 20 and partner y 84 give 90 > 84, which
							// passes.
							if (((Integer)LevelData.bufferEighteen.get(LevelData.ownerId)).intValue() == 2880
									&& ((Integer)LevelData.lastStoredValue.get(LevelData.ownerId)).intValue() != ((Integer)LevelData.storedValue.get(LevelData.ownerId)).intValue()
									&& (long)Randomizer.getY(registry, LevelData.ownerId)+Randomizer.getHeight(registry, LevelData.ownerId) > Randomizer.getY(registry, LevelData.partnerId)) {
								// Copying storedValue here makes the differs check fail on later
								// contacts until storedValue changes.
								LevelData.lastStoredValue.put(LevelData.ownerId, Integer.valueOf(((Integer)LevelData.storedValue.get(LevelData.ownerId)).intValue()));
								// triggered must be 0 and is set to 2880 here, so the floor passes
								// below do not repeat while it stays set; a lastStoredValue of
								// 2880 also blocks them.
								if (((Integer)LevelData.triggered.get(LevelData.ownerId)).intValue() == 0
										&& ((Integer)LevelData.lastStoredValue.get(LevelData.ownerId)).intValue() != 2880) {
									LevelData.triggered.put(LevelData.ownerId, Integer.valueOf(2880));
									// Two separate passes, so every list-23 member gets placeFloor
									// before any gets showFloor.
									memberList = ActiveRegistry.lists[23];
									ActiveRegistry.listDepth[23]++;
									for(memberIndex = 0;memberIndex < memberList.size;memberIndex++) {
										if (memberList.items[memberIndex] != -1) {
											EventScheduler.placeFloor(LevelData.memberId = memberList.items[memberIndex]);
										}
									}
									ActiveRegistry.listDepth[23]--;
									if (ActiveRegistry.listDepth[23] < 0) {
										ActiveRegistry.listDepth[23] = 0;
									}
									memberList = ActiveRegistry.lists[23];
									ActiveRegistry.listDepth[23]++;
									for(memberIndex = 0;memberIndex < memberList.size;memberIndex++) {
										if (memberList.items[memberIndex] != -1) {
											EventScheduler.showFloor(LevelData.memberId = memberList.items[memberIndex]);
										}
									}
									ActiveRegistry.listDepth[23]--;
									if (ActiveRegistry.listDepth[23] < 0) {
										ActiveRegistry.listDepth[23] = 0;
									}
								}
								// clearOffset runs over list 17 before setY below reads the
								// owner's offset.
								memberList = ActiveRegistry.lists[17];
								ActiveRegistry.listDepth[17]++;
								for(memberIndex = 0;memberIndex < memberList.size;memberIndex++) {
									if (memberList.items[memberIndex] != -1) {
										EventScheduler.clearOffset(LevelData.memberId = memberList.items[memberIndex]);
									}
								}
								ActiveRegistry.listDepth[17]--;
								if (ActiveRegistry.listDepth[17] < 0) {
									ActiveRegistry.listDepth[17] = 0;
								}
								// Owner y = partner trackY + owner offset - owner leftEdge.
								// Example: 100 + 4 - 20 = 84.
								Renderer.setY(LevelData.currentBundle = registry.getBundle(LevelData.ownerId), Randomizer.getY(registry, LevelData.partnerId)+((Integer)LevelData.offset.get(LevelData.ownerId)).intValue() - Randomizer.getHeight(registry, LevelData.ownerId));
								LevelData.landed.put(LevelData.ownerId, Integer.valueOf(2880));
								memberList = ActiveRegistry.lists[15];
								ActiveRegistry.listDepth[15]++;
								for(memberIndex = 0;memberIndex < memberList.size;memberIndex++) {
									if (memberList.items[memberIndex] != -1) {
										EventScheduler.notifyNeighbors(LevelData.memberId = memberList.items[memberIndex]);
									}
								}
								ActiveRegistry.listDepth[15]--;
								if (ActiveRegistry.listDepth[15] < 0) {
									ActiveRegistry.listDepth[15] = 0;
								}
								LevelData.hit.put(LevelData.ownerId, Integer.valueOf(2880));
								LevelData.currentBundle = registry.getBundle(LevelData.ownerId);
								Renderer.scheduleEvent(11, LevelData.ownerId, LevelData.currentBundle.stamp, 1000, true);
								EventScheduler.distributeValue(LevelData.partnerId);
								// With bufferSeventeen at 17280, every list-18 member is marked
								// stuck before reapplyEntries and advanceClock run.
								if(((Integer)LevelData.bufferSeventeen.get(LevelData.ownerId)).intValue() == 17280) {
									memberList = ActiveRegistry.lists[18];
									ActiveRegistry.listDepth[18]++;
									for(memberIndex = 0;memberIndex < memberList.size;memberIndex++) {
										if (memberList.items[memberIndex] != -1) {
											LevelData.memberId = memberList.items[memberIndex];
											LevelData.stuck.put(LevelData.memberId, Integer.valueOf(2880));
										}
									}
									ActiveRegistry.listDepth[18]--;
									if (ActiveRegistry.listDepth[18] < 0) {
										ActiveRegistry.listDepth[18] = 0;
									}
								}

								EventScheduler.reapplyEntries(LevelData.partnerId);
								// Example: previous 3 and current 5 pass (3, 5) to advanceClock.
								// Previous then becomes 5, so the next landing passes only the
								// change since this one.
								memberList = ActiveRegistry.lists[18];
								ActiveRegistry.listDepth[18]++;
								for(memberIndex = 0;memberIndex < memberList.size;memberIndex++) {
									if (memberList.items[memberIndex] != -1) {
										EventScheduler.advanceClock(LevelData.memberId = memberList.items[memberIndex], ((Integer)LevelData.previousCount.get(LevelData.ownerId)).intValue(), ((Integer)LevelData.currentCount.get(LevelData.ownerId)).intValue());
									}
								}
								ActiveRegistry.listDepth[18]--;
								if (ActiveRegistry.listDepth[18] < 0) {
									ActiveRegistry.listDepth[18] = 0;
								}
								LevelData.previousCount.put(LevelData.ownerId, Integer.valueOf(((Integer)LevelData.currentCount.get(LevelData.ownerId)).intValue()));
								
								// peakCount only rises. peakReached is set once, when
								// persistentValues[14] is nonzero and below the new peak. With 10
								// and a new peak of 12 it is set, and a later peak of 15 leaves it
								// as is.
								if (((Integer)LevelData.currentCount.get(LevelData.ownerId)).intValue() > ((Integer)LevelData.peakCount.get(LevelData.ownerId)).intValue()) {
									LevelData.peakCount.put(LevelData.ownerId, Integer.valueOf(((Integer)LevelData.currentCount.get(LevelData.ownerId)).intValue()));
									if (LevelData.persistentValues[14] != 0 && LevelData.persistentValues[14] < ((Integer)LevelData.peakCount.get(LevelData.ownerId)).intValue() && ((Integer)LevelData.peakReached.get(LevelData.ownerId)).intValue() == 0) {
										LevelData.peakReached.put(LevelData.ownerId, Integer.valueOf(2880));
									}
								}
								// bufferSeventeen picks one follow-up. 14400 recalculates list 17
								// and schedules nothing. 20160 refreshes list 17 and 23040
								// initializes list 18, and each then schedules event 12 like the
								// default case.
								if (((Integer)LevelData.bufferSeventeen.get(LevelData.ownerId)).intValue() == 14400) {
									memberList = ActiveRegistry.lists[17];
									ActiveRegistry.listDepth[17]++;
									for(memberIndex = 0;memberIndex < memberList.size;memberIndex++) {
										if (memberList.items[memberIndex] != -1) {
											EventScheduler.recalculate(LevelData.memberId = memberList.items[memberIndex]);
										}
									}
									ActiveRegistry.listDepth[17]--;
									if (ActiveRegistry.listDepth[17] < 0) {
										ActiveRegistry.listDepth[17] = 0;
									}
								}
								else if (((Integer)LevelData.bufferSeventeen.get(LevelData.ownerId)).intValue() == 20160) {
									memberList = ActiveRegistry.lists[17];
									ActiveRegistry.listDepth[17]++;
									for(memberIndex = 0;memberIndex < memberList.size;memberIndex++) {
										if (memberList.items[memberIndex] != -1) {
											EventScheduler.refresh(LevelData.memberId = memberList.items[memberIndex]);
										}
									}
									ActiveRegistry.listDepth[17]--;
									if (ActiveRegistry.listDepth[17] < 0) {
										ActiveRegistry.listDepth[17] = 0;
									}
									LevelData.currentBundle = registry.getBundle(LevelData.ownerId);
									Renderer.scheduleEvent(12, LevelData.ownerId, LevelData.currentBundle.stamp, 150, true);
								}
								else if (((Integer)LevelData.bufferSeventeen.get(LevelData.ownerId)).intValue() == 23040) {
									memberList = ActiveRegistry.lists[18];
									ActiveRegistry.listDepth[18]++;
									for(memberIndex = 0;memberIndex < memberList.size;memberIndex++) {
										if (memberList.items[memberIndex] != -1) {
											EventScheduler.initializeIfUnset(LevelData.memberId = memberList.items[memberIndex]);
										}
									}
									ActiveRegistry.listDepth[18]--;
									if (ActiveRegistry.listDepth[18] < 0) {
										ActiveRegistry.listDepth[18] = 0;
									}
									LevelData.currentBundle = registry.getBundle(LevelData.ownerId);
									Renderer.scheduleEvent(12, LevelData.ownerId, LevelData.currentBundle.stamp, 150, true);
								}
								else {
									LevelData.currentBundle = registry.getBundle(LevelData.ownerId);
									Renderer.scheduleEvent(12, LevelData.ownerId, LevelData.currentBundle.stamp, 150, true);
								}
								// checkRangeAndApplyAdjust over list 37 closes every landing that
								// passed the three checks, whichever branch ran.
								memberList = ActiveRegistry.lists[37];
								ActiveRegistry.listDepth[37]++;
								for(memberIndex = 0;memberIndex < memberList.size;memberIndex++) {
									if (memberList.items[memberIndex] != -1) {
										EventScheduler.checkRangeAndApplyAdjust(LevelData.memberId = memberList.items[memberIndex]);
									}
								}
								ActiveRegistry.listDepth[37]--;
								if (ActiveRegistry.listDepth[37] < 0) {
									ActiveRegistry.listDepth[37] = 0;
								}
							}
						}
					}
				}
				// Ended is returned on the first tick without contact after Begun, Touching or D,
				// so this runs once per ended contact.
				if (pairState == stateEnded) {
					EventScheduler.syncCFromE(LevelData.partnerId);
					// Slot two is tested first and at most one slot is cleared: with storedValue 7
					// and both slot values 7, only slot two is zeroed.
					if (((Integer)LevelData.slotTwoValue.get(LevelData.ownerId)).intValue() == ((Integer)LevelData.storedValue.get(LevelData.ownerId)).intValue()) {
						LevelData.slotTwoFlag.put(LevelData.ownerId, Integer.valueOf(0));
						LevelData.slotTwoValue.put(LevelData.ownerId, Integer.valueOf(0));
					} else if (((Integer)LevelData.slotOneValue.get(LevelData.ownerId)).intValue() == ((Integer)LevelData.storedValue.get(LevelData.ownerId)).intValue()) {
						LevelData.slotOneFlag.put(LevelData.ownerId, Integer.valueOf(0));
						LevelData.slotOneValue.put(LevelData.ownerId, Integer.valueOf(0));
					}
				}
			}
			ActiveRegistry.listDepth[83]--;
			if (ActiveRegistry.listDepth[83] < 0) {
				ActiveRegistry.listDepth[83] = 0;
			}
		}
		ActiveRegistry.listDepth[22]--;
		if (ActiveRegistry.listDepth[22] < 0) {
			ActiveRegistry.listDepth[22] = 0;
		}
	}

	/**
	 * Queues only the keys to remove. Deletion happens in flushRemovals at the start of the next
	 * tick, so previousStates is not changed while its keys are enumerated. Only previous-tick
	 * states are scanned.
	 */
	public static void removeEntriesFor(final int id) {
		final Enumeration keys = previousStates.keys();
		while(keys.hasMoreElements()) {
			final int key = ((Integer)keys.nextElement()).intValue();
			// Both ids are decoded from the key, and keys of either flag match. Example: key
			// 393227 decodes to lowerId 3 and upperId 5, so a call with 3 or 5 queues it.
			if (lowerId(key) != id && upperId(key) != id) continue;
			evictedKeys.add(key);
		}
	}

	/**
	 * Returns the smaller id only while it is below 16384. pairKey shifts 16384 into the sign bit,
	 * and this arithmetic shift then gives -16384.
	 */
	private static int lowerId(final int key) {
		return key>>17;
	}

	/**
	 * Null until the constructor runs.
	 */
	public static Simulator getInstance() {
		return instance;
	}

	/**
	 * Drops the flag bit and keeps the low 16 bits, which hold the larger id whole only while it
	 * is below 65536.
	 */
	private static int upperId(final int key) {
		return key>>1&0xffff;
	}

	/**
	 * The null checks allow a call before any Simulator exists; the maps stay allocated and empty.
	 */
	public static void clear() {
		if (previousStates != null) {
			previousStates.clear();
		}
		if (pairStartTick != null) {
			pairStartTick.clear();
		}
		if (currentStates != null) {
			currentStates.clear();
		}
		if (evictedKeys != null) {
			evictedKeys.clear();
		}
	}

	/**
	 * Acts on the first tick of a flag-true contact between an owner from list 22 and a partner
	 * from list 92. It sets the owner's x to the partner's x plus the partner's width, then calls
	 * scaleStoredValue with 2880 for each list-17 member. Example: partner x 50 and width 30 put
	 * the owner at x 80. Later ticks of the same contact do nothing.
	 */
	private static void pushOffLeftWalls() {
		
		final ActiveRegistry registry = GameScreen.instance.mainLayer;

		ownerList = ActiveRegistry.lists[22];
		ActiveRegistry.listDepth[22]++;
		for(ownerIndex = 0;ownerIndex < ownerList.size;ownerIndex++) {
			if(ownerList.items[ownerIndex] == -1 || ActiveRegistry.excluded.contains(ownerList.items[ownerIndex])) continue;
			LevelData.ownerId = ownerList.items[ownerIndex];
			
			partnerList = ActiveRegistry.lists[92];
			ActiveRegistry.listDepth[92]++;
			for(partnerIndex = 0;partnerIndex < partnerList.size;partnerIndex++) {
				if(partnerList.items[partnerIndex] == -1 || ActiveRegistry.excluded.contains(partnerList.items[partnerIndex])) continue;

				LevelData.partnerId = partnerList.items[partnerIndex];
				if (LevelData.partnerId == LevelData.ownerId) continue;
				if (registry.enabled && registry.getBundle(LevelData.partnerId).suspended && registry.getBundle(LevelData.ownerId).suspended) continue;
				if (getPairState(registry, LevelData.ownerId, LevelData.partnerId, true) != stateBegun) continue;
				Renderer.setX(LevelData.currentBundle = registry.getBundle(LevelData.ownerId), Randomizer.getX(registry, LevelData.partnerId)+Randomizer.getWidth(registry, LevelData.partnerId));
				memberList = ActiveRegistry.lists[17];
				ActiveRegistry.listDepth[17]++;
				for(memberIndex = 0;memberIndex < memberList.size;memberIndex++) {
					if (memberList.items[memberIndex] != -1) {
						EventScheduler.scaleStoredValue(LevelData.memberId = memberList.items[memberIndex], 2880L);
					}
				}
				ActiveRegistry.listDepth[17]--;
				if (ActiveRegistry.listDepth[17] < 0) {
					ActiveRegistry.listDepth[17] = 0;
				}
			}
			ActiveRegistry.listDepth[92]--;
			if (ActiveRegistry.listDepth[92] < 0) {
				ActiveRegistry.listDepth[92] = 0;
			}
		}
		ActiveRegistry.listDepth[22]--;
		if (ActiveRegistry.listDepth[22] < 0) {
			ActiveRegistry.listDepth[22] = 0;
		}
	}

	/**
	 * Mirror of pushOffLeftWalls for partners in list 91. The owner's x becomes the partner's x
	 * minus the owner's own width, so owner x plus owner width equals partner x, and
	 * scaleStoredValue gets 0. Example: partner x 200 and owner width 16 give x 184. Both wall
	 * scans use flag true, so a pair whose partner is in lists 91 and 92 reuses here the state the
	 * left-wall scan cached.
	 */
	private static void pushOffRightWalls() {
		
		final ActiveRegistry registry = GameScreen.instance.mainLayer;

		ownerList = ActiveRegistry.lists[22];
		ActiveRegistry.listDepth[22]++;
		for(ownerIndex = 0;ownerIndex < ownerList.size;ownerIndex++) {
			if(ownerList.items[ownerIndex] == -1 || ActiveRegistry.excluded.contains(ownerList.items[ownerIndex])) continue;
			LevelData.ownerId = ownerList.items[ownerIndex];
			
			partnerList = ActiveRegistry.lists[91];
			ActiveRegistry.listDepth[91]++;
			for(partnerIndex = 0;partnerIndex < partnerList.size;partnerIndex++) {
				if(partnerList.items[partnerIndex] == -1 || ActiveRegistry.excluded.contains(partnerList.items[partnerIndex])) continue;
				
				LevelData.partnerId = partnerList.items[partnerIndex];
				if (LevelData.partnerId == LevelData.ownerId) continue;
				if (registry.enabled && registry.getBundle(LevelData.partnerId).suspended && registry.getBundle(LevelData.ownerId).suspended) continue;
				if (getPairState(registry, LevelData.ownerId, LevelData.partnerId, true) != stateBegun) continue;
				Renderer.setX(LevelData.currentBundle = registry.getBundle(LevelData.ownerId), Randomizer.getX(registry, LevelData.partnerId)-Randomizer.getWidth(registry, LevelData.ownerId));
				memberList = ActiveRegistry.lists[17];
				ActiveRegistry.listDepth[17]++;
				for(memberIndex = 0;memberIndex < memberList.size;memberIndex++) {
					if (memberList.items[memberIndex] != -1) {
						EventScheduler.scaleStoredValue(LevelData.memberId = memberList.items[memberIndex], 0L);
					}
				}
				ActiveRegistry.listDepth[17]--;
				if (ActiveRegistry.listDepth[17] < 0) {
					ActiveRegistry.listDepth[17] = 0;
				}
			}
			ActiveRegistry.listDepth[91]--;
			if (ActiveRegistry.listDepth[91] < 0) {
				ActiveRegistry.listDepth[91] = 0;
			}
		}
		ActiveRegistry.listDepth[22]--;
		if (ActiveRegistry.listDepth[22] < 0) {
			ActiveRegistry.listDepth[22] = 0;
		}
	}

	/**
	 * On Begun between an owner from list 22 and a partner from list 23, runs exactly one
	 * reaction, tested in order. If defaultValues[9] equals 2880, it recalculates list 17 and sets
	 * lateral values on list 18. If the owner's blocked value equals 2880, it does the same after
	 * advanceProgress. If defaultValues[8] equals 8640, it does the same after changing that
	 * value. Otherwise initSlot runs for the owner. Running last, it reuses the cached flag-false
	 * state of any pair landOnPlatforms already checked.
	 */
	private static void checkFloorContact() {
		
		final ActiveRegistry registry = GameScreen.instance.mainLayer;

		ownerList = ActiveRegistry.lists[22];
		ActiveRegistry.listDepth[22]++;
		for(ownerIndex = 0;ownerIndex < ownerList.size;ownerIndex++) {
			if(ownerList.items[ownerIndex] == -1 || ActiveRegistry.excluded.contains(ownerList.items[ownerIndex])) continue;
			LevelData.ownerId = ownerList.items[ownerIndex];
			
			partnerList = ActiveRegistry.lists[23];
			ActiveRegistry.listDepth[23]++;
			for(partnerIndex = 0;partnerIndex < partnerList.size;partnerIndex++) {
				if(partnerList.items[partnerIndex] == -1 || ActiveRegistry.excluded.contains(partnerList.items[partnerIndex])) continue;

				LevelData.partnerId = partnerList.items[partnerIndex];
				if (LevelData.partnerId == LevelData.ownerId) continue;
				if (registry.enabled && registry.getBundle(LevelData.partnerId).suspended && registry.getBundle(LevelData.ownerId).suspended) continue;

				if (getPairState(registry, LevelData.ownerId, LevelData.partnerId, false) != stateBegun) continue;
				if (LevelData.defaultValues[9] == 2880) {
					memberList = ActiveRegistry.lists[17];
					ActiveRegistry.listDepth[17]++;
					for(memberIndex = 0;memberIndex < memberList.size;memberIndex++) {
						if (memberList.items[memberIndex] != -1) {
							EventScheduler.recalculate(LevelData.memberId = memberList.items[memberIndex]);
						}
					}
					ActiveRegistry.listDepth[17]--;
					if (ActiveRegistry.listDepth[17] < 0) {
						ActiveRegistry.listDepth[17] = 0;
					}
					memberList = ActiveRegistry.lists[18];
					ActiveRegistry.listDepth[18]++;
					for(memberIndex = 0;memberIndex < memberList.size;memberIndex++) {
						if (memberList.items[memberIndex] != -1) {
							EventScheduler.setLateralValue(LevelData.memberId = memberList.items[memberIndex]);
						}
					}
					ActiveRegistry.listDepth[18]--;
					if (ActiveRegistry.listDepth[18] < 0) {
						ActiveRegistry.listDepth[18] = 0;
					}
				} else if (((Integer)LevelData.blocked.get(LevelData.ownerId)).intValue() == 2880) {
					memberList = ActiveRegistry.lists[18];
					ActiveRegistry.listDepth[18]++;
					for(memberIndex = 0;memberIndex < memberList.size;memberIndex++) {
						if (memberList.items[memberIndex] != -1) {
							EventScheduler.advanceProgress(LevelData.memberId = memberList.items[memberIndex]);
						}
					}
					ActiveRegistry.listDepth[18]--;
					if (ActiveRegistry.listDepth[18] < 0) {
						ActiveRegistry.listDepth[18] = 0;
					}
					memberList = ActiveRegistry.lists[17];
					ActiveRegistry.listDepth[17]++;
					for(memberIndex = 0;memberIndex < memberList.size;memberIndex++) {
						if (memberList.items[memberIndex] != -1) {
							EventScheduler.recalculate(LevelData.memberId = memberList.items[memberIndex]);
						}
					}
					ActiveRegistry.listDepth[17]--;
					if (ActiveRegistry.listDepth[17] < 0) {
						ActiveRegistry.listDepth[17] = 0;
					}
					memberList = ActiveRegistry.lists[18];
					ActiveRegistry.listDepth[18]++;
					for(memberIndex = 0;memberIndex < memberList.size;memberIndex++) {
						if (memberList.items[memberIndex] != -1) {
							EventScheduler.setLateralValue(LevelData.memberId = memberList.items[memberIndex]);
						}
					}
					ActiveRegistry.listDepth[18]--;
					if (ActiveRegistry.listDepth[18] < 0) {
						ActiveRegistry.listDepth[18] = 0;
					}
				} else if (LevelData.defaultValues[8] == 8640) {
					// Set before the member passes, so this branch runs again only if
					// defaultValues[8] is set back to 8640.
					LevelData.defaultValues[8] = 2880;
					memberList = ActiveRegistry.lists[17];
					ActiveRegistry.listDepth[17]++;
					for(memberIndex = 0;memberIndex < memberList.size;memberIndex++) {
						if (memberList.items[memberIndex] != -1) {
							EventScheduler.recalculate(LevelData.memberId = memberList.items[memberIndex]);
						}
					}
					ActiveRegistry.listDepth[17]--;
					if (ActiveRegistry.listDepth[17] < 0) {
						ActiveRegistry.listDepth[17] = 0;
					}
					memberList = ActiveRegistry.lists[18];
					ActiveRegistry.listDepth[18]++;
					for(memberIndex = 0;memberIndex < memberList.size;memberIndex++) {
						if (memberList.items[memberIndex] != -1) {
							EventScheduler.setLateralValue(LevelData.memberId = memberList.items[memberIndex]);
						}
					}
					ActiveRegistry.listDepth[18]--;
					if (ActiveRegistry.listDepth[18] < 0) {
						ActiveRegistry.listDepth[18] = 0;
					}
				} else
				{
					EventScheduler.initSlot(LevelData.ownerId);
				}
			}
			ActiveRegistry.listDepth[23]--;
			if (ActiveRegistry.listDepth[23] < 0) {
				ActiveRegistry.listDepth[23] = 0;
			}
		}
		ActiveRegistry.listDepth[22]--;
		if (ActiveRegistry.listDepth[22] < 0) {
			ActiveRegistry.listDepth[22] = 0;
		}
	}

	/**
	 * Deletes each queued key from previousStates and pairStartTick, then empties the queue. It
	 * runs first in onTick, so an evicted pair starts from None in every scan of the tick. Entries
	 * of -1 are skipped, as in the registry lists.
	 */
	private static void flushRemovals() {
		if (evictedKeys.size != 0) {
			for (int index = 0; index < evictedKeys.size; index++) {
				if (evictedKeys.items[index] == -1) continue;
				previousStates.remove(evictedKeys.items[index]);
				pairStartTick.remove(evictedKeys.items[index]);
			}
			evictedKeys.clear();
		}
	}

	/**
	 * Order per tick: evictions are flushed, then the landing, left-wall, right-wall and floor
	 * scans run, then pendingTicks is aged and the state maps swapped. A scan runs only when list
	 * 22 and its partner list have nonzero size, which counts -1 holes too.
	 */
	@Override
	public final void onTick(final long elapsed) {
		flushRemovals();
		
		if(ActiveRegistry.lists[83].size > 0
		&& ActiveRegistry.lists[22].size > 0)
		landOnPlatforms();
		
		if(ActiveRegistry.lists[92].size > 0
		&& ActiveRegistry.lists[22].size > 0)
		pushOffLeftWalls();
		
		if(ActiveRegistry.lists[91].size > 0
		&& ActiveRegistry.lists[22].size > 0)
		pushOffRightWalls();
		
		if(ActiveRegistry.lists[23].size > 0
		&& ActiveRegistry.lists[22].size > 0)
		checkFloorContact();

		// Each key in pendingTicks adds 100 to its pairStartTick entry, starting from 0 when
		// absent. A key pending on two ticks reaches 200 unless a contact end or eviction removed
		// it in between.
		final IntKeyEnumeration keys = pendingTicks.keys();
		while(keys.hasMoreElements()) {
			final int key = keys.nextKey();
			Integer ticks = (Integer)pairStartTick.get(key);
			if (ticks == null) {
				ticks = Integer.valueOf(0);
			}
			pairStartTick.put(key, Integer.valueOf(ticks.intValue()+100));
		}
		pendingTicks.clear();
		// This tick's states become the previous ones; the old map is reused empty.
		final IntMap previous = previousStates;
		previousStates = currentStates;
		currentStates = previous;
		// Clearing the map that becomes currentStates drops every key not looked up this tick, so
		// such pairs restart from None.
		previous.clear();
	}

}
