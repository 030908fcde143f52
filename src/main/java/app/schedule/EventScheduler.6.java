package app.schedule;

import app.data.Bundle;
import app.data.IntList;
import app.data.ItemList;
import app.data.LevelData;
import app.data.Randomizer;
import app.data.Renderer;

/**
 * Builds rows of registered entries for a target. The two builders differ only in the tiles and
 * numbers passed to Bundle.create, so a change to one should be made to both.
 */
public final class EventScheduler {
    private ActiveRegistry registry;

    /**
     * Lays out a row for target: one opening entry (dataTiles[20]), then middle entries
     * (dataTiles[21]) while space remains, then one closing entry (dataTiles[22]), then widget 97
     * if bufferTwentyFour is non-zero. bufferTwenty, bufferTwentyOne, bufferThirteen,
     * bufferTwentyThree, bufferEighteen, reserveD and bufferTwentyFour must already hold a value
     * for target, since each read is cast and unboxed.
     */
    private static void buildScheduleA(int target) {
        ActiveRegistry activeRegistry = Engine.Session.registry;
        // tempQ is not saved here. Every push below restores it, so it ends as it started.
        int savedR = LevelData.tempR;
        int savedP = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;

        // Making target current means the push below turns it into the parent (tempQ) of the new
        // entry.
        LevelData.tempR = target;
        int entry = activeRegistry.register(Bundle.create(LevelData.dataTiles[20], 99, 2, 44, 44, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, null, false));
        
        // The new entry becomes the current one while it is set up; the previous state is restored afterwards
        int prevR = LevelData.tempR;
        int prevQ = LevelData.tempQ;
        int prevP = LevelData.tempP;
        // From here to the restore, tempQ keys the parent's maps and tempR/tempP key the new
        // entry's.
        LevelData.tempQ = LevelData.tempR;
        LevelData.tempR = entry;
        LevelData.tempP = entry;
        
        // The scripts run while the new entry is current, before the list is handed over and
        // before resolveAudio.
        WidgetBuilder.runWidgetScripts(entry);
        
        // Copy the shared list before changing it
        ItemList list = (ItemList)LevelData.bufferEighteen.get(LevelData.tempQ);
        // Only a non-empty list is cloned. An empty list is handed over as is, so the stored
        // object itself gets the new owner.
        if (list.count > 0) {
            LevelData.bufferEighteen.put(LevelData.tempQ, list.clone());
            list = (ItemList)LevelData.bufferEighteen.get(LevelData.tempQ);
        }
        list.setOwner(LevelData.tempR);
        
        LevelData.mainAudio = activeRegistry.resolveAudio(LevelData.tempR);
        // The draw position is the parent's track x plus the running offset in bufferTwenty. The
        // sum is formed in long and cast back to int.
        Renderer.draw(LevelData.mainAudio, (int)((long)Randomizer.getTrackX(activeRegistry, LevelData.tempQ) + (Integer)LevelData.bufferTwenty.get(LevelData.tempQ)), Randomizer.getTrackY(activeRegistry, LevelData.tempQ));
        
        // The offset grows only after drawing, so the next entry starts past this one. With offset
        // 0 and right edge 120, this entry draws at trackX + 0 and the next at trackX + 120.
        LevelData.bufferTwenty.put(LevelData.tempQ, new Integer(Randomizer.getRightEdge(activeRegistry, LevelData.tempR) + (Integer)LevelData.bufferTwenty.get(LevelData.tempQ)));
        // Each entry adds 2880 to bufferTwentyOne, and the loop below compares that total against
        // reserveD.
        LevelData.bufferTwentyOne.put(LevelData.tempQ, new Integer((Integer)LevelData.bufferTwentyOne.get(LevelData.tempQ) + 2880));
        // The new entry inherits the parent's bufferTwentyThree value.
        LevelData.reserveE.put(LevelData.tempR, new Integer((Integer)LevelData.bufferTwentyThree.get(LevelData.tempQ)));
        LevelData.bufferThirteen.put(LevelData.tempQ, new Integer(Randomizer.getRightEdge(activeRegistry, LevelData.tempR) + (Integer)LevelData.bufferThirteen.get(LevelData.tempQ)));

        LevelData.tempR = prevR;
        LevelData.tempQ = prevQ;
        LevelData.tempP = prevP;

        // Adds middle entries until less than one step of 2880 remains before reserveD.
        // Subtracting in long keeps a small reserveD from wrapping. The body raises
        // bufferTwentyOne by 2880 and never writes reserveD, so the loop ends. With reserveD 10000
        // and a total of 0 before the opening entry: 2880, then middles reach 5760 and 8640, 8640
        // is not below 7120, and the closing entry brings it to 11520. With reserveD at or below
        // 5760, no middle entry is added.
        while ((Integer)LevelData.bufferTwentyOne.get(LevelData.tempR) < (Integer)LevelData.reserveD.get(LevelData.tempR) - 2880L) {
            int stepEntry = activeRegistry.register(Bundle.create(LevelData.dataTiles[21], 100, 2, 44, 44, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, null, false));
            
            int stepR = LevelData.tempR;
            int stepQ = LevelData.tempQ;
            int stepP = LevelData.tempP;
            LevelData.tempQ = LevelData.tempR;
            LevelData.tempR = stepEntry;
            LevelData.tempP = stepEntry;
            
            WidgetBuilder.runWidgetScripts(stepEntry);
            
            ItemList stepList = (ItemList)LevelData.bufferEighteen.get(LevelData.tempQ);
            if (stepList.count > 0) {
                LevelData.bufferEighteen.put(LevelData.tempQ, stepList.clone());
                stepList = (ItemList)LevelData.bufferEighteen.get(LevelData.tempQ);
            }
            stepList.setOwner(LevelData.tempR);
            
            LevelData.mainAudio = activeRegistry.resolveAudio(LevelData.tempR);
            Renderer.draw(LevelData.mainAudio, (int)((long)Randomizer.getTrackX(activeRegistry, LevelData.tempQ) + (Integer)LevelData.bufferTwenty.get(LevelData.tempQ)), Randomizer.getTrackY(activeRegistry, LevelData.tempQ));
            
            LevelData.bufferTwenty.put(LevelData.tempQ, new Integer(Randomizer.getRightEdge(activeRegistry, LevelData.tempR) + (Integer)LevelData.bufferTwenty.get(LevelData.tempQ)));
            LevelData.bufferTwentyOne.put(LevelData.tempQ, new Integer((Integer)LevelData.bufferTwentyOne.get(LevelData.tempQ) + 2880));
            LevelData.reserveE.put(LevelData.tempR, new Integer((Integer)LevelData.bufferTwentyThree.get(LevelData.tempQ)));
            LevelData.bufferThirteen.put(LevelData.tempQ, new Integer(Randomizer.getRightEdge(activeRegistry, LevelData.tempR) + (Integer)LevelData.bufferThirteen.get(LevelData.tempQ)));
            
            LevelData.tempR = stepR;
            LevelData.tempQ = stepQ;
            LevelData.tempP = stepP;
        }
        
        // Registered after the loop, so the closing entry is always last and is added exactly
        // once, even when the loop never runs.
        entry = activeRegistry.register(Bundle.create(LevelData.dataTiles[22], 102, 2, 44, 44, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, null, false));
        
        prevR = LevelData.tempR;
        prevQ = LevelData.tempQ;
        prevP = LevelData.tempP;
        LevelData.tempQ = LevelData.tempR;
        LevelData.tempR = entry;
        LevelData.tempP = entry;
        
        WidgetBuilder.runWidgetScripts(entry);
        
        list = (ItemList)LevelData.bufferEighteen.get(LevelData.tempQ);
        if (list.count > 0) {
            LevelData.bufferEighteen.put(LevelData.tempQ, list.clone());
            list = (ItemList)LevelData.bufferEighteen.get(LevelData.tempQ);
        }
        list.setOwner(LevelData.tempR);
        
        LevelData.mainAudio = activeRegistry.resolveAudio(LevelData.tempR);
        Renderer.draw(LevelData.mainAudio, (int)((long)Randomizer.getTrackX(activeRegistry, LevelData.tempQ) + (Integer)LevelData.bufferTwenty.get(LevelData.tempQ)), Randomizer.getTrackY(activeRegistry, LevelData.tempQ));
        
        LevelData.bufferTwenty.put(LevelData.tempQ, new Integer(Randomizer.getRightEdge(activeRegistry, LevelData.tempR) + (Integer)LevelData.bufferTwenty.get(LevelData.tempQ)));
        LevelData.bufferTwentyOne.put(LevelData.tempQ, new Integer((Integer)LevelData.bufferTwentyOne.get(LevelData.tempQ) + 2880));
        LevelData.reserveE.put(LevelData.tempR, new Integer((Integer)LevelData.bufferTwentyThree.get(LevelData.tempQ)));
        LevelData.bufferThirteen.put(LevelData.tempQ, new Integer(Randomizer.getRightEdge(activeRegistry, LevelData.tempR) + (Integer)LevelData.bufferThirteen.get(LevelData.tempQ)));

        LevelData.tempR = prevR;
        LevelData.tempQ = prevQ;
        LevelData.tempP = prevP;
        
        // By now bufferTwenty holds every right edge added above, so the widget is placed after
        // the closing entry.
        if ((Integer)LevelData.bufferTwentyFour.get(LevelData.tempR) != 0L) {
            int widget = WidgetBuilder.createWidgetById(97, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true);
            
            int widgetPrevR = LevelData.tempR;
            int widgetPrevQ = LevelData.tempQ;
            // This push leaves tempP unchanged, so during widget setup it still holds the caller's
            // value.
            LevelData.tempQ = LevelData.tempR;
            LevelData.tempR = widget;
            
            WidgetBuilder.runWidgetScripts(widget);
            
            // The widget takes its list from fourteenMap, not bufferEighteen, with the same
            // clone-if-non-empty rule.
            ItemList widgetList = (ItemList)LevelData.fourteenMap.get(LevelData.tempQ);
            if (widgetList.count > 0) {
                LevelData.fourteenMap.put(LevelData.tempQ, widgetList.clone());
                widgetList = (ItemList)LevelData.fourteenMap.get(LevelData.tempQ);
            }
            widgetList.setOwner(LevelData.tempR);
            
            // The widget goes through applyEffects instead of Renderer.draw and does not advance
            // bufferTwenty, bufferTwentyOne or bufferThirteen.
            applyEffects(LevelData.tempR, (int)((long)Randomizer.getTrackX(activeRegistry, LevelData.tempQ) + (Integer)LevelData.bufferTwenty.get(LevelData.tempQ)), Randomizer.getTrackY(activeRegistry, LevelData.tempQ), (Integer)LevelData.bufferTwentyFour.get(LevelData.tempQ));
            
            LevelData.tempR = widgetPrevR;
            LevelData.tempQ = widgetPrevQ;
        }
        
        // sharedRecord is put back even though this method never assigns it, so anything the calls
        // above leave in it does not reach the caller.
        LevelData.tempR = savedR;
        LevelData.tempP = savedP;
        LevelData.sharedRecord = savedRecord;
    }

    /**
     * Same layout as buildScheduleA with dataTiles[17], [18] and [19], ids 103, 104 and 105, and
     * 45 in place of 44 as the fourth argument. The same preconditions on target's map entries
     * apply.
     */
    private static void buildScheduleB(int target) {
        ActiveRegistry activeRegistry = Engine.Session.registry;
        int savedR = LevelData.tempR;
        int savedP = LevelData.tempP;
        IntList savedRecord = LevelData.sharedRecord;

        LevelData.tempR = target;
        int entry = activeRegistry.register(Bundle.create(LevelData.dataTiles[17], 103, 2, 45, 44, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, null, false));
        
        // The new entry becomes the current one while it is set up; the previous state is restored afterwards
        int prevR = LevelData.tempR;
        int prevQ = LevelData.tempQ;
        int prevP = LevelData.tempP;
        LevelData.tempQ = LevelData.tempR;
        LevelData.tempR = entry;
        LevelData.tempP = entry;
        
        WidgetBuilder.runWidgetScripts(entry);
        
        // Copy the shared list before changing it
        ItemList list = (ItemList)LevelData.bufferEighteen.get(LevelData.tempQ);
        if (list.count > 0) {
            LevelData.bufferEighteen.put(LevelData.tempQ, list.clone());
            list = (ItemList)LevelData.bufferEighteen.get(LevelData.tempQ);
        }
        list.setOwner(LevelData.tempR);
        
        LevelData.mainAudio = activeRegistry.resolveAudio(LevelData.tempR);
        Renderer.draw(LevelData.mainAudio, (int)((long)Randomizer.getTrackX(activeRegistry, LevelData.tempQ) + (Integer)LevelData.bufferTwenty.get(LevelData.tempQ)), Randomizer.getTrackY(activeRegistry, LevelData.tempQ));
        
        LevelData.bufferTwenty.put(LevelData.tempQ, new Integer(Randomizer.getRightEdge(activeRegistry, LevelData.tempR) + (Integer)LevelData.bufferTwenty.get(LevelData.tempQ)));
        LevelData.bufferTwentyOne.put(LevelData.tempQ, new Integer((Integer)LevelData.bufferTwentyOne.get(LevelData.tempQ) + 2880));
        LevelData.reserveE.put(LevelData.tempR, new Integer((Integer)LevelData.bufferTwentyThree.get(LevelData.tempQ)));
        LevelData.bufferThirteen.put(LevelData.tempQ, new Integer(Randomizer.getRightEdge(activeRegistry, LevelData.tempR) + (Integer)LevelData.bufferThirteen.get(LevelData.tempQ)));

        LevelData.tempR = prevR;
        LevelData.tempQ = prevQ;
        LevelData.tempP = prevP;

        // Same stop rule as above: middle entries are added only while bufferTwentyOne is more
        // than 2880 below reserveD.
        while ((Integer)LevelData.bufferTwentyOne.get(LevelData.tempR) < (Integer)LevelData.reserveD.get(LevelData.tempR) - 2880L) {
            int stepEntry = activeRegistry.register(Bundle.create(LevelData.dataTiles[18], 104, 2, 45, 44, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, null, false));
            
            int stepR = LevelData.tempR;
            int stepQ = LevelData.tempQ;
            int stepP = LevelData.tempP;
            LevelData.tempQ = LevelData.tempR;
            LevelData.tempR = stepEntry;
            LevelData.tempP = stepEntry;
            
            WidgetBuilder.runWidgetScripts(stepEntry);
            
            ItemList stepList = (ItemList)LevelData.bufferEighteen.get(LevelData.tempQ);
            if (stepList.count > 0) {
                LevelData.bufferEighteen.put(LevelData.tempQ, stepList.clone());
                stepList = (ItemList)LevelData.bufferEighteen.get(LevelData.tempQ);
            }
            stepList.setOwner(LevelData.tempR);
            
            LevelData.mainAudio = activeRegistry.resolveAudio(LevelData.tempR);
            Renderer.draw(LevelData.mainAudio, (int)((long)Randomizer.getTrackX(activeRegistry, LevelData.tempQ) + (Integer)LevelData.bufferTwenty.get(LevelData.tempQ)), Randomizer.getTrackY(activeRegistry, LevelData.tempQ));
            
            LevelData.bufferTwenty.put(LevelData.tempQ, new Integer(Randomizer.getRightEdge(activeRegistry, LevelData.tempR) + (Integer)LevelData.bufferTwenty.get(LevelData.tempQ)));
            LevelData.bufferTwentyOne.put(LevelData.tempQ, new Integer((Integer)LevelData.bufferTwentyOne.get(LevelData.tempQ) + 2880));
            LevelData.reserveE.put(LevelData.tempR, new Integer((Integer)LevelData.bufferTwentyThree.get(LevelData.tempQ)));
            LevelData.bufferThirteen.put(LevelData.tempQ, new Integer(Randomizer.getRightEdge(activeRegistry, LevelData.tempR) + (Integer)LevelData.bufferThirteen.get(LevelData.tempQ)));
            
            LevelData.tempR = stepR;
            LevelData.tempQ = stepQ;
            LevelData.tempP = stepP;
        }
        
        entry = activeRegistry.register(Bundle.create(LevelData.dataTiles[19], 105, 2, 45, 44, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, null, false));
        
        prevR = LevelData.tempR;
        prevQ = LevelData.tempQ;
        prevP = LevelData.tempP;
        LevelData.tempQ = LevelData.tempR;
        LevelData.tempR = entry;
        LevelData.tempP = entry;
        
        WidgetBuilder.runWidgetScripts(entry);
        
        list = (ItemList)LevelData.bufferEighteen.get(LevelData.tempQ);
        if (list.count > 0) {
            LevelData.bufferEighteen.put(LevelData.tempQ, list.clone());
            list = (ItemList)LevelData.bufferEighteen.get(LevelData.tempQ);
        }
        list.setOwner(LevelData.tempR);
        
        LevelData.mainAudio = activeRegistry.resolveAudio(LevelData.tempR);
        Renderer.draw(LevelData.mainAudio, (int)((long)Randomizer.getTrackX(activeRegistry, LevelData.tempQ) + (Integer)LevelData.bufferTwenty.get(LevelData.tempQ)), Randomizer.getTrackY(activeRegistry, LevelData.tempQ));
        
        LevelData.bufferTwenty.put(LevelData.tempQ, new Integer(Randomizer.getRightEdge(activeRegistry, LevelData.tempR) + (Integer)LevelData.bufferTwenty.get(LevelData.tempQ)));
        LevelData.bufferTwentyOne.put(LevelData.tempQ, new Integer((Integer)LevelData.bufferTwentyOne.get(LevelData.tempQ) + 2880));
        LevelData.reserveE.put(LevelData.tempR, new Integer((Integer)LevelData.bufferTwentyThree.get(LevelData.tempQ)));
        LevelData.bufferThirteen.put(LevelData.tempQ, new Integer(Randomizer.getRightEdge(activeRegistry, LevelData.tempR) + (Integer)LevelData.bufferThirteen.get(LevelData.tempQ)));

        LevelData.tempR = prevR;
        LevelData.tempQ = prevQ;
        LevelData.tempP = prevP;
        
        // Runs only when target's bufferTwentyFour is non-zero. The widget lands after the closing
        // entry because bufferTwenty already holds every right edge.
        if ((Integer)LevelData.bufferTwentyFour.get(LevelData.tempR) != 0L) {
            int widget = WidgetBuilder.createWidgetById(97, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true);
            
            int widgetPrevR = LevelData.tempR;
            int widgetPrevQ = LevelData.tempQ;
            LevelData.tempQ = LevelData.tempR;
            LevelData.tempR = widget;
            
            WidgetBuilder.runWidgetScripts(widget);
            
            ItemList widgetList = (ItemList)LevelData.fourteenMap.get(LevelData.tempQ);
            if (widgetList.count > 0) {
                LevelData.fourteenMap.put(LevelData.tempQ, widgetList.clone());
                widgetList = (ItemList)LevelData.fourteenMap.get(LevelData.tempQ);
            }
            widgetList.setOwner(LevelData.tempR);
            
            applyEffects(LevelData.tempR, (int)((long)Randomizer.getTrackX(activeRegistry, LevelData.tempQ) + (Integer)LevelData.bufferTwenty.get(LevelData.tempQ)), Randomizer.getTrackY(activeRegistry, LevelData.tempQ), (Integer)LevelData.bufferTwentyFour.get(LevelData.tempQ));
            
            LevelData.tempR = widgetPrevR;
            LevelData.tempQ = widgetPrevQ;
        }
        
        LevelData.tempR = savedR;
        LevelData.tempP = savedP;
        LevelData.sharedRecord = savedRecord;
    }

}
