/*
 * Sends analytics events to the Umeng MobclickAgent SDK through static helpers. Most event methods
 * pass the Context stored by bindContext, so bindContext has to be called before events are
 * reported; until then the stored context is null. Many helpers only build an event id and
 * delegate to reportType, and each SDK call is wrapped so that an exception is printed instead of
 * reaching the caller.
 */
package cybemex.project.common.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import app.toolkit.LogUtils;

public class ReportEventUtils {

    /**
     * Tag for the LogUtils lines written by the game event methods.
     */
    private static final String TAG = "ReportEventUtils";


    /**
     * 游戏相关埋点
     */
    private static final String EVENT_GAME_ENTER="EVENT_GAME_ENTER";
    private static final String EVENT_GAME_LEAVE="EVENT_GAME_LEAVE";
    private static final String EVENT_GAME_LEAVE_ISGAMING="EVENT_GAME_LEAVE_ISGAMING";



    public static void reportSendRedpacket() {
        reportType("send_red_packet");
    }

    /**
     * Event ids that start with user_id are separate for each user, so user "42" reports
     * "42_save_change_face"; the upload and share variants below follow the same scheme.
     */
    public static void reportSaveChangeFace(String user_id) {
        reportType(user_id + "_save_change_face");

    }

    public static void reportUpLoadChangeFace(String user_id) {
        reportType(user_id + "_upload_change_face");

    }

    public static void reportShareChangeFace(String user_id) {
        reportType(user_id + "_share_change_face");
    }

    /**
     * Same per-user scheme: "42_Total" here and "42_Not_Hit" in reportTypeNotHit.
     */
    public static void reportTotal(String user_id) {
        reportType(user_id + "_Total");
    }

    public static void reportTypeNotHit(String user_id) {
        reportType(user_id + "_Not_Hit");
    }

    public static void reportNotHitCount() {
        reportType("SocketMsgNotHitCount");
    }

    public static void reportTotalCount() {
        reportType("SocketMsgCount");
    }

    /**
     * The caller's string is used as the event id with no prefix.
     */
    public static void reportGiftEvent(String giftNameEvent) {
        reportType(giftNameEvent);
    }

    public static void reportType(String id) {
        try {
            MobclickAgent.onEvent(mContext, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The map's entries go to the SDK as event attributes; it is a raw HashMap, so its key and
     * value types are not checked here.
     */
    public static void reportEvent(String id, HashMap map) {
        try {
            MobclickAgent.onEvent(mContext, id, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends dur as the event's numeric value together with an empty attribute map.
     */
    public static void reportTypeDur(String id, int dur) {
        try {
            MobclickAgent.onEventValue(mContext, id, new HashMap<>(), dur);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pause and resume use the Context passed in rather than the bound one, so they do not depend
     * on bindContext.
     */
    public static void reportActivityPause(Context context) {
        try {
            MobclickAgent.onPause(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportActivityResume(Context context) {
        try {
            MobclickAgent.onResume(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportReceivedExitKtvEvent() {
        reportType("KTV_event_received_exit_ktv_room");
    }


    public static void reportGetAudioFailureInKtv() {
        reportType("KTV_event_get_audio_record_failure_count_in_ktv");
    }

    public static void bindContext(Context context) {
        mContext = context;
    }

    /**
     * Shared by all reporting calls that do not take a Context; set only by bindContext, and each
     * call replaces any earlier value.
     */
    private static Context mContext;

    /**
     * * 友盟异常上传
     */

    public static void reportException(String event) {
        // The event text becomes the message of a new Exception, whose stack trace points here
        // rather than at the caller.
        try {
            MobclickAgent.reportError(mContext, new Exception(event));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportError(Exception e) {
        try {
            MobclickAgent.reportError(mContext, e);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Wraps the Throwable as the cause of a new Exception so the Exception overload can send it.
     */
    public static void reportError(Throwable throwable) {
        reportError(new Exception(throwable));
    }



    /**
     * Fixed FM_event_ ids, one for each method, for the GME and other FM actions below.
     */
    public static void reportRaltaFenGMEEnterSuccess() {
        reportType("FM_event_enter_GME_success");
    }
    public static void reportRaltaFenGMELeave() {
        reportType("FM_event_exit_GME");
    }
    public static void reportRaltaFenGMELeaveBe() {
        reportType("FM_event_be_exit_GME");
    }
    public static void reportRaltaFenGMEEnterFailure() {
        reportType("FM_event_enter_GME_failure");
    }
    public static void reportRaltaFenShareSuccess() {
        reportType("FM_event_share_success");
    }

    public static void reportRaltaFenCallIn() {
        reportType("FM_event_call_in");
    }
    public static void reportRaltaFenAcceptCallIn() {
        reportType("FM_event_accept_call_in");
    }
    public static void reportRaltaFenSendPictureSuccess() {
        reportType("FM_event_send_picture");
    }
    public static void reportRaltaFenUploadMusic() {
        reportType("FM_event_upload_music");
    }

    /**
     * 游戏打点
     */
    public static void reportGameEnter(){
        // Game events log through LogUtils first and then send the constant event ids declared at
        // the top of the class.
        LogUtils.info(TAG,"reportGameEnter: ");
        try {
            MobclickAgent.onEvent(mContext,EVENT_GAME_ENTER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void reportGameLeave(){
        LogUtils.info(TAG,"reportGameLeave: ");
        try {
            MobclickAgent.onEvent(mContext,EVENT_GAME_LEAVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void reportGameLeaveIsGaming(){
        LogUtils.info(TAG,"reportGameLeaveIsGaming");
        try {
            MobclickAgent.onEvent(mContext,EVENT_GAME_LEAVE_ISGAMING);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
