/*
 * Written from its caller (RoomWelcomeDecorActivity): shows a welcome effect's icon with one
 * button that applies the effect, or takes the room's effect off when this one is in use.
 */
package cybemex.project.voice.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.R
import com.cybemex.lib_common.old.common.dialog.SafeDialog
import com.garteria.picture.ImageLoader

class RoomWelcomeSetDialog(context: Context) : SafeDialog(context, R.style.radius_dialog_material) {

    private val ivIcon: ImageView
    private val btnAction: Button
    private var canUse = true
    private var onUse: (() -> Unit)? = null
    private var onUnload: (() -> Unit)? = null

    init {
        setContentView(R.layout.dialog_room_welcome_set)
        ivIcon = findViewById(R.id.iv_welcome_icon)!!
        btnAction = findViewById(R.id.btn_welcome_action)!!
        btnAction.setOnClickListener {
            if (canUse) onUse?.invoke() else onUnload?.invoke()
        }
    }

    fun initData(icon: String?) {
        if (TextUtils.isEmpty(icon)) {
            ivIcon.visibility = View.GONE
        } else {
            ivIcon.visibility = View.VISIBLE
            ImageLoader.load(context, icon, ivIcon)
        }
    }

    /**
     * True for an effect not in use (the button applies it), false for the one in use (the button
     * takes it off).
     */
    fun setListener(canUse: Boolean) {
        this.canUse = canUse
        btnAction.setText(if (canUse) R.string.str_welcome_use else R.string.str_welcome_unload)
    }

    fun setOnQuitRoomClickedListener(onUse: () -> Unit, onUnload: () -> Unit) {
        this.onUse = onUse
        this.onUnload = onUnload
    }

    override fun release() {
    }
}
