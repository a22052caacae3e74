/*
 * Thin wrappers that send analytics events, error reports and pause/resume calls to MobclickAgent.
 * Each call into MobclickAgent sits in a try that prints and drops exceptions. Every method except
 * reportPause and reportResume uses the static appContext, so setContext has to run before them,
 * or they pass a null context. Named methods send fixed event ids; the room methods build the id
 * by appending a suffix to the room id.
 */
package com.cybemex.lib_common.old.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import app.toolkit.LogUtils;

/**
 * 友盟上报事件工具类
 */

public class ReportEventUtils2 {
    public static final String LOG_TAG = "ReportEventUtils";
    /**
     * Event ids sent by the three game methods at the end.
     */
    public static final String EVENT_GAME_ENTER = "EVENT_GAME_ENTER";
    public static final String EVENT_GAME_LEAVE = "EVENT_GAME_LEAVE";
    public static final String EVENT_GAME_LEAVE_ISGAMING = "EVENT_GAME_LEAVE_ISGAMING";

    /**
     * Held for the life of the process once set; it stays null until setContext runs.
     */
    public static Context appContext;

    public static void setContext(Context context) {
        appContext = context;
    }

    /**
     * Pairs with reportResume; both pass the given context rather than appContext.
     */
    public static void reportPause(Context context) {
        try {
            MobclickAgent.onPause(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportResume(Context context) {
        try {
            MobclickAgent.onResume(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportException(Exception e) {
        try {
            MobclickAgent.reportError(appContext, e);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void reportThrowable(Throwable throwable) {
        // Wraps the throwable as the cause of a new Exception, so Errors can go through
        // reportException too.
        reportException(new Exception(throwable));
    }

    public static void reportErrorMessage(String message) {
        try {
            MobclickAgent.reportError(appContext, new Exception(message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportEventWithMap(String eventId, HashMap hashMap) {
        try {
            // The raw HashMap is passed as the event's attribute map.
            MobclickAgent.onEvent(appContext, eventId, hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收到呼入消息数
     */
    public static void reportCallIn() {
        reportEvent("FM_event_call_in");
    }

    /**
     * 接收到呼入消息且接受消息的次数
     */
    public static void reportAcceptCallIn() {
        reportEvent("FM_event_accept_call_in");
    }

    /**
     * 进入GME房间（多人语音）失败的次数
     */
    public static void reportEnterGmeFailure() {
        reportEvent("FM_event_enter_GME_failure");
    }

    /**
     * 进入GME房间（多人语音）成功的次数
     */
    public static void reportEnterGmeSuccess() {
        reportEvent("FM_event_enter_GME_success");
    }

    /**
     * 退出GME房间（多人语音）的次数
     */
    public static void reportExitGme() {
        reportEvent("FM_event_exit_GME");
    }

    /**
     * 被动退出GME房间（多人语音）的次数
     */
    public static void reportBeExitGme() {
        reportEvent("FM_event_be_exit_GME");
    }

    /**
     * 发送图片的次数
     */
    public static void reportSendPicture() {
        reportEvent("FM_event_send_picture");
    }

    /**
     * 分享成功的次数
     */
    public static void reportShareSuccess() {
        reportEvent("FM_event_share_success");
    }

    /**
     * 上传音乐的次数
     */
    public static void reportUploadMusic() {
        reportEvent("FM_event_upload_music");
    }


    /**
     * K歌获取录音失败统计
     */
    public static void reportKtvAudioRecordFailure() {
        reportEvent("KTV_event_get_audio_record_failure_count_in_ktv");
    }

    public static void reportKtvExitRoom() {
        reportEvent("KTV_event_received_exit_ktv_room");
    }

    public static void reportSocketMsgCount() {
        reportEvent("SocketMsgCount");
    }

    public static void reportSocketMsgNotHit() {
        reportEvent("SocketMsgNotHitCount");
    }

    public static void reportTotal(String roomId) {
        // Room "r1" gives event id "r1_Total". A null roomId gives "null_Total".
        String event = roomId + "_Total";
        reportEvent(event);
    }

    public static void reportNotHit(String roomId) {
        String event = roomId + "_Not_Hit";
        reportEvent(event);
    }

    public static void reportUploadChangeFace(String roomId) {
        String event = roomId + "_upload_change_face";
        reportEvent(event);
    }

    public static void reportSaveChangeFace(String roomId) {
        String event = roomId + "_save_change_face";
        reportEvent(event);
    }

    public static void reportShareChangeFace(String roomId) {
        String event = roomId + "_share_change_face";
        reportEvent(event);
    }

    /**
     * 发送红包次数
     */
    public static void reportRedPacket() {
        reportEvent("send_red_packet");
    }

    public static void reportEventRaw(String eventId) {
        // Same as reportEvent, for callers passing a free-form id.
        reportEvent(eventId);
    }

    /**
     * 上报事件
     * @param event 事件标号
     */
    public static void reportEvent(String event) {
        try {
            MobclickAgent.onEvent(appContext, event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 事件携带数值
     */
    public static void reportEventValue(String event, int count) {
        try {
            // Sends count as the event's numeric value, with an empty attribute map.
            MobclickAgent.onEventValue(appContext, event, new HashMap<>(), count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*游戏事件上报，进入游戏，退出游戏，游戏中退出游戏*/
    public static void reportGameEnter() {
        // The log call sits outside the try, so only the report itself is guarded.
        LogUtils.info(LOG_TAG, "reportGameEnter: ");
        try {
            MobclickAgent.onEvent(appContext, EVENT_GAME_ENTER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportGameLeave() {
        LogUtils.info(LOG_TAG, "reportGameLeave: ");
        try {
            MobclickAgent.onEvent(appContext, EVENT_GAME_LEAVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 游戏中直接离开房间
     */
    public static void reportGameLeaveIsGaming() {
        LogUtils.info(LOG_TAG, "reportGameLeaveIsGaming");
        try {
            MobclickAgent.onEvent(appContext, EVENT_GAME_LEAVE_ISGAMING);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
