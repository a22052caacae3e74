/*
 * Handles each result of adding a song to a list by forwarding it to the observing LiveData and
 * then mirroring it into local song and sheet storage. Local writes happen only for a successful
 * result with songs. The sheet's update time then follows the result, whether or not new songs
 * were inserted.
 */
package cybemex.project.music.viewmodel

import androidx.lifecycle.LiveDataScope
import com.garteria.Logger
import com.nornedex.GlobalUserState
import songdata.SongSheetEntity
import cybemex.project.music.entity.MusicOptionEntity

private class AddMusicToListBlock(
    private val liveDataScope: LiveDataScope<MusicOptionEntity>,
    private val viewModel: MusicViewModel,
    private val listId: Int,
    private val musicId: String
) {
    /**
     * A null entity is dropped without emitting. A non-null one is emitted before any repository
     * work, so observers get the result even when local storage is skipped.
     */
    suspend fun invoke(entity: MusicOptionEntity?) {
        if (entity != null) {
            liveDataScope.emit(entity)
            if (entity.success && !entity.songs.isEmpty()) {
                // A missing local song list counts as the song already being present
                val isExist =
                    viewModel.songRepository.loadSongs(GlobalUserState.INSTANCE.userId, listId)
                        ?.map {
                            it.music_id
                        }?.contains(musicId) ?: true
                // isExist compares only music_id against musicId. For example, a stored list with
                // ids a and b and a musicId of c leads to insertion.
                if (!isExist) {
                    // Every returned song is stamped with the current user and list, and its _id
                    // is copied into t_id before insertion.
                    entity.songs.forEach {
                        it.user_id = GlobalUserState.INSTANCE.userId
                        it.plist_id = listId
                        it.t_id = it._id
                    }
                    viewModel.songRepository.insertSongs(entity.songs)
                        .apply {
                            Logger.print(
                                "MusicViewModel", "Insert Song $this"
                            )
                            // The sheet is touched only when insertSongs returns non-null.
                            this?.run {
                                val t = viewModel.sheetRepository.querySheet(
                                    GlobalUserState.INSTANCE.userId, listId
                                )
                                // With no sheet row yet, one is created from the first song's
                                // update_time; index 0 exists because songs was checked non-empty
                                // above.
                                if (t == null) {
                                    viewModel.sheetRepository.insertSheet(
                                        SongSheetEntity(
                                            GlobalUserState.INSTANCE.userId, listId, entity.songs[0].update_time
                                        )
                                    ).apply {
                                        Logger.print(
                                            "MusicViewModel",
                                            "Insert SongSheet update_time ${entity.update_time}        $this"
                                        )
                                    }
                                } else {
                                    // An existing sheet instead takes the result's own
                                    // update_time.
                                    viewModel.sheetRepository.updateSheetTime(
                                        GlobalUserState.INSTANCE.userId, listId, entity.update_time
                                    ).apply {
                                        Logger.print(
                                            "MusicViewModel",
                                            "UPDATE SongSheet update_time ${entity.update_time}        $this"
                                        )
                                    }
                                }
                            }
                        }
                } else {
                    // When the song is already present, only an existing sheet's time is refreshed
                    // and no sheet is created.
                    viewModel.sheetRepository.querySheet(
                        GlobalUserState.INSTANCE.userId, listId
                    )?.run {
                        viewModel.sheetRepository.updateSheetTime(
                            GlobalUserState.INSTANCE.userId, listId, entity.update_time
                        ).apply {
                            Logger.print(
                                "MusicViewModel",
                                "UPDATE SongSheet update_time ${entity.update_time}        $this"
                            )
                        }
                    }
                }
            }
        }
    }
}
