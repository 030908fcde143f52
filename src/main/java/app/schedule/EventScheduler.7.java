package app.schedule;

import app.data.IntList;
import app.data.ItemList;
import app.data.LevelData;
import app.data.Randomizer;
import app.data.Renderer;
import app.data.Bundle;

/**
 * Places a first widget, repeats a second one until the parent's duration is covered,
 * places a closing widget and, when the parent asks for it, an overlay widget.
 */
public final class EventScheduler {
    /**
     * Registry held by this instance.
     */
    private ActiveRegistry registry;

    /**
     * Queues the first, repeated and closing widgets under the given parent.
     * Applies query-based selection and updates track buffers and reservations.
     *
     * @param id the id of the parent widget
     */
    private static void queueSequenceA(int id) {
        ActiveRegistry registry = Engine.Session.registry;
        // Saved here and restored at the end, so the caller gets back its own currentId, tempP and
        // sharedRecord. tempQ needs no outer save because every inner block restores it. There is
        // no finally, so an exception part way through leaves the static context changed.
        int saveCurrentId = LevelData.currentId;
        int saveTempP = LevelData.tempP;
        IntList saveRecord = LevelData.sharedRecord;
        // Every parent-keyed read below goes through currentId, so it is set to the parent before
        // the first select.
        LevelData.currentId = id;
        int trackId1;

        // Select the first widget from data tile 14 via the registry
        trackId1 = registry.select(Bundle.buildQuery(LevelData.dataTiles[14], 106, 2, 44, 43, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, null, false));

        // Save the context and make the new widget current
        int tryCurrentId = LevelData.currentId;
        int prevTempQ = LevelData.tempQ;
        int prevTempP = LevelData.tempP;
        // From here tempQ keys the parent and currentId keys the new widget. The list, draw and
        // bookkeeping lines below depend on that split, so it is set before runWidgetScripts and
        // before any of them.
        LevelData.tempQ = LevelData.currentId;
        LevelData.currentId = trackId1;
        LevelData.tempP = trackId1;
        WidgetBuilder.runWidgetScripts(trackId1);

        ItemList list;
        // Replace the parent's list with a copy before adding when it already has entries
        list = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
        // When entries exist, the parent's stored list is replaced by its clone and read back, so
        // the add lands in the object now stored under the parent. An empty list is added to in
        // place.
        if (list.size > 0) {
            LevelData.bufferEighteen.put(LevelData.tempQ, list.clone());
            list = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
        }
        list.addItem(LevelData.currentId);
        // Draw the new widget at the parent's position plus its current offset
        Renderer.draw(LevelData.mainAudio = registry.lookup(LevelData.currentId), (int) (Randomizer.getTrackX(registry, LevelData.tempQ) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue()), Randomizer.getTrackY(registry, LevelData.tempQ));
        // Update horizontal position and bookkeeping
        LevelData.bufferTwenty.put(LevelData.tempQ, new Integer((int) (Randomizer.getRightEdge(registry, LevelData.currentId) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue())));
        // The count grows by a fixed 2880 for each placed widget, whatever its width, while
        // bufferTwenty grows by the real right edge. The loop compares only the count.
        LevelData.bufferTwentyOne.put(LevelData.tempQ, new Integer((int) (((Integer) LevelData.bufferTwentyOne.get(LevelData.tempQ)).intValue() + 2880)));
        // The new widget's reserveE takes the parent's bufferTwentyThree value.
        LevelData.reserveE.put(LevelData.currentId, new Integer(((Integer) LevelData.bufferTwentyThree.get(LevelData.tempQ)).intValue()));
        LevelData.bufferThirteen.put(LevelData.tempQ, new Integer((int) (Randomizer.getRightEdge(registry, LevelData.currentId) + ((Integer) LevelData.bufferThirteen.get(LevelData.tempQ)).intValue())));

        // Restore context after first event
        LevelData.currentId = tryCurrentId;
        LevelData.tempQ = prevTempQ;
        LevelData.tempP = prevTempP;

        // Repeat the widget from data tile 15 until the remaining duration is covered
        while (((Integer) LevelData.bufferTwentyOne.get(LevelData.currentId)).intValue() < ((Integer) LevelData.reserveD.get(LevelData.currentId)).intValue() - 2880L) {
            int trackId2;

            // Select the repeated widget via the registry
            trackId2 = registry.select(Bundle.buildQuery(LevelData.dataTiles[15], 107, 2, 44, 43, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, null, false));

            // Save the context and make the new widget current
            tryCurrentId = LevelData.currentId;
            prevTempQ = LevelData.tempQ;
            prevTempP = LevelData.tempP;
            LevelData.tempQ = LevelData.currentId;
            LevelData.currentId = trackId2;
            LevelData.tempP = trackId2;
            WidgetBuilder.runWidgetScripts(trackId2);

            // Replace the parent's list with a copy before adding when it already has entries
            list = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
            if (list.size > 0) {
                LevelData.bufferEighteen.put(LevelData.tempQ, list.clone());
                list = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
            }
            list.addItem(LevelData.currentId);
            // Draw the new widget at the parent's position plus its current offset
            Renderer.draw(LevelData.mainAudio = registry.lookup(LevelData.currentId), (int) (Randomizer.getTrackX(registry, LevelData.tempQ) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue()), Randomizer.getTrackY(registry, LevelData.tempQ));
            // Update horizontal position and bookkeeping
            LevelData.bufferTwenty.put(LevelData.tempQ, new Integer((int) (Randomizer.getRightEdge(registry, LevelData.currentId) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue())));
            LevelData.bufferTwentyOne.put(LevelData.tempQ, new Integer((int) (((Integer) LevelData.bufferTwentyOne.get(LevelData.tempQ)).intValue() + 2880)));
            LevelData.reserveE.put(LevelData.currentId, new Integer(((Integer) LevelData.bufferTwentyThree.get(LevelData.tempQ)).intValue()));
            LevelData.bufferThirteen.put(LevelData.tempQ, new Integer((int) (Randomizer.getRightEdge(registry, LevelData.currentId) + ((Integer) LevelData.bufferThirteen.get(LevelData.tempQ)).intValue())));

            // Restore context after each repetition
            LevelData.currentId = tryCurrentId;
            LevelData.tempQ = prevTempQ;
            LevelData.tempP = prevTempP;
        }

        // Queue the closing widget from data tile 16
        int trackId3;

        trackId3 = registry.select(Bundle.buildQuery(LevelData.dataTiles[16], 108, 2, 44, 43, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, null, false));

        tryCurrentId = LevelData.currentId;
        prevTempQ = LevelData.tempQ;
        prevTempP = LevelData.tempP;
        LevelData.tempQ = LevelData.currentId;
        LevelData.currentId = trackId3;
        LevelData.tempP = trackId3;
        WidgetBuilder.runWidgetScripts(trackId3);

        list = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
        if (list.size > 0) {
            LevelData.bufferEighteen.put(LevelData.tempQ, list.clone());
            list = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
        }
        list.addItem(LevelData.currentId);
        Renderer.draw(LevelData.mainAudio = registry.lookup(LevelData.currentId), (int) (Randomizer.getTrackX(registry, LevelData.tempQ) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue()), Randomizer.getTrackY(registry, LevelData.tempQ));
        LevelData.bufferTwenty.put(LevelData.tempQ, new Integer((int) (Randomizer.getRightEdge(registry, LevelData.currentId) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue())));
        LevelData.bufferTwentyOne.put(LevelData.tempQ, new Integer((int) (((Integer) LevelData.bufferTwentyOne.get(LevelData.tempQ)).intValue() + 2880)));
        LevelData.reserveE.put(LevelData.currentId, new Integer(((Integer) LevelData.bufferTwentyThree.get(LevelData.tempQ)).intValue()));
        LevelData.bufferThirteen.put(LevelData.tempQ, new Integer((int) (Randomizer.getRightEdge(registry, LevelData.currentId) + ((Integer) LevelData.bufferThirteen.get(LevelData.tempQ)).intValue())));

        // Restore context after final event
        LevelData.currentId = tryCurrentId;
        LevelData.tempQ = prevTempQ;
        LevelData.tempP = prevTempP;

        // If the parent has a nonzero overlay value, add an overlay widget
        if (((Integer) LevelData.bufferTwentyFour.get(LevelData.currentId)).intValue() != 0) {
            int trackId4, indexFourteen;

            // Create the overlay widget
            trackId4 = WidgetBuilder.createWidget(97, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true);

            indexFourteen = LevelData.currentId;
            // Only tempQ and currentId are switched for the overlay; both are put back before the
            // final restore.
            int tryTempQ = LevelData.tempQ;
            LevelData.tempQ = LevelData.currentId;
            LevelData.currentId = trackId4;
            WidgetBuilder.runWidgetScripts(trackId4);

            list = (ItemList) LevelData.bufferFourteen.get(LevelData.tempQ);
            if (list.size > 0) {
                LevelData.bufferFourteen.put(LevelData.tempQ, list.clone());
                list = (ItemList) LevelData.bufferFourteen.get(LevelData.tempQ);
            }
            list.addItem(LevelData.currentId);
            // Apply overlay effect to the created widget
            applyEffects(LevelData.currentId, (int) (Randomizer.getTrackX(registry, LevelData.tempQ) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue()), Randomizer.getTrackY(registry, LevelData.tempQ), ((Integer) LevelData.bufferTwentyFour.get(LevelData.tempQ)).intValue());

            // Restore context after overlay
            LevelData.currentId = indexFourteen;
            LevelData.tempQ = tryTempQ;
        }

        // Restore original static context
        LevelData.currentId = saveCurrentId;
        LevelData.tempP = saveTempP;
        LevelData.sharedRecord = saveRecord;
    }

    /**
     * Queues the first, repeated and closing widgets under the given parent.
     * Mirrors the logic of queueSequenceA with other data tiles and query values.
     *
     * @param id the id of the parent widget
     */
    private static void queueSequenceB(int id) {
        // Same steps as queueSequenceA, with data tiles 11 to 13 and query values 109 to 111, 45
        // and 44. The two methods keep identical placement and count rules, so bookkeeping changes
        // apply to both.
        ActiveRegistry registry = Engine.Session.registry;
        int saveCurrentId = LevelData.currentId;
        int saveTempP = LevelData.tempP;
        IntList saveRecord = LevelData.sharedRecord;
        LevelData.currentId = id;
        int trackId1;

        // Select the first widget from data tile 11 via the registry
        trackId1 = registry.select(Bundle.buildQuery(LevelData.dataTiles[11], 109, 2, 45, 44, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, null, false));

        int tryCurrentId = LevelData.currentId;
        int prevTempQ = LevelData.tempQ;
        int prevTempP = LevelData.tempP;
        LevelData.tempQ = LevelData.currentId;
        LevelData.currentId = trackId1;
        LevelData.tempP = trackId1;
        WidgetBuilder.runWidgetScripts(trackId1);

        ItemList list;
        // Replace the parent's list with a copy before adding when it already has entries
        list = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
        if (list.size > 0) {
            LevelData.bufferEighteen.put(LevelData.tempQ, list.clone());
            list = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
        }
        list.addItem(LevelData.currentId);
        Renderer.draw(LevelData.mainAudio = registry.lookup(LevelData.currentId), (int) (Randomizer.getTrackX(registry, LevelData.tempQ) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue()), Randomizer.getTrackY(registry, LevelData.tempQ));
        LevelData.bufferTwenty.put(LevelData.tempQ, new Integer((int) (Randomizer.getRightEdge(registry, LevelData.currentId) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue())));
        LevelData.bufferTwentyOne.put(LevelData.tempQ, new Integer((int) (((Integer) LevelData.bufferTwentyOne.get(LevelData.tempQ)).intValue() + 2880)));
        LevelData.reserveE.put(LevelData.currentId, new Integer(((Integer) LevelData.bufferTwentyThree.get(LevelData.tempQ)).intValue()));
        LevelData.bufferThirteen.put(LevelData.tempQ, new Integer((int) (Randomizer.getRightEdge(registry, LevelData.currentId) + ((Integer) LevelData.bufferThirteen.get(LevelData.tempQ)).intValue())));

        LevelData.currentId = tryCurrentId;
        LevelData.tempQ = prevTempQ;
        LevelData.tempP = prevTempP;

        // Repeat the widget from data tile 12 until the duration is covered
        while (((Integer) LevelData.bufferTwentyOne.get(LevelData.currentId)).intValue() < ((Integer) LevelData.reserveD.get(LevelData.currentId)).intValue() - 2880L) {
            int trackId2;

            trackId2 = registry.select(Bundle.buildQuery(LevelData.dataTiles[12], 110, 2, 45, 44, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, null, false));

            tryCurrentId = LevelData.currentId;
            prevTempQ = LevelData.tempQ;
            prevTempP = LevelData.tempP;
            LevelData.tempQ = LevelData.currentId;
            LevelData.currentId = trackId2;
            LevelData.tempP = trackId2;
            WidgetBuilder.runWidgetScripts(trackId2);

            list = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
            if (list.size > 0) {
                LevelData.bufferEighteen.put(LevelData.tempQ, list.clone());
                list = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
            }
            list.addItem(LevelData.currentId);
            Renderer.draw(LevelData.mainAudio = registry.lookup(LevelData.currentId), (int) (Randomizer.getTrackX(registry, LevelData.tempQ) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue()), Randomizer.getTrackY(registry, LevelData.tempQ));
            LevelData.bufferTwenty.put(LevelData.tempQ, new Integer((int) (Randomizer.getRightEdge(registry, LevelData.currentId) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue())));
            LevelData.bufferTwentyOne.put(LevelData.tempQ, new Integer((int) (((Integer) LevelData.bufferTwentyOne.get(LevelData.tempQ)).intValue() + 2880)));
            LevelData.reserveE.put(LevelData.currentId, new Integer(((Integer) LevelData.bufferTwentyThree.get(LevelData.tempQ)).intValue()));
            LevelData.bufferThirteen.put(LevelData.tempQ, new Integer((int) (Randomizer.getRightEdge(registry, LevelData.currentId) + ((Integer) LevelData.bufferThirteen.get(LevelData.tempQ)).intValue())));

            // As in queueSequenceA, this restore must end every pass, because the loop test reads
            // the parent's entries through currentId.
            LevelData.currentId = tryCurrentId;
            LevelData.tempQ = prevTempQ;
            LevelData.tempP = prevTempP;
        }

        // Queue the closing widget from data tile 13
        int trackId3;

        trackId3 = registry.select(Bundle.buildQuery(LevelData.dataTiles[13], 111, 2, 45, 44, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, null, false));

        tryCurrentId = LevelData.currentId;
        prevTempQ = LevelData.tempQ;
        prevTempP = LevelData.tempP;
        LevelData.tempQ = LevelData.currentId;
        LevelData.currentId = trackId3;
        LevelData.tempP = trackId3;
        WidgetBuilder.runWidgetScripts(trackId3);

        list = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
        if (list.size > 0) {
            LevelData.bufferEighteen.put(LevelData.tempQ, list.clone());
            list = (ItemList) LevelData.bufferEighteen.get(LevelData.tempQ);
        }
        list.addItem(LevelData.currentId);
        Renderer.draw(LevelData.mainAudio = registry.lookup(LevelData.currentId), (int) (Randomizer.getTrackX(registry, LevelData.tempQ) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue()), Randomizer.getTrackY(registry, LevelData.tempQ));
        LevelData.bufferTwenty.put(LevelData.tempQ, new Integer((int) (Randomizer.getRightEdge(registry, LevelData.currentId) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue())));
        LevelData.bufferTwentyOne.put(LevelData.tempQ, new Integer((int) (((Integer) LevelData.bufferTwentyOne.get(LevelData.tempQ)).intValue() + 2880)));
        LevelData.reserveE.put(LevelData.currentId, new Integer(((Integer) LevelData.bufferTwentyThree.get(LevelData.tempQ)).intValue()));
        LevelData.bufferThirteen.put(LevelData.tempQ, new Integer((int) (Randomizer.getRightEdge(registry, LevelData.currentId) + ((Integer) LevelData.bufferThirteen.get(LevelData.tempQ)).intValue())));

        LevelData.currentId = tryCurrentId;
        LevelData.tempQ = prevTempQ;
        LevelData.tempP = prevTempP;

        // If the parent has a nonzero overlay value, add an overlay widget
        if (((Integer) LevelData.bufferTwentyFour.get(LevelData.currentId)).intValue() != 0) {
            int trackId4, indexFourteen;

            trackId4 = WidgetBuilder.createWidget(97, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true);

            indexFourteen = LevelData.currentId;
            int tryTempQ = LevelData.tempQ;
            LevelData.tempQ = LevelData.currentId;
            LevelData.currentId = trackId4;
            WidgetBuilder.runWidgetScripts(trackId4);

            list = (ItemList) LevelData.bufferFourteen.get(LevelData.tempQ);
            if (list.size > 0) {
                LevelData.bufferFourteen.put(LevelData.tempQ, list.clone());
                list = (ItemList) LevelData.bufferFourteen.get(LevelData.tempQ);
            }
            list.addItem(LevelData.currentId);
            applyEffects(LevelData.currentId, (int) (Randomizer.getTrackX(registry, LevelData.tempQ) + ((Integer) LevelData.bufferTwenty.get(LevelData.tempQ)).intValue()), Randomizer.getTrackY(registry, LevelData.tempQ), ((Integer) LevelData.bufferTwentyFour.get(LevelData.tempQ)).intValue());

            LevelData.currentId = indexFourteen;
            LevelData.tempQ = tryTempQ;
        }

        LevelData.currentId = saveCurrentId;
        LevelData.tempP = saveTempP;
        LevelData.sharedRecord = saveRecord;
    }
}
