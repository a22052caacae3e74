/*
 * Accepts a possibly null Throwable with the MusicOptionEntity collector and does nothing, so no
 * value gets emitted.
 */
package cybemex.project.music.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.music.entity.MusicOptionEntity

/**
 * 请求的Fallback操作
 */
object AddMusicErrorFallback {
    suspend fun onError(emitter: FlowCollector<MusicOptionEntity>, e: Throwable?) {
        // 不做任何处理
    }
}
