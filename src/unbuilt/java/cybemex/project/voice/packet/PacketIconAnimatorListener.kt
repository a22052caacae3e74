/*
 * Chains the packet icon's animations: when the attached animation ends, the icon wobbles and then
 * shrinks, and PacketIconEndListener gets the rotation animator, view and info to handle the end
 * of the shrink.
 */
package cybemex.project.voice.packet

import android.animation.Animator
import android.animation.ObjectAnimator
import android.widget.ImageView
import cybemex.project.voice.packet.model.Packets

class PacketIconAnimatorListener(private val icon: ImageView,
                                 private val view: PacketView,
                                 private val info: Packets.PacketInfo)
    : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    // Wobble the icon, then shrink it away after a delay
    override fun onAnimationEnd(animation: Animator) {
        // Swings from -16 to +16 degrees and back to zero.
        val rotation = ObjectAnimator.ofFloat(icon, "rotation", 0f, -16f, 0f, 16f, 0f)
        rotation.duration = 1000
        rotation.start()

        // The 1500 ms delay starts the 300 ms shrink only after the 1000 ms wobble is over.
        icon.animate()
                .scaleX(0f)
                .scaleY(0f)
                .setDuration(300)
                .setStartDelay(1500)
                .setListener(PacketIconEndListener(rotation, view, info, icon))
                .start()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
