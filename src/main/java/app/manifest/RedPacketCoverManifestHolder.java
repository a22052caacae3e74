/*
 * Keeps the red packet cover manifest, whose data is a list of groups that each hold cover
 * resources. Its version field serves both as the stored version and as the revision for the
 * per-item success marks. Downloads skip resources already marked for that version. verifyItems
 * marks a resource when it is found either as a bundled image or in the cache.
 */
package app.manifest;

import android.text.TextUtils;

import app.effects.ApkResourceManager;
import app.toolkit.LogUtils;
import app.util2.CommonUtils;
import app.util4.JsonUtils;
import com.cybemex.lib_common.old.engine.redpacketcover.RedPacketCoverManiFest;
import json.JsonHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 红包封面
 *
 */

public class RedPacketCoverManifestHolder extends ManifestHolder<RedPacketCoverManiFest> {

    public static final String TAG = "RedPacketCoverManifestHolder";
    public RedPacketCoverManifestHolder(ResourceCache cache, String manifestKey, String versionKey,String cacheName) {
        super(cache, manifestKey, versionKey,cacheName);
    }

    /**
     * Null groups, null resources and resource types that already have a success mark for
     * manifest.version are skipped. Each remaining resource passes its local and image values to
     * downloadFrame.
     */
    @Override
    public void downloadResources(RedPacketCoverManiFest manifest, boolean isAsync) {
        if (manifest == null) {
            return;
        }
        for (RedPacketCoverManiFest.Data data : manifest.data) {
            if (data == null) {
                continue;
            }
            for (RedPacketCoverManiFest.RedPacketCoverManiFestItem item : data.resouces) {
                if (item == null) {
                    continue;
                }
                if (isItemSuccess(manifest.version, item.resouce_type)) {
                    continue;
                }
                downloadFrame(item.local, item.image, isAsync);
            }
        }
    }

    /**
     * Stores the body under manifestKey, then saves the version, then replaces the in-memory
     * manifest. An exception stops the remaining steps and is only logged.
     */
    @Override
    public void saveManifest(RedPacketCoverManiFest manifest) {
        try {
            String value = JsonUtils.getGson().toJson(manifest);
            store.putString(manifestKey, value);
            this.saveVersion(manifest.version);
            this.setManifest(manifest);
            LogUtils.info(TAG, "saveRedPacketCover: success");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.info(TAG, "saveRedPacketCover: failed");
        }
    }

    @Override
    public RedPacketCoverManiFest parseManifest(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        } else {
            return JsonHelper.fromJson(value, RedPacketCoverManiFest.class);
        }
    }

    /**
     * Returns the resource types found missing. Resources confirmed here are recorded, so a later
     * pass with the same version skips them.
     */
    @Override
    public Set<String> verifyItems(RedPacketCoverManiFest manifest) {
        Set<String> invalid = new HashSet<>();
        if (manifest == null) {
            return invalid;
        }
        List<RedPacketCoverManiFest.Data> items = manifest.data;
        if (CommonUtils.isCollectionEmpty(items)) {
            return invalid;
        }

        for (RedPacketCoverManiFest.Data data : items) {
            for (RedPacketCoverManiFest.RedPacketCoverManiFestItem item : data.resouces) {
                if (item == null) {
                    continue;
                }

                if (isItemSuccess(manifest.version, item.resouce_type)) {
                    continue;
                }

                //若存在本地图片资源的话,则认为这个资源是对的
                int id = ApkResourceManager.findAnyImageId(item.local);
                // A nonzero id is enough even if the image was never downloaded. Example: an id of
                // 0 with the image cached is recorded as a success, while an id of 0 with the
                // image not cached adds the type to the set.
                if (id != 0 || isResourceCached(item.image)) {
                    recordItemSuccess(manifest.version, item.resouce_type);
                } else {
                    invalid.add(item.resouce_type);
                    // Leaves only the inner loop, so the rest of this group's resources are
                    // neither checked nor recorded in this pass, while the next group is still
                    // checked.
                    break;
                }
            }
        }

        LogUtils.info(TAG, "RedPacketCover verify finish " + invalid);
        return invalid;
    }
}
