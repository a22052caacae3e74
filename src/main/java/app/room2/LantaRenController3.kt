/*
 * Declares the room controller contract, which extends ChatService and MusicHost. It gives read
 * access to room state (seats, mic, likes, popularity, country code, song, pet data and the audio
 * engine), commands for seats and the mic, and registration of observers and engine callbacks.
 * Seats are addressed by an Int position. Some state comes back as LiveData, part of it mutable,
 * so UI holders can observe it.
 */
package app.room2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.gme.engine.AudioExitCallback
import app.gme.engine.EnterRoomCallback
import app.gme.engine.VolumeCallback
import app.music.MusicHost
import com.cybemex.lib_common.country_code.CountryCode
import com.cybemex.lib_common.old.model.PKInfo
import com.cybemex.lib_common.old.model.RestoreResult
import com.cybemex.lib_common.old.model.action.ServerActionLikeRoom
import com.cybemex.lib_common.old.model.pet.model.GuestPetCacheEntity
import com.cybemex.lib_common.old.model.pet.model.PetInfoEntity
import com.cybemex.lib_common.old.voice.LantaRenAudioEngine
import org.json.JSONException
import java.util.LinkedList

interface LantaRenController3 : ChatService, MusicHost {

    fun getLikeActions(): LinkedList<ServerActionLikeRoom>

    fun getSeatStateLive(): LiveData<Int>

    /**
     * Country code and popularity come back as MutableLiveData, so holders can also write them.
     * The country info value is nullable.
     */
    fun getCountryCodeLive(): MutableLiveData<CountryCode.CodeInfo?>

    fun getRoomPopular(): MutableLiveData<Long>

    /**
     * The return type is nullable, so callers must null-check before using the engine.
     */
    fun getAudioEngine(): LantaRenAudioEngine?

    fun getPkInfo(): PKInfo?

    fun getPetInfo(): PetInfoEntity?

    fun getGuestPetCache(): LinkedList<GuestPetCacheEntity>

    fun getSeatNumber() : Int

    fun isOpenMic() : Boolean

    fun isMicOpen(): Boolean

    fun getOnLineCount(): Int

    fun getPopularCount(): Int

    fun getRoomLike(): Long

    fun getMicIndex(): Int

    fun getSeatCount(): Int

    fun isPetEnable(): Boolean

    /** A song plays in the room (its card shows), by whom and with what cover. */
    fun isSongPlaying(): Boolean

    fun getSongArtist(): String

    fun getSongCover(): String

    fun isRoomLock(): Boolean

    /**
     * Redeclares an isRoomOwner member inherited from ChatService or MusicHost.
     */
    override fun isRoomOwner(): Boolean

    fun selfIsUpSeat(): Boolean

    /**
     * These per-seat queries take the same position index as check, which reports whether a
     * position is one of this room's seats.
     */
    fun isSeatEmpty(position: Int): Boolean

    fun isSeatOccuiped(position: Int): Boolean

    fun isSeatLocked(position: Int): Boolean

    fun isSeatSpeaking(position: Int): Boolean

    fun isSeatMuted(position: Int): Boolean

    /**
     * Whether the given seat position is one of this room's seats.
     */
    fun check(position: Int): Boolean

    fun closeMic()

    fun openMic()

    fun joinRoom()

    fun leaveRoom()

    fun likeRoom()

    fun setRoomLikeCount(roomLike: Long)

    fun sendPetLike(uid: String, petName: String, likeAmount: Long)

    fun stopVoiceEffect()

    fun updateRoom()

    fun setPopularValue(nowpop : Int, pop :Int,pop1 :Int,pop2 :Int)

    fun setCountryCode(code :String)

    fun updateSeatUserInfo(position: Int , id :String)

    @Throws(JSONException::class)
    fun updateSeatState(position: Int, state: String)

    fun updateSeat(position: Int)

    fun refreshSeat(position: Int)

    fun selectSeat(position: Int)

    fun kickDownSeat(position: Int)
    fun refreshReconnection()
    fun setDatingrReconnection(dlindDate: RestoreResult.DlindDate)

    /**
     * Both arguments are seat positions: the seat the user is on now and the seat to move to.
     */
    fun moveToSeat(currentPosition :Int,destPosition: Int)

    fun setRoomNotice(state : String)

    fun addObserver(observer: RoomObserver)

    fun removeObserver(observer: RoomObserver)

    /**
     * All three accept null; adding, setting and removing the volume callback are separate entry points.
     */
    fun addRoomCallback(callback: VolumeCallback?)
    fun setRoomCallback(callback: VolumeCallback?)
    fun removeRoomCallback(callback: VolumeCallback?)

    fun setMicCallback(callback: AudioExitCallback?)

    /**
     * key and url are both nullable, so an implementation has to accept null for either one.
     */
    fun cacheUrl(key :String?,url :String?,expireTime :Long)

    fun reloadPetCache()

    /**
     * Nullable, like every other callback parameter in this interface.
     */
    fun setSeatCallback(callback: EnterRoomCallback?)

}
