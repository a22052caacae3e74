/*
 * Callback that receives the new touch-to-speak speaking status as a boolean.
 */
package cybemex.project.voice.component

interface VoiceTouchSpeakingStatusListener {
    fun onTouchSpeakingStatusChanged(status: Boolean)
}
