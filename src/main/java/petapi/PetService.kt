package petapi

import com.cybemex.lib_common.old.model.PurchaseGiftResult
import com.cybemex.lib_common.old.model.pet.model.PetInfoEntity
import cybemex.project.network.ApiResponse
import cybemex.project.network.RequestBuilder
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The pet requests (PetApiManager): each posts its fields and answers the server's envelope.
 */
interface PetService {

    @POST("/pet/call_out")
    suspend fun callOutPet(@Body body: RequestBuilder): ApiResponse<Any>?

    @POST("/pet/change_show_status")
    suspend fun changePetShowStatus(@Body body: RequestBuilder): ApiResponse<Any>?

    @POST("/pet/feed")
    suspend fun feedPet(@Body body: RequestBuilder): ApiResponse<PetInfoEntity>?

    @POST("/pet/info")
    suspend fun getPetDataInfo(@Body body: RequestBuilder): ApiResponse<PetInfoEntity>?

    @POST("/pet/recall")
    suspend fun recallPet(@Body body: RequestBuilder): ApiResponse<Any>?

    @POST("/pet/send_gift")
    suspend fun sendGift(@Body body: RequestBuilder): ApiResponse<PurchaseGiftResult>?

    @POST("/pet/send_gift_to_user")
    suspend fun sendGiftToUser(@Body body: RequestBuilder): ApiResponse<PurchaseGiftResult>?
}
