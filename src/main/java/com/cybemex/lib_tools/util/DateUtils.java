package com.cybemex.lib_tools.util;

import app.util6.DateUtils2;

/**
 * Times of chats, given as ISO-8601 UTC text.
 */
public class DateUtils {

    /** Epoch milliseconds of the text (see app.util6.DateUtils2.parseIsoTime). */
    public static long parseTime(String isoTime) {
        return DateUtils2.parseIsoTime(isoTime);
    }
}
