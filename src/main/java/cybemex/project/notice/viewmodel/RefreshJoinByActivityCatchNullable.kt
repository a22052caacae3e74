package cybemex.project.notice.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.notice.entity.ActivityJoinUserBean

/**
 * Runs on completion of the flow; does nothing with the cause.
 */
suspend fun FlowCollector<List<ActivityJoinUserBean.DataBean.DocsBean>?>.refreshJoinByActivityCatchNullable(e: Throwable?) {
}
