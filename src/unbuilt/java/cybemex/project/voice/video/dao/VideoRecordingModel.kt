/*
 * Keeps a local record of watched videos and where playback reached, stored through a
 * SheetRepository built on the VideoDataBase song sheet DAO. Writes run in GlobalScope coroutines,
 * so callers return at once and any failure is only logged. A video is recorded only when the
 * local user is room master and its type is not "youtube". A known title gets its time updated; a
 * new title is inserted, and the table is then trimmed once its count passes five.
 */
package cybemex.project.voice.video.dao

import android.content.Context
import android.text.TextUtils
import app.callback2.Callback2
import com.garteria.Logger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager
import cybemex.project.voice.video.bean.VideoSocketResult

class VideoRecordingModel(context: Context) {
    private val tag = "VideoRecordingModel"
    /**
     * A null database instance reaches SheetRepository.create as a null DAO through the safe call.
     */
    private val sheetRepository = SheetRepository.create(VideoDataBase.getInstance(context)?.songSheetDao())

    private suspend fun deleteVideo(videoCount: Int) {
        // The argument is the count minus four, so a count of 6 calls deleteSongSheets(2).
        val deleteSongSheets = sheetRepository.deleteSongSheets(videoCount - 4)
        Logger.d(tag, "deleteVideo  ==== $deleteSongSheets ----$videoCount")
    }


    fun addVideoTime(data: VideoSocketResult.Data?, getseekbarProgress: Int?) {
        addVideoTimeWithCallback(data, getseekbarProgress, null)
    }

    /**
     * resultAction receives 1 after a successful update or insert. It is never called when data or
     * title_key is null, for youtube or non-master skips, or when an exception is caught.
     */
    fun addVideoTimeWithCallback(data: VideoSocketResult.Data?, getseekbarProgress: Int?, resultAction: Callback2<Int>?) {
        if (data == null) return
        if (data?.video_info?.title_key != null) {
            GlobalScope.launch {
                try {
                    if (TextUtils.equals("youtube", data.video_info.video_type)) {
                        return@launch
                    }
                    if (!LantaRenDataSourceManager.getInstance().selfIsMaster()) {
                        return@launch
                    }
                    val existingSongSheet = sheetRepository.getSongSheet(data.video_info.title_key)
                    // An existing entry only gets its time updated
                    if (existingSongSheet != null) {
                        // The seek bar progress is multiplied by 1000 and stored as text, so a
                        // progress of 12 is stored as "12000".
                        val insertSongSheet =
                                sheetRepository.updateSongSheetTime(data.video_info.title_key, data.video_info.subcategories_title,
                                        (getseekbarProgress?.times(1000) ?: 0).toString())
                        resultAction?.func(1)
                        if (insertSongSheet != null) {
                            Logger.d(tag, "Update SongSheet update_time  $insertSongSheet")
                        }
                        return@launch
                    }
                    val insertSheetTime = SongSheet(data.video_info.title_key, data.video_info.subcategories_title,
                            (getseekbarProgress?.times(1000) ?: 0).toString())
                    val insertSongSheet1 = sheetRepository.insertSongSheet(insertSheetTime)
                    // The row is read back after the insert because its videoCount drives the
                    // trimming below.
                    val songSheet = sheetRepository.getSongSheet(data.video_info.title_key)
                    // Trimming starts only above five: a count of 6 calls deleteVideo(6), while a
                    // count of 5 does nothing.
                    if (songSheet?.videoCount != null && songSheet.videoCount!! > 5) {
                        deleteVideo(songSheet.videoCount!!)
                    }
                    resultAction?.func(1)
                    if (insertSongSheet1 != null) {
                        Logger.d(tag, "Insert SongSheet update_time   $insertSongSheet1  =====${songSheet?.videoCount}")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Logger.e("LantaRenVideoFragment === addVideoTime", "${e.message}---")
                }
            }
        }
    }

    suspend fun getSongSheets(): List<SongSheet?>? {
        return sheetRepository.getSongSheets()
    }

    /**
     * Resets the stored time to "0" for a title already in the table, without the master or
     * youtube checks that addVideoTimeWithCallback applies.
     */
    fun updateUpdateTime(title: String, subcategoriesTitle: String) {
        GlobalScope.launch {
            try {
                val songSheet = sheetRepository.getSongSheet(title)
                if (songSheet == null) return@launch
                val insertSongSheet = sheetRepository.updateSongSheetTime(title, subcategoriesTitle, "0")
                if (insertSongSheet != null) {
                    Logger.d(tag, "Update SongSheet update_time  $insertSongSheet")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
