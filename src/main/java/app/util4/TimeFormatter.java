/*
 * Formats millisecond durations as compact signed text such as "+1d1h1m1s1ms", and computes
 * today's time at a set hour. formatDuration writes into the shared static BUFFER and returns the
 * length used. Its callers printDurationPadded and appendDuration hold LOCK while they format and
 * copy the chars out, and any direct caller must do the same. With padding, measureUnit first
 * works out the printed width so leading spaces can right-align the text; then appendUnit writes
 * each unit.
 */
package app.util4;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.io.PrintWriter;
import java.util.Calendar;
import java.util.Locale;


/**
 * 时间格式化Util
 */
public class TimeFormatter {

    public static final Object LOCK = new Object();

    public static final int SECONDS_PER_MINUTE = 60;
    public static final int SECONDS_PER_HOUR = 60 * 60;
    public static final int SECONDS_PER_DAY = 24 * 60 * 60;

    public static char[] BUFFER = new char[24];

    public static final int MEASURE_PAD_WIDTH = 19;


    /**
     * Prints "--" when time is 0; otherwise prints the signed difference time minus now, so a
     * future time prints with "+".
     */
    public static void printElapsed(long time, long now, PrintWriter pw) {
        if (time == 0) {
            pw.print("--");
        } else {
            printDurationPadded(time - now, pw, 0);
        }
    }

    public static void printDuration(long ms, PrintWriter pw) {
        printDurationPadded(ms, pw, 0);
    }

    public static void printDurationPadded(long ms, PrintWriter pw, int padding) {
        synchronized (LOCK) {
            int len = formatDuration(ms, padding);
            pw.print(new String(BUFFER, 0, len));
        }
    }

    public static void appendDuration(long ms, StringBuilder sb) {
        synchronized (LOCK) {
            int len = formatDuration(ms, 0);
            sb.append(BUFFER, 0, len);
        }
    }

    public static int formatDuration(long ms, int padding) {
        // The buffer grows to padding chars when a wider field is asked for, and that larger array
        // stays in use for later calls.
        if (BUFFER.length < padding) {
            BUFFER = new char[padding];
        }

        char[] buf = BUFFER;
        if (ms == 0) {
            int pos = padding - 1;
            while (pos > 0) {
                buf[pos--] = ' ';
            }
            buf[0] = '0';
            return 1;
        } else {
            int len = 0;
            final char sign;
            if (ms > 0) {
                sign = '+';
            } else {
                sign = '-';
                ms = -ms;
            }

            // For 90061001 ms, millis is 1 and seconds is 90061, which splits into 1 day, 1 hour,
            // 1 minute and 1 second. Without padding this gives "+1d1h1m1s1ms".
            int millis = (int) (ms % 1000);
            int seconds = (int) Math.floor(ms / 1000);
            int days = 0;
            int hours = 0;
            int minutes = 0;

            if (seconds > SECONDS_PER_DAY) {
                days = seconds / SECONDS_PER_DAY;
                seconds -= days * SECONDS_PER_DAY;
            }
            if (seconds > SECONDS_PER_HOUR) {
                hours = seconds / SECONDS_PER_HOUR;
                seconds -= hours * SECONDS_PER_HOUR;
            }
            if (seconds > SECONDS_PER_MINUTE) {
                minutes = seconds / SECONDS_PER_MINUTE;
                seconds -= minutes * SECONDS_PER_MINUTE;
            }

            if (padding != 0) {
                int measurePos = 0;
                // Each measure call mirrors the matching appendUnit call below, with width
                // counting the unit letters (2 for "ms"). The final +1 counts the sign, so
                // measureLen is the printed length before spaces are added.
                int measureLen = measureUnit(days, 1, false, measurePos);
                measureLen += measureUnit(hours, 1, measureLen > 0, 2);
                measureLen += measureUnit(minutes, 1, measureLen > 0, 2);
                measureLen += measureUnit(seconds, 1, measureLen > 0, 2);
                measureLen += measureUnit(millis, 2, true, measureLen > 0 ? 3 : 0);
                measureLen += 1;

                while (measureLen < padding) {
                    buf[measurePos++] = ' ';
                    measureLen++;
                }

                len = measurePos;
            }

            buf[len++] = sign;

            // position right after the sign; units after the first printed one are zero-padded
            int start = len;
            len = appendUnit(buf, days, 'd', len, false, 0);
            len = appendUnit(buf, hours, 'h', len, len != start, (padding != 0) ? 2 : 0);
            len = appendUnit(buf, minutes, 'm', len, len != start, (padding != 0) ? 2 : 0);
            len = appendUnit(buf, seconds, 's', len, len != start, (padding != 0) ? 2 : 0);
            len = appendUnit(buf, millis, 'm', len, true,
                    (padding != 0 && len != start) ? 3 : 0);
            // Completes the "ms" suffix, since millis is appended with unit 'm'.
            buf[len++] = 's';

            return len;
        }
    }



    /**
     * Returns today's date at the given hour, minute and second with 0 milliseconds, in the
     * default time zone. A null context or configuration falls back to the default locale, and the
     * result may already lie in the past.
     */
    public static long getTodayMillisAt(Context context, int hour, int minute, int second) {
        Resources resources = context == null ? null : context.getResources();
        Configuration configuration = resources == null ? null : resources.getConfiguration();
        Calendar c = Calendar.getInstance(configuration == null ? Locale.getDefault() : configuration.locale);
        c.setTimeInMillis(System.currentTimeMillis());
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, second);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public static int appendUnit(char[] buf, int value, char unit, int prevPos, boolean always, int pad) {
        if (always || value > 0) {
            int pos = prevPos;
            // Writing a hundreds digit moves pos away from prevPos, which forces the tens digit
            // too, so 105 prints "105" and not "15".
            if (always && pad >= 3 || value > 99) {
                int hundreds = value / 100;
                buf[pos++] = (char) (hundreds + '0');
                value -= hundreds * 100;
            }

            if (always && pad >= 2 || value > 9 || prevPos != pos) {
                int tens = value / 10;
                buf[pos++] = (char) (tens + '0');
                value -= tens * 10;
            }

            buf[pos++] = (char) (value + '0');
            buf[pos++] = unit;
            prevPos = pos;
        }
        return prevPos;
    }

    /**
     * Returns how many chars appendUnit would write for the same value, always and pad: the digits
     * plus width, or 0 when the unit is skipped.
     */
    public static int measureUnit(int value, int width, boolean always, int pad) {
        if (value > 99 || (always && pad >= 3)) {
            return width + 3;
        }
        if (value > 9 || (always && pad >= 2)) {
            return width + 2;
        }
        if (always || value > 0) {
            return width + 1;
        }
        return 0;
    }
}
