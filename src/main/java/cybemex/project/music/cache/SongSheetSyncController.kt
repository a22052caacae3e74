/*
 * Keeps the locally cached song sheets in line with a list of playlist info. submitSongList stores
 * the list and, on an IO coroutine, checks each qualifying entry in turn. checkUseUpdate compares
 * the cached songs and the sheet's update time with the entry and, on any mismatch, deletes the
 * cached sheet and hands the entry to a new DataBaseSyncController. A shared syncing flag is
 * raised when a sync starts and is cleared only through resetSyncing.
 */
package cybemex.project.music.cache

import android.text.TextUtils
import com.garteria.Logger
import com.cybemex.lib_datasource.GlobalUserState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import cybemex.project.MainApplication
import cybemex.project.common.room.database.SongDataBase
import cybemex.project.music.entity.MusicListInfo
import cybemex.project.music.repository.SheetRepository
import cybemex.project.music.repository.SongRepository

object SongSheetSyncController {

    const val TAG = "SongSheetSyncController"
    private val sheetRepository = SheetRepository.getInstance(
            SongDataBase.getDatabase(MainApplication.getInstance())?.getSongSheetStateDao()
    )
    private val songRepository = SongRepository.getInstance(
            SongDataBase.getDatabase(MainApplication.getInstance())?.getSongDao()
    )

    /**
     * Raised by startDataBaseSync; nothing in this object lowers it except resetSyncing.
     */
    private var syncing = false
    private var syncSongList: List<MusicListInfo> = emptyList()

    fun resetSyncing() {
        syncing = false
    }

    fun isSyncing() = syncing

    fun submitSongList(songList: List<MusicListInfo>) {
        syncSongList = songList
        GlobalScope.launch(Dispatchers.IO) {
            // The lambda reads the field when it runs, so a later submit can replace the list
            // before an earlier coroutine scans it.
            syncSongList.filter { it.plist_id != 0 }.forEach {
                if (it.count > 0) {
                    checkUseUpdate(it)
                }
            }
        }
    }

    // Clears and resyncs the cached sheet when its songs or update time no longer match the given info.
    private suspend fun checkUseUpdate(info: MusicListInfo) {
        val songSheet = sheetRepository.getSheet(GlobalUserState.INSTANCE.userId, info.plist_id)
        songSheet?.let {
            Logger.log(TAG, "${info.name}   ${info.update_time}   ${it.updateTime}")
        }
        val usingSongList = songRepository.loadSongs(GlobalUserState.INSTANCE.userId, info.plist_id)
        Logger.log(TAG, "SELECT Song ${info.name}  size:${usingSongList?.size}")
        // For example, count 12 with 10 cached songs forces a resync; with no cached sheet,
        // updateTime is null, so any non-null update_time also forces one.
        if (usingSongList == null || usingSongList.size != info.count || !TextUtils.equals(info.update_time, songSheet?.updateTime)) {
            val deleteSong = songRepository.countSongs(GlobalUserState.INSTANCE.userId, info.plist_id)
            Logger.log(TAG, "DELETE Song ${info.name}  $deleteSong")
            val deleteSheet = sheetRepository.deleteSheet(GlobalUserState.INSTANCE.userId, info.plist_id)
            Logger.log(TAG, "DELETE SongSheet ${info.name}  $deleteSheet")
            startDataBaseSync(info)
        } else {
            // Songs are reloaded here only to log their count.
            val testSong = songRepository.loadSongs(GlobalUserState.INSTANCE.userId, info.plist_id)
            testSong?.let {
                Logger.log(TAG, "${info.name} database is new data :${it.size}")
            }
        }
    }

    private suspend fun startDataBaseSync(info: MusicListInfo) {
        syncing = true
        val controller = DataBaseSyncController()
        controller.syncInfo.value = info
        controller.startSync()

    }

}
