package app;

import android.content.Intent;
import android.os.Bundle;

import app.schedule.ServiceHub;
import platforms.Android.Canvas;
import platforms.Android.SolonGame;

/**
 * The start: starts the social services and shows the game's view.
 */
public final class ProgramActivity extends SolonGame {
	/** The action the social service is bound by. */
	public static final String SOCIAL_SERVICE = "app.program.SOCIAL";

	private Canvas canvas;

	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		if (!ServiceHub.isInitialized())
			ServiceHub.initialize();
		ServiceHub.bindService(new mominis.gameconsole.services.g(), new Intent(SOCIAL_SERVICE));
		canvas = new Canvas(this);
		setContentView(canvas);
	}
}
