/*
 * Provides a no-op base for room event handling. The open class extends RoomEventAdapter,
 * implements RaltaFenObserver, and gives each callback listed here an empty body. A subclass can
 * override only the callbacks it needs and let the rest do nothing. No state is kept and no call
 * order is required. Override members stay open unless marked final, so subclasses may replace any
 * of them.
 */
package app.room2

import app.room.event.RoomEvents
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.action.ServerActionAddFriend
import com.cybemex.lib_common.old.model.action.ServerActionCallIn
import com.cybemex.lib_common.old.model.action.ServerActionCancelCallIn
import com.cybemex.lib_common.old.model.action.ServerActionChat
import com.cybemex.lib_common.old.model.action.ServerActionGameActionResult
import com.cybemex.lib_common.old.model.action.ServerActionInviteSeat
import com.cybemex.lib_common.old.model.action.ServerActionLotteryNotification
import com.cybemex.lib_common.old.model.action.ServerActionRedpacketGrab
import com.cybemex.lib_common.old.model.action.ServerActionRefuseCallIn
import com.cybemex.lib_common.old.model.action.ServerActionRefuseInviteUpSeat
import com.cybemex.lib_common.old.model.action.ServerActionRoomUserList
import com.cybemex.lib_common.old.model.action.ServerActionSendPacket
import cybemex.project.common.model.action.ServerActionShowEmoticon
import com.cybemex.lib_common.old.model.action.ServerActionShowGameEmotion
import com.cybemex.lib_common.old.model.action.ServerActionSilence
import com.cybemex.lib_common.old.model.action.ServerActionSystemMsg
import com.cybemex.lib_common.old.model.action.ServerActionTreasureBox
import com.cybemex.lib_common.old.model.pet.model.GuestPetCacheEntity
import com.cybemex.lib_common.old.model.pet.model.PetInfoEntity
import com.cybemex.lib_common.old.model.pet.model.PetSocketEntity
import com.cybemex.lib_common.old.model.voice.model.RightDetailNewBean

/**
 * Default implementation of the room event callbacks that does nothing.
 */
open class DefaultRoomEventListener : RoomEventAdapter(), RaltaFenObserver {
    /**
     * Does nothing on connect. A subclass that tracks connection state should override this and
     * onRoomDisconnect together, or its state will only ever change in one direction.
     */
    override fun onRoomConnect() {}
    override fun onRoomUserList(serverAction: ServerActionRoomUserList) {}
    override fun onCallInStateChange(callInState: EnterRoomResult.CallInState?) {}
    override fun onBlackMemberRemove(memberId: String) {}
    override fun onRoomRightUpdate(roomRight: EnterRoomResult.RoomRight?) {}
    override fun onCallInCancel(cancelCallIn: ServerActionCancelCallIn) {}
    override fun onRestore() {}
    /**
     * Both seat callbacks receive source and target positions plus a nullable user. The empty
     * bodies ignore a null user, so an overriding subclass must handle that case itself.
     */
    override fun onMemberUpSeat(fromPosition: Int, toPosition: Int, user: EnterRoomResult.EnterRoomUserItem?) {}
    override fun onMemberDownSeat(
        fromPosition: Int,
        toPosition: Int,
        user: EnterRoomResult.EnterRoomUserItem?
    ) {
    }

    override fun onRoomDisconnect() {}
    override fun onReceiveSystemMsg(serverAction: ServerActionSystemMsg) {}
    override fun onRoomMasterChange() {}
    override fun onReceiveInviteSeat(serverAction: ServerActionInviteSeat) {}
    override fun onReceiveRedPacket(serverAction: ServerActionSendPacket) {}
    /**
     * Reconnect start, success and failure are separate empty hooks. An override that shows
     * progress on start should also override both outcome callbacks, so it can clear that
     * progress.
     */
    override fun onRoomReconnectStart() {}
    override fun onRoomReconnectSuccess() {}
    override fun onReceiveMemberStateChange(position: Int, state: String) {}
    override fun onRoomReconnectFailed() {}
    override fun onRoomSystemMsg(serverAction: ServerActionSystemMsg) {}
    /**
     * The name must match the overridden member exactly. Renaming it here would leave the override
     * keyword with nothing to override, and the code would fail to compile.
     */
    override fun onRELOADTREASUREBOX() {}
    override fun onTreasureBox(action: ServerActionTreasureBox?) {}
    override fun onWinTreasureBox(action: ServerActionTreasureBox?) {}
    override fun onReceiveGift(gift: ServerActionChat.ServerActionChatGift) {}
    override fun onReceiveEmotion(serverAction: ServerActionShowEmoticon) {}
    override fun onReceiveGameEmotion(serverAction: ServerActionShowGameEmotion) {}
    override fun onReceiveCallIn(serverAction: ServerActionCallIn) {}
    override fun onReceiveGameActionResult(serverAction: ServerActionGameActionResult) {}
    override fun onReceiveAddFriend(serverAction: ServerActionAddFriend) {}
    override fun onReceivePubNoticeChange() {}
    override fun onReceiveRedPacketGrab(serverAction: ServerActionRedpacketGrab) {}
    /**
     * The parameter is named likeCount but typed as RoomEvents.TimedMessage, so overrides receive
     * the message object, not a number.
     */
    override fun onReceiveLike(likeCount: RoomEvents.TimedMessage) {}
    override fun onTMGRoomIdChange(roomId: String) {}
    override fun onImageFightChange(status: Boolean) {}
    override fun onPKStart() {}
    override fun onPkStop() {}
    override fun onRoomUpSeatRightUpdate(upSeat: Int, subUpSeat: Int) {}
    override fun onRefuseCallIn(serverAction: ServerActionRefuseCallIn) {}
    override fun onCallInEnableUpdate(flag: Boolean) {}
    override fun onRefuseInviteUpSeat(serverAction: ServerActionRefuseInviteUpSeat) {}
    override fun onSilence(action: ServerActionSilence) {}
    /**
     * Both pet entities are non-null here, unlike the nullable PetInfoEntity taken by the pet
     * callbacks that follow.
     */
    override fun onGuestPet(
        cahceEntity: GuestPetCacheEntity,
        guestPetEntity: PetSocketEntity
    ) {
    }

    /**
     * These pet callbacks take a nullable PetInfoEntity, so an override must allow for null input.
     */
    override fun onPetInfo(petInfo: PetInfoEntity?) {}
    override fun onPetThumb() {}
    override fun onPetLeave(petInfo: PetInfoEntity?) {}
    override fun onPetUpdate(petInfo: PetInfoEntity?) {}
    override fun onRoomPrivateModeChange(serverAction: RightDetailNewBean?) {}
    override fun onPkInfoUpdate() {}
    override fun onPkResult() {}
    /**
     * Settings updates arrive as raw Int status values, while onBulletConfigChange and
     * onImageFightChange receive a Boolean. The empty bodies interpret neither.
     */
    override fun onSendImgSettingUpdate(status: Int) {}
    override fun onRedpacketSettingUpdate(status: Int) {}
    override fun onLotteryMsgAdd(serverAction: ServerActionLotteryNotification) {}
    override fun onBulletConfigChange(status: Boolean) {}
}
