/*
 * Android entry activity that prepares the shared game state and forwards lifecycle and key events
 * to the GameScreen singleton. Whether a GameScreen already exists tells whether this is the
 * process's first creation. Only then are data and pools loaded and the main scene scheduled; a
 * recreated activity just hands the game a new Canvas through GameScreen.initialize.
 */
package app;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import app.data.LevelData;
import app.schedule.GameScreen;
import app.schedule.ServiceHub;
import platforms.Android.Canvas;
import platforms.Android.SolonGame;

/**
 * The start: loads the game data and the saved variables once, starts the social services, shows
 * the game on a Canvas and sets its loop going with the main scene. Pause saves the persistent
 * variables, and pause and resume reach the game; the menu key opens the main menu, and back steps
 * out of what is shown over the play.
 */
public final class ProgramActivity extends SolonGame {
	/** The action the social service is bound by. */
	public static final String SOCIAL_SERVICE = "app.program.SOCIAL";

	private boolean paused = false;

	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		boolean first = GameScreen.getInstance() == null;
		if (first) {
			LevelData.loadGameData();
			LevelData.initPools();
		}
		if (!ServiceHub.isInitialized())
			ServiceHub.initialize();
		ServiceHub.bindService(new mominis.gameconsole.services.g(), new Intent(SOCIAL_SERVICE));
		Canvas canvas = new Canvas(this);
		setContentView(canvas);
		GameScreen.initialize(canvas);
		if (first)
			GameScreen.getInstance().scheduleScene(GameScreen.sceneMain);
	}

	@Override
	protected void onPause() {
		// Recorded so that onResume can tell a return from pause apart from the first resume after
		// onCreate.
		paused = true;
		LevelData.saveVariables();
		GameScreen.getInstance().onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (paused)
			GameScreen.getInstance().onResume();
		GameScreen.getInstance().start();
	}

	@Override
	public boolean onKeyDown(int code, KeyEvent event) {
		GameScreen screen = GameScreen.getInstance();
		if (code == KeyEvent.KEYCODE_MENU) {
			screen.showMainMenu();
		} else if (code == KeyEvent.KEYCODE_BACK) {
			// The main-menu test comes first, and anything that is neither the main menu nor
			// gameplay falls back to the main menu.
			if (screen.isAtMainMenu())
				screen.pressBackKey();
			else if (screen.isInGameplay())
				screen.showPrevious();
			else
				screen.showMainMenu();
		} else {
			return super.onKeyDown(code, event);
		}
		// Menu and back are consumed so the system does not also act on them.
		return true;
	}
}
