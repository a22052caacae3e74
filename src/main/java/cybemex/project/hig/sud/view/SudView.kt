/*
 * Hosts an embedded mini-game inside a room screen. It inflates a container layout under the
 * room's other views and creates a SudRoomGameViewModel on demand. Whenever that model publishes a
 * new game view, the view is swapped into the container. The same object is registered as the
 * model's state listener, so game events come back through its override methods: they count
 * rounds, time matches, report training-ground stats, send ready reports over the room socket and
 * fire an optional refresh callback. Query and control methods do nothing, or return null or
 * false, until initSudGame has run and again after releaseSudGame.
 */
package cybemex.project.hig.sud.view

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.R
import com.garteria.Logger
import com.garteria.view.ScreenUtils
import cybemex.project.WindowUtils
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import cybemex.project.common.utils.ReportUtils
import cybemex.project.common.utils.SafeHandler
import cybemex.project.dialog.ProfileDialogConfig
import cybemex.project.dialog.UserProfileDialog
import cybemex.project.hig.championships.action.ChampionshipsRegisterAction
import cybemex.project.hig.sud.SudRoomGameViewModel
import cybemex.project.hig.sud.SudRoomViewContext
import cybemex.thirdparty.tech.sud.mgp.SudMGPWrapper.decorator.SudFSMMGListener
import cybemex.thirdparty.tech.sud.mgp.SudMGPWrapper.model.GameViewInfoModel
import cybemex.thirdparty.tech.sud.mgp.SudMGPWrapper.state.SudMGPAPPState
import cybemex.thirdparty.tech.sud.mgp.SudMGPWrapper.state.SudMGPMGState
import org.json.JSONException
import org.json.JSONObject
import room.RoomInfo
import tech.renlefen.mgp.core.ISudFSMStateHandle

/**
 * The nullable Boolean flags are only tested with == true or == false, so a null flag matches
 * neither branch.
 */
class SudView constructor(
    private val mRoomRootView: ViewGroup,
    private val mViewContext: SudRoomViewContext?,
    private val isTrainingGround: Boolean?,
    private val roomId: String?,
    private val sudGameId: String?,
    private val sudGameType: String?,
    private val sudRoomContext: RoomInfo?,
    private val isBounty: Boolean?
) : SudFSMMGListener {

    private val SUD_TAG = "SUD_GAME"

    /**
     * Created lazily by initSudGame and dropped by releaseSudGame, so every getter below goes
     * through a null-safe call.
     */
    private var mSudGameViewModel: SudRoomGameViewModel? = null
    private var mSudGameView: View? = null
    private var mSudGameContainer: ViewGroup? = null

    private var mRoomGameContainer: View? = null
    private val mSafeHandler = SafeHandler()
    private var callback: (() -> Unit)? = null
    /**
     * Round counters and the start time are never reset, not even by releaseSudGame, so they add
     * up for the whole life of this view.
     */
    private var startTime = 0L
    private var startRound = 0
    private var finishRound = 0

    /**
     * When true, onGameStarted does not join or ready the local user automatically.
     */
    private var isWatch = false
    private var mSudGameId = 0L

    init {
        inflateGameView()
        // Only the training ground loads a game at construction; other modes wait for an outside
        // call to initSudGame.
        if (this.isTrainingGround == true && this.sudGameId != null) {
            val gameId = this.sudGameId.toLong()
            if (this.roomId != null) {
                initSudGame(gameId, this.roomId)
            }
        }
    }

    private fun inflateGameView() {
        // The null check makes inflation happen once; index 0 puts the game layer beneath the
        // room's existing children so room UI draws above it.
        if (mRoomGameContainer == null) {
            mRoomGameContainer = View.inflate(mRoomRootView.context, R.layout.layout_sud_view, null)
            mRoomRootView.addView(mRoomGameContainer, 0)
            mSudGameContainer = mRoomGameContainer?.findViewById(R.id.sud_game_container)
        }
    }

    fun release() {
        // Handler callbacks are cancelled before the game is torn down, so no delayed task runs
        // against a destroyed model.
        mSafeHandler.release()
        this.releaseSudGame()
    }

    fun getAiPlayers(): SudMGPAPPState.AIPlayers? {
        return mSudGameViewModel?.getAiPlayers()
    }

    fun getCurrentState(): String? {
        return mSudGameViewModel?.getCurrentState()
    }

    fun isSelfCaptain(): Boolean {
        // Compares the local user id with the captain id held in the model's state cache.
        return TextUtils.equals(
            sudRoomContext?.getSelfUserId(),
            mSudGameViewModel?.getSudFSMMGCache()?.captainUserId
        )
    }

    fun hasAiPlayers(): Boolean {
        // game state 2: playing
        if (mSudGameViewModel?.getSudFSMMGCache()?.gameState == 2) {
            val aiPlayers = mSudGameViewModel?.getSudFSMMGCache()?.playerInSet
            if (aiPlayers != null) {
                for (player in aiPlayers) {
                    if (player.contains("AI_")) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun hideGameButtons() {
        // Each line sets a hide flag on the shared game config model; before initSudGame none of
        // them has any effect.
        mSudGameViewModel?.getGameConfigModel()?.ui?.join_btn?.hide = true
        mSudGameViewModel?.getGameConfigModel()?.ui?.ready_btn?.hide = true
        mSudGameViewModel?.getGameConfigModel()?.ui?.start_btn?.hide = true
        mSudGameViewModel?.getGameConfigModel()?.ui?.cancel_join_btn?.hide = true
        mSudGameViewModel?.getGameConfigModel()?.ui?.game_settle_again_btn?.hide = true
        mSudGameViewModel?.getGameConfigModel()?.ui?.lobby_player_kickout_icon?.hide = true
        mSudGameViewModel?.getGameConfigModel()?.ui?.lobby_player_captain_icon?.hide = true
        mSudGameViewModel?.getGameConfigModel()?.ui?.cancel_ready_btn?.hide = true
        mSudGameViewModel?.getGameConfigModel()?.ui?.gameSettle?.hide = true
    }

    fun initSudGame(gameId: Long, roomId: String?) {
        Logger.info(SUD_TAG, "initSudGame: $gameId")
        this.mSudGameId = gameId
        // The model and its listener registration are reused if initSudGame is called again
        // without a release in between.
        if (mSudGameViewModel == null) {
            mSudGameViewModel = SudRoomGameViewModel()
            mSudGameViewModel?.setSudFSMMGListener(this)
        }

        // 观察 ViewModel 中的游戏视图变化
        mViewContext?.let { context ->
            mSudGameViewModel?.gameViewLiveData?.observe(context) { view ->
                if (mSudGameView != null) {
                    mSudGameContainer?.removeAllViews()
                    mSudGameView = null
                }
                if (view != null) {
                    mSudGameView = view
                    mSudGameContainer?.addView(mSudGameView, -1, -1)
                }
            }
        }

        // Reserves a 60dp inset at the top and a 100dp inset at the bottom of the game area; both
        // are set before loadGame so they apply when the game loads.
        val gameViewInfoModel = GameViewInfoModel.GameViewRectModel().apply {
            top = ScreenUtils.dp2px(60.0f)
            bottom = ScreenUtils.dp2px(100.0f)
        }
        mSudGameViewModel?.gameViewRectModel = gameViewInfoModel
        mSudGameViewModel?.getGameConfigModel()?.ui?.level?.hide = true
        mSudGameViewModel?.loadGame(WindowUtils.findActivity(mRoomRootView.context), roomId, gameId)
    }

    private fun buildActionMessage(action: String?, jsonObject: JSONObject?): JSONObject? {
        // Builds a payload such as {"type":"championships","action":"x","data":{}}, with type
        // "tournament" for bounty rooms; returns null if a put throws JSONException.
        val message = JSONObject()
        try {
            if (isBounty == true) {
                message.put("type", "tournament")
            } else {
                message.put("type", "championships")
            }
            message.put("action", action)
            message.put("data", jsonObject)
            return message
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }

    private fun sendGameAction(type: String) {
        // Always sends an empty data object under the "game_action" socket message.
        val actionMessage = buildActionMessage(type, JSONObject())
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("game_action", actionMessage)
    }


    private fun initGameViewState() {
        // Asks the model to put the local user into the game and then mark them ready.
        mSudGameViewModel?.notifySelfIn(true, -1, true, 1)
        mSudGameViewModel?.notifySelfReady(true)
    }

    override fun onExpireCode(handle: ISudFSMStateHandle?, dataJson: String?) {
        Logger.info(SUD_TAG, "onExpireCode")
    }

    override fun onGameDestroyed() {
        Logger.info(SUD_TAG, "onGameDestroyed")
        // Training ground
        if (isTrainingGround == true) {
            // Picks one of three exit labels: when no round has started it is the first; when at
            // least one has settled it is the second; otherwise it is the third, for a game left
            // mid-play.
            val state =
                if (startRound == 0) "未开始" else if (finishRound > 0) "游戏结束" else "游戏中"
            ReportUtils.sudTrainingGameExit(state, sudGameType ?: "")
        }
    }

    override fun onGameStarted() {
        Logger.info(SUD_TAG, "onGameStarted")
        // Spectators skip the automatic join and ready step.
        if (!isWatch) {
            initGameViewState()
        }
    }

    override fun onGetGameViewInfo(handle: ISudFSMStateHandle?, dataJson: String?) {
        Logger.info(SUD_TAG, "onGetGameViewInfo")
    }

    override fun onGetGameCfg(handle: ISudFSMStateHandle?, dataJson: String?) {
        Logger.info(SUD_TAG, "onGetGameCfg")
    }

    override fun onPlayerMGCommonPlayerIn(
        handle: ISudFSMStateHandle?,
        userId: String?,
        model: SudMGPMGState.MGCommonPlayerIn?
    ) {
        super.onPlayerMGCommonPlayerIn(handle, userId, model)
        Logger.info(SUD_TAG, "onPlayerMGCommonPlayerIn")
        // The callback fires on player-in, captain and game-state events so an observer can
        // refresh UI from the cache.
        callback?.invoke()
    }

    override fun onPlayerMGCommonPlayerCaptain(
        handle: ISudFSMStateHandle?,
        userId: String?,
        model: SudMGPMGState.MGCommonPlayerCaptain?
    ) {
        Logger.info(SUD_TAG, "onPlayerMGCommonPlayerCaptain")
        callback?.invoke()
    }

    override fun onPlayerMGCommonPlayerReady(
        handle: ISudFSMStateHandle?,
        userId: String?,
        model: SudMGPMGState.MGCommonPlayerReady?
    ) {
        super.onPlayerMGCommonPlayerReady(handle, userId, model)
        Logger.info(SUD_TAG, "onPlayerMGCommonPlayerReady")
        // The report is sent only when the training flag is explicitly false and the cache already
        // shows the local user as ready; bounty rooms use a fixed action name, other rooms ask
        // ChampionshipsRegisterAction for theirs.
        if (isTrainingGround == false && mSudGameViewModel?.getSudFSMMGCache()?.playerIsReady(sudRoomContext?.getSelfUserId()) == true) {
            if (isBounty == true) {
                sendGameAction("tournament_round_gameready_report")
            } else {
                sendGameAction(ChampionshipsRegisterAction.getGameReadyReportAction())
            }
        }
    }

    override fun onGameMGCommonGameState(
        handle: ISudFSMStateHandle?,
        model: SudMGPMGState.MGCommonGameState?
    ) {
        Logger.info(SUD_TAG, "onGameMGCommonGameState: " + model?.gameState)
        callback?.invoke()
        // game state 2: playing
        if (model?.gameState == 2) {
            // Entering state 2 stamps the start time and counts a round; for the training report,
            // startRound 1 gives the first-start label and 2 or more gives the repeat label.
            startTime = System.currentTimeMillis()
            startRound++

            if (isTrainingGround == true) {
                val isFirst = if (startRound > 1) "多次开局" else "首次开局"
                ReportUtils.sudTrainingGameStart(isFirst, sudGameType ?: "")
            }
        }
    }

    override fun onGameMGCommonGameSettle(
        handle: ISudFSMStateHandle?,
        model: SudMGPMGState.MGCommonGameSettle?
    ) {
        // Counts every settle in every mode; timing is reported only for training games that have
        // seen at least one start.
        finishRound++

        if (startTime > 0 && isTrainingGround == true) {
            // Duration runs from the latest start, e.g. starting at 10000 ms and settling at 70000
            // ms gives 60000; the rank-1 result picks the robot label when isAI is 1, and
            // otherwise, or if there is no rank-1 entry, the player label.
            val duration = System.currentTimeMillis() - startTime
            val winner = model?.results?.find { it.rank == 1 }
            val winType = if (winner?.isAI == 1) "机器人" else "玩家"
            ReportUtils.sudTrainingGameEnd(duration, winType, sudGameType ?: "")
        }
    }

    override fun onPlayerMGCommonSelfClickGamePlayerIcon(
        handle: ISudFSMStateHandle?,
        userId: String?,
        model: SudMGPMGState.MGCommonSelfClickGamePlayerIcon?
    ) {
        // The tapped uid must match a user in the room context; otherwise nothing is shown.
        val item = model?.uid?.let { sudRoomContext?.findUserItem(it) }
        if (item != null) {
            val position: Int = item.position
            // Passes the seat position and sets the eighteenth flag as the only true option for
            // this dialog.
            val config = ProfileDialogConfig(
                position,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                true,
                false,
                false
            )
            // The dialog opens only when the view context supplies a non-null Android context.
            if (mViewContext?.context != null) {
                UserProfileDialog(mViewContext.context, item.id, config, item).show()
            }
        }
    }

    override fun onGameStateChange(
        handle: ISudFSMStateHandle?,
        state: String?,
        dataJson: String?
    ): Boolean {
        Logger.debug(SUD_TAG, "onGameStateChange state: $state dataJson: $dataJson")
        // Only logs the state and always returns false.
        return false
    }

    fun setRound(it: Int) {
        mSudGameViewModel?.setRound(it)
    }

    fun startSudGame() {
        mSudGameViewModel?.startGame()
    }

    fun resumeSudGame() {
        // Resume and pause are forwarded only while a game view is attached.
        if (mSudGameView != null) {
            Logger.info(SUD_TAG, "resume")
            mSudGameViewModel?.resumeGame()
        }
    }

    fun pauseSudGame() {
        if (mSudGameView != null) {
            Logger.info(SUD_TAG, "pause")
            mSudGameViewModel?.pauseGame()
        }
    }

    fun isPlayerInGame(id: String?): Boolean {
        // Unlike isPlayerIn, this also requires the cached state to be 2, so a player who has
        // joined but is not yet playing returns false.
        return mSudGameViewModel?.getSudFSMMGCache()?.gameState == 2 && mSudGameViewModel?.getSudFSMMGCache()
            ?.playerIsIn(id) == true
    }

    fun isPlayerIn(id: String?): Boolean {
        return mSudGameViewModel?.getSudFSMMGCache()?.playerIsIn(id) == true
    }

    fun releaseSudGame() {
        Logger.info(SUD_TAG, "releaseSudGame")
        // Clears the id, detaches the view and destroys the game before dropping the model, so the
        // next initSudGame builds a fresh model and observer.
        mSudGameId = 0L
        mSudGameContainer?.removeAllViews()
        mSudGameView = null
        mSudGameViewModel?.destroyGame()
        mSudGameViewModel = null
    }

    fun setCallback(callback: (() -> Unit)?) {
        // Replaces any earlier callback; passing null stops notifications.
        this.callback = callback
    }

    fun setWatch(b: Boolean) {
        // Takes effect for the next onGameStarted only.
        this.isWatch = b
    }
}
