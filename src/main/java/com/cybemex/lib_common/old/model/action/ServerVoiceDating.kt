/*
 * Groups the string constants for voice dating message types under an ActionModel class that
 * itself holds no state or behavior.
 */
package com.cybemex.lib_common.old.model.action

import app.callback2.ActionModel

class ServerVoiceDating : ActionModel{
    companion object {
        //语音约会消息类型
        const val START = "start"
        const val RESULT = "result"
        const val NEXT = "next"
        const val SELECT = "select"
        const val SELECT_RESULT = "select_result"


        /**
         * A second group of type strings, kept apart from the start, result, next and select group
         * above.
         */
        const val DATE = "date"
        const val CHAT = "chat"
        const val INTRODUCE = "introduce"
        const val FINISH = "finish"
    }
}
