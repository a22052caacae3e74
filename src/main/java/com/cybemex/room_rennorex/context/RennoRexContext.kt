package com.cybemex.room_rennorex.context

import app.room2.ChatService

/**
 * The rob-sing (solo sing) room the user is in, as its screen reads it.
 */
interface RennoRexContext : ChatService {

    fun getRoomTitle(): String?

    /** The room's screens hear the room's server messages through these observers. */
    fun addActionObserver(observer: RennoRexEventListener)

    fun removeActionObserver(observer: RennoRexEventListener)
}
