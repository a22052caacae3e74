/*
 * Keeps the seat-decoration manifest, whose seat, audience_d_s and guest_d_s lists each hold beans
 * carrying an image path. downloadResources fetches each path into the cache, and getLocalPath
 * maps a url to its cached file. parseManifest never returns null, so getManifest caches an empty
 * manifest instead of re-reading the store on each call.
 */
package app.manifest;

import android.text.TextUtils;

import com.cybemex.lib_common.old.effect.seat.FmSeatDecorationManifest;
import com.cybemex.lib_common.old.effect.seat.SeatDecorationBean;

import java.util.HashSet;
import java.util.Set;

import app.util4.JsonUtils;
import app.toolkit.LogUtils;
import json.JsonHelper;

public class FmSeatDecorManifestHolder extends ManifestHolder<FmSeatDecorationManifest> {

    public static final String FM_SEAT_TAG = "FmSeatDecorManifestHolder";
    public static final String FM_SEAT_LOG_TAG = "FmSeatDecorManifestHolder";

    public FmSeatDecorManifestHolder(ResourceCache store,
                                     String manifestKey,
                                     String versionKey,
                                     String cacheName) {
        super(store, manifestKey, versionKey, cacheName);
    }

    @Override
    public void downloadResources(FmSeatDecorationManifest manifest, boolean forceDownload) {
        if (manifest == null) {
            return;
        }
        for (SeatDecorationBean item : manifest.seat) {
            if (!TextUtils.isEmpty(item.path)) {
                // The local name is passed empty because downloadFrame uses only the remote url.
                downloadFrame("", item.path, forceDownload);
            }
        }
        for (SeatDecorationBean item : manifest.audience_d_s) {
            if (!TextUtils.isEmpty(item.path)) {
                downloadFrame("", item.path, forceDownload);
            }
        }
        for (SeatDecorationBean item : manifest.guest_d_s) {
            if (!TextUtils.isEmpty(item.path)) {
                downloadFrame("", item.path, forceDownload);
            }
        }
    }

    @Override
    public void saveManifest(FmSeatDecorationManifest decorations) {
        try {
            String json = JsonUtils.getGson().toJson(decorations);
            store.putString(manifestKey, json);
            // The version stored under versionKey is taken from fm_dc_v.
            saveVersion(decorations.fm_dc_v);
            setManifest(decorations);
            LogUtils.info(FM_SEAT_LOG_TAG, "saveHeadDecor: success");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.info(FM_SEAT_LOG_TAG, "save HeadDecor failed");
        }
    }

    @Override
    public FmSeatDecorationManifest parseManifest(String json) {
        if (TextUtils.isEmpty(json)) {
            // Empty input and JSON that parses to null both give a new empty manifest rather than
            // null.
            return new FmSeatDecorationManifest();
        }
        FmSeatDecorationManifest data = JsonHelper.fromJson(json, FmSeatDecorationManifest.class);
        if (data == null) {
            return new FmSeatDecorationManifest();
        }
        return data;
    }

    @Override
    public Set<String> verifyItems(FmSeatDecorationManifest manifest) {
        return new HashSet<>();
    }

    /**
     * The local file of a decoration's image once it is downloaded, null before.
     */
    public String getLocalPath(String url) {
        return isResourceCached(url) ? getCachePath(url) : null;
    }
}
