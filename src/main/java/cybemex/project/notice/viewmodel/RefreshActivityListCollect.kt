package cybemex.project.notice.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.notice.entity.ActivityNoticeBean

/**
 *  @description  ActivityNoticeBean flow callback, does nothing
 **/
suspend fun FlowCollector<ActivityNoticeBean.DataBean?>.refreshActivityListCollect() {
}
