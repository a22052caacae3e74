/*
 * Keeps a locally stored roles manifest in step with the server and prefetches each role's
 * localized images. checkVersion sends the stored version to ApiManager with this object as the
 * ResultCallback. onResult then either drops an unchanged version or downloads the new manifest's
 * resources and persists it. updateManifest takes a manifest from elsewhere, persists it first and
 * downloads on a worker thread. The loading flag allows one version request at a time and
 * refreshing allows one download pass at a time, while listeners are added, removed and notified
 * only inside blocks posted with UiThread2.postSafely.
 */
package app.manifest

import android.text.TextUtils
import api.ApiManager
import app.effects.ApkResourceManager
import app.toolkit.AppToolKit
import app.toolkit.ThreadToolKit
import app.toolkit.UiThread2
import app.util4.JsonUtils
import app.callback2.ResultCallback
import com.cybemex.lib_common.old.effect.manifest.WereWolfManifest
import utils.WereWolfServicesHelper
import java.util.concurrent.atomic.AtomicBoolean

class ManifestCache(helper: ManifestHelper, cacheManifestFile: String, cacheManifestVersionFile: String, diskLruType: String) : ManifestHolder<WereWolfManifest>(helper, cacheManifestFile, cacheManifestVersionFile, diskLruType), ResultCallback<WereWolfManifest> {

    /**
     * Set by checkVersion before a request and cleared on every path of onResult, so a second
     * checkVersion while a response is pending sends nothing.
     */
    private val loading = AtomicBoolean()
    /**
     * True while downloadResources walks a manifest; a call that arrives meanwhile returns without
     * downloading anything.
     */
    private val refreshing = AtomicBoolean()

    /**
     * Changed and iterated only inside blocks posted through UiThread2.postSafely, so the
     * downloading thread never touches this plain ArrayList directly.
     */
    private val listeners = ArrayList<ManifestHolderListener>()

    override fun downloadResources(manifest: WereWolfManifest?, force: Boolean) {
        manifest?.let {
            // Runs synchronously on the caller's thread, so when onResult calls it, the save that
            // follows waits until every download has been attempted.
            if (!refreshing.get()) {
                refreshing.compareAndSet(false, true)
                UiThread2.postSafely { notifyRefreshStart() }
                try {
                    // For each role there are 28 plain frame downloads: the icon, left flag, right
                    // flag and card icon for each of seven locales. A null anywhere in a chain
                    // passes null as the URL.
                    manifest.roles.forEach { item ->
                        item.display.let { display ->
                            downloadFrame("", display?.zh_CN?.icon, false)
                            downloadFrame("", display?.zh_TW?.icon, false)
                            downloadFrame("", display?.EN?.icon, false)
                            downloadFrame("", display?.MS?.icon, false)
                            downloadFrame("", display?.ID?.icon, false)
                            downloadFrame("", display?.TH?.icon, false)
                            downloadFrame("", display?.VI?.icon, false)
                            downloadFrame("", display?.zh_CN?.flag?.left, false)
                            downloadFrame("", display?.zh_CN?.flag?.right, false)
                            downloadFrame("", display?.zh_TW?.flag?.left, false)
                            downloadFrame("", display?.zh_TW?.flag?.right, false)
                            downloadFrame("", display?.EN?.flag?.left, false)
                            downloadFrame("", display?.EN?.flag?.right, false)
                            downloadFrame("", display?.MS?.flag?.left, false)
                            downloadFrame("", display?.MS?.flag?.right, false)
                            downloadFrame("", display?.ID?.flag?.left, false)
                            downloadFrame("", display?.ID?.flag?.right, false)
                            downloadFrame("", display?.TH?.flag?.left, false)
                            downloadFrame("", display?.TH?.flag?.right, false)
                            downloadFrame("", display?.VI?.flag?.left, false)
                            downloadFrame("", display?.VI?.flag?.right, false)
                            downloadFrame("", display?.zh_CN?.card?.icon, false)
                            downloadFrame("", display?.zh_TW?.card?.icon, false)
                            downloadFrame("", display?.EN?.card?.icon, false)
                            downloadFrame("", display?.MS?.card?.icon, false)
                            downloadFrame("", display?.ID?.card?.icon, false)
                            downloadFrame("", display?.TH?.card?.icon, false)
                            downloadFrame("", display?.VI?.card?.icon, false)
                            // The seven flag marks use a predicate that ignores the URL. It is
                            // true when findDrawableIdInApp returns a non-zero id for the text
                            // mapped from item.type, so for one role it gives the same answer in
                            // every locale.
                            downloadIfNotFiltered("", display?.zh_CN?.flag?.mark, false, { markUrl ->
                                ApkResourceManager.findDrawableIdInApp(WereWolfServicesHelper.getWereWolfText(item.type)) != 0
                            })
                            downloadIfNotFiltered("", display?.zh_TW?.flag?.mark, false, { markUrl ->
                                ApkResourceManager.findDrawableIdInApp(WereWolfServicesHelper.getWereWolfText(item.type)) != 0
                            })
                            downloadIfNotFiltered("", display?.EN?.flag?.mark, false, { markUrl ->
                                ApkResourceManager.findDrawableIdInApp(WereWolfServicesHelper.getWereWolfText(item.type)) != 0
                            })
                            downloadIfNotFiltered("", display?.MS?.flag?.mark, false, { markUrl ->
                                ApkResourceManager.findDrawableIdInApp(WereWolfServicesHelper.getWereWolfText(item.type)) != 0
                            })
                            downloadIfNotFiltered("", display?.ID?.flag?.mark, false, { markUrl ->
                                ApkResourceManager.findDrawableIdInApp(WereWolfServicesHelper.getWereWolfText(item.type)) != 0
                            })
                            downloadIfNotFiltered("", display?.TH?.flag?.mark, false, { markUrl ->
                                ApkResourceManager.findDrawableIdInApp(WereWolfServicesHelper.getWereWolfText(item.type)) != 0
                            })
                            downloadIfNotFiltered("", display?.VI?.flag?.mark, false, { markUrl ->
                                ApkResourceManager.findDrawableIdInApp(WereWolfServicesHelper.getWereWolfText(item.type)) != 0
                            })
                        }
                    }
                    // Finish is posted only when the loop completes. An Exception skips it and
                    // posts the error instead, and in both cases the flag is cleared below.
                    UiThread2.postSafely { notifyRefreshFinish() }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    UiThread2.postSafely { notifyRefreshError(e) }
                }
                refreshing.compareAndSet(true, false)
            }
        }
    }

    /**
     * Returns a new empty set on every call, so no item names are reported.
     */
    override fun verifyItems(manifest: WereWolfManifest?): MutableSet<String> {
        return HashSet()
    }

    /**
     * Saves and schedules downloads only when nothing is stored or the versions differ. With the
     * same version nothing happens and the callback is never run.
     */
    fun updateManifest(manifest: WereWolfManifest?, callback: Runnable?) {
        manifest?.let {
            val current = getManifest()
            if (current != null) {
                if (current.version != it.version) {
                    saveManifest(it)
                    postManifestUpdate(it, callback)
                }
            } else {
                saveManifest(it)
                postManifestUpdate(it, callback)
            }
        }
    }

    fun addListener(listener: ManifestHolderListener?) {
        listener?.let {
            // The list changes when the posted block runs, not when this method returns.
            UiThread2.postSafely { listeners.add(listener) }
        }
    }

    fun removeListener(listener: ManifestHolderListener?) {
        listener?.let {
            UiThread2.postSafely { listeners.remove(listener) }
        }
    }


    private fun notifyRefreshStart() {
        listeners.forEach { it.onRefreshManifestHolderStart() }
    }

    private fun notifyRefreshFinish() {
        listeners.forEach { it.onRefreshManifestHolderFinish() }
    }

    private fun notifyRefreshError(e: Exception) {
        listeners.forEach { it.onRefreshManifestHolderError(e) }
    }

    private fun postManifestUpdate(manifest: WereWolfManifest?, callback: Runnable?) {
        manifest?.let {
            // Downloads from getManifest(), which saveManifest has already updated, then runs the
            // callback on this same worker thread after the downloads.
            ThreadToolKit.executeOnWorkerPool {
                downloadResources(getManifest(), false)
                callback?.run()
            }
        }
    }

    /**
     * A null result with no error only clears the loading flag, and so does an equal version. A
     * new version, or a first manifest, has its resources downloaded before it is saved. On an
     * error, the stored manifest's resources are downloaded again.
     */
    override fun onResult(result: WereWolfManifest?, e: Exception?) {
        if (e == null) {
            if (result == null) {
                loading.compareAndSet(true, false)
                return
            }
            val current = getManifest()
            if (current != null) {
                if (current.version == result.version) {
                    loading.compareAndSet(true, false)
                    return
                }
                downloadResources(result, false)
                saveManifest(result)
            } else {
                downloadResources(result, false)
                saveManifest(result)
            }
        } else {
            downloadResources(getManifest(), false)
        }
        loading.compareAndSet(true, false)
    }

    /**
     * Writes the version, then the serialized JSON under manifestKey, then the in-memory copy, so
     * getManifest() returns the new manifest only after both are written.
     */
    override fun saveManifest(manifest: WereWolfManifest?) {
        manifest?.let {
            val content = JsonUtils.getGson().toJson(it)
            val version = it.version
            saveVersion(version)
            store.putString(manifestKey, content)
            setManifest(it)
        }
    }

    /**
     * Null content yields null; malformed JSON makes Gson throw rather than return null.
     */
    override fun parseManifest(content: String?): WereWolfManifest? {
        return content?.let {
            JsonUtils.getGson().fromJson(it, WereWolfManifest::class.java)
        }
    }

    fun checkVersion() {
        // The stored version is read even when the request is then skipped because one is already
        // pending.
        val version = getStoredVersion()
        if (!loading.get()) {
            loading.compareAndSet(false, true)
            ApiManager.getWerewolfManifest(version, this)
        }
    }

    /**
     * A null or empty type, a missing manifest and an unknown type all give null. The language
     * code is matched by substring in the order EN, MS, ID, TH, VI, falling back to EN, so zh_CN
     * and zh_TW are never returned. For example, "ms_MY" gives MS and "zh_TW" falls through to EN.
     */
    fun getLocalizedDisplayItem(type: String?): WereWolfManifest.WereWolfManifestItemDisplayItem? {
        return if (TextUtils.isEmpty(type)) {
            null
        } else {
            getManifest()?.let {
                it.findItem(type!!)?.let { item ->
                    val code = AppToolKit.getLanguageCode()
                    when {
                        code.contains("EN") || code.contains("en") -> {
                            // Each return exits the whole function from inside the let blocks. The
                            // null below is reached only when the manifest or the item is missing.
                            return item.display.EN
                        }
                        code.contains("MS") || code.contains("ms") -> {
                            return item.display.MS
                        }
                        code.contains("ID") || code.contains("id") -> {
                            return item.display.ID
                        }
                        code.contains("TH") || code.contains("th") -> {
                            return item.display.TH
                        }
                        code.contains("VI") || code.contains("vi") -> {
                            return item.display.VI
                        }
                        else -> {
                            return item.display.EN
                        }
                    }
                }
            }
            null
        }
    }

    /**
     * True only when type is non-null, a manifest is loaded and findItem returns non-null for that
     * type.
     */
    fun hasItem(type: String?): Boolean {
        return type?.let {
            getManifest()?.let { it.findItem(type) }
        } != null
    }

}
