package cybemex.project.notice.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.notice.entity.ActivityNoticeBean

/**
 *  @description  ActivityNoticeBean completion callback, ignores the optional error
 **/
suspend fun FlowCollector<ActivityNoticeBean.DataBean?>.loadMoreActivityListOnErrorOrNull(it: Throwable?) {
}
