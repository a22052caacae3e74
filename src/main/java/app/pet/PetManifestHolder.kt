/*
 * Stores the pet manifest and checks, downloads and unpacks each pet's zip resources.
 * downloadResources calls downloadUrl for every resource zip, then unzips it into a folder named
 * after pet_type under the "Pet" cache directory, and skips any folder whose canonical path falls
 * outside that directory. saveManifest writes the manifest as JSON to store under manifestKey,
 * saves its version and only then sets it as current. verifyItems compares each zip's SHA-1 with
 * the manifest and inspects the unpacked folder, returning the pet types that need refetching.
 * parseManifest turns empty or unparsable text into an empty PetManifest.
 */
package app.pet

import android.text.TextUtils
import app.util4.HashUtils
import cache.DiskLruCacheManager
import json.JsonHelper
import cybemex.project.gdx.manifest.pet.PetManifest
import java.io.File

class PetManifestHolder(
        helper: app.manifest.ResourceCache?,
        cacheManifestFile: String?, cacheManifestVersionFile: String?,
        diskLruType: String?)
    : app.manifest.ManifestHolder<PetManifest>(helper, cacheManifestFile, cacheManifestVersionFile, diskLruType) {

    override fun downloadResources(data: PetManifest?, forceRefresh: Boolean) {
        // One try/catch wraps the whole walk, so the first failed download or unzip stops the
        // remaining pets and is only logged.
        try {
            android.util.Log.e(TAG, "downloadManifestResource:start ")
            data?.let { pInfo ->
                pInfo.pets?.let {
                    for (petItem in it) {
                        val item = petItem.resource
                        if (item == null) {
                            continue
                        }
                        // The entry key appears only in the log. Every entry of one pet unpacks
                        // into the same pet_type folder.
                        for ((type, pathItem) in item) {
                            downloadUrl(pathItem.zip, forceRefresh)
                            // A pet_type containing path segments such as ".." could point outside
                            // the cache directory, so the check below runs before anything is
                            // unpacked.
                            var petDir = DiskLruCacheManager.aCache.getCacheDirPath("Pet") + File.separator + petItem.pet_type + File.separator
                            if (!isInsidePetCache(petDir)) {
                                android.util.Log.e(TAG, "downloadManifestResource: invalid pet_type ${petItem.pet_type}")
                                continue
                            }
                            // If the folder check fails, the zip has already been downloaded but
                            // is not unpacked.
                            app.util2.ZipUtils.unzipStream(openStream(pathItem.zip), petDir)
                            android.util.Log.e(TAG, "downloadManifestResource: zip finish ${petItem.pet_type}-----$type---dir is $petDir")
                        }
                    }
                }
            }

        } catch (e: java.lang.Exception) {
            android.util.Log.e(TAG, ("downloadManifestResource: " + e.message))
            e.printStackTrace()
        }
    }

    override fun saveManifest(data: PetManifest?) {
        try {
            val result = app.util4.JsonUtils.getGson().toJson(data)
            store.putString(manifestKey, result)
            // A null manifest is recorded with version -1.
            saveVersion(data?.version ?: -1)
            // This runs last, so an exception from either write leaves the in-memory manifest
            // unchanged.
            setManifest(data)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun parseManifest(data: String): PetManifest {
        // Empty text and a null parse result both produce a fresh PetManifest, so callers never
        // get null.
        return if (TextUtils.isEmpty(data)) {
            PetManifest()
        } else {
            JsonHelper.fromJson(data, PetManifest::class.java) ?: PetManifest()
        }
    }

    /**
     * Returns the pet types whose cached resources are missing or outdated.
     */
    override fun verifyItems(cacheManifest: PetManifest?): Set<String> {
        var changePets = HashSet<String>(8).apply {
            try {
                cacheManifest?.let { pInfo ->
                    for (petItem in pInfo.pets) {
                        val item = petItem.resource
                        // A pet with no resource entries counts as changed without any file
                        // checks.
                        if (item == null || item.isEmpty()) {
                            add(petItem.pet_type)
                            android.util.Log.e(TAG, "verifyManifest: petItem.resource is empty")
                            continue
                        }
                        for ((_, info) in petItem.resource ?: continue) {
                            val file = java.io.File(getCachePath(info.zip))
                            // If the cached zip's hash differs from zip_sha1, the pet is marked
                            // and the folder checks for this entry are skipped.
                            if (!TextUtils.equals(info.zip_sha1, HashUtils.getFileSha1(file))) {
                                add(petItem.pet_type)
                                android.util.Log.e(TAG, "verifyManifest: zip_sha1 has changed")
                                continue
                            }
                            var petDir = DiskLruCacheManager.aCache.getCacheDirPath("Pet") + File.separator + petItem.pet_type + File.separator
                            // listFiles returns null when the directory is missing or is not a
                            // directory.
                            val petFiles: Array<out File>? = java.io.File(petDir).listFiles()
                            if (petFiles == null) {
                                android.util.Log.e(TAG, "verifyManifest: petFiles is empty")
                                add(petItem.pet_type)
                                continue
                            }
                            // Fewer than three entries marks the pet, but the per-file loop still
                            // runs. Repeated adds collapse because the result is a set.
                            if (petFiles!!.size < 3) {
                                android.util.Log.e(TAG, "verifyManifest: petFiles is less than 3")
                                add(petItem.pet_type)
                            }
                            for (file in petFiles) {
                                if (!file.exists() || file.totalSpace == 0L) {
                                    add(petItem.pet_type)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception adds a placeholder entry so the result is non-empty, and callers
                // such as checkPetData treat the data as invalid.
                add("exception during check")
            }
        }
        android.util.Log.e(TAG, "verifyManifest------ pet fail type amount is ${changePets.size}")
        return changePets
    }


    /**
     * Both paths are canonicalised and given a trailing separator. For example, "Pet/cat/" passes,
     * "Pet/../other/" resolves outside and fails, and a sibling "Pet2" cannot match the "Pet/"
     * prefix. canonicalPath can throw, and in downloadResources that is caught by the outer try.
     */
    private fun isInsidePetCache(petDir: String): Boolean {
        val base = File(DiskLruCacheManager.aCache.getCacheDirPath("Pet") + File.separator).canonicalPath + File.separator
        val target = File(petDir).canonicalPath + File.separator
        return target.startsWith(base)
    }

    companion object {
        private const val TAG = "PetManifestHolder"
    }

}
