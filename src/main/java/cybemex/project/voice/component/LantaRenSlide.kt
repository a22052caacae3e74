/*
 * Gives implementing slides a default listener registry: null listeners are ignored on register
 * and unregister, and updateTouchSpeakingStatus pushes a touch-speaking state to every registered
 * listener in insertion order.
 */
package cybemex.project.voice.component

interface LantaRenSlide {

    var mTouchSpeakingStatusListeners: MutableList<VoiceTouchSpeakingStatusListener>


    fun registerTouchSpeakingStatusListener(listener: VoiceTouchSpeakingStatusListener?) {
        if (listener == null) {
            return
        }
        // Duplicates are not checked, so registering the same listener twice delivers each status
        // twice.
        mTouchSpeakingStatusListeners.add(listener)
    }

    fun unregisterTouchSpeakingStatusListener(listener: VoiceTouchSpeakingStatusListener?) {
        if (listener == null) {
            return
        }
        mTouchSpeakingStatusListeners.remove(listener)
    }

    fun updateTouchSpeakingStatus(status: Boolean) {
        mTouchSpeakingStatusListeners.forEach { it.onTouchSpeakingStatusChanged(status) }
    }

}
