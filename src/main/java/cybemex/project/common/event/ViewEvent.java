/*
 * View-level event types. Some are empty markers for requests such as hiding the keyboard or
 * showing the gift button. Others are small holders for one or two values, such as a motion-event
 * code, a URL, a seat number with an action, or a friend request's sender details. Each holder is
 * filled by its constructor and read back through getters; only RequestAddFriendEvent and
 * ReceiveAddFriendEvent allow changes afterwards.
 */
package cybemex.project.common.event;

import android.view.View;

public class ViewEvent {

    public static class SpeakViewEvent {

        /**
         * Raw int code from the poster; this class does not interpret it.
         */
        private int motionEvent;

        public SpeakViewEvent(int motionEvent) {
            this.motionEvent = motionEvent;
        }

        public int getMotionEvent() {
            return motionEvent;
        }
    }

    public static class HideSpeakPopWindowEvent {

        private boolean resetSpeakStatus;

        public HideSpeakPopWindowEvent(boolean resetSpeakStatus) {
            this.resetSpeakStatus = resetSpeakStatus;
        }

        public boolean getResetSpeakStatus() {
            return resetSpeakStatus;
        }
    }

    public static class VideoViewEvent {
        private String url;

        public VideoViewEvent(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * 重置说话状态
     */
    public static class resetSpeakStatus {
        /**
         * The class name starts with a lowercase letter; it carries no data, only an explicit
         * empty constructor.
         */
        public resetSpeakStatus() {
        }
    }

    /**
     * 礼物按钮显示
     */
    public static class GiftButtonViewEvent {

        /**
         * Nested markers under GiftButtonViewEvent, one posted to ask for the button to be
         * dismissed and one to ask for it to be shown.
         */
        public static class RequestDismiss {

        }

        public static class RequestShow {

        }
    }

    //语音录音没有权限
    public static class AudioPermissionError {

    }


    /**
     * 一次指认
     */
    public static class SimpleOneSelectMemberEvent {
        /**
         * The only action code defined; number is stored exactly as supplied.
         */
        public static final int ACTION_SELECTED = 1;

        private int action;
        private int number;

        public SimpleOneSelectMemberEvent(int action, int number) {
            this.action = action;
            this.number = number;
        }

        public int getAction() {
            return action;
        }

        public int getNumber() {
            return number;
        }
    }

    /**
     * 座位锁定
     */
    public static class GameChairEvent {
        /**
         * Values for action; any other int is stored as given.
         */
        public static final int ACTION_LOCK = 1;
        public static final int ACTION_UNLOCK = 2;

        private int action;

        private int number;

        /**
         * Takes number first and action second, the reverse of SimpleOneSelectMemberEvent; both
         * are int, so swapped arguments still compile.
         */
        public GameChairEvent(int number, int action) {
            this.action = action;
            this.number = number;
        }

        public int getAction() {
            return action;
        }

        public int getNumber() {
            return number;
        }
    }

    /**
     * 隐藏键盘
     */
    public static class HideKeyBoardEvent {

    }

    /**
     * 留言
     */
    public static class LeaveMessageEvent {

    }

    /**
     * 动作识别器
     */
    public static class ActionsDetectorEvent {

        private String key;

        public ActionsDetectorEvent(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }


    public static class SpeechDangerTimeEvent {

    }

    public static class SpeechNoDangerTimeEvent {


    }

    public static class DestroyEvent {
        public static final int ACTION_NORMAL = 1;
        public static final int ACTION_BY_SOCKET_RECONNECT_FAIL = 2;

        private int action;

        public DestroyEvent(int action) {
            this.action = action;
        }

        /**
         * Compares against ACTION_NORMAL; an action other than 1 or 2 makes both isNormal and
         * isReconnectionFail return false.
         */
        public boolean isNormal() {
            return action == ACTION_NORMAL;
        }

        public boolean isReconnectionFail() {
            return action == ACTION_BY_SOCKET_RECONNECT_FAIL;
        }
    }

    /**
     * 加好友
     */

    public static class RequestAddFriendEvent {
        private String toUserId;

        public RequestAddFriendEvent(String toUserId) {
            this.toUserId = toUserId;
        }

        public String getToUserId() {
            return toUserId;
        }

        public void setToUserId(String toUserId) {
            this.toUserId = toUserId;
        }
    }

    public static class ReceiveAddFriendEvent {

        private String fromUserID;

        private String fromUserName;

        private String fromUserIv;

        /**
         * Starts as an empty string rather than null, so getFromType is non-null unless
         * setFromType is passed null.
         */
        private String fromType = "";

        public ReceiveAddFriendEvent(String fromUserID, String fromUserName, String fromUserIv) {
            this.fromUserID = fromUserID;
            this.fromUserName = fromUserName;
            this.fromUserIv = fromUserIv;
        }

        public String getFromUserID() {
            return fromUserID;
        }

        public String getFromUserName() {
            return fromUserName;
        }

        public String getFromUserIv() {
            return fromUserIv;
        }

        public String getFromType() {
            return fromType;
        }

        /**
         * Returns this for chaining onto the constructor, e.g. new ReceiveAddFriendEvent(id, name,
         * iv).setFromType(type).
         */
        public ReceiveAddFriendEvent setFromType(String fromType) {
            this.fromType = fromType;
            return this;
        }

        @Override
        public String toString() {
            // Labels the output RequestFriendEvent and leaves out fromType.
            return "RequestFriendEvent{" +
                    "fromUserID='" + fromUserID + '\'' +
                    ", fromUserName='" + fromUserName + '\'' +
                    ", fromUserIv='" + fromUserIv + '\'' +
                    '}';
        }
    }

    public static class EmojiAll {

        private View view;

        /**
         * Despite the parameter and getter names, the value held is a View, not a motion-event
         * code.
         */
        public EmojiAll(View motionEvent) {
            this.view = motionEvent;
        }

        public View getMotionEvent() {
            return view;
        }
    }

    /**
     * 麦克风创建
     */
    public static class MicrophoneView {

        /**
         * Read through getMicrophone; there is no setter.
         */
        private boolean isMicrophone;

        public MicrophoneView(boolean isMicrophone) {
            this.isMicrophone = isMicrophone;
        }

        public boolean getMicrophone() {
            return isMicrophone;
        }
    }


    /**
     * 恢复麦克风
     */
    public static class RestoreMicrophone {

    }

    public static class SpeakViewClose {

        /**
         * Same int payload as SpeakViewEvent but a separate type, so a handler for one type does
         * not receive the other.
         */
        public SpeakViewClose(int motionEvent) {
            this.motionEvent = motionEvent;
        }

        private int motionEvent;

        public int getMotionEvent() {
            return motionEvent;
        }
    }

}
