package cybemex.project.notice.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.notice.entity.ActivityNoticeBean

/**
 * Ignores the error; nothing is emitted.
 */
suspend fun FlowCollector<ActivityNoticeBean.DataBean?>.refreshActivityListCatch(e: Throwable) {

}
