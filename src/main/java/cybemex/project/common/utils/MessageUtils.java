/*
 * Reads string resources through the application context and turns an online-status message of the
 * form flag:timestamp into an OnlineModel whose state text says either online or how long ago the
 * user was last seen; it also shortens text with a trailing ellipsis.
 */
package cybemex.project.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.R;
import com.cybemex.lib_common.old.model.OnlineModel;

import app.toolkit.AppContext;

public class MessageUtils {

    /**
     * Durations in milliseconds; the products are computed as int, but the largest, three days, is
     * 259,200,000 and fits.
     */
    public static final long HOUR = 60 * 60 * 1000;
    public static final long THREE_DAYS = 3 * 24 * 60 * 60 * 1000;
    public static final long TWO_DAYS = 2 * 24 * 60 * 60 * 1000;
    public static final long ONE_DAY_TIME = 24 * 60 * 60 * 1000;

    /**
     * Returns "" instead of throwing when the context lookup or the formatting fails.
     */
    public static String getString(int id, Object... formatArgs) {
        String text;
        try {
            Context context = AppContext.getContext();
            text = context.getString(id, formatArgs);
        } catch (Exception e) {
            text = "";
            e.printStackTrace();
        }
        return text;
    }


    public static String getString(int id) {
        String text;
        try {
            Context context = AppContext.getContext();
            text = context.getString(id);
        } catch (Exception e) {
            text = "";
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Unlike getString, nothing is caught here.
     */
    public static String[] getStringArray(int id) {
        return AppContext.getContext().getResources().getStringArray(id);
    }

    public static OnlineModel GetOnlineMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        // The first part is the online flag and the second the last-seen time in milliseconds; a
        // missing part or a non-number is caught below and yields null.
        String[] array = message.split(":");
        try {
            int isOnline = Integer.parseInt(array[0]);
            long time = Long.parseLong(array[1]);
            OnlineModel message1 = new OnlineModel();
            // Any non-zero flag counts as online.
            if (isOnline != 0) {
                message1.isOnline = true;
            }
            message1.state = getOnlineMessage(isOnline, time);
            return message1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String getOnlineMessage(int isOnline, long time) {
        if (isOnline == 0) {
            // A span of 18,000,000 ms (five hours) passes the one-hour test and formats with "5";
            // a negative span, meaning the time is ahead of this clock, shows as online, and
            // anything under one hour shows as just now.
            long span = System.currentTimeMillis() - time;
            if (span < 0) {
                return getString(R.string.string_online);
            } else if (span >= THREE_DAYS) {
                return getString(R.string.string_online_3_days);
            } else if (span < THREE_DAYS && span >= TWO_DAYS) {
                return getString(R.string.string_online_2_days);
            } else if (span < TWO_DAYS && span >= ONE_DAY_TIME) {
                return getString(R.string.string_online_1_days);
            } else if (span < ONE_DAY_TIME && span >= HOUR) {
                return getString(R.string.string_online_hours, Integer.toString((int) (span / HOUR)));
            } else {
                return getString(R.string.string_online_just);
            }
        } else {
            return getString(R.string.string_online);
        }
    }

    /**
     * ("abcdef", 3) gives "abc..."; text no longer than end is returned unchanged, and null or
     * empty text gives "".
     */
    public static String subStringWithEllipsizeEnd(String plainText, int end) {
        if (!TextUtils.isEmpty(plainText)) {
            return plainText.length() > end ? plainText.substring(0, end) + "..." : plainText;
        }
        return "";
    }
}
