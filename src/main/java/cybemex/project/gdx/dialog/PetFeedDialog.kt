/*
 * Lets the user pick a feed count and a payment type, either "gold" or "dim", shows the cost as
 * they go, and sends the choice to the listener. A text watcher on the number field cleans each
 * edit and recalculates the cost. The plus and minus buttons and the initial value all go through
 * that watcher by calling setText. Picking a payment view changes currentType, the cost and the
 * highlight. Confirm parses the field, rejects counts below minFeed with a toast, and otherwise
 * sends the type and count and then dismisses.
 */
package cybemex.project.gdx.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.WindowManager
import com.R
import com.garteria.view.DensityUtils
import app.toolkit.ToastUtils
import com.cybemex.lib_common.old.model.pet.model.PetFeedEntity
import kotlinx.android.synthetic.main.layout_pet_feed_dialog.*
import observe.ValueListener
import com.cybemex.lib_common.old.common.dialog.SafeDialog
import cybemex.project.common.utils.MessageUtils
import cybemex.project.common.utils.setOnClickListenerWithProtector
import cybemex.project.common.utils.toSafeFloat

@SuppressLint("SetTextI18n")
class PetFeedDialog(
    private var mContext: Context,
    private val minFeed: Int,
    private val maxFeed: Int,
    private val onConfirmListener: ValueListener<PetFeedEntity>
) : SafeDialog(mContext, R.style.DarkDialog) {

    /**
     * Starts as "gold", so the first cost is shown at 200 per unit. Only switchSelected changes
     * it.
     */
    var currentType: String = "gold"

    init {
        setContentView(R.layout.layout_pet_feed_dialog)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        window!!.let {
            it.setGravity(Gravity.CENTER)
            val layoutParams = it.attributes
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.width = (DensityUtils.getScreenWidth() * 0.8).toInt()
            it.attributes = layoutParams
        }
        mConfirm.setOnClickListenerWithProtector {
            if (mEditNumber.length() == 0) {
                return@setOnClickListenerWithProtector
            }
            // If the text is not a whole number, the click does nothing and gives no message.
            val number = mEditNumber.text.toString().trim().toIntOrNull()
                ?: return@setOnClickListenerWithProtector
            // Only the minimum is checked here. The maximum is enforced by the watcher while the
            // user types.
            if (checkLimit(number)) {
                onConfirmListener.onChange(PetFeedEntity(currentType, number))
                dismiss()
            }
        }
        mGoodPayView.setOnClickListener {
            switchSelected("gold")
        }
        mMeatPayView.setOnClickListener {
            switchSelected("dim")
        }
        mCancel.setOnClickListener {
            dismiss()
        }
        mEditNumber.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                when {
                    // A leading zero, as in "0" or "05", replaces the whole text with "1". That
                    // setText runs this watcher again, which calculates the cost for 1.
                    s?.toString()?.startsWith("0") == true -> {
                        mEditNumber.setText("1")
                        mEditNumber.setSelection(1)
                        return
                    }
                }
                // An empty field shows the cost of zero.
                if ("" == s?.toString()) {
                    calculate(0)
                    return
                }
                var number = "$s".trim().toSafeFloat().toInt()
                // The cap applies only when maxFeed is positive. For example, with a maximum of
                // 10, typing 25 resets the text to "10", and the cost is calculated for 10.
                if (number > maxFeed && maxFeed > 0) {
                    number = maxFeed
                    mEditNumber.setText(number.toString())
                    mEditNumber.setSelection(mEditNumber.length())
                }
                calculate(number)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        // This is set after the watcher is added so that the opening cost is shown. A minFeed of 0
        // becomes "1" through the leading-zero rule.
        mEditNumber.setText("$minFeed")
        mPlus.setOnClickListener {
            // Plus has no upper check of its own. The watcher clamps the result to maxFeed.
            var number = mEditNumber.text.toString().trim().toSafeFloat().toInt()
            mEditNumber.setText((number + 1).toString())
        }
        mSub.setOnClickListener {
            var number = mEditNumber.text.toString().trim().toSafeFloat().toInt()
            // Minus stops at 1 rather than at minFeed, so a lower count is only caught by
            // checkLimit on confirm.
            if (number < 2) {
                return@setOnClickListener
            }
            mEditNumber.setText((number - 1).toString())
        }
    }

    private fun checkLimit(number: Int): Boolean {
        if (number < minFeed) {
            ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.pet_feed_min, minFeed))
            return false
        }
        return true
    }

    /**
     * The cost is recalculated from the current text, so switching type re-prices the same count.
     */
    private fun switchSelected(type: String) {
        currentType = type
        calculate(mEditNumber.text.toString().trim().toSafeFloat().toInt())
        if (type == "gold") {
            foodBg.setBackgroundResource(R.drawable.drawable_circle_f4f1ff)
            meatBg.setBackgroundResource(R.drawable.drawable_circle_f5f5f5)
        } else {
            foodBg.setBackgroundResource(R.drawable.drawable_circle_f5f5f5)
            meatBg.setBackgroundResource(R.drawable.drawable_circle_f4f1ff)
        }
    }

    /**
     * Gold costs 200 per unit, so 3 shows as "600" followed by the gold label. Any other type
     * shows the count itself followed by the dim label.
     */
    fun calculate(input: Int) {
        mAmount.text = when {
            currentType == "gold" -> "${input * 200}${context.getString(R.string.price_gold)}"
            else -> "$input${context.getString(R.string.price_dim)}"
        }
    }

    override fun release() {
    }
}
