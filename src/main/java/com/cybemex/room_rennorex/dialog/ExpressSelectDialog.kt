/*
 * Shows a dialog with five preset choices, positioned from a given anchor view, and passes the
 * text of the tapped choice to a callback the caller supplies. The init block first sizes and
 * places the window, then inflates the binding and wires the back key and the five click handlers.
 * Tapping a choice before setCallback, or after it is given null, does nothing. Picking a choice
 * leaves the dialog open, and only the back key closes it.
 */
package com.cybemex.room_rennorex.dialog

import android.content.Context
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import app.LogicUtils
import app.binding.ExpressPopupBinding
import com.garteria.view.DensityUtils
import com.cybemex.lib_common.old.common.dialog.SafeDialog
import com.cybemex.room_rennorex.R

class ExpressSelectDialog(
    private val mContext : Context, private val view : View) : SafeDialog(mContext,R.style.radius_dialog) {

    private lateinit var binding : ExpressPopupBinding
    private var callback : ((String) -> Unit) ?= null

    init {
        initWindow()
        initView()
    }

    private fun onExpressOneClicked(view : View) {
        callback?.invoke(LogicUtils.getText(binding.express1.text))
    }

    private fun onExpressTwoClicked(view : View) {
        callback?.invoke(LogicUtils.getText(binding.express2.text))
    }

    private fun onExpressThreeClicked(view : View) {
        callback?.invoke(LogicUtils.getText(binding.express3.text))
    }

    private fun onExpressFourClicked(view : View) {
        callback?.invoke(LogicUtils.getText(binding.express4.text))
    }

    private fun onExpressFiveClicked(view : View) {
        callback?.invoke(LogicUtils.getText(binding.express5.text))
    }

    /**
     * This handles only the back key, which it consumes after closing the dialog. It returns false
     * for every other key, so those keep their default handling.
     */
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
        binding = ExpressPopupBinding.inflate(LayoutInflater.from(mContext))
        val view = binding.root
        // The root must be focusable, in touch mode as well, or it never receives the key events
        // that handleBackKey relies on.
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.setOnKeyListener { view : View, code : Int, event : KeyEvent ->
            handleBackKey(view,code,event)
        }
        setContentView(view)
        binding.express1.setOnClickListener(this::onExpressOneClicked)
        binding.express2.setOnClickListener(this::onExpressTwoClicked)
        binding.express3.setOnClickListener(this::onExpressThreeClicked)
        binding.express4.setOnClickListener(this::onExpressFourClicked)
        binding.express5.setOnClickListener(this::onExpressFiveClicked)
    }

    fun initWindow() {
        window?.setGravity(Gravity.LEFT or Gravity.BOTTOM)
        val fixSize = DensityUtils.dp2px(380.0f)
        val attribs = window?.attributes
        // The fixed width is used only when it leaves more than a quarter of the screen free. For
        // example, with a 1000 px screen and fixSize 760, the 240 px left over is not above 250,
        // so the width becomes 950.
        if (DensityUtils.screenWidth() - fixSize > (DensityUtils.screenWidth() * 0.25f).toInt()) {
            attribs?.width = fixSize
        } else {
            attribs?.width = (DensityUtils.screenWidth() * 0.95f).toInt()
        }
        // Both offsets are read from the anchor view once, at construction time. With bottom
        // gravity, y raises the dialog off the bottom edge by the view's height.
        attribs?.y = view.height
        attribs?.x = view.x.toInt()
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        window!!.attributes = attribs
    }

    fun setCallback(callback : ((String) -> Unit) ?) {
        this.callback = callback
    }

    override fun release() {
    }

}
