/*
 * Base for room screens. On creation each instance registers, through RxToolKit, an action that
 * finishes it on the UI thread when a FinishConversationEvent arrives, and adds itself to
 * RoomActivityManager. On destruction it calls RxToolKit.publish with itself and removes itself
 * from the manager.
 */
package cybemex.project.common.activity

import android.os.Bundle
import app.toolkit.RxToolKit
import cybemex.project.common.activity.SafeActivity
import cybemex.project.common.manager.ManagedActivity
import cybemex.project.common.manager.RoomActivityManager
import cybemex.thirdparty.leancloud.chatkit.event.FinishConversationEvent

/**
 * 各房间的baseActivity
 */
abstract class BaseRoomActivity : SafeActivity(), ManagedActivity {
    companion object {
        val TAG = "BaseRoomActivity"
    }

    override fun singleton(): Boolean {
        return false
    }

    /**
     * Any caller of ManagedActivity.onFinish closes this screen directly, because it only calls
     * finish.
     */
    override fun onFinish() {
        finish()
    }

    override fun getActivityName(): String {
        return TAG
    }

    /**
     * Loading indicator while a room is being entered from this screen. A room screen without its
     * own indicator shows nothing.
     */
    open fun showLoading() {
    }

    open fun hideLoading() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // runOnUiThreadSafely puts finish on the UI thread, since the event action may run on
        // another thread.
        RxToolKit.createFromObject(this, FinishConversationEvent::class.java).action { event ->
            runOnUiThreadSafely {
                finish()
            }
        }.register()
        RoomActivityManager.INSTANCE.add(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passes the same object that onCreate gave to createFromObject.
        RxToolKit.publish(this)
        RoomActivityManager.INSTANCE.remove(this)
    }
}
