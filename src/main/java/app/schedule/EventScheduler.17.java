package app.schedule;

import app.data.IntList;
import app.data.ItemList;
import app.data.LevelData;
import app.data.Numbers;
import app.data.Randomizer;
import platforms.common.Strings;

public final class EventScheduler {
    private ActiveRegistry registry;
    private Engine context;

    private static void refreshStatusLabels(int p) {
        ActiveRegistry ar = Engine.session.activeRegistry;
        int ci = LevelData.currentIndex;
        int cp = LevelData.tempP;
        IntList cs = LevelData.sharedRecord;
        LevelData.currentIndex = p;
        IntList loopList = ActiveRegistry.lists[68];
        ActiveRegistry.depths[68]++;
        for (int i = 0; i < loopList.count; i++) {
            if (loopList.values[i] == -1) continue;
            resetAllTimers(LevelData.tempP = loopList.values[i]);
        }
        ActiveRegistry.depths[68]--;
        if (ActiveRegistry.depths[68] < 0) ActiveRegistry.depths[68] = 0;
        refreshIcons(LevelData.currentIndex);
        loopList = ActiveRegistry.lists[68];
        ActiveRegistry.depths[68]++;
        for (int i = 0; i < loopList.count; i++) {
            if (loopList.values[i] == -1) continue;
            LevelData.tempP = loopList.values[i];
            ar.getSlot(LevelData.tempP).setProperty(2, Strings.labels[58]);
        }
        ActiveRegistry.depths[68]--;
        if (ActiveRegistry.depths[68] < 0) ActiveRegistry.depths[68] = 0;
        if (LevelData.persistentValues[8] == 0L) {
            loopList = ActiveRegistry.lists[68];
            ActiveRegistry.depths[68]++;
            for (int i = 0; i < loopList.count; i++) {
                if (loopList.values[i] == -1) continue;
                LevelData.tempP = loopList.values[i];
                ar.getSlot(LevelData.tempP).setProperty(0, Strings.labels[59]);
                ar.getSlot(LevelData.tempP).setProperty(1, Integer.toString(Numbers.convert(
                        (long) ((Integer) LevelData.reserveD.get(LevelData.currentIndex)).intValue())));
            }
            ActiveRegistry.depths[68]--;
            if (ActiveRegistry.depths[68] < 0) ActiveRegistry.depths[68] = 0;
        }
        else if (LevelData.persistentValues[8] == 2880L) {
            loopList = ActiveRegistry.lists[68];
            ActiveRegistry.depths[68]++;
            for (int i = 0; i < loopList.count; i++) {
                if (loopList.values[i] == -1) continue;
                LevelData.tempP = loopList.values[i];
                ar.getSlot(LevelData.tempP).setProperty(0, Strings.labels[59]);
                ar.getSlot(LevelData.tempP).setProperty(1, Strings.labels[32]);
            }
            ActiveRegistry.depths[68]--;
            if (ActiveRegistry.depths[68] < 0) ActiveRegistry.depths[68] = 0;
        }
        // Restore the caller's context
        LevelData.currentIndex = ci;
        LevelData.tempP = cp;
        LevelData.sharedRecord = cs;
    }

    public static final void reapplyEntries(int p) {
        int ci = LevelData.currentIndex;
        int cp = LevelData.tempP;
        IntList cs = LevelData.sharedRecord;
        LevelData.currentIndex = p;
        IntList loopList = ActiveRegistry.lists[90];
        ActiveRegistry.depths[90]++;
        for (int i = 0; i < loopList.count; i++) {
            if (loopList.values[i] == -1) continue;
            updateSecondaryValue(LevelData.tempP = loopList.values[i],
                    ((Integer) LevelData.reserveE.get(LevelData.currentIndex)).intValue());
        }
        ActiveRegistry.depths[90]--;
        if (ActiveRegistry.depths[90] < 0) ActiveRegistry.depths[90] = 0;
        LevelData.currentIndex = ci;
        LevelData.tempP = cp;
        LevelData.sharedRecord = cs;
    }

    public static final void scaleStoredValue(int p, long v) {
        int ci = LevelData.currentIndex;
        int cp = LevelData.tempP;
        IntList cs = LevelData.sharedRecord;
        LevelData.currentIndex = p;
        LevelData.bufferTwentyOne.put(LevelData.currentIndex,
                new Integer(((Integer) LevelData.reserveD.get(LevelData.currentIndex)).intValue()));
        if (v == 2880L) {
            if (((Integer) LevelData.reserveD.get(LevelData.currentIndex)).intValue() < 0L) {
                LevelData.reserveD.put(LevelData.currentIndex,
                        new Integer((int) (0L - ((Integer) LevelData.reserveD.get(LevelData.currentIndex)).intValue() * 2880L / 2880L
                        * ((Integer) LevelData.bufferNineteen.get(LevelData.currentIndex)).intValue() / 2880L)));
            }
            else {
                LevelData.reserveD.put(LevelData.currentIndex,
                        new Integer((int) ((long) ((Integer) LevelData.reserveD.get(LevelData.currentIndex)).intValue()
                        * ((Integer) LevelData.bufferNineteen.get(LevelData.currentIndex)).intValue() / 2880L)));
            }
        }
        else if (((Integer) LevelData.reserveD.get(LevelData.currentIndex)).intValue() > 0L) {
            LevelData.reserveD.put(LevelData.currentIndex,
                    new Integer((int) (0L - ((Integer) LevelData.reserveD.get(LevelData.currentIndex)).intValue() * 2880L / 2880L
                    * ((Integer) LevelData.bufferNineteen.get(LevelData.currentIndex)).intValue() / 2880L)));
        }
        else {
            LevelData.reserveD.put(LevelData.currentIndex,
                    new Integer((int) ((long) ((Integer) LevelData.reserveD.get(LevelData.currentIndex)).intValue()
                    * ((Integer) LevelData.bufferNineteen.get(LevelData.currentIndex)).intValue() / 2880L)));
        }
        updateGrowthState(LevelData.currentIndex);
        LevelData.currentIndex = ci;
        LevelData.tempP = cp;
        LevelData.sharedRecord = cs;
    }

    public static final void recordThresholdHit(int p, long v, long b) {
        ActiveRegistry ar = Engine.session.activeRegistry;
        int ci = LevelData.currentIndex;
        int cp = LevelData.tempP;
        IntList cs = LevelData.sharedRecord;
        LevelData.currentIndex = p;
        if (((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentIndex)).intValue() == 0L
                && ((Integer) LevelData.bufferTwenty.get(LevelData.currentIndex)).intValue() != v) {
            LevelData.bufferTwentyTwo.put(LevelData.currentIndex, new Integer((int) v));
            if (Math.abs((long) Randomizer.getTrackY(ar, LevelData.currentIndex) + Randomizer.getBottomEdge(ar, LevelData.currentIndex)
                    - (((Integer) LevelData.reserveA.get(LevelData.currentIndex)).intValue() + b)) <= 86400L) {
                LevelData.bufferTwentyOne.put(LevelData.currentIndex, new Integer(2880));
            }
        }
        else if (((Integer) LevelData.bufferTwenty.get(LevelData.currentIndex)).intValue() == 0L
                && ((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentIndex)).intValue() != v) {
            LevelData.bufferTwenty.put(LevelData.currentIndex, new Integer((int) v));
            if (Math.abs((long) Randomizer.getTrackY(ar, LevelData.currentIndex) + Randomizer.getBottomEdge(ar, LevelData.currentIndex)
                    - (((Integer) LevelData.reserveA.get(LevelData.currentIndex)).intValue() + b)) <= 86400L) {
                LevelData.bufferNineteen.put(LevelData.currentIndex, new Integer(2880));
            }
        }
        LevelData.currentIndex = ci;
        LevelData.tempP = cp;
        LevelData.sharedRecord = cs;
    }

    private static void resetAndBuild(int p, long s, long b, long c) {
        int ci = LevelData.currentIndex;
        int cp = LevelData.tempP;
        IntList cs = LevelData.sharedRecord;
        LevelData.currentIndex = p;
        applyAllFlagged(p);
        applyRangeEffects(LevelData.currentIndex, 43200L, (int) s, (int) b, (int) c);
        LevelData.currentIndex = ci;
        LevelData.tempP = cp;
        LevelData.sharedRecord = cs;
    }

    private static void assignSlotValues(int p, long s, long a, long b, long c) {
        int ci = LevelData.currentIndex;
        int cp = LevelData.tempP;
        IntList cs = LevelData.sharedRecord;
        LevelData.currentIndex = p;
        if (s < 11520L) {
            if (s < 5760L) {
                if (s == 0L) {
                    int savedP = LevelData.tempP;
                    ItemList d2 = (ItemList) LevelData.reserveD.get(LevelData.currentIndex);
                    d2.lock();
                    for (int i = 0; i < d2.size(); i++) {
                        if (!d2.isActive(i)) continue;
                        LevelData.tempP = d2.idAt(i);
                        LevelData.reserveE.put(LevelData.tempP, new Integer((int) a));
                        LevelData.reserveD.put(LevelData.tempP, new Integer((int) b));
                        LevelData.reserveC.put(LevelData.tempP, new Integer((int) c));
                    }
                    d2.unlock();
                    LevelData.tempP = savedP;
                }
                else {
                    int savedP = LevelData.tempP;
                    ItemList d2 = (ItemList) LevelData.reserveB.get(LevelData.currentIndex);
                    d2.lock();
                    for (int i = 0; i < d2.size(); i++) {
                        if (!d2.isActive(i)) continue;
                        LevelData.tempP = d2.idAt(i);
                        LevelData.reserveE.put(LevelData.tempP, new Integer((int) a));
                        LevelData.reserveD.put(LevelData.tempP, new Integer((int) b));
                        LevelData.reserveC.put(LevelData.tempP, new Integer((int) c));
                    }
                    d2.unlock();
                    LevelData.tempP = savedP;
                }
            }
            else if (s == 5760L) {
                int savedP = LevelData.tempP;
                ItemList d2 = (ItemList) LevelData.bufferTwentyFive.get(LevelData.currentIndex);
                d2.lock();
                for (int i = 0; i < d2.size(); i++) {
                    if (!d2.isActive(i)) continue;
                    LevelData.tempP = d2.idAt(i);
                    LevelData.reserveE.put(LevelData.tempP, new Integer((int) a));
                    LevelData.reserveD.put(LevelData.tempP, new Integer((int) b));
                    LevelData.reserveC.put(LevelData.tempP, new Integer((int) c));
                }
                d2.unlock();
                LevelData.tempP = savedP;
            }
            else {
                int savedP = LevelData.tempP;
                ItemList d2 = (ItemList) LevelData.bufferTwentyThree.get(LevelData.currentIndex);
                d2.lock();
                for (int i = 0; i < d2.size(); i++) {
                    if (!d2.isActive(i)) continue;
                    LevelData.tempP = d2.idAt(i);
                    LevelData.reserveE.put(LevelData.tempP, new Integer((int) a));
                    LevelData.reserveD.put(LevelData.tempP, new Integer((int) b));
                    LevelData.reserveC.put(LevelData.tempP, new Integer((int) c));
                }
                d2.unlock();
                LevelData.tempP = savedP;
            }
        }
        else if (s < 17280L) {
            if (s == 11520L) {
                int savedP = LevelData.tempP;
                ItemList d2 = (ItemList) LevelData.bufferTwentyOne.get(LevelData.currentIndex);
                d2.lock();
                for (int i = 0; i < d2.size(); i++) {
                    if (!d2.isActive(i)) continue;
                    LevelData.tempP = d2.idAt(i);
                    LevelData.reserveE.put(LevelData.tempP, new Integer((int) a));
                    LevelData.reserveD.put(LevelData.tempP, new Integer((int) b));
                    LevelData.reserveC.put(LevelData.tempP, new Integer((int) c));
                }
                d2.unlock();
                LevelData.tempP = savedP;
            }
            else {
                int savedP = LevelData.tempP;
                ItemList d2 = (ItemList) LevelData.bufferNineteen.get(LevelData.currentIndex);
                d2.lock();
                for (int i = 0; i < d2.size(); i++) {
                    if (!d2.isActive(i)) continue;
                    LevelData.tempP = d2.idAt(i);
                    LevelData.reserveE.put(LevelData.tempP, new Integer((int) a));
                    LevelData.reserveD.put(LevelData.tempP, new Integer((int) b));
                    LevelData.reserveC.put(LevelData.tempP, new Integer((int) c));
                }
                d2.unlock();
                LevelData.tempP = savedP;
            }
        }
        else if (s == 17280L) {
            int savedP = LevelData.tempP;
            ItemList d2 = (ItemList) LevelData.bufferSeventeen.get(LevelData.currentIndex);
            d2.lock();
            for (int i = 0; i < d2.size(); i++) {
                if (!d2.isActive(i)) continue;
                LevelData.tempP = d2.idAt(i);
                LevelData.reserveE.put(LevelData.tempP, new Integer((int) a));
                LevelData.reserveD.put(LevelData.tempP, new Integer((int) b));
                LevelData.reserveC.put(LevelData.tempP, new Integer((int) c));
            }
            d2.unlock();
            LevelData.tempP = savedP;
        }
        else {
            int savedP = LevelData.tempP;
            ItemList d2 = (ItemList) LevelData.bufferFifteen.get(LevelData.currentIndex);
            d2.lock();
            for (int i = 0; i < d2.size(); i++) {
                if (!d2.isActive(i)) continue;
                LevelData.tempP = d2.idAt(i);
                LevelData.reserveE.put(LevelData.tempP, new Integer((int) a));
                LevelData.reserveD.put(LevelData.tempP, new Integer((int) b));
                LevelData.reserveC.put(LevelData.tempP, new Integer((int) c));
            }
            d2.unlock();
            LevelData.tempP = savedP;
        }
        LevelData.currentIndex = ci;
        LevelData.tempP = cp;
        LevelData.sharedRecord = cs;
    }

    public static final void buildScheduleGroups(int p) {
        int ci = LevelData.currentIndex;
        int cp = LevelData.tempP;
        IntList cs = LevelData.sharedRecord;
        LevelData.currentIndex = p;
        int widget;
        int si;
        int sq;
        ItemList d;

        widget = WidgetBuilder.createWidgetByIndex(98, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, true);
        si = LevelData.currentIndex;
        sq = LevelData.tempQ;
        LevelData.tempQ = LevelData.currentIndex;
        LevelData.currentIndex = widget;
        WidgetBuilder.runWidgetScripts(widget);
        d = (ItemList) LevelData.bufferSixteen.get(LevelData.tempQ);
        if (d.count > 0) {
            LevelData.bufferSixteen.put(LevelData.tempQ, d.clone());
            d = (ItemList) LevelData.bufferSixteen.get(LevelData.tempQ);
        }
        d.add(LevelData.currentIndex);
        setValueByRange(LevelData.currentIndex, 17280L, 0L);
        setValueByRange(LevelData.currentIndex, 20160L, 2880L);
        setValueByRange(LevelData.currentIndex, 20160L, 5760L);
        setValueByRange(LevelData.currentIndex, 20160L, 8640L);
        setValueByRange(LevelData.currentIndex, 20160L, 11520L);
        setValueByRange(LevelData.currentIndex, 23040L, 14400L);
        LevelData.currentIndex = si;
        LevelData.tempQ = sq;

        widget = WidgetBuilder.createWidgetByIndex(98, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, true);
        si = LevelData.currentIndex;
        sq = LevelData.tempQ;
        LevelData.tempQ = LevelData.currentIndex;
        LevelData.currentIndex = widget;
        WidgetBuilder.runWidgetScripts(widget);
        d = (ItemList) LevelData.bufferFourteen.get(LevelData.tempQ);
        if (d.count > 0) {
            LevelData.bufferFourteen.put(LevelData.tempQ, d.clone());
            d = (ItemList) LevelData.bufferFourteen.get(LevelData.tempQ);
        }
        d.add(LevelData.currentIndex);
        setValueByRange(LevelData.currentIndex, 14400L, 0L);
        setValueByRange(LevelData.currentIndex, 14400L, 2880L);
        setValueByRange(LevelData.currentIndex, 14400L, 5760L);
        setValueByRange(LevelData.currentIndex, 17280L, 8640L);
        setValueByRange(LevelData.currentIndex, 17280L, 11520L);
        setValueByRange(LevelData.currentIndex, 17280L, 14400L);
        setValueByRange(LevelData.currentIndex, 20160L, 17280L);
        setValueByRange(LevelData.currentIndex, 20160L, 20160L);
        LevelData.currentIndex = si;
        LevelData.tempQ = sq;

        widget = WidgetBuilder.createWidgetByIndex(98, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, true);
        si = LevelData.currentIndex;
        sq = LevelData.tempQ;
        LevelData.tempQ = LevelData.currentIndex;
        LevelData.currentIndex = widget;
        WidgetBuilder.runWidgetScripts(widget);
        d = (ItemList) LevelData.bufferTwelve.get(LevelData.tempQ);
        if (d.count > 0) {
            LevelData.bufferTwelve.put(LevelData.tempQ, d.clone());
            d = (ItemList) LevelData.bufferTwelve.get(LevelData.tempQ);
        }
        d.add(LevelData.currentIndex);
        setValueByRange(LevelData.currentIndex, 11520L, 0L);
        setValueByRange(LevelData.currentIndex, 14400L, 2880L);
        setValueByRange(LevelData.currentIndex, 14400L, 5760L);
        setValueByRange(LevelData.currentIndex, 14400L, 8640L);
        setValueByRange(LevelData.currentIndex, 17280L, 11520L);
        setValueByRange(LevelData.currentIndex, 17280L, 14400L);
        LevelData.currentIndex = si;
        LevelData.tempQ = sq;

        widget = WidgetBuilder.createWidgetByIndex(98, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, true);
        si = LevelData.currentIndex;
        sq = LevelData.tempQ;
        LevelData.tempQ = LevelData.currentIndex;
        LevelData.currentIndex = widget;
        WidgetBuilder.runWidgetScripts(widget);
        d = (ItemList) LevelData.bufferTen.get(LevelData.tempQ);
        if (d.count > 0) {
            LevelData.bufferTen.put(LevelData.tempQ, d.clone());
            d = (ItemList) LevelData.bufferTen.get(LevelData.tempQ);
        }
        d.add(LevelData.currentIndex);
        setValueByRange(LevelData.currentIndex, 11520L, 0L);
        setValueByRange(LevelData.currentIndex, 11520L, 2880L);
        setValueByRange(LevelData.currentIndex, 11520L, 5760L);
        setValueByRange(LevelData.currentIndex, 14400L, 8640L);
        setValueByRange(LevelData.currentIndex, 14400L, 11520L);
        setValueByRange(LevelData.currentIndex, 17280L, 14400L);
        LevelData.currentIndex = si;
        LevelData.tempQ = sq;

        widget = WidgetBuilder.createWidgetByIndex(98, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, true);
        si = LevelData.currentIndex;
        sq = LevelData.tempQ;
        LevelData.tempQ = LevelData.currentIndex;
        LevelData.currentIndex = widget;
        WidgetBuilder.runWidgetScripts(widget);
        d = (ItemList) LevelData.bufferEight.get(LevelData.tempQ);
        if (d.count > 0) {
            LevelData.bufferEight.put(LevelData.tempQ, d.clone());
            d = (ItemList) LevelData.bufferEight.get(LevelData.tempQ);
        }
        d.add(LevelData.currentIndex);
        setValueByRange(LevelData.currentIndex, 11520L, 0L);
        setValueByRange(LevelData.currentIndex, 11520L, 2880L);
        setValueByRange(LevelData.currentIndex, 14400L, 5760L);
        setValueByRange(LevelData.currentIndex, 14400L, 8640L);
        LevelData.currentIndex = si;
        LevelData.tempQ = sq;

        widget = WidgetBuilder.createWidgetByIndex(98, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, true);
        si = LevelData.currentIndex;
        sq = LevelData.tempQ;
        LevelData.tempQ = LevelData.currentIndex;
        LevelData.currentIndex = widget;
        WidgetBuilder.runWidgetScripts(widget);
        d = (ItemList) LevelData.bufferSeven.get(LevelData.tempQ);
        if (d.count > 0) {
            LevelData.bufferSeven.put(LevelData.tempQ, d.clone());
            d = (ItemList) LevelData.bufferSeven.get(LevelData.tempQ);
        }
        d.add(LevelData.currentIndex);
        setValueByRange(LevelData.currentIndex, 8640L, 0L);
        setValueByRange(LevelData.currentIndex, 11520L, 2880L);
        setValueByRange(LevelData.currentIndex, 11520L, 5760L);
        setValueByRange(LevelData.currentIndex, 14400L, 8640L);
        setValueByRange(LevelData.currentIndex, 14400L, 11520L);
        LevelData.currentIndex = si;
        LevelData.tempQ = sq;

        widget = WidgetBuilder.createWidgetByIndex(98, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, true);
        si = LevelData.currentIndex;
        sq = LevelData.tempQ;
        LevelData.tempQ = LevelData.currentIndex;
        LevelData.currentIndex = widget;
        WidgetBuilder.runWidgetScripts(widget);
        d = (ItemList) LevelData.bufferSix.get(LevelData.tempQ);
        if (d.count > 0) {
            LevelData.bufferSix.put(LevelData.tempQ, d.clone());
            d = (ItemList) LevelData.bufferSix.get(LevelData.tempQ);
        }
        d.add(LevelData.currentIndex);
        setValueByRange(LevelData.currentIndex, 8640L, 0L);
        setValueByRange(LevelData.currentIndex, 8640L, 2880L);
        setValueByRange(LevelData.currentIndex, 11520L, 5760L);
        setValueByRange(LevelData.currentIndex, 11520L, 8640L);
        setValueByRange(LevelData.currentIndex, 11520L, 11520L);
        setValueByRange(LevelData.currentIndex, 14400L, 14400L);
        setValueByRange(LevelData.currentIndex, 14400L, 17280L);
        LevelData.currentIndex = si;
        LevelData.tempQ = sq;

        widget = WidgetBuilder.createWidgetByIndex(98, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, true);
        si = LevelData.currentIndex;
        sq = LevelData.tempQ;
        LevelData.tempQ = LevelData.currentIndex;
        LevelData.currentIndex = widget;
        WidgetBuilder.runWidgetScripts(widget);
        d = (ItemList) LevelData.bufferFive.get(LevelData.tempQ);
        if (d.count > 0) {
            LevelData.bufferFive.put(LevelData.tempQ, d.clone());
            d = (ItemList) LevelData.bufferFive.get(LevelData.tempQ);
        }
        d.add(LevelData.currentIndex);
        setValueByRange(LevelData.currentIndex, 8640L, 0L);
        setValueByRange(LevelData.currentIndex, 8640L, 2880L);
        setValueByRange(LevelData.currentIndex, 11520L, 5760L);
        setValueByRange(LevelData.currentIndex, 11520L, 8640L);
        setValueByRange(LevelData.currentIndex, 14400L, 11520L);
        LevelData.currentIndex = si;
        LevelData.tempQ = sq;

        LevelData.currentIndex = ci;
        LevelData.tempP = cp;
        LevelData.sharedRecord = cs;
    }

    public static final void copyMatchingValues(int p, long v) {
        int ci = LevelData.currentIndex;
        int cp = LevelData.tempP;
        IntList cs = LevelData.sharedRecord;
        LevelData.currentIndex = p;
        if (((Integer) LevelData.bufferTwentyThree.get(LevelData.currentIndex)).intValue() == v) {
            IntList loopList = ActiveRegistry.lists[22];
            ActiveRegistry.depths[22]++;
            for (int i = 0; i < loopList.count; i++) {
                if (loopList.values[i] == -1) continue;
                LevelData.tempP = loopList.values[i];
                LevelData.bufferTwentyFive.put(LevelData.tempP,
                        new Integer(((Integer) LevelData.bufferEleven.get(LevelData.currentIndex)).intValue()));
                LevelData.bufferTwentyThree.put(LevelData.tempP,
                        new Integer(((Integer) LevelData.bufferTwelve.get(LevelData.currentIndex)).intValue()));
            }
            ActiveRegistry.depths[22]--;
            if (ActiveRegistry.depths[22] < 0) ActiveRegistry.depths[22] = 0;
        }
        LevelData.currentIndex = ci;
        LevelData.tempP = cp;
        LevelData.sharedRecord = cs;
    }

    public static final void notifyIfInBounds(int p, long x, long y) {
        ActiveRegistry ar = Engine.session.activeRegistry;
        int ci = LevelData.currentIndex;
        int cp = LevelData.tempP;
        IntList cs = LevelData.sharedRecord;
        LevelData.currentIndex = p;
        // Post the event only when (x, y) lies inside the object's rectangle
        if (x >= Randomizer.getTrackX(ar, LevelData.currentIndex)
                && x <= (long) Randomizer.getTrackX(ar, LevelData.currentIndex) + Randomizer.getRightEdge(ar, LevelData.currentIndex)
                && y >= Randomizer.getTrackY(ar, LevelData.currentIndex)
                && y <= (long) Randomizer.getTrackY(ar, LevelData.currentIndex) + Randomizer.getBottomEdge(ar, LevelData.currentIndex)) {
            Engine.session.postEvent(Numbers.convert(8640L));
        }
        LevelData.currentIndex = ci;
        LevelData.tempP = cp;
        LevelData.sharedRecord = cs;
    }
}
