package app.schedule;

import app.data.IntList;
import app.data.ItemList;
import app.data.LevelData;
import app.data.MathUtil;
import app.data.Randomizer;
import app.data.Renderer;

/**
 * Per-slot timed handlers working on the shared {@link LevelData} tables.
 *
 * <p>Every handler saves the shared cursor state (current index, temporary
 * index and shared record), points the current index at the given slot,
 * does its work and restores the saved state before returning. Timed values
 * advance in steps of 2880.</p>
 */
public final class EventScheduler {

    private ActiveRegistry registry;

    /**
     * Advances the timed stage kept in {@code reserveE} for slot
     * {@code index}: creates the widget belonging to the stage, runs the
     * entries of list 14 and resets the values of lists 17 and 37.
     *
     * @param index the slot index
     */
    public static final void tickSlot(int index) {
        int index0 = index;
        ActiveRegistry registry0 = Engine.session.worldMap;
        int currentIndex0 = LevelData.currentIndex;
        int tempP0 = LevelData.tempP;
        IntList sharedRecord0 = LevelData.sharedRecord;
        LevelData.currentIndex = index0;
        // Exactly one stage runs per call. The value is matched against 0, 5760, 8640, 11520 and
        // 14400 in that order, and any other value leaves every table unchanged.
        if((((Integer)LevelData.reserveE.get(LevelData.currentIndex)).intValue()==0L)){
          // the first flag found at 2880 selects the widget to create
          int stage = ((LevelData.goldFlag[0]==2880L)?1:(LevelData.persistentValues[10]==2880L)?2:(LevelData.persistentValues[11]==2880L)?3:(LevelData.persistentValues[12]==2880L)?4:(LevelData.persistentValues[13]==2880L)?5:0);switch(stage) {
                // The chosen flag is cleared so the same widget is not created again on a later
                // stage-0 tick. The next flag in the order goldFlag[0], persistentValues[10] to
                // [13] wins then.
                case 1:LevelData.goldFlag[0]=((int)0);WidgetBuilder.runWidgetScripts(WidgetBuilder.createWidgetById(119, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true));{
                // counts[17] stays raised while list 17 is walked and is lowered afterwards. The
                // clamp keeps it from going below zero. Items equal to -1 are skipped. If the
                // ticked slot is itself in list 17, its own reserveE is reset here too.
                IntList list_17 = ActiveRegistry.lists[17];
                ActiveRegistry.counts[17]++;
                for(int slot=0;slot<list_17.size;slot++) {
                    if(list_17.items[slot] != -1){
                        LevelData.tempP = list_17.items[slot];
                        LevelData.reserveE.put(LevelData.tempP,new Integer(((int)0L)));
                    }
                }
                ActiveRegistry.counts[17]--;
                if(ActiveRegistry.counts[17] < 0){ActiveRegistry.counts[17] = 0;}
            }
;{
                // List 37 is reset in reserveR, not reserveE. The two lists feed different tables.
                IntList list_37 = ActiveRegistry.lists[37];
                ActiveRegistry.counts[37]++;
                for(int slot=0;slot<list_37.size;slot++) {
                    if(list_37.items[slot] != -1){
                        LevelData.tempP = list_37.items[slot];
                        LevelData.reserveR.put(LevelData.tempP,new Integer(((int)0L)));
                    }
                }
                ActiveRegistry.counts[37]--;
                if(ActiveRegistry.counts[37] < 0){ActiveRegistry.counts[37] = 0;}
            }
;break;
                case 2:LevelData.persistentValues[10]=((int)0);WidgetBuilder.runWidgetScripts(WidgetBuilder.createWidgetById(120, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true));{
                IntList list_17 = ActiveRegistry.lists[17];
                ActiveRegistry.counts[17]++;
                for(int slot=0;slot<list_17.size;slot++) {
                    if(list_17.items[slot] != -1){
                        LevelData.tempP = list_17.items[slot];
                        LevelData.reserveE.put(LevelData.tempP,new Integer(((int)0L)));
                    }
                }
                ActiveRegistry.counts[17]--;
                if(ActiveRegistry.counts[17] < 0){ActiveRegistry.counts[17] = 0;}
            }
;{
                IntList list_37 = ActiveRegistry.lists[37];
                ActiveRegistry.counts[37]++;
                for(int slot=0;slot<list_37.size;slot++) {
                    if(list_37.items[slot] != -1){
                        LevelData.tempP = list_37.items[slot];
                        LevelData.reserveR.put(LevelData.tempP,new Integer(((int)0L)));
                    }
                }
                ActiveRegistry.counts[37]--;
                if(ActiveRegistry.counts[37] < 0){ActiveRegistry.counts[37] = 0;}
            }
;break;
                case 3:LevelData.persistentValues[11]=((int)0);WidgetBuilder.runWidgetScripts(WidgetBuilder.createWidgetById(127, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true));{
                IntList list_17 = ActiveRegistry.lists[17];
                ActiveRegistry.counts[17]++;
                for(int slot=0;slot<list_17.size;slot++) {
                    if(list_17.items[slot] != -1){
                        LevelData.tempP = list_17.items[slot];
                        LevelData.reserveE.put(LevelData.tempP,new Integer(((int)0L)));
                    }
                }
                ActiveRegistry.counts[17]--;
                if(ActiveRegistry.counts[17] < 0){ActiveRegistry.counts[17] = 0;}
            }
;{
                IntList list_37 = ActiveRegistry.lists[37];
                ActiveRegistry.counts[37]++;
                for(int slot=0;slot<list_37.size;slot++) {
                    if(list_37.items[slot] != -1){
                        LevelData.tempP = list_37.items[slot];
                        LevelData.reserveR.put(LevelData.tempP,new Integer(((int)0L)));
                    }
                }
                ActiveRegistry.counts[37]--;
                if(ActiveRegistry.counts[37] < 0){ActiveRegistry.counts[37] = 0;}
            }
;break;
                case 4:LevelData.persistentValues[12]=((int)0);WidgetBuilder.runWidgetScripts(WidgetBuilder.createWidgetById(130, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true));{
                IntList list_17 = ActiveRegistry.lists[17];
                ActiveRegistry.counts[17]++;
                for(int slot=0;slot<list_17.size;slot++) {
                    if(list_17.items[slot] != -1){
                        LevelData.tempP = list_17.items[slot];
                        LevelData.reserveE.put(LevelData.tempP,new Integer(((int)0L)));
                    }
                }
                ActiveRegistry.counts[17]--;
                if(ActiveRegistry.counts[17] < 0){ActiveRegistry.counts[17] = 0;}
            }
;{
                IntList list_37 = ActiveRegistry.lists[37];
                ActiveRegistry.counts[37]++;
                for(int slot=0;slot<list_37.size;slot++) {
                    if(list_37.items[slot] != -1){
                        LevelData.tempP = list_37.items[slot];
                        LevelData.reserveR.put(LevelData.tempP,new Integer(((int)0L)));
                    }
                }
                ActiveRegistry.counts[37]--;
                if(ActiveRegistry.counts[37] < 0){ActiveRegistry.counts[37] = 0;}
            }
;break;
                case 5:LevelData.persistentValues[13]=((int)0);WidgetBuilder.runWidgetScripts(WidgetBuilder.createWidgetById(137, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true));{
                IntList list_17 = ActiveRegistry.lists[17];
                ActiveRegistry.counts[17]++;
                for(int slot=0;slot<list_17.size;slot++) {
                    if(list_17.items[slot] != -1){
                        LevelData.tempP = list_17.items[slot];
                        LevelData.reserveE.put(LevelData.tempP,new Integer(((int)0L)));
                    }
                }
                ActiveRegistry.counts[17]--;
                if(ActiveRegistry.counts[17] < 0){ActiveRegistry.counts[17] = 0;}
            }
;{
                IntList list_37 = ActiveRegistry.lists[37];
                ActiveRegistry.counts[37]++;
                for(int slot=0;slot<list_37.size;slot++) {
                    if(list_37.items[slot] != -1){
                        LevelData.tempP = list_37.items[slot];
                        LevelData.reserveR.put(LevelData.tempP,new Integer(((int)0L)));
                    }
                }
                ActiveRegistry.counts[37]--;
                if(ActiveRegistry.counts[37] < 0){ActiveRegistry.counts[37] = 0;}
            }
;break;
                // When no flag is at 2880, no widget is created and both lists get 2880 instead of
                // 0.
                default:{
                IntList list_17 = ActiveRegistry.lists[17];
                ActiveRegistry.counts[17]++;
                for(int slot=0;slot<list_17.size;slot++) {
                    if(list_17.items[slot] != -1){
                        LevelData.tempP = list_17.items[slot];
                        LevelData.reserveE.put(LevelData.tempP,new Integer(((int)2880L)));
                    }
                }
                ActiveRegistry.counts[17]--;
                if(ActiveRegistry.counts[17] < 0){ActiveRegistry.counts[17] = 0;}
            }
;{
                IntList list_37 = ActiveRegistry.lists[37];
                ActiveRegistry.counts[37]++;
                for(int slot=0;slot<list_37.size;slot++) {
                    if(list_37.items[slot] != -1){
                        LevelData.tempP = list_37.items[slot];
                        LevelData.reserveR.put(LevelData.tempP,new Integer(((int)2880L)));
                    }
                }
                ActiveRegistry.counts[37]--;
                if(ActiveRegistry.counts[37] < 0){ActiveRegistry.counts[37] = 0;}
            }
;
                }
            }else if((((Integer)LevelData.reserveE.get(LevelData.currentIndex)).intValue()==5760L)){
          int widgetIndex = WidgetBuilder.createWidgetById(14, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true);
        // currentIndex and tempQ are saved again here because the widget calls below run with
        // currentIndex pointing at the new widget and tempQ holding the ticked slot.
        int currentIndex1 = LevelData.currentIndex;
        int tempQ0 = LevelData.tempQ;
        LevelData.tempQ = LevelData.currentIndex;
        LevelData.currentIndex = widgetIndex;
        WidgetBuilder.runWidgetScripts(widgetIndex);setIconOne(LevelData.currentIndex);Renderer.setVisible(LevelData.mainAudio = registry0.lookup(LevelData.currentIndex),true);
        // Both fields must be restored before the next put. Otherwise the 2880 step would land on
        // the new widget's index instead of the ticked slot.
        LevelData.currentIndex = currentIndex1;
        LevelData.tempQ = tempQ0;
        // This is a worked step: 5760 + 2880 = 8640, so the next call runs the 8640 branch, then
        // 11520, then 14400, which starts the cycle over at 0.
        LevelData.reserveE.put(LevelData.currentIndex,new Integer(((int)(((int)(((Integer)LevelData.reserveE.get(LevelData.currentIndex)).intValue()))+(((int)((int)2880)))))));
      }else if((((Integer)LevelData.reserveE.get(LevelData.currentIndex)).intValue()==5760L)){
          {
                IntList list_14 = ActiveRegistry.lists[14];
                ActiveRegistry.counts[14]++;
                for(int slot=0;slot<list_14.size;slot++) {
                    if(list_14.items[slot] != -1){
                        LevelData.tempP = list_14.items[slot];
                        setIconTwo(LevelData.tempP);
                    }
                }
                ActiveRegistry.counts[14]--;
                if(ActiveRegistry.counts[14] < 0){ActiveRegistry.counts[14] = 0;}
            }
;LevelData.reserveE.put(LevelData.currentIndex,new Integer(((int)(((int)(((Integer)LevelData.reserveE.get(LevelData.currentIndex)).intValue()))+(((int)((int)2880)))))));
      }else if((((Integer)LevelData.reserveE.get(LevelData.currentIndex)).intValue()==8640L)){
          {
                // Every entry of list 14 is refreshed before widget 134 is created, so the
                // widget's scripts run after the refresh.
                IntList list_14 = ActiveRegistry.lists[14];
                ActiveRegistry.counts[14]++;
                for(int slot=0;slot<list_14.size;slot++) {
                    if(list_14.items[slot] != -1){
                        LevelData.tempP = list_14.items[slot];
                        Renderer.refreshEntry(registry0,LevelData.tempP);
                    }
                }
                ActiveRegistry.counts[14]--;
                if(ActiveRegistry.counts[14] < 0){ActiveRegistry.counts[14] = 0;}
            }
;WidgetBuilder.runWidgetScripts(WidgetBuilder.createWidgetById(134, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true));LevelData.reserveE.put(LevelData.currentIndex,new Integer(((int)(((int)(((Integer)LevelData.reserveE.get(LevelData.currentIndex)).intValue()))+(((int)((int)2880)))))));
      }else if((((Integer)LevelData.reserveE.get(LevelData.currentIndex)).intValue()==11520L)){
          // 11520 + 2880 = 14400, which the next call handles by resetting.
          WidgetBuilder.runWidgetScripts(WidgetBuilder.createWidgetById(136, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true));LevelData.reserveE.put(LevelData.currentIndex,new Integer(((int)(((int)(((Integer)LevelData.reserveE.get(LevelData.currentIndex)).intValue()))+(((int)((int)2880)))))));
      }else if((((Integer)LevelData.reserveE.get(LevelData.currentIndex)).intValue()==14400L)){
          // The slot's own value is zeroed before list 17 is walked. A slot that is also in list
          // 17 therefore ends this call at 2880, not 0.
          LevelData.reserveE.put(LevelData.currentIndex,new Integer(((int)0L)));
          {
                IntList list_17 = ActiveRegistry.lists[17];
                ActiveRegistry.counts[17]++;
                for(int slot=0;slot<list_17.size;slot++) {
                    if(list_17.items[slot] != -1){
                        LevelData.tempP = list_17.items[slot];
                        LevelData.reserveE.put(LevelData.tempP,new Integer(((int)2880L)));
                    }
                }
                ActiveRegistry.counts[17]--;
                if(ActiveRegistry.counts[17] < 0){ActiveRegistry.counts[17] = 0;}
            }
;{
                IntList list_37 = ActiveRegistry.lists[37];
                ActiveRegistry.counts[37]++;
                for(int slot=0;slot<list_37.size;slot++) {
                    if(list_37.items[slot] != -1){
                        LevelData.tempP = list_37.items[slot];
                        LevelData.reserveR.put(LevelData.tempP,new Integer(((int)2880L)));
                    }
                }
                ActiveRegistry.counts[37]--;
                if(ActiveRegistry.counts[37] < 0){ActiveRegistry.counts[37] = 0;}
            }
;
      }
        // Nothing in this method returns early, so this restore always runs. tempQ is restored
        // only in the branch that changes it.
        LevelData.currentIndex = currentIndex0;
        LevelData.tempP = tempP0;
        LevelData.sharedRecord = sharedRecord0;
    }

    /**
     * Sets the render frame of the world-map entry of slot {@code index}.
     *
     * @param index the slot index
     * @param counter the frame to set
     */
    private static void applyOffset(int index, long counter) {
        // counter is narrowed to int before use, so a value outside the int range wraps.
        int index0 = index;
        long i0 = counter;
        ActiveRegistry registry0 = Engine.session.worldMap;
        int currentIndex0 = LevelData.currentIndex;
        int tempP0 = LevelData.tempP;
        IntList sharedRecord0 = LevelData.sharedRecord;
        LevelData.currentIndex = index0;
        // mainAudio is not among the restored fields, so it still holds the looked-up entry after
        // return.
        Renderer.setFrame(LevelData.mainAudio = registry0.lookup(LevelData.currentIndex),((int)i0));
        LevelData.currentIndex = currentIndex0;
        LevelData.tempP = tempP0;
        LevelData.sharedRecord = sharedRecord0;
    }

    /**
     * Sets {@code reserveE} to 0 for every entry of lists 25 to 32 and 35,
     * posting event 8 for each entry whose value was not 0 before.
     *
     * @param index the slot index
     */
    public static final void clearSlots(int index) {
        int index0 = index;
        int currentIndex0 = LevelData.currentIndex;
        int tempP0 = LevelData.tempP;
        IntList sharedRecord0 = LevelData.sharedRecord;
        // index only sets currentIndex for the duration. The same lists are walked whatever its
        // value.
        LevelData.currentIndex = index0;
        {
                // The lists are walked in the order 25 to 32, then 35. An entry present in several
                // lists posts event 8 at most once, since the first list that reaches it leaves 0
                // behind for the rest.
                IntList list_25 = ActiveRegistry.lists[25];
                ActiveRegistry.counts[25]++;
                for(int slot=0;slot<list_25.size;slot++) {
                    if(list_25.items[slot] != -1){
                        int entry = list_25.items[slot];
                        LevelData.tempP = list_25.items[slot];
                        // The old value has to be read before the put. Read afterwards, it would
                        // always be 0 and no event would ever be posted.
                        int previous = (((Integer)LevelData.reserveE.get(LevelData.tempP)).intValue());
                      LevelData.reserveE.put(LevelData.tempP,new Integer(((int)0)));
                      // Event 8 is posted only on a change, so an entry already at 0 stays silent.
                      if(previous!=0){Engine.session.postEvent(8,((int)entry));}
                    }
                }
                ActiveRegistry.counts[25]--;
                if(ActiveRegistry.counts[25] < 0){ActiveRegistry.counts[25] = 0;}
            }
;{
                IntList list_26 = ActiveRegistry.lists[26];
                ActiveRegistry.counts[26]++;
                for(int slot=0;slot<list_26.size;slot++) {
                    if(list_26.items[slot] != -1){
                        int entry = list_26.items[slot];
                        LevelData.tempP = list_26.items[slot];
                        int previous = (((Integer)LevelData.reserveE.get(LevelData.tempP)).intValue());
                      LevelData.reserveE.put(LevelData.tempP,new Integer(((int)0)));
                      if(previous!=0){Engine.session.postEvent(8,((int)entry));}
                    }
                }
                ActiveRegistry.counts[26]--;
                if(ActiveRegistry.counts[26] < 0){ActiveRegistry.counts[26] = 0;}
            }
;{
                IntList list_27 = ActiveRegistry.lists[27];
                ActiveRegistry.counts[27]++;
                for(int slot=0;slot<list_27.size;slot++) {
                    if(list_27.items[slot] != -1){
                        int entry = list_27.items[slot];
                        LevelData.tempP = list_27.items[slot];
                        int previous = (((Integer)LevelData.reserveE.get(LevelData.tempP)).intValue());
                      LevelData.reserveE.put(LevelData.tempP,new Integer(((int)0)));
                      if(previous!=0){Engine.session.postEvent(8,((int)entry));}
                    }
                }
                ActiveRegistry.counts[27]--;
                if(ActiveRegistry.counts[27] < 0){ActiveRegistry.counts[27] = 0;}
            }
;{
                IntList list_28 = ActiveRegistry.lists[28];
                ActiveRegistry.counts[28]++;
                for(int slot=0;slot<list_28.size;slot++) {
                    if(list_28.items[slot] != -1){
                        int entry = list_28.items[slot];
                        LevelData.tempP = list_28.items[slot];
                        int previous = (((Integer)LevelData.reserveE.get(LevelData.tempP)).intValue());
                      LevelData.reserveE.put(LevelData.tempP,new Integer(((int)0)));
                      if(previous!=0){Engine.session.postEvent(8,((int)entry));}
                    }
                }
                ActiveRegistry.counts[28]--;
                if(ActiveRegistry.counts[28] < 0){ActiveRegistry.counts[28] = 0;}
            }
;{
                IntList list_29 = ActiveRegistry.lists[29];
                ActiveRegistry.counts[29]++;
                for(int slot=0;slot<list_29.size;slot++) {
                    if(list_29.items[slot] != -1){
                        int entry = list_29.items[slot];
                        LevelData.tempP = list_29.items[slot];
                        int previous = (((Integer)LevelData.reserveE.get(LevelData.tempP)).intValue());
                      LevelData.reserveE.put(LevelData.tempP,new Integer(((int)0)));
                      if(previous!=0){Engine.session.postEvent(8,((int)entry));}
                    }
                }
                ActiveRegistry.counts[29]--;
                if(ActiveRegistry.counts[29] < 0){ActiveRegistry.counts[29] = 0;}
            }
;{
                IntList list_30 = ActiveRegistry.lists[30];
                ActiveRegistry.counts[30]++;
                for(int slot=0;slot<list_30.size;slot++) {
                    if(list_30.items[slot] != -1){
                        int entry = list_30.items[slot];
                        LevelData.tempP = list_30.items[slot];
                        int previous = (((Integer)LevelData.reserveE.get(LevelData.tempP)).intValue());
                      LevelData.reserveE.put(LevelData.tempP,new Integer(((int)0)));
                      if(previous!=0){Engine.session.postEvent(8,((int)entry));}
                    }
                }
                ActiveRegistry.counts[30]--;
                if(ActiveRegistry.counts[30] < 0){ActiveRegistry.counts[30] = 0;}
            }
;{
                IntList list_31 = ActiveRegistry.lists[31];
                ActiveRegistry.counts[31]++;
                for(int slot=0;slot<list_31.size;slot++) {
                    if(list_31.items[slot] != -1){
                        int entry = list_31.items[slot];
                        LevelData.tempP = list_31.items[slot];
                        int previous = (((Integer)LevelData.reserveE.get(LevelData.tempP)).intValue());
                      LevelData.reserveE.put(LevelData.tempP,new Integer(((int)0)));
                      if(previous!=0){Engine.session.postEvent(8,((int)entry));}
                    }
                }
                ActiveRegistry.counts[31]--;
                if(ActiveRegistry.counts[31] < 0){ActiveRegistry.counts[31] = 0;}
            }
;{
                IntList list_32 = ActiveRegistry.lists[32];
                ActiveRegistry.counts[32]++;
                for(int slot=0;slot<list_32.size;slot++) {
                    if(list_32.items[slot] != -1){
                        int entry = list_32.items[slot];
                        LevelData.tempP = list_32.items[slot];
                        int previous = (((Integer)LevelData.reserveE.get(LevelData.tempP)).intValue());
                      LevelData.reserveE.put(LevelData.tempP,new Integer(((int)0)));
                      if(previous!=0){Engine.session.postEvent(8,((int)entry));}
                    }
                }
                ActiveRegistry.counts[32]--;
                if(ActiveRegistry.counts[32] < 0){ActiveRegistry.counts[32] = 0;}
            }
;{
                IntList list_35 = ActiveRegistry.lists[35];
                ActiveRegistry.counts[35]++;
                for(int slot=0;slot<list_35.size;slot++) {
                    if(list_35.items[slot] != -1){
                        int entry = list_35.items[slot];
                        LevelData.tempP = list_35.items[slot];
                        int previous = (((Integer)LevelData.reserveE.get(LevelData.tempP)).intValue());
                      LevelData.reserveE.put(LevelData.tempP,new Integer(((int)0)));
                      if(previous!=0){Engine.session.postEvent(8,((int)entry));}
                    }
                }
                ActiveRegistry.counts[35]--;
                if(ActiveRegistry.counts[35] < 0){ActiveRegistry.counts[35] = 0;}
            }
;
        LevelData.currentIndex = currentIndex0;
        LevelData.tempP = tempP0;
        LevelData.sharedRecord = sharedRecord0;
    }

    /**
     * Copies into {@code defaultValues[3]} the value of slot {@code index}
     * from the table that {@code time} selects.
     *
     * @param index the slot index
     * @param time selects the table to read
     */
    private static void storeByTime(int index, long time) {
        int index0 = index;
        long time0 = time;
        int currentIndex0 = LevelData.currentIndex;
        int tempP0 = LevelData.tempP;
        IntList sharedRecord0 = LevelData.sharedRecord;
        LevelData.currentIndex = index0;
        // The ranges are: 0 reads reserveE; 1 to 5759 reads reserveD; 5760 reads reserveC; 5761 to
        // 11519 reads reserveB; 11520 reads reserveA; 11521 to 17279 reads reserveZ; 17280 reads
        // reserveY; anything above reads reserveX.
        if((time0<11520L)){
          if((time0<5760L)){
          // Values between the marks go to the table of the next mark down. Example: time 2880
          // reads reserveD and 20000 reads reserveX. A negative, nonzero time also reads reserveD.
          if((time0==0L)){
          LevelData.defaultValues[3] = (int)((Integer)LevelData.reserveE.get(LevelData.currentIndex)).intValue();
          }else{
          LevelData.defaultValues[3] = (int)((Integer)LevelData.reserveD.get(LevelData.currentIndex)).intValue();
          }
          }else{
          if((time0==5760L)){
          LevelData.defaultValues[3] = (int)((Integer)LevelData.reserveC.get(LevelData.currentIndex)).intValue();
          }else{
          LevelData.defaultValues[3] = (int)((Integer)LevelData.reserveB.get(LevelData.currentIndex)).intValue();
          }
          }
        }else{
          if((time0<17280L)){
          if((time0==11520L)){
          LevelData.defaultValues[3] = (int)((Integer)LevelData.reserveA.get(LevelData.currentIndex)).intValue();
          }else{
          LevelData.defaultValues[3] = (int)((Integer)LevelData.reserveZ.get(LevelData.currentIndex)).intValue();
          }
          }else{
          if((time0==17280L)){
          LevelData.defaultValues[3] = (int)((Integer)LevelData.reserveY.get(LevelData.currentIndex)).intValue();
          }else{
          LevelData.defaultValues[3] = (int)((Integer)LevelData.reserveX.get(LevelData.currentIndex)).intValue();
          }
          }
        }
        LevelData.currentIndex = currentIndex0;
        LevelData.tempP = tempP0;
        LevelData.sharedRecord = sharedRecord0;
    }

    /**
     * Sets {@code reserveE} to 2880 for every entry of list 26, posting
     * event 8 for each entry whose value was not 2880 before.
     *
     * @param index the slot index
     */
    public static final void markReady(int index) {
        int index0 = index;
        int currentIndex0 = LevelData.currentIndex;
        int tempP0 = LevelData.tempP;
        IntList sharedRecord0 = LevelData.sharedRecord;
        LevelData.currentIndex = index0;
        {
                // Calling this twice in a row posts nothing the second time, because every entry
                // already holds 2880.
                IntList list_26 = ActiveRegistry.lists[26];
                ActiveRegistry.counts[26]++;
                for(int slot=0;slot<list_26.size;slot++) {
                    if(list_26.items[slot] != -1){
                        int entry = list_26.items[slot];
                        LevelData.tempP = list_26.items[slot];
                        // The old value is taken before the put so the comparison sees the state
                        // before this call.
                        int previous = (((Integer)LevelData.reserveE.get(LevelData.tempP)).intValue());
                      LevelData.reserveE.put(LevelData.tempP,new Integer(((int)2880L)));
                      if(previous!=2880L){Engine.session.postEvent(8,((int)entry));}
                    }
                }
                ActiveRegistry.counts[26]--;
                if(ActiveRegistry.counts[26] < 0){ActiveRegistry.counts[26] = 0;}
            }
;
        LevelData.currentIndex = currentIndex0;
        LevelData.tempP = tempP0;
        LevelData.sharedRecord = sharedRecord0;
    }

    /**
     * Unless {@code reserveA} holds 2880 for slot {@code index}, sets the
     * render frame of the slot and of every entry linked to it in
     * {@code reserveC} to the slot's {@code reserveE} value plus {@code time}.
     *
     * @param index the slot index
     * @param time the offset added to the slot's value
     */
    private static void propagateOffset(int index, long time) {
        long time1 = time;
        ActiveRegistry registry0 = Engine.session.worldMap;
        int currentIndex0 = LevelData.currentIndex;
        int tempP0 = LevelData.tempP;
        IntList sharedRecord0 = LevelData.sharedRecord;
        LevelData.currentIndex = index;
        // A slot whose reserveA holds 2880 is left alone, together with everything linked to it.
        if((((Integer)LevelData.reserveA.get(LevelData.currentIndex)).intValue()!=2880L)){
          // Example: reserveE of 2880 with time 5760 sets frame 8640. The long sum is narrowed to
          // int.
          Renderer.setFrame(LevelData.mainAudio = registry0.lookup(LevelData.currentIndex),(int)(((Integer)LevelData.reserveE.get(LevelData.currentIndex)).intValue()+time1));
          // tempP is changed by the walk below and is put back before the outer restore runs.
          int savedP = LevelData.tempP;
          ItemList linked = (ItemList)LevelData.reserveC.get(LevelData.currentIndex);
          // open and close bracket the walk over the linked list. Positions not set are skipped.
          linked.open();
          for(int slot=0;slot<linked.size();slot++) {
            if(linked.isSet(slot)){
              LevelData.tempP = linked.get(slot);
              // The value is read at currentIndex, not tempP. Every linked entry therefore gets
              // the same frame as the slot itself, not one based on its own value.
              Renderer.setFrame(LevelData.mainAudio = registry0.lookup(LevelData.tempP),(int)(((Integer)LevelData.reserveE.get(LevelData.currentIndex)).intValue()+time1));
            }
          }
          linked.close();
          LevelData.tempP = savedP;
        }
        LevelData.currentIndex = currentIndex0;
        LevelData.tempP = tempP0;
        LevelData.sharedRecord = sharedRecord0;
    }

    /**
     * Marks slot {@code index} in {@code reserveD} and passes its
     * {@code reserveE} value on to the entries of lists 82, 90, 22 and 23.
     *
     * @param index the slot index
     */
    public static final void refreshAll(int index) {
        int index0 = index;
        int currentIndex0 = LevelData.currentIndex;
        int tempP0 = LevelData.tempP;
        IntList sharedRecord0 = LevelData.sharedRecord;
        LevelData.currentIndex = index0;
        // notifyNeighbors runs before reserveD is set to 2880, so it sees the slot's earlier
        // reserveD value.
        notifyNeighbors(index0);LevelData.reserveD.put(LevelData.currentIndex,new Integer(((int)2880L)));
        // In each walk below, this slot's reserveE is read again on every pass. A change made by a
        // callee is seen by the entries after it.
        IntList list_82 = ActiveRegistry.lists[82];
        ActiveRegistry.counts[82]++;
        for(int slot=0;slot<list_82.size;slot++) {
                    if(list_82.items[slot] != -1){
                      // tempP is set to the entry before the call, so the callee starts with tempP
                      // already pointing at it.
                      setPosition(LevelData.tempP = list_82.items[slot],((int)(((Integer)LevelData.reserveE.get(LevelData.currentIndex)).intValue())));
                    }
                  }
                  ActiveRegistry.counts[82]--;
                  if(ActiveRegistry.counts[82] < 0){ActiveRegistry.counts[82] = 0;}
;{
                IntList list_90 = ActiveRegistry.lists[90];
                ActiveRegistry.counts[90]++;
                for(int slot=0;slot<list_90.size;slot++) {
                    if(list_90.items[slot] != -1){
                      applyTileEffects(LevelData.tempP = list_90.items[slot],((int)(((Integer)LevelData.reserveE.get(LevelData.currentIndex)).intValue())));
                    }
                  }
                  ActiveRegistry.counts[90]--;
                  if(ActiveRegistry.counts[90] < 0){ActiveRegistry.counts[90] = 0;}
            }
;{
                IntList list_22 = ActiveRegistry.lists[22];
                ActiveRegistry.counts[22]++;
                for(int slot=0;slot<list_22.size;slot++) {
                    if(list_22.items[slot] != -1){
                      // applyOffset restores currentIndex and tempP before returning. The next
                      // pass still reads this slot's value.
                      applyOffset(LevelData.tempP = list_22.items[slot],((int)(((Integer)LevelData.reserveE.get(LevelData.currentIndex)).intValue())));
                    }
                  }
                  ActiveRegistry.counts[22]--;
                  if(ActiveRegistry.counts[22] < 0){ActiveRegistry.counts[22] = 0;}
            }
;{
                IntList list_23 = ActiveRegistry.lists[23];
                ActiveRegistry.counts[23]++;
                for(int slot=0;slot<list_23.size;slot++) {
                    if(list_23.items[slot] != -1){
                      // Each list 23 entry gets this slot's reserveE as its time. Its frame
                      // becomes its own reserveE plus this one, for example 2880 + 5760 = 8640.
                      propagateOffset(LevelData.tempP = list_23.items[slot],((int)(((Integer)LevelData.reserveE.get(LevelData.currentIndex)).intValue())));
                    }
                  }
                  ActiveRegistry.counts[23]--;
                  if(ActiveRegistry.counts[23] < 0){ActiveRegistry.counts[23] = 0;}
            }
;
        // mainAudio is left holding whatever the last callee looked up. Only the three saved
        // fields are put back.
        LevelData.currentIndex = currentIndex0;
        LevelData.tempP = tempP0;
        LevelData.sharedRecord = sharedRecord0;
    }

    /**
     * Sets the render offset of the world-map entry of slot {@code index}
     * from {@code time} wrapped by 259200.
     *
     * @param index the slot index
     * @param time the value to wrap
     */
    private static void shiftPosition(int index, long time) {
        int index0 = index;
        long time0 = time;
        ActiveRegistry registry0 = Engine.session.worldMap;
        int currentIndex0 = LevelData.currentIndex;
        int tempP0 = LevelData.tempP;
        IntList sharedRecord0 = LevelData.sharedRecord;
        LevelData.currentIndex = index0;
        // time is narrowed to int before wrapping, so values outside the int range wrap first.
        // 259200 is 90 steps of 2880. The second wrapped value is passed negated.
        Renderer.setOffset(LevelData.mainAudio = registry0.lookup(LevelData.currentIndex),(int)MathUtil.wrapPosition(((int)time0),259200L),-(int)MathUtil.wrapOffset(((int)time0),259200L));
        LevelData.currentIndex = currentIndex0;
        LevelData.tempP = tempP0;
        LevelData.sharedRecord = sharedRecord0;
    }

}
