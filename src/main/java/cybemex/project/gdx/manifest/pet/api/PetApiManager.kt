/*
 * Wraps the pet backend calls. Each method builds a RequestBuilder of parameters, gets a
 * PetService from ServiceFactory and awaits one suspend call on it. The Int-returning methods give
 * back the response code. If the response is null or the call throws, they return 1002 after
 * printing the stack trace and queueing the exception message as a toast. doFeedPet and
 * getPetDataInfo return the response data or null. The two gift methods catch nothing, so any
 * failure reaches their caller.
 */
package cybemex.project.gdx.manifest.pet.api

import android.text.TextUtils
import app.event.Lifecycle2
import app.network.ServiceFactory
import app.toolkit.RxToolKit
import app.toolkit.ToastUtils
import com.cybemex.lib_common.old.model.PurchaseGiftResult
import com.cybemex.lib_common.old.model.pet.model.PetInfoEntity
import petapi.PetService
import cybemex.project.common.exception.ApiFailedException
import cybemex.project.network.ApiResponse
import cybemex.project.network.RequestBuilder

class PetApiManager {
    companion object {
        const val TAG = "PetApiManager"
    }

    // 进行召唤
    suspend fun callOutPet(petId: String, roomId: String): Int {
        try {
            val request = RequestBuilder().apply {
                set("room_id", roomId)
                set("pet_id", petId)
            }
            val response = ServiceFactory.createService(PetService::class.java).callOutPet(request)
            // apply runs with the response as receiver, so return code is a non-local return from
            // callOutPet that yields the response's own code field.
            response?.apply {
                return code
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.enqueueIfNotEmpty(e.message)
        }
        // Reached only when the response was null or an exception was caught. Callers cannot tell
        // this case from a server that actually answered 1002.
        return 1002
    }

    // 修改宠物状态（展示、隐藏）
    suspend fun changePetShowStatus(petId: String): Int {
        val request = RequestBuilder().apply {
            set("pet_id", petId)
        }
        try {
            val response = ServiceFactory.createService(PetService::class.java).changePetShowStatus(request)
            response?.apply {
                return code
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.enqueueIfNotEmpty(e.message)
        }
        return 1002
    }

    // 喂养宠物
    suspend fun doFeedPet(request: RequestBuilder): PetInfoEntity? {
        try {
            val response = ServiceFactory.createService(PetService::class.java).feedPet(request)
            // A null response and a response with null data both give null here.
            return response?.data
        } catch (e: Exception) {
            // Only ApiFailedException carries a code for handleErrorCode, but the toast is queued
            // for every exception type.
            if (e is ApiFailedException) {
                handleErrorCode(e.code, e.message)
            }
            ToastUtils.enqueueIfNotEmpty(e.message)
            e.printStackTrace()
        }
        return null
    }

    // 获取宠物信息
    suspend fun getPetDataInfo(petId: String): PetInfoEntity? {
        try {
            val request = RequestBuilder().apply {
                set("pet_id", petId)
            }
            val response = ServiceFactory.createService(PetService::class.java).getPetDataInfo(request)
            // Only code 1000 yields data. Any other code returns null with no toast. Exceptions
            // are only printed here, unlike in the other methods.
            if (response?.code == 1000) {
                return response.data
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun handleErrorCode(code: Int, message: String?) {
        // Code 1008 is the only one acted on: it registers a new Lifecycle2.CreatedState with
        // RxToolKit. All other codes are ignored.
        if (code == 1008) {
            RxToolKit.register(Lifecycle2.CreatedState())
        }
    }

    // 召回宠物
    suspend fun recallPet(petId: String): Int {
        try {
            val request = RequestBuilder().apply {
                set("pet_id", petId)
            }
            val response = ServiceFactory.createService(PetService::class.java).recallPet(request)
            response?.apply {
                return code
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.enqueueIfNotEmpty(e.message)
        }
        return 1002
    }

    // 发送礼物
    suspend fun sendGift(petId: String,
                         count: Int,
                         wealthType: String,
                         giftType: String,
                         openLock: Int,
                         receivedRoomId: String?): ApiResponse<PurchaseGiftResult>? {
        val request = RequestBuilder().apply {
            set("count", count.toString())
            set("gift_type", giftType)
            set("pet_id", petId)
            set("open_lock", openLock.toString())
            set("wealth_type", if (TextUtils.equals(wealthType, "GIFT")) "money" else "card")
            // received_room_id is left out entirely when it is null or empty, rather than sent
            // blank.
            if (receivedRoomId != null && receivedRoomId.isNotEmpty()) {
                set("received_room_id", receivedRoomId)
            }
        }
        return ServiceFactory.createService(PetService::class.java).sendGift(request)
    }

    // 赠送礼物给指定用户的宠物
    suspend fun sendGiftToUser(
            userId: String, petId: String, sendCount: Int,
            wealthType: String, giftType: String,
            openLock: Int, roomId: String): ApiResponse<PurchaseGiftResult>? {
        // Unlike sendGift, this chains set calls, sends send_count as an Int rather than a string,
        // and always includes room_id.
        val request = RequestBuilder()
                .set("send_count", sendCount)
                .set("gift_type", giftType)
                .set("pet_id", petId)
                .set("user_id", userId)
                .set("open_lock", openLock.toString())
                .set("room_id", roomId)
                .set("wealth_type", if (TextUtils.equals(wealthType, "GIFT"))
                    "money" else "card")

        // No try/catch, so network or API exceptions propagate to the caller.
        return ServiceFactory.createService(PetService::class.java).sendGiftToUser(request)

    }

}
