package app.schedule;

import app.data.Bundle;
import app.data.EntryFactory;
import app.data.IntList;
import app.data.ItemList;
import app.data.MathUtil;
import app.data.Randomizer;

/**
 * Static steps that build and move scheduled entries for a slot. Each method swaps currentSlot,
 * tempP and tempT in LevelData and restores them on a normal return. Methods that need a registry
 * read Engine.Session.registry.
 */
public final class EventScheduler {
    private SlotRegistry registry;

    /**
     * Applies one action, chosen by the slot's reserveD, to every member of group 125.
     */
    private static void dispatchByMode(int slot) {
        // Save the shared cursor state; it is restored before returning
        int savedSlot = app.data.LevelData.currentSlot;
        int savedP = app.data.LevelData.tempP;
        IntList savedList = app.data.LevelData.tempT;
        app.data.LevelData.currentSlot = slot;

        // Only reserveD values of -2880, 0 and 2880 act; anything else goes straight to the
        // restore. There is no finally, so an exception here or in a callee leaves the shared
        // cursor state unrestored.
        if ((Integer) app.data.LevelData.reserveD.get(app.data.LevelData.currentSlot) == -2880L) {
            IntList group = SlotRegistry.groups[125];
            // The depth is raised for the whole walk and lowered after it, then clamped so it
            // never stays below 0.
            SlotRegistry.groupDepth[125]++;
            for (int index = 0; index < group.size; index++)
                if (group.values[index] != -1) shiftPosition(app.data.LevelData.tempP = group.values[index], (Integer) app.data.LevelData.reserveE.get(app.data.LevelData.currentSlot));
            SlotRegistry.groupDepth[125]--;
            if (SlotRegistry.groupDepth[125] < 0) SlotRegistry.groupDepth[125] = 0;
        } else if ((Integer) app.data.LevelData.reserveD.get(app.data.LevelData.currentSlot) == 0L) {
            IntList group = SlotRegistry.groups[125];
            SlotRegistry.groupDepth[125]++;
            for (int index = 0; index < group.size; index++)
                if (group.values[index] != -1) randomizeTimer(app.data.LevelData.tempP = group.values[index]);
            SlotRegistry.groupDepth[125]--;
            if (SlotRegistry.groupDepth[125] < 0) SlotRegistry.groupDepth[125] = 0;
        } else if ((Integer) app.data.LevelData.reserveD.get(app.data.LevelData.currentSlot) == 2880L) {
            IntList group = SlotRegistry.groups[125];
            SlotRegistry.groupDepth[125]++;
            for (int index = 0; index < group.size; index++)
                if (group.values[index] != -1) notifyNeighbors(app.data.LevelData.tempP = group.values[index], (Integer) app.data.LevelData.reserveE.get(app.data.LevelData.currentSlot));
            SlotRegistry.groupDepth[125]--;
            if (SlotRegistry.groupDepth[125] < 0) SlotRegistry.groupDepth[125] = 0;
        }

        app.data.LevelData.currentSlot = savedSlot;
        app.data.LevelData.tempP = savedP;
        app.data.LevelData.tempT = savedList;
    }

    private static void refreshAllSlots(int slot) {
        SlotRegistry targetReg = Engine.Session.registry;
        int savedSlot = app.data.LevelData.currentSlot;
        int savedP = app.data.LevelData.tempP;
        IntList savedList = app.data.LevelData.tempT;
        app.data.LevelData.currentSlot = slot;

        app.data.LevelData.bufferTwentyTwo.put(app.data.LevelData.currentSlot, new Integer(0));
        // The slot's own entry is shifted first, then every used entry in bufferEighteen and
        // bufferFourteen. The arguments are rangeLow and the negated rangeHigh over 0 to 3 * 86400
        // = 259200. mainAudio ends up holding the last entry shifted.
        Bundle.shift(app.data.LevelData.mainAudio = targetReg.entryAt(app.data.LevelData.currentSlot), (int) MathUtil.rangeLow(0L, 3 * 86400L), -(int) MathUtil.rangeHigh(0L, 3 * 86400L));

        int outerP = app.data.LevelData.tempP;
        ItemList linked = (ItemList) app.data.LevelData.bufferEighteen.get(app.data.LevelData.currentSlot);
        linked.lock();
        // The list is sparse, so the walk covers all of capacity() and skips unused indexes. The
        // lock makes an add during the walk go to a copy.
        for (int index = 0; index < linked.capacity(); index++)
            if (linked.isUsed(index)) {
                app.data.LevelData.tempP = linked.get(index);
                Bundle.shift(app.data.LevelData.mainAudio = targetReg.entryAt(app.data.LevelData.tempP), (int) MathUtil.rangeLow(0L, 3 * 86400L), -(int) MathUtil.rangeHigh(0L, 3 * 86400L));
            }
        linked.unlock();
        // tempP is overwritten per item, so it is put back before the next list.
        app.data.LevelData.tempP = outerP;

        outerP = app.data.LevelData.tempP;
        ItemList children = (ItemList) app.data.LevelData.bufferFourteen.get(app.data.LevelData.currentSlot);
        children.lock();
        for (int index = 0; index < children.capacity(); index++)
            if (children.isUsed(index)) {
                app.data.LevelData.tempP = children.get(index);
                Bundle.shift(app.data.LevelData.mainAudio = targetReg.entryAt(app.data.LevelData.tempP), (int) MathUtil.rangeLow(0L, 3 * 86400L), -(int) MathUtil.rangeHigh(0L, 3 * 86400L));
            }
        children.unlock();
        app.data.LevelData.tempP = outerP;

        app.data.LevelData.currentSlot = savedSlot;
        app.data.LevelData.tempP = savedP;
        app.data.LevelData.tempT = savedList;
    }

    /**
     * Resets the slot's linked entries, clamps reserveC, places the slot's entry and rebuilds its
     * children through the builder chosen by reserveB.
     */
    private static void processCompletion(int slot) {
        SlotRegistry targetReg = Engine.Session.registry;
        int savedSlot = app.data.LevelData.currentSlot;
        int savedP = app.data.LevelData.tempP;
        IntList savedList = app.data.LevelData.tempT;
        app.data.LevelData.currentSlot = slot;

        // This work runs at most once per slot until bufferSeventeen changes from 2880. The flag
        // is written last, so an exception partway leaves it unset and the next call redoes the
        // work.
        if ((Integer) app.data.LevelData.bufferSeventeen.get(app.data.LevelData.currentSlot) != 2880L) {
            // Two reserveC values are moved before placement: 0 becomes 2880, and 480 * 2880 =
            // 1382400 becomes 479 * 2880 = 1379520. Other values are used as they are. previous is
            // read before the put, so markChanged(4, ...) compares against the old value.
            if ((Integer) app.data.LevelData.reserveC.get(app.data.LevelData.currentSlot) == 0L) {
                int changedSlot = app.data.LevelData.currentSlot, previous = (Integer) app.data.LevelData.reserveC.get(app.data.LevelData.currentSlot);
                app.data.LevelData.reserveC.put(app.data.LevelData.currentSlot, new Integer(2880));
                if (previous != 2880) {
                    Engine.Session.markChanged(4, changedSlot);
                }
            } else if ((Integer) app.data.LevelData.reserveC.get(app.data.LevelData.currentSlot) == 480 * 2880L) {
                int changedSlot = app.data.LevelData.currentSlot, previous = (Integer) app.data.LevelData.reserveC.get(app.data.LevelData.currentSlot);
                app.data.LevelData.reserveC.put(app.data.LevelData.currentSlot, new Integer(479 * 2880));
                if (previous != 479 * 2880) {
                    Engine.Session.markChanged(4, changedSlot);
                }
            }

            Bundle.place(app.data.LevelData.mainAudio = targetReg.entryAt(app.data.LevelData.currentSlot), (Integer) app.data.LevelData.reserveE.get(app.data.LevelData.currentSlot), (Integer) app.data.LevelData.reserveC.get(app.data.LevelData.currentSlot));
            // Both accumulators go back to 0 so the builders below count and place from the
            // parent's start. Left over, the spawn loops could exit at once, or new children could
            // be offset past old ones.
            app.data.LevelData.bufferTwentyOne.put(app.data.LevelData.currentSlot, new Integer(0));
            app.data.LevelData.bufferTwenty.put(app.data.LevelData.currentSlot, new Integer(0));

            int outerP = app.data.LevelData.tempP;
            ItemList linked = (ItemList) app.data.LevelData.bufferEighteen.get(app.data.LevelData.currentSlot);
            linked.lock();
            // Each linked entry is reset while the list is locked, and the list is emptied only
            // after the walk.
            for (int index = 0; index < linked.capacity(); index++)
                if (linked.isUsed(index)) {
                    app.data.LevelData.tempP = linked.get(index);
                    Bundle.reset(targetReg, app.data.LevelData.tempP);
                }
            linked.unlock();
            app.data.LevelData.tempP = outerP;

            // A locked list is copied before it is changed
            ItemList cleared = (ItemList) app.data.LevelData.bufferEighteen.get(app.data.LevelData.currentSlot);
            if (cleared.lockCount > 0) { app.data.LevelData.bufferEighteen.put(app.data.LevelData.currentSlot, cleared.clone()); cleared = (ItemList) app.data.LevelData.bufferEighteen.get(app.data.LevelData.currentSlot); }
            cleared.clear();

            // reserveB picks a builder by multiples of 2880 from 1 to 8. Any other value builds
            // nothing, yet updateTimers still runs and the flag is still set.
            if ((Integer) app.data.LevelData.reserveB.get(app.data.LevelData.currentSlot) == 2880L)
                spawnRepeating(app.data.LevelData.currentSlot);
            else if ((Integer) app.data.LevelData.reserveB.get(app.data.LevelData.currentSlot) == 2 * 2880L)
                spawnTimed(app.data.LevelData.currentSlot);
            else if ((Integer) app.data.LevelData.reserveB.get(app.data.LevelData.currentSlot) == 3 * 2880L)
                buildScheduleA(app.data.LevelData.currentSlot);
            else if ((Integer) app.data.LevelData.reserveB.get(app.data.LevelData.currentSlot) == 4 * 2880L)
                buildScheduleB(app.data.LevelData.currentSlot);
            else if ((Integer) app.data.LevelData.reserveB.get(app.data.LevelData.currentSlot) == 5 * 2880L)
                queueSequenceA(app.data.LevelData.currentSlot);
            else if ((Integer) app.data.LevelData.reserveB.get(app.data.LevelData.currentSlot) == 6 * 2880L)
                queueSequenceB(app.data.LevelData.currentSlot);
            else if ((Integer) app.data.LevelData.reserveB.get(app.data.LevelData.currentSlot) == 7 * 2880L)
                scheduleFirstPhase(app.data.LevelData.currentSlot);
            else if ((Integer) app.data.LevelData.reserveB.get(app.data.LevelData.currentSlot) == 8 * 2880L)
                scheduleSecondPhase(app.data.LevelData.currentSlot);

            updateTimers(app.data.LevelData.currentSlot);
            app.data.LevelData.bufferSeventeen.put(app.data.LevelData.currentSlot, new Integer(2880));
        }

        app.data.LevelData.currentSlot = savedSlot;
        app.data.LevelData.tempP = savedP;
        app.data.LevelData.tempT = savedList;
    }

    /**
     * Adds type 95 children to bufferEighteen until the counter reaches reserveD.
     */
    private static void spawnRepeating(int slot) {
        SlotRegistry targetReg = Engine.Session.registry;
        int savedSlot = app.data.LevelData.currentSlot;
        int savedP = app.data.LevelData.tempP;
        IntList savedList = app.data.LevelData.tempT;
        app.data.LevelData.currentSlot = slot;

        // The loop ends only because each pass adds 2880 to the parent's bufferTwentyOne, which
        // processCompletion sets to 0 first. The child count is reserveD / 2880 rounded up. For
        // example, reserveD = 7000 tests counters 0, 2880 and 5760, which gives three children. A
        // reserveD of 0 or less gives none.
        while ((long) (Integer) app.data.LevelData.bufferTwentyOne.get(app.data.LevelData.currentSlot) < (Integer) app.data.LevelData.reserveD.get(app.data.LevelData.currentSlot)) {
            int childId = WidgetBuilder.create(95, Randomizer.originX(), Randomizer.originY(), 2147483647, false, 2, true);
            int outerSlot = app.data.LevelData.currentSlot, outerQ = app.data.LevelData.tempQ;
            app.data.LevelData.tempQ = app.data.LevelData.currentSlot;
            app.data.LevelData.currentSlot = childId;

            WidgetBuilder.setup(app.data.LevelData.currentSlot);

            ItemList parentList = (ItemList) app.data.LevelData.bufferEighteen.get(app.data.LevelData.tempQ);
            // When the list is locked, the child goes into a copy stored back in bufferEighteen. A
            // walk that holds the lock keeps the unchanged instance.
            if (parentList.lockCount > 0) { app.data.LevelData.bufferEighteen.put(app.data.LevelData.tempQ, parentList.clone()); parentList = (ItemList) app.data.LevelData.bufferEighteen.get(app.data.LevelData.tempQ); }
            parentList.add(app.data.LevelData.currentSlot);

            Bundle.place(app.data.LevelData.mainAudio = targetReg.entryAt(app.data.LevelData.currentSlot),
                (int) ((long) Randomizer.startOf(targetReg, app.data.LevelData.tempQ) + (((Integer) app.data.LevelData.bufferTwenty.get(app.data.LevelData.tempQ)).intValue())),
                Randomizer.endOf(targetReg, app.data.LevelData.tempQ));

            // The offset grows by each child's length, so children are laid end to end from the
            // parent's start. Lengths 100 and 50 put the second child at start + 100 and leave the
            // offset at 150.
            app.data.LevelData.bufferTwenty.put(app.data.LevelData.tempQ, (Integer)(Randomizer.lengthOf(targetReg, app.data.LevelData.currentSlot) + ((Integer) app.data.LevelData.bufferTwenty.get(app.data.LevelData.tempQ)).intValue()));
            app.data.LevelData.bufferTwentyOne.put(app.data.LevelData.tempQ, (Integer)(((Integer) app.data.LevelData.bufferTwentyOne.get(app.data.LevelData.tempQ)).intValue() + 0 + 2880));
            // The child's reserveE comes from the parent's bufferTwentyThree. bufferThirteen
            // gathers the same lengths as bufferTwenty, but processCompletion does not reset it.
            app.data.LevelData.reserveE.put(app.data.LevelData.currentSlot, new Integer(((Integer) app.data.LevelData.bufferTwentyThree.get(app.data.LevelData.tempQ)).intValue()));
            app.data.LevelData.bufferThirteen.put(app.data.LevelData.tempQ, (Integer)(Randomizer.lengthOf(targetReg, app.data.LevelData.currentSlot) + ((Integer) app.data.LevelData.bufferThirteen.get(app.data.LevelData.tempQ)).intValue()));

            // currentSlot must be restored before the next test, because the while condition reads
            // the counters of currentSlot. With the child's id still there, it would test the
            // child's entries.
            app.data.LevelData.currentSlot = outerSlot;
            app.data.LevelData.tempQ = outerQ;
        }

        app.data.LevelData.currentSlot = savedSlot;
        app.data.LevelData.tempP = savedP;
        app.data.LevelData.tempT = savedList;
    }

    /**
     * Builds a first piece, middle pieces and a last piece, plus an optional effect entry when
     * bufferTwentyFour is not 0.
     */
    private static void spawnTimed(int slot) {
        SlotRegistry targetReg = Engine.Session.registry;
        int savedSlot = app.data.LevelData.currentSlot;
        int savedP = app.data.LevelData.tempP;
        IntList savedList = app.data.LevelData.tempT;
        app.data.LevelData.currentSlot = slot;

        // The first piece is registered directly with dataTiles[23] and type 94, not through
        // WidgetBuilder.create. tempP also points at it until the end of the block.
        int firstId = targetReg.register(EntryFactory.create(app.data.LevelData.dataTiles[23], 94, 2, 45, 44, Randomizer.originX(), Randomizer.originY(), 2147483647, null, false));
        {
            int outerSlot = app.data.LevelData.currentSlot, outerQ = app.data.LevelData.tempQ, outerP = app.data.LevelData.tempP;
            app.data.LevelData.tempQ = app.data.LevelData.currentSlot;
            app.data.LevelData.tempP = app.data.LevelData.currentSlot = firstId;

            WidgetBuilder.setup(app.data.LevelData.currentSlot);
            ItemList parentList = (ItemList) app.data.LevelData.bufferEighteen.get(app.data.LevelData.tempQ);
            if (parentList.lockCount > 0) { app.data.LevelData.bufferEighteen.put(app.data.LevelData.tempQ, parentList.clone()); parentList = (ItemList) app.data.LevelData.bufferEighteen.get(app.data.LevelData.tempQ); }
            parentList.add(app.data.LevelData.currentSlot);

            Bundle.place(app.data.LevelData.mainAudio = targetReg.entryAt(app.data.LevelData.currentSlot),
                (int) ((long) Randomizer.startOf(targetReg, app.data.LevelData.tempQ) + (((Integer) app.data.LevelData.bufferTwenty.get(app.data.LevelData.tempQ)).intValue())),
                Randomizer.endOf(targetReg, app.data.LevelData.tempQ));

            app.data.LevelData.bufferTwenty.put(app.data.LevelData.tempQ, (Integer)(Randomizer.lengthOf(targetReg, app.data.LevelData.currentSlot) + ((Integer) app.data.LevelData.bufferTwenty.get(app.data.LevelData.tempQ)).intValue()));
            app.data.LevelData.bufferTwentyOne.put(app.data.LevelData.tempQ, (Integer)(((Integer) app.data.LevelData.bufferTwentyOne.get(app.data.LevelData.tempQ)).intValue() + 0 + 2880));
            app.data.LevelData.reserveE.put(app.data.LevelData.currentSlot, new Integer(((Integer) app.data.LevelData.bufferTwentyThree.get(app.data.LevelData.tempQ)).intValue()));
            app.data.LevelData.bufferThirteen.put(app.data.LevelData.tempQ, (Integer)(Randomizer.lengthOf(targetReg, app.data.LevelData.currentSlot) + ((Integer) app.data.LevelData.bufferThirteen.get(app.data.LevelData.tempQ)).intValue()));

            app.data.LevelData.currentSlot = outerSlot;
            app.data.LevelData.tempQ = outerQ;
            app.data.LevelData.tempP = outerP;
        }

        // The first and last pieces are always made, so this loop stops one step early. reserveD -
        // 2880 is computed in long, so it cannot wrap. With reserveD = 4 * 2880 the counter goes
        // 2880, 5760, 8640: two middle pieces and four in all. With reserveD of 2880 or less there
        // are no middle pieces, but still two pieces.
        while (((Integer) app.data.LevelData.bufferTwentyOne.get(app.data.LevelData.currentSlot)).intValue() < (Integer) app.data.LevelData.reserveD.get(app.data.LevelData.currentSlot) - 2880L) {
            int childId = WidgetBuilder.create(95, Randomizer.originX(), Randomizer.originY(), 2147483647, false, 2, true);
            int outerSlot = app.data.LevelData.currentSlot, outerQ = app.data.LevelData.tempQ;
            app.data.LevelData.tempQ = app.data.LevelData.currentSlot;
            app.data.LevelData.currentSlot = childId;

            WidgetBuilder.setup(app.data.LevelData.currentSlot);
            ItemList parentList = (ItemList) app.data.LevelData.bufferEighteen.get(app.data.LevelData.tempQ);
            if (parentList.lockCount > 0) { app.data.LevelData.bufferEighteen.put(app.data.LevelData.tempQ, parentList.clone()); parentList = (ItemList) app.data.LevelData.bufferEighteen.get(app.data.LevelData.tempQ); }
            parentList.add(app.data.LevelData.currentSlot);

            Bundle.place(app.data.LevelData.mainAudio = targetReg.entryAt(app.data.LevelData.currentSlot),
                (int) ((long) Randomizer.startOf(targetReg, app.data.LevelData.tempQ) + (((Integer) app.data.LevelData.bufferTwenty.get(app.data.LevelData.tempQ)).intValue())),
                Randomizer.endOf(targetReg, app.data.LevelData.tempQ));

            app.data.LevelData.bufferTwenty.put(app.data.LevelData.tempQ, (Integer)(Randomizer.lengthOf(targetReg, app.data.LevelData.currentSlot) + ((Integer) app.data.LevelData.bufferTwenty.get(app.data.LevelData.tempQ)).intValue()));
            app.data.LevelData.bufferTwentyOne.put(app.data.LevelData.tempQ, (Integer)(((Integer) app.data.LevelData.bufferTwentyOne.get(app.data.LevelData.tempQ)).intValue() + 0 + 2880));
            app.data.LevelData.reserveE.put(app.data.LevelData.currentSlot, new Integer(((Integer) app.data.LevelData.bufferTwentyThree.get(app.data.LevelData.tempQ)).intValue()));
            app.data.LevelData.bufferThirteen.put(app.data.LevelData.tempQ, (Integer)(Randomizer.lengthOf(targetReg, app.data.LevelData.currentSlot) + ((Integer) app.data.LevelData.bufferThirteen.get(app.data.LevelData.tempQ)).intValue()));

            app.data.LevelData.currentSlot = outerSlot;
            app.data.LevelData.tempQ = outerQ;
        }

        // The closing piece is built like the first, with dataTiles[25] and type 96. It lands
        // after the middle pieces because bufferTwenty already holds their lengths.
        int lastId = targetReg.register(EntryFactory.create(app.data.LevelData.dataTiles[25], 96, 2, 45, 44, Randomizer.originX(), Randomizer.originY(), 2147483647, null, false));
        {
            int outerSlot = app.data.LevelData.currentSlot, outerQ = app.data.LevelData.tempQ, outerP = app.data.LevelData.tempP;
            app.data.LevelData.tempQ = app.data.LevelData.currentSlot;
            app.data.LevelData.tempP = app.data.LevelData.currentSlot = lastId;

            WidgetBuilder.setup(app.data.LevelData.currentSlot);
            ItemList parentList = (ItemList) app.data.LevelData.bufferEighteen.get(app.data.LevelData.tempQ);
            if (parentList.lockCount > 0) { app.data.LevelData.bufferEighteen.put(app.data.LevelData.tempQ, parentList.clone()); parentList = (ItemList) app.data.LevelData.bufferEighteen.get(app.data.LevelData.tempQ); }
            parentList.add(app.data.LevelData.currentSlot);

            Bundle.place(app.data.LevelData.mainAudio = targetReg.entryAt(app.data.LevelData.currentSlot),
                (int) ((long) Randomizer.startOf(targetReg, app.data.LevelData.tempQ) + (((Integer) app.data.LevelData.bufferTwenty.get(app.data.LevelData.tempQ)).intValue())),
                Randomizer.endOf(targetReg, app.data.LevelData.tempQ));

            app.data.LevelData.bufferTwenty.put(app.data.LevelData.tempQ, (Integer)(Randomizer.lengthOf(targetReg, app.data.LevelData.currentSlot) + ((Integer) app.data.LevelData.bufferTwenty.get(app.data.LevelData.tempQ)).intValue()));
            app.data.LevelData.bufferTwentyOne.put(app.data.LevelData.tempQ, (Integer)(((Integer) app.data.LevelData.bufferTwentyOne.get(app.data.LevelData.tempQ)).intValue() + 0 + 2880));
            app.data.LevelData.reserveE.put(app.data.LevelData.currentSlot, new Integer(((Integer) app.data.LevelData.bufferTwentyThree.get(app.data.LevelData.tempQ)).intValue()));
            app.data.LevelData.bufferThirteen.put(app.data.LevelData.tempQ, (Integer)(Randomizer.lengthOf(targetReg, app.data.LevelData.currentSlot) + ((Integer) app.data.LevelData.bufferThirteen.get(app.data.LevelData.tempQ)).intValue()));

            app.data.LevelData.currentSlot = outerSlot;
            app.data.LevelData.tempQ = outerQ;
            app.data.LevelData.tempP = outerP;
        }

        if ((Integer) app.data.LevelData.bufferTwentyFour.get(app.data.LevelData.currentSlot) != 0L) {
            int effectId = WidgetBuilder.create(97, Randomizer.originX(), Randomizer.originY(), 2147483647, false, 2, true);
            int outerSlot = app.data.LevelData.currentSlot, outerQ = app.data.LevelData.tempQ;
            app.data.LevelData.tempQ = app.data.LevelData.currentSlot;
            app.data.LevelData.currentSlot = effectId;

            WidgetBuilder.setup(app.data.LevelData.currentSlot);
            ItemList childList = (ItemList) app.data.LevelData.bufferFourteen.get(app.data.LevelData.tempQ);
            if (childList.lockCount > 0) { app.data.LevelData.bufferFourteen.put(app.data.LevelData.tempQ, childList.clone()); childList = (ItemList) app.data.LevelData.bufferFourteen.get(app.data.LevelData.tempQ); }
            childList.add(app.data.LevelData.currentSlot);

            // The effect starts at the parent's start plus the whole offset, i.e. where the pieces
            // end, and bufferTwenty is not advanced for it. It goes into bufferFourteen, which
            // processCompletion neither resets nor clears. refreshAllSlots shifts it along with
            // bufferEighteen.
            applyEffects(app.data.LevelData.currentSlot, (int) ((long) Randomizer.startOf(targetReg, app.data.LevelData.tempQ) + (((Integer) app.data.LevelData.bufferTwenty.get(app.data.LevelData.tempQ)).intValue())),
                Randomizer.endOf(targetReg, app.data.LevelData.tempQ),
                (Integer) app.data.LevelData.bufferTwentyFour.get(app.data.LevelData.tempQ));

            app.data.LevelData.currentSlot = outerSlot;
            app.data.LevelData.tempQ = outerQ;
        }

        app.data.LevelData.currentSlot = savedSlot;
        app.data.LevelData.tempP = savedP;
        app.data.LevelData.tempT = savedList;
    }

}
