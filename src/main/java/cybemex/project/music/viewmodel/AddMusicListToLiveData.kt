/*
 * Prepends the local-music entry to a fetched list, then posts and emits it.
 */
package cybemex.project.music.viewmodel

import androidx.lifecycle.LiveDataScope
import cybemex.project.music.entity.MusicListEntity

internal suspend fun LiveDataScope<MusicListEntity?>.addMusicListToLiveData(
    viewModel: MusicViewModel,
    entity: MusicListEntity?
) {
    viewModel.getLocalMusicInfo().count = viewModel.localCount.value ?: 0
    // A null entity skips the insert yet is still posted and emitted.
    entity?.play_lists?.add(0, viewModel.getLocalMusicInfo())
    viewModel.musicListSource.postValue(entity)
    emit(entity)
}
