package logging;

import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Printer;

/**
 * Short names for the app's log (see Logger2).
 */
public class Log {

    public static Printer tag(String tag) {
        return Logger.t(tag);
    }

    public static void d(Object msg) {
        Logger.d(msg);
    }

    public static void log(String tag, Object msg) {
        Logger.t(tag).d(msg);
    }
}
