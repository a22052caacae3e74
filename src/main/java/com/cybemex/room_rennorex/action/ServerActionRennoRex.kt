/*
 * Pairs a ServerActionContainsPosition subclass carrying the constant ROB_SING, "try_solo", with a
 * nested PayLoad that holds an optional user.
 */
package com.cybemex.room_rennorex.action

import com.cybemex.lib_common.old.model.action.RennoRexNewRoomBean
import com.cybemex.lib_common.old.model.action.ServerActionContainsPosition
import app.callback2.ActionModel

class ServerActionRennoRex : ServerActionContainsPosition(), ActionModel {
    companion object {
        const val ROB_SING = "try_solo"
    }

    class PayLoad : ActionModel {

        /**
         * Anyone can read it, but only code inside PayLoad can assign it; it starts null, so
         * readers must handle a missing user.
         */
        var user: RennoRexNewRoomBean.User? = null
            private set
    }
}
