package cybemex.project.music.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.music.entity.MusicOptionEntity

/**
 * 添加音乐错误处理器 - 忽略响应异常
 */
internal suspend fun FlowCollector<MusicOptionEntity>.handleAddMusicToListError(e: Throwable) {
}

/**
 * Receives the collector and the failure's throwable, then returns without emitting, rethrowing or
 * logging, so the error ends there.
 */
private class AddMusicToListErrorHandler() {
    suspend fun invoke(
        collector: FlowCollector<MusicOptionEntity?>,
        it: Throwable
    ) {
        // Errors are swallowed.
    }
}
