/*
 * A frame that lets touches through and plays gift effects: events posted on RxToolKit under this
 * view's own key are stamped with the user's performance slot and handed to an EffectsTaskManager,
 * which is built with the avg_max_running attribute value (3 if unset). Detaching releases the
 * manager, the helper and the event key; reattaching rebuilds them and subscribes again. Callers
 * can also push effects directly through addAnimation or dispatchAnimation.
 */
package com.cybemex.lib_common.old.effect;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.effects.RequestFriendManager;

import com.cybemex.lib_common.R;
import com.cybemex.lib_datasource.GlobalUserState;

import app.toolkit.RxToolKit;

public class AnimationViewGroup extends FrameLayout {

    public static final String TAG = "AnimationViewGroup";

    public EffectsTaskManager taskManager;
    public RequestFriendManager effectsHelper;
    public Context context;
    /**
     * Derived from this instance's hashCode; it is both the subscription name and the tag posted
     * in release, so the two must stay the same value.
     */
    public final String eventKey = "" + this.hashCode();
    public boolean containerAvailable = true;

    public boolean dontNeedEvent = false;

    /**
     * Kept so onAttachedToWindow can rebuild the task manager with the same limit after a release.
     */
    private int maxRunning;

    public AnimationViewGroup(Context context) {
        this(context, null);
    }

    public AnimationViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AnimationViewGroup);
        int max = a.getInteger(R.styleable.AnimationViewGroup_avg_max_running, 3);
        maxRunning = max;
        taskManager = new EffectsTaskManager(context, this,max);
        effectsHelper = new RequestFriendManager(context, this);
        this.context = context;
        subscribeAnimations();
        a.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false means touches are never consumed, so they go on to the parent or to
        // views underneath.
        return false;
    }

    private void submitAnimation(EffectModels.GiftEffectData effect) {
        if (dontNeedEvent){
            return;
        }
        // Only effects delivered through the bus get their slot overwritten; direct addAnimation
        // calls keep whatever slot they carry.
        effect.slot = GlobalUserState.INSTANCE.getPerformance();
        addAnimation(effect);
    }

    public void addAnimation(EffectModels.GiftEffectData effect) {
        if (containerAvailable) {
            taskManager.dispatchEvent(effect);
        } else {
            Log.i(TAG, "addAnimation: activity container is unavailable so ignore this task");
        }
    }

    /**
     * Unlike addAnimation, this ignores containerAvailable and does nothing once the manager has
     * been released.
     */
    public void dispatchAnimation(EffectModels.GiftEffectData effect){
        if (taskManager != null){
            taskManager.dispatchEvent(effect);
        }
    }

    public void release() {
        RxToolKit.postTag(eventKey);
        if (taskManager != null) {
            taskManager.destroyAll();
            taskManager = null;
        }
        if (effectsHelper != null) {
            effectsHelper.destroy();
            effectsHelper = null;
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    // Listens for effect events posted under this view's key.
    public final void subscribeAnimations() {
        RxToolKit.createFromName(eventKey, EffectModels.GiftEffectData.class)
                .action(this::submitAnimation)
                .build();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A null manager means release has run, so the first attach after construction does not
        // subscribe a second time.
        if (taskManager == null) {
            taskManager = new EffectsTaskManager(context, this, maxRunning);
            effectsHelper = new RequestFriendManager(context, this);
            subscribeAnimations();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases on every detach; the subscription is made again when a released view is attached.
        release();
    }

    /**
     * True makes effects arriving on the bus be dropped; direct addAnimation or dispatchAnimation
     * calls still play.
     */
    public void setDontNeedEventForAnim(boolean need) {
        this.dontNeedEvent = need;
    }
}
