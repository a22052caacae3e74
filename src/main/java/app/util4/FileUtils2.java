package app.util4;

import java.io.File;

/**
 * Deleting folders with everything in them.
 */
public class FileUtils2 {

    /** Deletes the file, or the folder and all it holds; true when nothing is left. */
    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }
}
