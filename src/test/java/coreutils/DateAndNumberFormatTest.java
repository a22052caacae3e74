package coreutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import androidx.test.core.app.ApplicationProvider;

import com.cybemex.lib_common.old.model.OnlineModel;
import com.garteria.DateUtils2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.ParseException;
import java.util.Calendar;
import java.util.TimeZone;

import app.toolkit.AppContext;
import app.toolkit.DateToolKit;
import app.util2.SecondsFormat;
import cybemex.project.common.utils.MessageUtils;

/**
 * The time and number texts the chat, rooms and profiles show: message times read from the
 * server's ISO-8601 UTC text, count-downs, durations, seconds, and "online ... ago" states.
 */
@RunWith(RobolectricTestRunner.class)
public class DateAndNumberFormatTest {

    @Before
    public void setUp() {
        AppContext.setContext(ApplicationProvider.getApplicationContext());
    }

    @Test
    public void messageTimesAreReadAsUtcWithOrWithoutMillis() throws ParseException {
        long expected = utc(2021, 3, 4, 5, 6, 7) + 89;
        assertEquals(expected, DateUtils2.parseDate("2021-03-04T05:06:07.089Z").getTime());
        assertEquals(expected - 89, DateUtils2.parseTime("2021-03-04T05:06:07Z"));
        assertEquals(1614834367089L, DateUtils2.parse("1614834367089").getTime());
        // A locally made time reads back to the same instant (to the millisecond).
        long before = System.currentTimeMillis();
        long now = DateUtils2.parseTime(DateUtils2.now());
        assertTrue(now >= before && now <= System.currentTimeMillis());
    }

    @Test
    public void unreadableMessageTimesThrowParseException() {
        for (String bad : new String[]{null, "", "yesterday"}) {
            try {
                DateUtils2.parseDate(bad);
                fail("no ParseException for " + bad);
            } catch (ParseException expected) {
                // callers fall back on their own (e.g. sort such a message as new)
            }
        }
    }

    @Test
    public void aUtcTimeWithoutMillisReformatsToEmpty() {
        assertEquals("", DateToolKit.reformatUtcDate("2021-03-04T05:06:07Z", "yyyy-MM-dd"));
    }

    @Test
    public void countDownsAndDaysFormat() {
        assertEquals("00:59", DateUtils2.formatCountdown(59_999));
        assertEquals("05:00", DateUtils2.formatCountdown(300_000));
        assertEquals("1:00:01", DateUtils2.formatCountdown(3_601_000));
        assertEquals("00:00", DateUtils2.formatCountdown(-5));
        assertEquals("", DateUtils2.format(null, "yyyy.MM.dd"));
        long noon = utc(2021, 3, 4, 12, 0, 0);
        assertTrue(DateUtils2.isSameDay(noon, noon + 60_000));
        assertFalse(DateUtils2.isSameDay(noon, noon + 24 * 3_600_000L));
    }

    @Test
    public void durationsAndSecondsFormat() {
        assertEquals("1h02m05s", DateToolKit.formatDuration(3725));
        assertEquals("00m09s", DateToolKit.formatDuration(9));
        assertEquals("1.23", SecondsFormat.format(1234));
        assertEquals("0.01", SecondsFormat.format(5));
    }

    @Test
    public void onlineStatesFollowTheTimeSinceLastSeen() {
        long now = System.currentTimeMillis();
        OnlineModel online = MessageUtils.GetOnlineMessage("1:" + now);
        assertTrue(online.isOnline);
        assertEquals("Online 5 hours ago", MessageUtils.GetOnlineMessage("0:" + (now - 5 * MessageUtils.HOUR - 1_800_000)).state);
        assertEquals("Online just now", MessageUtils.GetOnlineMessage("0:" + (now - 60_000)).state);
        assertEquals("Online 2 days ago", MessageUtils.GetOnlineMessage("0:" + (now - MessageUtils.TWO_DAYS - 1000)).state);
        assertEquals("Online 3 days ago", MessageUtils.GetOnlineMessage("0:" + (now - 10 * MessageUtils.ONE_DAY_TIME)).state);
        assertNull(MessageUtils.GetOnlineMessage("online"));
        assertNull(MessageUtils.GetOnlineMessage(""));
    }

    private static long utc(int y, int mo, int d, int h, int mi, int s) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(y, mo - 1, d, h, mi, s);
        return c.getTimeInMillis();
    }
}
