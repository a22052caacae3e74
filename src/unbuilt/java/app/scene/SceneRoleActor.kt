/*
 * Wraps one role's Spine skeleton actor and an optional speech bubble actor so a stage can treat
 * them as one unit. Animation calls are forwarded to the skeleton actor, mostly on the track held
 * in currentDirection, which some play methods reset or overwrite before others read it. Placement
 * goes through setPosition, which moves the bubble along with the skeleton, and through
 * attachSpeech, which sizes the bubble from the skeleton and keeps it below the screen top. Actors
 * are added by addToStage and attachSpeech and taken off by removeSpeech or removeFromStage;
 * removeFromStage also disposes the skeleton and the bubble.
 */
package app.scene

import actor.RoleSkeletonActor
import actor.RoleSpeakActor
import android.content.Context
import android.util.Log
import com.garteria.view.DensityUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.esotericsoftware.spine.AnimationState
import input.TapListener
import lifecycle.Disposable
import observe.ValueListener
import app.stage.RoleEvent
import app.stage.RoleStage
import app.toolkit.UiThread2

/**
 * 场景内的“角色主体”封装：
 * - 管理 Spine 骨骼动画（mRoleSkeletonActor）与播放逻辑（动作/挥手/走路/待机…）
 * - 管理可选的“云边框文本”（mRoleSpeakActor，显示对话气泡）
 * - 提供点击命中测试（hitTest）、位置联动（setPosition 同步移动 mRoleSpeakActor）
 *
 * 注：currentDirection 作为动画轨道(track)索引使用。
 */
class SceneRoleActor(
    roleId: String,
    role: String,
    step: String,
    mAndroidContext: Context
) : Disposable {
    /**
     * 角色唯一标识。
     */
    var roleId: String = roleId

    /**
     * 可选的云边框文本（对话气泡）
     */
    protected var mRoleSpeakActor: RoleSpeakActor? = null


    /**
     * 主骨骼动画角色（Spine），由 role 与 step 创建。
     */
    protected var mRoleSkeletonActor: RoleSkeletonActor = RoleSkeletonActor(role, step)

    private val tag: String = "SceneRole"
    /**
     * Track index read by playWalk, playAwait, playAwaitThen and playGreetingThen. playMove,
     * playIdle and playPraise set it to 1, while playSquat and playAnimationOnTrack overwrite it
     * with their argument, so the order of calls decides which track later calls use.
     */
    var currentDirection: Int = 0
    private var mAndroidContext: Context = mAndroidContext // 用于创建对话气泡

    /**
     * 命中测试：x 以骨骼 x 为中心、左右各半个宽度；y 位于骨骼底部与顶部之间。
     */
    fun hitTest(x: Float, y: Float): Boolean {
        val centerX = mRoleSkeletonActor.G1()
        val centerY = mRoleSkeletonActor.I1()
        val halfW = mRoleSkeletonActor.F1() / 2
        // Example: with G1() 100, F1() 40, I1() 50 and r1() 80, x is accepted in [80, 120) and y
        // strictly inside (50, 130). The left edge is inclusive, while the right, bottom and top
        // edges are exclusive.
        val withinX = x >= centerX - halfW && x < centerX + mRoleSkeletonActor.F1() / 2
        val withinY = y > centerY && y < centerY + mRoleSkeletonActor.r1()
        return withinX && withinY
    }

    /**
     * 工厂方法：将欲说出的话包装为 RoleEvent。
     * @param petId 角色唯一标识
     * @param speakWord 角色要说的话（为 null 时使用空串）
     * @param direction 角色朝向（当前未使用）
     * @param start 开始播放的骨骼动画
     * @param end 结束时播放的骨骼动画
     * @param middle 中段动画
     */
    companion object {
        fun createSpeechData(
            petId: String,
            speakWord: String?,
            direction: Int,
            start: String,
            end: String,
            middle: String = ""
        ): RoleEvent {

            // The constructor takes middle before end, the reverse of this method's parameter
            // order, and its last argument is fixed at 0.
            return RoleEvent(
                petId,
                speakWord ?: "",
                start,
                middle,
                end,
                0
            )
        }
    }

    /**
     * 播放“进场走”动画 move_05：轨道设为 1。
     */
    fun playMove() {
        // Setting the track before playing makes later playWalk or playAwait calls continue on
        // track 1.
        this.currentDirection = 1
        this.mRoleSkeletonActor.playAnimationOnTrack("move_05", false, 1);
    }

    /**
     * 播放“退场”动画：先 bye 一次，再切到 move_01。
     */
    fun playFarewell() {
        this.mRoleSkeletonActor.playAnimationOnTrack("bye", false, 1)
        // move_01 is queued on track 1, the same track that bye was just started on.
        this.mRoleSkeletonActor.queueAnimations(1, "move_01")
    }

    /**
     * 播放“趋近走”动画：使用当前轨道。
     */
    fun playWalk() {
        // Leaves currentDirection unchanged, so this plays on whatever track the last move, squat
        // or track call left. That is 0 if none of them has run since construction.
        this.mRoleSkeletonActor.playAnimationOnTrack("move_04", false, currentDirection)
    }

    /**
     * 播放“待机”动画：循环，并将当前轨道重置为 1。
     */
    fun playIdle() {
        this.currentDirection = 1
        // playAnimation takes no track, so the reset to 1 only affects later track-based calls.
        this.mRoleSkeletonActor.playAnimation("await_01", true)
    }

    /**
     * Plays stand on the given track and queues move_02 behind it; currentDirection is not
     * changed.
     */
    fun playStand(trackIndex: Int) {
        this.mRoleSkeletonActor.playAnimationOnTrack("stand", false, trackIndex)
        this.mRoleSkeletonActor.queueAnimations(trackIndex, "move_02")
    }

    fun playAwait() {
        this.mRoleSkeletonActor.playAnimationOnTrack("await_01", true, currentDirection)
    }

    fun playAwaitThen(animFinal: String) {
        // currentTimeMillis is non-negative, so the remainder is 0 or 1. An odd millisecond picks
        // await_02 and an even one picks await_03, and animFinal is queued after either on the
        // current track.
        if (System.currentTimeMillis() % 2 == 1L) {
            this.mRoleSkeletonActor.queueAnimations(currentDirection, "await_02", animFinal);
        } else {
            this.mRoleSkeletonActor.queueAnimations(currentDirection, "await_03", animFinal)
        }
    }

    /**
     * 播放“表扬”动画，并将当前轨道重置为 1。
     */
    fun playPraise() {
        this.currentDirection = 1
        // As in playIdle, the reset to 1 matters only for later track-based calls, because
        // playAnimation takes no track.
        this.mRoleSkeletonActor.playAnimation("praise", false)
    }

    /**
     * 播放“问候”动画 friendly，随后在当前轨道排入 squat 与 endAnim。
     */
    fun playGreetingThen(endAnim: String = "await_01") {
        // Both calls read currentDirection, so a preceding playSquat or playAnimationOnTrack
        // decides the track used here.
        this.mRoleSkeletonActor.playAnimationOnTrack("friendly", false, this.currentDirection)
        this.mRoleSkeletonActor.queueAnimations(this.currentDirection, "squat", endAnim)

    }

    /**
     * 播放“蹲下”动画：在指定轨道排入 squat 与 await_01，并记录为当前轨道。
     */
    fun playSquat(direction: Int) {
        this.currentDirection = direction
        this.mRoleSkeletonActor.queueAnimations(direction, "squat", "await_01")
    }

    /**
     * 设置骨骼的位置，并同步对话气泡的位置。
     */
    fun setPosition(x: Float, y: Float) {
        // 设置 Spine 骨骼位置
        this.mRoleSkeletonActor.x2(x, y)

        // 同步对话气泡位置：贴在骨骼顶部，水平方向向左偏移半个气泡宽度
        this.mRoleSpeakActor?.let {
            // Example: x 200, y 100, bubble F1() 60 and skeleton r1() 150 put the bubble at (170,
            // 250). Unlike attachSpeech, this method does not clamp the bubble to the screen top.
            it.x2(x - it.F1()/2, y + this.mRoleSkeletonActor.r1())
        }
    }

    /**
     * 将角色骨骼加入场景舞台。
     * @param stage 目标舞台。
     * @param positionX/positionY 初始位置。
     */
    fun addToStage(stage: RoleStage, positionX: Float, positionY: Float) {
        // Only the skeleton is added here, because the bubble is added by attachSpeech.
        // setPosition runs afterwards, so an existing bubble follows the skeleton.
        stage.Z0(this.mRoleSkeletonActor)
        this.setPosition(positionX, positionY)
    }

    /**
     * 从场景舞台移除角色与组件，并释放底层资源。
     */
    fun removeFromStage(stage: RoleStage) {
        // Both actors are removed through stage.t1() before dispose releases them.
        stage.t1().o3(mRoleSkeletonActor)
        mRoleSpeakActor?.let {
            stage.t1().o3(it)
        }
        dispose()
    }

    /**
     * 创建对话气泡（云边框文本）并加入舞台。
     * - 宽高取自骨骼尺寸，content 为文案内容。
     */
    fun attachSpeech(stage: RoleStage, content: String) {
        // Removing first keeps at most one bubble per role: any previous bubble is taken off the
        // stage and disposed before the field is replaced.
        removeSpeech(stage)
        val speechWordActor = RoleSpeakActor(
            this.mAndroidContext,
            content,
            this.mRoleSkeletonActor.F1().toInt(),
            this.mRoleSkeletonActor.r1().toInt()
        )
        this.mRoleSpeakActor = speechWordActor
        stage.Z0(speechWordActor)

        // 发言框默认贴在骨骼顶部；若会超出屏幕顶端，则贴着屏幕顶端并留出 4 的间距
        val screenHeight = DensityUtils.getScreenHeight()
        // Example: screen 1920, skeleton I1() 1700 and r1() 200, bubble r1() 100 gives 2000 >
        // 1920, so y becomes 1920 - 100 - 4 = 1816. With I1() 1500 the sum is 1800, and y stays at
        // 1700.
        val speechBubbleY = if (this.mRoleSkeletonActor.I1() + this.mRoleSkeletonActor.r1() + speechWordActor.r1() > screenHeight) {
            // 发言框贴住屏幕顶端
            screenHeight - speechWordActor.r1() - 4f
        }
        else {
            // 发言框放在骨骼顶部
            this.mRoleSkeletonActor.I1() + this.mRoleSkeletonActor.r1()
        }

        // 发言框以骨骼 x 为中心对齐
        this.mRoleSpeakActor?.x2(this.mRoleSkeletonActor.G1() - speechWordActor.F1() / 2, speechBubbleY)
    }

    /**
     * 从舞台移除对话气泡。
     */
    fun removeSpeech(stage: RoleStage) {
        this.mRoleSpeakActor?.let {
            stage.t1().o3(it)
            it.dispose()
            // Cleared so that setPosition and dispose no longer reach the disposed bubble.
            this.mRoleSpeakActor = null
        }
    }

    /**
     * 添加动画状态监听器。
     * @param listener 动画监听器
     */
    fun addAnimationListener(listener: AnimationState.c) {
        this.mRoleSkeletonActor.addAnimationListener(listener)
    }

    /**
     * 添加点击监听器，当骨骼被点击时触发。
     */
    fun addClickListener(clickListener: TapListener) {
        this.mRoleSkeletonActor.a1(clickListener)
    }

    /**
     * 添加带参数的点击回调：点击时记录日志，并通过 UiThread2 把 o 交给 clickListener。
     */
    fun <T> addClickCallback(o: T, clickListener: ValueListener<T>) {
        this.mRoleSkeletonActor.a1(object : TapListener() {
            override fun onTap(event: InputEvent?, x: Float, y: Float) {
                Log.e("Click", "clicked: $o")
                // onChange is not called inside onTap; it is handed to UiThread2.postSafely, which
                // decides when it runs.
                UiThread2.postSafely { clickListener.onChange(o) }
            }
        })
    }

    /**
     * 清理骨骼当前状态。
     */
    fun clearTracks() {
        this.mRoleSkeletonActor.e1()
    }

    /**
     * 释放骨骼动画和对话气泡相关资源。
     */
    override fun dispose() {
        // Runs the same e1() call as clearTracks, then disposes the skeleton and any bubble.
        this.mRoleSkeletonActor.e1()
        this.mRoleSkeletonActor.dispose()
        this.mRoleSpeakActor?.dispose()
    }

    /**
     * 播放指定动画
     * @param animationName 动画名称
     * @param looping 是否循环播放
     */
    fun playAnimation(animationName: String, looping: Boolean) {
        this.mRoleSkeletonActor.playAnimation(animationName, looping)
    }

    /**
     * 播放指定轨道的动画，并记录为当前轨道
     * @param animationName 动画名称
     * @param looping 是否循环播放
     * @param trackIndex 轨道索引
     */
    fun playAnimationOnTrack(animationName: String, looping: Boolean, trackIndex: Int = this.currentDirection) {
        // Recording the track makes later playWalk, playAwait and playGreetingThen calls follow
        // it. The default argument replays on the current track.
        this.currentDirection = trackIndex
        this.mRoleSkeletonActor.playAnimationOnTrack(animationName, looping, trackIndex)
    }

    /**
     * 设置多个动画序列
     * @param trackIndex 轨道索引
     * @param animations 动画名称列表
     */
    fun queueAnimations(trackIndex: Int, vararg animations: String) {
        // Unlike playAnimationOnTrack, queuing does not update currentDirection.
        this.mRoleSkeletonActor.queueAnimations(trackIndex, *animations)
    }

    /**
     * 获取骨骼名称
     */
    fun getSkeletonName(): String {
        return this.mRoleSkeletonActor.getSkeletonName()
    }

    /**
     * 获取骨骼实例
     */
    fun getSkeleton(): RoleSkeletonActor {
        return this.mRoleSkeletonActor
    }

    /**
     * 获取角色位置
     */
    fun getPosition(): Vector2 {
        // Builds a new Vector2 from G1() and I1(), the same pair that hitTest and attachSpeech
        // read.
        return Vector2(this.mRoleSkeletonActor.G1(), this.mRoleSkeletonActor.I1())
    }

    /**
     * 获取骨骼宽度
     */
    fun getWidth(): Float {
        return this.mRoleSkeletonActor.F1()
    }

    /**
     * 获取骨骼高度
     */
    fun getHeight(): Float {
        return this.mRoleSkeletonActor.r1()
    }
}
