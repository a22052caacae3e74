/*
 * The Sud game of a room: loads it on the Sud engine, publishes the game's view, tells the game
 * what the local user does (in, ready, start) and hands what the game reports to one listener,
 * keeping the reported state (captain, game state, players in and ready) in its cache.
 */
package cybemex.project.hig.sud

import android.app.Activity
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.cybemex.lib_datasource.GlobalUserState
import com.google.gson.Gson
import cybemex.thirdparty.tech.sud.mgp.SudMGPWrapper.decorator.SudFSMMGCache
import cybemex.thirdparty.tech.sud.mgp.SudMGPWrapper.decorator.SudFSMMGListener
import cybemex.thirdparty.tech.sud.mgp.SudMGPWrapper.model.GameConfigModel
import cybemex.thirdparty.tech.sud.mgp.SudMGPWrapper.model.GameViewInfoModel
import cybemex.thirdparty.tech.sud.mgp.SudMGPWrapper.state.SudMGPAPPState
import cybemex.thirdparty.tech.sud.mgp.SudMGPWrapper.state.SudMGPMGState
import cybemex.thirdparty.tech.sud.mgp.SudMGPWrapper.utils.ISudFSMStateHandleUtils
import org.json.JSONObject
import tech.renlefen.mgp.core.ISudFSMStateHandle
import tech.renlefen.mgp.core.SudGameEngine

class SudRoomGameViewModel : SudGameEngine.Listener {

    /** The loaded game's view; null once the game is destroyed. */
    val gameViewLiveData = MutableLiveData<View?>()
    var gameViewRectModel: GameViewInfoModel.GameViewRectModel? = null

    private val gson = Gson()
    private val gameConfigModel = GameConfigModel()
    private val sudFSMMGCache = SudFSMMGCache()
    private var listener: SudFSMMGListener? = null
    private var engine: SudGameEngine? = null
    private var currentState: String? = null
    private var round = 0

    fun setSudFSMMGListener(listener: SudFSMMGListener?) {
        this.listener = listener
    }

    fun getGameConfigModel(): GameConfigModel = gameConfigModel

    fun getSudFSMMGCache(): SudFSMMGCache = sudFSMMGCache

    /** The app adds no AI players on this path. */
    fun getAiPlayers(): SudMGPAPPState.AIPlayers? = null

    /** The name of the state the game reported last. */
    fun getCurrentState(): String? = currentState

    fun setRound(round: Int) {
        this.round = round
    }

    fun loadGame(activity: Activity?, roomId: String?, gameId: Long) {
        if (activity == null) {
            return
        }
        engine?.destroy()
        engine = SudGameEngine.load(activity, GlobalUserState.getGlobalState().userId, roomId, gameId, gson.toJson(gameConfigModel), this)
        gameViewLiveData.value = engine?.gameView
    }

    fun notifySelfIn(isIn: Boolean, seatIndex: Int, isSeatRandom: Boolean, teamId: Int) {
        notify(SudMGPAPPState.APP_COMMON_SELF_IN, JSONObject().put("isIn", isIn).put("seatIndex", seatIndex)
            .put("isSeatRandom", isSeatRandom).put("teamId", teamId))
    }

    fun notifySelfReady(isReady: Boolean) {
        notify(SudMGPAPPState.APP_COMMON_SELF_READY, JSONObject().put("isReady", isReady))
    }

    fun startGame() {
        notify(SudMGPAPPState.APP_COMMON_GAME_START, JSONObject().put("round", round))
    }

    fun resumeGame() {
        engine?.play()
    }

    fun pauseGame() {
        engine?.pause()
    }

    fun destroyGame() {
        engine?.destroy()
        engine = null
        gameViewLiveData.value = null
    }

    private fun notify(state: String, data: JSONObject) {
        engine?.notifyState(state, data.toString())
    }

    override fun onGameStarted() {
        listener?.onGameStarted()
    }

    override fun onGameDestroyed() {
        listener?.onGameDestroyed()
    }

    override fun onGameState(handle: ISudFSMStateHandle, state: String, dataJson: String) {
        currentState = state
        when (state) {
            SudMGPMGState.MG_COMMON_GAME_STATE -> {
                val model = gson.fromJson(dataJson, SudMGPMGState.MGCommonGameState::class.java)
                sudFSMMGCache.gameState = model.gameState
                listener?.onGameMGCommonGameState(handle, model)
            }
            SudMGPMGState.MG_COMMON_GAME_SETTLE ->
                listener?.onGameMGCommonGameSettle(handle, gson.fromJson(dataJson, SudMGPMGState.MGCommonGameSettle::class.java))
            else -> if (listener?.onGameStateChange(handle, state, dataJson) == true) return
        }
        ISudFSMStateHandleUtils.handleSuccess(handle)
    }

    override fun onPlayerState(handle: ISudFSMStateHandle, userId: String, state: String, dataJson: String) {
        currentState = state
        when (state) {
            SudMGPMGState.MG_COMMON_PLAYER_IN -> {
                val model = gson.fromJson(dataJson, SudMGPMGState.MGCommonPlayerIn::class.java)
                sudFSMMGCache.onPlayerIn(userId, model.isIn)
                listener?.onPlayerMGCommonPlayerIn(handle, userId, model)
            }
            SudMGPMGState.MG_COMMON_PLAYER_CAPTAIN -> {
                val model = gson.fromJson(dataJson, SudMGPMGState.MGCommonPlayerCaptain::class.java)
                if (model.isCaptain) {
                    sudFSMMGCache.captainUserId = userId
                }
                listener?.onPlayerMGCommonPlayerCaptain(handle, userId, model)
            }
            SudMGPMGState.MG_COMMON_PLAYER_READY -> {
                val model = gson.fromJson(dataJson, SudMGPMGState.MGCommonPlayerReady::class.java)
                sudFSMMGCache.onPlayerReady(userId, model.isReady)
                listener?.onPlayerMGCommonPlayerReady(handle, userId, model)
            }
            SudMGPMGState.MG_COMMON_SELF_CLICK_GAME_PLAYER_ICON -> listener?.onPlayerMGCommonSelfClickGamePlayerIcon(
                handle, userId, gson.fromJson(dataJson, SudMGPMGState.MGCommonSelfClickGamePlayerIcon::class.java))
            else -> if (listener?.onGameStateChange(handle, state, dataJson) == true) return
        }
        ISudFSMStateHandleUtils.handleSuccess(handle)
    }
}
