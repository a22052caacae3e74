/*
 * Keeps the werewolf background manifest and fetches its animation frames on two single-thread
 * executors. manifestExecutor runs lookups, list building and listener changes; resourceExecutor
 * runs downloads and the network request. The request goes through ApiManager with this object as
 * its ResultCallback. onResult then saves a fresh manifest and downloads its frames, or on error
 * downloads the frames of the stored manifest. Each background has all_frames and simple_frames,
 * each split into four frame lists, and it is ready only when every frame is bundled in the app or
 * cached. Listener changes and notifications all run inside runInLock.
 */
package app.manifest;

import android.text.TextUtils;
import android.util.Log;

import app.effects.ApkResourceManager;

import api.ApiManager;

import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifestItem;
import com.cybemex.lib_common.old.effect.constant.WereWolfBackGround;
import com.cybemex.lib_common.old.effect.constant.WereWolfBackGroundManifest;
import com.cybemex.lib_common.old.effect.gifts.CustomGiftAnim;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.callback2.Callback2;
import app.callback2.ResultCallback;
import app.util2.CommonUtils;
import app.util4.JsonUtils;
import json.GsonParser;

public class WereWolfBackgroundHolder extends ManifestHolder<WereWolfBackGroundManifest>
        implements ResultCallback<WereWolfBackGroundManifest> {

    public static final String WEREWOLF_TAG = "WereWolfBGManifest";

    /**
     * Runs downloads, refreshes and manifest requests one at a time, in the order they are
     * submitted.
     */
    public final ExecutorService resourceExecutor = Executors.newSingleThreadExecutor();
    /**
     * Runs manifest lookups and listener changes one at a time. Callbacks passed to those methods
     * are invoked on this thread.
     */
    public final ExecutorService manifestExecutor = Executors.newSingleThreadExecutor();
    /**
     * Changed and walked only inside runInLock, so it is never modified while being iterated.
     */
    public List<DownloadListener> listeners = new ArrayList<>();

    public interface DownloadListener {

        void onDownloadStart(String type);
        void onDownloadFinish(String type);
        void onDownloadError(String type);
    }

    public WereWolfBackgroundHolder(ResourceCache store,
                                    String manifestKey,
                                    String versionKey,
                                    String cacheName) {
        super(store, manifestKey, versionKey, cacheName);
    }

    @Override
    public void downloadResources(WereWolfBackGroundManifest manifest, boolean forceDownload) {
        if (manifest == null) {
            return;
        }
        List<WereWolfBackGround> backgrounds = manifest.backgrounds;
        if (backgrounds != null && backgrounds.size() > 0) {
            for (WereWolfBackGround background : manifest.backgrounds) {
                downloadGround(background);
            }
        }
    }

    /**
     * Listeners receive start, then finish or error. An exception from either download ends with
     * error instead of finish. Notifications run while holding lock, so a slow listener delays
     * every other locked operation.
     */
    public final void downloadGround(WereWolfBackGround background) {
        runInLock(() -> notifyDownloadStart(background));
        try {
            downloadAnimate(background.all_frames);
            downloadAnimate(background.simple_frames);
            runInLock(() -> notifyDownloadFinish(background));
        } catch (Exception e) {
            e.printStackTrace();
            runInLock(() -> notifyDownloadError(background));
        }
    }

    /**
     * The four lists are fetched in the order sunup, sunset, up_to_set, set_to_up.
     */
    public final void downloadAnimate(WereWolfBackGround.WereWolfBackGroundAnimate animate) {
        if (animate == null) {
            return;
        }
        downloadFrames(animate.sunup);
        downloadFrames(animate.sunset);
        downloadFrames(animate.up_to_set);
        downloadFrames(animate.set_to_up);
    }

    /**
     * forceDownload is always false here, so frames already cached are skipped.
     */
    public final void downloadFrames(List<CustomGiftAnim.CustomAnimFrame> frames) {
        if (frames == null || frames.size() <= 0) {
            return;
        }
        for (CustomGiftAnim.CustomAnimFrame frame : frames) {
            downloadFrame(frame.local, frame.remote, false);
        }
    }

    @Override
    public void saveManifest(WereWolfBackGroundManifest manifest) {
        setManifest(manifest);
        saveVersion(manifest.version);
        saveManifestJson(JsonUtils.getGson().toJson(manifest));
    }

    @Override
    public WereWolfBackGroundManifest parseManifest(String json) {
        // Anything thrown by GsonParser.fromJson2 is caught by getManifest, which leaves the cache
        // empty.
        return GsonParser.fromJson2(json, WereWolfBackGroundManifest.class);
    }

    @Override
    public Set<String> verifyItems(WereWolfBackGroundManifest manifest) {
        Set<String> verified = new HashSet<>();
        if (manifest != null) {
            if (manifest.backgrounds == null) {
                return verified;
            }
            for (WereWolfBackGround background : manifest.backgrounds) {
                if (isGroundReady(background)) {
                    verified.add(background.type);
                }
            }
        } else {
            verified.add("error");
        }
        return verified;
    }

    /**
     * Both all_frames and simple_frames must be present and ready. A null animation makes the
     * whole background not ready.
     */
    public final boolean isGroundReady(WereWolfBackGround background) {
        if (background == null) {
            return false;
        }
        boolean success = isAnimateReady(background.all_frames)
                && isAnimateReady(background.simple_frames);
        Log.i(WEREWOLF_TAG, "checkWereWolfBackGround[" + background.type + "]:" + success);
        return success;
    }

    public final boolean isAnimateReady(WereWolfBackGround.WereWolfBackGroundAnimate animate) {
        if (animate == null) {
            return false;
        }
        // Each of the four lists must be ready. An empty or null list passes, but a null animate
        // fails in the check above.
        return isFramesReady(animate.set_to_up)
                && isFramesReady(animate.up_to_set)
                && isFramesReady(animate.sunset)
                && isFramesReady(animate.sunup);
    }

    // A frame is ready when it is bundled in the app or its remote file is cached.
    public final boolean isFramesReady(List<CustomGiftAnim.CustomAnimFrame> frames) {
        if (CommonUtils.isCollectionEmpty(frames)) {
            return true;
        }
        for (CustomGiftAnim.CustomAnimFrame frame : frames) {
            // A mipmap id of 0 is taken to mean the frame is not bundled, so its remote file must
            // then be cached.
            if (ApkResourceManager.findMipmapIdInApp(frame.local) == 0
                    && !isDownloaded(frame.remote)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Goes through getManifest, so the first call may parse the stored JSON. A null callback still
     * walks the list but does nothing with it.
     */
    public final void forEachBackground(Callback2<WereWolfBackGround> callback) {
        WereWolfBackGroundManifest manifest = getManifest();
        if (manifest != null) {
            List<WereWolfBackGround> backgrounds = manifest.backgrounds;
            if (backgrounds == null || backgrounds.size() <= 0) {
                return;
            }
            for (WereWolfBackGround background : manifest.backgrounds) {
                if (callback != null) {
                    callback.func(background);
                }
            }
        }
    }

    public void findBackgroundAsync(String type, Callback2<WereWolfBackGround> callback) {
        manifestExecutor.execute(() -> findBackground(type, callback));
    }

    /**
     * A one-element array lets the lambda set the flag, since captured locals must be effectively
     * final. Each background with a matching type calls the callback once, with the background if
     * it is ready or null if not. When nothing matches, the callback gets null once. For example,
     * two backgrounds of type night, one ready and one not, give two calls: one with the ready
     * background and one with null.
     */
    private void findBackground(String type, Callback2<WereWolfBackGround> callback) {
        boolean[] flag = new boolean[1];
        forEachBackground(background -> {
            if (TextUtils.equals(type, background.type)) {
                if (isGroundReady(background)) {
                    if (callback != null) {
                        callback.func(background);
                    }
                } else if (callback != null) {
                    callback.func(null);
                }
                flag[0] = true;
            }
        });
        if (!flag[0] && callback != null) {
            callback.func(null);
        }
    }

    @Override
    public void onResult(WereWolfBackGroundManifest manifest, Exception e) {
        if (e == null) {
            if (manifest != null) {
                getStoredVersion();
                saveManifest(manifest);
                downloadResources(manifest, false);
            }
        } else {
            WereWolfBackGroundManifest cached = getManifest();
            if (cached != null) {
                downloadResources(cached, false);
            }
        }
    }

    public void getBackgroundList(Callback2<List<WereWolfBackGround.WereWolfBackGroundInfo>> callback) {
        manifestExecutor.execute(() -> collectBackgroundList(callback));
    }

    /**
     * Only ready backgrounds are listed. The list is built and handed to the callback on
     * manifestExecutor.
     */
    private void collectBackgroundList(Callback2<List<WereWolfBackGround.WereWolfBackGroundInfo>> callback) {
        List<WereWolfBackGround.WereWolfBackGroundInfo> infoList = new ArrayList<>();
        forEachBackground(ground -> collectGiftItem(infoList, ground));
        if (callback != null) {
            callback.func(infoList);
        }
    }

    private void collectGiftItem(List<WereWolfBackGround.WereWolfBackGroundInfo> infoList,
                                 WereWolfBackGround background) {
        if (!isGroundReady(background)) {
            return;
        }
        WereWolfBackGround.WereWolfBackGroundInfo item = new WereWolfBackGround.WereWolfBackGroundInfo();
        item.title = background.getName();
        item.subtitle = background.type;
        // price is read without a null check, so every ready background reaching here needs one.
        // Its type becomes imageUrl and its count becomes sort.
        GiftManifestItem.GiftManifestItemPrice price = background.price;
        item.imageUrl = price.type;
        item.sort = price.count;
        infoList.add(item);
    }

    /**
     * Registration is queued on manifestExecutor, so a download already running can notify before
     * this listener is added.
     */
    public void registerListenerAsync(DownloadListener listener) {
        manifestExecutor.execute(() -> registerListener(listener));
    }

    private void registerListener(DownloadListener listener) {
        runInLock(() -> addListener(listener));
    }

    private void addListener(DownloadListener listener) {
        listeners.add(listener);
    }

    public void unregisterListenerAsync(DownloadListener listener) {
        manifestExecutor.execute(() -> unregisterListener(listener));
    }

    private void unregisterListener(DownloadListener listener) {
        runInLock(() -> removeListener(listener));
    }

    private void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    /**
     * Downloads the frames of each background with a matching type. Cached frames are still
     * skipped, because downloadFrames passes forceDownload as false.
     */
    public void refreshGroundAsync(String type) {
        resourceExecutor.execute(() -> refreshGround(type));
    }

    private void refreshGround(String type) {
        forEachBackground(background -> refreshGroundIfMatch(type, background));
    }

    private void refreshGroundIfMatch(String type, WereWolfBackGround background) {
        if (TextUtils.equals(background.type, type)) {
            downloadGround(background);
        }
    }

    public void downloadBackgroundAsync(String type, String gid) {
        resourceExecutor.execute(() -> downloadBackground(type, gid));
    }

    private void downloadBackground(String type, String gid) {
        // Sends the stored version along with type and gid. The reply arrives through onResult.
        ApiManager.getWerewolfBackground(getStoredVersion(), type, gid, this);
    }

    /**
     * Called only through runInLock from downloadGround, so the listener list cannot change during
     * the loop.
     */
    private void notifyDownloadStart(WereWolfBackGround background) {
        for (DownloadListener listener : listeners) {
            listener.onDownloadStart(background.type);
        }
    }

    private void notifyDownloadFinish(WereWolfBackGround background) {
        for (DownloadListener listener : listeners) {
            listener.onDownloadFinish(background.type);
        }
    }

    private void notifyDownloadError(WereWolfBackGround background) {
        for (DownloadListener listener: listeners) {
            listener.onDownloadError(background.type);
        }
    }

}
