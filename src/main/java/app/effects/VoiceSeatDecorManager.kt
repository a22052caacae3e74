/*
 * Runs the same fetch, compare and store flow for voice seat decorations. Here a matching version
 * only confirms that a stored manifest and its seat_d_s list exist; cached files are not checked.
 * The failure path also allows one more retry than the FM path does.
 */
package app.effects

import com.cybemex.lib_common.old.effect.EffectsMainFestManager
import com.cybemex.lib_common.old.effect.seat.VoiceSeatDecorationManifest
import app.game2.RequestCallback
import app.game2.RequestTask
import app.toolkit.LogUtils
import json.JsonHelper

object VoiceSeatDecorManager {

    private val TAG = "SeatDecorEffectManager"

    private var requesting = false
    private var fixCount = 0

    fun fetchManifest() {
        if (requesting) {
            return
        }
        requesting = true
        RequestTask.builder()
                .isGet(true)
                .url("/room/audio/seat/decorations?au_dc_v=" + EffectsMainFestManager.aManager.getVoiceSeatDecorVersion())
                .callback(VoiceManifestCallback())
                .build()
                .execute()
    }

    class VoiceManifestCallback : RequestCallback {
        override fun onError(e: Exception) {
            fixManifest()
        }

        override fun onFailed(code: Int, failed: String) {
            fixManifest()
        }

        override fun onSuccess(response: String) {
            var t = JsonHelper.fromJson(response, VoiceSeatDecorationManifest::class.java)
            if (t == null) {
                LogUtils.error(TAG, response + "----voiceSeatDecoration parse error")
                // An unparsable response is handled like a failed request, keeping any stored
                // manifest.
                fixManifest()
                return
            }
            requesting = false
            val version = t.au_dc_v
            if (version == EffectsMainFestManager.aManager.getVoiceSeatDecorVersion()) {
                checkDecorResources()
            } else {
                EffectsMainFestManager.aManager.saveVoiceSeatManifest(t)
                EffectsMainFestManager.aManager.downloadAndSaveVoiceSeatManifestResource(t, false)
            }
            fixCount++
        }
    }

    private fun checkDecorResources() {
        val manager = EffectsMainFestManager.aManager
        // Only the presence of the manifest and its list is tested; files on disk are not.
        if (manager.getVoiceSeatDecorationManifest() == null || manager.getVoiceSeatDecorationManifest().seat_d_s == null) {
            // fixCount is read before the success path increments it.
            if (fixCount >= 2) return
            manager.removeVoiceSeatDecor()
            fetchManifest()
        }
    }

    private fun fixManifest() {
        requesting = false
        fixCount++
        val manager = EffectsMainFestManager.aManager
        if (manager.getVoiceSeatDecorationManifest() == null) {
            manager.saveVoiceSeatManifest(VoiceSeatDecorationManifest())
        }
        // Failures raise fixCount to 1 and 2 with a retry each time; the third failure stops.
        if (fixCount >= 3) {
            return
        }
        fetchManifest()
    }
}
