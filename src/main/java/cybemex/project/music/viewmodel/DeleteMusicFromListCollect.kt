/*
 * Declares a private FlowCollector extension with no parameters and an empty body.
 */
package cybemex.project.music.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.music.entity.MusicOptionEntity

private suspend fun FlowCollector<MusicOptionEntity>.deleteMusicFromListCollect() {

}
