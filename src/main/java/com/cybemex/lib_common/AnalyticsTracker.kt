package com.cybemex.lib_common

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.util.Log
import org.json.JSONObject
import java.util.UUID

/**
 * The app's product analytics: one distinct id per install (sent with every request and to
 * Adjust sessions), the device id, and the tracked events with their properties. Events are
 * written to the log under TAG; the analytics backend is not part of this build.
 */
object AnalyticsTracker {

    private const val TAG = "AnalyticsTracker"
    private const val PREFS = "analytics_tracker"
    private const val KEY_DISTINCT_ID = "distinct_id"

    private var distinctId: String? = null
    private var deviceId: String? = null
    private var accountId: String? = null

    private fun context(): Context? = MainApplication.get()

    /**
     * Created on first use and kept across launches, so one install keeps one id.
     */
    @Synchronized
    fun getDistinctId(): String {
        distinctId?.let { return it }
        val ctx = context()
        var id: String? = null
        if (ctx != null) {
            val prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            id = prefs.getString(KEY_DISTINCT_ID, null)
            if (id.isNullOrEmpty()) {
                id = UUID.randomUUID().toString()
                prefs.edit().putString(KEY_DISTINCT_ID, id).apply()
            }
        }
        val result = id ?: UUID.randomUUID().toString()
        distinctId = result
        return result
    }

    /**
     * The Android id of this device, or "" when it cannot be read.
     */
    @SuppressLint("HardwareIds")
    @Synchronized
    fun getDeviceId(): String {
        deviceId?.let { return it }
        val ctx = context() ?: return ""
        val id = Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        deviceId = id
        return id
    }

    fun initAnalytics() {
        Log.i(TAG, "init: distinct id ${getDistinctId()}, device id ${getDeviceId()}")
    }

    /**
     * Ties later events to the account; an empty user id keeps them anonymous.
     */
    fun trackLogin(userId: String?) {
        if (userId.isNullOrEmpty()) return
        accountId = userId
        track("login", JSONObject().put("user_id", userId))
    }

    fun trackEvent(event: String, properties: JSONObject?) {
        track(event, properties ?: JSONObject())
    }

    fun trackEventAds(adType: String?, position: String?, state: String?, network: String?, errorCode: Int) {
        track("ads", JSONObject().put("ad_type", adType).put("position", position).put("state", state)
                .put("network", network).put("error_code", errorCode))
    }

    fun trackEventCloseAds(adType: String?, position: String?, network: String?) {
        track("ads_close", JSONObject().put("ad_type", adType).put("position", position).put("network", network))
    }

    fun trackFriendRequestSend(source: String?, roomId: String?, roomType: String?, targetUserId: String?) {
        track("friend_request_send", JSONObject().put("source", source).put("room_id", roomId)
                .put("room_type", roomType).put("target_user_id", targetUserId))
    }

    fun trackFriendRequestDealWith(friendId: String?, result: String?) {
        track("friend_request_deal_with", JSONObject().put("friend_id", friendId).put("result", result))
    }

    fun trackRoomOwnerHandOver(roomId: String?, targetUserId: String?, seat: String?, roomType: String?, description: String?,
                               hasPassword: Boolean, seatCount: Int) {
        track("room_owner_hand_over", JSONObject().put("room_id", roomId).put("target_user_id", targetUserId).put("seat", seat)
                .put("room_type", roomType).put("description", description).put("has_password", hasPassword)
                .put("seat_count", seatCount))
    }

    fun trackBillboardSend(roomId: String?, roomType: String?, description: String?, hasPassword: Boolean, seatCount: Int) {
        track("billboard_send", JSONObject().put("room_id", roomId).put("room_type", roomType).put("description", description)
                .put("has_password", hasPassword).put("seat_count", seatCount))
    }

    fun trackTransferDeed(roomId: String?, roomType: String?, gameType: String?, targetUserId: String?) {
        track("transfer_deed", JSONObject().put("room_id", roomId).put("room_type", roomType)
                .put("game_type", gameType).put("target_user_id", targetUserId))
    }

    fun trackApplyForDeed(roomId: String?, roomType: String?, gameType: String?) {
        track("apply_for_deed", JSONObject().put("room_id", roomId).put("room_type", roomType).put("game_type", gameType))
    }

    fun trackRechargeFail(orderProductId: String?, type: String?, productId: String?, reason: String?) {
        track("recharge_fail", JSONObject().put("order_product_id", orderProductId).put("type", type)
                .put("product_id", productId).put("reason", reason))
    }

    fun trackEnterAeroplaneChess(roomId: String?, childType: String?, hasPassword: Boolean) {
        track("enter_aeroplane_chess", JSONObject().put("room_id", roomId).put("child_type", childType)
                .put("has_password", hasPassword))
    }

    fun trackEnterRoomWerewolf(roomId: String?, from: String?, roomType: String?, gameType: String?, level: Int,
                               hasPassword: Boolean, ai: Boolean) {
        track("enter_room_werewolf", JSONObject().put("room_id", roomId).put("from", from).put("room_type", roomType)
                .put("game_type", gameType).put("level", level).put("has_password", hasPassword).put("ai", ai))
    }

    fun trackOutRoomWerewolf(roomId: String?, roomType: String?, gameType: String?, level: Int, hasPassword: Boolean) {
        track("out_room_werewolf", JSONObject().put("room_id", roomId).put("room_type", roomType)
                .put("game_type", gameType).put("level", level).put("has_password", hasPassword))
    }

    fun trackItemUse(item: String?, roomId: String?, roomName: String?, roomType: String?, gameType: String?) {
        track("item_use", JSONObject().put("item", item).put("room_id", roomId).put("room_name", roomName)
                .put("room_type", roomType).put("game_type", gameType))
    }

    /**
     * The properties of a chat (voice) room that its seat and leave events carry.
     */
    private fun chatRoom(roomId: String?, way: String?, roomType: String?, description: String?, hasPassword: Boolean,
                         ownerId: String?, seatCount: Int): JSONObject {
        return JSONObject().put("room_id", roomId).put("way", way).put("room_type", roomType).put("room_description", description)
                .put("has_password", hasPassword).put("owner_id", ownerId).put("seat_count", seatCount)
    }

    fun trackChatRoomTakeSeat(roomId: String?, way: String?, roomType: String?, description: String?, hasPassword: Boolean,
                              ownerId: String?, seatCount: Int, seat: String?, extra: String?) {
        track("chat_room_take_seat", chatRoom(roomId, way, roomType, description, hasPassword, ownerId, seatCount)
                .put("seat", seat).put("extra", extra))
    }

    fun trackChatRoomLeaveSeat(roomId: String?, way: String?, roomType: String?, description: String?, hasPassword: Boolean,
                               ownerId: String?, seatCount: Int, seat: String?, extra: String?) {
        track("chat_room_leave_seat", chatRoom(roomId, way, roomType, description, hasPassword, ownerId, seatCount)
                .put("seat", seat).put("extra", extra))
    }

    fun trackLeaveChatRoom(roomId: String?, way: String?, roomType: String?, description: String?, hasPassword: Boolean,
                           ownerId: String?, seatCount: Int, seat: String?, extra: String?) {
        track("leave_chat_room", chatRoom(roomId, way, roomType, description, hasPassword, ownerId, seatCount)
                .put("seat", seat).put("extra", extra))
    }

    fun trackEnterChatRoom(roomId: String?, roomType: String?, description: String?, hasPassword: Boolean,
                           ownerId: String?, seatCount: Int) {
        track("enter_chat_room", chatRoom(roomId, null, roomType, description, hasPassword, ownerId, seatCount))
    }

    fun trackQuickVoiceChatStart(roomId: String?, childType: String?, role: String?) {
        track("quick_voice_chat_start", JSONObject().put("room_id", roomId).put("child_type", childType).put("role", role))
    }

    fun trackSendMessageDisabled(roomId: String?, roomType: String?, description: String?, hasPassword: Boolean,
                                 ownerId: String?, seatCount: Int, extra: String?) {
        track("send_message_disabled", chatRoom(roomId, null, roomType, description, hasPassword, ownerId, seatCount)
                .put("extra", extra))
    }

    fun trackRedPacketGrab(packetType: Int, diamonds: Int, roomId: String?, roomType: String?, description: String?,
                           extra: String?, senderId: String?, anonymousRoom: Boolean) {
        track("red_packet_grab", JSONObject().put("packet_type", packetType).put("diamonds", diamonds).put("room_id", roomId)
                .put("room_type", roomType).put("room_description", description).put("extra", extra)
                .put("sender_id", senderId).put("anonymous_room", anonymousRoom))
    }

    /** The user entered the game hall (the lobby room). */
    fun trackHallEnter() {
        track("hall_enter", JSONObject())
    }

    private fun track(event: String, properties: JSONObject) {
        properties.put("#distinct_id", getDistinctId())
        accountId?.let { properties.put("#account_id", it) }
        Log.i(TAG, "$event $properties")
    }
}
