/*
 * Drives the display of one seat in a room from a bound layout: empty or locked states, the seated
 * user's avatar, name and mic, a ready mark, a rank or out badge, and three pulsing effect rings.
 * Construction shows the seat number, hides the effects, wires the head click and builds three
 * animation sets. The state is kept in currentUser, which bindUser sets and resetSeat clears, and
 * in locked. Tapping an occupied seat opens a user dialog whose kick and rob actions call back
 * into the context. Tapping an empty seat asks the context to seat the viewer. showChair posts
 * delayed ring and glow starts, and release removes them.
 */
package com.cybemex.room_rennorex.element

import android.annotation.SuppressLint
import android.graphics.PointF
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import app.binding.RobRoomChairBinding
import app.dispatch2.MainThreadPoster
import com.garteria.view.DensityUtils
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.room_rennorex.R
import com.cybemex.room_rennorex.context.RennoRexContext
import com.cybemex.room_rennorex.dialog.RennoRexUserDialog

class RennoRexChairView(
    private val chairView: RobRoomChairBinding,
    private val position: Int,
    private val rennoRexContext: RennoRexContext
) {

    companion object {

        /**
         * Runs from the 700 ms post in showChair, so the second ring starts one step behind the
         * first.
         */
        private fun startRingAnimation(view: RennoRexChairView) {
            view.chairView.singEffect2.startAnimation(view.ringAnimation)
        }

        /**
         * An occupied seat opens the dialog for the user from getUser(position), not for
         * currentUser. If the context returns null, nothing opens. An empty seat is taken only
         * when the viewer is not already seated and the seat is not locked.
         */
        private fun onChairClicked(view: RennoRexChairView, v: View) {
            if (view.currentUser != null) {
                view.rennoRexContext.getUser(view.position)?.let {
                    RennoRexUserDialog(view.chairView.ivHead.context, view.rennoRexContext, it)
                        .let { dialog ->
                            dialog.setUser(view.currentUser)
                            // The kick action calls unPrepare on the context before kickUser, then
                            // closes the dialog.
                            dialog.setOnKickListener {
                                view.rennoRexContext.unPrepare()
                                view.rennoRexContext.kickUser(it.position)
                                dialog.dismiss()
                            }
                            dialog.setOnRobListener {
                                view.rennoRexContext.robUser(it.position)
                                dialog.dismiss()
                            }
                            dialog.show()
                        }
                }
            } else {
                // A viewer who is already seated cannot move by tapping another empty seat.
                if (view.rennoRexContext.selfIsUpSeat()) {
                    return
                }
                if (!view.locked) {
                    view.rennoRexContext.takeSeat(view.position)
                }
            }
        }

        private fun startGlowAnimation(view: RennoRexChairView) {
            view.chairView.singEffect3.startAnimation(view.glowAnimation)
        }
    }

    /**
     * Holds the delayed ring and glow starts queued by showChair. release calls removeAll on it to
     * drop any that are still pending.
     */
    private val taskScheduler = MainThreadPoster()
    /**
     * Each set is built with shared interpolation and gets identical children in initAnimations.
     * They differ only in which effect view plays them and when.
     */
    private val enterAnimation = AnimationSet(true)
    private val ringAnimation = AnimationSet(true)
    private val glowAnimation = AnimationSet(true)
    /**
     * Null means the seat is empty, both for click handling and for refreshReadyState.
     */
    private var currentUser: EnterRoomResult.EnterRoomUserItem? = null
    /**
     * Set by lockChair and cleared by showEmptySeat. resetSeat leaves it unchanged.
     */
    var locked = false

    init {
        initChairNumber()
        initClickListener()
        initAnimations()
    }

    /**
     * Init
     */

    private fun initAnimations() {
        // Each effect scales from 1.0 to 1.3 around its own center while fading from 1.0 to 0.2
        // over 2000 ms. The repeat count is set on each child animation, so the pulse loops until
        // clearAnimation is called.
        val scaleAnimation1 = ScaleAnimation(
            1.0f,
            1.3f,
            1.0f,
            1.3f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        scaleAnimation1.duration = 2000
        scaleAnimation1.repeatCount = Animation.INFINITE
        val alphaAnimation1 = AlphaAnimation(1.0f, 0.2f)
        alphaAnimation1.duration = 2000
        alphaAnimation1.repeatCount = Animation.INFINITE
        enterAnimation.duration = 2000
        enterAnimation.addAnimation(scaleAnimation1)
        enterAnimation.addAnimation(alphaAnimation1)

        val scaleAnimation2 = ScaleAnimation(
            1.0f,
            1.3f,
            1.0f,
            1.3f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        scaleAnimation2.duration = 2000
        scaleAnimation2.repeatCount = Animation.INFINITE
        val alphaAnimation2 = AlphaAnimation(1.0f, 0.2f)
        alphaAnimation2.duration = 2000
        alphaAnimation2.repeatCount = Animation.INFINITE
        ringAnimation.duration = 2000
        ringAnimation.addAnimation(scaleAnimation2)
        ringAnimation.addAnimation(alphaAnimation2)

        val scaleAnimation3 = ScaleAnimation(
            1.0f,
            1.3f,
            1.0f,
            1.3f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        scaleAnimation3.duration = 2000
        scaleAnimation3.repeatCount = Animation.INFINITE
        val alphaAnimation3 = AlphaAnimation(1.0f, 0.2f)
        alphaAnimation3.duration = 2000
        alphaAnimation3.repeatCount = Animation.INFINITE
        glowAnimation.duration = 2000
        glowAnimation.addAnimation(scaleAnimation3)
        glowAnimation.addAnimation(alphaAnimation3)
    }

    @SuppressLint("SetTextI18n")
    private fun initChairNumber() {
        // The position is zero-based, so position 0 shows "1".
        chairView.number.text = (position + 1).toString()
        // The effect views begin hidden and stay that way until showChair is called.
        hideChair()
    }

    private fun initClickListener() {
        chairView.ivHead.setOnClickListener {
            onChairClicked(this, it)
        }
    }

    /**
     * Interface
     */

    // 显示空座位
    fun showEmptySeat() {
        // Only changes the image and unlocks the seat. Any bound user stays in currentUser.
        chairView.ivHead.setImageResource(R.drawable.ic_rob_sing_chair_empty)
        locked = false
    }

    // 锁住座位
    fun lockChair() {
        // Resets first, so a locked seat holds no user and no effects.
        resetSeat()
        chairView.ivHead.setImageResource(R.drawable.ic_rob_sing_chair_lock)
        locked = true
    }

    // 选中序号
    fun selectChairNumber() {
        chairView.number.setBackgroundResource(R.drawable.shape_chair_number_selected)
    }

    // 取消选中序号
    fun unselectChairNumber() {
        chairView.number.setBackgroundResource(R.drawable.shape_chair_number)
    }

    // 显示椅子, 开启动画
    fun showChair() {
        // The rings are staggered across one 2000 ms cycle: effect1 starts now, effect2 at 700 ms
        // and effect3 at 1400 ms. Calling this twice queues two more delayed starts.
        chairView.singEffect1.startAnimation(enterAnimation)
        taskScheduler.postDelayed({ startRingAnimation(this) }, 700)
        taskScheduler.postDelayed({ startGlowAnimation(this) }, 1400)
        playHeadScaleAnim()
        chairView.singEffect1.visibility = View.VISIBLE
        chairView.singEffect2.visibility = View.VISIBLE
        chairView.singEffect3.visibility = View.VISIBLE
    }

    // 隐藏椅子, 关闭动画
    fun hideChair() {
        // Hides and clears all three effects and the head animation. It does not remove starts
        // already posted to taskScheduler.
        stopHeadAnim()
        chairView.singEffect1.visibility = View.GONE
        chairView.singEffect2.visibility = View.GONE
        chairView.singEffect3.visibility = View.GONE
        chairView.singEffect1.clearAnimation()
        chairView.singEffect2.clearAnimation()
        chairView.singEffect3.clearAnimation()
    }

    // 绑定用户信息
    fun bindUser(user: EnterRoomResult.EnterRoomUserItem) {
        chairView.ivHead.setUserHeadImageUrl(user.avatar)
        chairView.ivHead.setHeadDecorate(user.avatar_box)
        chairView.name.text = user.name
        chairView.name.applyVipInfo(user.vipInfo)
        // Must be stored before refreshReadyState, which reads currentUser.
        currentUser = user
        refreshReadyState()
        // Highlights the number only for the viewer's own seat. The highlight is removed by
        // resetSeat through unselectChairNumber.
        if (rennoRexContext.isSelfPosition(position)) {
            selectChairNumber()
        }
        chairView.mic.loadMic(user.mic)
        // The mic animation is started only when speaking is true. Otherwise its current state is
        // left as it was.
        if (user.speaking) {
            startMicAnim()
        }
    }

    // 显示准备图标
    fun showReadyMark() {
        chairView.prepare.visibility = View.VISIBLE
    }

    // 隐藏准备图标
    fun hideReadyMark() {
        chairView.prepare.visibility = View.GONE
    }

    // 显示状态图标
    fun showStatusBadge() {
        chairView.chairHand.visibility = View.VISIBLE
    }

    // 隐藏状态图标
    fun hideStatusBadge() {
        chairView.chairHand.visibility = View.GONE
    }

    // 播放头像动画
    fun playHeadScaleAnim() {
        val animation = AnimationUtils.loadAnimation(chairView.root.context, R.anim.anim_scale_head)
        chairView.rennoRexRoom.startAnimation(animation)
    }

    // 停止头像动画
    fun stopHeadAnim() {
        chairView.rennoRexRoom.clearAnimation()
    }

    // 显示排名
    @SuppressLint("SetTextI18n")
    fun showRankBadge(rank: Int) {
        // Only ranks 3 and below get a badge. A larger rank leaves the badge as it was, and 0
        // would show "No.0".
        if (rank > 3) {
            return
        }
        chairView.rank.text = "No.$rank"
        chairView.rank.setBackgroundResource(R.drawable.shape_rank_n)
        chairView.rank.visibility = View.VISIBLE
    }

    fun hideRankBadge() {
        chairView.rank.visibility = View.GONE
    }

    // 显示出局状态
    fun showRobOutBadge() {
        // Uses the same view as the rank badge, so the out badge and the rank badge replace each
        // other.
        chairView.rank.setText(R.string.str_rob_out)
        chairView.rank.setBackgroundResource(R.drawable.shape_rank_out)
        chairView.rank.visibility = View.VISIBLE
    }

    /**
     * Both sizes read as 0 until the head view has been laid out.
     */
    fun getChairHeight(): Int = chairView.ivHead.height
    fun getChairWidth(): Int = chairView.ivHead.width

    // 重置座位
    fun resetSeat() {
        // Clears the user, name, ready mark, number highlight, effects and mic animation. The
        // locked flag is kept.
        currentUser = null
        chairView.ivHead.setImageResource(R.drawable.ic_rob_sing_chair_empty)
        chairView.ivHead.reset()
        chairView.name.text = ""
        chairView.name.setPositionName(position)
        hideReadyMark()
        unselectChairNumber()
        hideChair()
        stopMicAnim()
    }

    // 刷新准备状态
    fun refreshReadyState() {
        // The mark shows only when a user is bound, no game is playing and that user is prepared.
        if (currentUser == null) {
            hideReadyMark()
            return
        }
        if (rennoRexContext.isPlaying()) {
            hideReadyMark()
            return
        }
        currentUser?.let {
            if (it.prepared) {
                showReadyMark()
            } else {
                hideReadyMark()
            }
        }
    }

    fun startMicAnim() {
        chairView.mic.setDefaultAnimRes(R.drawable.drawable_bg_voice_mic)
        chairView.mic.startAnim()
    }

    fun stopMicAnim() {
        chairView.mic.stopAnim(false)
    }

    /**
     * Removing the pending posts stops delayed ring or glow starts from running after release.
     */
    fun release() {
        resetSeat()
        taskScheduler.removeAll()
    }

    fun getHeadLocation(): PointF {
        // Returns the screen position of the head's top-left corner, shifted up by 8 dp. For
        // example, a y of 500 px at density 3 becomes 476.
        val location = intArrayOf(0, 0)
        chairView.ivHead.getLocationOnScreen(location)
        location[1] = location[1] - DensityUtils.dp2px(8f)
        return PointF(location[0].toFloat(), location[1].toFloat())
    }
}
