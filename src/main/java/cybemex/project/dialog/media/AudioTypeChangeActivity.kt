/*
 * Lets the user switch audio between the call and media routes. onCreate styles the window and
 * inflates the layout, then init wires the buttons and preselects the current route; confirming
 * saves the choice, shows a toast and closes.
 */
package cybemex.project.dialog.media

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import com.R
import com.garteria.ToastUtils
import com.cybemex.lib_tools.view.WindowUtils
import audio.AudioRouteHelper
import cybemex.project.common.activity.SafeActivity

class AudioTypeChangeActivity : SafeActivity() {

    companion object Launcher {
        fun start(context: Context) {
            val intent = Intent(context, AudioTypeChangeActivity::class.java)
            context.startActivity(intent)
        }
    }

    private fun init() {
        val rbCall = findViewById<RadioButton>(R.id.rb_call)!!
        val rbMedia = findViewById<RadioButton>(R.id.rb_media)!!
        // Any state other than media being checked saves the call route.
        findViewById<View>(R.id.btn_sure)!!.setOnClickListener {
            // 2 selects the media route, 1 the call route
            AudioRouteHelper.setAudioType(if (rbMedia.isChecked) 2 else 1)
            ToastUtils.show(R.string.str_set_success)
            finish()
        }

        findViewById<View>(R.id.iv_back)!!.setOnClickListener { finish() }
        // One button is always preselected from AudioRouteHelper's current mode.
        if (AudioRouteHelper.isMediaMode()) rbMedia.isChecked = true else rbCall.isChecked = true
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtils.applyWindowStyle(window)
        WindowUtils.setStatusBarMode(this, true)
        setContentView(R.layout.activity_audio_type_change)
        // init runs after setContentView because its findViewById lookups need the inflated
        // layout.
        init()
    }

}
