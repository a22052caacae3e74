/*
 * Accepts a possibly null Throwable with the MusicListInfo collector and does nothing, so no value
 * gets emitted.
 */
package cybemex.project.music.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.music.entity.MusicListInfo

/**
 * 处理网络请求的Fallback行为
 */
object CreateMusicListErrorFallback {
    suspend fun onError(emitter: FlowCollector<MusicListInfo>, e: Throwable?) {
        // 不做任何处理
    }
}
