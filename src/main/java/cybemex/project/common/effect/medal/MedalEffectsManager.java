/*
 * Refreshes the medal effect manifest (GET /medal_effect/android?rev=, on the url_parent host as
 * the other effect manifests) and hands out the downloaded medal frames. Callback codes are 0 for
 * success and -1 for failure.
 */
package cybemex.project.common.effect.medal;

import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_tools.network.ApiFailedException;

import java.io.InputStream;
import java.util.Set;

import app.callback2.Callback2;
import app.game2.RequestCallback;
import app.game2.RequestTask;
import app.toolkit.LogUtils;
import json.GsonParser;

public class MedalEffectsManager {

    public static final String TAG = "MedalEffectsManager";

    public boolean refreshing = false;
    public int retryCount = 0;

    public void reset() {
        retryCount = 0;
    }

    public InputStream getInputStream(String url) {
        return EffectsMainFestManager.GetMedalEffectImageInputStream(url);
    }

    public void refresh(Callback2<Integer> callback) {
        if (refreshing) {
            return;
        }
        refreshing = true;
        int oldRev = EffectsMainFestManager.aManager.getMedalEffectVersion();
        RequestTask.builder().useGet(true).hostType("url_parent").path("/medal_effect/android?rev=" + oldRev).callback(new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                MedalManifestBean manifest = null;
                try {
                    manifest = GsonParser.fromJson2(response, MedalManifestBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onManifest(oldRev, manifest, callback);
            }

            @Override
            public void onError(Exception e) {
                onManifest(oldRev, null, callback);
            }

            @Override
            public void onFailed(int code, String error) {
                LogUtils.info(TAG, new ApiFailedException(code, error).toString());
                onManifest(oldRev, null, callback);
            }
        }).build().executeInBackground();
    }

    private void onManifest(int oldRev, MedalManifestBean manifest, Callback2<Integer> callback) {
        boolean retried = false;
        try {
            EffectsMainFestManager manager = EffectsMainFestManager.aManager;
            if (manifest != null && manifest.list != null && !manifest.list.isEmpty() && manifest.rev != oldRev) {
                LogUtils.info(TAG, "Need Refresh All Medal Data");
                manager.saveMedalEffectManifest(manifest);
                manager.downloadAndSaveMedalEffectManifestResource(manifest, false);
                if (callback != null) {
                    callback.func(0);
                }
                return;
            }
            MedalManifestBean local = manager.getMedalEffectManiFest();
            if (local == null) {
                LogUtils.info(TAG, "BAD Action");
                manager.removeMedalEffectManifest();
                manager.removeMedalEffectVersion();
                refreshing = false;
                if (++retryCount >= 2) {
                    if (callback != null) {
                        callback.func(-1);
                    }
                    return;
                }
                refresh(callback);
                retried = true;
                return;
            }
            Set<String> failed = manager.verifyMedalEffectManifestData(local);
            if (failed != null && failed.size() > 0) {
                manager.downloadAndSaveMedalEffectManifestResource(local, false);
            } else if (callback != null) {
                callback.func(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.func(-1);
            }
        } finally {
            if (!retried) {
                refreshing = false;
            }
        }
    }
}
