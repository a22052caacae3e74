/*
 * Builds report keys from an event name plus an optional room id and sends them through
 * ReportEventUtils2: clearRoomEvent reports a plain event, while setRoomEventDuration reports an
 * event with an integer value. For example, event "enter" with room "42" gives
 * "RoomEvent_enter_42", and an empty or null room id gives just "RoomEvent_enter".
 */
package app.room.socket;

import android.text.TextUtils;

import com.cybemex.lib_common.old.utils.ReportEventUtils2;

public class RoomEventStore {
    public static String durationKey(String event, String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            return "RoomEventDur_" + event;
        } else {
            return "RoomEventDur_" + event + "_" + roomId;
        }
    }

    public static String eventKey(String event, String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            return "RoomEvent_" + event;
        } else {
            return "RoomEvent_" + event + "_" + roomId;
        }
    }

    public static void clearRoomEvent(String event, String roomId) {
        ReportEventUtils2.reportEvent(eventKey(event, roomId));
    }

    public static void setRoomEventDuration(String event, String roomId, int duration) {
        ReportEventUtils2.reportEventValue(durationKey(event, roomId), duration);
    }
}
