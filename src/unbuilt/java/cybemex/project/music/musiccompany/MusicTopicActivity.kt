/*
 * Shows a MusicTopicView built in code as the whole content and forwards each activity lifecycle
 * callback to one of the view's methods, keeping the view in step with onCreate, onStart,
 * onResume, onPause, onStop and onDestroy. It also subscribes to the default EventBus and closes
 * itself when a DownloadEvents.ChooseTopicEvent arrives on the main thread.
 */
package cybemex.project.music.musiccompany

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import events.DownloadEvents
import cybemex.project.common.utils.Utils
import cybemex.project.music.musiccompany.view.MusicTopicView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MusicTopicActivity : AppCompatActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MusicTopicActivity::class.java))
        }
    }

    /**
     * Null until onCreate builds it; the ?. calls in later callbacks skip the forwarding if it was
     * never set.
     */
    private var musicTopicView: MusicTopicView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Combined flags let the window show over the keyguard and turn the screen on when the
        // activity appears.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                .or(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        )
        Utils.setWindowStatusBarColor(this, com.R.color.color_808080)
        musicTopicView = MusicTopicView(this)
        setContentView(musicTopicView)
        musicTopicView?.e()
        EventBus.getDefault().register(this)
    }

    override fun onStart() {
        super.onStart()
        musicTopicView?.i()
    }

    override fun onResume() {
        super.onResume()
        musicTopicView?.h()
    }

    override fun onPause() {
        super.onPause()
        musicTopicView?.g()
    }

    override fun onStop() {
        super.onStop()
        musicTopicView?.j()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering before the view's teardown call means no ChooseTopicEvent reaches this
        // activity while the view is being destroyed.
        EventBus.getDefault().unregister(this)
        musicTopicView?.f()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseTopicEvent(event: DownloadEvents.ChooseTopicEvent) {
        finish()
    }

}
