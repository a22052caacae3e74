/*
 * Wraps the NoticeApi endpoints as suspend calls. Each call builds a fresh service from
 * ServiceFactory, runs one request and reduces the reply to a nullable value. Any exception is
 * passed to ToastUtils and printed. A null reply and a caught exception both end in null, so
 * callers see only null, not the cause. The three write calls send bodies built with
 * RequestBuilder and return the OperationResult only when its code is 1000.
 */
package cybemex.project.notice.api

import app.network.ServiceFactory
import app.toolkit.ToastUtils
import logging.Logger2
import cybemex.project.network.RequestBuilder
import cybemex.project.notice.entity.ActivityJoinUserBean
import cybemex.project.notice.entity.ActivityNoticeBean
import cybemex.project.notice.entity.OperationResult

class ActivityNoticeApiManager {
    companion object {
        private const val TAG = "ActivityNoticeApiManager"
    }

    /**
     * The reply's code is not compared with 1000 here, so any non-null reply yields its data
     * field, which is logged and returned.
     */
    suspend fun getActivityList(page: Int,
                                limit: Int,
                                roomId: String,
                                inRoom: Int): ActivityNoticeBean.DataBean? {
        try {
            val service = ServiceFactory.createService(NoticeApi::class.java)
            // The page, limit, roomId and inRoom values are passed through unchanged, and a null
            // reply returns null before anything is logged.
            val result = service.getActivityList(page,
                    limit,
                    roomId,
                    inRoom) ?: return null
            Logger2.d(TAG, result.data.toString())
            return result.data
        } catch (e: Exception) {
            // The exception message goes to ToastUtils and the stack trace is printed; control
            // then falls through to the final return null.
            ToastUtils.enqueueIfNotEmpty(e.message)
            e.printStackTrace()
        }
        return null
    }

    suspend fun getJoinByActivity(page: Int,
                                  limit: Int,
                                  activityId: String): List<ActivityJoinUserBean.DataBean.DocsBean>? {
        try {
            val service = ServiceFactory.createService(NoticeApi::class.java)
            val result = service.getJoinByActivity(page,
                    limit,
                    activityId) ?: return null
            // 1000 is the server's success code
            if (result.code != 1000) {
                return null
            }
            Logger2.d(TAG, result.data.toString())
            // Only data.docs reaches the caller, so a reply with code 1000 can still yield null if
            // docs is null.
            return result.data.docs
        } catch (e: Exception) {
            ToastUtils.enqueueIfNotEmpty(e.message)
            e.printStackTrace()
        }
        return null
    }

    suspend fun applyOrCancelActivity(activityId: String,
                                      type: String): OperationResult? {
        try {
            // The activity_id and type values are sent exactly as given; type is not checked
            // against any set of values before the request.
            val body = RequestBuilder()
                    .set("activity_id", activityId)
                    .set("type", type)
            val service = ServiceFactory.createService(NoticeApi::class.java)
            val result = service.applyOrCancel(body) ?: return null
            // A reply whose code is anything other than 1000 is dropped, and the method returns
            // null just as it does on an exception.
            if (result.code == 1000) {
                Logger2.d(TAG, result.toString())
                return result
            }
        } catch (e: Exception) {
            ToastUtils.enqueueIfNotEmpty(e.message)
            e.printStackTrace()
        }
        return null
    }

    /**
     * Posts only activity_id to the deleteNotify endpoint, with the same 1000 check and
     * null-on-failure behaviour as applyOrCancelActivity.
     */
    suspend fun deleteActivity(activityId: String): OperationResult? {
        try {
            val body = RequestBuilder()
                    .set("activity_id", activityId)
            val service = ServiceFactory.createService(NoticeApi::class.java)
            val result = service.deleteNotify(body) ?: return null
            if (result.code == 1000) {
                Logger2.d(TAG, result.toString())
                return result
            }
        } catch (e: Exception) {
            ToastUtils.enqueueIfNotEmpty(e.message)
            e.printStackTrace()
        }
        return null
    }

    suspend fun updateNotifyInRoom(activityId: String,
                                   roomId: String,
                                   inRoom: Int): OperationResult? {
        try {
            // The body holds activity_id and room_id as strings and in_room as the Int passed in.
            val body = RequestBuilder()
                    .set("activity_id", activityId)
                    .set("room_id", roomId)
                    .set("in_room", inRoom)
            val service = ServiceFactory.createService(NoticeApi::class.java)
            val result = service.updateNotifyInRoom(body) ?: return null
            if (result.code == 1000) {
                Logger2.d(TAG, result.toString())
                return result
            }
        } catch (e: Exception) {
            ToastUtils.enqueueIfNotEmpty(e.message)
            e.printStackTrace()
        }
        return null
    }
}
