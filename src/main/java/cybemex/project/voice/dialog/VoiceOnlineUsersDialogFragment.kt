/*
 * A bottom-aligned dialog that hosts VoiceOnlineUsersFragment as a child. newInstance stores the
 * bridge bean in TransportHelper, under the child's tag name, before the dialog is created, and
 * initView adds the child once.
 */
package cybemex.project.voice.dialog

import android.view.Gravity

import com.R
import com.garteria.transport.TransportHelper
import com.cybemex.lib_common.old.model.voice.model.VoiceToOnlineBridgeBean

import app.voice.pager.VoiceOnlineUsersFragment

import cybemex.project.common.dialog.BaseDialogFragment

class VoiceOnlineUsersDialogFragment : BaseDialogFragment() {

    companion object {

        const val TAG = "VoiceOnlineUsersDialogFragment"

        fun newInstance(voiceToOnlineBridgeBean: VoiceToOnlineBridgeBean): VoiceOnlineUsersDialogFragment {
            TransportHelper.putTransportable("VoiceOnlineUsersFragment", voiceToOnlineBridgeBean)
            return VoiceOnlineUsersDialogFragment()
        }
    }

    private fun initFragment() {
        val fragmentManager = childFragmentManager
        // Reusing a child found by tag keeps a recreated dialog from adding a second copy. The add
        // is committed allowing state loss, so it does not throw if state was already saved.
        var fragment = fragmentManager.findFragmentByTag("VoiceOnlineUsersFragment") as VoiceOnlineUsersFragment?
        if (fragment == null) {
            fragment = VoiceOnlineUsersFragment.newInstance()
        }
        if (!fragment.isAdded) {
            fragmentManager.beginTransaction()
                    .add(R.id.fl_container, fragment, "VoiceOnlineUsersFragment")
                    .commitAllowingStateLoss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_fragment_voice_on_line_users
    }

    override fun getThemeResId(): Int {
        return R.style.ActionSheetDialogStyle
    }

    override fun initView() {
        initFragment()
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun release() {

    }

}
