package com.cybemex.lib_common.old.model.pet.model

import org.json.JSONObject

/**
 * A pet message of the room socket: the pet, the user it belongs to (peerInfo) and, for a pet
 * that comes as a gift, the chat message that brought it.
 */
class PetSocketEntity {

    var pet: PetInfoEntity? = null

    var peerInfo: PeerInfo? = null

    var chatInfo: JSONObject? = null

    /**
     * Set when the gift pet is not to show as a guest pet.
     */
    var noGuestPet: Boolean = false

    class PeerInfo {
        var peerUserId: String = ""
    }
}
