/*
 * Handles a server delete result: drops the ids from the view model, emits the result to the
 * LiveData, and on success reconciles the local song sheet for each deleted music id.
 */
package cybemex.project.music.viewmodel

import androidx.lifecycle.LiveDataScope
import com.garteria.Logger
import com.nornedex.GlobalUserState
import cybemex.project.music.entity.MusicOptionEntity

suspend inline fun deleteMusicFromListCollector(
    viewModel: MusicListViewModel,
    _ids: List<String>,
    liveDataScope: LiveDataScope<MusicOptionEntity>,
    musicIds: List<String>,
    listId: Int,
    it: MusicOptionEntity?
) {
    // A null result emits nothing and leaves local data untouched.
    it ?: return
    // Ids are removed before emitting, even when the result reports failure.
    viewModel.removeIds(_ids)
    liveDataScope.emit(it)
    /**删除成功后逐个删除歌单内对应的歌曲*/
    if (it.success) {
        musicIds.forEach { id ->
            viewModel.songRepository.countSongByMusic(GlobalUserState.INSTANCE.userId, listId, id).let { count ->
                Logger.log("MusicListViewModel", "delete Song $count")
                // A null or zero count skips this id; otherwise the sheet's songs are reloaded.
                if (count != null && count > 0) {/**歌单已空则删除歌单，否则更新歌单的更新时间*/
                    viewModel.songRepository.loadSongs(GlobalUserState.INSTANCE.userId, listId).let { songs ->
                        val dao = viewModel.songSheetRepository
                        if (songs.isNullOrEmpty()) {
                            dao.deleteSongSheet(GlobalUserState.INSTANCE.userId, listId).let {
                                Logger.log("MusicListViewModel", "delete SongSheet $it")
                            }
                        } else {
                            // The new timestamp comes from the emitted result, not from the local
                            // songs.
                            dao.updateSongSheetTime(GlobalUserState.INSTANCE.userId, listId, it.update_time).let {
                                Logger.log("MusicListViewModel", "update SongSheet update_time  $it")
                            }
                        }
                    }
                }
            }
        }
    }
}
