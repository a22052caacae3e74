/*
 * Home screen for the karaoke room feature. Its buttons open the rules, search and create dialogs,
 * or pick a quick, old or child room type, and each of these builds a GameActionBean from the
 * global user id and token. Every bean goes through enterRoom, which hands it to a
 * GameActionLauncher and ties the launcher's before and after callbacks to the one shared loading
 * dialog. onCreate must inflate the binding before init wires the listeners.
 */
package com.cybemex.room_rennorex

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import app.binding.ActivityRennoRexHomeBinding
import app.toolkit.ToastUtils
import app.view.WindowUtils
import com.cybemex.lib_common.brigde.game.GameActionBean
import cybemex.project.common.activity.SafeActivity
import com.cybemex.lib_tools.view.LoadingDialog
import com.cybemex.lib_datasource.GlobalUserState
import com.cybemex.room_rennorex.dialog.RennoRexRegulationDialog
import com.cybemex.room_rennorex.dialog.RennoRexSearchDialog
import com.cybemex.room_rennorex.dialog.RennoRexSettingDialog
import gameaction.EnterCallback
import gameaction.GameActionLauncher

class RennoRexHomeActivity : SafeActivity() {

    /**
     * Lateinit: set in onCreate before init reads it, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityRennoRexHomeBinding

    private var loadingDialog: LoadingDialog? = null

    /** One dialog is built lazily and reused; hideLoading does nothing if it was never built. */
    fun showLoading() {
        val dialog = loadingDialog ?: LoadingDialog.Builder(this)
                .setCancelable(false)
                .setShowTip(false)
                .build()
        loadingDialog = dialog
        // The guard stops a second beforeEnter from calling show on a dialog that is already
        // visible.
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
    }

    companion object {
        private const val TAG = "RennoRexHomeActivity"

        fun start(context: Context) {
            val i = Intent(context, RennoRexHomeActivity::class.java)
            context.startActivity(i)
        }
    }

    private fun init() {
        binding.ivBack.setOnClickListener { onBackPressed() }
        binding.livTag.setOnClickListener { RennoRexRegulationDialog(this).show() }
        binding.ivSearch.setOnClickListener {
            val dialog = RennoRexSearchDialog(binding.root.context)
            dialog.setOnSearchListener {
                // Empty input leaves the search dialog open; only a non-empty room ID joins the
                // room and dismisses the dialog.
                if (!TextUtils.isEmpty(it)) {
                    joinRoom(it)
                    dialog.dismiss()
                }
            }
            dialog.show()
        }
        binding.ivCreate.setOnClickListener {
            val dialog = RennoRexSettingDialog(binding.root.context)
            dialog.setTitleText(binding.ivCreate.context.getString(R.string.str_rob_home_create))
            // The people count arrives as text and is parsed with toInt before it reaches
            // createRoom.
            dialog.setOnConfirmListener { type, peoples, isOn, password ->
                createRoom(type, peoples.toInt(), password)
                dialog.dismiss()
            }
            dialog.show()
        }

        binding.clTypeQuick.setOnClickListener { enterRoomByType("quick") }
        binding.clTypeOld.setOnClickListener { enterRoomByType("old") }
        binding.clTypeChild.setOnClickListener { enterRoomByType("child") }
        // The hot type opens the room list screen instead of entering a room directly.
        binding.clTypeHot.setOnClickListener { RennoRexRoomListActivity.start(this) }
    }

    private fun createRoom(type: String, people: Int, password: String) {
        // Uses the same game type and credentials as enterRoomByType, plus the create flag and the
        // room settings.
        val bean = GameActionBean("solo_sing", type, GlobalUserState.getGlobalState().userId, GlobalUserState.getGlobalState().getToken())
        bean.isCreate = true
        // player_count and persons both get the same value, so a chosen 6 sets both to 6.
        bean.player_count = people
        bean.persons = people
        bean.password = password
        bean.title = "Karaoke"
        enterRoom(bean)
    }

    private fun joinRoom(roomID: String) {
        // Joining by ID uses the one-argument constructor, so the user id and token are set
        // afterwards as properties.
        val bean = GameActionBean(roomID)
        bean.userId = GlobalUserState.getGlobalState().userId
        bean.token = GlobalUserState.getGlobalState().token
        enterRoom(bean)
    }

    private fun enterRoomByType(type: String) {
        val bean = GameActionBean("solo_sing", type, GlobalUserState.getGlobalState().userId, GlobalUserState.getGlobalState().getToken())
        enterRoom(bean)
    }

    private fun enterRoom(bean: GameActionBean) {
        val launcher = GameActionLauncher()
        launcher.launch(bean, this, object : EnterCallback {
            override fun beforeEnter() {
                showLoading()
            }

            // Hides the loading dialog first, then shows any non-empty result as a toast; a null
            // or empty result shows nothing.
            override fun afterEnter(result: String?) {
                hideLoading()
                if (!TextUtils.isEmpty(result)) {
                    ToastUtils.show(result)
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before init, since every listener there is attached through it.
        binding = ActivityRennoRexHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        WindowUtils.setTransparentStatusBar(window)
        window.setBackgroundDrawableResource(R.drawable.trancparent_bg);
        init()
    }
}
