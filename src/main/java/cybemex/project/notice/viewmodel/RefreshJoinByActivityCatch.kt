package cybemex.project.notice.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.notice.entity.ActivityJoinUserBean

/**
 * Ignores the error; nothing is emitted.
 */
suspend fun FlowCollector<List<ActivityJoinUserBean.DataBean.DocsBean>?>.refreshJoinByActivityCatch(e: Throwable) {

}
