/*
 * Handles the like-effects manifest on top of ManifestHolder, which provides the store, the keys
 * and per-revision success records for each effect type. verifyItems marks cached items as
 * successful and returns the missing types. downloadResources fetches only the items not yet
 * marked for the manifest's revision.
 */
package app.effect.like;

import android.text.TextUtils;

import com.cybemex.lib_common.old.effect.like.LikeEffect;
import com.cybemex.lib_common.old.effect.like.LikeEffectsManiFestBean;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.manifest.ManifestHolder;
import app.manifest.ResourceCache;

import app.toolkit.LogUtils;

import app.util2.CommonUtils;

import app.util4.JsonUtils;

import json.JsonHelper;

/**
 * 点赞消息 资源管理
 */
public class LikeEffectsManifestHolder extends ManifestHolder<LikeEffectsManiFestBean> {

    public static final String manifestLogTag = "LikeEffectsManifestHolder";

    public LikeEffectsManifestHolder(ResourceCache store, String key, String keyVersion, String assetFile) {
        super(store, key, keyVersion, assetFile);
    }

    @Override
    public void downloadResources(LikeEffectsManiFestBean manifest, boolean overwrite) {
        if (manifest == null) {
            return;
        }

        for (LikeEffect effect : manifest.getLike_effects()) {
            if (effect == null) {
                continue;
            }

            if (isItemSuccess(manifest.getRev(), effect.getLike_effect_type())) {
                continue;
            }

            downloadFrame(effect.getLike_effect_type(), effect.getAnimate().getUrl(), overwrite);
        }
    }

    @Override
    public void saveManifest(LikeEffectsManiFestBean manifest) {
        // The JSON is stored first, then the revision, then the in-memory copy. If serializing or
        // storing throws, the version and in-memory manifest are left unchanged and the failure is
        // only logged.
        try {
            String json = JsonUtils.getGson().toJson(manifest);
            store.putString(manifestKey, json);
            saveVersion(manifest.getRev());
            setManifest(manifest);
            LogUtils.info(manifestLogTag, "saveLikeEffects: success");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.info(manifestLogTag, "saveLikeEffects: failed");
        }
    }

    @Override
    public LikeEffectsManiFestBean parseManifest(String json) {
        // A null or empty string gives null rather than a parse attempt.
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            return JsonHelper.fromJson(json, LikeEffectsManiFestBean.class);
        }
    }

    @Override
    public Set<String> verifyItems(LikeEffectsManiFestBean manifest) {
        // The returned set is empty for a null manifest, an empty list, or when every resource is
        // present. Since it is a set, a type listed twice appears once.
        Set<String> result = new HashSet<>();
        if (manifest == null) {
            return result;
        }

        List<LikeEffect> likeEffectList = manifest.getLike_effects();
        if (CommonUtils.isCollectionEmpty(likeEffectList)) {
            return result;
        }

        for (LikeEffect effect : likeEffectList) {
            if (effect == null) {
                continue;
            }

            if (isItemSuccess(manifest.getRev(), effect.getLike_effect_type())) {
                continue;
            }

            if (!isResourceCached(effect.getAnimate().getUrl())) {
                result.add(effect.getLike_effect_type());
            } else {
                // Recording success here lets later verifyItems and downloadResources calls skip
                // this type for the same revision.
                recordItemSuccess(manifest.getRev(), effect.getLike_effect_type());
            }
        }
        LogUtils.info(manifestLogTag, "LikeEffects verify finish " + result);
        return result;
    }

}
