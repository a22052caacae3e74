/*
 * Prepends the local-music entry to a fetched list, posts and emits it, then hands the playlists
 * to SongSheetSyncController unless a sync is running.
 */
package cybemex.project.music.viewmodel

import androidx.lifecycle.LiveDataScope
import cybemex.project.music.cache.SongSheetSyncController
import cybemex.project.music.entity.MusicListEntity

internal suspend fun LiveDataScope<MusicListEntity>.addMusicListAndSync(
    viewModel: MusicViewModel,
    entity: MusicListEntity?
) {
    viewModel.getLocalMusicInfo().count = viewModel.localCount.value ?: 0
    // A null entity emits nothing, unlike addMusicListToLiveData.
    entity?.let {
        it.play_lists.add(0, viewModel.getLocalMusicInfo())
        viewModel.musicListSource.postValue(it)
        emit(it)
        SongSheetSyncController.let { controller ->
            if (!controller.isSyncing()) {
                controller.submitSongList(it.play_lists)
            }
        }
    }
}
