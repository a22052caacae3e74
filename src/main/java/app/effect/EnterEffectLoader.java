/*
 * Fetches the enter-effect manifest and makes sure its resources are stored locally. load() sets
 * the loading flag, reads the stored version and asks ApiManager for the manifest; the callback
 * passes a received bean to applyManifest and falls back to checkAllData on an error or null bean.
 * applyManifest verifies stored data when the revision is unchanged and otherwise saves and
 * downloads the new manifest. checkAllData downloads when verification reports entries, or reports
 * 0 to func; with no stored manifest it clears stored state and retries load once, then reports
 * -1. The loading flag and retryCount are the shared state; only resetRetries sets retryCount back
 * to 0.
 */
package app.effect;

import api.ApiManager;

import app.callback2.Callback2;

import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.entereffect.EnterEffectManifestBean;

import java.io.InputStream;

import app.toolkit.LogUtils;

public class EnterEffectLoader {

    public static final String TAG = "EnterEffectsManager";

    /**
     * Stops load() from starting overlapping fetches; load sets it, and onManifestFetched's
     * finally or checkAllData before a retry clears it.
     */
    public boolean loading = false;

    public void resetRetries() {
        retryCount = 0;
    }

    /**
     * Counts misses where no stored manifest was found. Once it reaches 2, each later miss reports
     * -1 at once until resetRetries is called.
     */
    public int retryCount = 0;

    /**
     * version is the stored version captured when load started. Both an error and a null bean
     * without an error lead to checking the stored data.
     */
    private void onManifestFetched(int version, Callback2<Integer> func, EnterEffectManifestBean manifestBean, Exception e) {
        int retriesBefore = retryCount;
        try {
            if (e == null) {
                LogUtils.info(TAG, "Need Refreash All EnterEffect Data");
                if (manifestBean != null) {
                    applyManifest(version, manifestBean,func);
                } else {
                    checkAllData(func);
                }
            } else {
                checkAllData(func);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Cleared in finally so that an exception above does not leave load() locked out; a
            // retry started above owns the flag and clears it itself.
            if (retryCount == retriesBefore || retryCount >= 2) {
                setLoading(false);
            }
        }
    }

    /**
     * On any exception func gets -1; on the download path this method does not call func.
     */
    public final void applyManifest(int version, EnterEffectManifestBean manifestBean, Callback2<Integer> func) {
        try {
            // Example: stored version 5 and rev 5 leads to verifying the stored data; rev 6 leads
            // to saving and downloading the new manifest.
            if (version == manifestBean.rev) {
                checkAllData(func);
            } else {
                EffectsMainFestManager.aManager.saveEnterEffectManifest(manifestBean);
                EffectsMainFestManager.aManager.downloadAndSaveEnterEffectManifestResource(manifestBean, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (func != null) {
                func.func(-1);
            }
        }
    }

    public InputStream openEffectImage(String imageName) {
        return EffectsMainFestManager.GetEnterEffectImageInputStream(imageName);
    }

    public final boolean isLoading() {
        return loading;
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void load(Callback2<Integer> func) {
        // A second caller during a fetch returns here, and its func is never called.
        if (isLoading()) return;
        setLoading(true);
        // Captured before the request, so the callback compares the fetched rev with the version
        // as it was at request time.
        int version = EffectsMainFestManager.aManager.getEnterEffectVersion();
        ApiManager.getEnterEffectManifest(version, (EnterEffectManifestBean manifestBean, Exception e) -> onManifestFetched(version, func, manifestBean, e));
    }

    public final void checkAllData(Callback2<Integer> func) {
        LogUtils.info(TAG, "Need Check All EnterEffect Data");
        var manifest = EffectsMainFestManager.aManager.getEnterEffectManiFest();
        if (manifest != null) {
            var result = EffectsMainFestManager.aManager.verifyEnterEffectManifestData(manifest);
            LogUtils.info(TAG, "EnterEffect result " + result);
            // A non-empty verification result is treated as resources to download; a null or empty
            // result means complete, and func gets 0.
            if (result != null && result.size() > 0) {
                EffectsMainFestManager.aManager.downloadAndSaveEnterEffectManifestResource(manifest, false);
            } else if (func != null) {
                func.func(0);
            }
        } else {
            LogUtils.info(TAG, "BAD Action");
            // The stored manifest and version are removed so that the retried load starts without
            // them.
            EffectsMainFestManager.aManager.removeEnterEffectManifest();
            EffectsMainFestManager.aManager.removeEnterEffectVersion();
            // Must be cleared before the retry, or load() would see the flag and return at once.
            setLoading(false);
            // Pre-increment: the first miss makes the count 1 and retries, and the second makes it
            // 2 and stops with -1. The retry passes func on.
            if ((++retryCount) < 2) {
                load(func);
            } else if (func != null) {
                func.func(-1);
            }
        }
    }
}
