/*
 * Takes a flow collector, but its empty body emits nothing.
 */
package cybemex.project.music.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.music.entity.MusicOptionEntity

private suspend fun MusicViewModel.deleteMusicListFlowBlock(it: FlowCollector<MusicOptionEntity?>) {
}
