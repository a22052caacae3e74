package com.cybemex.room_rennorex.dialog

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import app.binding.RennoRexSearchBinding
import com.garteria.view.DensityUtils
import com.cybemex.lib_common.old.common.dialog.SafeDialog

/**
 * Asks for a room id. Confirm hands the typed id, trimmed, to the search listener and leaves
 * closing the dialog to the listener; cancel and the back key close it.
 */
class RennoRexSearchDialog(private val mContext: Context) : SafeDialog(mContext) {

    private lateinit var binding: RennoRexSearchBinding

    private var onSearchListener: ((String) -> Unit)? = null

    init {
        initWindow()
        initView()
    }

    fun setOnSearchListener(listener: (String) -> Unit) {
        onSearchListener = listener
    }

    override fun release() {
        onSearchListener = null
    }

    fun initView() {
        binding = RennoRexSearchBinding.inflate(LayoutInflater.from(mContext))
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
        setContentView(view)
        listener()
    }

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
        binding.blockButton.setOnClickListener {
            dismiss()
        }
        binding.confirmButton.setOnClickListener {
            val roomId = binding.importRoomInput.text?.toString()?.trim() ?: ""
            onSearchListener?.invoke(roomId)
        }
    }
}
