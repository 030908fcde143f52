package app.schedule;

import app.data.IntList;
import app.data.ItemList;
import app.data.LevelData;
import app.data.Numbers;
import app.data.Randomizer;
import app.data.Renderer;
import platforms.text.Strings;

// This file shows part of the class EventScheduler: the per-level helpers that play timer
// alarms and beeps, refresh entry values and labels, advance the stage and update tile icons.
// Members used here but declared elsewhere in the class:
//   public static final void updateTextByValue(int i)
//   public static final void refreshDisplayAndResetOffsets(int i)
//   private static void resetAllTimers(int i)
public final class EventScheduler
{
    private ActiveRegistry registry;
	
	// Rolls a random alarm length and plays the matching sound, falling back to sound 5.
	private static void playRandomAlarm(int levelID)
	{
		// Every helper saves selected, tempP and sharedRecord and restores them at the end. This
		// matters because the loops overwrite tempP and nested helpers overwrite selected; callers
		// find these globals unchanged afterwards.
		int level = LevelData.selected;
		int musicFlag = LevelData.tempP;
		IntList input = LevelData.sharedRecord;
		
		LevelData.selected = levelID;
		// rolls is the same array as LevelData.rollValues, so the comparisons below read the value
		// just written.
		int[] rolls = LevelData.rollValues;
		// Only rolls of exactly 2880, 5760 (2 × 2880) or 8640 (3 × 2880) play a sound. Any other
		// value from the range plays nothing but is still kept in rollValues[14].
		Randomizer.setRange(2880L, 8640L);
		rolls[14] = (int) (0L + Randomizer.next());
		if(LevelData.rollValues[14] == 2880L)
		{
			if(Renderer.canPlay(5) == true)
			{
				Renderer.play(5, 22, 0, false);
			}
		}
		else if(LevelData.rollValues[14] == 5760L)
		{
			// Sounds 6 and 7 fall back to sound 5 when they cannot play; if 5 cannot play either,
			// nothing is heard.
			if(Renderer.canPlay(6) == true)
			{
				Renderer.play(6, 22, 0, false);
			}
			else if(Renderer.canPlay(5) == true)
			{
				Renderer.play(5, 22, 0, false);
			}
		}
		else if(LevelData.rollValues[14] == 8640L)
		{
			if(Renderer.canPlay(7) == true)
			{
				Renderer.play(7, 22, 0, false);
			}
			else if(Renderer.canPlay(5) == true)
			{
				Renderer.play(5, 22, 0, false);
			}
		}
		
		LevelData.selected = level;
		LevelData.tempP = musicFlag;
		LevelData.sharedRecord = input;
	}
	
	private static void playBeepLow(int levelID)
	{
		int level = LevelData.selected;
		int musicFlag = LevelData.tempP;
		IntList input = LevelData.sharedRecord;
		
		LevelData.selected = levelID;
		if(Renderer.canPlay(4) == true)
		{
			
			Renderer.play(4, 22, 0, false);
		}
		
		
		LevelData.selected = level;
		LevelData.tempP = musicFlag;
		LevelData.sharedRecord = input;
	}
	
	private static void playSignal(int levelID)
	{
		int level = LevelData.selected;
		int musicFlag = LevelData.tempP;
		IntList input = LevelData.sharedRecord;
		
		LevelData.selected = levelID;
		// Sound 3 is played without a canPlay check, unlike the beeps.
		Renderer.play(3, 22, 0, false);
		
		LevelData.selected = level;
		LevelData.tempP = musicFlag;
		LevelData.sharedRecord = input;
	}
	
	private static void playBeepHigh(int levelID)
	{
		int level = LevelData.selected;
		int musicFlag = LevelData.tempP;
		IntList input = LevelData.sharedRecord;
		
		LevelData.selected = levelID;
		if(Renderer.canPlay(2) == true)
		{
			
			Renderer.play(2, 22, 0, false);
		}
		
		LevelData.selected = level;
		LevelData.tempP = musicFlag;
		LevelData.sharedRecord = input;
		
	}
	
 
	/**
	 * Writes the level's reserveE value to the level's own instance and to every set entry of its
	 * reserveC list. Each entry gets the level's value, not a value keyed by the entry itself.
	 */
	private static void refreshEntryValues(int levelID)
	{
		ActiveRegistry targetRegistry = Engine.Session.registry;
		int level = LevelData.selected;
		int musicFlag = LevelData.tempP;
		IntList input = LevelData.sharedRecord;
		
		LevelData.selected = levelID;
		LevelData.mainAudio = targetRegistry.instanceAt(LevelData.selected);
	     Renderer.setValue(LevelData.mainAudio, ((Integer) LevelData.reserveE.get(LevelData.selected)).intValue() + 0);
		
		int savedTemp = LevelData.tempP;
		ItemList input1 = (ItemList) LevelData.reserveC.get(LevelData.selected);
		// begin and end bracket the walk over the list; positions where isSet is false are
		// skipped.
		input1.begin();
		
		for(int index = 0; index < input1.length(); index ++)
		{
			if(input1.isSet(index) == true)
			{
				LevelData.tempP = input1.valueAt(index);
				LevelData.mainAudio = targetRegistry.instanceAt(LevelData.tempP);
				Renderer.setValue(LevelData.mainAudio, ((Integer) LevelData.reserveE.get(LevelData.selected)).intValue() + 0);
			}
		}
		
		input1.end();
		// tempP is put back here as well as at the end, because the loop leaves it pointing at the
		// last entry.
		LevelData.tempP = savedTemp;
		
		
		
		LevelData.selected = level;
		LevelData.tempP = musicFlag;
		LevelData.sharedRecord = input;
	}
	
	/**
	 * Zeroes the same instances that refreshEntryValues writes, then resets the level's reserveE
	 * to 0 and reserveA to 2880. reserveA is also the threshold advanceStage uses to leave stage
	 * bufferTwentyThree, so this reset changes that step.
	 */
	private static void resetEntryValues(int levelID)
	{
		ActiveRegistry targetRegistry = Engine.Session.registry;
		int level = LevelData.selected;
		int musicFlag = LevelData.tempP;
		IntList input = LevelData.sharedRecord;
		
		LevelData.selected = levelID;
		LevelData.mainAudio = targetRegistry.instanceAt(LevelData.selected);
	     Renderer.setValue(LevelData.mainAudio, 0);
		
		int savedTemp = LevelData.tempP;
		ItemList input1 = (ItemList) LevelData.reserveC.get(LevelData.selected);
		input1.begin();
		
		for(int index = 0; index < input1.length(); index ++)
		{
			if(input1.isSet(index) == true)
			{
				LevelData.tempP = input1.valueAt(index);
				LevelData.mainAudio = targetRegistry.instanceAt(LevelData.tempP);
				Renderer.setValue(LevelData.mainAudio, 0);
			}
		}
		
		input1.end();
		LevelData.tempP = savedTemp;
		LevelData.reserveE.put(LevelData.selected, new Integer(0));
		LevelData.reserveA.put(LevelData.selected, new Integer(2880));
		
		LevelData.selected = level;
		LevelData.tempP = musicFlag;
		LevelData.sharedRecord = input;
	}
	
	/**
	 * Resets the timers of all group-68 members, refreshes the tile icons, then writes the labels.
	 * Slot 2 always gets label 26; slots 0 and 1 depend on the stage.
	 */
	private static void updateLabels(int levelID)
	{
		ActiveRegistry targetRegistry = Engine.Session.registry;
		int level = LevelData.selected;
		int musicFlag = LevelData.tempP;
		IntList input = LevelData.sharedRecord;
		
		LevelData.selected = levelID;
		IntList audio = ActiveRegistry.groups[68];
		
            	// groupDepth is raised while group 68 is walked and lowered afterwards. Each
            	// decrement is clamped at 0, so an unbalanced decrement cannot drive the counter
            	// negative.
            	ActiveRegistry.groupDepth[68] += 1;

	for(int index = 0; index < audio.size; index++)
	{
	    // A value of -1 marks an empty slot in the group list and is skipped.
	    if(audio.values[index] != -1)
	    {
	    	LevelData.tempP = audio.values[index];
	  resetAllTimers(LevelData.tempP);
	}
	}

            ActiveRegistry.groupDepth[68] -=1;
	if(ActiveRegistry.groupDepth[68] < 0)
	{
	    ActiveRegistry.groupDepth[68] = 0;
	}
		
		
		// updateTileIcons restores selected and tempP itself, so the label loops below still run
		// for this level.
		updateTileIcons(LevelData.selected);
		IntList controlScreens = ActiveRegistry.groups[68];
		
            	ActiveRegistry.groupDepth[68] += 1;

	for(int index = 0; index < controlScreens.size; index++)
	{
	    if(controlScreens.values[index] != -1)
	    {
	    	LevelData.tempP = controlScreens.values[index];
	    	targetRegistry.labelAt(LevelData.tempP).setText(2, Strings.labels[26]);
	}
	}

            ActiveRegistry.groupDepth[68] -=1;
	if(ActiveRegistry.groupDepth[68] < 0)
	{
	    ActiveRegistry.groupDepth[68] = 0;
	}

		
		// Picks the caption and threshold for the current stage using the same chain and
		// thresholds as advanceStage. Slot 1 shows that threshold through Numbers.toDisplayValue.
		// A stage value outside the chain leaves slots 0 and 1 as they were.
		if(LevelData.persistentValues[0] == 0)
	     {
	     
	    	 IntList controlTextlabels = ActiveRegistry.groups[68];
	     		
            	ActiveRegistry.groupDepth[68] += 1;

	for(int index = 0; index < controlTextlabels.size; index++)
	{
	    if(controlTextlabels.values[index] != -1)
	    {
	    	LevelData.tempP = controlTextlabels.values[index];
	    	targetRegistry.labelAt(LevelData.tempP).setText(0, Strings.labels[27]);
			targetRegistry.labelAt(LevelData.tempP).setText(1, Integer.toString(Numbers.toDisplayValue((long) ((Integer) LevelData.reserveD.get(LevelData.selected)).intValue())));
		}
	}

            ActiveRegistry.groupDepth[68] -=1;
	if(ActiveRegistry.groupDepth[68] < 0)
	{
	    ActiveRegistry.groupDepth[68] = 0;
	}

	     
	     }
	     else if(LevelData.persistentValues[0] == ((Integer) LevelData.bufferTwentyFive.get(LevelData.selected)).intValue())
	     {
	     IntList controlButtonlabels = ActiveRegistry.groups[68];
    	 
            	ActiveRegistry.groupDepth[68] += 1;

	for(int index = 0; index < controlButtonlabels.size; index++)
	{
	    if(controlButtonlabels.values[index] != -1)
	    {
	    	LevelData.tempP = controlButtonlabels.values[index];
	    	targetRegistry.labelAt(LevelData.tempP).setText(0, Strings.labels[28]);
			targetRegistry.labelAt(LevelData.tempP).setText(1, Integer.toString(Numbers.toDisplayValue((long) ((Integer) LevelData.reserveC.get(LevelData.selected)).intValue())));
		}
	}

            ActiveRegistry.groupDepth[68] -=1;
	if(ActiveRegistry.groupDepth[68] < 0)
	{
	    ActiveRegistry.groupDepth[68] = 0;
	}

	     
	     }
	     else if(LevelData.persistentValues[0] == ((Integer) LevelData.bufferTwentyFour.get(LevelData.selected)).intValue())
	     {
	    	 IntList controlButtonlabels = ActiveRegistry.groups[68];
	     	
            	ActiveRegistry.groupDepth[68] += 1;

	for(int index = 0; index < controlButtonlabels.size; index++)
	{
	    if(controlButtonlabels.values[index] != -1)
	    {
	    	LevelData.tempP = controlButtonlabels.values[index];
	    	targetRegistry.labelAt(LevelData.tempP).setText(0, Strings.labels[29]);
			targetRegistry.labelAt(LevelData.tempP).setText(1, Integer.toString(Numbers.toDisplayValue((long) ((Integer) LevelData.reserveB.get(LevelData.selected)).intValue())));
		}
	}

            ActiveRegistry.groupDepth[68] -=1;
	if(ActiveRegistry.groupDepth[68] < 0)
	{
	    ActiveRegistry.groupDepth[68] = 0;
	}

	     
	     }
	     else if(LevelData.persistentValues[0] == ((Integer) LevelData.bufferTwentyThree.get(LevelData.selected)).intValue())
	     {
	    	 IntList controlButtonlabels = ActiveRegistry.groups[68];
			
            	ActiveRegistry.groupDepth[68] += 1;

	for(int index = 0; index < controlButtonlabels.size; index++)
	{
	    if(controlButtonlabels.values[index] != -1)
	    {
	    	LevelData.tempP = controlButtonlabels.values[index];
	    	 targetRegistry.labelAt(LevelData.tempP).setText(0, Strings.labels[30]);
		     targetRegistry.labelAt(LevelData.tempP).setText(1, Integer.toString(Numbers.toDisplayValue((long) ((Integer) LevelData.reserveA.get(LevelData.selected)).intValue())));
			}
	}

            ActiveRegistry.groupDepth[68] -=1;
	if(ActiveRegistry.groupDepth[68] < 0)
	{
	    ActiveRegistry.groupDepth[68] = 0;
	}

	     
	     }
	     else if(LevelData.persistentValues[0] == ((Integer) LevelData.bufferTwentyTwo.get(LevelData.selected)).intValue())
	     {
	    	 IntList controlButtonlabels = ActiveRegistry.groups[68];
				
            	ActiveRegistry.groupDepth[68] += 1;

	for(int index = 0; index < controlButtonlabels.size; index++)
	{
	    if(controlButtonlabels.values[index] != -1)
	    {
	    	LevelData.tempP = controlButtonlabels.values[index];
	    	 targetRegistry.labelAt(LevelData.tempP).setText(0, Strings.labels[31]);
		     targetRegistry.labelAt(LevelData.tempP).setText(1, Integer.toString(Numbers.toDisplayValue((long) ((Integer) LevelData.bufferTwentyOne.get(LevelData.selected)).intValue())));
			}
	}

            ActiveRegistry.groupDepth[68] -=1;
	if(ActiveRegistry.groupDepth[68] < 0)
	{
	    ActiveRegistry.groupDepth[68] = 0;
	}

	     
	     }
	     else if(LevelData.persistentValues[0] == ((Integer) LevelData.bufferTwenty.get(LevelData.selected)).intValue())
		{
	    	 IntList controlButtonlabels = ActiveRegistry.groups[68];
				
            	ActiveRegistry.groupDepth[68] += 1;

	for(int index = 0; index < controlButtonlabels.size; index++)
	{
	    if(controlButtonlabels.values[index] != -1)
	    {
	    	LevelData.tempP = controlButtonlabels.values[index];
	    	 // The final stage reuses caption 31 and shows label 32 instead of a number, because
	    	 // no further threshold exists.
	    	 targetRegistry.labelAt(LevelData.tempP).setText(0, Strings.labels[31]);
		     targetRegistry.labelAt(LevelData.tempP).setText(1, Strings.labels[32]);
			}
	}

            ActiveRegistry.groupDepth[68] -=1;
	if(ActiveRegistry.groupDepth[68] < 0)
	{
	    ActiveRegistry.groupDepth[68] = 0;
	}

	     
			
		}
		
		
		LevelData.selected = level;
		LevelData.tempP = musicFlag;
		LevelData.sharedRecord = input;
	}
	
	/**
	 * Moves the level one stage along the chain 0, bufferTwentyFive, bufferTwentyFour,
	 * bufferTwentyThree, bufferTwentyTwo, bufferTwenty. Each step is gated by its own threshold:
	 * reserveD, reserveC, reserveB, reserveA, then bufferTwentyOne. At most one step is taken per
	 * call, even when the remaining counter already covers the next threshold. Stage counters are
	 * cleared whether or not the step happens. A stage value outside the chain clears nothing but
	 * still reaches updateTextByValue.
	 */
	private static void advanceStage(int levelID)
	{
		int level = LevelData.selected;
		int musicFlag = LevelData.tempP;
		IntList input = LevelData.sharedRecord;
		
		
			LevelData.selected = levelID;
			// persistentValues is not indexed by level; only the thresholds and next-stage values
			// are read for the selected level. The chain is tested in order, so if two buffer
			// entries held the same value the earlier stage would win.
			if(LevelData.persistentValues[0] == 0)
		     {
		     
		     if(LevelData.persistentValues[7] >= ((Integer) LevelData.reserveD.get(LevelData.selected)).intValue())
		     {
		    	Renderer.play(0, 59, 0, false);
		 
			     
			     // The threshold is subtracted rather than the counter being zeroed, so any
			     // surplus carries into the next stage. For example, persistentValues[7] = 5000
			     // against a reserveD of 3000 leaves 2000.
			     LevelData.persistentValues[7] += (0 - ((Integer) LevelData.reserveD.get(LevelData.selected)).intValue());
			     
			     LevelData.persistentValues[5] = 2880;
			     // The new stage is stored before clearStageCounters runs, so the group-68 refresh
			     // it triggers happens after the stage has changed.
			     LevelData.persistentValues[0] = (Integer) LevelData.bufferTwentyFive.get(LevelData.selected);
			     clearStageCounters(LevelData.selected);
			     
			     // goldFlag[0] is filled only while it is still 0; a non-zero value already there
			     // is kept.
			     if(LevelData.goldFlag[0] == 0)
			     {
			    	 LevelData.goldFlag[0] = 2880;
			     }
			     
		     }
		     else
		     {
		     
		    	clearStageCounters(LevelData.selected);
		     }
		     
		     }
		     else if(LevelData.persistentValues[0] == ((Integer) LevelData.bufferTwentyFive.get(LevelData.selected)).intValue())
		     {
		    	 
		    	 if(LevelData.persistentValues[7] >= ((Integer) LevelData.reserveC.get(LevelData.selected)).intValue())
			     {
			    	Renderer.play(0, 59, 0, false);
			     
			     
				     LevelData.persistentValues[7] += (0 - ((Integer) LevelData.reserveC.get(LevelData.selected)).intValue());
				     
				     LevelData.persistentValues[0] = (Integer) LevelData.bufferTwentyFour.get(LevelData.selected);
				     clearStageCounters(LevelData.selected);
				     
			     }
			     else
			     {
			     clearStageCounters(LevelData.selected);
			     }
		    	 
		     }
		     else if(LevelData.persistentValues[0] == ((Integer) LevelData.bufferTwentyFour.get(LevelData.selected)).intValue())
		         {
			    	 
			    	 if(LevelData.persistentValues[7] >= ((Integer) LevelData.reserveB.get(LevelData.selected)).intValue())
				     {
				    	Renderer.play(0, 59, 0, false);
				     
				     
					     LevelData.persistentValues[7] += (0 - ((Integer) LevelData.reserveB.get(LevelData.selected)).intValue());
					     
					     LevelData.persistentValues[0] = (Integer) LevelData.bufferTwentyThree.get(LevelData.selected);
					     clearStageCounters(LevelData.selected);
				     }
				     else
				     {
				     clearStageCounters(LevelData.selected);
				     }
			    	 
			     }
		     else if(LevelData.persistentValues[0] == ((Integer) LevelData.bufferTwentyThree.get(LevelData.selected)).intValue())
		     {
		    	 if(LevelData.persistentValues[7] >= ((Integer) LevelData.reserveA.get(LevelData.selected)).intValue())
			     {
			    	Renderer.play(0, 59, 0, false);
			     
			     
				     LevelData.persistentValues[7] += (0 - ((Integer) LevelData.reserveA.get(LevelData.selected)).intValue());
				     
				     LevelData.persistentValues[0] = (Integer) LevelData.bufferTwentyTwo.get(LevelData.selected);
				     clearStageCounters(LevelData.selected);
			     }
			     else
			     {
			     clearStageCounters(LevelData.selected);
			     }
		    	 
		     }
		     else if(LevelData.persistentValues[0] == ((Integer) LevelData.bufferTwentyTwo.get(LevelData.selected)).intValue())
		     {
		    	 if(LevelData.persistentValues[7] >= ((Integer) LevelData.bufferTwentyOne.get(LevelData.selected)).intValue())
			     {
			    	Renderer.play(0, 59, 0, false);
			     
			     
				     LevelData.persistentValues[7] += (0 - ((Integer) LevelData.bufferTwentyOne.get(LevelData.selected)).intValue());
				     
				     LevelData.persistentValues[0] = (Integer) LevelData.bufferTwenty.get(LevelData.selected);
				     clearStageCounters(LevelData.selected);
			    	 
			     }
			     else
			     {
			     clearStageCounters(LevelData.selected);
			     }
		    	 
		     }
		     else if(LevelData.persistentValues[0] == ((Integer) LevelData.bufferTwenty.get(LevelData.selected)).intValue())
		     {
		    	// The final stage has no threshold, so a pass here only clears the counters.
		    	clearStageCounters(LevelData.selected);
			     
		     }
	 
		     updateTextByValue(LevelData.selected);
		     
		     LevelData.selected = level;
		LevelData.tempP = musicFlag;
		LevelData.sharedRecord = input;
		 
	}
	
	/**
	 * Shows image 18 on every group-115 tile when the counter already meets the current stage's
	 * threshold, which is the same test advanceStage uses to step. Otherwise the tiles show image
	 * 19. The final stage and any stage value outside the chain always show 19.
	 */
	private static void updateTileIcons(int levelID)
	{
		ActiveRegistry targetRegistry = Engine.Session.registry;
		int level = LevelData.selected;
		int musicFlag = LevelData.tempP;
		IntList input = LevelData.sharedRecord;
		
		
		LevelData.selected = levelID;
		if(LevelData.persistentValues[0] == 0)
	     {
			
			     if(LevelData.persistentValues[7] >= ((Integer) LevelData.reserveD.get(LevelData.selected)).intValue())
			     {
			    	 IntList imageTiles = ActiveRegistry.groups[115];
					
			            	ActiveRegistry.groupDepth[115] += 1;

				for(int index = 0; index < imageTiles.size; index++)
				{
				    if(imageTiles.values[index] != -1)
				    {
				    	LevelData.tempP = imageTiles.values[index];
				        LevelData.mainAudio = targetRegistry.instanceAt(LevelData.tempP);
						Renderer.setImage(targetRegistry, LevelData.mainAudio, 18);
				}
				}

			            ActiveRegistry.groupDepth[115] -=1;
				if(ActiveRegistry.groupDepth[115] < 0)
				{
				    ActiveRegistry.groupDepth[115] = 0;
				}

			     
			     }
			     else
			     {
			    	 IntList buttonTiles0 = ActiveRegistry.groups[115];
							
			            	ActiveRegistry.groupDepth[115] += 1;

				for(int index = 0; index < buttonTiles0.size; index++)
				{
				    if(buttonTiles0.values[index] != -1)
				    {
				    	LevelData.tempP = buttonTiles0.values[index];
						LevelData.mainAudio = targetRegistry.instanceAt(LevelData.tempP);
						Renderer.setImage(targetRegistry, LevelData.mainAudio, 19);
						}
				}

			            ActiveRegistry.groupDepth[115] -=1;
				if(ActiveRegistry.groupDepth[115] < 0)
				{
				    ActiveRegistry.groupDepth[115] = 0;
				}

			     
			     }
	     }
     else if(LevelData.persistentValues[0] == ((Integer) LevelData.bufferTwentyFive.get(LevelData.selected)).intValue())
     {
    	 if(LevelData.persistentValues[7] >= ((Integer) LevelData.reserveC.get(LevelData.selected)).intValue())
	     {
			    	 IntList imageTiles = ActiveRegistry.groups[115];
					
			            	ActiveRegistry.groupDepth[115] += 1;

				for(int index = 0; index < imageTiles.size; index++)
				{
				    if(imageTiles.values[index] != -1)
				    {
				    	LevelData.tempP = imageTiles.values[index];
				    	LevelData.mainAudio = targetRegistry.instanceAt(LevelData.tempP);
						Renderer.setImage(targetRegistry, LevelData.mainAudio, 18);
				}
				}

			            ActiveRegistry.groupDepth[115] -=1;
				if(ActiveRegistry.groupDepth[115] < 0)
				{
				    ActiveRegistry.groupDepth[115] = 0;
				}

			     
			     }
			     else
			     {
			    	 IntList buttonTiles0 = ActiveRegistry.groups[115];
							
			            	ActiveRegistry.groupDepth[115] += 1;

				for(int index = 0; index < buttonTiles0.size; index++)
				{
				    if(buttonTiles0.values[index] != -1)
				    {
				    	LevelData.tempP = buttonTiles0.values[index];
				    	LevelData.mainAudio = targetRegistry.instanceAt(LevelData.tempP);
						Renderer.setImage(targetRegistry, LevelData.mainAudio, 19);
					}
				}

			            ActiveRegistry.groupDepth[115] -=1;
				if(ActiveRegistry.groupDepth[115] < 0)
				{
				    ActiveRegistry.groupDepth[115] = 0;
				}

			     
			     }
	     
     }
     else if(LevelData.persistentValues[0] == ((Integer) LevelData.bufferTwentyFour.get(LevelData.selected)).intValue())
	     {
    	 if(LevelData.persistentValues[7] >= ((Integer) LevelData.reserveB.get(LevelData.selected)).intValue())
	     {
			    	 	IntList imageTiles = ActiveRegistry.groups[115];
								
			            	ActiveRegistry.groupDepth[115] += 1;

				for(int index = 0; index < imageTiles.size; index++)
				{
				    if(imageTiles.values[index] != -1)
				    {
				    	LevelData.tempP = imageTiles.values[index];
				    	LevelData.mainAudio = targetRegistry.instanceAt(LevelData.tempP);
						Renderer.setImage(targetRegistry, LevelData.mainAudio, 18);
					}
				}

			            ActiveRegistry.groupDepth[115] -=1;
				if(ActiveRegistry.groupDepth[115] < 0)
				{
				    ActiveRegistry.groupDepth[115] = 0;
				}

			     }
			     else
			     {
			    	 IntList buttonTiles0 = ActiveRegistry.groups[115];
								
			            	ActiveRegistry.groupDepth[115] += 1;

				for(int index = 0; index < buttonTiles0.size; index++)
				{
				    if(buttonTiles0.values[index] != -1)
				    {
				    	LevelData.tempP = buttonTiles0.values[index];
				    	LevelData.mainAudio = targetRegistry.instanceAt(LevelData.tempP);
						Renderer.setImage(targetRegistry, LevelData.mainAudio, 19);
					}
				}

			            ActiveRegistry.groupDepth[115] -=1;
				if(ActiveRegistry.groupDepth[115] < 0)
				{
				    ActiveRegistry.groupDepth[115] = 0;
				}

			     }
	 
     }
     else if(LevelData.persistentValues[0] == ((Integer) LevelData.bufferTwentyThree.get(LevelData.selected)).intValue())
     {
    	 if(LevelData.persistentValues[7] >= ((Integer) LevelData.reserveA.get(LevelData.selected)).intValue())
	     {
			    	 IntList imageTiles = ActiveRegistry.groups[115];
					
			            	ActiveRegistry.groupDepth[115] += 1;

				for(int index = 0; index < imageTiles.size; index++)
				{
				    if(imageTiles.values[index] != -1)
				    {
				    	LevelData.tempP = imageTiles.values[index];
				    	LevelData.mainAudio = targetRegistry.instanceAt(LevelData.tempP);
						Renderer.setImage(targetRegistry, LevelData.mainAudio, 18);
					}
				}

			            ActiveRegistry.groupDepth[115] -=1;
				if(ActiveRegistry.groupDepth[115] < 0)
				{
				    ActiveRegistry.groupDepth[115] = 0;
				}

			     
			     }
			     else
			     {
			    	 IntList buttonTiles0 = ActiveRegistry.groups[115];
							
			            	ActiveRegistry.groupDepth[115] += 1;

				for(int index = 0; index < buttonTiles0.size; index++)
				{
				    if(buttonTiles0.values[index] != -1)
				    {
				    	LevelData.tempP = buttonTiles0.values[index];
						LevelData.mainAudio = targetRegistry.instanceAt(LevelData.tempP);
						Renderer.setImage(targetRegistry, LevelData.mainAudio, 19);
					}
				}

			            ActiveRegistry.groupDepth[115] -=1;
				if(ActiveRegistry.groupDepth[115] < 0)
				{
				    ActiveRegistry.groupDepth[115] = 0;
				}

			     }
    	 
     }
     else if(LevelData.persistentValues[0] == ((Integer) LevelData.bufferTwentyTwo.get(LevelData.selected)).intValue())
     {
    	 if(LevelData.persistentValues[7] >= ((Integer) LevelData.bufferTwentyOne.get(LevelData.selected)).intValue())
	     {
			    	 IntList imageTiles = ActiveRegistry.groups[115];
					
			            	ActiveRegistry.groupDepth[115] += 1;

				for(int index = 0; index < imageTiles.size; index++)
				{
				    if(imageTiles.values[index] != -1)
				    {
				    	LevelData.tempP = imageTiles.values[index];
				    	LevelData.mainAudio = targetRegistry.instanceAt(LevelData.tempP);
						Renderer.setImage(targetRegistry, LevelData.mainAudio, 18);
					}
				}

			            ActiveRegistry.groupDepth[115] -=1;
				if(ActiveRegistry.groupDepth[115] < 0)
				{
				    ActiveRegistry.groupDepth[115] = 0;
				}

			     
			     }
			     else
			     {
			    	 IntList buttonTiles0 = ActiveRegistry.groups[115];
							
			            	ActiveRegistry.groupDepth[115] += 1;

				for(int index = 0; index < buttonTiles0.size; index++)
				{
				    if(buttonTiles0.values[index] != -1)
				    {
				    	LevelData.tempP = buttonTiles0.values[index];
						LevelData.mainAudio = targetRegistry.instanceAt(LevelData.tempP);
						Renderer.setImage(targetRegistry, LevelData.mainAudio, 19);
					}
				}

			            ActiveRegistry.groupDepth[115] -=1;
				if(ActiveRegistry.groupDepth[115] < 0)
				{
				    ActiveRegistry.groupDepth[115] = 0;
				}

			     
			     }
    	 
     }
     else
     {
    	 // Covers the final stage bufferTwenty, which has no threshold, and any stage value
    	 // outside the chain.
    	 IntList buttonTiles0 = ActiveRegistry.groups[115];
		
            	ActiveRegistry.groupDepth[115] += 1;

	for(int index = 0; index < buttonTiles0.size; index++)
	{
	    if(buttonTiles0.values[index] != -1)
	    {
	    	LevelData.tempP = buttonTiles0.values[index];
			LevelData.mainAudio = targetRegistry.instanceAt(LevelData.tempP);
			Renderer.setImage(targetRegistry, LevelData.mainAudio, 19);
		}
	}

            ActiveRegistry.groupDepth[115] -=1;
	if(ActiveRegistry.groupDepth[115] < 0)
	{
	    ActiveRegistry.groupDepth[115] = 0;
	}

    	 
     }
     
		
		 LevelData.selected = level;
		 LevelData.tempP = musicFlag;
		 LevelData.sharedRecord = input;
	}
	
	/**
	 * Zeroes reserveB for every group-56 member, keyed by the member's id rather than by the
	 * level. It then calls refreshDisplayAndResetOffsets for each group-68 member. advanceStage
	 * calls this on every pass, whether the stage moved or not.
	 */
	private static void clearStageCounters(int levelID)
	{
		int level = LevelData.selected;
		int musicFlag = LevelData.tempP;
		IntList input = LevelData.sharedRecord;
		
	
			LevelData.selected = levelID;
			IntList personStages = ActiveRegistry.groups[56];
			
            	ActiveRegistry.groupDepth[56] += 1;

	for(int index = 0; index < personStages.size; index++)
	{
	    if(personStages.values[index] != -1)
	    {
	    	LevelData.tempP = personStages.values[index];
	     LevelData.reserveB.put(LevelData.tempP, new Integer(0));
	}
	}

            ActiveRegistry.groupDepth[56] -=1;
	if(ActiveRegistry.groupDepth[56] < 0)
	{
	    ActiveRegistry.groupDepth[56] = 0;
	}

	    	
			 IntList controlScreens = ActiveRegistry.groups[68];
				
	            	ActiveRegistry.groupDepth[68] += 1;

		for(int index = 0; index < controlScreens.size; index++)
		{
		    if(controlScreens.values[index] != -1)
		    {
		    	LevelData.tempP = controlScreens.values[index];
		    	refreshDisplayAndResetOffsets(LevelData.tempP);
			}
		}

	            ActiveRegistry.groupDepth[68] -=1;
		if(ActiveRegistry.groupDepth[68] < 0)
		{
		    ActiveRegistry.groupDepth[68] = 0;
		}

		 LevelData.selected = level;
		 LevelData.tempP = musicFlag;
		 LevelData.sharedRecord = input;
	}
}
