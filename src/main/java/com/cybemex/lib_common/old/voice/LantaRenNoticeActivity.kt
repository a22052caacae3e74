/*
 * Shows a RoomNoticeView for a room in a window that can appear over the lock screen and turn the
 * screen on. The two starters put the room id, plus either notice text or an autoFill flag, into
 * the Intent. onCreate reads those extras back, builds the view only when a room id is present,
 * calls its e() method, and then sets the window flags and status bar color.
 */
package com.cybemex.lib_common.old.voice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import com.cybemex.lib_common.R
import cybemex.project.common.activity.SafeActivity
import com.cybemex.lib_common.old.utils.CommonUtils

class LantaRenNoticeActivity : SafeActivity() {


    companion object NoticeStarter {

        /**
         * These extra keys must match the ones onCreate reads; autoFill is not set here, so it
         * reads as false.
         */
        fun launchWithNotice(context: Context, noticeText: String, roomId: String) {
            var intent = Intent(context, LantaRenNoticeActivity::class.java)
            intent.putExtra("text", noticeText)
            intent.putExtra("roomId", roomId)
            context.startActivity(intent)
        }

        /**
         * No text extra is sent, so onCreate passes an empty string as the notice text.
         */
        fun launchWithRoom(context: Context, roomId: String, autoFill: Boolean = false) {
            var intent = Intent(context, LantaRenNoticeActivity::class.java)
            intent.putExtra("roomId", roomId)
            intent.putExtra("autoFill", autoFill)
            context.startActivity(intent)
        }
    }


    private var contentView: RoomNoticeView? = null


    override fun onActivityWindowInitFinish() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val noticeText = intent.getStringExtra("text")
        val roomId = intent.getStringExtra("roomId")
        val autoFill = intent.getBooleanExtra("autoFill", false)
        // Without a roomId no view is built, so contentView stays null and the safe call below
        // skips e().
        contentView = if (roomId == null) {
            null
        } else {
            RoomNoticeView(LantaRenNoticeActivity@ this, noticeText ?: "", roomId, autoFill)
        }
        setContentView(contentView)
        contentView?.e()
        init()
    }

    private fun init() {
        // Lets the notice show over the keyguard, wake the screen and dismiss a non-secure lock.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        CommonUtils.setActivityStatusBarColor(this, R.color.colorPrimary)
    }

}
