/*
 * Fetches the pet manifest from the server and decides whether its resources must be redownloaded,
 * with attempts counted in tryTime. fetchPetInfo sends a GET request. On error or failure, it only
 * seeds an empty manifest when none is held. On success, a first-run or changed version is saved
 * and its resources are downloaded with force refresh. A matching version leads to checkPetData,
 * which verifies the cached files and, if any pet fails, removes the pet data and fetches again.
 */
package app.pet

import app.game2.RequestCallback
import app.game2.RequestTask
import app.toolkit.LogUtils
import json.JsonHelper
import cybemex.project.gdx.manifest.pet.PetManifest
import cybemex.project.gdx.manifest.pet.download.GdxMainFestManager

object PetNetworkManager {
    private const val TAG = "PetNetworkManager"

    /**
     * Counts fetch attempts and is reset to 0 only when verification finds no failing pet. Calls
     * with tryTime at 0, 1 and 2 proceed and increment it. At 3, fetchPetInfo returns at once,
     * which bounds the checkPetData/fetchPetInfo loop.
     */
    var tryTime = 0

    private fun initPetManifest() {
        // A manifest that is already held survives a network failure because it is only replaced
        // when null.
        if (GdxMainFestManager.aManager.petManifest == null) {
            GdxMainFestManager.aManager.savePetManifest(PetManifest())
        }

    }

    private fun checkPetData() {
        if (GdxMainFestManager.aManager.petManifest == null) {
            // Pet data is removed before refetching, so the next success sees no manifest and goes
            // down the first-run path if petVersion is 0.
            GdxMainFestManager.aManager.removePet()
            fetchPetInfo()
        } else {
            if (GdxMainFestManager.aManager.verifyPetData(GdxMainFestManager.aManager.petManifest).isEmpty()) {
                tryTime = 0
            } else {
                GdxMainFestManager.aManager.removePet()
                fetchPetInfo()
            }
        }
    }

    fun fetchPetInfo() {
        if (tryTime > 2) {
            return
        }
        tryTime++
        RequestTask.builder()
                .isGet(true)
                .url("/pet/opt/pet_info")
                .callback(object : RequestCallback {
                    override fun onError(e: Exception) {
                        e.printStackTrace()
                        initPetManifest()
                    }

                    override fun onFailed(code: Int, failed: String) {
                        android.util.Log.e(TAG, "onFailed: $failed")
                        initPetManifest()
                    }

                    override fun onSuccess(response: String) {
                        android.util.Log.e(TAG, "onSuccess: $response")
                        var manifest: PetManifest? = JsonHelper.fromJson(response, PetManifest::class.java)
                        if (manifest == null) {
                            LogUtils.error(TAG, "$response----PetManifest parse error")
                            manifest = PetManifest()
                        }
                        val holder = GdxMainFestManager.aManager
                        // Version 0 with no manifest is treated as a first run and downloads
                        // without comparing versions.
                        if (holder.petVersion == 0 && holder.petManifest == null) {
                            holder.savePetManifest(manifest)
                            holder.downloadAndSavePetManifestResource(manifest, true)
                        } else {
                            // An equal version does not trust the cache blindly. checkPetData
                            // verifies the files and may call fetchPetInfo again, bounded by
                            // tryTime.
                            if (manifest.version == holder.petVersion) {
                                android.util.Log.e(TAG, "gdxCheck: ")
                                checkPetData()
                            } else {
                                android.util.Log.e(TAG, "downloadAndSavePetManifestResource: ")
                                holder.savePetManifest(manifest)
                                holder.downloadAndSavePetManifestResource(manifest, true)
                            }
                        }

                    }
                })
                .build()
                .execute()
    }
}
