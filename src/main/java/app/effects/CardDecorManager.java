/*
 * Keeps the card decoration manifest and its downloaded resources in step with the server,
 * reporting 0 for success or -1 for failure through an optional callback. fetchManifest sends the
 * stored version to the API. A returned manifest goes to refreshManifest, which compares revisions
 * and calls downloadAndVerify to fetch resources. downloadAndVerify saves the manifest only when
 * verification finds nothing missing. When the request fails, the locally stored manifest is
 * verified and its missing resources downloaded instead.
 */
package app.effects;

import api.ApiManager;

import app.callback2.Callback2;
import app.toolkit.LogUtils;

import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.carddecor.CardDecorManifest;

import java.util.Set;

public class CardDecorManager {

    public static final String TAG = "CardDecorEffectsManager";

    /**
     * Set by fetchManifest before the request and cleared in its response handler. While it is
     * true, further fetchManifest calls return without calling their callback.
     */
    public boolean mIsLoading = false;

    public void fetchManifest(Callback2<Integer> callback) {
        // A fetch already in progress swallows this call, and the callback passed here is never
        // invoked.
        if (isLoading()) {
            return;
        }
        setLoading(true);
        final int storedVersion = EffectsMainFestManager.aManager.getCardDecorVersion();
        ApiManager.getCardDecorManifest(storedVersion, (cardDecorManifest, exception) -> {

            if (exception == null) {
                LogUtils.info(TAG, "Need Refreash All CardDecor Data");
                // A successful response without a manifest invokes no callback; it only clears
                // loading below.
                if (cardDecorManifest != null) {
                    refreshManifest(storedVersion, cardDecorManifest, callback);
                }
            } else {
                LogUtils.info(TAG, "Need Check All CardDecor Data");
                EffectsMainFestManager effectsManager = EffectsMainFestManager.aManager;
                // 读取文件
                CardDecorManifest manifest = effectsManager.getCardDecorManiFest();
                // Clears the unreadable stored manifest and version, then retries the request once.
                // Loading stays set until the retry completes, and the return skips the final reset.
                if (null == manifest) {
                    LogUtils.info(TAG, "BAD Action");
                    effectsManager.removeCardDecorManifest();
                    effectsManager.removeCardDecorVersion();
                    final int resetVersion = effectsManager.getCardDecorVersion();
                    ApiManager.getCardDecorManifest(resetVersion, (retryManifest, retryException) -> {
                        if (retryException == null && retryManifest != null) {
                            refreshManifest(resetVersion, retryManifest, callback);
                        } else if (callback != null) {
                            callback.func(-1);
                        }
                        setLoading(false);
                    });
                    return;
                } else {
                    // 校验文件
                    Set itemIDs = effectsManager.verifyCardDecorManifestData(manifest);

                    LogUtils.info(TAG, "CardDecor result " + itemIDs);

                    if (itemIDs != null && itemIDs.size() > 0) {
                        //需要下载本地缺失的资源
                        effectsManager.downloadAndSaveCardDecorManifestResource(manifest, false);
                        Set failedIDs = effectsManager.verifyCardDecorManifestData(manifest);
                        if (failedIDs != null && failedIDs.size() > 0) {
                            if (callback != null) {
                                callback.func(-1);
                            }
                        } else {
                            // The local manifest is written back through updateCardDecorManifest
                            // only when every item now verifies.
                            effectsManager.updateCardDecorManifest(manifest);
                            if (callback != null) {
                                callback.func(0);
                            }
                        }
                    } else {
                        // Nothing was missing, so the stored manifest is written back unchanged
                        // and success is reported.
                        effectsManager.updateCardDecorManifest(manifest);
                        if (callback != null) {
                            callback.func(0);
                        }
                    }
                }
            }
            // Reached by every path except the retry branch, which clears loading inside its own
            // response handler.
            setLoading(false);
        });
    }

    /**
     * The decision rests on the rev fields alone. A matching rev reports success without
     * downloading; any difference, higher or lower, triggers a download and verify.
     */
    public final void refreshManifest(int baseVer, CardDecorManifest newManifest, Callback2<Integer> callback) {
        EffectsMainFestManager effectsManager = EffectsMainFestManager.aManager;
        CardDecorManifest currentManfest = effectsManager.getCardDecorManiFest();
        // With no local manifest, the new one is saved only after its resources download and verify.
        if (currentManfest == null) {
            // An exception thrown while downloading, verifying or saving is turned into a -1
            // callback here.
            try {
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
     * Downloads the manifest's resources, replacing existing ones when override is true, then
     * verifies them. The manifest is saved as current only when no item id is reported missing.
     * After a failed verification, nothing is saved here, so the stored manifest stays as it was.
     */
    public final void downloadAndVerify(CardDecorManifest newManifest, boolean override, Callback2<Integer> callback) {
        EffectsMainFestManager effectsManager = EffectsMainFestManager.aManager;
        effectsManager.downloadAndSaveCardDecorManifestResource(newManifest, override);
        Set itemIds = effectsManager.verifyCardDecorManifestData(newManifest);
        LogUtils.info(TAG, "Card Decor Result " + itemIds);
        if (itemIds != null && itemIds.size() > 0) {
            if (callback != null) {
                callback.func(-1);
            }
        } else {
            effectsManager.saveCardDecorManifest(newManifest);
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
