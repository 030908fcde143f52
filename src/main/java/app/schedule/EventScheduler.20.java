package app.schedule;

import app.data.GridMath;
import app.data.IntList;
import app.data.ItemList;
import app.data.LevelData;
import app.data.MathUtil;
import app.data.Randomizer;
import app.data.Renderer;

// Every handler saves the shared slot context in LevelData (currentSlot, tempP, sharedRecord)
// on entry and puts it back before it returns.
public final class EventScheduler {
    private ActiveRegistry registry;

    /**
     * Group walks throughout follow one pattern: groupDepth is raised for the length of the walk,
     * lowered afterwards and never left below 0. Entries of -1 are skipped. count is reread on
     * every pass, so members added during the walk are visited too.
     */
    private static void setLocation(int slot, long offsetX, long offsetY) {
        ActiveRegistry reg = Session.instance.registry;
        int prevSlot2 = LevelData.currentSlot;
        int prevTemp2 = LevelData.tempP;
        IntList prevList2 = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // Acts only while reserveD of the slot is 0. The reserveD write further down sets it to
        // 2880, so a second call does nothing until reserveD is reset.
        if (((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue() == 0L) {
            IntList flags = ActiveRegistry.groups[22];
            ActiveRegistry.groupDepth[22]++;
            for (int lIdx6 = 0; lIdx6 < flags.count; lIdx6++) {
                if (flags.values[lIdx6] != -1) {
                    LevelData.tempP = flags.values[lIdx6];
                    playBeepLow(LevelData.tempP);
                }
            }
            ActiveRegistry.groupDepth[22]--;
            if (ActiveRegistry.groupDepth[22] < 0)
                ActiveRegistry.groupDepth[22] = 0;
            IntList flags2 = ActiveRegistry.groups[17];
            ActiveRegistry.groupDepth[17]++;
            for (int lIdx9 = 0; lIdx9 < flags2.count; lIdx9++) {
                if (flags2.values[lIdx9] != -1) {
                    LevelData.tempP = flags2.values[lIdx9];
                    LevelData.bufferNine.put(LevelData.tempP, new Integer(2880));
                }
            }
            ActiveRegistry.groupDepth[17]--;
            if (ActiveRegistry.groupDepth[17] < 0)
                ActiveRegistry.groupDepth[17] = 0;
            IntList flags3 = ActiveRegistry.groups[22];
            ActiveRegistry.groupDepth[22]++;
            for (int lIdx12 = 0; lIdx12 < flags3.count; lIdx12++) {
                if (flags3.values[lIdx12] != -1) {
                    LevelData.tempP = flags3.values[lIdx12];
                    LevelData.bufferSixteen.put(LevelData.tempP, new Integer(2880));
                }
            }
            ActiveRegistry.groupDepth[22]--;
            if (ActiveRegistry.groupDepth[22] < 0)
                ActiveRegistry.groupDepth[22] = 0;
            LevelData.reserveD.put(LevelData.currentSlot, new Integer(2880));
            LevelData.reserveC
                    .put(LevelData.currentSlot, new Integer((int) offsetX));
            LevelData.reserveB
                    .put(LevelData.currentSlot, new Integer((int) offsetY));
            IntList list1 = ActiveRegistry.groups[17];
            ActiveRegistry.groupDepth[17]++;
            for (int i = 0; i < list1.count; i++) {
                if (list1.values[i] != -1) {
                    LevelData.tempP = list1.values[i];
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
            ActiveRegistry.groupDepth[17]--;
            if (ActiveRegistry.groupDepth[17] < 0)
                ActiveRegistry.groupDepth[17] = 0;
            IntList list2 = ActiveRegistry.groups[15];
            ActiveRegistry.groupDepth[15]++;
            for (int j = 0; j < list2.count; j++) {
                if (list2.values[j] != -1) {
                    LevelData.tempP = list2.values[j];
                    updateTrend(LevelData.tempP, 2880L);
                }
            }
            ActiveRegistry.groupDepth[15]--;
            if (ActiveRegistry.groupDepth[15] < 0)
                ActiveRegistry.groupDepth[15] = 0;
            // A reserveE of 0 gives the fixed amount 10000; any other value goes through
            // GridMath.clampValue first.
            if (((Integer) LevelData.reserveE.get(LevelData.currentSlot))
                    .intValue() == 0L) {
                LevelData.mainAudio = reg.getUnit(LevelData.currentSlot);
                Renderer.addEffect(2, LevelData.currentSlot,
                        LevelData.mainAudio.typeId, 10000, true);
            } else {
                LevelData.mainAudio = reg.getUnit(LevelData.currentSlot);
                int amount = GridMath.clampValue((long) ((Integer) LevelData.reserveE
                        .get(LevelData.currentSlot)).intValue());
                Renderer.addEffect(2, LevelData.currentSlot,
                        LevelData.mainAudio.typeId, amount, true);
            }
            // Group 19 gets clearGroup28 unless reserveA is exactly 14400.
            if (((Integer) LevelData.reserveA.get(LevelData.currentSlot))
                    .intValue() != 14400L) {
                IntList list3 = ActiveRegistry.groups[19];
                ActiveRegistry.groupDepth[19]++;
                for (int k = 0; k < list3.count; k++) {
                    if (list3.values[k] != -1) {
                        LevelData.tempP = list3.values[k];
                        clearGroup28(LevelData.tempP);
                    }
                }
                ActiveRegistry.groupDepth[19]--;
                if (ActiveRegistry.groupDepth[19] < 0)
                    ActiveRegistry.groupDepth[19] = 0;
            }
            IntList list4 = ActiveRegistry.groups[21];
            ActiveRegistry.groupDepth[21]++;
            for (int i = 0; i < list4.count; i++) {
                if (list4.values[i] != -1) {
                    LevelData.tempP = list4.values[i];
                    activateSlot(LevelData.tempP);
                }
            }
            ActiveRegistry.groupDepth[21]--;
            if (ActiveRegistry.groupDepth[21] < 0)
                ActiveRegistry.groupDepth[21] = 0;
        }
        // mainAudio is not part of the saved context and keeps the last unit fetched after return.
        LevelData.currentSlot = prevSlot2;
        LevelData.tempP = prevTemp2;
        LevelData.sharedRecord = prevList2;
    }

    public static final void resetPendingFlag(int slot) {
        int prevSlot3 = LevelData.currentSlot;
        int prevTemp3 = LevelData.tempP;
        IntList prevList3 = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // Both conditions must hold; in every other case bufferTwentyThree is left as is.
        if (((Integer) LevelData.reserveE.get(LevelData.currentSlot))
                .intValue() == 2880L
                && ((Integer) LevelData.bufferTwentyThree
                .get(LevelData.currentSlot)).intValue() == 2880L) {
            LevelData.bufferTwentyThree.put(LevelData.currentSlot,
                    new Integer(0));
        }
        LevelData.currentSlot = prevSlot3;
        LevelData.tempP = prevTemp3;
        LevelData.sharedRecord = prevList3;
    }

    private static void setCounter(int slot, long lnSide) {
        ActiveRegistry reg = Session.instance.registry;
        int prevSlot4 = LevelData.currentSlot;
        int prevTemp4 = LevelData.tempP;
        IntList prevList4 = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        IntList items8 = ActiveRegistry.groups[31];
        ActiveRegistry.groupDepth[31]++;
        for (int lIdx6 = 0; lIdx6 < items8.count; lIdx6++) {
            if (items8.values[lIdx6] != -1) {
                LevelData.tempP = items8.values[lIdx6];
                // Field 1 of each group 31 label shows lnSide after GridMath.clampValue, as
                // decimal text.
                reg.getLabel(LevelData.tempP).setText(1,
                        Integer.toString(GridMath.clampValue(lnSide)));
            }
        }
        ActiveRegistry.groupDepth[31]--;
        if (ActiveRegistry.groupDepth[31] < 0)
            ActiveRegistry.groupDepth[31] = 0;
        // A separate second pass, so every label is updated before the first notifyEvent fires.
        IntList items9 = ActiveRegistry.groups[31];
        ActiveRegistry.groupDepth[31]++;
        for (int lIdx9 = 0; lIdx9 < items9.count; lIdx9++) {
            if (items9.values[lIdx9] != -1) {
                LevelData.tempP = items9.values[lIdx9];
                int prevScore = ((Integer) LevelData.reserveE
                        .get(LevelData.tempP)).intValue();
                LevelData.reserveE.put(LevelData.tempP, new Integer(2880));
                // Event 8 is sent only when reserveE actually changes, so repeated calls notify at
                // most once per member.
                if (prevScore != 2880)
                    Session.instance.notifyEvent(8,
                            LevelData.tempP);
            }
        }
        ActiveRegistry.groupDepth[31]--;
        if (ActiveRegistry.groupDepth[31] < 0)
            ActiveRegistry.groupDepth[31] = 0;
        LevelData.currentSlot = prevSlot4;
        LevelData.tempP = prevTemp4;
        LevelData.sharedRecord = prevList4;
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
        int prevSlot5 = LevelData.currentSlot;
        int prevTemp5 = LevelData.tempP;
        IntList prevList5 = LevelData.sharedRecord;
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
        LevelData.currentSlot = prevSlot5;
        LevelData.tempP = prevTemp5;
        LevelData.sharedRecord = prevList5;
    }

    /**
     * The group 22 passes run first, then this slot's fields are rewritten, and updateGrowthState
     * sees the results.
     */
    public static final void recalculate(int slot) {
        int prevSlot6 = LevelData.currentSlot;
        int prevTemp6 = LevelData.tempP;
        IntList prevList6 = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        IntList flags2 = ActiveRegistry.groups[22];
        ActiveRegistry.groupDepth[22]++;
        for (int lIdx6 = 0; lIdx6 < flags2.count; lIdx6++) {
            if (flags2.values[lIdx6] != -1) {
                LevelData.tempP = flags2.values[lIdx6];
                playBeepHigh(LevelData.tempP);
            }
        }
        ActiveRegistry.groupDepth[22]--;
        if (ActiveRegistry.groupDepth[22] < 0)
            ActiveRegistry.groupDepth[22] = 0;
        // Clears bufferThirteen and reserveB for every group 22 member. reserveB is one of the two
        // fields the applyOffset guard tests.
        IntList flags = ActiveRegistry.groups[22];
        ActiveRegistry.groupDepth[22]++;
        for (int lIdx11 = 0; lIdx11 < flags.count; lIdx11++) {
            if (flags.values[lIdx11] != -1) {
                LevelData.tempP = flags.values[lIdx11];
                LevelData.bufferThirteen.put(LevelData.tempP, new Integer(0));
                LevelData.reserveB.put(LevelData.tempP, new Integer(0));
            }
        }
        ActiveRegistry.groupDepth[22]--;
        if (ActiveRegistry.groupDepth[22] < 0)
            ActiveRegistry.groupDepth[22] = 0;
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
        updateGrowthState(LevelData.currentSlot);
        LevelData.currentSlot = prevSlot6;
        LevelData.tempP = prevTemp6;
        LevelData.sharedRecord = prevList6;
    }

    private static void setEntry(int slot, long lnType) {
        int prevSlot7 = LevelData.currentSlot;
        int prevTemp7 = LevelData.tempP;
        IntList prevList7 = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        IntList lists13 = ActiveRegistry.groups[84];
        ActiveRegistry.groupDepth[84]++;
        for (int lIdx6 = 0; lIdx6 < lists13.count; lIdx6++) {
            if (lists13.values[lIdx6] != -1) {
                LevelData.tempP = lists13.values[lIdx6];
                syncPosition(LevelData.tempP, (int) lnType);
            }
        }
        ActiveRegistry.groupDepth[84]--;
        if (ActiveRegistry.groupDepth[84] < 0)
            ActiveRegistry.groupDepth[84] = 0;
        IntList lists8 = ActiveRegistry.groups[67];
        ActiveRegistry.groupDepth[67]++;
        for (int lIdx8 = 0; lIdx8 < lists8.count; lIdx8++) {
            if (lists8.values[lIdx8] != -1) {
                LevelData.tempP = lists8.values[lIdx8];
                // Every member is moved using this slot's reserveD and reserveC, not its own.
                moveTo(LevelData.tempP,
                        ((Integer) LevelData.reserveD.get(LevelData.currentSlot))
                                .intValue(),
                        ((Integer) LevelData.reserveC.get(LevelData.currentSlot))
                                .intValue());
            }
        }
        ActiveRegistry.groupDepth[67]--;
        if (ActiveRegistry.groupDepth[67] < 0)
            ActiveRegistry.groupDepth[67] = 0;
        // reserveE is written only after both loops, so syncPosition and moveTo still see the old
        // value for this slot, while dispatchByState2 sees the new one.
        LevelData.reserveE
                .put(LevelData.currentSlot, new Integer((int) lnType));
        dispatchByState2(LevelData.currentSlot);
        LevelData.currentSlot = prevSlot7;
        LevelData.tempP = prevTemp7;
        LevelData.sharedRecord = prevList7;
    }

    private static void moveTo(int slot, long param, long param2) {
        ActiveRegistry reg = Session.instance.registry;
        int prevSlot8 = LevelData.currentSlot;
        int prevTemp8 = LevelData.tempP;
        IntList prevList8 = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        LevelData.mainAudio = reg.getUnit(LevelData.currentSlot);
        // Shifts each coordinate back by half the edge value, multiplying before dividing. A right
        // edge of 101 gives 2880 * 101 / 5760 = 50, so a param of 1000 becomes 950.
        Renderer.moveUnit(
                LevelData.mainAudio,
                (int) (param - 2880L
                        * Randomizer.getRightEdge(reg, LevelData.currentSlot)
                        / 5760L),
                (int) (param2 - 2880L
                        * Randomizer.getBottomEdge(reg, LevelData.currentSlot)
                        / 5760L));
        LevelData.currentSlot = prevSlot8;
        LevelData.tempP = prevTemp8;
        LevelData.sharedRecord = prevList8;
    }

    public static final void clearOffset(int slot) {
        int prevSlot9 = LevelData.currentSlot;
        int prevTemp9 = LevelData.tempP;
        IntList prevList9 = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        LevelData.reserveA.put(LevelData.currentSlot, new Integer(0));
        LevelData.reserveC.put(LevelData.currentSlot, new Integer(0));
        LevelData.currentSlot = prevSlot9;
        LevelData.tempP = prevTemp9;
        LevelData.sharedRecord = prevList9;
    }

    private static void updateTrend(int slot, long _columnID) {
        int prevSlot10 = LevelData.currentSlot;
        int prevTemp10 = LevelData.tempP;
        IntList prevList10 = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // Snapshot of reserveD taken before notifyNeighbors. The branch below tests this copy, not
        // reserveD.
        LevelData.bufferTwenty.put(LevelData.currentSlot, new Integer(
                ((Integer) LevelData.reserveD.get(LevelData.currentSlot))
                        .intValue()));
        notifyNeighbors(LevelData.currentSlot);
        // Only exactly 2880 selects 2880000; every other value, 0 included, gives 2160000.
        if (_columnID == 2880L) {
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
        LevelData.currentSlot = prevSlot10;
        LevelData.tempP = prevTemp10;
        LevelData.sharedRecord = prevList10;
    }

    private static void applyOffset(int slot, long unitSpacing,
                                    long rowSpacing) {
        ActiveRegistry reg = Session.instance.registry;
        int prevSlot11 = LevelData.currentSlot;
        int prevTemp11 = LevelData.tempP;
        IntList prevList11 = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // Runs before the guard below, so the guard sees any change copyAToE makes to this slot's
        // fields.
        IntList timeVec = ActiveRegistry.groups[21];
        ActiveRegistry.groupDepth[21]++;
        for (int lIdx6 = 0; lIdx6 < timeVec.count; lIdx6++) {
            if (timeVec.values[lIdx6] != -1) {
                LevelData.tempP = timeVec.values[lIdx6];
                copyAToE(LevelData.tempP);
            }
        }
        ActiveRegistry.groupDepth[21]--;
        if (ActiveRegistry.groupDepth[21] < 0)
            ActiveRegistry.groupDepth[21] = 0;
        // Runs only while both reserveE and reserveB of this slot are 0. Setting reserveB to 2880
        // at the end stops later calls from repeating the block until reserveB is cleared again.
        if (((Integer) LevelData.reserveE.get(LevelData.currentSlot))
                .intValue() == 0L
                && ((Integer) LevelData.reserveB.get(LevelData.currentSlot))
                .intValue() == 0L) {
            LevelData.mainAudio = reg.getUnit(LevelData.currentSlot);
            Renderer.applyLayer(reg, LevelData.mainAudio, 2);
            Renderer.moveUnit(
                    LevelData.mainAudio,
                    (int) (((Integer) LevelData.reserveD.get(LevelData.currentSlot))
                            .intValue() + unitSpacing),
                    (int) (((Integer) LevelData.reserveC.get(LevelData.currentSlot))
                            .intValue() + rowSpacing));
            IntList items = ActiveRegistry.groups[15];
            ActiveRegistry.groupDepth[15]++;
            for (int i2 = 0; i2 < items.count; i2++) {
                if (items.values[i2] != -1) {
                    LevelData.tempP = items.values[i2];
                    dispatchByMode(LevelData.tempP);
                }
            }
            ActiveRegistry.groupDepth[15]--;
            if (ActiveRegistry.groupDepth[15] < 0)
                ActiveRegistry.groupDepth[15] = 0;
            // Fetched again so that setVisible acts on this slot's unit, even if a handler in the
            // loop above reassigned the shared mainAudio.
            LevelData.mainAudio = reg.getUnit(LevelData.currentSlot);
            Renderer.setVisible(LevelData.mainAudio, true);
            IntList timeList = ActiveRegistry.groups[21];
            ActiveRegistry.groupDepth[21]++;
            for (int lIdx13 = 0; lIdx13 < timeList.count; lIdx13++) {
                if (timeList.values[lIdx13] != -1) {
                    LevelData.tempP = timeList.values[lIdx13];
                    LevelData.reserveA.put(LevelData.tempP, new Integer(2880));
                }
            }
            ActiveRegistry.groupDepth[21]--;
            if (ActiveRegistry.groupDepth[21] < 0)
                ActiveRegistry.groupDepth[21] = 0;
            LevelData.reserveB.put(LevelData.currentSlot, new Integer(2880));
        }
        LevelData.currentSlot = prevSlot11;
        LevelData.tempP = prevTemp11;
        LevelData.sharedRecord = prevList11;
    }

    public static final void refresh(int slot) {
        int prevSlot12 = LevelData.currentSlot;
        int prevTemp12 = LevelData.tempP;
        IntList prevList12 = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        IntList lists10 = ActiveRegistry.groups[18];
        ActiveRegistry.groupDepth[18]++;
        for (int lIdx6 = 0; lIdx6 < lists10.count; lIdx6++) {
            if (lists10.values[lIdx6] != -1) {
                LevelData.tempP = lists10.values[lIdx6];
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
        ActiveRegistry.groupDepth[18]--;
        if (ActiveRegistry.groupDepth[18] < 0)
            ActiveRegistry.groupDepth[18] = 0;
        LevelData.currentSlot = prevSlot12;
        LevelData.tempP = prevTemp12;
        LevelData.sharedRecord = prevList12;
    }

    private static void setHeading(int slot, long _action_mask) {
        ActiveRegistry reg = Session.instance.registry;
        int prevSlot13 = LevelData.currentSlot;
        int prevTemp13 = LevelData.tempP;
        IntList prevList13 = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        LevelData.bufferSeventeen.put(LevelData.currentSlot, new Integer(2880));
        LevelData.mainAudio = reg.getUnit(LevelData.currentSlot);
        // The same cosine and negated sine placement goes to this slot's unit and to every active
        // entry of both lists; only the y argument is negated.
        Renderer.placeUnit(LevelData.mainAudio, (int) MathUtil.scaledCos(
                (int) (_action_mask), 259200L), -(int) MathUtil
                .scaledSin((int) (_action_mask), 259200L));
        // tempP is put back after each list, so the second walk starts from the caller's value.
        int prevTemp13_13 = LevelData.tempP;
        ItemList nodes = (ItemList) LevelData.bufferEighteen
                .get(LevelData.currentSlot);
        // begin and end bracket each walk, and entries where isActive is false are skipped.
        nodes.begin();
        for (int i4 = 0; i4 < nodes.size(); i4++) {
            if (nodes.isActive(i4)) {
                LevelData.tempP = nodes.get(i4);
                LevelData.mainAudio = reg.getUnit(LevelData.tempP);
                Renderer.placeUnit(LevelData.mainAudio, (int) MathUtil
                        .scaledCos((int) (_action_mask), 259200L),
                        -(int) MathUtil.scaledSin(
                                (int) (_action_mask), 259200L));
            }
        }
        nodes.end();
        LevelData.tempP = prevTemp13_13;
        nodes = (ItemList) LevelData.bufferFourteen.get(LevelData.currentSlot);
        nodes.begin();
        for (int i4 = 0; i4 < nodes.size(); i4++) {
            if (nodes.isActive(i4)) {
                LevelData.tempP = nodes.get(i4);
                LevelData.mainAudio = reg.getUnit(LevelData.tempP);
                Renderer.placeUnit(LevelData.mainAudio, (int) MathUtil
                        .scaledCos((int) (_action_mask), 259200L),
                        -(int) MathUtil.scaledSin(
                                (int) (_action_mask), 259200L));
            }
        }
        nodes.end();
        LevelData.tempP = prevTemp13_13;
        LevelData.currentSlot = prevSlot13;
        LevelData.tempP = prevTemp13;
        LevelData.sharedRecord = prevList13;
    }

    /**
     * Keeps bufferNineteen of the slot in one of three states: -2880, 0 or 2880. When param is at
     * least 86400 the state is chosen by _disp_amount; below that it is forced back to 0. Group 17
     * cleanup runs only when the state changes, so repeated calls in the same band do nothing
     * beyond the advanceCycle pass. Band edges in multiples of 2880: -2880 for 0..67 and 315..360,
     * 0 strictly between 67 and 112 or between 225 and 315, and 2880 for 112..225. Values below 0
     * or above 1036800 match no band and leave the state as it is.
     */
    private static void updateSeasonState(int slot, long param,
                                          long _disp_amount) {
        int prevSlot14 = LevelData.currentSlot;
        int prevTemp14 = LevelData.tempP;
        IntList prevList14 = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        if (param >= 86400L) {
            // Both ends are inclusive, so 192960 and 907200 land here. Entering -2880 from either
            // other state clears pending flags first, then calls resetNegativeOffset; resetOffset
            // is not called on this path.
            if ((_disp_amount >= 907200L && _disp_amount <= 1036800L ||
                    _disp_amount >= 0L && _disp_amount <= 192960L) &&
                    ((Integer) LevelData.bufferNineteen
                            .get(LevelData.currentSlot)).intValue() != -2880L) {
                LevelData.bufferNineteen.put(LevelData.currentSlot, new Integer(
                        -2880));
                IntList items18 = ActiveRegistry.groups[17];
                ActiveRegistry.groupDepth[17]++;
                for (int lIdx6 = 0; lIdx6 < items18.count; lIdx6++) {
                    if (items18.values[lIdx6] != -1) {
                        LevelData.tempP = items18.values[lIdx6];
                        resetPendingFlag(LevelData.tempP);
                    }
                }
                ActiveRegistry.groupDepth[17]--;
                if (ActiveRegistry.groupDepth[17] < 0)
                    ActiveRegistry.groupDepth[17] = 0;
                IntList reserveB18 = ActiveRegistry.groups[17];
                ActiveRegistry.groupDepth[17]++;
                for (int i11 = 0; i11 < reserveB18.count; i11++) {
                    if (reserveB18.values[i11] != -1) {
                        LevelData.tempP = reserveB18.values[i11];
                        resetNegativeOffset(LevelData.tempP);
                    }
                }
                ActiveRegistry.groupDepth[17]--;
                if (ActiveRegistry.groupDepth[17] < 0)
                    ActiveRegistry.groupDepth[17] = 0;
            }

            // Independent of the state bands and overlapping them. A value of 200000 runs
            // advanceCycle here and also moves the state to 0 below.
            if (_disp_amount > 63360L && _disp_amount < 455040L) {
                IntList flags18 = ActiveRegistry.groups[17];
                ActiveRegistry.groupDepth[17]++;
                for (int i12 = 0; i12 < flags18.count; i12++) {
                    if (flags18.values[i12] != -1) {
                        LevelData.tempP = flags18.values[i12];
                        advanceCycle(LevelData.tempP);
                    }
                }
                ActiveRegistry.groupDepth[17]--;
                if (ActiveRegistry.groupDepth[17] < 0)
                    ActiveRegistry.groupDepth[17] = 0;
            }

            // Exclusive ends. Leaving -2880 calls resetOffset, leaving 2880 calls
            // resetPendingFlag, and a state already at 0 is left alone.
            if (_disp_amount > 192960L
                    && _disp_amount < 322560L) {
                if (((Integer) LevelData.bufferNineteen
                        .get(LevelData.currentSlot)).intValue() == -2880L) {
                    LevelData.bufferNineteen.put(LevelData.currentSlot,
                            new Integer(0));
                    IntList items8 = ActiveRegistry.groups[17];
                    ActiveRegistry.groupDepth[17]++;
                    for (int i9 = 0; i9 < items8.count; i9++) {
                        if (items8.values[i9] != -1) {
                            LevelData.tempP = items8.values[i9];
                            resetOffset(LevelData.tempP);
                        }
                    }
                    ActiveRegistry.groupDepth[17]--;
                    if (ActiveRegistry.groupDepth[17] < 0)
                        ActiveRegistry.groupDepth[17] = 0;
                } else if (((Integer) LevelData.bufferNineteen
                        .get(LevelData.currentSlot)).intValue() == 2880L) {
                    LevelData.bufferNineteen.put(LevelData.currentSlot,
                            new Integer(0));
                    IntList items12 = ActiveRegistry.groups[17];
                    ActiveRegistry.groupDepth[17]++;
                    for (int i11 = 0; i11 < items12.count; i11++) {
                        if (items12.values[i11] != -1) {
                            LevelData.tempP = items12.values[i11];
                            resetPendingFlag(LevelData.tempP);
                        }
                    }
                    ActiveRegistry.groupDepth[17]--;
                    if (ActiveRegistry.groupDepth[17] < 0)
                        ActiveRegistry.groupDepth[17] = 0;
                }
            }

            // Inclusive on both ends, so 322560 and 648000 count as 2880. A jump from -2880 runs
            // resetOffset then setPositiveOffset, the same as a move from 0.
            if (_disp_amount >= 322560L && _disp_amount <= 648000L) {
                if (((Integer) LevelData.bufferNineteen
                        .get(LevelData.currentSlot)).intValue() != 2880L) {
                    LevelData.bufferNineteen.put(LevelData.currentSlot, new Integer(
                            2880));
                    IntList items8 = ActiveRegistry.groups[17];
                    ActiveRegistry.groupDepth[17]++;
                    for (int i16 = 0; i16 < items8.count; i16++) {
                        if (items8.values[i16] != -1) {
                            LevelData.tempP = items8.values[i16];
                            resetOffset(LevelData.tempP);
                        }
                    }
                    ActiveRegistry.groupDepth[17]--;
                    if (ActiveRegistry.groupDepth[17] < 0)
                        ActiveRegistry.groupDepth[17] = 0;
                    IntList reserveB8 = ActiveRegistry.groups[17];
                    ActiveRegistry.groupDepth[17]++;
                    for (int i50 = 0; i50 < reserveB8.count; i50++) {
                        if (reserveB8.values[i50] != -1) {
                            LevelData.tempP = reserveB8.values[i50];
                            setPositiveOffset(LevelData.tempP);
                        }
                    }
                    ActiveRegistry.groupDepth[17]--;
                    if (ActiveRegistry.groupDepth[17] < 0)
                        ActiveRegistry.groupDepth[17] = 0;
                }
            }

            // Same exit handling as the band between 192960 and 322560.
            if (_disp_amount > 648000L && _disp_amount < 907200L) {
                if (((Integer) LevelData.bufferNineteen
                        .get(LevelData.currentSlot)).intValue() == -2880L) {
                    LevelData.bufferNineteen.put(LevelData.currentSlot,
                            new Integer(0));
                    IntList items8 = ActiveRegistry.groups[17];
                    ActiveRegistry.groupDepth[17]++;
                    for (int i20 = 0; i20 < items8.count; i20++) {
                        if (items8.values[i20] != -1) {
                            LevelData.tempP = items8.values[i20];
                            resetOffset(LevelData.tempP);
                        }
                    }
                    ActiveRegistry.groupDepth[17]--;
                    if (ActiveRegistry.groupDepth[17] < 0)
                        ActiveRegistry.groupDepth[17] = 0;
                } else if (((Integer) LevelData.bufferNineteen
                        .get(LevelData.currentSlot)).intValue() == 2880L) {
                    LevelData.bufferNineteen.put(LevelData.currentSlot,
                            new Integer(0));
                    IntList items8 = ActiveRegistry.groups[17];
                    ActiveRegistry.groupDepth[17]++;
                    for (int i21 = 0; i21 < items8.count; i21++) {
                        if (items8.values[i21] != -1) {
                            LevelData.tempP = items8.values[i21];
                            resetPendingFlag(LevelData.tempP);
                        }
                    }
                    ActiveRegistry.groupDepth[17]--;
                    if (ActiveRegistry.groupDepth[17] < 0)
                        ActiveRegistry.groupDepth[17] = 0;
                }
            }
        } else {
            // Below 86400 the bands are ignored, and the state returns to 0 with the same exit
            // handling as the middle bands.
            if (((Integer) LevelData.bufferNineteen.get(LevelData.currentSlot))
                    .intValue() == -2880L) {
                LevelData.bufferNineteen.put(LevelData.currentSlot, new Integer(
                        0));
                IntList items8 = ActiveRegistry.groups[17];
                ActiveRegistry.groupDepth[17]++;
                for (int i4 = 0; i4 < items8.count; i4++) {
                    if (items8.values[i4] != -1) {
                        LevelData.tempP = items8.values[i4];
                        resetOffset(LevelData.tempP);
                    }
                }
                ActiveRegistry.groupDepth[17]--;
                if (ActiveRegistry.groupDepth[17] < 0)
                    ActiveRegistry.groupDepth[17] = 0;
            } else if (((Integer) LevelData.bufferNineteen
                    .get(LevelData.currentSlot)).intValue() == 2880L) {
                LevelData.bufferNineteen.put(LevelData.currentSlot,
                        new Integer(0));
                IntList items10 = ActiveRegistry.groups[17];
                ActiveRegistry.groupDepth[17]++;
                for (int i5 = 0; i5 < items10.count; i5++) {
                    if (items10.values[i5] != -1) {
                        LevelData.tempP = items10.values[i5];
                        resetPendingFlag(LevelData.tempP);
                    }
                }
                ActiveRegistry.groupDepth[17]--;
                if (ActiveRegistry.groupDepth[17] < 0)
                    ActiveRegistry.groupDepth[17] = 0;
            }
        }
        LevelData.currentSlot = prevSlot14;
        LevelData.tempP = prevTemp14;
        LevelData.sharedRecord = prevList14;
    }

}
