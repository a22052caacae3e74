/*
 * Groups the room's event types as static nested classes. Each is a plain holder with at most a
 * few public fields, and many have none, so that the class alone is the message. Nothing here
 * posts or receives them. Fields without final can be changed after construction. Some fields
 * start with placeholder values that a constructor may keep: UserMessageEvent.type starts at -1
 * with a null user, and ShowScreenEvent.visible starts false.
 */
package app.room.event;

import com.cybemex.lib_common.brigde.game.GameActionBean;
import com.cybemex.lib_common.old.model.EnterRoomResult;

public class RoomEvents {

    public static class MicStateEvent {
        public boolean micOn;

        public MicStateEvent(boolean micOn) {
            this.micOn = micOn;
        }
    }

    public static class SpeakerStateEvent {
        public boolean speakerOn;

        public SpeakerStateEvent(boolean speakerOn) {
            this.speakerOn = speakerOn;
        }
    }

    public static class ExitEvent {
    }

    public static class CloseEvent {

    }

    public static class TextEvent {
        public final String text;

        public TextEvent(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    public static class ClearEvent {

    }

    public static class RoomIdEvent {
        public final String roomId;

        public RoomIdEvent(String roomId) {
            this.roomId = roomId;
        }

        public String getRoomId() {
            return roomId;
        }
    }

    public static class ResetEvent {

    }

    public static class NameEvent {
        public final String name;

        public NameEvent(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public static class PauseEvent {

    }

    public static class GameActionEvent {

        /**
         * The no-argument constructor leaves this null, and only the one-argument constructor sets
         * it.
         */
        public GameActionBean gameAction;

        public GameActionEvent() {
        }

        public GameActionBean getGameAction() {
            return gameAction;
        }

        public GameActionEvent(GameActionBean gameAction) {
            this.gameAction = gameAction;
        }
    }

    public static class RefreshEvent {

    }

    public static class StartGameEvent {

    }

    public static class FlaggedTextEvent {
        /**
         * This class has no constructor, so both fields are set after creation, and until then
         * text is null and urgent is false.
         */
        public String text;
        public boolean urgent;
    }

    public static class HideEvent {

    }

    public static class EndGameEvent {
    }

    public static class DisbandEvent {
    }

    public static class AutoPlayEvent {
        public boolean autoPlay;

        public AutoPlayEvent(boolean autoPlay) {
            this.autoPlay = autoPlay;
        }
    }

    public static class JoinEvent {

    }

    public static class UserMessageEvent {
        public EnterRoomResult.EnterRoomUserItem user = null;
        public String text = "";
        public int type = -1;

        /**
         * Type-only form: user stays null and text stays empty.
         */
        public UserMessageEvent(int type) {
            this.type = type;
        }

        /**
         * Text and type form, with user left null.
         */
        public UserMessageEvent(String text, int type) {
            this.text = text;
            this.type = type;
        }

        public UserMessageEvent(EnterRoomResult.EnterRoomUserItem user, String text, int type) {
            this.user = user;
            this.text = text;
            this.type = type;
        }
    }

    public static class LeaveEvent {

    }

    public static class ReconnectEvent {

    }

    public static class TimedMessage {

        public long timestamp = 0L;
        public String label = "";

        /**
         * Leaves label at its empty default.
         */
        public TimedMessage(long timestamp) {
            this.timestamp = timestamp;
        }

        public TimedMessage(long timestamp, String label) {
            this.timestamp = timestamp;
            this.label = label;
        }
    }

    public static class ShowScreenEvent {

        public boolean visible = false;

        /**
         * Leaves visible false.
         */
        public ShowScreenEvent() {
        }

        public ShowScreenEvent(boolean visible) {
            this.visible = visible;
        }
    }

    public static class MuteEvent {
        public boolean muted;

        public MuteEvent(boolean muted) {
            this.muted = muted;
        }
    }

    public static class KickEvent {

    }

    public static class LockEvent {
        public boolean locked;

        public LockEvent(boolean locked) {
            this.locked = locked;
        }
    }

    public static class ReadyChangedEvent {

        public boolean ready;

        public ReadyChangedEvent(boolean ready) {
            this.ready = ready;
        }
    }

    public static class SeatIndexEvent {

        public int index;

        public SeatIndexEvent(int index) {
            this.index = index;
        }
    }

    public static class SeatEvent {

        public int seat = -1;
        public EnterRoomResult.EnterRoomUserItem user;

        /**
         * Sets both fields, so the -1 initializer never survives construction.
         */
        public SeatEvent(int seat, EnterRoomResult.EnterRoomUserItem user) {
            this.seat = seat;
            this.user = user;
        }
    }

    /** The room's message list dropped its oldest messages (RoomMessageList posts it). */
    public static class MessageTrimmed {
        public int code;

        public MessageTrimmed(int code) {
            this.code = code;
        }
    }

    /**
     * The master confirms opening a wedding in the room (RoomWeddingDailogFragment).
     */
    public static class OpenWeddingEvent {
    }

    /**
     * The room's card changed (VoiceCardDecorActivity).
     */
    public static class CardChangedEvent {
    }

    // Written from its poster (RoomWelcomeDecorActivity): the room's welcome effect was applied or
    // taken off.
    public static class WelcomeChangedEvent {
    }
}
