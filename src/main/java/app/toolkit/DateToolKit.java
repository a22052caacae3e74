/*
 * Static date and time helpers: a today check, a same-day check, seconds-to-text duration
 * formatting with localized unit strings, and ISO 8601 UTC formatting and parsing with the pattern
 * "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'". Each call builds its own SimpleDateFormat, so no formatter
 * instance is shared between calls or threads. reformatUtcDate chains parseUtcTime with a
 * caller-chosen output pattern.
 */
package app.toolkit;

import android.text.TextUtils;

import com.support.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * DateToolKit
 */

public class DateToolKit {
    public static final String TAG = "DateToolKit";

    public static final String TIME_FORMAT = "HH:mm";
    public static final String MONTH_DAY_FORMAT = "MM-dd";
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String COMPACT_DATE_FORMAT = "yyyyMMdd";

    public static boolean isToday(Date date) {
        if (date == null)
            return false;
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Year and day of year are both compared in the device's default time zone, so the same
        // calendar day in another year is not today.
        return (calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR) && (calendar
                .get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR) == 0));
    }

    /**
     * 格式化时长
     *
     * @param duration 时长（秒）
     * @return 时分秒，分和秒补足两位
     */
    public static String formatDuration(int duration) {
        int hour;
        int minute;
        int second;

        // Example: 3725 seconds gives hour 1, leaving 125; then minute 2, leaving 5; then second
        // 5. The result is "1" plus the hour text, "02" plus the minute text and "05" plus the
        // second text.
        hour = duration / 3600;
        duration -= hour * 3600;

        minute = duration / 60;
        duration -= minute * 60;

        second = duration;

        StringBuilder sb = new StringBuilder();
        // The hour part is left out entirely when it is zero, while minutes and seconds always
        // appear and are padded to two digits.
        if (hour > 0) {
            sb.append(hour).append(AppContext.getContext().getString(R.string.hour));
        }
        if (minute < 10) {
            sb.append("0").append(minute).append(AppContext.getContext().getString(R.string.minute));
        } else {
            sb.append(minute).append(AppContext.getContext().getString(R.string.minute));
        }

        if (second < 10) {
            sb.append("0").append(second).append(AppContext.getContext().getString(R.string.second));
        } else {
            sb.append(second).append(AppContext.getContext().getString(R.string.second));
        }

        return sb.toString();

    }

    /**
     * 当前时间的UTC字符串
     *
     * @return Z结尾的ISO8601格式的UTC标准时间
     */
    public static String getCurrentUtcTime() {
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // The 'Z' in the pattern is only literal text, so the zone must be set to UTC for the
        // output to actually be UTC.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        String time = formatter.format(new Date());
        return time;
    }

    /**
     * ISO8601
     */
    public static Date parseUtcTime(String dateStr) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date parsed = null;
        try {
            parsed = formatter.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            // The parse error is rethrown so that reformatUtcDate can fall back to an empty
            // string.
            throw e;
        }

        String timestamp = formatter.format(parsed.getTime());
        Date date = null;
        try {
            date = formatter.parse(timestamp);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * 格式化时间，默认格式 yyyy-MM-dd HH:mm
     */
    public static String formatDate(Date date, String format) {
        if (date == null) return null;
        // A null or empty format falls back to the default pattern, and a null date gives null
        // instead of a string.
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd HH:mm";
        }
        DateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return dateFormat.format(date);
    }

    /**
     * 格式化时间，默认格式 yyyy-MM-dd HH:mm:ss
     */
    public static String formatDateTime(Date date, String format) {
        if (date == null) return null;
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        DateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return dateFormat.format(date);
    }

    /**
     * 判断两个时间在月中的日期是否相同
     *
     * @param timeA 时间戳A
     * @param timeB 时间戳B
     */
    public static boolean isSameDay(long timeA, long timeB) {
        Calendar calendarA = Calendar.getInstance();
        calendarA.setTimeInMillis(timeA);

        Calendar calendarB = Calendar.getInstance();
        calendarB.setTimeInMillis(timeB);

        // Only the day of the month is compared, so timestamps in different months with the same
        // day number also return true.
        return calendarA.get(Calendar.DAY_OF_MONTH) == calendarB.get(Calendar.DAY_OF_MONTH);
    }

    public static String reformatUtcDate(final String dateString, final String targetPattern) {
        try {
            // The output pattern uses the default locale and time zone, so the UTC instant is
            // shown in local time.
            String reformatedDate = new SimpleDateFormat(targetPattern).format(parseUtcTime(dateString));
            return reformatedDate;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Returned when dateString does not match the UTC pattern.
        return "";
    }

}
