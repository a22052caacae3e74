package cybemex.project.music.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.music.entity.MusicOptionEntity

/** 删除乐谱列表流结束时的回调，不做处理*/
suspend inline fun deleteMusicListFlowFinally(
    flowCollector: FlowCollector<MusicOptionEntity>,
    throwable: Throwable?
) {
}
