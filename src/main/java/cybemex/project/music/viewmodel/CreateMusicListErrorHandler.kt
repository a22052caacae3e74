/*
 * Receives a failure with the MusicListInfo collector and discards it, emitting nothing and
 * rethrowing nothing.
 */
package cybemex.project.music.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.music.entity.MusicListInfo

/**
 * 处理网络请求出现异常的情况
 */
object CreateMusicListErrorHandler {
    suspend fun onError(emitter: FlowCollector<MusicListInfo>, e: Throwable) {
        // 忽略异常，不做任何处理
    }
}
