/*
 * Wraps named SharedPreferences files and keeps one wrapper per file name in a static cache.
 * getInstance maps a blank name to a single default file and creates each wrapper at most once.
 * Getters return fixed defaults for missing keys. Each put, remove and clear opens its own editor,
 * then either applies it in the background or commits it synchronously, depending on isCommit.
 */
package com.cybemex.lib_common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The lint warning is suppressed because callers may choose commit through isCommit.
 */
@SuppressLint("ApplySharedPref")
public final class SpUtils {
    /**
     * Keyed by file name only; the mode given when a name is first requested stays in effect, and
     * later calls with another mode get the cached wrapper.
     */
    public static final Map<String, SpUtils> cache = Collections.synchronizedMap(new HashMap<>());

    public static SpUtils getDefault() {
        // An empty name is blank, so getInstance maps it to "spUtils"; getDefault and getByName("
        // ") return the same wrapper.
        return getInstance("", Context.MODE_PRIVATE);
    }

    public static SpUtils getDefaultWithMode(int mode) {
        return getInstance("", mode);
    }

    public static SpUtils getByName(String name) {
        return getInstance(name, Context.MODE_PRIVATE);
    }

    public static SpUtils getInstance(String name, int mode) {
        if (isBlank(name)) name = "spUtils";
        SpUtils spUtils = cache.get(name);
        if (spUtils == null) {
            // The second lookup inside the lock stops two threads that both missed the cache from
            // each building and storing a separate wrapper.
            synchronized (SpUtils.class) {
                spUtils = cache.get(name);
                if (spUtils == null) {
                    spUtils = new SpUtils(name, mode);
                    cache.put(name, spUtils);
                }
            }
        }
        return spUtils;
    }

    /**
     * Returns true for null, for empty strings and for strings of only whitespace as judged by
     * Character.isWhitespace, so tabs and newlines count as blank.
     */
    public static boolean isBlank(final String s) {
        if (s == null) return true;
        int len = s.length();
        for (int i = 0; i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public final SharedPreferences prefs;

    /**
     * Always private mode; getInstance uses the two-argument constructor instead.
     */
    public SpUtils(final String spName) {
        prefs = MainApplication.get().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public SpUtils(final String spName, int mode) {

        // MainApplication.get() must already return the application, so no wrapper can be built
        // before that is set up.
        prefs = MainApplication.get().getSharedPreferences(spName, mode);
    }

    public boolean contains(@NonNull final String key) {
        return prefs.contains(key);
    }

    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    /**
     * Defaults for missing keys are false, -1f, -1, -1L, "" and an empty set. A stored -1
     * therefore looks the same as a missing key; use contains to tell them apart.
     */
    public boolean getBoolean(@NonNull final String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(@NonNull final String key, final boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public float getFloat(@NonNull final String key) {
        return getFloat(key, -1f);
    }

    public float getFloat(@NonNull final String key, final float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    public int getInt(@NonNull final String key) {
        return getInt(key, -1);
    }

    public int getInt(@NonNull final String key, final int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long getLong(@NonNull final String key) {
        return getLong(key, -1L);
    }

    public long getLong(@NonNull final String key, final long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public String getString(@NonNull final String key) {
        return getString(key, "");
    }

    public String getString(@NonNull final String key, final String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public Set<String> getStringSet(@NonNull final String key) {
        // Collections.emptySet is immutable, so adding to the returned default throws
        // UnsupportedOperationException.
        return getStringSet(key, Collections.<String>emptySet());
    }

    public Set<String> getStringSet(@NonNull final String key,
                                    final Set<String> defaultValue) {
        return prefs.getStringSet(key, defaultValue);
    }

    public void putBoolean(@NonNull final String key, final boolean value) {
        // Without isCommit the write uses apply, which updates memory at once and writes to disk
        // in the background.
        putBoolean(key, value, false);
    }

    public void putBoolean(@NonNull final String key, final boolean value,
                           final boolean isCommit) {
        // commit blocks until the write finishes; its boolean result is discarded here.
        if (isCommit) {
            prefs.edit().putBoolean(key, value).commit();
        } else {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    public void putFloat(@NonNull final String key, final float value) {
        putFloat(key, value, false);
    }

    public void putFloat(@NonNull final String key, final float value,
                         final boolean isCommit) {
        if (isCommit) {
            prefs.edit().putFloat(key, value).commit();
        } else {
            prefs.edit().putFloat(key, value).apply();
        }
    }

    public void putInt(@NonNull final String key, final int value) {
        putInt(key, value, false);
    }

    public void putInt(@NonNull final String key, final int value, final boolean isCommit) {
        if (isCommit) {
            prefs.edit().putInt(key, value).commit();
        } else {
            prefs.edit().putInt(key, value).apply();
        }
    }

    public void putLong(@NonNull final String key, final long value) {
        putLong(key, value, false);
    }

    public void putLong(@NonNull final String key,
                        final long value,
                        final boolean isCommit) {
        if (isCommit) {
            prefs.edit().putLong(key, value).commit();
        } else {
            prefs.edit().putLong(key, value).apply();
        }
    }

    public void putString(@NonNull final String key, final String value) {
        putString(key, value, false);
    }

    public void putString(@NonNull final String key,
                          final String value,
                          final boolean isCommit) {
        if (isCommit) {
            prefs.edit().putString(key, value).commit();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }

    public void putStringSet(@NonNull final String key, final Set<String> value) {
        putStringSet(key, value, false);
    }

    public void putStringSet(@NonNull final String key, final Set<String> value,
                             final boolean isCommit) {
        if (isCommit) {
            prefs.edit().putStringSet(key, value).commit();
        } else {
            prefs.edit().putStringSet(key, value).apply();
        }
    }

    /**
     * Removing a key that is not stored leaves the file unchanged.
     */
    public void remove(@NonNull final String key) {
        remove(key, false);
    }

    public void remove(@NonNull final String key, final boolean isCommit) {
        if (isCommit) {
            prefs.edit().remove(key).commit();
        } else {
            prefs.edit().remove(key).apply();
        }
    }

    public void clear() {
        clear(false);
    }

    /**
     * Clears every key in this wrapper's file only; other named files are untouched.
     */
    public void clear(final boolean isCommit) {
        if (isCommit) {
            prefs.edit().clear().commit();
        } else {
            prefs.edit().clear().apply();
        }
    }
}
