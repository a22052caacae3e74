/*
 * onStart takes the MusicListInfo collector and does nothing, so it emits no start value.
 */
package cybemex.project.music.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.music.entity.MusicListInfo

/**
 * 创建歌单流程的回调，不做任何处理
 */
object CreateMusicListCollector {
    suspend fun onStart(emitter: FlowCollector<MusicListInfo>) {
    }
}
