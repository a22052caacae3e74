/*
 * Given the collector and the error, it returns without emitting or handling anything.
 */
package cybemex.project.music.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.music.entity.MusicListEntity

private suspend fun MusicViewModel.getMusicListOnError(
    it1: FlowCollector<MusicListEntity?>,
    it: Throwable
) {
}
