package cybemex.project.notice.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.notice.entity.ActivityJoinUserBean

/**
 *  @description  ActivityJoinUserBean docs flow callback, does nothing
 **/
suspend fun FlowCollector<List<ActivityJoinUserBean.DataBean.DocsBean>?>.loadMoreJoinByActivityCollect() {
}
