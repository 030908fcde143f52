package app.schedule;

import app.data.IntList;
import app.data.ItemList;
import app.data.LevelData;
import app.data.Numbers;
import app.data.Randomizer;
import app.data.Renderer;
import platforms.text.Strings;

/**
 * Static handlers that each take an entity id and run with it as LevelData.self. Member walks
 * publish the current member through LevelData.other.
 */
public final class EventScheduler {
    private ActiveRegistry     registry;

    // Each handler saves the current self/other/scope context, works on it and restores it afterwards.
    public static final   void notifyNeighbors(int id)
    {
        // count holds the caller's LevelData.other, not a tally.
        int   savedSelf   =  LevelData.self;
        int   count   =  LevelData.other;
        IntList savedScope   =  LevelData.scope;
        LevelData.self     =  id;
        IntList group  =  ActiveRegistry.groups[17];
        // Raising groupDepth marks group 17 as being walked for the length of the loop, and the
        // decrement below must pair with it. Nested walks of the same group raise it once per
        // level.
        ActiveRegistry.groupDepth[17]++;

        // size and values are read on every pass, so members appended while the loop runs are also
        // visited. A new list stored in groups[17] meanwhile is not seen.
        for (int index = 0; index < group.size; ++index)
        {
            // -1 marks an empty slot. size counts slots, not live members, so these are skipped
            // rather than handled.
            if(group.values[index] != -1)
            {
                LevelData.other = group.values[index];
                copyCountersToSlots(LevelData.other);
            }
        }

        ActiveRegistry.groupDepth[17]--;

        // Floors the depth at 0 in case something run from the loop also lowered it, so the
        // counter never stays negative after a pass.
        if(ActiveRegistry.groupDepth[17] < 0)
        {
            ActiveRegistry.groupDepth[17] = 0;
        }

        LevelData.self     =  savedSelf;
        LevelData.other =  count;
        // scope is not changed here, so restoring it only undoes changes made by the handler run
        // for each member. An exception from inside the loop skips both the depth decrement and
        // this restore.
        LevelData.scope = savedScope;
    }

    /**
     * This is the same walk over group 17 as notifyNeighbors, but it calls updateDirection per
     * member. Both share groupDepth[17], so nesting one inside the other raises the same counter
     * twice.
     */
    public static final   void refreshGroupTwo(int id)
    {
        int     savedSelf   =  LevelData.self;
        int     count  =  LevelData.other;
        IntList savedScope   =  LevelData.scope;
        LevelData.self    =  id;
        IntList group   =  ActiveRegistry.groups[17];
        ActiveRegistry.groupDepth[17]++;

        for (int index = 0; index < group.size; ++index)
        {
            if(group.values[index] != -1)
            {
                LevelData.other = group.values[index];
                updateDirection(LevelData.other);
            }
        }

        ActiveRegistry.groupDepth[17]--;

        if(ActiveRegistry.groupDepth[17] < 0)
        {
            ActiveRegistry.groupDepth[17] = 0;
        }

        LevelData.self     =  savedSelf;
        LevelData.other =  count;
        LevelData.scope = savedScope;
    }

    public static final   void resetDrawState(int id)
    {
        int     savedSelf     =  LevelData.self;
        int     count    =  LevelData.other;
        IntList savedScope     =  LevelData.scope;
        LevelData.self      =  id;
        // Only layers 2 to 7 are reset, in this order.
        Renderer.resetLayer(3);
        Renderer.resetLayer(7);
        Renderer.resetLayer(6);
        Renderer.resetLayer(5);
        Renderer.resetLayer(2);
        Renderer.resetLayer(4);
        LevelData.self      =  savedSelf;
        LevelData.other  =  count;
        LevelData.scope  = savedScope;
    }

    public static final   void drawTimeLabels(int id)
    {
        int     itemIndex  =  0;
        ActiveRegistry  registry   =  Engine.game.registry;
        int     savedSelf   =  LevelData.self;
        int     count   =  LevelData.other;
        IntList savedScope  =  LevelData.scope;
        LevelData.self    =  id;
        IntList group   =  ActiveRegistry.groups[23];
        ActiveRegistry.groupDepth[23]++;

        for (int index = 0; index < group.size; ++index)
        {
            if(group.values[index] != -1)
            {
                LevelData.other = group.values[index];
                // LevelData.mainAudio is not part of the saved context, so after this handler
                // returns it still holds the object of the last member or item touched.
                LevelData.mainAudio = registry.objectAt(LevelData.other);
                // The value is 1382400 plus thirdValue for self, summed as long and narrowed to
                // int; thirdValue 3600 gives 1386000. A missing entry throws NullPointerException
                // on intValue().
                Renderer.setTimer(LevelData.mainAudio, (int)(1382400L + ((Integer)LevelData.thirdValue.get(LevelData.self)).intValue()));
            }
        }

        ActiveRegistry.groupDepth[23]--;

        if(ActiveRegistry.groupDepth[23] < 0)
        {
            ActiveRegistry.groupDepth[23] = 0;
        }

        int    prevP  =  LevelData.other;
        // secondValue must hold an ItemList for this id, while the updateTextByValue handlers
        // unbox the same map's entry as an Integer. One id passed to both kinds of handler raises
        // ClassCastException in one of them.
        ItemList items      =  (ItemList)LevelData.secondValue.get(LevelData.self);
        // beginIteration and endIteration bracket the walk over items. The walk runs up to
        // capacity and skips unset slots, so an empty list does nothing.
        items.beginIteration();

        for (; itemIndex < items.capacity(); ++itemIndex)
        {
            if (items.isSet(itemIndex))
            {
                LevelData.other   =  items.valueAt(itemIndex);
                LevelData.mainAudio  =  registry.objectAt(LevelData.other);
                // The value is trackY minus thirdValue plus 28800, narrowed to int; trackY 500 and
                // thirdValue 100 give 29200. A thirdValue larger than trackY plus 28800 gives a
                // negative timer.
                Renderer.setTimer(LevelData.mainAudio, (int)((long)Randomizer.getTrackY(registry, LevelData.self)  -
                        ((Integer)LevelData.thirdValue.get(LevelData.self)).intValue() +
                        28800L));
            }
        }

        items.endIteration();
        // Puts back the other value from before the item walk. The restore that follows then
        // replaces it with the value saved on entry, which is what callers see.
        LevelData.other  =  prevP;
        LevelData.self      =  savedSelf;
        LevelData.other  =  count;
        LevelData.scope   =  savedScope;
    }

    public static final   void drawDayMarkers(int id) {
        ActiveRegistry  registry  =  Engine.game.registry;
        int     savedSelf  =  LevelData.self;
        int     count  =  LevelData.other;
        IntList savedScope  =  LevelData.scope;
        LevelData.self   =  id;

        // self is made visible before its items, and group 15 is dispatched only after that.
        LevelData.mainAudio = registry.objectAt(LevelData.self);

        Renderer.setVisible(LevelData.mainAudio, true);
        int    prevP  =  LevelData.other;
        ItemList items     =  (ItemList)LevelData.secondValue.get(LevelData.self);
        items.beginIteration();

        for (int itemIndex = 0; itemIndex < items.capacity(); ++itemIndex)
        {
            if (items.isSet(itemIndex))
            {
                LevelData.other   =  items.valueAt(itemIndex);
                LevelData.mainAudio  =  registry.objectAt(LevelData.other);
                Renderer.setVisible(LevelData.mainAudio, true);
            }
        }

        items.endIteration();
        LevelData.other =  prevP;
        IntList group   =  ActiveRegistry.groups[15];
        ActiveRegistry.groupDepth[15]++;

        for (int index = 0; index < group.size; ++index)
        {
            if(group.values[index] != -1)
            {
                LevelData.other = group.values[index];
                dispatchByValue(LevelData.other);
            }
        }

        ActiveRegistry.groupDepth[15]--;

        if(ActiveRegistry.groupDepth[15] < 0)
        {
            ActiveRegistry.groupDepth[15] = 0;
        }

        // The loops above leave LevelData.mainAudio pointing at the last member visited, so it is
        // fetched again for self before its layer is read. Without this the effect would spawn on
        // a member's layer instead of self's.
        LevelData.mainAudio = registry.objectAt(LevelData.self);

        // The effect is spawned for self on self's layer, after every member of group 15 has been
        // dispatched.
        Renderer.spawnEffect(14, LevelData.self, LevelData.mainAudio.layer, 2000, true);
        LevelData.self     =  savedSelf;
        LevelData.other = count;
        LevelData.scope  =  savedScope;
    }

    public static final   void setIconOne(int id)
    {
        ActiveRegistry registry =  Engine.game.registry;
        int   savedSelf =  LevelData.self;
        int   count =  LevelData.other;
        IntList savedScope =  LevelData.scope;
        LevelData.self = id;
        LevelData.mainAudio = registry.objectAt(LevelData.self);
        // The icon and the first text line are set together. setIconTwo does the same with icon 15
        // and texts[24].
        Renderer.setIcon(registry, LevelData.mainAudio, 2);
        registry.textOf(LevelData.self).setLine(0, Strings.texts[23]);
        LevelData.self = savedSelf;
        LevelData.other =  count;
        LevelData.scope = savedScope;
    }

    public static final   void setIconTwo(int id)
    {
        ActiveRegistry registry =  Engine.game.registry;
        int   savedSelf =  LevelData.self;
        int   count =  LevelData.other;
        IntList savedScope =  LevelData.scope;
        LevelData.self = id;
        LevelData.mainAudio = registry.objectAt(LevelData.self);
        Renderer.setIcon(registry, LevelData.mainAudio, 15);
        registry.textOf(LevelData.self).setLine(0, Strings.texts[24]);
        LevelData.self = savedSelf;
        LevelData.other =  count;
        LevelData.scope = savedScope;
    }

    public static final  void updateTextByValue(int id)
    {
        ActiveRegistry  registry   =  Engine.game.registry;
        int     savedSelf   =  LevelData.self;
        int     count   =  LevelData.other;
        IntList savedScope  =  LevelData.scope;
        LevelData.self    =  id;
        // Text changes only when progress[0] equals a boundary exactly. At 0 the first value and
        // limit are shown, and each later limit shows the next pair. Values between boundaries
        // leave the text as it was. With firstLimit 100 and secondLimit 250, progress 100 shows
        // secondValue and secondLimit, while progress 150 changes nothing. If two boundaries are
        // equal, the earlier branch wins.
        if(LevelData.progress[0] == 0L)
        {
            IntList group  =  ActiveRegistry.groups[69];
            ActiveRegistry.groupDepth[69]++;

            for (int index = 0; index < group.size; ++index)
            {
                if(group.values[index] != -1)
                {
                    LevelData.other = group.values[index];
                    registry.textOf(LevelData.other).setLine(0, Integer.toString(Numbers.toDisplayValue((long)((Integer)LevelData.firstValue.get(LevelData.self)).intValue())));
                }
            }

            ActiveRegistry.groupDepth[69]--;

            if(ActiveRegistry.groupDepth[69] < 0)
            {
                ActiveRegistry.groupDepth[69] = 0;
            }

            IntList otherGroup  =  ActiveRegistry.groups[77];
            ActiveRegistry.groupDepth[77]++;

            for (int index = 0; index < otherGroup.size; ++index)
            {
                if(otherGroup.values[index] != -1)
                {
                    LevelData.other = otherGroup.values[index];
                    registry.textOf(LevelData.other).setLine(0, Integer.toString(Numbers.toDisplayValue((long)((Integer)LevelData.firstLimit.get(LevelData.self)).intValue())));
                }
            }

            ActiveRegistry.groupDepth[77]--;

            if(ActiveRegistry.groupDepth[77] < 0)
            {
                ActiveRegistry.groupDepth[77] = 0;
            }
        }

        else if((long) LevelData.progress[0] == ((Integer)LevelData.firstLimit.get(LevelData.self)).intValue())
        {
            IntList group  =  ActiveRegistry.groups[69];
            ActiveRegistry.groupDepth[69]++;

            int index;
            for (index = 0; index < group.size; ++index)
            {
                if(group.values[index] != -1)
                {
                    LevelData.other = group.values[index];
                    registry.textOf(LevelData.other).setLine(0, Integer.toString(Numbers.toDisplayValue((long)((Integer)LevelData.secondValue.get(LevelData.self)).intValue())));
                }
            }

            ActiveRegistry.groupDepth[69]--;

            if(ActiveRegistry.groupDepth[69] < 0)
            {
                ActiveRegistry.groupDepth[69] = 0;
            }

            IntList otherGroup     =  ActiveRegistry.groups[77];
            ActiveRegistry.groupDepth[77]++;

            for (index = 0; index < otherGroup.size; ++index)
            {
                if(otherGroup.values[index] != -1)
                {
                    LevelData.other = otherGroup.values[index];
                    registry.textOf(LevelData.other).setLine(0, Integer.toString(Numbers.toDisplayValue((long)((Integer)LevelData.secondLimit.get(LevelData.self)).intValue())));
                }
            }

            ActiveRegistry.groupDepth[77]--;

            if(ActiveRegistry.groupDepth[77] < 0)
            {
                ActiveRegistry.groupDepth[77] = 0;
            }
        }

        else if((long) LevelData.progress[0] == ((Integer)LevelData.secondLimit.get(LevelData.self)).intValue())
        {
            IntList group  =  ActiveRegistry.groups[69];
            ActiveRegistry.groupDepth[69]++;

            int index;
            for (index = 0; index < group.size; ++index)
            {
                if(group.values[index] != -1)
                {
                    LevelData.other = group.values[index];
                    registry.textOf(LevelData.other).setLine(0, Integer.toString(Numbers.toDisplayValue((long)((Integer)LevelData.thirdValue.get(LevelData.self)).intValue())));
                }
            }

            ActiveRegistry.groupDepth[69]--;

            if(ActiveRegistry.groupDepth[69] < 0)
            {
                ActiveRegistry.groupDepth[69] = 0;
            }

            IntList otherGroup      =  ActiveRegistry.groups[77];
            ActiveRegistry.groupDepth[77]++;

            for (index = 0; index < otherGroup.size; ++index)
            {
                if(otherGroup.values[index] != -1)
                {
                    LevelData.other = otherGroup.values[index];
                    registry.textOf(LevelData.other).setLine(0, Integer.toString(Numbers.toDisplayValue((long)((Integer)LevelData.thirdLimit.get(LevelData.self)).intValue())));
                }
            }

            ActiveRegistry.groupDepth[77]--;

            if(ActiveRegistry.groupDepth[77] < 0)
            {
                ActiveRegistry.groupDepth[77] = 0;
            }
        }

        else if((long) LevelData.progress[0] == ((Integer)LevelData.thirdLimit.get(LevelData.self)).intValue())
        {
            IntList group  =  ActiveRegistry.groups[69];
            ActiveRegistry.groupDepth[69]++;

            int index;
            for (index = 0; index < group.size; ++index)
            {
                if(group.values[index] != -1)
                {
                    LevelData.other = group.values[index];
                    registry.textOf(LevelData.other).setLine(0, Integer.toString(Numbers.toDisplayValue((long)((Integer)LevelData.fourthValue.get(LevelData.self)).intValue())));
                }
            }

            ActiveRegistry.groupDepth[69]--;

            if(ActiveRegistry.groupDepth[69] < 0)
            {
                ActiveRegistry.groupDepth[69] = 0;
            }

            IntList otherGroup      =  ActiveRegistry.groups[77];
            ActiveRegistry.groupDepth[77]++;

            for (index = 0; index < otherGroup.size; ++index)
            {
                if(otherGroup.values[index] != -1)
                {
                    LevelData.other = otherGroup.values[index];
                    registry.textOf(LevelData.other).setLine(0, Integer.toString(Numbers.toDisplayValue((long)((Integer)LevelData.fourthLimit.get(LevelData.self)).intValue())));
                }
            }

            ActiveRegistry.groupDepth[77]--;

            if(ActiveRegistry.groupDepth[77] < 0)
            {
                ActiveRegistry.groupDepth[77] = 0;
            }
        }

        else if((long) LevelData.progress[0] == ((Integer)LevelData.fourthLimit.get(LevelData.self)).intValue())
        {
            IntList group  =  ActiveRegistry.groups[69];
            ActiveRegistry.groupDepth[69]++;

            int index;
            for (index = 0; index < group.size; ++index)
            {
                if(group.values[index] != -1)
                {
                    LevelData.other = group.values[index];
                    registry.textOf(LevelData.other).setLine(0, Integer.toString(Numbers.toDisplayValue((long)((Integer)LevelData.fifthValue.get(LevelData.self)).intValue())));
                }
            }

            ActiveRegistry.groupDepth[69]--;

            if(ActiveRegistry.groupDepth[69] < 0)
            {
                ActiveRegistry.groupDepth[69] = 0;
            }

            IntList otherGroup      =  ActiveRegistry.groups[77];
            ActiveRegistry.groupDepth[77]++;

            for (index = 0; index < otherGroup.size; ++index)
            {
                if(otherGroup.values[index] != -1)
                {
                    LevelData.other = otherGroup.values[index];
                    registry.textOf(LevelData.other).setLine(0, Integer.toString(Numbers.toDisplayValue((long)((Integer)LevelData.fifthLimit.get(LevelData.self)).intValue())));
                }
            }

            ActiveRegistry.groupDepth[77]--;

            if(ActiveRegistry.groupDepth[77] < 0)
            {
                ActiveRegistry.groupDepth[77] = 0;
            }
        }

        else if((long) LevelData.progress[0] == ((Integer)LevelData.fifthLimit.get(LevelData.self)).intValue())
        {
            // At the last limit, group 77 keeps showing fifthLimit while group 69 switches from a
            // number to fixed text.
            IntList group  =  ActiveRegistry.groups[77];
            ActiveRegistry.groupDepth[77]++;

            int index;
            for (index = 0; index < group.size; ++index)
            {
                if(group.values[index] != -1)
                {
                    LevelData.other = group.values[index];
                    registry.textOf(LevelData.other).setLine(0, Integer.toString(Numbers.toDisplayValue((long)((Integer)LevelData.fifthLimit.get(LevelData.self)).intValue())));
                }
            }

            ActiveRegistry.groupDepth[77]--;

            if(ActiveRegistry.groupDepth[77] < 0)
            {
                ActiveRegistry.groupDepth[77] = 0;
            }

            IntList otherGroup     =  ActiveRegistry.groups[69];
            ActiveRegistry.groupDepth[69]++;

            for (index = 0; index < otherGroup.size; ++index)
            {
                if(otherGroup.values[index] != -1)
                {
                    LevelData.other = otherGroup.values[index];
                    registry.textOf(LevelData.other).setLine(0, Strings.texts[33]);
                }
            }

            ActiveRegistry.groupDepth[69]--;

            if(ActiveRegistry.groupDepth[69] < 0)
            {
                ActiveRegistry.groupDepth[69] = 0;
            }
        }

        LevelData.self     =  savedSelf;
        LevelData.other =  count;
        LevelData.scope = savedScope;
    }

    public static final   void updateTextByValueAlt(int id)
    {
        ActiveRegistry registry  =  Engine.game.registry;
        int    savedSelf  =  LevelData.self;
        int    count  =  LevelData.other;
        IntList savedScope =  LevelData.scope;
        LevelData.self=  id;
        // Group 78 shows fixed texts rather than limits; only group 70 shows numbers taken from
        // the per-id values.
        if(LevelData.progress[4] == 0L)
        {
            IntList group  =  ActiveRegistry.groups[70];
            ActiveRegistry.groupDepth[70]++;

            int index;
            for (index = 0; index < group.size; ++index)
            {
                if(group.values[index] != -1)
                {
                    LevelData.other = group.values[index];
                    registry.textOf(LevelData.other).setLine(0, Integer.toString(Numbers.toDisplayValue((long)((Integer)LevelData.firstValue.get(LevelData.self)).intValue())));
                }
            }

            ActiveRegistry.groupDepth[70]--;

            if(ActiveRegistry.groupDepth[70] < 0)
            {
                ActiveRegistry.groupDepth[70] = 0;
            }

            IntList otherGroup      =  ActiveRegistry.groups[78];
            ActiveRegistry.groupDepth[78]++;

            for (index = 0; index < otherGroup.size; ++index)
            {
                if(otherGroup.values[index] != -1)
                {
                    LevelData.other = otherGroup.values[index];
                    registry.textOf(LevelData.other).setLine(0, Strings.texts[42]);
                }
            }

            ActiveRegistry.groupDepth[78]--;

            if(ActiveRegistry.groupDepth[78] < 0)
            {
                ActiveRegistry.groupDepth[78] = 0;
            }
        }

        else if((long)LevelData.progress[4] == ((Integer)LevelData.firstLimit.get(LevelData.self)).intValue())
        {
            IntList group  =  ActiveRegistry.groups[70];
            ActiveRegistry.groupDepth[70]++;

            int index;
            for (index = 0; index < group.size; ++index)
            {
                if(group.values[index] != -1)
                {
                    LevelData.other = group.values[index];
                    registry.textOf(LevelData.other).setLine(0, Integer.toString(Numbers.toDisplayValue((long)((Integer)LevelData.secondValue.get(LevelData.self)).intValue())));
                }
            }

            ActiveRegistry.groupDepth[70]--;

            if(ActiveRegistry.groupDepth[70] < 0)
            {
                ActiveRegistry.groupDepth[70] = 0;
            }

            IntList otherGroup      =  ActiveRegistry.groups[78];
            ActiveRegistry.groupDepth[78]++;

            for (index = 0; index < otherGroup.size; ++index)
            {
                if(otherGroup.values[index] != -1)
                {
                    LevelData.other = otherGroup.values[index];
                    registry.textOf(LevelData.other).setLine(0, Strings.texts[43]);
                }
            }

            ActiveRegistry.groupDepth[78]--;

            if(ActiveRegistry.groupDepth[78] < 0)
            {
                ActiveRegistry.groupDepth[78] = 0;
            }
        }

        else if((long)LevelData.progress[4] == ((Integer)LevelData.secondLimit.get(LevelData.self)).intValue())
        {
            IntList group  =  ActiveRegistry.groups[70];
            ActiveRegistry.groupDepth[70]++;

            int index;
            for (index = 0; index < group.size; ++index)
            {
                if(group.values[index] != -1)
                {
                    LevelData.other = group.values[index];
                    registry.textOf(LevelData.other).setLine(0, Integer.toString(Numbers.toDisplayValue((long)((Integer)LevelData.thirdValue.get(LevelData.self)).intValue())));
                }
            }

            ActiveRegistry.groupDepth[70]--;

            if(ActiveRegistry.groupDepth[70] < 0)
            {
                ActiveRegistry.groupDepth[70] = 0;
            }

            IntList otherGroup      =  ActiveRegistry.groups[78];
            ActiveRegistry.groupDepth[78]++;

            for (index = 0; index < otherGroup.size; ++index)
            {
                if(otherGroup.values[index] != -1)
                {
                    LevelData.other = otherGroup.values[index];
                    registry.textOf(LevelData.other).setLine(0, Strings.texts[44]);
                }
            }

            ActiveRegistry.groupDepth[78]--;

            if(ActiveRegistry.groupDepth[78] < 0)
            {
                ActiveRegistry.groupDepth[78] = 0;
            }
        }

        else if((long)LevelData.progress[4] == ((Integer)LevelData.thirdLimit.get(LevelData.self)).intValue())
        {
            // The table for progress[4] stops here, and fourthLimit and fifthLimit are never
            // checked. Group 78 keeps the same text as the previous step, while group 70 switches
            // to fixed text.
            IntList group  =  ActiveRegistry.groups[78];
            ActiveRegistry.groupDepth[78]++;

            int index;
            for (index = 0; index < group.size; ++index)
            {
                if(group.values[index] != -1)
                {
                    LevelData.other = group.values[index];
                    registry.textOf(LevelData.other).setLine(0, Strings.texts[44]);
                }
            }

            ActiveRegistry.groupDepth[78]--;

            if(ActiveRegistry.groupDepth[78] < 0)
            {
                ActiveRegistry.groupDepth[78] = 0;
            }

            IntList otherGroup     =  ActiveRegistry.groups[70];
            ActiveRegistry.groupDepth[70]++;

            for (index = 0; index < otherGroup.size; ++index)
            {
                if(otherGroup.values[index] != -1)
                {
                    LevelData.other = otherGroup.values[index];
                    registry.textOf(LevelData.other).setLine(0, Strings.texts[33]);
                }
            }

            ActiveRegistry.groupDepth[70]--;

            if(ActiveRegistry.groupDepth[70] < 0)
            {
                ActiveRegistry.groupDepth[70] = 0;
            }
        }

        LevelData.self     =  savedSelf;
        LevelData.other =  count;
        LevelData.scope  =  savedScope;
    }

    public static final   void updateTextByThreshold(int id)
    {
        ActiveRegistry  registry  =  Engine.game.registry;
        int     savedSelf  =  LevelData.self;
        int     count  =  LevelData.other;
        IntList savedScope  =  LevelData.scope;
        LevelData.self   =  id;
        // The starting boundary here is 2880, not 0. If firstLimit is also 2880, this branch takes
        // it.
        if(LevelData.progress[1] == 2880L)
        {
            IntList group  =  ActiveRegistry.groups[71];
            ActiveRegistry.groupDepth[71]++;

            for (int index = 0; index < group.size; ++index)
            {
                if(group.values[index] != -1)
                {
                    LevelData.other = group.values[index];
                    registry.textOf(LevelData.other).setLine(0, Integer.toString(Numbers.toDisplayValue((long)((Integer)LevelData.firstValue.get(LevelData.self)).intValue())));
                }
            }

            ActiveRegistry.groupDepth[71]--;

            if(ActiveRegistry.groupDepth[71] < 0)
            {
                ActiveRegistry.groupDepth[71] = 0;
            }
        }

        else if((long) LevelData.progress[1] == ((Integer)LevelData.firstLimit.get(LevelData.self)).intValue())
        {
            IntList group  =  ActiveRegistry.groups[71];
            ActiveRegistry.groupDepth[71]++;

            int index;
            for (index = 0; index < group.size; ++index)
            {
                if(group.values[index] != -1)
                {
                    LevelData.other = group.values[index];
                    registry.textOf(LevelData.other).setLine(0, Integer.toString(Numbers.toDisplayValue((long)((Integer)LevelData.secondValue.get(LevelData.self)).intValue())));
                }
            }

            ActiveRegistry.groupDepth[71]--;

            if(ActiveRegistry.groupDepth[71] < 0)
            {
                ActiveRegistry.groupDepth[71] = 0;
            }
        }

        else if((long)LevelData.progress[1] == ((Integer)LevelData.secondLimit.get(LevelData.self)).intValue())
        {
            IntList group  =  ActiveRegistry.groups[71];
            ActiveRegistry.groupDepth[71]++;

            int index;
            for (index = 0; index < group.size; ++index)
            {
                if(group.values[index] != -1)
                {
                    LevelData.other = group.values[index];
                    registry.textOf(LevelData.other).setLine(0, Integer.toString(Numbers.toDisplayValue((long)((Integer)LevelData.thirdValue.get(LevelData.self)).intValue())));
                }
            }

            ActiveRegistry.groupDepth[71]--;

            if(ActiveRegistry.groupDepth[71] < 0)
            {
                ActiveRegistry.groupDepth[71] = 0;
            }
        }

        else if((long)LevelData.progress[1] == ((Integer)LevelData.thirdLimit.get(LevelData.self)).intValue())
        {
            IntList group  =  ActiveRegistry.groups[71];
            ActiveRegistry.groupDepth[71]++;

            int index;
            for (index = 0; index < group.size; ++index)
            {
                if(group.values[index] != -1)
                {
                    LevelData.other = group.values[index];
                    registry.textOf(LevelData.other).setLine(0, Integer.toString(Numbers.toDisplayValue((long)((Integer)LevelData.fourthValue.get(LevelData.self)).intValue())));
                }
            }

            ActiveRegistry.groupDepth[71]--;

            if(ActiveRegistry.groupDepth[71] < 0)
            {
                ActiveRegistry.groupDepth[71] = 0;
            }
        }

        else if((long)LevelData.progress[1] == ((Integer)LevelData.fourthLimit.get(LevelData.self)).intValue())
        {
            // This is the last boundary: group 71 switches to fixed text, and progress values past
            // fourthLimit change nothing.
            IntList group  =  ActiveRegistry.groups[71];
            ActiveRegistry.groupDepth[71]++;

            int index;
            for (index = 0; index < group.size; ++index)
            {
                if(group.values[index] != -1)
                {
                    LevelData.other = group.values[index];
                    registry.textOf(LevelData.other).setLine(0, Strings.texts[33]);
                }
            }

            ActiveRegistry.groupDepth[71]--;

            if(ActiveRegistry.groupDepth[71] < 0)
            {
                ActiveRegistry.groupDepth[71] = 0;
            }
        }

        LevelData.self     = savedSelf;
        LevelData.other = count;
        LevelData.scope = savedScope;
    }

}
