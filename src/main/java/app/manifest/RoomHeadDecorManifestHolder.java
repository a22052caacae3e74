/*
 * Keeps the room host avatar decoration manifest. It parses the stored JSON with JsonHelper, saves
 * the manifest with rev as the version, fetches the frames of each owner effect and lists the
 * owner_effect_type values whose frames are not all cached. Each effect's animation has two
 * optional frame lists, repeatFrames and preRepeatFrames. Both download and verify handle the
 * repeat frames first, then the pre-repeat frames.
 */
package app.manifest;

import android.text.TextUtils;

import app.toolkit.LogUtils;
import app.util2.CommonUtils;
import app.util4.JsonUtils;
import com.cybemex.lib_common.old.effect.headdecor.HeadDecorAnimData;
import com.cybemex.lib_common.old.effect.roomheaddecor.RoomHeadDecorManiFest;
import json.JsonHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 主播头像装饰
 *
 */

public class RoomHeadDecorManifestHolder extends ManifestHolder<RoomHeadDecorManiFest> {

    public static final String TAG = "RoomHeadDecorManifestHolder";

    public RoomHeadDecorManifestHolder(ResourceCache cache, String manifestKey, String versionKey,String cacheName) {
        super(cache, manifestKey, versionKey,cacheName);
    }

    /**
     * A null manifest, a null effect list and effects without animate are skipped. Every frame in
     * both lists goes to downloadFrame with its local and remote values, with no check here for an
     * empty remote.
     */
    @Override
    public void downloadResources(RoomHeadDecorManiFest body, boolean isAsync) {
        if (body == null) {
            return;
        }
        List<RoomHeadDecorManiFest.RoomHeadDecorManiFestItem> items = body.owner_effects;
        if (items == null) {
            return;
        }
        for (RoomHeadDecorManiFest.RoomHeadDecorManiFestItem item : items) {
            if (item.animate == null) {
                continue;
            }
            //unlimited frame
            if (!CommonUtils.isCollectionEmpty(item.animate.repeatFrames)) {
                for (HeadDecorAnimData.HeadDecorFrame frame : item.animate.repeatFrames) {
                    downloadFrame(frame.local, frame.remote, isAsync);
                }
            }

            //preFrames
            if (!CommonUtils.isCollectionEmpty(item.animate.preRepeatFrames)) {
                for (HeadDecorAnimData.HeadDecorFrame frame : item.animate.preRepeatFrames) {
                    downloadFrame(frame.local, frame.remote, isAsync);
                }
            }
        }
    }

    /**
     * An empty type, or no loaded manifest, returns null before getItem is reached.
     */
    public RoomHeadDecorManiFest.RoomHeadDecorManiFestItem findItem(String types) {
        if (TextUtils.isEmpty(types)) {
            return null;
        }
        RoomHeadDecorManiFest manifest = getManifest();
        if (manifest == null) {
            return null;
        }
        return manifest.getItem(types);
    }

    /**
     * Stores the body first, then saves the version, then replaces the in-memory manifest. An
     * exception at any step skips the later steps and is only logged.
     */
    @Override
    public void saveManifest(RoomHeadDecorManiFest manifest) {
        try {
            final String value = JsonUtils.getGson().toJson(manifest);
            store.putString(manifestKey, value);
            this.saveVersion(manifest.rev);
            this.setManifest(manifest);
            LogUtils.info(TAG, "saveRoomHeadDecor: success");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.info(TAG, "saveRoomHeadDecor failed");
        }
    }

    /**
     * Empty text returns null without calling JsonHelper.
     */
    @Override
    public RoomHeadDecorManiFest parseManifest(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        } else {
            return JsonHelper.fromJson(value,RoomHeadDecorManiFest.class);
        }
    }

    /**
     * An effect is invalid as soon as either frame list holds an uncached remote. Effects with no
     * animation, or with both lists empty, are never added.
     */
    @Override
    public Set<String> verifyItems(RoomHeadDecorManiFest manifest) {
        Set<String> invalid = new HashSet<>();
        if (manifest == null) {
            return invalid;
        }
        List<RoomHeadDecorManiFest.RoomHeadDecorManiFestItem> items = manifest.owner_effects;
        if (CommonUtils.isCollectionEmpty(items)) {
            return invalid;
        }

        for (RoomHeadDecorManiFest.RoomHeadDecorManiFestItem item : items) {
            if (item.animate == null) {
                continue;
            }
            //unlimited frame
            if (!CommonUtils.isCollectionEmpty(item.animate.repeatFrames)) {
                // The flag stays true only if every repeat frame is cached, and the loop breaks at
                // the first miss.
                boolean cached = true;
                for (HeadDecorAnimData.HeadDecorFrame frame : item.animate.repeatFrames) {
                    if (!isResourceCached(frame.remote)) {
                        cached = false;
                        break;
                    }
                }
                if (!cached) {
                    invalid.add(item.owner_effect_type);
                    // continue skips the pre-repeat check because the type is already in the set.
                    // Example: if all repeat frames are cached but the second pre-repeat frame is
                    // missing, the type is added by the later check instead.
                    continue;
                }
            }
            //preFrames
            if (!CommonUtils.isCollectionEmpty(item.animate.preRepeatFrames)) {
                // The same scan for the pre-repeat list, which runs only after every repeat frame
                // has passed.
                boolean cached = true;
                for (HeadDecorAnimData.HeadDecorFrame frame : item.animate.preRepeatFrames) {
                    if (!isResourceCached(frame.remote)) {
                        cached = false;
                        break;
                    }
                }
                if (!cached) {
                    invalid.add(item.owner_effect_type);
                    continue;
                }
            }
        }

        LogUtils.info(TAG, "RoomHeadDecor verify finish " + invalid);
        return invalid;
    }

}
