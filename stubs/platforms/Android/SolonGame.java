/*
 * onCreate records the activity for RecordStorage; loadBytes reads a resource in 4 KB chunks and
 * throws IOException when it is missing.
 */
package platforms.Android;

import android.app.Activity;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * Stand-in for the platform layer's Activity base: it serves the game's data files from the class
 * path and keeps the records handed to cloud storage locally, as there is no cloud here.
 */
public class SolonGame extends Activity {
	/** The running game, whose private storage RecordStorage uses. */
	static SolonGame current;

	public static final CloudStorage cloudStorage = new CloudStorage();

	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		current = this;
	}

	/** The bytes of a resource on the class path, such as "/data/levels.bin". */
	public static byte[] loadBytes(String path) throws IOException {
		InputStream in = SolonGame.class.getResourceAsStream(path);
		if (in == null)
			throw new IOException("No resource " + path);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int read; (read = in.read(buffer)) > 0;)
				out.write(buffer, 0, read);
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/** Keeps the stored values locally, the shared ones apart from the player's own. */
	public static final class CloudStorage {
		public final Hashtable own = new Hashtable();
		public final Hashtable shared = new Hashtable();

		public synchronized void store(Hashtable values, boolean isShared) {
			(isShared ? shared : own).putAll(values);
		}
	}
}
