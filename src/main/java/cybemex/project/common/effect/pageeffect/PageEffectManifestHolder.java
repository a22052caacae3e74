package cybemex.project.common.effect.pageeffect;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import app.manifest.ManifestHolder;
import app.manifest.ResourceCache;
import app.util4.JsonUtils;

import com.cybemex.lib_common.old.effect.gifts.CustomGiftAnim;

import json.JsonHelper;

/**
 * Keeps the page effect manifest (the personal page's full-screen effects) and downloads each
 * effect's VAP and SVGA files into its cache.
 */
public class PageEffectManifestHolder extends ManifestHolder<PageEffectManifest> {

    public PageEffectManifestHolder(ResourceCache store, String manifestKey, String versionKey, String cacheName) {
        super(store, manifestKey, versionKey, cacheName);
    }

    /** Null for an empty type, no manifest, or a type it does not list. */
    public PageEffectManifest.PageEffectItem findItem(String type) {
        PageEffectManifest manifest = TextUtils.isEmpty(type) ? null : getManifest();
        if (manifest == null || manifest.page_effects == null) {
            return null;
        }
        for (PageEffectManifest.PageEffectItem item : manifest.page_effects) {
            if (item != null && TextUtils.equals(item.page_effect_type, type)) {
                return item;
            }
        }
        return null;
    }

    /** Whether the manifest holds the effect and its files are downloaded. */
    public boolean isReady(String type) {
        PageEffectManifest.PageEffectItem item = findItem(type);
        if (item == null) {
            return false;
        }
        for (CustomGiftAnim.CustomVAPAnim file : files(item)) {
            if (file != null && !isResourceCached(file.remote)) {
                return false;
            }
        }
        return true;
    }

    /** The effect's VAP and SVGA files (either may be missing). */
    private static CustomGiftAnim.CustomVAPAnim[] files(PageEffectManifest.PageEffectItem item) {
        return item == null || item.animate == null ? new CustomGiftAnim.CustomVAPAnim[0]
                : new CustomGiftAnim.CustomVAPAnim[]{item.animate.vap, item.animate.svga};
    }

    @Override
    public void downloadResources(PageEffectManifest manifest, boolean forceDownload) {
        if (manifest == null || manifest.page_effects == null) {
            return;
        }
        for (PageEffectManifest.PageEffectItem item : manifest.page_effects) {
            for (CustomGiftAnim.CustomVAPAnim file : files(item)) {
                if (file != null) {
                    downloadUrl(file.remote, forceDownload);
                }
            }
        }
    }

    @Override
    public PageEffectManifest parseManifest(String json) {
        return TextUtils.isEmpty(json) ? null : JsonHelper.fromJson(json, PageEffectManifest.class);
    }

    /** Keeps the manifest's JSON, then its version, then the manifest in memory. */
    @Override
    public void saveManifest(PageEffectManifest manifest) {
        saveManifestJson(JsonUtils.getGson().toJson(manifest));
        saveVersion(manifest.rev);
        setManifest(manifest);
    }

    /** The types whose VAP or SVGA file is not downloaded yet. */
    @Override
    public Set<String> verifyItems(PageEffectManifest manifest) {
        Set<String> broken = new HashSet<>();
        if (manifest == null || manifest.page_effects == null) {
            return broken;
        }
        for (PageEffectManifest.PageEffectItem item : manifest.page_effects) {
            for (CustomGiftAnim.CustomVAPAnim file : files(item)) {
                if (file != null && !isResourceCached(file.remote)) {
                    broken.add(item.page_effect_type);
                }
            }
        }
        return broken;
    }
}
