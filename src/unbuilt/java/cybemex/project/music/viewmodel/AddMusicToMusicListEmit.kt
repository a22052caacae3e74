/*
 * Handles the result of adding songs to a song list. It marks the song with the given id as
 * selected, emits the result and, on success, stores the songs and the list's update time locally
 * for the current user. The steps run in that order, and each early return skips everything after
 * it.
 */
package cybemex.project.music.viewmodel

import androidx.lifecycle.LiveDataScope
import com.garteria.Logger
import com.nornedex.GlobalUserState
import musicdb.SongEntity
import musicdb.SongSheetEntity
import com.cybemex.lib_datasource.bean.MusicInfo
import cybemex.project.music.entity.MusicOptionEntity

private suspend fun LiveDataScope<MusicOptionEntity>.emitAddMusicToMusicList(
    viewModel: MusicListViewModel,
    musicInfoList: List<MusicInfo>,
    musicId: String,
    musicListId: Int,
    result: MusicOptionEntity?
) {
    // A null result stops before anything is selected or emitted.
    result ?: return
    val mMarkId = musicId
    val mAllSongList = viewModel.allSongs.value
    val find = mAllSongList?.find {
        it.t_id == mMarkId
    }
    // Only the song whose t_id equals musicId is added. Posting the same list back notifies
    // observers even when no song was found.
    if (null != find) viewModel.selectedSongs.value?.add(find)
    viewModel.selectedSongs.postValue(viewModel.selectedSongs.value)

    emit(result)
    // Failed results are still emitted, but nothing is written locally.
    if (!result.success) return

    val list = arrayListOf<SongEntity>()
    musicInfoList.forEach {
        val userId = GlobalUserState.INSTANCE.userId
        list.add(
            SongEntity(
            userId,
            musicListId,
            it.t_id,
            it.author_name,
            it.song_name,
            it.timelength,
            it.filesize,
            it.img,
            it.play_url,
            it.lyric_url,
            it.progress,
            it.state,
            it.song_type.toInt(),
                it.hash ?: "",
                it.song_id,
                it.music_id,
                it.lyrics_type
        ))
    }
    val insertSongs = viewModel.songRepository.insertSongs(list)
    Logger.p("MusicListViewModel", "Insert SongList $insertSongs")
    // A null insert result skips the song sheet write.
    if (null == insertSongs) return
    val songSheet = viewModel.sheetRepository.getSongSheet(
        GlobalUserState.INSTANCE.userId,
        musicListId)
    // A missing sheet for this user and list is created with the result's update_time; otherwise
    // the existing sheet's update_time is overwritten.
    if (null == songSheet) {
        val insertSongSheet = viewModel.sheetRepository.insertSongSheet(SongSheetEntity(
            GlobalUserState.INSTANCE.userId,
            musicListId,
            result.update_time))
        Logger.p("MusicListViewModel", "Insert SongSheet update_time ${result.update_time}  $insertSongSheet")
    } else {
        val updateSongSheet = viewModel.sheetRepository.updateSongSheet(
            GlobalUserState.INSTANCE.userId,
            musicListId,
            result.update_time
        )
        Logger.p("MusicListViewModel", "Update SongSheet update_time ${result.update_time}  $updateSongSheet")
    }
}
