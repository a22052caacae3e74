/*
 * Shows a bottom-anchored dialog with a picker limited to two through six and reports the chosen
 * number as a string through a callback when the confirm button is tapped. The constructor sizes
 * the window first and then inflates the view, so binding exists only after construction, and
 * setPeopleCount and the click handlers depend on it. Cancel and the back key dismiss the dialog,
 * but confirming does not close it.
 */
package com.cybemex.room_rennorex.dialog

import android.content.Context
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import app.binding.RennoRexPeopleDialogBinding
import com.garteria.view.DensityUtils
import com.cybemex.lib_common.old.common.dialog.SafeDialog

class RennoRexPeopleDialog(private val mContext: Context) : SafeDialog(mContext) {

    lateinit var binding: RennoRexPeopleDialogBinding

    /**
     * When null, tapping confirm does nothing.
     */
    var callback: ((String) -> Unit)? = null

    private val min = 2 // 最小人数
    private val max = 6 // 最大人数

    init {
        initWindow()
        initView()
    }

    // 设置回调
    @JvmName("setCallbackFunction")
    fun setCallback(callbacks: (String) -> Unit) {
        // Replaces any earlier callback. The JvmName keeps this method apart from the setter that
        // the callback property already generates with the same JVM signature, which would
        // otherwise clash.
        callback = callbacks
    }

    fun setPeopleCount(int: Int) {
        // Only safe after construction, because binding is assigned in initView; by then the
        // picker's range is already 2 to 6.
        binding.picker.value = int
    }

    override fun release() {

    }

    fun initView() {
        binding = RennoRexPeopleDialogBinding.inflate(LayoutInflater.from(mContext))
        val view = binding.root
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss()
                true
            } else {
                false
            }
        }
        this.setContentView(view)
        listener()
        binding.picker.apply {
            wrapSelectorWheel = false
            minValue = min
            maxValue = max
        }
    }

    private fun initWindow() {
        window?.setGravity(Gravity.BOTTOM)
        val bottomWidth = DensityUtils.dpToPx(380.0f)
        val attributes = window?.attributes
        // The width is 380dp when more than a quarter of the screen would still be left over,
        // otherwise 95% of the screen; for example, a 1080px screen at density 3 gives 1140px,
        // leaving minus 60, which is below 270, so the width becomes 1026px.
        val limitWidth = (0.25f * DensityUtils.screenWidth()).toInt()
        if (DensityUtils.screenWidth() - bottomWidth > limitWidth) {
            attributes?.width = bottomWidth
        } else {
            attributes?.width = (0.95f * DensityUtils.screenWidth()).toInt()
        }
        // With bottom gravity this lifts the dialog 20 pixels off the bottom edge.
        attributes?.y = 20
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        window!!.attributes = attributes
    }

    fun listener() {
        binding.cancel.setOnClickListener {
            dismiss()
        }
        binding.affirm.setOnClickListener {
            // Sends the picked value as text and leaves the dialog open, so the callback must
            // dismiss it if needed.
            this.callback?.invoke(binding.picker.value.toString())
        }
    }
}
