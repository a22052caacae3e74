/*
 * Wraps a room mode as an int value object; three constants name 1, 2 and 3, but the constructor
 * accepts any int.
 */
package roommode;

public class RoomModes {
    public static class Mode {
        public static final int MODE_FIRST = 1;
        public static final int MODE_SECOND = 2;
        public static final int MODE_THIRD = 3;

        public final int value;

        public Mode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
