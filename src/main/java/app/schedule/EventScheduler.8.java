package app.schedule;

import app.data.Bundle;
import app.data.IntList;
import app.data.ItemList;
import app.data.LevelData;
import app.data.MathUtil;
import app.data.Randomizer;
import app.data.Renderer;

/**
 * Schedules child slots for a parent slot by switching the shared LevelData context in place. Each
 * method saves currentSlot, tempP and sharedRecord on entry and puts them back on exit, so the
 * methods can nest and callers see no change.
 */
public final class EventScheduler {
    private ActiveRegistry registry;
    /**
     * Spawns a first piece, then middle pieces while they fit, then a last piece, all as children
     * of slot. They are laid out left to right from the parent's track x. An extra widget is added
     * when the slot's bufferTwentyFour is non-zero.
     */
    private static void scheduleFirstPhase(int slot) {
        ActiveRegistry reg = Engine.Session.activeRegistry;
        int savedSlot = LevelData.currentSlot;
        int savedP = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;

        LevelData.currentSlot = slot;

        int fitted = reg.spawnSlot(Bundle.buildSpawnKey(
                LevelData.dataTiles[8], 112, 2, 45, 44,
                Randomizer.getLevelWidth(), Randomizer.getLevelHeight(),
                Integer.MAX_VALUE, null, false
        ));

        // Switch context to the spawned slot, the current slot becoming its parent
        int prevSlot2 = LevelData.currentSlot;
        int prevQ2 = LevelData.tempQ;
        int prevP2 = LevelData.tempP;

        // tempQ is set to the parent before currentSlot moves. From here on, every parent-keyed
        // read and write uses tempQ, while currentSlot and tempP name the spawned child.
        LevelData.tempQ = LevelData.currentSlot;
        LevelData.currentSlot = fitted;
        LevelData.tempP = fitted;

        WidgetBuilder.runWidgetScripts(fitted);

        // Copy the parent's list before changing it if it is shared
        ItemList item = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
        // The clone is stored back under the parent key and then fetched again, so setOwner acts
        // on the map's current entry. When count is zero, the object already held is re-owned in
        // place.
        if (item.count > 0) {
            LevelData.bufferEighteen.put(LevelData.tempQ, item.clone());
            item = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
        }
        item.setOwner(LevelData.currentSlot);

// Draw the sprite and advance the parent's offsets
        Renderer.drawSprite(LevelData.mainAudio = reg.getAudioChannel(LevelData.currentSlot),
                        (int) ((long) Randomizer.getTrackX(reg, LevelData.tempQ) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue()),
                        Randomizer.getTrackY(reg, LevelData.tempQ)
                        );
        // This offset is advanced only after the draw above has read it. Each child therefore sits
        // at the old offset, and the next child starts at this child's right edge. With trackX
        // 100, offset 0 and right edge 40, the child draws at 100 and leaves 40, so the next child
        // draws at 140.
        LevelData.bufferTwenty.put(LevelData.tempQ, new Integer(Randomizer.getRightEdge(reg, LevelData.currentSlot) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue()));
        // The while loop below tests this running total. Without this add, the loop would never
        // end.
        LevelData.bufferTwentyOne.put(LevelData.tempQ, new Integer(((Integer) LevelData.bufferTwentyOne.get(LevelData.tempQ)).intValue() + 2880));
        // The child's reserveE takes the parent's bufferTwentyThree.
        LevelData.reserveE.put(LevelData.currentSlot, new Integer(((Integer) LevelData.bufferTwentyThree.get(LevelData.tempQ)).intValue()));
        // bufferThirteen sums the right edges of all pieces, the same as bufferTwenty.
        // updateTimers later halves this total.
        LevelData.bufferThirteen.put(LevelData.tempQ, new Integer(Randomizer.getRightEdge(reg, LevelData.currentSlot) + ((Integer) LevelData.bufferThirteen.get(LevelData.tempQ)).intValue()));

// Restore context
        LevelData.currentSlot = prevSlot2;
        // The loop test reads bufferTwentyOne and reserveD under currentSlot, so currentSlot must
        // already be back to the argument slot before the loop.
        LevelData.tempQ = prevQ2;
        LevelData.tempP = prevP2;

// Keep spawning while the timer is more than 2880 short of the total
        while (((Integer) LevelData.bufferTwentyOne.get(LevelData.currentSlot)).intValue() < ((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue() - 2880L) {

            // Each pass adds 2880 to the slot's bufferTwentyOne, which is what ends the loop. With
            // bufferTwentyOne at 0 and reserveD at 11520, the first piece gives 2880, the loop
            // runs twice (5760, 8640), and the last piece brings it to 11520. The first and last
            // pieces are always spawned, even when the loop never runs.
            int fitted2 = reg.spawnSlot(Bundle.buildSpawnKey(
                    LevelData.dataTiles[9], 113, 2, 45, 44,
                    Randomizer.getLevelWidth(), Randomizer.getLevelHeight(),
                    Integer.MAX_VALUE, null, false
            ));

            int prevSlot3 = LevelData.currentSlot;
            int prevQ3 = LevelData.tempQ;
            int prevP3 = LevelData.tempP;

            LevelData.tempQ = LevelData.currentSlot;
            LevelData.currentSlot = fitted2;
            LevelData.tempP = fitted2;

            WidgetBuilder.runWidgetScripts(fitted2);

            ItemList item2 = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
            if (item2.count > 0) {
                LevelData.bufferEighteen.put(LevelData.tempQ, item2.clone());
                item2 = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
            }
            item2.setOwner(LevelData.currentSlot);

// Draw the sprite and advance the parent's offsets
            Renderer.drawSprite(LevelData.mainAudio = reg.getAudioChannel(LevelData.currentSlot),
                    (int) ((long) Randomizer.getTrackX(reg, LevelData.tempQ) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue()),
                    Randomizer.getTrackY(reg, LevelData.tempQ)
                    );
            LevelData.bufferTwenty.put(LevelData.tempQ, new Integer(Randomizer.getRightEdge(reg, LevelData.currentSlot) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue()));
            LevelData.bufferTwentyOne.put(LevelData.tempQ, new Integer(((Integer) LevelData.bufferTwentyOne.get(LevelData.tempQ)).intValue() + 2880));
            LevelData.reserveE.put(LevelData.currentSlot, new Integer(((Integer) LevelData.bufferTwentyThree.get(LevelData.tempQ)).intValue()));
            LevelData.bufferThirteen.put(LevelData.tempQ, new Integer(Randomizer.getRightEdge(reg, LevelData.currentSlot) + ((Integer) LevelData.bufferThirteen.get(LevelData.tempQ)).intValue()));

// Restore context
            LevelData.currentSlot = prevSlot3;
            LevelData.tempQ = prevQ3;
            LevelData.tempP = prevP3;
        }

        int fitted3 = reg.spawnSlot(Bundle.buildSpawnKey(
                LevelData.dataTiles[10], 114, 2, 45, 44,
                Randomizer.getLevelWidth(), Randomizer.getLevelHeight(),
                Integer.MAX_VALUE, null, false
        ));

        int prevSlot4 = LevelData.currentSlot;
        int prevQ4 = LevelData.tempQ;
        int prevP4 = LevelData.tempP;

        LevelData.tempQ = LevelData.currentSlot;
        LevelData.currentSlot = fitted3;
        LevelData.tempP = fitted3;

        WidgetBuilder.runWidgetScripts(fitted3);

        ItemList item3 = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
        if (item3.count > 0) {
            LevelData.bufferEighteen.put(LevelData.tempQ, item3.clone());
            item3 = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
        }
        item3.setOwner(LevelData.currentSlot);

// Draw the sprite and advance the parent's offsets
        Renderer.drawSprite(LevelData.mainAudio = reg.getAudioChannel(LevelData.currentSlot),
                (int) ((long) Randomizer.getTrackX(reg, LevelData.tempQ) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue()),
                Randomizer.getTrackY(reg, LevelData.tempQ));
        LevelData.bufferTwenty.put(LevelData.tempQ, new Integer(Randomizer.getRightEdge(reg, LevelData.currentSlot) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue()));
        LevelData.bufferTwentyOne.put(LevelData.tempQ, new Integer(((Integer) LevelData.bufferTwentyOne.get(LevelData.tempQ)).intValue() + 2880));
        LevelData.reserveE.put(LevelData.currentSlot, new Integer(((Integer) LevelData.bufferTwentyThree.get(LevelData.tempQ)).intValue()));
        LevelData.bufferThirteen.put(LevelData.tempQ, new Integer(Randomizer.getRightEdge(reg, LevelData.currentSlot) + ((Integer) LevelData.bufferThirteen.get(LevelData.tempQ)).intValue()));

// Restore context
        LevelData.currentSlot = prevSlot4;
        LevelData.tempQ = prevQ4;
        LevelData.tempP = prevP4;

// Extra widget only when bufferTwentyFour is set for this slot
        if (((Integer) LevelData.bufferTwentyFour.get(LevelData.currentSlot)).intValue() != 0) {

            // This runs after every piece is placed, so the x given to applyEffects uses the fully
            // advanced bufferTwenty and lands just past the last piece.
            int fitted4 = WidgetBuilder.createWidgetById(97,
                    Randomizer.getLevelWidth(), Randomizer.getLevelHeight(),
                    Integer.MAX_VALUE, false, 2, true);

            // Only currentSlot and tempQ are switched here, and tempP keeps its restored value.
            // The list is taken from bufferFourteen, not bufferEighteen.
            int prevSlot5 = LevelData.currentSlot;
            int prevQ5 = LevelData.tempQ;

            LevelData.tempQ = LevelData.currentSlot;
            LevelData.currentSlot = fitted4;

            WidgetBuilder.runWidgetScripts(fitted4);

            ItemList item4 = (ItemList) LevelData.bufferFourteen.get(LevelData.tempQ);
            if (item4.count > 0) {
                LevelData.bufferFourteen.put(LevelData.tempQ, item4.clone());
                item4 = (ItemList) LevelData.bufferFourteen.get(LevelData.tempQ);
            }
            item4.setOwner(LevelData.currentSlot);

            applyEffects(LevelData.currentSlot,
                    (int) ((long) Randomizer.getTrackX(reg, LevelData.tempQ) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue()),
                    Randomizer.getTrackY(reg, LevelData.tempQ),
                    ((Integer) LevelData.bufferTwentyFour.get(LevelData.tempQ)).intValue());

// Restore context
            LevelData.currentSlot = prevSlot5;
            LevelData.tempQ = prevQ5;
        }
        // tempQ is not saved at this level because every inner block restores it itself.
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedP;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Same steps as scheduleFirstPhase with tiles 4, 5, 6 and ids 118, 123, 124. A change to the
     * shared steps has to be made in both methods.
     */
    private static void scheduleSecondPhase(int slot) {
        ActiveRegistry reg = Engine.Session.activeRegistry;
        int savedSlot = LevelData.currentSlot;
        int savedP = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;

        LevelData.currentSlot = slot;

        int fitted = reg.spawnSlot(Bundle.buildSpawnKey(
                LevelData.dataTiles[4], 118, 2, 45, 44,
                Randomizer.getLevelWidth(), Randomizer.getLevelHeight(),
                Integer.MAX_VALUE, null, false
        ));

// Switch context to the spawned slot
        int prevSlot = LevelData.currentSlot;
        int prevQ = LevelData.tempQ;
        int prevP = LevelData.tempP;

        LevelData.tempQ = LevelData.currentSlot;
        LevelData.currentSlot = fitted;
        LevelData.tempP = fitted;

        WidgetBuilder.runWidgetScripts(fitted);

        ItemList item = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
        if (item.count > 0) {
            LevelData.bufferEighteen.put(LevelData.tempQ, item.clone());
            item = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
        }
        item.setOwner(LevelData.currentSlot);

// Draw the sprite and advance the parent's offsets
        Renderer.drawSprite(LevelData.mainAudio = reg.getAudioChannel(LevelData.currentSlot),
                        (int) ((long) Randomizer.getTrackX(reg, LevelData.tempQ) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue()),
                        Randomizer.getTrackY(reg, LevelData.tempQ)
                        );
        LevelData.bufferTwenty.put(LevelData.tempQ, new Integer(Randomizer.getRightEdge(reg, LevelData.currentSlot) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue()));
        LevelData.bufferTwentyOne.put(LevelData.tempQ, new Integer(((Integer) LevelData.bufferTwentyOne.get(LevelData.tempQ)).intValue() + 2880));
        LevelData.reserveE.put(LevelData.currentSlot, new Integer(((Integer) LevelData.bufferTwentyThree.get(LevelData.tempQ)).intValue()));
        LevelData.bufferThirteen.put(LevelData.tempQ, new Integer(Randomizer.getRightEdge(reg, LevelData.currentSlot) + ((Integer) LevelData.bufferThirteen.get(LevelData.tempQ)).intValue()));

// Restore context
        LevelData.currentSlot = prevSlot;
        LevelData.tempQ = prevQ;
        LevelData.tempP = prevP;

// Keep spawning while the timer is more than 2880 short of the total
        while (((Integer) LevelData.bufferTwentyOne.get(LevelData.currentSlot)).intValue() < ((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue() - 2880L) {

            int fitted2 = reg.spawnSlot(Bundle.buildSpawnKey(
                    LevelData.dataTiles[5], 123, 2, 45, 44,
                    Randomizer.getLevelWidth(), Randomizer.getLevelHeight(),
                    Integer.MAX_VALUE, null, false
            ));

            int prevSlot3 = LevelData.currentSlot;
            int prevQ3 = LevelData.tempQ;
            int prevP3 = LevelData.tempP;

            LevelData.tempQ = LevelData.currentSlot;
            LevelData.currentSlot = fitted2;
            LevelData.tempP = fitted2;

            WidgetBuilder.runWidgetScripts(fitted2);

            ItemList item2 = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
            if (item2.count > 0) {
                LevelData.bufferEighteen.put(LevelData.tempQ, item2.clone());
                item2 = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
            }
            item2.setOwner(LevelData.currentSlot);

// Draw the sprite and advance the parent's offsets
            Renderer.drawSprite(LevelData.mainAudio = reg.getAudioChannel(LevelData.currentSlot),
                    (int) ((long) Randomizer.getTrackX(reg, LevelData.tempQ) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue()),
                    Randomizer.getTrackY(reg, LevelData.tempQ)
                    );
            LevelData.bufferTwenty.put(LevelData.tempQ, new Integer(Randomizer.getRightEdge(reg, LevelData.currentSlot) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue()));
            LevelData.bufferTwentyOne.put(LevelData.tempQ, new Integer(((Integer) LevelData.bufferTwentyOne.get(LevelData.tempQ)).intValue() + 2880));
            LevelData.reserveE.put(LevelData.currentSlot, new Integer(((Integer) LevelData.bufferTwentyThree.get(LevelData.tempQ)).intValue()));
            LevelData.bufferThirteen.put(LevelData.tempQ, new Integer(Randomizer.getRightEdge(reg, LevelData.currentSlot) + ((Integer) LevelData.bufferThirteen.get(LevelData.tempQ)).intValue()));

            LevelData.currentSlot = prevSlot3;
            LevelData.tempQ = prevQ3;
            LevelData.tempP = prevP3;
        }

        int fitted3 = reg.spawnSlot(Bundle.buildSpawnKey(
                LevelData.dataTiles[6], 124, 2, 45, 44,
                Randomizer.getLevelWidth(), Randomizer.getLevelHeight(),
                Integer.MAX_VALUE, null, false
        ));

        int prevSlot4 = LevelData.currentSlot;
        int prevQ4 = LevelData.tempQ;
        int prevP4 = LevelData.tempP;

        LevelData.tempQ = LevelData.currentSlot;
        LevelData.currentSlot = fitted3;
        LevelData.tempP = fitted3;

        WidgetBuilder.runWidgetScripts(fitted3);

        ItemList item3 = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
        if (item3.count > 0) {
            LevelData.bufferEighteen.put(LevelData.tempQ, item3.clone());
            item3 = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
        }
        item3.setOwner(LevelData.currentSlot);

// Draw the sprite and advance the parent's offsets
        Renderer.drawSprite(LevelData.mainAudio = reg.getAudioChannel(LevelData.currentSlot),
                (int) ((long) Randomizer.getTrackX(reg, LevelData.tempQ) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue()),
                Randomizer.getTrackY(reg, LevelData.tempQ)
                );
        LevelData.bufferTwenty.put(LevelData.tempQ, new Integer(Randomizer.getRightEdge(reg, LevelData.currentSlot) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue()));
        LevelData.bufferTwentyOne.put(LevelData.tempQ, new Integer(((Integer) LevelData.bufferTwentyOne.get(LevelData.tempQ)).intValue() + 2880));
        LevelData.reserveE.put(LevelData.currentSlot, new Integer(((Integer) LevelData.bufferTwentyThree.get(LevelData.tempQ)).intValue()));
        LevelData.bufferThirteen.put(LevelData.tempQ, new Integer(Randomizer.getRightEdge(reg, LevelData.currentSlot) + ((Integer) LevelData.bufferThirteen.get(LevelData.tempQ)).intValue()));

        LevelData.currentSlot = prevSlot4;
        LevelData.tempQ = prevQ4;
        LevelData.tempP = prevP4;

// Extra widget only when bufferTwentyFour is set for this slot
        if (((Integer) LevelData.bufferTwentyFour.get(LevelData.currentSlot)).intValue() != 0) {

            int fitted4 = WidgetBuilder.createWidgetById(97,
                    Randomizer.getLevelWidth(), Randomizer.getLevelHeight(),
                    Integer.MAX_VALUE, false, 2, true);

            int prevSlot5 = LevelData.currentSlot;
            int prevQ5 = LevelData.tempQ;

            LevelData.tempQ = LevelData.currentSlot;
            LevelData.currentSlot = fitted4;

            WidgetBuilder.runWidgetScripts(fitted4);

            ItemList item4 = (ItemList) LevelData.bufferFourteen.get(LevelData.tempQ);
            if (item4.count > 0) {
                LevelData.bufferFourteen.put(LevelData.tempQ, item4.clone());
                item4 = (ItemList) LevelData.bufferFourteen.get(LevelData.tempQ);
            }
            item4.setOwner(LevelData.currentSlot);

            applyEffects(LevelData.currentSlot,
                    (int) ((long) Randomizer.getTrackX(reg, LevelData.tempQ) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue()),
                    Randomizer.getTrackY(reg, LevelData.tempQ),
                    ((Integer) LevelData.bufferTwentyFour.get(LevelData.tempQ)).intValue());

            LevelData.currentSlot = prevSlot5;
            LevelData.tempQ = prevQ5;
        }

        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedP;
        LevelData.sharedRecord = savedRecord;
    }
    /**
     * Recomputes the slot's bufferTwelve and bufferEleven from the accumulated width. This has to
     * run after the pieces are placed, or it sees a stale bufferThirteen.
     */
    private static void updateTimers(int slot) {
        ActiveRegistry reg = Engine.Session.activeRegistry;
        int savedSlot = LevelData.currentSlot;
        int savedP  = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;

        LevelData.currentSlot = slot;
        // Half of bufferThirteen, computed in long so that 2880 times a large total cannot
        // overflow int, then truncated. With bufferThirteen at 301: 866880 / 5760 = 150.
        LevelData.bufferTwelve.put(LevelData.currentSlot, new Integer((int) (2880L * ((Integer) LevelData.bufferThirteen.get(LevelData.currentSlot)).intValue() / 5760L)));
        // bufferEleven is the slot's track x plus that half width. With track x 100 and half width
        // 150, it is 250.
        LevelData.bufferEleven.put(LevelData.currentSlot, new Integer((int) ((long) Randomizer.getTrackX(reg, LevelData.currentSlot) + ((Integer) LevelData.bufferTwelve.get(LevelData.currentSlot)).intValue())));

        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedP;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Copies the slot's reserveE into reserveB, and its reserveC into bufferTwentyFour, of every
     * live entry in bucket 16.
     */
    private static void refreshActiveEntries(int slot) {
        int savedSlot = LevelData.currentSlot;
        int savedP  = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;

        LevelData.currentSlot = slot;

// Copy the current slot's values to every live entry of bucket 16
        IntList list = ActiveRegistry.buckets[16];
        // The depth is raised for the duration of the walk and lowered afterwards. The clamp below
        // keeps it from staying under zero.
        ActiveRegistry.bucketDepth[16]++;

        for (int i= 0; i < list.size; i++) {

            // Entries holding -1 are skipped and get no values.
            if (list.items[i] == -1) continue;

            int tmpSlot = list.items[i];
            LevelData.tempP = tmpSlot;
            // The source is read under currentSlot, the argument slot, while tempP walks the
            // entries. Swapping the two would copy each entry onto itself.
            LevelData.reserveB.put(LevelData.tempP, new Integer(((Integer) LevelData.reserveE.get(LevelData.currentSlot)).intValue()));
            LevelData.bufferTwentyFour.put(LevelData.tempP, new Integer(((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue()));

        }

        ActiveRegistry.bucketDepth[16]--;
        if (ActiveRegistry.bucketDepth[16] < 0) ActiveRegistry.bucketDepth[16] = 0;

        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedP;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Spawns one child of slot, draws it at a fixed y, and hands it to scheduleDailyEvents. Unlike
     * the phase methods, this touches no item list and no parent offsets.
     */
    public static final void scheduleDailyReset(int slot) {
        ActiveRegistry reg = Engine.Session.activeRegistry;
        int savedSlot = LevelData.currentSlot;
        int savedP = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;

        LevelData.currentSlot = slot;

        int fitted = reg.spawnSlot(Bundle.buildSpawnKey(
                LevelData.dataTiles[2], 155, 2, 405, 18,
                Randomizer.getLevelWidth(), Randomizer.getLevelHeight(),
                Integer.MAX_VALUE, null, false
        ));

        int prevSlot = LevelData.currentSlot;
        int prevQ = LevelData.tempQ;
        int prevP = LevelData.tempP;

        LevelData.tempQ = LevelData.currentSlot;
        LevelData.currentSlot = fitted;
        LevelData.tempP = fitted;

        // The x is 1152000 minus half the child's right edge, computed in long. A right edge of
        // 400 gives 1152000 - 200 = 1151800.
        Renderer.drawSprite(
                LevelData.mainAudio = reg.getAudioChannel(LevelData.currentSlot),
                (int) (1152000L - 2880L * Randomizer.getRightEdge(reg, LevelData.currentSlot) / 5760L),
                915840
        );

        // This runs before the restore below, so scheduleDailyEvents sees the child as currentSlot
        // and tempP, and the argument slot as tempQ.
        scheduleDailyEvents(LevelData.currentSlot);

        LevelData.currentSlot = prevSlot;
        LevelData.tempQ = prevQ;
        LevelData.tempP = prevP;

        LevelData.currentSlot = savedSlot;
        LevelData.tempP  = savedP;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Clears the sprite on the slot's audio channel. The x comes from clampValue and the y from
     * the negated wrapValue, both over 0 and 259200.
     */
    private static void updateWindow(int slot) {
        ActiveRegistry reg = Engine.Session.activeRegistry;
        int savedSlot = LevelData.currentSlot;
        int savedP  = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;

        Renderer.clearSprite(LevelData.mainAudio = reg.getAudioChannel(LevelData.currentSlot), (int) MathUtil.clampValue(0L, 259200L), -(int) MathUtil.wrapValue(0L, 259200L));

        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedP;
        LevelData.sharedRecord = savedRecord;
    }

    // Sets reserveD of every live entry in bucket 11 to 2880
    private static void resetCooldowns(int slot) {
        int savedSlot = LevelData.currentSlot;
        int savedP  = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;

        IntList list = ActiveRegistry.buckets[11];
        // The depth is raised around the walk and clamped at zero after it, as in
        // refreshActiveEntries.
        ActiveRegistry.bucketDepth[11]++;

        for (int i= 0; i < list.size; i++) {
            if (list.items[i] == -1) continue;
            int entry = LevelData.tempP = list.items[i];
            // This is read before the write below. Read afterwards, it would always equal 2880 and
            // no event would be posted.
            int prevCool = (Integer) LevelData.reserveD.get(LevelData.tempP);

            LevelData.reserveD.put(LevelData.tempP, new Integer(2880));
            // Notify only if the value changed
            if (prevCool != 2880) {
                // Event 7 goes out once per entry whose value actually changed. Calling this again
                // with nothing changed posts nothing.
                Engine.Session.postEvent(7, entry);
            }
        }
        ActiveRegistry.bucketDepth[11]--;
        if (ActiveRegistry.bucketDepth[11] < 0) ActiveRegistry.bucketDepth[11] = 0;
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedP;
        LevelData.sharedRecord = savedRecord;
    }

}
