/*
 * Full-screen overlay that runs effect animations and plays batches of graffiti gift icons.
 * Animation events arrive through an RxToolKit subscription keyed by instanceId. They go to the
 * EffectsTaskManager only while playback is allowed. Room-enter events carry groups of
 * locationBean. playLocations builds a new ConstraintLayout and adds icons with posted delays, 200
 * ms before each group and 100 ms between items. One second after the last item, fadeOutAndReset
 * fades the icons out and reset starts the next batch waiting in mQueue. mPlayState lets only one
 * batch play at a time. release, called on detach, unregisters both buses and tears down the
 * managers.
 */
package cybemex.project.common.effect;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.R;
import com.garteria.Logger;
import app.toolkit.RxToolKit;
import com.garteria.view.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nornedex.GlobalUserState;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.LinkedList;

import cybemex.project.common.exhibition.gift.model.GiftManifestItem;
import cybemex.project.common.utils.SafeHandler;
import cybemex.project.dialog.graffiti.locationBean;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import events.RoomEvents;

public class AnimationViewGroup extends FrameLayout {

    private static final String TAG = "AnimationViewGroup";

    /**
     * Holds the icon views of the batch now playing; a new one is created and added by each
     * playLocations call, and reset empties and removes it.
     */
    private ConstraintLayout mContainer;

    //x,y轴坐标集合
    private ArrayList<locationBean> mLocation;

    /**
     * Key for the RxToolKit subscription made in subscribeTask and removed in release; built from
     * hashCode so each instance registers separately.
     */
    private String instanceId = "" + hashCode();

    /**
     * Checked only by dispatchTask and set by updateAvailable; enqueueTask ignores it.
     */
    private boolean mIsCanPlay = true;

    /**
     * When true, both Rx animation events and room-enter events are dropped before any work is
     * done.
     */
    private boolean mNeedIgnoreEvent = false;

    private SafeHandler mHandler = new SafeHandler();

    /**
     * Icon size starts each batch at 38 dp square; playLocations shrinks one side to match the
     * graffiti icon's aspect ratio.
     */
    private int mWidth = ScreenUtils.dp(38.0F);

    private int mHeight = ScreenUtils.dp(38.0F);

    /**
     * True from playLocations until reset; while true, incoming room batches are appended to
     * mQueue instead of played.
     */
    private boolean mPlayState = false;
    private EffectsTaskManager taskManager;
    private AnimManager mAnimManager;
    //A list of queues that records the coordinates to be executed。
    public LinkedList<ArrayList<ArrayList<locationBean>>> mQueue = new LinkedList<>();
    private Context mContext;

    public AnimationViewGroup(@NonNull Context context) {
        this(context, null);
    }

    public AnimationViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the avg_max_running attribute, falling back to the global performance value, as the
     * task manager's capacity. It also registers with both RxToolKit and EventBus, so release must
     * run to undo both.
     */
    public AnimationViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //maxConcurrentTaskCount performance
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AnimationViewGroup);
        int performance = ta.getInteger(R.styleable.AnimationViewGroup_avg_max_running, GlobalUserState.getGlobalState().performance);
        this.taskManager = new EffectsTaskManager(context, this, performance);
        taskManager.setRebateEnabled(false);
        mAnimManager = new AnimManager(context, this);
        mContext = context;
        subscribeTask();
        ta.recycle();
        EventBus.getDefault().register(this);
    }

    /**
     * Overwrites the event's performance with the current global setting, so tasks use the latest
     * value rather than whatever the sender set.
     */
    private void applyPerformanceAndDispatch(EffectEvents.AnimationEvent task) {
        if (mNeedIgnoreEvent) {
            return;
        }
        task.performance = GlobalUserState.INSTANCE.getPerformance();
        dispatchTask(task);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * Honours mIsCanPlay, unlike enqueueTask below, which always forwards while the manager
     * exists.
     */
    public void dispatchTask(EffectEvents.AnimationEvent task) {
        if (mIsCanPlay && taskManager != null) {
            taskManager.createAnimation(task);
        }
    }

    public void enqueueTask(EffectEvents.AnimationEvent task) {
        if (taskManager != null) {
            taskManager.createAnimation(task);
        }
    }

    public void cancelTasks() {
        if (taskManager != null) {
            taskManager.removeAllViews();
        }
    }

    /**
     * The queue is cleared before reset because reset starts the first queued batch; in the other
     * order a new batch would begin during teardown.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
        RxToolKit.release(instanceId);
        if (mQueue != null)
            mQueue.clear();
        reset();
        if (taskManager != null) {
            taskManager.destroyAll();
            taskManager = null;
        }
        if (mAnimManager != null) {
            mAnimManager.release();
            mAnimManager = null;
        }
    }

    /**
     * Add a gift image view
     */
    public void addGiftView(float x, float y, String type, String iconUrl) {
        ImageView mGiftView = new ImageView(mContext);
        EffectsManager.FillGraffitiGiftImageView(type, mGiftView);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(mWidth, mHeight);
        layoutParams.startToStart = R.id.cl_root;
        layoutParams.topToTop = R.id.cl_root;
        layoutParams.bottomToBottom = R.id.cl_root;
        layoutParams.endToEnd = R.id.cl_root;
        layoutParams.verticalBias = y;
        layoutParams.horizontalBias = x;
        mGiftView.setLayoutParams(layoutParams);
        mGiftView.setScaleType(ImageView.ScaleType.FIT_XY);
        mContainer.addView(mGiftView);
        mLocation.add(new locationBean(mGiftView, x, y, type, iconUrl));
    }

    public void subscribeTask() {
        RxToolKit.build(instanceId, EffectEvents.AnimationEvent.class)
                .action(this::applyPerformanceAndDispatch)
                .register();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterRoomEvent(RoomEvents.EnterRoomEvent event) {
        if (mNeedIgnoreEvent) {
            return;
        }
        if (!mPlayState) {
            playLocations(event.getLocations());
        } else {
            mQueue.add(event.getLocations());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches fall through to the views beneath the overlay.
        return false;
    }

    /**
     * Reset the data
     */
    public void reset() {
        mPlayState = false;
        if (mLocation != null)
            mLocation.clear();
        if (mContainer != null) {
            mContainer.removeAllViews();
            removeView(mContainer);
        }
        if (mQueue.size() > 0) {
            playLocations(mQueue.removeFirst());
        }
    }

    /**
     * @param event If you get a call from the room, it was executed immediately or into the queue
     */
    public void handleEnterRoom(RoomEvents.EnterRoomEvent event) {
        if (mNeedIgnoreEvent) {
            return;
        }
        if (!mPlayState) {
            playLocations(event.getLocations());
        } else {
            mQueue.add(event.getLocations());
        }
    }

    public void setDontNeedEventForAnim(boolean b) {
        this.mNeedIgnoreEvent = b;
    }

    /**
     * Only forwards to setGiftEnabled; mIsCanPlay is left unchanged.
     */
    public void setIsCanPlay(boolean isCanPlay) {
        if (taskManager != null) {
            taskManager.setGiftEnabled(isCanPlay);
        }
    }

    public void setunDerTheSeat(boolean isCanPlay) {
        if (taskManager != null) {
            taskManager.setRebateEnabled(isCanPlay);
        }
    }

    /**
     * The first two-dimensional array assigns values to the parent view component inside the trigger group
     * The second Array describes the parent container is a collection of icons
     *
     * @param locations LocationGroupList
     */
    public void playLocations(@NotNull ArrayList<ArrayList<locationBean>> locations) {
        // Empty input, or an empty first group, returns before mPlayState is set, so the view
        // stays idle.
        if (locations.size() == 0 || locations.get(0).size() == 0) {
            return;
        }
        mWidth = ScreenUtils.dp(38.0F);
        mHeight = ScreenUtils.dp(38.0F);
        GiftManifestItem item = EffectsManager.getGiftManifestItem(locations.get(0).get(0).type);
        try {
            if (item != null && item.option != null && item.option.graffiti != null) {
                // A width of 0 means the icon size is not yet recorded. Glide loads the icon
                // asynchronously, writes its dimensions back into the gift manifest and the
                // holder, and then scales mWidth or mHeight when the image arrives. The scaling
                // just below only uses the values present at this moment.
                if (item.option.graffiti.width == 0) {
                    Glide.with(mContext)
                            .asBitmap()
                            .load(item.option.graffiti.icon)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    int bitmapWidth = resource.getWidth();
                                    int bitmapHeight = resource.getHeight();
                                    item.option.graffiti.width = bitmapWidth;
                                    item.option.graffiti.height = bitmapHeight;
                                    EffectsMainFestManager manager = EffectsMainFestManager.aManager;
                                    manager.getGiftManifest().setData(item, item);
                                    manager.mGiftsManifestHolder.update(manager.getGiftManifest());
                                    // 根据比例缩放
                                    if (bitmapWidth > bitmapHeight) {
                                        mHeight = mHeight * bitmapHeight / bitmapWidth;
                                    } else if (bitmapWidth < bitmapHeight) {
                                        mWidth = mWidth * bitmapWidth / bitmapHeight;
                                    }
                                }
                            });
                }
                int width = item.option.graffiti.width;
                int height = item.option.graffiti.height;
                // Example: an icon of 200x100 makes width greater than height, so with mHeight at
                // 114 px it becomes 114*100/200 = 57, and mWidth stays 114. A square icon changes
                // neither side.
                if (width > height) {
                    mHeight = mHeight * height / width;
                } else if (width < height) {
                    mWidth = mWidth * width / height;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mPlayState = true;
        mLocation = new ArrayList<>();
        mContainer = new ConstraintLayout(mContext);
        mContainer.setId(R.id.cl_root);
        // The container is sized to the whole screen, so bias values map to screen fractions.
        LayoutParams rootParams = new LayoutParams(ScreenUtils.screenWidth(), ScreenUtils.screenHeight());
        mContainer.setLayoutParams(rootParams);
        addView(mContainer);
        // The first icon appears after 300 ms: 200 ms for the group delay plus 100 ms for the item
        // delay.
        if (locations.size() > 0) {
            scheduleGroup(locations, 0);
        }
    }

    private void scheduleGroup(ArrayList<ArrayList<locationBean>> locations, int groupIndex) {
        mHandler.postDelaySafely(() -> playGroup(locations, groupIndex), 200);
    }

    private void scheduleItem(ArrayList<ArrayList<locationBean>> locations, ArrayList<locationBean> group,
                              int itemIndex, int groupIndex) {
        mHandler.postDelaySafely(() -> playItem(group, itemIndex, locations, groupIndex), 100);
    }

    /**
     * Handling the display of an image view
     *
     * @param group      group
     * @param itemIndex  itemIndex
     * @param locations  locations
     * @param groupIndex groupIndex
     */
    private void playItem(ArrayList<locationBean> group, int itemIndex, ArrayList<ArrayList<locationBean>> locations, int groupIndex) {
        // Drives the sequence forward. It schedules the next item of this group, otherwise the
        // next group, and after the last item of the last group it schedules the fade-out 1000 ms
        // later.
        locationBean bean = group.get(itemIndex);
        addGiftView(bean.getX(), bean.getY(), bean.type, bean.image);
        if (itemIndex + 1 < group.size()) {
            scheduleItem(locations, group, itemIndex + 1, groupIndex);
        } else if (groupIndex + 1 < locations.size()) {
            scheduleGroup(locations, groupIndex + 1);
        } else {
            mHandler.postDelaySafely(this::fadeOutAndReset, 1000);
        }
    }

    /**
     * @param locations      two-dimensional positional coordinates
     * @param currentIndex   Using the sub-markers of the two-dimensional component, traverse the subscript of the data source
     */
    private void playGroup(ArrayList<ArrayList<locationBean>> locations, int currentIndex) {
        // A group with no items is skipped: the next group, or after the last the fade-out.
        ArrayList<locationBean> group = locations.get(currentIndex);
        if (group.size() > 0) {
            scheduleItem(locations, group, 0, currentIndex);
        } else if (currentIndex + 1 < locations.size()) {
            scheduleGroup(locations, currentIndex + 1);
        } else {
            mHandler.postDelaySafely(this::fadeOutAndReset, 1000);
        }
    }

    public void fadeOutAndReset() {
        // One Animation instance is shared by every icon. fillAfter keeps them in their end state
        // until reset removes them, and its end callback posts reset to start the next queued
        // batch.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.animationion);
        animation.setFillAfter(true);
        for (locationBean locationBean : mLocation) {
            locationBean.imageView.startAnimation(animation);
        }
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mHandler.postSafely(() -> resetGroup());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            private void resetGroup() {
                reset();
            }
        });

    }

    public void setAvailable(boolean available) {
        updateAvailable(available, false);
    }

    /**
     * cleanCache additionally clears the task manager's gift caches. The availability flag alone
     * only gates dispatchTask.
     */
    public void updateAvailable(boolean available, boolean cleanCache) {
        Logger.i(TAG, "updateAnimationAvailable:" + instanceId + "available:" + available + "clearCache:" + cleanCache);
        this.mIsCanPlay = available;
        if (cleanCache && taskManager != null) {
            taskManager.clearGiftCaches();
        }
    }

}
