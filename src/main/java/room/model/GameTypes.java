/*
 * Plain data holders for room games: a wrapper around a room right from an enter-room result, a
 * game item described by string type and group codes, and records for effect slots, progress,
 * effects and grid cells. GameItem reports its type or group by comparing its strings to fixed
 * codes with TextUtils.equals, so a null type or group gives false instead of throwing.
 */
package room.model;

import android.graphics.PointF;
import android.text.TextUtils;

import com.cybemex.lib_common.old.model.EnterRoomResult;

public class GameTypes {
    /**
     * Holds one RoomRight reference, fixed at construction.
     */
    public static class RoomRightHolder {
        private final EnterRoomResult.RoomRight roomRight;

        public RoomRightHolder(EnterRoomResult.RoomRight roomRight) {
            this.roomRight = roomRight;
        }

        public EnterRoomResult.RoomRight getRoomRight() {
            return roomRight;
        }
    }

    public static class GameItem {

        public String type;

        /**
         * Defaults to empty, so every group check is false until a group is set.
         */
        public String group = "";

        public String icon;

        public String title;

        public String description;

        public int cost = 0;

        public String url;

        public String action;

        public int level;

        public PointF position;

        public boolean enabled;

        public int status;

        public int rank;

        public long startTime, endTime;

        public long delay = 0l;

        public int index = 0;

        public long showTime;

        public boolean isSelf;

        public String cards;

        /**
         * easy get type
         */
        public boolean isCoins() {
            // Each type check is an exact, case-sensitive match, so a type of Coins does not count
            // as coins.
            return TextUtils.equals(type, "coins");
        }

        public boolean isPoints() {
            return TextUtils.equals(type, "points");
        }

        public boolean isDice() {
            return TextUtils.equals(type, "dice");
        }

        public boolean isDiceV2() {
            return TextUtils.equals(type, "dice_v2");
        }

        public boolean isPoker() {
            return TextUtils.equals(type, "poker");
        }

        public boolean isOctopus() {
            return TextUtils.equals(type, "octopus");
        }

        public boolean isMic() {
            return TextUtils.equals(type, "mic");
        }

        public boolean isGiftEggPink() {
            return TextUtils.equals(type, "gift_egg_pink");
        }

        public boolean isGiftEggBlue() {
            return TextUtils.equals(type, "gift_egg_blue");
        }

        public boolean isFingerGuessing() {
            return TextUtils.equals(type, "finger_guessing");
        }

        public boolean isDragonBall() {
            return TextUtils.equals(type, "dragon_ball");
        }

        public boolean isFruitMachine() {
            return TextUtils.equals(type, "fruit_machine");
        }

        public boolean isExtract() {
            return TextUtils.equals(type, "extract");
        }

        /**
         * easy get group
         */
        public boolean isSmallGame() {
            // Group checks compare against the shared keys declared lower in GameTypes.
            // roomEmotionKey has a capital E, so a group of room_emotion does not match it.
            return TextUtils.equals(group, smallGameKey);
        }

        public boolean isGameNew() {
            return TextUtils.equals(group, gameNewKey);
        }

        public boolean isFlightEmoji() {
            return TextUtils.equals(group, flightEmojiKey);
        }

        public boolean isRoomEmotion() {
            return TextUtils.equals(group, roomEmotionKey);
        }
    }

    public static class EffectSlot {
        public int index;

        public EffectSlot(int index) {
            this.index = index;
        }
    }

    public static class Progress {
        public int step = 0;

        public Progress(int step) {
            this.step = step;
        }

    }

    public static class GameEffect {
        public int type;

        public String label;

        public PointF position;

        public int width;

        public int height;

        /**
         * The effect flags all default to false.
         */
        public boolean looping = false;

        public boolean muted = false;

        public boolean hidden = false;
    }

    /**
     * Group codes matched by GameItem's group checks. As static fields of the outer class,
     * GameItem can use them without qualification.
     */
    public static final String smallGameKey = "small_game";
    public static final String gameNewKey = "game_new";
    public static final String flightEmojiKey = "flight_emoji";
    public static final String roomEmotionKey = "room_Emotion";

    public static class GridCell {
        /**
         * -1 for row and column marks a cell that has no position yet.
         */
        public int row = -1;
        public int column = -1;
        public boolean selected = false;
    }
}
