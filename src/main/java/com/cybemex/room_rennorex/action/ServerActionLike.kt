/*
 * An ActionModel type whose only content is the constant LIKE, "like".
 */
package com.cybemex.room_rennorex.action

import app.callback2.ActionModel

class ServerActionLike: ActionModel {
    companion object {
        const val LIKE = "like"
    }
}
