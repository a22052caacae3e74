/*
 * Keeps the gift manifest for the inherited ManifestHolder machinery: it parses the manifest from
 * JSON, persists it, walks each gift's image and animation resources to fetch them, and checks
 * which gifts have those resources available. Download and both verification paths follow the same
 * shape per gift: the static image, an optional default Android frame, then either one svga frame
 * when svgaCount is 1, or per-point and per-path animations that are VAP, image-frame lists or
 * svga frames. Gifts for which isItemSuccess reports true for the manifest's rev are skipped by
 * download and verification, and the verify methods call recordItemSuccess for gifts that pass.
 * Separately, getGiftAnim reads the stored manifest, and loadImageAsync decodes one resource into
 * an ImageView off the main thread.
 */
package app.manifest;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.garteria.CodeTimeRecord;
import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifest;
import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifestItem;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.gifts.CustomGiftAnim;
import com.cybemex.lib_common.old.utils.CommonUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.toolkit.LogUtils;
import app.toolkit.ThreadToolKit;
import app.toolkit.UiThread2;

import json.JsonHelper;
import app.util4.JsonUtils;

public class GiftManifestHolder extends ManifestHolder<GiftManifest> {

    public static final String TAG = "GiftsManifestHolder";

    public GiftManifestHolder(ResourceCache resourceCache, String manifestKey, String currentVersionKey, String customType) {
        super(resourceCache, manifestKey, currentVersionKey, customType);
    }

    /**
     * Static so the UI-thread lambda in loadBitmap can call it; a null bitmap from a failed decode
     * is passed straight to setImageBitmap.
     */
    public static void setBitmap(ImageView target, Bitmap bitmap) {
        target.setImageBitmap(bitmap);
    }

    /**
     * Opens memberIcon through the inherited openStream, decodes it on the calling thread, and
     * hands only the finished bitmap to the UI thread; nothing is shown when no stream is
     * returned.
     */
    private void loadBitmap(String memberIcon, ImageView target) {
        InputStream is = openStream(memberIcon);
        if (null != is) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = false;
            options.inSampleSize = 1;
            // RGB_565 stores 2 bytes per pixel with no alpha, half of ARGB_8888, so a 100x100 icon
            // takes 20,000 bytes instead of 40,000, and transparent areas are not kept.
            options.inPreferredConfig = Bitmap.Config.RGB_565;

            // decodeStream returns null for data it cannot decode; the posted lambda holds only
            // the bitmap, not the stream, so the close below cannot affect what is shown.
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
            // ImageView must only be changed on the main thread, and loadImageAsync runs this
            // method on a worker pool, so the update is posted.
            UiThread2.postSafely(() -> {
                setBitmap(target, bitmap);
            });
        }
        // A failure on close is only printed; the bitmap has already been decoded by then.
        if (is != null) {
            try {
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches each gift's resources through the inherited downloadFrame, downloadUnlessLocal and
     * downloadUnlessRemote, passing isCrash through unchanged. Gifts with status 1 are handled in
     * a first pass and all others in a second, so a list [A status 0, B status 1, C status 2] is
     * processed in the order B, A, C, keeping the original order within each group.
     */
    @Override
    public void downloadResources(GiftManifest giftManifest, boolean isCrash) {
        if (null == giftManifest) {
            return;
        }

        // Copies the list so the partition below works on a snapshot of giftManifest.gifts.
        final List<GiftManifestItem> items = new ArrayList<>(giftManifest.gifts);
        final List<GiftManifestItem> firstItems = new ArrayList<>();
        final List<GiftManifestItem> endItems = new ArrayList<>();

        for (GiftManifestItem item : items) {
            if (item.status == 1) {
                firstItems.add(item);
            } else {
                endItems.add(item);
            }
        }

        for (GiftManifestItem item : firstItems) {
            if (item == null) continue;
            // Skips gifts for which isItemSuccess reports true for this rev; the verify methods
            // record passing gifts with recordItemSuccess under the same rev and gift_type.
            if (isItemSuccess(giftManifest.rev, item.gift_type)) continue;
            // The static gift image is requested even when animate is null.
            downloadFrame(item.localImage, item.image, isCrash);
            if (item.animate != null) {
                if (item.animate.defaultAndroidFrame != null) {
                    downloadFrame(item.animate.defaultAndroidFrame.local, item.animate.defaultAndroidFrame.remote, isCrash);
                }
                // svgaCount 1 means the whole animation is the single item-level svgaFrame, and
                // points and paths are ignored; any other value walks points and paths instead.
                if (item.animate.svgaCount == 1) {
                    //直接是svga动画
                    if (item.animate.svgaFrame != null) {
                        downloadUnlessLocal(item.animate.svgaFrame.local, item.animate.svgaFrame.remote, isCrash);
                    }
                } else {
                    if (!CommonUtils.isEmptyList(item.animate.point)) {
                        // Per point, anim and then remainAnim each pick one source: useVAP true
                        // fetches only vapAnim; otherwise svgaCount 0 with a non-empty
                        // imageAndroid fetches every frame; otherwise svgaFrame is fetched if
                        // present. For example svgaCount 0 with an empty imageAndroid falls
                        // through to svgaFrame, and svgaCount 2 without VAP always uses svgaFrame.
                        for (CustomGiftAnim.CustomGiftAnimPoint temp : item.animate.point) {
                            if (temp.anim != null) {
                                if (temp.anim.useVAP) {
                                    if (temp.anim.vapAnim != null) {
                                        downloadUnlessRemote(temp.anim.vapAnim.local, temp.anim.vapAnim.remote, isCrash);
                                    }
                                } else if (item.animate.svgaCount == 0 && !CommonUtils.isEmptyList(temp.anim.imageAndroid)) {
                                    for (CustomGiftAnim.CustomAnimFrame temp2 : temp.anim.imageAndroid) {
                                        downloadFrame(temp2.local, temp2.remote, isCrash);
                                    }
                                } else if (temp.anim.svgaFrame != null) {
                                    downloadUnlessLocal(temp.anim.svgaFrame.local, temp.anim.svgaFrame.remote, isCrash);
                                }
                            }
                            // remainAnim makes the same choice as anim and is fetched on its own,
                            // even when anim is null.
                            if (temp.remainAnim != null) {
                                if (temp.remainAnim.useVAP) {
                                    if (temp.remainAnim.vapAnim != null) {
                                        downloadUnlessRemote(temp.remainAnim.vapAnim.local, temp.remainAnim.vapAnim.remote, isCrash);
                                    }
                                } else if (item.animate.svgaCount == 0 && !CommonUtils.isEmptyList(temp.remainAnim.imageAndroid)) {
                                    for (CustomGiftAnim.CustomAnimFrame temp2 : temp.remainAnim.imageAndroid) {
                                        downloadFrame(temp2.local, temp2.remote, isCrash);
                                    }
                                } else if (temp.remainAnim.svgaFrame != null) {
                                    downloadUnlessLocal(temp.remainAnim.svgaFrame.local, temp.remainAnim.svgaFrame.remote, isCrash);
                                }
                            }
                        }
                    }
                    // Paths have no VAP option: image frames only when svgaCount is 0 and the list
                    // is non-empty, otherwise the svgaFrame.
                    if (!CommonUtils.isEmptyList(item.animate.path)) {
                        for (CustomGiftAnim.CustomGiftAnimPath temp : item.animate.path) {
                            if (temp.anim != null) {
                                if (item.animate.svgaCount == 0 && !CommonUtils.isEmptyList(temp.anim.imageAndroid)) {
                                    for (CustomGiftAnim.CustomAnimFrame temp2 : temp.anim.imageAndroid) {
                                        downloadFrame(temp2.local, temp2.remote, isCrash);
                                    }
                                } else if (temp.anim.svgaFrame != null) {
                                    downloadUnlessLocal(temp.anim.svgaFrame.local, temp.anim.svgaFrame.remote, isCrash);
                                }
                            }
                        }
                    }
                }
            } else {
                // Any exception from logging is swallowed so the pass continues with the next
                // gift.
                try {
                    LogUtils.info(TAG, "This gift [" + item.gift_type + "] animate is null，so we don't check it anim");
                } catch (Exception e) {

                }
            }
        }

        // Second pass, the same steps as the first, over gifts whose status is not 1.
        for (GiftManifestItem item : endItems) {
            if (item == null) continue;
            if (isItemSuccess(giftManifest.rev, item.gift_type)) continue;
            downloadFrame(item.localImage, item.image, isCrash);
            if (item.animate != null) {
                if (item.animate.defaultAndroidFrame != null) {
                    downloadFrame(item.animate.defaultAndroidFrame.local, item.animate.defaultAndroidFrame.remote, isCrash);
                }
                if (item.animate.svgaCount == 1) {
                    //直接是svga动画
                    if (item.animate.svgaFrame != null) {
                        downloadUnlessLocal(item.animate.svgaFrame.local, item.animate.svgaFrame.remote, isCrash);
                    }
                } else {
                    if (!CommonUtils.isEmptyList(item.animate.point)) {
                        for (CustomGiftAnim.CustomGiftAnimPoint temp : item.animate.point) {
                            if (temp.anim != null) {
                                if (temp.anim.useVAP) {
                                    if (temp.anim.vapAnim != null) {
                                        downloadUnlessRemote(temp.anim.vapAnim.local, temp.anim.vapAnim.remote, isCrash);
                                    }
                                } else if (item.animate.svgaCount == 0 && !CommonUtils.isEmptyList(temp.anim.imageAndroid)) {
                                    for (CustomGiftAnim.CustomAnimFrame temp2 : temp.anim.imageAndroid) {
                                        downloadFrame(temp2.local, temp2.remote, isCrash);
                                    }
                                } else if (temp.anim.svgaFrame != null) {
                                    downloadUnlessLocal(temp.anim.svgaFrame.local, temp.anim.svgaFrame.remote, isCrash);
                                }
                            }
                            if (temp.remainAnim != null) {
                                if (temp.remainAnim.useVAP) {
                                    if (temp.remainAnim.vapAnim != null) {
                                        downloadUnlessRemote(temp.remainAnim.vapAnim.local, temp.remainAnim.vapAnim.remote, isCrash);
                                    }
                                } else if (item.animate.svgaCount == 0 && !CommonUtils.isEmptyList(temp.remainAnim.imageAndroid)) {
                                    for (CustomGiftAnim.CustomAnimFrame temp2 : temp.remainAnim.imageAndroid) {
                                        downloadFrame(temp2.local, temp2.remote, isCrash);
                                    }
                                } else if (temp.remainAnim.svgaFrame != null) {
                                    downloadUnlessLocal(temp.remainAnim.svgaFrame.local, temp.remainAnim.svgaFrame.remote, isCrash);
                                }
                            }
                        }
                    }
                    if (!CommonUtils.isEmptyList(item.animate.path)) {
                        for (CustomGiftAnim.CustomGiftAnimPath temp : item.animate.path) {
                            if (temp.anim != null) {
                                if (item.animate.svgaCount == 0 && !CommonUtils.isEmptyList(temp.anim.imageAndroid)) {
                                    for (CustomGiftAnim.CustomAnimFrame temp2 : temp.anim.imageAndroid) {
                                        downloadFrame(temp2.local, temp2.remote, isCrash);
                                    }
                                } else if (temp.anim.svgaFrame != null) {
                                    downloadUnlessLocal(temp.anim.svgaFrame.local, temp.anim.svgaFrame.remote, isCrash);
                                }
                            }
                        }
                    }
                }
            } else {
                try {
                    LogUtils.info(TAG, "This gift [" + item.gift_type + "] animate is null，so we don't check it anim");
                } catch (Exception e) {

                }
            }
        }

        // Logged once both passes have issued every request.
        LogUtils.info(TAG, "we finish all need image download");
    }

    /**
     * Decodes the image for remoteUrl on a worker thread and shows it in target.
     *
     * @param target
     * @param remoteUrl
     */
    public void loadImageAsync(ImageView target, String key, String remoteUrl) {
        // Returns at once; decoding runs on the worker pool and the result reaches target through
        // loadBitmap's posted update.
        ThreadToolKit.executeOnWorkerPool(() -> {
            loadBitmap(remoteUrl, target);
        });
    }

    /**
     * Returns null for an empty type, before any manifest is held, or when find has no item for
     * type; otherwise the item's animate, which may itself be null.
     */
    public CustomGiftAnim getGiftAnim(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        GiftManifest giftManifest = getManifest();
        if (null == giftManifest) {
            return null;
        }
        GiftManifestItem item = giftManifest.find(type);
        if (item != null) {
            return item.animate;
        }
        return null;
    }

    /**
     * Order matters: the JSON is written under manifestKey, then rev is saved as the version, then
     * the in-memory manifest is replaced. An exception at any step is caught and logged and the
     * later steps are skipped, so a failed toJson leaves both the stored and the in-memory
     * manifest unchanged.
     */
    @Override
    public void saveManifest(GiftManifest manifest) {
        try {
            String json = JsonUtils.getGson().toJson(manifest);
            store.putString(manifestKey, json);
            saveVersion(manifest.rev);
            setManifest(manifest);
            LogUtils.info(TAG, "save giftsManifest: success");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.info(TAG, "save giftsManifest: failed");
        }
    }

    /**
     * Null or empty JSON gives null without calling the parser; otherwise JsonHelper decides the
     * result, including for malformed input.
     */
    @Override
    public GiftManifest parseManifest(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JsonHelper.fromJson(json, GiftManifest.class);
    }

    /**
     * Requires a non-empty list in which isResourceCached reports every frame's remote as cached;
     * a null or empty list counts as invalid, and one uncached frame out of ten fails the whole
     * list.
     */
    public final boolean isImageFramesValid(List<CustomGiftAnim.CustomAnimFrame> anims) {
        if (CommonUtils.isEmptyList(anims)) return false;
        for (CustomGiftAnim.CustomAnimFrame temp : anims) {
            if (!isResourceCached(temp.remote)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Treats the svga as present when GetGiftImageInputStream returns a stream for its remote; the
     * stream is opened only for this test and closed at once. A null frame is invalid, and a
     * failure on close does not change the true result.
     */
    public final boolean isSvgaFrameValid(CustomGiftAnim.CustomSVGAAnimFrame frame) {
        if (frame == null) return false;
        InputStream is = EffectsMainFestManager.GetGiftImageInputStream(frame.remote);
        if (null == is) return false;
        try {
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns the gift_type of every gift whose resources fail the checks and calls
     * recordItemSuccess for each checked gift that passes. Unlike verifyManifestItem it does not
     * stop at a failing point or path, but any such failure still marks the gift.
     */
    @Override
    public Set<String> verifyItems(GiftManifest giftManifest) {
        // The timestamp suffix gives each call its own record key, matched by endRecord below.
        long cpTag = System.currentTimeMillis();
        CodeTimeRecord.iRecord.startRecord("verifyGiftManifestData" + cpTag);
        LogUtils.info(TAG, "start verify giftsManifest ---");
        Set<String> invalidGifts = new HashSet<>();
        // A null manifest or gift list yields an empty set, which reads the same as every gift
        // passing.
        if (giftManifest == null) return invalidGifts;
        final List<GiftManifestItem> items = giftManifest.gifts;
        if (items == null) return invalidGifts;
        // The try spans the whole loop, so an exception in one gift ends checking for all later
        // gifts and the set collected so far is returned.
        try {
            for (GiftManifestItem item : items) {
                if (item == null) continue;
                // Gifts already recorded for this rev are neither checked nor added.
                if (isItemSuccess(giftManifest.rev, item.gift_type)) continue;
                // The image is checked only when localImage is set; a failure here, on the default
                // frame or on the single svga frame continues the gift loop, so the gift is never
                // recorded.
                if (!TextUtils.isEmpty(item.localImage)) {
                    if (!isResourceCached(item.image)) {
                        invalidGifts.add(item.gift_type);
                        continue;
                    }
                }
                if (item.animate != null) {
                    if (item.animate.defaultAndroidFrame != null && !TextUtils.isEmpty(item.animate.defaultAndroidFrame.local)) {
                        if (!isResourceCached(item.animate.defaultAndroidFrame.remote)) {
                            invalidGifts.add(item.gift_type);
                            continue;
                        }
                    }
                    if (item.animate.svgaCount == 1) {
                        if (!isSvgaFrameValid(item.animate.svgaFrame)) {
                            invalidGifts.add(item.gift_type);
                            continue;
                        }
                    } else {
                        if (!CommonUtils.isEmptyList(item.animate.point)) {
                            for (CustomGiftAnim.CustomGiftAnimPoint temp : item.animate.point) {
                                if (temp.anim != null) {
                                    // The main animation and remainAnim are each checked as VAP,
                                    // image frames or svga, depending on useVAP and svgaCount.
                                    if (temp.anim.useVAP) {
                                        // This continue, and the ones below inside the point loop,
                                        // move to the next point, not the next gift; later points
                                        // and paths are still checked, and the check at the end
                                        // keeps the gift unrecorded.
                                        if (!isVapAnimValid(temp.anim.vapAnim)) {
                                            invalidGifts.add(item.gift_type);
                                            continue;
                                        }
                                    } else if (item.animate.svgaCount == 0) {
                                        // With svgaCount 0 the frame list must be non-empty and
                                        // fully cached; no svgaFrame fallback is tried here.
                                        if (!isImageFramesValid(temp.anim.imageAndroid)) {
                                            invalidGifts.add(item.gift_type);
                                            continue;
                                        }
                                    } else if (!isSvgaFrameValid(temp.anim.svgaFrame)) {
                                        invalidGifts.add(item.gift_type);
                                        continue;
                                    }
                                }

                                // Reached only when anim is null or passed, since a failing anim
                                // continues to the next point and leaves this point's remainAnim
                                // unchecked.
                                if (temp.remainAnim != null) {
                                    if (temp.remainAnim.useVAP) {
                                        if (!isVapAnimValid(temp.remainAnim.vapAnim)) {
                                            invalidGifts.add(item.gift_type);
                                        }
                                    } else if (item.animate.svgaCount == 0) {
                                        if (!isImageFramesValid(temp.remainAnim.imageAndroid)) {
                                            invalidGifts.add(item.gift_type);
                                        }
                                    } else if (!isSvgaFrameValid(temp.remainAnim.svgaFrame)) {
                                        invalidGifts.add(item.gift_type);
                                    }
                                }
                            }
                        }
                        // Paths are checked with image frames when svgaCount is 0 and with
                        // svgaFrame otherwise; VAP is not considered.
                        if (!CommonUtils.isEmptyList(item.animate.path)) {
                            for (CustomGiftAnim.CustomGiftAnimPath temp : item.animate.path) {
                                if (temp.anim != null) {
                                    if (item.animate.svgaCount == 0) {
                                        if (!isImageFramesValid(temp.anim.imageAndroid)) {
                                            invalidGifts.add(item.gift_type);
                                        }
                                    } else if (!isSvgaFrameValid(temp.anim.svgaFrame)) {
                                        invalidGifts.add(item.gift_type);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    LogUtils.info(TAG, "This gift [" + item.gift_type + "] animate is null，so we don't check it anim");
                }
                // The set lookup is what keeps failures from inside the point and path loops from
                // being recorded; an earlier failed gift with the same gift_type also blocks
                // recording of this one.
                if (!invalidGifts.contains(item.gift_type)) {
                    recordItemSuccess(giftManifest.rev, item.gift_type);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Lists the failed types, or logs success when the set is empty.
        if (invalidGifts.size() > 0) {
            LogUtils.info(TAG, "礼物列表验证失败 失败的礼物为" + invalidGifts.toString());
        } else {
            LogUtils.info(TAG, "礼物列表验证成功---------------------------------------------------------------------------------------------------------");
        }
        CodeTimeRecord.iRecord.endRecord("verifyGiftManifestData" + cpTag);
        return invalidGifts;
    }

    /**
     * 验证单个礼物Item
     *
     * @param rev  当前列表的最后修改version
     */
    public boolean verifyManifestItem(int rev, GiftManifestItem item) {
        // Checks one gift the same way as verifyItems but returns false at the first failure and
        // records success under rev only when every check passes. point and path are only
        // null-checked, so an empty list has nothing to check, and a gift already recorded for rev
        // returns true without touching the cache.
        if (item == null) return false;
        //上次检查完成，本次不再进行检查
        if (isItemSuccess(rev, item.gift_type)) {
            return true;
        }
        if (!TextUtils.isEmpty(item.localImage)) {
            if (!isResourceCached(item.image)) {
                Log.i(TAG, "verifyManifestItem: This Gift item[" + item.gift_type + "],item.image is not verify failed");
                return false;
            }
        }
        if (item.animate != null) {
            if (item.animate.defaultAndroidFrame != null && !TextUtils.isEmpty(item.animate.defaultAndroidFrame.local)) {
                if (!isResourceCached(item.animate.defaultAndroidFrame.remote)) {
                    Log.i(TAG, "verifyManifestItem: This Gift item[" + item.gift_type + "],animate.defaultAndroidFrame.remote is not verify failed");
                    return false;
                }
            }
            if (item.animate.svgaCount == 1) {
                if (!isSvgaFrameValid(item.animate.svgaFrame)) {
                    Log.i(TAG, "verifyManifestItem: This Gift item[" + item.gift_type + "],item.animate.svgaFrame is not verify failed");
                    return false;
                }
            } else {
                if (item.animate.point != null) {
                    for (CustomGiftAnim.CustomGiftAnimPoint temp : item.animate.point) {
                        if (temp.anim != null) {
                            if (temp.anim.useVAP) {
                                if (!isVapAnimValid(temp.anim.vapAnim)) {
                                    Log.i(TAG, "verifyManifestItem:Point --> This Gift item[" + item.gift_type + "],temp.anim.vapAnim is not verify failed");
                                    return false;
                                }
                            } else if (item.animate.svgaCount == 0) {
                                if (!isImageFramesValid(temp.anim.imageAndroid)) {
                                    Log.i(TAG, "verifyManifestItem:Point --> This Gift item[" + item.gift_type + "],temp.anim.imageAndroid is not verify failed");
                                    return false;
                                }
                            } else if (!isSvgaFrameValid(temp.anim.svgaFrame)) {
                                Log.i(TAG, "verifyManifestItem:Point --> This Gift item[" + item.gift_type + "],temp.anim.svgaFrame is not verify failed");
                                return false;
                            }
                        }

                        if (temp.remainAnim != null) {
                            if (temp.remainAnim.useVAP) {
                                if (!isVapAnimValid(temp.remainAnim.vapAnim)) {
                                    Log.i(TAG, "verifyManifestItem:Point --> This Gift item[" + item.gift_type + "],temp.remainAnim.vapAnim is not verify failed");
                                    return false;
                                }
                            } else if (item.animate.svgaCount == 0) {
                                if (!isImageFramesValid(temp.remainAnim.imageAndroid)) {
                                    Log.i(TAG, "verifyManifestItem:Point --> This Gift item[" + item.gift_type + "],temp.remainAnim.imageAndroid is not verify failed");
                                    return false;
                                }
                            } else if (!isSvgaFrameValid(temp.remainAnim.svgaFrame)) {
                                Log.i(TAG, "verifyManifestItem:Point --> This Gift item[" + item.gift_type + "],temp.remainAnim.svgaFrame is not verify failed");
                                return false;
                            }
                        }
                    }
                }
                if (item.animate.path != null) {
                    for (CustomGiftAnim.CustomGiftAnimPath temp : item.animate.path) {
                        if (temp.anim != null) {
                            if (item.animate.svgaCount == 0) {
                                if (!isImageFramesValid(temp.anim.imageAndroid)) {
                                    Log.i(TAG, "verifyManifestItem:Path --> This Gift item[" + item.gift_type + "],temp.anim.imageAndroid is not verify failed");
                                    return false;
                                }
                            } else if (!isSvgaFrameValid(temp.anim.svgaFrame)) {
                                Log.i(TAG, "verifyManifestItem:Path --> This Gift item[" + item.gift_type + "],temp.anim.svgaFrame is not verify failed");
                                return false;
                            }
                        }
                    }
                }
            }
        } else {
            LogUtils.info(TAG, "This gift [" + item.gift_type + "] animate is null，so we don't check it anim");
        }
        // Only reached when no check returned false, which includes gifts with null animate whose
        // image passed.
        recordItemSuccess(rev, item.gift_type);
        return true;
    }

    /**
     * Same presence test as isSvgaFrameValid, applied to the VAP animation's remote; a null anim
     * is invalid.
     */
    public final boolean isVapAnimValid(CustomGiftAnim.CustomVAPAnim anim) {
        if (anim == null) return false;
        InputStream is = EffectsMainFestManager.GetGiftImageInputStream(anim.remote);
        if (null == is) return false;
        try {
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Plain counters with a toString for logging; every field starts at zero.
     */
    public static class GiftSucceedRateRecord {
        public int version = 0;
        public long success = 0;
        public long total = 0;
        public long failed = 0;
        public double rate = 0.0;

        @Override
        public String toString() {
            return "GiftSucceedRateRecord{" +
                    "version=" + version +
                    ", success=" + success +
                    ", total=" + total +
                    ", failed=" + failed +
                    ", rate=" + rate +
                    '}';
        }
    }
}
