/*
 * Wraps five calls on the activity notice API manager in cold flows that run on the IO dispatcher
 * and emit the manager's result once per collection. Nothing reaches the network until a collector
 * collects. applyOrCancelActivity turns an exception into a null emission. The other four methods
 * print the exception and complete without emitting.
 */
package cybemex.project.notice.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import cybemex.project.notice.api.ActivityNoticeApiManager
import cybemex.project.notice.entity.ActivityJoinUserBean
import cybemex.project.notice.entity.ActivityNoticeBean
import cybemex.project.notice.entity.OperationResult

class ActivityNoticeRepository {
    /**
     * The flow blocks read this property when they are collected, not when they are built.
     * Replacing it changes which manager later collections use.
     */
    var apiManager: ActivityNoticeApiManager =
        ActivityNoticeApiManager()

    /**
     * The suspend modifier is not needed to build the flow. The API call runs again on each
     * collection.
     */
    suspend fun applyOrCancelActivity(activityId: String, type: String): Flow<OperationResult?> = flow {
        val data = try {
            apiManager.applyOrCancelActivity(activityId, type)
        } catch (e: Exception) {
            // On any exception the flow emits null, so a collector can tell the request failed.
            e.printStackTrace()
            null
        }
        emit(data)
    }.flowOn(Dispatchers.IO)

    suspend fun deleteActivity(activityId: String): Flow<OperationResult?> = flow {
        // On failure this flow completes empty rather than emitting null, so a collector that
        // waits for one value gets none.
        try {
            val data = apiManager.deleteActivity(activityId)
            emit(data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }.flowOn(Dispatchers.IO)

    suspend fun getActivityList(
        page: Int,
        limit: Int,
        roomId: String,
        inRoom: Int
    ): Flow<ActivityNoticeBean.DataBean?> = flow {
        try {
            val data = apiManager.getActivityList(page, limit, roomId, inRoom)
            emit(data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }.flowOn(Dispatchers.IO)

    suspend fun getJoinByActivity(
        page: Int,
        limit: Int,
        activityId: String
    ): Flow<List<ActivityJoinUserBean.DataBean.DocsBean>?> = flow {
        try {
            val data = apiManager.getJoinByActivity(page, limit, activityId)
            emit(data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }.flowOn(Dispatchers.IO)

    suspend fun updateNotifyInRoom(
        activityId: String,
        roomId: String,
        inRoom: Int
    ): Flow<OperationResult?> = flow {
        try {
            val data = apiManager.updateNotifyInRoom(activityId, roomId, inRoom)
            emit(data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }.flowOn(Dispatchers.IO)
}
