/*
 * Stand-in for Tencent MMKV, whose key-value engine is native code that cannot run here. It keeps
 * the values of the default store per key in memory and writes them through to a properties file
 * under <files dir>/mmkv/, so they survive a restart. Only the members the app calls are here.
 */
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class MMKV {
    private static String rootDir;
    private static MMKV defaultInstance;

    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
        }
    }

    /** Sets the folder of the stores; returns its path. */
    public static synchronized String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        if (!dir.getAbsolutePath().equals(rootDir)) {
            defaultInstance = null;
        }
        rootDir = dir.getAbsolutePath();
        return rootDir;
    }

    public static synchronized MMKV defaultMMKV() {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (defaultInstance == null) {
            defaultInstance = new MMKV(new File(rootDir, "mmkv.default"));
        }
        return defaultInstance;
    }

    private synchronized MMKV put(String key, String type, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.setProperty(key, type + value);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
        return this;
    }

    private synchronized String get(String key, String type) {
        String raw = values.getProperty(key);
        return raw != null && raw.startsWith(type) ? raw.substring(type.length()) : null;
    }

    public MMKV putString(String key, String value) {
        return put(key, "s:", value);
    }

    public MMKV putInt(String key, int value) {
        return put(key, "i:", String.valueOf(value));
    }

    public MMKV putLong(String key, long value) {
        return put(key, "l:", String.valueOf(value));
    }

    public MMKV putBoolean(String key, boolean value) {
        return put(key, "b:", String.valueOf(value));
    }

    public String getString(String key, String defValue) {
        String v = get(key, "s:");
        return v != null ? v : defValue;
    }

    public int getInt(String key, int defValue) {
        String v = get(key, "i:");
        return v != null ? Integer.parseInt(v) : defValue;
    }

    public long getLong(String key, long defValue) {
        String v = get(key, "l:");
        return v != null ? Long.parseLong(v) : defValue;
    }

    public boolean getBoolean(String key, boolean defValue) {
        String v = get(key, "b:");
        return v != null ? Boolean.parseBoolean(v) : defValue;
    }

    /** Values are written as they are put; kept for the SharedPreferences.Editor style of the callers. */
    public void apply() {
    }
}
