package toolkit;

import android.os.Process;

/**
 * The id of this app process, sent as "pid" with every request next to the device id, so the
 * server can tell one run of the app from the next.
 */
public final class PidUtils {

    private PidUtils() {
    }

    public static String getPid() {
        return String.valueOf(Process.myPid());
    }
}
