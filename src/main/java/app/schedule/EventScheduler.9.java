package app.schedule;

import app.data.IntList;
import app.data.IntMap;
import app.data.ItemList;
import app.data.LevelData;
import app.data.MathUtil;
import app.data.Numbers;

// Per-slot update routines; each one saves the current slot, parameter and shared record of
// LevelData, works on the given slot and restores them afterwards.
public final class EventScheduler {

    private ActiveRegistry registry;

    private static void refreshTimedSlots(int slot) {
        int i;
        int n;
        int item;
        // tempP is overwritten per member inside the loops, and nested calls such as
        // scheduleDelayed run on the same static fields. That is why the caller's values are put
        // back at the end.
        int oldSlot = LevelData.currentSlot;
        int oldParam = LevelData.tempP;
        IntList oldRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // Exactly one list is walked per call, picked by bufferTwentyTwo in bands 144000 wide.
        // Below 144000 it is bufferSixteen, then bufferFourteen, bufferTwelve, bufferTen,
        // bufferEight, bufferSeven, bufferSix, and bufferFive from 1008000 up. Example: 300000
        // selects bufferTwelve with offsets from 0 to 14400.
        if (((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot)) < 144000L) {
            n = LevelData.tempP;
            ItemList items = (ItemList) LevelData.bufferSixteen.get(LevelData.currentSlot);
            // open and close bracket the walk. Positions for which isPresent is false schedule
            // nothing.
            items.open();
            i = 0;
            while (i < items.size()) {
                if (items.isPresent(i)) {
                    item = items.valueAt(i);
                    // tempP holds the item while scheduleDelayed runs, and is put back to its
                    // earlier value after the loop.
                    LevelData.tempP = item;
                    // The upper bound differs per band (14400, 20160, 8640, 11520, 17280) and is
                    // set again before every draw.
                    Numbers.setOffsetRange(0L, 14400L);
                    scheduleDelayed(item, (int) (Numbers.nextOffset() + 0L));
                }
                i += 1;
            }
            items.close();
            LevelData.tempP = n;
        } else {
            if (((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot)) < 288000L) {
                n = LevelData.tempP;
                ItemList items = (ItemList) LevelData.bufferFourteen.get(LevelData.currentSlot);
                items.open();
                i = 0;
                while (i < items.size()) {
                    if (items.isPresent(i)) {
                        item = items.valueAt(i);
                        LevelData.tempP = item;
                        Numbers.setOffsetRange(0L, 20160L);
                        scheduleDelayed(item, (int) (Numbers.nextOffset() + 0L));
                    }
                    i += 1;
                }
                items.close();
                LevelData.tempP = n;
            } else {
                if (((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot)) < 432000L) {
                    n = LevelData.tempP;
                    ItemList items = (ItemList) LevelData.bufferTwelve.get(LevelData.currentSlot);
                    items.open();
                    i = 0;
                    while (i < items.size()) {
                        if (items.isPresent(i)) {
                            item = items.valueAt(i);
                            LevelData.tempP = item;
                            Numbers.setOffsetRange(0L, 14400L);
                            scheduleDelayed(item, (int) (Numbers.nextOffset() + 0L));
                        }
                        i += 1;
                    }
                    items.close();
                    LevelData.tempP = n;
                } else {
                    if (((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot)) < 576000L) {
                        n = LevelData.tempP;
                        ItemList items = (ItemList) LevelData.bufferTen.get(LevelData.currentSlot);
                        items.open();
                        i = 0;
                        while (i < items.size()) {
                            if (items.isPresent(i)) {
                                item = items.valueAt(i);
                                LevelData.tempP = item;
                                Numbers.setOffsetRange(0L, 14400L);
                                scheduleDelayed(item, (int) (Numbers.nextOffset() + 0L));
                            }
                            i += 1;
                        }
                        items.close();
                        LevelData.tempP = n;
                    } else {
                        if (((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot)) < 720000L) {
                            n = LevelData.tempP;
                            ItemList items = (ItemList) LevelData.bufferEight.get(LevelData.currentSlot);
                            items.open();
                            i = 0;
                            while (i < items.size()) {
                                if (items.isPresent(i)) {
                                    item = items.valueAt(i);
                                    LevelData.tempP = item;
                                    Numbers.setOffsetRange(0L, 8640L);
                                    scheduleDelayed(item, (int) (Numbers.nextOffset() + 0L));
                                }
                                i += 1;
                            }
                            items.close();
                            LevelData.tempP = n;
                        } else {
                            if (((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot)) < 864000L) {
                                n = LevelData.tempP;
                                ItemList items = (ItemList) LevelData.bufferSeven.get(LevelData.currentSlot);
                                items.open();
                                i = 0;
                                while (i < items.size()) {
                                    if (items.isPresent(i)) {
                                        item = items.valueAt(i);
                                        LevelData.tempP = item;
                                        Numbers.setOffsetRange(0L, 11520L);
                                        scheduleDelayed(item, (int) (Numbers.nextOffset() + 0L));
                                    }
                                    i += 1;
                                }
                                items.close();
                                LevelData.tempP = n;
                            } else {
                                if (((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot)) < 1008000L) {
                                    n = LevelData.tempP;
                                    ItemList items = (ItemList) LevelData.bufferSix.get(LevelData.currentSlot);
                                    items.open();
                                    i = 0;
                                    while (i < items.size()) {
                                        if (items.isPresent(i)) {
                                            item = items.valueAt(i);
                                            LevelData.tempP = item;
                                            Numbers.setOffsetRange(0L, 17280L);
                                            scheduleDelayed(item, (int) (Numbers.nextOffset() + 0L));
                                        }
                                        i += 1;
                                    }
                                    items.close();
                                    LevelData.tempP = n;
                                } else {
                                    n = LevelData.tempP;
                                    ItemList items = (ItemList) LevelData.bufferFive.get(LevelData.currentSlot);
                                    items.open();
                                    i = 0;
                                    while (i < items.size()) {
                                        if (items.isPresent(i)) {
                                            item = items.valueAt(i);
                                            LevelData.tempP = item;
                                            Numbers.setOffsetRange(0L, 11520L);
                                            scheduleDelayed(item, (int) (Numbers.nextOffset() + 0L));
                                        }
                                        i += 1;
                                    }
                                    items.close();
                                    LevelData.tempP = n;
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
        LevelData.currentSlot = oldSlot;
        LevelData.tempP = oldParam;
        LevelData.sharedRecord = oldRecord;
    }

    /**
     * Sets bufferTwentyOne for the slot from bufferThree, up to two draws and the persistentValues
     * flags.
     */
    private static void updateIntervalLevel(int slot) {
        int oldA;
        int n;
        int oldSlot = LevelData.currentSlot;
        int oldParam = LevelData.tempP;
        IntList oldRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // When bufferThree is 2880, the level is fixed at 14400 and no draw is made.
        if (((Integer) LevelData.bufferThree.get(LevelData.currentSlot)) == 2880L) {
            LevelData.bufferTwentyOne.put(LevelData.currentSlot, new Integer(14400));
        } else {
            // This first draw picks the branch. A result up to 57600 takes the flag-checked path;
            // anything higher goes to the else branch, which makes a second, independent draw.
            Numbers.setOffsetRange(2880L, 288000L);
            if (0L + Numbers.nextOffset() <= 57600L) {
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
                        IntMap target = LevelData.bufferTwentyOne;
                        oldA = LevelData.currentSlot;
                        Numbers.setOffsetRange(17280L, 23040L);
                        n = (int) (0L + Numbers.nextOffset());
                        target.put(oldA, new Integer(n));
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
                if (0L + Numbers.nextOffset() <= 57600L) {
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
        LevelData.currentSlot = oldSlot;
        LevelData.tempP = oldParam;
        LevelData.sharedRecord = oldRecord;
    }

    private static void syncWeightsToList(int slot) {
        int n;
        int n2;
        int oldSlot = LevelData.currentSlot;
        int oldParam = LevelData.tempP;
        IntList oldRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // counts[18] is raised while lists[18] is walked and lowered afterwards. Entries of -1 are
        // skipped. The clamp at zero matters only if the count was lowered elsewhere during the
        // walk.
        IntList members = ActiveRegistry.lists[18];
        int[] counts = ActiveRegistry.counts;
        counts[18] = counts[18] + 1;
        n = 0;
        while (n < members.size) {
            if (members.values[n] != -1) {
                LevelData.tempP = members.values[n];
                // The source is read through currentSlot while tempP moves through the members, so
                // every member gets the slot's own bufferTwentyTwo.
                LevelData.bufferSixteen.put(LevelData.tempP, new Integer(
                        ((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot))));
            }
            n += 1;
        }
        counts = ActiveRegistry.counts;
        n2 = 18;
        counts[n2] = counts[n2] - 1;
        if (ActiveRegistry.counts[18] < 0) {
            ActiveRegistry.counts[18] = 0;
        }
        LevelData.currentSlot = oldSlot;
        LevelData.tempP = oldParam;
        LevelData.sharedRecord = oldRecord;
    }

    private static void resetNegativeOffset(int slot) {
        int oldSlot = LevelData.currentSlot;
        int oldParam = LevelData.tempP;
        IntList oldRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // Only slots whose reserveE is 2880 change; otherwise bufferTwentyThree keeps its value.
        // -2880 makes applyDelta call advanceNegative.
        if (((Integer) LevelData.reserveE.get(LevelData.currentSlot)) == 2880L) {
            LevelData.bufferTwentyThree.put(LevelData.currentSlot, new Integer(-2880));
        }
        LevelData.currentSlot = oldSlot;
        LevelData.tempP = oldParam;
        LevelData.sharedRecord = oldRecord;
    }

    private static void setPositiveOffset(int slot) {
        int oldSlot = LevelData.currentSlot;
        int oldParam = LevelData.tempP;
        IntList oldRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // Same guard as resetNegativeOffset. Here 2880 makes applyDelta call advancePositive.
        if (((Integer) LevelData.reserveE.get(LevelData.currentSlot)) == 2880L) {
            LevelData.bufferTwentyThree.put(LevelData.currentSlot, new Integer(2880));
        }
        LevelData.currentSlot = oldSlot;
        LevelData.tempP = oldParam;
        LevelData.sharedRecord = oldRecord;
    }

    private static void advanceCycle(int slot) {
        int i;
        int oldSlot = LevelData.currentSlot;
        int oldParam = LevelData.tempP;
        IntList oldRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // The block fires only while reserveE is 2880 and reserveA is 0. It ends by setting
        // reserveA to 2880, so it does not fire again until reserveA is back at 0.
        // refreshTimedSlots writes defaultValues[3] there.
        if ((((Integer) LevelData.reserveE.get(LevelData.currentSlot)) == 2880L)
                && (((Integer) LevelData.reserveA.get(LevelData.currentSlot)) == 0L)) {
            // Alarms run for every member before their bufferThirteen and reserveB are zeroed
            // further down, so playTimerAlarm still sees the members' earlier values.
            IntList members = ActiveRegistry.lists[22];
            int[] counts = ActiveRegistry.counts;
            counts[22] = counts[22] + 1;
            i = 0;
            while (i < members.size) {
                if (members.values[i] != -1) {
                    LevelData.tempP = members.values[i];
                    EventScheduler.playTimerAlarm(LevelData.tempP);
                }
                i += 1;
            }
            counts = ActiveRegistry.counts;
            counts[22] = counts[22] - 1;
            if (ActiveRegistry.counts[22] < 0) {
                ActiveRegistry.counts[22] = 0;
            }
            IntList weighted = ActiveRegistry.lists[18];
            ActiveRegistry.counts[18] = ActiveRegistry.counts[18] + 1;
            i = 0;
            while (i < weighted.size) {
                if (weighted.values[i] != -1) {
                    LevelData.tempP = weighted.values[i];
                    LevelData.bufferFifteen.put(LevelData.tempP, new Integer(2880));
                }
                i += 1;
            }
            ActiveRegistry.counts[18] = ActiveRegistry.counts[18] - 1;
            if (ActiveRegistry.counts[18] < 0) {
                ActiveRegistry.counts[18] = 0;
            }
            members = ActiveRegistry.lists[22];
            ActiveRegistry.counts[22] = ActiveRegistry.counts[22] + 1;
            i = 0;
            while (i < members.size) {
                if (members.values[i] != -1) {
                    LevelData.tempP = members.values[i];
                    LevelData.bufferThirteen.put(LevelData.tempP, new Integer(0));
                    LevelData.reserveB.put(LevelData.tempP, new Integer(0));
                }
                i += 1;
            }
            counts = ActiveRegistry.counts;
            counts[22] = counts[22] - 1;
            if (ActiveRegistry.counts[22] < 0) {
                ActiveRegistry.counts[22] = 0;
            }
            LevelData.reserveA.put(LevelData.currentSlot, new Integer(2880));
            // Must run before reserveC is overwritten on the next line, because bufferThirteen
            // takes the old reserveC. It also runs after the member loop, so if this slot is
            // itself in lists[22], its zeroed bufferThirteen is replaced here.
            LevelData.bufferThirteen.put(LevelData.currentSlot, new Integer(((Integer) LevelData.reserveC.get(LevelData.currentSlot))));
            // The * 2880L / 2880L cancels, leaving bufferEighteen minus |reserveD|. For example,
            // 20000 and -3000 give 17000. Taking abs on a long keeps Integer.MIN_VALUE from
            // staying negative.
            LevelData.reserveC.put(LevelData.currentSlot, new Integer((int) (((Integer) LevelData.bufferEighteen.get(LevelData.currentSlot))
                    - Math.abs((long) ((Integer) LevelData.reserveD.get(LevelData.currentSlot))) * 2880L / 2880L)));
        }
        // Runs on every call, whether or not the block above fired. The argument is about
        // reserveD² + reserveC². Each square is divided by 2880 before the sum is scaled back, so
        // each term can lose up to 2879 to truncation. Example: reserveD 8640 and reserveC 11520
        // give (25920 + 46080) * 2880 = 207360000, whose square root is 14400.
        LevelData.bufferTwelve.put(LevelData.currentSlot, new Integer((int) MathUtil.sqrt(
                ((long) ((Integer) LevelData.reserveD.get(LevelData.currentSlot)) * ((Integer) LevelData.reserveD.get(LevelData.currentSlot)) / 2880L
                        + (long) ((Integer) LevelData.reserveC.get(LevelData.currentSlot)) * ((Integer) LevelData.reserveC.get(LevelData.currentSlot)) / 2880L)
                        * 2880L)));
        EventScheduler.updateGrowthState(LevelData.currentSlot);
        LevelData.currentSlot = oldSlot;
        LevelData.tempP = oldParam;
        LevelData.sharedRecord = oldRecord;
    }

    private static void copyCountersToSlots(int slot) {
        int n;
        int n2;
        int oldSlot = LevelData.currentSlot;
        int oldParam = LevelData.tempP;
        IntList oldRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        IntList members = ActiveRegistry.lists[22];
        int[] counts = ActiveRegistry.counts;
        counts[22] = counts[22] + 1;
        n = 0;
        while (n < members.size) {
            if (members.values[n] != -1) {
                LevelData.tempP = members.values[n];
                // Copies the slot's reserveA to each lists[22] member's reserveE.
                // resetNegativeOffset, setPositiveOffset and advanceCycle compare reserveE with
                // 2880.
                LevelData.reserveE.put(LevelData.tempP, new Integer(
                        ((Integer) LevelData.reserveA.get(LevelData.currentSlot))));
            }
            n += 1;
        }
        counts = ActiveRegistry.counts;
        n2 = 22;
        counts[n2] = counts[n2] - 1;
        if (ActiveRegistry.counts[22] < 0) {
            ActiveRegistry.counts[22] = 0;
        }
        members = ActiveRegistry.lists[15];
        ActiveRegistry.counts[15] = ActiveRegistry.counts[15] + 1;
        n = 0;
        while (n < members.size) {
            if (members.values[n] != -1) {
                LevelData.tempP = members.values[n];
                // The same reserveA goes into bufferTwentyThree of each lists[15] member. 2880
                // leads applyDelta to advancePositive, 0 to decayTowardZero, and any other value
                // to no step.
                LevelData.bufferTwentyThree.put(LevelData.tempP, new Integer(
                        ((Integer) LevelData.reserveA.get(LevelData.currentSlot))));
            }
            n += 1;
        }
        ActiveRegistry.counts[15] = ActiveRegistry.counts[15] - 1;
        if (ActiveRegistry.counts[15] < 0) {
            ActiveRegistry.counts[15] = 0;
        }
        LevelData.currentSlot = oldSlot;
        LevelData.tempP = oldParam;
        LevelData.sharedRecord = oldRecord;
    }

    private static void updateDirection(int slot) {
        int n;
        int oldSlot = LevelData.currentSlot;
        int oldParam = LevelData.tempP;
        IntList oldRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // Zero counts as not positive. Members get reserveD 2880 only when reserveC is above 0,
        // and 0 otherwise.
        if (((Integer) LevelData.reserveC.get(LevelData.currentSlot)) > 0L) {
            IntList members = ActiveRegistry.lists[22];
            int[] counts = ActiveRegistry.counts;
            counts[22] = counts[22] + 1;
            n = 0;
            while (n < members.size) {
                if (members.values[n] != -1) {
                    LevelData.tempP = members.values[n];
                    LevelData.reserveD.put(LevelData.tempP, new Integer(2880));
                }
                n += 1;
            }
            counts = ActiveRegistry.counts;
            counts[22] = counts[22] - 1;
            if (ActiveRegistry.counts[22] < 0) {
                ActiveRegistry.counts[22] = 0;
            }
        } else {
            IntList members = ActiveRegistry.lists[22];
            ActiveRegistry.counts[22] = ActiveRegistry.counts[22] + 1;
            n = 0;
            while (n < members.size) {
                if (members.values[n] != -1) {
                    LevelData.tempP = members.values[n];
                    LevelData.reserveD.put(LevelData.tempP, new Integer(0));
                }
                n += 1;
            }
            ActiveRegistry.counts[22] = ActiveRegistry.counts[22] - 1;
            if (ActiveRegistry.counts[22] < 0) {
                ActiveRegistry.counts[22] = 0;
            }
        }
        LevelData.currentSlot = oldSlot;
        LevelData.tempP = oldParam;
        LevelData.sharedRecord = oldRecord;
    }

    private static void accumulateSpan(int slot) {
        int n;
        int increment;
        int n2;
        int oldSlot = LevelData.currentSlot;
        int oldParam = LevelData.tempP;
        IntList oldRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // reserveC grows by reserveB only while reserveA is 2880. The int sum wraps on overflow.
        if (((Integer) LevelData.reserveA.get(LevelData.currentSlot)) == 2880L) {
            IntMap target = LevelData.reserveC;
            n = LevelData.currentSlot;
            increment = ((Integer) LevelData.reserveB.get(LevelData.currentSlot));
            n2 = ((Integer) LevelData.reserveC.get(LevelData.currentSlot));
            target.put(n, new Integer(n2 + increment));
        }
        LevelData.currentSlot = oldSlot;
        LevelData.tempP = oldParam;
        LevelData.sharedRecord = oldRecord;
    }

    /**
     * Keeps reserveD within ±bufferTwentyFour and reserveC within limits that depend on its sign.
     */
    private static void clampVelocity(int slot) {
        int oldSlot = LevelData.currentSlot;
        int oldParam = LevelData.tempP;
        IntList oldRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // Absolute values are taken as long so that Integer.MIN_VALUE compares as 2147483648.
        // Example: reserveD -5000 with bufferTwentyFour 2880 becomes -2880.
        if (Math.abs((long) ((Integer) LevelData.reserveD.get(LevelData.currentSlot))) > ((Integer) LevelData.bufferTwentyFour.get(LevelData.currentSlot))) {
            if (((Integer) LevelData.reserveD.get(LevelData.currentSlot)) > 0L) {
                LevelData.reserveD.put(LevelData.currentSlot, new Integer(((Integer) LevelData.bufferTwentyFour.get(LevelData.currentSlot))));
            } else {
                LevelData.reserveD.put(LevelData.currentSlot, new Integer((int) (0L - ((Integer) LevelData.bufferTwentyFour.get(LevelData.currentSlot)))));
            }
        }
        // Below zero, bufferTwentyFive caps the magnitude of reserveC; zero and above use
        // bufferSeventeen.
        if (((Integer) LevelData.reserveC.get(LevelData.currentSlot)) < 0L) {
            if (Math.abs((long) ((Integer) LevelData.reserveC.get(LevelData.currentSlot))) > ((Integer) LevelData.bufferTwentyFive.get(LevelData.currentSlot))) {
                LevelData.reserveC.put(LevelData.currentSlot, new Integer((int) (0L - ((Integer) LevelData.bufferTwentyFive.get(LevelData.currentSlot)))));
            }
        } else if (Math.abs((long) ((Integer) LevelData.reserveC.get(LevelData.currentSlot))) > ((Integer) LevelData.bufferSeventeen.get(LevelData.currentSlot))) {
            LevelData.reserveC.put(LevelData.currentSlot, new Integer(((Integer) LevelData.bufferSeventeen.get(LevelData.currentSlot))));
        }
        LevelData.currentSlot = oldSlot;
        LevelData.tempP = oldParam;
        LevelData.sharedRecord = oldRecord;
    }

    private static void applyDelta(int slot) {
        int oldSlot = LevelData.currentSlot;
        int oldParam = LevelData.tempP;
        IntList oldRecord = LevelData.sharedRecord;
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
        LevelData.currentSlot = oldSlot;
        LevelData.tempP = oldParam;
        LevelData.sharedRecord = oldRecord;
    }

    private static void advancePositive(int slot) {
        int n2;
        int n;
        int current;
        int oldSlot = LevelData.currentSlot;
        int oldParam = LevelData.tempP;
        IntList oldRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // A previous value below 0 means moving against its sign, which uses the scaled step
        // bufferTwentyTwo * bufferTwenty / 2880. Zero or above adds bufferTwentyTwo unchanged.
        // Example: 2880 and 5760 add 5760. The product is taken in long so it cannot overflow
        // before the division.
        if (((Integer) LevelData.bufferTwentyOne.get(LevelData.currentSlot)) < 0L) {
            IntMap target = LevelData.reserveD;
            n2 = LevelData.currentSlot;
            n = (int) (((long) ((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot))
                    * ((Integer) LevelData.bufferTwenty.get(LevelData.currentSlot))) / 2880L);
            current = ((Integer) LevelData.reserveD.get(LevelData.currentSlot));
            target.put(n2, new Integer(current + n));
        } else {
            IntMap target = LevelData.reserveD;
            n2 = LevelData.currentSlot;
            n = ((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot));
            current = ((Integer) LevelData.reserveD.get(LevelData.currentSlot));
            target.put(n2, new Integer(current + n));
        }
        LevelData.currentSlot = oldSlot;
        LevelData.tempP = oldParam;
        LevelData.sharedRecord = oldRecord;
    }

    private static void decayTowardZero(int slot) {
        int n;
        int seconds;
        int oldSlot = LevelData.currentSlot;
        int oldParam = LevelData.tempP;
        IntList oldRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // reserveD moves toward zero by bufferTwentyTwo and is set to 0 rather than crossing it.
        // For example, 1000 with a step of 2880 reaches -1880 and is then set to 0. A reserveD of
        // 0 is left alone.
        if (((Integer) LevelData.reserveD.get(LevelData.currentSlot)) != 0L) {
            if (((Integer) LevelData.reserveD.get(LevelData.currentSlot)) > 0L) {
                IntMap target = LevelData.reserveD;
                n = LevelData.currentSlot;
                seconds = (int) (0L - ((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot)));
                int n4 = ((Integer) LevelData.reserveD.get(LevelData.currentSlot));
                target.put(n, new Integer(n4 + seconds));
                if (((Integer) LevelData.reserveD.get(LevelData.currentSlot)) <= 0L) {
                    LevelData.reserveD.put(LevelData.currentSlot, new Integer(0));
                }
            } else if (((Integer) LevelData.reserveD.get(LevelData.currentSlot)) < 0L) {
                IntMap target = LevelData.reserveD;
                n = LevelData.currentSlot;
                seconds = ((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot));
                int n5 = ((Integer) LevelData.reserveD.get(LevelData.currentSlot));
                target.put(n, new Integer(n5 + seconds));
                if (((Integer) LevelData.reserveD.get(LevelData.currentSlot)) >= 0L) {
                    LevelData.reserveD.put(LevelData.currentSlot, new Integer(0));
                }
            }
        }
        LevelData.currentSlot = oldSlot;
        LevelData.tempP = oldParam;
        LevelData.sharedRecord = oldRecord;
    }

    private static void advanceNegative(int slot) {
        int oldA;
        int n;
        int n2;
        int oldSlot = LevelData.currentSlot;
        int oldParam = LevelData.tempP;
        IntList oldRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // Mirror of advancePositive. A previous value above 0 subtracts the scaled step; zero or
        // below subtracts bufferTwentyTwo. The minus applies after the division.
        if (((Integer) LevelData.bufferTwentyOne.get(LevelData.currentSlot)) > 0L) {
            IntMap target = LevelData.reserveD;
            n2 = LevelData.currentSlot;
            n = (int) (0L
                    - ((long) ((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot))
                    * ((Integer) LevelData.bufferTwenty.get(LevelData.currentSlot))) / 2880L);
            oldA = ((Integer) LevelData.reserveD.get(LevelData.currentSlot));
            target.put(n2, new Integer(oldA + n));
        } else {
            IntMap target = LevelData.reserveD;
            n2 = LevelData.currentSlot;
            n = (int) (0L - ((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot)));
            oldA = ((Integer) LevelData.reserveD.get(LevelData.currentSlot));
            target.put(n2, new Integer(oldA + n));
        }
        LevelData.currentSlot = oldSlot;
        LevelData.tempP = oldParam;
        LevelData.sharedRecord = oldRecord;
    }

}
