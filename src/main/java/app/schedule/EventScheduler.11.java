package app.schedule;

import app.data.IntList;
import app.data.ItemList;
import app.data.LevelData;
import app.data.Numbers;
import app.data.Renderer;
import platforms.text.Strings;

/**
 * Static handlers that update per-slot counters in LevelData and notify the registered groups.
 */
public final class EventScheduler {
    private ActiveRegistry registry;
    private Engine context;



    /**
     * Adds the difference of both times to the slot's counters and notifies the registered groups.
     */
    public static final void advanceClock(int slot, long elapsedTime, long duration) {
        // Save global state; it is restored before returning
        int savedSlot = LevelData.currentSlot;
        int savedTempP = LevelData.tempP;
        IntList savedSharedRecord = LevelData.sharedRecord;
        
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
                        IntList dispatchList = ActiveRegistry.slots[17];
                        ActiveRegistry.depths[17]++;
                        for (int i = 0; i < dispatchList.size; i++)
                            if (dispatchList.values[i] != -1) {
                                LevelData.tempP = dispatchList.values[i];

                                
                                refresh(LevelData.tempP);
                            }
                        ActiveRegistry.depths[17]--;
                        // After a dispatch the depth never stays below zero.
                        if (ActiveRegistry.depths[17] < 0) ActiveRegistry.depths[17] = 0;
                        dispatchList = ActiveRegistry.slots[19];
                        ActiveRegistry.depths[19]++;
                        for (int j = 0; j < dispatchList.size; j++)
                            if (dispatchList.values[j] != -1) {
                                LevelData.tempP = dispatchList.values[j];

                                
                                clearGroup35(LevelData.tempP);
                            }
                        ActiveRegistry.depths[19]--;
                        if (ActiveRegistry.depths[19] < 0) ActiveRegistry.depths[19] = 0;
                    }
                    // This dispatch runs on every raise of reserveA, after the clamp or the 14400
                    // dispatch, so group 19 always ends with setCounter holding the final reserveA
                    // value. Example: a bufferTwentyFive of 11520 and a reserveA of 8640 give
                    // 14400. Group 19 is then first passed through clearGroup35 and afterwards set
                    // to 14400.
                    IntList dispatchList = ActiveRegistry.slots[19];
                    ActiveRegistry.depths[19]++;
                    for (int k = 0; k < dispatchList.size; k++)
                        if (dispatchList.values[k] != -1) {
                            LevelData.tempP = dispatchList.values[k];

                            
                            setCounter(LevelData.tempP, ((Integer) LevelData.reserveA.get(LevelData.currentSlot)).intValue());
                        }
                    ActiveRegistry.depths[19]--;
                    if (ActiveRegistry.depths[19] < 0) ActiveRegistry.depths[19] = 0;
                }
            } else {
                IntList dispatchList = ActiveRegistry.slots[22];
                ActiveRegistry.depths[22]++;
                for (int l = 0; l < dispatchList.size; l++)
                    if (dispatchList.values[l] != -1) {
                        LevelData.tempP = dispatchList.values[l];

                        
                        LevelData.bufferThirteen.put(LevelData.tempP, new Integer(0));
                    }
                ActiveRegistry.depths[22]--;
                if (ActiveRegistry.depths[22] < 0) ActiveRegistry.depths[22] = 0;
                updateYieldTotal(LevelData.currentSlot);
            }
        } else
            updateYieldTotal(LevelData.currentSlot);
        // Restore global state
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTempP;
        // sharedRecord is restored even though this method never assigns it, so the caller gets
        // its own value back whatever the called handlers leave there. tempP, overwritten by every
        // dispatch loop, is restored the same way.
        LevelData.sharedRecord = savedSharedRecord;
    }

    /**
     * Moves the slot's entity to the offset position and shows the converted value in its first label.
     */
    private static void applyEffects(int slot, long duration1, long duration2, long elapsedTime) {
        ActiveRegistry session = Engine.current.sessionRegistry;
        int savedSlot = LevelData.currentSlot;
        int savedTempP = LevelData.tempP;
        IntList savedSharedRecord = LevelData.sharedRecord;
        
        LevelData.currentSlot = slot;
        // The offsets are applied in long arithmetic before the int cast. Example: duration1
        // 300000 and duration2 10000 place the entity at (86880, 56080). mainAudio is not among
        // the restored globals, so it still holds this entity after return.
        Renderer.moveTo(LevelData.mainAudio = session.getEntity(LevelData.currentSlot), (int) (duration1 - 213120L), (int) (duration2 + 46080L));
        // Label 0 shows elapsedTime after Numbers.toInt, not the raw long.
        session.getLabels(LevelData.currentSlot).setText(0, Integer.toString(Numbers.toInt(elapsedTime)));
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTempP;
        LevelData.sharedRecord = savedSharedRecord;
    }

    /**
     * Passes the values on to every active member of the slot's first or second list,
     * depending on whether the first value is below 23040.
     */
    private static void applyRangeEffects(int slot, long duration1, long duration2, long elapsedTime, long sessionSeed) {
        int savedSlot = LevelData.currentSlot;
        int savedTempP = LevelData.tempP;
        IntList savedSharedRecord = LevelData.sharedRecord;
        
        LevelData.currentSlot = slot;
        // Values below 23040 go to the reserveD list unchanged. Larger values go to the reserveB
        // list shifted down by 23040, so 30000 becomes 6960. Only duration1 is shifted, and all
        // four values are narrowed to int.
        if (duration1 < 23040L) {
            int nestedTempP = LevelData.tempP;
            ItemList members = (ItemList) LevelData.reserveD.get(LevelData.currentSlot);
            members.beginIteration();
            for (int i = 0; i < members.size(); i++)
                if (members.isValid(i)) {
                    LevelData.tempP = members.get(i);

                    
                    assignSlotValues(LevelData.tempP, (int) (duration1), (int) (duration2), (int) (elapsedTime), (int) (sessionSeed));
                }
            members.endIteration();
            LevelData.tempP = nestedTempP;
        } else {
            int nestedTempP = LevelData.tempP;
            ItemList members = (ItemList) LevelData.reserveB.get(LevelData.currentSlot);
            members.beginIteration();
            for (int j = 0; j < members.size(); j++)
                if (members.isValid(j)) {
                    LevelData.tempP = members.get(j);

                    
                    assignSlotValues(LevelData.tempP, (int) (duration1 - 23040L), (int) (duration2), (int) (elapsedTime), (int) (sessionSeed));
                }
            members.endIteration();
            LevelData.tempP = nestedTempP;
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTempP;
        LevelData.sharedRecord = savedSharedRecord;
    }

    /**
     * Spends the slot's cost from persistentValues[7] when it is affordable and no timer runs,
     * then resets the timers and refreshes the labels.
     */
    private static void updateCounters(int slot) {
        int savedSlot = LevelData.currentSlot;
        int savedTempP = LevelData.tempP;
        IntList savedSharedRecord = LevelData.sharedRecord;
        
        LevelData.currentSlot = slot;
        // A purchase needs both a zero persistentValues[8] and a persistentValues[7] of at least
        // the slot's reserveD cost. refreshIcons shows state 18 under the same test, so change
        // both together.
        if (LevelData.persistentValues[8] == 0L) {
            if ((long) LevelData.persistentValues[7] >= ((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue()) {
                Renderer.playEffect(0, 63, 0, false);
                // Adding the negated cost leaves persistentValues[7] minus the cost, and the test
                // above keeps the result at zero or more. Example: 10000 with a cost of 3000
                // leaves 7000.
                LevelData.persistentValues[7] = (int) (0L - ((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue()) + LevelData.persistentValues[7];
                // While persistentValues[8] stays non-zero, later calls skip the purchase.
                LevelData.persistentValues[8] = 2880;
                resetTimers(LevelData.currentSlot);
                // persistentValues[12] is set only when it is zero, so a running value is not
                // restarted.
                if (LevelData.persistentValues[12] == 0L)
                    LevelData.persistentValues[12] = 2880;
            } else {
                // Timers are reset and labels refreshed on every path, including when nothing is
                // bought.
                resetTimers(LevelData.currentSlot);
            }
        } else resetTimers(LevelData.currentSlot);
        refreshEighthGroupLabels(LevelData.currentSlot);
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTempP;
        LevelData.sharedRecord = savedSharedRecord;
    }

    /**
     * Sets the state of group 115: 18 when the cost is affordable and no timer runs, else 19.
     */
    private static void refreshIcons(int slot) {
        ActiveRegistry session = Engine.current.sessionRegistry;
        int savedSlot = LevelData.currentSlot;
        int savedTempP = LevelData.tempP;
        IntList savedSharedRecord = LevelData.sharedRecord;
        
        LevelData.currentSlot = slot;
        // Mirrors the purchase test in updateCounters: the group 115 entities get state 18 only
        // when that purchase would succeed, and 19 otherwise.
        if (LevelData.persistentValues[8] == 0L) {
            if ((long) LevelData.persistentValues[7] >= ((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue()) {
                IntList list = ActiveRegistry.slots[115];
                ActiveRegistry.depths[115]++;
                for (int i = 0; i < list.size; i++)
                    if (list.values[i] != -1) {
                        LevelData.tempP = list.values[i];

                        
                        // Each entity is stored in mainAudio, and the last one visited stays there
                        // after return.
                        LevelData.mainAudio = session.getEntity(LevelData.tempP);

                        
                        Renderer.setState(session, LevelData.mainAudio, 18);
                    }
                ActiveRegistry.depths[115]--;
                if (ActiveRegistry.depths[115] < 0) ActiveRegistry.depths[115] = 0;
            } else {
                IntList list = ActiveRegistry.slots[115];
                ActiveRegistry.depths[115]++;
                for (int j = 0; j < list.size; j++)
                    if (list.values[j] != -1) {
                        LevelData.tempP = list.values[j];

                        
                        LevelData.mainAudio = session.getEntity(LevelData.tempP);
                        Renderer.setState(session, LevelData.mainAudio, 19);
                    }
                ActiveRegistry.depths[115]--;
                if (ActiveRegistry.depths[115] < 0) ActiveRegistry.depths[115] = 0;
            }
        } else {
            IntList list = ActiveRegistry.slots[115];
            ActiveRegistry.depths[115]++;
            for (int k = 0; k < list.size; k++)
                if (list.values[k] != -1) {
                    LevelData.tempP = list.values[k];

                    
                    LevelData.mainAudio = session.getEntity(LevelData.tempP);
                    Renderer.setState(session, LevelData.mainAudio, 19);
                }
            ActiveRegistry.depths[115]--;
            if (ActiveRegistry.depths[115] < 0) ActiveRegistry.depths[115] = 0;
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTempP;
        LevelData.sharedRecord = savedSharedRecord;
    }

    /**
     * Clears the value of every member of group 56 and refreshes group 68.
     */
    private static void resetTimers(int slot) {
        int savedSlot = LevelData.currentSlot;
        int savedTempP = LevelData.tempP;
        IntList savedSharedRecord = LevelData.sharedRecord;
        
        LevelData.currentSlot = slot;
        // Group 56 is zeroed in reserveB before group 68 is refreshed. resetSlot2 performs the
        // same steps, so keep the two alike.
        IntList list = ActiveRegistry.slots[56];
        ActiveRegistry.depths[56]++;
        for (int i = 0; i < list.size; i++)
            if (list.values[i] != -1) {
                LevelData.tempP = list.values[i];

                
                LevelData.reserveB.put(LevelData.tempP, new Integer(0));
            }
        ActiveRegistry.depths[56]--;
        if (ActiveRegistry.depths[56] < 0) ActiveRegistry.depths[56] = 0;
        list = ActiveRegistry.slots[68];
        ActiveRegistry.depths[68]++;
        for (int j = 0; j < list.size; j++)
            if (list.values[j] != -1) {
                LevelData.tempP = list.values[j];

                
                refreshDisplayAndResetOffsets(LevelData.tempP);
            }
        ActiveRegistry.depths[68]--;
        if (ActiveRegistry.depths[68] < 0) ActiveRegistry.depths[68] = 0;
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTempP;
        LevelData.sharedRecord = savedSharedRecord;
    }

    /**
     * Refreshes the labels of group 68 for the current value of defaultValues[7].
     */
    private static void updateStatusIcons(int slot) {
        ActiveRegistry session = Engine.current.sessionRegistry;
        int savedSlot = LevelData.currentSlot;
        int savedTempP = LevelData.tempP;
        IntList savedSharedRecord = LevelData.sharedRecord;
        
        LevelData.currentSlot = slot;
        IntList list = ActiveRegistry.slots[68];
        ActiveRegistry.depths[68]++;
        for (int i = 0; i < list.size; i++)
            if (list.values[i] != -1) {
                LevelData.tempP = list.values[i];

                
                // The labels below are written only after resetAllTimers and refreshIndicators
                // have run for this slot.
                resetAllTimers(LevelData.tempP);
            }
        ActiveRegistry.depths[68]--;
        if (ActiveRegistry.depths[68] < 0) ActiveRegistry.depths[68] = 0;
        refreshIndicators(LevelData.currentSlot);
        list = ActiveRegistry.slots[68];
        ActiveRegistry.depths[68]++;
        for (int j = 0; j < list.size; j++)
            if (list.values[j] != -1) {
                LevelData.tempP = list.values[j];

                
                session.getLabels(LevelData.tempP).setText(2, Strings.labels[60]);
            }
        ActiveRegistry.depths[68]--;
        if (ActiveRegistry.depths[68] < 0) ActiveRegistry.depths[68] = 0;
        // Stages are tested in the order 2880, bufferTwentyFive, bufferTwentyFour,
        // bufferTwentyThree. If a buffer holds the same value as an earlier stage, the earlier
        // branch wins. When none matches, only label 2 is updated.
        if (LevelData.defaultValues[7] == 2880L) {
            list = ActiveRegistry.slots[68];
            ActiveRegistry.depths[68]++;
            for (int k = 0; k < list.size; k++)
                if (list.values[k] != -1) {
                    LevelData.tempP = list.values[k];

                    
                    session.getLabels(LevelData.tempP).setText(0, Strings.labels[61]);
                    // Label 1 shows the cost of the next stage: reserveD from stage 2880, reserveC
                    // from bufferTwentyFive and reserveB from bufferTwentyFour.
                    session.getLabels(LevelData.tempP).setText(1, Integer.toString(Numbers.toInt((long) ((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue())));
                }
            ActiveRegistry.depths[68]--;
            if (ActiveRegistry.depths[68] < 0) ActiveRegistry.depths[68] = 0;
        } else if ((long) LevelData.defaultValues[7] == ((Integer) LevelData.bufferTwentyFive.get(LevelData.currentSlot)).intValue()) {
            list = ActiveRegistry.slots[68];
            ActiveRegistry.depths[68]++;
            for (int l = 0; l < list.size; l++)
                if (list.values[l] != -1) {
                    LevelData.tempP = list.values[l];

                    
                    session.getLabels(LevelData.tempP).setText(0, Strings.labels[62]);
                    session.getLabels(LevelData.tempP).setText(1, Integer.toString(Numbers.toInt((long) ((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue())));
                }
            ActiveRegistry.depths[68]--;
            if (ActiveRegistry.depths[68] < 0) ActiveRegistry.depths[68] = 0;
        } else if ((long) LevelData.defaultValues[7] == ((Integer) LevelData.bufferTwentyFour.get(LevelData.currentSlot)).intValue()) {
            list = ActiveRegistry.slots[68];
            ActiveRegistry.depths[68]++;
            for (int i1 = 0; i1 < list.size; i1++)
                if (list.values[i1] != -1) {
                    LevelData.tempP = list.values[i1];

                    
                    session.getLabels(LevelData.tempP).setText(0, Strings.labels[63]);
                    session.getLabels(LevelData.tempP).setText(1, Integer.toString(Numbers.toInt((long) ((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue())));
                }
            ActiveRegistry.depths[68]--;
            if (ActiveRegistry.depths[68] < 0) ActiveRegistry.depths[68] = 0;
        } else if ((long) LevelData.defaultValues[7] == ((Integer) LevelData.bufferTwentyThree.get(LevelData.currentSlot)).intValue()) {
            list = ActiveRegistry.slots[68];
            ActiveRegistry.depths[68]++;
            for (int j1 = 0; j1 < list.size; j1++)
                if (list.values[j1] != -1) {
                    LevelData.tempP = list.values[j1];

                    
                    // The last stage reuses labels[63] but shows labels[32] in place of a cost,
                    // since updateProgress has no step beyond it.
                    session.getLabels(LevelData.tempP).setText(0, Strings.labels[63]);
                    session.getLabels(LevelData.tempP).setText(1, Strings.labels[32]);
                }
            ActiveRegistry.depths[68]--;
            if (ActiveRegistry.depths[68] < 0) ActiveRegistry.depths[68] = 0;
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTempP;
        LevelData.sharedRecord = savedSharedRecord;
    }

    /**
     * Advances defaultValues[7] to the next stage when its cost is affordable,
     * then resets the timers and refreshes the labels.
     */
    private static void updateProgress(int slot) {
        int savedSlot = LevelData.currentSlot;
        int savedTempP = LevelData.tempP;
        IntList savedSharedRecord = LevelData.sharedRecord;
        
        LevelData.currentSlot = slot;
        // Advancing is possible only while defaultValues[8] is 2880 or 5760. Each successful step
        // sets it to 5760, so later steps stay possible.
        if (LevelData.defaultValues[8] == 2880L || LevelData.defaultValues[8] == 5760L) {
            if (LevelData.defaultValues[7] == 2880L) {
                // Stage 2880 costs reserveD and leads to bufferTwentyFive, which costs reserveC
                // and leads to bufferTwentyFour. That stage costs reserveB and leads to
                // bufferTwentyThree, the last stage. Example: a persistentValues[7] of 5000 with a
                // reserveD cost of 3000 leaves 2000 and moves to bufferTwentyFive.
                if ((long) LevelData.persistentValues[7] < ((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue()) {
                    resetSlot2(LevelData.currentSlot);
                } else {
                    Renderer.playEffect(0, 65, 0, false);
                    // The cost is deducted before the stage changes, and the test above keeps
                    // persistentValues[7] at zero or more.
                    LevelData.persistentValues[7] = (int) (0L - ((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue()) + LevelData.persistentValues[7];
                    LevelData.defaultValues[7] = (Integer) LevelData.bufferTwentyFive.get(LevelData.currentSlot);
                    LevelData.defaultValues[8] = 5760;
                    resetSlot2(LevelData.currentSlot);
                }
            } else if ((long) LevelData.defaultValues[7] == ((Integer) LevelData.bufferTwentyFive.get(LevelData.currentSlot)).intValue()) {
                if ((long) LevelData.persistentValues[7] < ((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue()) {
                    resetSlot2(LevelData.currentSlot);
                } else {
                    Renderer.playEffect(0, 65, 0, false);
                    LevelData.persistentValues[7] = (int) (0L - ((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue()) + LevelData.persistentValues[7];
                    LevelData.defaultValues[7] = (Integer) LevelData.bufferTwentyFour.get(LevelData.currentSlot);
                    LevelData.defaultValues[8] = 5760;
                    resetSlot2(LevelData.currentSlot);
                }
            } else if ((long) LevelData.defaultValues[7] == ((Integer) LevelData.bufferTwentyFour.get(LevelData.currentSlot)).intValue()) {
                if ((long) LevelData.persistentValues[7] < ((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue()) {
                    resetSlot2(LevelData.currentSlot);
                } else {
                    Renderer.playEffect(0, 65, 0, false);
                    LevelData.persistentValues[7] = (int) (0L - ((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue()) + LevelData.persistentValues[7];
                    LevelData.defaultValues[7] = (Integer) LevelData.bufferTwentyThree.get(LevelData.currentSlot);
                    LevelData.defaultValues[8] = 5760;
                    resetSlot2(LevelData.currentSlot);
                }
            } else if ((long) LevelData.defaultValues[7] == ((Integer) LevelData.bufferTwentyThree.get(LevelData.currentSlot)).intValue())
                resetSlot2(LevelData.currentSlot);
        } else
            resetSlot2(LevelData.currentSlot);
        // Runs on every path. When defaultValues[8] is 2880 or 5760 but defaultValues[7] matches
        // no stage, resetSlot2 is skipped and only this refresh runs.
        refreshSeventhGroupLabels(LevelData.currentSlot);
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTempP;
        LevelData.sharedRecord = savedSharedRecord;
    }

    /**
     * Sets the state of group 115: 18 when the next stage is affordable, else 19.
     */
    private static void refreshIndicators(int slot) {
        ActiveRegistry session = Engine.current.sessionRegistry;
        int savedSlot = LevelData.currentSlot;
        int savedTempP = LevelData.tempP;
        IntList savedSharedRecord = LevelData.sharedRecord;
        
        LevelData.currentSlot = slot;
        // Mirrors the tests of updateProgress, so state 18 appears exactly when the next advance
        // would succeed; change both together. If defaultValues[7] matches no stage, the entities
        // keep their current state.
        if (LevelData.defaultValues[8] != 2880L && LevelData.defaultValues[8] != 5760L) {
            IntList list = ActiveRegistry.slots[115];
            ActiveRegistry.depths[115]++;
            for (int i = 0; i < list.size; i++)
                if (list.values[i] != -1) {
                    LevelData.tempP = list.values[i];

                    
                    LevelData.mainAudio = session.getEntity(LevelData.tempP);
                    Renderer.setState(session, LevelData.mainAudio, 19);
                }
            ActiveRegistry.depths[115]--;
            if (ActiveRegistry.depths[115] < 0) ActiveRegistry.depths[115] = 0;
        } else if (LevelData.defaultValues[7] == 2880L) {
            if ((long) LevelData.persistentValues[7] >= ((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue()) {
                IntList list = ActiveRegistry.slots[115];
                ActiveRegistry.depths[115]++;
                for (int j = 0; j < list.size; j++)
                    if (list.values[j] != -1) {
                        LevelData.tempP = list.values[j];

                        
                        LevelData.mainAudio = session.getEntity(LevelData.tempP);

                        
                        Renderer.setState(session, LevelData.mainAudio, 18);
                    }
                ActiveRegistry.depths[115]--;
                if (ActiveRegistry.depths[115] < 0) ActiveRegistry.depths[115] = 0;
            } else {
                IntList list = ActiveRegistry.slots[115];
                ActiveRegistry.depths[115]++;
                for (int k = 0; k < list.size; k++)
                    if (list.values[k] != -1) {
                        LevelData.tempP = list.values[k];

                        
                        LevelData.mainAudio = session.getEntity(LevelData.tempP);
                        Renderer.setState(session, LevelData.mainAudio, 19);
                    }
                ActiveRegistry.depths[115]--;
                if (ActiveRegistry.depths[115] < 0) ActiveRegistry.depths[115] = 0;
            }
        } else if ((long) LevelData.defaultValues[7] == ((Integer) LevelData.bufferTwentyFive.get(LevelData.currentSlot)).intValue()) {
            if ((long) LevelData.persistentValues[7] >= ((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue()) {
                IntList list = ActiveRegistry.slots[115];
                ActiveRegistry.depths[115]++;
                for (int l = 0; l < list.size; l++)
                    if (list.values[l] != -1) {
                        LevelData.tempP = list.values[l];

                        
                        LevelData.mainAudio = session.getEntity(LevelData.tempP);

                        
                        Renderer.setState(session, LevelData.mainAudio, 18);
                    }
                ActiveRegistry.depths[115]--;
                if (ActiveRegistry.depths[115] < 0) ActiveRegistry.depths[115] = 0;
            } else {
                IntList list = ActiveRegistry.slots[115];
                ActiveRegistry.depths[115]++;
                for (int i1 = 0; i1 < list.size; i1++)
                    if (list.values[i1] != -1) {
                        LevelData.tempP = list.values[i1];

                        
                        LevelData.mainAudio = session.getEntity(LevelData.tempP);
                        Renderer.setState(session, LevelData.mainAudio, 19);
                    }
                ActiveRegistry.depths[115]--;
                if (ActiveRegistry.depths[115] < 0) ActiveRegistry.depths[115] = 0;
            }
        } else if ((long) LevelData.defaultValues[7] == ((Integer) LevelData.bufferTwentyFour.get(LevelData.currentSlot)).intValue()) {
            if ((long) LevelData.persistentValues[7] >= ((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue()) {
                IntList list = ActiveRegistry.slots[115];
                ActiveRegistry.depths[115]++;
                for (int j1 = 0; j1 < list.size; j1++)
                    if (list.values[j1] != -1) {
                        LevelData.tempP = list.values[j1];

                        
                        LevelData.mainAudio = session.getEntity(LevelData.tempP);

                        
                        Renderer.setState(session, LevelData.mainAudio, 18);
                    }
                ActiveRegistry.depths[115]--;
                if (ActiveRegistry.depths[115] < 0) ActiveRegistry.depths[115] = 0;
            } else {
                IntList list = ActiveRegistry.slots[115];
                ActiveRegistry.depths[115]++;
                for (int k1 = 0; k1 < list.size; k1++)
                    if (list.values[k1] != -1) {
                        LevelData.tempP = list.values[k1];

                        
                        LevelData.mainAudio = session.getEntity(LevelData.tempP);
                        Renderer.setState(session, LevelData.mainAudio, 19);
                    }
                ActiveRegistry.depths[115]--;
                if (ActiveRegistry.depths[115] < 0) ActiveRegistry.depths[115] = 0;
            }
        } else if ((long) LevelData.defaultValues[7] == ((Integer) LevelData.bufferTwentyThree.get(LevelData.currentSlot)).intValue()) {
            IntList list = ActiveRegistry.slots[115];
            ActiveRegistry.depths[115]++;
            for (int l1 = 0; l1 < list.size; l1++)
                if (list.values[l1] != -1) {
                    LevelData.tempP = list.values[l1];

                    
                    LevelData.mainAudio = session.getEntity(LevelData.tempP);
                    Renderer.setState(session, LevelData.mainAudio, 19);
                }
            ActiveRegistry.depths[115]--;
            if (ActiveRegistry.depths[115] < 0) ActiveRegistry.depths[115] = 0;
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTempP;
        LevelData.sharedRecord = savedSharedRecord;
    }

    /**
     * Clears the value of every member of group 56 and refreshes group 68.
     */
    private static void resetSlot2(int slot) {
        int savedSlot = LevelData.currentSlot;
        int savedTempP = LevelData.tempP;
        IntList savedSharedRecord = LevelData.sharedRecord;
        
        LevelData.currentSlot = slot;
        // Performs the same steps as resetTimers: group 56 is zeroed in reserveB, then group 68 is
        // refreshed. Keep both alike.
        IntList list = ActiveRegistry.slots[56];
        ActiveRegistry.depths[56]++;
        for (int j = 0; j < list.size; j++)
            if (list.values[j] != -1) {
                LevelData.tempP = list.values[j];

                
                LevelData.reserveB.put(LevelData.tempP, new Integer(0));
            }
        ActiveRegistry.depths[56]--;
        if (ActiveRegistry.depths[56] < 0) ActiveRegistry.depths[56] = 0;
        list = ActiveRegistry.slots[68];
        ActiveRegistry.depths[68]++;
        for (int k = 0; k < list.size; k++)
            if (list.values[k] != -1) {
                LevelData.tempP = list.values[k];

                
                refreshDisplayAndResetOffsets(LevelData.tempP);
            }
        ActiveRegistry.depths[68]--;
        if (ActiveRegistry.depths[68] < 0) ActiveRegistry.depths[68] = 0;
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTempP;
        LevelData.sharedRecord = savedSharedRecord;
    }

}
