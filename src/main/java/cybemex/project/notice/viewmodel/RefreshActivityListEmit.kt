/*
 * Emits the given activity data, null included, as the LiveData's next value, unchanged.
 */
package cybemex.project.notice.viewmodel

import androidx.lifecycle.LiveDataScope
import cybemex.project.notice.entity.ActivityNoticeBean

suspend fun LiveDataScope<ActivityNoticeBean.DataBean?>.refreshActivityListEmit(bean: ActivityNoticeBean.DataBean?) {
    /**
     * 刷新UI.
     */
    emit(bean)

}
