/*
 * Declares Retrofit suspend endpoints for activity notices. They list a room's activities page by
 * page, list the users who joined an activity, and post apply-or-cancel, delete and in-room update
 * requests whose bodies come from a RequestBuilder.
 */
package cybemex.project.notice.api

import cybemex.project.network.RequestBuilder
import cybemex.project.notice.entity.ActivityJoinUserBean
import cybemex.project.notice.entity.ActivityNoticeBean
import cybemex.project.notice.entity.OperationResult

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every method returns a nullable bean, so callers must handle a null response body. The paging
 * calls take page and limit as query values, and inRoom is sent as an Int.
 */
interface NoticeApi {
    @POST("/notify/from_user/apply_or_cancel")
    suspend fun applyOrCancel(@Body body: RequestBuilder) : OperationResult?

    @GET("/notify/get_activity_list_v1")
    suspend fun getActivityList(
        @Query("page") page:Int, @Query("limit") limit:Int, @Query("room_id") roomId:String, @Query("in_room") inRoom:Int
    ) : ActivityNoticeBean?

    @GET("/notify/from_user/get_join_by_activity")
    suspend fun getJoinByActivity(
        @Query("page") page:Int, @Query("limit") limit:Int, @Query("activity_id") activity_id:String
    ) : ActivityJoinUserBean?

    @POST("/notify/from_user/delete")
    suspend fun deleteNotify(@Body body: RequestBuilder) : OperationResult?

    @POST("/notify/from_user/update_notify_in_room")
    suspend fun updateNotifyInRoom(@Body body: RequestBuilder) : OperationResult?

}
