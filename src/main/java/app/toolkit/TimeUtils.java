/*
 * Formats time values as text: GMT offsets such as +08:00, second counts as mm:ss or hh:mm:ss, and
 * milliseconds as mm:ss. It also maps the device locale's language to an index. formatGmtOffset
 * builds on appendPadded, and formatDuration passes its minutes and seconds to
 * appendMinutesAndSeconds.
 */
package app.toolkit;

import android.content.Context;

import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    /**
     * 获取默认时区的 GMT 偏移,形如 +08:00
     */
    public static String getDefaultOffset() {
        // getRawOffset leaves out daylight saving time.
        return formatGmtOffset(false, true, TimeZone.getDefault().getRawOffset());
    }

    public static int getLanguageIndex(Context context){
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // Returns 1 for a language code ending in zh and 2 for any other.
        if (language.endsWith("zh"))
            return 1;
        else  return 2;
    }



    public static void appendPadded(StringBuilder builder, int len, int val) {
        String txt = Integer.toString(val);
        // Only pads up to len; a longer value, such as 123 with len 2, is appended unchanged.
        for (int i = 0; i < len - txt.length(); i++) {
            builder.append('0');
        }
        builder.append(txt);
    }

    public static void appendMinutesAndSeconds(int duration, int minutes, StringBuffer buf) {
        buf.append((minutes < 10 ? "0" : "") + minutes + ":");
        // Seconds are taken from duration, not from minutes: 3725 gives 3725 % 3600 % 60 = 5,
        // printed as 05.
        int seconds = duration % 3600 % 60;
        buf.append((seconds < 10 ? "0" : "") + seconds);
    }


    /**
     * Gets the given time zone offset in form of '[GMT]+/-hh[:]mm'.
     *
     * @param displayGmtPrefix Whether to prepend 'GMT'.
     * @param useRegionalRule  Whether to separate hours and minutes with ':'.
     * @param offsetMillis     Offset time in millisecond.
     */
    public static String formatGmtOffset(boolean displayGmtPrefix, boolean useRegionalRule, int offsetMillis) {
        char sign = '+';
        // Integer division drops leftover seconds; for example, -19800000 ms becomes -330 minutes,
        // so the sign is - and the result is -05:30.
        int offset = offsetMillis / 60000;
        if (offset < 0) {
            sign = '-';
            offset = -offset;
        }
        StringBuilder sb = new StringBuilder(9);
        if (displayGmtPrefix) {
            sb.append("GMT");
        }
        sb.append(sign);
        appendPadded(sb, 2, offset / 60);
        if (useRegionalRule) {
            sb.append(':');
        }
        appendPadded(sb, 2, offset % 60);
        return sb.toString();
    }

    public static String formatDuration(int duration) {
        StringBuffer buf = new StringBuffer();

        // Hours appear only from 3600 s up: 3725 gives 01:02:05 and 125 gives 02:05; hours are not
        // capped, so 360000 gives 100:00:00.
        if (duration >= 60 * 60) {
            buf.append((duration / 3600 < 10 ? "0" : "") + duration / 3600 + ":");
            int minutes = duration % 3600 / 60;
            appendMinutesAndSeconds(duration, minutes, buf);
        } else {
            int minutes = duration % 3600 / 60;
            appendMinutesAndSeconds(duration, minutes, buf);
        }
        return buf.toString();
    }

    public static String formatMillisAsMmSs(long ms) {
        long totalSec = ms / 1000;
        // Minutes are not folded into hours: 3725000 ms gives 62:05.
        int minutes = (int) (totalSec / 60);
        int seconds = (int) (totalSec % 60);

        StringBuilder minuteString = new StringBuilder();
        StringBuilder secondString = new StringBuilder();
        if (minutes < 10) {
            minuteString.append("0");
            minuteString.append(minutes);
        } else {
            minuteString.append(minutes);
        }

        if (seconds < 10) {
            secondString.append("0");
            secondString.append(seconds);
        } else {
            secondString.append(seconds);
        }
        return minuteString + ":" + secondString;
    }

}
