/*
 * Stand-in for the Tencent GME voice SDK's audio control (com.gme.TMG.ITMGAudioCtrl), native code
 * that cannot run here. Holds only the members the project calls. It keeps the device, mic,
 * speaker, loopback and volume state the code sets; in a room it reports member mic changes as
 * USER_UPDATE events ("event_id" 5 when a member starts sending audio, 6 when it stops, with
 * "user_list") and, while volume tracking is on, USER_VOLUMES reports whose extras map each member
 * sending audio to its level. There is no audio, so every level is 0.
 */
package com.gme.TMG;

import android.content.Intent;

public class ITMGAudioCtrl {

    static final int EVENT_ID_SEND_AUDIO = 5;
    static final int EVENT_ID_STOP_SEND_AUDIO = 6;
    static final int MAX_VOLUME = 200;

    private final ITMGContext context;
    private boolean captureDevice;
    private boolean playDevice;
    private boolean send;
    private boolean recv;
    private boolean loopBack;
    private int micVolume = 100;
    private int speakerVolume = 100;
    private long trackIntervalMs;
    private final Runnable volumeReport = new Runnable() {
        @Override
        public void run() {
            reportVolumes();
            context.mainHandler.postDelayed(this, trackIntervalMs);
        }
    };

    ITMGAudioCtrl(ITMGContext context) {
        this.context = context;
    }

    public int EnableAudioCaptureDevice(boolean enable) {
        captureDevice = enable;
        return ITMGContext.AV_OK;
    }

    public int EnableAudioPlayDevice(boolean enable) {
        playDevice = enable;
        return ITMGContext.AV_OK;
    }

    /** The mic: sending audio into the room. Only in a room. */
    public int EnableAudioSend(boolean enable) {
        if (!context.IsRoomEntered()) return ITMGContext.AV_ERR_NOT_IN_ROOM;
        if (send != enable) {
            send = enable;
            Intent data = new Intent();
            data.putExtra("event_id", enable ? EVENT_ID_SEND_AUDIO : EVENT_ID_STOP_SEND_AUDIO);
            data.putExtra("user_list", new String[]{context.identifier});
            context.post(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_USER_UPDATE, data);
        }
        return ITMGContext.AV_OK;
    }

    /** The speaker: receiving the room's audio. Only in a room. */
    public int EnableAudioRecv(boolean enable) {
        if (!context.IsRoomEntered()) return ITMGContext.AV_ERR_NOT_IN_ROOM;
        recv = enable;
        return ITMGContext.AV_OK;
    }

    public int EnableLoopBack(boolean enable) {
        loopBack = enable;
        return ITMGContext.AV_OK;
    }

    /** 1 when sending with the capture device on, else 0. */
    public int GetMicState() {
        return send && captureDevice ? 1 : 0;
    }

    /** 1 when receiving with the play device on, else 0. */
    public int GetSpeakerState() {
        return recv && playDevice ? 1 : 0;
    }

    public int GetMicLevel() {
        return 0;
    }

    public int GetSpeakerLevel() {
        return 0;
    }

    public int GetMicVolume() {
        return micVolume;
    }

    public int GetSpeakerVolume() {
        return speakerVolume;
    }

    public int SetMicVolume(int volume) {
        if (volume < 0 || volume > MAX_VOLUME) return ITMGContext.AV_ERR_INVALID_ARGUMENT;
        micVolume = volume;
        return ITMGContext.AV_OK;
    }

    public int SetSpeakerVolume(int volume) {
        if (volume < 0 || volume > MAX_VOLUME) return ITMGContext.AV_ERR_INVALID_ARGUMENT;
        speakerVolume = volume;
        return ITMGContext.AV_OK;
    }

    /** Starts USER_VOLUMES reports every intervalSeconds while in the room. */
    public int TrackingVolume(float intervalSeconds) {
        if (intervalSeconds <= 0) return ITMGContext.AV_ERR_INVALID_ARGUMENT;
        if (!context.IsRoomEntered()) return ITMGContext.AV_ERR_NOT_IN_ROOM;
        context.mainHandler.removeCallbacks(volumeReport);
        trackIntervalMs = (long) (intervalSeconds * 1000);
        context.mainHandler.postDelayed(volumeReport, trackIntervalMs);
        return ITMGContext.AV_OK;
    }

    public int StopTrackingVolume() {
        context.mainHandler.removeCallbacks(volumeReport);
        trackIntervalMs = 0;
        return ITMGContext.AV_OK;
    }

    private void reportVolumes() {
        Intent data = new Intent();
        if (GetMicState() == 1) {
            data.putExtra(context.identifier, GetMicLevel());
        }
        context.post(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_USER_VOLUMES, data);
    }

    /** Leaving a room stops sending, receiving and volume reports. */
    void onLeaveRoom() {
        send = false;
        recv = false;
        StopTrackingVolume();
    }
}
