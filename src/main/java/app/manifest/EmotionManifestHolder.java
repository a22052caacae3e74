/*
 * Keeps the emotion manifest, which is a versioned list of emotions, each with a type, a thumbnail
 * url and a resource url. Downloading and verification both skip emotions already recorded as
 * successful under manifest.version. So once verifyItems has marked an emotion, downloadResources
 * stops fetching it for that version. Storage of the JSON and version, and lazy loading of the
 * manifest, come from ManifestHolder.
 */
package app.manifest;

import android.text.TextUtils;

import com.cybemex.lib_common.old.effect.emotion.EmotionManiFest;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.util2.CommonUtils;
import app.toolkit.LogUtils;
import app.util4.JsonUtils;
import json.JsonHelper;

public class EmotionManifestHolder extends ManifestHolder<EmotionManiFest> {

    public static final String EMOTION_TAG = "EmotionManifestHolder";

    public EmotionManifestHolder(ResourceCache store,
                                 String manifestKey,
                                 String versionKey,
                                 String cacheName) {
        super(store, manifestKey, versionKey, cacheName);
    }

    @Override
    public void downloadResources(EmotionManiFest manifest, boolean forceDownload) {
        if (manifest == null) {
            return;
        }
        List<EmotionManiFest.Emotion> downloads = manifest.data;
        if (CommonUtils.isCollectionEmpty(downloads)) {
            return;
        }
        for (EmotionManiFest.Emotion emotion : downloads) {
            if (emotion == null) {
                continue;
            }
            // Types already recorded for this version are skipped even when forceDownload is set.
            if (isItemSuccess(manifest.version, emotion.type)) {
                continue;
            }
            // Both calls end in downloadUrl on the same cache. The type argument is ignored by
            // them.
            if (!TextUtils.isEmpty(emotion.thumbnail)) {
                downloadFrame(emotion.type, emotion.thumbnail, forceDownload);
            }
            if (!TextUtils.isEmpty(emotion.url)) {
                downloadResource(emotion.type, emotion.url, forceDownload);
            }
        }
    }


    @Override
    public void saveManifest(EmotionManiFest emotionManiFest) {
        try {
            String json = JsonUtils.getGson().toJson(emotionManiFest);
            store.putString(manifestKey, json);
            saveVersion(emotionManiFest.version);
            setManifest(emotionManiFest);
            LogUtils.info(EMOTION_TAG, "save Emotion: success");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.info(EMOTION_TAG, "save Emotion: failed");
        }
    }

    @Override
    public EmotionManiFest parseManifest(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JsonHelper.fromJson(json,EmotionManiFest.class);
    }

    @Override
    public Set<String> verifyItems(EmotionManiFest manifest) {
        Set<String> set = new HashSet<>();
        if (manifest == null) {
            return set;
        }
        try {
            List<EmotionManiFest.Emotion> data = manifest.data;
            if (data == null) {
                return set;
            }
            for (EmotionManiFest.Emotion item : data) {
                if (item == null) {
                    continue;
                }
                if (isItemSuccess(manifest.version, item.type)) {
                    continue;
                }
                String type = item.type;
                if (TextUtils.isEmpty(type)) {
                    continue;
                }
                String url = item.url;
                if (isResourceCached(url)) {
                    // If an earlier entry with the same type was found missing, a later cached
                    // duplicate is not recorded, so that type stays unverified.
                    if (!set.contains(type)) {
                        recordItemSuccess(manifest.version, type);
                    }
                } else {
                    set.add(type);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (set.size() > 0){
            String itemTypes = set.toString();
            LogUtils.info(EMOTION_TAG,"表情列表验证失败 失败的礼物为" + itemTypes);
        }else {
            LogUtils.info(EMOTION_TAG,"表情列表验证成功---------------------------------------------------------------------------------------------------------");
        }
        return set;
    }

    /**
     * The cached file of a downloaded emotion resource, or null while it is not downloaded.
     */
    public String getLocalPath(String url) {
        return isResourceCached(url) ? getCachePath(url) : null;
    }
}
