/*
 * Index 0 is plain, 1 is bold.
 */
package platforms.shared;

import android.graphics.Typeface;

/** Stand-in for the platform layer's font pool: the faces the game's text is drawn in. */
public final class ScreenPool {
	public static final Typeface[] faces = {Typeface.DEFAULT, Typeface.DEFAULT_BOLD};
}
