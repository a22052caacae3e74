/*
 * Fetches the FM seat decoration manifest, sending the locally stored version. When the server
 * returns the same version, it checks that every cached decoration file exists and refetches if
 * any is missing. Otherwise it stores the newer manifest and downloads its resources. The
 * requesting flag keeps a single request in flight. The success path, the failure path and the
 * file check all share fixCount to limit refetching.
 */
package app.effects

import com.cybemex.lib_common.old.effect.EffectsMainFestManager
import com.cybemex.lib_common.old.effect.seat.FmSeatDecorationManifest
import app.game2.RequestCallback
import app.game2.RequestTask
import app.toolkit.LogUtils
import json.JsonHelper
import java.io.File

object FmSeatDecorManager {

    private val TAG = "SeatDecorEffectManager"

    /**
     * Set when a request starts and cleared only by the callback, so calls made meanwhile are
     * dropped.
     */
    private var requesting = false
    /**
     * Counts finished attempts, successful or not, and is never reset here, so the limits apply
     * for the whole process lifetime.
     */
    private var fixCount = 0


    fun fetchManifest() {
        if (requesting) {
            return
        }
        requesting = true
        RequestTask.builder()
                .isGet(true)
                .url("/room/fm/seat/decorations?fm_dc_v=" + EffectsMainFestManager.aManager.getFmSeatDecorVersion())
                .callback(FmManifestCallback())
                .build()
                .execute()
    }

    class FmManifestCallback : RequestCallback {
        override fun onError(e: Exception) {
            fixManifest()
        }

        override fun onFailed(code: Int, failed: String) {
            fixManifest()
        }

        override fun onSuccess(response: String) {
            var t = JsonHelper.fromJson(response, FmSeatDecorationManifest::class.java)
            if (t == null) {
                LogUtils.error(TAG, response + "----fmSeatDecoration parse error")
                fixManifest()
                return
            }
            requesting = false
            val version = t.fm_dc_v
            // A matching version means nothing newer is available, so only the local files are
            // verified.
            if (version == EffectsMainFestManager.aManager.getFmSeatDecorVersion()) {
                checkDecorFiles()
            } else {
                EffectsMainFestManager.aManager.saveFmSeatManifest(t)
                EffectsMainFestManager.aManager.downloadAndSaveFmSeatManifestResource(t, false)
            }
            // Runs after checkDecorFiles, so the first success checks with fixCount still at 0.
            fixCount++
        }
    }

    private fun checkDecorFiles() {
        // Checks run while fixCount is 0, 1 or 2; from 3 onward missing files are no longer
        // refetched.
        if (fixCount > 2) return
        LogUtils.info(TAG, "FM  decoration diff check....")
        val manager = EffectsMainFestManager.aManager
        if (manager.getFmSeatDecorationManifest() == null) {
            manager.removeFmSeatDecor()
            fetchManifest()
        } else {
            var bHave = false
            // The loop does not stop at the first missing file, but a single miss is enough to
            // drop and refetch everything.
            manager.getFmSeatDecorationManifest().guest_d_s.forEach { event ->
                val path = EffectsMainFestManager.aManager.mFmSeatDecorManifestHolder.getCachePath(event.path)
                val file = File(path)
                if (!file.exists()) {
                    bHave = true
                }
            }
            if (bHave) {
                LogUtils.error(TAG, "ERROR some file is not exist")
                EffectsMainFestManager.aManager.removeFmSeatDecor()
                fetchManifest()
            }
        }
    }


    private fun fixManifest() {
        requesting = false
        fixCount++
        val manager = EffectsMainFestManager.aManager
        // After a failure with nothing stored, an empty manifest is saved so later reads do not
        // return null.
        if (manager.getFmSeatDecorationManifest() == null) {
            manager.saveFmSeatManifest(FmSeatDecorationManifest())
        }
        // The first failure makes fixCount 1 and retries; the second makes it 2 and stops.
        if (fixCount >= 2) {
            return
        }
        fetchManifest()
    }
}
