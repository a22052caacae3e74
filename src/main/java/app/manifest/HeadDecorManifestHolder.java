/*
 * Holds the avatar-box decoration manifest: it parses and persists it, fetches the frames of each
 * box's animation, and reports which box types have frames not yet cached. Each item's animate
 * data carries two frame lists, and download and verification both visit repeatFrames first, then
 * preRepeatFrames. Verification here has no per-item success record, so every item is checked
 * again on each call.
 */
package app.manifest;

import android.text.TextUtils;

import app.toolkit.LogUtils;
import app.util2.CommonUtils;
import app.util4.JsonUtils;
import json.GsonParser;

import com.cybemex.lib_common.old.effect.headdecor.HeadDecorAnimData;
import com.cybemex.lib_common.old.effect.headdecor.HeadDecorManiFest;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HeadDecorManifestHolder extends ManifestHolder<HeadDecorManiFest> {

    public static final String TAG = "HeadDecorManifestHolder";

    public HeadDecorManifestHolder(ResourceCache resourceCache, String manifestKey, String currentVersionKey, String customType) {
        super(resourceCache, manifestKey, currentVersionKey, customType);
    }


    /**
     * A null manifest or list returns without work; items without animate data are skipped, and
     * isImmediately is passed unchanged to downloadFrame for every frame.
     */
    @Override
    public void downloadResources(HeadDecorManiFest manifest, boolean isImmediately) {
        if (manifest == null) return;
        final List<HeadDecorManiFest.HeadDecorManiFestItem> items = manifest.avatar_boxs;
        if (items == null) return;
        for (HeadDecorManiFest.HeadDecorManiFestItem item : items) {
            HeadDecorAnimData animData = item.animate;
            if (animData == null) continue;
            List<HeadDecorAnimData.HeadDecorFrame> repeatFrames = animData.repeatFrames;
            if (!CommonUtils.isCollectionEmpty(repeatFrames)) {
                for (HeadDecorAnimData.HeadDecorFrame temp : repeatFrames) {
                    downloadFrame(temp.local, temp.remote, isImmediately);
                }
            }
            List<HeadDecorAnimData.HeadDecorFrame> preRepeatFrames = animData.preRepeatFrames;
            if (!CommonUtils.isCollectionEmpty(preRepeatFrames)) {
                for (HeadDecorAnimData.HeadDecorFrame temp : preRepeatFrames) {
                    downloadFrame(temp.local, temp.remote, isImmediately);
                }
            }
        }
    }

    /**
     * Null for an empty type or before a manifest is held; otherwise the manifest's own getItem
     * decides.
     */
    public HeadDecorManiFest.HeadDecorManiFestItem getItem(String type) {
        if (TextUtils.isEmpty(type)) return null;
        HeadDecorManiFest manifest = getManifest();
        if (null == manifest) return null;
        return manifest.getItem(type);
    }

    /**
     * JSON is stored under manifestKey, then rev is saved, then the in-memory manifest is
     * replaced; any exception stops the remaining steps and is only logged.
     */
    @Override
    public void saveManifest(HeadDecorManiFest manifest) {
        try {
            String json = JsonUtils.getGson().toJson(manifest);
            store.putString(manifestKey, json);
            saveVersion(manifest.rev);
            setManifest(manifest);
            LogUtils.info(TAG, "saveHeadDecor: success");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.info(TAG, "save HeadDecor failed");
        }
    }

    /**
     * Empty input gives null; otherwise GsonParser.fromJson2 decides the result.
     */
    @Override
    public HeadDecorManiFest parseManifest(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonParser.fromJson2(json, HeadDecorManiFest.class);
    }


    /**
     * Collects avatar_box_type of each item with any uncached frame in either list; items without
     * animate count as passing, and a null or empty list yields an empty set.
     */
    @Override
    public Set<String> verifyItems(HeadDecorManiFest manifest) {
        Set<String> failedTypes = new HashSet<>();
        if (manifest == null) return failedTypes;
        final List<HeadDecorManiFest.HeadDecorManiFestItem> items = manifest.avatar_boxs;
        if (CommonUtils.isCollectionEmpty(items)) return failedTypes;
        nextItem:
        for (HeadDecorManiFest.HeadDecorManiFestItem item : items) {
            HeadDecorAnimData animData = item.animate;
            if (animData == null) continue;
            List<HeadDecorAnimData.HeadDecorFrame> repeatFrames = animData.repeatFrames;
            if (!CommonUtils.isCollectionEmpty(repeatFrames)) {
                for (HeadDecorAnimData.HeadDecorFrame temp : repeatFrames) {
                    if (!isResourceCached(temp.remote)) {
                        failedTypes.add(item.avatar_box_type);
                        // A failing repeat frame adds the type and skips the item's
                        // preRepeatFrames, so each item adds its type at most once.
                        continue nextItem;
                    }
                }
            }
            List<HeadDecorAnimData.HeadDecorFrame> preRepeatFrames = animData.preRepeatFrames;
            if (!CommonUtils.isCollectionEmpty(preRepeatFrames)) {
                for (HeadDecorAnimData.HeadDecorFrame temp : preRepeatFrames) {
                    if (!isResourceCached(temp.remote)) {
                        failedTypes.add(item.avatar_box_type);
                        // break ends only the preRepeatFrames loop, the last step for this item,
                        // so it has the same effect as continue nextItem.
                        break;
                    }
                }
            }
        }
        LogUtils.info(TAG, "HeadDecor verify finish " + failedTypes);
        return failedTypes;
    }
}
