/*
 * File-system helpers for choosing app storage directories and measuring free space.
 * getStoragePath and getStorageDirectory prefer the app-specific external files directory and fall
 * back to a subdirectory of the internal files directory. The space getters query StatFs and
 * return 0 when the query throws. The volume lookups call StorageManager's getVolumePaths by
 * reflection and return null or "" when it cannot be invoked.
 */
package app.toolkit;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.Method;

public class StorageToolKit {
    public static final String TAG = "StorageToolKit";

    /**
     * Check external storage is mounted and return the application specific directory path,
     * otherwise return the Application files directory path
     *
     * @param context application context
     * @param type    Type of sub-directory for specific category
     */
    public static String getStoragePath(Context context, String type) {
        String storagePath = "";
        // External storage is used when it is mounted, or when it is built in rather than
        // removable.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            // Application specific external directory, or the files directory if it is unavailable
            if (context != null) {
                // getExternalFilesDir returns null when the external directory is unavailable,
                // which triggers the internal fallback below.
                File subdir = context.getExternalFilesDir(type);
                if (subdir != null) {
                    storagePath = subdir.getPath();
                } else {
                    // Example: type "logs" gives the files directory path plus "/logs". The path
                    // is only built as a string, and no directory is created.
                    storagePath = context.getFilesDir().getPath() + File.separator + type;
                }
            }
        } else {
            // Application files directory for internal storage
            storagePath = context.getFilesDir().getPath() + File.separator + type;
        }
        LogUtils.info(TAG, "Get StoragePath " + storagePath);
        return storagePath;
    }

    public static boolean hasEnoughExternalSpace(long neededSpace) {
        // The test is strictly greater, and a failed query reports 0, so a failed query gives
        // false for any non-negative need.
        return getAvailableExternalSize() > neededSpace;
    }

    public static boolean hasEnoughDataSpace(long neededSpace) {
        return getAvailableDataSize() > neededSpace;
    }

    public static boolean isFileNonEmpty(String filePath) {
        boolean result = false;
        try {
            File file = new File(filePath);
            // A missing file, an empty file or a null path (whose exception is caught) all give
            // false.
            if (file.exists() && file.length() > 0) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String[] getVolumePaths(Context context) {

        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        String[] paths = null;
        try {
            Method method = storageManager.getClass().getMethod("getVolumePaths");
            // getVolumePaths is not part of the public StorageManager API, so it is looked up by
            // reflection; if it is missing or fails, null is returned.
            paths = (String[]) method.invoke(storageManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paths;
    }

    public static String getCachePath(Context context) {
        return context.getCacheDir().getPath();
    }

    public static File getCacheDirectory(Context context) {
        if (isExternalStorageMounted()) {
            // getExternalCacheDir may return null, and there is no internal fallback in that case.
            return context.getExternalCacheDir();
        }

        return context.getCacheDir();
    }

    /**
     * Available bytes on the data partition.
     */
    public static long getAvailableDataSize() {
        long size = 0;

        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());

            // getAvailableBytes exists from API 18; older versions multiply the block count by the
            // block size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                size = stat.getAvailableBytes();
            } else {
                //noinspection deprecation
                size = stat.getAvailableBlocks() * (long) stat.getBlockSize();
            }
            LogUtils.error(TAG, "getAvailableDataMemorySize = " + size);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }

        return size;
    }

    public static long getAvailableExternalSize() {
        long size = 0;

        try {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                size = stat.getAvailableBytes();
            } else {
                //noinspection deprecation
                size = stat.getAvailableBlocks() * (long) stat.getBlockSize();
            }
            LogUtils.error(TAG, "getAvailableExternalMemorySize = " + size);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }

        return size;
    }

    public static File getStorageDirectory(Context context, String fileType) {
        // Only the mounted state is checked here, while getStoragePath also accepts non-removable
        // storage. getExternalFilesDir can still return null.
        if (isExternalStorageMounted()) {
            return context.getExternalFilesDir(fileType);
        }

        // The fallback File is returned without being created on disk.
        String storagePath = context.getFilesDir().getPath() + File.separator + fileType;

        return new File(storagePath);
    }


    /**
     * @param path Path on the filesystem to query
     * @return available bytes at the given path
     */
    public static long getAvailableSpace(String path) {
        long size = 0;
        try {
            // StatFs throws for a path it cannot query; that is caught and 0 is returned.
            StatFs stat = new StatFs(path);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                size = stat.getAvailableBytes();
            } else {
                //noinspection deprecation
                size = stat.getAvailableBlocks() * (long) stat.getBlockSize();
            }
            LogUtils.error(TAG, "getAvailableDataMemorySize = " + size);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }

        return size;
    }

    public static String getLargestVolumePath(Context context) {
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        String bestPath = "";
        try {
            Method method = storageManager.getClass().getMethod("getVolumePaths");
            String[] paths = (String[]) method.invoke(storageManager);
            int bestAvailableBlocks = 0;
            // Keeps the path with the most available blocks, so blocks are compared, not bytes.
            // The strictly greater test means the first of tied paths wins, and volumes whose
            // StatFs throws are skipped. If no volume reports more than 0 blocks, "" is returned.
            for (String path : paths) {
                int availableBlocks;
                try {
                    StatFs statFs = new StatFs(path);
                    availableBlocks = statFs.getAvailableBlocks();
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }

                if (availableBlocks > bestAvailableBlocks) {
                    bestAvailableBlocks = availableBlocks;
                    bestPath = path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bestPath;
    }

    public static String getEmulatedVolumePath(Context context) {
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        String emulatedPath = "";
        try {
            Method method = storageManager.getClass().getMethod("getVolumePaths");
            String[] paths = (String[]) method.invoke(storageManager);
            for (String path : paths) {
                // A later match overwrites an earlier one, so the last volume path containing
                // "emulated" is returned.
                if (path.contains("emulated")) {
                    emulatedPath = path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return emulatedPath;
    }

    public static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts; read-only mounts and every other state return false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
