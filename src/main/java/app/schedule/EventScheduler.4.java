package app.schedule;

import app.data.ItemList;
import app.data.LevelData;
import app.data.Numbers;

/**
 * Static helpers that run per-slot updates over LevelData maps and ActiveRegistry groups. Each one
 * points LevelData.currentSlot at the given slot, walks group member lists with tempP as the
 * cursor, and puts currentSlot, tempP and sharedRecord back afterwards.
 */
public final class EventScheduler {
    private ActiveRegistry registry;
    private Engine context;

    /**
     * Writes t1, t2 and t3 into text fields 0, 2 and 4 of every group-32 element, then forces
     * reserveE of each member to 2880. Fields 1 and 3 are left as they are.
     */
    private static void writeTimes(int idx, long t1, long t2, long t3) {
        ActiveRegistry d = Engine.session.display;
        int ss = LevelData.currentSlot;
        int tp = LevelData.tempP;
        app.data.IntList sub = LevelData.sharedRecord;
        // From here on the work targets slot idx through LevelData.currentSlot and tempP. The
        // three values saved above are put back only on a normal return, since no finally block
        // guards them; the same holds for the group depth counts.
        LevelData.currentSlot = idx;
        app.data.IntList ctrl = ActiveRegistry.groups[32];
        // The group's depth count stays raised while its members are visited, so code reached from
        // inside the loop can see that a pass over group 32 is under way.
        ActiveRegistry.depths[32]++;
        // Entries of -1 are empty places in the group list and are skipped; the loop still runs
        // over the full size.
        for (int i = 0; i < ctrl.size; i++) {
            if (ctrl.values[i] != -1) {
                LevelData.tempP = ctrl.values[i];
                d.element(LevelData.tempP).setText(0, Integer.toString(Numbers.format(t1)));
                d.element(LevelData.tempP).setText(2, Integer.toString(Numbers.format(t2)));
                d.element(LevelData.tempP).setText(4, Integer.toString(Numbers.format(t3)));
            }
        }
        ActiveRegistry.depths[32]--;
        // The clamp keeps the count from going below zero even if decrements outnumber increments.
        if (ActiveRegistry.depths[32] < 0) {
            ActiveRegistry.depths[32] = 0;
        }
        // Second pass over the same group 32. All texts are written before any reserveE change or
        // notification happens.
        app.data.IntList eg = ActiveRegistry.groups[32];
        ActiveRegistry.depths[32]++;
        for (int i = 0; i < eg.size; i++) {
            if (eg.values[i] != -1) {
                LevelData.tempP = eg.values[i];
                // Unboxing throws NullPointerException if reserveE holds no value for this member.
                int prev = (Integer) LevelData.reserveE.get(LevelData.tempP);
                LevelData.reserveE.put(LevelData.tempP, new Integer(2880));
                // Notifies with code 8 only when the stored value actually changed, so a repeated
                // call with nothing else changed sends no notifications.
                if (prev != 2880) {
                    Engine.session.notifyChange(8, eg.values[i]);
                }
            }
        }
        ActiveRegistry.depths[32]--;
        if (ActiveRegistry.depths[32] < 0) {
            ActiveRegistry.depths[32] = 0;
        }

        LevelData.currentSlot = ss;
        LevelData.tempP = tp;
        LevelData.sharedRecord = sub;
    }

    /**
     * Reapplies the entries listed for slot idx, from bufferOne when phase is 2880 and from
     * bufferTwo otherwise. It then adjusts the slot's bufferTwenty and bufferEighteen according to
     * phase and wraps bufferTwenty back into [0, 28800).
     */
    public static final void advance(int idx, long phase, long first, long second, long third) {
        int ss = LevelData.currentSlot;
        int tp = LevelData.tempP;
        app.data.IntList sub = LevelData.sharedRecord;
        LevelData.currentSlot = idx;

        ItemList mset;
        // Only a phase of exactly 2880 takes the first branch; every other value, negatives
        // included, takes the second.
        if (phase == 2880L) {
            int savedTP = LevelData.tempP;
            mset = (ItemList) LevelData.bufferOne.get(LevelData.currentSlot);
            mset.begin();
            // Only positions for which isSet is true are visited; begin and end bracket the pass.
            for (int i = 0; i < mset.size(); i++) {
                if (mset.isSet(i)) {
                    LevelData.tempP = mset.get(i);
                    // The casts narrow first, second and third to int, so values outside the int
                    // range keep only their low 32 bits.
                    reapplyEntries(LevelData.tempP, (int) first, (int) second, (int) third);
                }
            }
            mset.end();
            LevelData.tempP = savedTP;
            app.data.IntList og = ActiveRegistry.groups[16];
            ActiveRegistry.depths[16]++;
            for (int i = 0; i < og.size; i++) {
                if (og.values[i] != -1) {
                    LevelData.tempP = og.values[i];
                    // Every member of group 16 loses 5760 from its persistentValues entry on each
                    // call with phase 2880, and nothing here bounds the result.
                    LevelData.persistentValues.put(LevelData.tempP, new Integer(((Integer) LevelData.persistentValues.get(LevelData.tempP)).intValue() - 5760));
                }
            }
            ActiveRegistry.depths[16]--;
            if (ActiveRegistry.depths[16] < 0) {
                ActiveRegistry.depths[16] = 0;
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
            int savedTP = LevelData.tempP;
            mset = (ItemList) LevelData.bufferTwo.get(LevelData.currentSlot);
            mset.begin();
            for (int i = 0; i < mset.size(); i++) {
                if (mset.isSet(i)) {
                    LevelData.tempP = mset.get(i);
                    reapplyEntries(LevelData.tempP, (int) first, (int) second, (int) third);
                }
            }
            mset.end();
            LevelData.tempP = savedTP;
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

        LevelData.currentSlot = ss;
        LevelData.tempP = tp;
        LevelData.sharedRecord = sub;
    }

    /**
     * Sets bufferTwentyFive of slot idx to 0.
     */
    private static void clearZ(int idx) {
        int ss = LevelData.currentSlot;
        int tp = LevelData.tempP;
        app.data.IntList sub = LevelData.sharedRecord;
        LevelData.currentSlot = idx;
        LevelData.bufferTwentyFive.put(LevelData.currentSlot, new Integer(0));

        LevelData.currentSlot = ss;
        LevelData.tempP = tp;
        LevelData.sharedRecord = sub;
    }

    /**
     * For each set item in the slot's reserveD list, copies the slot's reserveA value into
     * reserveE under that item's key. The value is read by currentSlot, not by item, so every item
     * gets the same number.
     */
    private static void copyAToE(int idx) {
        int ss = LevelData.currentSlot;
        int tp = LevelData.tempP;
        app.data.IntList sub = LevelData.sharedRecord;
        LevelData.currentSlot = idx;

        int savedTP = LevelData.tempP;
        ItemList ml = (ItemList) LevelData.reserveD.get(LevelData.currentSlot);
        ml.begin();
        for (int i = 0; i < ml.size(); i++) {
            if (ml.isSet(i)) {
                LevelData.tempP = ml.get(i);
                LevelData.reserveE.put(LevelData.tempP, new Integer(((Integer) LevelData.reserveA.get(LevelData.currentSlot)).intValue()));
            }
        }
        ml.end();
        LevelData.tempP = savedTP;

        LevelData.currentSlot = ss;
        LevelData.tempP = tp;
        LevelData.sharedRecord = sub;
    }

    /**
     * Sets reserveE to 2880 for every member of group 25 and notifies code 8 for each one whose
     * value changed. The helpers for groups 35, 27, 28, 29 and 30 below repeat this and differ
     * only in the group index.
     */
    private static void clearGroup25(int idx) {
        int ss = LevelData.currentSlot;
        int tp = LevelData.tempP;
        app.data.IntList sub = LevelData.sharedRecord;
        LevelData.currentSlot = idx;
        app.data.IntList eg = ActiveRegistry.groups[25];
        ActiveRegistry.depths[25]++;
        for (int i = 0; i < eg.size; i++) {
            if (eg.values[i] != -1) {
                LevelData.tempP = eg.values[i];
                int prev = (Integer) LevelData.reserveE.get(LevelData.tempP);
                LevelData.reserveE.put(LevelData.tempP, new Integer(2880));
                if (prev != 2880) {
                    Engine.session.notifyChange(8, eg.values[i]);
                }
            }
        }
        ActiveRegistry.depths[25]--;
        if (ActiveRegistry.depths[25] < 0) {
            ActiveRegistry.depths[25] = 0;
        }

        LevelData.currentSlot = ss;
        LevelData.tempP = tp;
        LevelData.sharedRecord = sub;
    }

    private static void clearGroup35(int idx) {
        int ss = LevelData.currentSlot;
        int tp = LevelData.tempP;
        app.data.IntList sub = LevelData.sharedRecord;
        LevelData.currentSlot = idx;
        app.data.IntList eg = ActiveRegistry.groups[35];
        ActiveRegistry.depths[35]++;
        for (int i = 0; i < eg.size; i++) {
            if (eg.values[i] != -1) {
                LevelData.tempP = eg.values[i];
                int prev = (Integer) LevelData.reserveE.get(LevelData.tempP);
                LevelData.reserveE.put(LevelData.tempP, new Integer(2880));
                if (prev != 2880) {
                    Engine.session.notifyChange(8, eg.values[i]);
                }
            }
        }
        ActiveRegistry.depths[35]--;
        if (ActiveRegistry.depths[35] < 0) {
            ActiveRegistry.depths[35] = 0;
        }

        LevelData.currentSlot = ss;
        LevelData.tempP = tp;
        LevelData.sharedRecord = sub;
    }

    private static void clearGroup27(int idx) {
        int ss = LevelData.currentSlot;
        int tp = LevelData.tempP;
        app.data.IntList sub = LevelData.sharedRecord;
        LevelData.currentSlot = idx;
        app.data.IntList eg = ActiveRegistry.groups[27];
        ActiveRegistry.depths[27]++;
        for (int i = 0; i < eg.size; i++) {
            if (eg.values[i] != -1) {
                LevelData.tempP = eg.values[i];
                int prev = (Integer) LevelData.reserveE.get(LevelData.tempP);
                LevelData.reserveE.put(LevelData.tempP, new Integer(2880));
                if (prev != 2880) {
                    Engine.session.notifyChange(8, eg.values[i]);
                }
            }
        }
        ActiveRegistry.depths[27]--;
        if (ActiveRegistry.depths[27] < 0) {
            ActiveRegistry.depths[27] = 0;
        }

        LevelData.currentSlot = ss;
        LevelData.tempP = tp;
        LevelData.sharedRecord = sub;
    }

    private static void clearGroup28(int idx) {
        int ss = LevelData.currentSlot;
        int tp = LevelData.tempP;
        app.data.IntList sub = LevelData.sharedRecord;
        LevelData.currentSlot = idx;
        app.data.IntList eg = ActiveRegistry.groups[28];
        ActiveRegistry.depths[28]++;
        for (int i = 0; i < eg.size; i++) {
            if (eg.values[i] != -1) {
                LevelData.tempP = eg.values[i];
                int prev = (Integer) LevelData.reserveE.get(LevelData.tempP);
                LevelData.reserveE.put(LevelData.tempP, new Integer(2880));
                if (prev != 2880) {
                    Engine.session.notifyChange(8, eg.values[i]);
                }
            }
        }
        ActiveRegistry.depths[28]--;
        if (ActiveRegistry.depths[28] < 0) {
            ActiveRegistry.depths[28] = 0;
        }

        LevelData.currentSlot = ss;
        LevelData.tempP = tp;
        LevelData.sharedRecord = sub;
    }

    private static void clearGroup29(int idx) {
        int ss = LevelData.currentSlot;
        int tp = LevelData.tempP;
        app.data.IntList sub = LevelData.sharedRecord;
        LevelData.currentSlot = idx;
        app.data.IntList eg = ActiveRegistry.groups[29];
        ActiveRegistry.depths[29]++;
        for (int i = 0; i < eg.size; i++) {
            if (eg.values[i] != -1) {
                LevelData.tempP = eg.values[i];
                int prev = (Integer) LevelData.reserveE.get(LevelData.tempP);
                LevelData.reserveE.put(LevelData.tempP, new Integer(2880));
                if (prev != 2880) {
                    Engine.session.notifyChange(8, eg.values[i]);
                }
            }
        }
        ActiveRegistry.depths[29]--;
        if (ActiveRegistry.depths[29] < 0) {
            ActiveRegistry.depths[29] = 0;
        }

        LevelData.currentSlot = ss;
        LevelData.tempP = tp;
        LevelData.sharedRecord = sub;
    }

    private static void clearGroup30(int idx) {
        int ss = LevelData.currentSlot;
        int tp = LevelData.tempP;
        app.data.IntList sub = LevelData.sharedRecord;
        LevelData.currentSlot = idx;
        app.data.IntList eg = ActiveRegistry.groups[30];
        ActiveRegistry.depths[30]++;
        for (int i = 0; i < eg.size; i++) {
            if (eg.values[i] != -1) {
                LevelData.tempP = eg.values[i];
                int prev = (Integer) LevelData.reserveE.get(LevelData.tempP);
                LevelData.reserveE.put(LevelData.tempP, new Integer(2880));
                if (prev != 2880) {
                    Engine.session.notifyChange(8, eg.values[i]);
                }
            }
        }
        ActiveRegistry.depths[30]--;
        if (ActiveRegistry.depths[30] < 0) {
            ActiveRegistry.depths[30] = 0;
        }

        LevelData.currentSlot = ss;
        LevelData.tempP = tp;
        LevelData.sharedRecord = sub;
    }

    /**
     * Writes globalValues[7] into text field 0 of every group-58 element, widened to long for
     * Numbers.format.
     */
    private static void writeG7Text(int idx) {
        ActiveRegistry d = Engine.session.display;
        int ss = LevelData.currentSlot;
        int tp = LevelData.tempP;
        app.data.IntList sub = LevelData.sharedRecord;
        LevelData.currentSlot = idx;
        app.data.IntList txt = ActiveRegistry.groups[58];
        ActiveRegistry.depths[58]++;
        for (int i = 0; i < txt.size; i++) {
            if (txt.values[i] != -1) {
                LevelData.tempP = txt.values[i];
                d.element(LevelData.tempP).setText(0, Integer.toString(Numbers.format((long) LevelData.globalValues[7])));
            }
        }
        ActiveRegistry.depths[58]--;
        if (ActiveRegistry.depths[58] < 0) {
            ActiveRegistry.depths[58] = 0;
        }

        LevelData.currentSlot = ss;
        LevelData.tempP = tp;
        LevelData.sharedRecord = sub;
    }

    /**
     * Marks the slot's reserveB and every group-57 member's reserveD with 2880, then runs one
     * group's handler chosen by the slot's reserveE. The value 2880 times k selects group 58 plus
     * k, for k from 1 to 8; for example, 14400, which is 5 times 2880, selects group 63. Any other
     * value runs nothing.
     */
    private static void dispatchByState2(int idx) {
        int ss = LevelData.currentSlot;
        int tp = LevelData.tempP;
        app.data.IntList sub = LevelData.sharedRecord;
        LevelData.currentSlot = idx;
        LevelData.reserveB.put(LevelData.currentSlot, new Integer(2880));
        app.data.IntList cmg7 = ActiveRegistry.groups[57];
        ActiveRegistry.depths[57]++;
        for (int i = 0; i < cmg7.size; i++) {
            if (cmg7.values[i] != -1) {
                LevelData.tempP = cmg7.values[i];
                LevelData.reserveD.put(LevelData.tempP, new Integer(2880));
            }
        }
        ActiveRegistry.depths[57]--;
        if (ActiveRegistry.depths[57] < 0) {
            ActiveRegistry.depths[57] = 0;
        }

        // The int from reserveE is widened to long for each comparison, so only exact matches
        // select a branch. The map is read again for every else-if.
        if (((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue() == 2880L) {
            app.data.IntList cm = ActiveRegistry.groups[59];
            ActiveRegistry.depths[59]++;
            for (int i = 0; i < cm.size; i++) {
                if (cm.values[i] != -1) {
                    LevelData.tempP = cm.values[i];
                    updateLabels(LevelData.tempP);
                }
            }
            ActiveRegistry.depths[59]--;
            if (ActiveRegistry.depths[59] < 0) {
                ActiveRegistry.depths[59] = 0;
            }
        } else if (((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue() == 5760L) {
            app.data.IntList cm = ActiveRegistry.groups[60];
            ActiveRegistry.depths[60]++;
            for (int i = 0; i < cm.size; i++) {
                if (cm.values[i] != -1) {
                    LevelData.tempP = cm.values[i];
                    showCountdown(LevelData.tempP);
                }
            }
            ActiveRegistry.depths[60]--;
            if (ActiveRegistry.depths[60] < 0) {
                ActiveRegistry.depths[60] = 0;
            }
        } else if (((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue() == 8640L) {
            app.data.IntList cm = ActiveRegistry.groups[61];
            ActiveRegistry.depths[61]++;
            for (int i = 0; i < cm.size; i++) {
                if (cm.values[i] != -1) {
                    LevelData.tempP = cm.values[i];
                    showExpiry(LevelData.tempP);
                }
            }
            ActiveRegistry.depths[61]--;
            if (ActiveRegistry.depths[61] < 0) {
                ActiveRegistry.depths[61] = 0;
            }
        } else if (((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue() == 11520L) {
            app.data.IntList cm = ActiveRegistry.groups[62];
            ActiveRegistry.depths[62]++;
            for (int i = 0; i < cm.size; i++) {
                if (cm.values[i] != -1) {
                    LevelData.tempP = cm.values[i];
                    refreshSlotLabels(LevelData.tempP);
                }
            }
            ActiveRegistry.depths[62]--;
            if (ActiveRegistry.depths[62] < 0) {
                ActiveRegistry.depths[62] = 0;
            }
        } else if (((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue() == 14400L) {
            app.data.IntList cm = ActiveRegistry.groups[63];
            ActiveRegistry.depths[63]++;
            for (int i = 0; i < cm.size; i++) {
                if (cm.values[i] != -1) {
                    LevelData.tempP = cm.values[i];
                    refreshStatusLabels(LevelData.tempP);
                }
            }
            ActiveRegistry.depths[63]--;
            if (ActiveRegistry.depths[63] < 0) {
                ActiveRegistry.depths[63] = 0;
            }
        } else if (((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue() == 17280L) {
            app.data.IntList cm = ActiveRegistry.groups[64];
            ActiveRegistry.depths[64]++;
            for (int i = 0; i < cm.size; i++) {
                if (cm.values[i] != -1) {
                    LevelData.tempP = cm.values[i];
                    updateWeekText(LevelData.tempP);
                }
            }
            ActiveRegistry.depths[64]--;
            if (ActiveRegistry.depths[64] < 0) {
                ActiveRegistry.depths[64] = 0;
            }
        } else if (((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue() == 20160L) {
            app.data.IntList cm = ActiveRegistry.groups[65];
            ActiveRegistry.depths[65]++;
            for (int i = 0; i < cm.size; i++) {
                if (cm.values[i] != -1) {
                    LevelData.tempP = cm.values[i];
                    updateStatusIcons(LevelData.tempP);
                }
            }
            ActiveRegistry.depths[65]--;
            if (ActiveRegistry.depths[65] < 0) {
                ActiveRegistry.depths[65] = 0;
            }
        } else if (((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue() == 23040L) {
            app.data.IntList cm = ActiveRegistry.groups[66];
            ActiveRegistry.depths[66]++;
            for (int i = 0; i < cm.size; i++) {
                if (cm.values[i] != -1) {
                    LevelData.tempP = cm.values[i];
                    updateTimerText(LevelData.tempP);
                }
            }
            ActiveRegistry.depths[66]--;
            if (ActiveRegistry.depths[66] < 0) {
                ActiveRegistry.depths[66] = 0;
            }
        }

        LevelData.currentSlot = ss;
        LevelData.tempP = tp;
        LevelData.sharedRecord = sub;
    }

    /**
     * Uses the same reserveE-to-group mapping as dispatchByState2, from 2880 for group 59 up to
     * 23040 for group 66, but calls a different handler per group. It also leaves reserveB and
     * reserveD untouched. A change to the mapping in one of the two methods has to be made in the
     * other.
     */
    private static void dispatchByStateReverse(int idx) {
        int ss = LevelData.currentSlot;
        int tp = LevelData.tempP;
        app.data.IntList sub = LevelData.sharedRecord;
        LevelData.currentSlot = idx;

        if (((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue() == 2880L) {
            app.data.IntList cm = ActiveRegistry.groups[59];
            ActiveRegistry.depths[59]++;
            for (int i = 0; i < cm.size; i++) {
                if (cm.values[i] != -1) {
                    LevelData.tempP = cm.values[i];
                    advanceStage(LevelData.tempP);
                }
            }
            ActiveRegistry.depths[59]--;
            if (ActiveRegistry.depths[59] < 0) {
                ActiveRegistry.depths[59] = 0;
            }
        } else if (((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue() == 5760L) {
            app.data.IntList cm = ActiveRegistry.groups[60];
            ActiveRegistry.depths[60]++;
            for (int i = 0; i < cm.size; i++) {
                if (cm.values[i] != -1) {
                    LevelData.tempP = cm.values[i];
                    tickCountdown(LevelData.tempP);
                }
            }
            ActiveRegistry.depths[60]--;
            if (ActiveRegistry.depths[60] < 0) {
                ActiveRegistry.depths[60] = 0;
            }
        } else if (((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue() == 8640L) {
            app.data.IntList cm = ActiveRegistry.groups[61];
            ActiveRegistry.depths[61]++;
            for (int i = 0; i < cm.size; i++) {
                if (cm.values[i] != -1) {
                    LevelData.tempP = cm.values[i];
                    advanceSlot(LevelData.tempP);
                }
            }
            ActiveRegistry.depths[61]--;
            if (ActiveRegistry.depths[61] < 0) {
                ActiveRegistry.depths[61] = 0;
            }
        } else if (((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue() == 11520L) {
            app.data.IntList cm = ActiveRegistry.groups[62];
            ActiveRegistry.depths[62]++;
            for (int i = 0; i < cm.size; i++) {
                if (cm.values[i] != -1) {
                    LevelData.tempP = cm.values[i];
                    startSlotPhase(LevelData.tempP);
                }
            }
            ActiveRegistry.depths[62]--;
            if (ActiveRegistry.depths[62] < 0) {
                ActiveRegistry.depths[62] = 0;
            }
        } else if (((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue() == 14400L) {
            app.data.IntList cm = ActiveRegistry.groups[63];
            ActiveRegistry.depths[63]++;
            for (int i = 0; i < cm.size; i++) {
                if (cm.values[i] != -1) {
                    LevelData.tempP = cm.values[i];
                    applyStatusPhase(LevelData.tempP);
                }
            }
            ActiveRegistry.depths[63]--;
            if (ActiveRegistry.depths[63] < 0) {
                ActiveRegistry.depths[63] = 0;
            }
        } else if (((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue() == 17280L) {
            app.data.IntList cm = ActiveRegistry.groups[64];
            ActiveRegistry.depths[64]++;
            for (int i = 0; i < cm.size; i++) {
                if (cm.values[i] != -1) {
                    LevelData.tempP = cm.values[i];
                    consumeWeeklyQuota(LevelData.tempP);
                }
            }
            ActiveRegistry.depths[64]--;
            if (ActiveRegistry.depths[64] < 0) {
                ActiveRegistry.depths[64] = 0;
            }
        } else if (((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue() == 20160L) {
            app.data.IntList cm = ActiveRegistry.groups[65];
            ActiveRegistry.depths[65]++;
            for (int i = 0; i < cm.size; i++) {
                if (cm.values[i] != -1) {
                    LevelData.tempP = cm.values[i];
                    updateProgress(LevelData.tempP);
                }
            }
            ActiveRegistry.depths[65]--;
            if (ActiveRegistry.depths[65] < 0) {
                ActiveRegistry.depths[65] = 0;
            }
        } else if (((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue() == 23040L) {
            app.data.IntList cm = ActiveRegistry.groups[66];
            ActiveRegistry.depths[66]++;
            for (int i = 0; i < cm.size; i++) {
                if (cm.values[i] != -1) {
                    LevelData.tempP = cm.values[i];
                    consumeDailyQuota(LevelData.tempP);
                }
            }
            ActiveRegistry.depths[66]--;
            if (ActiveRegistry.depths[66] < 0) {
                ActiveRegistry.depths[66] = 0;
            }
        }

        LevelData.currentSlot = ss;
        LevelData.tempP = tp;
        LevelData.sharedRecord = sub;
    }

    /**
     * Copies the slot's reserveD and reserveE into bufferSixteen and bufferFifteen under each
     * group-17 member's key. Every member receives the same pair, because both values are read by
     * currentSlot, not by member.
     */
    private static void copyDataGroup17(int idx) {
        int ss = LevelData.currentSlot;
        int tp = LevelData.tempP;
        app.data.IntList sub = LevelData.sharedRecord;
        LevelData.currentSlot = idx;
        app.data.IntList cmd = ActiveRegistry.groups[17];
        ActiveRegistry.depths[17]++;
        for (int i = 0; i < cmd.size; i++) {
            if (cmd.values[i] != -1) {
                LevelData.tempP = cmd.values[i];
                LevelData.bufferSixteen.put(LevelData.tempP, new Integer(((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue()));
                LevelData.bufferFifteen.put(LevelData.tempP, new Integer(((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue()));
            }
        }
        ActiveRegistry.depths[17]--;
        if (ActiveRegistry.depths[17] < 0) {
            ActiveRegistry.depths[17] = 0;
        }

        LevelData.currentSlot = ss;
        LevelData.tempP = tp;
        LevelData.sharedRecord = sub;
    }

    /**
     * Chooses the handler for all group-23 members from the slot's reserveD. With -2880 it calls
     * drawCounters and with 2880 it calls markReady, both given the slot's reserveE; with 0 it
     * calls refreshEntryValues. Any other value does nothing.
     */
    private static void dispatchByValue(int idx) {
        int ss = LevelData.currentSlot;
        int tp = LevelData.tempP;
        app.data.IntList sub = LevelData.sharedRecord;
        LevelData.currentSlot = idx;

        if (((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue() == -2880L) {
            app.data.IntList btns = ActiveRegistry.groups[23];
            ActiveRegistry.depths[23]++;
            for (int i = 0; i < btns.size; i++) {
                if (btns.values[i] != -1) {
                    LevelData.tempP = btns.values[i];
                    drawCounters(LevelData.tempP, ((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue());
                }
            }
            ActiveRegistry.depths[23]--;
            if (ActiveRegistry.depths[23] < 0) {
                ActiveRegistry.depths[23] = 0;
            }
        } else if (((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue() == 0L) {
            app.data.IntList btns = ActiveRegistry.groups[23];
            ActiveRegistry.depths[23]++;
            for (int i = 0; i < btns.size; i++) {
                if (btns.values[i] != -1) {
                    LevelData.tempP = btns.values[i];
                    refreshEntryValues(LevelData.tempP);
                }
            }
            ActiveRegistry.depths[23]--;
            if (ActiveRegistry.depths[23] < 0) {
                ActiveRegistry.depths[23] = 0;
            }
        } else if (((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue() == 2880L) {
            app.data.IntList btns = ActiveRegistry.groups[23];
            ActiveRegistry.depths[23]++;
            for (int i = 0; i < btns.size; i++) {
                if (btns.values[i] != -1) {
                    LevelData.tempP = btns.values[i];
                    markReady(LevelData.tempP, ((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue());
                }
            }
            ActiveRegistry.depths[23]--;
            if (ActiveRegistry.depths[23] < 0) {
                ActiveRegistry.depths[23] = 0;
            }
        }

        LevelData.currentSlot = ss;
        LevelData.tempP = tp;
        LevelData.sharedRecord = sub;
    }

}
