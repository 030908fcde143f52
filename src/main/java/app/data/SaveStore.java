/*
 * Keeps the two volumes in statics, loads them lazily from the platform record store and writes
 * them back only when save is called.
 */
package app.data;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import platforms.Android.RecordStorage;

/**
 * The settings: sound and music volumes, 0 to 100, kept in the record "Settings". They are read
 * on first use; a missing record leaves both at 100.
 */
public final class SaveStore {
  private static int soundVolume = 100;
  private static int musicVolume = 100;
  private static boolean loaded = false;

  private static void load() {
    if (!loaded) {
      // Set before reading, so a missing or broken record is never retried and the defaults stand.
      loaded = true;
      try {
        byte[] data = RecordStorage.read("Settings");
        if (data != null) {
          DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
          soundVolume = in.readInt();
          musicVolume = in.readInt();
        }
      } catch (IOException ex) {
      }
    }
  }

  public static int getSoundVolume() {
    load();
    return soundVolume;
  }

  public static int getMusicVolume() {
    load();
    return musicVolume;
  }

  public static void setSoundVolume(int volume) {
    // Loading first keeps a later first load from overwriting the volume set here.
    load();
    soundVolume = volume;
  }

  public static void setMusicVolume(int volume) {
    load();
    musicVolume = volume;
  }

  public static void save() throws IOException {
    load();
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    // Eight bytes, sound then music, in the order load reads them.
    out.writeInt(soundVolume);
    out.writeInt(musicVolume);
    RecordStorage.write("Settings", bytes.toByteArray());
  }
}
