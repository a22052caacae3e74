package cybemex.project.spyroom

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.R
import com.cybemex.lib_common.MainApplication
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyGameDeathInfo
import com.cybemex.lib_common.old.model.voice.model.VoiceSpyVoteResult
import com.garteria.transport.TransportHelper
import com.cybemex.lib_datasource.GlobalUserState
import cybemex.project.common.PersonalDataHolder
import cybemex.project.common.activity.SafeActivity
import cybemex.project.common.tool.GsonUtils
import cybemex.project.common.utils.IntentDataHelper
import cybemex.project.common.utils.MessageUtils
import cybemex.project.spyroom.data.SpyRoomConstants
import cybemex.project.spyroom.data.SpyRoomHelper
import cybemex.project.spyroom.dialog.SpyRoomVoteResultDialog
import cybemex.project.spyroom.model.SpyRoomBridgeBean
import cybemex.project.spyroom.model.SpyRoomMessenger
import cybemex.project.voice.api.VoiceSocketHelper

/**
 * The spy game's room screen (the room socket's "undercover" rooms): no file held it. It holds the
 * room's SpyRoomContext over the enter result the room socket hands on, and shows what the
 * context's data source keeps: the room, the user's word, whose turn it is to describe, the seats
 * (a tap votes while the vote runs), the game's messages; the vote's result in
 * SpyRoomVoteResultDialog.
 */
class SpyRoomActivity : SafeActivity() {

    private var roomContext: SpyRoomContext? = null
    private var voteResultDialog: SpyRoomVoteResultDialog? = null
    private var voting = false
    private var gameResult = ""

    // Runs after the data source has taken each message in, so the screen shows its new state.
    private val roomView = object : SpyRoomProcessable() {
        override fun handleStartVote(spyRoomMessenger: SpyRoomMessenger): Boolean {
            voting = true
            return render()
        }

        override fun handleVoteResult(spyRoomMessenger: SpyRoomMessenger): Boolean {
            val result = GsonUtils.fromJson(spyRoomMessenger.payload.toString(), VoiceSpyVoteResult::class.java)
            if (result != null && result.finished) {
                voting = false
                if (result.positions == null || result.positions.isEmpty()) {
                    showVoteResult(result.duration) { it.showGiveUp() }
                } else if (result.need_pk) {
                    showVoteResult(result.duration) { it.showPK(result.positions) }
                }
            }
            return render()
        }

        override fun handleDeathInfo(spyRoomMessenger: SpyRoomMessenger): Boolean {
            val bean = GsonUtils.fromJson(spyRoomMessenger.payload.toString(), VoiceSpyGameDeathInfo::class.java)
            bean?.death_info?.firstOrNull()?.let {
                val role = if (TextUtils.equals(SpyRoomConstants.SPY_TAG, it.role)) MessageUtils.getString(R.string.str_voice_role_spy) else MessageUtils.getString(R.string.goodman)
                showVoteResult(bean.duration) { dialog -> dialog.showOut(it.killed, role) }
            }
            return render()
        }

        override fun handleGameStart(spyRoomMessenger: SpyRoomMessenger): Boolean {
            gameResult = ""
            return render()
        }

        override fun handleGameOver(spyRoomMessenger: SpyRoomMessenger): Boolean {
            voting = false
            // the game's end ends the vote's result too
            voteResultDialog?.destroy()
            voteResultDialog?.dismiss()
            val winType = spyRoomMessenger.payload.optString("win_type")
            gameResult = MessageUtils.getString(if (TextUtils.equals(SpyRoomConstants.SPY_TAG, winType)) R.string.str_voice_spy_victory else R.string.game_people_win)
            return render()
        }

        override fun handleAssignRole(spyRoomMessenger: SpyRoomMessenger) = render()
        override fun handleStartSpeech(spyRoomMessenger: SpyRoomMessenger) = render()
        override fun handleEndSpeech(spyRoomMessenger: SpyRoomMessenger) = render()
        override fun handleUpSeat(spyRoomMessenger: SpyRoomMessenger) = render()
        override fun handleDownSeat(spyRoomMessenger: SpyRoomMessenger) = render()
        override fun handleJoin(spyRoomMessenger: SpyRoomMessenger) = render()
        override fun handleLeave(spyRoomMessenger: SpyRoomMessenger) = render()
        override fun handleChat(spyRoomMessenger: SpyRoomMessenger) = render()
        override fun handleSystemMessage(spyRoomMessenger: SpyRoomMessenger) = render()
        override fun handlePrepare(spyRoomMessenger: SpyRoomMessenger) = render()
    }

    companion object {
        private const val TAG = "SpyRoomActivity"

        fun launch(context: Context, gameType: String, password: String?, bean: SpyRoomBridgeBean) {
            TransportHelper.putTransportable(TAG, bean)
            val intent = Intent(context, SpyRoomActivity::class.java)
            val user = GlobalUserState.getGlobalState()
            IntentDataHelper.setUserName(intent, user.userName)
            IntentDataHelper.setUserId(intent, user.userId)
            IntentDataHelper.setUserSex(intent, user.userSex)
            IntentDataHelper.setUserToken(intent, user.token)
            IntentDataHelper.setUserAvater(intent, user.userIcon)
            IntentDataHelper.setUserExp(intent, user.userExp)
            IntentDataHelper.setGameType(intent, gameType)
            IntentDataHelper.setRoomPassword(intent, password ?: "")
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_spy_room)
        val bean = TransportHelper.getTransport<SpyRoomBridgeBean>(TAG)
        if (bean == null) {
            finish()
            return
        }
        val room = SpyRoomContext(bean, intent)
        roomContext = room
        room.registerPostProcess(roomView)
        room.startProcess()
        findViewById<View>(R.id.spy_room_end_speech)!!.setOnClickListener {
            VoiceSocketHelper.sendEndSpeech()
        }
        render()
        // The screen is ready: messages held since entering are delivered, later ones as they come.
        MainApplication.get().getRoomSocketEngine().onAudioRoomEntered()
    }

    override fun onDestroy() {
        voteResultDialog?.destroy()
        roomContext?.unRegisterProcess(roomView)
        roomContext?.destroy()
        super.onDestroy()
    }

    private fun voteResultDialog(): SpyRoomVoteResultDialog {
        return voteResultDialog ?: SpyRoomVoteResultDialog(this).also { voteResultDialog = it }
    }

    /**
     * Shows a vote's result for the time the server gives it (ms), then closes it, as the voice
     * room's spy dialog (VoiceSpySystemMsgDialog) does.
     */
    private fun showVoteResult(duration: Int, show: (SpyRoomVoteResultDialog) -> Unit) {
        val dialog = voteResultDialog()
        dialog.destroy()
        show(dialog)
        dialog.startCount(duration / 1000, null)
    }

    private fun render(): Boolean {
        val data = roomContext?.datasource ?: return false
        val self = PersonalDataHolder.getPersonalData()
        findViewById<TextView>(R.id.spy_room_title)!!.text = SpyRoomConfig.title
        val word = self?.selfRole
        findViewById<TextView>(R.id.spy_room_word)!!.text =
                if (TextUtils.isEmpty(word)) "" else getString(R.string.str_spy_room_your_word, word)
        findViewById<TextView>(R.id.spy_room_status)!!.text = when {
            !TextUtils.isEmpty(gameResult) -> gameResult
            !SpyRoomConfig.gaming -> getString(R.string.str_spy_room_waiting)
            voting -> getString(R.string.str_spy_room_vote_now)
            // the last speaker's seat stays in the config after the turn: only a running turn is shown
            data.players.any { it.speech } -> getString(R.string.str_spy_room_describing, SpyRoomConfig.speechPosition)
            else -> ""
        }
        findViewById<View>(R.id.spy_room_end_speech)!!.visibility =
                if (SpyRoomConfig.gaming && self != null && self.isSpeech) View.VISIBLE else View.GONE
        val seats = findViewById<LinearLayout>(R.id.spy_room_seats)!!
        seats.removeAllViews()
        data.players.filter { it.position >= 0 }.distinct().sortedBy { it.position }.forEach { player ->
            val seat = TextView(this)
            val marks = StringBuilder()
            if (player.speech) marks.append(" · ").append(getString(R.string.str_spy_room_mark_describing))
            if (player.out) marks.append(" · ").append(getString(R.string.str_spy_room_mark_out))
            seat.text = getString(R.string.str_spy_room_seat, player.position + 1, player.userName) + marks
            seat.setPadding(0, 8, 0, 8)
            if (voting && !player.out && !SpyRoomHelper.isSelf(player.userId)) {
                seat.setOnClickListener {
                    VoiceSocketHelper.sendSpyGameVote(player.position)
                    voting = false
                    render()
                }
            }
            seats.addView(seat)
        }
        findViewById<TextView>(R.id.spy_room_messages)!!.text = data.messageMap.values().joinToString("\n") {
            if (TextUtils.isEmpty(it.name)) it.msg ?: "" else it.name + " " + (it.msg ?: "")
        }
        return false
    }
}
