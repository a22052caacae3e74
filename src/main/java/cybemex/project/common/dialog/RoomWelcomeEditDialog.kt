/*
 * Written from its caller (RoomWelcomeDecorActivity): edits the text of the room's welcome effect
 * and hands it to the listener on save.
 */
package cybemex.project.common.dialog

import android.content.Context
import android.widget.Button
import android.widget.EditText
import com.R
import com.cybemex.lib_common.old.common.dialog.SafeDialog

class RoomWelcomeEditDialog(context: Context) : SafeDialog(context, R.style.radius_dialog_material) {

    private val etText: EditText
    private var onSave: ((String) -> Unit)? = null

    init {
        setContentView(R.layout.dialog_room_welcome_edit)
        etText = findViewById(R.id.et_welcome_text)!!
        findViewById<Button>(R.id.btn_welcome_save)!!.setOnClickListener {
            onSave?.invoke(etText.text.toString())
        }
    }

    fun setName(name: String?) {
        etText.setText(name ?: "")
    }

    fun setOnRoomNameClickedListener(listener: (String) -> Unit) {
        onSave = listener
    }

    override fun release() {
    }
}
