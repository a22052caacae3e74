package app.util4;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps the log of its last crash: a "crash" folder in the app's own files folder
 * (the system temp folder before the Application has set its context). The home screen uploads
 * the file when it finds it.
 */
public class CrashHandler {

    public static final String crashDir = baseDir() + File.separator + "crash";

    public static final String crashFilePath = crashDir + File.separator + "crash.log";

    private static String baseDir() {
        Context context = toolkit.ContextHolder.getContext();
        if (context != null && context.getFilesDir() != null) {
            return context.getFilesDir().getAbsolutePath();
        }
        return System.getProperty("java.io.tmpdir");
    }
}
