/*
 * Keeps each user's emoji packages on disk and in step with the server. Package zips and
 * thumbnails are downloaded into an app directory, each zip is unzipped into one folder per
 * package type, and the package is recorded through EmojiPackageDaoHelper. Both init and initDao
 * must succeed before postRun lets initEmoji or downloadEmojiPackageWithPercent run. A shared map
 * of bit flags keeps check, download and delete work on one type from overlapping, and a second
 * map holds download progress and observers for the UI. Single emoji files missing from disk are
 * fetched into a DiskLruCache instead.
 */
package cybemex.project.emotion;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sytarex.support.BillingManager;

import com.garteria.FileUtils;
import com.garteria.ImageLoader;
import com.garteria.Logger;
import com.garteria.ThreadUtils;
import com.garteria.transport.FileDownloader;
import network.ConnectionConfigurator;
import com.nornedex.GlobalUserState;
import com.nornedex.cache.DiskLruCache;
import com.mirezo.CollectionUtils;
import app.util2.ZipUtils;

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

import app.callback2.ResultCallback;
import app.callback2.Callback2;

import cybemex.project.common.db.EmojiPackageDaoHelper;
import cybemex.project.common.utils.SafeHandler;
import cybemex.project.common.utils.Utils;
import cybemex.project.emotion.model.EmotionPackage;
import cybemex.project.emotion.model.EmotionPackageUpdate;
import cybemex.project.emotion.utils.EmotionPackageApi;
import cybemex.project.emotion.utils.EmotionPackageConverter;

/**
 * Single-instance enum, so every caller shares the same state maps, DAO helper and cache.
 */
public enum EmotionPackageManager {
    INSTANCE;

    public final static String TAG = "EmotionPackageManager";

    private final String DIRS_NAME = "werewolf_emoji";

    private final String GIF_CACHE_NAME = "werewolf_gif_cache";

    /**
     * The four flags are separate bits, so one type can carry several at once; for example,
     * CHECKING plus DOWNLOADING is 0x1 | 0x2 = 0x3.
     */
    private static final int EMOTION_IS_CHECKING = 0x1;

    private static final int EMOTION_IS_DOWNLOADING = 0x2;

    private static final int EMOTION_IS_DELETING = 0x4;

    /**
     * Unlike the other flags, this one is stored under the key TAG rather than a package type, in
     * the same map.
     */
    private static final int EMOTION_IS_INIT = 0x8;

    private Context mContext;

    private String mFilePath;

    private EmojiPackageDaoHelper mDaoHelper;

    /**
     * Set only when init finishes without an exception, and cleared again by initDao(null);
     * postRun does nothing while it is false.
     */
    private boolean mInit = false;

    private SafeHandler mSafeHandler = new SafeHandler();

    /**
     * Guards only mEmotionPackageState; progress data has its own lock, so the two maps are never
     * locked together.
     */
    private Object mEmotionPackageStateLock = new Object();

    /**
     * Maps a package type (or an item's child_type, or TAG) to the OR of its active EMOTION_IS_*
     * flags; a missing key counts as no flags.
     */
    private Map<String, Integer> mEmotionPackageState = new HashMap<>();

    /**
     * Every read and write of mEmotionPackageDownloadObservers, including the observer calls,
     * happens while holding this monitor.
     */
    private Object mEmotionPackagePercentLock = new Object();

    //type -> percent
    private Map<String, DownloadProgress> mEmotionPackageDownloadObservers = new HashMap<>();

    //gif cache
    private DiskLruCache mDiskLruCache;
    private String mGifCachePath;
    /**
     * 1024 * 1024 * 1024 = 1,073,741,824 bytes, the size limit passed to DiskLruCache.open for the
     * gif cache.
     */
    private int MAX_CACHE_SIZE = 1024 * 1024 * 1024;

    /**
     * Progress entry for one type. percent is null when an observer registered before any progress
     * was reported, 0 to the final value while downloading, and -1 after a failure.
     */
    public static class DownloadProgress {
        public Integer percent = 0;
        public List<Callback2<Integer>> observers;
    }

    /**
     * Opens the package directory and the gif cache. If any step throws, mInit stays false, so
     * everything gated by postRun stays off until init succeeds on a later call.
     */
    public void init(Context context) {
        try {
            mContext = context;
            mFilePath = FileUtils.getDirectory(context, DIRS_NAME);
            mGifCachePath = FileUtils.getDirectory(context, GIF_CACHE_NAME);
            mDiskLruCache = DiskLruCache.open(new File(mGifCachePath), 1, 1, MAX_CACHE_SIZE);
            mInit = true;
        } catch (Exception e) {
            Logger.info(TAG, "init [" + mFilePath + "] Failed !");
            e.printStackTrace();
        }
    }

    /**
     * Reads a per-user flag stored through BillingManager under TAG, which markInit sets after the
     * first full catalog fetch. Empty or tourist user ids always count as not initialised.
     */
    private boolean hasInit() {
        String userId = GlobalUserState.getGlobalState().getUserId();
        if (TextUtils.isEmpty(userId)) return false;
        if (Utils.checkUserIdIsTourist(userId)) return false;
        if (mContext != null) {
            boolean result = BillingManager.getFlag(TAG, mContext, userId, false);
            return result;
        }
        return false;
    }

    /**
     * Persists the first-fetch flag for the current user; empty and tourist ids are skipped, so
     * they never leave the first-run branch of initEmoji.
     */
    private void markInit() {
        String userId = GlobalUserState.getGlobalState().getUserId();
        if (TextUtils.isEmpty(userId)) return;
        if (Utils.checkUserIdIsTourist(userId)) return;
        if (mContext != null) {
            BillingManager.setFlag(TAG, mContext, userId, true);
        }
    }

    /**
     * Passing null also clears mInit, which keeps postRun closed until init is called again.
     */
    public void initDao(EmojiPackageDaoHelper helper) {
        this.mDaoHelper = helper;
        if (mDaoHelper == null) {
            mInit = false;
        }
    }

    /**
     * Removes the first matching observer, since ArrayList.remove drops one occurrence. When no
     * observers remain, the whole entry goes, including its percent, so getDownloadPercent then
     * returns null for that type.
     */
    public void removePercentObserver(String type, Callback2<Integer> observer) {
        synchronized (mEmotionPackagePercentLock) {
            DownloadProgress downloadProgress = mEmotionPackageDownloadObservers.get(type);
            if (downloadProgress != null && downloadProgress.observers != null) {
                downloadProgress.observers.remove(observer);
            }
            if (downloadProgress != null) {
                if (CollectionUtils.isEmpty(downloadProgress.observers)) {
                    mEmotionPackageDownloadObservers.remove(type);
                }
            }
        }
    }

    /**
     * The first observer for a type creates an entry with percent null, meaning no progress yet,
     * rather than 0. Adding the same observer twice registers it twice.
     */
    public void addPercentObserver(String type, Callback2<Integer> observer) {
        synchronized (mEmotionPackagePercentLock) {
            DownloadProgress downloadProgress = mEmotionPackageDownloadObservers.get(type);
            if (downloadProgress != null && downloadProgress.observers != null) {
                downloadProgress.observers.add(observer);
            }
            if (downloadProgress == null) {
                DownloadProgress progress = new DownloadProgress();
                progress.percent = null;
                progress.observers = new ArrayList<>();
                progress.observers.add(observer);
                mEmotionPackageDownloadObservers.put(type, progress);
            }
        }
    }

    /**
     * Stores the value and then calls every observer synchronously while still holding the lock.
     * With no entry, the value is kept in a new entry with an empty observer list, so a later
     * getDownloadPercent can still see it.
     */
    private void markDownloadPercent(String type, int percent) {
        Logger.info(TAG, "markDownloadPercent " + type + ",percent=" + percent);
        synchronized (mEmotionPackagePercentLock) {
            DownloadProgress downloadProgress = mEmotionPackageDownloadObservers.get(type);
            if (downloadProgress != null) {
                downloadProgress.percent = percent;
                if (!CollectionUtils.isEmpty(downloadProgress.observers)) {
                    for (Callback2<Integer> observer : downloadProgress.observers) {
                        observer.func(percent);
                    }
                }
            } else {
                downloadProgress = new DownloadProgress();
                downloadProgress.percent = percent;
                downloadProgress.observers = new ArrayList<>();
                mEmotionPackageDownloadObservers.put(type, downloadProgress);
            }
        }
    }

    /**
     * Drops the entry and its observers together; callers do this right after reporting the final
     * value, so observers get the last callback first.
     */
    private void removeDownloadPercent(String type) {
        synchronized (mEmotionPackagePercentLock) {
            mEmotionPackageDownloadObservers.remove(type);
        }
    }

    /**
     * Returns null when no entry exists, which is also the case after a completed download has
     * removed its entry.
     */
    public Integer getDownloadPercent(String type) {
        synchronized (mEmotionPackagePercentLock) {
            DownloadProgress downloadProgress = mEmotionPackageDownloadObservers.get(type);
            return downloadProgress != null ? downloadProgress.percent : null;
        }
    }

    /**
     * Tests whether any of the given bits are set; for example, stored 0x3 with state 0x4 gives
     * 0x3 & 0x4 = 0, so false.
     */
    private boolean hasState(String type, int state) {
        synchronized (mEmotionPackageStateLock) {
            Integer stateTmp = mEmotionPackageState.get(type);
            return stateTmp != null && (stateTmp & state) != 0;
        }
    }

    /**
     * ORs the bits into the existing value, so marking 0x2 on a stored 0x1 leaves 0x3.
     */
    private void markState(String type, int state) {
        synchronized (mEmotionPackageStateLock) {
            Integer stateTmp = mEmotionPackageState.get(type);
            if (stateTmp == null) {
                mEmotionPackageState.put(type, state);
            } else {
                mEmotionPackageState.put(type, stateTmp | state);
            }
        }
    }

    /**
     * Clears only the given bits; for example, 0x3 with state 0x1 becomes 0x3 & ~0x1 = 0x2. A type
     * with no entry stays absent rather than being stored as 0.
     */
    private void clearState(String type, int state) {
        synchronized (mEmotionPackageStateLock) {
            Integer oldState = mEmotionPackageState.get(type);
            if (oldState == null) return;
            int newState = oldState & (~state);
            mEmotionPackageState.put(type, newState);
        }
    }

    /**
     * Checks each package that is not busy and re-downloads any that fail the check. The work runs
     * one package after another on the calling thread.
     */
    private void checkEmoji(List<EmotionPackage> emotionPackageList) {
        if (CollectionUtils.isEmpty(emotionPackageList)) return;
        for (EmotionPackage emotionPackage : emotionPackageList) {
            if (hasState(emotionPackage.type, EMOTION_IS_DOWNLOADING)) continue;
            if (hasState(emotionPackage.type, EMOTION_IS_DELETING)) continue;
            if (hasState(emotionPackage.type, EMOTION_IS_CHECKING)) continue;
            boolean result = checkEmojiPackageWrapper(emotionPackage);
            if (!result) {
                Logger.info(TAG, "emoji [" + emotionPackage.type + "] check failed");
                downloadAndAnalyze(emotionPackage);
            }
        }
    }

    /**
     * Holds the CHECKING flag for the length of the check, so downloads and other checks of the
     * same type skip it meanwhile. Any exception counts as a failed check.
     */
    private boolean checkEmojiPackageWrapper(EmotionPackage emotionPackage) {
        markState(emotionPackage.type, EMOTION_IS_CHECKING);
        boolean result;
        try {
            result = checkEmojiPackge(emotionPackage);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        clearState(emotionPackage.type, EMOTION_IS_CHECKING);
        Logger.info(TAG, "check emoji[" + emotionPackage.type + "] result " + result);
        return result;
    }

    /**
     * A package passes only if its group thumbnail exists, its type folder is a directory, its
     * item list is non-empty, and every item's resource and thumbnail files exist.
     */
    private boolean checkEmojiPackge(EmotionPackage emojiPackage) {
        if (emojiPackage == null) return false;
        // thumbnail file
        String thumbnailPath = getParentThumbnailFilePath(emojiPackage);
        File file = new File(thumbnailPath);
        if (!file.exists()) return false;
        // remote_zip file
        String file_path = getParentResourceFilePath(emojiPackage);
        file = new File(file_path);
        // A missing folder, or a plain file at that path, falls through to false, which leads the
        // callers to download again.
        if (file.isDirectory()) {
            if (!CollectionUtils.isEmpty(emojiPackage.list)) {
                // list file
                for (EmotionPackage.EmotionPackageItem item : emojiPackage.list) {
                    file = new File(getChildResourceFilePath(item));
                    if (!file.exists()) return false;
                    file = new File(getChildThumbnailFilePath(item));
                    if (!file.exists()) return false;
                }
                return true;
            } else {
                // delete file
                if (isInsideEmojiDir(file)) {
                    // A folder left with an empty item list is removed so the next download unzips
                    // into a fresh directory. The isInsideEmojiDir test keeps deletion under
                    // mFilePath.
                    deleteFile(file);
                }
            }
        }
        return false;

    }

    /**
     * Everything runs only if postRun's gate passes, and the body is handed to ThreadUtils.run.
     * The body bails out for empty or tourist users, while another init is in flight, or without a
     * DAO helper.
     */
    public void initEmoji() {
        postRun(() -> {
            ThreadUtils.run(() -> {
                if (TextUtils.isEmpty(GlobalUserState.getGlobalState().getUserId())) return;
                if (Utils.checkUserIdIsTourist(GlobalUserState.getGlobalState().getUserId())) return;
                if (hasState(TAG, EMOTION_IS_INIT)) return;
                if (mDaoHelper == null) return;
                List<EmotionPackage> emotionPackageList = mDaoHelper.getEmojiList(GlobalUserState.getGlobalState().getUserId());

                // A user who has already finished the first fetch gets a repair pass over the
                // stored packages and then an update query built from their type and rev pairs.
                if (hasInit()) {
                    Logger.info(TAG, "begin check all old emoji");
                    checkEmoji(emotionPackageList);
                    Logger.info(TAG, "end check all old emoji");
                    List<EmotionPackageUpdate.EmotionPackageUpdateItem> emotionPackageUpdateItems = new ArrayList<>();
                    if (!CollectionUtils.isEmpty(emotionPackageList)) {
                        for (EmotionPackage emotionPackage : emotionPackageList) {
                            EmotionPackageUpdate.EmotionPackageUpdateItem item = new EmotionPackageUpdate.EmotionPackageUpdateItem();
                            item.rev = emotionPackage.rev;
                            item.type = emotionPackage.type;
                            emotionPackageUpdateItems.add(item);
                        }
                    }
                    // The result is the list of packages needing replacement. Errors are ignored,
                    // and the check runs again on the next initEmoji call.
                    EmotionPackageApi.checkUpdates(emotionPackageUpdateItems, (result, error) -> {
                        if (error == null) {
                            // no need to update
                            if (CollectionUtils.isEmpty(result)) {
                                Logger.info(TAG, "no need update emoji package");
                            } else {
                                //need to update
                                Logger.info(TAG, "need update emoji package");
                                for (EmotionPackage emotionPackage : result) {
                                    //delete old type
                                    for (EmotionPackage emotionPackageTemp : emotionPackageList) {
                                        if (TextUtils.equals(emotionPackageTemp.type, emotionPackage.type)) {
                                            // The old copy is removed with its files before the
                                            // new one downloads, so downloadAndAnalyze unzips into
                                            // an emptied folder. removeEmojiPackage clears its
                                            // DELETING flag before returning, so the download is
                                            // not blocked.
                                            removeEmojiPackage(emotionPackageTemp, true);
                                            Logger.info(TAG, "delete old type " + emotionPackageTemp.type);
                                            break;
                                        }
                                    }
                                    //download new type
                                    downloadAndAnalyze(emotionPackage);
                                    Logger.info(TAG, "download new type " + emotionPackage.type);
                                }
                            }
                        }
                    });
                } else {
                    // On the first run the INIT flag under TAG keeps a second initEmoji from
                    // starting a parallel fetch while this one waits for the server.
                    markState(TAG, EMOTION_IS_INIT);
                    if (CollectionUtils.isEmpty(emotionPackageList)) {
                        // fetchPackages
                        EmotionPackageApi.fetchPackages((emotionPackageList1, error) -> {
                            if (error == null) {
                                //download each fetched package
                                for (EmotionPackage emotionPackage : emotionPackageList1) {
                                    downloadAndAnalyze(emotionPackage);
                                }
                                // Set only after every fetched package has been processed by
                                // downloadAndAnalyze, so a failed fetch leaves the user on the
                                // first-run path.
                                markInit();
                            } else {
                                //handle error
                                mSafeHandler.postDelaySafely(() -> {
                                    // Retries after 5000 ms. clearState just below runs right
                                    // after this post, so by the time the retry fires the INIT
                                    // flag is already clear and the retry is not rejected.
                                    initEmoji();
                                }, 5000);
                            }
                            clearState(TAG, EMOTION_IS_INIT);
                        });
                    } else {
                        clearState(TAG, EMOTION_IS_INIT);
                    }
                }

            });
        });
    }


    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first. The target
     * must lie strictly below the base: with mFilePath /d/e, type "a" gives /d/e/a, which starts
     * with "/d/e/" and passes, while type "../x" resolves to /d/x and fails, and an empty type
     * resolves to /d/e itself and also fails.
     */
    private boolean isInsideEmojiDir(File file) {
        try {
            String base = new File(mFilePath).getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The type string is joined into the path as given; callers that delete or unzip here check
     * the result with isInsideEmojiDir first.
     */
    private String getParentResourceFilePath(EmotionPackage emojiPackage) {
        String file_dir = emojiPackage.type;
        String file_path = mFilePath + File.separator + file_dir;
        return file_path;
    }


    private String getParentThumbnailFilePath(EmotionPackage emojiPackage) {
        String filePath = mFilePath + File.separator + emojiPackage.thumbnail_name;
        return filePath;
    }

    /**
     * Item files live in the folder named by the item's parent_type, not by the package object, so
     * this works from the item alone.
     */
    public String getChildResourceFilePath(EmotionPackage.EmotionPackageItem emojiPackageItem) {
        String file_path = mFilePath + File.separator + emojiPackageItem.parent_type + File.separator + emojiPackageItem.child_resource_name;
        return file_path;
    }

    public String getChildThumbnailFilePath(EmotionPackage.EmotionPackageItem emojiPackageItem) {
        String file_path = mFilePath + File.separator + emojiPackageItem.parent_type + File.separator + emojiPackageItem.child_thumbnail_name;
        return file_path;
    }


    /**
     * Runs on the calling thread and reports no progress; used by initEmoji's repair and update
     * paths. A type already checking, downloading or deleting is skipped without notice.
     */
    private void downloadAndAnalyze(EmotionPackage emotionPackage) {
        // zip file
        // thumbnail file
        // unzip
        // add db
        if (hasState(emotionPackage.type, EMOTION_IS_DOWNLOADING)) return;
        if (hasState(emotionPackage.type, EMOTION_IS_DELETING)) return;
        if (hasState(emotionPackage.type, EMOTION_IS_CHECKING)) return;
        markState(emotionPackage.type, EMOTION_IS_DOWNLOADING);
        try {
            // Both downloads go straight into mFilePath. The thumbnail result is only logged, so a
            // missing thumbnail does not stop the zip from being unpacked.
            File zip_file = FileDownloader.download(emotionPackage.remote_zip, mFilePath, null, null);
            File thumb_file = FileDownloader.download(emotionPackage.thumbnail_url, mFilePath, null, null);
            if (thumb_file != null) {
                Logger.info(TAG, "download[" + emotionPackage.type + "] group_thumb success");
            }
            if (zip_file != null) {
                Logger.info(TAG, "download[" + emotionPackage.type + "] remote_zip success");
                String zipfile = zip_file.getAbsolutePath();
                String outDir = mFilePath + File.separator + emotionPackage.type + File.separator;
                Logger.info(TAG, zipfile + "," + outDir);
                // Rejects types that would unpack outside mFilePath and removes the downloaded zip
                // before failing.
                if (!isInsideEmojiDir(new File(outDir))) {
                    zip_file.delete();
                    throw new IOException("invalid package type: " + emotionPackage.type);
                }
                ZipUtils.unzip(zipfile, outDir);
                Logger.info(TAG, "unzip[" + emotionPackage.type + "]  success");
                // The zip is deleted only after a successful unzip; if unzip throws, the catch
                // below handles it and the zip stays where it was downloaded.
                zip_file.delete();
            }
            if (mDaoHelper != null) {
                mDaoHelper.addEmojiPackage(GlobalUserState.getGlobalState().getUserId(), emotionPackage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after the body finishes or after a caught exception, so the DOWNLOADING flag is
        // cleared in both cases.
        clearState(emotionPackage.type, EMOTION_IS_DOWNLOADING);
    }

    /**
     * apiResult, when given, receives each progress value and then either the final value or an
     * error. The same values go to observers through markDownloadPercent.
     */
    private void downloadAndAnalyzeWithPercent(EmotionPackage emotionPackage, ResultCallback<Integer> apiResult) {
        boolean busy;
        synchronized (mEmotionPackageStateLock) {
            busy = hasState(emotionPackage.type, EMOTION_IS_DOWNLOADING) || hasState(emotionPackage.type, EMOTION_IS_CHECKING) || hasState(emotionPackage.type, EMOTION_IS_DELETING);
            if (!busy) {
                markState(emotionPackage.type, EMOTION_IS_DOWNLOADING);
            }
        }
        if (busy) {
            if (apiResult != null) {
                Logger.info(TAG, "can't download state is not right");
                apiResult.onResult(null, new Exception("UnknownError"));
            }
            return;
        }
        // A package already complete on disk is not downloaded again; its DB row is removed and
        // re-added, and 100 is reported at once.
        boolean isExist = checkEmojiPackageWrapper(emotionPackage);
        if (isExist) {
            clearState(emotionPackage.type, EMOTION_IS_DOWNLOADING);
            Logger.info(TAG, "download success, old file not delete");
            try {
                if (mDaoHelper == null) return;
                mDaoHelper.removeEmojiPackage(GlobalUserState.getGlobalState().getUserId(), emotionPackage);
                mDaoHelper.addEmojiPackage(GlobalUserState.getGlobalState().getUserId(), emotionPackage);
                markDownloadPercent(emotionPackage.type, 100);
                // Observers receive 100 first, then the entry is dropped, so getDownloadPercent
                // returns null afterwards.
                removeDownloadPercent(emotionPackage.type);
                if (apiResult != null) {
                    apiResult.onResult(100, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failure in the DB calls leaves -1 in the progress entry, which stays until its
                // observers are removed.
                markDownloadPercent(emotionPackage.type, -1);
                if (apiResult != null) {
                    apiResult.onResult(null, e);
                }
            }
            return;
        }
        //begin download
        markState(emotionPackage.type, EMOTION_IS_DOWNLOADING);
        // Reporting 0 before the network call creates or updates the entry, so observers see a
        // start even before any bytes arrive.
        markDownloadPercent(emotionPackage.type, 0);
        if (apiResult != null) {
            apiResult.onResult(0, null);
        }
        try {
            File zip_file = FileDownloader.download(emotionPackage.remote_zip, mFilePath, (percent) -> {
                // The zip download's progress is mapped onto a 125-point scale by
                // EmotionPackageConverter.toPercent. The points above the download share are kept
                // for the thumbnail, unzip and DB steps.
                int percentInt = EmotionPackageConverter.toPercent(percent, 125.0F);
                markDownloadPercent(emotionPackage.type, percentInt);
                if (apiResult != null) {
                    apiResult.onResult(percentInt, null);
                }
            }, null);
            if (zip_file != null) {
                Logger.info(TAG, "download[" + emotionPackage.type + "] remote_zip success");
            }
            File thumb_file = FileDownloader.download(emotionPackage.thumbnail_url, mFilePath, null, null);
            if (thumb_file != null) {
                Logger.info(TAG, "download[" + emotionPackage.type + "] group_thumb success");
            }

            // Marks 110 of the 125 points once both downloads have returned and before unzipping.
            int preNumber = EmotionPackageConverter.toPercent(110.0F, 125.0F);
            markDownloadPercent(emotionPackage.type, preNumber);
            if (apiResult != null) {
                apiResult.onResult(preNumber, null);
            }

            // If the zip download returned null, this call throws, and the catch below reports -1
            // and the exception.
            String zipfile = zip_file.getAbsolutePath();
            String outDir = mFilePath + File.separator + emotionPackage.type + File.separator;
            Logger.info(TAG, zipfile + "," + outDir);
            if (!isInsideEmojiDir(new File(outDir))) {
                zip_file.delete();
                throw new IOException("invalid package type: " + emotionPackage.type);
            }
            ZipUtils.unzip(zipfile, outDir);
            Logger.info(TAG, "unzip[" + emotionPackage.type + "]  success");
            zip_file.delete();
            if (mDaoHelper == null) throw new IllegalStateException("dao helper not available");
            mDaoHelper.addEmojiPackage(GlobalUserState.getGlobalState().getUserId(), emotionPackage);
            // The final value is 125 of 125 on the same scale, reported once the package is in the
            // DB; the entry is then removed.
            int totalPercent = EmotionPackageConverter.toPercent(125.0F, 125.0F);
            markDownloadPercent(emotionPackage.type, totalPercent);
            removeDownloadPercent(emotionPackage.type);
            if (apiResult != null) {
                apiResult.onResult(totalPercent, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The -1 stays in the map, unlike success, so a UI that attaches later can still read
            // the failure through getDownloadPercent.
            markDownloadPercent(emotionPackage.type, -1);
            if (apiResult != null) {
                apiResult.onResult(null, e);
            }
        }
        clearState(emotionPackage.type, EMOTION_IS_DOWNLOADING);
    }

    /**
     * Deletes depth first, because File.delete fails on a directory that still has contents.
     * listFiles returns null on an I/O error, in which case only the delete of the folder itself
     * is tried.
     */
    private void deleteFile(File file) {
        if (file == null) return;
        if (file.isDirectory()) {
            if (file.listFiles() != null) {
                File[] files = file.listFiles();
                for (File file1 : files) {
                    deleteFile(file1);
                }
            }
            //and then delete folder
            file.delete();
        } else {
            file.delete();
        }
    }

    /**
     * Prefers the unpacked package file and falls back to the gif cache entry for the item's URL.
     * Returns null when neither exists.
     */
    public File getEmotionFile(EmotionPackage.EmotionPackageItem emotionPackageItem) {
        if (emotionPackageItem == null) return null;
        String filePath = getChildResourceFilePath(emotionPackageItem);
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                file = getFileFromGifCache(emotionPackageItem.child_resource_url);
                return file.exists() ? file : null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * When the file is already present, the callback runs on the caller's thread. Otherwise the
     * fetch runs through ThreadUtils.run and the callback is called from there.
     */
    public void getEmotionPackageItem(EmotionPackage.EmotionPackageItem emojiPackageItem, Callback2<File> callback) {
        if (emojiPackageItem == null) return;
        File result = getEmotionFile(emojiPackageItem);
        if (result == null) {
            ThreadUtils.run(() -> {
                // Another thread is already fetching this child_type, so this one polls every 100
                // ms until that flag clears instead of downloading a second time.
                if (hasState(emojiPackageItem.child_type, EMOTION_IS_DOWNLOADING)) {
                    while (hasState(emojiPackageItem.child_type, EMOTION_IS_DOWNLOADING)) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // The flag is keyed by the item's child_type in the same map that holds
                    // package types.
                    markState(emojiPackageItem.child_type, EMOTION_IS_DOWNLOADING);
                    try {
                        String thumbFile = getChildThumbnailFilePath(emojiPackageItem);
                        File thumb_tmp = new File(thumbFile);
                        if (!thumb_tmp.exists()) {
                            // Missing item files are written to the gif cache, not to the package
                            // folder, so the package-directory checks below stay unchanged.
                            downloadFileIntoGifCache(emojiPackageItem.child_thumbnail_url);
                        }
                        String filePath = getChildResourceFilePath(emojiPackageItem);
                        File file_temp = new File(filePath);
                        if (!file_temp.exists()) {
                            downloadFileIntoGifCache(emojiPackageItem.child_resource_url);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    clearState(emojiPackageItem.child_type, EMOTION_IS_DOWNLOADING);
                }
                // Whichever branch ran, the callback receives the item's file inside the package
                // directory, or its gif cache file when the package copy is missing.
                File file = new File(getChildResourceFilePath(emojiPackageItem));
                if (!file.exists()) {
                    file = getFileFromGifCache(emojiPackageItem.child_resource_url);
                }
                if (callback != null) {
                    callback.func(file);
                }
            });
        } else {
            if (callback != null) {
                callback.func(result);
            }
        }
    }

    /**
     * Lists only packages that pass the full file check right now; packages busy with another
     * operation are left out of the list rather than waited for. With no DAO helper, the callback
     * is not invoked.
     */
    public void getOwnEmojiPackages(Callback2<List<EmotionPackage>> callback) {
        ThreadUtils.run(() -> {
            List<EmotionPackage> result = new ArrayList<>();
            if (mDaoHelper == null) return;
            List<EmotionPackage> emotionPackageList = mDaoHelper.getEmojiList(GlobalUserState.getGlobalState().getUserId());
            if (emotionPackageList != null) {
                for (EmotionPackage emotionPackage : emotionPackageList) {
                    String type = emotionPackage.type;
                    if (hasState(type, EMOTION_IS_CHECKING)) continue;
                    if (hasState(type, EMOTION_IS_DOWNLOADING)) continue;
                    if (hasState(type, EMOTION_IS_DELETING)) continue;
                    boolean checkResult = checkEmojiPackageWrapper(emotionPackage);
                    if (checkResult) {
                        result.add(emotionPackage);
                    }
                }
            }
            if (callback != null) {
                callback.func(result);
            }
        });
    }

    /**
     * Checks the DB row only; the files may be missing, which checkEmojiPackge would catch.
     */
    public boolean hasEmotionPackage(String type) {
        if (TextUtils.isEmpty(type)) return false;
        if (mDaoHelper == null) return false;
        return mDaoHelper.getEmojiEntity(GlobalUserState.getGlobalState().getUserId(), type) != null;
    }

    /**
     * Counts DB rows for the current user, returning 0 when there is no helper or no list.
     */
    public int getEmotionPackageSize() {
        if (mDaoHelper != null) {
            List<EmotionPackage> result = mDaoHelper.getEmojiList(GlobalUserState.getGlobalState().getUserId());
            if (result != null) {
                return result.size();
            }
        }
        return 0;
    }

    /**
     * Drops only the DB row and leaves the unpacked files on disk.
     */
    public int removeEmojiPackage(EmotionPackage emojiPackage) {
        return removeEmojiPackage(emojiPackage, false);
    }

    /**
     * Returns 0 on success and -1 for a null package or a failed DB call. The DELETING flag is
     * held throughout, so check and download of this type skip it meanwhile.
     */
    public int removeEmojiPackage(EmotionPackage emojiPackage, boolean removeFile) {
        if (emojiPackage == null) return -1;
        markState(emojiPackage.type, EMOTION_IS_DELETING);
        try {
            if (removeFile) {
                // Each delete has its own try, so a failure on the folder still lets the thumbnail
                // and the DB row be removed.
                try {
                    File root_file = new File(mFilePath + File.separator + emojiPackage.type);
                    if (isInsideEmojiDir(root_file)) {
                        deleteFile(root_file);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    File root_thubnmail = new File(mFilePath + File.separator + emojiPackage.thumbnail_name);
                    if (isInsideEmojiDir(root_thubnmail)) {
                        deleteFile(root_thubnmail);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (mDaoHelper != null) {
                mDaoHelper.removeEmojiPackage(GlobalUserState.getGlobalState().getUserId(), emojiPackage);
            }
            clearState(emojiPackage.type, EMOTION_IS_DELETING);
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            clearState(emojiPackage.type, EMOTION_IS_DELETING);
            return -1;
        }
    }


    /**
     * Progress goes only to observers registered with addPercentObserver, since no callback is
     * passed. Nothing runs unless postRun's gate passes.
     */
    public void downloadEmojiPackageWithPercent(EmotionPackage emojiPackage) {
        postRun(() -> {
            ThreadUtils.run(() -> {
                downloadAndAnalyzeWithPercent(emojiPackage, null);
            });
        });
    }

    /**
     * Holding the lock across both steps means a progress update from another thread sees the
     * observer on exactly one type. The nested synchronized calls re-enter the same monitor.
     */
    public void replacePercentObserver(String oldEmotion, String newEmotion, Callback2<Integer> observer) {
        if (TextUtils.isEmpty(oldEmotion)) return;
        if (TextUtils.isEmpty(newEmotion)) return;
        synchronized (mEmotionPackagePercentLock) {
            removePercentObserver(oldEmotion, observer);
            addPercentObserver(newEmotion, observer);
        }
    }

    /**
     * Loads the local thumbnail when it exists and falls back to the remote URL otherwise; both
     * are requested at 150 by 150.
     */
    public void showEmojiPackageThumbnail(EmotionPackage emotionPackage, ImageView iv) {
        if (emotionPackage == null) return;
        if (iv == null) return;
        String thumbnailPath = getParentThumbnailFilePath(emotionPackage);
        if (TextUtils.isEmpty(thumbnailPath)) return;
        File file = new File(thumbnailPath);
        if (!file.exists()) {
            ImageLoader.load(iv.getContext(), emotionPackage.thumbnail_url, iv, 150, 150);
        } else {
            ImageLoader.loadFile(iv.getContext(), file, iv, 150, 150);
        }
    }

    public void showEmojiPackageName(EmotionPackage emotionPackage, TextView name) {
        if (emotionPackage == null) return;
        if (name == null) return;
        name.setText(emotionPackage.name);
    }

    public void showEmojiItemName(EmotionPackage.EmotionPackageItem emotionPackageItem, TextView name) {
        if (emotionPackageItem == null) return;
        name.setText(emotionPackageItem.child_name);
    }

    /**
     * Same local-file-then-URL order as the package thumbnail, using the item's paths inside its
     * parent_type folder.
     */
    public void showEmojiItemThumbnail(EmotionPackage.EmotionPackageItem emotionPackageItem, ImageView iv) {
        if (emotionPackageItem == null) return;
        String thumbnailPath = getChildThumbnailFilePath(emotionPackageItem);
        if (TextUtils.isEmpty(thumbnailPath)) return;
        File file = new File(thumbnailPath);
        if (!file.exists()) {
            ImageLoader.load(iv.getContext(), emotionPackageItem.child_thumbnail_url, iv, 150, 150);
        } else {
            ImageLoader.loadFile(iv.getContext(), file, iv, 150, 150);
        }
    }


    /**
     * Copies one byte at a time through 8 KiB buffers. Returns true only after the whole body was
     * read; an IOException is logged and gives false.
     */
    private boolean downloadUrlToStream(String urlString, OutputStream outputStream) {
        HttpURLConnection urlConnection = null;
        BufferedOutputStream out = null;
        BufferedInputStream in = null;
        try {
            final URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            ConnectionConfigurator.configure(urlConnection);
            in = new BufferedInputStream(urlConnection.getInputStream(), 8 * 1024);
            out = new BufferedOutputStream(outputStream, 8 * 1024);
            int b;
            while ((b = in.read()) != -1) {
                out.write(b);
            }
            return true;
        } catch (final IOException e) {
            Logger.warn(TAG, "FileNotFound: " + urlString);
        } finally {
            if (urlConnection != null) urlConnection.disconnect();
            try {
                // Closing the buffered stream flushes the remaining bytes and also closes the
                // caller's outputStream. This runs before the caller sees the return value, so the
                // data is complete when the editor commits.
                if (out != null) out.close();
                if (in != null) in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * The cache key is CollectionUtils.hashKey of the URL, which getFileFromGifCache uses to
     * rebuild the same path. A null editor means nothing is written and false is returned.
     */
    private boolean downloadFileIntoGifCache(String fileUrl) {
        String cacheKey = CollectionUtils.hashKey(fileUrl);
        boolean result = false;
        try {
            DiskLruCache.Editor editor = mDiskLruCache.edit(cacheKey);
            if (editor != null) {
                OutputStream outputStream = editor.newOutputStream(0);
                if (downloadUrlToStream(fileUrl, outputStream)) {
                    editor.commit();
                    result = true;
                    Logger.info(TAG, "downloadUrl " + fileUrl + " finish");
                } else {
                    // Aborting discards the partial write, so a failed download leaves no
                    // half-written cache file.
                    editor.abort();
                }
            }
            mDiskLruCache.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds the path whether or not the file exists; callers must check exists. The ".0" suffix
     * matches the single value per entry opened in init and written with newOutputStream(0).
     */
    public File getFileFromGifCache(String fileUrl) {
        String cacheKey = CollectionUtils.hashKey(fileUrl);
        String filePath = mGifCachePath + File.separator + cacheKey + ".0";
        File file = new File(filePath);
        return file;
    }

    /**
     * An existing cache file goes to the callback at once on the caller's thread. Otherwise the
     * download runs through ThreadUtils.run, and the callback receives the path even if the
     * download failed.
     */
    public void getFileFromGifCache(String fileUrl, Callback2<File> callback) {
        String cacheKey = CollectionUtils.hashKey(fileUrl);
        String filePath = mGifCachePath + File.separator + cacheKey + ".0";
        File file = new File(filePath);
        if (file.exists()) {
            if (callback != null) {
                callback.func(file);
            }
        } else {
            ThreadUtils.run(() -> {
                downloadFileIntoGifCache(fileUrl);
                File result = new File(filePath);
                if (callback != null) {
                    callback.func(result);
                }
            });
        }
    }

    public void release() {

    }

    /**
     * Runs the task on the caller's thread, only after both init and initDao have succeeded.
     * Exceptions thrown while it runs are printed and swallowed, but work it hands to other
     * threads is not covered.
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


}
