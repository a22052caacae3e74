/*
 * Fetches a zipped game package for a game type and extracts it under app storage at
 * root/gameType/data/, with the zip expected at root/gameType/gameType.zip. The source URL is kept
 * in SharedPreferences, so a later call skips the download when the URL matches and the data
 * folder exists. load sets a volatile flag and runs the work on a single-thread pool. The observer
 * hears onDownloading and onUnzipping as the steps start, then onSuccess or onError, and each of
 * those endings clears the flag.
 */
package com.cybemex.norlevik.manager

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import app.toolkit.AppContext
import app.toolkit.LogUtils
import app.toolkit.StorageToolKit
import app.toolkit.ThreadToolKit
import app.util2.ZipUtils
import com.cybemex.lib_common.MainApplication
import java.io.File
import net.FileDownloader

object GameLoadManager {
    val TAG = "GameLoadManager"
    val GAME_ROOT_DIR = "flight_game"
    val MINI_GAME_FILE_ZIP = ".zip"
    /**
     * The preferences file is named by TAG, and the key TAG plus gameType holds the last installed
     * URL.
     */
    private val mPreference: SharedPreferences = MainApplication.get().getSharedPreferences(TAG, Context.MODE_PRIVATE)

    /**
     * The flag is written on the pool thread and read by callers on other threads.
     */
    @Volatile
    private var loading = false

    fun load(gameType: String, gameUrl: String, observer: LoadObserver?) {
        // A call made while a load is running is dropped, and its observer gets no callback.
        if (loading) {
            return
        }
        loading = true
        ThreadToolKit.executeOnSinglePool(Runnable { loadIfNeeded(gameType, gameUrl, observer) })
    }

    private fun getGameDataDir(gameType: String): String {
        return getGameDataPath(gameType)
    }

    private fun getGameDir(gameType: String): String {
        // This path ends with a separator and getGamePath does not: root "/s/flight_game" with
        // type "chess" gives "/s/flight_game/chess/" here.
        return getStoragePath() + File.separator + gameType + File.separator
    }

    private fun getGamePath(gameType: String): String {
        return getStoragePath() + File.separator + gameType
    }

    private fun getStoragePath(): String {
        return StorageToolKit.getStoragePath(AppContext.getContext(), GAME_ROOT_DIR)
    }

    private fun loadIfNeeded(gameType: String, gameUrl: String, observer: LoadObserver?) {
        val path: String = getGamePath(gameType)
        LogUtils.info(TAG, "path=${path}")
        // A match means the stored files are reported as they are, with no download.
        if (needsUpdate(gameType, gameUrl)) {
            LogUtils.info(TAG, "need Refresh All")
            downloadAndUnzip(path, gameType, gameUrl, observer)
        } else {
            // The game root folder is reported, not its data subfolder.
            observer?.onSuccess(getGamePath(gameType))
            loading = false
        }
    }

    private fun downloadAndUnzip(path: String, gameType: String, gameUrl: String, observer: LoadObserver?) {
        val dir = File(path)
        // The old folder is wiped first, so stale files never mix with the new package.
        if (dir.exists()) {
            deleteFile(dir)
        }
        dir.mkdirs()
        var zipFile: File? = null
        try {
            observer?.onDownloading()
            // unzip later reads gameType.zip from this folder and ignores the returned File, which
            // is only checked for null.
            zipFile = downloadZip(gameUrl, path, observer)
        } catch (e: Exception) {
            e.printStackTrace()
            onDownloadFailed(gameType, "zipFile download err", observer)
            return
        }
        if (null == zipFile) {
            onDownloadFailed(gameType, "zipFile is null", observer)
        } else {
            unzipAndFinish(gameUrl, gameType, observer)
        }
    }

    private fun downloadZip(url: String, path: String, observer: LoadObserver?): File? {
        return FileDownloader.download(url, path, null, null)
    }

    private fun unzipAndFinish(url: String, gameType: String, observer: LoadObserver?) {
        try {
            observer?.onUnzipping()
            unzip(gameType)
        } catch (e: Exception) {
            e.printStackTrace()
            onDownloadFailed(gameType, "unZip err", observer)
            return
        }
        // The URL is recorded only after a good unzip, so a failed unzip leaves no record and the
        // next load downloads again.
        mPreference.edit().putString(TAG + gameType, url).apply()
        observer?.onSuccess(getGamePath(gameType))
        loading = false
    }

    private fun onDownloadFailed(gameType: String, reason: String, observer: LoadObserver?) {
        observer?.onError(reason)
        // The whole game folder is removed, so the next needsUpdate sees no data folder.
        clearGameCache(gameType)
        loading = false
    }

    private fun needsUpdate(gameType: String, gameUrl: String): Boolean {
        mPreference.getString(TAG, gameType)
        val dataPath = getGameDataDir(gameType)
        val dataDir = File(dataPath)
        // An update is needed when data/ is missing or the stored URL differs. If the per-type key
        // is absent, the value under the bare TAG key is compared, with "" as the default. Stored
        // "u1" against "u2" returns true.
        return (!dataDir.exists()) || (!TextUtils.equals(gameUrl, mPreference.getString(TAG + gameType, mPreference.getString(TAG, ""))))
    }

    private fun clearGameCache(gameType: String) {
        try {
            val gameDir: String = getGamePath(gameType)
            deleteFile(File(gameDir))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun deleteFile(file: File) {
        try {
            if (file.isDirectory) {
                // If the listing is null, the method returns before deleting this directory.
                val files = file.listFiles() ?: return
                // Children go first because a directory must be empty before delete succeeds.
                for (i in 0..files.size - 1) {
                    val f = files[i]
                    deleteFile(f)
                }
                file.delete()
            } else if (file.exists()) {
                file.delete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun unzip(gameType: String) {
        val zipPath: String = getZipPath(gameType)
        // Files are extracted into the data/ subfolder, the one needsUpdate checks.
        val unZipPath: String = getGameDataPath(gameType)
        LogUtils.info(TAG, "zipPath=${zipPath}")
        LogUtils.info(TAG, "unZipPath=${unZipPath}")
        ZipUtils.unzip(
            zipPath,
            unZipPath
        )
    }

    fun getGameDataPath(gameType: String): String {
        return getGameDir(gameType) + "data" + File.separator
    }

    private fun getZipPath(gameType: String): String {
        return getGameDir(gameType) + gameType + MINI_GAME_FILE_ZIP
    }

    /**
     * The callbacks run on the pool thread, not the caller's thread.
     */
    interface LoadObserver {

        fun onError(reason: String)

        fun onSuccess(storagePath: String)

        fun onDownloading()

        fun onUnzipping()

    }
}
