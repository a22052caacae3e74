package cybemex.project.music.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.music.entity.MusicOptionEntity

/**
 * 添加音乐错误处理器 - 忽略响应异常
 */
internal suspend fun FlowCollector<MusicOptionEntity>.handleAddMusicToListError(e: Throwable) {
}
