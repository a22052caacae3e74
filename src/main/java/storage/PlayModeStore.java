package storage;

import com.tencent.mmkv.MMKV;

/**
 * Small settings kept across runs (play mode, developer mode, sort order of the gift tabs, folded
 * panels, last seen notice version), stored in the default MMKV store. MMKV.initialize must have
 * run (DataSourceInitializer) before the first getInstance.
 */
public class PlayModeStore {
    private static PlayModeStore instance;
    private final MMKV mmkv;

    private PlayModeStore(MMKV mmkv) {
        this.mmkv = mmkv;
    }

    public static synchronized PlayModeStore getInstance() {
        if (instance == null) {
            instance = new PlayModeStore(MMKV.defaultMMKV());
        }
        return instance;
    }

    public void put(String key, String value) {
        mmkv.putString(key, value);
    }

    public void put(String key, boolean value) {
        mmkv.putBoolean(key, value);
    }

    /** A flag; false when never set. */
    public boolean get(String key) {
        return mmkv.getBoolean(key, false);
    }

    public boolean getBoolean(String key) {
        return mmkv.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        mmkv.putBoolean(key, value);
    }

    /** 0 when never set. */
    public int getInt(String key) {
        return mmkv.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        mmkv.putInt(key, value);
    }

    public void remove(String key) {
        mmkv.putString(key, null);
    }
}
