package app.gme.event;

import android.content.Intent;

/**
 * Reads the result of a room event: "result" (0 is success) and "error_info".
 */
public final class RoomEventParser {

    /**
     * Code reported when the event carries no result.
     */
    public static final int NO_RESULT = -1;

    public static final class RoomEventResult {
        public final int code;
        public final String message;

        RoomEventResult(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    private RoomEventParser() {
    }

    public static RoomEventResult parse(Intent data) {
        if (data == null) {
            return new RoomEventResult(NO_RESULT, null);
        }
        return new RoomEventResult(data.getIntExtra("result", NO_RESULT), data.getStringExtra("error_info"));
    }
}
