/*
 * Runs the game's single screen. It owns the scene registry, turns scene requests into scene
 * loads, and routes soft keys, menu buttons and scripted events to their handlers. initialize
 * creates one shared instance, and its constructor registers the registry and the helper
 * components. onUpdate then runs each frame: it flushes registry changes, starts any scheduled
 * scene through Renderer.changeScene and moves queued timer entries into the TimerQueue. loadScene
 * tears down the old scene, rebuilds the overlay and main menu, and builds the new scene's
 * widgets. runEvent dispatches numbered event types to handlers that share the static LevelData
 * fields currentKey, tempP and currentBundle.
 */
package app.schedule;

import app.data.Bundle;
import app.data.IntList;
import app.data.ItemList;
import app.data.LevelData;
import app.data.Numbers;
import app.data.Randomizer;
import app.data.Renderer;
import app.data.SaveStore;
import app.data.Sprite;
import app.data.TimerListener;
import app.timers.TimerEntry;
import app.timers.TimerQueue;
import app.ui.Button;
import app.ui.ButtonListener;
import app.ui.Component;
import app.ui.LoadingPanel;
import app.ui.Panel;
import app.ui.Slider;
import app.ui.TextDialog;

import java.io.IOException;
import java.util.Stack;

import platforms.Android.Canvas;
import platforms.Android.Graphics;
import platforms.shared.ScreenPool;
import platforms.core.Strings;

/**
 * Application screen that manages the game lifecycle.
 *
 * <p>Use the public helper methods such as {@link #isInGameplay()}
 * and {@link #isAtMainMenu()} to inspect the current state when handling UI events.
 */
public final class GameScreen extends Screen implements TimerListener, ButtonListener {

	/**
	 * Set by the first initialize call and reused by later ones; the static helpers such as
	 * processSelection and the playScene methods read it, so they need initialize to have run
	 * first.
	 */
	public static GameScreen instance;

	/** Scene identifier for the main scene */
	public static int sceneMain = 0;

	/**
	 * Menu top margin, computed once as screenHeight / 5 (an 800-pixel screen gives 160) and then
	 * kept for the life of the process, even across later initialize calls.
	 */
	private static int menuRowLimit = -1;

	/**
	 * The saved* fields hold the snapshot written by saveGameState and read back by
	 * restoreGameState; savedState and savedScene mirror the statics pendingValue and sceneId.
	 */
	private static int savedState = 0;

	private static int savedScene = 0;

	/**
	 * Copies use LevelData.counters.length, so that array must have at most one entry or
	 * System.arraycopy throws IndexOutOfBoundsException; the same limit is 15 for timers and 17
	 * for flags.
	 */
	private static int[] savedCounters = new int[1];

	private static int[] savedTimers = new int[15];

	private static int[] savedFlags = new int[17];

	private Button playButton; private TextDialog helpScreen;

	private TextDialog aboutScreen;

	private Panel settingsScreen;
	
	private LoadingPanel loadingPanel;   private Panel optionsPanel;
	/** Main menu buttons */
	private Panel mainPanel;
	
	private Panel overlayPanel;
	/** Modal dialog for confirmations */
	private Panel dialogPanel;
	/** Text of the dialog currently shown */
	private String pendingAction;

	private Button backButton;

	private Button optionsButton;

	private Button loadingButton;

	private Button helpButton;

	private Button aboutButton;

	private Button startButton;

	private Button continueButton;

	private Button newGameButton;

	private Button confirmButton;

	private Button cancelButton;

	private Button quitButton;

	private Slider volumeSlider;

	private Slider musicSlider;

	private Button closeButton;

	/**
	 * Guards the one-time setup at the start of loadScene that makes Slider.getRoot() the current
	 * component and Numbers.root.
	 */
	private boolean initialized = false;

	/**
	 * Holds TimerEntry objects; onUpdate hands each one to the TimerQueue and then empties the
	 * stack, and loadScene drops any that are left.
	 */
	public Stack sceneStack = new Stack();

	public int currentScene = 0;

	public int previousScene = 0;

	/**
	 * Scene id that isLevelUnlocked checks against lockedLevels and that onUpdate compares with
	 * sceneMain; -1 stands for no scene.
	 */
	public int pendingSceneId = -1;

	/**
	 * A value of -1 means nothing is scheduled; scheduleScene sets it and onUpdate consumes it and
	 * resets it to -1.
	 */
	private int scheduledScene = -1;

	/**
	 * Clear colour passed to mainLayer.draw on each render.
	 */
	public int backgroundColor = 0xFFFFFF;

	/**
	 * Set by the back key and requestRefresh, and consumed once in onUpdate, which resumes the
	 * game and steps back through the component history.
	 */
	private boolean needsRefresh = false;

	/**
	 * The menu soft key only opens the main menu while this is true; loadScene sets it again
	 * whenever the pending scene is unlocked.
	 */
	private boolean inputEnabled = true;

	/** Whether loading popup should be shown */
	private boolean loadingPending = false;

	/** Whether help popup should be shown */
	private boolean helpPending = false;

	/**
	 * Soft-key sprites that onSoftKey tells apart by reference, not by label.
	 */
	private Sprite menuKey;

	private Sprite exitKey ;

	private Sprite selectKey ;

	private Sprite backKey ;

	private Sprite okKey ;

	/**
	 * Scene ids for which the main menu, overlay and pause menu are not offered; isLevelUnlocked
	 * scans this row.
	 */
	private int[] lockedLevels;

	public ActiveRegistry mainLayer;

	/**
	 * Private, so the only way to build the screen is initialize.
	 */
	private GameScreen(Canvas canvas) {

		super(canvas);

		menuKey = new Sprite(Strings.texts[196], 8);
        exitKey = new Sprite(Strings.texts[197], 7);
		selectKey = new Sprite(Strings.texts[198], 8);
		backKey = new Sprite(Strings.texts[156], 2);
		okKey = new Sprite(Strings.texts[199], 8);
		// lockedLevels keeps a reference to the data row itself, so later changes to that row show
		// through here.
		lockedLevels = LevelData.dataRows[17];
		mainLayer = ActiveRegistry.getInstance();
		// The registry is added to components before the helpers that take it as an argument.
		components.addElement(mainLayer);
		// WidgetBuilder and EventScheduler are constructed with the registry but not stored here;
		// the static methods used later are called on their classes.
		new WidgetBuilder(mainLayer);

		// TimerQueue.create runs here, before the helper components are made, and the queue
		// instance is registered last.
		TimerQueue.create(mainLayer);
		components.addElement(new Counters(this, mainLayer));
		components.addElement(new Tracker(this, mainLayer));
		components.addElement(new ReminderTicker(this, mainLayer));
		components.addElement(new Simulator(this, mainLayer));
		components.addElement(new TileVisibility(this, mainLayer));
		components.addElement(TimerQueue.getInstance());
		new EventScheduler(this, mainLayer);
	}

	/**
	 * Sets label texts 0 and 1 on the bundle at currentKey and moves every set item of its
	 * reserveC list onto layer 17 when its reserveE value equals 60 * 48, or onto layer 16
	 * otherwise. An absent reserveE entry casts to null and intValue then throws
	 * NullPointerException.
	 */
	private final void refreshTopRowButtons() {
		if (((Integer) LevelData.reserveE.get(LevelData.currentKey)).intValue() == 60 * 48) {
			mainLayer.getBundle(LevelData.currentKey).setText(0, Strings.texts[20]);
			mainLayer.getBundle(LevelData.currentKey).setText(1, Strings.texts[19]);
			// The loop writes tempP and currentBundle for each item, so tempP is saved here and
			// restored after the loop.
			int oldTempP = LevelData.tempP;

			ItemList items = (ItemList) LevelData.reserveC.get(LevelData.currentKey);
			// beginIteration and endIteration are kept paired around the loop, including in the
			// other branch.
			items.beginIteration();
			for (int i = 0; i < items.size(); i++) {
				if (items.isSet(i)) {
					LevelData.tempP = items.get(i);
					LevelData.currentBundle = mainLayer.getBundle(LevelData.tempP);
					Renderer.setLayer(mainLayer, LevelData.currentBundle, 17);
				}
			}
			items.endIteration();
			LevelData.tempP = oldTempP;

		} else {
			mainLayer.getBundle(LevelData.currentKey).setText(0, Strings.texts[18]);
			mainLayer.getBundle(LevelData.currentKey).setText(1, Strings.texts[21]);
			int oldTempP = LevelData.tempP;

			ItemList items = (ItemList) LevelData.reserveC.get(LevelData.currentKey);
			items.beginIteration();
			for (int i = 0; i < items.size(); i++) {
				if (items.isSet(i)) {
					LevelData.tempP = items.get(i);
					LevelData.currentBundle = mainLayer.getBundle(LevelData.tempP);
					Renderer.setLayer(mainLayer, LevelData.currentBundle, 16);
				}
			}
			items.endIteration();
			LevelData.tempP = oldTempP;

		}
	}

	/**
	 * Same as refreshTopRowButtons but with text pairs 20/89 and 88/21; the layer choice, 17 or
	 * 16, follows the same reserveE test.
	 */
	private final void refreshMiddleRowButtons() {
		if (((Integer) LevelData.reserveE.get(LevelData.currentKey)).intValue() == 60 * 48) {
			mainLayer.getBundle(LevelData.currentKey).setText(0, Strings.texts[20]);
			mainLayer.getBundle(LevelData.currentKey).setText(1, Strings.texts[89]);
			int oldTempP = LevelData.tempP;

			ItemList items = (ItemList) LevelData.reserveC.get(LevelData.currentKey);
			items.beginIteration();
			for (int i = 0; i < items.size(); i++) {
				if (items.isSet(i)) {
					LevelData.tempP = items.get(i);
					LevelData.currentBundle = mainLayer.getBundle(LevelData.tempP);
					Renderer.setLayer(mainLayer, LevelData.currentBundle, 17);
				}
			}
			items.endIteration();
			LevelData.tempP = oldTempP;

		} else {
			mainLayer.getBundle(LevelData.currentKey).setText(0, Strings.texts[88]);
			mainLayer.getBundle(LevelData.currentKey).setText(1, Strings.texts[21]);
			int oldTempP = LevelData.tempP;

			ItemList items = (ItemList) LevelData.reserveC.get(LevelData.currentKey);
			items.beginIteration();
			for (int i = 0; i < items.size(); i++) {
				if (items.isSet(i)) {
					LevelData.tempP = items.get(i);
					LevelData.currentBundle = mainLayer.getBundle(LevelData.tempP);
					Renderer.setLayer(mainLayer, LevelData.currentBundle, 16);
				}
			}
			items.endIteration();
			LevelData.tempP = oldTempP;

		}
	}

	/**
	 * Only swaps the two label texts on the bundle at currentKey, 92/91 or 90/21; no items change
	 * layer.
	 */
	private final void refreshBottomRowButton() {
		if (((Integer) LevelData.reserveE.get(LevelData.currentKey)).intValue() == 60 * 48) {
			mainLayer.getBundle(LevelData.currentKey).setText(0, Strings.texts[92]);
			mainLayer.getBundle(LevelData.currentKey).setText(1, Strings.texts[91]);

		} else {
			mainLayer.getBundle(LevelData.currentKey).setText(0, Strings.texts[90]);
			mainLayer.getBundle(LevelData.currentKey).setText(1, Strings.texts[21]);

		}
	}

    /**
     * The playScene methods each queue their rows, start the queue and invalidate the shared
     * instance; loadScene picks one by currentScene when the scene has changed.
     */
    private static void playScene5Music() {
		Strings.queueSound(LevelData.dataRows[12]);
		Strings.queueSound(LevelData.extraRows[126]);
		Strings.queueSound(LevelData.dataRows[13]);
		Strings.playQueue();
		instance.invalidate();

	}

	/**
	 * Queues nothing itself and plays the queue as it stands.
	 */
	private static void playScene4Music() {
		Strings.playQueue();
		instance.invalidate();
	}

	private static void playScene3Music() {
		Strings.queueSound(LevelData.dataRows[10]);
		Strings.queueSound(LevelData.extraRows[85]);
		Strings.queueSound(LevelData.dataRows[11]);
		Strings.playQueue();
		instance.invalidate();

	}

	private static void playScene2Music() {
		Strings.queueSound(LevelData.dataRows[6]);
		Strings.queueSound(LevelData.extraRows[59]);
		Strings.queueSound(LevelData.dataRows[7]);
		Strings.playQueue();
		instance.invalidate();

	}

	/**
	 * Queues a single data row followed by silence, then plays.
	 */
	private static void playScene1Music() {
		Strings.queueSound(LevelData.dataRows[5]);
		Strings.queueSilence();
		Strings.playQueue();
		instance.invalidate();

	}

	/** Keeps a copy of the level state so that it can be restored later */
	private static final void saveGameState() {
		// Snapshots first, then clears progress, so the copies hold the values from before
		// resetProgress.
		savedState = pendingValue;
		savedScene = sceneId;
		System.arraycopy(LevelData.counters, 0, savedCounters, 0, LevelData.counters.length);
		System.arraycopy(LevelData.timers, 0, savedTimers, 0, LevelData.timers.length);
		System.arraycopy(LevelData.flags, 0, savedFlags, 0, LevelData.flags.length);
		LevelData.resetProgress();
	}

	/**
	 * Only copies values back; unlike saveGameState it does not reset anything. newGameButton
	 * calls it right after scheduling pendingSceneId.
	 */
	private static final void restoreGameState() {
		Screen.pendingValue = savedState;
		setSceneId(savedScene);
		System.arraycopy(savedCounters, 0, LevelData.counters, 0, LevelData.counters.length);
		System.arraycopy(savedTimers, 0, LevelData.timers, 0, LevelData.timers.length);
		System.arraycopy(savedFlags, 0, LevelData.flags, 0, LevelData.flags.length);
	}

	/**
	 * Drops the lazily built panels so the next use rebuilds them for the current screen size;
	 * onUpdate recreates the loading and help panels when they are null.
	 */
	private final void clearScreens() {
		helpScreen = null;
		aboutScreen = null;
		loadingPanel = null;
		optionsPanel = null;
		dialogPanel = null;
	}

	private final void createLoadingPanel() {
		loadingPanel = new LoadingPanel(Screen.screenWidth, Screen.screenHeight, getInstance(), ScreenPool.faces[0]);
	}

	private final void createHelpPanel() {
		String[] dialogText = new String[]{"Love is in the air", "", "Help cupid hit the hearts", " and bring the two lovers ", "together", "", "Created by games.example"};
		helpScreen = new TextDialog(Screen.screenWidth, Screen.screenHeight, dialogText, instance, ScreenPool.faces[0]);
	}

	/**
	 * Builds the pause menu in the order start, volume, music, continue, new game, quit. It starts
	 * at x = width / 8 with width 3/4 of the screen and top margin menuRowLimit, then re-centres
	 * after layout. With a 480x800 screen it starts at (60, 160) with size 360x480.
	 */
	private final void createMainMenu() {

		if(menuRowLimit < 0){
			menuRowLimit = screenHeight / 5;
		}

		mainPanel = new Panel(Screen.screenWidth / 8, menuRowLimit, Screen.screenWidth - Screen.screenWidth / 4, Screen.screenHeight - menuRowLimit * 2, 2, 1, 7, this, ScreenPool.faces[0]);

		startButton = addButton(mainPanel, Strings.texts[183], false);

		// The sliders come from createButtons, so that must have run before this.
		mainPanel.add(volumeSlider);
		mainPanel.add(musicSlider);

		continueButton = addButton(mainPanel, Strings.texts[184], false);
		newGameButton = addButton(mainPanel, Strings.texts[185], false);
		quitButton = addButton(mainPanel, Strings.texts[197], false);

		// Centring uses getWidth and getHeight, which are only final after layout.
		mainPanel.layout();

		mainPanel.setY((Screen.screenHeight - mainPanel.getHeight()) / 2);
		mainPanel.setX((Screen.screenWidth - mainPanel.getWidth()) / 2);

		mainPanel.setListener(this);
	}

	/**
	 * Full-screen panel with the menu sprite on both soft keys and no header or footer, so either
	 * soft key sends menuKey to onSoftKey.
	 */
	private final void createOverlay() {
		overlayPanel = new Panel(0, 0, Screen.screenWidth, Screen.screenHeight, 3, 2, 0, instance, ScreenPool.faces[0]);
		overlayPanel.setLeftAction(menuKey);
		overlayPanel.setRightAction(menuKey);
		overlayPanel.hideHeader();
		overlayPanel.hideFooter();
		overlayPanel.setListener(this);
	}

	/**
	 * Returns false when pendingSceneId appears in lockedLevels; an empty row unlocks every scene.
	 * With row {0, 1} and pendingSceneId 1 the result is false.
	 */
	private final boolean isLevelUnlocked() {
		for (int i = 0; i < lockedLevels.length; i++) {
			if (lockedLevels[i] == pendingSceneId) {
				return false;
			}
		}

		return true;
	}

	private void enableInput() {
		inputEnabled = true;
	}

	/** Creates a button, registers this screen as its listener and adds it to the panel */
	private final Button addButton(Panel panel, String text, boolean addToDialog) {

		Button button;
		if (!addToDialog) {
			button = new Button(text, ScreenPool.faces[0], null);
		} else {
			button = new Button(text, ScreenPool.faces[0], ScreenPool.faces[1]);
		}

		button.setListener(this);
		panel.add(button);
		return button;
	}

	/**
	 * Makes the bundle's registry index the current key, then hides it and sets its reserveB entry
	 * to 0 when it has tag 125 and the pointer id is 2.
	 */
	public static final void processSelection(int pointerId, Bundle bundle) {
		ActiveRegistry registry = instance.mainLayer;

		LevelData.tempP = registry.indexOf(bundle);
		LevelData.currentKey = LevelData.tempP;

		if (bundle.hasTag((short) 125) && pointerId == 2) {
			Bundle taggable = registry.getBundle(LevelData.currentKey);
			LevelData.currentBundle = taggable;
			Renderer.setVisible(taggable, false);

			LevelData.reserveB.put(LevelData.currentKey, new Integer(0));
		}

	}

	/**
	 * Reuses one dialog panel, clearing it before each use, so the confirm and cancel fields
	 * always refer to the newest buttons. The panel is 80% of the screen width, so 480 pixels
	 * gives 384, and it is centred after layout.
	 */
	private final void showDialog(String text) {

		if (dialogPanel == null) {
			dialogPanel = new Panel(0, 0, Screen.screenWidth * 8 / 10, Screen.screenHeight, 2, 1, 7, instance, ScreenPool.faces[0]);
		} else {
			dialogPanel.clear();

		}
		// The message is shown as a Button used as a label; it gets no listener.
		Button label = new Button(text, ScreenPool.faces[0]);
		dialogPanel.add(label);
		confirmButton = addButton(dialogPanel, Strings.texts[187], true);
		// Both buttons are created disabled.
		confirmButton.setEnabled(false);
		cancelButton = addButton(dialogPanel, Strings.texts[188], true);
		cancelButton.setEnabled(false);
		dialogPanel.layout();

		dialogPanel.setY((Screen.screenHeight - dialogPanel.getHeight()) / 2);
		dialogPanel.setX((Screen.screenWidth - dialogPanel.getWidth()) / 2);
		// onButtonClicked matches this text against texts 175 and 222 to decide what confirm and
		// cancel do.
		pendingAction = text;
	}

	/**
	 * The first call builds the instance; later calls reattach the new canvas to the same
	 * instance, so screen state carries across.
	 */
	public static void initialize(Canvas canvas)

	{
		if (instance == null) {
			instance = new GameScreen(canvas);
		} else {
			instance.attach(canvas);
		}
	}

	public static final GameScreen getInstance()

	{
		return instance;
	}

	/**
	 * When the reserveE value equals 60 * 48, shows the bundle at y = 432000 + flags[16], then
	 * grows flags[16] by its height so the next one stacks below. Otherwise it hides the bundle,
	 * puts it back at 432000 and shrinks the offset. Starting from 0 with height 50, the first
	 * sits at 432000 and the second at 432050.
	 */
	private final void showOrHideHint() {
		if (((Integer) LevelData.reserveE.get(LevelData.currentKey)).intValue() == 60 * 48) {
			Bundle taggable = mainLayer.getBundle(LevelData.currentKey);
			LevelData.currentBundle = taggable;
			Renderer.setVisible(taggable, true);
			Renderer.setY(LevelData.currentBundle, 432000 + LevelData.flags[16]);
			LevelData.flags[16] += Randomizer.getHeight(mainLayer, LevelData.currentKey);

			// Schedules event 0 for this key with the bundle's stamp and an argument of 1000.
			Renderer.scheduleEvent(0, LevelData.currentKey, LevelData.currentBundle.stamp, 1000, true);

		} else {

			Bundle taggable = mainLayer.getBundle(LevelData.currentKey);
			LevelData.currentBundle = taggable;
			Renderer.setVisible(taggable, false);

			Renderer.setY(LevelData.currentBundle, 432000);

			LevelData.flags[16] -= Randomizer.getHeight(mainLayer, LevelData.currentKey);

		}
	}

	/**
	 * First detaches every live id in list 86, then acts on the reserveD value of currentKey. At
	 * 1x, 4x and 5x 60 * 48 it runs widget scripts 139, 134 and 136, and at 4x it first hides the
	 * list 14 icons. At 2x it shows the list 14 icons and marks each with icon one; at 3x it marks
	 * them with icon two. Any other value fires event 7 for every pending id in list 11.
	 */
	private final void showHelpPage() {
		IntList activated = ActiveRegistry.lists[86];
		// listDepth is raised around each walk over a registry list and lowered after it, clamped
		// at 0. Entries of -1 are empty slots and are skipped.
		ActiveRegistry.listDepth[86]++;
		for (int i = 0; i < activated.size; i++) {
			if (activated.items[i] != -1) {

				LevelData.tempP = activated.items[i];

				Renderer.detach(mainLayer, LevelData.tempP);

			}
		}
		ActiveRegistry.listDepth[86]--;
		if (ActiveRegistry.listDepth[86] < 0) {
			ActiveRegistry.listDepth[86] = 0;
		}

		if (((Integer) LevelData.reserveD.get(LevelData.currentKey)).intValue() == 60 * 48) {
			WidgetBuilder.runWidgetScripts(WidgetBuilder.createWidgetById(139, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true));
		} else {
			if (((Integer) LevelData.reserveD.get(LevelData.currentKey)).intValue() == 60 * 48 * 2) {

				IntList icons = ActiveRegistry.lists[14];
				ActiveRegistry.listDepth[14]++;
				for (int i = 0; i < icons.size; i++) {
					if (icons.items[i] != -1) {

						LevelData.tempP = icons.items[i];
						Bundle taggable = mainLayer.getBundle(LevelData.tempP);
						LevelData.currentBundle = taggable;
						Renderer.setVisible(taggable, true);
					}
				}
				ActiveRegistry.listDepth[14]--;
				if (ActiveRegistry.listDepth[14] < 0) {
					ActiveRegistry.listDepth[14] = 0;
				}

				IntList iconsToSet = ActiveRegistry.lists[14];
				ActiveRegistry.listDepth[14]++;
				for (int i = 0; i < iconsToSet.size; i++) {
					if (iconsToSet.items[i] != -1) {

						LevelData.tempP = iconsToSet.items[i];

						EventScheduler.setIconOne(LevelData.tempP);

					}
				}
				ActiveRegistry.listDepth[14]--;
				if (ActiveRegistry.listDepth[14] < 0) {
					ActiveRegistry.listDepth[14] = 0;
				}
			} else {

				if (((Integer) LevelData.reserveD.get(LevelData.currentKey)).intValue() == 60 * 48 * 3) {
					IntList iconsToSet = ActiveRegistry.lists[14];
					ActiveRegistry.listDepth[14]++;
					for (int i = 0; i < iconsToSet.size; i++) {
						if (iconsToSet.items[i] != -1) {

							LevelData.tempP = iconsToSet.items[i];

							EventScheduler.setIconTwo(LevelData.tempP);

						}
					}
					ActiveRegistry.listDepth[14]--;
					if (ActiveRegistry.listDepth[14] < 0) {
						ActiveRegistry.listDepth[14] = 0;
					}

				} else {
					if (((Integer) LevelData.reserveD.get(LevelData.currentKey)).intValue() == 60 * 48 * 4) {

						IntList icons = ActiveRegistry.lists[14];
						ActiveRegistry.listDepth[14]++;
						for (int i = 0; i < icons.size; i++) {
							if (icons.items[i] != -1) {

								LevelData.tempP = icons.items[i];
								Bundle taggable = mainLayer.getBundle(LevelData.tempP);
								LevelData.currentBundle = taggable;
								Renderer.setVisible(taggable, false);
							}
						}
						ActiveRegistry.listDepth[14]--;
						if (ActiveRegistry.listDepth[14] < 0) {
							ActiveRegistry.listDepth[14] = 0;
						}

						WidgetBuilder.runWidgetScripts(WidgetBuilder.createWidgetById(134, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true));
					} else {
						if (((Integer) LevelData.reserveD.get(LevelData.currentKey)).intValue() == 60 * 48 * 5) {
							WidgetBuilder.runWidgetScripts(WidgetBuilder.createWidgetById(136, Randomizer.getLevelWidth(), Randomizer.getLevelHeight(), Integer.MAX_VALUE, false, 2, true));
						} else {
							IntList pendingList = ActiveRegistry.lists[11];
							ActiveRegistry.listDepth[11]++;
							for (int i = 0; i < pendingList.size; i++) {
								if (pendingList.items[i] != -1) {

									int id = pendingList.items[i];
									LevelData.tempP = id;

									// The cast assumes reserveD holds an Integer for every id in
									// list 11. The entry is zeroed before runEvent, so the nested
									// showHelpPage call finds 0 for this id and cannot
									// fire it again in the same pass.
									int value = ((Integer) LevelData.reserveD.get(LevelData.tempP)).intValue();
									LevelData.reserveD.put(LevelData.tempP, new Integer(0));
									if (value != 0)                      {
										instance.runEvent(7, id);
									}
								}

							}
							ActiveRegistry.listDepth[11]--;
							if (ActiveRegistry.listDepth[11] < 0) {
								ActiveRegistry.listDepth[11] = 0;
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Sets reserveQ for the current key to 60 * 48 and schedules event 10 for it with an argument
	 * of 50.
	 */
	private final void startTrackYCheck() {
		LevelData.reserveQ.put(LevelData.currentKey, new Integer(60 * 48));
		Bundle taggable = mainLayer.getBundle(LevelData.currentKey);
		LevelData.currentBundle = taggable;
		Renderer.scheduleEvent(10, LevelData.currentKey, LevelData.currentBundle.stamp, 50, true);
	}

	/**
	 * Copies the key's reserveE value into the bundle's x, and setYToReserveC copies reserveC into
	 * y; both cast the stored value to Integer.
	 */
	private final void setXToReserveE() {
		Bundle taggable = mainLayer.getBundle(LevelData.currentKey);
		LevelData.currentBundle = taggable;
		Renderer.setX(taggable, ((Integer) LevelData.reserveE.get(LevelData.currentKey)).intValue());
	}

	private final void setYToReserveC() {
		Bundle taggable = mainLayer.getBundle(LevelData.currentKey);
		LevelData.currentBundle = taggable;
		Renderer.setY(taggable, ((Integer) LevelData.reserveC.get(LevelData.currentKey)).intValue());
	}

	@Override
	public final void onSoftKey(Sprite source) {

		// The exit key opens the quit confirmation that onButtonClicked handles under texts[175].
		if (source == exitKey) {
			showDialog(Strings.texts[175]);
			showComponent(dialogPanel);

		} else if (source == selectKey || source == okKey) {
			// The cast assumes the current component is a Panel; any other component throws
			// ClassCastException here.
			Panel overlay = (Panel) getCurrentComponent();
			Button hitButton = overlay.getSelected();
			if (hitButton != null) {
				// A select or ok key on a selected button fires a press, so it acts like a click.
				hitButton.fire(Button.PRESS);
			}
		} else if (source == backKey) {
			// The back key asks onUpdate to step back and saves settings at once; a failed save is
			// ignored.
			needsRefresh = true;
			try {
				SaveStore.save();

			} catch (IOException e) {
			}

		} else if (source == menuKey) {
			// The menu opens only for unlocked scenes and only while inputEnabled is set.
			if (isLevelUnlocked() && inputEnabled) {
				Strings.pauseGame();
				if (musicSlider != null) {
					// Slider index is volume / 25 with integer division, so 75 gives 3 and 60
					// gives 2.
					musicSlider.setSelected(SaveStore.getMusicVolume() / 25);
				}

				if (volumeSlider != null) {
					volumeSlider.setSelected(SaveStore.getSoundVolume() / 25);
				}
				Strings.pauseAll();
				showComponent(mainPanel);
			}
		}
	}

	@Override
	public final void onButtonClicked(Button source, int eventType) {

		// While a dialog text is pending, each click goes to these branches and clears
		// pendingAction, even if it is neither confirm nor cancel.
		if (Strings.texts[175].equals(pendingAction)) {
			if (source == confirmButton) {
				quit();

			} else if (source == cancelButton) {
				showPrevious();
			}
			pendingAction = null;
		} else if (Strings.texts[222].equals(pendingAction)) {
			if (source == cancelButton) {
				showPrevious();

			} else if (source == confirmButton) {
				// Confirming texts[222] clears the record and then schedules scene 2.
				LevelData.clearRecord();
				instance.scheduleScene(2);

			}
			pendingAction = null;
		} else if (source == backButton && eventType == Button.PRESS) {
			scheduleScene(3);
		} else if (source == optionsButton &&

			eventType == Button.PRESS) {
			volumeSlider.setEnabled(true);
			musicSlider.setEnabled(true);
			showComponent(optionsPanel);
		} else if (source == helpButton &&

			eventType == Button.PRESS) {
			helpScreen.rewind();
			showComponent(helpScreen);
		} else if (source == aboutButton &&

			eventType == Button.PRESS) {
			aboutScreen.rewind();
			showComponent(aboutScreen);
		} else if (source == loadingButton &&

			eventType == Button.PRESS) {
			showComponent(loadingPanel);
		} else if (source == playButton && eventType == Button.PRESS) {
			// play button presses are ignored here
		} else if (source == startButton && eventType == Button.PRESS) {
			requestRefresh();
		} else if (source == continueButton && eventType == Button.PRESS) {
			scheduleScene(2);
		} else if (source == newGameButton && eventType == Button.PRESS) {
			// Schedules the pending scene first, then restores the snapshot taken by saveGameState
			// into LevelData.
			scheduleScene(pendingSceneId);
			restoreGameState();
		} else if (source == musicSlider) {
			SaveStore.setMusicVolume(musicSlider.getSelected() * 25);
			Strings.setVolume(0, SaveStore.getMusicVolume());
			try {
				SaveStore.save();
			} catch (IOException e) {
			}
		} else if (source == volumeSlider) {
			SaveStore.setSoundVolume(volumeSlider.getSelected() * 25);
			Strings.setVolume(1, SaveStore.getSoundVolume());
			try {
				SaveStore.save();
			} catch (IOException e) {
			}
		} else if (source == quitButton) {

			// quitButton and exitKey lead to the same confirmation dialog.
			showDialog(Strings.texts[175]);
			showComponent(dialogPanel);
		} else if (source == closeButton) {
			showDialog(Strings.texts[222]);
			showComponent(dialogPanel);
		}

	}

	@Override
	public final void onRender(Graphics graphics) {

		// Draws the scene layer over backgroundColor. For the main menu or dialog it also makes
		// sure menuRowLimit is set and writes the current scroll back.
		mainLayer.draw(graphics, backgroundColor);
		Component current = getCurrentComponent();
		Panel panel = null;
		if (current == mainPanel) {
			panel = mainPanel;
		} else if (current == dialogPanel) {
			panel = dialogPanel;
		}

		if (panel != null) {
			int scroll = currentComponent.getScroll();
			if(menuRowLimit < 0){
				menuRowLimit = screenHeight / 5;
			}
			
			currentComponent.setScroll(scroll);
		}
	}

	/**
	 * Runs EventScheduler.applyAllSlots with the given type for every live, non-excluded id in
	 * list 1, restoring currentKey afterwards. It then zeroes the layer's elapsed time, reshows
	 * the current component and refreshes all sliders.
	 */
	public final void applyToAll(int type) {

		int oldKey = LevelData.currentKey;
		IntList taggedList = ActiveRegistry.lists[1];
		ActiveRegistry.listDepth[1]++;
		for (int i = 0; i < taggedList.size; i++) {
			if (taggedList.items[i] != -1) {
				if (!ActiveRegistry.excluded.contains(taggedList.items[i])) {

					LevelData.currentKey = taggedList.items[i];

					EventScheduler.applyAllSlots(LevelData.currentKey, type);
				}
			}
		}
		LevelData.currentKey = oldKey;
		ActiveRegistry.listDepth[1]--;
		if (ActiveRegistry.listDepth[1] < 0) {
			ActiveRegistry.listDepth[1] = 0;
		}

		mainLayer.setElapsed(0L);
		showComponent(currentComponent);
		Slider.refreshAll();
	}

	/**
	 * Handlers overwrite the shared statics currentKey, tempP and sharedRecord, so all three are
	 * saved here and restored at the end. Each type code acts only when the target carries its
	 * tag. Type 7 can reach runEvent again through showHelpPage.
	 */
	public final void runEvent(int type, int target) {
		// Each if below tests its own type, so one call runs at most one handler.
		int oldKey = LevelData.currentKey;
		int oldTempP = LevelData.tempP;
		IntList oldRecord = LevelData.sharedRecord;
		LevelData.currentKey = target;
		Bundle taggable = mainLayer.getBundle(target);
		// getBundle's result is used unchecked, so target must name a live bundle.
		if (type == 8 && taggable.hasTag((short) 85)) {
			showOrHideHint();
		}
		if (type == 7 && taggable.hasTag((short) 11)) {
			showHelpPage();
		}
		if (type == 6 && taggable.hasTag((short) 90)) {
			startTrackYCheck();
		}
		// Types 4, 5 and 6 all need tag 90.
		if (type == 5 && taggable.hasTag((short) 90)) {
			setXToReserveE();
		}
		if (type == 4 && taggable.hasTag((short) 90)) {
			setYToReserveC();
		}
		if (type == 3 && taggable.hasTag((short) 12)) {
			refreshTopRowButtons();
		}
		if (type == 2 && taggable.hasTag((short) 13)) {
			refreshMiddleRowButtons();
		}
		if (type == 1 && taggable.hasTag((short) 57)) {
			refreshBottomRowButton();
		}

		LevelData.currentKey = oldKey;
		LevelData.tempP = oldTempP;
		LevelData.sharedRecord = oldRecord;
	}

	@Override
	protected final void onUpdate() {

		// TileVisibility may not exist yet, so its dirty flush is skipped when getInstance returns
		// null.
		TileVisibility visibility = TileVisibility.getInstance();
		if (visibility != null) {

			visibility.flushDirty();
		}
		mainLayer.update();

		// Captured before the flushes, so the loading and help checks below see the pending scene
		// as it was at the start of this frame.
		int oldPendingScene = pendingSceneId;
		mainLayer.flushRemovals();
		mainLayer.flushAdditions();
		LevelData.currentBundle = null;

		int sceneIndex = currentStateIndex();

		if (scheduledScene != -1) {

			// Cleared before changeScene, so a scheduleScene call during the change is kept for a
			// later frame.
			int toScene = scheduledScene;
			scheduledScene = -1;
			// Leaving the main scene either snapshots progress for restoreGameState or resets it,
			// depending on LevelData.keepState.
			if ((instance.pendingSceneId == sceneMain)) {
				if (LevelData.keepState) {
					saveGameState();
				} else {
					LevelData.resetProgress();
				}
			}

			Renderer.changeScene(toScene);

		}

		// Timer entries pushed onto sceneStack during the frame are scheduled now, after the scene
		// change, and the stack is then emptied.
		for (int i = 0; i < sceneStack.size(); i++) {
			TimerEntry timerEntry = (TimerEntry) sceneStack.elementAt(i);
			TimerQueue.getInstance().schedule(timerEntry);
		}
		sceneStack.removeAllElements();

		// The flag survives while the main scene is pending and is acted on later. When
		// oldPendingScene is 2, it is cleared without showing anything.
		if (loadingPending) {
			if (this.pendingSceneId != sceneMain) {
				if (oldPendingScene != 2) {
					if (loadingPanel == null) {
						createLoadingPanel();
					}

					showComponent(loadingPanel);

					loadingPanel.setProgress(sceneIndex);

				}
				loadingPending = false;
			}
		}

		if (helpPending) {
			if (this.pendingSceneId != sceneMain) {
				if (oldPendingScene != 2) {
					if (helpScreen == null) {
						createHelpPanel();
					}
					showComponent(helpScreen);

				}
				helpPending = false;
			}
		}
		// The first showPrevious may leave the main menu showing, so it is called a second time in
		// that case.
		if (needsRefresh) {

			Strings.resumeGame();
			showPrevious();
			if (getCurrentComponent() == mainPanel) {
				showPrevious();
			}

			try {
				// The short sleep and its InterruptedException handling come before the flag is
				// cleared.
				Thread.sleep(10);
			} catch (InterruptedException e) {

				e.printStackTrace();
			}
			
			needsRefresh = false;
		}
	}

	/**
	 * Tears down the old scene, then builds the new one. The tear-down stops sounds, clears
	 * objects, lists and timers, resets helper singletons, layer counters and offsets, and clears
	 * history. The build makes the overlay and menu if the scene is unlocked and dispatches to the
	 * widget builder for ids 0 to 5. Ids outside 0 to 5 go back and schedule scene 2.
	 */
	public final void loadScene(int newScene) {

		if (!initialized) {
			initialized = true;
			currentComponent = Slider.getRoot();
			Numbers.root = currentComponent;
		}

		Strings.stopAll();
		Strings.clearQueue();

		mainLayer.clearObjects();
		mainLayer.clearLists();
		TimerQueue.getInstance().clearAll();

		if (newScene == sceneMain) {

			// Music is stopped only when entering sceneMain and currentScene differs from
			// previousScene, so the same scene keeps playing.
			if (currentScene != previousScene) {
				Strings.stopMusic();
				Strings.releaseMusic();

			}
		}

		if (Simulator.getInstance() != null) {
			Simulator.clear();
		}

		if (Tracker.getInstance() != null) {
			Tracker.getInstance().reset();
		}

		if (Counters.getInstance() != null) {
			Counters.getInstance().reset();
		}

		if (TileVisibility.getInstance() != null) {
			TileVisibility.getInstance().reset();
		}

		mainLayer.resetElapsed();
		mainLayer.clearPending();
		mainLayer.resetListDepths();
		Numbers.offsetX = 0;
		Numbers.offsetY = 0;
		sceneStack.removeAllElements();

		clearHistory();

		// Each gc is followed by an 80 ms sleep; the InterruptedException is printed and the load
		// goes on.
		System.gc();
		try {
			Thread.sleep(80);
		} catch (InterruptedException e) {

			e.printStackTrace();
		}

		// Locked scenes get no overlay or main menu, and inputEnabled is left unchanged.
		if (isLevelUnlocked()) {
			enableInput();
			createOverlay();
			createMainMenu();
			// clearScreens runs after the menu is built; it only drops the lazily created panels,
			// not mainPanel or overlayPanel.
			clearScreens();
			showComponent(overlayPanel);

		}
		// Entering scene 2 resets all flags and pendingValue through resetStats.
		if (newScene == 2) {
			resetStats();
		}

		if (newScene == 5) {
			WidgetBuilder.buildShop();
		} else if (newScene == 4) {
			WidgetBuilder.buildResults();
		} else if (newScene == 3) {
			WidgetBuilder.buildPlay();
		} else if (newScene == 2) {
			WidgetBuilder.buildTitleMenu();
		} else if (newScene == 1) {
			WidgetBuilder.buildSplashScreen();
		} else {
			if (newScene == 0) {
				WidgetBuilder.buildLoadingScreen();
			} else {
				showPrevious();
				scheduleScene(2);
			}
		}

		// sceneMain is 0 unless changed, so loading scene 0 builds the loading screen and then
		// also takes this branch. The branch applies slot type 0, starts music if the scene
		// changed, and then applies type 288000.
		if (newScene == sceneMain) {

			showComponent(currentComponent);
			Slider.refreshAll();

			applyToAll(0);
			if (currentScene != previousScene) {
				if (currentScene == 5) {
					playScene5Music();
				} else if (currentScene == 4) {
					playScene4Music();
				} else {
					if (currentScene == 3) {
						playScene3Music();
					} else {
						if (currentScene == 2) {
							playScene2Music();
						} else {
							if (currentScene == 1) {
								playScene1Music();
							}

						}
					}

				}
			}

			applyToAll(288000);

		} else {
			if (newScene >= 2) {

				// Rooms are numbered from scene 2 up, so scene 3 loads "/room/1".
				Renderer.loadRoom("/room/" + (newScene - 2));
			}
		}

		System.gc();

		try {
			Thread.sleep(80);
		} catch (InterruptedException e) {

			e.printStackTrace();
		}

		// Stamps lastUpdateMillis with the time the load finished.
		lastUpdateMillis = System.currentTimeMillis();
	}

	/**
	 * Keeps the first request until onUpdate consumes it, except that scene 2 always replaces it.
	 * For example scheduleScene(3) then scheduleScene(4) keeps 3, and a following scheduleScene(2)
	 * gives 2.
	 */
	public final void scheduleScene(int newScene) {
		if (scheduledScene == -1
			|| 2 == newScene) {
			scheduledScene = newScene;
		}
	}

	@Override
	protected final void createButtons() {
		// Both sliders offer five steps, 0 to 100 by 25, so the index times 25 is the stored
		// volume.
		volumeSlider = new Slider(Strings.texts[186], ScreenPool.faces[0]);
		volumeSlider.addOption("0");
		volumeSlider.addOption("25");
		volumeSlider.addOption("50");
		volumeSlider.addOption("75");
		volumeSlider.addOption("100");
		volumeSlider.setSelected(SaveStore.getSoundVolume() / 25);
		volumeSlider.setListener(this);

		musicSlider = new Slider(Strings.texts[189], ScreenPool.faces[0]);
		musicSlider.addOption("0");
		musicSlider.addOption("25");
		musicSlider.addOption("50");
		musicSlider.addOption("75");
		musicSlider.addOption("100");
		musicSlider.setSelected(SaveStore.getMusicVolume() / 25);
		musicSlider.setListener(this);
		closeButton = new Button(Strings.texts[222], ScreenPool.faces[0], ScreenPool.faces[1]);
		closeButton.setListener(this);
	}

	@Override
	public final void onPause() {

		// Runs under lock and ends with notifyAll, waking threads waiting on it after paused is
		// cleared and finished is set.
		synchronized (lock) {
			Strings.resumeGame();
			invalidate();
			// Unlocked scenes show the main menu through the soft-key path; locked ones call
			// Strings.suspendApp instead.
			if (isLevelUnlocked()) {
				showMainMenu();
			} else {
				Strings.suspendApp();
			}
			invalidate();
			paused = false;
			finished = true;
			lock.notifyAll();
		}

	}

	@Override
	public final void onResume() {
		// Sets paused under the same lock used by onPause, then pauses and stops audio.
		synchronized (lock) {
			Strings.pauseGame();
			paused = true;
			Strings.pauseAll();
			Strings.stopAll();
			invalidate();
		}
	}

	@Override
	public final void resetStats() {
		// Zeroes pendingValue and all 17 flags except 6, 7, 8 and 13, which get 60 * 48. Clearing
		// flags[16] also resets the stacking offset used by showOrHideHint.
		Renderer.resetState();
		Screen.pendingValue = 0;
		LevelData.flags[0] = 0;
		LevelData.flags[1] = 0;
		LevelData.flags[2] = 0;
		LevelData.flags[3] = 0;
		LevelData.flags[4] = 0;
		LevelData.flags[5] = 0;
		LevelData.flags[6] = 60 * 48;
		LevelData.flags[7] = 60 * 48;
		LevelData.flags[8] = 60 * 48;
		LevelData.flags[9] = 0;
		LevelData.flags[10] = 0;
		LevelData.flags[11] = 0;
		LevelData.flags[12] = 0;
		LevelData.flags[13] = 60 * 48;
		LevelData.flags[14] = 0;
		LevelData.flags[15] = 0;
		LevelData.flags[16] = 0;
	}

	/**
	 * Routed through the soft-key handler so the same unlock and inputEnabled checks apply.
	 */
	public final void showMainMenu() { 
		onSoftKey(menuKey);

	}

	public final void requestRefresh() {


		// The flag is handled in the next onUpdate.
		needsRefresh=true;
		Strings.suspendApp();
		

	}


	public final boolean isInGameplay() {

		Component current = getCurrentComponent();
		// True only when some component is showing and it is not the overlay, the main menu or the
		// settings screen.
		return current != overlayPanel && current != mainPanel && current != settingsScreen && current != null;
	}

	public final boolean isAtMainMenu() {

		return mainPanel != null && getCurrentComponent() == mainPanel;
	}

	public final void pressBackKey() {
		// Same path as the back soft key: sets needsRefresh and saves settings.
		onSoftKey(backKey);
	}




}
