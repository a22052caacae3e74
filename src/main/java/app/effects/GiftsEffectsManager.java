/*
 * Serves the gift catalogue from the shared manifest held by EffectsMainFestManager.aManager:
 * lookups by gift type, image loading, sorted and filtered lists of GiftModel, and refreshing the
 * manifest from the server. A refresh reads the locally stored version and fetches through
 * ApiManager. The reply either saves or updates the manifest, or rechecks the cached copy, and
 * resource downloads and verification end in 0 or -1 for the callback. The static checking flag is
 * set before a fetch and cleared once the reply is handled, so overlapping refreshes from any
 * instance are dropped. The query methods run on the worker pool and call back from that thread.
 */
package app.effects;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import api.ApiManager;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifest;
import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifestItem;
import com.cybemex.lib_common.old.common.union.RnBridgeEvents;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.utils.ReportEventUtils2;
import com.cybemex.lib_datasource.GlobalUserState;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import androidx.annotation.NonNull;
import app.callback2.BiResultCallback;
import app.callback2.Callback2;
import app.gifts.GiftModel;
import app.log.Logger2;
import app.toolkit.LogUtils;
import app.toolkit.ThreadToolKit;
import app.util2.CommonUtils;
import com.garteria.ImageUtils;
import utils.WereWolfServicesHelper;

public class GiftsEffectsManager {

    public static final String TAG = "GiftsEffectsManager";

    /**
     * Static, so it is shared by every instance; volatile, so a reset made on the reply thread is
     * seen by the next caller. While it is true, both refresh methods return at once without
     * calling their callback.
     */
    public static volatile boolean checking = false;

    public void queryGiftsAsync(String sortKey, Callback2<List<GiftModel>> callback) {
        // The callback is invoked on the worker thread, possibly several times with a growing list
        // (see notifyGifts).
        ThreadToolKit.executeOnWorkerPool(() -> {
            notifyGifts(sortKey, callback);
        });
    }

    public void queryGiftsManifestAsync(String sortKey, BiResultCallback<List<GiftManifest.GiftManifestCatTypeItem>, List<GiftModel>> callback) {
        // Verification, and any resource download started by the query, also run off the calling
        // thread.
        ThreadToolKit.executeOnWorkerPool(() -> {
            queryGiftsManifest2(sortKey, callback);
        });
    }

    /**
     * Returns null, not an empty list, when no manifest is loaded yet.
     */
    public List<GiftManifest.GiftManifestCatTypeItem> getCatTypes() {
        GiftManifest manifest = EffectsMainFestManager.aManager.getGiftManifest();
        if (manifest != null) {
            return manifest.cat_types;
        }
        return null;
    }


    /**
     * Starts a fetch of the gift manifest and sends the stored version. The reply is handled in
     * onManifestLoaded, which also clears the checking flag. If a refresh is already in flight,
     * the call is dropped and callback is never invoked.
     */
    public void refreshGiftManifest(Callback2<Integer> callback) {
        if (isChecking()) {
            Log.i(TAG, "isChecking = " + checking);
            return;
        }

        // Set before the asynchronous request, so a second call that arrives before the reply is
        // rejected.
        setChecking(true);

        int appvsersion = EffectsMainFestManager.aManager.getGiftManifestVersion();

        ApiManager.fetchGiftManifest(appvsersion, giftManifest -> {
            onManifestLoaded(appvsersion, callback, giftManifest);
        });
    }

    /**
     * for exhibition
     */
    public void refreshAndCheckGifts(Callback2<Integer> callback) {
        if (isChecking()) {
            Log.i(TAG, "isChecking = " + checking);
            return;
        }

        setChecking(true);

        EffectsMainFestManager manager = EffectsMainFestManager.aManager;
        // A fetch happens only when no manifest is cached at all. An existing manifest is kept as
        // it is, the flag is cleared here, and the callback is not called.
        if (manager.getGiftManifest() == null) {
            Log.i(TAG, "RefreshAndCheckGiftForExhibition: we don't find Manifest");
            int avsersion = manager.getGiftManifestVersion();
            // The reply goes to onManifestLoadedForExhibition, which saves only a non-null
            // manifest and clears the flag in every case.
            ApiManager.fetchGiftManifest(avsersion, giftManifest -> {
                onManifestLoadedForExhibition(avsersion, callback, giftManifest);
            });
        } else {
            Log.i(TAG, "RefreshAndCheckGiftForExhibition: we find Manifest");
            setChecking(false);
        }
    }

    public void setChecking(boolean mchecking) {
        checking = mchecking;
        LogUtils.info(TAG, "gift setChecking = " + checking);
    }


    /**
     * Also logs the value on every read, so each guard check appears in the log.
     */
    public boolean isChecking() {
        LogUtils.info(TAG, "gift isChecking = " + checking);
        return checking;
    }

    public boolean hasGiftImage(String gift_type) {
        GiftManifest manifest = EffectsMainFestManager.aManager.getGiftManifest();
        if (manifest != null) {
            GiftManifestItem item = manifest.find(gift_type);
            if (item != null) {
                // A non-zero id means a bundled mipmap named by localImage exists. Otherwise a
                // non-empty remote image field is enough.
                if (ApkResourceManager.findMipmapIdInApp(item.localImage) != 0) {
                    return true;
                }
                return !TextUtils.isEmpty(item.image);
            }
        }
        return false;
    }

    public String getGiftName(String gift_type) {
        GiftManifest manifest = EffectsMainFestManager.aManager.getGiftManifest();
        if (manifest != null) {
            GiftManifestItem item = manifest.find(gift_type);
            if (item != null) {
                // Returns whatever getName gives once the item exists; the empty string comes back
                // only when the manifest or the item is missing.
                String name = item.getName();
                if (!TextUtils.isEmpty(name)) {
                    return name;
                }
                return name;
            }
        }
        return "";
    }

    public int getGiftPopularity(String gift_type) {
        GiftManifest manifest = EffectsMainFestManager.aManager.getGiftManifest();
        if (manifest != null) {
            GiftManifestItem item = manifest.find(gift_type);
            if (item != null) {
                // 0 is also the answer for an unknown gift or an absent manifest.
                return item.popular;
            }
        }
        return 0;
    }

    public int getDimPrice(String gift_type) {
        GiftManifest manifest = EffectsMainFestManager.aManager.getGiftManifest();
        if (manifest != null) {
            GiftManifestItem item = manifest.find(gift_type);
            if (item != null) {
                if (item.price != null) {
                    // Only the first price entry is examined. If its type is "dim", its count is
                    // returned; otherwise the result is 0, even when a later entry is priced in
                    // dim.
                    if (item.price.get(0).type.equals("dim")) {
                        return item.price.get(0).count;
                    }
                }
            }
        }
        return 0;
    }

    public int getGiftPriority(String gift_type) {
        GiftManifest manifest = EffectsMainFestManager.aManager.getGiftManifest();
        if (manifest != null) {
            GiftManifestItem item = manifest.find(gift_type);
            if (item != null) {
                // 0 is also the answer for an unknown gift or an absent manifest.
                return item.priority;
            }
        }
        return 0;
    }

    public void loadGiftImage(String gift_type, ImageView drawToView) {
        if (TextUtils.isEmpty(gift_type)) {
            return;
        }

        // Card types recognised by EffectsManager are drawn by WereWolfServicesHelper and never
        // consult the manifest.
        if (EffectsManager.SupportThisCard(gift_type)) {
            WereWolfServicesHelper.loadWereWolfImage(drawToView, gift_type);
            return;
        }

        // Any exception here is printed, and the view keeps its current image.
        try {
            EffectsMainFestManager manager = EffectsMainFestManager.aManager;
            GiftManifest manifest = manager.getGiftManifest();
            GiftManifestItem item = manifest.find(gift_type);
            if (item != null) {
                // A transparent placeholder is shown until the item's image is in the resource
                // cache. An unknown gift type leaves the view as it is.
                if (TextUtils.isEmpty(item.image) || !manager.mGiftsManifestHolder.isResourceCached(item.image)) {
                    drawToView.setImageResource(R.drawable.drawable_bg_tranparent);
                } else {
                    // Loads from the local cache file derived from item.image.
                    String filePath = EffectsMainFestManager.GetImageCacheFilePath(item.image);
                    ImageUtils.loadFileThumbnailSafe(new File(filePath), drawToView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sorts in place by descending sort_sub weight for cat_type, then removes every item that has
     * no entry for that category. results must be mutable, so callers pass a copy. Example:
     * weights A=5.0, B=2.0 and C missing sort to A, B, C, and C is then dropped.
     */
    public final void sortAndFilterGifts(String cat_type, List<GiftManifestItem> results) {
        Collections.sort(results, (o1, o2) -> {
            return compareBySort(cat_type, o1, o2);
        });
        Iterator<GiftManifestItem> it = results.iterator();
        while (it.hasNext()) {
            GiftManifestItem item = it.next();
            if (item.sort_sub != null && item.sort_sub.containsKey(cat_type)) {
                continue;
            }
            it.remove();
        }
    }

    /**
     * Returns float2.compareTo(float1), which reverses natural order so higher weights come first.
     * A missing key gives 0. An exception while reading, such as from a null sort_sub map, is
     * printed and also leaves 0. Example: o1=2.0 and o2=5.0 give a positive result, placing o2
     * ahead.
     */
    public static int compareBySort(String cat_type, GiftManifestItem o1, GiftManifestItem o2) {
        Float float1 = 0.0f;
        Float float2 = 0.0f;
        try {
            float1 = o1.sort_sub.get(cat_type);
            if (float1 == null) {
                float1 = 0.0f;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            float2 = o2.sort_sub.get(cat_type);
            if (float2 == null) {
                float2 = 0.0f;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return float2.compareTo(float1);
    }

    private void notifyGifts(String queryCatType, Callback2<List<GiftModel>> callback) {
        GiftManifest giftManifest = EffectsMainFestManager.aManager.getGiftManifest();
        if (giftManifest != null) {
            // Copied so that sorting and filtering never reorder or shrink the manifest's own
            // list.
            List<GiftManifestItem> items = new ArrayList<>(giftManifest.gifts);
            if (!CommonUtils.isCollectionEmpty(items)) {
                if (!TextUtils.isEmpty(queryCatType)) {
                    sortAndFilterGifts(queryCatType, items);
                }
                // Counts the models added since the last partial callback.
                int success = 0;
                List<GiftModel> list = new ArrayList<>();
                for (GiftManifestItem item : items) {
                    if (item.status != 1) {
                        // 当前礼物 未上架
                        LogUtils.info(TAG, "gift type = " + item.gift_type + " --> offline");
                        continue;
                    }

                    // Each item is checked against the manifest revision; a failing item is
                    // skipped and does not fail the whole query.
                    if (!EffectsMainFestManager.aManager.verifyGiftDecorManifestItemData(giftManifest.rev, item)) {
                        LogUtils.info(TAG, "gift type = " + item.gift_type + " --> verify failed");
                        continue;
                    }

                    GiftModel model = buildGiftData(giftManifest.rev, item);
                    success++;
                    list.add(model);

                    // 分批通知，列表继续累加
                    if (success > 3) {
                        LogUtils.info(TAG, "notify --> success size = " + list.size());
                        // The same list object is passed each time, so each call receives every
                        // model so far, not just the new batch. Example: 9 accepted items give
                        // calls with sizes 4, 8 and finally 9.
                        callback.func(list);
                        success = 0;
                    }
                }
                LogUtils.info(TAG, "finish notify --> success size = " + list.size());
                // Always sent last, even when it repeats the previous partial call, or when the
                // list is empty because every item was offline or failed verification.
                callback.func(list);
                return;
            }
        }
        // null signals no manifest or an empty gift list, as distinct from an empty result list.
        callback.func(null);
    }

    private void queryGiftsManifest2(String queryCatType, BiResultCallback<List<GiftManifest.GiftManifestCatTypeItem>, List<GiftModel>> callback) {
        EffectsMainFestManager manager = EffectsMainFestManager.aManager;
        GiftManifest giftManifest = manager.getGiftManifest();
        if (giftManifest != null) {
            try {
                LogUtils.debug(TAG, "queryGiftsManifest()-->start");
                // Verifies the whole manifest once and answers with a single callback that also
                // carries the category types. Items whose gift_type appears in the returned set
                // are left out below.
                Set<String> result = manager.verifyGiftDecorManifestData(giftManifest);
                if (result != null) {
                    // 分类礼物
                    List<GiftManifestItem> items = new ArrayList<>(giftManifest.gifts);
                    if (!TextUtils.isEmpty(queryCatType)) {
                        sortAndFilterGifts(queryCatType, items);
                    }
                    List<GiftModel> list = new ArrayList<>();
                    for (GiftManifestItem item : items) {
                        // An item is listed only if it is online (status 1), has a remote image
                        // and is not in the returned set.
                        if (!result.contains(item.gift_type) && !TextUtils.isEmpty(item.image) && item.status == 1) {
                            GiftModel model = buildGiftData(giftManifest.rev, item);
                            list.add(model);
                        }
                    }
                    if (callback != null) {
                        callback.onResult(giftManifest.cat_types, list);
                    }
                    // Resources are fetched after the callback, so the caller gets the list
                    // without waiting for downloads.
                    manager.downloadAndSaveGiftsManifestResource(giftManifest, false);
                } else {
                    // 在下载的时候 会把结果回调 result --> null
                    manager.downloadAndSaveGiftsManifestResource(giftManifest, false);
                    if (callback != null) {
                        callback.onResult(giftManifest.cat_types, null);
                    }
                }
            } catch (Exception e) {
                // On an exception the categories are still returned, with a null gift list.
                e.printStackTrace();
                if (callback != null) {
                    callback.onResult(giftManifest.cat_types, null);
                }
            }
        } else {
            if (callback != null) {
                // Both halves are null when no manifest is loaded.
                callback.onResult(null, null);
            }
        }
    }

    /**
     * Handles the server reply for refreshGiftManifest. The callback gets 0 when the manifest and
     * its resources check out, and -1 otherwise.
     */
    private void onManifestLoaded(int appVersion, Callback2<Integer> callback, GiftManifest giftManifest) {
        // Set only when a retry has taken over the checking flag, so that finally does not clear
        // the flag under that retry.
        boolean retrying = false;
        try {
            if (giftManifest != null) {
                // A non-null reply goes through saveOrUpdateManifest, which compares revisions
                // with the cached copy.
                saveOrUpdateManifest(appVersion, giftManifest, callback);
            } else {
                EffectsMainFestManager manager = EffectsMainFestManager.aManager;
                GiftManifest manifest = manager.getGiftManifest();
                // With nothing cached and no response, local state is cleared and the request is
                // retried once, only when that changed the version sent. The flag is reset first so
                // the retry is not rejected, and the retry passes no callback; it keeps the flag
                // until its own answer.
                if (manifest == null) {
                    manager.removeGiftsManifestVersion();
                    manager.removeGiftManifest();

                    setChecking(false);
                    // Comparing with the version just sent stops a loop. After the clear, a second
                    // failure sends the same version and ends with -1.
                    if (appVersion != manager.getGiftManifestVersion()) {
                        refreshGiftManifest(null);
                        retrying = true;
                    } else if (callback != null) {
                        callback.func(-1);
                    }
                } else {
                    // With no reply but a cached manifest, an empty set means nothing is missing,
                    // so the cached copy is kept and 0 is sent.
                    Set<String> ret = manager.verifyGiftDecorManifestData(manifest);
                    if (ret != null && ret.size() == 0) {
                        manager.updateGiftManifest(manifest);
                        if (callback != null) {
                            callback.func(0);
                        }
                    } else {
                        // Missing resources are fetched and checked again, and the check's result
                        // goes to the callback.
                        manager.downloadAndSaveGiftsManifestResource(manifest, false);
                        Set<String> missing = manager.verifyGiftDecorManifestData(manifest);
                        if (callback != null) {
                            callback.func(missing != null && missing.size() == 0 ? 0 : -1);
                        }
                    }
                    if (GlobalUserState.INSTANCE.getGiftReportMark()) {
                        RnBridgeEvents.sendSupportGifts(manifest);
                        GlobalUserState.INSTANCE.markGiftReportMark();
                    }
                }
            }
        } catch (Exception e) {
            // After an exception this method does not call the callback; the flag is still cleared
            // unless a retry is running.
            e.printStackTrace();
        } finally {
            if (!retrying) {
                setChecking(false);
            }
        }
    }

    //用于展示的方法
    private void onManifestLoadedForExhibition(int appVersion, Callback2<Integer> callback, GiftManifest giftManifest) {
        try {
            // A null reply only clears the flag, and the callback is then never called.
            if (giftManifest != null) {
                saveOrUpdateManifest(appVersion, giftManifest, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            setChecking(false);
        }
    }

    /**
     * Compares the reply with the cached manifest by rev. Equal revisions answer 0 with no
     * download. Any difference downloads and verifies the new manifest, and it is sent to the
     * bridge only after that step returns.
     */
    public final void saveOrUpdateManifest(int appVersion, GiftManifest giftManifest, Callback2<Integer> callback) {
        EffectsMainFestManager manager = EffectsMainFestManager.aManager;
        GiftManifest manifest = manager.getGiftManifest();
        // A first manifest is saved before its resources are downloaded, so it can be read right
        // away. Exceptions are reported, and -1 goes to the callback.
        if (manifest == null) {
            try {
                manager.saveGiftManifest(giftManifest);
                downloadAndSaveManifest(giftManifest, false, callback);
                RnBridgeEvents.sendSupportGifts(giftManifest);
            } catch (Exception e) {
                e.printStackTrace();
                ReportEventUtils2.reportException(e);
                if (callback != null) {
                    callback.func(-1);
                }
            }
        } else {
            try {
                if (manifest.rev == giftManifest.rev) {
                    Logger2.d(TAG, "rev same: " + manifest.rev + ", " + giftManifest.rev);
                    if (callback != null) {
                        callback.func(0);
                    }
                } else {
                    // 需要更新
                    Logger2.d(TAG, "downloadAndVerifyGiftManifest: ");
                    downloadAndSaveManifest(giftManifest, false, callback);
                    RnBridgeEvents.sendSupportGifts(giftManifest);
                }
            } catch (Exception e) {
                // In this branch an exception is neither printed nor reported; it only becomes -1.
                if (callback != null) {
                    callback.func(-1);
                }
            }
        }
    }

    /**
     * Downloads the manifest's resources, passing force through, then verifies them and saves the
     * manifest only when the check is empty. A null check result gives -1; an empty set saves the
     * manifest and gives 0.
     */
    public final void downloadAndSaveManifest(GiftManifest giftManifest, boolean force, Callback2<Integer> callback) {
        EffectsMainFestManager manager = EffectsMainFestManager.aManager;
        manager.downloadAndSaveGiftsManifestResource(giftManifest, force);

        Set<String> ret = manager.verifyGiftDecorManifestData(giftManifest);
        if (ret == null) {
            if (callback != null) {
                callback.func(-1);
            }
        } else if (ret.size() > 0) {
            // A non-empty first check is checked once more without another download. If that
            // second check is empty, the manifest is saved and 0 is sent; otherwise -1.
            Set<String> retSecond = manager.verifyGiftDecorManifestData(giftManifest);
            if (retSecond == null || retSecond.size() > 0) {
                // 再次校验仍然失败
                if (callback != null) {
                    callback.func(-1);
                }
            } else {
                manager.saveGiftManifest(giftManifest);
                if (callback != null) {
                    callback.func(0);
                }
            }

        } else {
            manager.saveGiftManifest(giftManifest);
            if (callback != null) {
                callback.func(0);
            }
        }
    }

    /**
     * Maps a manifest item to a GiftModel stamped with the manifest revision. The price list must
     * be non-null and non-empty, since its first entry supplies the price type and count. multi
     * and the rebate image are set only when option and rebateInfo exist.
     */
    @NonNull
    public final GiftModel buildGiftData(int rev, GiftManifestItem item) {
        GiftModel model = new GiftModel(item.gift_type, item.price.get(0).type, item.price.get(0).count);
        model.setPrice(item.price.get(0).count);
        model.setCatType(item.cat_type);
        model.setRev(rev);
        model.setFromRev(item.from_rev);
        model.setMinVipLevel(item.min_vip_level);
        model.setName(item.getName());
        model.setPopular(item.popular);

        model.setRebateMsg(item.rebateMsg);
        if (item.option != null) {
            model.setMulti(item.option.multi);
        }

        if (item.rebateInfo != null) {
            model.setRebateImg(item.rebateInfo.img);
        }
        return model;
    }

    /**
     * Returns null when no manifest is loaded; otherwise whatever manifest.find returns.
     */
    public GiftManifestItem findGiftItem(String giftType) {
        GiftManifest manifest = EffectsMainFestManager.aManager.getGiftManifest();
        if (manifest != null) {
            return manifest.find(giftType);
        }
        return null;
    }


}
