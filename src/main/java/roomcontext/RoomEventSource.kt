package roomcontext

import androidx.lifecycle.LiveData
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.action.ServerActionGMEChange
import com.cybemex.lib_common.old.model.action.ServerActionOliveChange
import com.cybemex.lib_common.old.model.action.ServerActionRoomChat
import cybemex.project.common.model.action.ServerActionShowEmoticon

/**
 * The two-person private room as its views read it (WhisperRoomContextImpl is one): the pair's
 * seats and the partner, the identity reveal (its state, button, pending request and delays), the
 * room's topics, its voice and the server's changes to it. Written from the classes that implement
 * and read it.
 */
interface RoomEventSource {

    fun isSelfPosition(position: Int): Boolean

    fun isLeftPosition(position: Int): Boolean

    fun getLeftPosition(): Int

    fun getRightPosition(): Int

    fun isWhisperPosition(position: Int): Boolean

    fun isSelfOnLeftSeat(): Boolean

    fun getPartnerUser(): EnterRoomResult.EnterRoomUserItem?

    fun getShowProfileTime(): Int

    fun getShowProfileRequestState(): LiveData<Int>

    fun getScoreDelayObservable(): LiveData<Int>

    fun resetScoreDelay()

    fun getOpenIdentityLiveData(): LiveData<Boolean>

    fun setOpenIdentityState(isOpen: Boolean)

    fun getOpenIdentityBtnLiveData(): LiveData<Boolean>

    fun setOpenIdentityBtnState(isOpen: Boolean)

    fun isOpenIdentity(): Boolean

    fun isOpenIdentityBtnEnabled(): Boolean

    fun requestShowProfile()

    fun sendAgreeShowProfile()

    fun sendRejectShowProfile()

    fun requestSystemTopic()

    fun onRejoinRoom()

    fun rejoinRoom()

    fun reset()

    fun shutDownEngine()

    fun stopEngine()

    fun openSpeaker()

    fun closeSpeaker()

    fun openRecord()

    fun closeRecord()

    fun onOliveChange(serverAction: ServerActionOliveChange)

    fun onGMEChange(serverAction: ServerActionGMEChange)

    fun onShowEmoticon(showEmoticon: ServerActionShowEmoticon)

    /**
     * Words a gift line from the viewer's side; true when the line is not to be shown.
     */
    fun formatGiftChat(chat: ServerActionRoomChat): Boolean

    fun isSelfChat(chat: ServerActionRoomChat): Boolean
}
