package cybemex.project.music.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.music.entity.MusicOptionEntity

/** 删除乐谱列表流开始时的回调，不做处理*/
inline suspend fun deleteMusicListFlowStart(
    flowCollector: FlowCollector<MusicOptionEntity>
) {
}
