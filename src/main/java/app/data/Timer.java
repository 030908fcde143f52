package app.data;

/**
 * A timer shown on screen, as GameScreen keeps one; nothing is kept in it yet.
 */
public final class Timer {
}
