/*
 * Caches card-decoration animation data per type and applies it to views. verify(type) must
 * succeed before any decor method does anything. It looks the type up in the effects manifest,
 * asks for a manifest refresh on early misses, and checks that the item has animation data whose
 * resources pass verification against the manifest revision; only then does it store the data. The
 * two animation methods start a frame animation or hide the view, and the two background methods
 * load a remote frame image into an ImageView. For an unverified type, all four only log.
 */
package cybemex.project.common.tool;

import android.view.View;
import android.widget.ImageView;

import com.garteria.ImageUtils;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.effect.carddecor.CardDecorAnimData;
import com.cybemex.lib_common.old.effect.carddecor.CardDecorManifest;

import java.util.HashMap;
import java.util.Map;

import app.toolkit.LogUtils;

import com.cybemex.lib_common.old.view.ConstellationFrameAnimView;

public enum ConstellationResourceUtils {

    INSTANCE;

    private static final String TAG = "ConstellationResourceUtils";
    /**
     * Filled only by verify and never cleared, so a type verified once stays usable for the
     * lifetime of the process.
     */
    private final Map<String, CardDecorAnimData> mVerifyMap;
    /**
     * Counts consecutive lookups that found no manifest item, across all types; any found item
     * resets it.
     */
    private int missCount;

    ConstellationResourceUtils() {
        mVerifyMap = new HashMap<>();
        missCount = 0;
    }

    public void decorBottomAnimFrames(ConstellationFrameAnimView view, String type) {
        if (mVerifyMap.containsKey(type)) {
            final CardDecorAnimData cardDecorAnimData = mVerifyMap.get(type);
            // Missing data or an empty frame list hides the view; an unverified type leaves its
            // visibility as it was.
            if (cardDecorAnimData != null && cardDecorAnimData.bottomFrames != null && cardDecorAnimData.bottomFrames.size() > 0) {
                view.setVisibility(View.VISIBLE);
                view.startFrameAnim(cardDecorAnimData.createCopy(cardDecorAnimData.bottomFrames), cardDecorAnimData.bottomRepeatIFS);
                LogUtils.info(TAG, "bottomAnim decor success");
            } else {
                view.setVisibility(View.GONE);
            }
        } else {
            LogUtils.info(TAG, "please verify this type first!");
        }
    }

    public void decorDialogBgFrame(ImageView view, int w, int h, String type) {
        if (mVerifyMap.containsKey(type)) {
            final CardDecorAnimData cardDecorAnimData = mVerifyMap.get(type);
            if (cardDecorAnimData != null && cardDecorAnimData.dialogBgFrame != null) {
                final CardDecorAnimData.CardDecorFrame dialogBgFrame = cardDecorAnimData.dialogBgFrame;
                // With no dialogBgFrame the view is left untouched.
                ImageUtils.loadUrlCropped(48, dialogBgFrame.remote, w, h, view);
                LogUtils.info(TAG, "dialogBg decor success");
            }
        } else {
            LogUtils.info(TAG, "please verify this type first!");
        }
    }

    public void decorTitleBgFrame(ImageView view, int w, int h, String type) {
        if (mVerifyMap.containsKey(type)) {
            final CardDecorAnimData cardDecorAnimData = mVerifyMap.get(type);
            if (cardDecorAnimData != null && cardDecorAnimData.titleBgFrame != null) {
                final CardDecorAnimData.CardDecorFrame titleBgFrame = cardDecorAnimData.titleBgFrame;
                ImageUtils.loadUrlCropped(48, titleBgFrame.remote, w, h, view);
                LogUtils.info(TAG, "titleBg decor success");
            }
        } else {
            LogUtils.info(TAG, "please verify this type first!");
        }
    }

    public void decorTopAnimFrames(ConstellationFrameAnimView view, String type) {
        if (mVerifyMap.containsKey(type)) {
            final CardDecorAnimData cardDecorAnimData = mVerifyMap.get(type);
            if (cardDecorAnimData != null && cardDecorAnimData.topFrames != null && cardDecorAnimData.topFrames.size() > 0) {
                view.setVisibility(View.VISIBLE);
                view.startFrameAnim(cardDecorAnimData.createCopy(cardDecorAnimData.topFrames), cardDecorAnimData.topRepeatIFS);
                LogUtils.info(TAG, "topAnim decor success");
            } else {
                view.setVisibility(View.GONE);
            }
        } else {
            LogUtils.info(TAG, "please verify this type first!");
        }
    }

    public boolean verify(String type) {
        if (!mVerifyMap.containsKey(type)) {
            final EffectsMainFestManager manager = EffectsMainFestManager.aManager;
            final CardDecorManifest ccDecorManifest = manager.mCardDecorManifestHolder.getManifest();
            final CardDecorManifest.CardDecorManiFestItem item = EffectsMainFestManager.FindCardDecorManiFestItem(type);
            if (item == null) {
                LogUtils.info(TAG, "verifyResource item: is null");
                // A refresh is requested only while missCount is below 3. Misses at counts 0, 1
                // and 2 refresh; the fourth straight miss does not, until a found item resets the
                // count.
                if (missCount < 3) {
                    EffectsManager.RefreshCardDecorManiFest(null);
                }
                missCount++;
                return false;
            }
            missCount = 0;
            // Nothing is cached on these failures, so the next verify call checks the manifest
            // again.
            if (item.animate == null) {
                LogUtils.info(TAG, "verifyResource animate: is null");
                return false;
            }
            // Returns false until the item's resources verify for the current manifest revision; a
            // later call retries.
            if (!manager.verifyCardDecorManifestItemData(ccDecorManifest.rev, item)) {
                LogUtils.info(TAG, "verifyResource failedSet: download resource not finish");
                return false;
            }
            mVerifyMap.put(type, item.animate);
        }
        // A cached type skips all checks and reaches here directly.
        LogUtils.info(TAG, "verifyResource: success");
        return true;
    }
}
