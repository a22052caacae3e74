package app.util4;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * The state of the device's network connection.
 */
public class NetworkUtil {

    private static NetworkCapabilities capabilities(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null || cm.getActiveNetwork() == null) {
            return null;
        }
        return cm.getNetworkCapabilities(cm.getActiveNetwork());
    }

    public static boolean isConnected(Context context) {
        NetworkCapabilities caps = capabilities(context);
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isConnected(context);
    }

    public static boolean isWifi(Context context) {
        NetworkCapabilities caps = capabilities(context);
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    public static boolean isMobile(Context context) {
        NetworkCapabilities caps = capabilities(context);
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }
}
