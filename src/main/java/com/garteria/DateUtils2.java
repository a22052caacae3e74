package com.garteria;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Message times: the server writes them as ISO-8601 UTC text ("2021-03-04T05:06:07.089Z");
 * local times are made in the same form. Display formats use the device's time zone.
 */
public class DateUtils2 {

    public static final String ISO_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static final String ISO_PATTERN_NO_MILLIS = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd";
    private static final String TIME_PATTERN = "yyyy/MM/dd HH:mm";

    private static SimpleDateFormat utc(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /** The current time as ISO-8601 UTC text. */
    public static String now() {
        return utc(ISO_PATTERN).format(new Date());
    }

    public static String getNowTimeString() {
        return now();
    }

    public static String getCurrentTimeString() {
        return now();
    }

    /**
     * Reads ISO-8601 UTC text, with or without milliseconds; digits alone are read as epoch
     * milliseconds.
     */
    public static Date parseDate(String text) throws ParseException {
        if (TextUtils.isEmpty(text)) {
            throw new ParseException("empty time", 0);
        }
        if (TextUtils.isDigitsOnly(text)) {
            return new Date(Long.parseLong(text));
        }
        try {
            return utc(ISO_PATTERN).parse(text);
        } catch (ParseException e) {
            return utc(ISO_PATTERN_NO_MILLIS).parse(text);
        }
    }

    public static Date parse(String text) throws ParseException {
        return parseDate(text);
    }

    /** Epoch milliseconds of ISO-8601 UTC text. */
    public static long parseTime(String text) throws ParseException {
        return parseDate(text).getTime();
    }

    /** Formats a date in the device's time zone; an empty pattern gives yyyy-MM-dd, a null date "". */
    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        String p = TextUtils.isEmpty(pattern) ? DEFAULT_PATTERN : pattern;
        return new SimpleDateFormat(p, Locale.getDefault()).format(date);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String formatTime(long time, String pattern) {
        return format(new Date(time), pattern);
    }

    public static String formatTime(long time) {
        return format(new Date(time), TIME_PATTERN);
    }

    /** A count-down of milliseconds as mm:ss, or h:mm:ss from an hour up; below zero counts as 0. */
    public static String formatCountdown(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        long h = seconds / 3600;
        long m = (seconds % 3600) / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static boolean isSameDay(long time1, long time2) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(time1);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(time2);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isToday(long time) {
        return isSameDay(time, System.currentTimeMillis());
    }

    public static boolean isToday(Date date) {
        return date != null && isToday(date.getTime());
    }
}
