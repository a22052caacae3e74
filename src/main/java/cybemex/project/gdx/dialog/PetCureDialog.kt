/*
 * Shows a centred, cancelable dialog that asks the user to confirm a cure costing the given
 * diamond amount. Pressing confirm hands that same amount to the listener and then closes the
 * dialog. Pressing cancel or touching outside only closes it.
 */
package cybemex.project.gdx.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import com.R
import com.garteria.view.DensityUtils
import kotlinx.android.synthetic.main.layout_pet_cure_dialog.*
import observe.ValueListener
import com.cybemex.lib_common.old.common.dialog.SafeDialog
import cybemex.project.common.utils.MessageUtils
import cybemex.project.common.utils.setOnClickListenerWithProtector

@SuppressLint("SetTextI18n")
class PetCureDialog(
    var mContext: Context,
    var cureDiamond: String,
    var onConfirmListener: ValueListener<String>
) : SafeDialog(mContext, R.style.DarkDialog) {

    init {
        setContentView(R.layout.layout_pet_cure_dialog)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        window!!.let {
            it.setGravity(Gravity.CENTER)
            val layoutParams = it.attributes
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            // The width is 80 percent of the screen width, truncated to whole pixels, so a 1080
            // pixel screen gives 864. The height wraps the content.
            layoutParams.width = (DensityUtils.getScreenWidth() * 0.8).toInt()
            it.attributes = layoutParams
        }
        mPetCure.text = MessageUtils.getString(R.string.pet_cure_confirm, cureDiamond)
        mPetCure.setOnClickListenerWithProtector {
            // The listener runs before dismiss, and it receives the unchanged string the dialog
            // was built with.
            onConfirmListener.onChange(cureDiamond)
            dismiss()
        }
        mPetCureCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun release() {
    }
}
