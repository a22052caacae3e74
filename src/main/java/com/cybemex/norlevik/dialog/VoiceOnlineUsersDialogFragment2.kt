/*
 * A dialog anchored to the bottom of the screen that hosts VoiceOnlineUsersFragment in its
 * fl_container view. newInstance hands the bean to TransportHelper under a string key, not
 * fragment arguments, and returns an empty dialog. When the base class calls initView, the child
 * fragment is attached through childFragmentManager.
 */
package com.cybemex.norlevik.dialog

import android.view.Gravity
import com.garteria.transport.TransportHelper
import com.norlevik.R
import com.cybemex.lib_common.old.model.voice.model.VoiceToOnlineBridgeBean
import norlevik.chat.VoiceOnlineUsersFragment
import cybemex.project.common.dialog.BaseDialogFragment

class VoiceOnlineUsersDialogFragment2 : BaseDialogFragment() {

    companion object Factory{
        const val TAG = "VoiceOnlineUsersDialogFragment"

        fun newInstance(voiceToOnlineBridgeBean: VoiceToOnlineBridgeBean):VoiceOnlineUsersDialogFragment2{
            // This key is the same string later used as the child fragment tag.
            TransportHelper.putTransportable("VoiceOnlineUsersFragment",voiceToOnlineBridgeBean)
            return VoiceOnlineUsersDialogFragment2()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_fragment_flight_on_line_users
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getThemeResId(): Int {
        return R.style.ActionSheetDialogStyle
    }

    override fun initView() {
        initFragment()
    }

    private fun initFragment() {
        val manager = childFragmentManager
        // The lookup by tag reuses a child restored by the manager after recreation, so a second
        // copy is not stacked into the container.
        val fragment = manager.findFragmentByTag("VoiceOnlineUsersFragment") as VoiceOnlineUsersFragment?
        val usersFragment: VoiceOnlineUsersFragment = fragment ?: VoiceOnlineUsersFragment.newInstance()
        if (!usersFragment.isAdded){
            val transaction = manager.beginTransaction()
                    .add(R.id.fl_container, usersFragment, "VoiceOnlineUsersFragment")
            // The commit tolerates being called after state is saved, and the add may then be lost
            // on restore.
            transaction.commitAllowingStateLoss()
        }
    }

    override fun release() {

    }
}
