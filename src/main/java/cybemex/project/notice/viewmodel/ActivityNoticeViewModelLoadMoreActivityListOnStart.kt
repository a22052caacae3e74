/*
 * Takes a collector of nullable DataBean values and returns without emitting any.
 */
package cybemex.project.notice.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.notice.entity.ActivityNoticeBean

suspend fun loadMoreActivityListOnStart(collector: FlowCollector<ActivityNoticeBean.DataBean?>) {
}
