package com.cybemex.lib_common.old.model.pet.model

import app.util4.JsonUtils
import com.cybemex.lib_common.old.model.action.ServerActionChat
import org.json.JSONObject

/**
 * A guest pet waiting in the room's cache to make its entrance: the pet, the user whose seat it
 * goes to, and the chat message that came with it.
 */
class GuestPetCacheEntity {

    /**
     * Id of the user the pet visits; "" when unknown.
     */
    var targetUserId: String = ""

    var pet: PetInfoEntity? = null

    /**
     * The raw chat payload that brought the pet in; may be null.
     */
    var chatInfo: JSONObject? = null

    /**
     * Set once the pet has been liked (thumbed) in the room.
     */
    var hasThumbed: Boolean = false

    /**
     * Set once the entrance chat message has been sent.
     */
    var hasEntered: Boolean = false

    /**
     * The chat payload read as a chat action; null when there is no payload or it does not parse.
     */
    val jsonChatInfo: ServerActionChat?
        get() {
            val info = chatInfo ?: return null
            return try {
                JsonUtils.fromJson(info.toString(), ServerActionChat::class.java)
            } catch (e: Exception) {
                null
            }
        }

    override fun toString(): String {
        return "GuestPetCacheEntity(targetUserId='$targetUserId', petId=${pet?._id}, hasThumbed=$hasThumbed, hasEntered=$hasEntered)"
    }
}
