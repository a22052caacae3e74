/*
 * Wraps the default MMKV instance as a process-wide key-value store. init must run before
 * getInstance, which throws IllegalStateException otherwise, and each call to init replaces the
 * shared instance. Reads of missing keys return fixed defaults: an empty string, false or 0.
 */
package storage;

import android.content.Context;

import com.tencent.mmkv.MMKV;

public class MmkvStore {

  public String prefsName = "werewolf_ie";
  public final Context context;
  public final MMKV mmkv;

  public MmkvStore(Context context, String prefsName) {
    this.context = context;
    this.prefsName = prefsName;
    mmkv = MMKV.defaultMMKV();
  }

  /**
   * Set only by init; stays null until then.
   */
  public static MmkvStore instance;

  public static void init(Context context, String prefsName) {
    instance = new MmkvStore(context, prefsName);
  }

  public static MmkvStore getInstance() {
    if (null == instance) {
      throw new IllegalStateException("do you init the SP");
    }
    return instance;
  }


  public void remove(String key) {
    mmkv.putString(key, null).apply();
  }

  /**
   * An empty result cannot be told apart from a key that was never stored.
   */
  public String getString(String key) {
    return mmkv.getString(key, "");
  }

  public boolean getBoolean(String key) {
    return mmkv.getBoolean(key, false);
  }

  public int getInt(String key) {
    return mmkv.getInt(key, 0);
  }

  public long getLong(String key) {
    return mmkv.getLong(key, 0);
  }

  public void putInt(String key, int value) {
    mmkv.putInt(key, value).apply();
  }

  public void putLong(String key, long value) {
    mmkv.putLong(key, value).apply();
  }

  public void putString(String key, String value) {
    mmkv.putString(key, value).apply();
  }

  public void putBoolean(String key, boolean value) {
    mmkv.putBoolean(key, value).apply();
  }


}
