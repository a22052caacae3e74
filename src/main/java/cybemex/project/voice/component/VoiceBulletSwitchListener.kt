/*
 * Callback that receives the new on or off state of the bullet switch.
 */
package cybemex.project.voice.component

interface VoiceBulletSwitchListener {
    fun onBulletSwitchChanged(status: Boolean)
}
