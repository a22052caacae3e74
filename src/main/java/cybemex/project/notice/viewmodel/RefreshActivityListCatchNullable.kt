package cybemex.project.notice.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.notice.entity.ActivityNoticeBean

/**
 * Runs on completion of the flow; does nothing with the cause.
 */
suspend fun FlowCollector<ActivityNoticeBean.DataBean?>.refreshActivityListCatchNullable(e: Throwable?) {
}
