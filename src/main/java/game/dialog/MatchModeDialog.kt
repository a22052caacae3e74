/*
 * Shows a transparent dialog offering two match modes. Each choice sends a fixed message string
 * through the room context and then closes the dialog. The close view only dismisses, so no
 * message is sent.
 */
package game.dialog

import android.view.View
import app.config2.WindowUtils
import com.cybemex.game.R
import com.cybemex.lib_common.old.common.dialog.SafeDialog
import werewolf.WereWolfRoomContext

class MatchModeDialog(val mRoomContext: WereWolfRoomContext) : SafeDialog(mRoomContext.getAndroidContext(), R.style.DarkDialog) {

    lateinit private var roomMatchView: View
    lateinit private var teamMatchView: View
    lateinit private var closeView: View

    init {
        setContentView(R.layout.layout_werewolf_choose_match_mode)
        roomMatchView = findViewById<View>(R.id.room_match) as View
        teamMatchView = findViewById<View>(R.id.team_match) as View
        closeView = findViewById<View>(R.id.close) as View


        roomMatchView.setOnClickListener {
            onStartPairClick(it)
        }

        teamMatchView.setOnClickListener {
            onStartMergeClick(it)
        }

        closeView.setOnClickListener {
            onCloseClick(it)
        }

        // The -1 width and height equal the MATCH_PARENT constant that ReplayDialog passes to
        // setLayout.
        WindowUtils.setWindowSize(window, -1, -1)
        WindowUtils.setTransparentWindow(window)
    }

    /**
     * There is nothing to free here, because the dialog holds only views from its own layout.
     */
    override fun release() {

    }

    private fun onStartPairClick(view: View) {
        // The message is sent before dismiss, so it goes out even though the dialog closes right
        // away.
        mRoomContext.sendMessage("start_pair")
        dismiss()
    }

    private fun onStartMergeClick(view: View) {
        mRoomContext.sendMessage("start_merge")
        dismiss()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }
}
