package app.timers;

import app.schedule.EventScheduler;
import app.schedule.GameScreen;
import app.schedule.ActiveRegistry;
import app.data.Bundle;
import app.data.IntList;
import app.data.LevelData;
import app.data.Numbers;
import app.data.Randomizer;
import app.data.Renderer;
import app.data.TickListener;

import java.util.Enumeration;
import java.util.Stack;

/**
 * A TimerQueue processes a collection of pending TimerEntry actions, ordered
 * so that the next-to-execute goes at the end of the list. The time of the
 * next pending entry is available from nextTime.
 */
public final class TimerQueue implements TickListener {

    /**
     * Set only by create.
     */
    private static TimerQueue instance = null;

    /**
     * Holds the timers in nonincreasing time order so that the next
     * action to be executed is at the end of the stack.
     */
    private Stack timers = new Stack();
    private ActiveRegistry registry;

    /**
     * Singleton class, instance is private
     */
    private TimerQueue(final ActiveRegistry registry) {
        this.registry = registry;

    }

    /**
     * Returns null until create has been called.
     */
    public static TimerQueue getInstance() {
        return instance;
    }

    /**
     * Create the instance if it does not exist yet.
     */
    public static TimerQueue create(final ActiveRegistry registry) {
        // Only the first call builds the queue; the registry passed to later calls is
        // ignored.
        if (instance == null) {
            instance = new TimerQueue(registry);
        }
        return instance;
    }

    /**
     * Clears reserveE for the slot and, if it was set, runs event 8, which hides the hint.
     *
     * @param slot slot id
     */
    private static void hideHint(final int slot) {
        // Every handler saves the current slot, points LevelData.currentSlot at slot while it works,
        // and restores it on return. The helpers it calls read the slot from that global rather
        // than from a parameter.
        int savedSlot = LevelData.currentSlot;
        LevelData.currentSlot = slot;
        int previous = ((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue();

        // The value is read before it is cleared, so item effect 8 is applied once per nonzero
        // value. The effect runs after the clear, so it already sees reserveE as 0.
        LevelData.reserveE.put(LevelData.currentSlot, new Integer(0));

        if (previous != 0) {
            GameScreen.instance.runEvent(8, slot);
        }
        LevelData.currentSlot = savedSlot;
    }


    /**
     * While bufferTen is 0, advances the slot by the play time since the last tick and re-arms
     * timer 1; otherwise sets the speed of list 22.
     *
     * @param slot slot id
     */
    private final void advancePlayClock(int slot) {
        int savedSlot = LevelData.currentSlot;
        LevelData.currentSlot = slot;

        if (((Integer) LevelData.bufferTen.get(LevelData.currentSlot)).intValue() == 0) {
            // The slot advances by the growth of playTime since the last tick. If
            // playTime is 500 and bufferEight is 200, it advances by 300 and bufferEight
            // becomes 500.
            EventScheduler.advanceByDuration(LevelData.currentSlot,
                Randomizer.playTime(GameScreen.instance) - ((Integer) LevelData.bufferEight.get(
                    LevelData.currentSlot)).intValue());
            LevelData.bufferEight.put(LevelData.currentSlot, new Integer(
                Randomizer.playTime(GameScreen.instance)));

            Bundle bundle = registry.getBundle(LevelData.currentSlot);
            LevelData.currentBundle = bundle;
            // Re-schedule the recurring tick.
            Renderer.scheduleEvent(1, LevelData.currentSlot, bundle.stamp, Numbers.toInt(144000L), true);
        } else {
            LevelData.reserveD.put(LevelData.currentSlot, new Integer(0));
            // reserveD and reserveC are set before the loop, so every slot of list 22 is refreshed
            // with 0 and 288000.
            LevelData.reserveC.put(LevelData.currentSlot, new Integer(288000));

            IntList list = ActiveRegistry.lists[22];
            // The depth counter is raised around each walk of a list and lowered afterwards,
            // clamped so it never goes below 0. Entries equal to -1 are skipped.
            ActiveRegistry.listDepth[22]++;
            for (int i = 0; i < list.size; i++) {
                if (list.items[i] != -1) {
                    LevelData.tempP = list.items[i];
                    Bundle bundle = registry.getBundle(LevelData.tempP);
                    LevelData.currentBundle = bundle;
                    Renderer.move(bundle, ((Integer) LevelData.reserveD.get(
                        LevelData.currentSlot)).intValue(), ((Integer) LevelData.reserveC.get(
                        LevelData.currentSlot)).intValue());
                }
            }
            ActiveRegistry.listDepth[22]--;
            if (ActiveRegistry.listDepth[22] < 0) {
                ActiveRegistry.listDepth[22] = 0;
            }
            EventScheduler.updateSlotState(LevelData.currentSlot);
        }
        LevelData.currentSlot = savedSlot;
    }

    /**
     * Reset the values of the groups that EventScheduler.resetAll walks.
     *
     * @param slot slot id
     */
    private static void resetGroups(int slot) {
        int savedSlot = LevelData.currentSlot;
        LevelData.currentSlot = slot;
        EventScheduler.resetAll(slot);
        LevelData.currentSlot = savedSlot;
    }

    /**
     * When bufferTwentyOne is 2880, set bufferTwenty to 5760 and mark the
     * slots of list 19 ready.
     *
     * @param slot slot id
     */
    private static void markList19Ready(int slot) {
        int savedSlot = LevelData.currentSlot;
        LevelData.currentSlot = slot;

        if (((Integer) LevelData.bufferTwentyOne.get(LevelData.currentSlot)).intValue() == 2880) {
            LevelData.bufferTwenty.put(LevelData.currentSlot, new Integer(5760));

            IntList list = ActiveRegistry.lists[19];
            ActiveRegistry.listDepth[19]++;
            for (int i = 0; i < list.size; i++) {
                if (list.items[i] != -1) {
                    LevelData.tempP = list.items[i];
                    EventScheduler.showHint26(LevelData.tempP);
                }
            }
            ActiveRegistry.listDepth[19]--;
            if (ActiveRegistry.listDepth[19] < 0) {
                ActiveRegistry.listDepth[19] = 0;
            }
        }
        LevelData.currentSlot = savedSlot;
    }

    /**
     * Clear bufferFour for every slot of list 16.
     *
     * @param slot slot id
     */
    private static void clearBufferFourOfList16(int slot) {
        int savedSlot = LevelData.currentSlot;
        LevelData.currentSlot = slot;
        IntList list = ActiveRegistry.lists[16];
        ActiveRegistry.listDepth[16]++;
        for (int i = 0; i < list.size; i++) {
            if (list.items[i] != -1) {
                LevelData.tempP = list.items[i];
                LevelData.bufferFour.put(LevelData.tempP, new Integer(0));
            }
        }
        ActiveRegistry.listDepth[16]--;
        if (ActiveRegistry.listDepth[16] < 0) {
            ActiveRegistry.listDepth[16] = 0;
        }
        LevelData.currentSlot = savedSlot;
    }

    /**
     * When bufferTwentyFive is 2880, advance the slot's pieces and re-arm timer 5.
     *
     * @param slot slot id
     */
    private final void resetAndDistributeWhileSet(int slot) {
        int savedSlot = LevelData.currentSlot;
        LevelData.currentSlot = slot;

        if (((Integer) LevelData.bufferTwentyFive.get(LevelData.currentSlot)).intValue() == 2880) {
            EventScheduler.resetAndDistribute(LevelData.currentSlot);

            Bundle bundle = registry.getBundle(LevelData.currentSlot);
            LevelData.currentBundle = bundle;
            Renderer.scheduleEvent(5, LevelData.currentSlot, bundle.stamp,
                    Numbers.toInt(144000L), true);
        }
        LevelData.currentSlot = savedSlot;
    }

    /**
     * Compares reserveC, the player's y that list 22 publishes, against the lower
     * bound reserveB and the upper bound reserveA, arms timer 8 or 9
     * accordingly, and always re-arms timer 6.
     *
     * @param slot slot id
     */
    private final void checkPlayerBounds(final int slot) {
        int savedSlot = LevelData.currentSlot;
        LevelData.currentSlot = slot;

        if (((Integer) LevelData.bufferTwentyOne.get(LevelData.currentSlot)).intValue() != 2880) {
            IntList list = ActiveRegistry.lists[22];
            ActiveRegistry.listDepth[22]++;
            for (int i = 0; i < list.size; i++) {
                if (list.items[i] != -1) {
                    LevelData.tempP = list.items[i];
                    EventScheduler.publishYToReserveC(LevelData.tempP);
                }
            }
            ActiveRegistry.listDepth[22]--;
            if (ActiveRegistry.listDepth[22] < 0) {
                ActiveRegistry.listDepth[22] = 0;
            }
            // Below reserveB arms timer 8, above reserveA arms timer 9, and a value between the
            // bounds arms neither.
            if ((((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue() <
                ((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue())) {
                EventScheduler.refreshAll(LevelData.currentSlot);

                Bundle bundle = registry.getBundle(LevelData.currentSlot);
                LevelData.currentBundle = bundle;
                Renderer.scheduleEvent(8, LevelData.currentSlot, bundle.stamp,
                        Numbers.toInt(288000L), true);
            } else if ((((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue() >
                            ((Integer) LevelData.reserveA.get(LevelData.currentSlot)).intValue())) {
                EventScheduler.advanceState(LevelData.currentSlot);

                Bundle bundle = registry.getBundle(LevelData.currentSlot);
                LevelData.currentBundle = bundle;
                Renderer.scheduleEvent(9, LevelData.currentSlot, bundle.stamp,
                        Numbers.toInt(288000L), true);
            }
        }

        // This runs on every path, including when bufferTwentyOne is 2880, so timer 6 keeps
        // recurring.
        Bundle bundle = registry.getBundle(LevelData.currentSlot);
        LevelData.currentBundle = bundle;
        Renderer.scheduleEvent(6, LevelData.currentSlot, bundle.stamp,
                Numbers.toInt(288000L), true);
        LevelData.currentSlot = savedSlot;
    }

    private final void recheckLowerBound(final int slot) {
        int savedSlot = LevelData.currentSlot;
        LevelData.currentSlot = slot;

        if (((Integer) LevelData.bufferTwentyOne.get(LevelData.currentSlot)).intValue() != 2880) {
            IntList list = ActiveRegistry.lists[22];
            ActiveRegistry.listDepth[22]++;
            for (int i = 0; i < list.size; i++) {
                if (list.items[i] != -1) {
                    LevelData.tempP = list.items[i];
                    EventScheduler.publishYToReserveC(LevelData.tempP);
                }
            }
            ActiveRegistry.listDepth[22]--;
            if (ActiveRegistry.listDepth[22] < 0) {
                ActiveRegistry.listDepth[22] = 0;
            }
            // The sum is taken in long, so a large reserveB cannot overflow. If reserveB is
            // 100000, the neighbours are notified only when reserveC is above 388000; otherwise
            // timer 8 is tried again in 288000.
            if ((((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue() >
                ((Integer) LevelData.reserveB.get(LevelData.currentSlot)).intValue() + 288000L)) {
                EventScheduler.notifyNeighbors(LevelData.currentSlot);
            } else {
                Bundle bundle = registry.getBundle(LevelData.currentSlot);
                LevelData.currentBundle = bundle;
                Renderer.scheduleEvent(8, LevelData.currentSlot, bundle.stamp,
                        Numbers.toInt(288000L), true);
            }
        }
        LevelData.currentSlot = savedSlot;
    }

    private final void recheckUpperBound(final int slot) {
        int savedSlot = LevelData.currentSlot;
        LevelData.currentSlot = slot;

        if (((Integer) LevelData.bufferTwentyOne.get(LevelData.currentSlot)).intValue() != 2880) {
            IntList list = ActiveRegistry.lists[22];
            ActiveRegistry.listDepth[22]++;
            for (int i = 0; i < list.size; i++) {
                if (list.items[i] != -1) {
                    LevelData.tempP = list.items[i];
                    EventScheduler.publishYToReserveC(LevelData.tempP);
                }
            }
            ActiveRegistry.listDepth[22]--;
            if (ActiveRegistry.listDepth[22] < 0) {
                ActiveRegistry.listDepth[22] = 0;
            }
            // If reserveA is 50000, the neighbours are notified while reserveC is below 136400;
            // otherwise timer 9 is tried again in 288000.
            if ((((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue() <
                ((Integer) LevelData.reserveA.get(LevelData.currentSlot)).intValue() + 86400L)) {
                EventScheduler.notifyNeighbors(LevelData.currentSlot);
            } else {
                Bundle bundle = registry.getBundle(LevelData.currentSlot);
                LevelData.currentBundle = bundle;
                Renderer.scheduleEvent(9, LevelData.currentSlot, bundle.stamp,
                        Numbers.toInt(288000L), true);
            }
        }
        LevelData.currentSlot = savedSlot;
    }

    /**
     * Publishes the values of list 90, then either notifies the neighbours
     * or re-arms timer 7 in 50 units.
     *
     * @param slot slot id
     */
    private final void checkRowPosition(int slot) {
        int savedSlot = LevelData.currentSlot;
        LevelData.currentSlot = slot;

        if (((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot)).intValue() != 2880) {
            IntList list = ActiveRegistry.lists[90];
            ActiveRegistry.listDepth[90]++;
            for (int i = 0; i < list.size; i++) {
                if (list.items[i] != -1) {
                    LevelData.tempP = list.items[i];
                    EventScheduler.publishValue(LevelData.tempP);
                }
            }
            ActiveRegistry.listDepth[90]--;
            if (ActiveRegistry.listDepth[90] < 0) {
                ActiveRegistry.listDepth[90] = 0;
            }

            // While bufferTwentyFive is above bufferTwentyFour, the check repeats every 50 units.
            // Once it is not above, the neighbours are notified and timer 7 is not re-armed.
            if ((((Integer) LevelData.bufferTwentyFive.get(LevelData.currentSlot)).intValue() > ((Integer) LevelData.bufferTwentyFour.get(LevelData.currentSlot)).intValue())) {
                Bundle bundle = registry.getBundle(LevelData.currentSlot);
                LevelData.currentBundle = bundle;
                Renderer.scheduleEvent(7, LevelData.currentSlot, bundle.stamp, 50, true);
            } else {
                EventScheduler.notifyNeighbors(LevelData.currentSlot);
            }
        }
        LevelData.currentSlot = savedSlot;
    }

    /**
     * Checks the vertical track position of the slot: inside the range the
     * step completes; otherwise, depending on bufferTwentyTwo, the slots of
     * list 16 are repositioned or timer 10 is re-armed in 50 units.
     *
     * @param slot slot id
     */
    private final void checkTrackY(int slot) {
        int savedSlot = LevelData.currentSlot;
        LevelData.currentSlot = slot;
        int bufferSixteen = ((Integer) LevelData.bufferSixteen.get(LevelData.currentSlot)).intValue();
        int bufferSeventeen = ((Integer) LevelData.bufferSeventeen.get(LevelData.currentSlot)).intValue();

        // Nothing happens unless bufferSixteen is 2880 and bufferSeventeen is 0.
        if ((bufferSixteen == 2880) && (bufferSeventeen == 0)) {
            // The position is inside the range when trackY plus bottomEdge is at least 0 and
            // trackY is at most 1379520.
            if (!((long) Randomizer.getY(registry, LevelData.currentSlot) + Randomizer.getHeight(registry, LevelData.currentSlot) < 0 || Randomizer.getY(registry, LevelData.currentSlot) > 1379520)) {

                EventScheduler.rebuildRow(LevelData.currentSlot);
                IntList list = ActiveRegistry.lists[15];
                ActiveRegistry.listDepth[15]++;
                for (int i = 0; i < list.size; i++) {
                    if (list.items[i] != -1) {
                        LevelData.tempP = list.items[i];
                        EventScheduler.dispatchByState(LevelData.tempP);
                    }
                }
                ActiveRegistry.listDepth[15]--;
                if (ActiveRegistry.listDepth[15] < 0) {
                    ActiveRegistry.listDepth[15] = 0;
                }
                // Clearing bufferSixteen means a later timer 10 does nothing until bufferSixteen
                // is set to 2880 again.
                LevelData.bufferSixteen.put(LevelData.currentSlot, new Integer(0));
            } else if (Randomizer.getY(registry, LevelData.currentSlot) < 691200) {
            if (((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot)).intValue() ==
                2880) {
                IntList list = ActiveRegistry.lists[16];
                ActiveRegistry.listDepth[16]++;
                for (int i = 0; i < list.size; i++) {
                    if (list.items[i] != -1) {
                        LevelData.tempP = list.items[i];
                        EventScheduler.advance(LevelData.tempP, 2880L, 0L, 0L, 0L);
                    }
                }
                ActiveRegistry.listDepth[16]--;
                if (ActiveRegistry.listDepth[16] < 0) {
                    ActiveRegistry.listDepth[16] = 0;
                }
                list = ActiveRegistry.lists[16];
                ActiveRegistry.listDepth[16]++;
                for (int i = 0; i < list.size; i++) {
                    if (list.items[i] != -1) {
                        int id = list.items[i];
                        LevelData.tempP = id;
                        Randomizer.getY(registry, LevelData.currentSlot);
                        EventScheduler.applyTimeOffset(id, 0L);
                    }
                }
                ActiveRegistry.listDepth[16]--;
                if (ActiveRegistry.listDepth[16] < 0) {
                    ActiveRegistry.listDepth[16] = 0;
                }
                EventScheduler.detachRowPieces(LevelData.currentSlot);
                Renderer.detach(registry, LevelData.currentSlot);
            } else {
                Bundle bundle = registry.getBundle(LevelData.currentSlot);
                LevelData.currentBundle = bundle;
                Renderer.scheduleEvent(10, LevelData.currentSlot, bundle.stamp, 50, true);
            }
            } else {
            if (((Integer) LevelData.bufferTwentyTwo.get(LevelData.currentSlot)).intValue() ==
                -2880) {
                IntList list = ActiveRegistry.lists[16];
                ActiveRegistry.listDepth[16]++;
                for (int i = 0; i < list.size; i++) {
                    if (list.items[i] != -1) {
                        LevelData.tempP = list.items[i];
                        EventScheduler.advance(LevelData.tempP, 0L, 0L, 0L, 0L);
                    }
                }
                ActiveRegistry.listDepth[16]--;
                if (ActiveRegistry.listDepth[16] < 0) {
                    ActiveRegistry.listDepth[16] = 0;
                }
                list = ActiveRegistry.lists[16];
                ActiveRegistry.listDepth[16]++;
                for (int i = 0; i < list.size; i++) {
                    if (list.items[i] != -1) {
                        int id = list.items[i];
                        LevelData.tempP = id;
                        Randomizer.getY(registry, LevelData.currentSlot);
                        EventScheduler.applyTimeOffset(id, 2880L);
                    }
                }
                ActiveRegistry.listDepth[16]--;
                if (ActiveRegistry.listDepth[16] < 0) {
                    ActiveRegistry.listDepth[16] = 0;
                }
                EventScheduler.detachRowPieces(LevelData.currentSlot);
                Renderer.detach(registry, LevelData.currentSlot);
                // Marking list 15 with bufferTwentyTwo = 2880 lets a later timer 10 on those slots
                // take the 2880 branch.
                if (((Integer) LevelData.reserveA.get(LevelData.currentSlot)).intValue() ==
                    2880) {
                    list = ActiveRegistry.lists[15];
                    ActiveRegistry.listDepth[15]++;
                    for (int i = 0; i < list.size; i++) {
                        if (list.items[i] != -1) {
                            LevelData.tempP = list.items[i];
                            LevelData.bufferTwentyTwo.put(LevelData.tempP, new Integer(2880));
                        }
                    }
                    ActiveRegistry.listDepth[15]--;
                    if (ActiveRegistry.listDepth[15] < 0) {
                        ActiveRegistry.listDepth[15] = 0;
                    }
                }
            } else {
                Bundle bundle = registry.getBundle(LevelData.currentSlot);
                LevelData.currentBundle = bundle;
                Renderer.scheduleEvent(10, LevelData.currentSlot, bundle.stamp, 50, true);
            }
            }
        }
        LevelData.currentSlot = savedSlot;
    }

    /**
     * Copies reserveB to the slots of list 90, then compares the horizontal
     * track position against bufferTwentyFive: beyond the tolerance
     * bufferTwentyThree the slots of list 17 get reserveA = 2880, otherwise
     * timer 12 is re-armed in 150 units.
     *
     * @param slot slot id
     */
    private final void checkTrackX(int slot) {
        int savedSlot = LevelData.currentSlot;
        LevelData.currentSlot = slot;

        if (((Integer) LevelData.bufferTwentyFour.get(LevelData.currentSlot)).intValue() == 2880) {
            IntList list = ActiveRegistry.lists[90];
            ActiveRegistry.listDepth[90]++;
            for (int i = 0; i < list.size; i++) {
                if (list.items[i] != -1) {
                    LevelData.tempP = list.items[i];
                    EventScheduler.copyMatchingValues(LevelData.tempP, ((Integer) LevelData.reserveB.get(
                        LevelData.currentSlot)).intValue());
                }
            }
            ActiveRegistry.listDepth[90]--;
            if (ActiveRegistry.listDepth[90] < 0) {
                ActiveRegistry.listDepth[90] = 0;
            }
            long trackX = Randomizer.getX(registry, LevelData.currentSlot);

            // rightEdge * 2880 / 5760 is half the right edge, using integer division in long. With
            // rightEdge 1000, trackX 200, bufferTwentyFive 500 and bufferTwentyThree 150, the
            // difference is |500 + 200 - 500| = 200, which is above 150, so list 17 is marked.
            if (Math.abs(Randomizer.getWidth(registry, LevelData.currentSlot) * 2880L / 5760L + trackX
                    - ((Integer) LevelData.bufferTwentyFive.get(LevelData.currentSlot)).intValue())
                    > ((Integer) LevelData.bufferTwentyThree.get(LevelData.currentSlot)).intValue()) {
                list = ActiveRegistry.lists[17];
                ActiveRegistry.listDepth[17]++;
                for (int i = 0; i < list.size; i++) {
                    if (list.items[i] != -1) {
                        LevelData.tempP = list.items[i];
                        LevelData.reserveA.put(LevelData.tempP, new Integer(2880));
                    }
                }
                ActiveRegistry.listDepth[17]--;
                if (ActiveRegistry.listDepth[17] < 0) {
                    ActiveRegistry.listDepth[17] = 0;
                }
            } else {
                Bundle bundle = registry.getBundle(LevelData.currentSlot);
                LevelData.currentBundle = bundle;
                // Within tolerance, the check repeats every 150 units until the position moves far
                // enough.
                Renderer.scheduleEvent(12, LevelData.currentSlot, bundle.stamp, 150, true);
            }
        }

        LevelData.currentSlot = savedSlot;
    }

    /**
     * When bufferThirteen is 2880, advance the progress of each slot of list 18 and
     * clear bufferThirteen.
     *
     * @param slot slot id
     */
    private static void advanceProgressOfList18(int slot) {
        int savedSlot = LevelData.currentSlot;
        LevelData.currentSlot = slot;

        if (((Integer) LevelData.bufferThirteen.get(LevelData.currentSlot)).intValue() == 2880) {
            IntList list = ActiveRegistry.lists[18];
            ActiveRegistry.listDepth[18]++;
            for (int i = 0; i < list.size; i++) {
                if (list.items[i] != -1) {
                    LevelData.tempP = list.items[i];
                    EventScheduler.advanceProgress(LevelData.tempP);
                }
            }
            ActiveRegistry.listDepth[18]--;
            if (ActiveRegistry.listDepth[18] < 0) {
                ActiveRegistry.listDepth[18] = 0;
            }
            LevelData.bufferThirteen.put(LevelData.currentSlot, new Integer(0));
        }
        LevelData.currentSlot = savedSlot;
    }

    /**
     * Set default value 8 to 2880 and request scene 4 (11520 in fixed point).
     *
     * @param slot slot id
     */
    private static void requestResultsScene(int slot) {
        int savedSlot = LevelData.currentSlot;
        LevelData.currentSlot = slot;
        LevelData.defaultValues[8] = 2880;

        GameScreen.instance.scheduleScene(Numbers.toInt(11520L));
        LevelData.currentSlot = savedSlot;
    }

    /**
     * Set reserveE to -864000 and stop the slot's sprite (a speed of 0).
     *
     * @param slot slot id
     */
    private static void stopAndLowerReserveE(int slot) {
        int savedSlot = LevelData.currentSlot;
        LevelData.currentSlot = slot;
        // Written unconditionally, so any earlier reserveE value for the slot is replaced.
        LevelData.reserveE.put(LevelData.currentSlot, new Integer(-864000));
        EventScheduler.setDownwardSpeed(LevelData.currentSlot, 0L);
        LevelData.currentSlot = savedSlot;
    }

    /**
     * While reserveD is 2880, decrease reserveE by 2880 and re-arm timer 15;
     * once reserveE drops below zero both are cleared and the slot is
     * deactivated. The slot text shows the remaining value.
     *
     * @param slot slot id
     */
    private final void tickCountdown(int slot) {
        int savedSlot = LevelData.currentSlot;
        LevelData.currentSlot = slot;

        if (((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue() == 2880) {
            // Each step subtracts 2880. Starting at 4000, the first step leaves 1120 and re-arms
            // timer 15. The next step gives -1760, which is stored as 0, clears reserveD and
            // deactivates the slot.
            LevelData.reserveE.put(LevelData.currentSlot, new Integer(
                    ((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue() - 2880));
            if (((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue() < 0) {
                LevelData.reserveE.put(LevelData.currentSlot, new Integer(0));
                LevelData.reserveD.put(LevelData.currentSlot, new Integer(0));
                Bundle bundle = registry.getBundle(LevelData.currentSlot);
                LevelData.currentBundle = bundle;
                Renderer.setVisible(bundle, false);
            } else {
                Bundle bundle = registry.getBundle(LevelData.currentSlot);
                LevelData.currentBundle = bundle;
                Renderer.scheduleEvent(15, LevelData.currentSlot, bundle.stamp, 1000, true);
            }
            // The text is updated on both paths, so it shows the clamped value (0) once the
            // countdown ends.
            registry.getBundle(LevelData.currentSlot).setText(0, Integer.toString(
                Numbers.toInt(((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue())));
        }
        LevelData.currentSlot = savedSlot;
    }

    /**
     * Request the scene following the pending one.
     *
     * @param slot slot id
     */
    private static void requestNextScene(int slot) {
        int savedSlot = LevelData.currentSlot;
        LevelData.currentSlot = slot;
        // The request is relative to the pending scene id, so two firings before a switch both
        // request the same next id.
        GameScreen.instance.scheduleScene(GameScreen.instance.pendingSceneId + 1);
        LevelData.currentSlot = savedSlot;
    }

    /**
     * Put the slot's sprite on layer 22.
     *
     * @param slot slot id
     */
    private final void moveToLayer22(int slot) {
        int savedSlot = LevelData.currentSlot;
        LevelData.currentSlot = slot;
        Bundle bundle = registry.getBundle(LevelData.currentSlot);
        LevelData.currentBundle = bundle;
        Renderer.setLayer(registry, bundle, 22);
        LevelData.currentSlot = savedSlot;
    }

    /**
     * Increase reserveE by 14400, store it, and re-arm timer 18 while it
     * does not exceed 288000.
     *
     * @param slot slot id
     */
    private final void raiseReserveE(int slot) {
        int savedSlot = LevelData.currentSlot;
        LevelData.currentSlot = slot;
        // Each step adds 14400. From 0, the twentieth step reaches exactly 288000 and still
        // re-arms; the twenty-first reaches 302400 and stops.
        LevelData.reserveE.put(LevelData.currentSlot, new Integer(((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue() + 14400));
        // The new value is stored before the limit check, so the last, over-limit value is stored
        // too.
        EventScheduler.storeReserveByKey(LevelData.currentSlot, ((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue());
        if (((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue() <= 288000) {
            Bundle bundle = registry.getBundle(LevelData.currentSlot);
            LevelData.currentBundle = bundle;
            Renderer.scheduleEvent(18, LevelData.currentSlot, bundle.stamp, 300, false);
        }

        LevelData.currentSlot = savedSlot;
    }

    public final void cancelTimersFor(final int slot) {
        for (int i = 0; i < timers.size(); i++) {
            if (((TimerEntry) timers.elementAt(i)).slot == slot) {
                timers.removeElementAt(i);
                // Removing an element shifts the rest down by one. Stepping back re-checks the
                // index that now holds the next entry.
                i--;
            }
        }
    }

    /**
     * Decrement times for timer entries and firing the timers off
     * when the time has arrived. The action is performed on the
     * appropriate slot, and the global current slot is set while
     * the action runs.
     *
     * @param t the elapsed time
     */
    @Override
    public final void onTick(final long t) {
        // Drop pending timers that match an entry on the scene stack.
        Enumeration armed = GameScreen.instance.sceneStack.elements();
        while (armed.hasMoreElements()) {
            TimerEntry entry = (TimerEntry) armed.nextElement();
            for (int i = 0; i < timers.size(); i++) {
                TimerEntry pending = (TimerEntry) timers.elementAt(i);
                if (pending.slot == entry.slot && pending.type == entry.type &&
                    pending.stamp == entry.stamp) {
                    // Only the first match is removed for each scene stack entry; the break also
                    // stops the scan once the vector has shifted. A second pending duplicate of
                    // the same slot, type and stamp stays queued.
                    timers.removeElementAt(i);
                    break;
                }
            }
        }

        // While the next timer to execute is before t, execute it.
        while (nextTime() <= t) {
            TimerEntry te = (TimerEntry) timers.pop();

            Bundle bundle = registry.getBundle(te.slot);
            // A slot without a bundle has its timer discarded, which also drops anything that
            // timer would have re-armed.
            if (bundle == null) {
                continue;
            }

            // A stamp mismatch means the timer belongs to other content of the slot.
            if (bundle.stamp != te.stamp) {
                continue;
            }

            switch (te.type) {
                case 0:
                    hideHint(te.slot);
                    break;
                case 1:
                    advancePlayClock(te.slot);
                    break;
                case 2:
                    resetGroups(te.slot);
                    break;
                case 3:
                    clearBufferFourOfList16(te.slot);
                    break;
                case 4:
                    markList19Ready(te.slot);
                    break;
                case 5:
                    resetAndDistributeWhileSet(te.slot);
                    break;
                case 6:
                    checkPlayerBounds(te.slot);
                    break;
                case 7:
                    checkRowPosition(te.slot);
                    break;
                case 8:
                    recheckLowerBound(te.slot);
                    break;
                case 9:
                    recheckUpperBound(te.slot);
                    break;
                case 10:
                    checkTrackY(te.slot);
                    break;
                case 11:
                    advanceProgressOfList18(te.slot);
                    break;
                case 12:
                    checkTrackX(te.slot);
                    break;
                case 13:
                    requestResultsScene(te.slot);
                    break;
                case 14:
                    stopAndLowerReserveE(te.slot);
                    break;
                case 15:
                    tickCountdown(te.slot);
                    break;
                case 16:
                    requestNextScene(te.slot);
                    break;
                case 17:
                    moveToLayer22(te.slot);
                    break;
                case 18:
                    raiseReserveE(te.slot);
                    break;
                default:
                    // The entry was already popped when this throws, and the time decrement at the
                    // end of advance is not reached in this call.
                    throw new RuntimeException("Invalid timer exception - no such timer" + te.type);
            }
        }

        // Decrease the remaining time of every timer left in the queue.
        for (int i = 0; i < timers.size(); i++) {
            TimerEntry pending = (TimerEntry) timers.elementAt(i);
            // Times are relative. An entry left with 500 after a tick of 120 is stored as 380, so
            // later ticks compare against the time still remaining rather than an absolute clock.
            pending.time -= t;
        }
    }

    /**
     * Add an entry to the current vector of timers, maintaining
     * the order of the queue. Any existing timer with the same
     * slot, type and stamp is removed first.
     *
     * @param te A new timer entry to add to the queue.
     */
    public final void schedule(final TimerEntry te) {
        // Remove any timers for this slot and type, only one should
        // be allowed at a time.
        for (int i = 0, size = timers.size(); i < size; i++) {
            TimerEntry queued = (TimerEntry) timers.elementAt(i);

            // A new entry replaces an existing one only when slot, type and stamp all match.
            // Entries with another stamp for the same slot and type stay queued.
            if ((queued.type == te.type) && (queued.slot == te.slot) && (queued.stamp == te.stamp)) {
                timers.removeElementAt(i);
                size--;
            }
        }

        // Timers are listed from last to first, so the next
        // serving time is at the top of the stack. Insert the
        // new entry before the first entry it is not later than.
        for (int i = 0, size = timers.size(); i < size; i++) {
            TimerEntry queued = (TimerEntry) timers.elementAt(i);

            // The vector is kept in nonincreasing time order. Placing the new entry before the
            // first one it is not later than puts it below existing entries of equal time, so
            // among equal times the one armed earlier fires first. For example, with times [900,
            // 300, 300], a new 300 goes at index 1.
            if (te.time >= queued.time) {
                timers.insertElementAt(te, i);
                return;
            }
        }

        // Being earlier than every queued entry, the new entry goes on top of the stack and is the
        // next to fire.
        timers.push(te);
    }

    /**
     * Remove all the timers in the queue.
     */
    public final void clearAll() {
        timers.removeAllElements();
    }

    /**
     * Determine when the next enabled timer is serving.
     *
     * @return the next time that is triggered.
     */
    public final long nextEnabledTime() {
        if (timers.size() == 0) {
            return Long.MAX_VALUE;
        }

        // Scan from the top of the list
        for (int i = timers.size() - 1; i >= 0; i--) {
            TimerEntry te = (TimerEntry) timers.elementAt(i);

            if (te.active) {
                return te.time;
            }
        }

        return Long.MAX_VALUE;
    }

    /**
     * Determine when the next timer is serving, enabled or not.
     * See nextEnabledTime for enabled timers only.
     *
     * @return the next time that is triggered.
     */
    public final long nextTime() {
        if (timers.size() == 0) {
            return Long.MAX_VALUE;
        }

        // The top of the stack holds the smallest remaining time, whether or not that entry is
        // active.
        TimerEntry te = (TimerEntry) timers.peek();
        return te.time;
    }
}
