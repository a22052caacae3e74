package logging;

import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Printer;

/**
 * The app's log on top of the Logger library: lines go to the adapters added at start
 * (addAdapter); with none added nothing is printed.
 */
public class Logger2 {

    public static void addAdapter(LogAdapter adapter) {
        Logger.addLogAdapter(adapter);
    }

    public static Printer tag(String tag) {
        return Logger.t(tag);
    }

    public static void d(String tag, Object msg) {
        Logger.t(tag).d(msg);
    }

    public static void debug(Object msg) {
        Logger.d(msg);
    }

    public static void debug(String tag, Object msg) {
        Logger.t(tag).d(msg);
    }

    public static void log(Object msg) {
        Logger.d(msg);
    }

    public static void log(String tag, Object msg) {
        Logger.t(tag).d(msg);
    }

    public static void print(Object msg) {
        Logger.d(msg);
    }

    public static void logMessage(Object msg) {
        Logger.d(msg);
    }

    /** A server response: JSON text is printed formatted. */
    public static void logResponse(String response) {
        if (response != null) {
            String trimmed = response.trim();
            if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
                Logger.json(trimmed);
                return;
            }
        }
        Logger.d(response);
    }

    public static void logWithTag(String tag, Object msg) {
        Logger.t(tag).d(msg);
    }

    public static void info(Object msg) {
        Logger.i(String.valueOf(msg));
    }

    public static void info(String tag, Object msg) {
        Logger.t(tag).i(String.valueOf(msg));
    }

    public static void warn(Object msg) {
        Logger.w(String.valueOf(msg));
    }

    public static void warn(String tag, Object msg) {
        Logger.t(tag).w(String.valueOf(msg));
    }

    public static void error(Object msg) {
        Logger.e(String.valueOf(msg));
    }

    public static void logException(Throwable e) {
        Logger.e(e, String.valueOf(e));
    }
}
