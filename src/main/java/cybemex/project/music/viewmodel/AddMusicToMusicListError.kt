/*
 * Declares a private FlowCollector extension that takes a Throwable and has an empty body.
 */
package cybemex.project.music.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.music.entity.MusicOptionEntity

private suspend fun FlowCollector<MusicOptionEntity>.addMusicToMusicListError(t: Throwable) {

}
