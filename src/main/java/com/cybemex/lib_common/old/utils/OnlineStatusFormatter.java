/*
 * Turns a compact online-status string into an OnlineModel whose state text comes from Android
 * string resources. parseOnlineModel splits the input and passes both numbers to getOnlineText.
 * getOnlineText picks a resource by how long ago the last online time was. getLocalizedString and
 * getFormattedString fetch that resource through AppContext.getContext() and yield an empty string
 * if the lookup throws.
 */
package com.cybemex.lib_common.old.utils;

import android.text.TextUtils;

import app.toolkit.AppContext;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.model.OnlineModel;

public class OnlineStatusFormatter {
    /**
     * 1000 * 3600 is int arithmetic giving 3,600,000, which does not overflow before widening to
     * long. The larger constants multiply a long.
     */
    public static final long HOUR_MILLIS = 1000 * 3600;
    public static final long DAY_MILLIS = HOUR_MILLIS * 24;
    public static final long THREE_DAYS_MILLIS = DAY_MILLIS * 3;
    public static final long TWO_DAYS_MILLIS = DAY_MILLIS * 2;

    // Input format: "<onlineState>:<lastOnlineMillis>"
    public static OnlineModel parseOnlineModel(String dateStr) {
        if (TextUtils.isEmpty(dateStr)) {
            return null;
        }
        // An input without a colon leaves one element, so reading index 1 throws and the catch
        // returns null; a non-numeric part does the same. Example: "0:5000" gives state 0 and
        // lastOnline 5000.
        String[] tempDatas = dateStr.split(":");
        try {
            int onlineState = Integer.parseInt(tempDatas[0]);
            long lastOnline = Long.parseLong(tempDatas[1]);
            OnlineModel data = new OnlineModel();
            if (onlineState != 0) {
                data.isOnline = true;
            }
            data.state = getOnlineText(onlineState, lastOnline);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getOnlineText(int state, long lastTime) {
        String formatString = "";
        if (state != 0) {
            formatString = getLocalizedString(R.string.string_online);
        } else {
            // A negative difference, meaning a last-online time ahead of the device clock, is
            // shown as online. Example: 5 hours ago is 18,000,000 ms, which falls in the hours
            // branch, and integer division gives the count 5. 59 minutes ago gives the just-online
            // text.
            long timeDiff = System.currentTimeMillis() - lastTime;
            if (timeDiff < 0) {
                formatString = getLocalizedString(R.string.string_online);
            } else if (timeDiff >= THREE_DAYS_MILLIS) {
                formatString = getLocalizedString(R.string.string_online_3_days);
            } else if (timeDiff < THREE_DAYS_MILLIS && timeDiff >= TWO_DAYS_MILLIS) {
                formatString = getLocalizedString(R.string.string_online_2_days);
            } else if (timeDiff < TWO_DAYS_MILLIS && timeDiff >= DAY_MILLIS) {
                formatString = getLocalizedString(R.string.string_online_1_days);
            } else if (timeDiff < DAY_MILLIS && timeDiff >= HOUR_MILLIS) {
                int times = (int) (timeDiff / HOUR_MILLIS);
                formatString = getFormattedString(R.string.string_online_hours, Integer.toString(times));
            } else {
                formatString = getLocalizedString(R.string.string_online_just);
            }
        }
        return formatString;
    }

    public static String getLocalizedString(int format) {
        try {
            return AppContext.getContext().getString(format);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getFormattedString(int format, Object... args) {
        try {
            return AppContext.getContext().getString(format, args);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
