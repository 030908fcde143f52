package app.schedule;

import app.data.IntList;
import app.data.ItemList;
import app.data.LevelData;
import app.data.MathUtil;
import app.data.Numbers;
import app.data.Randomizer;
import app.data.Renderer;

// Each routine saves the shared slot, target and record held in LevelData, works on the
// given slot and restores them before returning.
public final class EventScheduler {

    private ActiveRegistry registry;

    public static final void updateSlotState(int slot)
    {
    int savedSlot;
    int savedTarget;
    IntList savedRecord;
    // The shared slot, target and record are saved here because the refresh calls below may change
    // them.
    savedSlot = LevelData.currentSlot;
    savedTarget = LevelData.tempP;
    savedRecord = LevelData.sharedRecord;
    LevelData.currentSlot = slot;
    // Decision table: with bufferTwentyOne 0, the sign of reserveD picks the day or night block,
    // and 0 does nothing. With any other bufferTwentyOne, reserveD 0 picks the day phase. A
    // negative bufferTwentyOne allows only the day block and a positive one only the night block.
    if(((Integer) LevelData.bufferTwentyOne.get(LevelData.currentSlot)).intValue() == 0)
    {
        if(((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue() > 0)
            refreshDayBlock(LevelData.currentSlot);
        else
        if(((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue() < 0)
            refreshNightBlock(LevelData.currentSlot);
    } else
    if(((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue() == 0)
        refreshDayPhase(LevelData.currentSlot);
    else
    if(((Integer) LevelData.bufferTwentyOne.get(LevelData.currentSlot)).intValue() < 0)
    {
        if(((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue() > 0)
            refreshDayBlock(LevelData.currentSlot);
    } else
    if(((Integer) LevelData.bufferTwentyOne.get(LevelData.currentSlot)).intValue() > 0 && ((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue() < 0)
        refreshNightBlock(LevelData.currentSlot);
    // These two checks run after the table whatever branch was taken. They re-read the maps, so
    // they see values the earlier refresh calls changed. refreshDayPhase can therefore run twice
    // in one call.
    if(((Integer) LevelData.bufferThirteen.get(LevelData.currentSlot)).intValue() >= 0 && ((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue() < 0)
        refreshTimedSlot(LevelData.currentSlot);
    if(((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue() == 0 && ((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue() == 0)
        refreshDayPhase(LevelData.currentSlot);
    LevelData.currentSlot = savedSlot;
    LevelData.tempP = savedTarget;
    LevelData.sharedRecord = savedRecord;
    }
    
    private static void updateGroupPositions(int slot, long teleportType)
    {
    ActiveRegistry activeRegistry = Engine.session.activeRegistry;
    int savedSlot;
    int savedTarget;
    IntList savedRecord;
    int firstTarget;
    int secondTarget;
    savedSlot = LevelData.currentSlot;
    savedTarget = LevelData.tempP;
    savedRecord = LevelData.sharedRecord;
    LevelData.currentSlot = slot;
    // bufferTwentyTwo is set to -2880 before anything is moved.
    LevelData.bufferTwentyTwo.put(LevelData.currentSlot, new Integer(-2880));
    LevelData.mainAudio = activeRegistry.getEntry(LevelData.currentSlot);
    // The slot's own entry and every set entry in its bufferEighteen and bufferFourteen lists get
    // the same offset. The vertical part has its sign flipped. teleportType is cut to int before
    // use.
    Renderer.moveTo(LevelData.mainAudio, (int)MathUtil.horizontal((int)teleportType, 777600L), -(int)MathUtil.vertical((int)teleportType, 777600L));
    firstTarget = LevelData.tempP;
    ItemList list = (ItemList) LevelData.bufferEighteen.get(LevelData.currentSlot);
    int index = 0;
    list.beginIteration();
    for(index = 0; index < list.size(); index++)
        if(list.isSet(index))
        {
            LevelData.tempP = list.valueAt(index);
            LevelData.mainAudio = activeRegistry.getEntry(LevelData.tempP);
            Renderer.moveTo(LevelData.mainAudio, (int)MathUtil.horizontal((int)teleportType, 777600L), -(int)MathUtil.vertical((int)teleportType, 777600L));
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
            LevelData.tempP = list.valueAt(index);
            LevelData.mainAudio = activeRegistry.getEntry(LevelData.tempP);
            Renderer.moveTo(LevelData.mainAudio, (int)MathUtil.horizontal((int)teleportType, 777600L), -(int)MathUtil.vertical((int)teleportType, 777600L));
        }
    list.endIteration();
    LevelData.tempP = secondTarget;
    LevelData.currentSlot = savedSlot;
    LevelData.tempP = savedTarget;
    LevelData.sharedRecord = savedRecord;
    }
    
    public static final void resetAll(int level)
    {
    int savedSlot;
    int savedTarget;
    IntList savedRecord;
    savedSlot = LevelData.currentSlot;
    savedTarget = LevelData.tempP;
    savedRecord = LevelData.sharedRecord;
    LevelData.currentSlot = level;
    IntList list = ActiveRegistry.lists[17];
    // The depth counter is raised while group 17 is walked and lowered afterwards. The clamp keeps
    // it from going below 0. Entries equal to -1 are skipped. This pattern repeats for every group
    // loop below.
    ActiveRegistry.depths[17]++;
    for(int index = 0; index < list.count; index++)
        if(list.values[index] != -1)
        {
            LevelData.tempP = list.values[index];
            LevelData.bufferNine.put(LevelData.tempP, new Integer(0));
        }
    ActiveRegistry.depths[17]--;
    if(ActiveRegistry.depths[17] < 0)
        ActiveRegistry.depths[17] = 0;
    list = ActiveRegistry.lists[22];
    ActiveRegistry.depths[22]++;
    for(int index = 0; index < list.count; index++)
        if(list.values[index] != -1)
        {
            LevelData.tempP = list.values[index];
            LevelData.bufferSixteen.put(LevelData.tempP, new Integer(0));
        }
    ActiveRegistry.depths[22]--;
    if(ActiveRegistry.depths[22] < 0)
        ActiveRegistry.depths[22] = 0;
    // reserveD is cleared before the group is reseeded. The copy below reads only reserveC and
    // reserveB, which are left untouched.
    LevelData.reserveD.put(LevelData.currentSlot, new Integer(0));
    list = ActiveRegistry.lists[17];
    ActiveRegistry.depths[17]++;
    for(int index = 0; index < list.count; index++)
        if(list.values[index] != -1)
        {
            LevelData.tempP = list.values[index];
            // Every group 17 member takes the current slot's reserveC and reserveB as its new
            // bufferTwentyFour and bufferTwentyFive.
            LevelData.bufferTwentyFour.put(LevelData.tempP, new Integer(((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue()));
            LevelData.bufferTwentyFive.put(LevelData.tempP, new Integer(((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue()));
        }
    ActiveRegistry.depths[17]--;
    if(ActiveRegistry.depths[17] < 0)
        ActiveRegistry.depths[17] = 0;
    list = ActiveRegistry.lists[15];
    ActiveRegistry.depths[15]++;
    for(int index = 0; index < list.count; index++)
        if(list.values[index] != -1)
            updateTrend(LevelData.tempP = list.values[index],0L);
    ActiveRegistry.depths[15]--;
    if(ActiveRegistry.depths[15] < 0)
        ActiveRegistry.depths[15] = 0;
    list = ActiveRegistry.lists[21];
    ActiveRegistry.depths[21]++;
    for(int index = 0; index < list.count; index++)
        if(list.values[index] != -1)
            clearZ(LevelData.tempP = list.values[index]);
    ActiveRegistry.depths[21]--;
    if(ActiveRegistry.depths[21] < 0)
        ActiveRegistry.depths[21] = 0;
    LevelData.currentSlot = savedSlot;
    LevelData.tempP = savedTarget;
    LevelData.sharedRecord = savedRecord;
    }
    
    private static void copyReserveBToGroup(int level, long diffIndex)
    {
    int savedSlot;
    int savedTarget;
    IntList savedRecord;
    savedSlot = LevelData.currentSlot;
    savedTarget = LevelData.tempP;
    savedRecord = LevelData.sharedRecord;
    LevelData.currentSlot = level;
    // The group is written only when bufferTwentyThree equals diffIndex, with the int widened to
    // long for the comparison.
    if(((Integer) LevelData.bufferTwentyThree.get(LevelData.currentSlot)).intValue() == diffIndex)
    {
        IntList list = ActiveRegistry.lists[22];
        ActiveRegistry.depths[22]++;
        for(int index = 0; index < list.count; index++)
            if(list.values[index] != -1)
            {
                LevelData.tempP = list.values[index];
                LevelData.bufferSeventeen.put(LevelData.tempP, new Integer(((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue()));
            }
        ActiveRegistry.depths[22]--;
        if(ActiveRegistry.depths[22] < 0)
            ActiveRegistry.depths[22] = 0;
    }
    LevelData.currentSlot = savedSlot;
    LevelData.tempP = savedTarget;
    LevelData.sharedRecord = savedRecord;
    }
    
    public static final void advanceProgress(int level)
    {
    ActiveRegistry activeRegistry = Engine.session.activeRegistry;
    int savedSlot;
    int savedTarget;
    IntList savedRecord;
    savedSlot = LevelData.currentSlot;
    savedTarget = LevelData.tempP;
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
                ActiveRegistry.depths[19]++;
                for(int index = 0; index < list.count; index++)
                    if(list.values[index] != -1)
                        writeTimes(LevelData.tempP = list.values[index],(int)(((Integer) LevelData.bufferTwentyFour.get(LevelData.currentSlot)).intValue() * 28800L / 2880L + (long) ((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot)).intValue() * LevelData.persistentValues[0] / 2880L),(int)((long) ((Integer) LevelData.reserveA.get(LevelData.currentSlot)).intValue() * ((Integer) LevelData.bufferNineteen.get(LevelData.currentSlot)).intValue() / 2880L * ((Integer) LevelData.bufferTwenty.get(LevelData.currentSlot)).intValue() / 2880L),((Integer) LevelData.bufferFourteen.get(LevelData.currentSlot)).intValue());
                ActiveRegistry.depths[19]--;
                if(ActiveRegistry.depths[19] < 0)
                    ActiveRegistry.depths[19] = 0;
            }
            // A zero bufferTwenty has already made the stored product 0. Group 19 and group 36 are
            // then cleared as well.
            if(((Integer) LevelData.bufferTwenty.get(LevelData.currentSlot)).intValue() == 0)
            {
                IntList list = ActiveRegistry.lists[19];
                ActiveRegistry.depths[19]++;
                for(int index = 0; index < list.count; index++)
                    if(list.values[index] != -1)
                        clearGroup27(LevelData.tempP = list.values[index]);
                ActiveRegistry.depths[19]--;
                if(ActiveRegistry.depths[19] < 0)
                    ActiveRegistry.depths[19] = 0;
                list = ActiveRegistry.lists[36];
                ActiveRegistry.depths[36]++;
                for(int index = 0; index < list.count; index++)
                    if(list.values[index] != -1)
                        clearTimer(LevelData.tempP = list.values[index]);
                ActiveRegistry.depths[36]--;
                if(ActiveRegistry.depths[36] < 0)
                    ActiveRegistry.depths[36] = 0;
            }
        } else
        {
            // This is the same product without the bufferTwenty factor. It is used whenever
            // bufferTwentyOne is anything other than 2880.
            LevelData.bufferFourteen.put(LevelData.currentSlot,new Integer((int)((((Integer) LevelData.bufferTwentyFour.get(LevelData.currentSlot)).intValue() * 28800L / 2880L + (long) ((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot)).intValue() * LevelData.persistentValues[0] / 2880L) * ((Integer) LevelData.reserveA.get(LevelData.currentSlot)).intValue() / 2880L * ((Integer) LevelData.bufferNineteen.get(LevelData.currentSlot)).intValue() / 2880L)));
            if(((Integer) LevelData.bufferTwentyFour.get(LevelData.currentSlot)).intValue() >= 5760)
            {
                IntList list = ActiveRegistry.lists[19];
                ActiveRegistry.depths[19]++;
                for(int index = 0; index < list.count; index++)
                    if(list.values[index] != -1)
                        writeTimes(LevelData.tempP = list.values[index],(int)(((Integer) LevelData.bufferTwentyFour.get(LevelData.currentSlot)).intValue() * 28800L / 2880L + (long) ((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot)).intValue() * LevelData.persistentValues[0] / 2880L),(int)((long) ((Integer) LevelData.reserveA.get(LevelData.currentSlot)).intValue() * ((Integer) LevelData.bufferNineteen.get(LevelData.currentSlot)).intValue() / 2880L),((Integer) LevelData.bufferFourteen.get(LevelData.currentSlot)).intValue());
                ActiveRegistry.depths[19]--;
                if(ActiveRegistry.depths[19] < 0)
                    ActiveRegistry.depths[19] = 0;
            }
        }
        // The slot's product is added to a running total. Every label in group 24 then shows the
        // formatted total, not the slot's own share.
        LevelData.defaultValues[5] += ((Integer) LevelData.bufferFourteen.get(LevelData.currentSlot)).intValue();
        IntList list = ActiveRegistry.lists[24];
        ActiveRegistry.depths[24]++;
        for(int index = 0; index < list.count; index++)
            if(list.values[index] != -1)
            {
                LevelData.tempP = list.values[index];
                activeRegistry.getLabel(LevelData.tempP).put(0,Integer.toString(Numbers.format((long) LevelData.defaultValues[5])));
            }
        ActiveRegistry.depths[24]--;
        if(ActiveRegistry.depths[24] < 0)
            ActiveRegistry.depths[24] = 0;
        // The slot is reset only after its product has been counted and displayed.
        resetSlotState(LevelData.currentSlot);
    }
    LevelData.currentSlot = savedSlot;
    LevelData.tempP = savedTarget;
    LevelData.sharedRecord = savedRecord;
    }
    
    private static void copyBufferTwentyFiveToGroup(int level, long ratioIndex)
    {
    int savedSlot;
    int savedTarget;
    IntList savedRecord;
    savedSlot = LevelData.currentSlot;
    savedTarget = LevelData.tempP;
    savedRecord = LevelData.sharedRecord;
    LevelData.currentSlot = level;
    // The group is written only when bufferTwentyThree equals ratioIndex. Each group 22 member
    // then takes the slot's bufferTwentyFive as its bufferFourteen.
    if(((Integer) LevelData.bufferTwentyThree.get(LevelData.currentSlot)).intValue() == ratioIndex)
    {
        IntList list = ActiveRegistry.lists[22];
        ActiveRegistry.depths[22]++;
        for(int index = 0; index < list.count; index++)
            if(list.values[index] != -1)
            {
                LevelData.tempP = list.values[index];
                LevelData.bufferFourteen.put(LevelData.tempP, new Integer(((Integer) LevelData.bufferTwentyFive.get(LevelData.currentSlot)).intValue()));
            }
        ActiveRegistry.depths[22]--;
        if(ActiveRegistry.depths[22] < 0)
            ActiveRegistry.depths[22] = 0;
    }
    LevelData.currentSlot = savedSlot;
    LevelData.tempP = savedTarget;
    LevelData.sharedRecord = savedRecord;
    }
    
    public static final void setLateralValue(int level)
    {
    int savedSlot;
    int savedTarget;
    IntList savedRecord;
    savedSlot = LevelData.currentSlot;
    savedTarget = LevelData.tempP;
    savedRecord = LevelData.sharedRecord;
    LevelData.currentSlot = level;
    // A value of 2880 in defaultValues[9] is consumed once: it is cleared and the reset is
    // skipped. The next call resets.
    if(LevelData.defaultValues[9] == 2880)
        LevelData.defaultValues[9] = 0;
    else
        resetSlotState(LevelData.currentSlot);
    LevelData.currentSlot = savedSlot;
    LevelData.tempP = savedTarget;
    LevelData.sharedRecord = savedRecord;
    }
    
    private static void scaleBufferTwentyFive(int level, long xfForm)
    {
    int savedSlot;
    int savedTarget;
    IntList savedRecord;
    savedSlot = LevelData.currentSlot;
    savedTarget = LevelData.tempP;
    savedRecord = LevelData.sharedRecord;
    LevelData.currentSlot = level;
    IntList list = ActiveRegistry.lists[16];
    ActiveRegistry.depths[16]++;
    for(int index = 0; index < list.count; index++)
        if(list.values[index] != -1)
        {
            LevelData.tempP = list.values[index];
            // 45*2880*xfForm/2880 is 45*xfForm. For example, xfForm 2 gives 90. The cast to int
            // keeps only the low 32 bits for large inputs.
            LevelData.bufferTwentyFive.put(LevelData.tempP, new Integer((int)(45 * 2880L * xfForm / 2880L)));
        }
    ActiveRegistry.depths[16]--;
    if(ActiveRegistry.depths[16] < 0)
        ActiveRegistry.depths[16] = 0;
    LevelData.currentSlot = savedSlot;
    LevelData.tempP = savedTarget;
    LevelData.sharedRecord = savedRecord;
    }
    
    public static final void initializeIfUnset(int level)
    {
    ActiveRegistry activeRegistry = Engine.session.activeRegistry;
    int savedSlot;
    int savedTarget;
    IntList savedRecord;
    savedSlot = LevelData.currentSlot;
    savedTarget = LevelData.tempP;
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
        ActiveRegistry.depths[19]++;
        for(int index = 0; index < list.count; index++)
            if(list.values[index] != -1)
                initTimers(LevelData.tempP = list.values[index]);
        ActiveRegistry.depths[19]--;
        if(ActiveRegistry.depths[19] < 0)
            ActiveRegistry.depths[19] = 0;
        LevelData.mainAudio = activeRegistry.getEntry(LevelData.currentSlot);
        // The spawn uses the layer of the slot's own entry. initTimers has already run for group
        // 19 at this point.
        Renderer.spawn(4, LevelData.currentSlot, LevelData.mainAudio.layer, 10000, true);
        list = ActiveRegistry.lists[36];
        ActiveRegistry.depths[36]++;
        for(int index = 0; index < list.count; index++)
            if(list.values[index] != -1)
                loadCoordinates(LevelData.tempP = list.values[index]);
        ActiveRegistry.depths[36]--;
        if(ActiveRegistry.depths[36] < 0)
            ActiveRegistry.depths[36] = 0;
    }
    LevelData.currentSlot = savedSlot;
    LevelData.tempP = savedTarget;
    LevelData.sharedRecord = savedRecord;
    }
    
    private static void trackExtremeValue(int level, long lineIdx)
    {
    ActiveRegistry activeRegistry = Engine.session.activeRegistry;
    int savedSlot;
    int savedTarget;
    IntList savedRecord;
    savedSlot = LevelData.currentSlot;
    savedTarget = LevelData.tempP;
    savedRecord = LevelData.sharedRecord;
    LevelData.currentSlot = level;
    // A lineIdx of 2880 tracks the smallest Y and any other value tracks the largest. X is stored
    // from the same entry as the Y. Strict comparison keeps the first entry on ties.
    if(lineIdx == 2880)
    {
        if(Randomizer.getTrackY(activeRegistry, LevelData.currentSlot) < LevelData.defaultValues[1])
        {
            LevelData.defaultValues[1] = Randomizer.getTrackY(activeRegistry, LevelData.currentSlot);
            LevelData.defaultValues[2] = Randomizer.getTrackX(activeRegistry, LevelData.currentSlot);
        }
    } else if(Randomizer.getTrackY(activeRegistry, LevelData.currentSlot) > LevelData.defaultValues[1])
    {
        LevelData.defaultValues[1] = Randomizer.getTrackY(activeRegistry, LevelData.currentSlot);
        LevelData.defaultValues[2] = Randomizer.getTrackX(activeRegistry, LevelData.currentSlot);
    }
    LevelData.currentSlot = savedSlot;
    LevelData.tempP = savedTarget;
    LevelData.sharedRecord = savedRecord;
    }
    
    public static final void resetAndDistribute(int level)
    {
    int savedSlot;
    int savedTarget;
    IntList savedRecord;
    savedSlot = LevelData.currentSlot;
    savedTarget = LevelData.tempP;
    savedRecord = LevelData.sharedRecord;
    LevelData.currentSlot = level;
    LevelData.reserveA.put(LevelData.currentSlot,new Integer(0));
    IntList group = ActiveRegistry.lists[22];
    ActiveRegistry.depths[22]++;
    for(int index = 0; index < group.count; index++)
        if(group.values[index] != -1)
            clearGroup25(LevelData.tempP = group.values[index]);
    ActiveRegistry.depths[22]--;
    if(ActiveRegistry.depths[22] < 0)
        ActiveRegistry.depths[22] = 0;
    // 160*360 = 57600 and 56*3600 = 201600 are added on each call. int addition wraps silently
    // past Integer.MAX_VALUE.
    LevelData.reserveC.put(LevelData.currentSlot,new Integer(((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue() + 160 * 360));
    LevelData.reserveB.put(LevelData.currentSlot,new Integer(((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue() + 56 * 3600));
    // tempP is saved and restored around the walk because the loop overwrites it for each entry.
    int innerTarget = LevelData.tempP;
    ItemList list = (ItemList) LevelData.reserveD.get(LevelData.currentSlot);
    int index;
    index = 0;
    list.beginIteration();
    // Every set entry receives the totals already raised by this call.
    for(index = 0; index < list.size(); index++)
        if(list.isSet(index))
            applyOffset(LevelData.tempP =   list.valueAt(index), ((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue(),((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue());
    list.endIteration();
    LevelData.tempP = innerTarget;
    LevelData.currentSlot = savedSlot;
    LevelData.tempP = savedTarget;
    LevelData.sharedRecord = savedRecord;
    }
    
    private static void applyNegativeDelta(int level, long slideAmt)
    {
    ActiveRegistry activeRegistry = Engine.session.activeRegistry;
    int savedSlot;
    int savedTarget;
    IntList savedRecord;
    savedSlot = LevelData.currentSlot;
    savedTarget = LevelData.tempP;
    savedRecord = LevelData.sharedRecord;
    LevelData.currentSlot = level;
    LevelData.mainAudio = activeRegistry.getEntry(LevelData.currentSlot);
    // The height is the negated amount, so slideAmt 300 gives -300. The cast keeps only the low 32
    // bits of the long.
    Renderer.setHeight(LevelData.mainAudio, (int)(0L - slideAmt) + 0);
    LevelData.currentSlot = savedSlot;
    LevelData.tempP = savedTarget;
    LevelData.sharedRecord = savedRecord;
    }
    
}
