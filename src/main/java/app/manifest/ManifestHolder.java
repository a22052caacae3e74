/*
 * Base for holders that each keep one manifest type. The JSON and its version live in a
 * ResourceCache under manifestKey and versionKey, the parsed object is cached in memory, and the
 * files the manifest names go into a named disk cache looked up by url. Subclasses supply parsing,
 * saving, downloading and verification. getManifest parses lazily on first use, while setManifest
 * and clearManifest replace or drop the copy. successItems records which items passed verification
 * under each int id so that they can be skipped later.
 */
package app.manifest;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import app.effects.ApkResourceManager;

import cache.DiskLruCacheManager;

import java.io.File;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import app.callback2.Predicate;
import app.toolkit.LogUtils;
import app.util2.CommonUtils;

public abstract class ManifestHolder<T> {

    public static final String LOG_TAG = "EffectsManifestHolder";

    /**
     * Maps an id to the names of items verified for it. Subclasses pass either a manifest version
     * or the caller's id. clearResources empties it.
     */
    public final SparseArray<Set<String>> successItems = new SparseArray<>();

    public ResourceCache store;
    public T cachedManifest;
    /**
     * Guards store writes, cachedManifest, the clearing of successItems and anything passed to
     * runInLock.
     */
    public Object lock = new Object();
    public String manifestKey;
    public String versionKey;
    public String cacheName;

    public abstract void downloadResources(T manifest, boolean forceDownload);

    public abstract T parseManifest(String json);

    public abstract void saveManifest(T t);

    public abstract Set<String> verifyItems(T manifest);

    public ManifestHolder(ResourceCache store,
                          String manifestKey,
                          String versionKey,
                          String cacheName) {
        this.store = store;
        this.manifestKey = manifestKey;
        this.versionKey = versionKey;
        this.cacheName = cacheName;
    }

    public int getStoredVersion() {
        synchronized (lock) {
            return store.getInt(versionKey);
        }
    }

    public void saveVersion(int version) {
        synchronized (lock) {
            store.putInt(versionKey, version);
        }
    }

    public void clearVersion() {
        synchronized (lock) {
            store.remove(versionKey);
        }
    }

    public String loadManifestJson() {
        // Reads without taking lock, unlike the writers below.
        return store.getString(manifestKey);
    }

    public void saveManifestJson(String json) {
        synchronized (lock) {
            store.putString(manifestKey, json);
        }
    }

    public void clearManifestJson() {
        synchronized (lock) {
            store.remove(manifestKey);
        }
    }

    /**
     * If parsing throws or returns null, cachedManifest stays null and the store is read and
     * parsed again on the next call.
     */
    public T getManifest() {
        synchronized (lock) {
            if (cachedManifest == null) {
                try {
                    cachedManifest = parseManifest(loadManifestJson());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return cachedManifest;
        }
    }

    public void setManifest(T Manifest) {
        synchronized (lock) {
            this.cachedManifest = Manifest;
        }
    }

    /**
     * A null runnable does nothing. The log line is written after the lock is released.
     */
    public void runInLock(Runnable runnable) {
        synchronized (lock) {
            if (runnable != null) {
                runnable.run();
            }
        }
        Log.i(LOG_TAG, "runInLock: finish runInLock");
    }

    public void clearManifest() {
        synchronized (lock) {
            cachedManifest = null;
        }
    }

    /**
     * Deletes the downloaded resources in this holder's disk cache and forgets which items were
     * verified, so every item is fetched and checked again.
     */
    public void clearResources() {
        synchronized (lock) {
            successItems.clear();
        }
        // The disk cache itself is cleared outside lock.
        DiskLruCacheManager.aCache.clearCache(cacheName);
    }

    public void downloadFrame(String local, String remote, boolean forceDownload) {
        downloadUrl(remote, forceDownload);
    }

    /**
     * The filter is tested on the local name, not the remote url, and returning true skips the
     * download. An empty remote returns before the filter is consulted.
     */
    public void downloadIfNotFiltered(String local, String remote, boolean forceDownload, Predicate<String> filter) {
        if (TextUtils.isEmpty(remote)) {
            return;
        }
        if (filter != null) {
            if (filter.test(local)) {
                return;
            }
            downloadUrl(remote, forceDownload);
        } else {
            downloadUrl(remote, forceDownload);
        }
    }

    public void downloadResource(String local, String remote, boolean forceDownload) {
        downloadUrl(remote, forceDownload);
    }

    public void downloadUnlessLocal(String local, String remote, boolean forceDownload) {
        // The predicate is handed the local name by downloadIfNotFiltered. It skips the download
        // when ApkResourceManager.isSvgaAvailable reports that name as available.
        downloadIfNotFiltered(local, remote, forceDownload,
                remoteUrl -> isLocalReady(local, remoteUrl));
    }

    public static boolean isLocalReady(String localFile, String remoteUrl) {
        return ApkResourceManager.isSvgaAvailable(localFile);
    }

    public void downloadUnlessRemote(String local, String remote, boolean forceDownload) {
        // Same as downloadUnlessLocal, except the skip test is ApkResourceManager.isVapAvailable
        // on the local name.
        downloadIfNotFiltered(local, remote, forceDownload,
                remoteUrl -> isRemoteReady(local, remoteUrl));
    }

    public static boolean isRemoteReady(String localFile, String remoteUrl) {
        return ApkResourceManager.isVapAvailable(localFile);
    }

    // Without forceDownload, a url that is already in the cache is skipped.
    public void downloadUrl(String url, boolean forceDownload) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (forceDownload || !isDownloaded(url)) {
            // The result only chooses which line is logged. The caller gets no success or failure
            // back.
            if (DiskLruCacheManager.aCache.downloadUrlResourceToCache(cacheName, url)) {
                LogUtils.info(LOG_TAG, "this [" + url + "] download success!");
            } else {
                LogUtils.info(LOG_TAG, "this [" + url + "] download failed!");
            }
        } else {
            LogUtils.info(LOG_TAG, "this [" + url + "] resource has been download");
        }
    }

    public boolean isResourceCached(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return isDownloaded(url);
    }

    /**
     * An entry counts as present only when the cache reports a length above zero, so a zero-length
     * entry is treated as not downloaded.
     */
    public boolean isDownloaded(String url) {
        return DiskLruCacheManager.aCache.getLengthFromCacheByUrl(cacheName, url) > 0L;
    }

    public String getCachePath(String url) {
        // Builds the expected location from the cache directory and buildFileName without checking
        // that the file exists. This is why getLocalPath in the subclasses tests isResourceCached
        // first.
        return DiskLruCacheManager.aCache.getCacheDirPath(cacheName) + File.separator + buildFileName(url);
    }

    public InputStream openStream(String url) {
        return DiskLruCacheManager.aCache.getInputStreamFromCacheByUrl(cacheName, url);
    }

    public String buildFileName(String url) {
        // The same url always maps to the same name: the md5 of the url followed by ".0".
        return CommonUtils.md5(url) + ".0";
    }

    public boolean isItemSuccess(int id, String item) {
        // An unknown id or item returns false, and nothing is created.
        Set<String> set = successItems.get(id);
        if (set != null && set.contains(item)) {
            Log.i(LOG_TAG, "checkSuccessItem: This Gift item[" + item + "],is already success");
            return true;
        }
        return false;
    }

    public void recordItemSuccess(int id, String item) {
        Log.i(LOG_TAG, "recordSuccessItem: This Gift item[" + item + "],is verify success");
        // The set for an id is created on first use. Adding the same item twice leaves a single
        // entry.
        Set<String> set = successItems.get(id);
        if (set == null) {
            set = new HashSet<>();
            successItems.put(id, set);
        }
        set.add(item);
    }

    /**
     * A frame found missing from the cache (GpuRenderHelper could not open it) is fetched again.
     */
    public void setNeedDownload(String remote, boolean needDownload) {
        if (needDownload) {
            downloadUrl(remote, true);
        }
    }
}
