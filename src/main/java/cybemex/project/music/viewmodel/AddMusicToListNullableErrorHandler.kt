package cybemex.project.music.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.music.entity.MusicOptionEntity

/**
 * 可空异常处理器 - 忽略可空的 Throwable
 */
internal suspend fun FlowCollector<MusicOptionEntity>.handleNullableAddMusicToListError(e: Throwable?) {
}
