/*
 * Queues raw touch input in a five-slot ring and, on each update call, takes at most one queued
 * point, turns it into clamped cursor and scene coordinates, and picks a press, move or release
 * kind. For that kind, scanUnits hit-tests the units in host.registry from the end of the vector
 * backwards and hands hits to applyAction. dispatchEvents then walks the id lists in
 * ActiveRegistry for switch, popup, scene and drag handling. A unit hit on press can be kept as
 * the pending unit, which gets action 0x8 on moves and 0x10 on release while its stamp still
 * matches. onTouch, pollPoint and reset are synchronized on the tracker, and update reaches the
 * queue through pollPoint. The shared statics LevelData.currentId, tempP and touchedBundle are
 * overwritten throughout, so handlers read the id being processed from them.
 */
package app.schedule;

import app.data.LevelData;
import app.data.Actor;
import app.data.Bundle;
import app.data.IntList;
import app.data.ItemList;
import app.data.Numbers;
import app.data.Randomizer;
import app.data.Renderer;

import java.util.Vector;

/**
 * Turns raw touch events into queued points, then once per update into press, move and release
 * handling for the units in host.registry and the lists in ActiveRegistry. Every effect in applyAction and
 * dispatchEvents requires levelCode 2880, which only level 0 gives, so other levels track points
 * without firing them.
 */
final class TouchTracker {

    /**
     * Stamp of the pending unit, recorded by setPendingUnit; set to -1 once its release action has
     * fired.
     */
    int pendingStamp;


    /**
     * Set once in the constructor; applyAction and dispatchEvents turn it into levelCode as (level
     * + 1) * 2880.
     */
    private final int level;

    /**
     * Last polled point after Numbers.scaleX/scaleY, clamped to 0..2304000 and 0..1382400. It
     * keeps its value while no new point arrives, and it feeds the box test and the savedPos
     * comparison.
     */
    private int posX, posY;

    /**
     * posX/posY plus ActiveRegistry.originX/originY, recomputed every update even with no new point, so a
     * change of origin alone moves it.
     */
    private int targetX, targetY;


    /**
     * True from the update that handled a press until the next release. It stops a press state
     * seen again from firing another press, and it gates the move and release kinds.
     */
    private boolean active;

    /**
     * Set while the host screen's overlay is showing; onTouch drops all input while it is set. It
     * is cleared only on an update with no overlay and an empty queue.
     */
    private boolean suspended;


    /**
     * Supplies the unit registry, the cursor sprite and its half sizes, the slots array and the
     * screen whose overlay pauses tracking.
     */
    private Tracker host;

    /**
     * Unit whose 0x8 press test hit. Moves re-apply action 0x8 to it and release sends it 0x10.
     */
    private Bundle pendingUnit;

    /**
     * Actor of the unit under test; checkHit reads it, so setRegion must run before any checkHit
     * call.
     */
    private Actor activeRegion;

    /**
     * Cache of which tests already ran for activeRegion: bit 0x1 is set after the box test, and
     * checkHit also reads bit 0x4. setRegion clears it.
     */
    private int checkFlags = 0;

    /**
     * Bits of the tests that hit for activeRegion, read back by checkHit when the matching bit of
     * checkFlags is set.
     */
    private int checkResults = 0;


    // Ring buffer of queued touch points
    private int writeIndex = -1;

    /**
     * writeIndex and readIndex both start at -1 and are advanced before use, so the first push and
     * the first poll both use slot 0.
     */
    private int readIndex = -1;

    /**
     * Points pushed but not yet polled. A value above zero means newest is still unread, so
     * updateNewest may change it in place.
     */
    private int queueCount = 0;


    /**
     * Raised for each pushed press and lowered for each polled release. onTouch drops every event
     * while it is above 1 and the newest point is a release.
     */
    private int pressCount = 0;

    /**
     * Five TouchPoint objects reused in turn, indexed modulo the array length. Points are changed
     * in place rather than allocated per event.
     */
    private TouchPoint[] buffer;

    /**
     * Slot most recently written by push; onTouch reads its state to decide how to queue the next
     * event.
     */
    private TouchPoint newest;

    /**
     * Last point returned by pollPoint, held as a reference to a buffer slot rather than a copy.
     * update re-reads its state on every call, even when no new point was polled.
     */
    private TouchPoint current;

    /**
     * Coordinates of the latest press, written by push and by updateNewest whenever the newest
     * point is a press.
     */
    private TouchPoint lastPoint;

    /**
     * Elapsed time summed by advanceTimers on move updates. update compares slot 0 with 20 to
     * decide when to sample savedPos.
     */
    private long[] accumulated;

    /**
     * Cursor position sampled during moves. The 0x2 branch of dispatchEvents runs only when
     * posX/posY differ from this sample.
     */
    private int[] savedPos;


    /**
     * The host must be non-null, because update and the hit tests dereference it without checks.
     */
    public TouchTracker(Tracker host, int level) {
        this.host = host;

        // Each slot is allocated once below, so the queue never allocates per touch event.
        buffer = new TouchPoint[5];
        lastPoint = new TouchPoint();

        accumulated = new long[1];
        savedPos = new int[2];

        this.level = level;

        for (int i = 0; i < buffer.length; i++)
            buffer[i] = new TouchPoint();
    }

    /**
     * Empties the queue and forgets the current point and the active press. It goes through
     * setPendingUnit and setRegion so the hit caches are cleared too. suspended, the timers and
     * savedPos keep their values.
     */
    public final synchronized void reset() {
        active = false;
        current = null;
        newest = null;
        readIndex = -1;
        writeIndex = -1;
        pressCount = 0;
        queueCount = 0;
        newest = null;

        setPendingUnit(null);
        setRegion(null);
    }


    /**
     * Each absolute axis difference goes through Numbers.scale before it is squared. onTouch
     * compares the sum with 57600 to spot a jump between consecutive move points.
     */
    private static int distanceSquared(int x, int y, TouchPoint point) {
        int dx = Numbers.scale(Math.abs((point.x - x)));
        int dy = Numbers.scale(Math.abs((point.y - y)));

        return dx * dx + dy * dy;
    }


    /**
     * Returns the packed mask that scanUnits splits into test bits (high 16) and state bits (low
     * 16).
     */
    private static int touchMaskFor(Bundle unit) {
        // codes[0] minus 6 indexes Tracker.touchMasks, so codes[0] == 6 reads entry 0. A code
        // outside the table yields 0, whose empty state mask makes scanUnits skip the unit.
        int idx = unit.spriteIds[0] - 0x6;

        // Both bounds are checked before indexing, so codes below 6 give a negative idx and return
        // 0 instead of throwing.
        return (idx < Tracker.touchMasks.length && idx >= 0) ? Tracker.touchMasks[idx] : 0;
    }


    // Updates the newest queued point, or queues a new one when the queue is empty.
    private void updateNewest(int x, int y, int state, boolean overridePhase) {
        // A queued, unread newest point can absorb the new position. Once it has been polled,
        // changing it would have no effect, so a new point is pushed instead.
        if (queueCount > 0) {
            newest.x = x;
            newest.y = y;

            // With overridePhase false the queued state is kept. This is how onTouch folds a
            // second press into a queued press as a plain position update.
            if (overridePhase)
                newest.state = state;

            if (newest.state == Tracker.PRESS) {
                lastPoint.x = newest.x;
                lastPoint.y = newest.y;
            }

        } else {
            push(x, y, state);
        }
    }

    /**
     * Clearing both caches here keeps results for one actor from being reused for the next.
     */
    private void setRegion(Actor region) {
        activeRegion = region;

        checkFlags = 0;
        checkResults = 0;
    }


    /**
     * Runs one effect per action code in spriteIds, walking from the last code to the first. Every
     * case tests action == 0x1, so actions 0x4, 0x8 and 0x10 leave nothing changed except
     * LevelData.currentId.
     */
    private void applyAction(Bundle unit, int action) {
        int actionCode;
        int levelCode = (level + 1) * 2880;

        // currentId is set before the loop because the handlers and map lookups below key on it.
        LevelData.currentId = host.registry.indexOf(unit);

        for (int j = unit.spriteIds.length - 1; j >= 0; j--) {
            actionCode = unit.spriteIds[j];

            switch (actionCode) {

                case 6:
                    if (action == 0x1 && levelCode == 2880) {
                        Randomizer.getX(host.registry, LevelData.currentId);
                        Randomizer.getY(host.registry, LevelData.currentId);

                        Renderer.showMessage(platforms.core.Strings.messages[0xf6]);
                        Renderer.showPromotion("/custom/SplashScreenPromotion/Selected/Bubble_Monkey_Valentines");
                    }
                    break;
                case 7:
                    if (action == 0x1 && levelCode == 2880) {
                        Randomizer.getX(host.registry, LevelData.currentId);
                        Randomizer.getY(host.registry, LevelData.currentId);

                        Renderer.showMessage(platforms.core.Strings.messages[0xf5]);
                        Renderer.showPromotion("/custom/SplashScreenPromotion/Selected/Ninja_Chicken");
                    }
                    break;


                case 0xc:
                    if (action == 0x1 && levelCode == 2880) {
                        Randomizer.getX(host.registry, LevelData.currentId);
                        Randomizer.getY(host.registry, LevelData.currentId);

                        int id = LevelData.currentId;
                        // The current unit goes to 2880 and every id in list 0xd goes to 0.
                        // runEvent fires only for entries whose value actually changed.
                        int oldValue = (Integer) LevelData.switchState.get(LevelData.currentId);
                        LevelData.switchState.put(LevelData.currentId, new Integer(2880));
                        if (oldValue != 2880)
                            GameScreen.instance.runEvent(0x3, id);

                        // listDepth for a list is raised for the length of the walk, then lowered
                        // and floored at zero. The same bracket surrounds every list walk in this
                        // class, and entries equal to -1 are skipped.
                        IntList list = ActiveRegistry.lists[0xd];
                        ActiveRegistry.listDepth[0xd]++;
                        for (int k = 0; k < list.size; k++) {
                            if (list.items[k] != -0x1) {
                                // The id is kept both in the local variable and in the shared
                                // LevelData.tempP, and runEvent is handed the local copy.
                                int other = LevelData.tempP = list.items[k];
                                int otherOld = (Integer) LevelData.switchState.get(LevelData.tempP);
                                LevelData.switchState.put(LevelData.tempP, new Integer(0));
                                if (otherOld != 0)
                                    GameScreen.instance.runEvent(0x2, other);
                            }
                        }
                        ActiveRegistry.listDepth[0xd]--;
                        if (ActiveRegistry.listDepth[0xd] < 0)
                            ActiveRegistry.listDepth[0xd] = 0;
                    }
                    break;
                // Mirror of case 0xc: this unit goes to 0 and every id in list 0xd goes to 2880.
                // Both the unit's and the other ids' changes fire event 0x2.
                case 0xd:
                    if (action == 0x1 && levelCode == 2880) {
                        Randomizer.getX(host.registry, LevelData.currentId);
                        Randomizer.getY(host.registry, LevelData.currentId);

                        int id = LevelData.currentId;
                        int oldValue = (Integer) LevelData.switchState.get(LevelData.currentId);
                        LevelData.switchState.put(LevelData.currentId, new Integer(0));
                        if (oldValue != 0)
                            GameScreen.instance.runEvent(0x2, id);

                        IntList list = ActiveRegistry.lists[0xd];
                        ActiveRegistry.listDepth[0xd]++;
                        for (int k = 0; k < list.size; k++) {
                            if (list.items[k] != -0x1) {
                                int other = LevelData.tempP = list.items[k];
                                int otherOld = (Integer) LevelData.switchState.get(LevelData.tempP);
                                LevelData.switchState.put(LevelData.tempP, new Integer(2880));
                                if (otherOld != 2880)
                                    GameScreen.instance.runEvent(0x2, other);
                            }
                        }
                        ActiveRegistry.listDepth[0xd]--;
                        if (ActiveRegistry.listDepth[0xd] < 0)
                            ActiveRegistry.listDepth[0xd] = 0;
                    }
                    break;
                // Marks each id in list 0x25 as drag-blocked. The press and move drag branches of
                // dispatchEvents need dragBlocked 0, and its final release branch puts it back to
                // 0.
                case 0x21:
                case 0x22:
                    if (action == 0x1 && levelCode == 2880) {
                        Randomizer.getX(host.registry, LevelData.currentId);
                        Randomizer.getY(host.registry, LevelData.currentId);

                        IntList list = ActiveRegistry.lists[0x25];
                        ActiveRegistry.listDepth[0x25]++;
                        for (int k = 0; k < list.size; k++) {
                            if (list.items[k] != -0x1) {
                                LevelData.tempP = list.items[k];
                                LevelData.dragBlocked.put(LevelData.tempP, new Integer(2880));
                            }
                        }
                        ActiveRegistry.listDepth[0x25]--;
                        if (ActiveRegistry.listDepth[0x25] < 0)
                            ActiveRegistry.listDepth[0x25] = 0;
                    }
                    break;
                case 0x39:
                    if (action == 0x1 && levelCode == 2880) {
                        Randomizer.getX(host.registry, LevelData.currentId);
                        Randomizer.getY(host.registry, LevelData.currentId);

                        // For ids reaching this case, links must hold an Integer; the drag
                        // branches of dispatchEvents cast links values to ItemList instead.
                        if (((Integer) LevelData.links.get(LevelData.currentId)).intValue() == 0) {
                            int id = LevelData.currentId;
                            int oldValue = (Integer) LevelData.switchState.get(LevelData.currentId);
                            LevelData.switchState.put(LevelData.currentId, new Integer(2880));
                            if (oldValue != 2880)
                                GameScreen.instance.runEvent(0x1, id);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Runs independent blocks in a fixed order, each gated on the action: four 0x4 blocks, one
     * 0x1, one 0x2 and a final 0x4 block. Each block walks an ActiveRegistry list, skips -1
     * entries and ids in ActiveRegistry.excluded, and sets LevelData.currentId to each id it
     * handles.
     */
    private void dispatchEvents(int action) {
        // startX/startY are screen coordinates for the savedPos comparison. sceneX/sceneY are
        // scene coordinates handed to the handlers.
        int startX = posX;
        int startY = posY;
        int sceneX = targetX;
        int sceneY = targetY;

        int levelCode = (level + 1) * 2880;

        // For each id in list 0xb: zero the switch states of lists 0xc and 0xd, then either run
        // the region handlers at the scene point or add 2880 to the id's links value.
        if (action == 0x4) {

            IntList list = ActiveRegistry.lists[0xb];
            ActiveRegistry.listDepth[0xb]++;
            for (int i = 0; i < list.size; i++) {
                if (list.items[i] != -0x1 && !ActiveRegistry.excluded.contains(list.items[i])) {
                    LevelData.currentId = list.items[i];

                    if (levelCode == 2880) {
                        // This runs once per id in list 0xb. With two ids there, the second pass
                        // finds every entry already 0, so runEvent fires only on the first pass.
                        IntList listC = ActiveRegistry.lists[0xc];
                        ActiveRegistry.listDepth[0xc]++;
                        for (int j = 0; j < listC.size; j++) {
                            if (listC.items[j] != -0x1) {
                                int other = LevelData.tempP = listC.items[j];
                                int oldValue = (Integer) LevelData.switchState.get(LevelData.tempP);
                                LevelData.switchState.put(LevelData.tempP, new Integer(0));
                                if (oldValue != 0)
                                    GameScreen.instance.runEvent(0x3, other);
                            }
                        }
                        ActiveRegistry.listDepth[0xc]--;
                        if (ActiveRegistry.listDepth[0xc] < 0)
                            ActiveRegistry.listDepth[0xc] = 0;

                        IntList listD = ActiveRegistry.lists[0xd];
                        ActiveRegistry.listDepth[0xd]++;
                        for (int j = 0; j < listD.size; j++) {
                            if (listD.items[j] != -0x1) {
                                int other = LevelData.tempP = listD.items[j];
                                int oldValue = (Integer) LevelData.switchState.get(LevelData.tempP);
                                LevelData.switchState.put(LevelData.tempP, new Integer(0));
                                if (oldValue != 0)
                                    GameScreen.instance.runEvent(0x2, other);
                            }
                        }
                        ActiveRegistry.listDepth[0xd]--;
                        if (ActiveRegistry.listDepth[0xd] < 0)
                            ActiveRegistry.listDepth[0xd] = 0;

                        // The zeroing above comes first, so notifyIfInBounds and handleRegionEntry
                        // see the reset switch states.
                        if (((Integer) LevelData.links.get(LevelData.currentId)).intValue() == 0) {
                            IntList firstList = ActiveRegistry.lists[0xc];
                            ActiveRegistry.listDepth[0xc]++;
                            for (int j = 0; j < firstList.size; j++) {
                                if (firstList.items[j] != -0x1)
                                    EventScheduler.notifyIfInBounds(LevelData.tempP = firstList.items[j], sceneX, sceneY);
                            }
                            ActiveRegistry.listDepth[0xc]--;
                            if (ActiveRegistry.listDepth[0xc] < 0)
                                ActiveRegistry.listDepth[0xc] = 0;

                            IntList secondList = ActiveRegistry.lists[0xd];
                            ActiveRegistry.listDepth[0xd]++;
                            for (int j = 0; j < secondList.size; j++) {
                                if (secondList.items[j] != -0x1)
                                    EventScheduler.handleRegionEntry(LevelData.tempP = secondList.items[j], sceneX, sceneY);
                            }
                            ActiveRegistry.listDepth[0xd]--;
                            if (ActiveRegistry.listDepth[0xd] < 0)
                                ActiveRegistry.listDepth[0xd] = 0;
                        } else {
                            int id = LevelData.currentId;
                            int oldValue = (Integer) LevelData.links.get(LevelData.currentId);
                            // Example: a links value of 2880 becomes 5760, and runEvent(0x7)
                            // fires because the value changed.
                            int newValue = ((Integer) LevelData.links.get(LevelData.currentId)).intValue() + 2880;
                            LevelData.links.put(LevelData.currentId, new Integer(newValue));

                            if (oldValue != newValue)
                                GameScreen.instance.runEvent(0x7, id);
                        }
                    }
                }
            }
            ActiveRegistry.listDepth[0xb]--;
            if (ActiveRegistry.listDepth[0xb] < 0)
                ActiveRegistry.listDepth[0xb] = 0;
        }
        // Only ids in list 0x11 whose own switch state is 2880 pass their touch to the handlers of
        // lists 0x21 and 0x22, in that order.
        if (action == 0x4) {

            IntList list = ActiveRegistry.lists[0x11];
            ActiveRegistry.listDepth[0x11]++;
            for (int i = 0; i < list.size; i++) {
                if (list.items[i] != -0x1 && !ActiveRegistry.excluded.contains(list.items[i])) {
                    LevelData.currentId = list.items[i];

                    if (levelCode == 2880 && ((Integer) LevelData.switchState.get(LevelData.currentId)).intValue() == 2880) {

                        IntList inside = ActiveRegistry.lists[0x21];
                        ActiveRegistry.listDepth[0x21]++;
                        for (int j = 0; j < inside.size; j++) {
                            if (inside.items[j] != -0x1)
                                EventScheduler.handleButton33Touch(LevelData.tempP = inside.items[j], sceneX, sceneY);
                        }
                        ActiveRegistry.listDepth[0x21]--;
                        if (ActiveRegistry.listDepth[0x21] < 0)
                            ActiveRegistry.listDepth[0x21] = 0;

                        IntList outside = ActiveRegistry.lists[0x22];
                        ActiveRegistry.listDepth[0x22]++;
                        for (int j = 0; j < outside.size; j++) {
                            if (outside.items[j] != -0x1)
                                EventScheduler.handleButton34Touch(LevelData.tempP = outside.items[j], sceneX, sceneY);
                        }
                        ActiveRegistry.listDepth[0x22]--;
                        if (ActiveRegistry.listDepth[0x22] < 0)
                            ActiveRegistry.listDepth[0x22] = 0;
                    }
                }
            }
            ActiveRegistry.listDepth[0x11]--;
            if (ActiveRegistry.listDepth[0x11] < 0)
                ActiveRegistry.listDepth[0x11] = 0;
        }
        // For each id in list 0x14, every id in list 0x56 is detached from the renderer before the
        // tutorial popup for the current id is shown.
        if (action == 0x4) {

            IntList list = ActiveRegistry.lists[0x14];
            ActiveRegistry.listDepth[0x14]++;
            for (int i = 0; i < list.size; i++) {
                if (list.items[i] != -0x1 && !ActiveRegistry.excluded.contains(list.items[i])) {
                    LevelData.currentId = list.items[i];

                    if (levelCode == 2880) {
                        IntList refreshed = ActiveRegistry.lists[0x56];
                        ActiveRegistry.listDepth[0x56]++;
                        for (int idx = 0; idx < refreshed.size; idx++) {
                            if (refreshed.items[idx] != -0x1) {
                                LevelData.tempP = refreshed.items[idx];
                                Renderer.detach(host.registry, LevelData.tempP);
                            }
                        }
                        ActiveRegistry.listDepth[0x56]--;
                        if (ActiveRegistry.listDepth[0x56] < 0)
                            ActiveRegistry.listDepth[0x56] = 0;

                        EventScheduler.showTutorialPopup(LevelData.currentId);
                    }
                }
            }
            ActiveRegistry.listDepth[0x14]--;
            if (ActiveRegistry.listDepth[0x14] < 0)
                ActiveRegistry.listDepth[0x14] = 0;
        }
        if (action == 0x4) {

            IntList list = ActiveRegistry.lists[0x38];
            ActiveRegistry.listDepth[0x38]++;
            for (int i = 0; i < list.size; i++) {
                if (list.items[i] != -0x1 && !ActiveRegistry.excluded.contains(list.items[i])) {
                    LevelData.currentId = list.items[i];

                    if (levelCode == 2880) {
                        // Every id in list 0x39 is reset to 0, and event 0x1 fires for each one
                        // that changed.
                        IntList switches = ActiveRegistry.lists[0x39];
                        ActiveRegistry.listDepth[0x39]++;
                        for (int j = 0; j < switches.size; j++) {
                            if (switches.items[j] != -0x1) {
                                int other = LevelData.tempP = switches.items[j];
                                int oldValue = (Integer) LevelData.switchState.get(LevelData.tempP);
                                LevelData.switchState.put(LevelData.tempP, new Integer(0));
                                if (oldValue != 0)
                                    GameScreen.instance.runEvent(0x1, other);
                            }
                        }
                        ActiveRegistry.listDepth[0x39]--;
                        if (ActiveRegistry.listDepth[0x39] < 0)
                            ActiveRegistry.listDepth[0x39] = 0;

                        // An anchorY of 0 selects the activate handlers and any other value the
                        // deactivate ones. List 0x39 was just zeroed, so triggerEvent sees the
                        // reset states.
                        if (((Integer) LevelData.anchorY.get(LevelData.currentId)).intValue() == 0) {
                            IntList triggers = ActiveRegistry.lists[0x39];
                            ActiveRegistry.listDepth[0x39]++;
                            for (int j = 0; j < triggers.size; j++) {
                                if (triggers.items[j] != -0x1)
                                    EventScheduler.triggerEvent(LevelData.tempP = triggers.items[j], sceneX, sceneY);
                            }
                            ActiveRegistry.listDepth[0x39]--;
                            if (ActiveRegistry.listDepth[0x39] < 0)
                                ActiveRegistry.listDepth[0x39] = 0;

                            // Runs after triggerEvent, so the in-bounds updates see any state the
                            // triggers set.
                            IntList inControl = ActiveRegistry.lists[0x54];
                            ActiveRegistry.listDepth[0x54]++;
                            for (int j = 0; j < inControl.size; j++) {
                                if (inControl.items[j] != -0x1)
                                    EventScheduler.updateIfInBounds(LevelData.tempP = inControl.items[j], sceneX, sceneY);
                            }
                            ActiveRegistry.listDepth[0x54]--;
                            if (ActiveRegistry.listDepth[0x54] < 0)
                                ActiveRegistry.listDepth[0x54] = 0;
                        } else {
                            // Reached only when anchorY is nonzero; the yes and no panel handlers
                            // run in that order at the scene point.
                            IntList edges = ActiveRegistry.lists[0x73];
                            ActiveRegistry.listDepth[0x73]++;
                            for (int j = 0; j < edges.size; j++) {
                                if (edges.items[j] != -0x1)
                                    EventScheduler.buyIfYesPressed(LevelData.tempP = edges.items[j], sceneX, sceneY);
                            }
                            ActiveRegistry.listDepth[0x73]--;
                            if (ActiveRegistry.listDepth[0x73] < 0)
                                ActiveRegistry.listDepth[0x73] = 0;

                            IntList resets = ActiveRegistry.lists[0x74];
                            ActiveRegistry.listDepth[0x74]++;
                            for (int j = 0; j < resets.size; j++) {
                                if (resets.items[j] != -0x1)
                                    EventScheduler.closePanelIfNoPressed(LevelData.tempP = resets.items[j], sceneX, sceneY);
                            }
                            ActiveRegistry.listDepth[0x74]--;
                            if (ActiveRegistry.listDepth[0x74] < 0)
                                ActiveRegistry.listDepth[0x74] = 0;
                        }
                    }
                }
            }
            ActiveRegistry.listDepth[0x38]--;
            if (ActiveRegistry.listDepth[0x38] < 0)
                ActiveRegistry.listDepth[0x38] = 0;
        }
        if (action == 0x4) {

            IntList list = ActiveRegistry.lists[0x29];
            ActiveRegistry.listDepth[0x29]++;
            for (int i = 0; i < list.size; i++) {
                if (list.items[i] != -0x1 && !ActiveRegistry.excluded.contains(list.items[i])) {
                    LevelData.currentId = list.items[i];

                    if (levelCode == 2880) {
                        // Each listed id asks for scene 5, 14400 in fixed point.
                        GameScreen.instance.scheduleScene(Numbers.toInt(14400L));
                    }
                }
            }
            ActiveRegistry.listDepth[0x29]--;
            if (ActiveRegistry.listDepth[0x29] < 0)
                ActiveRegistry.listDepth[0x29] = 0;
        }
        // Starts a drag for each id in list 0x25 that is draggable (2880) and not blocked (0). It
        // highlights the id and its linked items, anchors the id at the touch, centres it there,
        // places the linked items, marks the drag active and steers toward the point.
        if (action == 0x1) {

            IntList list = ActiveRegistry.lists[0x25];
            ActiveRegistry.listDepth[0x25]++;
            for (int i = 0; i < list.size; i++) {
                if (list.items[i] != -0x1 && !ActiveRegistry.excluded.contains(list.items[i])) {
                    LevelData.currentId = list.items[i];

                    if (levelCode == 2880 && ((Integer) LevelData.draggable.get(LevelData.currentId)).intValue() == 2880
                            && ((Integer) LevelData.dragBlocked.get(LevelData.currentId)).intValue() == 0) {

                        // Each Renderer call below also stores its bundle in the shared
                        // LevelData.touchedBundle.
                        Renderer.setHighlighted(LevelData.touchedBundle = host.registry.getBundle(LevelData.currentId), true);

                        // The loop over linked items overwrites the shared LevelData.tempP,
                        // so it is saved before and restored after.
                        int pBeforeHighlight = LevelData.tempP;
                        ItemList highlighted = (ItemList) LevelData.links.get(LevelData.currentId);
                        highlighted.beginIteration();
                        for (int j = 0; j < highlighted.size(); j++) {
                            if (highlighted.isSet(j)) {
                                LevelData.tempP = highlighted.get(j);
                                Renderer.setHighlighted(LevelData.touchedBundle = host.registry.getBundle(LevelData.tempP), true);
                            }
                        }
                        highlighted.endIteration();
                        LevelData.tempP = pBeforeHighlight;

                        // The anchor recorded here is reused by the release branch to snap the
                        // linked items back.
                        LevelData.anchorX.put(LevelData.currentId, new Integer(sceneX));
                        LevelData.anchorY.put(LevelData.currentId, new Integer(sceneY));

                        // 2880L / 5760L halves the edge value, in long arithmetic so the product
                        // cannot overflow int. Example: sceneX 10000 and a right edge of 400
                        // give x 9800.
                        Renderer.setPosition(LevelData.touchedBundle = host.registry.getBundle(LevelData.currentId),
                                (int) (sceneX - 2880L * Randomizer.getWidth(host.registry, LevelData.currentId) / 5760L),
                                (int) (sceneY - 2880L * Randomizer.getHeight(host.registry, LevelData.currentId) / 5760L));

                        // Linked items are offset from the anchor by half the size of the item
                        // that links reports as current(), or by 0 when current() is -1. Example:
                        // anchorX 10000 and a current width of 400 give x 9800.
                        int pBeforeMove = LevelData.tempP;
                        ItemList moved = (ItemList) LevelData.links.get(LevelData.currentId);
                        moved.beginIteration();
                        for (int j = 0; j < moved.size(); j++) {
                            if (moved.isSet(j)) {
                                LevelData.tempP = moved.get(j);
                                Renderer.setPosition(LevelData.touchedBundle = host.registry.getBundle(LevelData.tempP),
                                        (int) (((Integer) LevelData.anchorX.get(LevelData.currentId)).intValue() - 2880L
                                        * (((ItemList) LevelData.links.get(LevelData.currentId)).current() == -1 ? 0
                                        : Randomizer.getWidth(host.registry, ((ItemList) LevelData.links.get(LevelData.currentId)).current())) / 5760L),
                                        (int) (((Integer) LevelData.anchorY.get(LevelData.currentId)).intValue() - 2880L
                                        * (((ItemList) LevelData.links.get(LevelData.currentId)).current() == -1 ? 0
                                        : Randomizer.getHeight(host.registry, ((ItemList) LevelData.links.get(LevelData.currentId)).current())) / 5760L));
                            }
                        }
                        moved.endIteration();
                        LevelData.tempP = pBeforeMove;

                        // A dragActive of 2880 is what lets the 0x2 branch keep steering this id
                        // on later moves.
                        LevelData.dragActive.put(LevelData.currentId, new Integer(2880));

                        EventScheduler.steerTowards(LevelData.currentId, sceneX, sceneY);
                    }
                }
            }
            ActiveRegistry.listDepth[0x25]--;
            if (ActiveRegistry.listDepth[0x25] < 0)
                ActiveRegistry.listDepth[0x25] = 0;
        }


        // savedPos is sampled after this dispatch, so the comparison is against an earlier sample.
        // After a press, resetTimers leaves savedPos[0] at -1 while posX is never below 0, so
        // moves run this branch at least until the first sample.
        if (action == 0x2 && (savedPos[0x0] != startX || savedPos[0x1] != startY)) {

            IntList list = ActiveRegistry.lists[0x25];
            ActiveRegistry.listDepth[0x25]++;
            for (int i = 0; i < list.size; i++) {
                if (list.items[i] != -0x1 && !ActiveRegistry.excluded.contains(list.items[i])) {
                    LevelData.currentId = list.items[i];

                    if (levelCode == 2880 && ((Integer) LevelData.draggable.get(LevelData.currentId)).intValue() == 2880
                            && ((Integer) LevelData.dragBlocked.get(LevelData.currentId)).intValue() == 0
                            && ((Integer) LevelData.dragActive.get(LevelData.currentId)).intValue() == 2880) {

                        EventScheduler.steerTowards(LevelData.currentId, sceneX, sceneY);
                    }
                }
            }
            ActiveRegistry.listDepth[0x25]--;
            if (ActiveRegistry.listDepth[0x25] < 0)
                ActiveRegistry.listDepth[0x25] = 0;
        }


        // Ends drags for ids in list 0x25: dragPending goes to 0, and for each draggable id that
        // is not blocked, the linked items snap to the anchor, dragDirection is acted on and the
        // highlight is removed. dragBlocked is then reset for every draggable id, so a block set
        // at press lasts only until this release.
        if (action == 0x4) {

            IntList list = ActiveRegistry.lists[0x25];
            ActiveRegistry.listDepth[0x25]++;
            for (int i = 0; i < list.size; i++) {
                if (list.items[i] != -0x1 && !ActiveRegistry.excluded.contains(list.items[i])) {
                    LevelData.currentId = list.items[i];

                    if (levelCode == 2880) {

                        LevelData.dragPending.put(LevelData.currentId, new Integer(0));
                        if (((Integer) LevelData.draggable.get(LevelData.currentId)).intValue() == 2880) {
                            if (((Integer) LevelData.dragBlocked.get(LevelData.currentId)).intValue() == 0) {
                                LevelData.dragActive.put(LevelData.currentId, new Integer(0));

                                int pBeforeMove = LevelData.tempP;
                                ItemList moved = (ItemList) LevelData.links.get(LevelData.currentId);
                                moved.beginIteration();
                                for (int j = 0; j < moved.size(); j++) {
                                    if (moved.isSet(j)) {
                                        LevelData.tempP = moved.get(j);
                                        Renderer.setPosition(LevelData.touchedBundle = host.registry.getBundle(LevelData.tempP),
                                                (int) (((Integer) LevelData.anchorX.get(LevelData.currentId)).intValue() - 2880L
                                                * (((ItemList) LevelData.links.get(LevelData.currentId)).current() == -1 ? 0
                                                : Randomizer.getWidth(host.registry, ((ItemList) LevelData.links.get(LevelData.currentId)).current())) / 5760L),
                                                (int) (((Integer) LevelData.anchorY.get(LevelData.currentId)).intValue() - 2880L
                                                * (((ItemList) LevelData.links.get(LevelData.currentId)).current() == -1 ? 0
                                                : Randomizer.getHeight(host.registry, ((ItemList) LevelData.links.get(LevelData.currentId)).current())) / 5760L));
                                    }
                                }
                                moved.endIteration();
                                LevelData.tempP = pBeforeMove;

                                // Only -2880 and 2880 are consumed, each resetting to 0 and
                                // running its handler over list 0x11. Any other direction is left
                                // as it is and no handler runs.
                                if (((Integer) LevelData.dragDirection.get(LevelData.currentId)).intValue() == -2880) {
                                    LevelData.dragDirection.put(LevelData.currentId, new Integer(0));

                                    IntList steps = ActiveRegistry.lists[0x11];
                                    ActiveRegistry.listDepth[0x11]++;
                                    for (int j = 0; j < steps.size; j++) {
                                        if (steps.items[j] != -0x1)
                                            EventScheduler.resetOffset(LevelData.tempP = steps.items[j]);
                                    }
                                    ActiveRegistry.listDepth[0x11]--;
                                    if (ActiveRegistry.listDepth[0x11] < 0)
                                        ActiveRegistry.listDepth[0x11] = 0;
                                } else if (((Integer) LevelData.dragDirection.get(LevelData.currentId)).intValue() == 2880) {
                                    LevelData.dragDirection.put(LevelData.currentId, new Integer(0));

                                    IntList steps = ActiveRegistry.lists[0x11];
                                    ActiveRegistry.listDepth[0x11]++;
                                    for (int j = 0; j < steps.size; j++) {
                                        if (steps.items[j] != -0x1)
                                            EventScheduler.resetPendingFlag(LevelData.tempP = steps.items[j]);
                                    }
                                    ActiveRegistry.listDepth[0x11]--;
                                    if (ActiveRegistry.listDepth[0x11] < 0)
                                        ActiveRegistry.listDepth[0x11] = 0;
                                }

                                // Highlights are removed after the snap and direction handling,
                                // the reverse order of the press branch.
                                Renderer.setHighlighted(LevelData.touchedBundle = host.registry.getBundle(LevelData.currentId), false);

                                int pBeforeHighlight = LevelData.tempP;
                                ItemList highlighted = (ItemList) LevelData.links.get(LevelData.currentId);
                                highlighted.beginIteration();
                                for (int j = 0; j < highlighted.size(); j++) {
                                    if (highlighted.isSet(j)) {
                                        LevelData.tempP = highlighted.get(j);
                                        Renderer.setHighlighted(LevelData.touchedBundle = host.registry.getBundle(LevelData.tempP), false);
                                    }
                                }
                                highlighted.endIteration();
                                LevelData.tempP = pBeforeHighlight;
                            }
                            LevelData.dragBlocked.put(LevelData.currentId, new Integer(0));
                        }
                    }
                }
            }
            ActiveRegistry.listDepth[0x25]--;
            if (ActiveRegistry.listDepth[0x25] < 0)
                ActiveRegistry.listDepth[0x25] = 0;
        }

    }

    /**
     * accumulated has one slot, so only savedPos[0] is set to -1 and savedPos[1] keeps its last
     * value.
     */
    private void resetTimers() {
        for (int i = 0; i < accumulated.length; i++) {
            accumulated[i] = 0;
            savedPos[i * 2] = -1;
        }
    }


    /**
     * Walks units from the highest index down. Each state bit is cleared from activeStates after
     * its first hit, so each action reaches at most one unit per scan, and the loop ends early
     * once no bits remain.
     */
    private void scanUnits(int kind) {
        int tests, states;

        Vector units = host.registry.units;
        int count = units.size();

        int activeStates = 0;

        if (kind == Tracker.PRESS) {
            activeStates = 0x1 | 0x8;

        } else if (kind == Tracker.MOVE) {
            // Move: activeStates stays 0, so no unit is scanned. The pending unit gets action 0x8
            // again while its stamp is still pendingStamp and it is not done; otherwise it is
            // dropped.
            if (pendingUnit != null) {
                if (pendingStamp == pendingUnit.stamp && !pendingUnit.done)
                    applyAction(pendingUnit, 0x8);
                else
                    pendingUnit = null;
            }
        } else if (kind == Tracker.RELEASE) {
            // The pending unit gets its 0x10 before the release hit test, so it is handled even
            // when the touch ends outside it.
            releasePending();
            activeStates = 0x4;
        }

        for (count--; (count >= 0 && activeStates != 0x0); count--) {
            Bundle unit = (Bundle) units.elementAt(count);

            Actor region = unit.actor;
            // Units without an actor, or marked done, cannot be hit.
            if (region != null && !unit.done) {

                int mask = touchMaskFor(unit);

                // The mask packs test modes in the high 16 bits and state bits in the low 16.
                // Example: 0x00010009 gives tests 0x1 and, on a press, states 0x9.
                tests = mask >> 0x10;
                states = ((mask & 0xffff)) & activeStates;
                if (states != 0x0) {

                    // Resetting per unit makes the cached results per actor. Example: states 0x9
                    // with both test bits clear runs the box test once for 0x1, and the 0x8 check
                    // reuses the cached bit 0x1.
                    setRegion(region);

                    if (kind == Tracker.PRESS) {
                        if (((states & 0x1) != 0x0)) {
                            // A set test bit selects the collision test in checkHit; a clear
                            // one selects the box test.
                            if (checkHit((tests & 0x1))) {
                                applyAction(unit, 0x1);

                                activeStates &= (~0x1);
                            }
                        }
                        if (((states & 0x8) != 0x0)) {
                            if (checkHit((tests & 0x8))) {
                                // A unit that host.isCovered reports keeps the 0x8 state open for
                                // units further down the vector.
                                if (!host.isCovered(unit)) {
                                    setPendingUnit(unit);

                                    activeStates &= (~0x8);
                                }
                            }
                        }
                    } else if (kind == Tracker.RELEASE) {
                        if (((states & 0x4) != 0x0)) {
                            if (checkHit((tests & 0x4))) {
                                applyAction(unit, 0x4);

                                activeStates &= (~0x4);
                            }
                        }
                    }
                }
            }
        }
        // Dropping the region afterwards keeps a later checkHit from testing against this scan's
        // last actor.
        setRegion(null);
    }


    /**
     * Always consumes the next slot modulo five, overwriting whatever that slot held.
     */
    private void push(int x, int y, int state) {
        writeIndex = (writeIndex + 1) % buffer.length;
        newest = buffer[writeIndex];
        newest.set(x, y, state);
        // A press also becomes lastPoint and counts toward pressCount.
        if (state == Tracker.PRESS) {
            lastPoint.x = x;
            lastPoint.y = y;
        }

        ++queueCount;
        if (state == Tracker.PRESS)
            ++pressCount;

    }


    /**
     * Adds the frame time to each slot; only the move kind calls this, through update.
     */
    private void advanceTimers(long elapsed) {
        for (int i = 0; i < accumulated.length; i++)
            accumulated[i] += elapsed;
    }


    /**
     * Passing null clears the unit but leaves pendingStamp unchanged.
     */
    private void setPendingUnit(Bundle unit) {
        // The recorded stamp lets the move and release paths check that the unit still carries
        // the stamp it had at press.
        pendingUnit = unit;

        if (unit != null)
            pendingStamp = unit.stamp;
    }


    /**
     * Consumes at most one queued point per update, so a burst of events is handled over several
     * updates. Example: a scaled x of -5 becomes 0, and 3000000 becomes 2304000.
     */
    private void updateCursor() {
        TouchPoint p = pollPoint();
        if (p != null) {
            posX = Math.min(2304000, Math.max(Numbers.scaleX(p.x), 0x0));
            posY = Math.min(1382400, Math.max(Numbers.scaleY(p.y), 0x0));

            current = p;
        }

        // Runs even without a new point, keeping the target in step with ActiveRegistry.originX/originY.
        targetX = posX + ActiveRegistry.originX;
        targetY = posY + ActiveRegistry.originY;

    }

    // Tests the cursor against the active region, caching results per check kind.
    private boolean checkHit(int bit) {
        boolean hit = true;

        // A nonzero bit picks the sprite collision test against host.cursor; zero picks the
        // axis-aligned box test.
        if ((bit != 0x0)) {
            if ((checkFlags & 0x4) != 0x0) {
                if ((checkResults & 4) == 0x0) {
                    hit = false;
                }
            } else {
                checkResults |= 0x4;

                // The cursor sprite is placed so that its top-left is half its size before the
                // scene target.
                host.cursor.moveTo(targetX - host.halfWidth, targetY - host.halfHeight);

                hit = activeRegion.collidesWith(host.cursor, true);
                if (hit)
                    checkResults |= 0x4;
            }
        } else {
            if ((checkFlags & 0x1) != 0x0) {
                if ((checkResults & 1) == 0x0) {
                    hit = false;
                }
            } else {
                // Region edges are inclusive: with left 100 and width 50, right is 150, so a
                // cursor box starting at x 150 still hits and one at 151 misses.
                int left = activeRegion.getX();
                int right = activeRegion.getWidth() + left;
                int top = activeRegion.getY();
                int bottom = activeRegion.getHeight() + top;

                // Equal to targetX/targetY minus the half sizes, recomputed from the current
                // origin. The cursor box spans from x to x + 2 * host.halfWidth.
                int x = posX + ActiveRegistry.originX - host.halfWidth;
                int y = posY + ActiveRegistry.originY - host.halfHeight;
                if (((x + host.halfWidth * 0x2 < left)) || (x > right) || (y > bottom) || ((y + host.halfHeight * 0x2 < top))) {
                    hit = false;
                }

                checkFlags |= 0x1;
                if (hit)
                    checkResults |= 0x1;

            }
        }
        return hit;
    }


    /**
     * Called at the start of a release scan, before any unit is tested.
     */
    private void releasePending() {
        // Fires only while the pending unit still has the recorded stamp and is not done.
        // Afterwards pendingStamp is -1, so an old stamp cannot match.
        if (pendingUnit != null && pendingUnit.stamp == pendingStamp && (!pendingUnit.done)) {
            applyAction(pendingUnit, 0x10);

            pendingUnit = null;
            pendingStamp = -0x1;

        }
    }


    // Takes the oldest queued point, or null when the queue is empty.
    private synchronized TouchPoint pollPoint() {
        // queueCount is checked first, so an empty queue leaves readIndex untouched.
        if (queueCount == 0)
            return null;
        readIndex = (readIndex + 1) % buffer.length;
        TouchPoint p = buffer[readIndex];
        --queueCount;

        // Only release points lower pressCount, which undoes the increment made when the matching
        // press was pushed.
        if (p.state == Tracker.RELEASE)
            --pressCount;

        return buffer[readIndex];
    }


    /**
     * Filters raw events into the queue. A press is queued only as the first point or after a
     * release, and a press after a press just moves the queued point. Moves are merged into a
     * queued move or queued after a press, and a release is queued when the newest state is at
     * most Tracker.RELEASE. Move and release events are dropped until the first press has set
     * newest.
     */
    public final synchronized void onTouch(int x, int y, int state) {
        // newest.state is read only when pressCount > 1, which takes earlier pushes, so newest is
        // set by then.
        if (!(pressCount > 0x1 && newest.state == Tracker.RELEASE)) {
            if (!suspended) {
                if (state == Tracker.PRESS) {
                    if (newest == null) {
                        push(x, y, state);
                    } else if (newest.state == Tracker.RELEASE) {
                        push(x, y, state);
                    } else if (newest.state == Tracker.PRESS) {
                        // The queued press keeps its state because overridePhase is false, so
                        // holding or repeating a press never queues a second press.
                        updateNewest(x, y, Tracker.MOVE, false);
                    }
                } else if (newest != null) {
                    if (state == Tracker.MOVE) {
                        if (newest.state <= Tracker.MOVE) {
                            // Room is measured against four of the five slots. Example: with 2
                            // queued points, freeSlots is 2 and a split is allowed; with 3 it is
                            // not.
                            int freeSlots = 4 - queueCount;

                            // With one host slot, a jump longer than the squared threshold ends
                            // the current touch at its old point and starts a press at the new
                            // one. That can take two slots, one for the release and one for the
                            // press.
                            if (host.slots.length == 0x1 && (freeSlots >= 0x2) && (distanceSquared(x, y, this.newest) > 57600)) {
                                updateNewest(newest.x, newest.y, Tracker.RELEASE, true);
                                push(x, y, Tracker.PRESS);
                            } else if (newest.state == Tracker.MOVE) {
                                updateNewest(x, y, state, false);
                            } else {
                                push(x, y, Tracker.MOVE);
                            }
                        } else if (newest.state == Tracker.RELEASE) {

                            if (newest.state == Tracker.MOVE) {
                                updateNewest(x, y, state, false);
                            } else {
                                push(x, y, Tracker.MOVE);
                            }
                        }
                        // A move never falls through to the release check below.
                        return;
                    }
                    if (state == Tracker.RELEASE && newest.state <= Tracker.RELEASE) {
                        push(x, y, Tracker.RELEASE);
                    }
                }
            }
        }
    }

    /**
     * Drives the tracker once per frame with the elapsed time since the last call. While an
     * overlay shows, no points are polled or dispatched.
     */
    public final void update(long elapsed) {
        boolean paused = host.screen.getOverlay() != null && host.screen.getOverlay().isShowing();

        if (paused) {
            // On the first paused update, an event with state 4 is injected at the current point.
            // This happens before suspended is set, so onTouch still accepts it.
            if (!suspended) {
                if (current != null)
                    onTouch(current.x, current.y, 4);

            }
            suspended = true;
        } else {
            // Suspension lasts until the queue drains, so points queued before the pause,
            // including the injected one, are still polled and handled.
            if (suspended && queueCount == 0)
                suspended = false;

            updateCursor();
            // current is not cleared after handling, so the same state is evaluated again on each
            // update until a new point arrives: a held move keeps adding time and dispatching
            // MOVE, while a repeated press is ignored because active is set.
            if (current != null) {
                int kind = 0;

                if (current.state == Tracker.PRESS) {
                    if (!active) {
                        active = true;
                        resetTimers();

                        kind = Tracker.PRESS;
                    }
                } else if (current.state == Tracker.MOVE) {
                    advanceTimers(elapsed);

                    if (active)
                        kind = Tracker.MOVE;
                }
                // A release with no active press only clears active, and no scan or dispatch runs.
                if (current.state == Tracker.RELEASE) {
                    if (active)
                        kind = Tracker.RELEASE;
                    active = false;

                }

                if ((kind != 0x0)) {
                    // Hit-testing and applyAction run before the list dispatch, so list handlers
                    // see the switch and drag changes made by unit actions.
                    scanUnits(kind);
                    dispatchEvents(kind);

                    if (kind == Tracker.MOVE) {
                        // Samples the position each time 20 or more time units have built up,
                        // carrying the remainder. Example: 27 becomes 7 and savedPos takes the
                        // current posX/posY.
                        if (accumulated[0x0] >= 20L) {
                            accumulated[0x0] = accumulated[0x0] % 20L;

                            savedPos[0x0] = posX;
                            savedPos[0x1] = posY;

                        }
                    }

                }
            }
        }
    }

}
