package cybemex.project.music.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.music.entity.MusicOptionEntity

/**
 * 添加音乐的空处理 - 不做任何操作
 */
internal suspend fun FlowCollector<MusicOptionEntity>.collectAddMusicToList() {
}
