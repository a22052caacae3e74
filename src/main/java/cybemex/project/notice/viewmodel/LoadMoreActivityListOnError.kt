package cybemex.project.notice.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.notice.entity.ActivityNoticeBean

/**
 *  @description  ActivityNoticeBean error callback, ignores the error
 **/
suspend fun FlowCollector<ActivityNoticeBean.DataBean?>.loadMoreActivityListOnError(it: Throwable) {
}
