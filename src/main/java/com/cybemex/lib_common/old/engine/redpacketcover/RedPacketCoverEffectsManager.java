/*
 * Keeps the red packet cover manifest current and loads cover bitmaps. refreshRedPacketCovers
 * sends the locally stored version to the server. handleManifestResult then either saves and
 * downloads newer content through updateManifest or checks the stored manifest through
 * verifyAllCoverData. That check downloads missing resources, reports 0 when nothing is missing,
 * or wipes the stored manifest and version and retries. The refreshing flag and retryCount are
 * instance state shared by these steps: the flag blocks overlapping refreshes and retryCount
 * bounds retries. getRedPacketCoverBitmap resolves one item through the memory cache, then a
 * bundled image, then the network file.
 */
package com.cybemex.lib_common.old.engine.redpacketcover;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import app.effects.ApkResourceManager;

import api.ApiManager;

import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.utils.BitmapUtils;
import com.cybemex.lib_tools.old.MemoryCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

import app.callback2.Callback2;

import app.toolkit.LogUtils;

public class RedPacketCoverEffectsManager {

    public static final String TAG = "RedPacketCoverEffectsManager";


    /**
     * A successful refresh does not reset this; only resetRetryCount sets it back to 0. Once it
     * reaches 2, each later missing-manifest check reports -1 without retrying.
     */
    public int retryCount = 0;
    /**
     * Set true when a request is sent and cleared when its result is handled, so a second call
     * while one is in flight returns at once.
     */
    public boolean refreshing = false;


    public final boolean isRefreshing() {
        return refreshing;
    }

    public final void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }


    public RedPacketCoverManiFest getRedPacketCoverManiFest() {
        // Reads the manifest held by the shared EffectsMainFestManager instance; this class keeps
        // no copy.
        return EffectsMainFestManager.aManager.getRedPacketCoverManiFest();
    }

    /**
     * 根据本地保存的版本号刷新红包封面清单
     */
    public void refreshRedPacketCovers(Callback2<Integer> callback) {
        // Returns without a request while one is in flight, and the callback of this call is never
        // invoked.
        if (isRefreshing()) return;
        setRefreshing(true);
        EffectsMainFestManager manager = EffectsMainFestManager.aManager;
        // The stored version goes both to the server and to the result handler, which compares it
        // with the returned manifest's version.
        final int version = manager.getRedPacketCoverVersion();
        ApiManager.getRedPacketCoverManifest(version, (manifest, e) -> {
            handleManifestResult(version, callback, manifest, e);
        });
    }

    private void handleManifestResult(final int version, final Callback2<Integer> callback, RedPacketCoverManiFest redPacketCoverManiFest, Exception e) {
        // Snapshot of retryCount, so finally can tell whether verifyAllCoverData started a retry
        // during this call.
        final int retriesBefore = retryCount;
        try {
            if (e == null) {
                // Only a manifest with a non-empty data list counts as new content; a null
                // manifest, an empty list or a request error all fall back to checking the stored
                // manifest.
                if (redPacketCoverManiFest != null) {
                    //这个时候直接刷新
                    if (redPacketCoverManiFest.data != null && redPacketCoverManiFest.data.size() > 0) {
                        LogUtils.info(TAG, "Need Refreash All RedPacketCover Data");
                        updateManifest(version, redPacketCoverManiFest, callback);
                    } else {
                        verifyAllCoverData(callback);
                    }
                } else {
                    verifyAllCoverData(callback);
                }
            } else {
                verifyAllCoverData(callback);
            }
        } catch (Exception x) {
            // Exceptions are logged and swallowed, and finally still runs, so the flag is not left
            // set.
            x.printStackTrace();
        } finally {
            // A retry started from here owns the flag and clears it itself.
            if (retryCount == retriesBefore) {
                // Example: the first check fails, retryCount goes from 0 to 1 and a new request
                // starts, so this handler sees 1 != 0 and leaves the flag to that request.
                setRefreshing(false);
            }
        }
    }


    public final void updateManifest(final int version, final RedPacketCoverManiFest redPacketCoverManiFest, Callback2<Integer> callback) {
        try {
            // Example: stored version 5 with a returned manifest of version 6 saves and downloads
            // it; a returned version 5 instead verifies the stored copy.
            if (version != redPacketCoverManiFest.version) {
                EffectsMainFestManager effectsMainFestManager = EffectsMainFestManager.aManager;
                effectsMainFestManager.saveRedPacketCoverManifest(redPacketCoverManiFest);
                effectsMainFestManager.downloadAndSaveRedPacketCoverManifestResource(redPacketCoverManiFest, false);
            } else {
                verifyAllCoverData(callback);
            }
        } catch (Exception e) {
            // Failures while saving or downloading reach the callback as -1.
            e.printStackTrace();
            if (callback != null) {
                callback.func(-1);
            }
        }
    }


    /**
     * 验证所有的皮肤数据
     */
    public final void verifyAllCoverData(Callback2<Integer> callback) {
        LogUtils.info(TAG, "Need Check All RedPacketCover Data");
        EffectsMainFestManager effectsMainFestManager = EffectsMainFestManager.aManager;
        RedPacketCoverManiFest manifest = effectsMainFestManager.getRedPacketCoverManiFest();
        if (manifest != null) {
            // A non-empty result triggers a download of the manifest's resources; a null or empty
            // result reports 0 to the callback.
            Set<?> result = effectsMainFestManager.verifyRedPacketCoverManifestData(manifest);
            LogUtils.info(TAG, "RedPacketCover result " + result);
            if (result != null && result.size() > 0) {
                //需要更新图片数据
                effectsMainFestManager.downloadAndSaveRedPacketCoverManifestResource(manifest, false);
            } else {
                if (callback != null) {
                    callback.func(0);
                }
            }
        } else {
            LogUtils.info(TAG, "BAD Action");
            // Both the stored manifest and its version are removed before the retry.
            effectsMainFestManager.removeRedPacketCoverManifest();
            effectsMainFestManager.removeRedPacketCoverVersion();
            // Cleared before retrying so the isRefreshing guard in refreshRedPacketCovers does not
            // block the retry. The retry passes the callback on.
            setRefreshing(false);
            retryCount++;
            // Example: retryCount 0 becomes 1 and the refresh is retried; on the next failure 1
            // becomes 2, the callback gets -1 and no further request is sent.
            if (retryCount >= 2) {
                if (callback != null) {
                    callback.func(-1);
                }
                return;
            }
            // Recursion is bounded by retryCount, and the new request sets refreshing again.
            refreshRedPacketCovers(callback);
        }
    }


    /**
     * Sole way to restore the retry budget; no method in this class calls it.
     */
    public void resetRetryCount() {
        this.retryCount = 0;
    }


    /**
     * Looks up the bitmap in order: memory cache keyed by item.local (or item.image when there is
     * no local name), then a bundled image found
     * by that name, then the network file. item must be non-null, since it is logged first.
     */
    public Bitmap getRedPacketCoverBitmap(Context context, RedPacketCoverManiFest.RedPacketCoverManiFestItem item) {
        LogUtils.info(TAG, "getRedPacketCoverBitmap Item:    " + item.toString());
        Bitmap bitmap;
        String localResource = item.local;
        // Example: local "cover_a" gives the key "cover_a"; an empty local with an image URL gives
        // the URL as key.
        String cacheKey = TextUtils.isEmpty(localResource) ? item.image : localResource;
        bitmap = MemoryCache.getInstance().getBitmapFromMemory(cacheKey);
        if (bitmap != null) {
            return bitmap;
        }
        if (!TextUtils.isEmpty(localResource)) {
            int id = ApkResourceManager.findAnyImageId(localResource);
            // An id above 0 counts as a bundled image; otherwise lookup falls through to the
            // network file named by item.image.
            if (id > 0) {
                bitmap = BitmapUtils.decodeResourceFull(context, id);
                // localResource is non-empty here, so it equals cacheKey.
                MemoryCache.getInstance().putBitmapToMemoryCache(localResource, bitmap);
                return bitmap;
            }
        }
        String networkResource = item.image;
        if (!TextUtils.isEmpty(networkResource)) {
            InputStream inputStream = null;
            try {
                // A null stream skips decoding and ends in return null.
                inputStream = EffectsMainFestManager.GetRedPacketCoverInputStream(networkResource);
                if (inputStream != null) {
                    bitmap = BitmapUtils.decodeStreamFull(inputStream);
                    // Cached under the local name when present, else the image URL, so later
                    // lookups for the same item hit this entry.
                    MemoryCache.getInstance().putBitmapToMemoryCache(cacheKey, bitmap);
                    return bitmap;
                }
            } finally {
                // The try has no catch, so a decode exception propagates after the stream is
                // closed here; a close failure is only logged.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Reached when the cache misses, no bundled image matches, and there is either no image
        // URL or no stream.
        return null;
    }

}
