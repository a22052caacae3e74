package cybemex.project.music.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.music.entity.MusicOptionEntity

/** 删除乐谱列表流的异常回调，忽略异常*/
suspend inline fun deleteMusicListFlowCatch(
    flowCollector: FlowCollector<MusicOptionEntity>,
    throwable: Throwable
) {
}
