/*
 * Keeps two running totals fed by onTick, a call count and the sum of the elapsed values passed
 * in, which reset sets back to zero; the static instance lets other code find the latest one.
 */
package app.schedule;

import app.data.TickListener;

/**
 * Counts the ticks and the ticked milliseconds since the scene was loaded. The screen creates it
 * with the other components, ticks it every frame and resets it at each scene load. No handler
 * reads its counts, and it keeps neither the screen nor the registry it is made with.
 */
public final class Counters
    implements TickListener
{
    /** Holds the most recently constructed instance. */
    private static Counters instance;

    /** Ticks since the last reset. */
    private int ticks;

    /** Milliseconds ticked since the last reset. */
    private long elapsedMillis;

    public Counters(GameScreen screen, ActiveRegistry registry)
    {
        // Each construction replaces the static instance, so getInstance returns the latest one
        // made, or null before any.
        instance = this;
    }

    public static Counters getInstance()
    {
        return instance;
    }

    public final void reset()
    {
        ticks = 0;
        elapsedMillis = 0L;
    }

    @Override
    public final void onTick(long elapsed)
    {
        ticks++;
        elapsedMillis += elapsed;
    }
}
