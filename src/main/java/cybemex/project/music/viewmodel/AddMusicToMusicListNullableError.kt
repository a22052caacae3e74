/*
 * Declares a private FlowCollector extension taking a nullable Throwable, with an empty body.
 */
package cybemex.project.music.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.music.entity.MusicOptionEntity

private suspend fun FlowCollector<MusicOptionEntity>.addMusicToMusicListNullableError(it: Throwable?) {

}
