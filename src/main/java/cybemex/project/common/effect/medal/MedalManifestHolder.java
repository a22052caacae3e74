/*
 * Holds the medal effect manifest (a medal type's image and animation frames): kept as JSON and a
 * version in the manifest store, the frames in the MEDAL_EFFECT_CACHE disk cache, fetched by their
 * remote url.
 */
package cybemex.project.common.effect.medal;

import android.text.TextUtils;

import app.manifest.ManifestHolder;
import app.manifest.ResourceCache;
import app.toolkit.LogUtils;
import app.util2.CommonUtils;
import app.util4.JsonUtils;
import json.GsonParser;

import java.util.HashSet;
import java.util.Set;

public class MedalManifestHolder extends ManifestHolder<MedalManifestBean> {

    public static final String TAG = "MedalManifestHolder";

    public MedalManifestHolder(ResourceCache store, String manifestKey, String versionKey, String cacheName) {
        super(store, manifestKey, versionKey, cacheName);
    }

    public MedalManifestBean.MedalManiFestItem findItem(String type) {
        if (TextUtils.isEmpty(type)) return null;
        MedalManifestBean manifest = getManifest();
        return manifest == null ? null : manifest.getItem(type);
    }

    @Override
    public void downloadResources(MedalManifestBean manifest, boolean forceDownload) {
        if (manifest == null || manifest.list == null) return;
        for (MedalManifestBean.MedalManiFestItem item : manifest.list) {
            if (item.animate == null || CommonUtils.isCollectionEmpty(item.animate.repeatFrames)) continue;
            for (MedalAnimBean.MedalFrameBean frame : item.animate.repeatFrames) {
                downloadFrame(frame.local, frame.remote, forceDownload);
            }
        }
    }

    @Override
    public MedalManifestBean parseManifest(String json) {
        if (TextUtils.isEmpty(json)) return null;
        return GsonParser.fromJson2(json, MedalManifestBean.class);
    }

    @Override
    public void saveManifest(MedalManifestBean manifest) {
        try {
            store.putString(manifestKey, JsonUtils.getGson().toJson(manifest));
            saveVersion(manifest.rev);
            setManifest(manifest);
            LogUtils.info(TAG, "saveMedal: success");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.info(TAG, "save Medal failed");
        }
    }

    /** The medal types with a frame that is not in the cache yet. */
    @Override
    public Set<String> verifyItems(MedalManifestBean manifest) {
        Set<String> failedTypes = new HashSet<>();
        if (manifest == null || CommonUtils.isCollectionEmpty(manifest.list)) return failedTypes;
        for (MedalManifestBean.MedalManiFestItem item : manifest.list) {
            if (item.animate == null || CommonUtils.isCollectionEmpty(item.animate.repeatFrames)) continue;
            for (MedalAnimBean.MedalFrameBean frame : item.animate.repeatFrames) {
                if (!isResourceCached(frame.remote)) {
                    failedTypes.add(item.type);
                    break;
                }
            }
        }
        LogUtils.info(TAG, "Medal verify finish " + failedTypes);
        return failedTypes;
    }
}
