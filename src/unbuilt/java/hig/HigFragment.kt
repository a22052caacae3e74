/*
 * A fragment that inflates the HIG pager layout and, when roomViewContext is set, builds an
 * HIGView over the game container and a HigFragmentBottomView over the speak container. Without
 * roomViewContext it posts a RoomEvents.GameActionEvent and creates neither view, so every later
 * call goes through null-safe access. onResume calls reOpen on the game view, and onDestroyView
 * destroys both.
 */
package hig

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.room.event.RoomEvents
import app.voice.pager.LantaRenFragmentBase
import com.R
import events.EventDispatcher
import cybemex.project.hig.view.HIGView
import cybemex.project.hig.view.HigFragmentBottomView

class HigFragment : LantaRenFragmentBase() {

    private var higView: HIGView? = null
    private var bottomView: HigFragmentBottomView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.fragment_voice_hig_pager, container, false)
        if (roomViewContext == null) {
            EventDispatcher.instance().post(RoomEvents.GameActionEvent())
        } else {
            higView = HIGView(rootView.findViewById(R.id.hig_game_container), roomViewContext)
            bottomView = HigFragmentBottomView(rootView.findViewById(R.id.hig_speak_container), roomViewContext)
            // The bottom view is put into its non-speaking state before its data is displayed.
            bottomView?.handleSpeak(false)
            bottomView?.displayData();
        }
        return rootView;
    }

    override fun onDestroyView() {
        super.onDestroyView()
        higView?.destroy();
        bottomView?.destroy()
    }

    override fun onResume() {
        super.onResume()
        higView?.reOpen();
    }
}
