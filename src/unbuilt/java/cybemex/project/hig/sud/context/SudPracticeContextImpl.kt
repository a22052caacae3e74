/*
 * Holds the client state of a practice room for a mini-game, built on the voice room context.
 * Championship socket messages are routed to handlers keyed by their action string. Each handler
 * updates MutableLiveData fields that screens observe, and the class also drives a
 * KtvEngineManager for room entry, mic and stream. Handlers are registered once in init, read by
 * the championship socket action, and each handler body runs inside post. Room users arrive in
 * pages through room_user_list and are kept by page number. Once the last page carries a query
 * token, those users are refilled over HTTP. Outgoing game actions go out as championships-typed
 * JSON messages.
 */
package cybemex.project.hig.sud.context

import android.text.TextUtils
import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import app.toolkit.RxToolKit
import com.mirezo.CollectionUtils
import ma.AudioRouteHelper
import cybemex.project.ChannelConfig
import cybemex.project.MainApplication
import cybemex.project.MainThreadHelper
import com.cybemex.lib_common.old.effect.EffectsManager
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import cybemex.project.common.engine.context.impl.LantaRenContextImpl
import cybemex.project.common.engine.gme.EnterGmeParams
import app.gme.engine.EnterRoomCallback
import cybemex.project.common.engine.gme.RtcStopCallback
import app.gme.engine.VolumeCallback
import cybemex.project.common.engine.ktvapi.KtvEngineManager
import cybemex.project.common.event.SmallWindowEvent
import com.cybemex.lib_common.old.floatwindow.FloatWindowCommander
import cybemex.project.common.floatwindow.FloatWindowState
import cybemex.project.common.manager.ApiRequestManager
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.action.ServerActionChat
import com.cybemex.lib_common.old.model.action.ServerActionJoin
import com.cybemex.lib_common.old.model.action.ServerActionKickOut
import com.cybemex.lib_common.old.model.action.ServerActionLeave
import com.cybemex.lib_common.old.model.action.ServerActionRoomChat
import com.cybemex.lib_common.old.model.action.ServerActionRoomUserList
import com.cybemex.lib_common.old.model.action.ServerActionSpeak
import com.cybemex.lib_common.old.model.action.ServerActionUnSpeak
import cybemex.project.common.tool.JsonUtils
import cybemex.project.common.union.UnifiedBridgeHelper
import cybemex.project.hig.championships.action.AllGameOverBean
import cybemex.project.hig.championships.action.ChampionshipsEvent
import cybemex.project.hig.championships.action.ChampionshipsInFo
import cybemex.project.hig.championships.action.ChampionshipsRegisterAction
import cybemex.project.hig.championships.action.ServerActionChampionshipsActionResult
import cybemex.project.hig.championships.action.TableInfoChampionshipsBean
import cybemex.project.hig.championships.activity.ChampionshipsActivity
import org.json.JSONException
import org.json.JSONObject
import u8.RoomSocketContext

/**
 * trainingGround only feeds isTrainingGround. The room info from enterRoomResult is applied in
 * init before any championship handler is registered.
 */
class SudPracticeContextImpl(
    roomSocketContext: RoomSocketContext?,
    enterRoomResult: EnterRoomResult,
    trainingGround: Boolean
) : LantaRenContextImpl(roomSocketContext, enterRoomResult), SudPracticeContext {

    private var trainingGround: Boolean = trainingGround
    /**
     * Maps a championship action string to its handler. It is filled in init and emptied by
     * clearChampionshipsState, after which incoming championship messages find no handler and are
     * dropped.
     */
    private val championshipsActions by lazy { HashMap<String, (ServerActionChampionshipsActionResult) -> Unit>() }

    //锦标赛信息
    private var championshipsInfoLiveData = MutableLiveData<ChampionshipsInFo?>()

    //所有桌子的信息
    private var tableInfoLiveData = MutableLiveData<Map<String, TableInfoChampionshipsBean>?>()

    //自己的桌子信息
    private var myTableInfoLiveData = MutableLiveData<TableInfoChampionshipsBean?>()

    //观战
    private var championshipsWatchLiveData = MutableLiveData<ChampionshipsEvent.RoundEvent?>()

    //礼物值
    private var chatGiftLiveData = MutableLiveData<ServerActionChat.ServerActionChatGift?>()
    /**
     * Room user pages keyed by the page number from room_user_list. Each value is the same list
     * object that copyRoomUserItems later updates in place.
     */
    private val socketUsers by lazy { SparseArray<List<EnterRoomResult.EnterRoomUserItem>>() }
    private val rtcEngineManager: KtvEngineManager

    /**
     * Wall-clock time of the last updateTableInfo call. It stays zero until the first table
     * update, so until then getElapsedSinceUpdate returns the whole current epoch time in
     * milliseconds.
     */
    private var lastUpdateTime: Long = 0

    //所有游戏结束
    private var allGameOverLiveData = MutableLiveData<AllGameOverBean?>()

    private fun initEmpty() {

    }

    init {
        initEmpty()
        //初始化房间信息
        val roomInfo = enterRoomResult.room.config.room_info
        initRoomInfo(roomInfo)
        // Only fills the handler map; the socket listener that reads it is registered in
        // initSocketActions.
        registerChampionshipsActions()
        rtcEngineManager = KtvEngineManager.getRtcEngine()
        // Asks the server for the paged user list. The replies are handled by the room_user_list
        // action registered below.
        RoomSocketEngineHelper.nativeRequestMessage("get_room_user_list", null);
    }

    override fun initSocketActions() {
        super.initSocketActions()
        registerSocketAction(ChampionshipsRegisterAction.socketEventKey()) { event ->
            val payLoad = JsonUtils.fromJson(event.payload.toString(), ServerActionChampionshipsActionResult::class.java)
            // Dispatches by the payload's action field. An action with no registered handler is
            // ignored without error.
            championshipsActions[payLoad.action]?.invoke(payLoad)
        }

        registerSocketAction("room_user_list") { event ->
            val payLoad = JsonUtils.fromJson(event.payload.toString(), ServerActionRoomUserList::class.java)
            // A later page with the same number overwrites the earlier one.
            socketUsers.put(payLoad.page, payLoad.userList)
            // Only the final page starts the HTTP refill, and only when it carries a non-empty
            // token. The refill then walks every page stored so far.
            if (payLoad.isEnd && !TextUtils.isEmpty(payLoad.httpQueryToken)) {
                loadRoomUsers(payLoad.httpQueryToken)
            }
        }
    }

    /**
     * 注册返回的码
     */
    private fun registerChampionshipsActions() {
        registerChampionshipsAction(ChampionshipsRegisterAction.showAction()) { result ->
            post {
                result.data?.let {
                    // Copies the top-level wait_time into the nested championship info, so
                    // observers of championshipsInfoLiveData see it.
                    it.championships_info?.wait_time = it.wait_time
                }
                showChampionshipsActivity(result)
            }
        }
        registerChampionshipsAction(ChampionshipsRegisterAction.gameOverAction()) { result ->
            post {
                championshipsInfoLiveData.value?.let {
                    it.game_status = ChampionshipsRegisterAction.resultStatus()
                }
                // Assigning the same object again re-notifies observers, because changing
                // game_status on the object alone does not trigger LiveData.
                championshipsInfoLiveData.value = championshipsInfoLiveData.value
                val winner = result.data.championships_result.winner
                // A null winner yields a placeholder user whose id is "draw". A non-null id goes
                // through findUserById, whose result is treated as nullable elsewhere in this
                // handler.
                val winnerUser = if (winner != null) {
                    findUserById(winner)
                } else {
                    EnterRoomResult.EnterRoomUserItem().apply {
                        this.id = "draw"
                    }
                }
                val allGameOverBean = AllGameOverBean()
                allGameOverBean.winnerItem = winnerUser

                val list = ArrayList<ServerActionChampionshipsActionResult.RewardListItem>()
                // Each reward item is filled in place with the avatar and name of the matching
                // room user. An unknown user leaves both fields null.
                result.data.championships_result.reward_list.forEach {
                    val user = findUserById(it.user_id)
                    it.image = user?.avatar
                    it.name = user?.name
                    list.add(it)
                }
                allGameOverBean.reward_list = list
                allGameOverLiveData.value = allGameOverBean
            }
        }
        registerChampionshipsAction(ChampionshipsRegisterAction.applyWaitAction()) { result ->
            post {
                result.data?.let {
                    it.championships_info?.wait_time = it.wait_time
                }
                applyChampionshipsData(result)
            }
        }
        registerChampionshipsAction(ChampionshipsRegisterAction.applyAction()) {
            post {
                applyChampionshipsData(it)
            }
        }
        registerChampionshipsAction(ChampionshipsRegisterAction.statusEndAction()) {
            post {
                // Sets the ended status and re-notifies observers. With no championship info yet,
                // null is assigned again and observers still receive null.
                championshipsInfoLiveData.value?.game_status = ChampionshipsRegisterAction.endedStatus()
                championshipsInfoLiveData.value = championshipsInfoLiveData.value
            }
        }
        registerChampionshipsAction(ChampionshipsRegisterAction.applySyncAction()) {
            post {
                applyChampionshipsData(it)
            }
        }
        registerChampionshipsAction(ChampionshipsRegisterAction.watchAction()) {
            post {
                it.data?.let { data ->
                    data.championships_info?.let { championshipsInfo ->
                        championshipsInfo.table_info?.let { mapData ->
                            mapData.iterator().forEach { entry ->
                                if (entry.key.toString().contains(championshipsInfo.room_id + championshipsInfo.now_round)) {
                                    //找到自己在的那张表
                                    entry.value.players.forEach { id ->
                                        if (TextUtils.equals(this.getUserId(), id)) {
                                            // If several matching tables list the current user,
                                            // the last one wins. applyChampionshipsData then
                                            // publishes it as the user's own table.
                                            data.item_table = entry.value
                                        }
                                    }
                                }
                            }
                            championshipsInfo.wait_time = it.data.wait_time
                            applyChampionshipsData(it)
                            // Only when a float window is open does the watch reply reopen the
                            // championship screen. In that case it also stops the float service if
                            // that service is active.
                            if (FloatWindowCommander.IsFloatWindowOpen()) {
                                ChampionshipsActivity.start(
                                    MainApplication.getInstance().topActivity,
                                    this
                                )
                                if (FloatWindowState.isActive()) {
                                    FloatWindowCommander.StopService(null)
                                }
                            }
                        }
                    }
                }
            }
        }
        registerChampionshipsAction(ChampionshipsRegisterAction.updateTableAction()) {
            post {
                // Server table updates go straight to updateTableInfo, which stamps each table
                // with system_time and refreshes lastUpdateTime.
                updateTableInfo(it.data.table_info, it.data.system_time)
            }
        }
    }

    /**
     * 注册锦标赛事件的处理
     */
    private fun registerChampionshipsAction(type: String, function: (ServerActionChampionshipsActionResult) -> Unit) {
        // In debug mode a duplicate registration throws, but from a posted block, so the crash
        // surfaces outside this call. In every mode the new handler still replaces the old one on
        // the next line.
        if (championshipsActions.containsKey(type) && ChannelConfig.debugMode) {
            post {
                throw IllegalArgumentException("发现了相同的注册事件 Championships [${type}]，需要注意！！！！！")
            }
        }
        championshipsActions[type] = function
    }

    /**
     * 显示游戏弹框
     */
    private fun showChampionshipsActivity(result: ServerActionChampionshipsActionResult) {
        // Fills LiveData before the activity starts, so its observers read the current values at
        // once.
        championshipsInfoLiveData.value = result.data.championships_info
        tableInfoLiveData.value = result.data.table_info
        val context = MainApplication.getInstance().topActivity
        ChampionshipsActivity.start(context, this)
        if (FloatWindowState.isActive()) {
            FloatWindowCommander.StopService(null)
        }
    }

    /**
     * 把游戏数据给到别的界面
     */
    private fun applyChampionshipsData(result: ServerActionChampionshipsActionResult) {
        // Tables are published before the championship info and the user's own table, so observers
        // of those two can read the refreshed tables. ready_time is copied onto item_table before
        // that table is published.
        updateTableInfo(result.data?.championships_info?.table_info, result.data.system_time)
        championshipsInfoLiveData.value = result.data?.championships_info
        result.data?.item_table?.ready_time = result.data?.ready_time
        myTableInfoLiveData.value = result.data?.item_table
    }

    private fun updateTableInfo(pTableInfo: Map<String, TableInfoChampionshipsBean>?, system_time: Long?) {
        //刷新数据的本地时间
        lastUpdateTime = System.currentTimeMillis()
        //把服务端给的时间写入每张桌子
        pTableInfo?.entries?.forEach {
            // A missing server time leaves each table's existing systemTime unchanged. The refresh
            // time is still recorded, and the map, even if null, is still published.
            if (system_time != null) {
                it.value.systemTime = system_time
            }
        }
        tableInfoLiveData.value = pTableInfo
    }

    override fun onRoomChat(chat: ServerActionRoomChat): Boolean {
        // Card effects skip the gift LiveData. In both branches the return value is the inverse of
        // chat.display.
        if (EffectsManager.SupportThisCard(chat.type)) {
            return !chat.display
        }
        chatGiftLiveData.value = chat.gift
        return !chat.display
    }

    override fun onUserJoin(join: ServerActionJoin) {
        addJoinUser(join)
    }

    override fun isTrainingGround(): Boolean {
        return trainingGround
    }

    override fun onUserKickOut(kickOut: ServerActionKickOut) {
        // Leaving happens only when the kicked seat is the local user's own seat while in the
        // room. It sends status 0 to RN, leaves the audio room, clears the championship handlers
        // and closes the small window. The seat is removed from the user list for every kick.
        if (isInRoom() && this.isSelfPosition(kickOut.position)) {
            post {
                UnifiedBridgeHelper.sendChampionshipStatusStatusRN(0)
                UnifiedBridgeHelper.SendLeaveAudioRoomAction()
                setInRoom(false)
                clearChampionshipsState()
                RxToolKit.post(SmallWindowEvent.NotifyDesTorySW())
            }
        }
        removeUserByPosition(kickOut.position)
    }

    override fun onUserLeave(leave: ServerActionLeave) {
        removeUserByPosition(leave.position)
    }

    override fun onReadyToPlay() {
        super.onReadyToPlay()
        // Once ready, requests the watch action. The reply is handled by the watchAction handler
        // registered in init.
        sendGameAction(ChampionshipsRegisterAction.watchAction())
    }

    override fun onUserSpeak(speak: ServerActionSpeak) {
        super.onUserSpeak(speak)
        // Mirrors the speaking flag onto the cached user at that seat. An empty seat is skipped.
        getUserByPosition(speak.position)?.let {
            it.speaking = true
        }
    }

    override fun onUserUnSpeak(unSpeak: ServerActionUnSpeak) {
        super.onUserUnSpeak(unSpeak)
        getUserByPosition(unSpeak.position)?.let {
            it.speaking = false
        }
    }

    override fun enterGmeRoom(tableId: String, gmeEnterCallback: EnterRoomCallback) {
        // Room entry is deferred through MainThreadHelper.post, so nothing is joined before this
        // method returns.
        MainThreadHelper.post {
            val enterGmeParams = EnterGmeParams()
            enterGmeParams.roomId = tableId
            enterGmeParams.quality = getRoomServerMessage()?.quality ?: 3
            enterGmeParams.sceneType = 10
            // Speaker state follows the audio route's speaker setting when the route state is
            // non-zero. Otherwise the speaker is on only when the room's sound_type is 1.
            enterGmeParams.speakerOn = if (AudioRouteHelper.getRouteState() != 0)
                AudioRouteHelper.isSpeakerOn()
            else getRoomServerMessage()?.sound_type == 1
            this.joinGmeRoom(enterGmeParams.roomId, gmeEnterCallback)
        }
    }

    override fun enterGmeRoomAsync(callback: EnterRoomCallback?) {
        MainThreadHelper.post {
            val enterGmeParams = EnterGmeParams()
            // Same steps as enterGmeRoom, but it joins this voice room's own id instead of a table
            // id.
            enterGmeParams.roomId = this.getRoomId()
            enterGmeParams.quality = getRoomServerMessage()?.quality ?: 3
            enterGmeParams.sceneType = 10
            enterGmeParams.speakerOn = if (AudioRouteHelper.getRouteState() != 0)
                AudioRouteHelper.isSpeakerOn()
            else getRoomServerMessage()?.sound_type == 1
            this.joinGmeRoom(enterGmeParams.roomId, callback)
        }
    }

    private fun joinGmeRoom(roomId: String?, callback: EnterRoomCallback?) {
        rtcEngineManager.enterRoom(roomId, callback)
    }

    override fun getGameDisplayName(): String? {
        // Simplified Chinese settings get zhName and every other locale gets zhTwName. Any missing
        // link in the room config chain yields null.
        return if (CollectionUtils.isSimplifiedChinese()) {
            getEnterRoomResult().room?.config?.room_info?.higStatus?.higGame?.zhName
        } else {
            getEnterRoomResult().room?.config?.room_info?.higStatus?.higGame?.zhTwName
        }
    }

    override fun getGameType(): String? {
        return getEnterRoomResult().room?.config?.room_info?.higStatus?.higGame?.type
    }

    override fun getSudGameId(): String? {
        return getEnterRoomResult().room?.config?.room_info?.higStatus?.higGame?.sudGameId
    }

    override fun getGameIcon(): String? {
        return getEnterRoomResult().room?.config?.room_info?.higStatus?.higGame?.icon
    }

    override fun getChampionshipsInfoLiveData(): MutableLiveData<ChampionshipsInFo?> {
        return championshipsInfoLiveData
    }

    override fun getTableInfoLiveData(): MutableLiveData<Map<String, TableInfoChampionshipsBean>?> {
        return tableInfoLiveData
    }

    override fun getChampionshipsWatchLiveData(): MutableLiveData<ChampionshipsEvent.RoundEvent?> {
        return championshipsWatchLiveData
    }

    override fun setChampionshipsWatch(championshipsWatch: ChampionshipsEvent.RoundEvent?) {
        // setValue must run on the main thread, since LiveData enforces that for setValue.
        return championshipsWatchLiveData.setValue(championshipsWatch)
    }

    override fun getMyTableInfoLiveData(): MutableLiveData<TableInfoChampionshipsBean?> {
        return myTableInfoLiveData
    }

    override fun getChatGiftLiveData(): MutableLiveData<ServerActionChat.ServerActionChatGift?> {
        return chatGiftLiveData
    }

    override fun isSelfInChampionship(): Boolean {
        // Scans user_ids for the local user id. Missing championship info or a missing id list
        // gives false.
        championshipsInfoLiveData.value?.user_ids?.forEach {
            if (TextUtils.equals(it, this.getUserId())) {
                return true
            }
        }
        return false
    }

    override fun getAllGameOverLiveData(): MutableLiveData<AllGameOverBean?> {
        return allGameOverLiveData
    }

    override fun openMic() {
        rtcEngineManager.setMicOpen(true)
    }

    override fun closeMic() {
        rtcEngineManager.setMicOpen(false)
    }

    override fun muteRtc() {
        rtcEngineManager.setStreamEnabled(false)
    }

    override fun unmuteRtc() {
        rtcEngineManager.setStreamEnabled(true)
    }

    override fun stopRtc() {
        rtcEngineManager.stop()
    }

    override fun isRtcActive(): Boolean {
        return rtcEngineManager.isActive()
    }

    override fun setRtcListener(listener: KtvEngineManager.RtcListener?) {
        rtcEngineManager.setRtcListener(listener)
    }

    override fun onRtcDisconnected(callback: VolumeCallback?) {
        // Releases the shared engine when the RTC connection drops.
        rtcEngineManager.release()
    }

    override fun postRtcCallback(callback: RtcStopCallback?) {
        // Stop runs before the callback inside the posted block, so onStopped always comes after
        // the engine has been told to stop.
        MainThreadHelper.post {
            rtcEngineManager.stop()
            callback?.onStopped()
        }
    }

    protected fun getRtcEngineManager(): KtvEngineManager {
        return rtcEngineManager
    }

    override fun getElapsedSinceUpdate(): Long {
        // Measured from lastUpdateTime, which only updateTableInfo advances.
        return System.currentTimeMillis() - lastUpdateTime
    }

    /****************以下代码为为加载全部users**************************/

    private fun loadRoomUsers(token: String) {
        // Each stored, non-empty page is sent with the token to fetchRoomUsers. A successful reply
        // updates that page's list in place inside post, and a failed reply is dropped.
        if (socketUsers.size() > 0) {
            var i: Int = 0
            val size = socketUsers.size()
            while (i < size) {
                val user = socketUsers.valueAt(i);
                if (user != null && user.isNotEmpty()) {
                    ApiRequestManager.fetchRoomUsers(user, token) { action, exception ->
                        if (exception == null && action != null) {
                            post {
                                val users = action.userList
                                copyRoomUserItems(user, users)
                            }
                        }
                    }
                }
                i++;
            }

        }
    }

    private fun copyRoomUserItems(
        pList: List<EnterRoomResult.EnterRoomUserItem>?,
        pNewList: List<EnterRoomResult.EnterRoomUserItem>
    ) {
        if (pList != null) {
            // Copies fields by index only when the fetched list has the same length; otherwise the
            // page keeps its socket data. position is not copied, so each user is stored again at
            // its original seat.
            if (pList.size == pNewList.size) {
                repeat(pList.size, {
                    pList[it].uid = pNewList[it].uid
                    pList[it].id = pNewList[it].id
                    pList[it].name = pNewList[it].name
                    pList[it].avatar = pNewList[it].avatar
                    pList[it].signature = pNewList[it].signature
                    pList[it].sex = pNewList[it].sex
                    updateUserByPosition(pList[it].position, pList[it])
                })
            }
        }
    }

    override fun clearChampionshipsState() {
        super.clearChampionshipsState()
        // Also drops every championship handler, so later championship socket messages are
        // ignored.
        championshipsActions.clear()
    }

    override fun sendGameAction(action: String) {
        // Sends an object with type "championships", the given action and empty data as a
        // game_action request.
        val data = buildChampionshipsMessage(action, JSONObject())
        RoomSocketEngineHelper.nativeRequestMessage("game_action", data)
    }

    fun buildChampionshipsMessage(action: String?, data: JSONObject?): JSONObject? {
        val json = JSONObject()
        try {
            json.put("type", "championships")
            json.put("action", action)
            json.put("data", data)
            return json
        } catch (e: JSONException) {
            // A JSON failure is printed and the method returns null.
            e.printStackTrace()
        }
        return null

    }

    /**
     * Invited ids are appended with no duplicate check. The getter returns this same list, so
     * callers share it and any changes they make.
     */
    private val alreadyInvited = ArrayList<String>()
    override fun getAlreadyInvited(): ArrayList<String> {
        return alreadyInvited
    }

    override fun addAlreadyInvited(id: String?) {
        id?.run {
            alreadyInvited.add(this)
        }
    }
}
