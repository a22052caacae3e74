/*
 * Keeps the chat message box decoration manifest. It parses the stored JSON, saves the manifest
 * with rev as the version, fetches each box's animation file and lists the box types whose
 * animation is not cached. Here each item carries a single animate entry with local and remote
 * values, not frame lists.
 */
package app.manifest;

import android.text.TextUtils;

import app.toolkit.LogUtils;
import app.util4.JsonUtils;
import com.cybemex.lib_common.old.effect.msgdecor.MsgDecorManiFest;
import json.GsonParser;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MsgDecorManifestHolder extends ManifestHolder<MsgDecorManiFest> {

    public static final String TAG = "MsgDecorManifestHolder";

    public MsgDecorManifestHolder(ResourceCache cache, String manifestKey, String versionKey, String cacheName) {
        super(cache, manifestKey, versionKey,cacheName);
    }

    /**
     * Items with no animation or with an empty remote value are skipped, so downloadFrame only
     * gets a non-empty remote.
     */
    @Override
    public void downloadResources(MsgDecorManiFest body, boolean isAsync) {
        if (body == null) {
            return;
        }
        List<MsgDecorManiFest.MsgDecorManiFestItem> items = body.message_boxs;
        if (items == null) {
            return;
        }
        for (MsgDecorManiFest.MsgDecorManiFestItem item : items) {
            if (item.animate == null) {
                continue;
            }
            if (TextUtils.isEmpty(item.animate.remote)) {
                continue;
            }
            downloadFrame(item.animate.local, item.animate.remote, isAsync);
        }
    }

    /**
     * Returns null while no manifest is loaded. The type is passed to find without an emptiness
     * check.
     */
    public MsgDecorManiFest.MsgDecorManiFestItem findItem(String types) {
        MsgDecorManiFest manifest = getManifest();
        if (manifest != null) {
            return manifest.find(types);
        }
        return null;
    }

    /**
     * A null manifest is ignored. In this holder the version is saved before the body is stored.
     * If any step throws, the exception is printed and the remaining steps are skipped.
     */
    @Override
    public void saveManifest(MsgDecorManiFest manifest) {
        if (manifest == null) {
            return;
        }
        try {
            final String value = JsonUtils.getGson().toJson(manifest);
            this.saveVersion(manifest.rev);
            store.putString(manifestKey, value);
            this.setManifest(manifest);
            LogUtils.info(TAG, "Msg Decor Save Success");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public MsgDecorManiFest parseManifest(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        } else {
            return GsonParser.fromJson2(value, MsgDecorManiFest.class);
        }
    }

    /**
     * Items without an animation count as valid. Every other item whose remote is not cached adds
     * its message_box_type, and a null item list gives an empty set.
     */
    @Override
    public Set<String> verifyItems(MsgDecorManiFest manifest) {
        Set<String> invalid = new HashSet<>();
        if (manifest == null) {
            return invalid;
        }
        List<MsgDecorManiFest.MsgDecorManiFestItem> items = manifest.message_boxs;
        if (items == null) {
            return invalid;
        }
        for (MsgDecorManiFest.MsgDecorManiFestItem item : items) {
            if (item.animate == null) {
                continue;
            }
            if (!isResourceCached(item.animate.remote)) {
                invalid.add(item.message_box_type);
            }
        }
        return invalid;
    }

}
