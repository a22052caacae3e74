package com.cybemex.room_rennorex.action

import app.callback2.ActionModel

/** A rob-sing room's server message: the user who starts singing, shown after the start animation. */
class ServerActionStartSing : ActionModel {
    var user_id: String? = null
    var anim_duration: Long = 0L
}
