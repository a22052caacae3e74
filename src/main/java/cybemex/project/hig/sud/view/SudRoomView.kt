/*
 * The view of a Sud game room (a bounty tournament's room, level sud_high): the room's title and
 * its chat (the lines the room socket brings, a field and a send button) over the room's game
 * (SudView). The room's game is loaded once the room is entered; the server starts a round
 * (game_action tournament_round_start), and the round's result it sends back
 * (tournament_round_result) is shown over the room. When the user's game ends the room tells the
 * server (tournament_round_gameover_report). Leaving closes the room and its socket.
 */
package cybemex.project.hig.sud.view

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.toolkit.RxToolKit
import app.util4.JsonUtils
import com.R
import com.cybemex.lib_common.MainApplication
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.ServerMessageEvent
import com.cybemex.lib_datasource.GlobalUserState
import cybemex.project.hig.model.HigSudGameResult
import cybemex.project.hig.sud.SudRoomViewContext
import cybemex.project.hig.view.HigSudGameResultView
import org.json.JSONObject
import room.RoomInfo

class SudRoomView(
    private val activity: FragmentActivity,
    private val root: ViewGroup,
    private val result: EnterRoomResult,
    private val engineToken: String
) : RoomInfo {

    private val roomId: String = result.room?.room_id ?: ""
    private val sudView: SudView
    private val messages: LinearLayout
    private val input: EditText
    private var playing = false
    private var closed = false

    init {
        val view = View.inflate(activity, R.layout.layout_sud_room, null)
        root.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        view.findViewById<TextView>(R.id.sud_room_title)!!.text = result.room?.title
        messages = view.findViewById<LinearLayout>(R.id.sud_room_messages)!!
        input = view.findViewById<EditText>(R.id.sud_msg_input)!!
        view.findViewById<View>(R.id.sud_msg_send)!!.setOnClickListener { sendChat() }
        view.findViewById<View>(R.id.sud_room_leave)!!.setOnClickListener { SudRoomViewInitListenerCloseAction(this).invoke() }

        val game = result.hig?.config?.data?.higGame
        sudView = SudView(root, SudRoomViewContext(activity), false, roomId, game?.sudGameId, game?.type, this, true)
        sudView.setCallback { onGameChanged() }
        RxToolKit.createFromObject(this, ServerMessageEvent::class.java)
            .action { event -> root.post { onServerMessage(event) } }.build()
        // the room's messages held since entering come in from here on
        MainApplication.get().getRoomSocketEngine().onAudioRoomEntered()
        game?.sudGameId?.toLongOrNull()?.let { sudView.initSudGame(it, roomId) }
    }

    override fun getSelfUserId(): String? = GlobalUserState.getGlobalState().userId

    override fun findUserItem(userId: String): EnterRoomResult.EnterRoomUserItem? =
        result.room?.users?.values?.firstOrNull { TextUtils.equals(it.id, userId) }

    private fun sendChat() {
        val text = input.text.toString().trim()
        if (text.isNotEmpty()) {
            RoomSocketEngineHelper.sendChatMessage(text)
            input.setText("")
        }
    }

    private fun onServerMessage(event: ServerMessageEvent) {
        if (closed) {
            return
        }
        val payload = event.payload ?: JSONObject()
        when (event.type) {
            "chat" -> addLine(payload.optJSONObject("uinfo")?.optString("name") + ": " + payload.optString("message"))
            "game_action" -> if (TextUtils.equals(payload.optString("type"), "tournament")) {
                when (payload.optString("action")) {
                    "tournament_round_start" -> sudView.startSudGame()
                    "tournament_round_result" -> showResult(payload.optJSONObject("data"))
                }
            }
        }
    }

    private fun addLine(text: String) {
        val line = TextView(activity)
        line.text = text
        line.setTextColor(0xFFFFFFFF.toInt())
        messages.addView(line)
    }

    /** The user's game went from playing to its end: the server is told. */
    private fun onGameChanged() {
        val nowPlaying = sudView.isPlayerInGame(getSelfUserId())
        if (playing && !nowPlaying) {
            val report = JSONObject().put("type", "tournament").put("action", "tournament_round_gameover_report").put("data", JSONObject())
            RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("game_action", report)
        }
        playing = nowPlaying
    }

    private fun showResult(data: JSONObject?) {
        val gameResult = JsonUtils.getGson().fromJson((data ?: JSONObject()).toString(), HigSudGameResult::class.java)
        val list = ArrayList(gameResult.result?.values ?: emptyList())
        root.addView(HigSudGameResultView(activity, root, list, gameResult.has_match),
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /** Leaves the room: the game is released, the room socket left and the screen closed. */
    fun closeRoom() {
        if (closed) {
            return
        }
        closed = true
        RxToolKit.publish(this)
        sudView.release()
        MainApplication.get().getRoomSocketEngine().disconnect(engineToken)
        activity.finish()
    }
}
