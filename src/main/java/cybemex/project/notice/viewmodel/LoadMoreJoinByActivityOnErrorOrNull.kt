package cybemex.project.notice.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import cybemex.project.notice.entity.ActivityJoinUserBean

/**
 *  @description  ActivityJoinUserBean docs completion callback, ignores the optional error
 **/
suspend fun FlowCollector<List<ActivityJoinUserBean.DataBean.DocsBean>?>.loadMoreJoinByActivityOnErrorOrNull(it: Throwable?) {
}
