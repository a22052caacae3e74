/*
 * Adds only the constant PREPARE, "prepare", to what ServerActionContainsPosition already
 * provides.
 */
package com.cybemex.room_rennorex.action

import com.cybemex.lib_common.old.model.action.ServerActionContainsPosition

class ServerActionPrepare : ServerActionContainsPosition() {
    companion object {
        const val PREPARE = "prepare"
    }
}
