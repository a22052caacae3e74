/*
 * Gives the add-music flow a start hook that takes the collector but emits nothing and returns
 * immediately.
 */
package cybemex.project.music.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.music.entity.MusicOptionEntity

private class AddMusicToListFlowStart() {
    suspend fun invoke(collector: FlowCollector<MusicOptionEntity?>) {
        // Nothing to do when the flow starts.
    }
}
