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
 * Hears what happens in a voice or FM room: connection, members and seats, messages, gifts, red
 * packets, PK, pets and the room's settings. [DefaultRoomEventListener] gives every callback an
 * empty body.
 */
interface RaltaFenObserver {
    fun onRoomConnect()
    fun onRoomUserList(serverAction: ServerActionRoomUserList)
    fun onCallInStateChange(callInState: EnterRoomResult.CallInState?)
    fun onBlackMemberRemove(memberId: String)
    fun onRoomRightUpdate(roomRight: EnterRoomResult.RoomRight?)
    fun onCallInCancel(cancelCallIn: ServerActionCancelCallIn)
    fun onRestore()
    fun onMemberUpSeat(fromPosition: Int, toPosition: Int, user: EnterRoomResult.EnterRoomUserItem?)
    fun onMemberDownSeat(fromPosition: Int, toPosition: Int, user: EnterRoomResult.EnterRoomUserItem?)
    fun onRoomDisconnect()
    fun onReceiveSystemMsg(serverAction: ServerActionSystemMsg)
    fun onRoomMasterChange()
    fun onReceiveInviteSeat(serverAction: ServerActionInviteSeat)
    fun onReceiveRedPacket(serverAction: ServerActionSendPacket)
    fun onRoomReconnectStart()
    fun onRoomReconnectSuccess()
    fun onReceiveMemberStateChange(position: Int, state: String)
    fun onRoomReconnectFailed()
    fun onRoomSystemMsg(serverAction: ServerActionSystemMsg)
    fun onRELOADTREASUREBOX()
    fun onTreasureBox(action: ServerActionTreasureBox?)
    fun onWinTreasureBox(action: ServerActionTreasureBox?)
    fun onReceiveGift(gift: ServerActionChat.ServerActionChatGift)
    fun onReceiveEmotion(serverAction: ServerActionShowEmoticon)
    fun onReceiveGameEmotion(serverAction: ServerActionShowGameEmotion)
    fun onReceiveCallIn(serverAction: ServerActionCallIn)
    fun onReceiveGameActionResult(serverAction: ServerActionGameActionResult)
    fun onReceiveAddFriend(serverAction: ServerActionAddFriend)
    fun onReceivePubNoticeChange()
    fun onReceiveRedPacketGrab(serverAction: ServerActionRedpacketGrab)
    fun onReceiveLike(likeCount: RoomEvents.TimedMessage)
    fun onTMGRoomIdChange(roomId: String)
    fun onImageFightChange(status: Boolean)
    fun onPKStart()
    fun onPkStop()
    fun onRoomUpSeatRightUpdate(upSeat: Int, subUpSeat: Int)
    fun onRefuseCallIn(serverAction: ServerActionRefuseCallIn)
    fun onCallInEnableUpdate(flag: Boolean)
    fun onRefuseInviteUpSeat(serverAction: ServerActionRefuseInviteUpSeat)
    fun onSilence(action: ServerActionSilence)
    fun onGuestPet(cahceEntity: GuestPetCacheEntity, guestPetEntity: PetSocketEntity)
    fun onPetInfo(petInfo: PetInfoEntity?)
    fun onPetThumb()
    fun onPetLeave(petInfo: PetInfoEntity?)
    fun onPetUpdate(petInfo: PetInfoEntity?)
    fun onRoomPrivateModeChange(serverAction: RightDetailNewBean?)
    fun onPkInfoUpdate()
    fun onPkResult()
    fun onSendImgSettingUpdate(status: Int)
    fun onRedpacketSettingUpdate(status: Int)
    fun onLotteryMsgAdd(serverAction: ServerActionLotteryNotification)
    fun onBulletConfigChange(status: Boolean)
}
