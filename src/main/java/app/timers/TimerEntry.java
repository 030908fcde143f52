/*
 * An armed timer record whose fields are fixed at construction except time, the only non-final
 * one, which can be changed in place while the entry waits.
 */
package app.timers;

/**
 * A pending timer action: its type, the slot it acts on, the stamp of the slot's content it was
 * armed for, and the time left until it fires.
 */
public final class TimerEntry {
    public final int type;
    public final int slot;
    public final int stamp;
    public long time;
    public final boolean active;

    public TimerEntry(final int type, final int slot, final int stamp, final long time, final boolean active) {
        this.type = type;
        this.slot = slot;
        this.stamp = stamp;
        this.time = time;
        this.active = active;
    }
}
