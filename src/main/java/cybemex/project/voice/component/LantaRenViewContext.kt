package cybemex.project.voice.component

import android.content.Context
import androidx.core.util.Consumer
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager

/**
 * What the voice room's views share: the screen's context, the page of the room that shows, the
 * audio and game sockets' states, whether the user's chat lines go out as bullets (told to the
 * views that registered for it) and who is holding the talk button (LantaRenSlide).
 */
class LantaRenViewContext(val context: Context) : LantaRenSlide {

    /**
     * The pages of the voice room.
     */
    enum class Pager {
        MAIN
    }

    override var mTouchSpeakingStatusListeners: MutableList<VoiceTouchSpeakingStatusListener> = ArrayList()

    private val bulletSwitchListeners = ArrayList<VoiceBulletSwitchListener>()

    /**
     * Told when the audio socket connects or drops (the title's connection sign follows it).
     */
    var audioStateListener: Consumer<Boolean>? = null

    var mAudioConnected: Boolean = false
        set(value) {
            field = value
            audioStateListener?.accept(value)
        }

    var mSocketConnected: Boolean = false

    var mBulletOpen: Boolean = false
        set(value) {
            field = value
            bulletSwitchListeners.toList().forEach { it.onBulletSwitchChanged(value) }
        }

    fun getBulletOpen(): Boolean = mBulletOpen

    /**
     * Bullets show only in a room with several screens, so only there can they be switched.
     */
    fun canManageBullet(): Boolean = LantaRenDataSourceManager.getInstance().isMultiScreen()

    fun registerBulletSwitchListener(listener: VoiceBulletSwitchListener?) {
        if (listener != null && !bulletSwitchListeners.contains(listener)) {
            bulletSwitchListeners.add(listener)
        }
    }

    fun unregisterBulletSwitchListener(listener: VoiceBulletSwitchListener?) {
        bulletSwitchListeners.remove(listener)
    }

    fun release() {
        bulletSwitchListeners.clear()
        mTouchSpeakingStatusListeners.clear()
        audioStateListener = null
    }
}
