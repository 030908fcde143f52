/*
 * Watches the ids in registry list 89 each tick and fires numbered actions when an id's Y, as read
 * by Randomizer.getY, goes above 4320000. onTick adds up elapsed time and keeps a stamp per id in
 * the static lastTriggerTimes map. The first tick above the bound runs action 0, later ticks run
 * action 1 at most once per 100 units, and dropping back clears the stamp and runs action 2.
 * runAction reads the id from LevelData.currentId, so it relies on onTick having set that shared
 * static first.
 */
package app.schedule;

import app.data.Bundle;
import app.data.IntMap;
import app.data.LevelData;
import app.data.Randomizer;
import app.data.Renderer;
import app.data.TickListener;

public final class ReminderTicker
    implements TickListener
{
    /**
     * Keyed by id with a Long of elapsedMillis; static, so all tickers share it, and a key being
     * present means the id is above the bound.
     */
    public static IntMap lastTriggerTimes = new IntMap();
    private long elapsedMillis;
    private ActiveRegistry registry;

    public ReminderTicker(GameScreen screen, ActiveRegistry registry)
    {
        elapsedMillis = 0L;
        this.registry = registry;
    }

    /**
     * Only action 0 has a case; every other id returns through default with no effect.
     */
    private void runAction(int actionId)
    {
        switch(actionId)
        {
        default:
            return;

        case 0:
        	// Stores a drawn value in reserveD for the current id, then builds one of eight
        	// widgets by which multiple of 2880 it equals, 2880 through 23040: 8640, three times
        	// 2880, builds from dataTiles[41] with id 141. Other values build nothing.
        	Randomizer.setOffsetRange(2880L, 23040L );
            LevelData.reserveD.put(LevelData.currentId ,new Integer( Randomizer.nextOffset() ));
        	if(((Integer)(LevelData.reserveD.get(LevelData.currentId ))).intValue() == 2880)
        		WidgetBuilder.runWidgetScripts(WidgetBuilder.createWidgetById(  40,  Randomizer.getLevelWidth(),  Randomizer.getLevelHeight(), Integer.MAX_VALUE,  false, 2, true));
        	else if(((Integer)(LevelData.reserveD.get(LevelData.currentId ))).intValue() == 5760)
        		WidgetBuilder.runWidgetScripts(registry.addBundle(Bundle.create(LevelData.dataTiles[ 40] , 140,  2,  56,  63,  Randomizer.getLevelWidth(),  Randomizer.getLevelHeight(), Integer.MAX_VALUE, null, false)));
        	else if(((Integer)(LevelData.reserveD.get(LevelData.currentId ))).intValue() == 8640)
        		WidgetBuilder.runWidgetScripts(registry.addBundle(Bundle.create(LevelData.dataTiles[ 41] , 141,  2,  80,  47,  Randomizer.getLevelWidth(),  Randomizer.getLevelHeight(), Integer.MAX_VALUE, null, false)));
        	else if(((Integer)(LevelData.reserveD.get(LevelData.currentId ))).intValue() == 11520)
        		WidgetBuilder.runWidgetScripts(registry.addBundle(Bundle.create(LevelData.dataTiles[ 42] , 142,  2,  170,  104,  Randomizer.getLevelWidth(),  Randomizer.getLevelHeight(), Integer.MAX_VALUE, null, false)));
        	else if(((Integer)(LevelData.reserveD.get(LevelData.currentId ))).intValue() == 14400)
        		WidgetBuilder.runWidgetScripts(registry.addBundle(Bundle.create(LevelData.dataTiles[ 43] , 143,  2,  83,  57,  Randomizer.getLevelWidth(),  Randomizer.getLevelHeight(), Integer.MAX_VALUE, null, false)));
        	else if(((Integer)(LevelData.reserveD.get(LevelData.currentId ))).intValue() == 17280)
        		WidgetBuilder.runWidgetScripts(registry.addBundle(Bundle.create(LevelData.dataTiles[ 44] , 144,  2,  96,  58,  Randomizer.getLevelWidth(),  Randomizer.getLevelHeight(), Integer.MAX_VALUE, null, false)));
        	else if(((Integer)(LevelData.reserveD.get(LevelData.currentId ))).intValue() == 20160)
        		WidgetBuilder.runWidgetScripts(registry.addBundle(Bundle.create(LevelData.dataTiles[ 45] , 145,  2,  120,  84,  Randomizer.getLevelWidth(),  Randomizer.getLevelHeight(), Integer.MAX_VALUE, null, false)));
        	else if(((Integer)(LevelData.reserveD.get(LevelData.currentId ))).intValue() == 23040)
        		WidgetBuilder.runWidgetScripts(registry.addBundle(Bundle.create(LevelData.dataTiles[ 46] , 146,  2,  118,  72,  Randomizer.getLevelWidth(),  Randomizer.getLevelHeight(), Integer.MAX_VALUE, null, false)));
        	// Runs whether or not a branch matched.
        	Renderer.detach( registry, LevelData.currentId );
            break;
        }
    }

    @Override
    public final void onTick(long elapsed)
    {
        elapsedMillis += elapsed;
        LevelData.sharedRecord = ActiveRegistry.lists[89];
        if(LevelData.sharedRecord.size != 0)
        {
            for(int i = 0; i < LevelData.sharedRecord.size; i++)
            {
                // Entries of -1 and excluded ids are skipped and keep their stamps.
                if(LevelData.sharedRecord.items[i] == -1 || ActiveRegistry.excluded.containsKey( LevelData.sharedRecord.items[i]))
                    continue;
                LevelData.currentId = LevelData.tempP = LevelData.sharedRecord.items[i];
                if(Randomizer.getY( registry, LevelData.currentId) > 4320000)
                {
                    if(!lastTriggerTimes.containsKey( LevelData.tempP))
                    {
                        lastTriggerTimes.put( LevelData.tempP, new Long(elapsedMillis));
                        runAction(0);
                    } else
                    if(elapsedMillis - ((Long)lastTriggerTimes.get( LevelData.tempP)).longValue() > 100L)
                    {
                        // More than 100 must have passed: with a stamp at 1000, a tick at 1100
                        // does nothing, while one at 1101 runs action 1 and restamps.
                        lastTriggerTimes.put( LevelData.tempP, new Long(elapsedMillis));
                        runAction(1);
                    }
                } else
                if(lastTriggerTimes.containsKey( LevelData.tempP))
                {
                    // With the stamp gone, the next rise above the bound runs action 0 again.
                    lastTriggerTimes.remove( LevelData.tempP);
                    runAction(2);
                }
            }
        }
    }
}
