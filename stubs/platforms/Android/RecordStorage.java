/*
 * Works only after a SolonGame's onCreate has set current; before that, file throws
 * NullPointerException.
 */
package platforms.Android;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Stand-in for the platform layer's record store: named byte records, each a file in the running
 * game's private storage.
 */
public final class RecordStorage {
	private static File file(String name) {
		return new File(SolonGame.current.getFilesDir(), name);
	}

	/** The record's bytes, or null when there is none. */
	public static byte[] read(String name) throws IOException {
		File file = file(name);
		return file.exists() ? Files.readAllBytes(file.toPath()) : null;
	}

	public static void write(String name, byte[] data) throws IOException {
		FileOutputStream out = new FileOutputStream(file(name));
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}

	public static void delete(String name) {
		file(name).delete();
	}
}
