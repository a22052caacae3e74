package com.garteria;

import app.toolkit.TimeUtils;

/**
 * The device's time zone as a GMT offset, e.g. "+08:00".
 */
public class TimeZoneUtils {

    public static String getTimeZone() {
        return TimeUtils.getDefaultOffset();
    }
}
