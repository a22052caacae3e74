/*
 * Brings visiting ("guest") pets onto the GDX scene one at a time and steers each to the seat of
 * the user it targets. addPet waits until the stage reports success and anchor 103 is set, then
 * prepareNext records currentGuestPet, addPetRole adds the role, and the role's callback builds a
 * GuestPetRoomPositionController and calls enter. That controller calls back for the pet's target
 * point, for a thumb (which sends the gift chat) and for the enter chat. When a pet leaves,
 * removeAndPrepareNextPet prunes the shared petCache and starts the next non-main pet. pointMap
 * anchors 103 and 105 are shared with the controller.
 */
package cybemex.project.gdx

import android.graphics.PointF
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.scene.SceneRoleActor
import app.toolkit.RxToolKit
import com.garteria.view.DensityUtils
import com.quavonor.gdxkit.gdx.GdxViewController
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean
import com.cybemex.lib_common.old.model.action.ServerActionChat
import com.cybemex.lib_common.old.model.pet.model.GuestPetCacheEntity
import com.cybemex.lib_common.old.model.pet.model.PetInfoEntity
import com.cybemex.lib_common.old.model.pet.model.PetOperation
import observe.ValueListener
import cybemex.project.common.utils.SafeHandler
import cybemex.project.gdx.dialog.PetInfoDialog
import cybemex.project.voice.element.RoomChair
import org.json.JSONObject
import wh.SeatView
import java.util.LinkedList

/**
 * 访客宠物进房入场辅助类
 */
class GuestPetRoomHelper(
        private val lifeCycleOwner: LifecycleOwner,
        private val petCache: LinkedList<GuestPetCacheEntity>,
        private val dataHelper: DataHelper
) {

    companion object {

        const val TAG = "GuestPetRoomHelper"


        /**
         * 创建Cache对象
         */
        fun createGuestPet(petInfo: PetInfoEntity?, targetUserId: String?, chatInfo: JSONObject?): GuestPetCacheEntity {
            // A null targetUserId becomes an empty string, so later getUserPosition calls always
            // receive a non-null id.
            val guestPet = GuestPetCacheEntity()
            guestPet.targetUserId = targetUserId ?: ""
            guestPet.pet = petInfo
            guestPet.chatInfo = chatInfo
            return guestPet
        }
    }


    /***
     * 数据来源接口
     */
    interface DataHelper {

        fun getGdxController(): GdxViewController?

        fun getSeatViews(): SparseArray<SeatView>

        fun getRoomChairs(): SparseArray<RoomChair>

        fun getUserPosition(id: String): Int

        fun sendGiftChat(voiceMessageBean: ServerActionChat?)

        fun getPetOwnerAvatar(): String

        fun getRoomId(): String

        fun getSupportFragmentManager(): FragmentManager?

        fun sendChatMessage(voiceMessageBean: VoiceMessageBean)
    }

    /**
     * Stays null until the first pet role is on stage, so pollAnimCache and addLeftTime do nothing
     * before then.
     */
    private var petRoomPositionController: GuestPetRoomPositionController?=null

    /**
     * 当前正在入场的宠物
     */
    var currentGuestPet: GuestPetCacheEntity? = null

    /**
     * Runs the one-second retries of addPet on the main thread and is released in release().
     */
    private val safeHandler: SafeHandler = SafeHandler(Looper.getMainLooper())

    /**
     * 锚点位置，例如105、103
     */
    var pointMap: HashMap<Int, PointF> = HashMap()

    /**
     * 获取当前宠物ID
     */
    var currentPetId: String = ""
        get() {
            // Recomputed from currentGuestPet on every read, so it is an empty string whenever no
            // guest pet is entering or its pet is null.
            field = currentGuestPet?.pet?._id ?: ""
            return field
        }

    /**
     * 目标座位号
     */
    var targetSeatNumber: Int = -1

    /**
     * 根据点赞位置设置锚点
     */
    fun setThumbPosition(thumbPosition: PointF) {
        // Anchor 105 sits 140dp left of the right screen edge at the thumb's height; for example,
        // a 1080px-wide screen at density 3 gives x = 1080 - 420 = 660.
        val target = PointF(DensityUtils.getScreenWidth() - DensityUtils.dp(140f).toFloat(), thumbPosition.y)
        pointMap[105] = target
        pointMap[103] = thumbPosition
    }


    /***
     * 展示宠物详情
     */
    fun showPetInfoDialog(petInfoEntity: PetInfoEntity) {
        val dialog = PetInfoDialog.newInstance(petInfoEntity._id, false, "fm", "FROM_GAME", dataHelper.getRoomId())
        dialog.setPetOwnerAvatar(dataHelper.getPetOwnerAvatar())
        dialog.setOnChangeListener(object : ValueListener<PetOperation> {
            override fun onChange(oeperation: PetOperation) {
                // Only feed or cure operations queue a speech animation on this pet's role, using
                // the thank word returned with the operation.
                if (oeperation.isFeedOrCure()) {
                    dataHelper.getGdxController()?.addAnimInCache(
                            SceneRoleActor.createSpeechData(
                                    petInfoEntity._id,
                                    oeperation.petInfo?.thank_word,
                                    -1, "friendly", "await_01", ""))
                }
            }

        })
        // The dialog is shown only when a fragment manager is available; otherwise nothing is
        // shown.
        dataHelper.getSupportFragmentManager()?.let {
            dialog.showSafe(it, PetInfoDialog.getDialogTag())
        }
    }


    /**
     * 尝试执行缓存中的动画
     */
    fun pollAnimCache() {
        petRoomPositionController?.tryPollAnimCache()
    }

    /**
     * 外部有可能加时长
     */
    fun addLeftTime(deltaTime: Int) {
        petRoomPositionController?.addLeftTimeIfNeed(deltaTime)
    }

    /**
     * 添加宠物入场
     */
    fun addPet(element: GuestPetCacheEntity?) {
        // Only one guest pet enters at a time; while one is current, this call returns without
        // acting on the element.
        if (currentGuestPet != null) {
            Log.e(TAG, "addPet: current has  guest pet ,just add in cache")
            return
        }

        // Retries every 1000 ms, with no count limit, until the controller reports init success
        // and setThumbPosition has stored anchor 103, which also stores 105.
        if (dataHelper.getGdxController()?.initSuccess() != true || pointMap[103] == null) {
            Log.e(TAG, "addPet: wait for stage")
            safeHandler.postDelayed({ addPet(element) }, 1000)
            return
        }

        prepareNext(element)
    }

    /**
     * 释放
     */
    fun release() {
        // Publishes this helper through RxToolKit before releasing the handler and destroying the
        // position controller.
        RxToolKit.publish(this)
        safeHandler.release()
        petRoomPositionController?.destroy()
    }

    /**
     * 找到缓存中的下一个入场宠
     */
    fun findNextGuest(mainPetId: String): GuestPetCacheEntity? {
        // Returns the first cached entry whose pet id differs from mainPetId, without removing it;
        // an entry with a null pet also matches, because null never equals the id.
        val iterator = petCache.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            Log.e(TAG, "findNextGuest: ${next.pet?._id} ....main is ${mainPetId}")
            if (next.pet?._id != mainPetId) {
                return next
            }
        }
        Log.e(TAG, "findNextGuest: fail")
        return null
    }


    /**
     * 获取当前座位号身上的锚点位置
     */
    private fun getGuestPosition(): PointF {
        currentGuestPet?.let {
            val position = dataHelper.getUserPosition(it.targetUserId)
            // A position of -1 means the target user has no seat, so the pet heads for anchor 105
            // instead.
            if (position == -1) {
                return pointMap[105]!!
            }
            // Room chairs are checked before seat views; the head point is converted to screen
            // coordinates and then shifted by the head height.
            if (dataHelper.getRoomChairs().size() > 0) {
                val chair = dataHelper.getRoomChairs()[position]
                val pointF = chair.getEmotionHeadPositionOnScreen()
                ScreenPointConverter.convert(pointF)
                pointF.y += chair.emotionHeadHeight
                return pointF;
            }
            if (dataHelper.getSeatViews().size() > 0) {
                val chair = dataHelper.getSeatViews()[position]
                val pointF = chair.getHeadPosition()
                ScreenPointConverter.convert(pointF)
                pointF.y += chair.headHeight
                return pointF;
            }
        }
        // The origin (0, 0) is returned when no pet is current or neither chair list has entries.
        return PointF()
    }


    /**
     * 创建位置控制器并入场
     */
    fun initPositionController(petId: String) {
        // The callbacks link the controller back to this helper: onThumb marks the thumb,
        // getPosition resolves the target seat point and onSendGift sends the enter chat.
        petRoomPositionController = GuestPetRoomPositionController(petId,
                dataHelper.getGdxController(),
                pointMap,
                lifeCycleOwner,
                object : GuestPetRoomPositionController.PositionCallback {
                    override fun onThumb() {
                        Log.e(TAG, "doThumb: ")
                        markThumbed()
                    }

                    override fun getPosition(): PointF {
                        return getGuestPosition()
                    }

                    override fun onSendGift() {
                        Log.e(TAG, "sendGiftChat: ")
                        sendEnterChat()
                    }

                })
        petRoomPositionController?.enter()
    }

    /**
     * 标记已点赞，并发送礼物消息
     */
    private fun markThumbed() {
        currentGuestPet?.let {
            // hasThumbed is set before the gift chat is sent from the entry's jsonChatInfo.
            currentGuestPet?.hasThumbed = true
            dataHelper.sendGiftChat(it.jsonChatInfo)
        }
    }

    /**
     * 增加宠物的方法
     */
    private fun addPetRole(petInfoEntity: PetInfoEntity?) {
        petInfoEntity?.let {
            // The role starts 60dp left of its origin, at anchor 105's height, or at screen height
            // minus 100 px when that anchor is missing.
            val offsetX = -DensityUtils.dp(60f)
            //这是屏幕的右下角
            val offsetY = pointMap[105]?.y?.toInt() ?: (DensityUtils.getScreenHeight() - 100)
            dataHelper.getGdxController()?.addRole(petInfoEntity._id,
                    petInfoEntity.type,
                    petInfoEntity.level?.step ?: "",
                    offsetX,
                    offsetY,
                    object : ValueListener<String> {
                        override fun onChange(petId: String) {
                            // If the stage does not report the pet as present, the role is added
                            // again, repeating until havePet is true; a null controller does not
                            // compare equal to false, so setup goes ahead.
                            if (dataHelper.getGdxController()?.havePet(petId) == false) {
                                addPetRole(petInfoEntity)
                                return;
                            }
                            initPositionController(petId)
                            dataHelper.getGdxController()?.addClickListener(petInfoEntity._id,
                                    petInfoEntity, object : ValueListener<PetInfoEntity> {
                                override fun onChange(value: PetInfoEntity) {
                                    showPetInfoDialog(value)
                                }
                            });
                        }
                    })
        }
    }


    /**
     * 准备下一只入场宠物
     */
    private fun prepareNext(guestPetCacheEntity: GuestPetCacheEntity?) {
        guestPetCacheEntity?.let {
            currentGuestPet = it;
            // The seat number is -1 when the target user has no seat.
            targetSeatNumber = dataHelper.getUserPosition(it.targetUserId)
            Log.e(TAG, "prepareNext: $it........$targetSeatNumber")
            addPetRole(it.pet)
        }
    }

    /**
     * 本地非主宠删除
     */
    fun removeAndPrepareNextPet(mainPetId: String, leavePetId: String) {
        // The main pet leaving changes nothing here.
        if (TextUtils.equals(mainPetId, leavePetId)) {
            return
        }
        // The leaving pet's cache entry is removed; the current guest is cleared only when it is the leaving pet.
        if (currentGuestPet?.pet?._id == leavePetId && currentGuestPet != null) {
            petCache.remove(currentGuestPet!!)
            currentGuestPet = null
        } else {
            // Every cached entry with the leaving pet's id is removed, so duplicates go too.
            petCache.removeAll { it.pet?._id == leavePetId }
            Log.e(TAG, "removeAndPrepareNextPet: fail  ${currentGuestPet?.toString()}  and leave pet is ${leavePetId}")
        }
        Log.e(TAG, "pet $leavePetId has leave, left :${petCache.size} ")
        // The next pet starts only when no pet is current and entries remain; if every entry is
        // the main pet, findNextGuest returns null and prepareNext does nothing.
        if (currentGuestPet == null && petCache.size > 0) {
            prepareNext(findNextGuest(mainPetId))
        }
    }


    /**
     * 发送文本消息，在进入后执行
     */
    private fun sendEnterChat() {
        currentGuestPet?.let { it ->
            val jsonObject = it.chatInfo
            // A missing chatInfo is sent as an empty JSONObject, and hasEntered is set only after
            // the message is sent.
            dataHelper.sendChatMessage(VoiceMessageBean(jsonObject ?: JSONObject()))
            it.hasEntered = true
        }
    }


    /**
     * 修改送礼路径
     */
    fun computeGiftEndPoint(gdxViewController: GdxViewController?, gift: ServerActionChat.ServerActionChatGift, masterChairWidth: Int, end: PointF) {
        // The thank speech is queued on the gift target's role and the cache is polled before the
        // end point is changed.
        gdxViewController?.addAnimInCache(
                SceneRoleActor.createSpeechData(
                        gift.target_id,
                        gift.thank_word,
                        -1, "friendly", "await_01", ""))

        pollAnimCache()
        val giftEndPoint = pointMap[105] ?: return
        // end is changed in place; with anchor x 660 and masterChairWidth 200, integer halving
        // gives end.x = 560, and y is raised by half the role's height, or by 0 when the role is
        // missing.
        end.x = giftEndPoint.x - masterChairWidth / 2
        end.y = giftEndPoint.y - (gdxViewController?.getRole(gift.target_id)?.height ?: 0f) / 2
    }

}
