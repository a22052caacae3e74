/*
 * Appends a created playlist to the cached list, republishes the list and emits the playlist to
 * the LiveData.
 */
package cybemex.project.music.viewmodel

import androidx.lifecycle.LiveDataScope
import cybemex.project.music.entity.MusicListInfo

private suspend fun MusicViewModel.createMusicListEmitter(
    scope: LiveDataScope<MusicListInfo?>,
    info: MusicListInfo?
) {
    // A null info leaves both the list and the scope untouched.
    if (info != null) {
        musicListSource.value?.play_lists?.add(info)
        musicListSource.postValue(musicListSource.value)
        scope.emit(info)
    }
}
