/*
 * Receives the collector and the thrown error, but does nothing with either.
 */
package cybemex.project.music.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.music.entity.MusicOptionEntity

private suspend fun MusicViewModel.deleteMusicListOnError(
    it: FlowCollector<MusicOptionEntity?>,
    e: Throwable
) {
}
