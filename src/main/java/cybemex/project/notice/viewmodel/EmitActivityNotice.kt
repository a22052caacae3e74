package cybemex.project.notice.viewmodel

import androidx.lifecycle.LiveDataScope
import cybemex.project.notice.entity.ActivityNoticeBean

/**
 *  @description  ActivityNoticeBean model callback, emits the value to the live data
 **/
suspend fun LiveDataScope<ActivityNoticeBean.DataBean?>.emitActivityNotice(data: ActivityNoticeBean.DataBean?) {
    // A null bean is emitted unchanged, so observers must handle null.
    emit(data)
}
