/*
 * Asks the user to confirm ending a room PK; OK sends the stop request and closes, while Cancel,
 * back or an outside tap only closes.
 */
package cybemex.project.voice.pk

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.R
import com.cybemex.lib_common.old.common.dialog.SafeDialog
import cybemex.project.voice.api.VoiceSocketHelper

class PKEndDialog(context: Context) : SafeDialog(context, R.style.radius_dialog_material) {

    init {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.layout_dialog_end_pk)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        findViewById<View>(R.id.btn_cancel)!!.setOnClickListener { dismiss() }

        findViewById<View>(R.id.btn_ok)!!.setOnClickListener {
            // The stop request goes out before the dialog closes.
            VoiceSocketHelper.sendStopRoomPK()
            dismiss()
        }
    }

    /**
     * No work to do here.
     */
    override fun release() {

    }


}
