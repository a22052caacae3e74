/*
 * Keeps the mic-seat decoration manifest. It parses the stored JSON into a MicDecorManifest and
 * saves a new one with its rev as the version. It queues the frame files of each effect for
 * download and reports which effect types still lack cached frames. Each effect's animation has an
 * optional list of repeat frames and an optional first frame, and downloadResources, verifyItems
 * and applyEffect all walk these two parts in that order. applyEffect also reads and writes a
 * success mark keyed by revision and type, so a type already confirmed for a revision is not
 * checked again.
 */
package app.manifest;

import android.text.TextUtils;

import app.toolkit.LogUtils;
import app.util2.CommonUtils;
import app.util4.JsonUtils;
import com.cybemex.lib_common.old.effect.micdecor.MicDecorAnimData;
import com.cybemex.lib_common.old.effect.micdecor.MicDecorManifest;
import json.GsonParser;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Room 麦位装饰
 *
 */

public class MicDecorManifestHolder extends ManifestHolder<MicDecorManifest> {

    public static final String TAG = "MicDecorManifestHolder";

    public MicDecorManifestHolder(ResourceCache cache, String manifestKey, String versionKey, String cacheName) {
        super(cache, manifestKey, versionKey,cacheName);
    }

    /**
     * A null manifest or a null effect list means there is nothing to fetch, and effects without
     * an animate block are skipped. Frames go to downloadFrame with their local and remote values,
     * repeat frames first in list order and then the first frame, and isAsync is passed through
     * unchanged.
     */
    @Override
    public void downloadResources(MicDecorManifest body, boolean isAsync) {
        if (body == null) {
            return;
        }
        List<MicDecorManifest.MicDecorManiFestItem> items = body.mic_effects;
        if (items == null) {
            return;
        }
        for (MicDecorManifest.MicDecorManiFestItem item : items) {
            if (item.animate == null) {
                continue;
            }
            //unlimited frame
            if (!CommonUtils.isCollectionEmpty(item.animate.repeatFrames)) {
                for (MicDecorAnimData.MicDecorFrame frame : item.animate.repeatFrames) {
                    downloadFrame(frame.local, frame.remote, isAsync);
                }
            }
            //first frame
            if (item.animate.firstFrame != null) {
                downloadFrame(item.animate.firstFrame.local, item.animate.firstFrame.remote, isAsync);
            }
        }
    }

    /**
     * Returns null for a null or empty type, or when getManifest has nothing loaded yet. Otherwise
     * the lookup by type is left to MicDecorManifest.getItem.
     */
    public MicDecorManifest.MicDecorManiFestItem findItem(String types) {
        if (TextUtils.isEmpty(types)) {
            return null;
        }
        MicDecorManifest manifest = getManifest();
        if (manifest == null) {
            return null;
        }
        return manifest.getItem(types);
    }

    /**
     * The JSON body is stored under manifestKey before the version is saved and before the
     * in-memory manifest is replaced. If a step throws, the later steps are skipped and the
     * failure is only logged; for example, if putString fails, the version and the in-memory
     * manifest stay as they were.
     */
    @Override
    public void saveManifest(MicDecorManifest manifest) {
        try {
            final String value = JsonUtils.getGson().toJson(manifest);
            store.putString(manifestKey, value);
            this.saveVersion(manifest.rev);
            this.setManifest(manifest);
            LogUtils.info(TAG, "saveMicDecor: success");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.info(TAG, "saveMicDecor failed");
        }
    }

    /**
     * Empty or null text returns null without calling the parser.
     */
    @Override
    public MicDecorManifest parseManifest(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        } else {
            return GsonParser.fromJson2(value, MicDecorManifest.class);
        }
    }

    /**
     * Returns the mic_effect_type of each effect whose frames are not all cached, so an empty set
     * means every animated effect is ready. A null manifest or an empty effect list also gives an
     * empty set.
     */
    @Override
    public Set<String> verifyItems(MicDecorManifest manifest) {
        Set<String> invalid = new HashSet<>();
        if (manifest == null) {
            return invalid;
        }
        List<MicDecorManifest.MicDecorManiFestItem> items = manifest.mic_effects;
        if (CommonUtils.isCollectionEmpty(items)) {
            return invalid;
        }

        for (MicDecorManifest.MicDecorManiFestItem item : items) {
            if (item.animate == null) {
                continue;
            }
            //unlimited frame
            if (!CommonUtils.isCollectionEmpty(item.animate.repeatFrames)) {
                // The scan stops at the first uncached repeat frame, because one miss marks the
                // whole effect. Example: with frames A cached, B missing and C after it, C is
                // never checked, the type is added, and continue skips the first-frame check.
                boolean cached = true;
                for (MicDecorAnimData.MicDecorFrame frame : item.animate.repeatFrames) {
                    if (!isResourceCached(frame.remote)) {
                        cached = false;
                        break;
                    }
                }
                if (!cached) {
                    invalid.add(item.mic_effect_type);
                    continue;
                }
            }

            //first frame
            if (item.animate.firstFrame != null) {
                // Reached only when all repeat frames are cached or there are none. An item whose
                // animation has an empty repeat list and no first frame is never added.
                if (!isResourceCached(item.animate.firstFrame.remote)) {
                    invalid.add(item.mic_effect_type);
                    continue;
                }
            }
        }

        LogUtils.info(TAG, "MicDecor verify finish " + invalid);
        return invalid;
    }

    /**
     * Returns true at once if this type already has a success mark for the given revision.
     * Otherwise every repeat frame and the first frame must be cached: the first miss returns
     * false and records nothing. An item with a null animate has nothing to check and is marked
     * successful straight away.
     */
    public boolean applyEffect(int revision, MicDecorManifest.MicDecorManiFestItem item) {
        if (item == null) {
            return false;
        }
        if (isItemSuccess(revision, item.mic_effect_type)) {
            return true;
        }

        if (item.animate != null) {
            //unlimited frame
            if (!CommonUtils.isCollectionEmpty(item.animate.repeatFrames)) {
                for (MicDecorAnimData.MicDecorFrame frame : item.animate.repeatFrames) {
                    if (!isResourceCached(frame.remote)) {
                        return false;
                    }
                }
            }

            //first frame
            if (item.animate.firstFrame != null) {
                if (!isResourceCached(item.animate.firstFrame.remote)) {
                    return false;
                }
            }
        }
        // Reached only after every frame check passed, so a later call with the same revision and
        // type returns early at isItemSuccess.
        recordItemSuccess(revision, item.mic_effect_type);
        return true;
    }
}
