/*
 * Shows gift boards stacked near the left edge of a root view, at most three at once, and merges
 * repeat gifts into a running count. SeatMove events registered under mKey reach
 * handleGiftBoardEvent, which posts to the main thread and either handles the event or queues it
 * in mEventCache. handleGiftBoardEventInner merges the event, defers it, places a new board or
 * evicts the oldest one. Each board calls func when it is to go; removal plays its dismiss
 * animation, saves its count for a few seconds, closes up the rest with updateViewPoint and tries
 * the next queued event via postCache.
 */
package com.cybemex.lib_common.old.common.exhibition.gift.giftboard;

import android.content.Context;
import android.graphics.PointF;
import android.view.ViewGroup;

import app.animation.SeatMove;
import app.callback2.Callback2;
import lifecycle.Destroyable;
import app.dispatch2.MainThreadPoster;
import app.toolkit.LogUtils;
import app.toolkit.RxToolKit;

import logging.Logger2;

import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.old.model.RoomMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class VoiceGiftBoardManager implements Destroyable, Callback2<VoiceGiftBoardView> {
    private static final String TAG = "VoiceGiftBoardManager";
    private final Context mContext;
    private final ViewGroup mRootView;
    private final int ScreenWidth = DensityUtils.getScreenWidth();
    private final int ScreenHeight = DensityUtils.getScreenHeight();
    /**
     * The instance hash code as text names the RxToolKit stream this manager listens on in
     * initListener and posts to in destroy.
     */
    private final String mKey = "" + hashCode();
    private final MainThreadPoster mSafeHandler = new MainThreadPoster();
    /**
     * Vertical centre line of the board stack: x is a 5dp margin plus half a board width, and y
     * sits 280dp above the screen bottom.
     */
    private final PointF baseLineCenterPoint = new PointF(DensityUtils.dip2px(5.0F) + VoiceGiftBoardView.DEFAULT_WIDTH / 2, ScreenHeight - DensityUtils.dip2px(280.0F));
    private PointF mMidPointWhenThree;
    private PointF mTopPointWhenThree;
    private PointF mBottomPointWhenThree;
    private PointF mTopPointWhenTwo;
    private PointF mBottomPointWhenTwo;

    private final List<VoiceGiftBoardView> mGiftBoardViews = new ArrayList<>();
    /**
     * Events waiting for a free slot; deferred events go to the front so they are retried before
     * later arrivals, and new arrivals go to the back.
     */
    private final LinkedList<SeatMove> mEventCache = new LinkedList<>();

    private final long mCacheClearTime = 5000L;
    /**
     * Counts of recently removed boards, keyed by SeatMove description, so a gift repeated within
     * mCacheClearTime milliseconds hands its old count to the new board.
     */
    private final Map<String, CountCache> mDataCache = new HashMap<>();

    public VoiceGiftBoardManager(Context mContext, ViewGroup rootView) {
        this.mContext = mContext;
        this.mRootView = rootView;
        initBaseData();
        initListener();
    }


    private void initBaseData() {
        // Each x undoes the added half width, leaving every board 5dp from the left; the y values
        // are one board height apart, and taken as top edges they keep each layout centred on the
        // baseline. With a board height of 100 and a baseline y of 1000: one board at 950, two at
        // 900 and 1000, three at 850, 950 and 1050.
        mMidPointWhenThree = new PointF(baseLineCenterPoint.x - VoiceGiftBoardView.DEFAULT_WIDTH / 2, baseLineCenterPoint.y - VoiceGiftBoardView.DEFAULT_HEIGHT / 2);
        mTopPointWhenThree = new PointF(baseLineCenterPoint.x - VoiceGiftBoardView.DEFAULT_WIDTH / 2, baseLineCenterPoint.y - (VoiceGiftBoardView.DEFAULT_HEIGHT / 2) * 3);
        mBottomPointWhenThree = new PointF(baseLineCenterPoint.x - VoiceGiftBoardView.DEFAULT_WIDTH / 2, baseLineCenterPoint.y + (VoiceGiftBoardView.DEFAULT_HEIGHT / 2));
        mTopPointWhenTwo = new PointF(baseLineCenterPoint.x - VoiceGiftBoardView.DEFAULT_WIDTH / 2, baseLineCenterPoint.y - (VoiceGiftBoardView.DEFAULT_HEIGHT));
        mBottomPointWhenTwo = new PointF(baseLineCenterPoint.x - VoiceGiftBoardView.DEFAULT_WIDTH / 2, baseLineCenterPoint.y);
    }

    private void initListener() {
        RxToolKit.createFromName(mKey, SeatMove.class)
                .action(this::handleGiftBoardEvent)
                .register();
    }

    /**
     * Handles at most one queued event per call; the next one waits for another postCache, which
     * comes from a merge, a finished removal, a skipped null party or the runnable given to each
     * new board.
     */
    private void postCache() {
        postSafely(() -> {
            if (!mEventCache.isEmpty()) {
                LogUtils.info(TAG, "post Cache");
                SeatMove event = mEventCache.removeFirst();
                handleGiftBoardEventInner(event);
            }
        });
    }

    private void postSafely(Runnable runnable) {
        mSafeHandler.post(runnable);
    }


    /**
     * clearAllGift runs last and directly, not through a post, so the boards are gone when destroy
     * returns.
     */
    @Override
    public void destroy() {
        RxToolKit.postTag(mKey);
        mSafeHandler.removeAll();
        clearAllGift();
    }


    /**
     * Destroys and detaches boards at once on the caller's thread, skipping the dismiss animation
     * and the count saving that removeGiftBoardViewInner does.
     */
    public void clearAllGift() {
        mEventCache.clear();
        mDataCache.clear();
        for (VoiceGiftBoardView view : mGiftBoardViews) {
            view.destroy();
            mRootView.removeView(view.getView());
        }
        mGiftBoardViews.clear();
    }

    /**
     * Runs inside a main-thread post; while anything is queued the new event joins the back, so it
     * cannot overtake events already waiting for a slot.
     */
    public void handleGiftBoardEvent(SeatMove event) {
        postSafely(() -> {
            if (!mEventCache.isEmpty()) {
                mEventCache.addLast(event);
                return;
            }
            handleGiftBoardEventInner(event);
        });
    }


    /**
     * Decides one event in priority order: merge into a matching board, wait while any board
     * animates or is removing, then place a new board according to how many are shown.
     */
    private void handleGiftBoardEventInner(SeatMove event) {
        if (event == null)
            return;

        try {
            Logger2.d(TAG, "handleGiftBoardEventInner " + event.getLabel());
            RoomMember.RoomMemberData from = event.getFrom();
            RoomMember.RoomMemberData to = event.getTo();
            String labelUrl = event.getLabel();
            String effectUrl = event.getDetail();
            String itemName = event.getDisplayName();
            tryClearData();

            //相同收发双方的同一礼物已在显示时，累加计数
            for (VoiceGiftBoardView v : mGiftBoardViews) {
                // A match needs the same sender seat, receiver seat and label, and an event whose
                // flag is false; a flagged event always gets its own board.
                if (!event.isFlag() && v.isEqual(from.position, to.position, labelUrl)) {
                    //如果是正在移除过程中的礼物，不增加计数，先缓存当前礼物。
                    if (v.isRemoving()) {
                        // A board on its way out cannot take the count, so the event waits at the
                        // queue head and is retried when the removal calls postCache.
                        mEventCache.addFirst(event);
                        LogUtils.info(TAG, v.getGiftType() + "is removing when find addCount so add [" + event.getLabel() + "] into cache");
                        LogUtils.info(TAG, "EventCache size=" + mEventCache.size());
                        return;
                    }
                    v.addCount(true);
                    v.show();
                    postCache();
                    return;
                }
            }
            //判断动画播放结束，没有地方空余空间给新的view显示
            for (VoiceGiftBoardView v : mGiftBoardViews) {
                if (v.isAnimating()) {
                    mEventCache.addFirst(event);
                    LogUtils.info(TAG, v.getGiftType() + " is in animation so add [" + event.getLabel() + "] into cache");
                    LogUtils.info(TAG, "EventCache size=" + mEventCache.size());
                    return;
                }
                if (v.isRemoving()) {
                    mEventCache.addFirst(event);
                    LogUtils.info(TAG, v.getGiftType() + " is removing so add [" + event.getLabel() + "] into cache");
                    LogUtils.info(TAG, "EventCache size=" + mEventCache.size());
                    return;
                }
            }
            //判断是否有缓存数据
            CountCache cache = mDataCache.get(event.getDescription());
            int count = 0;
            if (cache != null) {
                count = cache.count;
                LogUtils.info(TAG, "want restore [" + event.getDescription() + "] count =" + count);
            }

            //动画都播完了，我应该检查下目前拥有控件的数量
            LogUtils.info(TAG, "handleGiftBoard before realSize=" + mGiftBoardViews.size());
            switch (mGiftBoardViews.size()) {
                case 0: {//第一个presenter
                    createAndAddView(from, to, labelUrl, effectUrl, itemName, mMidPointWhenThree, event, count);
                    break;
                }
                case 1: {//第二个presenter
                    VoiceGiftBoardView presenter = mGiftBoardViews.get(0);
                    presenter.updatePoint(mTopPointWhenTwo).moveTo();
                    createAndAddView(from, to, labelUrl, effectUrl, itemName, mBottomPointWhenTwo, event, count);
                    break;
                }
                case 2: {//第三个
                    VoiceGiftBoardView presenter = mGiftBoardViews.get(0);
                    presenter.updatePoint(mTopPointWhenThree).moveTo();
                    VoiceGiftBoardView presenter1 = mGiftBoardViews.get(1);
                    presenter1.updatePoint(mMidPointWhenThree).moveTo();
                    createAndAddView(from, to, labelUrl, effectUrl, itemName, mBottomPointWhenThree, event, count);
                    break;
                }
                default: {//三个及以上presenter，先移除最上面的再重新处理
                    VoiceGiftBoardView presenter = mGiftBoardViews.get(0);
                    // With three or more boards the oldest, at index 0, is dismissed and the same
                    // event reruns afterwards, now finding two boards and taking the bottom slot.
                    removeGiftBoardView(presenter, () -> handleGiftBoardEventInner(event));
                    break;
                }
            }
            LogUtils.info(TAG, "handleGiftBoard after realSize=" + mGiftBoardViews.size());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns without a board when either party is null; the event is not queued again, and the
     * next waiting event is posted.
     */
    private void createAndAddView(RoomMember.RoomMemberData from, RoomMember.RoomMemberData to, String labelUrl, String effectUrl, String itemName, PointF point, SeatMove event, int count) {
        if (from == null || to == null) {
            postCache();
            return;
        }

        // The board gets this manager as its dismiss callback and postCache to run later, and it
        // is placed at point before it is shown and attached to the root.
        VoiceGiftBoardView presenter = new VoiceGiftBoardView(mRootView, this, this::postCache)
                .cacheEvent(event)
                .updateCount(count)
                .updateGiftIv(labelUrl, effectUrl, itemName, event.getOrder())
                .updateFromIv(from.userImage)
                .updateToIv(to.userImage)
                .updateFromName(from.userName)
                .updateToName(to.userName)
                .updateFromPosition(from.position)
                .updateToPosition(to.position)
                .addCount(false)
                .updatePoint(point)
                .moveTo();
        // Appended last, so list order is oldest first, matching the top-to-bottom slots.
        mGiftBoardViews.add(presenter);
        presenter.show();
        presenter.addViewToRoot(mRootView);
        LogUtils.info(TAG, "createAndAddView: " + labelUrl);
    }

    /**
     * Reached through the Callback2 handed to each board; removal finishes asynchronously, then
     * the remaining boards close up and the next queued event is tried.
     */
    @Override
    public void func(VoiceGiftBoardView presenter) {
        postSafely(() -> {
            try {
                LogUtils.info(TAG, "begin " + presenter.getGiftType() + " dismiss,now board size=[" + mGiftBoardViews.size() + "]");
                removeGiftBoardView(presenter, () -> {
                    LogUtils.info(TAG, "finish " + presenter.getGiftType() + " dismiss,now board size =[" + mGiftBoardViews.size() + "]");
                    updateViewPoint(mGiftBoardViews.size());
                    postCache();
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void removeGiftBoardView(VoiceGiftBoardView presenter, Runnable doAfterClear) {
        try {
            // A board already removing is left alone, so a second request neither restarts the
            // dismiss animation nor runs its doAfterClear.
            if (presenter.isRemoving())
                return;
            presenter.dismissAnimator(() -> removeGiftBoardViewInner(presenter, doAfterClear));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeGiftBoardViewInner(VoiceGiftBoardView presenter, Runnable doAfterClear) {
        // Posted so that the list and count map change on the main thread once the dismiss
        // animation has ended.
        postSafely(() -> {
            mRootView.removeView(presenter.getView());
            mGiftBoardViews.remove(presenter);
            SeatMove event = presenter.getCacheEvent();
            if (event != null) {
                //暂存计数，一段时间后自动清除
                CountCache cache = new CountCache();
                cache.count = presenter.getCount();
                mDataCache.put(event.getDescription(), cache);
                // The saved count is dropped after mCacheClearTime, keyed by the event
                // description, unless a newer count has replaced it.
                mSafeHandler.postDelayed(() -> {
                            // Identity check: if the same description was saved again in the
                            // meantime, this older timer leaves the newer count in place.
                            if (mDataCache.get(event.getDescription()) == cache)
                                mDataCache.remove(event.getDescription());
                        }
                        , mCacheClearTime);
            }
            // The board is already out of mGiftBoardViews when doAfterClear runs, so the callback
            // sees the reduced size.
            presenter.destroy();
            if (doAfterClear != null)
                doAfterClear.run();
        });
    }

    public void tryClearData() {
    }

    /**
     * Sizes 0 and above 3 leave every board where it is; otherwise the slots match those used when
     * boards are created.
     */
    public void updateViewPoint(int size) {
        tryClearData();
        switch (size) {
            case 1: {
                VoiceGiftBoardView presenter = mGiftBoardViews.get(0);
                presenter.updatePoint(mMidPointWhenThree).moveTo();
                break;
            }
            case 2: {
                VoiceGiftBoardView presenter = mGiftBoardViews.get(0);
                presenter.updatePoint(mTopPointWhenTwo).moveTo();
                VoiceGiftBoardView presenter1 = mGiftBoardViews.get(1);
                presenter1.updatePoint(mBottomPointWhenTwo).moveTo();

                break;
            }
            case 3: {
                VoiceGiftBoardView presenter = mGiftBoardViews.get(0);
                presenter.updatePoint(mTopPointWhenThree).moveTo();
                VoiceGiftBoardView presenter1 = mGiftBoardViews.get(1);
                presenter1.updatePoint(mMidPointWhenThree).moveTo();
                VoiceGiftBoardView presenter2 = mGiftBoardViews.get(2);
                presenter2.updatePoint(mBottomPointWhenThree).moveTo();
                break;
            }
        }
    }

    /**
     * A separate holder object per saved count gives each save its own identity for the expiry
     * check.
     */
    public static class CountCache {
        public int count;
    }
}
