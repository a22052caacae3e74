/*
 * Emits the given join-user list, null or empty alike, as the LiveData's next value, unfiltered.
 */
package cybemex.project.notice.viewmodel

import androidx.lifecycle.LiveDataScope
import cybemex.project.notice.entity.ActivityJoinUserBean

suspend fun LiveDataScope<List<ActivityJoinUserBean.DataBean.DocsBean>?>.refreshJoinByActivityEmit(list: List<ActivityJoinUserBean.DataBean.DocsBean>?) {
    /**
     * 刷新UI.
     */
    emit(list)

}
