package cybemex.project.common.effect.pageeffect;

import api.ApiManager;

import com.cybemex.lib_common.old.effect.EffectsMainFestManager;

/**
 * Fetches the page effect manifest: a new revision is kept, and the files of the kept one that
 * are not downloaded yet are fetched.
 */
public class PageEffectManager {

    public void refresh() {
        PageEffectManifestHolder holder = EffectsMainFestManager.aManager.mPageEffectManifestHolder;
        int version = holder.getStoredVersion();
        ApiManager.getPageEffectManifest(version, (manifest, e) -> {
            if (manifest != null && manifest.rev != version) {
                holder.saveManifest(manifest);
            }
            holder.downloadResources(holder.getManifest(), false);
        });
    }
}
