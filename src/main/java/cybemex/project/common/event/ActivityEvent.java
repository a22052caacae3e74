/*
 * Groups activity-level event types. Most nested classes are empty markers whose class alone
 * identifies the event; a few carry one or two values set in the constructor and read through
 * getters. GameActivityEvent wraps a lifecycle name string and checks it against the constants
 * defined here.
 */
package cybemex.project.common.event;

import android.text.TextUtils;

import cybemex.project.common.exhibition.Exhibition;
import com.cybemex.lib_common.old.model.action.GlobalServerActionSystemMsg;

public class ActivityEvent {

    /**
     * Lifecycle names for GameActivityEvent; matching is by string value, so any other string
     * matches none of the is* checks.
     */
    public static final String onCreate = "onCreate";
    public static final String onDestroy = "onDestroy";
    public static final String onStop = "onStop";
    public static final String onResume = "onResume";
    public static final String onPause = "onPause";

    public static class GotoSquareEvent {

    }

    public static class NoticeFinishSquareEvent {

    }

    public static class SplashDialogDismissEvent {

    }

    public static class ActivityWindowInitEvent {

    }

    public static class ReactNativeInitFinishEvent {

    }

    public static class ReactNativeInitDataFinishEvent {

    }

    //退出登录在reactNative
    public static class ReactNativeLogOutEvent {

    }

    //退出登录
    public static class ToKenLapseLogOutEvent {

    }

    /**
     * 游戏页面生命周期
     */
    public static class GameActivityEvent {
        private String event;

        public GameActivityEvent(String event) {
            this.event = event;
        }

        public String getEvent() {
            return event;
        }

        /**
         * TextUtils.equals treats a null event as unequal to every constant, so every is* method
         * returns false for null.
         */
        public boolean isCreate() {
            return TextUtils.equals(event, onCreate);
        }

        public boolean isDestroy() {
            return TextUtils.equals(event, onDestroy);
        }

        public boolean isStop() {
            return TextUtils.equals(event, onStop);
        }

        public boolean isResume() {
            return TextUtils.equals(event, onResume);
        }

        public boolean isPause() {
            return TextUtils.equals(event, onPause);
        }

    }


    public static class ExhibitionVipEvent {
    }

    //安全解锁
    public static class ExhibitionSafeLockEvent {

        /**
         * Public mutable fields, set in the constructor with no null checks.
         */
        public Exhibition exhibition;
        public String reason;

        public ExhibitionSafeLockEvent(Exhibition exhibition, String reason) {
            this.exhibition = exhibition;
            this.reason = reason;
        }
    }

    public static class PurchaseNotEnoughMoney {

    }

    public static class WeddingPurchaseNotEnoughMoney {

    }

    public static class SendPicEvent {

    }

    /**
     * Wraps a server system-message action; the field is declared after the constructor but still
     * set there, and it has no setter.
     */
    public static class GlobalServiceSystemMsgEvent {

        public GlobalServiceSystemMsgEvent(GlobalServerActionSystemMsg action) {
            this.action = action;
        }

        private GlobalServerActionSystemMsg action;

        public GlobalServerActionSystemMsg getAction() {
            return action;
        }
    }

    public static class SobotFinishEvent {
    }

    //抽奖活动启动
    public static class LotteryLaunchEvent {
    }

    /**
     * Holds the url string exactly as passed; DrawerBoxEvent below carries a type string the same
     * way.
     */
    public static class DrawerLaunchEvent {

        private String url;

        public DrawerLaunchEvent(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class DrawerBoxEvent {

        private String type;

        public DrawerBoxEvent(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
    
    /**
     * Carries the target room id as given, with no format check.
     */
    public static class RoomTransEvent {

        private String transRoomId;

        public RoomTransEvent(String transRoomId) {
            this.transRoomId = transRoomId;
        }

        public String getTransRoomId() {
            return transRoomId;
        }
    }

    //打开推送的界面
    public static class LaunchPushActivityEvent {

    }

    public static class VideoTurnOffLandscapeOrientatio {

    }

    public static class VoiceSpeakBottom {

        private boolean speakState;

        public VoiceSpeakBottom(boolean speakState) {
            this.speakState = speakState;
        }

        public boolean getSpeakState() {
            return speakState;
        }
    }
}
