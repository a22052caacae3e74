/*
 * Routes gift, multi-view gift and rebate animation events to handlers that all draw into one
 * container view. Each handler queues events beyond its running limit and starts the next queued
 * event when a running animation ends. EffectsTaskManager picks the handler by
 * AnimationEvent.type. Each handler builds AnimTask objects through EffectsTaskFactory, adds their
 * views to the container and starts the Animator or VAP AnimView. On completion it removes the
 * views, returns them to the factory pool and dequeues. Gift events first pass manifest
 * verification, and position-keyed RemainTask overlays arrive through EventBus events.
 */
package cybemex.project.common.effect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.R;
import app.toolkit.RxToolKit;
import com.garteria.HandlerUtils;
import com.garteria.ImageLoader;
import com.garteria.Logger;
import com.garteria.ThreadUtils;
import com.garteria.view.ScreenUtils;
import com.tencent.qgame.animplayer.AnimConfig;
import com.tencent.qgame.animplayer.AnimView;
import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.inter.IFetchResource;
import com.tencent.qgame.animplayer.mix.Resource;
import com.mirezo.CollectionUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import lifecycle.Cancellable;
import lifecycle.Destroyable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import cybemex.project.common.effect.EffectEvents.AnimationEvent;
import cybemex.project.common.effect.fasteranim.FasterAnimation;
import cybemex.project.common.effect.manifest.GiftsManifestHolder;
import cybemex.project.common.exhibition.gift.model.GiftManifestItem;

/**
 * Gift-related
 */
public class EffectsTaskManager {

    private static final String TAG = "EffectsTaskManager";

    /**
     * Filled once in the constructor and never changed afterwards. Keys are AnimationEvent.type
     * values, so createAnimation and createAnimationRepeat silently drop an event whose type has
     * no entry.
     */
    private Map<Integer, BaseAnimationEventHandler> handlers = new HashMap<>();

    /**
     * Values for AnimTask.setType; an AnimTask's default type equals taskGift, which is what
     * isGiftType tests.
     */
    public static final String taskGift = "task_gift";//礼物
    public static final String taskRebate = "task_rebate";//返点
    public static final String taskPraise = "task_praise";//点赞

    /**
     * Both flags are static, so the instance setters below change them for every
     * EffectsTaskManager and every handler at once. The gift flag is read only after verification
     * succeeds, so an event already queued or verifying is still dropped if it turns false. The
     * rebate flag is read when a rebate event arrives, before it could be queued.
     */
    private static boolean giftEnabled = true;//Whether gift animations may run
    private static boolean rebateEnabled = false;//When true, rebate animations are skipped

    private static void logMessage(String s) {
        Logger.log(TAG, s);
    }

    /**
     * Package-level reader used by RebateAnimationEventHandler; returns the same field as
     * isRebateAllowed.
     */
    static boolean isRebateEnabled() {
        return rebateEnabled;
    }

    /**
     * Logging entry used by the nested handler classes, always tagged with TAG.
     */
    static void logEvent(String message) {
        logMessage(message);
    }

    static boolean isGiftEnabled() {
        return giftEnabled;
    }

    public static boolean isRebateAllowed() {
        return rebateEnabled;
    }

    /**
     * All three handlers get the same container, so removeAll on any one of them empties the
     * container for all of them. Only the gift handler takes maxRunningTask; the multi-view and
     * rebate handlers keep their own fixed limits of 1 and 3.
     */
    public EffectsTaskManager(Context context, ViewGroup container, int maxRunningTask) {
        handlers.put(0, new GiftAnimationEventHandler(container, maxRunningTask));
        handlers.put(4, new GiftMoreAnimationEventHandler(container));
        handlers.put(1, new RebateAnimationEventHandler(container));
    }

    /**
     * A null event is ignored. Otherwise the handler for event.type either starts the animation or
     * queues it, by its own limits.
     */
    public void createAnimation(EffectEvents.AnimationEvent event) {
        if (event == null) {
            return;
        }
        BaseAnimationEventHandler baseAnimationEventHandler = handlers.get(event.type);
        if (baseAnimationEventHandler != null) {
            baseAnimationEventHandler.handleCreateAnimationEvent(event);
        }
    }

    /**
     * Only the handler under type 0 acts on repeat events. The handlers under 4 and 1 have empty
     * repeat methods, so such events end here without effect.
     */
    public void createAnimationRepeat(EffectEvents.AnimationEvent event) {
        if (event == null) {
            return;
        }
        BaseAnimationEventHandler baseAnimationEventHandler = handlers.get(event.type);
        if (baseAnimationEventHandler != null) {
            baseAnimationEventHandler.handleCreateAnimationEventRepeat(event);
        }
    }

    /**
     * The gift handlers stop and forget their running tasks, overlays and queues, but leave the
     * views in the container. The rebate handler's clearCache is empty, so its state is kept.
     */
    public void clearAllCaches() {
        CollectionUtils.forEach(handlers, EffectsTaskManager::clearHandlerCache);
    }

    /**
     * The casts rely on keys 0 and 4 holding the two gift handler types, as the constructor sets
     * them; rebate state is not touched.
     */
    public void clearGiftCaches() {
        GiftAnimationEventHandler giftHandler = ((GiftAnimationEventHandler) handlers.get(0));
        if (giftHandler != null) {
            giftHandler.clearCache();
        }
        GiftMoreAnimationEventHandler moreGiftHandler = ((GiftMoreAnimationEventHandler) handlers.get(4));
        if (moreGiftHandler != null) {
            moreGiftHandler.clearCache();
        }
    }

    /**
     * Each handler clears its own state and then empties the shared container, so views owned by
     * the other handlers are removed too.
     */
    public void removeAllViews() {
        CollectionUtils.forEach(handlers, EffectsTaskManager::removeAllFromHandler);
    }

    /**
     * Every handler is destroyed first, which sets its isDestroy flag so later animation callbacks
     * stop dequeuing. Only then is the factory's view pool cleared.
     */
    public void destroyAll() {
        CollectionUtils.forEach(handlers, EffectsTaskManager::destroyHandler);
        EffectsTaskFactory.INSTANCE.clearPool();
    }

    //Sets whether gift animations may run
    public void setGiftEnabled(boolean enabled) {
        giftEnabled = enabled;
    }

    //When set, rebate animations are skipped
    public void setRebateEnabled(boolean enabled) {
        rebateEnabled = enabled;
    }

    /**
     * Adapters in the (key, handler) shape that CollectionUtils.forEach passes; the key is
     * ignored.
     */
    private static void destroyHandler(Integer i, BaseAnimationEventHandler h) {
        h.destroy();
    }

    private static void clearHandlerCache(Integer i, BaseAnimationEventHandler h) {
        h.clearCache();
    }

    private static void removeAllFromHandler(Integer i, BaseAnimationEventHandler h) {
        h.removeAll();
    }

    /**
     * One running animation: either a built Animator with a view or views, or a VAP AnimView
     * playing a file or an asset. Handlers add a task to their running list before starting it and
     * remove it when it ends, so the list size is their running count.
     */
    public static class AnimTask {
        public View view;//Animation view of a single-view task
        /**
         * Defaults to an immutable empty list, so the multi-view handler's loops do nothing for
         * single-view tasks. A multi-view task must be given a new list rather than having views
         * added to this one.
         */
        public List<View> views = Collections.emptyList();//Animation views of a multi-view task
        public AnimView vapView;//Animation View for VAP Type
        public Animator animator;//Animator used in combination to build animation

        /**
         * The gift handler sets onTop from isRunningMaxDiamond. When false, the view is inserted
         * at index 0 of the container, below every existing child.
         */
        public boolean onTop;//true on top，false at the bottom
        public boolean fromAssets;//Resources from assets or storage
        public boolean useVap;//Map animation or VAP Animation; true VAP Play；false Map
        public boolean cancelled = false;//Whether the animation has been cancelled
        public String giftId;//Gift id
        public String scaleType;//VAP scale type, e.g. CENTER_CROP or FIT_CENTER
        public String assetPath;//Asset path of the VAP resource
        /**
         * When the gift handler ranks tasks, rating must be non-null and its price list non-empty,
         * because isRunningMaxDiamond dereferences price.get(0).
         */
        public GiftManifestItem.GiftItemRating rating;//Gift rating used for ordering
        /**
         * The keys are compared with VAP Resource tags by fetchImage and fetchText. release clears
         * this map in place.
         */
        public Map<String, String> resourceUrls;//VAP dynamic resources, keyed by tag

        public List<FasterAnimation> fasterAnims = new ArrayList<>();//Faster animations stopped and released with the task
        private String type = "task_gift";//Task type, one of the task_* constants
        public File file;//Local VAP file

        /**
         * Any scaleType other than the two tested strings, null included, makes both predicates
         * false, and the layout code then takes its fit branch.
         */
        public boolean isCenterCrop() {
            return TextUtils.equals(scaleType, "CENTER_CROP");
        }

        public boolean isFitCenter() {
            return TextUtils.equals(scaleType, "FIT_CENTER");
        }

        /**
         * These methods append to the list rather than replace it; only release empties it.
         */
        public void addAllFasterAnims(List<FasterAnimation> fasterAnims) {
            this.fasterAnims.addAll(fasterAnims);
        }

        public void addFasterAnim(FasterAnimation fasterAnim) {
            this.fasterAnims.add(fasterAnim);
        }

        public void addFasterAnims(FasterAnimation... fasterAnims) {
            this.fasterAnims.addAll(Arrays.asList(fasterAnims));
        }

        public boolean isGiftType() {
            return TextUtils.equals(type, "task_gift");
        }

        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Cancels the Animator only while it is running and stops the AnimView only while it is
         * running. Animator.cancel also fires onAnimationEnd, so a handler's end listener still
         * runs unless it was removed first.
         */
        public void stopPlayback() {
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
            if (vapView != null && vapView.isRunning()) {
                vapView.stopPlay();
            }
        }

        /**
         * Stops and releases every faster animation, then empties the list and clears resourceUrls
         * in place. A fetchImage or fetchText call after this finds no tag and passes null. Views
         * are not detached here; the handlers do that.
         */
        public void release() {
            for (FasterAnimation a : fasterAnims) {
                a.stop();
                a.release();
            }
            fasterAnims.clear();
            if (resourceUrls != null) {
                resourceUrls.clear();
            }
        }
    }

    /**
     * GiftAnimationEventHandler Gift Animation Event Handler
     */
    public static class GiftAnimationEventHandler extends BaseAnimationEventHandler {

        /**
         * Limit passed in from the manager. Each event can lower it further through its own
         * maxRunning (see isRunningMax).
         */
        private int mRunningMax;

        /**
         * Every started Animator or VAP task is added here before it starts and removed when it
         * ends. Its size is what the capacity checks count.
         */
        private List<AnimTask> mRunningTask = new LinkedList<>();

        /**
         * Groups here are released and cleared in clearCache. isCoupleAnimRunningMax compares this
         * list's size with mRunningCoupleAnimMax.
         */
        private List<AnimGroup> mRunningCoupleAnimTask = new LinkedList<>();

        /**
         * Queued events grouped by priority. The reversed comparator makes iteration run from the
         * highest priority down: with priorities 1, 5 and 3 queued, postFromCache looks at 5, then
         * 3, then 1. Within one priority, events leave in arrival order. Lists that postFromCache
         * has emptied stay in the map.
         */
        private Map<Integer, List<EffectEvents.AnimationEvent>> mCacheEvent = new TreeMap<>((o1, o2) -> {
            return -o1.compareTo(o2);
        });

        private List<EffectEvents.AnimationEvent> mCoupleAnimCacheEvent = new ArrayList<>();

        private int mRunningCoupleAnimMax = 1;

        /**
         * Key for this instance's EventBus subscriptions; destroyInner unregisters everything
         * registered under it.
         */
        private String mKey = "" + hashCode();

        /**
         * Overlay tasks keyed by position. There is at most one task per position, because adding
         * to an occupied position replaces the old task.
         */
        private Map<Integer, RemainTask> mRemainTaskMap = new HashMap<>(0);

        /**
         * The EventBus listeners are registered at construction and stay registered until destroy
         * unregisters mKey.
         */
        public GiftAnimationEventHandler(ViewGroup root, int maxRunningTask) {
            super(root);
            mRunningMax = maxRunningTask;
            initListener();
        }

        /**
         * The task joins the running list before it starts, so capacity checks count it at once.
         * When it ends, and unless the handler is destroyed, the task is released, its view is
         * removed and pooled, and the highest-priority queued event is handled. The queue
         * therefore drains by one event per finished animation. Cancel is only logged, but because
         * Animator.cancel also ends the animation, the end path still runs after a cancel.
         */
        private void runAnimTask(final AnimTask task, final EffectEvents.AnimationEvent event) {
            mRunningTask.add(task);
            task.animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    logEvent("Gift animationCancel " + task.giftId);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    logEvent("Gift animationEnd " + task.giftId);
                    if (isDestroy) {
                        return;
                    }
                    clearAnimTask(task);
                    AnimationEvent e = postFromCache();
                    if (e != null) {
                        handleCreateAnimationEvent(e);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    logEvent("Gift animationStart " + task.giftId);
                }
            });
            // onTop false inserts the view at index 0, beneath every existing child including
            // other running animations; true appends it on top.
            if (!task.onTop) {
                mRootView.addView(task.view, 0);
            } else {
                mRootView.addView(task.view);
            }
            task.animator.start();
        }

        /**
         * release runs first, so faster animations stop before the view goes back to the pool. The
         * pool key 0 is the same key the rebate handler uses for its views.
         */
        private void clearAnimTask(AnimTask animTask) {
            if (animTask != null) {
                animTask.release();
                mRootView.removeView(animTask.view);
                mRunningTask.remove(animTask);
                EffectsTaskFactory.INSTANCE.addIntoPool(0, animTask.view);
            }
        }

        /**
         * Detaches the AnimView and drops the task from the running list. The view goes into the
         * pool under key 3, which runVAPAnimTask reads from, only when the event allows reuse.
         * event must be non-null here.
         */
        private void clearVAPAnimTask(AnimTask animTask, AnimationEvent event) {
            if (animTask != null) {
                mRootView.removeView(animTask.vapView);
                mRunningTask.remove(animTask);
                if (event.reuseView) {
                    EffectsTaskFactory.INSTANCE.addIntoPool(3, animTask.vapView);
                }
            }
        }


        /**
         * Works like runAnimTask except at the end: instead of taking from the queue, it resubmits
         * the same event through handleCreateAnimationEventRepeat. The animation replays until one
         * of four things happens: the handler is destroyed, the gift flag turns false, the factory
         * returns no task, or capacity is full. In the last case the event is queued and later
         * leaves through the normal, non-repeating path.
         */
        private void runAnimTaskRepeat(final AnimTask task, final EffectEvents.AnimationEvent event) {
            mRunningTask.add(task);
            task.animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    logEvent("Gift animationCancel " + task.giftId);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    logEvent("Gift animationEnd " + task.giftId);
                    if (isDestroy) {
                        return;
                    }
                    clearAnimTask(task);
                    if (event != null) {
                        handleCreateAnimationEventRepeat(event);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    logEvent("Gift animationStart " + task.giftId);
                }
            });
            if (!task.onTop) {
                mRootView.addView(task.view, 0);
            } else {
                mRootView.addView(task.view);
            }
            task.animator.start();
        }

        /**
         * Takes an AnimView from pool key 3 when the event allows reuse, or creates a new one.
         * Listeners and the resource fetcher are attached, then the view is added to the
         * container, and playback starts last. Completion is posted through HandlerUtils to
         * onVideoEnd, which frees the slot and dequeues the next event.
         */
        private void runVAPAnimTask(final AnimTask task, final EffectEvents.AnimationEvent event) {
            mRunningTask.add(task);
            //reuse
            AnimView av = EffectsTaskFactory.INSTANCE.getAnimViewFromPool(3);
            // A new view is created when the pool has none or when the event forbids reuse.
            if (av == null || !event.reuseView) {
                av = new AnimView(mRootView.getContext());
            }
            task.vapView = av;
            task.vapView.setAnimListener(new IAnimListener() {

                @Override
                public boolean onVideoConfigReady(@NotNull AnimConfig animConfig) {
                    // Sizes the view to the video's aspect ratio, centred by gravity. If the video
                    // is wider than the screen, centre crop fills the height and overflows the
                    // width, while fit fills the width. Example: a 1000x1000 video on a 1080x1920
                    // screen gives 1000*1920 > 1000*1080, so centre crop yields 1920x1920 and fit
                    // yields 1080x1080. The products are compared as ints, so no division happens
                    // before the branch.
                    Runnable r = () -> {
                        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(-1, -1);
                        p.gravity = Gravity.CENTER;
                        int sw = ScreenUtils.getScreenWidth();
                        int sh = ScreenUtils.getScreenHeight();
                        if (animConfig.getWidth() * sh > animConfig.getHeight() * sw) {
                            if (task.isCenterCrop()) {
                                p.height = sh;
                                p.width = (int) (sh * animConfig.getWidth() * 1.0f / animConfig.getHeight());
                            } else {
                                p.width = sw;
                                p.height = (int) (sw * animConfig.getHeight() * 1.0f / animConfig.getWidth());
                            }
                        } else {
                            // The taller case works as follows. A 500x1000 video on 1080x1920
                            // gives 500*1920 = 960000, which is not above 1000*1080 = 1080000.
                            // Centre crop is then 1080 wide by 2160 high, and fit is 960 wide by
                            // 1920 high.
                            if (task.isCenterCrop()) {
                                p.width = sw;
                                p.height = (int) (sw * animConfig.getHeight() * 1.0f / animConfig.getWidth());
                            } else {
                                p.height = sh;
                                p.width = (int) (sh * animConfig.getWidth() * 1.0f / animConfig.getHeight());
                            }
                        }
                        task.vapView.setLayoutParams(p);
                    };
                    HandlerUtils.post(r);
                    return true;
                }

                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoRender(int frameIndex, @Nullable AnimConfig config) {

                }

                @Override
                public void onVideoComplete() {
                    // onVideoEnd removes the view and starts the next queued event; it runs
                    // through HandlerUtils.post rather than inside the player callback.
                    HandlerUtils.post(() -> onVideoEnd(task, event));
                }

                @Override
                public void onVideoDestroy() {

                }

                // Re-runs the download checks for the gift's image, for its VAP file from the
                // first animate point, and for the graffiti icon when one is present, each with
                // the third argument true. Any exception, such as an empty point list or a missing
                // nested field, is printed and swallowed.
                @Override
                public void onFailed(int errorType, @Nullable String errorMsg) {
                    try {
                        GiftManifestItem info = EffectsManager.getGiftManifestItem(task.giftId);
                        if (info != null) {
                            EffectsMainFestManager aManager = EffectsMainFestManager.aManager;
                            aManager.mGiftsManifestHolder.checkAndDownload(info.localImage, info.image, true);
                            aManager.mGiftsManifestHolder.checkAndDownloadVap(info.animate.point.get(0).anim.vapAnim.local, info.animate.point.get(0).anim.vapAnim.remote, true);
                            if (info.option != null && info.option.graffiti != null) {
                                aManager.mGiftsManifestHolder.checkAndDownload(info.option.graffiti.localIcon, info.option.graffiti.icon, true);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    HandlerUtils.post(() -> onVideoEnd(task, event));
                }
            });

            // The fetcher is installed only when the task carries dynamic resources. Each lookup
            // scans resourceUrls for the entry whose key equals the resource tag.
            if (!CollectionUtils.isEmpty(task.resourceUrls)) {

                task.vapView.setFetchResource(new IFetchResource() {
                    @Override
                    public void fetchImage(@NotNull Resource resource, @NotNull Function1<? super Bitmap, Unit> success) {
                        // success is called exactly once on every path. It gets the loaded bitmap;
                        // or the default_head drawable when loading returns null; or null when
                        // loading throws or no tag matches. inScaled false decodes the fallback at
                        // its stored pixel size, without density scaling.
                        for (Map.Entry<String, String> entry : task.resourceUrls.entrySet()) {
                            String tag = entry.getKey();
                            String value = entry.getValue();
                            if (TextUtils.equals(resource.getTag(), tag)) {
                                try {

                                    Bitmap bitmap = ImageLoader.loadBitmap(task.vapView.getContext(), value);
                                    if (bitmap == null) {
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        options.inScaled = false;
                                        bitmap = BitmapFactory.decodeResource(task.vapView.getResources(), R.drawable.default_head, options);
                                    }
                                    success.invoke(bitmap);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    success.invoke(null);
                                }
                                return;
                            }
                        }
                        success.invoke(null);
                    }

                    // Passes the stored string for the matching tag, or null when no entry
                    // matches.
                    @Override
                    public void fetchText(@NotNull Resource resource, @NotNull Function1<? super String, Unit> success) {
                        for (Map.Entry<String, String> entry : task.resourceUrls.entrySet()) {
                            String tag = entry.getKey();
                            String value = entry.getValue();
                            if (TextUtils.equals(resource.getTag(), tag)) {
                                success.invoke(value);
                                return;
                            }
                        }
                        success.invoke(null);
                    }

                    @Override
                    public void releaseResource(@NotNull List<Resource> resources) {

                    }




                });
            }

            // The view is in the container before playback is started, and it uses the same index
            // rule as Animator tasks.
            if (!task.onTop) {
                mRootView.addView(task.vapView, 0);
            } else {
                mRootView.addView(task.vapView);
            }

            // setFps and startPlay run inside ThreadUtils.execute. fromAssets picks assetPath,
            // read through the context's AssetManager; otherwise the local file is played.
            ThreadUtils.execute(() -> {
                task.vapView.setFps(0);
                if (task.fromAssets) {
                    task.vapView.startPlay(mRootView.getContext().getAssets(), task.assetPath);
                } else {
                    task.vapView.startPlay(task.file);
                }
            });
        }

        /**
         * Mirrors runVAPAnimTask in view reuse, layout sizing, failure downloads and resource
         * fetching. The only difference is that completion goes to onVideoEndRepeat, which
         * resubmits the same event instead of dequeuing.
         */
        private void runVAPAnimTaskRepeat(final AnimTask task, final EffectEvents.AnimationEvent event) {
            mRunningTask.add(task);
            //复用
            AnimView av = EffectsTaskFactory.INSTANCE.getAnimViewFromPool(3);
            if (av == null || !event.reuseView) {
                av = new AnimView(mRootView.getContext());
            }
            task.vapView = av;
            task.vapView.setAnimListener(new IAnimListener() {

                @Override
                public boolean onVideoConfigReady(@NotNull AnimConfig animConfig) {
                    Runnable r = () -> {
                        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(-1, -1);
                        p.gravity = Gravity.CENTER;
                        int sw = ScreenUtils.getScreenWidth();
                        int sh = ScreenUtils.getScreenHeight();
                        if (animConfig.getWidth() * sh > animConfig.getHeight() * sw) {
                            if (task.isCenterCrop()) {
                                p.height = sh;
                                p.width = (int) (sh * animConfig.getWidth() * 1.0f / animConfig.getHeight());
                            } else {
                                p.width = sw;
                                p.height = (int) (sw * animConfig.getHeight() * 1.0f / animConfig.getWidth());
                            }
                        } else {
                            if (task.isCenterCrop()) {
                                p.width = sw;
                                p.height = (int) (sw * animConfig.getHeight() * 1.0f / animConfig.getWidth());
                            } else {
                                p.height = sh;
                                p.width = (int) (sh * animConfig.getWidth() * 1.0f / animConfig.getHeight());
                            }
                        }
                        task.vapView.setLayoutParams(p);
                    };
                    HandlerUtils.post(r);
                    return true;
                }

                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoRender(int frameIndex, @Nullable AnimConfig config) {

                }

                @Override
                public void onVideoComplete() {
                    HandlerUtils.post(() -> onVideoEndRepeat(task, event));
                }

                @Override
                public void onVideoDestroy() {

                }

                @Override
                public void onFailed(int errorType, @Nullable String errorMsg) {
                    try {
                        GiftManifestItem info = EffectsManager.getGiftManifestItem(task.giftId);
                        if (info != null) {
                            EffectsMainFestManager aManager = EffectsMainFestManager.aManager;
                            aManager.mGiftsManifestHolder.checkAndDownload(info.localImage, info.image, true);
                            aManager.mGiftsManifestHolder.checkAndDownloadVap(info.animate.point.get(0).anim.vapAnim.local, info.animate.point.get(0).anim.vapAnim.remote, true);
                            if (info.option != null && info.option.graffiti != null) {
                                aManager.mGiftsManifestHolder.checkAndDownload(info.option.graffiti.localIcon, info.option.graffiti.icon, true);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    HandlerUtils.post(() -> onVideoEnd(task, event));
                }
            });

            if (!CollectionUtils.isEmpty(task.resourceUrls)) {

                task.vapView.setFetchResource(new IFetchResource() {
                    @Override
                    public void fetchImage(@NotNull Resource resource, @NotNull Function1<? super Bitmap, Unit> success) {
                        for (Map.Entry<String, String> entry : task.resourceUrls.entrySet()) {
                            String tag = entry.getKey();
                            String value = entry.getValue();
                            if (TextUtils.equals(resource.getTag(), tag)) {
                                try {

                                    Bitmap bitmap = ImageLoader.loadBitmap(task.vapView.getContext(), value);
                                    if (bitmap == null) {
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        options.inScaled = false;
                                        bitmap = BitmapFactory.decodeResource(task.vapView.getResources(), R.drawable.default_head, options);
                                    }
                                    success.invoke(bitmap);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    success.invoke(null);
                                }
                                return;
                            }
                        }
                        success.invoke(null);
                    }

                    @Override
                    public void fetchText(@NotNull Resource resource, @NotNull Function1<? super String, Unit> success) {
                        for (Map.Entry<String, String> entry : task.resourceUrls.entrySet()) {
                            String tag = entry.getKey();
                            String value = entry.getValue();
                            if (TextUtils.equals(resource.getTag(), tag)) {
                                success.invoke(value);
                                return;
                            }
                        }
                        success.invoke(null);
                    }

                    @Override
                    public void releaseResource(@NotNull List<Resource> resources) {

                    }
                });
            }

            if (!task.onTop) {
                mRootView.addView(task.vapView, 0);
            } else {
                mRootView.addView(task.vapView);
            }
            ThreadUtils.execute(() -> {
                task.vapView.setFps(0);
                if (task.fromAssets) {
                    task.vapView.startPlay(mRootView.getContext().getAssets(), task.assetPath);
                } else {
                    task.vapView.startPlay(task.file);
                }
            });
        }

        /**
         * Full once the running count reaches the smaller of the handler limit and the event's
         * maxRunning. With a limit of 3 and an event maxRunning of 1, one running task already
         * sends the event to the queue. A maxRunning of 0 or less always queues it.
         */
        private boolean isRunningMax(int max) {
            return mRunningTask.size() >= Math.min(mRunningMax, max);
        }

        /**
         * The couple-animation limit is fixed at 1.
         */
        private boolean isCoupleAnimRunningMax() {
            return mRunningCoupleAnimTask.size() >= mRunningCoupleAnimMax;
        }

        /**
         * Three subscriptions under mKey: add or replace an overlay, remove the overlay at a
         * position, and drop every queued event while leaving running ones alone. Each checks
         * isDestroy and swallows exceptions, so a bad event cannot break the bus callback.
         */
        private void initListener() {
            RxToolKit.build(mKey, EffectEvents.RemainAddEvent.class).action(e -> {
                try {
                    if (isDestroy) {
                        return;
                    }
                    addRemainAnimation(e.getRemainTask());
                } catch (Exception err) {
                    err.printStackTrace();
                }
            }).register();
            RxToolKit.build(mKey, EffectEvents.RemainRemoveEvent.class).action(e -> {
                try {
                    if (isDestroy) {
                        return;
                    }
                    removeRemainAnimation(e.getPosition());
                } catch (Exception err) {
                    err.printStackTrace();
                }
            }).register();
            RxToolKit.build(mKey, EffectEvents.CacheClearEvent.class).action(e -> {
                try {
                    if (isDestroy) {
                        return;
                    }
                    mCacheEvent.clear();
                } catch (Exception err) {
                    err.printStackTrace();
                }
            }).register();
        }

        /**
         * Ignores tasks that lack a view or an animator. When the position is already taken, the
         * old task's view is removed and the old task destroyed first, so each position shows at
         * most one overlay.
         */
        private void addRemainAnimation(RemainTask remainTask) {
            try {
                if (remainTask == null || remainTask.getView() == null || remainTask.getAnimator() == null) {
                    return;
                }
                RemainTask task = mRemainTaskMap.get(remainTask.getPosition());
                if (task == null) {
                    addRemainTask(remainTask);
                } else {
                    removeRemainTask(task);
                    addRemainTask(remainTask);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The task is put in the map before its view is added and its animator started. A natural
         * end removes and destroys it. A cancelled task is skipped because destroy marks it
         * cancelled before cancelling its animator, and that cancel fires this end listener.
         * Without the check, a replaced task would remove its successor's map entry at the same
         * position.
         */
        private void addRemainTask(RemainTask remainTask) {
            mRemainTaskMap.put(remainTask.getPosition(), remainTask);
            remainTask.getAnimator().addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (isDestroy) {
                        return;
                    }
                    if (remainTask.isCancel()) {
                        return;
                    }
                    removeRemainTask(remainTask);
                }
            });
            mRootView.addView(remainTask.getView());
            remainTask.getAnimator().start();
        }

        /**
         * Does nothing when no overlay is registered at the position.
         */
        private void removeRemainAnimation(int position) {
            RemainTask remainTask = mRemainTaskMap.get(position);
            if (remainTask != null) {
                removeRemainTask(remainTask);
            }
        }

        /**
         * Removes the view, then the map entry, then destroys the task; exceptions are printed and
         * swallowed.
         */
        private void removeRemainTask(RemainTask remainTask) {
            try {
                mRootView.removeView(remainTask.getView());
                mRemainTaskMap.remove(remainTask.getPosition());
                remainTask.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Entry point for new and dequeued events. Ignored after destroy. When at capacity the
         * event is queued by priority; otherwise it is verified and started.
         */
        @Override
        public void handleCreateAnimationEvent(EffectEvents.AnimationEvent event) {
            if (isDestroy) {
                return;
            }

            if (isRunningMax(event.maxRunning)) {
                addIntoCache(event);
            } else {
                createAndRun(event);
            }
        }

        /**
         * Uses the same capacity rule, but an event that starts here replays when it completes. An
         * event that gets queued later leaves through the non-repeating path.
         */
        @Override
        public void handleCreateAnimationEventRepeat(EffectEvents.AnimationEvent event) {
            if (isDestroy) {
                return;
            }

            if (isRunningMax(event.maxRunning)) {
                addIntoCache(event);
            } else {
                createAndRunRepeat(event);
            }
        }

        /**
         * Frees the VAP slot and hands the highest-priority queued event to
         * handleCreateAnimationEvent. That event may be queued again if capacity is still full.
         */
        private void onVideoEnd(AnimTask task, AnimationEvent event) {
            if (isDestroy) {
                return;
            }
            clearVAPAnimTask(task, event);
            AnimationEvent e = postFromCache();
            if (e != null) {
                handleCreateAnimationEvent(e);
            }
        }

        /**
         * Resubmits the finished event itself instead of dequeuing, so queued events wait until
         * some non-repeating task ends or a verification fails.
         */
        private void onVideoEndRepeat(AnimTask task, AnimationEvent event) {
            if (isDestroy) {
                return;
            }
            clearVAPAnimTask(task, event);
            if (event != null) {
                handleCreateAnimationEventRepeat(event);
            }
        }

        /**
         * Removes and returns the first event of the highest-priority non-empty list, or returns
         * null when every list is empty. Example: with {5: [a, b], 1: [c]} it returns a and leaves
         * {5: [b], 1: [c]}.
         */
        private EffectEvents.AnimationEvent postFromCache() {
            logEvent("postFromCache");
            Set<Map.Entry<Integer, List<EffectEvents.AnimationEvent>>> entrySet = mCacheEvent.entrySet();
            for (Map.Entry<Integer, List<EffectEvents.AnimationEvent>> entry : entrySet) {
                List<EffectEvents.AnimationEvent> list = entry.getValue();
                if (list != null && !list.isEmpty()) {
                    return list.remove(0);
                }
            }
            return null;
        }

        /**
         * Appends to the list for e.priority, creating that list on first use. The put in the else
         * branch stores the same list object again.
         */
        private void addIntoCache(EffectEvents.AnimationEvent e) {
            List<EffectEvents.AnimationEvent> list = mCacheEvent.get(e.priority);
            if (list == null) {
                list = new LinkedList<>();
                list.add(e);
                mCacheEvent.put(e.priority, list);
            } else {
                list.add(e);
                mCacheEvent.put(e.priority, list);
            }
            logEvent("addIntoCache");
        }

        /**
         * Verifies the gift's manifest item before building anything, so e.giftInfo must be
         * non-null. The task enters mRunningTask only inside onVerifySuccess, through
         * runVAPAnimTask or runAnimTask. Capacity therefore does not count an event while it is
         * still being verified.
         */
        private void createAndRun(EffectEvents.AnimationEvent e) {
            EffectsMainFestManager aManager = EffectsMainFestManager.aManager;
            aManager.verifyGiftDecorManifestItemData(aManager.getGiftManifestVersion(), EffectsManager.getGiftManifestItem(e.giftInfo.id), new GiftsManifestHolder.GiftVerifyResult() {

                // Hands the failing url to downloadAndSaveGiftsManifestResourceHigh and logs it.
                @Override
                public void onResourceVerifyFailed(String url) {
                    Logger.log(TAG, "createAndRun verifyResFailed: " + url);
                    EffectsMainFestManager.aManager.downloadAndSaveGiftsManifestResourceHigh(url);
                }

                @Override
                public void onVerifySuccess() {
                    // The gift flag is checked only after verification, so a gift disabled in the
                    // meantime is dropped without being started or queued again.
                    Logger.log(TAG, "createAndRun verifySuccess: " + e.giftInfo.id);
                    //Create and run
                    if (!isGiftEnabled()) {
                        return;
                    }

                    EffectEvents.AnimTaskWrapper wrapper = EffectsTaskFactory.INSTANCE.createAnimByGiftAnim(e.source, e.target, e.gift, e.giftInfo, e.skipRebate);
                    if (wrapper == null || wrapper.getTask() == null) {
                        return;
                    }
                    AnimTask task = wrapper.getTask();
                    // The task is ranked against the running tasks before it joins mRunningTask,
                    // so it is never compared with itself. It goes on top when it ranks at least
                    // as high as the best running task.
                    task.onTop = isRunningMaxDiamond(task);
                    if (task.useVap) {
                        runVAPAnimTask(task, e);
                    } else {
                        runAnimTask(task, e);
                    }
                }

                // Schedules a retry of the same event after a delay of 2000 through
                // HandlerUtils.postDelayed. Meanwhile the next queued event goes to
                // handleCreateAnimationEvent so the queue keeps moving. The retry goes through the
                // capacity check again.
                @Override
                public void onVerifyFailed() {
                    Logger.log(TAG, "createAndRun verifyFailed: " + e.giftInfo.id);
                    HandlerUtils.postDelayed(() -> this.recreate(e), 2000L);
                    AnimationEvent event = postFromCache();
                    if (event != null) {
                        handleCreateAnimationEvent(event);
                    }
                }

                private void recreate(EffectEvents.AnimationEvent event) {
                    handleCreateAnimationEvent(event);
                }
            });
        }

        /**
         * Uses the same verification flow as createAndRun, starting the repeating runners on
         * success. A failed verification retries through the non-repeating
         * handleCreateAnimationEvent, as recreate shows.
         */
        private void createAndRunRepeat(EffectEvents.AnimationEvent e) {
            EffectsMainFestManager aManager = EffectsMainFestManager.aManager;
            aManager.verifyGiftDecorManifestItemData(aManager.getGiftManifestVersion(), EffectsManager.getGiftManifestItem(e.giftInfo.id), new GiftsManifestHolder.GiftVerifyResult() {
                @Override
                public void onResourceVerifyFailed(String url) {
                    Logger.log(TAG, "createAndRun verifyResFailed: " + url);
                    EffectsMainFestManager.aManager.downloadAndSaveGiftsManifestResourceHigh(url);
                }

                @Override
                public void onVerifySuccess() {
                    Logger.log(TAG, "createAndRun verifySuccess: " + e.giftInfo.id);
                    //Create and run
                    if (!isGiftEnabled()) {
                        return;
                    }
                    EffectEvents.AnimTaskWrapper wrapper = EffectsTaskFactory.INSTANCE.createAnimByGiftAnim(e.source, e.target, e.gift, e.giftInfo, e.skipRebate);
                    if (wrapper == null || wrapper.getTask() == null) {
                        return;
                    }
                    AnimTask task = wrapper.getTask();
                    task.onTop = isRunningMaxDiamond(task);
                    if (task.useVap) {
                        runVAPAnimTaskRepeat(task, e);
                    } else {
                        runAnimTaskRepeat(task, e);
                    }
                }

                @Override
                public void onVerifyFailed() {
                    Logger.log(TAG, "createAndRun verifyFailed: " + e.giftInfo.id);
                    HandlerUtils.postDelayed(() -> this.recreate(e), 2000L);
                    AnimationEvent event = postFromCache();
                    if (event != null) {
                        handleCreateAnimationEvent(event);
                    }
                }

                private void recreate(EffectEvents.AnimationEvent event) {
                    handleCreateAnimationEvent(event);
                }

            });
        }

        /**
         * Logs each priority with its queue length, empty lists included.
         */
        private void printCache() {
            Set<Map.Entry<Integer, List<EffectEvents.AnimationEvent>>> entrySet = mCacheEvent.entrySet();
            for (Map.Entry<Integer, List<EffectEvents.AnimationEvent>> e : entrySet) {
                logEvent("Tree: " + e.getKey() + " size= " + e.getValue().size());
            }
        }

        /**
         * Returns the running task ranked highest by show level, then by price
         */
        private AnimTask getRunningMaxDiamond() {
            // Scans running tasks in start order and stops at the first task with no rating. Once
            // a task with show_level is seen, price no longer decides, and the highest show_level
            // above 0 wins. Before that, price count decides, and once a dim-priced task is seen,
            // non-dim prices are ignored; one maximum is shared by both price types. Example:
            // [non-dim 500, dim 100, show_level 2] picks the first at 500, keeps it because 100 <
            // 500, then switches to the third.
            AnimTask animTask = null;
            int show_level = 0;
            boolean first_show_level = false;
            boolean first_dim = false;
            int dimPrice = 0;
            for (int i = 0; i < mRunningTask.size(); i++) {
                AnimTask vapTask = mRunningTask.get(i);
                if (vapTask.rating == null) {
                    break;
                }
                if (vapTask.rating.show_level != null) {
                    first_show_level = true;
                    if (show_level < vapTask.rating.show_level) {
                        show_level = vapTask.rating.show_level;
                        animTask = vapTask;
                    }
                }
                // price.get(0) requires every scanned rating to have a non-empty price list.
                if (TextUtils.equals("dim", vapTask.rating.price.get(0).type)) {//dim
                    if (!first_show_level) {
                        if (dimPrice < vapTask.rating.price.get(0).count) {
                            dimPrice = vapTask.rating.price.get(0).count;
                            animTask = vapTask;
                        }
                        first_dim = true;
                    }
                } else { //非dim
                    if (!first_show_level && !first_dim) {
                        if (dimPrice < vapTask.rating.price.get(0).count) {
                            dimPrice = vapTask.rating.price.get(0).count;
                            animTask = vapTask;
                        }
                    }
                }
            }
            return animTask;
        }

        /**
         * Decides onTop for a new task and returns true when no running task qualifies. If neither
         * side has a show_level, equal price types compare counts with ties going to the new task,
         * and differing types favour dim. If both have one, the higher level wins and equal levels
         * fall back to price. A new task with show_level beats one without, never the reverse.
         * Example: a new dim 50 against a running non-dim 900 returns true.
         */
        public boolean isRunningMaxDiamond(AnimTask vapTask) {
            //Compare against the highest ranked running task
            AnimTask fromRunning = getRunningMaxDiamond();
            if (fromRunning == null) {
                return true;
            } else {
                if (vapTask.rating.show_level == null && fromRunning.rating.show_level == null) {
                    if (TextUtils.equals(vapTask.rating.price.get(0).type, fromRunning.rating.price.get(0).type)) {
                        return vapTask.rating.price.get(0).count >= fromRunning.rating.price.get(0).count;
                    } else {
                        return TextUtils.equals("dim", vapTask.rating.price.get(0).type);
                    }
                } else if (vapTask.rating.show_level != null && fromRunning.rating.show_level != null) {
                    if (vapTask.rating.show_level > fromRunning.rating.show_level) {
                        return true;
                    } else if (vapTask.rating.show_level.equals(fromRunning.rating.show_level)) {
                        if (TextUtils.equals(vapTask.rating.price.get(0).type, fromRunning.rating.price.get(0).type)) {
                            return vapTask.rating.price.get(0).count >= fromRunning.rating.price.get(0).count;
                        } else {
                            return TextUtils.equals("dim", vapTask.rating.price.get(0).type);
                        }
                    } else {
                        return false;
                    }
                } else if (vapTask.rating.show_level != null) {
                    return true;
                } else {
                    return false;
                }
            }
        }

        /**
         * Clears everything, then unregisters the EventBus listeners. It runs after destroy has
         * already set isDestroy.
         */
        @Override
        protected void destroyInner() {
            clearCache();
            RxToolKit.release(mKey);
            logEvent("Gift DestroyInner");
        }

        /**
         * Listeners are detached before stopPlayback. Otherwise a cancelled animator would reach
         * the end callback, which removes the task from mRunningTask during this loop and dequeues
         * cached events. Views stay in the container; removeAll removes them after this returns.
         */
        @Override
        protected void clearCache() {
            for (int i = 0; i < mRunningTask.size(); i++) {
                if (mRunningTask.get(i).animator != null) {
                    mRunningTask.get(i).animator.removeAllListeners();
                }
                if (mRunningTask.get(i).vapView != null) {
                    mRunningTask.get(i).vapView.setAnimListener(null);
                }
                mRunningTask.get(i).release();
                mRunningTask.get(i).stopPlayback();
            }
            // Overlays are destroyed before the map is cleared. Because destroy marks each task
            // cancelled first, their end listeners return early.
            CollectionUtils.forEach(mRemainTaskMap, (k, v) -> v.destroy());
            for (int i = 0; i < mRunningCoupleAnimTask.size(); i++) {
                mRunningCoupleAnimTask.get(i).releaseAll();
            }
            mRunningTask.clear();
            mRunningCoupleAnimTask.clear();
            mCoupleAnimCacheEvent.clear();
            mRemainTaskMap.clear();
            mCacheEvent.clear();
        }

    }

    /**
     * Runs multi-view gift animations one at a time, with the same descending priority queue as
     * the gift handler. Tasks are built directly by EffectsTaskFactory.createAnimByGiftMoreAnim,
     * without manifest verification or the gift-enabled check. Each task owns several views that
     * are added, removed and pooled together, and a finished animation dequeues the next event.
     * Position-keyed overlays arrive through the same three EventBus event types, registered under
     * this handler's own key.
     */
    public static class GiftMoreAnimationEventHandler extends BaseAnimationEventHandler {

        /**
         * Fixed limit; isRunningMax does not consult event.maxRunning here.
         */
        private int mRunningMax = 1;

        private List<AnimTask> mRunningTask = new LinkedList<>();

        /**
         * Reversed order, so iteration starts at the highest priority, as in the gift handler.
         */
        private Map<Integer, List<EffectEvents.AnimationEvent>> mCacheEvent = new TreeMap<>(new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return -o1.compareTo(o2);
            }
        });

        /**
         * Key for this handler's EventBus subscriptions; destroyInner unregisters it.
         */
        private String mKey = "" + hashCode();

        private Map<Integer, RemainTask> mRemainTaskMap = new HashMap<>(0);

        public GiftMoreAnimationEventHandler(ViewGroup root) {
            super(root);
            initListener();
        }

        /**
         * Releases the task, then removes each of its views and pools each under key 0, before
         * dropping the task from the running list.
         */
        private void clearAnimTask(AnimTask animTask) {
            if (animTask != null) {
                animTask.release();
                for (View v : animTask.views) {
                    mRootView.removeView(v);
                    EffectsTaskFactory.INSTANCE.addIntoPool(0, v);
                }
                mRunningTask.remove(animTask);
            }
        }

        private boolean isRunningMax() {
            return mRunningTask.size() >= mRunningMax;
        }

        /**
         * Same three subscriptions as the gift handler, acting on this handler's overlays and
         * queue.
         */
        private void initListener() {
            RxToolKit.build(mKey, EffectEvents.RemainAddEvent.class).action(e -> {
                try {
                    if (isDestroy) {
                        return;
                    }
                    addRemainAnimation(e.getRemainTask());
                } catch (Exception err) {
                    err.printStackTrace();
                }
            }).register();
            RxToolKit.build(mKey, EffectEvents.RemainRemoveEvent.class).action(e -> {
                try {
                    if (isDestroy) {
                        return;
                    }
                    removeRemainAnimation(e.getPosition());
                } catch (Exception err) {
                    err.printStackTrace();
                }
            }).register();
            RxToolKit.build(mKey, EffectEvents.CacheClearEvent.class).action(e -> {
                try {
                    if (isDestroy) {
                        return;
                    }
                    mCacheEvent.clear();
                } catch (Exception err) {
                    err.printStackTrace();
                }
            }).register();
        }

        /**
         * Unlike the gift handler, only the animator is required here; the task's mView is added
         * as given.
         */
        private void addRemainAnimation(RemainTask remainTask) {
            try {
                if (remainTask == null || remainTask.getAnimator() == null) {
                    return;
                }
                RemainTask task = mRemainTaskMap.get(remainTask.getPosition());
                if (task == null) {
                    addRemainTask(remainTask);
                } else {
                    removeRemainTask(task);
                    addRemainTask(remainTask);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Same listener logic as the gift handler. The cancelled check keeps a replaced task's end
         * callback from removing its successor's map entry at the same position.
         */
        private void addRemainTask(RemainTask remainTask) {
            mRemainTaskMap.put(remainTask.getPosition(), remainTask);
            remainTask.getAnimator().addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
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
            remainTask.getAnimator().start();
        }

        private void removeRemainAnimation(int position) {
            RemainTask remainTask = mRemainTaskMap.get(position);
            if (remainTask != null) {
                removeRemainTask(remainTask);
            }
        }

        private void removeRemainTask(RemainTask remainTask) {
            try {
                mRootView.removeView(remainTask.mView);
                mRemainTaskMap.remove(remainTask.getPosition());
                remainTask.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Logs the queue, then queues the event while one task is running or starts it at once;
         * ignored after destroy.
         */
        @Override
        public void handleCreateAnimationEvent(EffectEvents.AnimationEvent event) {
            if (isDestroy) {
                return;
            }
            printTree();
            if (isRunningMax()) {
                addIntoCache(event);
            } else {
                createAndRun(event);
            }
        }

        @Override
        public void handleCreateAnimationEventRepeat(EffectEvents.AnimationEvent event) {
        }

        /**
         * Uses the same highest-priority-first, arrival-order-within-priority selection as the
         * gift handler; the tree is logged only when nothing is found.
         */
        private EffectEvents.AnimationEvent postFromCache() {
            logEvent("postFromCache");
            Set<Map.Entry<Integer, List<EffectEvents.AnimationEvent>>> entrySet = mCacheEvent.entrySet();
            for (Map.Entry<Integer, List<EffectEvents.AnimationEvent>> entry : entrySet) {
                List<EffectEvents.AnimationEvent> list = entry.getValue();
                if (list != null && !list.isEmpty()) {
                    return list.remove(0);
                }
            }
            printTree();
            return null;
        }

        private void printTree() {
            for (Map.Entry<Integer, List<AnimationEvent>> e : mCacheEvent.entrySet()) {
                logEvent("Tree: " + e.getKey() + " size= " + e.getValue().size());
            }
        }

        private void addIntoCache(EffectEvents.AnimationEvent e) {
            List<EffectEvents.AnimationEvent> list = mCacheEvent.get(e.priority);
            if (list == null) {
                list = new LinkedList<>();
                list.add(e);
                mCacheEvent.put(e.priority, list);
            } else {
                list.add(e);
                mCacheEvent.put(e.priority, list);
            }
            logEvent("addIntoCache");
        }

        /**
         * The task joins mRunningTask before any view is added, so events arriving meanwhile are
         * queued. When it ends, unless the handler is destroyed, its views go back to the pool and
         * the next queued event is handled.
         */
        private void createAndRun(EffectEvents.AnimationEvent e) {
            EffectEvents.AnimTaskWrapper wrapper = EffectsTaskFactory.INSTANCE.createAnimByGiftMoreAnim(e.source, e.target, e.gift, e.giftInfo);
            if (wrapper == null || wrapper.getTask() == null) {
                return;
            }
            AnimTask animTask = wrapper.getTask();
            mRunningTask.add(animTask);
            animTask.animator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    logEvent("Gift animationCancel " + e.gift.giftType);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    logEvent("Gift animationEnd " + e.gift.giftType);
                    if (isDestroy) {
                        return;
                    }
                    clearAnimTask(animTask);
                    AnimationEvent event = postFromCache();
                    if (event != null) {
                        handleCreateAnimationEvent(event);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    logEvent("Gift animationStart " + e.gift.giftType);
                }
            });

            // With onTop false, each view is inserted at index 0, so later views end up below
            // earlier ones. For views [A, B], A goes in first, then B goes beneath A. With onTop
            // true, views are appended in order and B sits above A.
            if (!animTask.onTop) {
                for (View v : animTask.views) {
                    mRootView.addView(v, 0);
                }
            } else {
                for (View v : animTask.views) {
                    mRootView.addView(v);
                }
            }
            animTask.animator.start();

        }

        /**
         * Clears state, then unregisters this handler's EventBus key.
         */
        @Override
        protected void destroyInner() {
            clearCache();
            RxToolKit.release(mKey);
            logEvent("Gift DestroyInner");
        }

        /**
         * Releases and stops each running task, destroys the overlays, then clears the running
         * list, the overlay map and the queue. As in the gift handler, animator listeners are
         * detached first.
         */
        @Override
        protected void clearCache() {
            for (int i = 0; i < mRunningTask.size(); i++) {
                if (mRunningTask.get(i).animator != null) {
                    mRunningTask.get(i).animator.removeAllListeners();
                }
                mRunningTask.get(i).release();
                mRunningTask.get(i).stopPlayback();
            }
            CollectionUtils.forEach(mRemainTaskMap, (k, v) -> v.destroy());
            mRunningTask.clear();
            mRemainTaskMap.clear();
            mCacheEvent.clear();
        }
    }

    /**
     * Plays rebate animations with a plain first-in, first-out queue and a limit of three, which
     * each event's maxRunning can lower. Events are dropped while the rebate flag is set or when
     * they ask to skip rebates. When a running animation ends, its view is removed and pooled
     * under key 0 and the oldest queued event is handled. It has no overlays and no EventBus
     * subscriptions.
     */
    public static class RebateAnimationEventHandler extends BaseAnimationEventHandler {

        private int mRunningMax = 3;

        private List<AnimTask> mRunningTask = new LinkedList<>();

        private List<AnimationEvent> mCacheEvent = new LinkedList<>();

        public RebateAnimationEventHandler(ViewGroup root) {
            super(root);
        }

        /**
         * Both drop checks run before the capacity check, so a dropped event is never queued;
         * printCache then logs the queue size.
         */
        @Override
        public void handleCreateAnimationEvent(AnimationEvent event) {
            if (isDestroy) {
                return;
            }
            if (isRebateEnabled()) {
                return;
            }
            if (event.skipRebate) {
                return;
            }
            if (isRunningFull(event.maxRunning)) {
                addIntoCache(event);
            } else {
                createAndRun(event);
            }
            printCache();
        }

        @Override
        public void handleCreateAnimationEventRepeat(AnimationEvent event) {
        }

        /**
         * Same rule as the gift handler: full at the smaller of 3 and event.maxRunning.
         */
        private boolean isRunningFull(int max) {
            return mRunningTask.size() >= Math.min(mRunningMax, max);
        }

        /**
         * Releases the task, drops it from the running list, and removes and pools its single
         * view.
         */
        private void removeTask(AnimTask task) {
            if (task != null) {
                task.release();
                mRunningTask.remove(task);
                mRootView.removeView(task.view);
                EffectsTaskFactory.INSTANCE.addIntoPool(0, task.view);
            }
        }

        private void addIntoCache(AnimationEvent event) {
            mCacheEvent.add(event);
        }

        /**
         * Returns the oldest queued event, or null when the queue is empty.
         */
        private AnimationEvent postFromCache() {
            printCache();
            if (!mCacheEvent.isEmpty()) {
                return mCacheEvent.remove(0);
            }
            return null;
        }

        private void printCache() {
            logEvent("Rebate Cache:" + mCacheEvent.size());
        }

        /**
         * No verification step here. The task joins mRunningTask before its view is added and its
         * animator started. onAnimationEnd also fires after a cancel, so the isDestroy check is
         * what stops dequeuing while destroyInner runs.
         */
        private void createAndRun(AnimationEvent event) {
            EffectEvents.AnimTaskWrapper wrapper = EffectsTaskFactory.INSTANCE.createRebateAnim(event.target, event.rebateValue, event.rebateUnit, event.giftInfo, event.rebateExtra);
            if (wrapper == null || wrapper.getTask() == null) {
                return;
            }
            AnimTask task = wrapper.getTask();
            mRunningTask.add(task);
            task.animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    logEvent("rebate animation cancel");
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    logEvent("rebate animation end");
                    if (isDestroy) {
                        return;
                    }
                    removeTask(task);
                    AnimationEvent e = postFromCache();
                    if (e != null) {
                        handleCreateAnimationEvent(e);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    logEvent("rebate animation start");
                }
            });

            if (!task.onTop) {
                mRootView.addView(task.view, 0);
            } else {
                mRootView.addView(task.view);
            }
            task.animator.start();

        }

        /**
         * Listeners stay attached, so stopPlayback's cancel reaches onAnimationEnd, which returns
         * early because destroy set isDestroy before calling here. Running tasks stay in the list
         * and their views stay in the container.
         */
        @Override
        protected void destroyInner() {
            logEvent("Rebate destroyInner");
            for (AnimTask task : mRunningTask) {
                task.release();
                task.stopPlayback();
            }
            mCacheEvent.clear();
        }

        @Override
        protected void clearCache() {
        }
    }

    /**
     * Common base for the handlers: the shared container, the isDestroy flag that every completion
     * callback checks, and removeAll, which clears a handler's state before emptying the
     * container. destroy is final, so the flag is always set before a subclass's destroyInner
     * runs. Cancellations triggered there therefore see the handler as destroyed.
     */
    public abstract static class BaseAnimationEventHandler implements Destroyable {
        /**
         * Set only by destroy and never reset; a destroyed handler ignores new events and
         * completion callbacks.
         */
        protected boolean isDestroy = false;
        protected ViewGroup mRootView;

        public BaseAnimationEventHandler(ViewGroup root) {
            mRootView = root;
        }

        public abstract void handleCreateAnimationEvent(AnimationEvent event);

        public abstract void handleCreateAnimationEventRepeat(AnimationEvent event);

        protected abstract void destroyInner();

        protected abstract void clearCache();

        /**
         * removeAllViews takes every child of the container, including views owned by other
         * handlers that share it.
         */
        public void removeAll() {
            clearCache();
            mRootView.removeAllViews();
        }

        /**
         * The flag goes first, so listener callbacks fired by cancels inside destroyInner return
         * before dequeuing.
         */
        @Override
        public final void destroy() {
            isDestroy = true;
            destroyInner();
        }
    }

    /**
     * Collects views, animators and faster animations that run as one unit, so releaseAll can tear
     * them down together. duration and endAction are only stored; endAction runs only when
     * runEndAction is called.
     */
    public static class AnimGroup {
        private List<FasterAnimation> fasterAnims = new ArrayList<>();
        private List<Animator> animators = new ArrayList<>();
        private List<View> views = new ArrayList<>();
        private ViewGroup rootView;
        private long duration;
        private Runnable endAction;

        public AnimGroup(ViewGroup rootView) {
            this.rootView = rootView;
        }

        public void addAnimator(Animator animator) {
            animators.add(animator);
        }

        public void addFasterAnim(FasterAnimation fasterAnim) {
            fasterAnims.add(fasterAnim);
        }

        public void addView(View view) {
            views.add(view);
        }

        public long getDuration() {
            return duration;
        }

        /**
         * Removes only views that still have a parent, cancels only running animators, and stops
         * faster animations without releasing them. Each list is then emptied, so a second call
         * does nothing.
         */
        public void releaseAll() {
            for (View v : views) {
                if (v.getParent() != null) {
                    rootView.removeView(v);
                }
            }
            views.clear();
            for (Animator animator : animators) {
                if (animator.isRunning()) {
                    animator.cancel();
                }
            }
            animators.clear();
            for (FasterAnimation anim : fasterAnims) {
                anim.stop();
            }
            fasterAnims.clear();
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setEndAction(Runnable r) {
            this.endAction = r;
        }

        public void runEndAction() {
            if (endAction != null) {
                endAction.run();
            }
        }
    }

    /**
     * An overlay animation bound to a position. cancel stops and releases the faster animation
     * once and marks the task. destroy cancels first and then cancels a running animator, so the
     * handler's end listener sees isCancel and skips removal.
     */
    public static class RemainTask implements Cancellable, Destroyable {
        private FasterAnimation mIFasterAnim;
        private Animator mAnimator;
        private int mPosition;
        /**
         * Public as well as exposed through getView; the multi-view handler reads the field
         * directly.
         */
        public View mView;
        private boolean isCancel = false;

        public RemainTask(int position) {
            mPosition = position;
        }

        public void setIFasterAnim(FasterAnimation IFasterAnim) {
            mIFasterAnim = IFasterAnim;
        }

        public void setAnimator(Animator animator) {
            mAnimator = animator;
        }

        public int getPosition() {
            return mPosition;
        }

        /**
         * Idempotent: after the first call, the faster animation is not stopped or released again.
         */
        @Override
        public void cancel() {
            if (isCancel) {
                return;
            }
            if (mIFasterAnim != null) {
                mIFasterAnim.stop();
                mIFasterAnim.release();
            }
            isCancel = true;
        }

        public View getView() {
            return mView;
        }

        public Animator getAnimator() {
            return mAnimator;
        }

        public void setView(View view) {
            mView = view;
        }

        public FasterAnimation getIFasterAnim() {
            return mIFasterAnim;
        }

        /**
         * mAnimator is set to null only when it was running; a finished animator stays referenced.
         */
        @Override
        public void destroy() {
            cancel();
            if (mAnimator != null && mAnimator.isRunning()) {
                mAnimator.cancel();
                mAnimator = null;
            }
        }

        public boolean isCancel() {
            return isCancel;
        }
    }

}
