/*
 * Stand-in for the Tencent GME voice SDK's main context (com.gme.TMG.ITMGContext). The real SDK is
 * native code that drives a device's audio and a voice server, which cannot run here. This plain
 * version holds only the members the project calls. It keeps the state the code sets (init, room
 * entered, pause, mix count, advance params) and reports to the delegate set with SetTMGDelegate
 * the events the engine would send, posted on the main looper like the engine's asynchronous
 * callbacks: the enter-room and exit-room results, member mic changes (see ITMGAudioCtrl), volume
 * reports, accompaniment and recording completion. No audio is captured, sent or played.
 */
package com.gme.TMG;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gme.av.sig.AuthBuffer;

import java.util.HashMap;
import java.util.Map;

public class ITMGContext {

    /** Codes returned or reported by the stand-in. 7006 is the auth failure the project checks. */
    public static final int AV_OK = 0;
    public static final int AV_ERR_NOT_INIT = 1101;
    public static final int AV_ERR_ALREADY_IN_ROOM = 1003;
    public static final int AV_ERR_NOT_IN_ROOM = 1201;
    public static final int AV_ERR_INVALID_ARGUMENT = 1004;
    public static final int AV_ERR_BUSY = 1002;
    public static final int AV_ERR_AUTH = 7006;

    public enum ITMG_MAIN_EVENT_TYPE {
        ITMG_MAIN_EVENT_TYPE_ENTER_ROOM,
        ITMG_MAIN_EVENT_TYPE_EXIT_ROOM,
        ITMG_MAIN_EVENT_TYPE_ROOM_DISCONNECT,
        ITMG_MAIN_EVNET_TYPE_USER_UPDATE,
        ITMG_MAIN_EVNET_TYPE_USER_VOLUMES,
        ITMG_MAIN_EVENT_TYPE_CHANGE_ROOM_TYPE,
        ITMG_MAIN_EVENT_TYPE_ACCOMPANY_FINISH,
        ITMG_MAIN_EVENT_TYPE_RECORD_COMPLETED,
        ITMG_MAIN_EVNET_TYPE_PTT_RECORD_COMPLETE,
        ITMG_MAIN_EVNET_TYPE_PTT_UPLOAD_COMPLETE,
        ITMG_MAIN_EVNET_TYPE_PTT_DOWNLOAD_COMPLETE,
        ITMG_MAIN_EVNET_TYPE_PTT_PLAY_COMPLETE,
        ITMG_MAIN_EVNET_TYPE_PTT_SPEECH2TEXT_COMPLETE
    }

    /** Receives every engine event with its Intent payload. */
    public abstract static class ITMGDelegate {
        public abstract void OnEvent(ITMG_MAIN_EVENT_TYPE type, Intent data);
    }

    private static ITMGContext instance;

    final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ITMGAudioCtrl audioCtrl = new ITMGAudioCtrl(this);
    private final ITMGAudioEffectCtrl audioEffectCtrl = new ITMGAudioEffectCtrl(this);
    private final ITMGRoom room = new ITMGRoom(this);
    private final Map<String, String> advanceParams = new HashMap<>();

    private ITMGDelegate delegate;
    private String appId;
    String identifier;
    private String appVersion;
    private String roomId;
    private int roomType;
    private int recvMixStreamCount;
    private boolean roomEntered;
    private boolean paused;

    public static synchronized ITMGContext GetInstance(Context context) {
        if (instance == null) {
            instance = new ITMGContext();
        }
        return instance;
    }

    /** The one context, or null before GetInstance was first called. */
    static synchronized ITMGContext current() {
        return instance;
    }

    public int Init(String appId, String identifier) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(identifier)) {
            return AV_ERR_INVALID_ARGUMENT;
        }
        this.appId = appId;
        this.identifier = identifier;
        paused = false;
        return AV_OK;
    }

    /** Ends the session; a room still entered is left without an exit event. */
    public int Uninit() {
        if (roomEntered) {
            leave();
        }
        appId = null;
        identifier = null;
        return AV_OK;
    }

    public void SetTMGDelegate(ITMGDelegate delegate) {
        this.delegate = delegate;
    }

    public int SetRecvMixStreamCount(int count) {
        if (count <= 0) return AV_ERR_INVALID_ARGUMENT;
        recvMixStreamCount = count;
        return AV_OK;
    }

    public int SetAdvanceParams(String key, String value) {
        if (TextUtils.isEmpty(key)) return AV_ERR_INVALID_ARGUMENT;
        advanceParams.put(key, value);
        return AV_OK;
    }

    public void SetAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Asynchronous: 0 means the request was taken, and the result comes as an ENTER_ROOM event
     * ("result" 0 on success, else the error code with "error_info"). The auth buffer must be the
     * one AuthBuffer makes for this app id, room and identifier.
     */
    public int EnterRoom(String roomId, int roomType, byte[] authBuffer) {
        if (appId == null) return AV_ERR_NOT_INIT;
        if (roomEntered) return AV_ERR_ALREADY_IN_ROOM;
        if (TextUtils.isEmpty(roomId)) return AV_ERR_INVALID_ARGUMENT;
        Intent result = new Intent();
        if (!AuthBuffer.matches(authBuffer, appId, roomId, identifier)) {
            result.putExtra("result", AV_ERR_AUTH);
            result.putExtra("error_info", "auth buffer does not match app id, room or user");
        } else {
            this.roomId = roomId;
            this.roomType = roomType;
            roomEntered = true;
            paused = false;
            result.putExtra("result", AV_OK);
            result.putExtra("error_info", "");
        }
        post(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ENTER_ROOM, result);
        return AV_OK;
    }

    /** Asynchronous: the EXIT_ROOM event follows a 0 return. */
    public int ExitRoom() {
        if (!roomEntered) return AV_ERR_NOT_IN_ROOM;
        leave();
        Intent result = new Intent();
        result.putExtra("result", AV_OK);
        post(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_EXIT_ROOM, result);
        return AV_OK;
    }

    public boolean IsRoomEntered() {
        return roomEntered;
    }

    public int Pause() {
        paused = true;
        return AV_OK;
    }

    public int Resume() {
        paused = false;
        return AV_OK;
    }

    public ITMGAudioCtrl GetAudioCtrl() {
        return audioCtrl;
    }

    public ITMGAudioEffectCtrl GetAudioEffectCtrl() {
        return audioEffectCtrl;
    }

    public ITMGRoom GetRoom() {
        return room;
    }

    /** The room's audio quality as ChangeRoomType set it; reported with a CHANGE_ROOM_TYPE event. */
    int changeRoomType(int type) {
        if (!roomEntered) return AV_ERR_NOT_IN_ROOM;
        roomType = type;
        Intent result = new Intent();
        result.putExtra("result", AV_OK);
        result.putExtra("new_room_type", type);
        post(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_CHANGE_ROOM_TYPE, result);
        return AV_OK;
    }

    private void leave() {
        roomEntered = false;
        roomId = null;
        audioCtrl.onLeaveRoom();
        audioEffectCtrl.onLeaveRoom();
    }

    /** Stand-in plumbing for the recorder, which lives in another package. */
    public static void reportRecordCompleted(Intent data) {
        ITMGContext context = current();
        if (context != null) {
            context.post(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_RECORD_COMPLETED, data);
        }
    }

    /**
     * Delivers the event later on the main looper to the delegate set now, as the engine does; an
     * event already posted still arrives after Uninit or a new delegate.
     */
    void post(ITMG_MAIN_EVENT_TYPE type, Intent data) {
        final ITMGDelegate target = delegate;
        if (target == null) return;
        mainHandler.post(() -> target.OnEvent(type, data));
    }
}
