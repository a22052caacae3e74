/*
 * Manages emoji packages for the current user as one shared enum instance, so every caller sees
 * the same state. It keeps package records in a DAO, unpacks downloaded zips under one storage
 * directory, and holds single gif files fetched on demand in a DiskLruCache. A bitmask per type
 * key marks packages that are being checked, downloaded or deleted, and each worker skips a type
 * that another thread holds. A separate map carries each package's download percent to registered
 * observers. init(Context) has to succeed first, since postRun drops work until both the init flag
 * and the DAO are set. initEmoji then either fetches the first packages for a new user or repairs
 * installed packages and applies server updates.
 */
package com.cybemex.lib_common.old.effect.emotion;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteria.ImageUtils;
import com.cybemex.lib_common.old.model.emotion.EmotionPackage;
import com.cybemex.lib_common.old.model.emotion.EmotionPackageUpdate;
import com.cybemex.lib_datasource.GlobalUserState;

import app.LogicUtils;
import app.callback2.Callback2;
import app.callback2.ResultCallback;
import app.database.EmojiDaoHelper;
import app.dispatch2.AsyncExecutor;
import app.dispatch2.MainThreadPoster;
import app.emotion2.EmotionPackageApi;
import app.emotion.EmotionPackageConverter;
import app.toolkit.AppToolKit;
import app.toolkit.LogUtils;
import app.toolkit.StorageToolKit;
import app.util2.CommonUtils;
import app.util2.ZipUtils;
import app.util4.PreferenceStore;

import com.jakewharton.disklrucache.DiskLruCache;

import net.ConnectionConfigurer;
import net.FileDownloader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum EmotionPackageManager {
    INSTANCE;
    public static final String TAG = "EmotionPackageManager";

    /**
     * Bit flags that are OR-ed into one int per key. A package uses its type as the key, while
     * EMOTION_IS_INIT is stored under TAG, so it guards initEmoji as a whole rather than any one
     * package.
     */
    private static final int EMOTION_IS_CHECKING = 0b0001;
    private static final int EMOTION_IS_DOWNLOADING = 0b0010;
    private static final int EMOTION_IS_DELETING = 0b0100;
    private static final int EMOTION_IS_INIT = 0b1000;


    /**
     * Needed by markInit and hasInit for the per-user preference flag; those methods do nothing
     * while it is null.
     */
    private Context mContext;
    /**
     * Root of all unpacked packages. Every path helper concatenates onto it, so it must be set by
     * init before any path is built.
     */
    private String mFilePath;

    private final String DIRS_NAME = "werewolf_emoji";

    private final String GIF_CACHE_NAME = "werewolf_gif_cache";
    /**
     * Directory of the DiskLruCache. An entry's file is md5(url) + ".0", because the cache is
     * opened with one value per entry, at index 0.
     */
    private String mGifCachePath;

    private DiskLruCache mDiskLruCache;

    private EmojiDaoHelper mDaoHelper;
    /**
     * Set to true only after the cache has opened in init, and reset by initDao(null). postRun
     * reads it to decide whether to run work.
     */
    private boolean mInit = false;
    private final MainThreadPoster mSafeHandler = new MainThreadPoster();

    /**
     * With a null helper, this also clears mInit, so postRun-gated calls stop until init runs
     * again. init sets mInit first and then calls this with a new helper.
     */
    public void initDao(EmojiDaoHelper helper) {
        mDaoHelper = helper;
        if (helper == null) {
            mInit = false;
        }
    }

    /**
     * Download progress of one package and the observers waiting for it.
     */
    public static class PercentState {
        /**
         * Starts as null when an observer registers before any progress is known. It is set to -1
         * after a failed download.
         */
        public Integer percent = 0;// 当前下载进度
        public List<Callback2<Integer>> observers;
    }

    private final Object mEmotionPackageStateLock = new Object();
    /**
     * Maps a type key to its flag bitmask; a missing key means no flags. clearState leaves an
     * entry at 0 instead of removing it.
     */
    private final Map<String, Integer> mEmotionPackageState = new HashMap<>();

    private final Object mEmotionPackagePercentLock = new Object();
    /**
     * Keyed by package type. An entry lives from the first percent or observer until the download
     * succeeds or the last observer leaves.
     */
    private final Map<String, PercentState> mEmotionPackageDownloadObservers = new HashMap<>();

    /**
     * Runs on the calling thread and skips types that are busy. Each package that fails the file
     * check is downloaded and unpacked again before the loop moves on, because downloadAndAnalyze
     * blocks until it finishes.
     */
    private void checkEmoji(List<EmotionPackage> datas) {
        if (CommonUtils.isCollectionEmpty(datas)) {
            return;
        }
        for (EmotionPackage data : datas) {
            // 正在下载 正在删除 正在检测直接返回
            if (hasState(data.type, EMOTION_IS_DOWNLOADING)
                    || hasState(data.type, EMOTION_IS_DELETING)
                    || hasState(data.type, EMOTION_IS_CHECKING)) {
                continue;
            }

            if (!checkEmojiPackageWrapper(data)) {
                LogUtils.info(TAG, "emoji [" + data.type + "] check failed");
                downloadAndAnalyze(data);
            }
        }
    }

    /**
     * Holds the CHECKING flag for the length of the check, so concurrent downloads and scans skip
     * this type. An exception counts as a failed check, and the flag is cleared either way because
     * the catch swallows it.
     */
    private boolean checkEmojiPackageWrapper(EmotionPackage data) {
        markState(data.type, EMOTION_IS_CHECKING);
        boolean result = false;
        try {
            result = checkEmojiPackge(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        clearState(data.type, EMOTION_IS_CHECKING);
        LogUtils.info(TAG, "check emoji[" + data.type + "] result " + result);
        return result;
    }


    /**
     * Passes only when the package thumbnail file exists, the type directory exists, the item list
     * is not empty, and every item has both its resource and thumbnail files. Item paths use
     * item.parent_type, so that field must equal the package type for the files to be found.
     */
    private boolean checkEmojiPackge(EmotionPackage data) {
        if (data == null) {
            return false;
        }
        File file = new File(getParentThumbnailFilePath(data));
        if (file.exists() == false) {
            return false;
        }
        file = new File(getParentResourceFilePath(data));
        if (file.isDirectory() == false) {
            return false;
        }
        if (CommonUtils.isCollectionEmpty(data.list)) {
            // A package with no items is treated as broken. Its directory is removed, provided it
            // resolves inside the root, and the false result makes checkEmoji download it again.
            if (isInsideFilePath(file)) {
                deleteFile(file);
            }
            return false;
        }
        for (EmotionPackage.EmotionPackageItem item : data.list) {
            File f1 = new File(getChildResourceFilePath(item));
            if (f1.exists() == false) {
                return false;
            }
            File f2 = new File(getChildThumbnailFilePath(item));
            if (f2.exists() == false) {
                return false;
            }
        }
        return true;
    }

    public void initEmoji() {
        // Runs synchronously on the calling thread only once postRun's readiness check passes, and
        // then moves the work to the background executor.
        postRun(() -> AsyncExecutor.execute(() -> {
            // Empty or purely numeric user ids are excluded here, the same rule that markInit and
            // hasInit apply.
            if (TextUtils.isEmpty(GlobalUserState.getGlobalState().getUserId())
                    || LogicUtils.isNumeric(GlobalUserState.getGlobalState().getUserId())) {
                return;
            }
            // 正在初始化 返回
            if (hasState(TAG, EMOTION_IS_INIT)) {
                return;
            }
            final List<EmotionPackage> oldList = getEmojiPackageList2();
            // The first-run branch needs both a missing per-user flag and an empty DAO list. If
            // either one is present, the else branch checks and updates what is installed.
            if (hasInit() == false && CommonUtils.isCollectionEmpty(oldList)) {
                markState(TAG, EMOTION_IS_INIT);
                if (CommonUtils.isCollectionEmpty(oldList)) {
                    // 初始化，下载表情数据
                    EmotionPackageApi.fetchSpecialPackages((result, error) -> {
                        if (error == null) {
                            for (EmotionPackage data : result) {
                                downloadAndAnalyze(data);
                            }
                            markInit();
                        } else {
                            mSafeHandler.postDelayed(() -> {
                                initEmoji();
                            }, 5 * 1000);
                        }
                        clearState(TAG, EMOTION_IS_INIT);
                    });
                }
            } else {// 检查表情
                // First repairs broken installs. Then it sends every stored type with its rev to
                // the server, which returns only the packages that need replacing.
                LogUtils.info(TAG, "begin check all old emoji");
                checkEmoji(oldList);
                LogUtils.info(TAG, "end check all old emoji");
                List<EmotionPackageUpdate.EmotionPackageUpdateItem> removeParams = new ArrayList<>();
                if (CommonUtils.isCollectionEmpty(oldList) == false) {
                    for (EmotionPackage data : oldList) {
                        EmotionPackageUpdate.EmotionPackageUpdateItem item = new EmotionPackageUpdate.EmotionPackageUpdateItem();
                        item.rev = data.rev;
                        item.type = data.type;
                        removeParams.add(item);
                    }
                }
                EmotionPackageApi.checkPackageUpdates(removeParams, (result, error) -> {
                    if (error == null) {
                        if (CommonUtils.isCollectionEmpty(result)) {
                            // 无需更新
                            LogUtils.info(TAG, "no need update emoji package");
                        } else {
                            //需要更新的数据
                            LogUtils.info(TAG, "need update emoji package");
                            // A returned type that is already installed is removed together with
                            // its files before the new copy is downloaded. A type not yet
                            // installed is simply downloaded.
                            for (EmotionPackage newPackage : result) {
                                for (EmotionPackage oldPackage : oldList) {
                                    if (TextUtils.equals(oldPackage.type, newPackage.type)) {
                                        removeEmojiPackage(oldPackage, true);
                                        LogUtils.info(TAG, "delete old type " + oldPackage.type);
                                        break;
                                    }
                                }
                                downloadAndAnalyze(newPackage);
                                LogUtils.info(TAG, "download new type " + newPackage.type);
                            }

                        }
                    }
                });
            }
        }));
    }

    /**
     * Prefers the unpacked package file, then the gif cache file for the item's resource url. It
     * returns null when neither exists on disk.
     */
    public File getEmotionFile(EmotionPackage.EmotionPackageItem item) {
        if (item == null) {
            return null;
        }
        String rawFilePath = getChildResourceFilePath(item);
        File rawFile = null;
        try {
            rawFile = new File(rawFilePath);
            if (rawFile.exists()) {
            } else {
                rawFile = getFileFromGifCache(item.child_resource_url);
                if (rawFile != null && rawFile.exists()) {
                } else {
                    rawFile = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rawFile;
    }

    /**
     * When a local file exists, the callback runs at once on the caller's thread. Otherwise it
     * runs later on a background thread.
     */
    public void getEmotionPackageItem(EmotionPackage.EmotionPackageItem item, Callback2<File> callback) {
        if (item == null) {
            return;
        }

        File rawFile = getEmotionFile(item);
        if (rawFile != null) {
            if (callback != null) {
                callback.func(rawFile);
            }
            return;
        }
        AsyncExecutor.execute(() -> {
            // Uses child_type as the state key. A second request for the same child polls every
            // 100 ms until the first download clears the flag, then reads the result without
            // downloading.
            if (hasState(item.child_type, EMOTION_IS_DOWNLOADING)) {
                while (hasState(item.child_type, EMOTION_IS_DOWNLOADING)) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                markState(item.child_type, EMOTION_IS_DOWNLOADING);
                try {
                    // Missing package files are fetched into the gif cache, each keyed by its own
                    // url, so getEmotionFile finds the resource through its fallback.
                    File thumbnailFile = new File(getChildThumbnailFilePath(item));
                    if (thumbnailFile.exists() == false) {
                        downloadFileIntoGifCache(item.child_thumbnail_url);
                    }
                    File childFile = new File(getChildResourceFilePath(item));
                    if (childFile.exists() == false) {
                        downloadFileIntoGifCache(item.child_resource_url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                clearState(item.child_type, EMOTION_IS_DOWNLOADING);
            }
            // The callback gets the package file or the gif cache file when one exists, and
            // otherwise the package path even though that file does not exist.
            File resultFile = getEmotionFile(item);
            if (resultFile == null) {
                resultFile = new File(getChildResourceFilePath(item));
            }
            if (callback != null) {
                callback.func(resultFile);
            }
        });
    }

    /**
     * Loads the local thumbnail when present, and otherwise the remote url. Both are cropped to
     * 150 by 150.
     */
    public void showEmojiItemThumbnail(EmotionPackage.EmotionPackageItem item, ImageView imageView) {
        if (item == null) {
            return;
        }
        String thumbnailFilePath = getChildThumbnailFilePath(item);
        if (TextUtils.isEmpty(thumbnailFilePath)) {
            return;
        }
        File file = new File(thumbnailFilePath);
        if (!file.exists()) {
            ImageUtils.loadUrlCroppedChecked(imageView.getContext(), item.child_thumbnail_url, imageView, 150, 150);
        } else {
            ImageUtils.loadFileCropped(imageView.getContext(), file, imageView, 150, 150);
        }
    }

    public void showEmojiItemName(EmotionPackage.EmotionPackageItem item, TextView textView) {
        if (item == null) {
            return;
        }
        // Names are shown only when the language code contains "zh"; for any other language the
        // text is cleared.
        if (AppToolKit.getLanguageCode().contains("zh")) {
            textView.setText(item.child_name);
        } else {
            textView.setText("");
        }
    }

    /**
     * Same local-file-or-url choice as the item thumbnail, applied to the package thumbnail.
     */
    public void showEmojiPackageThumbnail(EmotionPackage data, ImageView imageView) {
        if (data == null) {
            return;
        }
        if (imageView == null) {
            return;
        }
        String thumbnailFilePath = getParentThumbnailFilePath(data);
        if (TextUtils.isEmpty(thumbnailFilePath)) {
            return;
        }
        File file = new File(thumbnailFilePath);
        if (!file.exists()) {
            ImageUtils.loadUrlCroppedChecked(imageView.getContext(), data.thumbnail_url, imageView, 150, 150);
        } else {
            ImageUtils.loadFileCropped(imageView.getContext(), file, imageView, 150, 150);
        }
    }



    public void showEmojiPackageName(EmotionPackage data, TextView textView) {
        if (data == null) {
            return;
        }
        if (textView == null) {
            return;
        }
        if (AppToolKit.getLanguageCode().contains("zh")) {
            textView.setText(data.name);
        } else {
            textView.setText("");
        }
    }

    /**
     * Passes no callback, so progress reaches callers only through the observers registered with
     * addPercentObserver.
     */
    public void downloadEmojiPackageWithPercent(EmotionPackage emojiPackage) {
        postRun(() -> AsyncExecutor.execute(() -> {
            downloadAndAnalyzeWithPercent(emojiPackage, null);
        }));
    }

    /**
     * Results go both to the callback and to the percent map. The percent is null with an
     * exception on failure, or a number on progress.
     */
    private void downloadAndAnalyzeWithPercent(EmotionPackage emojiPackage, ResultCallback<Integer> callback) {
        if (hasState(emojiPackage.type, EMOTION_IS_DOWNLOADING)
                || hasState(emojiPackage.type, EMOTION_IS_CHECKING)
                || hasState(emojiPackage.type, EMOTION_IS_DELETING)) {
            if (callback != null) {
                LogUtils.info(TAG, "can't download state is not right");
                callback.onResult(null, new Exception("UnknownError"));
            }
            return;
        }
        // If the files on disk already pass the check, nothing is downloaded. The DAO record is
        // replaced (removed, then added), 100 is sent to observers, and the progress entry is
        // dropped.
        if (checkEmojiPackageWrapper(emojiPackage)) {
            LogUtils.info(TAG, "download success, old file not delete");
            try {
                removeEmojiPackage2(emojiPackage);
                addEmojiPackage2(emojiPackage);
                markDownloadPercent(emojiPackage.type, 100);
                removeDownloadPercent(emojiPackage.type);
                if (callback != null) {
                    callback.onResult(100, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                markDownloadPercent(emojiPackage.type, -1);
                if (callback != null) {
                    callback.onResult(null, e);
                }
            }
            return;
        }

        // The earlier hasState reads are not atomic with the marking. This test-and-set under the
        // state lock is what makes sure only one thread downloads a given type.
        if (!markStateIfClear(emojiPackage.type, EMOTION_IS_DOWNLOADING,
                EMOTION_IS_DOWNLOADING | EMOTION_IS_CHECKING | EMOTION_IS_DELETING)) {
            if (callback != null) {
                LogUtils.info(TAG, "can't download state is not right");
                callback.onResult(null, new Exception("UnknownError"));
            }
            return;
        }
        markDownloadPercent(emojiPackage.type, 0);
        // 计算下载进度
        if (callback != null) {
            callback.onResult(0, null);
        }
        try {
            File file = FileDownloader.download(emojiPackage.remote_zip, mFilePath, progress -> {
                // Progress is scaled against a total of 125 units. The same function is called
                // again with the fixed checkpoints 110 after the thumbnail and 125 after
                // unzipping.
                int percent = EmotionPackageConverter.computePercent(progress, 125.0F);
                markDownloadPercent(emojiPackage.type, percent);
                if (callback != null) {
                    callback.onResult(percent, null);
                }
            }, null);

            if (file != null) {
                LogUtils.info(TAG, "download[" + emojiPackage.type + "] remote_zip success");
            }

            File thumbFile = FileDownloader.download(emojiPackage.thumbnail_url, mFilePath, null, null);
            if (thumbFile != null) {
                LogUtils.info(TAG, "download[" + emojiPackage.type + "] thumbnail_url success");
            }

            int percent = EmotionPackageConverter.computePercent(110.0F, 125.0F);
            markDownloadPercent(emojiPackage.type, percent);
            // 110
            if (callback != null) {
                callback.onResult(percent, null);
            }

            // When the zip download returns null, getAbsolutePath throws and the catch reports -1.
            String targetFilePath = file.getAbsolutePath();
            String targetDir = mFilePath + File.separator + emojiPackage.type + File.separator;
            LogUtils.info(TAG, targetFilePath + "," + targetDir);
            // Rejects types whose directory resolves outside the root. For example, ".." points
            // above it, and an empty type resolves to the root itself, which the strict prefix
            // test also rejects.
            if (!isInsideFilePath(new File(targetDir))) {
                throw new IOException("invalid package type: " + emojiPackage.type);
            }

            ZipUtils.unzip(targetFilePath, targetDir);
            LogUtils.info(TAG, "unzip[" + emojiPackage.type + "]  success");
            // The zip is deleted, and the record is added, only after unzipping succeeds. A failed
            // unzip leaves the package out of the DAO.
            file.delete();
            addEmojiPackage2(emojiPackage);
            percent = EmotionPackageConverter.computePercent(125.0F, 125.0F);
            markDownloadPercent(emojiPackage.type, percent);
            // 125
            removeDownloadPercent(emojiPackage.type);
            if (callback != null) {
                callback.onResult(percent, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The -1 stays in the map, so getDownloadPercent keeps returning -1 until the entry is
            // removed or a new download starts.
            markDownloadPercent(emojiPackage.type, -1);
            if (callback != null) {
                callback.onResult(null, e);
            }
        }
        // Reached on both success and failure because every exception is caught, so the
        // DOWNLOADING claim is always released.
        clearState(emojiPackage.type, EMOTION_IS_DOWNLOADING);
    }

    /**
     * Blocking, silent version of the download: the same claim, download, path check, unzip and
     * record steps, with failures only printed.
     */
    private void downloadAndAnalyze(EmotionPackage data) {
        if (hasState(data.type, EMOTION_IS_DOWNLOADING)
                || hasState(data.type, EMOTION_IS_DELETING)
                || hasState(data.type, EMOTION_IS_CHECKING)) {
            return;
        }
        if (!markStateIfClear(data.type, EMOTION_IS_DOWNLOADING,
                EMOTION_IS_DOWNLOADING | EMOTION_IS_DELETING | EMOTION_IS_CHECKING)) {
            return;
        }
        try {
            File file = FileDownloader.download(data.remote_zip, mFilePath, null, null);
            if (file != null) {
                LogUtils.info(TAG, "download[" + data.type + "] remote_zip success");
            }
            File thumbFile = FileDownloader.download(data.thumbnail_url, mFilePath, null, null);
            if (thumbFile != null) {
                LogUtils.info(TAG, "download[" + data.type + "] thumbnail_url success");
            }
            String targetFilePath = file.getAbsolutePath();
            String targetDir = mFilePath + File.separator + data.type + File.separator;
            LogUtils.info(TAG, targetFilePath + "," + targetDir);
            if (!isInsideFilePath(new File(targetDir))) {
                throw new IOException("invalid package type: " + data.type);
            }
            ZipUtils.unzip(targetFilePath, targetDir);
            LogUtils.info(TAG, "unzip[" + data.type + "]  success");
            file.delete();
            addEmojiPackage2(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        clearState(data.type, EMOTION_IS_DOWNLOADING);
    }

    /**
     * Adds the observer to an existing entry, or creates one whose percent is null until the first
     * update. Adding the same observer twice makes it run twice per update.
     */
    public void addPercentObserver(String type, Callback2<Integer> onProgressChange) {
        synchronized (mEmotionPackagePercentLock) {
            PercentState oldState = mEmotionPackageDownloadObservers.get(type);
            if (oldState != null) {
                List<Callback2<Integer>> callbackList = oldState.observers;
                if (callbackList != null) {
                    callbackList.add(onProgressChange);
                }
            }
            if (oldState == null) {
                oldState = new PercentState();
                oldState.percent = null;
                oldState.observers = new ArrayList<>();
                oldState.observers.add(onProgressChange);
                mEmotionPackageDownloadObservers.put(type, oldState);
            }
        }
    }

    /**
     * Observers run on the thread that reports progress while the lock is held, so other percent
     * calls wait until they return. A percent that arrives with no entry creates one with no
     * observers.
     */
    private void markDownloadPercent(String type, int percent) {
        LogUtils.info(TAG, "markDownloadPercent " + type + ",percent=" + percent);
        synchronized (mEmotionPackagePercentLock) {
            PercentState oldState = mEmotionPackageDownloadObservers.get(type);
            if (oldState != null) {
                oldState.percent = percent;
                if (CommonUtils.isCollectionEmpty(oldState.observers) == false) {
                    for (Callback2<Integer> observer : oldState.observers) {
                        observer.func(percent);
                    }
                }
            } else {
                oldState = new PercentState();
                oldState.percent = percent;
                oldState.observers = new ArrayList<>();
                mEmotionPackageDownloadObservers.put(type, oldState);
            }
        }
    }

    /**
     * Removes one occurrence of the observer. When none are left, the entry goes too, along with
     * its stored percent.
     */
    public void removePercentObserver(String type, Callback2<Integer> onProgressChange) {
        synchronized (mEmotionPackagePercentLock) {
            PercentState oldState = mEmotionPackageDownloadObservers.get(type);
            if (oldState != null) {
                List<Callback2<Integer>> callbackList = oldState.observers;
                if (callbackList != null) {
                    callbackList.remove(onProgressChange);
                }
            }
            if (oldState != null && CommonUtils.isCollectionEmpty(oldState.observers)) {
                mEmotionPackageDownloadObservers.remove(type);
            }
        }
    }

    private void removeDownloadPercent(String type) {
        synchronized (mEmotionPackagePercentLock) {
            mEmotionPackageDownloadObservers.remove(type);
        }
    }

    public void replacePercentObserver(String oldType, String newType, Callback2<Integer> onProgressChange) {
        if (TextUtils.isEmpty(oldType)) {
            return;
        }
        if (TextUtils.isEmpty(newType)) {
            return;
        }
        // The lock is reentrant, so both nested calls run in one hold, and no percent update can
        // fall between the remove and the add.
        synchronized (mEmotionPackagePercentLock) {
            removePercentObserver(oldType, onProgressChange);
            addPercentObserver(newType, onProgressChange);
        }
    }

    /**
     * Returns null when there is no entry, or when observers registered before any progress.
     * Otherwise it returns the last value, where -1 means failure.
     */
    public Integer getDownloadPercent(String type) {
        synchronized (mEmotionPackagePercentLock) {
            PercentState oldState = mEmotionPackageDownloadObservers.get(type);
            if (oldState != null) {
                return oldState.percent;
            }
        }
        return null;
    }

    /**
     * Order matters: the paths are resolved, then the cache opens, then mInit is set, then the DAO
     * is created. If the cache fails to open, mInit stays false, so every postRun call keeps doing
     * nothing.
     */
    public void init(Context context) {
        try {
            mContext = context;
            mFilePath = StorageToolKit.getStoragePath(context, DIRS_NAME);
            mGifCachePath = StorageToolKit.getStoragePath(context, GIF_CACHE_NAME);
            mDiskLruCache = DiskLruCache.open(new File(mGifCachePath), 1, 1, MAX_CACHE_SIZE);
            mInit = true;
            initDao(new EmojiDaoHelper());
        } catch (Exception e) {
            LogUtils.info(TAG, "init [" + mFilePath + "] Failed !");
            e.printStackTrace();
        }
    }

    /**
     * Runs the task synchronously on the caller's thread and swallows its exceptions. It does
     * nothing at all until init has succeeded.
     */
    public void postRun(Runnable runnable) {
        if (mInit && mDaoHelper != null && runnable != null) {
            try {
                runnable.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * ORs the bits in. For example, 0b0001 marked with DOWNLOADING becomes 0b0011.
     */
    private void markState(String type, int state) {
        synchronized (mEmotionPackageStateLock) {
            Integer oldState = mEmotionPackageState.get(type);
            if (oldState == null) {
                mEmotionPackageState.put(type, state);
            } else {
                mEmotionPackageState.put(type, oldState | state);
            }
        }
    }

    /**
     * Clears only the given bits. For example, 0b0011 cleared of DOWNLOADING becomes 0b0001, and a
     * missing key stays missing.
     */
    private void clearState(String type, int state) {
        synchronized (mEmotionPackageStateLock) {
            Integer oldState = mEmotionPackageState.get(type);
            if (oldState == null) {
                return;
            }
            mEmotionPackageState.put(type, oldState & (~state));
        }
    }

    /**
     * True when any bit of the mask is set, so a combined mask tests "any of these".
     */
    private boolean hasState(String type, int state) {
        synchronized (mEmotionPackageStateLock) {
            Integer oldState = mEmotionPackageState.get(type);
            if (oldState == null) {
                return false;
            }
            if ((oldState & state) != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Runs the test and the set under one hold of the state lock; the nested calls re-enter it.
     * Two threads therefore cannot both claim the same type.
     */
    private boolean markStateIfClear(String type, int state, int blockers) {
        synchronized (mEmotionPackageStateLock) {
            if (hasState(type, blockers)) {
                return false;
            }
            markState(type, state);
            return true;
        }
    }

    public void release() {
    }

    /**
     * Stores a per-user flag under TAG so that first-run fetching happens once per user id.
     */
    private void markInit() {
        String id = GlobalUserState.getGlobalState().getUserId();
        if (TextUtils.isEmpty(id) == false && LogicUtils.isNumeric(id) == false && mContext != null) {
            PreferenceStore.setFlag(TAG, mContext, id, true);
        }
    }

    private boolean hasInit() {
        String id = GlobalUserState.getGlobalState().getUserId();
        if (TextUtils.isEmpty(id) == false && LogicUtils.isNumeric(id) == false && mContext != null) {
            return PreferenceStore.getFlag(TAG, mContext, id, false);
        } else {
            return false;
        }
    }

    /**
     * Checks only for a DAO record; it does not check whether the package files exist.
     */
    public boolean hasEmotionPackage(String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        if (mDaoHelper == null) {
            return false;
        }
        return mDaoHelper.getEmoji(GlobalUserState.getGlobalState().getUserId(), type) != null;
    }

    // 删除接口
    public int removeEmojiPackage(EmotionPackage data) {
        // Removes only the DAO record and leaves the unpacked files on disk.
        return removeEmojiPackage(data, false);
    }

    /**
     * Returns 0 after the record is removed and -1 for null data or a DAO failure. Errors while
     * deleting files are printed and do not change the result.
     */
    public int removeEmojiPackage(EmotionPackage data, boolean removeFiles) {
        if (data == null) {
            return -1;
        }
        markState(data.type, EMOTION_IS_DELETING);
        int result = -1;
        try {
            if (removeFiles) {
                try {
                    File file = new File(mFilePath + File.separator + data.type);
                    if (isInsideFilePath(file)) {
                        deleteFile(file);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    File file = new File(mFilePath + File.separator + data.thumbnail_name);
                    if (isInsideFilePath(file)) {
                        deleteFile(file);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            removeEmojiPackage2(data);
            result = 0;
        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
        }
        clearState(data.type, EMOTION_IS_DELETING);
        return result;
    }

    /**
     * The canonical path must start with the root plus a separator, so the root itself counts as
     * outside. With root /data/emoji, the type "../x" resolves to /data/x and is rejected.
     */
    private boolean isInsideFilePath(File file) {
        try {
            String base = new File(String.valueOf(mFilePath)).getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Deletes depth-first, because File.delete fails on a directory that still has entries.
     */
    private void deleteFile(File file) {
        if (file == null) {
            return;
        }
        if (file.isDirectory()) {
            if (file.listFiles() != null) {
                for (File child : file.listFiles()) {
                    deleteFile(child);
                }
            }
            file.delete();
        } else {
            file.delete();
        }
    }

    public String getChildThumbnailFilePath(EmotionPackage.EmotionPackageItem item) {
        return mFilePath + File.separator + item.parent_type + File.separator + item.child_thumbnail_name;
    }

    public String getChildResourceFilePath(EmotionPackage.EmotionPackageItem item) {
        return mFilePath + File.separator + item.parent_type + File.separator + item.child_resource_name;
    }


    private String getParentThumbnailFilePath(EmotionPackage data) {
        return mFilePath + File.separator + data.thumbnail_name;
    }

    private String getParentResourceFilePath(EmotionPackage data) {
        return mFilePath + File.separator + data.type;
    }

    /**
     * These three use the current user id as the DAO key. They dereference mDaoHelper without a
     * check, so they need init to have set it.
     */
    public List<EmotionPackage> getEmojiPackageList2() {
        return mDaoHelper.getEmojiPackages(GlobalUserState.getGlobalState().getUserId());
    }

    public void addEmojiPackage2(EmotionPackage emotionPackage) {
        mDaoHelper.addEmojiPackage(GlobalUserState.getGlobalState().getUserId(), emotionPackage);
    }

    public void removeEmojiPackage2(EmotionPackage emotionPackage) {
        mDaoHelper.removeEmojiPackage(GlobalUserState.getGlobalState().getUserId(), emotionPackage);
    }

    /**
     * 1024 × 1024 × 1024 = 1,073,741,824 bytes, or 1 GiB. DiskLruCache evicts least recently used
     * entries once the cache grows past this.
     */
    private final int MAX_CACHE_SIZE = 1024 * 1024 * 1024;

    /**
     * 加载 gif 表情
     *
     * @param url      文件的地址url
     * @param callback 回调函数中 如果file 的长度为0 数据就不可用
     */
    public void getFileFromGifCache(String url, Callback2<File> callback) {
        // The callback runs at once on the caller's thread when the cached file exists. Otherwise
        // it runs on a background thread after one download attempt, with the same path whether or
        // not the download succeeded.
        String key = CommonUtils.md5(url);
        String filePath = mGifCachePath + File.separator + key + ".0";
        File file = new File(filePath);
        if (file.exists()) {
            if (callback != null) {
                callback.func(file);
            }
        } else {
            AsyncExecutor.execute(() -> {
                downloadFileIntoGifCache(url);
                File temp = new File(filePath);
                if (callback != null) {
                    callback.func(temp);
                }
            });
        }
    }

    /**
     * Builds the cache path without touching the disk, so callers must check exists() themselves.
     */
    public File getFileFromGifCache(String url) {
        String key = CommonUtils.md5(url);
        String filePath = mGifCachePath + File.separator + key + ".0";
        return new File(filePath);
    }

    private boolean downloadFileIntoGifCache(String url) {
        String key = CommonUtils.md5(url);
        boolean success = false;
        try {
            // edit returns null while another editor holds the key; nothing is downloaded then and
            // the result is false. Abort on failure means a partial download never appears as the
            // entry file.
            DiskLruCache.Editor editor = mDiskLruCache.edit(key);
            if (editor != null) {
                OutputStream os = editor.newOutputStream(0);
                if (downloadUrlToStream(url, os)) {
                    editor.commit();
                    success = true;
                    LogUtils.info(TAG, "downloadUrl " + url + " finish");
                } else {
                    editor.abort();
                }
            }
            mDiskLruCache.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Closing the buffered wrapper in finally flushes it and closes the editor's stream before the
     * caller commits. HttpURLConnection throws IOException for error statuses, which ends up as a
     * false result.
     */
    private boolean downloadUrlToStream(String urlString, OutputStream outputStream) {
        HttpURLConnection urlConnection = null;
        BufferedOutputStream out = null;
        BufferedInputStream in = null;
        try {
            final URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            ConnectionConfigurer.configure(urlConnection);
            in = new BufferedInputStream(urlConnection.getInputStream(), 8 * 1024);
            out = new BufferedOutputStream(outputStream, 8 * 1024);

            int b;
            // Copies one byte per call, with 8 KB buffers on both sides; the result is true only
            // when the whole body has been read.
            while ((b = in.read()) != -1) {
                out.write(b);
            }
            return true;
        } catch (IOException e) {
            LogUtils.error(TAG, "FileNotFound: " + urlString);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void getOwnEmojiPackages(Callback2<List<EmotionPackage>> callback) {
        // Runs on the background executor, and the callback runs there too. It returns only
        // packages whose files pass the check, skips busy types, and returns an empty list when no
        // DAO is set.
        AsyncExecutor.execute(() -> {
            List<EmotionPackage> result = new ArrayList<>();
            List<EmotionPackage> allEmotions = (mDaoHelper != null) ? getEmojiPackageList2() : null;
            // 过滤取出可用属性
            if (allEmotions != null) {
                for (EmotionPackage emotion : allEmotions) {
                    String type = emotion.type;
                    if (hasState(type, EMOTION_IS_CHECKING)
                            || hasState(type, EMOTION_IS_DOWNLOADING)
                            || hasState(type, EMOTION_IS_DELETING)) {
                        continue;
                    }
                    if (checkEmojiPackageWrapper(emotion)) {
                        result.add(emotion);
                    }
                }
            }
            if (callback != null) {
                callback.func(result);
            }
        });
    }

    /**
     * 返回表情包个数
     */
    public int getEmotionPackageSize() {
        // Counts DAO records synchronously on the caller's thread, whether or not their files are
        // complete.
        if (mDaoHelper != null) {
            List<EmotionPackage> list = getEmojiPackageList2();
            return ((list == null) ? 0 : list.size());
        } else {
            return 0;
        }
    }

}
