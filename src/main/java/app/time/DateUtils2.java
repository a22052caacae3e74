/*
 * Converts between epoch seconds and Date, and tests a moment shifted by a number of seconds
 * against an expiry.
 */
package app.time;

import java.util.Date;

public class DateUtils2 {
    public static Date toDate(long timestamp) {
        return new Date(timestamp * 1000);
    }

    public static boolean isAfterWithOffset(Date now, Date expire, long offsetSecond) {
        // Example: a now of 100000 ms with an offset of 30 tests whether 130000 ms lies strictly
        // after expire.
        Date checkDate = new Date(now.getTime() + offsetSecond * 1000);
        return checkDate.after(expire);
    }

    public static boolean isBeforeWithOffset(Date now, Date expire, long offsetSecond) {
        Date checkDate = new Date(now.getTime() - offsetSecond * 1000);
        return checkDate.before(expire);
    }

    public static long toSeconds(Date date) {
        // Integer division drops the milliseconds, so 1999 ms gives 1.
        return date.getTime() / 1000;
    }
}
