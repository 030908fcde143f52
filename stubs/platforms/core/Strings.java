/*
 * Static state shared across the JVM: the texts load once, at class initialization, into 256 slots
 * preset to empty strings, and labels, table and messages are that same array. playSound records
 * only sounds that are loaded and not paused, and playQueue moves the queued notes to played. A
 * missing grid or text resource gives empty results.
 */
package platforms.core;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the platform layer's text table, sound queue, pause and suspend hooks and tile
 * grids. There is no audio device here: the queue records what it would play.
 */
public final class Strings {
	/** The text table, read from /text/table.txt: one "index text" entry a line. */
	public static final String[] texts = loadTexts();
	public static final String[] labels = texts;
	public static final String[] table = texts;
	public static final String[] messages = texts;

	private static final List<String> queue = new ArrayList<String>();
	/** What was played, in order. */
	public static final List<String> played = new ArrayList<String>();
	/** Volumes by channel: 0 music, 1 sound. */
	public static final int[] volumes = {100, 100};
	public static boolean soundPaused;
	public static boolean musicPlaying;
	public static boolean gamePaused;
	public static boolean suspended;

	private static String[] loadTexts() {
		String[] texts = new String[256];
		Arrays.fill(texts, "");
		for (String line : readLines("/text/table.txt")) {
			int space = line.indexOf(' ');
			if (space > 0)
				texts[Integer.parseInt(line.substring(0, space))] = line.substring(space + 1);
		}
		return texts;
	}

	private static List<String> readLines(String path) {
		List<String> lines = new ArrayList<String>();
		InputStream in = Strings.class.getResourceAsStream(path);
		if (in == null)
			return lines;
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
			for (String line; (line = reader.readLine()) != null;)
				if (!line.trim().isEmpty())
					lines.add(line.trim());
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
		return lines;
	}

	/** Tile grid n from /grid/n.txt: a line a column, the column's tiles apart by spaces. */
	public static int[][] loadGrid(int n) {
		List<String> lines = readLines("/grid/" + n + ".txt");
		int[][] grid = new int[lines.size()][];
		for (int x = 0; x < grid.length; x++)
			grid[x] = Arrays.stream(lines.get(x).split("\\s+")).mapToInt(Integer::parseInt).toArray();
		return grid;
	}

	private static final java.util.Set<Integer> loaded = new java.util.HashSet<Integer>();

	/** Makes sound n ready to play. */
	public static void loadSound(int n) {
		loaded.add(n);
	}

	public static boolean canPlay(int n) {
		return loaded.contains(n) && !soundPaused;
	}

	public static void playSound(int n, int priority, int loops, boolean music) {
		if (canPlay(n))
			played.add("play " + n + (music ? " music" : "") + " x" + loops);
	}

	public static void stopSound(int n) {
		played.add("stop " + n);
	}

	public static void queueSound(short[] notes) {
		queue.add("sound " + Arrays.toString(notes));
	}

	public static void queueSound(int[] notes) {
		queue.add("sound " + Arrays.toString(notes));
	}

	public static void queueSilence() {
		queue.add("silence");
	}

	public static void playQueue() {
		if (!queue.isEmpty())
			musicPlaying = true;
		played.addAll(queue);
		queue.clear();
	}

	public static void clearQueue() {
		queue.clear();
	}

	public static void setVolume(int channel, int volume) {
		volumes[channel] = volume;
	}

	public static void pauseAll() {
		soundPaused = true;
	}

	public static void stopAll() {
		queue.clear();
		musicPlaying = false;
	}

	public static void stopMusic() {
		musicPlaying = false;
	}

	/** The player's resources: none are held here. */
	public static void releaseMusic() {
	}

	public static void pauseGame() {
		gamePaused = true;
	}

	public static void resumeGame() {
		gamePaused = false;
		soundPaused = false;
	}

	public static void suspendApp() {
		suspended = true;
	}
}
