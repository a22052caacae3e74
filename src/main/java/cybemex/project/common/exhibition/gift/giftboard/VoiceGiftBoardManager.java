/*
 * Shows gift boards, each naming a sender, a receiver, a gift and a running count, stacked in up
 * to three slots around a base point on the root view. SeatMove messages arrive through
 * RxToolKit and are posted onto a SafeHandler. Each event then either updates a matching board, is
 * queued in mEventCache while another board is animating or leaving, or gets a new board. Every
 * finished board or removal drains one queued event through postCache. A removed board leaves its
 * count in mDataCache for five seconds, and up to two removed views of each kind are kept for
 * reuse.
 */
package cybemex.project.common.exhibition.gift.giftboard;

import app.animation.SeatMove;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.toolkit.RxToolKit;
import com.garteria.Logger;
import com.garteria.view.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.callback2.Callback2;
import lifecycle.Destroyable;

import com.cybemex.lib_common.old.effect.EffectsManager;
import cybemex.project.common.effect.gifts.GivingEffect;
import com.cybemex.lib_common.old.model.RoomMember;
import cybemex.project.common.utils.SafeHandler;

/**
 * Each board is given this manager through updateData, and func removes whichever board is passed
 * to it.
 */
public class VoiceGiftBoardManager implements Destroyable, Callback2<VoiceGiftBoardView> {

    private final static String TAG = "VoiceGiftBoardManager";

    /**
     * Mutable holder so a removed board's count can sit in the map under the event's cache key.
     */
    private static class CachedGiftCount {
        public int count;
    }

    private final int ScreenHeight = ScreenUtils.getScreenHeight();
    /**
     * Milliseconds a removed board's count stays available to a following gift with the same cache
     * key.
     */
    private final long mCacheClearTime = 5000l;

    private Context mContext;

    /**
     * Subscription key derived from this instance, used both to subscribe and to unsubscribe, so
     * only this manager's listeners are dropped on destroy.
     */
    private String mKey = "" + hashCode();
    private SafeHandler mSafeHandler = new SafeHandler();

    /**
     * Boards on screen, from top to bottom; index 0 is always the oldest and the first removed
     * when room is needed.
     */
    private List<VoiceGiftBoardView> mGiftBoardViews;
    private List<VoiceGiftBoardView> mGiftBoardViewCache;
    private List<VoiceGiftBoardView> mGiftBoardViewEffectCache;
    /**
     * Events at the front were deferred because a board was busy and are retried first; new
     * arrivals go to the back.
     */
    private LinkedList<SeatMove> mEventCache;
    private Map<String, CachedGiftCount> mDataCache;

    /**
     * Default base point: x is the centre of a board placed 5dp from the left edge, y is 280dp
     * above the bottom of the screen.
     */
    private PointF baseLineCenterPoint = new PointF(ScreenUtils.dip2px(5.0F) + VoiceGiftBoardView.DEFAULT_WIDTH / 2, (ScreenHeight - ScreenUtils.dip2px(280.0F)));

    /**
     * When true, at most two boards are shown and a third gift pushes out the top one.
     */
    private boolean isWhetherTwo = false;

    private PointF mTopPointWhenThree;
    private PointF mMidPointWhenThree;
    private PointF mBottomPointWhenThree;

    private PointF mTopPointWhenTwo;
    private PointF mBottomPointWhenTwo;

    private ViewGroup mRootView;

    /**
     * Last display state, applied to every board created afterwards.
     */
    private boolean mDisPlayState = true;

    public VoiceGiftBoardManager(Context context, ViewGroup rootView) {
        mContext = context;
        mRootView = rootView;
        mGiftBoardViews = new ArrayList<>();
        mGiftBoardViewCache = new ArrayList<>();
        mGiftBoardViewEffectCache = new ArrayList<>();
        mEventCache = new LinkedList<>();
        mDataCache = new HashMap<>();
        initBaseData();
        initListener();
    }

    /**
     * Read only when two boards are already on screen, so it affects the next gift rather than
     * boards already shown.
     */
    public void setisWhetherTwo(boolean isWhether) {
        isWhetherTwo = isWhether;
    }

    /**
     * Same setup as the other constructor, but the given point replaces the default base line
     * before the slots are derived from it.
     */
    public VoiceGiftBoardManager(Context context, ViewGroup rootView, PointF pointView) {
        mContext = context;
        mRootView = rootView;
        mGiftBoardViews = new ArrayList<>();
        mGiftBoardViewCache = new ArrayList<>();
        mGiftBoardViewEffectCache = new ArrayList<>();
        mEventCache = new LinkedList<>();
        mDataCache = new HashMap<>();
        baseLineCenterPoint = pointView;
        initBaseData();
        initListener();
    }

    private void initBaseData() {
        // Slot positions are top-left corners. For a base y of 1000 and a board height of 100, the
        // three-board tops are 850, 950 and 1050, so the middle board is centred on the base line.
        // The two-board tops are 900 and 1000, so the pair meets at the base line.
        mMidPointWhenThree = new PointF(baseLineCenterPoint.x - VoiceGiftBoardView.DEFAULT_WIDTH / 2, baseLineCenterPoint.y - VoiceGiftBoardView.DEFAULT_HEIGHT / 2);
        mTopPointWhenThree = new PointF(baseLineCenterPoint.x - VoiceGiftBoardView.DEFAULT_WIDTH / 2, baseLineCenterPoint.y - VoiceGiftBoardView.DEFAULT_HEIGHT / 2 * 3);
        mBottomPointWhenThree = new PointF(baseLineCenterPoint.x - VoiceGiftBoardView.DEFAULT_WIDTH / 2, baseLineCenterPoint.y + VoiceGiftBoardView.DEFAULT_HEIGHT / 2);

        mTopPointWhenTwo = new PointF(baseLineCenterPoint.x - VoiceGiftBoardView.DEFAULT_WIDTH / 2, baseLineCenterPoint.y - VoiceGiftBoardView.DEFAULT_HEIGHT);
        mBottomPointWhenTwo = new PointF(baseLineCenterPoint.x - VoiceGiftBoardView.DEFAULT_WIDTH / 2, baseLineCenterPoint.y);
    }

    private void initListener() {

        // Both handlers only post work to the SafeHandler, so all list and queue changes happen
        // there.
        RxToolKit.build(mKey, SeatMove.class)
                .action(this::handleGiftBoardEvent)
                .register();

        RxToolKit.build(mKey, SeatMove.DisplayEvent.class)
                .action(this::handleGiftBoardDisplayEvent)
                .register();

    }

    /**
     * Handles only one queued event per call; the rest are drained by later callbacks from boards
     * and removals.
     */
    private void postCache() {
        if (!mEventCache.isEmpty()) {
            handleGiftBoardEventInner(mEventCache.removeFirst());
        }
    }

    private void postSafely(Runnable r) {
        mSafeHandler.postSafely(r);
    }

    /**
     * A board already leaving is skipped, so its finished callback cannot run twice. If an
     * exception is caught here, finished never runs.
     */
    private void removeGiftBoardView(VoiceGiftBoardView view, Runnable finished) {
        try {
            if (view.isRemoving()) {
                return;
            }
            view.dismissAnimator(() -> removeGiftBoardViewInner(view, finished));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeGiftBoardViewInner(VoiceGiftBoardView view, Runnable finished) {
        // Runs after the dismiss animation, so the board stays in the list, and blocks new events,
        // until it has fully left.
        mRootView.removeView(view.getView());
        mGiftBoardViews.remove(view);

        // keep the count for a while so a following gift of the same kind continues it
        SeatMove cacheEvent = view.getCacheEvent();
        if (cacheEvent != null) {
            CachedGiftCount data = new CachedGiftCount();
            data.count = view.getCount();
            mDataCache.put(cacheEvent.getDescription(), data);
            mSafeHandler.postDelaySafely(() -> {
                if (mDataCache.get(cacheEvent.getDescription()) == data) {
                    mDataCache.remove(cacheEvent.getDescription());
                }
            }, mCacheClearTime);
        }
        // Removed views go to a pool of at most two per kind, with or without a sending effect;
        // any extra view is dropped.
        view.destroy();
        if (view.isSendEffect()) {
            if (mGiftBoardViewEffectCache.size() < 2) {
                mGiftBoardViewEffectCache.add(view);
            }
        } else {
            if (mGiftBoardViewCache.size() < 2) {
                mGiftBoardViewCache.add(view);
            }
        }
        if (finished != null) {
            finished.run();
        }
    }

    private void createAndAddView(RoomMember.RoomMemberData fromData, RoomMember.RoomMemberData toData,
                                  String key, String url, String mime, PointF updatePoint,
                                  SeatMove gbe, int preCount) {
        // With either member missing, nothing is shown, the event is lost and the next queued one
        // is handled.
        if (fromData == null || toData == null) {
            postCache();
            return;
        }
        VoiceGiftBoardView toBeShown = null;
        GivingEffect gd = null;
        Bitmap bm = null;
        // The effect pool is used only when both the effect item and its bitmap were found;
        // otherwise a plain view is reused or created.
        if (fromData.send_effect != null && !TextUtils.isEmpty(fromData.send_effect)) {
            GivingEffect item = EffectsManager.GetGiftGivingDecorItem(fromData.send_effect);
            if (item != null) {
                gd = item;
                bm = EffectsManager.INSTANCE.getGiftGivingEffectsManager().getEffectBitmap(mContext, gd);
            }
        }
        if (gd != null && bm != null) {
            if (mGiftBoardViewEffectCache.size() > 0) {
                toBeShown = mGiftBoardViewEffectCache.remove(0);
            }
        } else {
            if (mGiftBoardViewCache.size() > 0) {
                toBeShown = mGiftBoardViewCache.remove(0);
            }
        }
        if (toBeShown == null) {
            toBeShown = new VoiceGiftBoardView(mRootView, gd, bm);
        }
        // preCount seeds the board from a recently removed board's count, and postCache lets the
        // board drain the queue when its own work ends.
        toBeShown.updateData(gd, bm, this, this::postCache)
                .setVisibility(mDisPlayState)
                .cacheEvent(gbe)
                .updateCount(preCount)
                .updateGiftIv(key, url, mime, gbe.getOrder())
                .updateFromIv(fromData.userImage)
                .updateToIv(toData.userImage)
                .updateFromName(fromData.userName)
                .updateToName(toData.userName)
                .updateFromPosition(fromData.position)
                .updateToPosition(toData.position)
                .addCount(false)
                .updatePoint(updatePoint)
                .moveTo();
        // Appended last, so the new board always takes the bottom slot that was chosen for it.
        mGiftBoardViews.add(toBeShown);
        toBeShown.show();
        toBeShown.addViewToRoot(mRootView);
        Logger.info(TAG, "createAndAddView: " + key);
    }

    private void handleGiftBoardEventInner(SeatMove informEvent) {
        if (informEvent == null) {
            return;
        }
        try {

            Logger.info(TAG, "handleGiftBoardEventInner " + informEvent.getLabel());
            RoomMember.RoomMemberData senderData = informEvent.getFrom();
            RoomMember.RoomMemberData toData = informEvent.getTo();
            String key = informEvent.getLabel();
            String url = informEvent.getDetail();
            String mime = informEvent.getDisplayName();

            // a matching board on screen just counts the gift up
            for (VoiceGiftBoardView view : mGiftBoardViews) {
                // Independent events never merge into an existing board.
                if (!informEvent.isFlag()) {
                    // A board matches on sender position, receiver position and gift type. A null
                    // sender or receiver throws here and is caught below, dropping the event.
                    if (view.isEqual(senderData.position, toData.position, key)) {
                        if (view.isRemoving()) {
                            // Pushed to the front so it is retried before newer events, once the
                            // removal finishes and a fresh board can take it.
                            mEventCache.addFirst(informEvent);
                        } else {
                            view.addCount(true);
                            view.show();
                            postCache();
                        }
                        return;
                    }
                }
            }

            // While any board is moving or leaving, slot positions are in flux, so the event
            // waits.
            for (VoiceGiftBoardView view : mGiftBoardViews) {
                if (view.isAnimating()) {
                    mEventCache.addFirst(informEvent);
                    return;
                }
                if (view.isRemoving()) {
                    mEventCache.addFirst(informEvent);
                    return;
                }
            }

            CachedGiftCount data = mDataCache.get(informEvent.getDescription());
            int preCount = 0;
            if (data != null) {
                preCount = data.count;
            }

            int size = mGiftBoardViews.size();
            // The existing boards shift up to make room. For example, with one board on screen it
            // moves to the two-board top slot and the new one takes the bottom slot.
            switch (size) {
                case 0:
                    createAndAddView(senderData, toData, key, url, mime, mMidPointWhenThree, informEvent, preCount);
                    break;
                case 1:
                    mGiftBoardViews.get(0).updatePoint(mTopPointWhenTwo).moveTo();
                    createAndAddView(senderData, toData, key, url, mime, mBottomPointWhenTwo, informEvent, preCount);
                    break;
                case 2:
                    if (isWhetherTwo) {
                        // Removes the top board, then runs the same event again; with one board
                        // left, case 1 lays out the pair.
                        removeGiftBoardView(mGiftBoardViews.get(0), () -> handleGiftBoardEventInner(informEvent));
                        return;
                    } else {
                        mGiftBoardViews.get(0).updatePoint(mTopPointWhenThree).moveTo();
                        mGiftBoardViews.get(1).updatePoint(mMidPointWhenThree).moveTo();
                        createAndAddView(senderData, toData, key, url, mime, mBottomPointWhenThree, informEvent, preCount);
                    }
                    break;
                default:
                    // Three or more boards: the top one leaves first, then the rerun finds two
                    // boards and shifts them up, unless limited to two.
                    removeGiftBoardView(mGiftBoardViews.get(0), () -> handleGiftBoardEventInner(informEvent));
                    break;
            }

            Logger.info(TAG, "handleGiftBoard after realSize=" + mGiftBoardViews.size());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Boards are removed at once without animation or pooling, and queued events and cached counts
     * are discarded.
     */
    public void clearAllGift() {
        mEventCache.clear();
        mDataCache.clear();
        for (VoiceGiftBoardView view : mGiftBoardViews) {
            view.destroy();
            mRootView.removeView(view.getView());
        }
        mGiftBoardViews.clear();
        mGiftBoardViewCache.clear();
        mGiftBoardViewEffectCache.clear();
    }

    @Override
    public void destroy() {
        // Unsubscribing and releasing the handler first stops new events and delayed tasks from
        // touching the lists being cleared.
        RxToolKit.release(mKey);
        mSafeHandler.release();
        clearAllGift();
    }

    public void handleGiftBoardDisplayEvent(SeatMove.DisplayEvent event) {
        postSafely(() -> {
            // Stored so boards created later follow the same state.
            mDisPlayState = event.isDisplay();
            for (int i = 0; i < mGiftBoardViews.size(); i++) {
                mGiftBoardViews.get(i).setVisibility(event.isDisplay());
            }
        });
    }


    public void handleGiftBoardEvent(SeatMove informEvent) {
        postSafely(() -> {
            // While events are queued, a new one joins the back so arrival order is kept;
            // otherwise it is handled at once.
            if (!mEventCache.isEmpty()) {
                mEventCache.addLast(informEvent);
                return;
            }
            handleGiftBoardEventInner(informEvent);
        });
    }

    /**
     * Lays out the given number of boards in the matching slots; any other size leaves positions
     * unchanged.
     */
    public void updateViewPoint(int size) {
        switch (size) {
            case 1:
                mGiftBoardViews.get(0).updatePoint(mMidPointWhenThree).moveTo();
                break;
            case 2:
                mGiftBoardViews.get(0).updatePoint(mTopPointWhenTwo).moveTo();
                mGiftBoardViews.get(1).updatePoint(mBottomPointWhenTwo).moveTo();
                break;
            case 3:
                mGiftBoardViews.get(0).updatePoint(mTopPointWhenThree).moveTo();
                mGiftBoardViews.get(1).updatePoint(mMidPointWhenThree).moveTo();
                mGiftBoardViews.get(2).updatePoint(mBottomPointWhenThree).moveTo();
                break;
            default:
                break;
        }
    }

    @Override
    public void func(VoiceGiftBoardView view) {
        try {
            removeGiftBoardView(view, () -> {
                updateViewPoint(mGiftBoardViews.size());
                postCache();
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
