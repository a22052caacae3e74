/*
 * Receives the collector and the failure's throwable, then returns without emitting, rethrowing or
 * logging, so the error ends there.
 */
package cybemex.project.music.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.music.entity.MusicOptionEntity

private class AddMusicToListErrorHandler() {
    suspend fun invoke(
        collector: FlowCollector<MusicOptionEntity?>,
        it: Throwable
    ) {
        // Errors are swallowed.
    }
}
