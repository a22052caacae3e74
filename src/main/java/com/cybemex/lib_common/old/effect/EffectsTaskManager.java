/*
 * Queues and plays gift, like and rebate animations over one root view. Each event goes to a
 * handler chosen by its effect type. That handler either starts the animation at once or caches
 * the event until a running slot frees up. When an animation ends, its handler removes the views,
 * returns them to the factory's shared pool, takes the next cached event and dispatches it again.
 * The two gift handlers also listen on named event channels to show, replace or remove pinned
 * per-position animations. One gift handler plays video effects through the AnimView player.
 * Destroying a handler first sets a flag that makes every later callback and event a no-op.
 */
package com.cybemex.lib_common.old.effect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.callback2.Cancelable;
import lifecycle.Destroyable;
import app.effects.EffectLifecycle;
import app.function.UnaryFunction;
import app.toolkit.LogUtils;
import app.toolkit.RxToolKit;
import app.toolkit.ThreadToolKit;
import app.toolkit.UiThread2;
import app.util2.CommonUtils;

import com.garteria.ImageUtils;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.R;
import com.tencent.qgame.animplayer.AnimConfig;
import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.inter.IFetchResource;
import com.tencent.qgame.animplayer.mix.Resource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import kotlin.Unit;

/**
 * Entry point that owns one handler per effect type; all handlers draw on and return to the pools
 * of EffectsTaskFactory.INSTANCE.
 */
public class EffectsTaskManager {

    public static final String TASK_GIFT = "task_gift";
    public static final String TASK_PRAISE = "task_praise";//点赞
    public static final String TASK_REBATE = "task_rebate";

    public static final String TAG = "EffectsTaskManager";

    /**
     * Keyed by GiftEffectData.effectType; two keys can share one handler instance, and then they
     * also share its running count and cache.
     */
    private final Map<Integer, BaseAnimationEventHandler> handlers = new HashMap<>();

    public static void log(String msg) {
        logInfo(msg);
    }

    public static void logInfo(String message) {
        LogUtils.info(TAG, message);
    }

    /**
     * Takes the map key only so it fits the (key, value) callback that CommonUtils.forEachEntry
     * expects; the key itself is ignored.
     */
    public static void destroyHandler(Integer key, BaseAnimationEventHandler v) {
        v.destroy();
    }


    /**
     * The type-2 and type-3 events share a single LikeAnimationEventHandler, so together they
     * count against one limit of 8 and one cache; the handler tells them apart by effectType when
     * it builds the task. The context argument is not used here.
     */
    public EffectsTaskManager(Context context, ViewGroup rootView, int max) {
        // 按 effectType 注册对应的 handler
        handlers.put(0, new GiftAnimationEventHandler(rootView, max));
        handlers.put(4, new GiftMoreAnimationEventHandler(rootView));
        LikeAnimationEventHandler likeHandler = new LikeAnimationEventHandler(rootView);
        handlers.put(2, likeHandler);
        handlers.put(3, likeHandler);
        handlers.put(1, new RebateAnimationEventHandler(rootView));
    }


    /**
     * An effectType with no registered handler is dropped without a log; a null event is ignored.
     */
    public void dispatchEvent(EffectModels.GiftEffectData data) {
        if (data == null) {
            return;
        }
        BaseAnimationEventHandler handler = handlers.get(data.effectType);
        if (handler != null) {
            handler.handleCreateAnimationEvent(data);
        }
    }

    /**
     * Handlers stay in the map after this, but their isDestroy flag makes any later dispatchEvent
     * a no-op. The factory pool is cleared only after every handler has returned its views.
     */
    public void destroyAll() {
        CommonUtils.forEachEntry(handlers, EffectsTaskManager::destroyHandler);
        Log.i(TAG, "onDestroy: clear all task");
        EffectsTaskFactory.INSTANCE.clearPool();
        // Only a hint to the runtime to collect the views and bitmaps just released; it gives no
        // guarantee.
        System.gc();
    }

    /**
     * Mutable bundle a factory fills in for one animation. Either animator and view, animator and
     * views, or (when vap is true) a video source through assetPath or file, with vapView assigned
     * by the handler.
     */
    public static class AnimTask {

        public boolean vap;
        public View view;
        /**
         * Starts as an immutable empty list, so a producer must assign a new list rather than add
         * to this one; handlers that loop over views simply do nothing when it is left empty.
         */
        public List<View> views = Collections.emptyList();
        public Animator animator;// 动画任务
        public boolean cancelled = false;
        public String giftType;
        public int level;
        public String taskType = TASK_GIFT;
        public String scaleType;

        /**
         * Auxiliary effects tied to this task; release() stops and releases each one, then empties
         * the list.
         */
        public List<EffectLifecycle> fasterAnims = new ArrayList<>();
        public Map<String, String> texts;

        public AnimView vapView;
        public boolean fromAssets;
        public String assetPath;
        public File file;

        public void addFasterAnim(EffectLifecycle anim) {
            fasterAnims.add(anim);
        }

        public void addFasterAnimList(List<EffectLifecycle> anims) {
            fasterAnims.addAll(anims);
        }

        public void addAllFasterAnims(EffectLifecycle... anims) {
            fasterAnims.addAll(Arrays.asList(anims));
        }


        /**
         * Cancelling a running Animator makes Android call onAnimationEnd on its listeners too, so
         * handlers call this only after isDestroy is set, which keeps those listeners from
         * re-queuing work.
         */
        public void stop() {
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
            if (vapView != null && vapView.isRunning()) {
                vapView.stopPlay();
            }
        }

        /**
         * Leaves animator, view and vapView alone; stopping them is the job of stop(), and
         * detaching the views is the job of the handler.
         */
        public void release() {
            for (EffectLifecycle anim : fasterAnims) {
                anim.stop();
                anim.release();
            }
            fasterAnims.clear();

            if(texts != null){
                texts.clear();
            }
        }

        /**
         * TextUtils.equals is null-safe, so a null scaleType is neither center-crop nor
         * fit-center; adjustVapLayout then takes the fit path.
         */
        public boolean isCenterCrop() {
            return TextUtils.equals(scaleType, "CENTER_CROP");
        }

        public boolean isFitCenter() {
            return TextUtils.equals(scaleType, "FIT_CENTER");
        }

        public boolean isGiftTask() {
            return TextUtils.equals(taskType, TASK_GIFT);
        }

        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }
    }

    /**
     * Collection of views, animators and effects that run together as one timed couple animation;
     * startCoupleAnimTask schedules clear() after getDuration() milliseconds.
     */
    public static class AnimGroup {

        public final ViewGroup rootView;
        public final List<EffectLifecycle> fasterAnims = new ArrayList<>();
        public final List<Animator> animators = new ArrayList<>();
        public final List<View> views = new ArrayList<>();
        /**
         * Defaults to 0; a group whose duration is never set is cleared by the next pass of the UI
         * queue.
         */
        private long duration;
        private Runnable endAction;

        public AnimGroup(ViewGroup rootView) {
            this.rootView = rootView;
        }

        public void addAnimator(Animator animator) {
            this.animators.add(animator);
        }

        public void addFasterAnim(EffectLifecycle anim) {
            this.fasterAnims.add(anim);
        }

        public void addView(View view) {
            this.views.add(view);
        }

        public static long durationOf(AnimGroup group) {
            return group.getDuration();
        }

        public long getDuration() {
            return duration;
        }

        /**
         * Views are removed first, then running animators are cancelled and the effects stopped;
         * all three lists are emptied, so a second call does nothing.
         */
        public void clear() {
            for (View view : views) {
                // Skips views that were never attached or were already detached elsewhere.
                if (view.getParent() != null) {
                    rootView.removeView(view);
                }
            }
            views.clear();
            for (Animator anim : animators) {
                if (anim.isRunning()) {
                    anim.cancel();
                }
            }
            animators.clear();
            for (EffectLifecycle fasterAnim : fasterAnims) {
                fasterAnim.stop();
            }
            fasterAnims.clear();
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setEndAction(Runnable endAction) {
            this.endAction = endAction;
        }

        /**
         * A no-op when no end action was set.
         */
        public void runEndAction() {
            if (endAction != null) {
                endAction.run();
            }
        }
    }

    /**
     * A pinned animation for one screen position; the gift handlers keep at most one per position
     * and replace it when a new one arrives for the same index.
     */
    public static class RemainTask implements Cancelable, Destroyable {
        private boolean isCancel = false;
        private final int mPosition;
        private Animator mAnimator;
        private View mView;
        private EffectLifecycle mIFasterAnim;

        public RemainTask(int position) {
            mPosition = position;
        }

        @Override
        public void cancel() {
            // Idempotent: the effect is stopped and released only on the first call, and the flag
            // is set afterwards, so later calls return at once.
            if (isCancel) {
                return;
            }
            if (mIFasterAnim != null) {
                mIFasterAnim.stop();
                mIFasterAnim.release();
            }
            isCancel = true;
        }

        /**
         * cancel() runs first so isCancel is true before the animator is cancelled; the end
         * listener that Android then fires checks isCancel and returns, rather than removing the
         * task a second time. mAnimator is cleared only when it was still running.
         */
        @Override
        public void destroy() {
            cancel();
            if (mAnimator != null && mAnimator.isRunning()) {
                mAnimator.cancel();
                mAnimator = null;
            }
        }

        public Animator getAnimator() {
            return mAnimator;
        }

        public EffectLifecycle getIFasterAnim() {
            return mIFasterAnim;
        }

        public int getPosition() {
            return mPosition;
        }

        public View getView() {
            return mView;
        }

        public boolean isCancel() {
            return isCancel;
        }

        public void setAnimator(Animator animator) {
            this.mAnimator = animator;
        }

        public void setIFasterAnim(EffectLifecycle IFasterAnim) {
            this.mIFasterAnim = IFasterAnim;
        }

        public void setView(View view) {
            this.mView = view;
        }
    }

    /**
     * Shared base that holds the root view and the destroyed flag read by every callback of its
     * subclasses.
     */
    public static abstract class BaseAnimationEventHandler implements Destroyable {
        public boolean isDestroy = false;
        public ViewGroup mRootView;

        public BaseAnimationEventHandler(ViewGroup rootView) {
            mRootView = rootView;
        }

        /**
         * Final, so the flag is always set before any subclass cleanup runs. Cancelling animators
         * inside destroyInner fires onAnimationEnd, and the flag makes those listeners return
         * instead of changing the running list while destroyInner is still looping over it.
         */
        @Override
        public final void destroy() {
            isDestroy = true;
            destroyInner();
        }

        public abstract void destroyInner();

        public abstract void handleCreateAnimationEvent(EffectModels.GiftEffectData data);
    }


    /**
     * At most 3 rebate animations run at once, with a lower limit taken from each event's slot
     * (see isRunningFull); waiting events are served in arrival order.
     */
    public static class RebateAnimationEventHandler extends BaseAnimationEventHandler {

        private final int mRunningMax = 3;
        private final List<AnimTask> mRunningTask;
        private final List<EffectModels.GiftEffectData> mCacheEvent;

        public RebateAnimationEventHandler(ViewGroup rootView) {
            super(rootView);
            mRunningTask = new LinkedList<>();
            mCacheEvent = new LinkedList<>();

        }

        private void addIntoCache(EffectModels.GiftEffectData data) {
            mCacheEvent.add(data);
        }

        /**
         * If the factory gives back no holder or no task, the event is dropped rather than cached,
         * and no running slot is used.
         */
        private void createAndRun(EffectModels.GiftEffectData data) {
            EffectModels.TaskHolder holder = EffectsTaskFactory.INSTANCE.createRebateAnim(data.context, data.localName, data.remoteUrl, data.layout);
            if (holder != null && holder.getTask() != null) {
                AnimTask task = holder.getTask();
                mRunningTask.add(task);
                task.animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        log("rebate animation cancel");
                    }

                    // Frees this slot and then feeds the oldest cached event back through
                    // handleCreateAnimationEvent, which checks the limit again. For example, a
                    // cached slot-1 event with one animation still running meets 1 >= min(3,
                    // max(1, 1)), so it goes back to the end of the cache.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        log("rebate animation end");
                        if (isDestroy) {
                            return;
                        }
                        removeTask(task);
                        EffectModels.GiftEffectData postData = postFromCache();
                        if (postData != null) {
                            handleCreateAnimationEvent(postData);
                        }
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        log("rebate animation start");
                    }
                });
                // The listener is attached before start() so the start callback is not missed.
                mRootView.addView(task.view);
                task.animator.start();
            }
        }

        /**
         * The limit is data.slot itself, capped at 3. Slot 2 with two running goes to the cache;
         * slot 5 with two running starts. A slot of 0 or less counts as a limit of 1, so such an
         * event starts only when nothing is running.
         */
        private boolean isRunningFull(int priority) {
            return mRunningTask.size() >= Math.min(mRunningMax, Math.max(1, priority));
        }

        /**
         * Oldest cached event first (FIFO); returns null when the cache is empty.
         */
        private EffectModels.GiftEffectData postFromCache() {
            printCache();
            if (!mCacheEvent.isEmpty()) {
                return mCacheEvent.remove(0);
            }
            return null;
        }

        private void printCache() {
            log("Rebate Cache:" + mCacheEvent.size());
        }

        /**
         * Releases the effects, detaches the view and returns it to the factory pool under key 0,
         * the same key the other view-based handlers use.
         */
        private void removeTask(AnimTask task) {
            if (task != null) {
                task.release();
                mRunningTask.remove(task);
                mRootView.removeView(task.view);
                EffectsTaskFactory.INSTANCE.addIntoPool(0, task.view);
            }
        }

        /**
         * Calls stop() on every running task but does not detach the views or clear mRunningTask;
         * the end listeners fired by stop() return early because isDestroy is already true.
         */
        @Override
        public void destroyInner() {
            log("Rebate destroyInner");
            for (AnimTask task : mRunningTask) {
                task.release();
                task.stop();
            }
            mCacheEvent.clear();
        }

        @Override
        public void handleCreateAnimationEvent(EffectModels.GiftEffectData data) {
            if (isDestroy) {
                return;
            }
            // Uses data.slot directly as the limit, unlike the like and gift handlers, which map
            // the slot to a fixed limit first.
            if (isRunningFull(data.slot)) {
                addIntoCache(data);
            } else {
                createAndRun(data);
            }
            printCache();
        }


    }

    /**
     * Runs at most 8 like animations at once. The slot of each event lowers this limit, and cached
     * events are replayed oldest first whenever one ends.
     */
    public static class LikeAnimationEventHandler extends BaseAnimationEventHandler {
        private final int mRunningMax = 8;
        private final List<AnimTask> mRunningTask;
        private final List<EffectModels.GiftEffectData> mCacheEvent;

        public LikeAnimationEventHandler(ViewGroup rootView) {
            super(rootView);
            mRunningTask = new LinkedList<>();
            mCacheEvent = new LinkedList<>();
        }

        private void addIntoCache(EffectModels.GiftEffectData data) {
            mCacheEvent.add(data);
        }


        private void createAndRun(EffectModels.GiftEffectData data) {
            // 通过task获取
            // 执行task
            // 设置监听
            EffectModels.TaskHolder holder;
            // effectType 3 selects the alternate praise animation; every other type that reaches
            // this handler gets the standard one.
            if (data.effectType == 3) {
                holder = EffectsTaskFactory.INSTANCE.createWereWolfPraiseAnim(data.context, data.layout);
            } else {
                holder = EffectsTaskFactory.INSTANCE.createPraiseAnim(data.context, data.layout);
            }
            if (holder.getTask() != null) {
                AnimTask task = holder.getTask();
                mRunningTask.add(task);
                task.animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        log("Like animation cancel");
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        log("Like animation end");
                        if (isDestroy) {
                            return;
                        }
                        removeTask(task);
                        EffectModels.GiftEffectData postData = postFromCache();
                        if (postData != null) {
                            handleCreateAnimationEvent(postData);
                        }
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        log("Like animation start");
                    }
                });
                mRootView.addView(task.view);
                task.animator.start();
            }
        }

        private boolean isRunningFull(int priority) {
            // With no lower bound applied here, the limit is always one of the values 3, 5 or 8
            // produced in handleCreateAnimationEvent.
            return mRunningTask.size() >= Math.min(mRunningMax, priority);
        }

        private EffectModels.GiftEffectData postFromCache() {
            printCache();
            if (!mCacheEvent.isEmpty()) {
                return mCacheEvent.remove(0);
            }
            return null;
        }

        private void printCache() {
            log("Like Cache:" + mCacheEvent.size());
        }

        private void removeTask(AnimTask task) {
            if (task != null) {
                task.release();
                mRunningTask.remove(task);
                mRootView.removeView(task.view);
                EffectsTaskFactory.INSTANCE.addIntoPool(0, task.view);
            }
        }

        @Override
        public void destroyInner() {
            log("Like destroyInner");
            for (AnimTask task : mRunningTask) {
                task.release();
                task.stop();
            }
            mCacheEvent.clear();
        }

        @Override
        public void handleCreateAnimationEvent(EffectModels.GiftEffectData data) {
            log("handleCreateAnimation Like");
            if (isDestroy) {
                return;
            }
            // Slot 0 runs only while fewer than 3 are active, slot 1 while fewer than 5, and any
            // other slot while fewer than 8. For example, with 4 running, a slot-0 event is cached
            // and a slot-1 event starts.
            int priority = 0;
            switch (data.slot) {
                case 0: {
                    priority = 3;
                } break;
                case 1: {
                    priority = 5;
                } break;
                default: {
                    priority = 8;
                } break;
            }
            if (isRunningFull(priority)) {
                addIntoCache(data);
            } else {
                createAndRun(data);
            }
            printCache();
        }

    }


    /**
     * Gift handler for multi-view animations with a fixed limit of 2 running tasks. Overflow is
     * cached by data.priority and replayed highest priority first. It also shows pinned
     * RemainTasks per position, driven by channel events under its own key.
     */
    public static class GiftMoreAnimationEventHandler extends BaseAnimationEventHandler {

        private final int mRunningMax = 2;
        /**
         * Built from this instance's hash code, so each handler listens only on its own named
         * channels; the same key is posted again in destroyInner.
         */
        private final String mKey = "" + hashCode();

        private final List<AnimTask> mRunningTask;

        /**
         * Cached events grouped by data.priority; lists drained by postFromCache stay in the map
         * as empty entries.
         */
        private final Map<Integer, List<EffectModels.GiftEffectData>> mCacheEvent;

        // 当前显示的 RemainTask，按位置存放
        private final Map<Integer, RemainTask> mRemainTaskMap;

        public GiftMoreAnimationEventHandler(ViewGroup rootView) {
            super(rootView);
            mRunningTask = new LinkedList<>();
            // Reverse ordering, so iteration visits the largest priority key first. For example,
            // keys 5 and 2 are visited as 5 then 2.
            mCacheEvent = new TreeMap<>(new Comparator<Integer>() {
                @Override
                public int compare(Integer i1, Integer i2) {
                    return i2.compareTo(i1);
                }
            });
            mRemainTaskMap = new HashMap<>(0);
            initListener();
        }


        /**
         * Events of equal priority are appended, so within one priority the cache is FIFO.
         */
        private void addIntoCache(EffectModels.GiftEffectData data) {
            List<EffectModels.GiftEffectData> eData = mCacheEvent.get(data.priority);
            if (eData == null) {
                eData = new LinkedList<>();
                eData.add(data);
                mCacheEvent.put(data.priority, eData);
            } else {
                eData.add(data);
                mCacheEvent.put(data.priority, eData);
            }
            log("addIntoCache");
        }

        /**
         * A task without an animator is ignored. A task for a position already in use first
         * removes and destroys the previous one, so each position shows one animation. Any
         * exception is logged and swallowed.
         */
        private void addRemainAnimation(RemainTask remainTask) {
            // 添加 RemainTask 到 map 中
            try {
                if (remainTask == null || remainTask.getAnimator() == null) {
                    return;
                }
                RemainTask prevAnim = mRemainTaskMap.get(remainTask.getPosition());
                if (prevAnim == null) {
                    addRemainTask(remainTask);
                } else {
                    removeRemainTask(prevAnim);
                    addRemainTask(remainTask);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Registers the task before its view is added, so a removal request for this position can
         * find it right away. The end listener removes the task on natural completion only; a
         * cancelled task returns early because destroy() set isCancel first.
         */
        private void addRemainTask(RemainTask remainTask) {
            mRemainTaskMap.put(remainTask.getPosition(), remainTask);
            remainTask.getAnimator().addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    Log.i(TAG, "RemainTask onAnimationCancel[" + hashCode() + "]: ");
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    Log.i(TAG, "RemainTask onAnimationEnd[" + hashCode() + "]: ");
                    if (isDestroy) {
                        return;
                    }
                    if (remainTask.isCancel()) {
                        return;
                    }
                    removeRemainTask(remainTask);
                }
            });
            mRootView.addView(remainTask.mView);
            // 启动动画
            remainTask.getAnimator().start();
        }

        /**
         * Each view of a multi-view task is detached and pooled separately under key 0; the task's
         * animator is not touched here because it has already ended.
         */
        private void clearAnimTask(AnimTask task) {
            if (task != null) {
                task.release();
                for (View view : task.views) {
                    mRootView.removeView(view);
                    EffectsTaskFactory.INSTANCE.addIntoPool(0, view);
                }
                mRunningTask.remove(task);
            }
        }

        /**
         * A missing holder or task drops the event without caching it; the root view receives all
         * of the task's views before the single shared animator starts.
         */
        private void createAndRun(EffectModels.GiftEffectData data) {
            EffectModels.TaskHolder holder = EffectsTaskFactory.INSTANCE.createAnimByGiftMoreAnim(
                    data.localPath, data.context, data.gift, data.layout);
            if (holder != null && holder.getTask() != null) {
                AnimTask task = holder.getTask();
                mRunningTask.add(task);
                task.animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        log("Gift animationCancel " + data.gift.giftType);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        log("Gift animationEnd " + data.gift.giftType);
                        if (isDestroy) {
                            return;
                        }
                        clearAnimTask(task);
                        EffectModels.GiftEffectData postData = postFromCache();
                        if (postData != null) {
                            handleCreateAnimationEvent(postData);
                        }
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        log("Gift animationStart " + data.gift.giftType);
                    }
                });
                for (View view : task.views) {
                    mRootView.addView(view);
                }
                task.animator.start();
            }
        }

        /**
         * Three subscriptions on this handler's key: a RemainTaskHolder shows a pinned animation,
         * an IndexHolder removes the one at that index, and a SignalEvent empties the priority
         * cache. Each ignores events after destroy and logs rather than throws on failure.
         */
        private void initListener() {
            // 添加 RemainTask
            RxToolKit.createFromName(mKey, EffectModels.RemainTaskHolder.class)
                    .onReceive(remainTaskHolder -> {
                        try {
                            if (isDestroy) {
                                return;
                            }
                            addRemainAnimation(remainTaskHolder.getRemainTask());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;

                    }).subscribe();

            // 移除 RemainTask
            RxToolKit.createFromName(mKey, EffectModels.IndexHolder.class)
                    .onReceive(indexHolder -> {
                        try {
                            if (isDestroy) {
                                return;
                            }
                            removeRemainAnimation(indexHolder.getIndex());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }).subscribe();


            // 清空队列中的事务
            RxToolKit.createFromName(mKey, EffectModels.SignalEvent.class)
                    .onReceive(emptyGroupA -> {
                        try {
                            if (isDestroy) {
                                return;
                            }
                            // Drops every waiting event, but running animations and pinned
                            // RemainTasks keep playing.
                            mCacheEvent.clear();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }).subscribe();

        }

        /**
         * Unlike the other handlers, this limit ignores slot and priority: a third event is always
         * cached while two are running.
         */
        private boolean isRunningMax() {
            return mRunningTask.size() >= mRunningMax;
        }

        // 取出缓存队列中下一个动画
        private EffectModels.GiftEffectData postFromCache() {
            log("postFromCache");
            // Walks the keys from highest to lowest priority, skipping emptied lists, and takes
            // the head of the first non-empty one; returns null and logs the tree only when every
            // list is empty.
            for (Map.Entry<Integer, List<EffectModels.GiftEffectData>> entry : mCacheEvent.entrySet()) {
                List<EffectModels.GiftEffectData> list = entry.getValue();
                if (list != null && !list.isEmpty()) {
                    return list.remove(0);
                }
            }
            printTree();
            return null;
        }

        private void printTree() {
            for (Map.Entry<Integer, List<EffectModels.GiftEffectData>> entry : mCacheEvent.entrySet()) {
                log("Tree: " + entry.getKey() + " size= " + entry.getValue().size());
            }
        }

        /**
         * An index with no pinned task is ignored.
         */
        private void removeRemainAnimation(int position) {
            // 去map中找到对应的 动画
            RemainTask prevAnim = mRemainTaskMap.get(position);
            if (prevAnim != null) {
                removeRemainTask(prevAnim);
            }
        }


        /**
         * Removes the view and the map entry before destroy(), so the end listener that
         * cancellation fires finds the task already cancelled and does nothing more. Exceptions
         * are logged and swallowed.
         */
        private void removeRemainTask(RemainTask prevRemainTask) {
            try {
                mRootView.removeView(prevRemainTask.mView);
                mRemainTaskMap.remove(prevRemainTask.getPosition());
                prevRemainTask.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Destroys every pinned task and running task, then clears both maps; posting the
         * handler's key follows the same key its subscriptions were created with.
         */
        @Override
        public void destroyInner() {
            for (AnimTask task : mRunningTask) {
                task.release();
                task.stop();
            }
            CommonUtils.forEachEntry(mRemainTaskMap, (key, v) -> v.destroy());
            mRemainTaskMap.clear();
            mCacheEvent.clear();
            RxToolKit.postTag(mKey);
            log("Gift DestroyInner");
        }

        /**
         * Caching is based only on the running count; data.priority matters only for the order in
         * which cached events come back.
         */
        @Override
        public void handleCreateAnimationEvent(EffectModels.GiftEffectData data) {
            if (isDestroy) {
                return;
            }
            printTree();
            if (isRunningMax()) {
                addIntoCache(data);
            } else {
                createAndRun(data);
            }
        }
    }

    /**
     * Main gift handler. Ordinary gift events run up to a caller-given limit that is further
     * capped by slot. Video (vap) tasks play in pooled AnimViews, couple animations run one group
     * at a time on their own FIFO queue, and pinned per-position RemainTasks follow the same
     * channel protocol as the multi-view handler.
     */
    public static class GiftAnimationEventHandler extends BaseAnimationEventHandler {

        /**
         * Caller-supplied cap; since isRunningMax takes min(mRunningMax, priority), a value of 0
         * or less sends every non-couple event to the cache.
         */
        private int mRunningMax;
        /**
         * Only one couple animation group may run at a time; others wait in mCoupleAnimCacheEvent.
         */
        private int mRunningCoupleAnimMax = 1;
        private final String mKey = "" + hashCode();

        private final List<AnimTask> mRunningTask = new LinkedList<>();
        private final List<AnimGroup> mRunningCoupleAnimTask = new LinkedList<>();

        /**
         * Cached ordinary events keyed by data.priority in descending order, FIFO within a key;
         * the couple queue is separate and is not cleared by a SignalEvent.
         */
        private Map<Integer, List<EffectModels.GiftEffectData>> mCacheEvent = new TreeMap<>(
                (left, right) -> right.compareTo(left)
        );

        /**
         * Plain FIFO list replayed by startCoupleAnimTask when a group's time runs out.
         */
        private final List<EffectModels.GiftEffectData> mCoupleAnimCacheEvent = new ArrayList<>();

        // 当前显示的 RemainTask，按位置存放
        private final Map<Integer, RemainTask> mRemainTaskMap = new HashMap<>(0);


        public GiftAnimationEventHandler(ViewGroup rootView, int runningMax) {
            super(rootView);
            mRunningMax = runningMax;
            initListener();
        }

        private void addIntoCache(EffectModels.GiftEffectData data) {
            List<EffectModels.GiftEffectData> eData = mCacheEvent.get(data.priority);
            if (eData == null) {
                eData = new LinkedList<>();
                eData.add(data);
                mCacheEvent.put(data.priority, eData);
            } else {
                eData.add(data);
                mCacheEvent.put(data.priority, eData);
            }
            log("addIntoCache");
        }

        /**
         * Unlike the multi-view handler, this also requires a view, so a task with nothing to show
         * is dropped before any previous task at its position is removed.
         */
        private void addRemainAnimation(RemainTask remainTask) {
            // 添加 RemainTask 到 map 中
            try {
                if (remainTask == null || remainTask.getView() == null || remainTask.getAnimator() == null) {
                    return;
                }
                RemainTask prevAnim = mRemainTaskMap.get(remainTask.getPosition());
                if (prevAnim == null) {
                    addRemainTask(remainTask);

                } else {
                    removeRemainTask(prevAnim);
                    addRemainTask(remainTask);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Map entry first, then listener, then view, then start; the end listener removes the task
         * on natural completion only.
         */
        private void addRemainTask(RemainTask remainTask) {
            mRemainTaskMap.put(remainTask.getPosition(), remainTask);
            remainTask.getAnimator().addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    Log.i(TAG, "RemainTask onAnimationCancel[" + hashCode() + "]: ");
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    Log.i(TAG, "RemainTask onAnimationEnd[" + hashCode() + "]: ");
                    if (isDestroy) {
                        return;
                    }
                    // Set by destroy() before the animator is cancelled, so a replaced or removed
                    // task does not run removeRemainTask a second time.
                    if (remainTask.isCancel()) {
                        return;
                    }
                    removeRemainTask(remainTask);
                }
            });
            mRootView.addView(remainTask.getView());
            // 启动动画
            remainTask.getAnimator().start();
        }

        /**
         * For single-view tasks only: effects are released, the view is detached and pooled under
         * key 0.
         */
        private void clearAnimTask(AnimTask task) {
            if (task != null) {
                task.release();
                mRootView.removeView(task.view);
                mRunningTask.remove(task);
                EffectsTaskFactory.INSTANCE.addIntoPool(0, task.view);
            }
        }

        /**
         * Returns the AnimView under key 3, the key runVAPAnimTask reads when it looks for a
         * reusable player.
         */
        private void clearVAPAnimTask(AnimTask task) {
            if (task != null) {
                mRootView.removeView(task.vapView);
                mRunningTask.remove(task);
                EffectsTaskFactory.INSTANCE.addIntoPool(3, task.vapView);
            }
        }

        /**
         * The task's vap flag decides between video playback and a plain Animator; a missing
         * holder or task drops the event.
         */
        private void createAndRun(EffectModels.GiftEffectData data) {
            EffectModels.TaskHolder holder = EffectsTaskFactory.INSTANCE.createAnimByGiftAnim(
                    data.localPath, data.context, data.gift, data.layout);
            if (holder != null && holder.getTask() != null) {
                AnimTask task = holder.getTask();
                if (task.vap) {
                    runVAPAnimTask(task);
                } else {
                    runAnimTask(task);
                }

            }
        }

        /**
         * Builds a group only for game-sourced events whose animKey is one of the three listed
         * keys, all of which use the same factory method; any other couple event starts nothing
         * and takes no couple slot, so it is not replayed.
         */
        private void createAndRunCoupleAnim(EffectModels.GiftEffectData data) {
            AnimGroup group = null;
            if (TextUtils.equals(data.localPath, "GIFT_FROM_TYPE_GAME")) {
                if (TextUtils.equals(data.layout.animKey, "client_couple_anim1")) {
                    group = EffectsTaskFactory.INSTANCE.createCoupleAnimTaskForWereWolfNormal(mRootView, data.layout);
                } else if (TextUtils.equals(data.layout.animKey, "client_couple_anim2")) {
                    group = EffectsTaskFactory.INSTANCE.createCoupleAnimTaskForWereWolfNormal(mRootView, data.layout);
                } else if (TextUtils.equals(data.layout.animKey, "client_couple_anim3")) {
                    group = EffectsTaskFactory.INSTANCE.createCoupleAnimTaskForWereWolfNormal(mRootView, data.layout);
                }
                if (group != null) {
                    startCoupleAnimTask(group);
                }
            }
        }

        /**
         * Same channel protocol as the multi-view handler, on this instance's own key.
         */
        private void initListener() {
            // 添加 RemainTask
            RxToolKit.createFromName(mKey, EffectModels.RemainTaskHolder.class)
                    .onReceive(remainTaskHolder -> {
                        try {
                            if (isDestroy) {
                                return;
                            }
                            addRemainAnimation(remainTaskHolder.getRemainTask());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;

                    }).subscribe();

            // 移除 RemainTask
            RxToolKit.createFromName(mKey, EffectModels.IndexHolder.class)
                    .onReceive(indexHolder -> {
                        try {
                            if (isDestroy) {
                                return;
                            }
                            removeRemainAnimation(indexHolder.getIndex());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }).subscribe();


            // 清空队列中的事务
            RxToolKit.createFromName(mKey, EffectModels.SignalEvent.class)
                    .onReceive(emptyGroupA -> {
                        try {
                            if (isDestroy) {
                                return;
                            }
                            // Clears ordinary cached events only; queued couple events and running
                            // animations are left as they are.
                            mCacheEvent.clear();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }).subscribe();

        }

        /**
         * With a limit of 1, this is true whenever any group is still waiting for its delayed
         * cleanup.
         */
        private boolean isCoupleAnimRunningMax() {
            return mRunningCoupleAnimTask.size() >= mRunningCoupleAnimMax;
        }

        /**
         * The priority comes from the slot mapping in handleCreateAnimationEvent and is never
         * above 3, so the effective limit is min(mRunningMax, 1..3).
         */
        private boolean isRunningMax(int priority) {
            return mRunningTask.size() >= Math.min(mRunningMax, priority);
        }

        // 取出缓存队列中下一个动画
        private EffectModels.GiftEffectData postFromCache() {
            log("postFromCache");
            // Takes the head of the highest non-empty priority list; empty lists left from earlier
            // draining are skipped.
            for (Map.Entry<Integer, List<EffectModels.GiftEffectData>> entry : mCacheEvent.entrySet()) {
                List<EffectModels.GiftEffectData> list = entry.getValue();
                if (list != null && !list.isEmpty()) {
                    return list.remove(0);
                }
            }
            printCache();
            return null;
        }

        private void printCache() {
            for (Map.Entry<Integer, List<EffectModels.GiftEffectData>> entry : mCacheEvent.entrySet()) {
                log("Tree: " + entry.getKey() + " size= " + entry.getValue().size());
            }
        }

        private void removeRemainAnimation(int position) {
            // 去map中找到对应的 动画
            RemainTask prevAnim = mRemainTaskMap.get(position);
            if (prevAnim != null) {
                removeRemainTask(prevAnim);
            }
        }


        private void removeRemainTask(RemainTask prevRemainTask) {
            try {
                mRootView.removeView(prevRemainTask.getView());
                mRemainTaskMap.remove(prevRemainTask.getPosition());
                prevRemainTask.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The task is counted as running before it starts, and the view is attached before start()
         * so the first frame has a parent.
         */
        private void runAnimTask(AnimTask task) {
            mRunningTask.add(task);
            task.animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    log("Gift animationCancel " + task.giftType);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    log("Gift animationEnd " + task.giftType);
                    if (isDestroy) {
                        return;
                    }
                    clearAnimTask(task);
                    EffectModels.GiftEffectData postData = postFromCache();
                    if (postData != null) {
                        handleCreateAnimationEvent(postData);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    log("Gift animationStart " + task.giftType);
                }
            });
            mRootView.addView(task.view);
            task.animator.start();
        }

        private void runVAPAnimTask(AnimTask task) {
            // Counted as running at once, so the limit applies while the video is still loading.
            mRunningTask.add(task);

            // Reuses a pooled player if there is one, otherwise creates a new one with the root
            // view's context.
            AnimView vapView = EffectsTaskFactory.INSTANCE.getAnimViewFromPool(3);
            if (vapView == null) {
                vapView = new AnimView(mRootView.getContext());
            }

            task.vapView = vapView;

            // The player's callbacks hop to the UI thread with UiThread2.postSafely before
            // touching views or the handler's lists, since Android views must be changed on that
            // thread.
            vapView.setAnimListener(new IAnimListener() {
                @Override
                public void onFailed(int i, @Nullable String s) {
                    LogUtils.debug("VAP", "onFailed:" + s);
                    // A failed video is treated like a finished one, so its slot is freed and the
                    // next cached event can run.
                    UiThread2.postSafely(() -> finishVapTask(task));
                }

                @Override
                public void onVideoComplete() {
                    LogUtils.debug("VAP", "onVideoComplete");
                    UiThread2.postSafely(() -> finishVapTask(task));
                }

                // Returns the player to the pool and replays the next cached event; after destroy
                // it does nothing, and the player is neither detached nor pooled.
                private void finishVapTask(AnimTask task) {
                    if (isDestroy) {
                        return;
                    }
                    clearVAPAnimTask(task);
                    EffectModels.GiftEffectData postData = postFromCache();
                    if (postData != null) {
                        handleCreateAnimationEvent(postData);
                    }
                }

                @Override
                public boolean onVideoConfigReady(@NonNull AnimConfig config) {

                    // Returning true lets playback go on; the layout change itself is posted to
                    // the UI thread.
                    UiThread2.postSafely(() -> adjustVapLayout(config, task));
                    return true;
                }

                // Sizes the player to keep the video's aspect ratio, centered in the root. A
                // wider-than-screen video (width × screenHeight > height × screenWidth, compared
                // by cross-multiplying) fills the height under center-crop and the width
                // otherwise. A narrower one is handled the other way round.
                public static void adjustVapLayout(AnimConfig config, AnimTask task) {
                    LogUtils.debug("VAP", "onVideoConfigReady");
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.gravity = Gravity.CENTER;

                    int screenWidth = DensityUtils.getScreenWidth();
                    int screenHeight = DensityUtils.getScreenHeight();

                    LogUtils.info("VAP", "screenWidth:" + screenWidth + ",screenHeight:" + screenHeight);
                    LogUtils.info("VAP", "config-Width:" + config.getWidth() + ",config-Height:" + config.getHeight());

                    // Example on a 1080×2340 screen with a 750×1334 video: 750·2340 = 1,755,000 is
                    // more than 1334·1080 = 1,440,720, so the video is wider. Center-crop gives
                    // 2340 high by (int)(2340·750/1334) = 1315 wide, overflowing both sides; fit
                    // gives 1080 wide by (int)(1080·1334/750) = 1920 high.
                    if (config.getWidth() * screenHeight > config.getHeight() * screenWidth) {

                        // Center-crop fills the limiting side and lets the other overflow; the
                        // else branch fits the whole frame inside the screen.
                        if (task.isCenterCrop()) {
                            layoutParams.height = screenHeight;
                            layoutParams.width = (int) (screenHeight * config.getWidth() * 1.0f / config.getHeight());
                        } else {
                            layoutParams.width = screenWidth;
                            layoutParams.height = (int) (screenWidth * config.getHeight() * 1.0f / config.getWidth());
                        }
                    } else {
                        if (task.isCenterCrop()) {
                            layoutParams.width = screenWidth;
                            layoutParams.height = (int) (screenWidth * config.getHeight() * 1.0f / config.getWidth());
                        } else {
                            layoutParams.height = screenHeight;
                            layoutParams.width = (int) (screenHeight * config.getWidth() * 1.0f / config.getHeight());
                        }
                    }

                    LogUtils.info("VAP", "width:" + layoutParams.width + ",height:" + layoutParams.height);

                    task.vapView.setLayoutParams(layoutParams);
                }

                @Override
                public void onVideoDestroy() {
                    LogUtils.debug("VAP", "onVideoDestroy");
                }

                @Override
                public void onVideoRender(int i, @Nullable AnimConfig animConfig) {
                }

                @Override
                public void onVideoStart() {
                    LogUtils.debug("VAP", "onVideoStart");
                }
            });

            // Dynamic content is wired only when the task carries texts; the map's keys are
            // matched against the tags of the player's resources.
            if (!CommonUtils.isMapEmpty(task.texts)) {
                vapView.setFetchResource(new IFetchResource() {

                    // For a resource whose tag matches a key, loads a bitmap from the mapped value
                    // and falls back to the bundled default head image. With no matching key it
                    // passes null. The callback is invoked once on each path.
                    @Override
                    public void fetchImage(@NonNull Resource resource, @NonNull UnaryFunction<? super Bitmap, Unit> unaryFunction) {
                        LogUtils.debug("VAP", "fetchImage");

                        Bitmap bitmap = null;
                        for (Map.Entry<String, String> entry : task.texts.entrySet()) {
                            String tag = entry.getKey();
                            String text = entry.getValue();

                            LogUtils.info("VAP", "fetchImage -> resource.tag = " + resource.getTag() + ",key = " + tag);

                            // The first matching key wins; later entries are not checked.
                            if (TextUtils.equals(resource.getTag(), tag)) {
                                try {
                                    bitmap = ImageUtils.fetchUrlBitmap(mRootView.getContext(), text);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                if (bitmap == null) {
                                    LogUtils.info("VAP", "fetchImage -> resource.tag = " + resource.getTag() + ",bitmap = default head");
                                    // inScaled false decodes the drawable at its stored pixel
                                    // size, with no scaling for screen density.
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inScaled = false;
                                    bitmap = BitmapFactory.decodeResource(mRootView.getResources(), R.drawable.default_head, options);
                                } else {
                                    LogUtils.info("VAP", "fetchImage -> resource.tag = " + resource.getTag() + ",bitmap = " + bitmap);
                                }

                                unaryFunction.invoke(bitmap);
                                return;
                            }
                        }

                        LogUtils.error("VAP", "fetchImage -> bitmap = " + bitmap);

                        // Reached only when no key matched the tag, so bitmap is still null here.
                        unaryFunction.invoke(bitmap);
                    }

                    // Hands back the mapped text for the first key equal to the resource tag, or
                    // null when none matches; the callback is always invoked exactly once.
                    @Override
                    public void fetchText(@NonNull Resource resource, @NonNull UnaryFunction<? super String, Unit> unaryFunction) {
                        LogUtils.debug("VAP", "fetchText");
                        String text = null;
                        for (Map.Entry<String, String> entry : task.texts.entrySet()) {
                            String tag = entry.getKey();
                            String name = entry.getValue();

                            LogUtils.info("VAP", "fetchImage -> resource.tag = " + resource.getTag() + ",key = " + tag);
                            if (TextUtils.equals(resource.getTag(), tag)) {
                                text = name;
                                LogUtils.info("VAP", "fetchText -> resource.tag = " + resource.getTag() + ",text = " + text);
                                unaryFunction.invoke(text);
                                return;
                            }
                        }
                        LogUtils.error("VAP", "fetchText -> text = " + text);

                        unaryFunction.invoke(text);
                    }

                    // Recycles each bitmap the player hands back, so a released resource's bitmap
                    // must not be drawn again; null resources and null bitmaps are skipped.
                    @Override
                    public void releaseResource(@NonNull List<Resource> list) {
                        LogUtils.debug("VAP", "releaseResource");
                        CommonUtils.forEach(list, resource -> releaseBitmap(resource));
                    }

                    private static void releaseBitmap(Resource resource) {
                        if (resource != null && resource.getBitmap() != null) {
                            LogUtils.info("VAP", "releaseResource-bitmap.recycler()");
                            resource.getBitmap().recycle();
                        }
                    }
                });
            }


            // Attached before playback starts; its size is fixed later by adjustVapLayout once the
            // video config is known.
            mRootView.addView(vapView);
            // Playback is started from a worker thread, from the asset path when fromAssets is set
            // and from the file otherwise.
            ThreadToolKit.executeOnWorkerPool(() -> {
                task.vapView.setFps(0);
                if (task.fromAssets) {
                    task.vapView.startPlay(mRootView.getContext().getAssets(), task.assetPath);
                } else {
                    task.vapView.startPlay(task.file);
                }
            });
        }

        /**
         * Marks the group as running, then schedules its own cleanup after the group's duration.
         * At that point the group is cleared and the oldest queued couple event is sent back
         * through handleCreateAnimationEvent, which drops it if the handler has been destroyed.
         */
        private void startCoupleAnimTask(AnimGroup group) {
            // The group's end action runs here, before the group is registered or its timer set.
            group.runEndAction();
            LogUtils.info(TAG, "start run couple anim [" + group.hashCode() + "]");
            mRunningCoupleAnimTask.add(group);
            // The delayed task holds its own reference to the group, so it runs and clears the
            // group even after destroyInner has emptied mRunningCoupleAnimTask.
            UiThread2.postDelayed(() -> {
                mRunningCoupleAnimTask.remove(group);
                group.clear();
                LogUtils.info(TAG, "end run couple anim [" + group.hashCode() + "]");
                if (!CommonUtils.isCollectionEmpty(mCoupleAnimCacheEvent)) {
                    EffectModels.GiftEffectData data = mCoupleAnimCacheEvent.remove(0);
                    handleCreateAnimationEvent(data);
                }
            }, AnimGroup.durationOf(group));
        }

        /**
         * Stops running tasks, destroys pinned tasks and clears couple groups, then empties every
         * list and map. Running VAP players get stop() but are not detached, and their finish
         * callbacks return early because isDestroy is set.
         */
        @Override
        public void destroyInner() {
            for (AnimTask task : mRunningTask) {
                task.release();
                task.stop();
            }

            CommonUtils.forEachEntry(mRemainTaskMap, (key, v) -> v.destroy());

            for (AnimGroup group : mRunningCoupleAnimTask) {
                group.clear();
            }
            mRunningCoupleAnimTask.clear();
            mCoupleAnimCacheEvent.clear();

            mRemainTaskMap.clear();
            mCacheEvent.clear();


            RxToolKit.postTag(mKey);
            log("Gift DestroyInner");
        }

        @Override
        public void handleCreateAnimationEvent(EffectModels.GiftEffectData data) {
            if (isDestroy) {
                return;
            }
            // Couple animations bypass the slot mapping and the priority cache and use their own
            // one-at-a-time limit and FIFO queue.
            if (data.layout != null && data.layout.isCoupleAnim()) {
                if (isCoupleAnimRunningMax()) {
                    mCoupleAnimCacheEvent.add(data);
                    LogUtils.info(TAG,"add couple anim into cache");
                } else {
                    createAndRunCoupleAnim(data);
                }
            } else {
                int slot = data.slot;
                int priority = 0;
                // Slot 0 maps to 1, slot 1 to 2 and any other slot to 3. For example, with
                // mRunningMax 2 and one task running, a slot-0 event meets 1 >= min(2, 1) and is
                // cached, while a slot-2 event meets 1 < min(2, 3) and starts.
                switch (slot) {
                    case 0: {
                        priority = 1;
                    }
                    break;
                    case 1: {
                        priority = 2;
                    }
                    break;
                    default: {
                        priority = 3;
                    }
                    break;
                }

                // The slot decides whether the event runs now; data.priority decides only where it
                // waits in the cache.
                if (isRunningMax(priority)) {
                    addIntoCache(data);
                } else {
                    createAndRun(data);
                }
            }
        }
    }


}
