/*
 * Keeps the card-decoration manifest. In it, each entry's animation names a list of top frames and
 * a list of bottom frames, plus an optional title background frame and an optional dialog
 * background frame. The holder downloads, checks and records these frames through the cache
 * helpers it inherits from ManifestHolder. saveManifest writes the JSON and the rev to the store
 * and replaces the in-memory copy. getItem reads through getManifest, which parses the stored JSON
 * on first use. downloadCardDecorAnim, verifyItems and recordIfVerified each walk the same four
 * frame groups, so a change to what makes up an animation has to be made in all three.
 */
package app.manifest;

import android.text.TextUtils;

import com.cybemex.lib_common.old.effect.carddecor.CardDecorAnimData;
import com.cybemex.lib_common.old.effect.carddecor.CardDecorManifest;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.util2.CommonUtils;
import app.toolkit.LogUtils;
import app.util4.JsonUtils;
import json.JsonHelper;

public class CardDecorManifestHolder extends ManifestHolder<CardDecorManifest> {

    public static final String CARD_DECOR_TAG = "CardDecorManifestHolder";

    public CardDecorManifestHolder(ResourceCache store,
                                   String manifestKey,
                                   String versionKey,
                                   String cacheName) {
        super(store, manifestKey, versionKey, cacheName);
    }

    @Override
    public void downloadResources(CardDecorManifest manifest, boolean forceDownload) {
        if (manifest == null) {
            return;
        }
        // A null card_effects list means there is nothing to fetch, and an empty list runs the
        // loop zero times.
        List<CardDecorManifest.CardDecorManiFestItem> items = manifest.card_effects;
        if (items == null) {
            return;
        }
        for (CardDecorManifest.CardDecorManiFestItem info : items) {
            downloadCardDecorAnim(info.animate, forceDownload);
        }
    }

    /**
     * Only the remote url of each frame matters, because downloadFrame ignores the local name.
     * Frames that are already cached, or have an empty url, are skipped unless forceDownload is
     * set.
     */
    private void downloadCardDecorAnim(CardDecorAnimData animData, boolean forceDownload) {
        if (animData == null) {
            return;
        }
        List<CardDecorAnimData.CardDecorFrame> list = animData.topFrames;
        if (!CommonUtils.isCollectionEmpty(list)) {
            for (CardDecorAnimData.CardDecorFrame frame : list) {
                downloadFrame(frame.local, frame.remote, forceDownload);
            }
        }
        list = animData.bottomFrames;
        if (!CommonUtils.isCollectionEmpty(list)) {
            for (CardDecorAnimData.CardDecorFrame frame : list) {
                downloadFrame(frame.local, frame.remote, forceDownload);
            }
        }
        CardDecorAnimData.CardDecorFrame frame = animData.titleBgFrame;
        if (frame != null) {
            downloadFrame(frame.local, frame.remote, forceDownload);
        }
        frame = animData.dialogBgFrame;
        if (frame != null) {
            downloadFrame(frame.local, frame.remote, forceDownload);
        }
    }

    /**
     * An empty or null key returns null without loading the manifest. Null also comes back when no
     * manifest can be loaded; otherwise the lookup is the manifest's own getItem.
     */
    public CardDecorManifest.CardDecorManiFestItem getItem(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        CardDecorManifest manifest = getManifest();
        return manifest != null ? manifest.getItem(key) : null;
    }

    @Override
    public void saveManifest(CardDecorManifest decors) {
        try {
            String json = JsonUtils.getGson().toJson(decors);
            store.putString(manifestKey, json);
            saveVersion(decors.rev);
            setManifest(decors);
            LogUtils.info(CARD_DECOR_TAG, "saveCardDecor: success");
        } catch (Exception e){
            e.printStackTrace();
            LogUtils.info(CARD_DECOR_TAG, "saveCardDecor failed");
        }
    }

    @Override
    public CardDecorManifest parseManifest(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JsonHelper.fromJson(json, CardDecorManifest.class);
    }

    @Override
    public Set<String> verifyItems(CardDecorManifest manifest) {
        Set<String> set = new HashSet<>();
        if (manifest == null) {
            return set;
        }
        List<CardDecorManifest.CardDecorManiFestItem> list = manifest.card_effects;
        if (CommonUtils.isCollectionEmpty(list)) {
            return set;
        }
        outer: for (CardDecorManifest.CardDecorManiFestItem item : list) {
            CardDecorAnimData data = item.animate;
            if (data != null) {
                List<CardDecorAnimData.CardDecorFrame> cardFrames = data.topFrames;
                if (!CommonUtils.isCollectionEmpty(cardFrames)) {
                    for (CardDecorAnimData.CardDecorFrame frame : cardFrames) {
                        if (!isResourceCached(frame.remote)) {
                            set.add(item.card_effect_type);
                            // Moves to the next entry, so each type is added at most once and the
                            // entry's remaining frames are not checked.
                            continue outer;
                        }
                    }
                }
                cardFrames = data.bottomFrames;
                if (!CommonUtils.isCollectionEmpty(cardFrames)) {
                    for (CardDecorAnimData.CardDecorFrame frame : cardFrames) {
                        if (!isResourceCached(frame.remote)) {
                            set.add(item.card_effect_type);
                            continue outer;
                        }
                    }
                }
                CardDecorAnimData.CardDecorFrame frame = data.titleBgFrame;
                if (frame != null) {
                    if (!isResourceCached(frame.remote)) {
                        set.add(item.card_effect_type);
                        // At this depth a plain continue also advances the outer loop, just like
                        // continue outer above.
                        continue;
                    }
                }
                frame = data.dialogBgFrame;
                if (frame != null) {
                    if (!isResourceCached(frame.remote)) {
                        set.add(item.card_effect_type);
                        continue;
                    }
                }
            }
        }
        LogUtils.info(CARD_DECOR_TAG, "CardDecor verify finish " + set);
        return set;
    }

    /**
     * Checks one entry rather than the whole manifest, and remembers success under id. A later
     * call with the same id and type then returns true without touching the cache. A failed check
     * records nothing, so the frames are checked again on the next call. A null animate is treated
     * as verified and is recorded.
     */
    public boolean recordIfVerified(int id, CardDecorManifest.CardDecorManiFestItem item) {
        if (item == null) {
            return false;
        }
        if (isItemSuccess(id, item.card_effect_type)) {
            return true;
        }
        CardDecorAnimData data = item.animate;
        if (data != null) {
            List<CardDecorAnimData.CardDecorFrame> cardFrames = data.topFrames;
            if (!CommonUtils.isCollectionEmpty(cardFrames)) {
                for (CardDecorAnimData.CardDecorFrame frame : cardFrames) {
                    if (!isResourceCached(frame.remote)) {
                        return false;
                    }
                }
            }
            cardFrames = data.bottomFrames;
            if (!CommonUtils.isCollectionEmpty(cardFrames)) {
                for (CardDecorAnimData.CardDecorFrame frame : cardFrames) {
                    if (!isResourceCached(frame.remote)) {
                        return false;
                    }
                }
            }
            CardDecorAnimData.CardDecorFrame frame = data.titleBgFrame;
            if (frame != null) {
                if (!isResourceCached(frame.remote)) {
                    return false;
                }
            }
            frame = data.dialogBgFrame;
            if (frame != null) {
                if (!isResourceCached(frame.remote)) {
                    return false;
                }
            }
        }
        recordItemSuccess(id, item.card_effect_type);
        return true;
    }
}
