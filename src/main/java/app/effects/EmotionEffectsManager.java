/*
 * Builds the list of showable emotion entries from the cached emotion manifest and refreshes that
 * manifest from the server, reporting results through callbacks. Queries go through
 * prepareEmotionList, which filters entries against the set returned by verifyEmotionManifestData.
 * Refreshes fetch a manifest for the stored version, then applyManifest and downloadVerifyAndSave
 * download its resources, verify them and save it. All state sits in the shared
 * EffectsMainFestManager.aManager except the refreshing flag, which stops a second refresh from
 * starting while one is in flight. Refresh callbacks receive 0 for success and -1 for failure.
 */
package app.effects;

import android.text.TextUtils;
import android.util.Log;

import api.ApiManager;

import app.callback2.Callback2;

import app.toolkit.LogUtils;
import app.toolkit.ThreadToolKit;

import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.emotion.EmotionManiFest;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class EmotionEffectsManager {

    public static final String TAG = "EmotionEffectsManager";

    /**
     * Set to true when a refresh starts. It is cleared in the result handlers, or at once when
     * refreshEmotionsIfMissing finds a cached manifest; until then every refresh call returns
     * without doing anything.
     */
    public boolean refreshing = false;

    /******************************* Create *******************************/

    public EmotionEffectsManager() {

    }

    /******************************* Query Emotion *******************************/

    public static void prepareEmotionList(final Callback2<List<EmotionManiFest.Emotion>> callback) {
        // Runs on the caller's thread and calls the callback synchronously. The callback gets null
        // when there is no cached manifest, when verification returns null, or when an exception
        // is thrown; otherwise it gets a new list.
        EffectsMainFestManager aManager = EffectsMainFestManager.aManager;
        EmotionManiFest emotionManiFest = aManager.getEmotionManiFest();
        if (emotionManiFest != null) {
            try {
                Set<String> verifyResult = aManager.verifyEmotionManifestData(emotionManiFest);
                // A null result and an empty set are handled differently. Null reports null after
                // starting a download, while an empty set excludes nothing, so every entry with a
                // thumbnail is kept.
                if (verifyResult != null) {
                    List<EmotionManiFest.Emotion> emotionList = new ArrayList<>();
                    List<EmotionManiFest.Emotion> data = emotionManiFest.data;
                    for (EmotionManiFest.Emotion emotion : data) {
                        // Entries whose type is in the verify result, or whose thumbnail is empty,
                        // are left out. For example, with the result {"a"}, the entries of type
                        // "a" are dropped.
                        if (verifyResult.contains(emotion.type) == false && TextUtils.isEmpty(emotion.thumbnail) == false) {
                            // Each kept entry is a new copy with 2000 and 0 in the fifth and sixth
                            // constructor slots. The fields the constructor does not take are
                            // copied after it.
                            EmotionManiFest.Emotion finalEmotion = new EmotionManiFest.Emotion(emotion.type, emotion.mark, emotion.thumbnail, emotion.url, 2000, 0, emotion.scaleAndroid, emotion.vip_level,
                                    emotion.room_level, emotion.group, emotion.group_thumb);
                            finalEmotion.new_game = emotion.new_game;
                            finalEmotion.duration = emotion.duration;
                            finalEmotion.url_action = emotion.url_action;
                            emotionList.add(finalEmotion);
                        }
                    }
                    if (callback != null) {
                        callback.func(emotionList);
                    }
                    // The resource download runs only after the callback has received the list,
                    // and it does not force a download.
                    EffectsMainFestManager.aManager.downloadAndSaveEmotionManifestResource(emotionManiFest, false);
                } else {
                    aManager.downloadAndSaveEmotionManifestResource(emotionManiFest, false);
                    if (callback != null) {
                        callback.func(null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.func(null);
                }
            }
        } else {
            if (callback != null) {
                callback.func(null);
            }
        }
    }

    public void loadEmotionsAsync(final Callback2<List<EmotionManiFest.Emotion>> callback) {
        // Moves prepareEmotionList onto ThreadToolKit's pool, so the callback runs on whichever
        // thread the pool uses, not on the caller's thread.
        ThreadToolKit.executeOnWorkerPool(() -> {
            prepareEmotionList(callback);
        });
    }

    /******************************* Refresh Emotions *******************************/

    public void refreshEmotions(final Callback2<Integer> callback) {
        if (isRefreshing() == true) {
            return;
        }
        setRefreshing(true);
        // The version is captured once and passed to the handler, so the handler sees the same
        // value that was sent with the request.
        int version = EffectsMainFestManager.aManager.getEmotionVersion();
        ApiManager.getEmotionManifest(version, (data, exception) -> onEmotionCheckResult(version, callback, data, exception));
    }

    /**
     * Fetches only when no manifest is cached. With a cached manifest it clears the flag and never
     * calls the callback.
     */
    public void refreshEmotionsIfMissing(final Callback2<Integer> callback) {
        if (isRefreshing() == true) {
            return;
        }
        setRefreshing(true);
        EffectsMainFestManager aManager = EffectsMainFestManager.aManager;
        EmotionManiFest manifest = aManager.getEmotionManiFest();
        if (manifest == null) {
            Log.i(TAG, "RefreshEmotionManifestForEmotions: we don't find Manifest");
            final int version = aManager.getEmotionVersion();
            ApiManager.getEmotionManifest(version, (data, exception) -> onRefreshCheckResult(version, callback, data, exception));
        } else {
            Log.i(TAG, "RefreshEmotionManifestForEmotions: we find Manifest");
            setRefreshing(false);
        }
    }

    /******************************* Emotion manifest loading *******************************/

    private void onEmotionCheckResult(int version, Callback2<Integer> callback, EmotionManiFest data, Exception exception) {
        if (exception == null) {
            LogUtils.info(TAG, "Need Refreash All Emotion Data");
            // A successful fetch that returns null data calls no callback; only the flag is
            // cleared below.
            if (data != null) {
                applyManifest(version, data, callback);
            }
        } else {
            LogUtils.info(TAG, "Need Check All Emotion Data");
            EffectsMainFestManager aManager = EffectsMainFestManager.aManager;
            EmotionManiFest manifest = aManager.getEmotionManiFest();
            // After a failed fetch with no cached manifest, the stored manifest and version are
            // cleared and the failure is reported.
            if (manifest == null) {
                LogUtils.info(TAG, "BAD Action");
                aManager.removeEmotionManifest();
                aManager.removeEmotionManifestVersion();
                // The flag is cleared before returning, so a later refresh can run.
                setRefreshing(false);
                if (callback != null) {
                    callback.func(-1);
                }
                return;
            }
            // After a failed fetch that still has a cached manifest, the local resources are
            // checked. A null or empty result keeps the manifest through updateEmotionManifest and
            // reports 0.
            Set<String> result = aManager.verifyEmotionManifestData(manifest);
            LogUtils.info(TAG, "Emotion result " + result);
            if (result == null || result.size() <= 0) {
                aManager.updateEmotionManifest(manifest);
                if (callback != null) {
                    callback.func(0);
                }
            } else {
                // This branch downloads and verifies again, and reports what is still missing.
                aManager.downloadAndSaveEmotionManifestResource(manifest, false);
                Set<String> missing = aManager.verifyEmotionManifestData(manifest);
                if (callback != null) {
                    // Example: the first check returns {"a"}, the download supplies "a", and the
                    // second check is empty, so 0 is reported; if "a" is still missing, -1 is
                    // reported.
                    callback.func(missing != null && missing.size() > 0 ? -1 : 0);
                }
            }
        }
        setRefreshing(false);
    }

    /**
     * On an exception no callback is made. The flag is cleared in either case, after applyManifest
     * has finished synchronously.
     */
    private void onRefreshCheckResult(int version, Callback2<Integer> callback, EmotionManiFest data, Exception exception) {
        if (exception == null) {
            applyManifest(version, data, callback);
        }
        setRefreshing(false);
    }

    /**
     * Clears the holder's manifest, version and resources. It does not touch the refreshing flag,
     * so a refresh that is running continues.
     */
    public void clearCaches() {
        EffectsMainFestManager aManager = EffectsMainFestManager.aManager;
        aManager.mEmotionManifestHolder.clearManifest();
        aManager.mEmotionManifestHolder.clearVersion();
        aManager.mEmotionManifestHolder.clearResources();
    }

    /**
     * Decides between saving and downloading by comparing the version fields of the cached and
     * incoming manifests. Example: cached 5 and incoming 5 reports 0 with no download; incoming 6
     * goes through downloadVerifyAndSave.
     */
    public final void applyManifest(int version, EmotionManiFest manifest, final Callback2<Integer> callback) {
        EffectsMainFestManager aManager = EffectsMainFestManager.aManager;
        EmotionManiFest orgManifest = aManager.getEmotionManiFest();
        // With nothing cached, the manifest is saved before its resources download. An exception
        // here reports -1.
        if (orgManifest == null) {
            try {
                aManager.saveEmotionManifest(manifest);
                downloadVerifyAndSave(manifest, false, callback);
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.func(-1);
                }
            }
        } else {
            try {
                if (orgManifest.version == manifest.version) {
                    if (callback != null) {
                        callback.func(0);
                    }
                } else {
                    downloadVerifyAndSave(manifest, false, callback);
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
     * Downloads, then verifies. The manifest is saved and 0 reported only when the verify result
     * is null or empty; any missing entry reports -1 without saving. The no-cache path in
     * applyManifest has already saved it.
     */
    public final void downloadVerifyAndSave(EmotionManiFest manifest, boolean forceDownload, final Callback2<Integer> callback) {
        EffectsMainFestManager aManager = EffectsMainFestManager.aManager;
        aManager.downloadAndSaveEmotionManifestResource(manifest, forceDownload);
        Set<String> type = aManager.verifyEmotionManifestData(manifest);
        LogUtils.info(TAG, "Emotion Result " + type);
        if (type == null || type.size() <= 0) {
            aManager.saveEmotionManifest(manifest);
            if (callback != null) {
                callback.func(0);
            }
        } else {
            if (callback != null) {
                callback.func(-1);
            }
        }
    }

    /******************************* Emotion find *******************************/

    public EmotionManiFest.Emotion findEmotion(String type) {
        // Reads the holder's manifest directly and returns the first entry with a matching type,
        // scanning the list in order. It returns the cached instance, not a copy as
        // prepareEmotionList makes. A null type matches an entry with a null type.
        EffectsMainFestManager aManager = EffectsMainFestManager.aManager;
        EmotionManiFest emotionManiFest = aManager.mEmotionManifestHolder.getManifest();
        if (emotionManiFest != null) {
            List<EmotionManiFest.Emotion> data = emotionManiFest.data;
            if (data != null) {
                for (EmotionManiFest.Emotion emotion : data) {
                    if (TextUtils.equals(type, emotion.type)) {
                        return emotion;
                    }
                }
            }
        }
        return null;
    }

    public InputStream openEmotionStream(String type) {
        return EffectsMainFestManager.GetEmotionInputStream(type);
    }

    /******************************* Status *******************************/

    public final boolean isRefreshing() {
        return refreshing;
    }

    public final void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

}
