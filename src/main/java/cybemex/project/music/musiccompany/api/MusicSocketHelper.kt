/*
 * Builds the JSON request bodies for KTV song and chorus actions and sends each one, tagged with a
 * message type string, through the application engine's sendRequest. The enum's single INSTANCE
 * works as a process-wide singleton with no state of its own, so calls need no set order. Most
 * requests are fire-and-forget. Only start_sing and abandon_sing attach a failure callback, which
 * shows the returned text as a toast.
 */
package cybemex.project.music.musiccompany.api

import android.text.TextUtils
import com.garteria.Logger
import com.garteria.ToastUtils
import cybemex.project.MainApplication
import app.socket3.SocketCallback as TaskCallback
import cybemex.project.common.utils.ReportUtils
import cybemex.project.music.daoentity.MusicDataEntity
import com.cybemex.lib_common.old.model.music.model.MusicOrderSong
import org.json.JSONArray
import org.json.JSONObject

enum class MusicSocketHelper {
    INSTANCE;

    /**
     * Overload with no callbacks, so the caller never learns how the request turned out.
     */
    fun nativeRequestMessage(type: String, payload: JSONObject) {
        nativeRequestMessage(type, payload, null, null)
    }

    /**
     * The payload and both callbacks may be null, and every request in this helper passes through
     * here to the engine.
     */
    fun nativeRequestMessage(type: String, payload: JSONObject?, success: TaskCallback?, failed: TaskCallback?) {
        MainApplication.getInstance().roomSocketEngine.request(type, payload, success, failed)
    }

    /**
     * music_id is preferred, and when it is null or empty the entity id is sent under the same
     * key. For example, music_id "" with id "42" sends {"music_id":"42"}.
     */
    fun sendOrderSong(song: MusicOrderSong) {
        val body = JSONObject()
        if (!TextUtils.isEmpty(song.music_id)) {
            body.put("music_id", song.music_id)
        } else {
            body.put("music_id", song.id)
        }
        nativeRequestMessage("book_song", body)
    }

    /**
     * Uses the same music id choice as book_song, adds the invited user, and sends the request as
     * invite_chorus.
     */
    fun sendOrderSong(song: MusicOrderSong, targetUserId: String) {
        val body = JSONObject()
        if (!TextUtils.isEmpty(song.music_id)) {
            body.put("music_id", song.music_id)
        } else {
            body.put("music_id", song.id)
        }
        body.put("target_user_id", targetUserId)
        nativeRequestMessage("invite_chorus", body)
    }


    fun sendStartSing() {
        // On failure the result string from the engine is shown as a toast without change.
        nativeRequestMessage("start_sing", JSONObject(), null, TaskCallback { _, result ->
            ToastUtils.show(result)
        })
    }

    fun sendStopSing() {
        Logger.info("MusicSocketHelper", "sendStopSing...")
        nativeRequestMessage("stop_sing", JSONObject())
    }

    fun sendAuthorizeSing(id: String) {
        val body = JSONObject()
        body.put("user_id", id)
        nativeRequestMessage("authorize_sing", body)
    }

    /**
     * enable is sent as a JSON boolean, not as a string.
     */
    fun sendAutoSing(auto: Boolean) {
        val body = JSONObject()
        body.put("enable", auto)
        nativeRequestMessage("enable_auto_sing", body)
    }

    fun peakSong(musicID: String, userId: String) {
        val body = JSONObject()
        body.put("music_id", musicID)
        body.put("user_id", userId)
        nativeRequestMessage("pop_song", body)
    }

    fun sendAbandonSing() {
        nativeRequestMessage("abandon_sing", JSONObject(), null, TaskCallback { _, result ->
            ToastUtils.show(result)
        })
    }

    fun removeSongFromMenu(musicID: String, userID: String) {
        val body = JSONObject()
        body.put("music_id", musicID)
        body.put("user_id", userID)
        nativeRequestMessage("remove_song", body)
    }

    /**
     * The user id is sent under the key id. Accepting records a ktv_agree_invitation report before
     * sending agree_chorus, while rejecting sends only reject_chorus.
     */
    fun sendChorusSong(targetUserId: String, isWhether: Boolean) {
        val body = JSONObject()
        body.put("id", targetUserId)
        if (isWhether) {
            ReportUtils.enterKTV("ktv_agree_invitation", null)
            nativeRequestMessage("agree_chorus", body)
        } else {
            nativeRequestMessage("reject_chorus", body)
        }
    }

    /**
     * Uses the same music id fallback. large_chorus_allow_ids is added only when person is
     * non-null, so a null list leaves the key out instead of sending a null or empty value.
     */
    fun sendBookLargeChorus(song: MusicDataEntity, userType: String, person: JSONArray?) {
        Logger.info("MusicSocketHelper", "book_large_chorus...")
        val body = JSONObject()
        if (!TextUtils.isEmpty(song.music_id)) {
            body.put("music_id", song.music_id)
        } else {
            body.put("music_id", song.id)
        }
        body.put("large_chorus_type", userType)
        if (null != person)
            body.put("large_chorus_allow_ids", person)
        nativeRequestMessage("book_large_chorus", body)
    }

    /**
     * The id is sent as given under the key id, as it is for leave_large_chorus.
     */
    fun sendJoinLargeChorus(id: String) {
        Logger.info("MusicSocketHelper", "sendJoinLargeChorus...")
        val body = JSONObject()
        body.put("id", id)
        nativeRequestMessage("join_large_chorus", body)
    }

    fun sendLeaveLargeChorus(id: String) {
        Logger.info("MusicSocketHelper", "sendLeaveLargeChorus...")
        val body = JSONObject()
        body.put("id", id)
        nativeRequestMessage("leave_large_chorus", body)
    }

    fun sendChorusDownloadFailed() {
        Logger.info("MusicSocketHelper", "sendStopSing...")
        val body = JSONObject()
        // Sends an empty body, so the message type alone carries the meaning.
        nativeRequestMessage("chorus_download_failed", body)
    }
}
