/*
 * Hosts animated role actors on a stage, keyed by role id, and drives their queued animations and
 * timed speech bubbles. Role creation, removal, disposal and bubble changes are posted to
 * ThreadDispatcher, while add callbacks and bubble expiry go through a Handler on the main looper.
 * Callers queue RoleEvent items with cacheEntity, then flushEntityQueue drains one role's queue on
 * a worker thread, one event per second. A key of role id plus animation name in uniqueMap stops
 * the same event from being queued again until it has been played.
 */
package app.stage

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import androidx.collection.ArrayMap
import app.event.RoleRemovedEvent
import app.scene.SceneRoleActor
import app.thread.ThreadDispatcher
import app.toolkit.RxToolKit
import app.toolkit.ThreadToolKit
import com.garteria.view.DensityUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import e0.b_2
import graphics.a_2
import java.util.LinkedHashMap
import java.util.LinkedList
import observe.ValueListener
import v1.g_2

class RoleStage @SuppressLint("HandlerLeak") constructor(viewport: g_2, batch: a_2, mAndroidContext: Context) : b_2(viewport, batch) {

    private var active = true
    /**
     * Live actors by role id; createRole skips an id already present, so adding the same id twice
     * keeps the first actor.
     */
    private val roles = ArrayMap<String, SceneRoleActor>()
    /**
     * Pending events per role id, appended by cacheEntity and polled by runEntityQueue under this
     * object's lock.
     */
    private var animCache: LinkedHashMap<String, LinkedList<RoleEvent>> = LinkedHashMap()
    /**
     * Keys are role id concatenated with animation name, for example "cat" and "jump" give
     * "catjump"; the value is unused beyond marking presence.
     */
    private var uniqueMap = ArrayMap<String, String>()
    private var mContext: Context = mAndroidContext

    /**
     * On ADD_WORD, which showSpeakText sends two seconds after showing a bubble, calls speak to
     * remove that role's bubble; a missing obj becomes an empty id.
     */
    private var mSpeakWorkHandller: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == RoleStage.ADD_WORD) {
                val roleId: String = msg.obj?.toString()?:""
                speak(roleId)
            }
        }
    }

    fun addRole(roleId: String, roleData: RoleData, addFinishListener: ValueListener<String>?) {
        ThreadDispatcher.post { createRole(roleId, roleData, addFinishListener) }
    }

    private fun createRole(petId: String, petRole: RoleData, listener: ValueListener<String>?) {
        if (roles[petId] == null) {
            val somRole = SceneRoleActor(petId, petRole.skeletonName, petRole.atlasName, mContext)
            val pos = D1(Vector2(petRole.x, petRole.y))
            somRole.addToStage(this, pos.x, pos.y)
            somRole.playAwait()
            roles.put(petId, somRole)
            // The listener is called on the main looper only after the actor is stored, so
            // getRole(petId) already finds it there.
            mSpeakWorkHandller.post { notifyRoleChange(listener, petId) }
        }
    }

    private fun notifyRoleChange(listener: ValueListener<String>?, petId: String) {
        listener?.onChange(petId)
    }


    override fun dispose() {
        ThreadDispatcher.post { disposeRoles() }
    }

    private fun disposeRoles() {
        // Cancels pending bubble expiry so no ADD_WORD fires for roles about to be detached.
        mSpeakWorkHandller.removeMessages(ADD_WORD)
        active = false
        // Clearing the dedupe keys lets the same role and animation be cached again later.
        uniqueMap.clear()
        for (petId in roles.keys) {
            val somRole = roles[petId] ?: continue
            somRole.removeFromStage(this)
        }
        roles.clear()
    }

    /**
     * stage 内部的角色来播放自身的动画与内容，默认每一秒切换一个动作
     */
    private fun runEntityQueue(anims: LinkedList<RoleEvent>) {
        // Runs on a worker pool thread; the one-second sleep blocks only that thread. Polling
        // shares the lock with cacheEntity, so events can be appended while the queue drains.
        while (anims.size > 0) {
            val entity = synchronized(this) { anims.poll() }
            Log.e("GdxStage", "get entity  " + entity?.animation)
            if (entity == null) continue
            speakText(entity.roleId, entity.content)
            getRole(entity.roleId)?.playAnimationOnTrack(entity.animation, false, entity.track)
            getRole(entity.roleId)?.queueAnimations(entity.track, entity.firstAnimation, entity.secondAnimation)
            // Dropping the key after playing lets cacheEntity accept the same role and animation
            // again.
            synchronized(this) { uniqueMap.remove(entity.roleId + entity.animation) }
            Thread.sleep(1000)

        }
    }

    private fun removeRoleOnThread(somRole: SceneRoleActor?, petId: String) {
        somRole?.let {
            Log.i("GdxStage", "removeRole: $petId")
            somRole.removeFromStage(this)
            RxToolKit.register(RoleRemovedEvent(petId))
        }
    }

    private fun speakOnThread(petId: String) {
        getRole(petId)?.removeSpeech(this)
    }

    private fun showSpeakText(petId: String, speakContent: String) {
        // A new bubble cancels the earlier two-second expiry, so each role's text stays for two
        // seconds after the latest call.
        mSpeakWorkHandller.removeMessages(ADD_WORD)
        getRole(petId)?.removeSpeech(this)
        getRole(petId)?.attachSpeech(this, speakContent)
        val msg = Message()
        msg.obj = petId
        msg.what = ADD_WORD
        mSpeakWorkHandller.sendMessageDelayed(msg, 2000)
    }


    override fun X0(delta: Float) {
        t1().X0(delta)
    }


    /**
     * 缓存动画实体
     */
    @Synchronized
    fun cacheEntity(entity: RoleEvent) {
        active = true
        // Duplicate events are only logged and dropped while their key is present.
        if (uniqueMap[entity.roleId + entity.animation] != null) {
            Log.e("GdxStage", "initCachePool: only one " + animCache[entity.roleId + entity.animation])
        } else {
            uniqueMap[entity.roleId + entity.animation] = entity.roleId

            var anims = animCache[entity.roleId]
            anims = anims ?: LinkedList()
            anims.add(entity)
            animCache[entity.roleId] = anims
        }
    }

    fun getAnimCache(): LinkedHashMap<String, LinkedList<RoleEvent>> {
        return animCache
    }

    fun setAnimCache(map: LinkedHashMap<String, LinkedList<RoleEvent>>) {
        animCache = map
    }

    fun getRolePosition(roleId: String): PointF {
        // A role that is not found yields x 0 and the screen height from DensityUtils.
        val pos = roles[roleId]?.getPosition() ?: return PointF(0f, DensityUtils.getScreenHeight())
        val screen = P1(pos)
        return PointF(screen.x, screen.y)
    }

    fun getRoleCount(): Int {
        return roles.size
    }

    fun getRole(roleId: String): SceneRoleActor? {
        return roles[roleId]
    }

    fun getSpeakWorkHandler(): Handler {
        return mSpeakWorkHandller
    }

    /**
     * Returns null if there are no roles or if t1()?.j3() is null or empty.
     */
    fun getFirstRole(): SceneRoleActor? {
        if (roles.size == 0) {
            return null
        }
        val children = t1()?.j3()
        if (children == null || children.isEmpty()) {
            return null
        }
        // ArrayMap stores entries ordered by key hash, so index 0 need not be the first role
        // added.
        return roles.valueAt(0)
    }


    fun moveRole(roleId: String, x: Float, y: Float) {
        getRole(roleId)?.setPosition(x, y)
    }

    fun flushEntityQueue(petId: String) {
        val anims = animCache[petId]
        anims?.let {
            if (!it.isEmpty()) {
                // Nothing is scheduled for an unknown role or an empty queue.
                ThreadToolKit.executeOnWorkerPool { runEntityQueue(it) }
            }
        }
    }


    fun removeRole(roleId: String) {
        Log.i("GdxStage", "try remove role: $roleId")
        // The map entry is removed at once on the calling thread, so getRole returns null
        // immediately; detaching and posting RoleRemovedEvent happen later on ThreadDispatcher,
        // and only if the role existed.
        val somRole = roles.remove(roleId)
        ThreadDispatcher.post { removeRoleOnThread(somRole, roleId) }
    }

    fun speak(petId: String) {
        ThreadDispatcher.post { speakOnThread(petId) }
    }

    fun screenToStage(screenPoint: PointF): PointF {
        val pos = D1(Vector2(screenPoint.x, screenPoint.y)) ?: return PointF()
        return PointF(pos.x, pos.y)
    }

    override fun x1(stageX: Float, stageY: Float, touchable: Boolean): Actor? {
        // The first role whose hitTest accepts the point wins, and its skeleton is returned as the
        // touched actor.
        for (role in roles.values) {
            if (role.hitTest(stageX, stageY)) {
                return role.skeleton
            }
        }
        return null
    }


    fun speakText(petId: String, content: String) {
        // Null or empty content is logged and ignored, so no bubble appears and no expiry is
        // scheduled.
        if (TextUtils.isEmpty(content)) {
            Log.e("GdxStage", "setRoleText: content is empty !")
            return
        }
        ThreadDispatcher.post { showSpeakText(petId, content) }
    }

    fun setSpeakWorkHandler(speakWorkHandler: Handler) {
        // Later bubble sends and removeMessages calls target the new handler; messages already
        // queued on the old one still arrive there.
        this.mSpeakWorkHandller = speakWorkHandler
    }

    fun setUniqueMap(map: ArrayMap<String, String>) {
        uniqueMap = map
    }

    companion object {
        const val TAG = "GdxStage"
        const val ADD_WORD = 100
        const val REMOVE_WORD = 101
    }
}
