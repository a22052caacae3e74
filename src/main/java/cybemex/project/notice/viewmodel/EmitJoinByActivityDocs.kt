package cybemex.project.notice.viewmodel

import androidx.lifecycle.LiveDataScope
import cybemex.project.notice.entity.ActivityJoinUserBean

/**
 *  @description  ActivityJoinUserBean docs model callback, emits the list to the live data
 **/
suspend fun LiveDataScope<List<ActivityJoinUserBean.DataBean.DocsBean>?>.emitJoinByActivityDocs(data: List<ActivityJoinUserBean.DataBean.DocsBean>?) {
    // A null or empty list is emitted unchanged; observers must handle both.
    emit(data)
}
