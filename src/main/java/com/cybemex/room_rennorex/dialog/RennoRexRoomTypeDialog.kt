/*
 * Shows a dialog at the bottom of the screen with two room-type buttons and a cancel button.
 * Tapping a type button passes that button's own label to a callback and then closes the dialog.
 * Construction sizes the window first, then inflates the binding and attaches the back-key
 * listener and, through listener(), the click listeners.
 */
package com.cybemex.room_rennorex.dialog

import android.content.Context
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import app.binding.RennoRexTypeDialogBinding
import com.garteria.view.DensityUtils
import com.cybemex.lib_common.old.common.dialog.SafeDialog

class RennoRexRoomTypeDialog(private val mContext : Context) : SafeDialog(mContext) {

    private lateinit var binding : RennoRexTypeDialogBinding
    private var callback : ((String) -> Unit) ?= null

    init {
        initWindow()
        initView()
    }

    private fun onFirstTypeClicked(view : View) {
        // The label is reported first and the dialog is dismissed after. If no callback has been
        // set, the tap only closes the dialog.
        callback?.invoke(binding.affirm.text.toString())
        dismiss()
    }

    private fun onSecondTypeClicked(view : View) {
        callback?.invoke(binding.fims.text.toString())
        dismiss()
    }

    private fun onCancelClicked(view : View) {
        dismiss()
    }

    private fun handleBackKey(view : View,code : Int,event : KeyEvent) : Boolean {
        return when(code) {
            KeyEvent.KEYCODE_BACK -> {
                dismiss()
                true
            }
            else -> false
        }
    }

    fun initView() {
        binding = RennoRexTypeDialogBinding.inflate(LayoutInflater.from(mContext))
        val view = binding.root
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.setOnKeyListener { view : View, code : Int, event : KeyEvent ->
            handleBackKey(view,code,event)
        }
        setContentView(view)
        listener()
    }

    fun initWindow() {
        window?.setGravity(Gravity.BOTTOM)
        val fixSize = DensityUtils.dp2px(380.0f)
        val attribs = window?.attributes
        // This uses the same width rule as the express dialog. For example, with a 2000 px screen
        // and fixSize 760, the 1240 px left over is above 500, so the width is 760.
        if (DensityUtils.screenWidth() - fixSize > (DensityUtils.screenWidth() * 0.25f).toInt()) {
            attribs?.width = fixSize
        } else {
            attribs?.width = (DensityUtils.screenWidth() * 0.95f).toInt()
        }
        // With bottom gravity, this raises the dialog 20 pixels above the bottom edge of the
        // screen.
        attribs?.y = 20
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        window!!.attributes = attribs
    }

    fun setCallback(callback : ((String) -> Unit) ?) {
        this.callback = callback
    }

    /**
     * This must run after initView has inflated the binding, because calling it earlier would read
     * the lateinit binding before it is set.
     */
    fun listener() {
        binding.cancel.setOnClickListener(this::onCancelClicked)
        binding.affirm.setOnClickListener(this::onFirstTypeClicked)
        binding.fims.setOnClickListener(this::onSecondTypeClicked)
    }

    override fun release() {
    }

}
