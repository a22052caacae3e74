/*
 * Receives the collector and a possibly null error, and its body does no work.
 */
package cybemex.project.music.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.music.entity.MusicOptionEntity

private suspend fun MusicViewModel.deleteMusicListFinally(
    it: FlowCollector<MusicOptionEntity?>,
    e: Throwable?
) {
}
