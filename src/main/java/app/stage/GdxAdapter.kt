/*
 * Drives a libGDX render loop that draws a Spine skeleton through an orthographic camera and a
 * polygon sprite batch. create() builds the camera, batch and renderer, resize() fits the camera
 * to the surface, and each render() advances, poses and draws the skeleton. Skeleton, state and
 * atlas are public fields set from outside, and while they are null the safe calls skip their
 * work.
 */
package app.stage

import android.util.Log
import com.esotericsoftware.spine.AnimationState
import com.esotericsoftware.spine.Skeleton
import com.esotericsoftware.spine.SkeletonData
import com.esotericsoftware.spine.SkeletonRenderer
import com.esotericsoftware.spine.SkeletonRendererDebug
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch
import com.badlogic.gdx.ApplicationAdapter
import com.badlogic.gdx.Gdx

class GdxAdapter : ApplicationAdapter() {
    var scene: OrthographicCamera? = null
    var batch: PolygonSpriteBatch? = null

    var skeletonRenderer: SkeletonRenderer? = null
    var debugRenderer: SkeletonRendererDebug? = null
    var atlas: TextureAtlas? = null
    var skeleton: Skeleton? = null
    var animationState: AnimationState?=null
    var skeletonData: SkeletonData? = null
    override fun create() {
        scene = OrthographicCamera()
        batch = PolygonSpriteBatch()

        skeletonRenderer = SkeletonRenderer()

        // Both calls do nothing unless animationState was assigned before create() runs.
        animationState?.setAnimation( 0, "daxiao", true)
        animationState?.addAnimation(0,"daxiao",true,0f)
    }

    override fun render() {
        animationState?.update(Gdx.graphics.getDeltaTime())
        Gdx.gl.glClear(16384) // GL_COLOR_BUFFER_BIT
        Gdx.gl.glClearColor(0f, 0f, 0f, 0f)
        // The order matters: the state advances, is applied to the bones, and then world
        // transforms are recomputed, so the drawn pose matches this frame's delta.
        animationState?.apply(skeleton)
        skeleton?.updateWorldTransform()
        scene?.update()
        batch?.getProjectionMatrix()?.set(scene?.combined)
        debugRenderer?.getShapeRenderer()?.setProjectionMatrix(scene?.combined)
        batch?.begin()
        skeletonRenderer?.draw(batch, skeleton)
        batch?.end()
    }


    /**
     * The scene's viewport is set to the new width and height.
     */
    override fun resize(width: Int, height: Int) {
        // For a 1080 by 1920 surface the camera centres at (540, 960), which puts (0, 0) at the
        // bottom-left with y pointing up.
        scene?.setToOrtho(false, width.toFloat(), height.toFloat())
        scene?.update(false)
    }




    /**
     * Queues the animation on track 0, looping, behind whatever is already queued there.
     */
    fun playAnimation(animate:   String?) {
        animationState?.addAnimation(0,animate,true, 0f)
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
        batch?.dispose()
        atlas?.dispose()
    }

    fun setSkeletonPosition(x: Float, y: Float) {
        skeleton?.setPosition(x, y)
    }

    fun setSlowMotion() {
        // Zoom 0.5 halves the visible world width and height, so content is drawn twice as large
        // from the next render's camera update.
        scene?.zoom = .5f
    }

    fun setNormalSpeed() {
        scene?.zoom = 1f
    }

    companion object {
        const val TAG = "GdxAdapter"
    }
}
