package com.cybemex.room_rennorex.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import app.binding.LayoutDialogPasswordRennoRexBinding
import com.garteria.view.DensityUtils
import com.cybemex.lib_common.old.common.dialog.SafeDialog

/**
 * Room settings for a new solo singing room: the room type (picked in RennoRexRoomTypeDialog),
 * the player count (picked in RennoRexPeopleDialog, 2 to 6) and an optional four-digit password.
 * Confirm hands type, count, password switch and password to the confirm listener; with the
 * switch off the password is "". Confirm is refused while the switch is on and fewer than four
 * digits are typed.
 */
class RennoRexSettingDialog(private val mContext: Context) : SafeDialog(mContext) {

    private lateinit var binding: LayoutDialogPasswordRennoRexBinding

    private var onConfirmListener: ((String, String, Boolean, String) -> Unit)? = null

    private var type: String = ""
    private var peoples: String = "6"
    private var isOn: Boolean = false

    init {
        initWindow()
        initView()
    }

    fun setTitleText(text: String) {
        binding.ltvTextTitle.text = text
    }

    fun setOnConfirmListener(listener: (type: String, peoples: String, isOn: Boolean, password: String) -> Unit) {
        onConfirmListener = listener
    }

    override fun release() {
        onConfirmListener = null
    }

    fun initView() {
        binding = LayoutDialogPasswordRennoRexBinding.inflate(LayoutInflater.from(mContext))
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
        type = binding.ltvRoomType.text?.toString() ?: ""
        binding.ltvRoomPeople.text = peoples
        updatePasswordViews()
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
        binding.lbBllck.setOnClickListener {
            dismiss()
        }
        binding.ltvRoomTypeChange.setOnClickListener {
            val dialog = RennoRexRoomTypeDialog(mContext)
            dialog.setCallback {
                type = it
                binding.ltvRoomType.text = it
            }
            dialog.show()
        }
        binding.ltvRoomPeopleChange.setOnClickListener {
            val dialog = RennoRexPeopleDialog(mContext)
            dialog.setPeopleCount(peoples.toIntOrNull() ?: 6)
            dialog.setCallback {
                peoples = it
                binding.ltvRoomPeople.text = it
                dialog.dismiss()
            }
            dialog.show()
        }
        binding.ltvPassworeJudgeChange.setOnClickListener {
            isOn = !isOn
            if (!isOn) {
                binding.letEdit.setText("")
            }
            updatePasswordViews()
        }
        // The typed digits are shown one per box.
        binding.letEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                showDigits(s?.toString() ?: "")
            }
        })
        binding.llTextContent.setOnClickListener {
            binding.letEdit.requestFocus()
        }
        binding.lbConfirm.setOnClickListener {
            val password = if (isOn) binding.letEdit.text?.toString() ?: "" else ""
            if (isOn && password.length < 4) {
                return@setOnClickListener
            }
            onConfirmListener?.invoke(type, peoples, isOn, password)
        }
    }

    private fun updatePasswordViews() {
        binding.ltvPassworeJudgeChange.isSelected = isOn
        val visibility = if (isOn) View.VISIBLE else View.GONE
        binding.llTextContent.visibility = visibility
        binding.letEdit.visibility = visibility
    }

    private fun showDigits(text: String) {
        val boxes = listOf(binding.text1, binding.text2, binding.text3, binding.text4)
        for (i in boxes.indices) {
            boxes[i].text = if (i < text.length) text[i].toString() else ""
        }
    }
}
