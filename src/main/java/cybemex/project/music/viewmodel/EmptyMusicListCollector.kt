/*
 * Does nothing with its FlowCollector receiver; calling it emits no value.
 */
package cybemex.project.music.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.music.entity.MusicListEntity

internal suspend fun FlowCollector<MusicListEntity?>.emptyMusicListCollector() {
    }
