/*
 * Keeps the head decoration manifest in EffectsMainFestManager.aManager in step with the server.
 * refreshHeadDecor sends the stored version, and onHeadDecorResult handles the reply. It either
 * saves a newer manifest through saveOrUpdateHeadDecor and downloadAndSaveHeadDecor, or, after a
 * request error, rechecks the cached copy. Callbacks receive 0 for success and -1 for failure. The
 * refreshing flag is set before the request and cleared once the reply is handled, so a second
 * call in between is dropped without a callback.
 */
package app.effects;

import api.ApiManager;

import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.headdecor.HeadDecorManiFest;

import java.util.Set;

import app.callback2.Callback2;

import app.toolkit.LogUtils;

public class HeadDecorEffectsManager {

    public static final String TAG = "HeadDecorEffectsManager";
    /**
     * Not static, so the guard only covers calls made on the same instance.
     */
    public boolean refreshing = false;


    public void refreshHeadDecor(Callback2<Integer> callback) {
        if (isRefreshing()) {
            return;
        }

        setRefreshing(true);

        int appVersion = EffectsMainFestManager.aManager.getHeadDecorVersion();
        ApiManager.getHeadDecorManifest(appVersion, (headDecorManiFest, e) -> {
            onHeadDecorResult(appVersion, callback, headDecorManiFest, e);
        });
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    public final void setRefreshing(boolean mRefreshing) {
        refreshing = mRefreshing;
    }

    private void onHeadDecorResult(int appVersion, Callback2<Integer> callback, HeadDecorManiFest headDecorManiFest, Exception e) {
        if (e == null) {
            LogUtils.info(TAG, "Need Refreash All HeadDecor Data");
            // A reply with no error but a null manifest saves nothing and calls no callback; only
            // the flag is cleared.
            if (headDecorManiFest != null) {
                saveOrUpdateHeadDecor(appVersion, headDecorManiFest, callback);
            }
        } else {
            LogUtils.info(TAG, "Need Check All HeadDecor Data");
            EffectsMainFestManager manager = EffectsMainFestManager.aManager;
            HeadDecorManiFest manifest = manager.getHeadDecorManiFest();
            // With no local copy after an error, local data is cleared and fetched again, once,
            // only when that changed the version sent. The flag is reset first, and the return
            // skips the trailing reset.
            if (manifest == null) {
                LogUtils.info(TAG, "BAD Action");
                manager.removeHeadDecorManifest();
                manager.removeHeadDecorVersion();

                // 清除本地数据后重新拉取
                setRefreshing(false);
                // After the clear, a repeat failure sends the same version and stops with -1, so
                // the retry cannot loop. The retry keeps the caller's callback, which is then
                // answered by the second attempt.
                if (appVersion != manager.getHeadDecorVersion()) {
                    refreshHeadDecor(callback);
                } else if (callback != null) {
                    callback.func(-1);
                }
                return;
            } else {
                Set<String> ret = manager.verifyHeadDecorManifestData(manifest);
                LogUtils.info(TAG, "HeadDecor result " + ret);
                // A null set is handled like an empty one here: the cached manifest is kept and 0
                // is returned.
                if (ret != null && ret.size() > 0) {
                    // Failed items are downloaded and verified again, and the second check's result
                    // goes to the callback.
                    manager.downloadAndSaveHeadDecorManifestResource(manifest, false);
                    // XXX 目前还无法确定具体的是哪些失败了
                    Set<String> missing = manager.verifyHeadDecorManifestData(manifest);
                    if (callback != null) {
                        callback.func(missing != null && missing.size() > 0 ? -1 : 0);
                    }
                } else {
                    manager.updateHeadDecorManifest(manifest);
                    if (callback != null) {
                        callback.func(0);
                    }
                }
            }
        }
        setRefreshing(false);
    }

    /**
     * A first manifest is saved before its resources are downloaded, so it exists locally even if
     * the download throws. A differing rev downloads the new one, and an equal rev answers 0 at
     * once.
     */
    public final void saveOrUpdateHeadDecor(int appVersion, HeadDecorManiFest headDecorManiFest, Callback2<Integer> callback) {

        EffectsMainFestManager manager = EffectsMainFestManager.aManager;
        HeadDecorManiFest manifest = manager.getHeadDecorManiFest();
        if (manifest == null) {
            try {
                manager.saveHeadDecorManifest(headDecorManiFest);
                downloadAndSaveHeadDecor(headDecorManiFest, false, callback);
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.func(-1);
                }
            }
        } else {
            try {
                if (manifest.rev == headDecorManiFest.rev) {
                    if (callback != null) {
                        callback.func(0);
                    }
                } else {
                    downloadAndSaveHeadDecor(headDecorManiFest, false, callback);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.func(-1);
                }
            }
        }
    }


    /**
     * Only a non-empty set of missing items fails with -1. A null or empty result saves the
     * manifest and gives 0, with no second check.
     */
    public final void downloadAndSaveHeadDecor(HeadDecorManiFest headDecorManiFest, boolean force, Callback2<Integer> callback) {
        EffectsMainFestManager manager = EffectsMainFestManager.aManager;
        manager.downloadAndSaveHeadDecorManifestResource(headDecorManiFest, force);

        Set<String> ret = manager.verifyHeadDecorManifestData(headDecorManiFest);
        LogUtils.info(TAG, "Head Decor Result " + ret);
        if (ret != null && ret.size() > 0) {
            if (callback != null) {
                callback.func(-1);
            }
        } else {
            manager.saveHeadDecorManifest(headDecorManiFest);
            if (callback != null) {
                callback.func(0);
            }
        }
    }
}
