package com.garteria;

import android.content.Context;

import java.io.File;

/**
 * Folders the app keeps its files in: a named folder under the app's files folder, made when
 * first asked for.
 */
public class FileUtils {

    /** The path of the named folder under the app's files folder, created if missing. */
    public static String getDirPath(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getDirectory(Context context, String name) {
        return getDirPath(context, name);
    }

    public static String getFilePath(Context context, String name) {
        return getDirPath(context, name);
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).isFile();
    }
}
