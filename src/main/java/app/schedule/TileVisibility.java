package app.schedule;

import app.data.Actor;
import app.data.Bundle;
import app.data.IntKeyEnumeration;
import app.data.IntList;
import app.data.IntMap;
import app.data.LevelData;
import app.data.Randomizer;
import app.data.Renderer;
import app.data.TickListener;

/**
 * Tracks actor edges once per tick. For each actor it works out which edges the actor overlaps or
 * has fully passed, then acts only on flags that were not set the last time that actor was
 * computed.
 */
public final class TileVisibility
    implements TickListener
{
	/**
	 * Bits 8-15 test the screen position against fixed bounds of 2304000 by 1382400, and bits 0-7
	 * test the world position against the session screen size. On each axis one bit means the box
	 * crosses the edge and a second means it lies wholly beyond it.
	 */
	private final int flagBit15 = 32768;
	private final int flagBit14 = 16384;
	private final int flagBit13 = 8192;
	private final int flagBit12 = 4096;
	private final int flagBit11 = 2048;
	private final int flagBit10 = 1024;
	private final int flagBit9 = 512;
	private final int flagBit8 = 256;
	private final int flagBit7 = 128;
	private final int flagBit6 = 64;
	private final int flagBit5 = 32;
	private final int flagBit4 = 16;
	private final int flagBit3 = 8;
	private final int flagBit2 = 4;
	private final int flagBit1 = 2;
	private final int flagBit0 = 1;
    private ActiveRegistry internalX;
    private GameScreen internalY;
    private IntMap previousFlags;
    private IntMap ZoneAlarmService;
    /**
     * This is static and cleared at the end of every onTick, so each id is computed at most once
     * per tick and all three passes see the same result.
     */
    private static IntMap cache = new IntMap();
    /**
     * Holds the most recently constructed instance.
     */
    private static TileVisibility instance;
    private static Object lock = new Object();

    public TileVisibility(GameScreen enginecontroller, ActiveRegistry activeregistry)
    {
        internalX = activeregistry;
        internalY = enginecontroller;
        previousFlags = new IntMap();
        ZoneAlarmService = new IntMap();
        instance = this;
    }

    /**
     * Returns the flags newly raised since the last stored result for id i. With flag false, an id
     * marked by markDirty yields 0 until flushDirty runs.
     */
    private int computeFlags(int i, boolean flag)
    {
        int j = 0;
        if(ZoneAlarmService.containsKey(i) && !flag)
            return 0;
        // Cached as current edge flags in the low half and newly raised flags in the high half
        Integer integer = (Integer)cache.get(i);
        if(integer != null)
        {
            // A repeat call within the same tick returns the same new flags instead of recomputing
            // them.
            return integer.intValue() >>> 16;
        }
        else
        {
            Actor actor = internalX.get(i).actor;
            int k = actor.getX();
            int l = actor.getY();
            int i1 = actor.getScreenX();
            int j1 = actor.getScreenY();
            int k1 = actor.getWidth();
            int l1 = actor.getHeight();
            int i2 = Screen.screenWidth;
            int j2 = Screen.screenHeight;
            int k2 = 0;
            // On the x axis, a screen x of -10 with width 20 sets only flagBit14, while a screen x
            // of -30 also sets flagBit10.
            if(i1 < 0)
            {
                k2 = flagBit14;
                if(i1 + k1 < 0)
                    k2 |= flagBit10;
            }
            if(j1 < 0)
            {
                k2 |= flagBit12;
                if(j1 + l1 < 0)
                    k2 |= flagBit8;
            }
            if(i1 + k1 >= 2304000)
            {
                k2 |= flagBit13;
                if(i1 >= 2304000)
                    k2 |= flagBit9;
            }
            if(j1 + l1 >= 1382400)
            {
                k2 |= flagBit15;
                if(j1 >= 1382400)
                    k2 |= flagBit11;
            }
            if(k < 0)
            {
                k2 |= flagBit6;
                if(k + k1 < 0)
                    k2 |= flagBit2;
            }
            if(l < 0)
            {
                k2 |= flagBit4;
                if(l + l1 < 0)
                    k2 |= flagBit0;
            }
            if(k + k1 >= i2)
            {
                k2 |= flagBit5;
                if(k >= i2)
                    k2 |= flagBit1;
            }
            if(l + l1 >= j2)
            {
                k2 |= flagBit7;
                if(l >= j2)
                    k2 |= flagBit3;
            }
            // The stored value also carries a high half, but k2 only uses bits 0-15, so only the
            // previous edge flags mask anything.
            integer = (Integer)previousFlags.get(i);
            if(integer != null)
                j = k2 & ~integer.intValue();
            else
            if(flag)
                j = 0;
            else
                j = k2;
            cache.put(i, new Integer(k2 | j << 16));
        }
        return j;
    }

    /**
     * Returns null until an instance has been constructed.
     */
    public static TileVisibility getInstance()
    {
        return instance;
    }

	/**
	 * Only ids that have an actor are marked, since computeFlags reads the actor fields.
	 */
	public final void markDirty(int tileId)
    {
	       Bundle node = internalX.get(tileId);
	       if(node != null && node.actor != null)
	           ZoneAlarmService.put(tileId, this);
    }

	    @Override
	    public final void onTick(long elapsedMsec)
	    {
	        // The tick runs three passes, over lists 81, 90 and 93, and skips empty slots holding
	        // -1.
	        LevelData.sharedRecord = ActiveRegistry.lists[81];
	        if(LevelData.sharedRecord.size != 0)
	        {
	            for(int i = 0; i < LevelData.sharedRecord.size; i++)
	            {
	                if(LevelData.sharedRecord.items[i] == -1)
	                    continue;
	                LevelData.currentId = LevelData.sharedRecord.items[i];
	                if(internalX.get(LevelData.currentId) != null)
	                {
	                   
	                    int k = 0;
	                    String s = "";
	                    try 
	                    {
		                    // computeFlags throws NullPointerException when the bundle has no
		                    // actor. The rethrow names the id and its groups.
		                    k = computeFlags(LevelData.currentId, false);
	                    }
	                    catch(Exception npe)
	                    {
	                        for(int i1 = 0; i1 < internalX.get(LevelData.currentId).groups.length; i1++)
	                            s = s + ", " + (int)internalX.get(LevelData.currentId).groups[i1];
	
	                        throw new RuntimeException("Position issue - " + LevelData.currentId + " groups - " + s);
	                    }
	                    // 0x800 is flagBit11, set once the box lies wholly below the 1382400
	                    // bound. 0x100 is flagBit8, set once it lies wholly above zero.
	                    if((k & 0x800) != 0)
	                    {
	                        // Shifts the track by three times the bottom edge value, since
	                        // 8640/2880 is exactly 3. A bottom edge of 50 moves it by 150.
	                        Renderer.setTrackY( LevelData.mainAudio = internalX.get(LevelData.currentId), (int)(Randomizer.getTrackY( internalX, LevelData.currentId) - ((Randomizer.getBottomEdge( internalX, LevelData.currentId) * 8640L) / 2880L)));
	                        // Restores currentId so the next check uses the same entry even if the
	                        // calls above changed the shared field.
	                        LevelData.currentId = LevelData.sharedRecord.items[i];
	                    }
	                    if((k & 0x100) != 0)
	                    {
	                        // Same shift in the opposite direction, for an actor that passed the
	                        // top edge.
	                        Renderer.setTrackY( LevelData.mainAudio = internalX.get(LevelData.currentId), (int)(Randomizer.getTrackY( internalX, LevelData.currentId) + ((Randomizer.getBottomEdge( internalX, LevelData.currentId) * 8640L) / 2880L)));
	                        LevelData.currentId = LevelData.sharedRecord.items[i];
	                    }
	                }
	            }
	        }
	        
	        
	        LevelData.sharedRecord = ActiveRegistry.lists[90];
	        if(LevelData.sharedRecord.size != 0)
	        {
	            for(int i = 0; i < LevelData.sharedRecord.size; i++)
	            {
	                if(LevelData.sharedRecord.items[i] == -1)
	                    continue;
	                LevelData.currentId = LevelData.sharedRecord.items[i];
	                if(internalX.get(LevelData.currentId) != null)
	                {
	                    int j = 0;
	                    String s = "";
	                    try
	                    {
	                        j = computeFlags(LevelData.currentId, false);
	                    }
	                    catch(Exception e)
	                    {
	                        for(int l = 0; l < internalX.get(LevelData.currentId).groups.length; l++)
	                            s = s + ", " + (int)internalX.get(LevelData.currentId).groups[l];
	
	                        throw new RuntimeException("Position issue - " + LevelData.currentId + " groups - " + s);
	                    }
	                    if((j & 0x800) != 0)
	                    {
	                        // The depth counter brackets each walk over a shared list, and the
	                        // decrement is clamped so it never drops below zero.
	                        IntList slots = ActiveRegistry.lists[16];
	                        ActiveRegistry.listDepth[16]++;
	                        for(int j1 = 0; j1 < slots.size; j1++)
	                        {
	                            if(slots.items[j1]  == -1)
	                                continue;
	                            // reserveB, reserveD and reserveE must hold an entry for
	                            // currentId, or the unboxing throws NullPointerException.
	                            EventScheduler.advance( LevelData.tempP = slots.items[j1], 0L, ((Integer) LevelData.reserveB.get(LevelData.currentId)).intValue(), ((Integer) LevelData.reserveD.get(LevelData.currentId)).intValue(), ((Integer) LevelData.reserveE.get(LevelData.currentId)).intValue());
	                        }
	
	                        if(--ActiveRegistry.listDepth[16] < 0)
	                            ActiveRegistry.listDepth[16] = 0;
	                        IntList offsetSlots = ActiveRegistry.lists[16];
	                        ActiveRegistry.listDepth[16]++;
	                        for(int i2 = 0; i2 < offsetSlots.size; i2++)
	                        {
	                            if(offsetSlots.items[i2]  == -1)
	                                continue;
	                            int target = LevelData.tempP = offsetSlots.items[i2];
	                            Randomizer.getTrackY( internalX, LevelData.currentId);
	                            // Passing the bottom uses 0 for advance and then 2880 for the
	                            // offset. Passing the top swaps the two.
	                            EventScheduler.applyTimeOffset( target, 2880L);
	                        }
	
	                        if(--ActiveRegistry.listDepth[16] < 0)
	                            ActiveRegistry.listDepth[16] = 0;
	                        EventScheduler.resetSlot( LevelData.currentId);
	                        Renderer.update( internalX, LevelData.currentId);
	                        // Only when reserveA is exactly 2880 are list 15 entries set to 2880
	                        // and lists 38 and 39 updated.
	                        if(((Integer) LevelData.reserveA.get(LevelData.currentId)).intValue() == 2880L)
	                        {
	                            IntList resetSlots = ActiveRegistry.lists[15];
	                            ActiveRegistry.listDepth[15]++;
	                            for(int k2 = 0; k2 < resetSlots.size; k2++)
	                            {
	                                if(resetSlots.items[k2]  == -1)
	                                    continue;
	                                LevelData.bufferTwentyTwo.put( LevelData.tempP = resetSlots.items[k2], new Integer(2880));
	                            }
	
	                            if(--ActiveRegistry.listDepth[15] < 0)
	                                ActiveRegistry.listDepth[15] = 0;
	                            IntList firstUpdates = ActiveRegistry.lists[38];
	                            ActiveRegistry.listDepth[38]++;
	                            for(int l2 = 0; l2 < firstUpdates.size; l2++)
	                            {
	                                if(firstUpdates.items[l2]  == -1)
	                                    continue;
	                                LevelData.tempP = firstUpdates.items[l2];
	                                Renderer.update( internalX, LevelData.tempP);
	                            }
	
	                            if(--ActiveRegistry.listDepth[38] < 0)
	                                ActiveRegistry.listDepth[38] = 0;
	                            IntList secondUpdates = ActiveRegistry.lists[39];
	                            ActiveRegistry.listDepth[39]++;
	                            for(int i3 = 0; i3 < secondUpdates.size; i3++)
	                            {
	                                if(secondUpdates.items[i3]  == -1)
	                                    continue;
	                                LevelData.tempP = secondUpdates.items[i3];
	                                Renderer.update( internalX, LevelData.tempP);
	                            }
	                            if(--ActiveRegistry.listDepth[39] < 0)
	                                ActiveRegistry.listDepth[39] = 0;
	                        }
	                        LevelData.currentId = LevelData.sharedRecord.items[i];
	                    }
	                    if((j & 0x100) != 0)
	                    {
	                        IntList slots = ActiveRegistry.lists[16];
	                        ActiveRegistry.listDepth[16]++;
	                        for(int j2 = 0; j2 < slots.size; j2++)
	                        {
	                            if(slots.items[j2]  == -1)
	                                continue;
	                            EventScheduler.advance( LevelData.tempP = slots.items[j2], 2880L, ((Integer) LevelData.reserveB.get(LevelData.currentId)).intValue(), ((Integer) LevelData.reserveD.get(LevelData.currentId)).intValue(), ((Integer) LevelData.reserveE.get(LevelData.currentId)).intValue());
	                        }
	
	                        if(--ActiveRegistry.listDepth[16] < 0)
	                            ActiveRegistry.listDepth[16] = 0;
	                        IntList offsetSlots = ActiveRegistry.lists[16];
	                        ActiveRegistry.listDepth[16]++;
	                        for(int k3 = 0; k3 < offsetSlots.size; k3++)
	                        {
	                            if(offsetSlots.items[k3]  == -1)
	                                continue;
	                            int target = LevelData.tempP = offsetSlots.items[k3];
	                            Randomizer.getTrackY( internalX, LevelData.currentId);
	                            EventScheduler.applyTimeOffset( target, 0L);
	                        }
	
	                        if(--ActiveRegistry.listDepth[16] < 0)
	                            ActiveRegistry.listDepth[16] = 0;
	                        EventScheduler.resetSlot( LevelData.currentId);
	                        Renderer.update( internalX, LevelData.currentId);
	                        LevelData.currentId = LevelData.sharedRecord.items[i];
	                    }
	                }
	            }
	        }
	        
	        LevelData.sharedRecord = ActiveRegistry.lists[93];
	        if(LevelData.sharedRecord.size != 0)
	        {
	            for(int i = 0; i < LevelData.sharedRecord.size; i++)
	            {
	                if(LevelData.sharedRecord.items[i] == -1)
	                    continue;
	                LevelData.currentId = LevelData.sharedRecord.items[i];
	                if(internalX.get(LevelData.currentId) != null)
	                {
	                    int j = 0;
	                    String s = "";
	                    try
	                    {
	                        j = computeFlags(LevelData.currentId, false);
	                    }
	                    catch(Exception e)
	                    {
	                        for(int l = 0; l < internalX.get(LevelData.currentId).groups.length; l++)
	                            s = s + ", " + (int)internalX.get(LevelData.currentId).groups[l];

	                        throw new RuntimeException("Position issue - " + LevelData.currentId + " groups - " + s);
	                    }
	                    if((j & 0x800) != 0)
	                    {
	                        // This list shifts by the fixed 2851200 rather than by an amount based
	                        // on the actor's size.
	                        Renderer.setTrackY( LevelData.mainAudio = internalX.get(LevelData.currentId), (int)(Randomizer.getTrackY( internalX, LevelData.currentId) - 2851200L));
	                        LevelData.currentId = LevelData.sharedRecord.items[i];
	                    }
	                    if((j & 0x100) != 0)
	                    {
	                        Renderer.setTrackY( LevelData.mainAudio = internalX.get(LevelData.currentId), (int)(Randomizer.getTrackY( internalX, LevelData.currentId) + 2851200L));
	                        LevelData.currentId = LevelData.sharedRecord.items[i];
	                    }
	                }
	            }
	        }

	        // Commits this tick's results as the baseline. Ids not computed this tick keep their
	        // older stored flags.
	        IntKeyEnumeration keyChain = cache.keys();
	        while(keyChain.hasMoreElements())
	        {
	            int key = keyChain.nextKey();
	            previousFlags.put(key, cache.get(key));
	        }
	        cache.clear();
    
        }

    public final void reset()
    {
        previousFlags = new IntMap();
        // This replaces the static cache as well, so it clears state shared by every instance.
        cache = new IntMap();
        ZoneAlarmService = new IntMap();
    }

    public final void clearFlag(int i)
    {
        // With the baseline removed, the next normal computation reports all current flags as new.
        previousFlags.remove(i);
    }

    /**
     * Computes every marked id with flag true, so an id with no stored flags gets a baseline and
     * raises nothing, then unmarks them all.
     */
    public final void flushDirty()
    {
        IntKeyEnumeration keyChain = ZoneAlarmService.keys();
        for(; keyChain.hasMoreElements(); computeFlags(keyChain.nextKey(), true));
        ZoneAlarmService.clear();
    }
}
