package logging;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * A log with one configurable tag: each line is written to the Android log under the tag, with
 * the caller's file tag in front.
 */
public class LogUtil {

    /** The log's settings. */
    public static class Config {
        public String tag = "util";
    }

    private static final Config CONFIG = new Config();

    public static Config getConfig() {
        return CONFIG;
    }

    public static void log(String fileTag, Object msg) {
        Log.d(CONFIG.tag, fileTag + ": " + msg);
    }

    /** The throwable's stack trace as text. */
    public static String stackTraceToString(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
