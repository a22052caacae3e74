/*
 * Questions the spy room asks about the local user (is a user or a seat the user's own, is the user
 * the room's master) and the game requests its dialogs send (a word guessed, the spy settings).
 * No file held it; written from its callers.
 */
package cybemex.project.spyroom.data

import android.text.TextUtils
import cybemex.project.common.PersonalDataHolder
import cybemex.project.spyroom.SpyRoomConfig
import cybemex.project.voice.api.VoiceSocketHelper

object SpyRoomHelper {

    /** True when the local user is the room's master. */
    val isMaster: Boolean
        get() = PersonalDataHolder.getPersonalData()?.isMaster ?: false

    fun isSelf(userId: String?): Boolean {
        val data = PersonalDataHolder.getPersonalData() ?: return false
        return !TextUtils.isEmpty(userId) && TextUtils.equals(data.userId, userId)
    }

    fun isSelf(position: Int): Boolean {
        val data = PersonalDataHolder.getPersonalData() ?: return false
        return data.selfPosition == position
    }

    fun guessWord(word: String) {
        VoiceSocketHelper.sendSpyGuessWord(word)
    }

    /** The spy count and whether the spies may guess the word, with the room's other settings kept. */
    fun updateSpyConfig(moreSpy: Boolean, spyNumber: Int, canGuessWord: Boolean) {
        SpyRoomConfig.spyNumber = spyNumber
        VoiceSocketHelper.sendSpySettingUpdate(moreSpy, SpyRoomConfig.hasGhost, SpyRoomConfig.canInsertMic,
                canGuessWord, SpyRoomConfig.firstWord, SpyRoomConfig.secondWord)
    }
}
