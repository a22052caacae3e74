package app.stage

import android.util.Log
import com.esotericsoftware.spine.AnimationState
import com.esotericsoftware.spine.i_2
import com.esotericsoftware.spine.m_2
import com.esotericsoftware.spine.n_2
import com.esotericsoftware.spine.o_2
import com.badlogic.gdx.graphics.g2d.e_2
import h0.h_2
import graphics.j_2
import x.a_2
import x.f_2

class GdxAdapter : a_2() {
    var scene: h_2? = null
    var batch: j_2? = null

    var skeletonRenderer: n_2? = null
    var debugRenderer: o_2? = null
    var atlas: e_2? = null
    var skeleton: i_2? = null
    var animationState: AnimationState?=null
    var skeletonData: m_2? = null
    override fun create() {
        scene = h_2()
        batch = j_2()

        skeletonRenderer = n_2()

        animationState?.v( 0, "daxiao", true)
        animationState?.b(0,"daxiao",true,0f)
    }

    /**
     * Every step is null-safe, so a frame that runs before these fields are set draws nothing
     * instead of throwing.
     */
    override fun c() {
        animationState?.C(f_2.b.C())
        f_2.g.e0(16384) // GL_COLOR_BUFFER_BIT
        f_2.g.w1(0f, 0f, 0f, 0f)
        animationState?.f(skeleton)
        skeleton?.W()
        scene?.r()
        batch?.d0()?.set(scene?.f)
        debugRenderer?.b()?.W0(scene?.f)
        batch?.begin()
        skeletonRenderer?.c(batch, skeleton)
        batch?.a()
    }


    /**
     * The new width and height are not used; the scene is only updated with false.
     */
    override fun a(width: Int, height: Int) {
        scene?.u(false)
    }




    fun playAnimation(animate:   String?) {
        // Always uses track 0 with looping on, and does nothing while animationState is null.
        animationState?.b(0,animate,true, 0f)
    }
    fun playAnimations(){
        playAnimation("shengqi")
        playAnimation("daxiao")
    }

    override fun pause() {
        Log.e(TAG, "pause: ---------" )
        super.pause()
    }

    override fun dispose() {
        atlas?.dispose()
    }

    /**
     * Does nothing while skeleton is null.
     */
    fun setSkeletonPosition(x: Float, y: Float) {
        skeleton?.F(x, y)
    }

    fun setSlowMotion() {
        scene?.o = .5f
    }

    fun setNormalSpeed() {
        scene?.o = 1f
    }

    companion object {
        const val TAG = "GdxAdapter"
    }
}
