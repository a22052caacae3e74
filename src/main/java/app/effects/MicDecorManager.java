/*
 * Keeps the mic decoration manifest and its resources current with the server, reporting 0 or -1
 * through an optional callback. fetchManifest sends the stored version. A returned manifest goes
 * through refreshManifest and downloadAndVerify. A failed request falls back to verifying the
 * local manifest and downloading whatever is missing. An unreadable local manifest is cleared and
 * the whole fetch restarted, and mIsLoading keeps fetches from overlapping.
 */
package app.effects;

import api.ApiManager;

import app.callback2.Callback2;

import app.toolkit.LogUtils;

import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.micdecor.MicDecorManifest;

import java.util.Set;

public class MicDecorManager {

    public static final String TAG = "MicDecorEffectsManager";


    /**
     * While this is true, fetchManifest returns at once and the callback passed to it is not
     * called.
     */
    public boolean mIsLoading = false;

    public void fetchManifest(Callback2<Integer> callback) {
        if (isLoading()) {
            return;
        }
        setLoading(true);
        final int storedVersion = EffectsMainFestManager.aManager.getMicDecorVersion();
        ApiManager.getMicDecorManifest(storedVersion, (result, exception) -> {


            if (exception == null) {
                LogUtils.info(TAG, "Need Refreash All MicDecor Data");
                // A successful response with no manifest ends without any callback.
                if (result != null) {
                    refreshManifest(storedVersion, result, callback);
                }
            } else {
                LogUtils.info(TAG, "Need Check All MicDecor Data");
                EffectsMainFestManager effectsManager = EffectsMainFestManager.aManager;
                // 读取文件
                MicDecorManifest manifest = effectsManager.getMicDecorManiFest();


                if (null == manifest) {
                    LogUtils.info(TAG, "BAD Action");
                    effectsManager.removeMicDecorManifest();
                    effectsManager.removeMicDecorVersion();
                    // Loading must be reset before the retry, or the isLoading guard would reject
                    // it immediately. The retry is made once, only when that changed the version.
                    setLoading(false);
                    // Example: if the stored version already had the value that removal leaves,
                    // the two versions match. No retry runs and the callback gets -1, so the retry
                    // cannot repeat endlessly.
                    if (storedVersion != effectsManager.getMicDecorVersion()) {
                        fetchManifest(callback);
                    } else if (callback != null) {
                        callback.func(-1);
                    }
                    return;
                } else {
                    // 校验文件
                    Set itemIDs = effectsManager.verifyMicDecorManifestData(manifest);

                    LogUtils.info(TAG, "MicDecor result " + itemIDs);

                    if (itemIDs != null && itemIDs.size() > 0) {
                        //需要下载本地缺失的资源
                        effectsManager.downloadAndSaveMicDecorManifestResource(manifest, false);
                        Set missing = effectsManager.verifyMicDecorManifestData(manifest);
                        if (callback != null) {
                            // Reports -1 if any item still fails verification after the download,
                            // otherwise 0.
                            callback.func(missing != null && missing.size() > 0 ? -1 : 0);
                        }
                    } else {
                        // Every item verified, so the stored manifest is written back through
                        // updateMicDecorManifest and success is reported.
                        effectsManager.updateMicDecorManifest(manifest);

                        if (callback != null) {
                            callback.func(0);
                        }
                    }
                }
            }
            // Reached by every path except the cleared-manifest branch, which has already reset
            // loading.
            setLoading(false);
        });
    }

    public final void refreshManifest(int baseVer, MicDecorManifest newManifest, Callback2<Integer> callback) {
        EffectsMainFestManager effectsManager = EffectsMainFestManager.aManager;
        MicDecorManifest currentManfest = effectsManager.getMicDecorManiFest();
        // With no local manifest, the server one is saved before its resources are fetched.
        // downloadAndVerify saves it again if verification passes.
        if (currentManfest == null) {
            try {
                effectsManager.saveMicDecorManifest(newManifest);
                downloadAndVerify(newManifest, false, callback);
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.func(-1);
                }
            }
        } else {
            try {
                int localversion = currentManfest.rev;
                int serverVersion = newManifest.rev;
                // Equal revs report success without downloading; any difference triggers a
                // download and verify.
                if (localversion == serverVersion) {
                    if (callback != null) {
                        callback.func(0);
                    }
                } else {
                    downloadAndVerify(newManifest, false, callback);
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
     * The manifest becomes current through saveMicDecorManifest only if verification reports no
     * item ids. Otherwise the callback gets -1 and nothing is saved here.
     */
    public final void downloadAndVerify(MicDecorManifest newManifest, boolean override, Callback2<Integer> callback) {
        EffectsMainFestManager effectsManager = EffectsMainFestManager.aManager;
        effectsManager.downloadAndSaveMicDecorManifestResource(newManifest, override);
        Set itemIds = effectsManager.verifyMicDecorManifestData(newManifest);
        LogUtils.info(TAG, "Mic Decor Result " + itemIds);
        if (itemIds != null && itemIds.size() > 0) {
            if (callback != null) {
                callback.func(-1);
            }
        } else {
            effectsManager.saveMicDecorManifest(newManifest);
            if (callback != null) {
                callback.func(0);
            }
        }
    }

    public final boolean isLoading() {
        return mIsLoading;
    }

    public final void setLoading(boolean loading) {
        mIsLoading = loading;
    }
}
