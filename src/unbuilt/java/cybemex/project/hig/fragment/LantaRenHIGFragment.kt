/*
 * Hosts a voice room's game area. After the base fragment builds its view, it inflates its own
 * pager layout and fills the game container with either a KTV child fragment or a HIGView plus a
 * speak bar. The two views exist only outside KTV mode. Every lifecycle hook reaches them through
 * null-safe calls, so in KTV mode, or when there is no room context, those calls do nothing.
 */
package cybemex.project.hig.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.R
import event.RoomEvents
import org.greenrobot.eventbus.EventBus
import cybemex.project.hig.view.HIGView
import cybemex.project.hig.view.HigFragmentBottomView
import com.cybemex.lib_common.old.voice.config.LantaRenConfig
import cybemex.project.voice.fragment.LantaRenFragment

class LantaRenHIGFragment : LantaRenFragment() {
    private var higView: HIGView? = null
    private var higBottomView: HigFragmentBottomView? = null

    /**
     * Returns null rather than false when no HIGView was built, which happens in KTV mode or when
     * the room context was missing.
     */
    fun isUserPlayingSudGame(userId: String): Boolean? {
        return higView?.isPlayingSudGame(userId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val rootView = inflater.inflate(R.layout.layout_fragment_voice_hig_pager, container, false)
        // Without a room context nothing is built: the event is posted and the bare inflated
        // layout is still returned.
        if (getLantaRenViewContext() == null) {
            EventBus.getDefault().post(RoomEvents.RoomContextLostEvent())
        } else {
            if (LantaRenConfig.isIsKTV()) {
                showKtvFragment()
            } else {
                higView = HIGView(rootView.findViewById<View>(R.id.room_game_container) as ViewGroup, getLantaRenViewContext())
                val higBottomViewContainer = rootView.findViewById<ViewGroup>(R.id.hig_speak_container)
                higBottomView = HigFragmentBottomView(higBottomViewContainer, getLantaRenViewContext())
                // The speak bar starts in its non-speaking state before its data is displayed.
                higBottomView!!.handleSpeak(false)
                higBottomView?.displayData()
            }
        }
        return rootView
    }

    private fun showKtvFragment() {
        val fragmentManager: FragmentManager = childFragmentManager
        // Looking up the tagged child first means a fragment already held by the child manager is
        // reused, instead of a second one being added to the same container.
        var f = fragmentManager.findFragmentByTag("LantaRenKTVFragment") as LantaRenKTVFragment?
        if (f == null) {
            f = LantaRenKTVFragment()
        }
        if (!f.isAdded) {
            fragmentManager.beginTransaction().add(R.id.room_game_container, f, "LantaRenKTVFragment").commitAllowingStateLoss();
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        higView?.destroy()
        higBottomView?.destroy()
    }

    override fun onPause() {
        super.onPause()
        higView?.pause()
        higBottomView?.unRegisterKeyboardListener()
    }

    /**
     * Mirrors onPause: the keyboard listener removed there is registered again and the game view
     * is reopened.
     */
    override fun onResume() {
        super.onResume()
        higBottomView?.registerKeyboardListener()
        higView?.reOpen()
    }

    override fun onStop() {
        super.onStop()
        higView?.stop()
    }

    override fun removeKtvFragment() {
        val manager = if (isAdded) childFragmentManager else null
        val f = manager?.findFragmentByTag("LantaRenKTVFragment")
        if (manager != null && f != null) {
            manager.beginTransaction().remove(f).commitAllowingStateLoss()
        }
    }
}
