package cybemex.project.common.utils;

import app.util4.NetworkUtil;

/**
 * Whether the device has a working network connection now.
 */
public class NetworkUtils {

    public static boolean isConnected() {
        return NetworkUtil.isConnected(toolkit.ContextHolder.getContext());
    }
}
