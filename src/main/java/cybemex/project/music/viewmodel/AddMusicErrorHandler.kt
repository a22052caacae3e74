/*
 * Receives a failure together with the MusicOptionEntity collector and discards it, emitting
 * nothing and rethrowing nothing.
 */
package cybemex.project.music.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.music.entity.MusicOptionEntity

/**
 * 处理请求过程出现异常的情况
 */
object AddMusicErrorHandler {
    suspend fun onError(emitter: FlowCollector<MusicOptionEntity>, e: Throwable) {
        // 忽略异常，不做任何处理
    }
}
