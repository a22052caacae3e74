package cybemex.project.music.cache

import kotlinx.coroutines.flow.MutableStateFlow
import com.cybemex.lib_datasource.GlobalUserState
import cybemex.project.MainApplication
import cybemex.project.common.room.database.SongDataBase
import cybemex.project.common.room.entity.SongEntity
import cybemex.project.common.room.entity.SongSheetStateEntity
import cybemex.project.music.api.MusicApiManager
import cybemex.project.music.entity.MusicListInfo
import cybemex.project.music.repository.SheetRepository
import cybemex.project.music.repository.SongRepository

/**
 * Copies one play list (syncInfo) from the server onto the phone: its songs page by page into
 * t_song, then the list's update time into t_song_sheet_state; the sync flag is lowered at the end.
 */
class DataBaseSyncController {

    val syncInfo = MutableStateFlow<MusicListInfo?>(null)

    private val apiManager = MusicApiManager()
    private val songRepository = SongRepository.getInstance(SongDataBase.getInstance(MainApplication.getInstance()).getSongDao())
    private val sheetRepository = SheetRepository.getInstance(SongDataBase.getInstance(MainApplication.getInstance()).getSongSheetStateDao())

    suspend fun startSync() {
        val info = syncInfo.value ?: return
        val userId = GlobalUserState.INSTANCE.userId
        var updateTime = info.update_time
        val songs = mutableListOf<SongEntity>()
        try {
            while (songs.size < info.count) {
                val page = apiManager.getSongListData(info.plist_id, songs.size) ?: break
                if (page.update_time != null) {
                    updateTime = page.update_time
                }
                page.docs.forEach {
                    val song = SongEntity()
                    song.userId = userId
                    song.listId = info.plist_id
                    song.tId = it.t_id ?: ""
                    song.authorName = it.author_name ?: ""
                    song.songName = it.song_name ?: ""
                    song.timelength = it.timelength
                    song.filesize = it.filesize
                    song.img = it.img ?: ""
                    song.playUrl = it.play_url ?: ""
                    song.lyricUrl = it.lyric_url ?: ""
                    song.progress = it.progress
                    song.state = it.state
                    song.songType = it.song_type ?: -1
                    song.md5 = it.hash ?: ""
                    song.songId = it.song_id ?: ""
                    song.music_id = it.music_id ?: ""
                    song.lyricsType = it.lyrics_type ?: ""
                    songs.add(song)
                }
                if (page.docs.isEmpty() || songs.size >= page.total) {
                    break
                }
            }
            songRepository.insertSongs(songs)
            sheetRepository.insertSheet(SongSheetStateEntity(userId, info.plist_id, updateTime))
        } finally {
            SongSheetSyncController.resetSyncing()
        }
    }
}
