package platforms.Android;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the platform layer's game view: the View the game is shown in.
 */
public class Canvas extends View {
	public Canvas(Context context) {
		super(context);
		setBackgroundColor(0xff000000);
	}
}
