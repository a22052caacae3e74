/*
 * Turns an offline timestamp into a relative label by comparing the calendar fields of now and of
 * that moment, from year down to hour, in the default time zone.
 */
package cybemex.project.voice.utils;

import com.R;

import java.util.Calendar;
import java.util.Date;

import cybemex.project.common.utils.MessageUtils;

public class DataUtuls {

    /**
     * Any earlier year, an earlier month, or a gap of more than 3 days in the same month gives the
     * days string with 3. On the same day, a positive hour gap gives the hours string and no gap
     * gives the just string. For example, now on the 10th at 15:00 against the 10th at 12:00 gives
     * hours 3, and against the 8th gives days 2. Only calendar fields are compared, so 23:59 and
     * 00:01 the next day count as 1 day. The Long is unboxed, so it must not be null.
     */
    public static String getDataString(Long longData) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        Calendar offLineCalendar = Calendar.getInstance();
        offLineCalendar.setTimeInMillis(longData);
        int now_year = calendar.get(Calendar.YEAR);
        int offLine_year = offLineCalendar.get(Calendar.YEAR);
        if (now_year > offLine_year) {
            return MessageUtils.getString(R.string.string_online_days, 3);
        } else {
            int now_month = calendar.get(Calendar.MONTH);
            int offLine_month = offLineCalendar.get(Calendar.MONTH);
            if (now_month > offLine_month) {
                return MessageUtils.getString(R.string.string_online_days, 3);
            } else {
                int now_day = calendar.get(Calendar.DAY_OF_MONTH);
                int offLine_day = offLineCalendar.get(Calendar.DAY_OF_MONTH);
                if (now_day > offLine_day + 3) {
                    return MessageUtils.getString(R.string.string_online_days, 3);
                } else {
                    if (now_day == offLine_day) {
                        int now_hour = calendar.get(Calendar.HOUR_OF_DAY);
                        int offLine_hour = offLineCalendar.get(Calendar.HOUR_OF_DAY);
                        if (now_hour > offLine_hour) {
                            int hours = now_hour - offLine_hour;
                            return MessageUtils.getString(R.string.string_online_hours, hours);
                        } else {
                            return MessageUtils.getString(R.string.string_online_just);
                        }
                    } else {
                        int days = now_day - offLine_day;
                        return MessageUtils.getString(R.string.string_online_days, days);
                    }
                }
            }
        }
    }
}
