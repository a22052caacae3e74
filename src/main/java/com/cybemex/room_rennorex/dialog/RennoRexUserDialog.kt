package com.cybemex.room_rennorex.dialog

import android.content.Context
import android.view.LayoutInflater
import app.binding.RennoRexBusinessCardBinding
import com.cybemex.lib_common.old.common.dialog.SafeDialog
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.room_rennorex.context.RennoRexContext

/**
 * The card of a seated user in the rob-sing room (opened from the user's chair): the user's head,
 * name and id, with the actions the chair hands in (kick the user off the seat, rob the user's
 * turn).
 */
class RennoRexUserDialog(
    context: Context,
    private val rennoRexContext: RennoRexContext,
    private var user: EnterRoomResult.EnterRoomUserItem?
) : SafeDialog(context) {

    private val binding = RennoRexBusinessCardBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        binding.closeImage.setOnClickListener { dismiss() }
        bindUser()
    }

    fun setUser(user: EnterRoomResult.EnterRoomUserItem?) {
        this.user = user
        bindUser()
    }

    private fun bindUser() {
        binding.headView.setUserHeadImageUrl(user?.avatar)
        binding.nameView.text = user?.name ?: ""
        binding.idText.text = user?.id ?: ""
    }

    fun setOnKickListener(listener: () -> Unit) {
        binding.robOutText2.setOnClickListener { listener() }
    }

    fun setOnRobListener(listener: () -> Unit) {
        binding.robOutText.setOnClickListener { listener() }
    }

    override fun release() {
    }
}
