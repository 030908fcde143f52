package app.schedule;

import app.data.IntList;
import app.data.LevelData;
import app.data.Numbers;
import app.data.Renderer;
import platforms.text.Strings;

// Each pass over a registry group raises that group's lock counter while its members are visited
// and lowers it again afterwards, never letting it drop below zero.
public final class EventScheduler {

    // Resets the timers of group 68, then writes the title, label and value texts for the current phase.
    private static void showCountdown(final int pos) {
        // Engine.current is read once up front. It must be non-null before any loop starts.
        final ActiveRegistry registry = Engine.current.registry;
        final int oldpos = LevelData.currentIndex;
        final int oldp = LevelData.tempP;
        // sharedRecord is saved even though this method never assigns it, so the caller's
        // reference survives whatever the callees assign.
        final IntList oldr = LevelData.sharedRecord;
        LevelData.currentIndex = pos;
        final IntList resetMembers = ActiveRegistry.groups[68];
        final int[] resetLocks = ActiveRegistry.groupLocks;
        final int resetGroup = 68;
        // The raise goes through the array read into a local before the loop, while the lowering
        // re-reads ActiveRegistry.groupLocks. Both must be the same array, so nothing called
        // inside the loop may replace that field.
        ++resetLocks[resetGroup];
        // size is re-read on every pass, so members appended to this same list during the loop are
        // visited too. A replacement list in groups[68] is not seen until the next pass.
        for (int i = 0; i < resetMembers.size; ++i) {
            // Entries equal to -1 are skipped. The list can hold such holes without its size
            // shrinking.
            if (resetMembers.values[i] != -1) {
                // The assignment sits inside the argument, so tempP already holds the member id
                // when the callee runs.
                EventScheduler.resetAllTimers(LevelData.tempP = resetMembers.values[i]);
            }
        }
        // If a callee lowered the counter itself, this decrement could go negative. The clamp pins
        // it at zero instead.
        if (--ActiveRegistry.groupLocks[68] < 0) {
            ActiveRegistry.groupLocks[68] = 0;
        }
        // This runs after every timer in group 68 has been reset and before any text is written.
        EventScheduler.notifyCountdown(LevelData.currentIndex);
        final IntList titleMembers = ActiveRegistry.groups[68];
        final int[] titleLocks = ActiveRegistry.groupLocks;
        final int titleGroup = 68;
        ++titleLocks[titleGroup];
        for (int i = 0; i < titleMembers.size; ++i) {
            if (titleMembers.values[i] != -1) {
                registry.textAt(LevelData.tempP = titleMembers.values[i]).setText(2, Strings.table[34]);
            }
        }
        if (--ActiveRegistry.groupLocks[68] < 0) {
            ActiveRegistry.groupLocks[68] = 0;
        }
        // Phases are checked in the fixed order 0, bufferTwentyFive, bufferTwentyFour,
        // bufferTwentyThree. If two buffer values are equal, the earlier branch wins. If slot 4
        // matches none, only the title is written and labels and values keep their previous text.
        phaseText: {
            if (LevelData.persistentValues[4] == 0L) {
                final IntList labelMembers = ActiveRegistry.groups[68];
                final int[] labelLocks = ActiveRegistry.groupLocks;
                final int labelGroup = 68;
                ++labelLocks[labelGroup];
                for (int i = 0; i < labelMembers.size; ++i) {
                    if (labelMembers.values[i] != -1) {
                        registry.textAt(LevelData.tempP = labelMembers.values[i]).setText(0, Strings.table[36]);
                    }
                }
                if (--ActiveRegistry.groupLocks[68] < 0) {
                    ActiveRegistry.groupLocks[68] = 0;
                }
                final IntList valueMembers = ActiveRegistry.groups[68];
                final int[] valueLocks = ActiveRegistry.groupLocks;
                final int valueGroup = 68;
                ++valueLocks[valueGroup];
                for (int i = 0; i < valueMembers.size; ++i) {
                    if (valueMembers.values[i] != -1) {
                        // The cost is widened to long before Numbers.convert, and its result is
                        // printed in decimal.
                        registry.textAt(LevelData.tempP = valueMembers.values[i]).setText(1, Integer.toString(Numbers.convert((long) (int) LevelData.reserveD.get(LevelData.currentIndex))));
                    }
                }
                // This is the same clamp written as a break. A counter still at zero or above
                // leaves the labelled block; otherwise it falls through to the reset below.
                if (--ActiveRegistry.groupLocks[68] >= 0) {
                    break phaseText;
                }
                ActiveRegistry.groupLocks[68] = 0;
            }
            else if (LevelData.persistentValues[4] == (int) LevelData.bufferTwentyFive.get(LevelData.currentIndex)) {
                final IntList labelMembers = ActiveRegistry.groups[68];
                final int[] labelLocks = ActiveRegistry.groupLocks;
                final int labelGroup = 68;
                ++labelLocks[labelGroup];
                for (int i = 0; i < labelMembers.size; ++i) {
                    if (labelMembers.values[i] != -1) {
                        registry.textAt(LevelData.tempP = labelMembers.values[i]).setText(0, Strings.table[38]);
                    }
                }
                if (--ActiveRegistry.groupLocks[68] < 0) {
                    ActiveRegistry.groupLocks[68] = 0;
                }
                final IntList valueMembers = ActiveRegistry.groups[68];
                final int[] valueLocks = ActiveRegistry.groupLocks;
                final int valueGroup = 68;
                ++valueLocks[valueGroup];
                for (int i = 0; i < valueMembers.size; ++i) {
                    if (valueMembers.values[i] != -1) {
                        registry.textAt(LevelData.tempP = valueMembers.values[i]).setText(1, Integer.toString(Numbers.convert((long) (int) LevelData.reserveC.get(LevelData.currentIndex))));
                    }
                }
                if (--ActiveRegistry.groupLocks[68] >= 0) {
                    break phaseText;
                }
                ActiveRegistry.groupLocks[68] = 0;
            }
            else if (LevelData.persistentValues[4] == (int) LevelData.bufferTwentyFour.get(LevelData.currentIndex)) {
                final IntList labelMembers = ActiveRegistry.groups[68];
                final int[] labelLocks = ActiveRegistry.groupLocks;
                final int labelGroup = 68;
                ++labelLocks[labelGroup];
                for (int i = 0; i < labelMembers.size; ++i) {
                    if (labelMembers.values[i] != -1) {
                        registry.textAt(LevelData.tempP = labelMembers.values[i]).setText(0, Strings.table[40]);
                    }
                }
                if (--ActiveRegistry.groupLocks[68] < 0) {
                    ActiveRegistry.groupLocks[68] = 0;
                }
                final IntList valueMembers = ActiveRegistry.groups[68];
                final int[] valueLocks = ActiveRegistry.groupLocks;
                final int valueGroup = 68;
                ++valueLocks[valueGroup];
                for (int i = 0; i < valueMembers.size; ++i) {
                    if (valueMembers.values[i] != -1) {
                        registry.textAt(LevelData.tempP = valueMembers.values[i]).setText(1, Integer.toString(Numbers.convert((long) (int) LevelData.reserveB.get(LevelData.currentIndex))));
                    }
                }
                if (--ActiveRegistry.groupLocks[68] >= 0) {
                    break phaseText;
                }
                ActiveRegistry.groupLocks[68] = 0;
            }
            else if (LevelData.persistentValues[4] == (int) LevelData.bufferTwentyThree.get(LevelData.currentIndex)) {
                final IntList labelMembers = ActiveRegistry.groups[68];
                final int[] labelLocks = ActiveRegistry.groupLocks;
                final int labelGroup = 68;
                ++labelLocks[labelGroup];
                for (int i = 0; i < labelMembers.size; ++i) {
                    if (labelMembers.values[i] != -1) {
                        // This uses the same label entry, 40, as the bufferTwentyFour phase. Only
                        // the value text tells the two phases apart.
                        registry.textAt(LevelData.tempP = labelMembers.values[i]).setText(0, Strings.table[40]);
                    }
                }
                if (--ActiveRegistry.groupLocks[68] < 0) {
                    ActiveRegistry.groupLocks[68] = 0;
                }
                final IntList valueMembers = ActiveRegistry.groups[68];
                final int[] valueLocks = ActiveRegistry.groupLocks;
                final int valueGroup = 68;
                ++valueLocks[valueGroup];
                for (int i = 0; i < valueMembers.size; ++i) {
                    if (valueMembers.values[i] != -1) {
                        registry.textAt(LevelData.tempP = valueMembers.values[i]).setText(1, Strings.table[41]);
                    }
                }
                if (--ActiveRegistry.groupLocks[68] < 0) {
                    ActiveRegistry.groupLocks[68] = 0;
                }
            }
        }
        // All three globals are restored even though only currentIndex was assigned directly. The
        // caller gets back exactly what it had, whatever the loops and callees assigned. An
        // exception from a callee skips this restore and leaves raised lock counters in place.
        LevelData.currentIndex = oldpos;
        LevelData.tempP = oldp;
        LevelData.sharedRecord = oldr;
    }
    
    // Advances to the next phase when the counter in slot 7 covers the current phase's cost, paying that cost.
    private static void tickCountdown(final int pos) {
        final int oldpos = LevelData.currentIndex;
        final int oldp = LevelData.tempP;
        final IntList oldr = LevelData.sharedRecord;
        LevelData.currentIndex = pos;
        // Each paid step moves slot 4 one phase further: 0, then bufferTwentyFive, then
        // bufferTwentyFour, then bufferTwentyThree. The affordability checks here must stay in
        // line with notifyCountdown, which uses the same comparisons.
        if (LevelData.persistentValues[4] == 0L) {
            // The cast unboxes the stored value, so a missing entry for currentIndex (get
            // returning null) throws NullPointerException here. The same holds for every reserve
            // and buffer lookup in this class.
            if (LevelData.persistentValues[7] >= (int) LevelData.reserveD.get(LevelData.currentIndex)) {
                // Renderer.start runs only on a paid advance, and before the cost is taken.
                Renderer.start(0, 60, 0, false);
                final int[] values = LevelData.persistentValues;
                final int slot = 7;
                // The cost is negated in long and narrowed back to int before the compound add, so
                // this subtracts the cost with int wraparound. For example, slot 7 at 120 and a
                // cost of 50 leaves 70. The guard above keeps the result at or above zero for any
                // non-negative cost.
                values[slot] += (int)(0L - (int) LevelData.reserveD.get(LevelData.currentIndex));
                // Slot 3 is set only when leaving phase 0. Later advances leave it unchanged.
                LevelData.persistentValues[3] = 2880;
                // The new phase is stored before resetCountdown runs, so anything it triggers
                // already sees the advanced phase.
                LevelData.persistentValues[4] = (int)LevelData.bufferTwentyFive.get(LevelData.currentIndex);
                resetCountdown(LevelData.currentIndex);
                // Slot 10 is filled only when still zero, so a nonzero value is never overwritten
                // by a later advance.
                if (LevelData.persistentValues[10] == 0L) {
                    LevelData.persistentValues[10] = 2880;
                }
            }
            else {
                // An unaffordable tick still resets the countdown. It just doesn't pay or advance.
                resetCountdown(LevelData.currentIndex);
            }
        }
        else if (LevelData.persistentValues[4] == (int) LevelData.bufferTwentyFive.get(LevelData.currentIndex)) {
            if (LevelData.persistentValues[7] >= (int) LevelData.reserveC.get(LevelData.currentIndex)) {
                Renderer.start(0, 60, 0, false);
                final int[] values = LevelData.persistentValues;
                final int slot = 7;
                values[slot] += (int)(0L - (int) LevelData.reserveC.get(LevelData.currentIndex));
                LevelData.persistentValues[4] = (int)LevelData.bufferTwentyFour.get(LevelData.currentIndex);
                resetCountdown(LevelData.currentIndex);
            }
            else {
                resetCountdown(LevelData.currentIndex);
            }
        }
        else if (LevelData.persistentValues[4] == (int) LevelData.bufferTwentyFour.get(LevelData.currentIndex)) {
            if (LevelData.persistentValues[7] >= (int) LevelData.reserveB.get(LevelData.currentIndex)) {
                Renderer.start(0, 60, 0, false);
                final int[] values = LevelData.persistentValues;
                final int slot = 7;
                values[slot] += (int)(0L - (int) LevelData.reserveB.get(LevelData.currentIndex));
                LevelData.persistentValues[4] = (int)LevelData.bufferTwentyThree.get(LevelData.currentIndex);
                resetCountdown(LevelData.currentIndex);
            }
            else {
                resetCountdown(LevelData.currentIndex);
            }
        }
        else if (LevelData.persistentValues[4] == (int) LevelData.bufferTwentyThree.get(LevelData.currentIndex)) {
            // The last phase never advances. A tick here only resets.
            resetCountdown(LevelData.currentIndex);
        }
        // This runs on every tick, including when slot 4 matches no known phase and nothing else
        // happened.
        updateTextByValueAlt(LevelData.currentIndex);
        LevelData.currentIndex = oldpos;
        LevelData.tempP = oldp;
        LevelData.sharedRecord = oldr;
    }
    
    // Marks the members of group 115 with state 18 when the current phase's cost is covered, else with 19.
    private static void notifyCountdown(final int pos) {
        final ActiveRegistry registry = Engine.current.registry;
        final int oldPos = LevelData.currentIndex;
        final int oldP = LevelData.tempP;
        final IntList oldRecord = LevelData.sharedRecord;
        LevelData.currentIndex = pos;
        // State 18 is set exactly when tickCountdown would pay and advance from the same phase,
        // and state 19 when it would not.
        if (LevelData.persistentValues[4] == 0L) {
            if (LevelData.persistentValues[7] >= (int) LevelData.reserveD.get(LevelData.currentIndex)) {
                final IntList members = ActiveRegistry.groups[115];
                final int[] locks = ActiveRegistry.groupLocks;
                final int group = 115;
                ++locks[group];
                for (int i = 0; i < members.size; ++i) {
                    if (members.values[i] != -1) {
                        LevelData.tempP = members.values[i];
                        // mainAudio is not among the saved globals. After this loop it keeps the
                        // entry of the last non-empty member visited.
                        LevelData.mainAudio = registry.entryAt(LevelData.tempP);
                        Renderer.update(registry, LevelData.mainAudio, 18);
                    }
                }
                if (--ActiveRegistry.groupLocks[115] < 0) {
                    ActiveRegistry.groupLocks[115] = 0;
                }
            }
            else {
                final IntList members = ActiveRegistry.groups[115];
                final int[] locks = ActiveRegistry.groupLocks;
                final int group = 115;
                ++locks[group];
                for (int j = 0; j < members.size; ++j) {
                    if (members.values[j] != -1) {
                        LevelData.tempP = members.values[j];
                        LevelData.mainAudio = registry.entryAt(LevelData.tempP);
                        Renderer.update(registry, LevelData.mainAudio, 19);
                    }
                }
                if (--ActiveRegistry.groupLocks[115] < 0) {
                    ActiveRegistry.groupLocks[115] = 0;
                }
            }
        }
        else if (LevelData.persistentValues[4] == (int) LevelData.bufferTwentyFive.get(LevelData.currentIndex)) {
            if (LevelData.persistentValues[7] >= (int) LevelData.reserveC.get(LevelData.currentIndex)) {
                final IntList members = ActiveRegistry.groups[115];
                final int[] locks = ActiveRegistry.groupLocks;
                final int group = 115;
                ++locks[group];
                for (int k = 0; k < members.size; ++k) {
                    if (members.values[k] != -1) {
                        LevelData.tempP = members.values[k];
                        LevelData.mainAudio = registry.entryAt(LevelData.tempP);
                        Renderer.update(registry, LevelData.mainAudio, 18);
                    }
                }
                if (--ActiveRegistry.groupLocks[115] < 0) {
                    ActiveRegistry.groupLocks[115] = 0;
                }
            }
            else {
                final IntList members = ActiveRegistry.groups[115];
                final int[] locks = ActiveRegistry.groupLocks;
                final int group = 115;
                ++locks[group];
                for (int l = 0; l < members.size; ++l) {
                    if (members.values[l] != -1) {
                        LevelData.tempP = members.values[l];
                        LevelData.mainAudio = registry.entryAt(LevelData.tempP);
                        Renderer.update(registry, LevelData.mainAudio, 19);
                    }
                }
                if (--ActiveRegistry.groupLocks[115] < 0) {
                    ActiveRegistry.groupLocks[115] = 0;
                }
            }
        }
        else if (LevelData.persistentValues[4] == (int) LevelData.bufferTwentyFour.get(LevelData.currentIndex)) {
            if (LevelData.persistentValues[7] >= (int) LevelData.reserveB.get(LevelData.currentIndex)) {
                final IntList members = ActiveRegistry.groups[115];
                final int[] locks = ActiveRegistry.groupLocks;
                final int group = 115;
                ++locks[group];
                for (int i = 0; i < members.size; ++i) {
                    if (members.values[i] != -1) {
                        LevelData.tempP = members.values[i];
                        LevelData.mainAudio = registry.entryAt(LevelData.tempP);
                        Renderer.update(registry, LevelData.mainAudio, 18);
                    }
                }
                if (--ActiveRegistry.groupLocks[115] < 0) {
                    ActiveRegistry.groupLocks[115] = 0;
                }
            }
            else {
                final IntList members = ActiveRegistry.groups[115];
                final int[] locks = ActiveRegistry.groupLocks;
                final int group = 115;
                ++locks[group];
                for (int i = 0; i < members.size; ++i) {
                    if (members.values[i] != -1) {
                        LevelData.tempP = members.values[i];
                        LevelData.mainAudio = registry.entryAt(LevelData.tempP);
                        Renderer.update(registry, LevelData.mainAudio, 19);
                    }
                }
                if (--ActiveRegistry.groupLocks[115] < 0) {
                    ActiveRegistry.groupLocks[115] = 0;
                }
            }
        }
        else {
            // This branch covers both the final phase bufferTwentyThree and any unrecognised slot
            // 4 value. Both always get state 19.
            final IntList members = ActiveRegistry.groups[115];
            final int[] locks = ActiveRegistry.groupLocks;
            final int group = 115;
            ++locks[group];
            for (int i = 0; i < members.size; ++i) {
                if (members.values[i] != -1) {
                    LevelData.tempP = members.values[i];
                    LevelData.mainAudio = registry.entryAt(LevelData.tempP);
                    Renderer.update(registry, LevelData.mainAudio, 19);
                }
            }
            if (--ActiveRegistry.groupLocks[115] < 0) {
                ActiveRegistry.groupLocks[115] = 0;
            }
        }
        LevelData.currentIndex = oldPos;
        LevelData.tempP = oldP;
        LevelData.sharedRecord = oldRecord;
    }
    
    // Clears the reserveB entry of every member of group 56, then refreshes every member of group 68.
    private static void resetCountdown(final int pos) {
        final int oldpos = LevelData.currentIndex;
        final int oldp = LevelData.tempP;
        final IntList oldr = LevelData.sharedRecord;
        LevelData.currentIndex = pos;
        final IntList clearMembers = ActiveRegistry.groups[56];
        final int[] clearLocks = ActiveRegistry.groupLocks;
        final int clearGroup = 56;
        ++clearLocks[clearGroup];
        for (int i = 0; i < clearMembers.size; ++i) {
            if (clearMembers.values[i] != -1) {
                // The keys are member ids, not pos. If currentIndex itself belongs to group 56,
                // its reserveB becomes 0, so the bufferTwentyFour cost check then passes whenever
                // slot 7 is at least 0.
                LevelData.reserveB.put(LevelData.tempP = clearMembers.values[i], new Integer(0));
            }
        }
        if (--ActiveRegistry.groupLocks[56] < 0) {
            ActiveRegistry.groupLocks[56] = 0;
        }
        // The refresh pass starts only after every group 56 entry has been zeroed.
        final IntList refreshMembers = ActiveRegistry.groups[68];
        final int[] refreshLocks = ActiveRegistry.groupLocks;
        final int refreshGroup = 68;
        ++refreshLocks[refreshGroup];
        for (int i = 0; i < refreshMembers.size; ++i) {
            if (refreshMembers.values[i] != -1) {
                EventScheduler.refreshDisplayAndResetOffsets(LevelData.tempP = refreshMembers.values[i]);
            }
        }
        if (--ActiveRegistry.groupLocks[68] < 0) {
            ActiveRegistry.groupLocks[68] = 0;
        }
        LevelData.currentIndex = oldpos;
        LevelData.tempP = oldp;
        LevelData.sharedRecord = oldr;
    }
    
    // Resets the timers of group 68, then writes the title, label and value texts chosen by the value in slot 1.
    private static void showExpiry(final int pos) {
        final ActiveRegistry registry = Engine.current.registry;
        final int oldpos = LevelData.currentIndex;
        final int oldp = LevelData.tempP;
        final IntList oldr = LevelData.sharedRecord;
        LevelData.currentIndex = pos;
        final IntList resetMembers = ActiveRegistry.groups[68];
        final int[] resetLocks = ActiveRegistry.groupLocks;
        final int resetGroup = 68;
        ++resetLocks[resetGroup];
        for (int i = 0; i < resetMembers.size; ++i) {
            if (resetMembers.values[i] != -1) {
                EventScheduler.resetAllTimers(LevelData.tempP = resetMembers.values[i]);
            }
        }
        if (--ActiveRegistry.groupLocks[68] < 0) {
            ActiveRegistry.groupLocks[68] = 0;
        }
        // notifySlotEvents runs between the timer reset and the text updates, mirroring where
        // showCountdown calls notifyCountdown.
        EventScheduler.notifySlotEvents(LevelData.currentIndex);
        final IntList titleMembers = ActiveRegistry.groups[68];
        final int[] titleLocks = ActiveRegistry.groupLocks;
        final int titleGroup = 68;
        ++titleLocks[titleGroup];
        for (int i = 0; i < titleMembers.size; ++i) {
            if (titleMembers.values[i] != -1) {
                registry.textAt(LevelData.tempP = titleMembers.values[i]).setText(2, Strings.table[45]);
            }
        }
        if (--ActiveRegistry.groupLocks[68] < 0) {
            ActiveRegistry.groupLocks[68] = 0;
        }
        phaseText: {
            // Unlike showCountdown, this chain keys on slot 1 and has five phases. It starts at
            // the literal 2880 rather than 0 and continues through bufferTwentyTwo. If slot 1
            // matches none, only the title is written.
            if (LevelData.persistentValues[1] == 2880L) {
                final IntList labelMembers = ActiveRegistry.groups[68];
                final int[] labelLocks = ActiveRegistry.groupLocks;
                final int labelGroup = 68;
                ++labelLocks[labelGroup];
                for (int i = 0; i < labelMembers.size; ++i) {
                    if (labelMembers.values[i] != -1) {
                        registry.textAt(LevelData.tempP = labelMembers.values[i]).setText(0, Strings.table[47]);
                    }
                }
                if (--ActiveRegistry.groupLocks[68] < 0) {
                    ActiveRegistry.groupLocks[68] = 0;
                }
                final IntList valueMembers = ActiveRegistry.groups[68];
                final int[] valueLocks = ActiveRegistry.groupLocks;
                final int valueGroup = 68;
                ++valueLocks[valueGroup];
                for (int i = 0; i < valueMembers.size; ++i) {
                    if (valueMembers.values[i] != -1) {
                        registry.textAt(LevelData.tempP = valueMembers.values[i]).setText(1, Integer.toString(Numbers.convert((long) (int) LevelData.reserveD.get(LevelData.currentIndex))));
                    }
                }
                if (--ActiveRegistry.groupLocks[68] >= 0) {
                    break phaseText;
                }
                ActiveRegistry.groupLocks[68] = 0;
            }
            else if (LevelData.persistentValues[1] == (int) LevelData.bufferTwentyFive.get(LevelData.currentIndex)) {
                final IntList labelMembers = ActiveRegistry.groups[68];
                final int[] labelLocks = ActiveRegistry.groupLocks;
                final int labelGroup = 68;
                ++labelLocks[labelGroup];
                for (int i = 0; i < labelMembers.size; ++i) {
                    if (labelMembers.values[i] != -1) {
                        registry.textAt(LevelData.tempP = labelMembers.values[i]).setText(0, Strings.table[49]);
                    }
                }
                if (--ActiveRegistry.groupLocks[68] < 0) {
                    ActiveRegistry.groupLocks[68] = 0;
                }
                final IntList valueMembers = ActiveRegistry.groups[68];
                final int[] valueLocks = ActiveRegistry.groupLocks;
                final int valueGroup = 68;
                ++valueLocks[valueGroup];
                for (int i = 0; i < valueMembers.size; ++i) {
                    if (valueMembers.values[i] != -1) {
                        registry.textAt(LevelData.tempP = valueMembers.values[i]).setText(1, Integer.toString(Numbers.convert((long) (int) LevelData.reserveC.get(LevelData.currentIndex))));
                    }
                }
                if (--ActiveRegistry.groupLocks[68] >= 0) {
                    break phaseText;
                }
                ActiveRegistry.groupLocks[68] = 0;
            }
            else if (LevelData.persistentValues[1] == (int) LevelData.bufferTwentyFour.get(LevelData.currentIndex)) {
                final IntList labelMembers = ActiveRegistry.groups[68];
                final int[] labelLocks = ActiveRegistry.groupLocks;
                final int labelGroup = 68;
                ++labelLocks[labelGroup];
                for (int i = 0; i < labelMembers.size; ++i) {
                    if (labelMembers.values[i] != -1) {
                        registry.textAt(LevelData.tempP = labelMembers.values[i]).setText(0, Strings.table[51]);
                    }
                }
                if (--ActiveRegistry.groupLocks[68] < 0) {
                    ActiveRegistry.groupLocks[68] = 0;
                }
                final IntList valueMembers = ActiveRegistry.groups[68];
                final int[] valueLocks = ActiveRegistry.groupLocks;
                final int valueGroup = 68;
                ++valueLocks[valueGroup];
                for (int i = 0; i < valueMembers.size; ++i) {
                    if (valueMembers.values[i] != -1) {
                        registry.textAt(LevelData.tempP = valueMembers.values[i]).setText(1, Integer.toString(Numbers.convert((long) (int) LevelData.reserveB.get(LevelData.currentIndex))));
                    }
                }
                if (--ActiveRegistry.groupLocks[68] >= 0) {
                    break phaseText;
                }
                ActiveRegistry.groupLocks[68] = 0;
            }
            else if (LevelData.persistentValues[1] == (int) LevelData.bufferTwentyThree.get(LevelData.currentIndex)) {
                final IntList labelMembers = ActiveRegistry.groups[68];
                final int[] labelLocks = ActiveRegistry.groupLocks;
                final int labelGroup = 68;
                ++labelLocks[labelGroup];
                for (int i = 0; i < labelMembers.size; ++i) {
                    if (labelMembers.values[i] != -1) {
                        // Only this phase shows reserveA.
                        registry.textAt(LevelData.tempP = labelMembers.values[i]).setText(0, Strings.table[53]);
                    }
                }
                if (--ActiveRegistry.groupLocks[68] < 0) {
                    ActiveRegistry.groupLocks[68] = 0;
                }
                final IntList valueMembers = ActiveRegistry.groups[68];
                final int[] valueLocks = ActiveRegistry.groupLocks;
                final int valueGroup = 68;
                ++valueLocks[valueGroup];
                for (int i = 0; i < valueMembers.size; ++i) {
                    if (valueMembers.values[i] != -1) {
                        registry.textAt(LevelData.tempP = valueMembers.values[i]).setText(1, Integer.toString(Numbers.convert((long) (int) LevelData.reserveA.get(LevelData.currentIndex))));
                    }
                }
                if (--ActiveRegistry.groupLocks[68] < 0) {
                    ActiveRegistry.groupLocks[68] = 0;
                }
            }
            else if (LevelData.persistentValues[1] == (int) LevelData.bufferTwentyTwo.get(LevelData.currentIndex)) {
                final IntList labelMembers = ActiveRegistry.groups[68];
                final int[] labelLocks = ActiveRegistry.groupLocks;
                final int labelGroup = 68;
                ++labelLocks[labelGroup];
                for (int i = 0; i < labelMembers.size; ++i) {
                    if (labelMembers.values[i] != -1) {
                        registry.textAt(LevelData.tempP = labelMembers.values[i]).setText(0, Strings.table[53]);
                    }
                }
                if (--ActiveRegistry.groupLocks[68] < 0) {
                    ActiveRegistry.groupLocks[68] = 0;
                }
                final IntList valueMembers = ActiveRegistry.groups[68];
                final int[] valueLocks = ActiveRegistry.groupLocks;
                final int valueGroup = 68;
                ++valueLocks[valueGroup];
                for (int i = 0; i < valueMembers.size; ++i) {
                    if (valueMembers.values[i] != -1) {
                        registry.textAt(LevelData.tempP = valueMembers.values[i]).setText(1, Strings.table[41]);
                    }
                }
                if (--ActiveRegistry.groupLocks[68] < 0) {
                    ActiveRegistry.groupLocks[68] = 0;
                }
            }
        }
        LevelData.currentIndex = oldpos;
        LevelData.tempP = oldp;
        LevelData.sharedRecord = oldr;
    }

}
