package util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * The distribution channel of this build, read from the manifest's "CHANNEL" meta-data; a build
 * without one is the Google Play build.
 */
public final class ChannelHelper {

    public static final String META_CHANNEL = "CHANNEL";
    public static final String DEFAULT_CHANNEL = "google_play";

    private static String channel;

    private ChannelHelper() {
    }

    public static String getChannel(Context context) {
        if (channel != null) {
            return channel;
        }
        String value = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                Object v = meta.get(META_CHANNEL);
                value = v == null ? null : v.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        channel = TextUtils.isEmpty(value) ? DEFAULT_CHANNEL : value;
        return channel;
    }
}
