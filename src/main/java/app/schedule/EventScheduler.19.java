package app.schedule;

import app.data.IntList;
import app.data.IntMap;
import app.data.LevelData;
import app.data.MathUtil;
import app.data.Numbers;
import app.data.Randomizer;
import app.data.Renderer;

// Each handler saves the current slot context, works on it and restores it before returning.
public final class EventScheduler {
    
    /**
     * Spawns three widgets, each filled from slot's fields plus a randomized heading, then runs
     * refreshLinked over group 90.
     */
    public static final void spawnFragments(int slot)
    {
        int preserveA = LevelData.currentSlot;
        int preserveB = LevelData.tempP;
        IntList sharedList = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // The heading offsets in the loop read this value from the spawning slot. Later writes in
        // the loop go to the new widgets, so it stays 720000 for all three passes.
        LevelData.reserveB.put(LevelData.currentSlot, new Integer(720000));
        for(int loopA = 0; loopA < 3; loopA++)
        {
            refreshTimedSlots(LevelData.currentSlot);
            updateIntervalLevel(LevelData.currentSlot);
            int widgetSlot = WidgetBuilder.createWidgetByIndex(90, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, true);
            int preservePrevious = LevelData.currentSlot;
            int preserveC = LevelData.tempQ;
            // From here to the restore at the bottom of the loop, tempQ is the spawning slot and
            // currentSlot the new widget. Every put below copies values from the spawning slot
            // into the widget, except headings and elapsedFrames, which are written back to the
            // spawning slot.
            LevelData.tempQ = LevelData.currentSlot;
            LevelData.currentSlot = widgetSlot;
            // The widget's scripts and setOffset run before any of the fields below are copied
            // into it.
            WidgetBuilder.runWidgetScripts(widgetSlot);
            setOffset(LevelData.currentSlot, ((Integer)LevelData.itemIds.get(LevelData.tempQ)).intValue());
            IntMap headingMap = LevelData.headings;
            int headingSlot = LevelData.tempQ;
            Randomizer.setOffsetRange(2880L, 288000L);
            // This first draw is only compared with 144000 to pick a side. The final heading lands
            // below or above 720000 by 57600 plus a second draw; a second draw of 2880, for
            // instance, gives 659520 or 780480.
            int heading = (int)(0L + Randomizer.lastRandom());
            headingMap.put(headingSlot, new Integer(heading));
            if (((Integer)LevelData.headings.get(LevelData.tempQ)).intValue() < 144000L) {
                IntMap adjustedMap = LevelData.headings;
                int adjustedSlot = LevelData.tempQ;
                Randomizer.setOffsetRange(2880L, 115200L);
                int adjusted = (int)(0L + ((Integer)LevelData.reserveB.get(LevelData.tempQ)).intValue() - (57600L + Randomizer.lastRandom()));
                adjustedMap.put(adjustedSlot, new Integer(adjusted));
            }
            else
            {
                IntMap adjustedMap = LevelData.headings;
                int adjustedSlot = LevelData.tempQ;
                Randomizer.setOffsetRange(2880L, 115200L);
                int adjusted = (int)(0L + ((Integer)LevelData.reserveB.get(LevelData.tempQ)).intValue() + (57600L + Randomizer.lastRandom()));
                adjustedMap.put(adjustedSlot, new Integer(adjusted));
            }
            // The heading is used only when it is at least 175680 and heading plus the source span
            // stays within 2128320. The sum is taken as long so it cannot wrap. Outside that
            // window the fragment takes the source slot's reserveB instead, with no clamping as in
            // updateTrajectory.
            if (((Integer)LevelData.headings.get(LevelData.tempQ)).intValue() >= 175680L && (long)((Integer)LevelData.headings.get(LevelData.tempQ)).intValue()
                    + ((Integer)LevelData.spans.get(LevelData.tempQ)).intValue() <= 2128320L) {
                int changedSlot = LevelData.currentSlot;
                int preserveE = ((Integer)LevelData.reserveE.get(LevelData.currentSlot)).intValue();
                int updatedE = ((Integer)LevelData.headings.get(LevelData.tempQ)).intValue();
                LevelData.reserveE.put(LevelData.currentSlot, new Integer(updatedE));
                // The change is flagged only when the stored value actually differs. The reserveC
                // and reserveB writes below follow the same pattern with their own codes.
                if (preserveE != updatedE) {
                    Engine.session.markChanged(5, changedSlot);
                }
            }
            else
            {
                int changedSlot = LevelData.currentSlot;
                int preserveE = ((Integer)LevelData.reserveE.get(LevelData.currentSlot)).intValue();
                int updatedE = ((Integer)LevelData.reserveB.get(LevelData.tempQ)).intValue();
                LevelData.reserveE.put(LevelData.currentSlot, new Integer(updatedE));
                if (preserveE != updatedE) {
                    Engine.session.markChanged(5, changedSlot);
                }
            }
            IntMap targetMap = LevelData.reserveD;
            int targetSlot = LevelData.currentSlot;
            int itemId = ((Integer)LevelData.itemIds.get(LevelData.tempQ)).intValue();
            targetMap.put(targetSlot, new Integer(itemId));
            int changedSlotC = LevelData.currentSlot;
            int preserveC2 = ((Integer)LevelData.reserveC.get(LevelData.currentSlot)).intValue();
            int updatedC = (int)((long)((Integer)LevelData.distances.get(LevelData.tempQ)).intValue()
                    - ((Integer)LevelData.reserveC.get(LevelData.tempQ)).intValue());
            LevelData.reserveC.put(LevelData.currentSlot, new Integer(updatedC));
            if (preserveC2 != updatedC) {
                Engine.session.markChanged(4, changedSlotC);
            }
            int changedSlotB = LevelData.currentSlot;
            int preserveB2 = ((Integer)LevelData.reserveB.get(LevelData.currentSlot)).intValue();
            int updatedB = ((Integer)LevelData.initialValues.get(LevelData.tempQ)).intValue();
            LevelData.reserveB.put(LevelData.currentSlot, new Integer(updatedB));
            if (preserveB2 != updatedB) {
                Engine.session.markChanged(6, changedSlotB);
            }
            IntMap spanMap = LevelData.spans;
            int spanSlot = LevelData.currentSlot;
            int elapsed = ((Integer)LevelData.elapsedFrames.get(LevelData.tempQ)).intValue();
            spanMap.put(spanSlot, new Integer(elapsed));
            IntMap elapsedMap = LevelData.elapsedFrames;
            int elapsedSlot = LevelData.tempQ;
            // Each fragment's span is the spawning slot's elapsedFrames before this step, so
            // successive fragments differ by 2880. Starting from 0 they get 0, 2880 and 5760, and
            // the spawning slot is left at 8640.
            int nextElapsed = ((Integer)LevelData.elapsedFrames.get(LevelData.tempQ)).intValue() + 2880;
            elapsedMap.put(elapsedSlot, new Integer(nextElapsed));
            updateByReference(LevelData.currentSlot);
            // Restoring both makes each pass start again from the spawning slot. Without it, the
            // next widget would copy its values from the previous widget.
            LevelData.currentSlot = preservePrevious;
            LevelData.tempQ = preserveC;
        }
        // Group 90 is the same index the fragments above are created with.
        IntList activeList = ActiveRegistry.groups[90];
        // Depth is raised around the walk and clamped at zero afterwards, so an unbalanced
        // decrement never leaves it negative. Entries of -1 are skipped, and each visited id is
        // also left in tempP for the callee.
        ActiveRegistry.groupDepth[90]++;
        for(int loopB = 0; loopB < activeList.count; loopB++)
        {
            if (activeList.items[loopB] != -1)
            {
                refreshLinked(LevelData.tempP = activeList.items[loopB]);
            }
        }
        ActiveRegistry.groupDepth[90]--;
        if (ActiveRegistry.groupDepth[90] < 0) {
            ActiveRegistry.groupDepth[90] = 0;
        }
        LevelData.currentSlot = preserveA;
        LevelData.tempP = preserveB;
        LevelData.sharedRecord = sharedList;
    }
    
    private static void advance(int slot, long value)
    {
        ActiveRegistry registry = Engine.session.registry;
        int preserveA = LevelData.currentSlot;
        int preserveB = LevelData.tempP;
        IntList sharedList = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        LevelData.mainAudio = registry.objectAt(LevelData.currentSlot);
        // Only the Y component is negated, and value is narrowed to int before the polar helpers.
        Renderer.move(LevelData.mainAudio, (int)MathUtil.polarX((int)value, 0xBDB40L), -(int)MathUtil.polarY((int)value, 0xBDB40L));
        LevelData.currentSlot = preserveA;
        LevelData.tempP = preserveB;
        LevelData.sharedRecord = sharedList;
    }
    
    public static final void handleRegionEntry(int slot, long centerX, long centerY)
    {
        ActiveRegistry registry = Engine.session.registry;
        int preserveA = LevelData.currentSlot;
        int preserveB = LevelData.tempP;
        IntList sharedList = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // This is an inclusive hit test against the current slot's track rectangle. The far edges
        // are origin plus edge, summed in long so the addition cannot wrap.
        if (centerX >= Randomizer.getTrackX(registry, LevelData.currentSlot)
                && centerX <= (long)Randomizer.getTrackX(registry, LevelData.currentSlot) + Randomizer.getRightEdge(registry, LevelData.currentSlot)
                && centerY >= Randomizer.getTrackY(registry, LevelData.currentSlot)
                && centerY <= (long)Randomizer.getTrackY(registry, LevelData.currentSlot) + Randomizer.getBottomEdge(registry, LevelData.currentSlot)) {
            IntList activeList = ActiveRegistry.groups[11];
            ActiveRegistry.groupDepth[11]++;
            for(int loopA = 0; loopA < activeList.count; loopA++)
            {
                if (activeList.items[loopA] != -1)
                {
                    resetCooldowns(LevelData.tempP = activeList.items[loopA]);
                }
            }
            ActiveRegistry.groupDepth[11]--;
            if (ActiveRegistry.groupDepth[11] < 0) {
                ActiveRegistry.groupDepth[11] = 0;
            }
        }
        LevelData.currentSlot = preserveA;
        LevelData.tempP = preserveB;
        LevelData.sharedRecord = sharedList;
    }
    
    public static final void advanceAngle(int slot)
    {
        int preserveA = LevelData.currentSlot;
        int preserveB = LevelData.tempP;
        IntList sharedList = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        LevelData.angles[0] = ((Integer)LevelData.reserveD.get(LevelData.currentSlot)).intValue();
        // angles[0] keeps the value from before the step: a reserveD of 5760 leaves angles[0] at
        // 5760 and reserveD at 8640.
        LevelData.reserveD.put(LevelData.currentSlot, new Integer(((Integer)LevelData.reserveD.get(LevelData.currentSlot)).intValue() + 2880));
        LevelData.currentSlot = preserveA;
        LevelData.tempP = preserveB;
        LevelData.sharedRecord = sharedList;
    }
    
    private static void syncPosition(int slot, long value)
    {
        ActiveRegistry registry = Engine.session.registry;
        int preserveA = LevelData.currentSlot;
        int preserveB = LevelData.tempP;
        IntList sharedList = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // The group is moved only when value matches the slot's reserveE exactly.
        if (value == ((Integer)LevelData.reserveE.get(LevelData.currentSlot)).intValue()) {
            IntList activeList = ActiveRegistry.groups[56];
            ActiveRegistry.groupDepth[56]++;
            for(int loopA = 0; loopA < activeList.count; loopA++)
            {
                if (activeList.items[loopA] != -1)
                {
                    LevelData.tempP = activeList.items[loopA];
                    // Centre of the current slot's track area
                    LevelData.reserveD.put(LevelData.tempP, new Integer((int)((long)Randomizer.getTrackX(registry, LevelData.currentSlot) + (long)0x0B40L * Randomizer.getRightEdge(registry, LevelData.currentSlot) / (long)0x1680L)));
                    // Multiplying by 2880 and then dividing by 5760 halves the edge with integer
                    // division: trackY 100 and bottomEdge 41 give 120. Every item in the group
                    // receives the same point, taken from the current slot rather than from the
                    // item.
                    LevelData.reserveC.put(LevelData.tempP, new Integer((int)((long)Randomizer.getTrackY(registry, LevelData.currentSlot) + (long)0x0B40L * Randomizer.getBottomEdge(registry, LevelData.currentSlot) / (long)0x1680L)));
                }
            }
            ActiveRegistry.groupDepth[56]--;
            if (ActiveRegistry.groupDepth[56] < 0) {
                ActiveRegistry.groupDepth[56] = 0;
            }
        }
        LevelData.currentSlot = preserveA;
        LevelData.tempP = preserveB;
        LevelData.sharedRecord = sharedList;
    }
    
    public static final void triggerEvent(int slot, long tx, long ty)
    {
        ActiveRegistry registry = Engine.session.registry;
        int preserveA = LevelData.currentSlot;
        int preserveB = LevelData.tempP;
        IntList sharedList = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // All four bounds are inclusive, and origin plus edge is summed in long so large
        // coordinates cannot wrap.
        if (tx >= Randomizer.getTrackX(registry, LevelData.currentSlot)
                && tx <= (long)Randomizer.getTrackX(registry, LevelData.currentSlot) + Randomizer.getRightEdge(registry, LevelData.currentSlot)
                && ty >= Randomizer.getTrackY(registry, LevelData.currentSlot)
                && ty <= (long)Randomizer.getTrackY(registry, LevelData.currentSlot) + Randomizer.getBottomEdge(registry, LevelData.currentSlot)
                && ((Integer)LevelData.reserveE.get(LevelData.currentSlot)).intValue() == 0L) {
            int changedSlot = LevelData.currentSlot;
            int preserveE = ((Integer)LevelData.reserveE.get(LevelData.currentSlot)).intValue();
            // Setting reserveE to 2880 closes the gate in the condition above, so the event does
            // not fire again until reserveE is back at 0. Because the gate required 0, the change
            // flag below is always raised.
            LevelData.reserveE.put(LevelData.currentSlot, new Integer(2880));
            if (preserveE != 2880) {
                Engine.session.markChanged(1, changedSlot);
            }
            IntList activeList = ActiveRegistry.groups[67];
            ActiveRegistry.groupDepth[67]++;
            for(int loopA = 0; loopA < activeList.count; loopA++)
            {
                if (activeList.items[loopA] != -1)
                {
                    LevelData.tempP = activeList.items[loopA];
                    LevelData.mainAudio = registry.objectAt(LevelData.tempP);
                    Renderer.setVisible(LevelData.mainAudio, false);
                }
            }
            ActiveRegistry.groupDepth[67]--;
            if (ActiveRegistry.groupDepth[67] < 0) {
                ActiveRegistry.groupDepth[67] = 0;
            }
            // This is reached only when the event fires, after the group-67 objects have been
            // hidden.
            Engine.session.schedule(Numbers.fromFixed(8640L));
        }
        LevelData.currentSlot = preserveA;
        LevelData.tempP = preserveB;
        LevelData.sharedRecord = sharedList;
    }
    
    public static final void tickCounter(int slot)
    {
        int preserveA = LevelData.currentSlot;
        int preserveB = LevelData.tempP;
        IntList sharedList = LevelData.sharedRecord;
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
        LevelData.currentSlot = preserveA;
        LevelData.tempP = preserveB;
        LevelData.sharedRecord = sharedList;
    }

    /**
     * This is the single-widget counterpart of spawnFragments. It is driven by dir and the angles
     * array instead of a fixed base.
     */
    private static void updateTrajectory(int slot, long dir)
    {
        int preserveA = LevelData.currentSlot;
        int preserveB = LevelData.tempP;
        IntList sharedList = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        updateIntervalLevel(slot);
        refreshTimedSlots(LevelData.currentSlot);
        setDirection(LevelData.currentSlot, (int)dir);
        int widgetSlot = WidgetBuilder.createWidgetByIndex(90, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, true);
        int preservePrevious = LevelData.currentSlot;
        int preserveC = LevelData.tempQ;
        LevelData.tempQ = LevelData.currentSlot;
        LevelData.currentSlot = widgetSlot;
        WidgetBuilder.runWidgetScripts(widgetSlot);
        setOffset(LevelData.currentSlot, ((Integer)LevelData.itemIds.get(LevelData.tempQ)).intValue());
        IntMap headingMap = LevelData.headings;
        int headingSlot = LevelData.tempQ;
        Randomizer.setOffsetRange(2880L, 288000L);
        int heading = (int)(0L + Randomizer.lastRandom());
        headingMap.put(headingSlot, new Integer(heading));
        if (((Integer)LevelData.headings.get(LevelData.tempQ)).intValue() < 144000L) {
            IntMap adjustedMap = LevelData.headings;
            int adjustedSlot = LevelData.tempQ;
            // Java evaluates the left operand first, so the second range is set before lastRandom
            // is read. Unlike spawnFragments, the value returned by setOffsetRange is part of the
            // sum here, and the base is angles[2] rather than the source slot's reserveB.
            int adjusted = (int)(Randomizer.setOffsetRange(2880L, 115200L) + LevelData.angles[2] - (57600L + Randomizer.lastRandom()));
            adjustedMap.put(adjustedSlot, new Integer(adjusted));
        }
        else
        {
            IntMap adjustedMap = LevelData.headings;
            int adjustedSlot = LevelData.tempQ;
            int adjusted = (int)(Randomizer.setOffsetRange(2880L, 115200L) + LevelData.angles[2] + (57600L + Randomizer.lastRandom()));
            adjustedMap.put(adjustedSlot, new Integer(adjusted));
        }
        // This is a three-way bound on the source slot's heading. Below 175680 it falls back to
        // angles[2]. If heading plus span passes 2128320, it is pulled back so the sum lands
        // exactly on 2128320: span 28800 and heading 2110000 give 2099520. Otherwise the heading
        // is used as is.
        if (((Integer)LevelData.headings.get(LevelData.tempQ)).intValue() < 175680L) {
            int changedSlot = LevelData.currentSlot;
            int preserveE = ((Integer)LevelData.reserveE.get(LevelData.currentSlot)).intValue();
            int updatedE = LevelData.angles[2];
            LevelData.reserveE.put(LevelData.currentSlot, new Integer(updatedE));
            if (preserveE != updatedE) {
                Engine.session.markChanged(5, changedSlot);
            }
        }
        else if ((long)((Integer)LevelData.headings.get(LevelData.tempQ)).intValue() + ((Integer)LevelData.spans.get(LevelData.tempQ)).intValue()
                > 2128320L) {
            int changedSlot = LevelData.currentSlot;
            int preserveE = ((Integer)LevelData.reserveE.get(LevelData.currentSlot)).intValue();
            int updatedE = (int)(2128320L - ((Integer)LevelData.spans.get(LevelData.tempQ)).intValue());
            LevelData.reserveE.put(LevelData.currentSlot, new Integer(updatedE));
            if (preserveE != updatedE) {
                Engine.session.markChanged(5, changedSlot);
            }
        }
        else
        {
            int changedSlot = LevelData.currentSlot;
            int preserveE = ((Integer)LevelData.reserveE.get(LevelData.currentSlot)).intValue();
            int updatedE = ((Integer)LevelData.headings.get(LevelData.tempQ)).intValue();
            LevelData.reserveE.put(LevelData.currentSlot, new Integer(updatedE));
            if (preserveE != updatedE) {
                Engine.session.markChanged(5, changedSlot);
            }
        }
        IntMap targetMap = LevelData.reserveD;
        int targetSlot = LevelData.currentSlot;
        int itemId = ((Integer)LevelData.itemIds.get(LevelData.tempQ)).intValue();
        targetMap.put(targetSlot, new Integer(itemId));
        // angles[1] was set by setDirection from the same dir. For 2880 this gives 2304000 minus
        // the source reserveC; otherwise it gives -2304000 plus it.
        if (dir == 2880L) {
            int changedSlot = LevelData.currentSlot;
            int preserveC2 = ((Integer)LevelData.reserveC.get(LevelData.currentSlot)).intValue();
            int updatedC = (int)((long)LevelData.angles[1] - ((Integer)LevelData.reserveC.get(LevelData.tempQ)).intValue());
            LevelData.reserveC.put(LevelData.currentSlot, new Integer(updatedC));
            if (preserveC2 != updatedC) {
                Engine.session.markChanged(4, changedSlot);
            }
        }
        else
        {
            int changedSlot = LevelData.currentSlot;
            int preserveC2 = ((Integer)LevelData.reserveC.get(LevelData.currentSlot)).intValue();
            int updatedC = (int)((long)LevelData.angles[1] + ((Integer)LevelData.reserveC.get(LevelData.tempQ)).intValue());
            LevelData.reserveC.put(LevelData.currentSlot, new Integer(updatedC));
            if (preserveC2 != updatedC) {
                Engine.session.markChanged(4, changedSlot);
            }
        }
        int changedSlotB = LevelData.currentSlot;
        int preserveB2 = ((Integer)LevelData.reserveB.get(LevelData.currentSlot)).intValue();
        int updatedB = ((Integer)LevelData.initialValues.get(LevelData.tempQ)).intValue();
        LevelData.reserveB.put(LevelData.currentSlot, new Integer(updatedB));
        if (preserveB2 != updatedB) {
            Engine.session.markChanged(6, changedSlotB);
        }
        // distances is written only on a rollover boundary: cycleTicks has just wrapped to 0 and
        // at least one cycle is counted. The product is taken in long before dividing; a count of
        // 5760 gives 57600.
        if (((Integer)LevelData.cycleTicks.get(LevelData.tempQ)).intValue() == 0L && ((Integer)LevelData.cycleCounts.get(LevelData.tempQ)).intValue() != 0L) {
            IntMap distanceMap = LevelData.distances;
            int distanceSlot = LevelData.currentSlot;
            int distance = (int)(((Integer)LevelData.cycleCounts.get(LevelData.tempQ)).intValue() * 28800L / 2880L);
            distanceMap.put(distanceSlot, new Integer(distance));
        }
        IntMap spanMap = LevelData.spans;
        int spanSlot = LevelData.currentSlot;
        // Span is ten times the cycle count plus the ticks into the current cycle: a count of 5760
        // and 8640 ticks give 66240.
        int span = (int)(((Integer)LevelData.cycleCounts.get(LevelData.tempQ)).intValue() * 28800L / 2880L
                + ((Integer)LevelData.cycleTicks.get(LevelData.tempQ)).intValue());
        spanMap.put(spanSlot, new Integer(span));
        // The group runs while currentSlot is still the new widget and tempQ the source slot; both
        // are restored only afterwards.
        IntList activeList = ActiveRegistry.groups[15];
        ActiveRegistry.groupDepth[15]++;
        for(int loopA = 0; loopA < activeList.count; loopA++)
        {
            if (activeList.items[loopA] != -1)
            {
                dispatchByState(LevelData.tempP = activeList.items[loopA]);
            }
        }
        ActiveRegistry.groupDepth[15]--;
        if (ActiveRegistry.groupDepth[15] < 0) {
            ActiveRegistry.groupDepth[15] = 0;
        }
        LevelData.currentSlot = preservePrevious;
        LevelData.tempQ = preserveC;
        LevelData.currentSlot = preserveA;
        LevelData.tempP = preserveB;
        LevelData.sharedRecord = sharedList;
    }
    
    public static final void steerTowards(int slot, long offsetX, long offsetY)
    {
        int preserveA = LevelData.currentSlot;
        int preserveB = LevelData.tempP;
        IntList sharedList = LevelData.sharedRecord;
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
            updateSchedule(LevelData.currentSlot, ((Integer)LevelData.headings.get(LevelData.currentSlot)).intValue(), (int)offsetX, (int)offsetY,
                    ((Integer)LevelData.distances.get(LevelData.currentSlot)).intValue());
            updateSeasonState(LevelData.currentSlot, ((Integer)LevelData.distances.get(LevelData.currentSlot)).intValue(), ((Integer)LevelData.headings.get(LevelData.currentSlot)).intValue());
        }
        else if (((Integer)LevelData.cycleCounts.get(LevelData.currentSlot)).intValue() == -2880L)
        {
            LevelData.cycleCounts.put(LevelData.currentSlot, new Integer(0));
            IntList activeList = ActiveRegistry.groups[17];
            ActiveRegistry.groupDepth[17]++;
            for(int loopA = 0; loopA < activeList.count; loopA++)
            {
                if (activeList.items[loopA] != -1)
                {
                    resetOffset(LevelData.tempP = activeList.items[loopA]);
                }
            }
            ActiveRegistry.groupDepth[17]--;
            if (ActiveRegistry.groupDepth[17] < 0) {
                ActiveRegistry.groupDepth[17] = 0;
            }
        }
        else if (((Integer)LevelData.cycleCounts.get(LevelData.currentSlot)).intValue() == 2880L)
        {
            LevelData.cycleCounts.put(LevelData.currentSlot, new Integer(0));
            IntList activeList = ActiveRegistry.groups[17];
            ActiveRegistry.groupDepth[17]++;
            for(int loopA = 0; loopA < activeList.count; loopA++)
            {
                if (activeList.items[loopA] != -1)
                {
                    clearOffset(LevelData.tempP = activeList.items[loopA]);
                }
            }
            ActiveRegistry.groupDepth[17]--;
            if (ActiveRegistry.groupDepth[17] < 0) {
                ActiveRegistry.groupDepth[17] = 0;
            }
        }
        LevelData.currentSlot = preserveA;
        LevelData.tempP = preserveB;
        LevelData.sharedRecord = sharedList;
    }
    
    public static final void resetOffset(int slot)
    {
        int preserveA = LevelData.currentSlot;
        int preserveB = LevelData.tempP;
        IntList sharedList = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // Both conditions must hold; a heading of -2880 is left alone unless reserveE is exactly
        // 2880.
        if (((Integer)LevelData.reserveE.get(LevelData.currentSlot)).intValue() == 2880L && ((Integer)LevelData.headings.get(LevelData.currentSlot)).intValue() == -2880L) {
            LevelData.headings.put(LevelData.currentSlot, new Integer(0));
        }
        LevelData.currentSlot = preserveA;
        LevelData.tempP = preserveB;
        LevelData.sharedRecord = sharedList;
    }
    
    private static void setDirection(int slot, long dir)
    {
        int preserveA = LevelData.currentSlot;
        int preserveB = LevelData.tempP;
        IntList sharedList = LevelData.sharedRecord;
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
        IntList activeList = ActiveRegistry.groups[90];
        ActiveRegistry.groupDepth[90]++;
        for(int loopA = 0; loopA < activeList.count; loopA++)
        {
            if (activeList.items[loopA] != -1)
            {
                applyDirection(LevelData.tempP = activeList.items[loopA], (int)dir);
            }
        }
        ActiveRegistry.groupDepth[90]--;
        if (ActiveRegistry.groupDepth[90] < 0) {
            ActiveRegistry.groupDepth[90] = 0;
        }
        LevelData.currentSlot = preserveA;
        LevelData.tempP = preserveB;
        LevelData.sharedRecord = sharedList;
    }
}
