package logging;

import com.orhanobut.logger.Logger;

/**
 * Short names for the app's log (see Logger2).
 */
public class LogUtils {

    public static void log(Object msg) {
        Logger.d(msg);
    }
}
