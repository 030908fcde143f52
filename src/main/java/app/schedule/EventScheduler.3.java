package app.schedule;

import app.data.IntList;
import app.data.ItemList;
import app.data.LevelData;
import app.data.Numbers;
import app.data.Randomizer;
import app.data.Renderer;
import platforms.common.Strings;

/**
 * Every method points LevelData.currentIndex at the given index for its duration. Before returning
 * it puts back currentIndex, tempP and sharedRecord, so a caller that is itself walking a group
 * keeps its position. tempP is overwritten by every member visited.
 */
public final class EventScheduler {
    private ActiveRegistry registry;

    /**
     * Labels groups 72 and 79 by which value persistentValues[9] matches: 0, then the index's
     * reserveZ, reserveY and reserveX, tested in that order so the first match wins. When none
     * matches, no label changes.
     */
    public static final void refreshNinthGroupLabels(int index) {
        ActiveRegistry view = Session.current.view;
        int savedIndex = LevelData.currentIndex;
        int savedP = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentIndex = index;

        if (LevelData.persistentValues[9] == 0L) {
            // While a group is walked, its depth counter is raised, and afterwards it is lowered,
            // never below zero. Slots holding -1 are skipped. Every group walk in this class
            // follows this pattern.
            IntList group = ActiveRegistry.lists[72];
            ActiveRegistry.depths[72]++;

            for (int j = 0; j < group.size; j++) {
                if (group.values[j] != -1) {
                    LevelData.tempP = group.values[j];
                    view.getComponent(LevelData.tempP).setLabel(0, Integer.toString(Numbers.format((long) ((Integer) LevelData.labelValues.get(LevelData.currentIndex)).intValue())));
                }
            }

            ActiveRegistry.depths[72]--;
            if (ActiveRegistry.depths[72] < 0) {
                ActiveRegistry.depths[72] = 0;
            }

            group = ActiveRegistry.lists[79];
            ActiveRegistry.depths[79]++;

            for (int j = 0; j < group.size; j++) {
                if (group.values[j] != -1) {
                    LevelData.tempP = group.values[j];
                    view.getComponent(LevelData.tempP).setLabel(0, Strings.labels[42]);
                }
            }

            ActiveRegistry.depths[79]--;
            if (ActiveRegistry.depths[79] < 0) {
                ActiveRegistry.depths[79] = 0;
            }
        } else if ((long) LevelData.persistentValues[9] == ((Integer) LevelData.reserveZ.get(LevelData.currentIndex)).intValue()) {
            IntList group = ActiveRegistry.lists[72];
            ActiveRegistry.depths[72]++;

            for (int j = 0; j < group.size; j++) {
                if (group.values[j] != -1) {
                    LevelData.tempP = group.values[j];
                    view.getComponent(LevelData.tempP)
                            .setLabel(0, Integer.toString(Numbers.format((long) ((Integer) LevelData.reserveC.get(LevelData.currentIndex)).intValue())));
                }
            }

            ActiveRegistry.depths[72]--;
            if (ActiveRegistry.depths[72] < 0) {
                ActiveRegistry.depths[72] = 0;
            }

            group = ActiveRegistry.lists[79];
            ActiveRegistry.depths[79]++;

            for (int j = 0; j < group.size; j++) {
                if (group.values[j] != -1) {
                    LevelData.tempP = group.values[j];
                    view.getComponent(LevelData.tempP).setLabel(0, Strings.labels[43]);
                }
            }

            ActiveRegistry.depths[79]--;
            if (ActiveRegistry.depths[79] < 0) {
                ActiveRegistry.depths[79] = 0;
            }
        } else if ((long) LevelData.persistentValues[9] == ((Integer) LevelData.reserveY.get(LevelData.currentIndex)).intValue()) {
            IntList group = ActiveRegistry.lists[72];
            ActiveRegistry.depths[72]++;

            for (int j = 0; j < group.size; j++) {
                if (group.values[j] != -1) {
                    LevelData.tempP = group.values[j];
                    view.getComponent(LevelData.tempP)
                            .setLabel(0, Integer.toString(Numbers.format((long) ((Integer) LevelData.reserveB.get(LevelData.currentIndex)).intValue())));
                }
            }

            ActiveRegistry.depths[72]--;
            if (ActiveRegistry.depths[72] < 0) {
                ActiveRegistry.depths[72] = 0;
            }

            group = ActiveRegistry.lists[79];
            ActiveRegistry.depths[79]++;

            for (int j = 0; j < group.size; j++) {
                if (group.values[j] != -1) {
                    LevelData.tempP = group.values[j];
                    view.getComponent(LevelData.tempP).setLabel(0, Strings.labels[44]);
                }
            }

            ActiveRegistry.depths[79]--;
            if (ActiveRegistry.depths[79] < 0) {
                ActiveRegistry.depths[79] = 0;
            }
        } else if ((long) LevelData.persistentValues[9] == ((Integer) LevelData.reserveX.get(LevelData.currentIndex)).intValue()) {
            // In this branch group 79 is labelled before group 72, and group 72 gets fixed text
            // instead of a number.
            IntList group = ActiveRegistry.lists[79];
            ActiveRegistry.depths[79]++;

            for (int j = 0; j < group.size; j++) {
                if (group.values[j] != -1) {
                    LevelData.tempP = group.values[j];
                    view.getComponent(LevelData.tempP).setLabel(0, Strings.labels[44]);
                }
            }

            ActiveRegistry.depths[79]--;
            if (ActiveRegistry.depths[79] < 0) {
                ActiveRegistry.depths[79] = 0;
            }

            group = ActiveRegistry.lists[72];
            ActiveRegistry.depths[72]++;

            for (int j = 0; j < group.size; j++) {
                if (group.values[j] != -1) {
                    LevelData.tempP = group.values[j];
                    view.getComponent(LevelData.tempP).setLabel(0, Strings.labels[33]);
                }
            }

            ActiveRegistry.depths[72]--;
            if (ActiveRegistry.depths[72] < 0) {
                ActiveRegistry.depths[72] = 0;
            }
        }

        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedP;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * A zero persistentValues[8] shows the index's labelValues in group 73. Any other value shows
     * the fixed labels[33].
     */
    public static final void refreshEighthGroupLabels(int index) {
        ActiveRegistry view = Session.current.view;
        int savedIndex = LevelData.currentIndex;
        int savedP = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentIndex = index;

        if (LevelData.persistentValues[8] == 0L) {
            IntList group = ActiveRegistry.lists[73];
            ActiveRegistry.depths[73]++;

            for (int j = 0; j < group.size; j++) {
                if (group.values[j] != -1) {
                    LevelData.tempP = group.values[j];
                    view.getComponent(LevelData.tempP).setLabel(0, Integer.toString(Numbers.format((long) ((Integer) LevelData.labelValues.get(LevelData.currentIndex)).intValue())));
                }
            }

            ActiveRegistry.depths[73]--;
            if (ActiveRegistry.depths[73] < 0) {
                ActiveRegistry.depths[73] = 0;
            }
        } else {
            IntList group = ActiveRegistry.lists[73];
            ActiveRegistry.depths[73]++;

            for (int j = 0; j < group.size; j++) {
                if (group.values[j] != -1) {
                    LevelData.tempP = group.values[j];
                    view.getComponent(LevelData.tempP).setLabel(0, Strings.labels[33]);
                }
            }

            ActiveRegistry.depths[73]--;
            if (ActiveRegistry.depths[73] < 0) {
                ActiveRegistry.depths[73] = 0;
            }
        }

        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedP;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Tests defaultValues[7] against 2880, then the index's reserveZ, reserveY and reserveX, first
     * match winning. When none matches, group 75 keeps its current labels.
     */
    public static final void refreshSeventhGroupLabels(int index) {
        ActiveRegistry view = Session.current.view;
        int savedIndex = LevelData.currentIndex;
        int savedP = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentIndex = index;

        if (LevelData.defaultValues[7] == 2880L) {
            IntList group = ActiveRegistry.lists[75];
            ActiveRegistry.depths[75]++;

            for (int j = 0; j < group.size; j++) {
                if (group.values[j] != -1) {
                    LevelData.tempP = group.values[j];
                    view.getComponent(LevelData.tempP).setLabel(0, Integer.toString(Numbers.format((long) ((Integer) LevelData.labelValues.get(LevelData.currentIndex)).intValue())));
                }
            }

            ActiveRegistry.depths[75]--;
            if (ActiveRegistry.depths[75] < 0) {
                ActiveRegistry.depths[75] = 0;
            }
        } else if ((long) LevelData.defaultValues[7] == ((Integer) LevelData.reserveZ.get(LevelData.currentIndex)).intValue()) {
            IntList group = ActiveRegistry.lists[75];
            ActiveRegistry.depths[75]++;

            for (int j = 0; j < group.size; j++) {
                if (group.values[j] != -1) {
                    LevelData.tempP = group.values[j];
                    view.getComponent(LevelData.tempP)
                            .setLabel(0, Integer.toString(Numbers.format((long) ((Integer) LevelData.reserveC.get(LevelData.currentIndex)).intValue())));
                }
            }

            ActiveRegistry.depths[75]--;
            if (ActiveRegistry.depths[75] < 0) {
                ActiveRegistry.depths[75] = 0;
            }
        } else if ((long) LevelData.defaultValues[7] == ((Integer) LevelData.reserveY.get(LevelData.currentIndex)).intValue()) {
            IntList group = ActiveRegistry.lists[75];
            ActiveRegistry.depths[75]++;

            for (int j = 0; j < group.size; j++) {
                if (group.values[j] != -1) {
                    LevelData.tempP = group.values[j];
                    view.getComponent(LevelData.tempP)
                            .setLabel(0, Integer.toString(Numbers.format((long) ((Integer) LevelData.reserveB.get(LevelData.currentIndex)).intValue())));
                }
            }

            ActiveRegistry.depths[75]--;
            if (ActiveRegistry.depths[75] < 0) {
                ActiveRegistry.depths[75] = 0;
            }
        } else if ((long) LevelData.defaultValues[7] == ((Integer) LevelData.reserveX.get(LevelData.currentIndex)).intValue()) {
            IntList group = ActiveRegistry.lists[75];
            ActiveRegistry.depths[75]++;

            for (int j = 0; j < group.size; j++) {
                if (group.values[j] != -1) {
                    LevelData.tempP = group.values[j];
                    view.getComponent(LevelData.tempP).setLabel(0, Strings.labels[33]);
                }
            }

            ActiveRegistry.depths[75]--;
            if (ActiveRegistry.depths[75] < 0) {
                ActiveRegistry.depths[75] = 0;
            }
        }

        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedP;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * The test runs the other way from its siblings: the number is shown for every value except
     * 8640.
     */
    public static final void refreshEighthGroupAltLabels(int index) {
        ActiveRegistry view = Session.current.view;
        int savedIndex = LevelData.currentIndex;
        int savedP = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentIndex = index;

        if (LevelData.defaultValues[8] != 8640L) {
            IntList group = ActiveRegistry.lists[76];
            ActiveRegistry.depths[76]++;

            for (int j = 0; j < group.size; j++) {
                if (group.values[j] != -1) {
                    LevelData.tempP = group.values[j];
                    view.getComponent(LevelData.tempP).setLabel(0, Integer.toString(Numbers.format((long) ((Integer) LevelData.labelValues.get(LevelData.currentIndex)).intValue())));
                }
            }

            ActiveRegistry.depths[76]--;
            if (ActiveRegistry.depths[76] < 0) {
                ActiveRegistry.depths[76] = 0;
            }
        } else {
            IntList group = ActiveRegistry.lists[76];
            ActiveRegistry.depths[76]++;

            for (int j = 0; j < group.size; j++) {
                if (group.values[j] != -1) {
                    LevelData.tempP = group.values[j];
                    view.getComponent(LevelData.tempP).setLabel(0, Strings.labels[33]);
                }
            }

            ActiveRegistry.depths[76]--;
            if (ActiveRegistry.depths[76] < 0) {
                ActiveRegistry.depths[76] = 0;
            }
        }

        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedP;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * A zero defaultValues[9] shows the index's labelValues in group 74. Any other value shows
     * labels[33].
     */
    public static final void refreshSixthGroupLabels(int index) {
        ActiveRegistry view = Session.current.view;
        int savedIndex = LevelData.currentIndex;
        int savedP = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentIndex = index;

        if (LevelData.defaultValues[9] == 0L) {
            IntList group = ActiveRegistry.lists[74];
            ActiveRegistry.depths[74]++;

            for (int j = 0; j < group.size; j++) {
                if (group.values[j] != -1) {
                    LevelData.tempP = group.values[j];
                    view.getComponent(LevelData.tempP).setLabel(0, Integer.toString(Numbers.format((long) ((Integer) LevelData.labelValues.get(LevelData.currentIndex)).intValue())));
                }
            }

            ActiveRegistry.depths[74]--;
            if (ActiveRegistry.depths[74] < 0) {
                ActiveRegistry.depths[74] = 0;
            }
        } else {
            IntList group = ActiveRegistry.lists[74];
            ActiveRegistry.depths[74]++;

            for (int j = 0; j < group.size; j++) {
                if (group.values[j] != -1) {
                    LevelData.tempP = group.values[j];
                    view.getComponent(LevelData.tempP).setLabel(0, Strings.labels[33]);
                }
            }

            ActiveRegistry.depths[74]--;
            if (ActiveRegistry.depths[74] < 0) {
                ActiveRegistry.depths[74] = 0;
            }
        }

        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedP;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Deactivates the sprites of groups 68, 115 and 116, then sets labelValues to 0 for each
     * member of group 57. mainAudio is not put back and keeps the last sprite handled.
     */
    public static final void refreshDisplayAndResetOffsets(int index) {
        ActiveRegistry view = Session.current.view;
        int savedIndex = LevelData.currentIndex;
        int savedP = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentIndex = index;

        IntList group = ActiveRegistry.lists[68];
        ActiveRegistry.depths[68]++;

        for (int j = 0; j < group.size; j++) {
            if (group.values[j] != -1) {
                LevelData.tempP = group.values[j];
                LevelData.mainAudio = view.getSprite(LevelData.tempP);
                Renderer.setActive(LevelData.mainAudio, false);
            }
        }

        ActiveRegistry.depths[68]--;
        if (ActiveRegistry.depths[68] < 0) {
            ActiveRegistry.depths[68] = 0;
        }

        group = ActiveRegistry.lists[115];
        ActiveRegistry.depths[115]++;

        for (int j = 0; j < group.size; j++) {
            if (group.values[j] != -1) {
                LevelData.tempP = group.values[j];
                LevelData.mainAudio = view.getSprite(LevelData.tempP);
                Renderer.setActive(LevelData.mainAudio, false);
            }
        }

        ActiveRegistry.depths[115]--;
        if (ActiveRegistry.depths[115] < 0) {
            ActiveRegistry.depths[115] = 0;
        }

        group = ActiveRegistry.lists[116];
        ActiveRegistry.depths[116]++;

        for (int j = 0; j < group.size; j++) {
            if (group.values[j] != -1) {
                LevelData.tempP = group.values[j];
                LevelData.mainAudio = view.getSprite(LevelData.tempP);
                Renderer.setActive(LevelData.mainAudio, false);
            }
        }

        ActiveRegistry.depths[116]--;
        if (ActiveRegistry.depths[116] < 0) {
            ActiveRegistry.depths[116] = 0;
        }

        group = ActiveRegistry.lists[57];
        ActiveRegistry.depths[57]++;

        for (int j = 0; j < group.size; j++) {
            if (group.values[j] != -1) {
                LevelData.tempP = group.values[j];
                LevelData.labelValues.put(LevelData.tempP, new Integer(0));
            }
        }

        ActiveRegistry.depths[57]--;
        if (ActiveRegistry.depths[57] < 0) {
            ActiveRegistry.depths[57] = 0;
        }

        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedP;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * With the bounds shown, reserveY must be at least 86400 and reserveX between 63361 and 455039
     * inclusive. Only then is advanceCycle called for each member of group 17.
     */
    public static final void checkRangeAndApplyAdjust(int index) {
        int savedIndex = LevelData.currentIndex;
        int savedP = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentIndex = index;

        // Only runs when the Y value is large enough and the X value lies strictly inside its range.
        if (((Integer) LevelData.reserveY.get(LevelData.currentIndex)).intValue() < 86400L) {
        } else if (((Integer) LevelData.reserveX.get(LevelData.currentIndex)).intValue() <= 63360L) {
        } else if (((Integer) LevelData.reserveX.get(LevelData.currentIndex)).intValue() >= 455040L) {
        } else {
            IntList group = ActiveRegistry.lists[17];
            ActiveRegistry.depths[17]++;

            for (int j = 0; j < group.size; j++) {
                if (group.values[j] != -1) {
                    LevelData.tempP = group.values[j];
                    advanceCycle(LevelData.tempP);
                }
            }

            ActiveRegistry.depths[17]--;
            if (ActiveRegistry.depths[17] < 0) {
                ActiveRegistry.depths[17] = 0;
            }
        }

        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedP;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Group 9 is rendered before group 4.
     */
    public static final void refreshPanels(int index) {
        ActiveRegistry view = Session.current.view;
        int savedIndex = LevelData.currentIndex;
        int savedP = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentIndex = index;

        IntList group = ActiveRegistry.lists[9];
        ActiveRegistry.depths[9]++;

        for (int j = 0; j < group.size; j++) {
            if (group.values[j] != -1) {
                LevelData.tempP = group.values[j];
                Renderer.renderAt(view, LevelData.tempP);
            }
        }

        ActiveRegistry.depths[9]--;
        if (ActiveRegistry.depths[9] < 0) {
            ActiveRegistry.depths[9] = 0;
        }

        group = ActiveRegistry.lists[4];
        ActiveRegistry.depths[4]++;

        for (int j = 0; j < group.size; j++) {
            if (group.values[j] != -1) {
                LevelData.tempP = group.values[j];
                Renderer.renderAt(view, LevelData.tempP);
            }
        }

        ActiveRegistry.depths[4]--;
        if (ActiveRegistry.depths[4] < 0) {
            ActiveRegistry.depths[4] = 0;
        }

        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedP;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Every member of group 22 receives the same value, the index's reserveE. Unlike the writes in
     * applyTimeOffset, no change notification is sent.
     */
    public static final void syncCFromE(int index) {
        int savedIndex = LevelData.currentIndex;
        int savedP = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentIndex = index;

        IntList group = ActiveRegistry.lists[22];
        ActiveRegistry.depths[22]++;

        for (int j = 0; j < group.size; j++) {
            if (group.values[j] != -1) {
                LevelData.tempP = group.values[j];
                LevelData.reserveC.put(LevelData.tempP, new Integer(((Integer) LevelData.reserveE.get(LevelData.currentIndex)).intValue()));
            }
        }

        ActiveRegistry.depths[22]--;
        if (ActiveRegistry.depths[22] < 0) {
            ActiveRegistry.depths[22] = 0;
        }

        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedP;
        LevelData.sharedRecord = savedRecord;
    }

    public static final void applyTimeOffset(int index, long offset) {
        int savedIndex = LevelData.currentIndex;
        int savedP = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;

        LevelData.currentIndex = index;
        // A zero offset walks the index's bufferTwo and any other offset its bufferOne. The timer
        // pass below makes the same choice and fetches the list again.
        if (offset == 0L) {
            int savedInnerP = LevelData.tempP;
            ItemList items = (ItemList) LevelData.bufferTwo.get(LevelData.currentIndex);
            items.open();

            for (int j = 0; j < items.size(); j++) {
                // Only slots that isSet reports are dispatched, and the walk stays between open
                // and close.
                if (items.isSet(j)) {
                    LevelData.tempP = items.itemAt(j);
                    dispatchByState(LevelData.tempP);
                }
            }

            items.close();
            LevelData.tempP = savedInnerP;
        } else {
            int savedInnerP = LevelData.tempP;
            ItemList items = (ItemList) LevelData.bufferOne.get(LevelData.currentIndex);
            items.open();

            for (int j = 0; j < items.size(); j++) {
                if (items.isSet(j)) {
                    LevelData.tempP = items.itemAt(j);
                    dispatchByState(LevelData.tempP);
                }
            }

            items.close();
            LevelData.tempP = savedInnerP;
        }

        // When defaultValues[10] is 0, only the trajectory is updated and no widget is created. In
        // both paths the offset is narrowed to int before it is passed on.
        if (LevelData.defaultValues[10] == 0L) {
            updateTrajectory(LevelData.currentIndex, (int) offset);
        } else {
            // The source's bufferNineteen and reserveA are overwritten before the widget is built,
            // because the widget later copies from them through tempQ.
            LevelData.bufferNineteen.put(LevelData.currentIndex, new Integer(LevelData.defaultValues[10]));
            LevelData.reserveA.put(LevelData.currentIndex, new Integer(LevelData.defaultValues[11]));
            setDirection(LevelData.currentIndex, (int) offset);
            LevelData.defaultValues[2] = LevelData.defaultValues[12];
            if (offset == 0L) {
                int savedInnerP = LevelData.tempP;
                ItemList items = (ItemList) LevelData.bufferTwo.get(LevelData.currentIndex);
                items.open();

                for (int j = 0; j < items.size(); j++) {
                    if (items.isSet(j)) {
                        LevelData.tempP = items.itemAt(j);
                        applyAllTimers(LevelData.tempP);
                    }
                }

                items.close();
                LevelData.tempP = savedInnerP;
            } else {
                int savedInnerP = LevelData.tempP;
                ItemList items = (ItemList) LevelData.bufferOne.get(LevelData.currentIndex);
                items.open();

                for (int j = 0; j < items.size(); j++) {
                    if (items.isSet(j)) {
                        LevelData.tempP = items.itemAt(j);
                        applyAllTimers(LevelData.tempP);
                    }
                }

                items.close();
                LevelData.tempP = savedInnerP;
            }

            // Widget 90 is sized to the full level width and height.
            int widget = WidgetBuilder.createWidgetByIndex(90, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, true);
            int outerIndex = LevelData.currentIndex;
            int outerQ = LevelData.tempQ;
            // From here on tempQ holds the source index and currentIndex the new widget. Reads
            // through tempQ take the caller's values, and writes through currentIndex land on the
            // widget. Both are put back before this branch ends.
            LevelData.tempQ = LevelData.currentIndex;
            LevelData.currentIndex = widget;

            // The widget's scripts run before the values below are written, so any reserveE,
            // labelValues, reserveC, reserveB or reserveZ they leave on the widget is replaced
            // here.
            WidgetBuilder.runWidgetScripts(widget);
            setLateralValue(LevelData.currentIndex, ((Integer) LevelData.reserveA.get(LevelData.tempQ)).intValue());
            int changedE = LevelData.currentIndex;
            int previousE = ((Integer) LevelData.reserveE.get(LevelData.currentIndex)).intValue();
            // defaultValues[2] was copied from defaultValues[12] above but is read only now, after
            // setDirection, the timer pass and the widget scripts have run.
            int newE = LevelData.defaultValues[2];
            LevelData.reserveE.put(LevelData.currentIndex, new Integer(newE));
            // Change code 5 goes out only when reserveE really changes. The same
            // compare-then-notify step follows with code 4 for reserveC and code 6 for reserveB.
            if (previousE != newE) {
                Session.current.notifyChange(5, changedE);
            }

            LevelData.labelValues.put(LevelData.currentIndex, new Integer(((Integer) LevelData.reserveA.get(LevelData.tempQ)).intValue()));
            // An offset of exactly 2880 subtracts the source's reserveC from defaultValues[1], and
            // any other nonzero offset adds it. With defaultValues[1] = 100 and a source reserveC
            // of 30, the widget gets 70 or 130. The result is computed in long and cast to int, so
            // it wraps outside the int range.
            if (offset == 2880L) {
                int changedC = LevelData.currentIndex;
                int previousC = ((Integer) LevelData.reserveC.get(LevelData.currentIndex)).intValue();
                int newC = (int) ((long) LevelData.defaultValues[1] - ((Integer) LevelData.reserveC.get(LevelData.tempQ)).intValue());
                LevelData.reserveC.put(LevelData.currentIndex, new Integer(newC));
                if (previousC != newC) {
                    Session.current.notifyChange(4, changedC);
                }
            } else {
                int changedC = LevelData.currentIndex;
                int previousC = ((Integer) LevelData.reserveC.get(LevelData.currentIndex)).intValue();
                int newC = (int) ((long) LevelData.defaultValues[1] + ((Integer) LevelData.reserveC.get(LevelData.tempQ)).intValue());
                LevelData.reserveC.put(LevelData.currentIndex, new Integer(newC));
                if (previousC != newC) {
                    Session.current.notifyChange(4, changedC);
                }
            }

            int changedB = LevelData.currentIndex;
            int previousB = ((Integer) LevelData.reserveB.get(LevelData.currentIndex)).intValue();
            // This is the value just stored from defaultValues[10] into the source's
            // bufferNineteen, so the widget's reserveB ends up equal to defaultValues[10].
            int newB = ((Integer) LevelData.bufferNineteen.get(LevelData.tempQ)).intValue();
            LevelData.reserveB.put(LevelData.currentIndex, new Integer(newB));
            if (previousB != newB) {
                Session.current.notifyChange(6, changedB);
            }

            // reserveY is written only when the source's bufferTwenty is 0 and its scale is
            // nonzero. Otherwise the widget keeps whatever reserveY it already had.
            if (((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue() == 0L) {
                if (((Integer) LevelData.scaleValues.get(LevelData.tempQ)).intValue() != 0L) {
                    // Multiplying by 28800 before dividing by 2880 gives exactly scale × 10, so
                    // scale 3 gives 30. The product is formed in long, but the int cast still
                    // wraps for scales above about 214 million.
                    LevelData.reserveY.put(LevelData.currentIndex,
                            new Integer((int) (((Integer) LevelData.scaleValues.get(LevelData.tempQ)).intValue() * 28800L / 2880L)));
                }
            }

            // Unlike reserveY, this is always written: scale × 10 plus bufferTwenty, so scale 3
            // and bufferTwenty 5 give 35. Neither reserveY nor reserveZ sends a change
            // notification.
            LevelData.reserveZ.put(LevelData.currentIndex,
                    new Integer((int) (((Integer) LevelData.scaleValues.get(LevelData.tempQ)).intValue() * 28800L / 2880L
                            + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue())));
            IntList group = ActiveRegistry.lists[15];
            ActiveRegistry.depths[15]++;

            // updateGroupMember runs while currentIndex still names the widget and tempQ the
            // source.
            for (int j = 0; j < group.size; j++) {
                if (group.values[j] != -1) {
                    LevelData.tempP = group.values[j];
                    updateGroupMember(LevelData.tempP);
                }
            }

            ActiveRegistry.depths[15]--;
            if (ActiveRegistry.depths[15] < 0) {
                ActiveRegistry.depths[15] = 0;
            }

            LevelData.currentIndex = outerIndex;
            LevelData.tempQ = outerQ;
        }

        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedP;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Acts only when (x, y) lies within the tracked rectangle, and the edges count as inside. With
     * a track X of 10 and a right edge of 50, x from 10 through 60 passes and 61 does not. The
     * same holds for y with the bottom edge.
     */
    public static final void updateIfInBounds(int index, long x, long y) {
        ActiveRegistry view = Session.current.view;
        int savedIndex = LevelData.currentIndex;
        int savedP = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentIndex = index;

        // Only acts when the point lies inside the tracked area.
        if (x < Randomizer.getTrackX(view, LevelData.currentIndex)) {
        } else if (x > (long) Randomizer.getTrackX(view, LevelData.currentIndex) + Randomizer.getRightEdge(view, LevelData.currentIndex)) {
        } else if (y < Randomizer.getTrackY(view, LevelData.currentIndex)) {
        } else {
            long top = Randomizer.getTrackY(view, LevelData.currentIndex);
            if (y > Randomizer.getBottomEdge(view, LevelData.currentIndex) + top) {
            } else {
                IntList group = ActiveRegistry.lists[57];
                ActiveRegistry.depths[57]++;

                int j;
                for (j = 0; j < group.size; j++) {
                    if (group.values[j] != -1) {
                        int member = LevelData.tempP = group.values[j];
                        int previousE = ((Integer) LevelData.reserveE.get(LevelData.tempP)).intValue();
                        LevelData.reserveE.put(LevelData.tempP, new Integer(0));
                        // Change code 1 is sent only for members whose reserveE was nonzero before
                        // the reset.
                        if (previousE != 0) {
                            Session.current.notifyChange(1, member);
                        }
                    }
                }

                ActiveRegistry.depths[57]--;
                if (ActiveRegistry.depths[57] < 0) {
                    ActiveRegistry.depths[57] = 0;
                }

                group = ActiveRegistry.lists[56];
                ActiveRegistry.depths[56]++;

                for (j = 0; j < group.size; j++) {
                    if (group.values[j] != -1) {
                        LevelData.tempP = group.values[j];
                        // The index's reserveE is read after the reset above. If the index is
                        // itself a member of group 57, every member of group 56 receives 0.
                        setEntry(LevelData.tempP, ((Integer) LevelData.reserveE.get(LevelData.currentIndex)).intValue());
                    }
                }

                ActiveRegistry.depths[56]--;
                if (ActiveRegistry.depths[56] < 0) {
                    ActiveRegistry.depths[56] = 0;
                }
            }
        }

        LevelData.currentIndex = savedIndex;
        LevelData.tempP = savedP;
        LevelData.sharedRecord = savedRecord;
    }

}
