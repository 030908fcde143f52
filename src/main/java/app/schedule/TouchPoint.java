/*
 * A reusable touch sample: set rewrites position and state in one call, so a refilled slot carries
 * only the latest sample's values.
 */
package app.schedule;

/**
 * One queued touch point of a TouchTracker: where it was, in screen pixels, and its state, 1 for
 * a press, 2 for a move and 4 for a release. The tracker allocates its points once and reuses
 * them as ring slots, so set overwrites all three in place.
 */
final class TouchPoint {

    int x, y;

    int state;

    final void set(int x, int y, int state) {
        this.x = x;
        this.y = y;
        this.state = state;
    }
}
