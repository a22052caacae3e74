/*
 * Recolors animated decor frames on a background thread and keeps the results in an in-memory
 * bitmap cache. gpuModify queues a JsCommendAvatar.Param unless an equal one is already pending,
 * then calls doModify. doModify takes the head of the queue and looks up the manifest item for its
 * childType and type. For each repeat frame it opens the stored image, applies hue and/or
 * tone-curve filters through one shared GPUImage, and caches the bitmap under the frame's local
 * name plus the color's gpu() text. Frames whose stream is missing are flagged for download, and
 * doModify keeps scheduling itself until the queue is empty.
 */
package cybemex.project.common.effect.frames;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.text.TextUtils;

import toolkit.ContextHolder;
import com.garteria.ThreadUtils;
import com.garteria.Logger;
import com.mirezo.CollectionUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;

import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.headdecor.HeadDecorManiFest;
import com.cybemex.lib_common.old.effect.micdecor.MicDecorManifest;
import com.cybemex.lib_common.old.effect.roomheaddecor.RoomHeadDecorManiFest;
import cybemex.project.common.utils.BitmapDecodeUtils;
import cybemex.project.common.web.model.JsCommendAvatar;
import com.cybemex.lib_tools.old.MemoryCache;

public enum GpuRenderHelper {
    INSTANCE;

    private final String TAG = "GpuRenderHelper";
    /**
     * Pending recolor requests in arrival order, where only index 0 is ever processed. The
     * copy-on-write list lets gpuModify append from the caller's thread while the worker task
     * reads and removes entries.
     */
    private final List<JsCommendAvatar.Param> list = new CopyOnWriteArrayList<>();
    /**
     * One GPUImage and one instance of each filter serve every request, and each request writes
     * its own hue and curve settings into them before rendering.
     */
    private final GPUImage gpuImage;

    private final GPUImageHueFilter hueFilter;
    private final GPUImageToneCurveFilter toneCurveFilter;

    /**
     * Runs once, when INSTANCE is first touched, building the renderer from the context held by
     * ContextHolder.
     */
    GpuRenderHelper() {
        gpuImage = new GPUImage(ContextHolder.getContext());
        hueFilter = new GPUImageHueFilter();
        toneCurveFilter = new GPUImageToneCurveFilter();
    }

    public static GpuRenderHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Asks each queued param whether it isSame as the given one. Only entries still waiting are
     * compared, so a request equal to one that has already been processed and removed is accepted
     * and rendered again. Any exception during the scan is swallowed and counts as no match.
     */
    private boolean isSame(JsCommendAvatar.Param param) {
        try {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSame(param)) {
                    return true;
                }
            }
        } catch (Exception e) {
            //ignore
        }
        return false;
    }

    /**
     * Processes one request per scheduled task: it reads the head, renders all of its frames,
     * removes it, then calls itself to schedule the next head. An empty queue ends the chain with
     * a log line.
     */
    private void doModify() {
        ThreadUtils.execute(() -> {
            if (!list.isEmpty()) {
                JsCommendAvatar.Param param = list.get(0);
                // childType: 0 head decor, 1 mic decor, 2 room head decor
                if (param.childType == 0) {
                    // A missing item, a missing animation or an empty repeatFrames list skips all
                    // rendering; the param is still removed further down, so the request is simply
                    // dropped.
                    HeadDecorManiFest.HeadDecorManiFestItem item = EffectsMainFestManager.FindHeadDecorManiFestItem(param.type);
                    if (item != null && item.animate != null && !CollectionUtils.isEmpty(item.animate.repeatFrames)) {
                        Logger.info(TAG, "doModify" + param.type + param.options.color.gpu());
                        // The hue value is always stored, but hueFilter is only applied below when
                        // needHue() is true.
                        hueFilter.setHue(param.options.color.hue);

                        // Each channel gets a three-point curve that pins black and white and
                        // moves the mid-tone. For r = 50 the point is (0.5, 0.5), a straight line;
                        // for r = 80 it is (0.5, 0.8), so a red input of 0.5 comes out near 0.8.
                        toneCurveFilter.setRedControlPoints(new PointF[]{
                                new PointF(0.0f, 0.0f),
                                new PointF(0.5f, param.options.color.r / 100.0f),
                                new PointF(1.0f, 1.0f)
                        });
                        toneCurveFilter.setBlueControlPoints(new PointF[]{
                                new PointF(0.0f, 0.0f),
                                new PointF(0.5f, param.options.color.b / 100.0f),
                                new PointF(1.0f, 1.0f)
                        });
                        toneCurveFilter.setGreenControlPoints(new PointF[]{
                                new PointF(0.0f, 0.0f),
                                new PointF(0.5f, param.options.color.g / 100.0f),
                                new PointF(1.0f, 1.0f)
                        });
                        // Every repeat frame is rendered with the same filter settings; a frame
                        // with an empty remote name is skipped, with nothing cached and no
                        // download flag set.
                        for (int i = 0; i < item.animate.repeatFrames.size(); i++) {
                            String remoteName = item.animate.repeatFrames.get(i).remote;
                            String localName = item.animate.repeatFrames.get(i).local;
                            if (TextUtils.isEmpty(remoteName)) {
                                continue;
                            }
                            InputStream inputStream = null;
                            try {
                                // A null stream means there is no image to render, so the remote
                                // name is flagged for download in the head decor holder instead.
                                inputStream = EffectsMainFestManager.GetHeadDecorImageInputStream(remoteName);
                                if (inputStream != null) {
                                    Bitmap bitmap = BitmapDecodeUtils.decodeBitmap(inputStream);
                                    // Hue runs before the tone curve, and each pass renders a new
                                    // bitmap from the previous result. When neither needHue() nor
                                    // needRgb() is true, the decoded bitmap is cached unchanged.
                                    if (param.options.color.needHue()) {
                                        gpuImage.setFilter(hueFilter);
                                        bitmap = gpuImage.getBitmapWithFilterApplied(bitmap, false);
                                    }
                                    if (param.options.color.needRgb()) {
                                        gpuImage.setFilter(toneCurveFilter);
                                        bitmap = gpuImage.getBitmapWithFilterApplied(bitmap, false);
                                    }
                                    Logger.debug(TAG, "put:" + localName + param.options.color.gpu());
                                    // The key is localName followed by the color's gpu() text, so
                                    // the same frame recolored in different colors gets separate
                                    // cache entries.
                                    MemoryCache.getInstance().putHeadBytesToMemoryCache(localName + param.options.color.gpu(), bitmap);
                                } else {
                                    EffectsMainFestManager.aManager.mHeadDecorManifestHolder.setNeedDownload(remoteName, true);
                                }
                            } catch (Exception e) {
                                // A failure while opening, decoding or filtering also flags the
                                // frame's remote name for download.
                                EffectsMainFestManager.aManager.mHeadDecorManifestHolder.setNeedDownload(remoteName, true);
                            } finally {
                                // The stream is closed on every path; a failure to close is only
                                // printed and does not stop the loop.
                                if (inputStream != null) {
                                    try {
                                        inputStream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                } else if (param.childType == 1) {
                    // Same pipeline as the head decor branch, but it uses the mic decor manifest,
                    // the mic image stream, the mic cache and the mic holder's download flags.
                    MicDecorManifest.MicDecorManiFestItem item = EffectsMainFestManager.FindMicDecorManiFestItem(param.type);
                    if (item != null && item.animate != null && !CollectionUtils.isEmpty(item.animate.repeatFrames)) {
                        Logger.info(TAG, "doModify" + param.type + param.options.color.gpu());
                        hueFilter.setHue(param.options.color.hue);

                        toneCurveFilter.setRedControlPoints(new PointF[]{
                                new PointF(0.0f, 0.0f),
                                new PointF(0.5f, param.options.color.r / 100.0f),
                                new PointF(1.0f, 1.0f)
                        });
                        toneCurveFilter.setBlueControlPoints(new PointF[]{
                                new PointF(0.0f, 0.0f),
                                new PointF(0.5f, param.options.color.b / 100.0f),
                                new PointF(1.0f, 1.0f)
                        });
                        toneCurveFilter.setGreenControlPoints(new PointF[]{
                                new PointF(0.0f, 0.0f),
                                new PointF(0.5f, param.options.color.g / 100.0f),
                                new PointF(1.0f, 1.0f)
                        });
                        for (int i = 0; i < item.animate.repeatFrames.size(); i++) {
                            String remoteName = item.animate.repeatFrames.get(i).remote;
                            String localName = item.animate.repeatFrames.get(i).local;
                            if (TextUtils.isEmpty(remoteName)) {
                                continue;
                            }
                            InputStream inputStream = null;
                            try {
                                // A null stream here flags the remote name in mic decor holder
                                // rather than rendering it.
                                inputStream = EffectsMainFestManager.GetMicDecorImageInputStream(remoteName);
                                if (inputStream != null) {
                                    Bitmap bitmap = BitmapDecodeUtils.decodeBitmap(inputStream);
                                    if (param.options.color.needHue()) {
                                        gpuImage.setFilter(hueFilter);
                                        bitmap = gpuImage.getBitmapWithFilterApplied(bitmap, false);
                                    }
                                    if (param.options.color.needRgb()) {
                                        gpuImage.setFilter(toneCurveFilter);
                                        bitmap = gpuImage.getBitmapWithFilterApplied(bitmap, false);
                                    }
                                    Logger.debug(TAG, "put:" + localName + param.options.color.gpu());
                                    // Mic frames go to their own cache, keyed the same way as head
                                    // frames (localName plus gpu()).
                                    MemoryCache.getInstance().putMicBytesToMemoryCache(localName + param.options.color.gpu(), bitmap);
                                } else {
                                    EffectsMainFestManager.aManager.mMicDecorManifestHolder.setNeedDownload(remoteName, true);
                                }
                            } catch (Exception e) {
                                EffectsMainFestManager.aManager.mMicDecorManifestHolder.setNeedDownload(remoteName, true);
                            } finally {
                                if (inputStream != null) {
                                    try {
                                        inputStream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                } else if (param.childType == 2) {
                    // Same pipeline for room head decor; results go to the owner cache and
                    // download flags go to the room head decor holder. Any childType other than 0,
                    // 1 or 2 renders nothing and the param is only removed.
                    RoomHeadDecorManiFest.RoomHeadDecorManiFestItem item = EffectsMainFestManager.FindRoomHeadDecorManiFestItem(param.type);
                    if (item != null && item.animate != null && !CollectionUtils.isEmpty(item.animate.repeatFrames)) {
                        Logger.info(TAG, "doModify" + param.type + param.options.color.gpu());
                        hueFilter.setHue(param.options.color.hue);

                        toneCurveFilter.setRedControlPoints(new PointF[]{
                                new PointF(0.0f, 0.0f),
                                new PointF(0.5f, param.options.color.r / 100.0f),
                                new PointF(1.0f, 1.0f)
                        });
                        toneCurveFilter.setBlueControlPoints(new PointF[]{
                                new PointF(0.0f, 0.0f),
                                new PointF(0.5f, param.options.color.b / 100.0f),
                                new PointF(1.0f, 1.0f)
                        });
                        toneCurveFilter.setGreenControlPoints(new PointF[]{
                                new PointF(0.0f, 0.0f),
                                new PointF(0.5f, param.options.color.g / 100.0f),
                                new PointF(1.0f, 1.0f)
                        });
                        for (int i = 0; i < item.animate.repeatFrames.size(); i++) {
                            String remoteName = item.animate.repeatFrames.get(i).remote;
                            String localName = item.animate.repeatFrames.get(i).local;
                            if (TextUtils.isEmpty(remoteName)) {
                                continue;
                            }
                            InputStream inputStream = null;
                            try {
                                inputStream = EffectsMainFestManager.GetRoomHeadDecorImageInputStream(remoteName);
                                if (inputStream != null) {
                                    Bitmap bitmap = BitmapDecodeUtils.decodeBitmap(inputStream);
                                    if (param.options.color.needHue()) {
                                        gpuImage.setFilter(hueFilter);
                                        bitmap = gpuImage.getBitmapWithFilterApplied(bitmap, false);
                                    }
                                    if (param.options.color.needRgb()) {
                                        gpuImage.setFilter(toneCurveFilter);
                                        bitmap = gpuImage.getBitmapWithFilterApplied(bitmap, false);
                                    }
                                    Logger.debug(TAG, "put:" + localName + param.options.color.gpu());
                                    MemoryCache.getInstance().putOwnerBytesToMemoryCache(localName + param.options.color.gpu(), bitmap);
                                } else {
                                    EffectsMainFestManager.aManager.mRoomHeadDecorManifestHolder.setNeedDownload(remoteName, true);
                                }
                            } catch (Exception e) {
                                EffectsMainFestManager.aManager.mRoomHeadDecorManifestHolder.setNeedDownload(remoteName, true);
                            } finally {
                                if (inputStream != null) {
                                    try {
                                        inputStream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
                // Removing the head only after rendering keeps isSame treating the current request
                // as pending. The follow-up doModify submits a fresh task for the next head
                // instead of looping inside this one.
                list.remove(0);
                doModify();
            } else {
                Logger.info(TAG, "doModify Finish");
            }
        });
    }

    /**
     * Public entry point. A param equal to one still queued is only logged at debug level;
     * anything else is appended and triggers doModify, which works through the queue from its
     * head.
     */
    public void gpuModify(JsCommendAvatar.Param param) {
        if (isSame(param)) {
            Logger.debug(TAG, "isSame:" + param.type + param.options.color.gpu());
        } else {
            Logger.info(TAG, "list.add:" + param.type + param.options.color.gpu());
            list.add(param);
            doModify();
        }
    }
}
