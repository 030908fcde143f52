package app.schedule;

import app.data.IntList;
import app.data.LevelData;
import app.data.Numbers;
import app.data.Renderer;
import platforms.shared.Strings;

/**
 * Stage upgrade handlers for the current slot. Each handler saves the shared
 * slot context, works on the slot it is given and restores the context before
 * returning.
 */
public final class EventScheduler {

    private static void advanceSlot(int i) {
        SlotRegistry slots = Engine.Session.objects;
        // Handlers change currentSlot and tempP and call one another; for example, clearSlotState
        // rewrites tempP. Each one therefore keeps the caller's values here and writes them back
        // at the end. A return before that point would leave the caller on the wrong slot.
        int savedSlot = LevelData.currentSlot;
        int savedTarget = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = i;
        // Stage chain on persistentValues[1]. It is compared with 0xb40, then with tableZ, tableY,
        // tableX and tableW for this slot, and the first match wins. Stages cost reserveD, C, B
        // and A in that order, and each purchase moves the stage to the next table's value. With
        // no match, only the label refresh below runs.
        if (LevelData.persistentValues[1] == 0xb40) {
            // Widening to long does not change the comparison. The casts unbox, so each table and
            // reserve must hold an Integer for this slot.
            if (((long) LevelData.persistentValues[7]) >= ((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue()) {
                Renderer.play(0, 0x3d, 0x0, false);
                // Adding the negated cost is plain subtraction. With 500 held and a cost of 120,
                // persistentValues[7] becomes 380. The check above ensures the balance covers the
                // cost, so a non-negative cost never leaves it below zero.
                LevelData.persistentValues[7] = (int)(0x0 - ((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue()) + LevelData.persistentValues[7];
                // Only the purchase from the 0xb40 stage sets persistentValues[2]. Later stages
                // leave it alone.
                LevelData.persistentValues[2] = 0xb40;
                LevelData.persistentValues[1] = (Integer) LevelData.tableZ.get(LevelData.currentSlot);
                LevelData.mainAudio = slots.lookupAudio(LevelData.currentSlot);
                Renderer.trigger(slots, LevelData.mainAudio, 0xf);
                clearSlotState(LevelData.currentSlot);

                // This is set only while still zero, so a value from an earlier purchase is kept.
                if (LevelData.persistentValues[11] == 0x0)
                    LevelData.persistentValues[11] = 0xb40;
            } else
                clearSlotState(LevelData.currentSlot);
        } else if (((long) LevelData.persistentValues[1]) == ((Integer) LevelData.tableZ.get(LevelData.currentSlot)).intValue()) {
            if (((long) LevelData.persistentValues[7]) >= ((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue()) {
                Renderer.play(0, 0x3d, 0x0, false);
                LevelData.persistentValues[7] = (int)(0x0 - ((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue()) + LevelData.persistentValues[7];
                LevelData.persistentValues[1] = (Integer) LevelData.tableY.get(LevelData.currentSlot);
                LevelData.mainAudio = slots.lookupAudio(LevelData.currentSlot);
                Renderer.trigger(slots, LevelData.mainAudio, 0x14);
                clearSlotState(LevelData.currentSlot);
            } else
                clearSlotState(LevelData.currentSlot);
        } else if (((long) LevelData.persistentValues[1]) == ((Integer) LevelData.tableY.get(LevelData.currentSlot)).intValue()) {
            if (((long) LevelData.persistentValues[7]) >= ((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue()) {
                Renderer.play(0, 0x3d, 0x0, false);
                LevelData.persistentValues[7] = (int)(0x0 - ((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue()) + LevelData.persistentValues[7];
                LevelData.persistentValues[1] = (Integer) LevelData.tableX.get(LevelData.currentSlot);
                LevelData.mainAudio = slots.lookupAudio(LevelData.currentSlot);
                Renderer.trigger(slots, LevelData.mainAudio, 0x15);
                clearSlotState(LevelData.currentSlot);
            } else
                clearSlotState(LevelData.currentSlot);
        } else if (((long) LevelData.persistentValues[1]) == ((Integer) LevelData.tableX.get(LevelData.currentSlot)).intValue()) {
            if (((long) LevelData.persistentValues[7]) >= ((Integer) LevelData.reserveA.get(LevelData.currentSlot)).intValue()) {
                Renderer.play(0, 0x3d, 0x0, false);
                LevelData.persistentValues[7] = (int)(0x0 - ((Integer) LevelData.reserveA.get(LevelData.currentSlot)).intValue()) + LevelData.persistentValues[7];
                LevelData.persistentValues[1] = (Integer) LevelData.tableW.get(LevelData.currentSlot);
                LevelData.mainAudio = slots.lookupAudio(LevelData.currentSlot);
                Renderer.trigger(slots, LevelData.mainAudio, 0x15);
                clearSlotState(LevelData.currentSlot);
            }
        } else if (((long) LevelData.persistentValues[1]) == ((Integer) LevelData.tableW.get(LevelData.currentSlot)).intValue()) {
            // The last stage has no cost and no stage change. It only sends cue 0x15 and clears
            // slot state.
            LevelData.mainAudio = slots.lookupAudio(LevelData.currentSlot);
            Renderer.trigger(slots, LevelData.mainAudio, 0x15);
            clearSlotState(LevelData.currentSlot);
        }
        // This runs after every branch, including when nothing matched. It runs before the context
        // is restored, so it works on slot i.
        refreshSeventhGroupLabels(LevelData.currentSlot);
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTarget;
        LevelData.sharedRecord = savedRecord;
    }
    /**
     * This reports whether the next upgrade is affordable and changes no stage or balance. Every
     * audio target in list 115 gets cue 0x12 when persistentValues[7] covers the next cost and
     * 0x13 when it does not; at the tableW stage the cue is always 0x13. mainAudio is not
     * restored, so it is left as the last target's audio.
     */
    private static void notifySlotEvents(int i) {
        SlotRegistry slots = Engine.Session.objects;
        int savedSlot = LevelData.currentSlot;
        int savedTarget = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = i;
        if (LevelData.persistentValues[1] == 0xb40) {
            if (((long) LevelData.persistentValues[7]) >= ((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue()) {
                // Entries equal to -1 are skipped. The list's depth counter stays raised for the
                // length of the walk.
                IntList audioTargets = SlotRegistry.lists[115];
                SlotRegistry.depths[115]++;
                for (int index = 0; index < audioTargets.count; index++) {
                    if (audioTargets.items[index] != -1) {
                        LevelData.tempP = audioTargets.items[index];
                        LevelData.mainAudio = slots.lookupAudio(LevelData.tempP);
                        Renderer.trigger(slots, LevelData.mainAudio, 0x12);
                    }
                }
                // The clamp keeps the depth counter at zero or above.
                SlotRegistry.depths[115]--;
                if (SlotRegistry.depths[115] < 0)
                    SlotRegistry.depths[115] = 0;
            } else {
                IntList audioTargets = SlotRegistry.lists[115];
                SlotRegistry.depths[115]++;
                for (int index = 0; index < audioTargets.count; index++) {
                    if (audioTargets.items[index] != -1) {
                        LevelData.tempP = audioTargets.items[index];
                        LevelData.mainAudio = slots.lookupAudio(LevelData.tempP);
                        Renderer.trigger(slots, LevelData.mainAudio, 0x13);
                    }
                }
                SlotRegistry.depths[115]--;
                if (SlotRegistry.depths[115] < 0)
                    SlotRegistry.depths[115] = 0;
            }
        } else if (((long) LevelData.persistentValues[1]) == ((Integer) LevelData.tableZ.get(LevelData.currentSlot)).intValue()) {
            if (((long) LevelData.persistentValues[7]) >= ((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue()) {
                IntList audioTargets = SlotRegistry.lists[115];
                SlotRegistry.depths[115]++;
                for (int index = 0; index < audioTargets.count; index++) {
                    if (audioTargets.items[index] != -1) {
                        LevelData.tempP = audioTargets.items[index];
                        LevelData.mainAudio = slots.lookupAudio(LevelData.tempP);
                        Renderer.trigger(slots, LevelData.mainAudio, 0x12);
                    }
                }
                SlotRegistry.depths[115]--;
                if (SlotRegistry.depths[115] < 0)
                    SlotRegistry.depths[115] = 0;
            } else {
                IntList audioTargets = SlotRegistry.lists[115];
                SlotRegistry.depths[115]++;
                for (int index = 0; index < audioTargets.count; index++) {
                    if (audioTargets.items[index] != -1) {
                        LevelData.tempP = audioTargets.items[index];
                        LevelData.mainAudio = slots.lookupAudio(LevelData.tempP);
                        Renderer.trigger(slots, LevelData.mainAudio, 0x13);
                    }
                }
                SlotRegistry.depths[115]--;
                if (SlotRegistry.depths[115] < 0)
                    SlotRegistry.depths[115] = 0;
            }
        } else if (((long) LevelData.persistentValues[1]) == ((Integer) LevelData.tableY.get(LevelData.currentSlot)).intValue()) {
            if (((long) LevelData.persistentValues[7]) >= ((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue()) {
                IntList audioTargets = SlotRegistry.lists[115];
                SlotRegistry.depths[115]++;
                for (int index = 0; index < audioTargets.count; index++) {
                    if (audioTargets.items[index] != -1) {
                        LevelData.tempP = audioTargets.items[index];
                        LevelData.mainAudio = slots.lookupAudio(LevelData.tempP);
                        Renderer.trigger(slots, LevelData.mainAudio, 0x12);
                    }
                }
                SlotRegistry.depths[115]--;
                if (SlotRegistry.depths[115] < 0)
                    SlotRegistry.depths[115] = 0;
            } else {
                IntList audioTargets = SlotRegistry.lists[115];
                SlotRegistry.depths[115]++;
                for (int index = 0; index < audioTargets.count; index++) {
                    if (audioTargets.items[index] != -1) {
                        LevelData.tempP = audioTargets.items[index];
                        LevelData.mainAudio = slots.lookupAudio(LevelData.tempP);
                        Renderer.trigger(slots, LevelData.mainAudio, 0x13);
                    }
                }
                SlotRegistry.depths[115]--;
                if (SlotRegistry.depths[115] < 0)
                    SlotRegistry.depths[115] = 0;
            }
        } else if (((long) LevelData.persistentValues[1]) == ((Integer) LevelData.tableX.get(LevelData.currentSlot)).intValue()) {
            if (((long) LevelData.persistentValues[7]) >= ((Integer) LevelData.reserveA.get(LevelData.currentSlot)).intValue()) {
                IntList audioTargets = SlotRegistry.lists[115];
                SlotRegistry.depths[115]++;
                for (int index = 0; index < audioTargets.count; index++) {
                    if (audioTargets.items[index] != -1) {
                        LevelData.tempP = audioTargets.items[index];
                        LevelData.mainAudio = slots.lookupAudio(LevelData.tempP);
                        Renderer.trigger(slots, LevelData.mainAudio, 0x12);
                    }
                }
                SlotRegistry.depths[115]--;
                if (SlotRegistry.depths[115] < 0)
                    SlotRegistry.depths[115] = 0;
            } else {
                IntList audioTargets = SlotRegistry.lists[115];
                SlotRegistry.depths[115]++;
                for (int index = 0; index < audioTargets.count; index++) {
                    if (audioTargets.items[index] != -1) {
                        LevelData.tempP = audioTargets.items[index];
                        LevelData.mainAudio = slots.lookupAudio(LevelData.tempP);
                        Renderer.trigger(slots, LevelData.mainAudio, 0x13);
                    }
                }
                SlotRegistry.depths[115]--;
                if (SlotRegistry.depths[115] < 0)
                    SlotRegistry.depths[115] = 0;
            }
        } else if (((long) LevelData.persistentValues[1]) == ((Integer) LevelData.tableW.get(LevelData.currentSlot)).intValue()) {
            IntList audioTargets = SlotRegistry.lists[115];
            SlotRegistry.depths[115]++;
            for (int index = 0; index < audioTargets.count; index++) {
                if (audioTargets.items[index] != -1) {
                    LevelData.tempP = audioTargets.items[index];
                    LevelData.mainAudio = slots.lookupAudio(LevelData.tempP);
                    Renderer.trigger(slots, LevelData.mainAudio, 0x13);
                }
            }
            SlotRegistry.depths[115]--;
            if (SlotRegistry.depths[115] < 0)
                SlotRegistry.depths[115] = 0;
        }

        // This restores the caller's context. tempP was overwritten for each audio target in the
        // loops above.
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTarget;
        LevelData.sharedRecord = savedRecord;
    }
    /**
     * This zeroes reserveB for every list-56 target, then refreshes every list-68 target. Counters
     * are cleared first, so a refresh that reads reserveB sees zero.
     */
    private static void clearSlotState(int i) {
        int savedSlot = LevelData.currentSlot;
        int savedTarget = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = i;
        IntList counterTargets = SlotRegistry.lists[56];
        SlotRegistry.depths[56]++;
        for (int index = 0; index < counterTargets.count; index++) {
            if (counterTargets.items[index] != -1) {
                LevelData.tempP = counterTargets.items[index];
                // This is keyed by each target in list 56, not by the slot passed in. reserveB is
                // also read as the cost at the tableY stage, by advanceSlot, startSlotPhase and
                // the price label, so those entries read as zero afterwards.
                LevelData.reserveB.put(LevelData.tempP, Integer.valueOf(0x0));
            }
        }
        SlotRegistry.depths[56]--;
        if (SlotRegistry.depths[56] < 0)
            SlotRegistry.depths[56] = 0;
        IntList slotTargets = SlotRegistry.lists[68];
        SlotRegistry.depths[68]++;
        for (int index = 0; index < slotTargets.count; index++) {
            if (slotTargets.items[index] != -1) {
                LevelData.tempP = slotTargets.items[index];
                refreshDisplayAndResetOffsets(LevelData.tempP);
            }
        }
        SlotRegistry.depths[68]--;
        if (SlotRegistry.depths[68] < 0)
            SlotRegistry.depths[68] = 0;
        // This restores the caller's slot and target. tempP was overwritten inside both loops.
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTarget;
        LevelData.sharedRecord = savedRecord;
    }
    /**
     * Order matters here. Timers are reset first, then notifyPhaseEvents sends the affordability
     * cues. After that, label 2 gets its fixed text, and labels 0 and 1 get the name and price for
     * the stage in persistentValues[9].
     */
    private static void refreshSlotLabels(int i) {
        SlotRegistry slots = Engine.Session.objects;
        int savedSlot = LevelData.currentSlot;
        int savedTarget = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = i;
        IntList slotTargets = SlotRegistry.lists[68];
        SlotRegistry.depths[68]++;
        for (int index = 0; index < slotTargets.count; index++) {
            if (slotTargets.items[index] != -1) {
                LevelData.tempP = slotTargets.items[index];
                resetAllTimers(LevelData.tempP);
            }
        }
        SlotRegistry.depths[68]--;
        if (SlotRegistry.depths[68] < 0)
            SlotRegistry.depths[68] = 0;
        notifyPhaseEvents(LevelData.currentSlot);
        IntList labelTargets = SlotRegistry.lists[68];
        SlotRegistry.depths[68]++;
        for (int index = 0; index < labelTargets.count; index++) {
            if (labelTargets.items[index] != -1) {
                LevelData.tempP = labelTargets.items[index];
                slots.getView(LevelData.tempP).setText(2, Strings.texts[54]);
            }
        }
        SlotRegistry.depths[68]--;
        if (SlotRegistry.depths[68] < 0)
            SlotRegistry.depths[68] = 0;
        // The name and price labels follow the current stage in persistentValues[9]
        if (LevelData.persistentValues[9] == 0x0) {
            IntList priceTargets = SlotRegistry.lists[68];
            SlotRegistry.depths[68]++;
            for (int index = 0; index < priceTargets.count; index++) {
                if (priceTargets.items[index] != -1) {
                    LevelData.tempP = priceTargets.items[index];
                    slots.getView(LevelData.tempP).setText(0, Strings.texts[55]);
                    // The price shown is the cost of the next step: reserveD at stage 0, reserveC
                    // at tableZ and reserveB at tableY. Each is passed through Numbers.toDigits.
                    slots.getView(LevelData.tempP).setText(1, Integer.toString(Numbers.toDigits((long) ((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue())));
                }
            }
            SlotRegistry.depths[68]--;
            if (SlotRegistry.depths[68] < 0)
                SlotRegistry.depths[68] = 0;
        } else if (((long) LevelData.persistentValues[9]) == ((Integer) LevelData.tableZ.get(LevelData.currentSlot)).intValue()) {
            IntList priceTargets = SlotRegistry.lists[68];
            SlotRegistry.depths[68]++;
            for (int index = 0; index < priceTargets.count; index++) {
                if (priceTargets.items[index] != -1) {
                    LevelData.tempP = priceTargets.items[index];
                    slots.getView(LevelData.tempP).setText(0, Strings.texts[56]);
                    slots.getView(LevelData.tempP).setText(1, Integer.toString(Numbers.toDigits((long) ((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue())));
                }
            }
            SlotRegistry.depths[68]--;
            if (SlotRegistry.depths[68] < 0)
                SlotRegistry.depths[68] = 0;
        } else if (((long) LevelData.persistentValues[9]) == ((Integer) LevelData.tableY.get(LevelData.currentSlot)).intValue()) {
            IntList priceTargets = SlotRegistry.lists[68];
            SlotRegistry.depths[68]++;
            for (int index = 0; index < priceTargets.count; index++) {
                if (priceTargets.items[index] != -1) {
                    LevelData.tempP = priceTargets.items[index];
                    slots.getView(LevelData.tempP).setText(0, Strings.texts[57]);
                    slots.getView(LevelData.tempP).setText(1, Integer.toString(Numbers.toDigits((long) ((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue())));
                }
            }
            SlotRegistry.depths[68]--;
            if (SlotRegistry.depths[68] < 0)
                SlotRegistry.depths[68] = 0;
        } else if (((long) LevelData.persistentValues[9]) == ((Integer) LevelData.tableX.get(LevelData.currentSlot)).intValue()) {
            IntList priceTargets = SlotRegistry.lists[68];
            SlotRegistry.depths[68]++;
            for (int index = 0; index < priceTargets.count; index++) {
                if (priceTargets.items[index] != -1) {
                    LevelData.tempP = priceTargets.items[index];
                    slots.getView(LevelData.tempP).setText(0, Strings.texts[57]);
                    // startSlotPhase buys nothing beyond the tableX stage, so label 1 gets a fixed
                    // text instead of a price.
                    slots.getView(LevelData.tempP).setText(1, Strings.texts[32]);
                }
            }
            SlotRegistry.depths[68]--;
            if (SlotRegistry.depths[68] < 0)
                SlotRegistry.depths[68] = 0;
        }
        // This restores the caller's context. Both the loops and notifyPhaseEvents rewrite tempP.
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTarget;
        LevelData.sharedRecord = savedRecord;
    }
    /**
     * This is the second upgrade track, on persistentValues[9]. It runs 0 → tableZ at cost
     * reserveD, tableZ → tableY at reserveC, and tableY → tableX at reserveB. At tableX or any
     * unmatched value nothing is bought. resetSlot3 runs on every path, whether or not a purchase
     * happened, and sound 0x3e plays only on a purchase.
     */
    private static void startSlotPhase(int i) {
        int savedSlot = LevelData.currentSlot;
        int savedTarget = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = i;
        // The zero test comes first, so a tableZ value of 0 for this slot would be treated as
        // stage 0.
        if (LevelData.persistentValues[9] == 0x0) {
            if (((long) LevelData.persistentValues[7]) >= ((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue()) {
                Renderer.play(0, 0x3e, 0x0, false);
                LevelData.persistentValues[7] = (int)(0x0 - ((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue()) + LevelData.persistentValues[7];
                // notifyPhaseEvents tests this flag to choose the reserveD cost.
                LevelData.persistentValues[6] = 0xb40;
                LevelData.persistentValues[9] = (Integer) LevelData.tableZ.get(LevelData.currentSlot);
                resetSlot3(LevelData.currentSlot);

                // This is set only while still zero, so a value from an earlier purchase is kept.
                if (LevelData.persistentValues[13] == 0x0)
                    LevelData.persistentValues[13] = 0xb40;
            } else
                resetSlot3(LevelData.currentSlot);
        } else if (((long) LevelData.persistentValues[9]) == ((Integer) LevelData.tableZ.get(LevelData.currentSlot)).intValue()) {
            // This is the same test as elsewhere, written the other way round. A short balance
            // takes the reset-only path.
            if (((long) LevelData.persistentValues[7]) < ((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue())
                resetSlot3(LevelData.currentSlot);
            else {
                Renderer.play(0, 0x3e, 0x0, false);
                LevelData.persistentValues[7] = (int)(0x0 - ((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue()) + LevelData.persistentValues[7];
                LevelData.persistentValues[9] = (Integer) LevelData.tableY.get(LevelData.currentSlot);
                resetSlot3(LevelData.currentSlot);
            }
        } else if (((long) LevelData.persistentValues[9]) == ((Integer) LevelData.tableY.get(LevelData.currentSlot)).intValue()) {
            if (((long) LevelData.persistentValues[7]) < ((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue())
                resetSlot3(LevelData.currentSlot);
            else {
                Renderer.play(0, 0x3e, 0x0, false);
                LevelData.persistentValues[7] = (int)(0x0 - ((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue()) + LevelData.persistentValues[7];
                LevelData.persistentValues[9] = (Integer) LevelData.tableX.get(LevelData.currentSlot);
                resetSlot3(LevelData.currentSlot);
            }
        } else
            resetSlot3(LevelData.currentSlot);

        // This runs before the context is restored, so it works on slot i.
        refreshNinthGroupLabels(LevelData.currentSlot);
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTarget;
        LevelData.sharedRecord = savedRecord;
    }
    private static void notifyPhaseEvents(int i) {
        SlotRegistry slots = Engine.Session.objects;
        int savedSlot = LevelData.currentSlot;
        int savedTarget = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = i;
        // This first test reads persistentValues[6], not the stage in persistentValues[9].
        // startSlotPhase sets [6] to 0xb40 on the first purchase, so while it is still zero the
        // reserveD cost decides which cue plays. After that, the stage value in [9] decides.
        if (LevelData.persistentValues[6] == 0x0) {
            if (((long) LevelData.persistentValues[7]) >= ((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue()) {
                IntList audioTargets = SlotRegistry.lists[115];
                SlotRegistry.depths[115]++;
                for (int index = 0; index < audioTargets.count; index++) {
                    if (audioTargets.items[index] != -1) {
                        LevelData.tempP = audioTargets.items[index];
                        LevelData.mainAudio = slots.lookupAudio(LevelData.tempP);
                        Renderer.trigger(slots, LevelData.mainAudio, 0x12);
                    }
                }
                SlotRegistry.depths[115]--;
                if (SlotRegistry.depths[115] < 0)
                    SlotRegistry.depths[115] = 0;
            } else {
                IntList audioTargets = SlotRegistry.lists[115];
                SlotRegistry.depths[115]++;
                for (int index = 0; index < audioTargets.count; index++) {
                    if (audioTargets.items[index] != -1) {
                        LevelData.tempP = audioTargets.items[index];
                        LevelData.mainAudio = slots.lookupAudio(LevelData.tempP);
                        Renderer.trigger(slots, LevelData.mainAudio, 0x13);
                    }
                }
                SlotRegistry.depths[115]--;
                if (SlotRegistry.depths[115] < 0)
                    SlotRegistry.depths[115] = 0;
            }
        } else if (((long) LevelData.persistentValues[9]) == ((Integer) LevelData.tableZ.get(LevelData.currentSlot)).intValue()) {
            if (((long) LevelData.persistentValues[7]) >= ((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue()) {
                IntList audioTargets = SlotRegistry.lists[115];
                SlotRegistry.depths[115]++;
                for (int index = 0; index < audioTargets.count; index++) {
                    if (audioTargets.items[index] != -1) {
                        LevelData.tempP = audioTargets.items[index];
                        LevelData.mainAudio = slots.lookupAudio(LevelData.tempP);
                        Renderer.trigger(slots, LevelData.mainAudio, 0x12);
                    }
                }
                SlotRegistry.depths[115]--;
                if (SlotRegistry.depths[115] < 0)
                    SlotRegistry.depths[115] = 0;
            } else {
                IntList audioTargets = SlotRegistry.lists[115];
                SlotRegistry.depths[115]++;
                for (int index = 0; index < audioTargets.count; index++) {
                    if (audioTargets.items[index] != -1) {
                        LevelData.tempP = audioTargets.items[index];
                        LevelData.mainAudio = slots.lookupAudio(LevelData.tempP);
                        Renderer.trigger(slots, LevelData.mainAudio, 0x13);
                    }
                }
                SlotRegistry.depths[115]--;
                if (SlotRegistry.depths[115] < 0)
                    SlotRegistry.depths[115] = 0;
            }
        } else if (((long) LevelData.persistentValues[9]) == ((Integer) LevelData.tableY.get(LevelData.currentSlot)).intValue()) {
            if (((long) LevelData.persistentValues[7]) >= ((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue()) {
                IntList audioTargets = SlotRegistry.lists[115];
                SlotRegistry.depths[115]++;
                for (int index = 0; index < audioTargets.count; index++) {
                    if (audioTargets.items[index] != -1) {
                        LevelData.tempP = audioTargets.items[index];
                        LevelData.mainAudio = slots.lookupAudio(LevelData.tempP);
                        Renderer.trigger(slots, LevelData.mainAudio, 0x12);
                    }
                }
                SlotRegistry.depths[115]--;
                if (SlotRegistry.depths[115] < 0)
                    SlotRegistry.depths[115] = 0;
            } else {
                IntList audioTargets = SlotRegistry.lists[115];
                SlotRegistry.depths[115]++;
                for (int index = 0; index < audioTargets.count; index++) {
                    if (audioTargets.items[index] != -1) {
                        LevelData.tempP = audioTargets.items[index];
                        LevelData.mainAudio = slots.lookupAudio(LevelData.tempP);
                        Renderer.trigger(slots, LevelData.mainAudio, 0x13);
                    }
                }
                SlotRegistry.depths[115]--;
                if (SlotRegistry.depths[115] < 0)
                    SlotRegistry.depths[115] = 0;
            }
        } else {
            IntList audioTargets = SlotRegistry.lists[115];
            SlotRegistry.depths[115]++;
            for (int index = 0; index < audioTargets.count; index++) {
                if (audioTargets.items[index] != -1) {
                    LevelData.tempP = audioTargets.items[index];
                    LevelData.mainAudio = slots.lookupAudio(LevelData.tempP);
                    Renderer.trigger(slots, LevelData.mainAudio, 0x13);
                }
            }
            SlotRegistry.depths[115]--;
            if (SlotRegistry.depths[115] < 0)
                SlotRegistry.depths[115] = 0;
        }

        // This restores the caller's context. tempP was overwritten for each audio target above.
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTarget;
        LevelData.sharedRecord = savedRecord;
    }
    /**
     * Same steps and order as clearSlotState: reserveB is zeroed for list 56, then the list-68
     * displays are refreshed.
     */
    private static void resetSlot3(int i) {
        int savedSlot = LevelData.currentSlot;
        int savedTarget = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = i;
        IntList counterTargets = SlotRegistry.lists[56];
        SlotRegistry.depths[56]++;
        for (int index = 0; index < counterTargets.count; index++) {
            if (counterTargets.items[index] != -1) {
                LevelData.tempP = counterTargets.items[index];
                // This has the same effect as in clearSlotState. Each list-56 target's reserveB
                // entry becomes zero, and that entry is also read as the tableY-stage cost.
                LevelData.reserveB.put(LevelData.tempP, Integer.valueOf(0x0));
            }
        }
        SlotRegistry.depths[56]--;
        if (SlotRegistry.depths[56] < 0)
            SlotRegistry.depths[56] = 0;
        IntList slotTargets = SlotRegistry.lists[68];
        SlotRegistry.depths[68]++;
        for (int index = 0; index < slotTargets.count; index++) {
            if (slotTargets.items[index] != -1) {
                LevelData.tempP = slotTargets.items[index];
                refreshDisplayAndResetOffsets(LevelData.tempP);
            }
        }
        SlotRegistry.depths[68]--;
        if (SlotRegistry.depths[68] < 0)
            SlotRegistry.depths[68] = 0;
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedTarget;
        LevelData.sharedRecord = savedRecord;
    }
}
