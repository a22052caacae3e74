/*
 * Keeps the message decoration manifest current and serves per-boxType data and image streams from
 * it. All storage, download and verification go through a MsgDecorManifestHolder that initHolder
 * takes from EffectsMainFestManager. initHolder must therefore run before the other methods.
 * fetchManifest sends the stored version; a returned manifest goes to applyManifest, while an
 * error or empty reply falls back to checkLocalManifest. Results reach the optional callback as 0
 * or -1, and mIsLoading keeps fetches from overlapping.
 */
package app.effects;

import android.text.TextUtils;

import api.ApiManager;

import app.callback2.Callback2;
import app.manifest.MsgDecorManifestHolder;
import app.toolkit.LogUtils;

import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.msgdecor.MsgDecorManiFest;

import java.io.InputStream;
import java.util.Set;

public class MsgDecorManager {


    public static final String TAG = "MsgDecorEffectsManager";

    public boolean mIsLoading = false;
    /**
     * Null until initHolder runs, and every method below except the loading accessors dereferences
     * it.
     */
    public MsgDecorManifestHolder mMsgDecorManifestHolder;

    public MsgDecorManager() {
    }

    public void initHolder(){
        mMsgDecorManifestHolder = EffectsMainFestManager.aManager.mMsgDecorManifestHolder;
    }

    public void fetchManifest(Callback2<Integer> callback) {
        if (isLoading()) {
            return;
        }
        setLoading(true);
        final int storedVersion = mMsgDecorManifestHolder.getStoredVersion();

        ApiManager.getMsgDecorManifest(storedVersion, (result, exception) -> {

            if (null != exception) {

                // Loading stays set here, and checkLocalManifest clears it on both of its
                // branches.
                checkLocalManifest(callback);

            } else if (result != null) {

                applyManifest(result.rev, result, callback);
                // applyManifest invokes the callback, when one is given, before this line on each
                // of its paths, so loading clears only after the result is reported.
                setLoading(false);

            } else {

                checkLocalManifest(callback);

            }
        });
    }


    /**
     * 拉取失败时校验本地 manifest
     */
    public final void checkLocalManifest(Callback2<Integer> callback) {
        // 读取文件
        MsgDecorManiFest manifest = mMsgDecorManifestHolder.getManifest();
        // The local manifest is unreadable, so the version and JSON are cleared and the fetch is
        // restarted once, only when that changed the version sent; loading is reset first so the
        // guard lets the retry through.
        if (null == manifest) {

            int version = mMsgDecorManifestHolder.getStoredVersion();
            mMsgDecorManifestHolder.clearVersion();
            mMsgDecorManifestHolder.clearManifestJson();

            setLoading(false);

            // The retry is started with a null callback, so the caller's callback gets no result
            // when clearing changed the version. It gets -1 only when the version was unchanged
            // and no retry happens.
            if (version != mMsgDecorManifestHolder.getStoredVersion()) {
                fetchManifest(null);
            } else if (null != callback) {
                callback.func(-1);
            }

        } else {
            // 校验文件
            Set invalidTypes = mMsgDecorManifestHolder.verifyItems(manifest);

            if (invalidTypes != null && invalidTypes.size() > 0) {

                //需要下载本地缺失的资源
                mMsgDecorManifestHolder.downloadResources(manifest, false);

                Set missing = mMsgDecorManifestHolder.verifyItems(manifest);
                if (null != callback) {
                    // -1 if anything still fails verification after the download, else 0.
                    callback.func(missing != null && missing.size() > 0 ? -1 : 0);
                }
            } else {

                // Every item verified, so the loaded manifest is set on the holder as current.
                mMsgDecorManifestHolder.setManifest(manifest);

                if (null != callback) {
                    callback.func(0);
                }
            }
            // The branch above leaves loading to the retry it starts.
            setLoading(false);
        }
    }


    /**
     * 保存MANIFEST
     */
    public final void applyManifest(int baseVer, MsgDecorManiFest newManifest, Callback2<Integer> callback) {

        MsgDecorManiFest currentManfest = mMsgDecorManifestHolder.getManifest();

        if (currentManfest == null) {

            try {

                // With no local manifest, the server one is saved first, and downloadAndVerify
                // saves it again if all items verify.
                mMsgDecorManifestHolder.saveManifest(newManifest);
                downloadAndVerify(newManifest, false, callback);

            } catch (Exception e) {
                e.printStackTrace();
                if (null != callback) {
                    callback.func(-1);
                }
            }
        } else {
            try {
                int localversion = currentManfest.rev;
                int serverVersion = newManifest.rev;
                // 相等就无需更新
                if (localversion == serverVersion) {
                    if (null != callback) {
                        callback.func(0);
                    }
                } else {
                    // A different rev, older or newer, is saved only through a successful download
                    // and verify.
                    downloadAndVerify(newManifest, false, callback);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (null != callback) {
                    callback.func(-1);
                }
            }
        }
    }


    /**
     * 缓存资源并校验资源是否可用
     */
    public final void downloadAndVerify(MsgDecorManiFest newManifest, boolean override, Callback2<Integer> callback) {
        mMsgDecorManifestHolder.downloadResources(newManifest, override);
        Set invalidTypes = mMsgDecorManifestHolder.verifyItems(newManifest);
        LogUtils.info(TAG, "Msg Decor Result " + invalidTypes);
        // On failure nothing is saved here, so the holder keeps whatever manifest it had.
        if (invalidTypes != null && invalidTypes.size() > 0) {
            if (callback != null) {
                callback.func(-1);
            }
        } else {

            mMsgDecorManifestHolder.saveManifest(newManifest);

            if (null != callback) {
                callback.func(0);
            }
        }
    }


    /**
     * 查找某个boxType的数据
     */
    public MsgDecorManiFest.MsgDecorManiFestItem findItem(String boxType) {

        // A null or empty boxType, or no readable manifest, gives null; otherwise the manifest's
        // own find decides.
        if (TextUtils.isEmpty(boxType)) {
            return null;
        }

        MsgDecorManiFest manifest = mMsgDecorManifestHolder.getManifest();
        if (null != manifest) {
            return manifest.find(boxType);
        } else {
            return null;
        }
    }


    /**
     * 打开某个boxType的资源流
     */
    public InputStream openImage(String boxType) {
        // No empty check is made here; an empty or unknown boxType is handled by the holder's
        // openStream.
        return mMsgDecorManifestHolder.openStream(boxType);
    }


    public final boolean isLoading() {
        return mIsLoading;
    }

    public final void setLoading(boolean loading) {
        mIsLoading = loading;
    }


}
