/*
 * Keeps the voice seat decoration manifest, in which each entry carries a single path. Saving uses
 * au_dc_v as the version, and verification never reports an invalid item. Parsing never returns
 * null: empty text or a failed parse gives a new empty manifest.
 */
package app.manifest;

import android.text.TextUtils;

import app.util4.JsonUtils;
import com.cybemex.lib_common.old.effect.seat.SeatDecorationBean;
import com.cybemex.lib_common.old.effect.seat.VoiceSeatDecorationManifest;
import json.JsonHelper;

import java.util.HashSet;
import java.util.Set;

public class VoiceSeatDecorManifestHolder extends ManifestHolder<VoiceSeatDecorationManifest> {

    public static final String TAG = "VoiceSeatDecorManifestHolder";

    public VoiceSeatDecorManifestHolder(ResourceCache cache, String manifestKey, String versionKey, String cacheName) {
        super(cache, manifestKey, versionKey, cacheName);
    }

    /**
     * Entries with an empty path are skipped. The rest go to downloadFrame with an empty local
     * value and the path as the remote.
     */
    @Override
    public void downloadResources(VoiceSeatDecorationManifest manifest, boolean isAsync) {
        if (manifest == null) {
            return;
        }
        for (SeatDecorationBean bean : manifest.seat_d_s) {
            if (TextUtils.isEmpty(bean.path)) {
                continue;
            }
            downloadFrame("", bean.path, isAsync);
        }
    }


    /**
     * Stores the body, then saves au_dc_v as the version, then replaces the in-memory manifest. If
     * any step throws, the exception is printed and the remaining steps are skipped, and nothing
     * is logged on success.
     */
    @Override
    public void saveManifest(VoiceSeatDecorationManifest manifest) {
        try {
            final String value = JsonUtils.getGson().toJson(manifest);
            store.putString(manifestKey, value);
            this.saveVersion(manifest.au_dc_v);
            this.setManifest(manifest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Falling back to a new instance lets callers use the result without checking for null.
     */
    @Override
    public VoiceSeatDecorationManifest parseManifest(String value) {
        VoiceSeatDecorationManifest result = null;
        if (TextUtils.isEmpty(value)) {
            return new VoiceSeatDecorationManifest();
        }
        result = JsonHelper.fromJson(value, VoiceSeatDecorationManifest.class);
        return result == null ? new VoiceSeatDecorationManifest() : result;
    }

    /**
     * Always returns a new empty set, so no seat decoration entry is reported as missing.
     */
    @Override
    public Set<String> verifyItems(VoiceSeatDecorationManifest manifest) {
        Set<String> invalid = new HashSet<>();
        return invalid;
    }

}
