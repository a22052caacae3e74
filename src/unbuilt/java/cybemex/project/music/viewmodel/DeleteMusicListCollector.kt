/*
 * Handles the result of deleting a whole song sheet: emits it to the LiveData and, only on
 * success, deletes the local sheet row and its songs.
 */
package cybemex.project.music.viewmodel

import androidx.lifecycle.LiveDataScope
import com.garteria.Logger
import com.nornedex.GlobalUserState
import cybemex.project.music.entity.MusicOptionEntity

suspend inline fun deleteMusicListCollector(
    liveDataScope: LiveDataScope<MusicOptionEntity>,
    viewModel: MusicListViewModel,
    listId: Int,
    it: MusicOptionEntity?
) {
    // A null result emits nothing.
    it ?: return
    liveDataScope.emit(it)
    /**删除成功后同时删除本地的歌单及其歌曲*/
    if (it.success) {
        // The log line runs only when the delete returns a non-null value.
        viewModel.songSheetRepository.deleteSongSheet(GlobalUserState.INSTANCE.userId, listId)?.let {
            Logger.log("MusicListViewModel", "delete SongSheet $it")
        }
        viewModel.songRepository.countSongs(GlobalUserState.INSTANCE.userId, listId)?.let {
            Logger.log("MusicListViewModel", "delete Song $it")
        }
    }
}
