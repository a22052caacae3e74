/*
 * Keeps one process-wide enum instance that holds the pet manifest store and an in-memory map of
 * decoration bitmaps. initialize must run first: init builds a DataCache, wraps it in a
 * ResourceCache and creates the PetManifestHolder. Every manifest method then reaches that holder
 * through a non-null assertion and throws if init has not run. The decoration bitmaps live only in
 * memory and do not depend on that setup.
 */
package cybemex.project.gdx.manifest.pet.download

import android.content.Context
import android.graphics.Bitmap

import app.pet.PetManifestHolder
import app.manifest.ResourceCache
import app.util2.CommonUtils
import cache.DataCache

import cybemex.project.gdx.manifest.pet.PetManifest

enum class GdxMainFestManager {
    aManager;

    companion object {
        const val TAG = "GdxMainFest"
        /**
         * Cache and storage names are md5 hashes of fixed strings, computed once when the
         * companion loads, so the same names are used on every run.
         */
        private val ACACHE_NAME = CommonUtils.md5("gdxManifest")
        private val PET_MANIFEST = CommonUtils.md5("PetManiFest")
        private val PET_MANIFEST_VERSION = CommonUtils.md5("PetManiFestVersion")

        @JvmStatic
        fun initialize(context: Context?) {
            aManager.init(context)
        }

        fun clearDecorCache() {
            aManager.mMsgDecorCache.clear()
        }

        /**
         * Puts a Bitmap into the decoration cache with the specified key.
         *
         * @param key    The key associated with the Bitmap.
         * @param bitmap The Bitmap to be cached.
         */
        fun putDecorBitmap(key: String, bitmap: Bitmap) {
            // A repeated key replaces the earlier bitmap. Entries stay until clearDecorCache, with
            // no size limit.
            aManager.mMsgDecorCache[key] = bitmap
        }
    }

    private var mManifest: DataCache? = null
    private var mHelper: ResourceCache? = null
    var mMsgDecorCache = LinkedHashMap<String, Bitmap>()
    var mPetManifestHolder: PetManifestHolder? = null

    fun downloadAndSavePetManifestResource(manifest: PetManifest?, forceRefresh: Boolean) {
        mPetManifestHolder!!.downloadResources(manifest, forceRefresh)
    }

    val petManifest: PetManifest?
        get() {
            // The nullable cast lets a missing manifest come back as null, but an object of
            // another type would throw ClassCastException.
            return mPetManifestHolder!!.getManifest() as PetManifest?
        }

    val petVersion: Int
        get() {
            return mPetManifestHolder!!.getStoredVersion()
        }

    fun init(context: Context?) {
        // If DataCache.get returns null, the assertion below throws, and mHelper and the holder
        // stay unset.
        val cache = DataCache.get(context, ACACHE_NAME)
        mManifest = cache
        mHelper = ResourceCache(cache!!)
        mHelper!!.createCache(context, "Pet")
        mPetManifestHolder = PetManifestHolder(
            mHelper, PET_MANIFEST,
            PET_MANIFEST_VERSION,
            "Gift"
        )
    }

    fun removePet() {
        mPetManifestHolder!!.clearManifestJson()
        mPetManifestHolder!!.clearVersion()
    }

    fun savePetManifest(petManifest: PetManifest?) {
        mPetManifestHolder!!.saveManifest(petManifest)
    }

    /**
     * Assigns the holder's manifest property directly instead of calling saveManifest as
     * savePetManifest does, and accepts only a non-null manifest.
     */
    fun updatePetManifest(maniFest: PetManifest) {
        mPetManifestHolder!!.manifest = maniFest
    }

    fun verifyPetData(manifest: PetManifest?): Set<String> {
        return mPetManifestHolder!!.verifyItems(manifest)
    }
}
