/*
 * Drops a playlist by id from the cached list, republishes the list and emits the result. On
 * success it also cleans up local data.
 */
package cybemex.project.music.viewmodel

import androidx.lifecycle.LiveDataScope
import com.garteria.Logger
import com.cybemex.lib_datasource.GlobalUserState
import cybemex.project.music.entity.MusicOptionEntity

private suspend fun MusicViewModel.deleteMusicListEmitter(
    scope: LiveDataScope<MusicOptionEntity?>,
    res: MusicOptionEntity?,
    id: Int
) {
    // No match gives null, which leaves the list unchanged.
    val find = musicListSource.value?.play_lists?.find {
        id == it.plist_id
    }
    // The cache changes before res is checked, even when res is null or failed.
    musicListSource.value?.play_lists?.remove(find)
    musicListSource.postValue(musicListSource.value)
    res?.let {
        scope.emit(it)
        //确认删除成功才可以反向操作
        if (it.success) {
            val sheetRes = sheetRepository.deleteSheet(GlobalUserState.INSTANCE.userId, id)
            Logger.log("MusicViewModel", "delete SongSheet $sheetRes")
            val songRes = songRepository.countSongs(GlobalUserState.INSTANCE.userId, id)
            Logger.log("MusicViewModel", "delete Song $songRes")
        }
    }
}
