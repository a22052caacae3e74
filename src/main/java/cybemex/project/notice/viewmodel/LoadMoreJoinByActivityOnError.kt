package cybemex.project.notice.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.notice.entity.ActivityJoinUserBean

/**
 *  @description  ActivityJoinUserBean docs error callback, ignores the error
 **/
suspend fun FlowCollector<List<ActivityJoinUserBean.DataBean.DocsBean>?>.loadMoreJoinByActivityOnError(it: Throwable) {
}
