/*
 * Receives the collector and an optional throwable at completion, then returns without emitting
 * anything or inspecting the throwable.
 */
package cybemex.project.music.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.music.entity.MusicOptionEntity

private class AddMusicToListCompletionHandler() {
    suspend fun invoke(collector: FlowCollector<MusicOptionEntity?>, it: Throwable?) {
        // Nothing to do when the flow completes.
    }
}
