/*
 * Turns timestamps into short labels relative to now: clock time for today, a localized
 * "Yesterday", a weekday within the current week, month-day within the current year, and otherwise
 * the full date. The two entry points take epoch millis or an ISO string, then run the same chain
 * of isToday, isYesterday, isSameWeek and isSameYear. Each of those reads the clock itself and
 * compares in the default time zone. All formatters are shared static instances, and ISO_FORMAT
 * has UTC set before every parse.
 */
package app.util6;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class DateUtils2 {
    /**
     * 'Z' is a quoted literal, so the zone is not read from the text; it comes from the UTC
     * setting applied before each parse.
     */
    public static final SimpleDateFormat ISO_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat MONTH_DAY_FORMAT = new SimpleDateFormat("MM-dd");
    /**
     * No Locale is given, so weekday names follow the device locale, not the lang argument.
     */
    public static final SimpleDateFormat WEEKDAY_FORMAT = new SimpleDateFormat("E");
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Keyed by language code. Codes not in the map fall back to the English label.
     */
    public static final Map<String, String> YESTERDAY_LABELS = new HashMap<>();
    static {
        YESTERDAY_LABELS.put("en", "Yesterday");
        YESTERDAY_LABELS.put("ms", "Semalam");
    }

    /**
     * The check order decides overlaps: a date from yesterday that is also in this week yields
     * "Yesterday", not its weekday. Example: a time of 14:05 today returns "14:05". Any exception
     * yields "".
     */
    public static String formatRelativeTime(String lang, long time){
        try{
            Date date = new Date(time);
            if(isToday(date)){
                return TIME_FORMAT.format(date);
            }else if(isYesterday(date)){
                String label = YESTERDAY_LABELS.get(lang);
                // isEmpty also covers the null returned for an unknown lang.
                return TextUtils.isEmpty(label) ? "Yesterday" : label;
            }else if(isSameWeek(date)){
                return WEEKDAY_FORMAT.format(date);
            }else if(isSameYear(date)){
                return MONTH_DAY_FORMAT.format(date);
            }
            return DATE_FORMAT.format(date);
        }catch(Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public static String formatIsoRelativeTime(String lang, String isoTime){
        // Set on every call because the static formatter is shared with parseIsoTime. The parsed
        // Date is then formatted in the default zone. Only ParseException is caught here.
        ISO_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
        try{
            Date date = ISO_FORMAT.parse(isoTime);
            if(isToday(date)){
                return TIME_FORMAT.format(date);
            }else if(isYesterday(date)){
                String label = YESTERDAY_LABELS.get(lang);
                return TextUtils.isEmpty(label) ? "Yesterday" : label;
            }else if(isSameWeek(date)){
                return WEEKDAY_FORMAT.format(date);
            }else if(isSameYear(date)){
                return MONTH_DAY_FORMAT.format(date);
            }
            return DATE_FORMAT.format(date);
        }catch(ParseException e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns epoch milliseconds, or 0 for empty or unparseable text. Example:
     * "1970-01-01T00:00:01.000Z" gives 1000.
     */
    public static long parseIsoTime(String isoTime){
        if(TextUtils.isEmpty(isoTime)){
            return 0L;
        }
        ISO_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
        try{
            Date date = ISO_FORMAT.parse(isoTime);
            return date.getTime();
        }catch(ParseException e){
            e.printStackTrace();
            return 0L;
        }
    }

    public static String formatDateTime(long time){
        try{
            Date date = new Date(time);
            return DATE_TIME_FORMAT.format(date);
        }catch(Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Week numbers follow the default Calendar's locale rules. Across a year boundary, only a
     * December date checked in January can match, for example when both fall in week 1.
     */
    public static boolean isSameWeek(Date date_2){

        Calendar cal = Calendar.getInstance();
        Date date_1 = new Date(System.currentTimeMillis());
        cal.setTime(date_1);
        Calendar cal2 = Calendar.getInstance();
        //时间2
        cal2.setTime(date_2);
        int subYear = cal.get(Calendar.YEAR) - cal2.get(Calendar.YEAR);
        if (subYear == 0) {
            // subYear==0,说明是同一年
            if (cal2.get(Calendar.WEEK_OF_YEAR) == cal.get(Calendar.WEEK_OF_YEAR)){
                return true;
            }
        }else if (subYear == 1 && cal2.get(Calendar.MONTH) == 11 && cal.get(Calendar.MONTH) == 0) {
            // 如果subYear等于1,则说明cal比cal2大一年;java的一月用"0"标识，那么12月用"11"
            if (cal2.get(Calendar.WEEK_OF_YEAR) == cal.get(Calendar.WEEK_OF_YEAR)){
                return true;
            }
        }
        return false;
    }

    /**
     * Compares only the year field, so any date in the current calendar year matches.
     */
    public static boolean isSameYear(Date date_2){
        Calendar cal1 = Calendar.getInstance();
        Date date_1 = new Date(System.currentTimeMillis());
        cal1.setTime(date_1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date_2);
        if(cal1.get(Calendar.YEAR) - cal2.get(Calendar.YEAR) == 0){
            return true;
        }
        return false;
    }

    /**
     * Compares two given timestamps with each other rather than with now, by year and day of year.
     */
    public static boolean isSameDay(long time1, long time2){
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(time1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(time2);
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Same year and same day of year as the current clock reading.
     */
    public static boolean isToday(Date date_2){
        Calendar cal1 = Calendar.getInstance();
        Date date_1 = new Date(System.currentTimeMillis());
        cal1.setTime(date_1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date_2);
        if(cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)){
            if(cal1.get(Calendar.DAY_OF_YEAR) - cal2.get(Calendar.DAY_OF_YEAR) == 0){
                return true;
            }
        }
        return false;
    }

    /**
     * Requires the same year and a day-of-year difference of exactly 1. Example: now on day 100
     * matches a date on day 99.
     */
    public static boolean isYesterday(Date date_2){
        Calendar cal1 = Calendar.getInstance();
        Date date_1 = new Date(System.currentTimeMillis());
        cal1.setTime(date_1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date_2);
        if(cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)){
            if(cal1.get(Calendar.DAY_OF_YEAR) - cal2.get(Calendar.DAY_OF_YEAR) == 1){
                return true;
            }
        }
        return false;
    }

}
