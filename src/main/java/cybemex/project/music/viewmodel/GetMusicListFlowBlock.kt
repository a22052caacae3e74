/*
 * Takes a playlist-list flow collector, but its empty body emits nothing to it.
 */
package cybemex.project.music.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.music.entity.MusicListEntity

private suspend fun MusicViewModel.getMusicListFlowBlock(it: FlowCollector<MusicListEntity?>) {
}
