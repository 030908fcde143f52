package app.schedule;

import app.data.IntList;
import app.data.ItemList;
import app.data.LevelData;
import app.data.MathUtil;
import app.data.Numbers;
import app.data.Randomizer;
import app.data.Renderer;

/**
 * Static handlers that each switch the shared LevelData slot context to a given slot and restore
 * it before returning.
 */
public final class EventScheduler {
	private ActiveRegistry registry;

	/**
	 * Draws every valid entry of the slot's reserveD list, after first storing the slot's wrapped
	 * angle in bufferTwentyTwo.
	 */
	private static void updateSchedule(int slot, long value, long baseX, long baseY, long distance) {
  		ActiveRegistry activeRegistry = Engine.session.activeRegistry;

  		// Every method saves the shared slot context and restores it before returning.
  		int currentSlotOld = LevelData.currentSlot;
  		int tempPOld = LevelData.tempP;
  		IntList tempPArrayOld = LevelData.sharedRecord;
    
  		LevelData.currentSlot = slot;
  		LevelData.bufferTwentyTwo.put(LevelData.currentSlot, new Integer((int)value));
  		// The value is shifted by half of 1036800 and wrapped back once. For example, 600000
  		// becomes 1118400 and then 81600. A result of exactly 1036800 is kept because the test is
  		// strict. The single subtraction only wraps fully when the input already lies between 0
  		// and 1036800.
  		LevelData.bufferTwentyTwo.put(LevelData.currentSlot, new Integer(((Integer)LevelData.bufferTwentyTwo.get(LevelData.currentSlot)).intValue() + 518400));
    
  		if (((Integer)LevelData.bufferTwentyTwo.get(LevelData.currentSlot)).intValue() > 1036800L) {
  			LevelData.bufferTwentyTwo.put(LevelData.currentSlot, new Integer(((Integer)LevelData.bufferTwentyTwo.get(LevelData.currentSlot)).intValue() - 1036800));
  		}
    
  		// Near distances draw around the given base point. Farther ones ignore baseX/baseY and
  		// place sprites on a circle around the slot instead.
  		if (distance < 201600L) {
  			int savedTempP = LevelData.tempP;
  			ItemList list = (ItemList)LevelData.reserveD.get(LevelData.currentSlot);
  			list.begin();
  			for (int i = 0; i < list.size(); i++) {
  				if (!list.isValid(i))
            continue;
  				// The loop overwrites tempP for each entry, so the value saved above is put back
  				// after list.end().
  				LevelData.tempP = list.valueAt(i);
  				int audio = activeRegistry.audioFor(LevelData.tempP);
          
  				LevelData.mainAudio = audio;

  	  			// Each sprite is centred on baseX/baseY by subtracting half of the key's edge.
  	  			// Multiplying by 2880 before dividing by 5760 keeps precision: an edge of 5760
  	  			// gives 2880, and 5761 also gives 2880. A key of -1 means no offset.
  	  			Renderer.drawSprite(audio,
  	  					(int)(baseX - 2880L * (
  	  							((ItemList)LevelData.reserveD.get(LevelData.currentSlot)).getKey() == -1 ? 0 : 
  	  					Randomizer.getRightEdge(activeRegistry, ((ItemList)LevelData.reserveD.get(LevelData.currentSlot)).getKey())) / 5760L), 
  	  					(int)(baseY - 2880L * (
  	  							((ItemList)LevelData.reserveD.get(LevelData.currentSlot)).getKey() == -1 ? 0 : 
  	  					Randomizer.getBottomEdge(activeRegistry, ((ItemList)LevelData.reserveD.get(LevelData.currentSlot)).getKey())) / 5760L));
      
  			}
  			list.end();
  			LevelData.tempP = savedTempP;
  		} else {
  			int savedTempP = LevelData.tempP;
  			ItemList list = (ItemList)LevelData.reserveD.get(LevelData.currentSlot);
  			list.begin();
  			for (int i = 0; i < list.size(); i++) {
  				if (!list.isValid(i))
  					continue;
  				LevelData.tempP = list.valueAt(i);
  				int audio = activeRegistry.audioFor(LevelData.tempP);
        
  				LevelData.mainAudio = audio;
  				// Polar placement: the radius from bufferTwentyOne times the sine of the wrapped
  				// value converted to ticks. The sine is scaled by 2880 and rounded before the
  				// radius multiplies it, then divided back. The x position is offset by 63360 and
  				// anchored at the slot's track x plus half its right edge. The y call below
  				// mirrors this with cosine, track y and the bottom edge.
  				Renderer.drawSprite(audio,
  						(int)(((Integer)LevelData.bufferTwentyOne.get(LevelData.currentSlot)
  								).intValue() * MathUtil.roundScaled(
  								MathUtil.sine(
  										Numbers.toTicks(
  												(long)((Integer)LevelData.bufferTwentyTwo.get(LevelData.currentSlot)).intValue())
  										) * 2880L) / 2880L - 63360L + 
  										Randomizer.getTrackX(activeRegistry, LevelData.currentSlot) + 2880L * 
  										Randomizer.getRightEdge(activeRegistry, LevelData.currentSlot) / 5760L), 
  										(int)(((Integer)LevelData.bufferTwentyOne.get(LevelData.currentSlot)
  												).intValue() * MathUtil.roundScaled(
  														MathUtil.cosine(Numbers.toTicks(
  												(long)((Integer)LevelData.bufferTwentyTwo.get(LevelData.currentSlot)).intValue())
  														) * 2880L) / 2880L - 63360L + 
  										Randomizer.getTrackY(activeRegistry, LevelData.currentSlot) + 2880L * 
  										Randomizer.getBottomEdge(activeRegistry, LevelData.currentSlot) / 5760L));
  			}

  			list.end();
  			LevelData.tempP = savedTempP;
  		} 
  		LevelData.currentSlot = currentSlotOld;
  		LevelData.tempP = tempPOld;
  		LevelData.sharedRecord = tempPArrayOld;
  	}

  /**
   * The slot is set and then restored without being read. The three cleared defaultValues entries
   * are the same for any slot.
   */
  public static final void resetSlots(int slot) {

    int currentSlotOld = LevelData.currentSlot;
    int tempPOld = LevelData.tempP;
    IntList tempPArrayOld = LevelData.sharedRecord;
    
    LevelData.currentSlot = slot;
    LevelData.defaultValues[4] = 0;
    LevelData.defaultValues[5] = 0;
    LevelData.defaultValues[6] = 0;
    LevelData.currentSlot = currentSlotOld;
    LevelData.tempP = tempPOld;
    LevelData.sharedRecord = tempPArrayOld;
  }
  
  /**
   * bufferEighteen always starts at 0 and becomes 2880 only when value matches a stored field
   * whose paired flag is exactly 2880.
   */
  public static final void updateFlags(int slot, long value) {
    int currentSlotOld = LevelData.currentSlot;
    int tempPOld = LevelData.tempP;
    IntList tempPArrayOld = LevelData.sharedRecord;
  
    LevelData.currentSlot = slot;
    LevelData.bufferEighteen.put(LevelData.currentSlot, new Integer(0));
    
    // bufferTwentyTwo is checked first. If value matches both it and bufferTwenty, only
    // bufferTwentyOne decides, and the bufferNineteen branch never runs.
    if (value == ((Integer)LevelData.bufferTwentyTwo.get(LevelData.currentSlot)).intValue()) {
    	if (((Integer)LevelData.bufferTwentyOne.get(LevelData.currentSlot)).intValue() == 2880L) {
    		LevelData.bufferEighteen.put(LevelData.currentSlot, new Integer(2880));
    	} else {
    		LevelData.bufferEighteen.put(LevelData.currentSlot, new Integer(0));
    	} 
    	
    } else if (value == ((Integer)LevelData.bufferTwenty.get(LevelData.currentSlot)).intValue()) {
    		
    	if (((Integer)LevelData.bufferNineteen.get(LevelData.currentSlot)).intValue() == 2880L) {
    		LevelData.bufferEighteen.put(LevelData.currentSlot, new Integer(2880));
    	} else {
    		LevelData.bufferEighteen.put(LevelData.currentSlot, new Integer(0));
    	} 
    
    }
    
    LevelData.currentSlot = currentSlotOld;
    LevelData.tempP = tempPOld;
    LevelData.sharedRecord = tempPArrayOld;
  }
  
  /**
   * Acts only for layer 2, a point inside the slot, and persistentValues[3] equal to 2880.
   */
  public static final void applyInsideRegion(int slot, long x, long y) {
	    ActiveRegistry activeRegistry = Engine.session.activeRegistry;
	    int currentSlotOld = LevelData.currentSlot;
	    int tempPOld = LevelData.tempP;
	    IntList tempPArrayOld = LevelData.sharedRecord;
	    
	    LevelData.currentSlot = slot;
	    // Only acts when the point lies inside the slot's bounds.
	    if (Randomizer.getLayerId(activeRegistry, LevelData.currentSlot) == 2 && 
	      x >= Randomizer.getTrackX(activeRegistry, LevelData.currentSlot) && 
	      x <= (long)Randomizer.getTrackX(activeRegistry, LevelData.currentSlot) + Randomizer.getRightEdge(activeRegistry, LevelData.currentSlot) && 
	      y >= Randomizer.getTrackY(activeRegistry, LevelData.currentSlot) && 
	      y <= (long)Randomizer.getTrackY(activeRegistry, LevelData.currentSlot) + Randomizer.getBottomEdge(activeRegistry, LevelData.currentSlot) && 
	      LevelData.persistentValues[3] == 2880L) {
	      IntList tempPArray = ActiveRegistry.listTable[18];
	      // The depth counter brackets the iteration and is clamped so it never drops below zero.
	      // Entries of -1 are empty and skipped.
	      ++ActiveRegistry.depthCounters[18];
	      for (int i = 0; i < tempPArray.count; i++) {
	        if (tempPArray.values[i] == -1)
	          continue; 
	        // tempP is set before the call so that the callee sees the current entry.
	        dispatchByStateReverse(LevelData.tempP = tempPArray.values[i]);
	      } 
	      --ActiveRegistry.depthCounters[18]; if (ActiveRegistry.depthCounters[18] < 0)
	        ActiveRegistry.depthCounters[18] = 0;

	      // Runs only after every entry in list 18 has been dispatched. It then flags all entries
	      // of list 17.
	      IntList list = ActiveRegistry.listTable[17];
	      ++ActiveRegistry.depthCounters[17];
	      for (int m = 0; m < list.count; m++) {
	        if (list.values[m] == -1)
	          continue; 
	        LevelData.tempP = list.values[m];

	        LevelData.bufferEleven.put(LevelData.tempP, new Integer(2880));
	      } 
	      --ActiveRegistry.depthCounters[17]; if (ActiveRegistry.depthCounters[17] < 0)
	        ActiveRegistry.depthCounters[17] = 0;

	    } 

    LevelData.currentSlot = currentSlotOld;
    LevelData.tempP = tempPOld;
    LevelData.sharedRecord = tempPArrayOld;
  }
  
  /**
   * Builds six widgets in two columns: three of type 92 at x = 0 and three of type 91 against x =
   * 2304000.
   */
  public static final void layoutGrid(int slot) {
	  ActiveRegistry activeRegistry = Engine.session.activeRegistry;
	  int currentSlotOld = LevelData.currentSlot;
	  int tempPOld = LevelData.tempP;
	  IntList tempPArrayOld = LevelData.sharedRecord;
	  LevelData.currentSlot = slot;
	  int widget1 = WidgetBuilder.createWidgetById(92, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true);
	  // While the widget scripts run, tempQ holds the caller's slot and currentSlot holds the new
	  // widget. Both are restored before the next widget is built.
	  int tempPOld1 = LevelData.currentSlot;
      int tempQOld = LevelData.tempQ;
      LevelData.tempQ = LevelData.currentSlot;
      LevelData.currentSlot = widget1;
      WidgetBuilder.runWidgetScripts(widget1);
      
      int audio = activeRegistry.audioFor(LevelData.currentSlot);
      LevelData.mainAudio = audio;
      Renderer.drawSprite(audio, 0, 1379520);
      
      LevelData.currentSlot = tempPOld1;
      LevelData.tempQ = tempQOld;
      
	  int widget2 = WidgetBuilder.createWidgetById(92, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true);
	  
      int tempPOld2 = LevelData.currentSlot;
      int tempQOld2 = LevelData.tempQ;
      LevelData.tempQ = LevelData.currentSlot;
      LevelData.currentSlot = widget2;
      WidgetBuilder.runWidgetScripts(widget2);
      audio = activeRegistry.audioFor(LevelData.currentSlot);
      LevelData.mainAudio = audio;
      Renderer.drawSprite(audio, 0, (int)(1379520L - Randomizer.getBottomEdge(activeRegistry, LevelData.currentSlot)));
      LevelData.currentSlot = tempPOld2;
      LevelData.tempQ = tempQOld2;

      int widget3 = WidgetBuilder.createWidgetById(92, Randomizer.getLevelWidth(), 
              Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true);
      int tempPOld3 = LevelData.currentSlot;
      int tempQOld3 = LevelData.tempQ;
      LevelData.tempQ = LevelData.currentSlot;
      LevelData.currentSlot = widget3;
      WidgetBuilder.runWidgetScripts(widget3);
      audio = activeRegistry.audioFor(LevelData.currentSlot);
      LevelData.mainAudio = audio;
      Renderer.drawSprite(audio, 0, 
          (int)(1379520L - Randomizer.getBottomEdge(activeRegistry, LevelData.currentSlot) * 5760L / 2880L));
   
      LevelData.currentSlot = tempPOld3;
      LevelData.tempQ = tempQOld3;

      int widget4 = WidgetBuilder.createWidgetById(91, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true);
      int tempPOld4 = LevelData.currentSlot;
      int tempQOld4 = LevelData.tempQ;
      LevelData.tempQ = LevelData.currentSlot;
      LevelData.currentSlot = widget4;
      WidgetBuilder.runWidgetScripts(widget4);
      audio = activeRegistry.audioFor(LevelData.currentSlot);
      LevelData.mainAudio = audio;
      // The right edge is subtracted so that the widget ends at 2304000 rather than starting
      // there.
      Renderer.drawSprite(audio, (int)(2304000L - Randomizer.getRightEdge(activeRegistry, LevelData.currentSlot)), 1379520);
      LevelData.currentSlot = tempPOld4;
      LevelData.tempQ = tempQOld4;

	  int widget5 = WidgetBuilder.createWidgetById(91, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true);
      int tempPOld5 = LevelData.currentSlot;
      int tempQOld5 = LevelData.tempQ;
      LevelData.tempQ = LevelData.currentSlot;
      LevelData.currentSlot = widget5;
      WidgetBuilder.runWidgetScripts(widget5);
      audio = activeRegistry.audioFor(LevelData.currentSlot);
      LevelData.mainAudio = audio;
      Renderer.drawSprite(audio, (int)(2304000L - Randomizer.getRightEdge(activeRegistry, LevelData.currentSlot)), 
              (int)(1379520L - Randomizer.getBottomEdge(activeRegistry, LevelData.currentSlot)));
      LevelData.currentSlot = tempPOld5;
      LevelData.tempQ = tempQOld5;

      int widget6 = WidgetBuilder.createWidgetById(91, Randomizer.getLevelWidth(), 
              Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true);
      int tempPOld6 = LevelData.currentSlot;
      int tempQOld6 = LevelData.tempQ;
      LevelData.tempQ = LevelData.currentSlot;
      LevelData.currentSlot = widget6;
      WidgetBuilder.runWidgetScripts(widget6);
      audio = activeRegistry.audioFor(LevelData.currentSlot);
      LevelData.mainAudio = audio;
      Renderer.drawSprite(audio, 
              (int)(2304000L - Randomizer.getRightEdge(activeRegistry, LevelData.currentSlot)), 
              (int)(1379520L - Randomizer.getBottomEdge(activeRegistry, LevelData.currentSlot) * 5760L / 2880L));
      LevelData.currentSlot = tempPOld6;
      LevelData.tempQ = tempQOld6;
      
	  LevelData.currentSlot = currentSlotOld;
	  LevelData.tempP = tempPOld;
	  LevelData.sharedRecord = tempPArrayOld;
	  }
  
  /**
   * Draws nothing when reserveA is 2880. initSlots sets reserveA to 2880 on the widget it creates.
   */
  public static final void drawCounters(int slot, long offset) {
	  ActiveRegistry activeRegistry = Engine.session.activeRegistry;
	  int currentSlotOld = LevelData.currentSlot;
	  int tempPOld = LevelData.tempP;
	  IntList tempPArrayOld = LevelData.sharedRecord;
	  LevelData.currentSlot = slot;
	  long l = ((Integer)LevelData.reserveA.get(LevelData.currentSlot)).intValue();
	  
	  if (l != 2880L) {
		  
		  int audio = activeRegistry.audioFor(LevelData.currentSlot);
    
		  LevelData.mainAudio = audio;
		  long textValue = ((Integer)LevelData.reserveE.get(LevelData.currentSlot)).intValue() - offset;
		  Renderer.drawText(audio, (int)textValue + 0);
    	  int tempPOld1 = LevelData.tempP;
    	  ItemList list = (ItemList)LevelData.reserveC.get(LevelData.currentSlot);
    	  list.begin();
    	  for (int i = 0; i < list.size(); i++) {
    		  if (!list.isValid(i))
    			  continue;
    		  LevelData.tempP = list.valueAt(i);
        
    		  audio = activeRegistry.audioFor(LevelData.tempP);
    		  LevelData.mainAudio = audio;

    	      // This reads reserveE of currentSlot, not of the item, so every item is drawn with
    	      // the same value as the slot itself.
    	      textValue = ((Integer)LevelData.reserveE.get(LevelData.currentSlot)).intValue() - offset + 0L;
    	      Renderer.drawText(audio, (int)textValue);
      }

      list.end();
      LevelData.tempP = tempPOld1;
	  } 
  
	  LevelData.currentSlot = currentSlotOld;
	  LevelData.tempP = tempPOld;
	  LevelData.sharedRecord = tempPArrayOld;
  }
  
    /**
     * Same gate as applyInsideRegion except that it tests persistentValues[2], and it calls
     * writeG7Text instead of dispatchByStateReverse.
     */
    public static final void applyOutsideRegion(int slot, long x, long y) {
        ActiveRegistry activeRegistry = Engine.session.activeRegistry;
        int currentSlotOld = LevelData.currentSlot;
        int tempPOld = LevelData.tempP;
        IntList tempPArrayOld = LevelData.sharedRecord;
        LevelData.currentSlot = slot;
        if (Randomizer.getLayerId(activeRegistry, LevelData.currentSlot) == 2 && 
            x >= Randomizer.getTrackX(activeRegistry, LevelData.currentSlot) && 
            x <= (long)Randomizer.getTrackX(activeRegistry, LevelData.currentSlot) + Randomizer.getRightEdge(activeRegistry, LevelData.currentSlot) && 
            y >= Randomizer.getTrackY(activeRegistry, LevelData.currentSlot) && 
            y <= (long)Randomizer.getTrackY(activeRegistry, LevelData.currentSlot) + Randomizer.getBottomEdge(activeRegistry, LevelData.currentSlot) && 
            LevelData.persistentValues[2] == 2880L) {
            IntList tempPArray = ActiveRegistry.listTable[18];
            ++ActiveRegistry.depthCounters[18];
            for (int i = 0; i < tempPArray.count; i++) {
                if (tempPArray.values[i] == -1) {
                    continue;
                }
                writeG7Text(LevelData.tempP = tempPArray.values[i]);
            } 
            --ActiveRegistry.depthCounters[18];
  		  	if (ActiveRegistry.depthCounters[18] < 0) ActiveRegistry.depthCounters[18] = 0;

  		  	IntList list = ActiveRegistry.listTable[17];
  		  	++ActiveRegistry.depthCounters[17];
  		  	for (int i = 0; i < list.count; i++) {
  		  		if (list.values[i] == -1)
  		  			continue; 
  		  		LevelData.tempP = list.values[i];

  		  		LevelData.bufferEleven.put(LevelData.tempP, new Integer(2880));
  		  	} 
  		  	--ActiveRegistry.depthCounters[17];
  		  	if (ActiveRegistry.depthCounters[17] < 0) ActiveRegistry.depthCounters[17] = 0;
        } 

        LevelData.currentSlot = currentSlotOld;
        LevelData.tempP = tempPOld;
        LevelData.sharedRecord = tempPArrayOld;
    }
    
    /**
     * Stacks three type-93 widgets at the caller's reserveE x position. The y positions are
     * 1379520, 429120 and -521280, each 950400 apart.
     */
    public static final void layoutRows(int slot) {
  	  ActiveRegistry activeRegistry = Engine.session.activeRegistry;
  	  int currentSlotOld = LevelData.currentSlot;
  	  int tempPOld = LevelData.tempP;
  	  IntList tempPArrayOld = LevelData.sharedRecord;
  	  
  	  LevelData.currentSlot = slot;
  	  
  	  int widget1 = WidgetBuilder.createWidgetById(93, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true);
        int tempPOld1 = LevelData.currentSlot;
        int tempQOld = LevelData.tempQ;
        LevelData.tempQ = LevelData.currentSlot;
        
        LevelData.currentSlot = widget1;
        WidgetBuilder.runWidgetScripts(widget1);
        int audio = activeRegistry.audioFor(LevelData.currentSlot);
    
        LevelData.mainAudio = audio;
        // tempQ still holds the caller's slot here, so x comes from the caller, not the widget.
        Renderer.drawSprite(audio, ((Integer)LevelData.reserveE.get(LevelData.tempQ)).intValue(), 1379520);
        LevelData.currentSlot = tempPOld1;
        LevelData.tempQ = tempQOld;

        int widget2 = WidgetBuilder.createWidgetById(93, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true);
        
        int tempPOld2 = LevelData.currentSlot;
        int tempQOld2 = LevelData.tempQ;
        LevelData.tempQ = LevelData.currentSlot;
        LevelData.currentSlot = widget2;
        WidgetBuilder.runWidgetScripts(widget2);
        audio = activeRegistry.audioFor(LevelData.currentSlot);
        LevelData.mainAudio = audio;
        Renderer.drawSprite(audio, ((Integer)LevelData.reserveE.get(LevelData.tempQ)).intValue(), 429120);

        LevelData.currentSlot = tempPOld2;
        LevelData.tempQ = tempQOld2;
        
        int widget3 = WidgetBuilder.createWidgetById(93, Randomizer.getLevelWidth(), 
                Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true);
        int tempPOld3 = LevelData.currentSlot;
        int tempQOld3 = LevelData.tempQ;
        LevelData.tempQ = LevelData.currentSlot;
        LevelData.currentSlot = widget3;
        WidgetBuilder.runWidgetScripts(widget3);
        audio = activeRegistry.audioFor(LevelData.currentSlot);
        LevelData.mainAudio = audio;
        Renderer.drawSprite(audio, ((Integer)LevelData.reserveE.get(LevelData.tempQ)).intValue(), -521280);
        
        LevelData.currentSlot = tempPOld3;
        LevelData.tempQ = tempQOld3;

    	  LevelData.currentSlot = currentSlotOld;
    	  LevelData.tempP = tempPOld;
    	  LevelData.sharedRecord = tempPArrayOld;
    	  }
    
      /**
       * Every non-empty entry of list 150 is updated first. The tick increase for 288000 happens
       * only after the whole list has been processed.
       */
      public static final void applyAllSlots(int slot, long value) {
    	  
    	  int currentSlotOld = LevelData.currentSlot;
    	    int tempPOld = LevelData.tempP;
    	    IntList tempPArrayOld = LevelData.sharedRecord;

    	    LevelData.currentSlot = slot;
    	    
    	    IntList list = ActiveRegistry.listTable[150];
    	    ++ActiveRegistry.depthCounters[150];
    	    for (int i = 0; i < list.count; i++) {
    	      if (list.values[i] != -1)
    	    	  updateIfReached(LevelData.tempP = list.values[i], (int)value);
    	    } 
    	    --ActiveRegistry.depthCounters[150];
    	    if (ActiveRegistry.depthCounters[150] < 0) ActiveRegistry.depthCounters[150] = 0;

    	    if (value == 288000L) {
    	    	Engine.session.addTicks(Numbers.toTicks(5760L));
    	    }

    	    LevelData.currentSlot = currentSlotOld;
    	    LevelData.tempP = tempPOld;
    	    LevelData.sharedRecord = tempPArrayOld;
      }
      
      public static final void applyEdgeRegion(int slot, long x, long y) {
    	  ActiveRegistry activeRegistry = Engine.session.activeRegistry;
    	  int currentSlotOld = LevelData.currentSlot;
    	  int tempPOld = LevelData.tempP;
    	  IntList tempPArrayOld = LevelData.sharedRecord;

    	  LevelData.currentSlot = slot;

    	  // Only layer 18 qualifies here, and there is no persistentValues check.
    	  if (Randomizer.getLayerId(activeRegistry, LevelData.currentSlot) == 18 && 
    			  x >= Randomizer.getTrackX(activeRegistry, LevelData.currentSlot) && 
    			  x <= (long)Randomizer.getTrackX(activeRegistry, LevelData.currentSlot) + Randomizer.getRightEdge(activeRegistry, LevelData.currentSlot) && 
    			  y >= Randomizer.getTrackY(activeRegistry, LevelData.currentSlot) && 
    			  y <= (long)Randomizer.getTrackY(activeRegistry, LevelData.currentSlot) + Randomizer.getBottomEdge(activeRegistry, LevelData.currentSlot)) {
    		  IntList list = ActiveRegistry.listTable[56];
    		  ++ActiveRegistry.depthCounters[56];
    		  for (int i = 0; i < list.count; i++) {
    			  if (list.values[i] == -1)
    				  continue; 
    			  processCompletion(LevelData.tempP = list.values[i]);
    		  } 
    		  --ActiveRegistry.depthCounters[56];
    		  if (ActiveRegistry.depthCounters[56] < 0) ActiveRegistry.depthCounters[56] = 0;

    		  // This is the same list 56 walked a second time. Every entry is completed before any
    		  // entry is advanced, so merging the loops would change the order.
    		  IntList secondPass = ActiveRegistry.listTable[56];
    		  ++ActiveRegistry.depthCounters[56];
    		  for (int i = 0; i < secondPass.count; i++) {
    			  if (secondPass.values[i] == -1)
    				  continue; 
    			  advanceEntry(LevelData.tempP = secondPass.values[i]);
    		  } 
    		  --ActiveRegistry.depthCounters[56];
    		  if (ActiveRegistry.depthCounters[56] < 0) ActiveRegistry.depthCounters[56] = 0;
    	  } 

    	  LevelData.currentSlot = currentSlotOld;
    	  LevelData.tempP = tempPOld;
    	  LevelData.sharedRecord = tempPArrayOld;
      }
      
      /**
       * Creates a type-90 widget and initialises it from the caller's slot, which is held in tempQ
       * while the scripts run.
       */
      public static final void initSlots(int slot) {
    	  int currentSlotOld = LevelData.currentSlot;
    	  int tempPOld = LevelData.tempP;
    	  IntList tempPArrayOld = LevelData.sharedRecord;

    	  LevelData.currentSlot = slot;
    	  int widget = WidgetBuilder.createWidgetByIndex(90, Randomizer.getLevelWidth(), 
    			  Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, true);
    	  int tempPOld1 = LevelData.currentSlot;
    	  int tempQOld = LevelData.tempQ;
    	  LevelData.tempQ = LevelData.currentSlot;
    	  LevelData.currentSlot = widget;
    	  WidgetBuilder.runWidgetScripts(widget);
    	  int changedSlot = LevelData.currentSlot;
    	  int oldValue = ((Integer)LevelData.reserveE.get(LevelData.currentSlot)).intValue();
    	  int newValue = ((Integer)LevelData.reserveE.get(LevelData.tempQ)).intValue();

    	  // Each field is written unconditionally, but the listener is notified only when the
    	  // stored value actually changed. reserveD below gets no notification.
    	  LevelData.reserveE.put(LevelData.currentSlot, new Integer(newValue));
    	  if (oldValue != newValue)
    		  Engine.session.notifyListener(5, changedSlot);
    	  LevelData.reserveD.put(LevelData.currentSlot, new Integer(43200));

    	  changedSlot = LevelData.currentSlot;

    	  oldValue = ((Integer)LevelData.reserveC.get(LevelData.currentSlot)).intValue();

    	  LevelData.reserveC.put(LevelData.currentSlot, new Integer(1255680));
    	  if (oldValue != 1255680)
    		  Engine.session.notifyListener(4, changedSlot);
    	  // This writes to the caller's slot, not to the widget.
    	  LevelData.bufferTwentyFour.put(LevelData.tempQ, new Integer(1255680));

    	  changedSlot = LevelData.currentSlot;

    	  oldValue = ((Integer)LevelData.reserveB.get(LevelData.currentSlot)).intValue();

    	  LevelData.reserveB.put(LevelData.currentSlot, new Integer(2880));
    	  if (oldValue != 2880)
    		  Engine.session.notifyListener(6, changedSlot);
    	  // completeStage runs after reserveB is set but before reserveA, so it still sees the old
    	  // reserveA.
    	  completeStage(LevelData.currentSlot);
    	  LevelData.reserveA.put(LevelData.currentSlot, new Integer(2880));

    	  LevelData.currentSlot = tempPOld1;
    	  LevelData.tempQ = tempQOld;

    	  LevelData.currentSlot = currentSlotOld;
    	  LevelData.tempP = tempPOld;
    	  LevelData.sharedRecord = tempPArrayOld;
      }
      
      private static void placeOffset(int slot, long offset) {
    	  ActiveRegistry activeRegistry = Engine.session.activeRegistry;
    	  int currentSlotOld = LevelData.currentSlot;
    	  int tempPOld = LevelData.tempP;
    	  IntList tempPArrayOld = LevelData.sharedRecord;

    	  LevelData.currentSlot = slot;

    	  int audio = activeRegistry.audioFor(LevelData.currentSlot);
    	  LevelData.mainAudio = audio;
    	  // The offset is split by 259200 into a quotient for x and a negated remainder for y. For
    	  // example, 600000 gives x = 2 and y = -81600. The cast narrows offset to int first.
    	  Renderer.drawTile(audio, (int)MathUtil.quotient((int)offset, 259200L), -((int)MathUtil.remainder((int)offset, 259200L)));

    	  LevelData.currentSlot = currentSlotOld;
    	  LevelData.tempP = tempPOld;
    	  LevelData.sharedRecord = tempPArrayOld;
      }
    
      /**
       * Unlike the other region handlers, there is no layer check; only the bounds are tested.
       * reserveB is cleared for all of list 56 before list 68 is refreshed.
       */
      public static final void resetRegion(int slot, long x, long y) {
    	  ActiveRegistry activeRegistry = Engine.session.activeRegistry;
    	  int currentSlotOld = LevelData.currentSlot;
    	  int tempPOld = LevelData.tempP;
    	  IntList tempPArrayOld = LevelData.sharedRecord;
    	  LevelData.currentSlot = slot;
    	  if (x >= Randomizer.getTrackX(activeRegistry, LevelData.currentSlot) && 
    			  x <= (long)Randomizer.getTrackX(activeRegistry, LevelData.currentSlot) + Randomizer.getRightEdge(activeRegistry, LevelData.currentSlot) && 
    			  y >= Randomizer.getTrackY(activeRegistry, LevelData.currentSlot) && 
    			  y <= (long)Randomizer.getTrackY(activeRegistry, LevelData.currentSlot) + Randomizer.getBottomEdge(activeRegistry, LevelData.currentSlot)) {
    		  IntList tempPArray = ActiveRegistry.listTable[56];
    		  ++ActiveRegistry.depthCounters[56];
    		  for (int i = 0; i < tempPArray.count; i++) {
    			  if (tempPArray.values[i] == -1)
    				  continue; 
    			  LevelData.tempP = tempPArray.values[i];
    			  LevelData.reserveB.put(LevelData.tempP, new Integer(0));
    		  } 

    		  --ActiveRegistry.depthCounters[56];
    		  if (ActiveRegistry.depthCounters[56] < 0) ActiveRegistry.depthCounters[56] = 0;

    		  IntList tempPArray2 = ActiveRegistry.listTable[68];
    		  ++ActiveRegistry.depthCounters[68];
    		  for (int i = 0; i < tempPArray2.count; i++) {

    			  if (tempPArray2.values[i] == -1)
    				  continue; 
    			  refreshDisplayAndResetOffsets(LevelData.tempP = tempPArray2.values[i]);
    		  } 
    		  --ActiveRegistry.depthCounters[68];
    		  if (ActiveRegistry.depthCounters[68] < 0) ActiveRegistry.depthCounters[68] = 0;

    	  } 
    	  LevelData.currentSlot = currentSlotOld;
    	    LevelData.tempP = tempPOld;
    	    LevelData.sharedRecord = tempPArrayOld;
      }

  }
