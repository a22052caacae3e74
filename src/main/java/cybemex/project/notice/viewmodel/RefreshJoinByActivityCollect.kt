package cybemex.project.notice.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.notice.entity.ActivityJoinUserBean

/**
 * Nothing to do when the flow starts.
 */
suspend fun FlowCollector<List<ActivityJoinUserBean.DataBean.DocsBean>?>.refreshJoinByActivityCollect() {

}
