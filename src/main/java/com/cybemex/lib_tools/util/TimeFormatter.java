package com.cybemex.lib_tools.util;

import app.util6.DateUtils2;

/**
 * A chat's last-message time as the chat list shows it, in the given language.
 */
public class TimeFormatter {

    public static String format(String language, String isoTime) {
        return DateUtils2.formatIsoRelativeTime(language, isoTime);
    }
}
