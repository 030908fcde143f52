/*
 * Tracks which screen and view edges each registry actor crosses and, once per tick, acts on edges
 * newly crossed since the previous tick for the ids in lists 81, 90 and 93. computeFlags builds a
 * 16-bit edge mask for an id and compares it with the mask saved in previousFlags. It caches both
 * in the static cache map so repeated calls in one tick reuse the result. At the end of onTick the
 * cache is copied into previousFlags and cleared, making this tick's masks the baseline for the
 * next. markDirty holds an id out of detection until flushDirty computes it as a fresh baseline.
 */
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

public final class TileVisibility
    implements TickListener
{
	/**
	 * Bits 8 to 15 test the actor's screen coordinates against fixed bounds of 2304000 wide and
	 * 1382400 high; bits 0 to 7 test its x and y against Screen.screenWidth and screenHeight. Each
	 * side has one bit for crossing the bound and a second for lying wholly past it.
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
    private ActiveRegistry registry;
    /**
     * Per id, the cached value from the last tick the id was computed; ids not computed in a tick
     * keep their older entry.
     */
    private IntMap previousFlags;
    /**
     * Ids marked by markDirty; the stored value only marks presence.
     */
    private IntMap dirtyIds;
    /**
     * Static, so shared by every instance; cleared at each tick end and replaced by reset.
     */
    private static IntMap cache = new IntMap();
    /**
     * Set by each constructor call, so getInstance returns the most recently built instance, or
     * null before any.
     */
    private static TileVisibility instance;

    public TileVisibility(GameScreen screen, ActiveRegistry registry)
    {
        this.registry = registry;
        previousFlags = new IntMap();
        dirtyIds = new IntMap();
        instance = this;
    }

    /**
     * Returns the flags newly raised since the last stored result for id. With flushing false, an id
     * marked by markDirty yields 0 until flushDirty runs.
     */
    private int computeFlags(int id, boolean flushing)
    {
        int raised = 0;
        // A marked id is not cached here, so it gives 0 and its previousFlags entry stays
        // unchanged until flushDirty runs.
        if(dirtyIds.containsKey(id) && !flushing)
            return 0;
        // Cached as current edge flags in the low half and newly raised flags in the high half
        Integer stored = (Integer)cache.get(id);
        if(stored != null)
        {
            // Second and later calls in the same tick return the raised half saved by the first,
            // even if the actor moved between them.
            return stored.intValue() >>> 16;
        }
        else
        {
            // Throws if the id has no bundle or actor; onTick turns that into a RuntimeException
            // naming the id.
            Actor actor = registry.getBundle(id).actor;
            int x = actor.getX();
            int y = actor.getY();
            int screenX = actor.getScreenX();
            int screenY = actor.getScreenY();
            int width = actor.getWidth();
            int height = actor.getHeight();
            int viewWidth = Screen.screenWidth;
            int viewHeight = Screen.screenHeight;
            int edges = 0;
            // Worked example: screenX -50 with width 30 sets flagBit14 and, since -50 + 30 is
            // still below 0, flagBit10 as well; with width 80 only flagBit14 is set.
            if(screenX < 0)
            {
                edges = flagBit14;
                if(screenX + width < 0)
                    edges |= flagBit10;
            }
            if(screenY < 0)
            {
                edges |= flagBit12;
                if(screenY + height < 0)
                    edges |= flagBit8;
            }
            // The right and bottom tests use >=, so a box ending exactly on the bound counts as
            // crossing it.
            if(screenX + width >= 2304000)
            {
                edges |= flagBit13;
                if(screenX >= 2304000)
                    edges |= flagBit9;
            }
            if(screenY + height >= 1382400)
            {
                edges |= flagBit15;
                if(screenY >= 1382400)
                    edges |= flagBit11;
            }
            if(x < 0)
            {
                edges |= flagBit6;
                if(x + width < 0)
                    edges |= flagBit2;
            }
            if(y < 0)
            {
                edges |= flagBit4;
                if(y + height < 0)
                    edges |= flagBit0;
            }
            if(x + width >= viewWidth)
            {
                edges |= flagBit5;
                if(x >= viewWidth)
                    edges |= flagBit1;
            }
            if(y + height >= viewHeight)
            {
                edges |= flagBit7;
                if(y >= viewHeight)
                    edges |= flagBit3;
            }
            // The stored value also carries a high half, but edges holds only bits 0-15, so only the
            // previous edge flags mask anything.
            stored = (Integer)previousFlags.get(id);
            // Raised keeps only bits absent last time: previous edges 0x8000 and current 0x8800
            // give 0x0800, so flagBit11 fires on the first tick the box is wholly below, not on
            // later ones.
            if(stored != null)
                raised = edges & ~stored.intValue();
            else
            if(flushing)
                raised = 0;
            else
                raised = edges;
            // Example: edges 0x8800 with raised 0x0800 are stored as 0x08008800; shifting right by
            // 16 gives back 0x0800.
            cache.put(id, new Integer(edges | raised << 16));
        }
        return raised;
    }

    public static TileVisibility getInstance()
    {
        return instance;
    }

	public final void markDirty(int id)
    {
	       Bundle bundle = registry.getBundle(id);
	       // Ids with no bundle or no actor are not marked, so they stay in normal detection.
	       if(bundle != null && bundle.actor != null)
	           dirtyIds.put(id, this);
    }

	    @Override
	    public final void onTick(long elapsed)
	    {
	        // List 81: an id that newly lies wholly below or above has its Y moved by three times
	        // its height, since 8640 / 2880 is 3.
	        LevelData.sharedRecord = ActiveRegistry.lists[81];
	        if(LevelData.sharedRecord.size != 0)
	        {
	            for(int i = 0; i < LevelData.sharedRecord.size; i++)
	            {
	                // Entries of -1 and ids without a bundle are skipped before any flag work.
	                if(LevelData.sharedRecord.items[i] == -1)
	                    continue;
	                LevelData.currentId = LevelData.sharedRecord.items[i];
	                if(registry.getBundle(LevelData.currentId) != null)
	                {
	                   
	                    int raised = 0;
	                    String groups = "";
	                    try 
	                    {
		                    raised = computeFlags(LevelData.currentId, false);
	                    }
	                    catch(Exception e)
	                    {
	                        // Example of the message: id 12 with spriteIds {3, 7} gives "Position
	                        // issue - 12 groups - , 3, 7", each id prefixed by a comma.
	                        for(int g = 0; g < registry.getBundle(LevelData.currentId).spriteIds.length; g++)
	                            groups = groups + ", " + registry.getBundle(LevelData.currentId).spriteIds[g];
	
	                        throw new RuntimeException("Position issue - " + LevelData.currentId + " groups - " + groups);
	                    }
	                    // flagBit11 is set once the box lies wholly below the 1382400 bound,
	                    // flagBit8 once it lies wholly above zero.
	                    if((raised & flagBit11) != 0)
	                    {
	                        // Example: height 100 and Y 2000 moves Y to 2000 - 300 = 1700; the
	                        // long product is cast back to int after the division.
	                        Renderer.setY( LevelData.currentBundle = registry.getBundle(LevelData.currentId), (int)(Randomizer.getY( registry, LevelData.currentId) - ((Randomizer.getHeight( registry, LevelData.currentId) * 8640L) / 2880L)));
	                        // Re-reads the id from the list so the next check uses this entry even
	                        // if the calls above changed the shared LevelData.currentId.
	                        LevelData.currentId = LevelData.sharedRecord.items[i];
	                    }
	                    if((raised & flagBit8) != 0)
	                    {
	                        Renderer.setY( LevelData.currentBundle = registry.getBundle(LevelData.currentId), (int)(Randomizer.getY( registry, LevelData.currentId) + ((Randomizer.getHeight( registry, LevelData.currentId) * 8640L) / 2880L)));
	                        LevelData.currentId = LevelData.sharedRecord.items[i];
	                    }
	                }
	            }
	        }
	        
	        
	        // List 90: a newly wholly-below or wholly-above id drives EventScheduler on each non
	        // -1 id in list 16 and detaches itself. In the below case it may also update list 15
	        // and detach lists 38 and 39.
	        LevelData.sharedRecord = ActiveRegistry.lists[90];
	        if(LevelData.sharedRecord.size != 0)
	        {
	            for(int i = 0; i < LevelData.sharedRecord.size; i++)
	            {
	                if(LevelData.sharedRecord.items[i] == -1)
	                    continue;
	                LevelData.currentId = LevelData.sharedRecord.items[i];
	                if(registry.getBundle(LevelData.currentId) != null)
	                {
	                    int raised = 0;
	                    String groups = "";
	                    try
	                    {
	                        raised = computeFlags(LevelData.currentId, false);
	                    }
	                    catch(Exception e)
	                    {
	                        for(int g = 0; g < registry.getBundle(LevelData.currentId).spriteIds.length; g++)
	                            groups = groups + ", " + registry.getBundle(LevelData.currentId).spriteIds[g];
	
	                        throw new RuntimeException("Position issue - " + LevelData.currentId + " groups - " + groups);
	                    }
	                    if((raised & flagBit11) != 0)
	                    {
	                        IntList slots = ActiveRegistry.lists[16];
	                        // listDepth for a list is raised while that list is walked and lowered
	                        // after, never going below 0; every walk below follows this pattern.
	                        ActiveRegistry.listDepth[16]++;
	                        for(int k = 0; k < slots.size; k++)
	                        {
	                            if(slots.items[k]  == -1)
	                                continue;
	                            // reserveB, reserveD and reserveE must each hold an Integer for
	                            // the current id, or the cast or unboxing throws; this code is
	                            // outside the try, so no id message is added.
	                            EventScheduler.advance( LevelData.tempP = slots.items[k], 0L, ((Integer) LevelData.reserveB.get(LevelData.currentId)).intValue(), ((Integer) LevelData.reserveD.get(LevelData.currentId)).intValue(), ((Integer) LevelData.reserveE.get(LevelData.currentId)).intValue());
	                        }
	
	                        if(--ActiveRegistry.listDepth[16] < 0)
	                            ActiveRegistry.listDepth[16] = 0;
	                        // A second pass over the same list 16 runs only after advance has run
	                        // for every slot.
	                        IntList offsetSlots = ActiveRegistry.lists[16];
	                        ActiveRegistry.listDepth[16]++;
	                        for(int k = 0; k < offsetSlots.size; k++)
	                        {
	                            if(offsetSlots.items[k]  == -1)
	                                continue;
	                            int target = LevelData.tempP = offsetSlots.items[k];
	                            Randomizer.getY( registry, LevelData.currentId);
	                            // The below case pairs advance with 0 and offset 2880; the above
	                            // case reverses them, advance with 2880 and offset 0.
	                            EventScheduler.applyTimeOffset( target, 2880L);
	                        }
	
	                        if(--ActiveRegistry.listDepth[16] < 0)
	                            ActiveRegistry.listDepth[16] = 0;
	                        // Detach happens after both list 16 passes, which still read the
	                        // reserve values keyed by this id.
	                        EventScheduler.detachRowPieces( LevelData.currentId);
	                        Renderer.detach( registry, LevelData.currentId);
	                        // Only when reserveA for this id equals 2880: list 15 ids get 2880 in
	                        // bufferTwentyTwo and every id in lists 38 and 39 is detached.
	                        if(((Integer) LevelData.reserveA.get(LevelData.currentId)).intValue() == 2880)
	                        {
	                            IntList resetSlots = ActiveRegistry.lists[15];
	                            ActiveRegistry.listDepth[15]++;
	                            for(int k = 0; k < resetSlots.size; k++)
	                            {
	                                if(resetSlots.items[k]  == -1)
	                                    continue;
	                                LevelData.bufferTwentyTwo.put( LevelData.tempP = resetSlots.items[k], new Integer(2880));
	                            }
	
	                            if(--ActiveRegistry.listDepth[15] < 0)
	                                ActiveRegistry.listDepth[15] = 0;
	                            IntList firstUpdates = ActiveRegistry.lists[38];
	                            ActiveRegistry.listDepth[38]++;
	                            for(int k = 0; k < firstUpdates.size; k++)
	                            {
	                                if(firstUpdates.items[k]  == -1)
	                                    continue;
	                                LevelData.tempP = firstUpdates.items[k];
	                                Renderer.detach( registry, LevelData.tempP);
	                            }
	
	                            if(--ActiveRegistry.listDepth[38] < 0)
	                                ActiveRegistry.listDepth[38] = 0;
	                            IntList secondUpdates = ActiveRegistry.lists[39];
	                            ActiveRegistry.listDepth[39]++;
	                            for(int k = 0; k < secondUpdates.size; k++)
	                            {
	                                if(secondUpdates.items[k]  == -1)
	                                    continue;
	                                LevelData.tempP = secondUpdates.items[k];
	                                Renderer.detach( registry, LevelData.tempP);
	                            }
	                            if(--ActiveRegistry.listDepth[39] < 0)
	                                ActiveRegistry.listDepth[39] = 0;
	                        }
	                        LevelData.currentId = LevelData.sharedRecord.items[i];
	                    }
	                    if((raised & flagBit8) != 0)
	                    {
	                        IntList slots = ActiveRegistry.lists[16];
	                        ActiveRegistry.listDepth[16]++;
	                        for(int k = 0; k < slots.size; k++)
	                        {
	                            if(slots.items[k]  == -1)
	                                continue;
	                            EventScheduler.advance( LevelData.tempP = slots.items[k], 2880L, ((Integer) LevelData.reserveB.get(LevelData.currentId)).intValue(), ((Integer) LevelData.reserveD.get(LevelData.currentId)).intValue(), ((Integer) LevelData.reserveE.get(LevelData.currentId)).intValue());
	                        }
	
	                        if(--ActiveRegistry.listDepth[16] < 0)
	                            ActiveRegistry.listDepth[16] = 0;
	                        IntList offsetSlots = ActiveRegistry.lists[16];
	                        ActiveRegistry.listDepth[16]++;
	                        for(int k = 0; k < offsetSlots.size; k++)
	                        {
	                            if(offsetSlots.items[k]  == -1)
	                                continue;
	                            int target = LevelData.tempP = offsetSlots.items[k];
	                            Randomizer.getY( registry, LevelData.currentId);
	                            EventScheduler.applyTimeOffset( target, 0L);
	                        }
	
	                        if(--ActiveRegistry.listDepth[16] < 0)
	                            ActiveRegistry.listDepth[16] = 0;
	                        EventScheduler.detachRowPieces( LevelData.currentId);
	                        Renderer.detach( registry, LevelData.currentId);
	                        LevelData.currentId = LevelData.sharedRecord.items[i];
	                    }
	                }
	            }
	        }
	        
	        // List 93: a newly wholly-below or wholly-above id has its Y shifted by a fixed
	        // 2851200, down for below and up for above.
	        LevelData.sharedRecord = ActiveRegistry.lists[93];
	        if(LevelData.sharedRecord.size != 0)
	        {
	            for(int i = 0; i < LevelData.sharedRecord.size; i++)
	            {
	                if(LevelData.sharedRecord.items[i] == -1)
	                    continue;
	                LevelData.currentId = LevelData.sharedRecord.items[i];
	                if(registry.getBundle(LevelData.currentId) != null)
	                {
	                    int raised = 0;
	                    String groups = "";
	                    try
	                    {
	                        raised = computeFlags(LevelData.currentId, false);
	                    }
	                    catch(Exception e)
	                    {
	                        for(int g = 0; g < registry.getBundle(LevelData.currentId).spriteIds.length; g++)
	                            groups = groups + ", " + registry.getBundle(LevelData.currentId).spriteIds[g];

	                        throw new RuntimeException("Position issue - " + LevelData.currentId + " groups - " + groups);
	                    }
	                    if((raised & flagBit11) != 0)
	                    {
	                        Renderer.setY( LevelData.currentBundle = registry.getBundle(LevelData.currentId), Randomizer.getY( registry, LevelData.currentId) - 2851200);
	                        LevelData.currentId = LevelData.sharedRecord.items[i];
	                    }
	                    if((raised & flagBit8) != 0)
	                    {
	                        Renderer.setY( LevelData.currentBundle = registry.getBundle(LevelData.currentId), Randomizer.getY( registry, LevelData.currentId) + 2851200);
	                        LevelData.currentId = LevelData.sharedRecord.items[i];
	                    }
	                }
	            }
	        }

	        // Runs after all three lists so ids computed more than once this tick share one
	        // result; copying makes this tick's masks the next tick's baseline.
	        IntKeyEnumeration keys = cache.keys();
	        while(keys.hasMoreElements())
	        {
	            int key = keys.nextKey();
	            previousFlags.put(key, cache.get(key));
	        }
	        // Clearing forces fresh computation next tick.
	        cache.clear();
    
        }

    public final void reset()
    {
        // Drops every baseline, so each id's first computation afterwards raises all its current
        // edges unless it is marked dirty and flushed.
        previousFlags = new IntMap();
        cache = new IntMap();
        dirtyIds = new IntMap();
    }

    public final void clearFlag(int id)
    {
        // Without a baseline, the next non-flush computation for the id treats all current edges
        // as newly raised.
        previousFlags.remove(id);
    }

    /**
     * Computes every marked id with flushing true, so an id with no stored flags gets a baseline and
     * raises nothing, then unmarks them all.
     */
    public final void flushDirty()
    {
        IntKeyEnumeration keys = dirtyIds.keys();
        // Results land in the static cache and reach previousFlags only at the next onTick end;
        // during that tick computeFlags returns them from the cache.
        for(; keys.hasMoreElements(); computeFlags(keys.nextKey(), true));
        dirtyIds.clear();
    }
}
