/*
 * Routes the view's pointer events to one TouchTracker per slot and drains them once a tick, so
 * touch handling runs in frame order on the loop thread. Each slot is its own lock: onPointer,
 * onTick and reset all take it, so events from the view thread never interleave with that slot's
 * update. The cursor actor is the shared hit box the slots test units against, and isCovered lets
 * a slot see what the others hold.
 */
package app.schedule;

import app.data.Actor;
import app.data.Bundle;
import app.data.Numbers;
import app.data.TickListener;

import android.graphics.Bitmap;

import platforms.Android.Sprite;

/**
 * The touch input of the running game. It keeps one TouchTracker per pointer slot, hands each
 * the pointer events of its slot as they come from the view, and runs their updates once a tick,
 * so that presses, moves and releases act on the game in step with the frames.
 *
 * <p>Slot 0 is the first finger: only its tracker fires the touch actions (TouchTracker passes
 * its slot as the level, and every effect needs level 0). A second finger is tracked without
 * firing, but it still takes units through state bit 0x8, and isCovered keeps two slots from
 * taking the same unit.
 */
public final class Tracker
    implements TickListener
{
    /** Pointer states, as TouchTracker queues them. */
    public static final int PRESS = 1;
    public static final int MOVE = 2;
    public static final int RELEASE = 4;

    /** Pointers beyond the slots are ignored. */
    private static final int SLOT_COUNT = 2;

    /**
     * What a touch does to a unit, by the unit's own type (its codes[0]) less 6; types outside
     * the table do nothing. The low 16 bits are the states the unit answers: 0x1 an action on
     * press, 0x8 taking the unit on press (it then gets 0x8 on moves and 0x10 on release), 0x4 an
     * action on release. The high 16 bits choose the test for each of those states: set, the
     * cursor's picture must meet the unit's; clear, the cursor box need only touch its box.
     *
     * <p>The types with a press action in TouchTracker.applyAction answer 0x1 with the box test:
     * 6 and 7 (promotions), 0xc and 0xd (the switches of list 0xd), 0x21 and 0x22 (drag blocks)
     * and 0x39 (the switches of list 0x39).
     */
    public static int[] touchMasks = new int[] {
        0x1, 0x1, 0, 0, 0, 0, 0x1, 0x1, 0, 0,                  // types 0x06 to 0x0f
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0,                          // 0x10 to 0x19
        0, 0, 0, 0, 0, 0, 0, 0x1, 0x1, 0,                      // 0x1a to 0x23
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0,                          // 0x24 to 0x2d
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0,                          // 0x2e to 0x37
        0, 0x1                                                 // 0x38 and 0x39
    };

    /** Holds the most recently constructed instance. */
    private static Tracker instance;

    /** The registry whose units the trackers scan. */
    public final ActiveRegistry registry;

    /** The running screen; while a menu covers the play, the trackers hold their input. */
    public final GameScreen screen;

    /**
     * The touched area, moved by TouchTracker to the touch point less halfWidth and halfHeight
     * before each picture test. It has a picture, an opaque box of its size, since that test
     * compares the pictures.
     */
    public final Actor cursor;

    /**
     * Half the touched area, in fixed point (2880 to a play-area unit): a touch reaches 10 units
     * around its point on each side.
     */
    public final int halfWidth = 10 * 2880;
    /**
     * Both halves are 28800: doubled, the cursor box is 57600 fixed-point units, 20 play-area
     * units on a side.
     */
    public final int halfHeight = 10 * 2880;

    /** One tracker per pointer; the index is the pointer's slot. */
    public final TouchTracker[] slots;

    public Tracker(GameScreen screen, ActiveRegistry registry)
    {
        this.screen = screen;
        this.registry = registry;

        // makeCursorView sets up the view of this actor in place, so the actor must exist first.
        cursor = new Actor();
        makeCursorView();

        slots = new TouchTracker[SLOT_COUNT];
        // Each TouchTracker is given its index, the same number onPointer uses to pick its slot.
        for (int i = 0; i < slots.length; i++)
            slots[i] = new TouchTracker(this, i);

        // Set last, so getInstance returns a tracker whose slots and cursor are built; a later
        // construction replaces it.
        instance = this;
    }

    public static Tracker getInstance()
    {
        return instance;
    }

    /**
     * Drops every queued point, pending unit and press in progress, as a scene is loaded. The
     * cursor's picture is made again at the screen's current scale.
     */
    public final void reset()
    {
        for (int i = 0; i < slots.length; i++) {
            // Locked per slot because onPointer may be filling the same slot from the view thread.
            synchronized (slots[i]) {
                slots[i].reset();
            }
        }
        // The cursor's fixed-point size never changes; only the pixel picture is replaced.
        makeCursorView();
    }

    /**
     * A unit is covered while the tracker of some slot holds it: TouchTracker records the held
     * unit's stamp in pendingStamp and sets it back to -1 once the unit's release action fired.
     * The asking tracker's own record is -1 at a press, or belongs to a unit that is done.
     */
    public final boolean isCovered(Bundle unit)
    {
        for (int i = 0; i < slots.length; i++) {
            // Compares stamps, not unit identity, and checks every slot, the asking one included.
            if (slots[i].pendingStamp == unit.stamp)
                return true;
        }
        return false;
    }

    /**
     * The view's touch entry: pointer is the pointer's slot (0 for the first finger), state
     * PRESS, MOVE or RELEASE, and x and y the point in screen pixels. Events of pointers beyond
     * the slots are dropped. It may be called from another thread than the game loop's.
     */
    public final void onPointer(int pointer, int state, int x, int y)
    {
        // Pointer 2 and above, or a negative index, are dropped here before any lock is taken.
        if (pointer < 0 || pointer >= slots.length)
            return;
        TouchTracker slot = slots[pointer];
        synchronized (slot) {
            // The lock keeps this call from running during the same slot's update in onTick.
            slot.onTouch(x, y, state);
        }
    }

    /** Turns the points queued since the last tick into the touch actions, slot by slot. */
    @Override
    public final void onTick(long elapsed)
    {
        for (int i = 0; i < slots.length; i++) {
            TouchTracker slot = slots[i];
            // Each slot is locked only for its own update, so the view thread can queue on the
            // other slot meanwhile.
            synchronized (slot) {
                slot.update(elapsed);
            }
        }
    }

    private void makeCursorView()
    {
        // Math.max keeps each side at least 1 pixel, since Bitmap.createBitmap throws for a zero
        // size; a scale that rounds 57600 down to 0 still gets a 1-pixel cursor.
        int width = Math.max(1, Numbers.scaleX(halfWidth * 2, true));
        int height = Math.max(1, Numbers.scaleY(halfHeight * 2, true));
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Fills every pixel opaque black, so the whole box counts as picture in the picture test.
        picture.eraseColor(0xff000000);

        // The actor gets the fixed-point size, 57600 by 57600, while its picture has the pixel
        // size.
        cursor.setupWithView(new Sprite(picture), halfWidth * 2, halfHeight * 2, null, false);
    }
}
