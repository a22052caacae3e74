package temporaryconversation

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cybemex.lib_common.old.common.msg.TempUserInfo

/**
 * A private (temporary) conversation with a member of the room: the member it is with ("users").
 */
class TemporaryConversationFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val user = arguments?.getSerializable("users") as TempUserInfo?
        return TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            text = user?.name ?: ""
        }
    }
}
