/*
 * Shows a rules dialog inflated from the regulation layout, whose only wired control is a close
 * button. The constructor sizes the window, inflates the view and then calls initData. Both the
 * close button and the back key dismiss the dialog.
 */
package com.cybemex.room_rennorex.dialog

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import databinding.RobSingRegulationDialogBinding
import com.garteria.view.DensityUtils
import com.cybemex.lib_common.old.common.dialog.SafeDialog

class RennoRexRegulationDialog(private val mContext: Context) : SafeDialog(mContext) {

    private lateinit var binding: RobSingRegulationDialogBinding

    /**
     * The window attributes are set before the content view is attached, and initData runs last,
     * after binding exists.
     */
    init {
        initWindow()
        initView()
        initData()
    }

    override fun release() {

    }

    fun initView() {
        binding = RobSingRegulationDialogBinding.inflate(LayoutInflater.from(mContext))
        val view = binding.root
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        // The root view is made focusable above so that it can receive the back key and dismiss
        // itself.
        view.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss()
                true
            } else {
                false
            }
        }
        setContentView(view)
        listener()
    }

    /**
     * Uses the same width rule as the people dialog, 380dp or 95% of the screen, but sets no
     * gravity or vertical offset, so the platform's default placement applies.
     */
    private fun initWindow() {
        val bottomWidth = DensityUtils.dpToPx(380.0f)
        val attributes = window?.attributes
        val limitWidth = (0.25f * DensityUtils.screenWidth()).toInt()
        if (DensityUtils.screenWidth() - bottomWidth > limitWidth) {
            attributes?.width = bottomWidth
        } else {
            attributes?.width = (0.95f * DensityUtils.screenWidth()).toInt()
        }
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        window!!.attributes = attributes
    }

    fun listener() {
        binding.close.setOnClickListener {
            dismiss()
        }
    }

    fun initData() {

    }
}
