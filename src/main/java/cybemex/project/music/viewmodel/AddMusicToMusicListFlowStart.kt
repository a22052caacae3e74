/*
 * Gives the add-music flow a start hook that accepts the collector and does nothing.
 */
package cybemex.project.music.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.music.entity.MusicOptionEntity

private class AddMusicToMusicListFlowStart() {
    suspend fun invoke(collector: FlowCollector<MusicOptionEntity?>) {
        // Nothing to do when the flow starts.
    }
}
