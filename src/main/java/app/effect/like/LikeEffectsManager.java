/*
 * Keeps the locally stored like-effects manifest in step with the server and turns each effect
 * into a Bitmap. refresh fetches the manifest for the stored revision. onManifestFetched either
 * applies a non-empty result through applyManifest or falls back to checkAllEffects, which
 * verifies the stored manifest's resources and downloads any that are missing. The refreshing flag
 * stops overlapping refreshes, and retryCount limits re-fetches when no manifest is stored.
 * Callers get 0 when every resource is present and -1 on failure.
 */
package app.effect.like;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.like.LikeEffect;
import com.cybemex.lib_common.old.effect.like.LikeEffectsManiFestBean;
import com.cybemex.lib_common.old.utils.BitmapUtils;
import com.cybemex.lib_tools.old.MemoryCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

import api.ApiManager;
import app.callback2.Callback2;
import app.effects.ApkResourceManager;
import app.toolkit.LogUtils;

/**
 * 点赞管理器
 */
public class LikeEffectsManager {

    public static final String effectsLogTag = "LikeEffectsManager";

    /**
     * True while a refresh is in flight. While it is set, refresh returns at once and never calls
     * that caller's callback.
     */
    public boolean refreshing;
    /**
     * Counts how often checkAllEffects found no stored manifest since the last resetRetryCount; it
     * limits the automatic re-fetches.
     */
    public int retryCount;

    public LikeEffectsManager() {
        this.retryCount = 0;
        this.refreshing = false;
    }

    public LikeEffectsManiFestBean getManifest() {
        return EffectsMainFestManager.aManager.getLikeEffectsManiFest();
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    public final void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    /**
     * The flag is set before the API call so that overlapping calls are ignored. oldRev is the
     * stored revision, which applyManifest later compares with the fetched one.
     */
    public void refresh(Callback2<Integer> mCallBack) {
        if (isRefreshing()) {
            return;
        }
        setRefreshing(true);
        int oldRev = EffectsMainFestManager.aManager.getLikeEffectsVersion();
        ApiManager.getLikeEffectManifest(oldRev, (result, e) -> onManifestFetched(oldRev, mCallBack, result, e));
    }

    /**
     * Exceptions here are only printed. The finally block clears the refreshing flag unless a
     * retry refresh was started and is still pending.
     */
    private void onManifestFetched(int oldRev, Callback2<Integer> callback, LikeEffectsManiFestBean result, Exception e) {
        int retriesBefore = retryCount;
        try {
            if (e == null) {
                // A null result, a null list or an empty list is handled like a fetch error: the
                // stored manifest is verified rather than replaced.
                if (result != null && result.getLike_effects() != null && result.getLike_effects().size() > 0) {
                    LogUtils.info(effectsLogTag, "Need Refresh All LikeEffects Data");
                    applyManifest(oldRev, result, callback);
                } else {
                    checkAllEffects(callback);
                }
            } else {
                checkAllEffects(callback);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (retryCount == retriesBefore || retryCount >= 2) {
                setRefreshing(false);
            }
        }
    }

    public void resetRetryCount() {
        this.retryCount = 0;
    }

    public final void checkAllEffects(Callback2<Integer> callback) {
        LogUtils.info(effectsLogTag, "Need Check All LikeEffects Data");
        EffectsMainFestManager manager = EffectsMainFestManager.aManager;
        LikeEffectsManiFestBean bean = manager.getLikeEffectsManiFest();
        if (bean != null) {
            // The set holds the effect types whose resources are missing. A non-empty set starts a
            // download without overwrite, and that path does not call the callback.
            Set<String> result = manager.verifyLikeEffectsManifestData(bean);
            LogUtils.info(effectsLogTag, "LikeEffects result " + result);
            if (result != null && result.size() > 0) {
                manager.downloadAndSaveLikeEffectsManifestResource(bean, false);
            } else {
                if (callback != null) {
                    callback.func(0);
                }
            }
        } else {
            LogUtils.info(effectsLogTag, "BAD Action");
            manager.removeLikeEffectsManifest();
            manager.removeLikeEffectsVersion();
            // The flag is cleared so the refresh call below gets past the isRefreshing guard
            // instead of returning at once.
            setRefreshing(false);
            retryCount++;
            // retryCount only goes back to 0 in resetRetryCount. From 0, the first failure retries
            // once with the same callback and the second stops with -1.
            if (retryCount >= 2) {
                if (callback != null) {
                    callback.func(-1);
                }
                return;
            }
            refresh(callback);
        }
    }

    /**
     * The same revision means nothing new, so only local resources are checked. A new revision is
     * saved first and then all of its resources are downloaded. Here the callback only hears of an
     * exception, as -1.
     */
    public final void applyManifest(int oldRev, LikeEffectsManiFestBean bean, Callback2<Integer> callback) {
        try {
            if (oldRev == bean.getRev()) {
                checkAllEffects(callback);
            } else {
                EffectsMainFestManager manager = EffectsMainFestManager.aManager;
                manager.saveLikeEffectsManifest(bean);
                manager.downloadAndSaveLikeEffectsManifestResource(bean, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.func(-1);
            }
        }
    }


    /**
     * Looks up the image in three tiers, each keyed by effect type: the memory cache, then a
     * bundled image (an id above 0 counts as found), then the stored file for the animate URL.
     * Bitmaps decoded from the last two tiers are cached under the type. Returns null for a null
     * effect, an empty URL or no stream.
     */
    public Bitmap loadEffectBitmap(Context context, LikeEffect effect) {
        if (effect != null) {
            String type = effect.getLike_effect_type();
            Bitmap b1 = MemoryCache.getInstance().getBitmapFromMemory(type);
            if (b1 != null) {
                LogUtils.info(effectsLogTag,"hasCode:"+hashCode()+",onFrameToBitmap From MemoryCache");
                return b1;
            } else {
                if (!TextUtils.isEmpty(type)) {
                    int resId = ApkResourceManager.findAnyImageId(type);
                    if (resId > 0) {
                        Bitmap bitmap = BitmapUtils.decodeResource(context, resId);
                        MemoryCache.getInstance().putBitmapToMemoryCache(type, bitmap);
                        LogUtils.info(effectsLogTag,"hasCode:"+hashCode()+",onFrameToBitmap From Res");
                        return bitmap;
                    }
                }
                String url = effect.getAnimate().getUrl();
                if (!TextUtils.isEmpty(url)) {
                    // The stream is closed in finally on every exit, including a decode exception;
                    // errors from close are only printed.
                    InputStream inputStream = null;
                    try {
                        inputStream = EffectsMainFestManager.GetLikeEffectsInputStream(url);
                        if (inputStream != null) {
                            Bitmap bitmap = BitmapUtils.decodeStreamDefault(inputStream);
                            MemoryCache.getInstance().putBitmapToMemoryCache(type, bitmap);
                            LogUtils.info(effectsLogTag,"hasCode:"+hashCode()+",onFrameToBitmap From remote");
                            return bitmap;
                        } else {
                            return null;
                        }
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    return null;
                }
            }
        } else {
            return null;
        }
    }

}
