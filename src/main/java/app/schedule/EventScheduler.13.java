package app.schedule;

import app.data.Bundle;
import app.data.IntList;
import app.data.ItemList;
import app.data.LevelData;
import app.data.Randomizer;
import app.data.Renderer;

/**
 * Static helpers that update the per-slot lists and entries held in LevelData.
 */
public final class EventScheduler {
    private ActiveRegistry registry;

    /**
     * Shifts the slot's chained lists one stage toward reserveD. First the selected reserveD
     * values are drawn and reserveD is trimmed. Then, in turn, each list receives the selected
     * values of the list after it: reserveB, then 25, 23, 21, 19, 17 and 15. Last, a new widget is
     * appended to bufferFifteen. The order matters: each list hands on its values and is trimmed
     * before it is refilled, so a value moves at most one stage per call. Running the steps in the
     * opposite order would carry values several stages at once.
     */
    private static void refreshPrimaryLists(int slot) {
        ActiveRegistry activeRegistry = Engine.Session.activeRegistry;
        // Save the shared context; it is restored before returning.
        int savedSlot = LevelData.currentSlot;
        int savedP = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        int pBeforeDraw = LevelData.tempP;
        ItemList drawSource = (ItemList) LevelData.reserveD.get(LevelData.currentSlot);
        // Every beginIteration is paired with endIteration after the loop. Any early exit added
        // inside the loop must still reach endIteration.
        drawSource.beginIteration();
        for (int index = 0; index < drawSource.size(); index++) {
            if (drawSource.isSelected(index)) {
                // tempP carries the current value for the call below. It is put back right after
                // the loop, so the next stage starts from the same tempP.
                LevelData.tempP = drawSource.valueAt(index);
                Renderer.drawEntry(activeRegistry, LevelData.tempP);
            }
        }
        drawSource.endIteration();
        LevelData.tempP = pBeforeDraw;
        ItemList reserveDList = (ItemList) LevelData.reserveD.get(LevelData.currentSlot);
        // When count is above zero, the map entry is replaced with the result of clone() and read
        // back. This way the trim below acts on the object now stored for this slot. The same
        // replace-then-reread step comes before every add and trim in this file.
        if (reserveDList.count > 0) {
            LevelData.reserveD.put(LevelData.currentSlot, reserveDList.clone());
            reserveDList = (ItemList) LevelData.reserveD.get(LevelData.currentSlot);
        }
        reserveDList.trim();
        int pBeforeReserveB = LevelData.tempP;
        ItemList reserveBSource = (ItemList) LevelData.reserveB.get(LevelData.currentSlot);
        reserveBSource.beginIteration();
        for (int index = 0; index < reserveBSource.size(); index++) {
            if (reserveBSource.isSelected(index)) {
                LevelData.tempP = reserveBSource.valueAt(index);
                ItemList target = (ItemList) LevelData.reserveD.get(LevelData.currentSlot);
                if (target.count > 0) {
                    LevelData.reserveD.put(LevelData.currentSlot, target.clone());
                    target = (ItemList) LevelData.reserveD.get(LevelData.currentSlot);
                }
                target.add(LevelData.tempP);
            }
        }
        reserveBSource.endIteration();
        LevelData.tempP = pBeforeReserveB;
        ItemList reserveBList = (ItemList) LevelData.reserveB.get(LevelData.currentSlot);
        if (reserveBList.count > 0) {
            LevelData.reserveB.put(LevelData.currentSlot, reserveBList.clone());
            reserveBList = (ItemList) LevelData.reserveB.get(LevelData.currentSlot);
        }
        reserveBList.trim();
        int pBeforeTwentyFive = LevelData.tempP;
        ItemList twentyFiveSource = (ItemList) LevelData.bufferTwentyFive.get(LevelData.currentSlot);
        twentyFiveSource.beginIteration();
        for (int index = 0; index < twentyFiveSource.size(); index++) {
            if (twentyFiveSource.isSelected(index)) {
                LevelData.tempP = twentyFiveSource.valueAt(index);
                ItemList target = (ItemList) LevelData.reserveB.get(LevelData.currentSlot);
                if (target.count > 0) {
                    LevelData.reserveB.put(LevelData.currentSlot, target.clone());
                    target = (ItemList) LevelData.reserveB.get(LevelData.currentSlot);
                }
                target.add(LevelData.tempP);
            }
        }
        twentyFiveSource.endIteration();
        LevelData.tempP = pBeforeTwentyFive;
        ItemList twentyFiveList = (ItemList) LevelData.bufferTwentyFive.get(LevelData.currentSlot);
        if (twentyFiveList.count > 0) {
            LevelData.bufferTwentyFive.put(LevelData.currentSlot, twentyFiveList.clone());
            twentyFiveList = (ItemList) LevelData.bufferTwentyFive.get(LevelData.currentSlot);
        }
        twentyFiveList.trim();
        int pBeforeTwentyThree = LevelData.tempP;
        ItemList twentyThreeSource = (ItemList) LevelData.bufferTwentyThree.get(LevelData.currentSlot);
        twentyThreeSource.beginIteration();
        for (int index = 0; index < twentyThreeSource.size(); index++) {
            if (twentyThreeSource.isSelected(index)) {
                LevelData.tempP = twentyThreeSource.valueAt(index);
                ItemList target = (ItemList) LevelData.bufferTwentyFive.get(LevelData.currentSlot);
                if (target.count > 0) {
                    LevelData.bufferTwentyFive.put(LevelData.currentSlot, target.clone());
                    target = (ItemList) LevelData.bufferTwentyFive.get(LevelData.currentSlot);
                }
                target.add(LevelData.tempP);
            }
        }
        twentyThreeSource.endIteration();
        LevelData.tempP = pBeforeTwentyThree;
        ItemList twentyThreeList = (ItemList) LevelData.bufferTwentyThree.get(LevelData.currentSlot);
        if (twentyThreeList.count > 0) {
            LevelData.bufferTwentyThree.put(LevelData.currentSlot, twentyThreeList.clone());
            twentyThreeList = (ItemList) LevelData.bufferTwentyThree.get(LevelData.currentSlot);
        }
        twentyThreeList.trim();
        int pBeforeTwentyOne = LevelData.tempP;
        ItemList twentyOneSource = (ItemList) LevelData.bufferTwentyOne.get(LevelData.currentSlot);
        twentyOneSource.beginIteration();
        for (int index = 0; index < twentyOneSource.size(); index++) {
            if (twentyOneSource.isSelected(index)) {
                LevelData.tempP = twentyOneSource.valueAt(index);
                ItemList target = (ItemList) LevelData.bufferTwentyThree.get(LevelData.currentSlot);
                if (target.count > 0) {
                    LevelData.bufferTwentyThree.put(LevelData.currentSlot, target.clone());
                    target = (ItemList) LevelData.bufferTwentyThree.get(LevelData.currentSlot);
                }
                target.add(LevelData.tempP);
            }
        }
        twentyOneSource.endIteration();
        LevelData.tempP = pBeforeTwentyOne;
        ItemList twentyOneList = (ItemList) LevelData.bufferTwentyOne.get(LevelData.currentSlot);
        if (twentyOneList.count > 0) {
            LevelData.bufferTwentyOne.put(LevelData.currentSlot, twentyOneList.clone());
            twentyOneList = (ItemList) LevelData.bufferTwentyOne.get(LevelData.currentSlot);
        }
        twentyOneList.trim();
        int pBeforeNineteen = LevelData.tempP;
        ItemList nineteenSource = (ItemList) LevelData.bufferNineteen.get(LevelData.currentSlot);
        nineteenSource.beginIteration();
        for (int index = 0; index < nineteenSource.size(); index++) {
            if (nineteenSource.isSelected(index)) {
                LevelData.tempP = nineteenSource.valueAt(index);
                ItemList target = (ItemList) LevelData.bufferTwentyOne.get(LevelData.currentSlot);
                if (target.count > 0) {
                    LevelData.bufferTwentyOne.put(LevelData.currentSlot, target.clone());
                    target = (ItemList) LevelData.bufferTwentyOne.get(LevelData.currentSlot);
                }
                target.add(LevelData.tempP);
            }
        }
        nineteenSource.endIteration();
        LevelData.tempP = pBeforeNineteen;
        ItemList nineteenList = (ItemList) LevelData.bufferNineteen.get(LevelData.currentSlot);
        if (nineteenList.count > 0) {
            LevelData.bufferNineteen.put(LevelData.currentSlot, nineteenList.clone());
            nineteenList = (ItemList) LevelData.bufferNineteen.get(LevelData.currentSlot);
        }
        nineteenList.trim();
        int pBeforeSeventeen = LevelData.tempP;
        ItemList seventeenSource = (ItemList) LevelData.bufferSeventeen.get(LevelData.currentSlot);
        seventeenSource.beginIteration();
        for (int index = 0; index < seventeenSource.size(); index++) {
            if (seventeenSource.isSelected(index)) {
                LevelData.tempP = seventeenSource.valueAt(index);
                ItemList target = (ItemList) LevelData.bufferNineteen.get(LevelData.currentSlot);
                if (target.count > 0) {
                    LevelData.bufferNineteen.put(LevelData.currentSlot, target.clone());
                    target = (ItemList) LevelData.bufferNineteen.get(LevelData.currentSlot);
                }
                target.add(LevelData.tempP);
            }
        }
        seventeenSource.endIteration();
        LevelData.tempP = pBeforeSeventeen;
        ItemList seventeenList = (ItemList) LevelData.bufferSeventeen.get(LevelData.currentSlot);
        if (seventeenList.count > 0) {
            LevelData.bufferSeventeen.put(LevelData.currentSlot, seventeenList.clone());
            seventeenList = (ItemList) LevelData.bufferSeventeen.get(LevelData.currentSlot);
        }
        seventeenList.trim();
        int pBeforeFifteen = LevelData.tempP;
        ItemList fifteenSource = (ItemList) LevelData.bufferFifteen.get(LevelData.currentSlot);
        fifteenSource.beginIteration();
        for (int index = 0; index < fifteenSource.size(); index++) {
            if (fifteenSource.isSelected(index)) {
                LevelData.tempP = fifteenSource.valueAt(index);
                ItemList target = (ItemList) LevelData.bufferSeventeen.get(LevelData.currentSlot);
                if (target.count > 0) {
                    LevelData.bufferSeventeen.put(LevelData.currentSlot, target.clone());
                    target = (ItemList) LevelData.bufferSeventeen.get(LevelData.currentSlot);
                }
                target.add(LevelData.tempP);
            }
        }
        fifteenSource.endIteration();
        LevelData.tempP = pBeforeFifteen;
        ItemList fifteenList = (ItemList) LevelData.bufferFifteen.get(LevelData.currentSlot);
        if (fifteenList.count > 0) {
            LevelData.bufferFifteen.put(LevelData.currentSlot, fifteenList.clone());
            fifteenList = (ItemList) LevelData.bufferFifteen.get(LevelData.currentSlot);
        }
        fifteenList.trim();
        // The new widget's scripts run with currentSlot set to the widget and tempQ set to the
        // owning slot. Both are put back right after the widget is recorded in the owner's
        // bufferFifteen.
        int widget = WidgetBuilder.createWidgetByIndex(117, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, true);
        int slotBeforeWidget = LevelData.currentSlot;
        int qBeforeWidget = LevelData.tempQ;
        LevelData.tempQ = LevelData.currentSlot;
        LevelData.currentSlot = widget;
        WidgetBuilder.runWidgetScripts(widget);
        // tempQ still holds the owner here, so the widget is listed under the owner, not under
        // itself.
        ItemList widgetOwner = (ItemList) LevelData.bufferFifteen.get(LevelData.tempQ);
        if (widgetOwner.count > 0) {
            LevelData.bufferFifteen.put(LevelData.tempQ, widgetOwner.clone());
            widgetOwner = (ItemList) LevelData.bufferFifteen.get(LevelData.tempQ);
        }
        widgetOwner.add(LevelData.currentSlot);
        LevelData.currentSlot = slotBeforeWidget;
        LevelData.tempQ = qBeforeWidget;
        // Only currentSlot, tempP and sharedRecord are restored. mainAudio is not part of the
        // saved context.
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedP;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * The mirror of refreshPrimaryLists, running in the other direction. bufferFifteen is drawn
     * and trimmed, and each list then takes the selected values of the next one toward reserveD:
     * 17, 19, 21, 23, 25, reserveB, reserveD. The new widget is appended to reserveD. The same
     * ordering rule holds: hand on, trim, then refill.
     */
    private static void refreshSecondaryLists(int slot) {
        ActiveRegistry activeRegistry = Engine.Session.activeRegistry;
        int savedSlot = LevelData.currentSlot;
        int savedP = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        int pBeforeDraw = LevelData.tempP;
        ItemList drawSource = (ItemList) LevelData.bufferFifteen.get(LevelData.currentSlot);
        drawSource.beginIteration();
        for (int index = 0; index < drawSource.size(); index++) {
            if (drawSource.isSelected(index)) {
                LevelData.tempP = drawSource.valueAt(index);
                Renderer.drawEntry(activeRegistry, LevelData.tempP);
            }
        }
        drawSource.endIteration();
        LevelData.tempP = pBeforeDraw;
        ItemList fifteenList = (ItemList) LevelData.bufferFifteen.get(LevelData.currentSlot);
        if (fifteenList.count > 0) {
            LevelData.bufferFifteen.put(LevelData.currentSlot, fifteenList.clone());
            fifteenList = (ItemList) LevelData.bufferFifteen.get(LevelData.currentSlot);
        }
        fifteenList.trim();
        int pBeforeSeventeen = LevelData.tempP;
        ItemList seventeenSource = (ItemList) LevelData.bufferSeventeen.get(LevelData.currentSlot);
        seventeenSource.beginIteration();
        for (int index = 0; index < seventeenSource.size(); index++) {
            if (seventeenSource.isSelected(index)) {
                LevelData.tempP = seventeenSource.valueAt(index);
                ItemList target = (ItemList) LevelData.bufferFifteen.get(LevelData.currentSlot);
                if (target.count > 0) {
                    LevelData.bufferFifteen.put(LevelData.currentSlot, target.clone());
                    target = (ItemList) LevelData.bufferFifteen.get(LevelData.currentSlot);
                }
                target.add(LevelData.tempP);
            }
        }
        seventeenSource.endIteration();
        LevelData.tempP = pBeforeSeventeen;
        ItemList seventeenList = (ItemList) LevelData.bufferSeventeen.get(LevelData.currentSlot);
        if (seventeenList.count > 0) {
            LevelData.bufferSeventeen.put(LevelData.currentSlot, seventeenList.clone());
            seventeenList = (ItemList) LevelData.bufferSeventeen.get(LevelData.currentSlot);
        }
        seventeenList.trim();
        int pBeforeNineteen = LevelData.tempP;
        ItemList nineteenSource = (ItemList) LevelData.bufferNineteen.get(LevelData.currentSlot);
        nineteenSource.beginIteration();
        for (int index = 0; index < nineteenSource.size(); index++) {
            if (nineteenSource.isSelected(index)) {
                LevelData.tempP = nineteenSource.valueAt(index);
                ItemList target = (ItemList) LevelData.bufferSeventeen.get(LevelData.currentSlot);
                if (target.count > 0) {
                    LevelData.bufferSeventeen.put(LevelData.currentSlot, target.clone());
                    target = (ItemList) LevelData.bufferSeventeen.get(LevelData.currentSlot);
                }
                target.add(LevelData.tempP);
            }
        }
        nineteenSource.endIteration();
        LevelData.tempP = pBeforeNineteen;
        ItemList nineteenList = (ItemList) LevelData.bufferNineteen.get(LevelData.currentSlot);
        if (nineteenList.count > 0) {
            LevelData.bufferNineteen.put(LevelData.currentSlot, nineteenList.clone());
            nineteenList = (ItemList) LevelData.bufferNineteen.get(LevelData.currentSlot);
        }
        nineteenList.trim();
        int pBeforeTwentyOne = LevelData.tempP;
        ItemList twentyOneSource = (ItemList) LevelData.bufferTwentyOne.get(LevelData.currentSlot);
        twentyOneSource.beginIteration();
        for (int index = 0; index < twentyOneSource.size(); index++) {
            if (twentyOneSource.isSelected(index)) {
                LevelData.tempP = twentyOneSource.valueAt(index);
                ItemList target = (ItemList) LevelData.bufferNineteen.get(LevelData.currentSlot);
                if (target.count > 0) {
                    LevelData.bufferNineteen.put(LevelData.currentSlot, target.clone());
                    target = (ItemList) LevelData.bufferNineteen.get(LevelData.currentSlot);
                }
                target.add(LevelData.tempP);
            }
        }
        twentyOneSource.endIteration();
        LevelData.tempP = pBeforeTwentyOne;
        ItemList twentyOneList = (ItemList) LevelData.bufferTwentyOne.get(LevelData.currentSlot);
        if (twentyOneList.count > 0) {
            LevelData.bufferTwentyOne.put(LevelData.currentSlot, twentyOneList.clone());
            twentyOneList = (ItemList) LevelData.bufferTwentyOne.get(LevelData.currentSlot);
        }
        twentyOneList.trim();
        int pBeforeTwentyThree = LevelData.tempP;
        ItemList twentyThreeSource = (ItemList) LevelData.bufferTwentyThree.get(LevelData.currentSlot);
        twentyThreeSource.beginIteration();
        for (int index = 0; index < twentyThreeSource.size(); index++) {
            if (twentyThreeSource.isSelected(index)) {
                LevelData.tempP = twentyThreeSource.valueAt(index);
                ItemList target = (ItemList) LevelData.bufferTwentyOne.get(LevelData.currentSlot);
                if (target.count > 0) {
                    LevelData.bufferTwentyOne.put(LevelData.currentSlot, target.clone());
                    target = (ItemList) LevelData.bufferTwentyOne.get(LevelData.currentSlot);
                }
                target.add(LevelData.tempP);
            }
        }
        twentyThreeSource.endIteration();
        LevelData.tempP = pBeforeTwentyThree;
        ItemList twentyThreeList = (ItemList) LevelData.bufferTwentyThree.get(LevelData.currentSlot);
        if (twentyThreeList.count > 0) {
            LevelData.bufferTwentyThree.put(LevelData.currentSlot, twentyThreeList.clone());
            twentyThreeList = (ItemList) LevelData.bufferTwentyThree.get(LevelData.currentSlot);
        }
        twentyThreeList.trim();
        int pBeforeTwentyFive = LevelData.tempP;
        ItemList twentyFiveSource = (ItemList) LevelData.bufferTwentyFive.get(LevelData.currentSlot);
        twentyFiveSource.beginIteration();
        for (int index = 0; index < twentyFiveSource.size(); index++) {
            if (twentyFiveSource.isSelected(index)) {
                LevelData.tempP = twentyFiveSource.valueAt(index);
                ItemList target = (ItemList) LevelData.bufferTwentyThree.get(LevelData.currentSlot);
                if (target.count > 0) {
                    LevelData.bufferTwentyThree.put(LevelData.currentSlot, target.clone());
                    target = (ItemList) LevelData.bufferTwentyThree.get(LevelData.currentSlot);
                }
                target.add(LevelData.tempP);
            }
        }
        twentyFiveSource.endIteration();
        LevelData.tempP = pBeforeTwentyFive;
        ItemList twentyFiveList = (ItemList) LevelData.bufferTwentyFive.get(LevelData.currentSlot);
        if (twentyFiveList.count > 0) {
            LevelData.bufferTwentyFive.put(LevelData.currentSlot, twentyFiveList.clone());
            twentyFiveList = (ItemList) LevelData.bufferTwentyFive.get(LevelData.currentSlot);
        }
        twentyFiveList.trim();
        int pBeforeReserveB = LevelData.tempP;
        ItemList reserveBSource = (ItemList) LevelData.reserveB.get(LevelData.currentSlot);
        reserveBSource.beginIteration();
        for (int index = 0; index < reserveBSource.size(); index++) {
            if (reserveBSource.isSelected(index)) {
                LevelData.tempP = reserveBSource.valueAt(index);
                ItemList target = (ItemList) LevelData.bufferTwentyFive.get(LevelData.currentSlot);
                if (target.count > 0) {
                    LevelData.bufferTwentyFive.put(LevelData.currentSlot, target.clone());
                    target = (ItemList) LevelData.bufferTwentyFive.get(LevelData.currentSlot);
                }
                target.add(LevelData.tempP);
            }
        }
        reserveBSource.endIteration();
        LevelData.tempP = pBeforeReserveB;
        ItemList reserveBList = (ItemList) LevelData.reserveB.get(LevelData.currentSlot);
        if (reserveBList.count > 0) {
            LevelData.reserveB.put(LevelData.currentSlot, reserveBList.clone());
            reserveBList = (ItemList) LevelData.reserveB.get(LevelData.currentSlot);
        }
        reserveBList.trim();
        int pBeforeReserveD = LevelData.tempP;
        ItemList reserveDSource = (ItemList) LevelData.reserveD.get(LevelData.currentSlot);
        reserveDSource.beginIteration();
        for (int index = 0; index < reserveDSource.size(); index++) {
            if (reserveDSource.isSelected(index)) {
                LevelData.tempP = reserveDSource.valueAt(index);
                ItemList target = (ItemList) LevelData.reserveB.get(LevelData.currentSlot);
                if (target.count > 0) {
                    LevelData.reserveB.put(LevelData.currentSlot, target.clone());
                    target = (ItemList) LevelData.reserveB.get(LevelData.currentSlot);
                }
                target.add(LevelData.tempP);
            }
        }
        reserveDSource.endIteration();
        LevelData.tempP = pBeforeReserveD;
        ItemList reserveDList = (ItemList) LevelData.reserveD.get(LevelData.currentSlot);
        if (reserveDList.count > 0) {
            LevelData.reserveD.put(LevelData.currentSlot, reserveDList.clone());
            reserveDList = (ItemList) LevelData.reserveD.get(LevelData.currentSlot);
        }
        reserveDList.trim();
        int widget = WidgetBuilder.createWidgetByIndex(117, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, true);
        int slotBeforeWidget = LevelData.currentSlot;
        int qBeforeWidget = LevelData.tempQ;
        LevelData.tempQ = LevelData.currentSlot;
        LevelData.currentSlot = widget;
        WidgetBuilder.runWidgetScripts(widget);
        ItemList widgetOwner = (ItemList) LevelData.reserveD.get(LevelData.tempQ);
        if (widgetOwner.count > 0) {
            LevelData.reserveD.put(LevelData.tempQ, widgetOwner.clone());
            widgetOwner = (ItemList) LevelData.reserveD.get(LevelData.tempQ);
        }
        widgetOwner.add(LevelData.currentSlot);
        LevelData.currentSlot = slotBeforeWidget;
        LevelData.tempQ = qBeforeWidget;
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedP;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Builds two widgets around the slot and then a row of eight entries. The first widget is
     * left-aligned with the slot, and the second is right-aligned with it and put on layer 24. The
     * eight entries run left to right from the first widget. Afterwards every member of group 150
     * is made inactive. mainAudio is left pointing at the last entry fetched.
     */
    private static void scheduleDailyEvents(int slot) {
        ActiveRegistry activeRegistry = Engine.Session.activeRegistry;
        int savedSlot = LevelData.currentSlot;
        int savedP = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        int firstWidget = WidgetBuilder.createWidgetById(153, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 23, true);
        int slotBeforeFirst = LevelData.currentSlot;
        int qBeforeFirst = LevelData.tempQ;
        LevelData.tempQ = LevelData.currentSlot;
        LevelData.currentSlot = firstWidget;
        LevelData.mainAudio = activeRegistry.getEntry(LevelData.currentSlot);
        // 2880/5760 halves each bottom edge, so the widget's vertical middle lines up with the
        // owner's. With owner bottom 11520 and widget bottom 5760, y = trackY + 5760 - 2880 =
        // trackY + 2880. The product is taken in long before dividing, so large edges do not
        // overflow int and no precision is lost early.
        Renderer.placeEntry(LevelData.mainAudio, Randomizer.getTrackX(activeRegistry, LevelData.tempQ), (int) ((long) Randomizer.getTrackY(activeRegistry, LevelData.tempQ) + 2880L * Randomizer.getBottomEdge(activeRegistry, LevelData.tempQ) / 5760L - 2880L * Randomizer.getBottomEdge(activeRegistry, LevelData.currentSlot) / 5760L));
        // The owner's reserveE becomes 2880 short of the first widget's right edge. The eight
        // entries below are offset from this value, so they start just inside that widget.
        LevelData.reserveE.put(LevelData.tempQ, new Integer((int) (Randomizer.getRightEdge(activeRegistry, LevelData.currentSlot) - 2880L)));
        // The widgets and entries keep their own reserveE values: 28800 for the first widget,
        // 288000 for the second and 57600..259200 for the row entries.
        LevelData.reserveE.put(LevelData.currentSlot, new Integer(28800));
        LevelData.currentSlot = slotBeforeFirst;
        LevelData.tempQ = qBeforeFirst;
        int secondWidget = WidgetBuilder.createWidgetById(153, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 23, true);
        int slotBeforeSecond = LevelData.currentSlot;
        int qBeforeSecond = LevelData.tempQ;
        LevelData.tempQ = LevelData.currentSlot;
        LevelData.currentSlot = secondWidget;
        LevelData.mainAudio = activeRegistry.getEntry(LevelData.currentSlot);
        // x = trackX(owner) + rightEdge(owner) - rightEdge(widget) puts the second widget's right
        // edge on the owner's right edge. The vertical centring matches the first widget.
        Renderer.placeEntry(LevelData.mainAudio, (int) ((long) Randomizer.getTrackX(activeRegistry, LevelData.tempQ) + Randomizer.getRightEdge(activeRegistry, LevelData.tempQ) - Randomizer.getRightEdge(activeRegistry, LevelData.currentSlot)), (int) ((long) Randomizer.getTrackY(activeRegistry, LevelData.tempQ) + 2880L * Randomizer.getBottomEdge(activeRegistry, LevelData.tempQ) / 5760L - 2880L * Randomizer.getBottomEdge(activeRegistry, LevelData.currentSlot) / 5760L));
        Renderer.setLayer(activeRegistry, LevelData.mainAudio, 24);
        LevelData.reserveE.put(LevelData.currentSlot, new Integer(288000));
        LevelData.currentSlot = slotBeforeSecond;
        LevelData.tempQ = qBeforeSecond;
        // Here the owner's reserveD holds an Integer step counter rather than an ItemList. It must
        // start at 0 so that the first entry lands at the reserveE offset.
        LevelData.reserveD.put(LevelData.currentSlot, new Integer(0));
        for (int step = 0; step < 8; step++) {
            int entryId = activeRegistry.resolveId(Bundle.findIndex(LevelData.dataTiles[1], 154, 2, 41, 18, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, null, false));
            int slotBeforeEntry = LevelData.currentSlot;
            int qBeforeEntry = LevelData.tempQ;
            int pBeforeEntry = LevelData.tempP;
            LevelData.tempQ = LevelData.currentSlot;
            LevelData.currentSlot = entryId;
            LevelData.tempP = entryId;
            LevelData.mainAudio = activeRegistry.getEntry(LevelData.currentSlot);
            // The x offset is trackX(owner) + reserveE(owner) + rightEdge(entry) * reserveD(owner)
            // / 2880. reserveD(owner) is 2880 times the step, so the entries sit side by side one
            // right edge apart. At step 3, reserveD is 8640 and the offset is 3 * rightEdge. The y
            // value uses the same centring as the two widgets above.
            Renderer.placeEntry(LevelData.mainAudio, (int) ((long) Randomizer.getTrackX(activeRegistry, LevelData.tempQ) + ((Integer) LevelData.reserveE.get(LevelData.tempQ)).intValue() + (long) Randomizer.getRightEdge(activeRegistry, LevelData.currentSlot) * ((Integer) LevelData.reserveD.get(LevelData.tempQ)).intValue() / 2880L), (int) ((long) Randomizer.getTrackY(activeRegistry, LevelData.tempQ) + 2880L * Randomizer.getBottomEdge(activeRegistry, LevelData.tempQ) / 5760L - 2880L * Randomizer.getBottomEdge(activeRegistry, LevelData.currentSlot) / 5760L));
            // The value stored for each entry is (reserveD of the owner + 5760) * 28800 / 2880,
            // i.e. ten times the step offset plus 5760. Step 0 gives 57600, step 1 gives 86400 and
            // step 7 gives (20160 + 5760) * 10 = 259200. The multiplication is done in long before
            // the division.
            LevelData.reserveE.put(LevelData.currentSlot, new Integer((int) ((((Integer) LevelData.reserveD.get(LevelData.tempQ)).intValue() + 5760L) * 28800L / 2880L)));
            LevelData.currentSlot = slotBeforeEntry;
            LevelData.tempQ = qBeforeEntry;
            LevelData.tempP = pBeforeEntry;
            // This runs after currentSlot is restored to the owner, so the owner's step counter
            // grows by 2880 each pass: 0, 2880, ..., 20160 over the eight steps. The placement
            // above reads the value from before this increment.
            LevelData.reserveD.put(LevelData.currentSlot, new Integer(((Integer) LevelData.reserveD.get(LevelData.currentSlot)).intValue() + 2880));
        }
        IntList group = ActiveRegistry.lists[150];
        // The group's count is raised while its list is walked and lowered afterwards. It is
        // clamped so that it never goes below zero. Keep the increment and decrement paired.
        ActiveRegistry.counts[150]++;
        for (int index = 0; index < group.size; index++) {
            // A value of -1 marks an empty place in the group list, and such places are skipped.
            // tempP is left holding the last member until the final restore.
            if (group.values[index] != -1) {
                LevelData.tempP = group.values[index];
                LevelData.mainAudio = activeRegistry.getEntry(LevelData.tempP);
                Renderer.setActive(LevelData.mainAudio, false);
            }
        }
        ActiveRegistry.counts[150]--;
        if (ActiveRegistry.counts[150] < 0) {
            ActiveRegistry.counts[150] = 0;
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedP;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Calls processCompletion for the slot only when the window check below passes. Otherwise
     * nothing changes apart from the context being restored.
     */
    private static void processWindowEvents(int slot) {
        int savedSlot = LevelData.currentSlot;
        int savedP = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        // The check passes only when the slot's bufferSeventeen value is 0 and reserveC lies in
        // -129600..1382400 inclusive. The lower bound is written as c + 129600 >= 0, evaluated in
        // long so the addition cannot wrap. For example, -129600 passes and -129601 fails.
        if (((Integer) LevelData.bufferSeventeen.get(LevelData.currentSlot)).intValue() == 0L && ((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue() <= 1382400L && ((Integer) LevelData.reserveC.get(LevelData.currentSlot)).intValue() + 129600L >= 0L) {
            processCompletion(LevelData.currentSlot);
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedP;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Sets the slot's entry to state 0. mainAudio is left referring to that entry.
     */
    private static void resetEntryState(int slot) {
        ActiveRegistry activeRegistry = Engine.Session.activeRegistry;
        int savedSlot = LevelData.currentSlot;
        int savedP = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        LevelData.mainAudio = activeRegistry.getEntry(LevelData.currentSlot);
        Renderer.setState(LevelData.mainAudio, 0);
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedP;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Copies the slot's track position to every member of group 21. x goes to the member's
     * reserveC and y to its reserveB, where reserveB holds an Integer, not an ItemList.
     */
    private static void copyPositionToGroup(int slot) {
        ActiveRegistry activeRegistry = Engine.Session.activeRegistry;
        int savedSlot = LevelData.currentSlot;
        int savedP = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        IntList group = ActiveRegistry.lists[21];
        ActiveRegistry.counts[21]++;
        for (int index = 0; index < group.size; index++) {
            if (group.values[index] != -1) {
                LevelData.tempP = group.values[index];
                // Reads the position of currentSlot (the source slot), not of tempP. So every
                // member gets the same x and y.
                LevelData.reserveC.put(LevelData.tempP, new Integer(Randomizer.getTrackX(activeRegistry, LevelData.currentSlot)));
                LevelData.reserveB.put(LevelData.tempP, new Integer(Randomizer.getTrackY(activeRegistry, LevelData.currentSlot)));
            }
        }
        ActiveRegistry.counts[21]--;
        if (ActiveRegistry.counts[21] < 0) {
            ActiveRegistry.counts[21] = 0;
        }
        LevelData.currentSlot = savedSlot;
        LevelData.tempP = savedP;
        LevelData.sharedRecord = savedRecord;
    }
}
