/*
 * Swallows a music-list error without emitting anything or changing view model state.
 */
package cybemex.project.music.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.music.entity.MusicListEntity

internal suspend fun FlowCollector<MusicListEntity?>.ignoreMusicListError(e: Throwable) {
    }
