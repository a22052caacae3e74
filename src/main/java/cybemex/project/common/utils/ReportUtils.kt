package cybemex.project.common.utils

import org.json.JSONObject

/**
 * The app's analytics events: each call sends one named event with its values as text
 * attributes through ReportEventUtils (null values go as "").
 */
object ReportUtils {

    private fun report(event: String, vararg values: Pair<String, Any?>) {
        val map = HashMap<String, String>()
        for ((key, value) in values) {
            map[key] = value?.toString() ?: ""
        }
        ReportEventUtils.reportEvent(event, map)
    }

    /** An event the React Native side reports, with its properties object's values. */
    fun fromRnReport(event: String?, properties: Any?) {
        val map = HashMap<String, String>()
        if (properties is JSONObject) {
            val keys = properties.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                map[key] = properties.opt(key)?.toString() ?: ""
            }
        }
        ReportEventUtils.reportEvent(event ?: "", map)
    }

    fun enterFamily(familyId: Any?) = report("enter_family", "family_id" to familyId)

    fun enterHomeland() = report("enter_homeland")

    fun enterRoomWerewolf(roomId: Any?, from: Any?, gameType: Any?, roomType: Any?, level: Any?, locked: Any?) =
        report("enter_room_werewolf", "room_id" to roomId, "from" to from, "game_type" to gameType,
            "room_type" to roomType, "level" to level, "locked" to locked)

    fun outRoomWerewolf(roomId: Any?, gameType: Any?, roomType: Any?, level: Any?, locked: Any?) =
        report("out_room_werewolf", "room_id" to roomId, "game_type" to gameType, "room_type" to roomType,
            "level" to level, "locked" to locked)

    fun friendRequestSend(from: Any?, roomId: Any?, gameType: Any?, userId: Any?) =
        report("friend_request_send", "from" to from, "room_id" to roomId, "game_type" to gameType, "user_id" to userId)

    fun applyForDeed(roomId: Any?, roomName: Any?, gameType: Any?) =
        report("apply_for_deed", "room_id" to roomId, "room_name" to roomName, "game_type" to gameType)

    fun transferDeed(roomId: Any?, roomName: Any?, gameType: Any?, userId: Any?) =
        report("transfer_deed", "room_id" to roomId, "room_name" to roomName, "game_type" to gameType, "user_id" to userId)

    fun giftRoombosClick(action: Any?) = report("gift_roombos_click", "action" to action)

    fun itemUse(item: Any?, roomId: Any?, roomName: Any?, gameType: Any?, roomType: Any?) =
        report("item_use", "item" to item, "room_id" to roomId, "room_name" to roomName, "game_type" to gameType,
            "room_type" to roomType)

    fun quickVoiceChatStart(from: Any?, childType: Any?, userId: Any?) =
        report("quick_voice_chat_start", "from" to from, "child_type" to childType, "user_id" to userId)

    fun rechargeFail(productId: Any?, payType: Any?, payAmount: Any?, payReason: Any?, failReason: Any?) =
        report("recharge_fail", "product_id" to productId, "pay_type" to payType, "pay_amount" to payAmount,
            "pay_reason" to payReason, "fail_reason" to failReason)

    fun rechargeHuaWeiFail(productId: Any?, payType: Any?, payAmount: Any?, payReason: Any?, failReason: Any?) =
        report("recharge_huawei_fail", "product_id" to productId, "pay_type" to payType, "pay_amount" to payAmount,
            "pay_reason" to payReason, "fail_reason" to failReason)

    fun robotRoomGuidePopup(action: Any?) = report("robot_room_guide_popup", "action" to action)

    fun shareGame(from: Any?, platform: Any?) = report("share_game", "from" to from, "platform" to platform)

    fun toRegister(source: Any?, roomName: Any?, roomId: Any?, gameType: Any?) =
        report("to_register", "source" to source, "room_name" to roomName, "room_id" to roomId, "game_type" to gameType)

    fun visitorsTo(source: Any?, roomName: Any?, roomId: Any?, gameType: Any?) =
        report("visitors_to", "source" to source, "room_name" to roomName, "room_id" to roomId, "game_type" to gameType)

    fun enterKTV(from: Any?, roomId: Any?) = report("enter_ktv", "from" to from, "room_id" to roomId)

    fun ktvSongPick(roomId: Any?, roomName: Any?, topic: Any?, locked: Any?, userId: Any?, seats: Any?,
                    songId: Any?, position: Any?, bookType: Any?) =
        report("ktv_song_pick", "room_id" to roomId, "room_name" to roomName, "topic" to topic, "locked" to locked,
            "user_id" to userId, "seats" to seats, "song_id" to songId, "position" to position, "book_type" to bookType)

    fun openFireBaseNotification(data: Any?) = report("open_firebase_notification", "data" to data)

    fun openRoomBgm(platform: Any?) = report("open_room_bgm", "platform" to platform)

    fun sudTrainingGameStart(isFirst: Any?, gameType: Any?) =
        report("sud_training_game_start", "is_first" to isFirst, "game_type" to gameType)

    fun sudTrainingGameExit(state: Any?, gameType: Any?) =
        report("sud_training_game_exit", "state" to state, "game_type" to gameType)

    fun sudTrainingGameEnd(duration: Any?, winType: Any?, gameType: Any?) =
        report("sud_training_game_end", "duration" to duration, "win_type" to winType, "game_type" to gameType)
}
