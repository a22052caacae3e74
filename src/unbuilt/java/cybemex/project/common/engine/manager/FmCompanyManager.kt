/*
 * Routes each audio-room operation to one of two backends, an RaltaFenGmeSDKManager or a
 * KtvEngineManager, chosen by myIsGme. setRoomContextImpl must run first: it calls onDestroy,
 * stores the flag and builds only the matching backend. Until then both fields are null, so every
 * command does nothing and every query returns null. Each method checks the flag and forwards
 * through a safe call, which is why the queries return nullable values.
 */
package cybemex.project.common.engine.manager

import bean.BaseBean

import cybemex.project.common.engine.gme.EnterGmeParams
import app.gme.engine.EnterRoomCallback
import cybemex.project.common.engine.gme.MusicPlayer
import cybemex.project.common.engine.ktvapi.KtvEngineManager
import cybemex.project.raltafen.gme.RaltaFenGmeSDKManager
import cybemex.project.music.MusicStock

import room.MusicPlaybackControl

class FmCompanyManager : BaseBean {

    private var raltaFenGmeSDKManager: RaltaFenGmeSDKManager? = null

    private var rtcEngine: KtvEngineManager? = null

    /**
     * Picks the backend for every forwarding method. It is public, so setting it without
     * setRoomContextImpl can select a field that is still null, and calls then do nothing.
     */
    var myIsGme: Boolean = false

    /**
     * Only the GME backend takes this callback. In the other mode the runnable is never run.
     */
    fun addEnterSuccessCallback(runnable: Runnable?) {
        if (myIsGme) {
            raltaFenGmeSDKManager?.addEnterSuccessCallback(runnable)
        }
    }

    /**
     * The old backend is shut down before the fields are reassigned. The field for the other mode
     * keeps its old object, but the flag stops it from being used.
     */
    fun setRoomContextImpl(isGme: Boolean, raltaFenContextImpl: MusicPlaybackControl?) {
        onDestroy()
        this.myIsGme = isGme
        if (isGme) {
            raltaFenGmeSDKManager = RaltaFenGmeSDKManager(raltaFenContextImpl)
        } else {
            rtcEngine = KtvEngineManager.create()
            rtcEngine?.setRoomContext(raltaFenContextImpl)
        }
    }

    fun isInRoom(): Boolean? {
        return if (myIsGme) {
            raltaFenGmeSDKManager?.isInGMERoom()
        } else {
            rtcEngine?.isInRoom()
        }
    }

    /**
     * roomType, soundType and gmeToken reach only the GME backend. selfIsRoomMaster reaches only
     * the KTV engine, where null counts as false.
     */
    fun enterRoom(roomId: String?, roomType: Int, soundType: Int, gmeToken: String?, selfIsRoomMaster: Boolean?, runnable: EnterRoomCallback?) {
        if (myIsGme) {
            raltaFenGmeSDKManager?.enterRoom(roomId, roomType, soundType, gmeToken, runnable)
        } else {
            rtcEngine?.enterRoom(roomId, runnable, selfIsRoomMaster == true);
        }
    }

    /**
     * The runnable always runs once. The GME manager gets it when present; otherwise it runs right
     * away, after rtcEngine.exitRoom when an engine exists. GME mode with no GME manager falls
     * back to the engine.
     */
    fun exitRoom(runnable: Runnable?) {
        if (myIsGme) {
            if (raltaFenGmeSDKManager != null) {
                raltaFenGmeSDKManager?.exitRoom(runnable)
            } else {
                if (rtcEngine != null) {
                    rtcEngine?.exitRoom()
                    runnable?.run()
                } else {
                    runnable?.run()
                }
            }
        } else {
            if (rtcEngine != null) {
                rtcEngine?.exitRoom()
                runnable?.run()
            } else {
                runnable?.run()
            }
        }
    }

    fun micVolume(): Int? {
        return if (myIsGme) {
            raltaFenGmeSDKManager?.getMicVolume()
        } else {
            rtcEngine?.micVolume
        }
    }

    fun playId(): String? {
        return if (myIsGme) {
            raltaFenGmeSDKManager?.getPlayId()
        } else {
            rtcEngine?.playId
        }
    }

    /**
     * Both backends are returned as MusicPlayer directly, so the result is null before
     * setRoomContextImpl.
     */
    fun getMusicPlayer(): MusicPlayer? {
        return if (myIsGme) {
            raltaFenGmeSDKManager
        } else {
            rtcEngine
        }
    }

    fun isPlay(): Boolean? {
        return if (myIsGme) {
            raltaFenGmeSDKManager?.isPlay()
        } else {
            rtcEngine?.isPlay()
        }
    }

    fun isPause(): Boolean? {
        return if (myIsGme) {
            raltaFenGmeSDKManager?.isPause()
        } else {
            rtcEngine?.isPause()
        }
    }

    fun record() {
        if (myIsGme) {
            raltaFenGmeSDKManager?.record()
        } else {
            rtcEngine?.record()
        }
    }

    fun recover() {
        if (myIsGme) {
            raltaFenGmeSDKManager?.recover()
        } else {
            rtcEngine?.recover()
        }
    }

    fun stop(isStop: Boolean) {
        if (myIsGme) {
            raltaFenGmeSDKManager?.stop(isStop)
        } else {
            rtcEngine?.stop(isStop)
        }
    }

    fun closeSpeaker() {
        if (myIsGme) {
            raltaFenGmeSDKManager?.closeSpeaker()
        } else {
            rtcEngine?.setSpeakerEnabled(false)
        }
    }

    /**
     * In KTV mode a non-master also turns off accompaniment, while the room master keeps it. The
     * GME path ignores the flag.
     */
    fun closeMic(selfIsRoomMaster: Boolean) {
        if (myIsGme) {
            raltaFenGmeSDKManager?.closeMic()
        } else {
            rtcEngine?.setMicEnabled(false)
            if (!selfIsRoomMaster) {
                rtcEngine?.setAccompanyEnabled(false)
            }
        }
    }

    fun openSpeaker() {
        if (myIsGme) {
            raltaFenGmeSDKManager?.openSpeaker()
        } else {
            rtcEngine?.setSpeakerEnabled(true)
        }
    }

    fun openMic() {
        if (myIsGme) {
            raltaFenGmeSDKManager?.openMic()
        } else {
            rtcEngine?.setMicEnabled(true)
        }
    }

    fun startShareRoom(roomId: String?, uid: String?) {
        if (myIsGme) {
            raltaFenGmeSDKManager?.startShareRoom(roomId, uid)
        } else {
            rtcEngine?.startShareRoom(roomId, uid)
        }
    }

    fun stopShareRoom() {
        if (myIsGme) {
            raltaFenGmeSDKManager?.stopShareRoom()
        } else {
            rtcEngine?.stopShareRoom()
        }
    }

    /**
     * Writes 100 into the shared EnterGmeParams fields and then updates MusicStock. The same
     * values go to the active backend, so they last beyond this instance.
     */
    fun changeMicVolume() {
        EnterGmeParams.micVolume = 100
        EnterGmeParams.accompanyVolume = 100
        MusicStock.updateVolume()
        if (myIsGme) {
            raltaFenGmeSDKManager?.changeMicVolume(EnterGmeParams.micVolume)
            raltaFenGmeSDKManager?.changeAccompanyVolume(EnterGmeParams.accompanyVolume)
        } else {
            rtcEngine?.changeMicVolume(EnterGmeParams.micVolume)
            rtcEngine?.changeAccompanyVolume(EnterGmeParams.accompanyVolume)
        }
    }

    /**
     * Both backends are called whatever the flag says. A throw is caught and printed, so a failure
     * in the GME manager skips rtcEngine.exitRoom. The fields are not cleared.
     */
    fun onDestroy() {
        try {
            raltaFenGmeSDKManager?.onDestroy()
            rtcEngine?.exitRoom()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
