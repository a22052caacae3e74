/*
 * Keeps the locally stored room head-decoration manifest and its resources in step with the
 * server. refresh reads the stored version, asks ApiManager for the manifest and hands the answer
 * to onManifestChecked. A fetched manifest goes through saveManifestIfNew and downloadAndVerify. A
 * failed fetch instead verifies, repairs or discards the local copy. Results reach the caller
 * through Callback2<Integer> as 0 for complete data or -1 for failure, and the busy flag, set in
 * refresh and cleared in onManifestChecked, keeps a second refresh from starting while one is in
 * flight.
 */
package app.effect.roomdecor;

import api.ApiManager;

import app.callback2.Callback2;

import app.toolkit.LogUtils;

import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.roomheaddecor.RoomHeadDecorManiFest;

import java.util.Set;

public class RoomHeadDecorEffectsManager {

    public static final String TAG = "RoomHeadDecorEffectsManager";

    /**
     * True from the start of refresh until onManifestChecked finishes; while it is set, refresh
     * returns at once without calling its callback.
     */
    public boolean busy = false;

    public final boolean getBusy() {
        return busy;
    }

    public final void setBusy(boolean busy) {
        this.busy = busy;
    }

    /**
     * 刷新
     *
     * @param callback
     */
    public void refresh(Callback2<Integer> callback) {
        if (getBusy()) return;
        setBusy(true);
        // The stored version is captured before the query and passed along, so onManifestChecked
        // can later tell whether removing the local data changed it.
        int version = EffectsMainFestManager.aManager.getRoomHeadDecorVersion();
        ApiManager.getRoomHeadDecorManifest(version, (manifest, e) -> {
            onManifestChecked(version, callback, manifest, e);
        });
    }

    /**
     * 网络查询结果回调
     *
     * @param manifest
     * @param e
     */
    private void onManifestChecked(
            int version,
            Callback2<Integer> callback, RoomHeadDecorManiFest manifest, Exception e) {
        // If the query succeeds but the manifest is null, nothing is saved and the callback is not
        // called; busy is still cleared at the end.
        if (e == null) {
            LogUtils.info(TAG, "Need Refreash All RoomHeadDecor Data");
            if (manifest != null) {
                saveManifestIfNew(version, manifest, callback);
            }
        } else {
            //先检查资源是否下载全了？
            LogUtils.info(TAG, "Need Check All RoomHeadDecor Data");
            RoomHeadDecorManiFest localManifest = EffectsMainFestManager.aManager.getRoomHeadDecorManiFest();
            if (localManifest == null) {
                LogUtils.info(TAG, "BAD Action");
                //数据有问题
                EffectsMainFestManager.aManager.removeRoomHeadDecorManifest();
                EffectsMainFestManager.aManager.removeRoomHeadDecorVersion();
                // Busy must be cleared before the retry, or the guard in refresh would drop it;
                // the retry is made with the same callback.
                setBusy(false);
                // Retries only when removal changed the stored version. For example, if it was 3
                // before and now reads something else, refresh runs again. If it still reads 3, -1
                // is reported and no retry loop starts.
                if (version != EffectsMainFestManager.aManager.getRoomHeadDecorVersion()) {
                    refresh(callback);
                } else if (callback != null) {
                    callback.func(-1);
                }
                return;
            } else {
                Set result = EffectsMainFestManager.aManager.verifyRoomHeadDecorManifestData(localManifest);
                LogUtils.info(TAG, "RoomHeadDecor result " + result);
                // A non-empty set from verification means some resources are missing. After one
                // download attempt the manifest is verified again, and 0 is reported only if
                // nothing is still missing.
                if (result != null && result.size() > 0) {
                    //存在部分资源缺失需要更新
                    EffectsMainFestManager.aManager.downloadAndSaveRoomHeadDecorManifestResource(localManifest, false);
                    Set missing = EffectsMainFestManager.aManager.verifyRoomHeadDecorManifestData(localManifest);
                    if (callback != null) {
                        callback.func(missing != null && missing.size() > 0 ? -1 : 0);
                    }
                } else {
                    // Nothing is missing, so the local manifest is written back through
                    // updateRoomHeadDecorManifest and success is reported.
                    EffectsMainFestManager.aManager.updateRoomHeadDecorManifest(localManifest);
                    if (callback != null) {
                        callback.func(0);
                    }
                }
            }
        }
        // The callbacks above run before busy is cleared, so a refresh called from inside one of
        // them returns at once; the early-return branch clears busy on its own.
        setBusy(false);
    }

    /**
     * 存储该数据，如何本地的没有数据或者版本不一致
     *
     * @param manifest
     * @param callback
     */
    public final void saveManifestIfNew(int version, RoomHeadDecorManiFest manifest, Callback2<Integer> callback) {
        EffectsMainFestManager aManager = EffectsMainFestManager.aManager;
        RoomHeadDecorManiFest localManifest = aManager.getRoomHeadDecorManiFest();
        if (localManifest == null) {
            // The manifest is saved before its resources are fetched, so a failed download still
            // leaves a local manifest for the next verification pass. An exception in this branch
            // is printed and reports -1.
            try {
                aManager.saveRoomHeadDecorManifest(manifest);
                downloadAndVerify(manifest, false, callback);
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.func(-1);
                }
            }
        } else {
            try {
                // A manifest with the same rev counts as current and nothing is downloaded; any
                // other rev, higher or lower, triggers downloadAndVerify.
                if (localManifest.rev == manifest.rev) {
                    // 本地数据和服务器数据一致
                    if (callback != null) {
                        callback.func(0);
                    }
                } else {
                    downloadAndVerify(manifest, false, callback);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.func(-1);
                }
            }
        }
    }

    /**
     * 从网上获取下载数据，提供校验
     *
     * @param manifest
     * @param callback
     */
    public final void downloadAndVerify(RoomHeadDecorManiFest manifest, boolean checkSize, Callback2<Integer> callback) {
        EffectsMainFestManager aManager = EffectsMainFestManager.aManager;
        // Verification runs as soon as the download call returns, and checkSize is passed straight
        // through. This method saves the manifest only when the check finds nothing missing; on -1
        // it saves nothing.
        aManager.downloadAndSaveRoomHeadDecorManifestResource(manifest, checkSize);
        Set result = aManager.verifyRoomHeadDecorManifestData(manifest);
        LogUtils.info(TAG, "Head Decor Result " + result);
        if (result != null && result.size() > 0) {
            if (callback != null) {
                callback.func(-1);
            }
        } else {
            aManager.saveRoomHeadDecorManifest(manifest);
            if (callback != null) {
                callback.func(0);
            }
        }
    }

}
