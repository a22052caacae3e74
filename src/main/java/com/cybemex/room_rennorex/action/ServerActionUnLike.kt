/*
 * An ActionModel type whose only content is the constant UNLIKE, "un_like".
 */
package com.cybemex.room_rennorex.action

import app.callback2.ActionModel

class ServerActionUnLike : ActionModel {
    companion object {
        const val UNLIKE = "un_like"
    }
}
