/*
 * Shows a dialog that embeds the online-users list and asks the user to confirm opening a wedding.
 * create stores the bridge bean in TransportHelper before the dialog exists. initView then wires
 * the buttons and attaches or refreshes the embedded list. Confirm posts an OpenWeddingEvent
 * without dismissing; cancel only dismisses.
 */
package cybemex.project.voice.room

import android.view.Gravity
import android.view.View
import android.widget.Button
import com.R
import app.toolkit.RxToolKit
import com.garteria.transport.TransportHelper
import app.room.event.RoomEvents
import cybemex.project.common.dialog.BaseDialogFragment
import app.voice.pager.VoiceOnlineUsersFragment
import com.cybemex.lib_common.old.model.voice.model.VoiceToOnlineBridgeBean

class RoomWeddingDailogFragment(private val mThemeResId: Int, private val mGravity: Int) : BaseDialogFragment() {

    override fun getThemeResId(): Int = mThemeResId

    override fun getGravity(): Int = mGravity

    companion object {
        const val TAG = "VoiceOnlineUsersDialogFragment"

        fun create(voiceToOnlineBridgeBean: VoiceToOnlineBridgeBean, themeResId: Int, gravity: Int): RoomWeddingDailogFragment {
            // The bean does not go into fragment arguments; it is stored under this key before the
            // dialog is returned.
            TransportHelper.putTransportable("VoiceOnlineUsersFragment", voiceToOnlineBridgeBean)
            return RoomWeddingDailogFragment(themeResId, gravity)
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.dialog_fragment_wedding_users
    }

    override fun initView() {
        val view = requireView()
        view.findViewById<Button>(R.id.btn_confirm)!!.setOnClickListener { onConfirmClick(it) }
        view.findViewById<Button>(R.id.btn_cancel)!!.setOnClickListener { onCancelClick(this, it) }
        initFragment()
    }

    private fun onConfirmClick(it: View) {
        RxToolKit.post(RoomEvents.OpenWeddingEvent())
    }

    private fun onCancelClick(fragment: RoomWeddingDailogFragment, view: View) {
        fragment.dismiss()
    }

    /**
     * This no-argument constructor uses the action-sheet style and centre gravity.
     */
    constructor() : this(R.style.ActionSheetDialogStyle, Gravity.CENTER)

    override fun release() {

    }

    private fun initFragment() {
        // Reuses a child already attached under this tag, for example after recreation, so the
        // list is never added twice. A new instance is created only when none is found.
        var onlineUsersFragment = childFragmentManager.findFragmentByTag("VoiceOnlineUsersFragment") as VoiceOnlineUsersFragment?
        if (onlineUsersFragment == null) {
            onlineUsersFragment = VoiceOnlineUsersFragment.newInstance()
        }
        onlineUsersFragment.refreshUsers()
        if (!onlineUsersFragment.isAdded) {
            childFragmentManager.beginTransaction()
                    .add(R.id.fl_container, onlineUsersFragment, "VoiceOnlineUsersFragment")
                    .commitAllowingStateLoss()
        }
    }
}
