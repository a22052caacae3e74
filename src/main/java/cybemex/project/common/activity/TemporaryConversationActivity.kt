/*
 * Hosts a temporary chat, either as a conversation list or as one conversation. onCreate chooses
 * the mode by whether a TempUserInfo arrived in the "users" extra, and it passes that object on
 * under "users" in the fragment arguments. The screen closes through the close button, a
 * FinishConversationEvent from RxToolKit, or the same event from EventBus. The first two of these
 * also clear ChatRepository's cached and current messages and reset it. The WrapImagePicker lives
 * as long as the screen: it is configured in onCreate, receives activity results, and is cancelled
 * and destroyed in onDestroy.
 */
package cybemex.project.common.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.chat.listener.ChatRepository
import app.toolkit.RxToolKit
import com.R
import com.cybemex.lib_common.old.common.msg.TempUserInfo
import com.cybemex.lib_datasource.GlobalUserState
import com.safedk.android.utils.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import image.ImageConfig
import com.cybemex.lib_common.old.tool.WrapImagePicker
import cybemex.thirdparty.leancloud.chatkit.event.FinishConversationEvent
import org.greenrobot.eventbus.ThreadMode
import temporaryconversation.TemporaryConversationListFragment
import temporaryconversation.TemporaryConversationFragment

class TemporaryConversationActivity : BaseRoomActivity() {

    companion object Launcher {
        fun start(context: Context, info: TempUserInfo?) {
            val intent = Intent(context, TemporaryConversationActivity::class.java)
            // With null info no extra is written, so onCreate falls into list mode.
            if (null != info) {
                intent.putExtra("users", info)
            }
            startActivitySafely(context, intent)
        }

        fun startActivitySafely(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            // A null intent is dropped without error, after the log line has already been written.
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }

    /**
     * Set only in onCreate, when no user was passed, and read through isList.
     */
    private var isListMode = false
    private var chatToUser: TempUserInfo? = null
    private val imagePicker: WrapImagePicker = WrapImagePicker()

    fun getWrapImagePicker(): WrapImagePicker {
        return imagePicker
    }

    fun isList(): Boolean {
        return isListMode
    }

    /**
     * Clears both message sets and leaves the temporary chat for the current room and user held in
     * GlobalUserState. It calls reset only after quitTempChat, then finishes.
     */
    fun onCloseClick(v: View) {
        ChatRepository.clearMessage(ChatRepository.currentMessages())
        ChatRepository.clearMessage(ChatRepository.cachedMessages())

        ChatRepository.quitTempChat(GlobalUserState.getGlobalState().getCurRoomId(), GlobalUserState.getGlobalState().getUserId())

        ChatRepository.reset()
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every request code is forwarded to the picker, not only the picker's own.
        imagePicker.onActivityResult(this, requestCode, resultCode, data)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val decorView = window.decorView
                // These layout flags let content draw under the status bar, which is made
                // transparent. A failure here is only printed, so setup continues.
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                window.statusBarColor = Color.TRANSPARENT
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        setContentView(R.layout.activity_temporary_conversation)

        // The !! throws if the layout has no close view.
        findViewById<ImageView>(R.id.close)!!.setOnClickListener { onCloseClick(it) }

        // The nullable cast turns a missing extra into null, which selects list mode.
        chatToUser = intent.getSerializableExtra("users") as TempUserInfo?
        imagePicker.initImageConfig(ImageConfig.imageWidth(), ImageConfig.imageHeight())
        if (chatToUser == null) {
            isListMode = true
            val f = TemporaryConversationListFragment()
            // f was just created, so isAdded is false here and isFinishing is the real guard.
            // commitAllowingStateLoss avoids the exception a plain commit throws once state is
            // saved.
            if (!isFinishing && !f.isAdded) {
                supportFragmentManager.beginTransaction().add(R.id.fragment_container, f).commitAllowingStateLoss()
            }
        } else {
            val f = TemporaryConversationFragment()
            val b = Bundle()
            b.putSerializable("users", chatToUser)
            f.arguments = b
            if (!isFinishing && !f.isAdded) {
                supportFragmentManager.beginTransaction().add(R.id.fragment_container, f).commitAllowingStateLoss()
            }
        }

        // BaseRoomActivity.onCreate already registered a finish-only action for this event on this
        // object. This action also empties and resets ChatRepository.
        RxToolKit.createFromObject(this, FinishConversationEvent::class.java).action { t ->
            runOnUiThreadSafely {
                finish()
                ChatRepository.clearMessage(ChatRepository.cachedMessages())
                ChatRepository.clearMessage(ChatRepository.currentMessages())

                ChatRepository.reset()
            }
        }.register()

        EventBus.getDefault().register(this)
    }

    override fun onBackPressed() {
        // Back presses are ignored.
    }

    override fun onActivityWindowInitFinish() {

    }

    override fun onDestroy() {
        super.onDestroy()
        RxToolKit.publish(this)
        // Ends the EventBus registration made at the end of onCreate.
        EventBus.getDefault().unregister(this)
        imagePicker.cancelUpload()
        imagePicker.destroy()
    }

    /**
     * Runs on the main thread. Unlike the RxToolKit action, this handler only finishes and leaves
     * ChatRepository untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishEvent(event: FinishConversationEvent) {
        finish()
    }
}
