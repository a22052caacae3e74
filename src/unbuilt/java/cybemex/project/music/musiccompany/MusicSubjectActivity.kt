/*
 * Hosts the music subject screen. On creation it places a MusicSubjectFragment in the fragment
 * container, then listens on the default EventBus for the nested event classes. A
 * CloseActivityEvent finishes the activity. A PopBackEvent pops the fragment back stack and
 * finishes once it is empty. The root fragment is added without a back stack entry, so popping
 * never removes it alone. Registering in onCreate is paired with unregistering in onDestroy.
 */
package cybemex.project.music.musiccompany

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.R
import cybemex.project.common.activity.SafeActivity
import cybemex.project.common.utils.Utils
import cybemex.project.music.musiccompany.fragment.MusicCustomSubjectFragment
import cybemex.project.music.musiccompany.fragment.MusicSubjectFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MusicSubjectActivity : SafeActivity() {

    companion object {


        /**
         * Tags for looking up fragments in the support fragment manager, so an instance restored
         * after recreation is found and reused instead of being added again.
         */
        val MUSIC_SUBJECT = "music_subject"
        val MUSIC_SUBJECT_CUSTOM = "music_subject_custom"

        fun start(context: Context) {
            context.startActivity(Intent(context, MusicSubjectActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.setWindowStatusBarColor(this, R.color.color_C283FF)
        setContentView(R.layout.layout_music_activity_subject)
        showSubjectFragment()
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Back closes the whole screen at once instead of popping fragments; only PopBackEvent walks
     * the back stack.
     */
    override fun onBackPressed() {
        finish()
    }

    private fun showSubjectFragment() {
        var fragment = supportFragmentManager.findFragmentByTag(MUSIC_SUBJECT)
        if (fragment == null) {
            fragment = MusicSubjectFragment()
        }
        // After a configuration change the fragment manager restores the tagged fragment before
        // onCreate runs again, so this check stops a second copy being added on top.
        if (!fragment.isAdded) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, fragment, MUSIC_SUBJECT)
                    .commit()
        }
    }

    private fun showCustomSubjectFragment() {
        var fragment = supportFragmentManager.findFragmentByTag(MUSIC_SUBJECT_CUSTOM)
        if (fragment == null) {
            fragment = MusicCustomSubjectFragment()
        }
        if (!fragment.isAdded) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, fragment, MUSIC_SUBJECT_CUSTOM)
                    .addToBackStack(MUSIC_SUBJECT_CUSTOM)
                    .commit()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseActivityEvent(event: CloseActivityEvent) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCustomSubjectEvent(event: CustomSubjectEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPopBackEvent(event: PopBackEvent) {
        // popBackStack only schedules the pop, so backStackEntryCount still shows the count from
        // before it. With one entry it reads 1 and the activity stays; it finishes only when the
        // stack was already empty.
        supportFragmentManager.popBackStack()
        if (supportFragmentManager.backStackEntryCount == 0) {
            finish()
        }
    }

    override fun onActivityWindowInitFinish() {

    }

    open class PopBackEvent

    open class CustomSubjectEvent

    open class CloseActivityEvent

}
