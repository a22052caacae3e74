/*
 * An ActionModel type whose only content is the constant PLAY_STOP, "stop_solo".
 */
package com.cybemex.room_rennorex.action

import app.callback2.ActionModel

class ServerActionPlayStop:ActionModel{
    companion object {
        const val PLAY_STOP = "stop_solo"
    }
}
