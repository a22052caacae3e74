/*
 * Loads, stores and checks the enter-effect manifest for its ManifestHolder base. parseManifest
 * turns raw JSON into the bean, and saveManifest writes it under manifestKey, saves its rev as the
 * version and makes it the current manifest. downloadResources requests frame files, and
 * verifyItems and isItemReady check that every frame is cached. Items that pass are recorded as
 * successful for that rev, and later calls skip any item for which isItemSuccess returns true.
 * findItem reads the current manifest from getManifest.
 */
package com.cybemex.lib_common.old.effect.entereffect;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.util2.CommonUtils;

import app.manifest.ManifestHolder;
import app.manifest.ResourceCache;

import app.util4.JsonUtils;

import app.toolkit.LogUtils;

import json.JsonHelper;

/**
 * 入场效果图集合存储器
 */
public class EnterEffectManifestHolder extends ManifestHolder<EnterEffectManifestBean> {
    public static final String TAG = "EnterEffectManifestHolder";
    public EnterEffectManifestHolder(ResourceCache store, String manifestKey, String versionKey, String maifestName) {
        super(store, manifestKey, versionKey, maifestName);
    }

    /**
     * Requests each frame as a local/remote pair through downloadFrame, passing isLater on
     * unchanged. Null items, items without animation and items already recorded as successful for
     * manifest.rev are skipped.
     */
    @Override
    public void downloadResources(EnterEffectManifestBean manifest, boolean isLater) {
        if(manifest == null) {
            return;
        }
        List<EnterEffectManifestBean.EnterEffectManiFestItem> mainFestItems = manifest.enter_effects;
        if(mainFestItems == null) {
            return;
        }
        for(EnterEffectManifestBean.EnterEffectManiFestItem item : mainFestItems) {
            if(item == null) {
                continue;
            }
            if(isItemSuccess(manifest.rev,item.enter_effect_type)) {
                continue;
            }
            if(item.animate == null) {
                continue;
            }
            List<EnterEffectAnimBean.EnterEffectFrameBean> frames = item.animate.repeatFrames;
            if(!CommonUtils.isCollectionEmpty(frames)) {
                for(EnterEffectAnimBean.EnterEffectFrameBean frame:frames) {
                    downloadFrame(frame.local,frame.remote,isLater);
                }
            }
        }
    }

    /**
     * Returns null for an empty type or when no manifest is held; otherwise defers to getItem on
     * the current manifest.
     */
    public EnterEffectManifestBean.EnterEffectManiFestItem findItem(String type) {
        if(TextUtils.isEmpty(type)) {
            return null;
        }
        EnterEffectManifestBean mainFest = getManifest();
        if(mainFest == null) {
            return null;
        }
        return mainFest.getItem(type);
    }

    /**
     * Order matters: the JSON is stored before the version and the in-memory manifest are updated,
     * so if serialising or storing throws, neither of those changes.
     */
    @Override
    public void saveManifest(EnterEffectManifestBean manifest) {
        try {
            String json = JsonUtils.getGson().toJson(manifest);
            store.putString(manifestKey, json);
            saveVersion(manifest.rev);
            setManifest(manifest);
            LogUtils.info(TAG, "saveEnterEffect: success");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.info(TAG, "saveEnterEffect failed");
        }
    }

    /**
     * Null or empty input yields null instead of reaching the JSON parser.
     */
    @Override
    public EnterEffectManifestBean parseManifest(String rawMainfest) {
        if(TextUtils.isEmpty(rawMainfest)){
            return null;
        }
        return  JsonHelper.fromJson(rawMainfest,EnterEffectManifestBean.class);
    }

    /**
     * Returns the types of items that have at least one frame for which isResourceCached(remote)
     * is false. For example, if the second of three frames is missing, the item's type is added
     * and checking stops at that frame. Items with no animation, no frames or all frames cached
     * are recorded as successful for manifest.rev. Broken items are not recorded, so they are
     * checked again on the next call. A null or empty manifest gives an empty set.
     */
    @Override
    public Set<String> verifyItems(EnterEffectManifestBean manifest) {
        Set<String> brokenSet = new HashSet<>();
        if(manifest == null) {
            return brokenSet;
        }
        List<EnterEffectManifestBean.EnterEffectManiFestItem> mainFestItems = manifest.enter_effects;
        if(CommonUtils.isCollectionEmpty(mainFestItems)) {
            return brokenSet;
        }
        for(EnterEffectManifestBean.EnterEffectManiFestItem item : mainFestItems) {
            if(item == null) {
                continue;
            }
            if(isItemSuccess(manifest.rev,item.enter_effect_type)) {
                continue;
            }
            if(item.animate == null) {
                recordItemSuccess(manifest.rev,item.enter_effect_type);
                continue;
            }
            List<EnterEffectAnimBean.EnterEffectFrameBean> frames = item.animate.repeatFrames;
            if(!CommonUtils.isCollectionEmpty(frames)) {
                boolean success = true;
                for(EnterEffectAnimBean.EnterEffectFrameBean frame : frames) {
                    if(!isResourceCached(frame.remote)) {
                        brokenSet.add(item.enter_effect_type);
                        success = false;
                        break;
                    }
                }
                // Only a fully cached frame list is recorded, so a broken item is checked again
                // next time.
                if(success) {
                    recordItemSuccess(manifest.rev,item.enter_effect_type);
                }
            }else {
                recordItemSuccess(manifest.rev,item.enter_effect_type);
            }
        }
        LogUtils.debug(TAG,"EnterEffect verify finish "+brokenSet);
        return brokenSet;
    }

    /**
     * Checks a single item in the same way as verifyItems, but against the rev passed in. An item
     * with no animation or an empty frame list counts as ready. A ready item is recorded as
     * successful as a side effect, and the method returns false at the first uncached frame
     * without recording anything.
     */
    public boolean isItemReady(int rev,EnterEffectManifestBean.EnterEffectManiFestItem item) {
        if(item == null) {
            return false;
        }
        if(isItemSuccess(rev,item.enter_effect_type)) {
            return true;
        }
        if(item.animate == null) {
            recordItemSuccess(rev,item.enter_effect_type);
            return true;
        }
        List<EnterEffectAnimBean.EnterEffectFrameBean> frames = item.animate.repeatFrames;
        if(!CommonUtils.isCollectionEmpty(frames)) {
            for (EnterEffectAnimBean.EnterEffectFrameBean frame : frames) {
                if (!isResourceCached(frame.remote)) {
                    return false;
                }
            }
        }
        recordItemSuccess(rev,item.enter_effect_type);
        return true;
    }
}
