/*
 * Hosts overlay animations in a FrameLayout and routes events to the helpers that draw them. Like,
 * CP seat and relationship events reach the view through EventBus bindings under the instance key.
 * Each event goes to one of three nested managers, which builds an AnimTask through
 * EffectsTaskFactory, attaches the task's views, starts its animator and, when the animation ends,
 * returns the views to the pool and pulls the next pending event. Gift boards and the lottery
 * presenter exist only after their init method is called, and handleGiftBoardEvent forwards to
 * whichever boards exist. destroy tears everything down; it runs on detach unless a landscape or
 * Sud init set isVideoLandscape, in which case the owner must call it.
 */
package cybemex.project.common.effect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.toolkit.RxToolKit;
import com.garteria.Logger;
import com.garteria.view.ScreenUtils;

import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.chat.ChatLogger;
import cybemex.project.common.architecture.RenderPresenter;
import cybemex.project.common.exhibition.gift.giftboard.GiftBoardEvent;
import cybemex.project.common.exhibition.gift.giftboard.GiftBoardManager;
import cybemex.project.common.exhibition.gift.giftboard.VoiceGiftBoardManager;
import cybemex.project.common.exhibition.gift.giftboard.VoiceGiftBoardView;
import cybemex.project.common.exhibition.lottery.presenter.LotteryAnimPresenter;
import cybemex.project.common.exhibition.lottery.view.LotteryAnimView2;
import cybemex.project.common.model.RedPacketGrabBean;

public class SecondAnimationViewGroup extends FrameLayout implements IBaseAnimationSurface {

    /**
     * Per-instance key built from the identity hash, used for every EventBus binding here so that
     * destroy can unregister exactly this view's handlers.
     */
    private String mKey = "" + hashCode();
    private GiftBoardManager mGiftBoardManager;
    /**
     * When true, onDetachedFromWindow skips destroy, so the view survives being detached and
     * re-attached; destroy resets it to false.
     */
    public boolean isVideoLandscape = false;

    private VoiceGiftBoardManager mVoiceGiftBoardManager;
    private LotteryAnimPresenter mLotteryAnimPresenter;
    private LotteryAnimView2 mLotteryAnimView;

    /**
     * The three animation managers are built during field initialisation, before the constructor
     * body runs initListener, so the handlers never see them unset; destroy nulls them and nothing
     * in this class creates them again.
     */
    private LikeAnimManager mLikeAnimManager = new LikeAnimManager(this);
    private CpSeatAnimManager mCpSeatAnimManager = new CpSeatAnimManager(this);
    private RelationshipSeatAnimManager mRelationshipSeatAnimManager = new RelationshipSeatAnimManager(this);

    public SecondAnimationViewGroup(@NonNull Context context) {
        this(context, null);
    }

    public SecondAnimationViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecondAnimationViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Binding in the constructor means the three effect events are routed from creation
        // onward, whether or not any gift board is initialised.
        initListener();
    }

    /**
     * 游戏礼物栏
     */
    public void initGiftBoardForGame() {
        // May coexist with a voice gift board; handleGiftBoardEvent forwards each event to every
        // board that is non-null.
        mGiftBoardManager = new GiftBoardManager(getContext(), this);
    }

    /**
     * 语音房礼物礼物栏
     */
    public void initGiftBoardForVoice() {
        mVoiceGiftBoardManager = new VoiceGiftBoardManager(getContext(), this);

    }

    /**
     * Same as the plain voice board but calls setisWhetherTwo(true) and marks the view as
     * landscape, which keeps it alive across detach until destroy is called explicitly.
     */
    public void initSudGiftBoardForVoice() {
        mVoiceGiftBoardManager = new VoiceGiftBoardManager(getContext(), this);
        mVoiceGiftBoardManager.setisWhetherTwo(true);
        isVideoLandscape = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only portrait-style views clean up automatically; landscape and Sud views keep their
        // boards and bindings when detached.
        if (!isVideoLandscape) {
            destroy();
        }
    }

    public void initListener() {
        RxToolKit.build(mKey, EffectEvents.LikeEvent.class)
                .action(this::addAnimation)
                .register();

        RxToolKit.build(mKey, EffectEvents.CpSeatEvent.class)
                .action(this::addAnimation)
                .register();

        RxToolKit.build(mKey, EffectEvents.RelationshipEvent.class)
                .action(this::addAnimation)
                .register();
    }

    public void initLotteryAnimMessage() {
        mLotteryAnimPresenter = new LotteryAnimPresenter();
        mLotteryAnimView = new LotteryAnimView2(this);
        // The presenter drives the lottery view through attachView; destroy calls detachView
        // before dropping both references.
        mLotteryAnimPresenter.attachView(mLotteryAnimView);
    }

    /**
     * 横屏视频礼物栏
     */
    public void initLandscapeVideoGiftBoardForVoice() {
        // The anchor x is 5dp in pixels plus half of VoiceGiftBoardView.DEFAULT_WIDTH, and y is
        // half the screen height; for example, with 5dp at 15px and a default width of 200, the
        // board is anchored at x = 115, vertically centred.
        PointF point = new PointF(ScreenUtils.dip2px(5.0F) + VoiceGiftBoardView.DEFAULT_WIDTH / 2, ScreenUtils.getScreenHeight() / 2);
        mVoiceGiftBoardManager = new VoiceGiftBoardManager(getContext(), this, point);
        isVideoLandscape = true;
    }

    public void clearAllGifts() {
        // Requires one of the voice init methods to have run and destroy not to have run, since
        // the voice board is dereferenced without a null check.
        mVoiceGiftBoardManager.clearAllGift();
    }

    ////////////////////////////////////////////////////////////////////////////
    ////////////////////////////Animate Handler/////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////

    public void addAnimation(EffectEvents.LikeEvent task) {
        // Events arriving while the view is not VISIBLE are dropped, not cached; they are only
        // logged with the key so the instance can be identified.
        if (getVisibility() == View.VISIBLE) {
            mLikeAnimManager.handleCreateAnimation(task);
        } else {
            Logger.info("SecondAnimationViewGroup", "addAnimation unavailable" + mKey);
        }
    }

    public void addAnimation(EffectEvents.CpSeatEvent event) {
        if (getVisibility() == View.VISIBLE) {
            Logger.info("CpSeatAnimation", "addAnimation");
            mCpSeatAnimManager.handleCreateAnimation(event);
        } else {
            Logger.info("CpSeatAnimation", "addAnimation unavailable" + mKey);
        }
    }

    public void addAnimation(EffectEvents.RelationshipEvent event) {
        if (getVisibility() == View.VISIBLE) {
            Logger.info("CpSeatAnimation", "addAnimation");
            mRelationshipSeatAnimManager.handleCreateAnimation(event);
        } else {
            Logger.info("CpSeatAnimation", "addAnimation unavailable" + mKey);
        }
    }

    /**
     * 手动回收
     */
    @Override
    public void destroy() {
        // Unregistering first stops new effect events from reaching managers that are being torn
        // down in the steps below.
        RxToolKit.release(mKey);
        isVideoLandscape = false;
        if (mGiftBoardManager != null) {
            mGiftBoardManager.destroy();
            mGiftBoardManager = null;
        }
        if (mVoiceGiftBoardManager != null) {
            mVoiceGiftBoardManager.destroy();
            mVoiceGiftBoardManager = null;
        }
        if (mLikeAnimManager != null) {
            mLikeAnimManager.destroy();
            mLikeAnimManager = null;
        }
        if (mCpSeatAnimManager != null) {
            mCpSeatAnimManager.destroy();
            mCpSeatAnimManager = null;
        }
        if (mRelationshipSeatAnimManager != null) {
            mRelationshipSeatAnimManager.destroy();
            mRelationshipSeatAnimManager = null;
        }
        // A local copy typed as RenderPresenter is used for the detachView call, after which both
        // the presenter and its view are dropped.
        RenderPresenter lotteryAnimPresenter = mLotteryAnimPresenter;
        if (lotteryAnimPresenter != null) {
            lotteryAnimPresenter.detachView();
            mLotteryAnimPresenter = null;
            mLotteryAnimView = null;
        }
    }

    public void handleGiftBoardEvent(GiftBoardEvent event) {
        if (mGiftBoardManager != null) {
            mGiftBoardManager.handleGiftBoardEvent(event);
        }
        if (mVoiceGiftBoardManager != null) {
            mVoiceGiftBoardManager.handleGiftBoardEvent(event);
        }
    }

    public void handleFeedback(RedPacketGrabBean result) {
    }

    /**
     * Runs like animations under a concurrency limit; events that do not fit wait in a FIFO cache
     * and are started one at a time as running animations end.
     */
    public static class LikeAnimManager {
        //点赞效果队列
        private List<EffectsTaskManager.AnimTask> tasks;
        //点赞效果缓存队列
        private List<EffectEvents.LikeEvent> cache;
        // 点赞队列最大值
        private int maxSize = 8;
        protected ViewGroup rootView;
        private String tag = "LikeAnimationEventHandler";
        /**
         * Checked before starting a new animation and before chaining from an ending one.
         */
        protected boolean destroyed = false;

        public LikeAnimManager(ViewGroup rootView) {
            tasks = new LinkedList<>();
            cache = new LinkedList<>();
            this.rootView = rootView;
        }

        protected void onReset() {

        }

        /**
         * 队列是否已满
         */
        private boolean isFull(int max) {
            // The limit is the smaller of maxSize and the caller's bound; handleCreateAnimation
            // passes count * 2, so a count of 2 allows 4 concurrent tasks, and a count of 5 or
            // more is capped at 8.
            return tasks.size() >= Math.min(maxSize, max);
        }

        /**
         * 缓存任务
         */
        private void addIntoCache(EffectEvents.LikeEvent event) {
            cache.add(event);
        }

        /**
         * 获取缓存中的任务
         */
        private EffectEvents.LikeEvent pollFromCache() {
            logCacheSize();
            if (!cache.isEmpty()) {
                // Removing index 0 makes the cache first-in, first-out.
                return cache.remove(0);
            }
            return null;
        }

        protected void destroyInner() {
            logEvent("Like destroyInner");
            destroyed = true;
            // Running tasks are released and stopped, but only the cache is cleared; the tasks
            // list and their views are left as they are.
            for (int i = 0; i < tasks.size(); i++) {
                tasks.get(i).release();
                tasks.get(i).stopPlayback();
            }
            cache.clear();
        }

        /**
         * 处理点赞效果
         */
        public void handleCreateAnimation(EffectEvents.LikeEvent event) {
            logEvent("handleCreateAnimation Like");
            if (destroyed) {
                return;
            }
            // A count of 0 or less makes the limit 0, so such an event is always cached; when it
            // is polled later it passes through this check again and is re-appended.
            if (isFull(event.count * 2)) {
                addIntoCache(event);
            } else {
                createAndRun(event);
            }
            logCacheSize();
        }

        /**
         * 回收资源
         */
        private void recycleTask(EffectsTaskManager.AnimTask task) {
            // Order matters: removing the task from the list frees its slot for isFull, then the
            // view is detached before being returned to the pool under slot 0 for reuse.
            if (task != null) {
                task.release();
                tasks.remove(task);
                rootView.removeView(task.view);
                EffectsTaskFactory.INSTANCE.addIntoPool(0, task.view);
            }
        }

        /**
         * 开始执行点赞效果任务
         */
        private void createAndRun(EffectEvents.LikeEvent event) {
            EffectEvents.AnimTaskWrapper wrapper;
            // A type of 3 selects createWereWolfPraiseAnim; every other type uses the standard
            // praise animation with the same from and to ids.
            if (event.type == 3) {
                wrapper = EffectsTaskFactory.INSTANCE.createWereWolfPraiseAnim(event.fromId, event.toId);
            } else {
                wrapper = EffectsTaskFactory.INSTANCE.createPraiseAnim(event.fromId, event.toId);
            }
            // If the factory yields no task, the event is dropped without being cached.
            if (wrapper.getTask() != null) {
                EffectsTaskManager.AnimTask task = wrapper.getTask();
                tasks.add(task);
                // The listener is added before start so that the start callback is not missed.
                task.animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        logEvent("Like animation start");
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        logEvent("Like animation end");
                        // Each ending animation frees one slot and pulls at most one cached event,
                        // which re-enters handleCreateAnimation so the limit is checked again for
                        // that event's own count.
                        if (destroyed) {
                            return;
                        }
                        recycleTask(task);
                        EffectEvents.LikeEvent pendingEvent = pollFromCache();
                        if (pendingEvent != null) {
                            handleCreateAnimation(pendingEvent);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        // On Android a cancelled animator also delivers onAnimationEnd, so
                        // recycling is left to the end handler.
                        logEvent("Like animation cancel");
                    }
                });
                // Tasks not marked onTop go to index 0, behind existing children; onTop tasks are
                // appended above them.
                if (!task.onTop) {
                    rootView.addView(task.view, 0);
                } else {
                    rootView.addView(task.view);
                }
                task.animator.start();
            }
        }


        private void logCacheSize() {
            logEvent("Like Cache:" + cache.size());
        }

        private void logEvent(String event) {
            Logger.debug(tag, event);
        }

        public void destroy() {
            destroyInner();
        }
    }

    /**
     * Runs relationship animations; every event is started immediately, and the cache is only
     * drained when an animation ends.
     */
    public static class RelationshipSeatAnimManager {
        //关系效果队列
        private List<EffectsTaskManager.AnimTask> tasks;
        //关系效果缓存队列
        private List<EffectEvents.RelationshipEvent> cache;
        // 关系效果队列最大值
        private int maxSize = 8;
        protected ViewGroup rootView;
        protected boolean destroyed = false;

        public RelationshipSeatAnimManager(ViewGroup rootView) {
            tasks = new LinkedList<>();
            cache = new LinkedList<>();
            this.rootView = rootView;
        }

        protected void onReset() {

        }

        /**
         * 队列是否已满
         */
        private boolean isFull(int max) {
            return tasks.size() >= Math.min(maxSize, max);
        }

        /**
         * 缓存任务
         */
        private void addIntoCache(EffectEvents.RelationshipEvent event) {
            cache.add(event);
        }

        /**
         * 获取缓存中的任务
         */
        private EffectEvents.RelationshipEvent pollFromCache() {
            logCacheSize();
            if (!cache.isEmpty()) {
                return cache.remove(0);
            }
            return null;
        }

        protected void destroyInner() {
            ChatLogger.log("Relationship destroyInner");
            destroyed = true;
            for (int i = 0; i < tasks.size(); i++) {
                tasks.get(i).release();
                tasks.get(i).stopPlayback();
            }
            cache.clear();
        }

        /**
         * 处理关系效果
         */
        public void handleCreateAnimation(EffectEvents.RelationshipEvent event) {
            // isFull is not consulted here, so any number of relationship animations can run at
            // once.
            ChatLogger.log("handleCreateAnimation Like");
            createAndRun(event);
            logCacheSize();
        }

        /**
         * 回收资源
         */
        private void recycleTask(EffectsTaskManager.AnimTask task) {
            if (task != null) {
                task.release();
                tasks.remove(task);
                rootView.removeView(task.view);
                EffectsTaskFactory.INSTANCE.addIntoPool(0, task.view);
            }
        }

        /**
         * 开始执行关系效果任务
         */
        private void createAndRun(EffectEvents.RelationshipEvent event) {
            EffectEvents.AnimTaskWrapper wrapper;
            // The one-point relationship animation is positioned from event.point, receives the
            // event's extraInfo, and is always built with the flag set to false.
            wrapper = EffectsTaskFactory.INSTANCE.createRelationshipOnePointAnim(event.fromId, event.toId, event.point, event.extraInfo, false);
            if (wrapper.getTask() != null) {
                EffectsTaskManager.AnimTask task = wrapper.getTask();
                tasks.add(task);
                task.animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        ChatLogger.log("Like animation start");
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        ChatLogger.log("Like animation end");
                        if (destroyed) {
                            return;
                        }
                        recycleTask(task);
                        EffectEvents.RelationshipEvent pendingEvent = pollFromCache();
                        if (pendingEvent != null) {
                            handleCreateAnimation(pendingEvent);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        ChatLogger.log("Like animation cancel");
                    }
                });
                // Relationship views are always inserted at index 0, beneath every other child of
                // the root.
                rootView.addView(task.view, 0);
                task.animator.start();
            }
        }

        private void logCacheSize() {
            ChatLogger.log("Like Cache:" + cache.size());
        }

        public void destroy() {
            destroyInner();
        }
    }

    /**
     * Runs CP seat animations, at most four at a time; pending events are kept per level and the
     * highest level is started first.
     */
    public static class CpSeatAnimManager {
        private List<EffectsTaskManager.AnimTask> tasks;
        private Map<Integer, List<EffectEvents.CpSeatEvent>> cacheTree;
        private int maxSize = 4;
        protected ViewGroup rootView;
        /**
         * A separate key from the host view, so the CacheClearEvent binding can be unregistered on
         * its own in destroyInner.
         */
        private String key = "" + hashCode();
        private String tag = "CpSeatAnimationEventHandler";
        protected boolean destroyed = false;

        public CpSeatAnimManager(ViewGroup rootView) {
            tasks = new LinkedList<>();
            // 按等级从高到低排序
            cacheTree = new TreeMap<>(new Comparator<Integer>() {
                @Override
                public int compare(Integer o1, Integer o2) {
                    return o2.compareTo(o1);
                }
            });
            this.rootView = rootView;
            // Registering in the constructor lets a CacheClearEvent empty the pending queue at any
            // point in the manager's life.
            registerCacheListener();
        }


        private boolean isFull() {
            return tasks.size() >= maxSize;
        }

        private void registerCacheListener() {
            RxToolKit.build(key, EffectEvents.CacheClearEvent.class)
                    .action(this::clearCache)
                    .register();
        }

        /**
         * Drops only pending events; animations that are already running continue and still pull
         * from the now-empty cache when they end.
         */
        private void clearCache(EffectEvents.CacheClearEvent cacheClearEvent) {
            try {
                if (destroyed) {
                    return;
                }
                cacheTree.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void addIntoCache(EffectEvents.CpSeatEvent event) {
            // Events are grouped by level, and within a level they keep arrival order.
            List<EffectEvents.CpSeatEvent> listTemp = cacheTree.get(event.level);
            if (listTemp == null) {
                listTemp = new LinkedList<>();
                listTemp.add(event);
                cacheTree.put(event.level, listTemp);
            } else {
                listTemp.add(event);
                cacheTree.put(event.level, listTemp);
            }
            Logger.debug(tag, "addIntoCache");
        }

        private EffectEvents.CpSeatEvent pollFromCache() {
            Logger.debug(tag, "postFromCache");
            // Scans levels from highest to lowest and takes the head of the first non-empty list;
            // with {9: [], 5: [a, b]} it returns a. Emptied lists stay in the map.
            Iterator<Map.Entry<Integer, List<EffectEvents.CpSeatEvent>>> iterator = cacheTree.entrySet().iterator();
            while (iterator.hasNext()) {
                List<EffectEvents.CpSeatEvent> listT = iterator.next().getValue();
                if (listT != null && !listT.isEmpty()) {
                    return listT.remove(0);
                }
            }
            // The tree is logged only when no pending event was found.
            logCacheTree();
            return null;
        }

        private void logCacheTree() {
            for (Map.Entry<Integer, List<EffectEvents.CpSeatEvent>> entry : cacheTree.entrySet()) {
                Logger.debug(tag, "Tree: " + entry.getKey() + " size= " + entry.getValue().size());
            }
        }

        /**
         * Releases and stops every running task, then empties both the task list and the pending
         * cache.
         */
        protected void clearTasks() {
            for (int i = 0; i < tasks.size(); i++) {
                tasks.get(i).release();
                tasks.get(i).stopPlayback();
            }
            tasks.clear();
            cacheTree.clear();
        }

        protected void destroyInner() {
            destroyed = true;
            clearTasks();
            RxToolKit.release(key);
            Logger.debug(tag, "Gift DestroyInner");
        }

        public void handleCreateAnimation(EffectEvents.CpSeatEvent event) {
            if (destroyed) {
                return;
            }
            logCacheTree();
            if (isFull()) {
                addIntoCache(event);
            } else {
                createAndRun(event);
            }
        }

        private void removeTask(EffectsTaskManager.AnimTask task) {
            if (task != null) {
                task.release();
                // A CP seat task may own several views; each one is detached and returned to the
                // pool before the task leaves the list.
                for (View view : task.views) {
                    rootView.removeView(view);
                    EffectsTaskFactory.INSTANCE.addIntoPool(0, view);
                }
                tasks.remove(task);
            }
        }

        private void createAndRun(EffectEvents.CpSeatEvent event) {
            Logger.info("CpSeatAnimation", "createAndRun");
            // The gift id comes from event.payload, so the payload must be non-null.
            EffectEvents.AnimTaskWrapper taskWrapper = EffectsTaskFactory.INSTANCE.createAnimByCpSeat(event.payload.giftId, event.fromId, event.toId, event.payload);
            // A missing wrapper or task drops the event; nothing is cached in that case.
            if (taskWrapper != null && taskWrapper.getTask() != null) {
                EffectsTaskManager.AnimTask task = taskWrapper.getTask();
                tasks.add(task);
                task.animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        Logger.info("CpSeatAnimation", "animationStart " + event.id);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        Logger.debug(tag, "animationEnd " + event.id);
                        if (destroyed) {
                            return;
                        }
                        // Freeing the slot before polling lets the next event, picked by highest
                        // level, pass isFull in handleCreateAnimation.
                        removeTask(task);
                        EffectEvents.CpSeatEvent pendingGiftAnim = pollFromCache();
                        if (pendingGiftAnim != null) {
                            handleCreateAnimation(pendingGiftAnim);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        Logger.debug(tag, "animationCancel " + event.id);
                    }
                });
                Logger.debug(tag, "moreViews " + task.views.size());
                // Views are appended in list order, so later views in task.views draw above
                // earlier ones and above existing children.
                for (View childView : task.views) {
                    rootView.addView(childView);
                    Logger.debug(tag, "addView");
                }
                task.animator.start();
                Logger.debug(tag, "Animator.start");
            }
        }


        public void destroy() {
            destroyInner();
        }
    }


}
